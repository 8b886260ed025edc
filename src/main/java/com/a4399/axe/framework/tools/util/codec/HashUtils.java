/*
 * Returns Md5Utils.md5 of the string, so callers use a hash name rather than the algorithm name.
 */
package com.a4399.axe.framework.tools.util.codec;

import com.a4399.axe.framework.tools.util.crypto.Md5Utils;

/**
 * <p>
 * 字符串摘要
 */
public class HashUtils {

    /**
     * @return 小写十六进制的 MD5
     */
    public static String hash(String str) {
        return Md5Utils.md5(str);
    }
}
