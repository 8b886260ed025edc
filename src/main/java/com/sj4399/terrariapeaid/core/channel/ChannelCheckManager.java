/*
 * Asks the channel check service, with "baidu" as its argument, for a comma-separated list of
 * enabled channels. It keeps that list and a checked flag in the shared instance, then posts a
 * SyncEvent on the RxBus so subscribers can query it again. isChannelEnabled reads this state:
 * before a successful check every name counts as enabled, and after one only names in the list do.
 */
package com.sj4399.terrariapeaid.core.channel;

import android.content.Context;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.SyncEvent;

public class ChannelCheckManager {
    private final String TAG = "ChannelCheckManager";
    private static ChannelCheckManager instance;
    /**
     * Holds the raw comma-separated reply from the last successful check; it stays empty until
     * then.
     */
    private String channel = "";
    /**
     * Becomes true only on a successful reply and is never reset.
     */
    private boolean checked = false;

    public static ChannelCheckManager getInstance() {
        if (instance == null) {
            instance = new ChannelCheckManager();
        }
        return instance;
    }

    public void checkChannel(Context context) {
        // With no connection nothing is requested, and the earlier state is kept.
        if (NetworkUtils.isConnected(context)) {
            ServiceLocator.getChannelCheckService()
                    .getChannelCheckData("baidu")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<ChannelCheckEntity>() {
                        @Override
                        public void onSuccess(ChannelCheckEntity data) {
                            // A later successful check overwrites the list with no merging.
                            channel = data.type;
                            checked = true;
                            RxBus.getInstance().post(new SyncEvent());
                        }

                        // Failures are ignored, so checked keeps its previous value.
                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });

        }
    }

    /**
     * 判断某个渠道是否开启
     * @param channelName
     * @return
     */
    public boolean isChannelEnabled(String channelName) {
        if ("baidu".equals("huawei")) {
            boolean isEnabled = true;
            // When no check has succeeded yet, the answer stays true for any name.
            if (checked) {
                isEnabled = false;
                // Example: with channel "a,b", "b" matches and returns true and "c" returns false;
                // parts are not trimmed, so "a, b" would not match "b".
                String[] channels = channel.split(",");
                for (String enabledChannel : channels) {
                    if (enabledChannel.equals(channelName)) {
                        isEnabled = true;
                        break;
                    }
                }
            }
            return isEnabled;
        }
        // Returned whenever the outer condition is not met.
        return false;
    }
}
