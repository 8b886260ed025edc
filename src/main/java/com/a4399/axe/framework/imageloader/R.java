package com.a4399.axe.framework.imageloader;

public final class R {
    public static final class string {
        public static final int app_name = 2131689732;
    }

    public static final class drawable {
        public static final int af_bg_default_color;

        static {
            af_bg_default_color = 2131230809;
        }
    }
}
