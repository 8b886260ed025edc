package com.sj4399.terrariapeaid.filepicker;

public final class R {
    public static final class drawable {
        public static final int file_picker_file=0x7f08027d;
        public static final int file_picker_folder=0x7f08027e;
        public static final int file_picker_home=0x7f08027f;
        public static final int file_picker_updir=0x7f080280;
    }
    public static final class id {
        public static final int file_icon=0x7f0901c4;
        public static final int file_name=0x7f0901c5;
    }
    public static final class layout {
        public static final int file_item=0x7f0b00c3;
    }
    public static final class string {
        public static final int app_name=0x7f0f0104;
    }
    public static final class style {
        public static final int Animation_Popup=0x7f10000f;
    }
}
