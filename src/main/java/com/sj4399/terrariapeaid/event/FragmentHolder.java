/*
 * Holds a reference to a support Fragment, keeping it reachable while held.
 */
package com.sj4399.terrariapeaid.event;

import android.support.v4.app.Fragment;

public class FragmentHolder {
    public Fragment fragment;

    public FragmentHolder(Fragment f) {
        fragment = f;
    }
}
