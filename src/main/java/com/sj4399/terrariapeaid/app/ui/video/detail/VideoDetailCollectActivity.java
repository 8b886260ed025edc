/*
 * Reuses the video detail screen, overriding both menu callbacks to return true without calling
 * the parent or adding menu items.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import android.view.Menu;

public class VideoDetailCollectActivity  extends VideoDetailActivity{
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
