/*
 * Shows a toast with the "not root" error text, fetched through ResourceUtil.getString2.
 */
package com.sj4399.terrariapeaid.util;

import android.content.Context;

import com.sj4399.terrariapeaid.R;

public class TipUtils {

    public static void showNotRootTip(Context context) {
        com.a4399.axe.framework.tools.util.ToastUtils.show(context, ResourceUtil.getString2(R.string.error_tip_not_root));
    }
}
