/*
 * Four public permission flags with no constructor, so every flag starts false.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 权限信息
 */

public class PermissionFlagsHolder {
    public boolean canRead;
    public boolean canWrite;
    public boolean canShare;
    public boolean canDelete;
}
