/*
 * Empty contract; SplashActivity implements View, and neither nested type declares any members.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

public interface SplashContract {
    interface View {

    }

    abstract class Presenter {
    }
}
