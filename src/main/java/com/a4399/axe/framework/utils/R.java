package com.a4399.axe.framework.utils;

/**
 * 资源 id 常量
 */

public final class R {

    // 布局
    public static final class layout {
        public static final int af_toast = 0x7f0b001e;
    }

    // 控件 id
    public static final class id {
        public static final int textView1 = 0x7f090506;
    }

    // 图片
    public static final class drawable {
        public static final int af_bg_toast = 0x7f08005a;
    }
}
