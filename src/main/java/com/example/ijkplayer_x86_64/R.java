package com.example.ijkplayer_x86_64;

public final class R {

    /**
     * 定义字符串常量
     */
    public static final class string {
        public static final int app_name = 2131689732;
    }
}
