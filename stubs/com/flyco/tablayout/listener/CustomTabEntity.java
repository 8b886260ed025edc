// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served): one tab of a
// CommonTabLayout, its title and its icons (0 = none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
