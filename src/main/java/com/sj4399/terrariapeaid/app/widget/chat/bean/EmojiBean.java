/*
 * Holds one emoji as a server code plus optional UTF-8 bytes. getValue decodes the bytes when they
 * are set and otherwise falls back to the code, or to an empty string when both are null.
 */
package com.sj4399.terrariapeaid.app.widget.chat.bean;

import java.nio.charset.Charset;

/**
 * Emoji表情：code 为服务端的编码（如 "[:f604]"），codeBytes 为表情字符的 UTF-8 字节
 */
public class EmojiBean {

    private String code;
    private byte[] codeBytes;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public byte[] getCodeBytes() {
        return codeBytes;
    }

    public void setCodeBytes(byte[] codeBytes) {
        this.codeBytes = codeBytes;
    }

    /**
     * 输入框里插入的表情文字；没有字节时用编码
     */
    public String getValue() {
        if (codeBytes != null) {
            return new String(codeBytes, Charset.forName("UTF-8"));
        }
        return code == null ? "" : code;
    }
}
