/*
 * Receives the push registration outcome: a device token on success, or an error code and message.
 */
package com.sj4399.terrariapeaid.extsdk.umengpush;

public interface PushRegisterCallback {

  /**  * 注册成功  */
  void onSuccess(String deviceToken);


  /**  * 注册失败 返回错误信息(code msg)
   */
  void onFailure(String code, String msg);
}
