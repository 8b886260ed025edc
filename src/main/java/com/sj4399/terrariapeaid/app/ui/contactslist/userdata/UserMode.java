/*
 * Serializable row model with plain getters and setters and a public selection flag.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist.userdata;

import java.io.Serializable;

/**
 * 联系人列表的一行：userface 为用户id，firstLetter 为分组字母（"*" 新关注，"#" 非字母）
 */
public class UserMode implements Serializable {

    private String userface;
    private String uesrname;
    private String firstLetter;
    /**
     * Public with no accessors; code reads and sets it directly. Its default is false.
     */
    public boolean isSelected;

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getUesrname() {
        return uesrname;
    }

    public void setUesrname(String uesrname) {
        this.uesrname = uesrname;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
