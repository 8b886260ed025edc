// Stand-in for Alibaba OpenIM's IWxCallback (com.alibaba.mobileim, not served): the result of an
// IM request.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
