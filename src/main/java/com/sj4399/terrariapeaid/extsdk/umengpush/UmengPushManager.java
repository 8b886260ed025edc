/*
 * Exposes one process-wide push manager that forwards every call to a single UmengPushImpl held in
 * pushImpl. init first starts registration, with a callback that only logs the token or the
 * failure, and then turns debug mode off. notifyAppStart passes the app-start signal straight
 * through to the same implementation.
 */
package com.sj4399.terrariapeaid.extsdk.umengpush;

import android.content.Context;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.extsdk.umengpush.impl.UmengPushImpl;

public class UmengPushManager {

  private IUmengPush pushImpl = new UmengPushImpl();

  private UmengPushManager() {
  }

  /**
   * The holder class is loaded, and the instance built, only on the first getInstance call, and
   * JVM class initialization makes that creation thread-safe.
   */
  private static class SingletonHolder {
    public static final UmengPushManager INSTANCE = new UmengPushManager();
  }


  public static UmengPushManager getInstance() {
    return SingletonHolder.INSTANCE;
  }


  /**
   * 初始Push(注册)
   */
  public void init(Context context) {
    LogUtil.info("UmengPushUtils", "====push sdk init=====");
    pushImpl.register(context, new PushRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        LogUtil.info("UmengPushUtils", "push sdk 注册成功:" + deviceToken);
      }


      @Override
      public void onFailure(String code, String msg) {
        // The code and msg are dropped, so only a fixed failure line reaches the log.
        LogUtil.info("UmengPushUtils", "push sdk 注册失败");
      }
    });

    //关闭调试模式
    pushImpl.setDebugMode(context, false);
  }


  /**
   * 通知启动push
   */
  public void notifyAppStart(Context context) {
    pushImpl.onAppStart(context);
  }
}
