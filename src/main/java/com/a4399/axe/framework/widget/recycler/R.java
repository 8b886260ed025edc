package com.a4399.axe.framework.widget.recycler;

/**
 * 资源 id 常量
 */

public final class R {

    // 字符串
    public static final class string {
        public static final int footer_error = 0x7f0f01b9;
        public static final int footer_loading = 0x7f0f01ba;
        public static final int footer_no_data = 0x7f0f01bb;
        public static final int footer_no_more = 0x7f0f01bc;

        public static final int app_name = 0x7f0f0104;
    }

    // 布局
    public static final class layout {
        public static final int af_recycler_item_footer = 0x7f0b001d;
    }

    // 控件 id
    public static final class id {
        public static final int text_recycler_footer_message = 0x7f09056c;
        public static final int icon_recycler_footer_message = 0x7f090230;
        public static final int recycler_footer_message = 0x7f0903fa;
        public static final int empty_recycler_footer_content = 0x7f090171;
        public static final int empty_recycler_footer_text = 0x7f090173;

        public static final int empty_recycler_footer_icon = 0x7f090172;

        public static final int item_touch_helper_previous_elevation = 0x7f0902cf;
    }

    // 距离
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f07019a;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07019c;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07019b;
    }

    // 属性
    public static final class attr {
        public static final int layoutManager = 0x7f0400d6;
        public static final int spanCount = 0x7f04016b;
        public static final int reverseLayout = 0x7f040145;
        public static final int stackFromEnd = 0x7f040171;
    }

    // 样式属性
    public static final class styleable {
        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                attr.layoutManager,
                attr.reverseLayout,
                attr.spanCount,
                attr.stackFromEnd
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 4;
        public static final int RecyclerView_stackFromEnd = 5;
    }

}
