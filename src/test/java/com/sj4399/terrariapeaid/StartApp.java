package com.sj4399.terrariapeaid;

import com.sj4399.terrariapeaid.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The program's start (README): the server stand-in, the Application, the launcher activity and
 * the main looper, then a print of what the screen shows. Not part of the test run.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = AppDriver.start(SplashActivity.class);
        System.out.println(AppDriver.screen(splash));
    }
}
