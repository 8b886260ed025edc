/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hexadecimal characters.
 */
package com.sj4399.terrariapeaid.util;

import java.security.MessageDigest;

/**
 * md5工具类
 */
public class Md5Utils {
    private static final String logTag = Md5Utils.class.getSimpleName();

    /**
     * 计算指定字符串的 MD5 摘要，返回小写十六进制字符串
     */
    public static final String md5(final String str) {
        final char mHexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = str.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char strChar[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                // A negative byte is sign-extended to a negative int, but each mask keeps just one
                // nibble. For example, byte 0xAB becomes 0xFFFFFFAB: >>> 4 then & 0xf gives 0xA
                // ('a'), and & 0xf alone gives 0xB ('b').
                int byteI = md[i];
                strChar[k++] = mHexDigits[byteI >>> 4 & 0xf];
                strChar[k++] = mHexDigits[byteI & 0xf];
            }
            return new String(strChar).toLowerCase();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
        }
        return null;
    }
}
