/*
 * Adapts a TaProgressButton to IDownloadStatusHolder by turning each download state into a label
 * or a progress value on the button. Every method does nothing when the button passed in was null.
 */
package com.sj4399.terrariapeaid.core.download.util;

import android.text.TextUtils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * Description：下载对应button状态变化接口实现
 */
public class DownloadStatusView implements IDownloadStatusHolder{

    private TaProgressButton button;
    public DownloadStatusView(TaProgressButton mDownloadBtn) {
        this.button = mDownloadBtn;
    }
    @Override
    public void updateDownloaded() {
        if (button != null) {
            button.setFinishText(ResourceUtil.getString(R.string.download_finish));
        }
    }
    /**
     * This is not part of the interface, so callers need the concrete type. It reuses the
     * finish-text slot with a different string.
     */
    public void updateReduced() {
        if (button != null) {
            button.setFinishText(ResourceUtil.getString(R.string.download_reduce));
        }
    }
    @Override
    public void updatePause() {
        if (button != null) {
            button.setPauseText(ResourceUtil.getString(R.string.download_pause));
        }
    }

    @Override
    public void updateNotStart(String fileSize) {
        if (button != null) {
            // Only the not-started state resets the button state. The other states just set their
            // text or progress.
            button.setState(0);
            // A null or empty size falls back to the default download label, while any other
            // value, such as "12.5M", is shown as is.
            if (TextUtils.isEmpty(fileSize)) {
                button.setCurrentText(ResourceUtil.getString(R.string.download_normal));
            } else {
                button.setCurrentText(fileSize);
            }
        }
    }

    @Override
    public void updateDownloading(int progress) {
        if (button != null) {
            button.setProgressText(progress);
        }
    }

    @Override
    public void updateWaiting() {
        if (button != null) {
            button.setWaitingText(ResourceUtil.getString(R.string.download_waiting));
        }
    }
}
