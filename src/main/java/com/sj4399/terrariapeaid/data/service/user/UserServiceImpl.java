/*
 * Builds signed request URLs for the user sync and nickname update calls and unwraps each response
 * to a UserEntity. The sync sends either an auth code or a uid and refresh token pair, with "0"
 * filling the unused side. The update signs only the version and timestamp before adding the
 * nickname.
 */
package com.sj4399.terrariapeaid.data.service.user;

import com.a4399.axe.framework.tools.util.StringUtils;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.UserApi;
import com.sj4399.terrariapeaid.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserServiceImpl implements IUserService {
    private UserApi userApi;

    public UserServiceImpl() {
        this.userApi = RetrofitClient.create2(UserApi.class);
    }

    @Override
    public Observable<UserEntity> syncUserData(String code, String uid, String refreshToken) {
        Map<String, String> params = new HashMap<>();
        // 有授权码时只传授权码, 否则使用uid和refreshtoken
        if (!StringUtils.isEmpty(code)) {
            // Example: code "abc", uid "42" and refreshToken "t" send code=abc, uid=0,
            // refreshtoken=0. With an empty code the same call sends code=0, uid=42,
            // refreshtoken=t.
            refreshToken = "0";
            uid = "0";
        } else {
            code = "0";
        }
        params.put("code", code);
        params.put("uid", uid);
        params.put("refreshtoken", refreshToken);
        // All three keys are always present, so the signed URL always carries the same parameter
        // set.
        String url = ApiSignUtils.buildSignedUrl("service/user/syncdata", params);
        return userApi.syncUserData(url)
                .compose(ResponseDataTransformer.<UserEntity>unwrapResponse());
    }

    @Override
    public Observable<UserEntity> updateUserData(String nick) {
        Map<String, String> params = new HashMap<>();
        // This fixed version string and the timestamp are the only values signed.
        params.put("version", "1.4.1");
        params.put("timestamp", TimeUtils.getCachedTimestamp());
        // 签名只包含version和timestamp, nick在签名之后加入
        params.put("sign", ApiSignUtils.computeSign(params, ApiSignUtils.getSignKey()));
        params.put("nick", nick);

        // params already holds sign and nick, so they are appended to the path as is rather than
        // passed through buildSignedUrl.
        String url = ApiSignUtils.appendParams("service/user/setuser", params);
        return userApi.updateUserData(url)
                .compose(ResponseDataTransformer.<UserEntity>unwrapResponse());
    }
}
