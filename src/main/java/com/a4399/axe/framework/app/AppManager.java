/*
 * Returns whatever ActivityStack.getInstance() returns, under another class name.
 */
package com.a4399.axe.framework.app;

/**
 * 同 {@link ActivityStack}
 */
public class AppManager {

    public static ActivityStack getInstance() {
        return ActivityStack.getInstance();
    }
}
