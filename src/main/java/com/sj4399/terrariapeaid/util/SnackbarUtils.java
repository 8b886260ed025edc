/*
 * Shows indefinite snackbars that stay until the user taps the action or they are replaced: one
 * prompts an uninstall with a caller-supplied action, the other shows arbitrary text.
 */
package com.sj4399.terrariapeaid.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.sj4399.terrariapeaid.R;

public class SnackbarUtils {

  public static void showUninstallSnackbar(View view,
      View.OnClickListener onClickListener) {
    Snackbar.make(view, ResourceUtil.getString2(R.string.tip_uninstall_terraria_first),
        Snackbar.LENGTH_INDEFINITE).setAction("卸载", onClickListener).show();
  }

  public static void showSnackbar(View view, String text, String actionText) {
    // The action does nothing itself, so tapping it only dismisses the snackbar.
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    };
    Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE)
        .setAction(actionText, onClickListener)
        .show();
  }
}
