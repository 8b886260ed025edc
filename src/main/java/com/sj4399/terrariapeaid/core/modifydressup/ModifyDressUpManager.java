/*
 * A singleton that sends a dress-up change to the server and forwards the outcome to one
 * registered listener. The result goes to whichever listener is set when the response arrives, not
 * when the request was made.
 */
package com.sj4399.terrariapeaid.core.modifydressup;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.ChannelCheckEntity;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;

public class ModifyDressUpManager {
    private static ModifyDressUpManager Instance;
    /**
     * Holds a single listener, so setting a new one replaces the old one.
     */
    private ModifyResult resultListener;

    public static ModifyDressUpManager getInstance() {
        if (Instance == null) {
            Instance = new ModifyDressUpManager();
        }
        return Instance;
    }

    public void modifyDressUp2(String dressUpId, String type) {
        // The id and type are passed to the service unchanged.
        ServiceLocator.getModifyDressUpService().modifyDressUp(dressUpId, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ChannelCheckEntity>() {
                    @Override
                    public void onSuccess(ChannelCheckEntity channelCheckEntity) {
                        // With no listener set, the result is dropped.
                        if (resultListener != null) {
                            resultListener.Success(channelCheckEntity);
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        if (resultListener != null) {
                            resultListener.Fail();
                        }
                    }
                });
    }

    public void setResultListener(ModifyResult resultListener) {
        this.resultListener = resultListener;
    }

    public interface ModifyResult {
        void Success(ChannelCheckEntity entity);

        void Fail();
    }
}
