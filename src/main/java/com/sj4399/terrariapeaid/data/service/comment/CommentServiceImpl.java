/*
 * Posts comments and replies to a separate comment host and pages comment lists. addComment and
 * replyComment put the action and text into a map, and signParams builds the request from it. Uid,
 * server time in seconds, a local IPv4 address and the text are hashed into a key. Then the thread
 * id, user and device fields are added, and the caller's map is merged last. The finished map is
 * posted on the RxBus (a ParamsHolder for comments, a HeadersHolder for replies) and is passed to
 * the API as headers.
 */
package com.sj4399.terrariapeaid.data.service.comment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentListEntity;
import com.sj4399.terrariapeaid.data.model.comment.CommentMsgEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.api.CommentApi;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.HeadersHolder;
import com.sj4399.terrariapeaid.event.ParamsHolder;
import com.sj4399.terrariapeaid.util.Md5Utils;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;

public class CommentServiceImpl implements ICommentService {

    private static final Pattern ipPattern = Pattern.compile("^(([0-9]|[1-9][0-9]|1[0-9]{2}"
            + "|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])$");
    private CommentApi commentApi;
    /**
     * Filled by String.format with the Android release, device model and brand, in that order. For
     * example, "9", "X1", "Acme" gives "...; 9; zh-cn; X1-Acme Build/...".
     */
    private String userAgentTemplate = "Mozilla/5.0 "
            + "(Linux; U; %s; zh-cn; %s-%s Build/IMM76D) "
            + "AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 "
            + "Mobile Safari/534.30,ExampleGameCenter&callback=?";

    public CommentServiceImpl() {
        commentApi = RetrofitClient.createWithConfig(CommentApi.class, "https://comment.service.example/", "utf-8");
    }

    @Override
    public Observable<CommentMsgEntity> addComment(String fid, String comment) {
        Map<String, String> params = new HashMap<>();
        //以下为必备参数
        params.put("ac", "comment");
        params.put("comment", comment);
        Map<String, String> headers = signParams(params, fid);
        return commentApi.addCommentApi(headers);
    }

    @Override
    public Observable<CommentMsgEntity> replyComment(String fid, String reply, String cid) {
        Map<String, String> params = new HashMap<>();
        //以下为必备参数
        params.put("ac", "reply");
        params.put("reply", reply);
        params.put("cid", cid);

        Map<String, String> headers = signParams(params, fid);
        return commentApi.replyCommnetApi(headers);
    }

    @Override
    public Observable<CommentListEntity> getCommentList(String fid, int pageIndex) {
        // The first argument is the numeric fid modulo 10000, so "1234567" gives 4567. A
        // non-numeric fid makes Long.parseLong throw NumberFormatException synchronously.
        return commentApi.getCommentList(Long.parseLong(fid) % 10000, fid, pageIndex);
    }

    private Map<String, String> signParams(Map<String, String> params, String fid) {
        Map<String, String> parameters = new HashMap<>();
        //以下为必备参数
        String uid = currentUser().userId;
        parameters.put("uid", uid);
        // Integer division drops the milliseconds, so 1500000000999 becomes "1500000000".
        long time = TerriaPeAidApp.sCurrentServerMillis / 1000;
        LogUtils.debug("评论", time + "");
        parameters.put("time",String.valueOf(time));
        parameters.put("ip", localIp(TerriaPeAidApp.getContext()));
        //评论或回复内容参与生成key，生成key以后，参数list里不会有这个参数
        if (params.get("reply") == null) {
            parameters.put("comment", params.get("comment"));
        } else {
            parameters.put("reply", params.get("reply"));
        }
        // Must run after uid, time, ip and the text are in the map. Otherwise buildKey appends
        // "null" for any missing entry.
        parameters.put("key", buildKey(parameters));
        //除去为了用作生成key而加入参数list里的无用参数
        String str = params.get("reply");
        parameters.remove(str == null ? "comment" : "reply");
        parameters.put("fid", fid);
        parameters.put("pid", "164");
        parameters.put("username", currentUser().userName);
        parameters.put("user_agent", String.format(
                userAgentTemplate, Build.VERSION.RELEASE, Build.MODEL, Build.BRAND));
        parameters.put("url", "http://www.portal.example/");

        // Merged last, so the caller's entries, including "ac" and the text, overwrite any
        // same-named values set above.
        parameters.putAll(params);
        if (params.get("reply") == null) {
            ParamsHolder holder = new ParamsHolder(parameters);
            RxBus.getInstance().post(holder);
        } else {
            HeadersHolder holder = new HeadersHolder(parameters);
            RxBus.getInstance().post(holder);
        }
        for (Map.Entry entry : parameters.entrySet()) {
        }
        return parameters;
    }

    // key = md5(uid + time + ip + 评论或回复内容 + salt)
    private String buildKey(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        sb.append(map.get("uid")).append(map.get("time")).append(map.get("ip"));
        if (map.get("reply") == null) {
            sb.append(map.get("comment"));
        } else {
            sb.append(map.get("reply"));
        }
        sb.append("YOUR_KEY_SALT");
        LogUtils.debug("generatekey", Md5Utils.md5(sb.toString()));
        return Md5Utils.md5(sb.toString());
    }

    private UserEntity currentUser() {
        return UserManager.getInstance().getCurrentUser() == null ? null : UserManager.getInstance().getCurrentUser();
    }

    /**
     * With Wi-Fi off, it returns the first non-loopback address on any interface whose text passes
     * isValidIp. It returns null if there is none or listing interfaces throws. With Wi-Fi on, it
     * converts the Wi-Fi integer address instead.
     */
    private String localIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ipString = null;
        if (!wifiManager.isWifiEnabled()) { // 判断Wifi状态是否开启
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && isValidIp(inetAddress.getHostAddress())) { // 跳过回环地址，只取IPv4地址
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ipString = ipFromInt(ipAddress);
        }
        return ipString;
    }

    private static String ipFromInt(int ip) {
        return (ip & 0xff) + "."
                + ((ip >> 8) & 0xff) + "."
                + ((ip >> 16) & 0xff) + "."
                + (ip >> 24 & 0xff);
    }

    private static boolean isValidIp(String ip) {
        return ipPattern.matcher(ip).matches();
    }

}
