/*
 * Declares the push-service contract: switch debug output, register the device with a result
 * callback, and signal app start.
 */
package com.sj4399.terrariapeaid.extsdk.umengpush;

import android.content.Context;

public interface IUmengPush {

  /**  * 设置debug模式  */
  void setDebugMode(Context context, boolean enable);


  /**  * 注册Push  */
  void register(Context context, PushRegisterCallback callback);


  /**  * 当前应用启动的时候需要通知推送  */
  void onAppStart(Context context);
}
