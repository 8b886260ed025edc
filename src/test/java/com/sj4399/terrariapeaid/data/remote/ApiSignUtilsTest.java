package com.sj4399.terrariapeaid.data.remote;

import com.sj4399.terrariapeaid.util.Md5Utils;
import com.sj4399.terrariapeaid.util.TimeUtils;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApiSignUtilsTest {

    @Test
    public void signedUrlSortsSignedParamsSignsThemAndAppendsExtrasAfterSign() {
        String timestamp = TimeUtils.getCachedTimestamp();
        Map<String, String> params = new HashMap<>();
        params.put("type", "5");
        params.put("page", "2");
        Map<String, String> extras = new HashMap<>();
        extras.put("keyword", "a b&c");

        String url = ApiSignUtils.buildSignedUrlWithExtra("service/search/getsearchlist", params, extras);

        String signed = "page=2&timestamp=" + timestamp + "&type=5&version=1.4.1";
        String sign = Md5Utils.md5(signed + ApiSignUtils.getSignKey());
        assertEquals("service/search/getsearchlist?" + signed + "&sign=" + sign + "&keyword=a+b%26c", url);
    }

    @Test
    public void computeSignIgnoresInsertionOrderAndAppendParamsKeepsAnExistingQuery() {
        Map<String, String> a = new HashMap<>();
        a.put("b", "2");
        a.put("a", "1");
        assertEquals(Md5Utils.md5("a=1&b=2key"), ApiSignUtils.computeSign(a, "key"));

        Map<String, String> extra = new HashMap<>();
        extra.put("uid", "7");
        assertEquals("path?x=1&uid=7", ApiSignUtils.appendParams("path?x=1", extra));
        assertTrue(ApiSignUtils.buildSignedUrl("service/user/sign").startsWith("service/user/sign?timestamp="));
    }
}
