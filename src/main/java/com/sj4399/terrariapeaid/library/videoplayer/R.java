package com.sj4399.terrariapeaid.library.videoplayer;

public final class R {

    public static final class anim {
        public static final int dialog_zoom_in = 2130771998;
        public static final int dialog_zoom_out = 2130771999;
    }

    public static final class array {
        public static final int media_quality = 2130903042;
    }

    public static final class color {
        public static final int background_gray = 2131099795;
        public static final int background_gray_light = 2131099796;
        public static final int bg_video_view = 2131099801;
        public static final int media_quality_selected = 2131099922;
        public static final int recover_screen_text = 2131099943;
        public static final int seek_background = 2131099953;
        public static final int seek_ball = 2131099954;
        public static final int seek_progress = 2131099955;
        public static final int seek_secondary_progress = 2131099956;
        public static final int text_content = 2131099966;
        public static final int text_hint = 2131099967;
        public static final int video_skip = 2131099985;
    }

    public static final class dimen {
        public static final int aspect_btn_height = 2131165511;
        public static final int aspect_btn_size = 2131165512;
        public static final int control_bar_height = 2131165519;
        public static final int danmaku_input_options_color_radio_btn_height = 2131165520;
        public static final int danmaku_input_options_color_radio_btn_margin = 2131165521;
        public static final int danmaku_input_options_color_radio_btn_size = 2131165522;
        public static final int danmaku_input_options_color_radio_btn_width = 2131165523;
        public static final int danmaku_input_options_height = 2131165524;
        public static final int settings_btn_width = 2131165629;
    }

    public static final class drawable {
        public static final int layer_battery_progress = 2131231559;
        public static final int layer_seek_progress = 2131231560;
        public static final int sel_btn_ar_16_9 = 2131231608;
        public static final int sel_btn_ar_4_3 = 2131231609;
        public static final int sel_btn_ar_adjust_screen = 2131231610;
        public static final int sel_btn_ar_adjust_video = 2131231611;
        public static final int sel_btn_danmaku_control = 2131231612;
        public static final int sel_btn_danmaku_input_options_bottom_type = 2131231613;
        public static final int sel_btn_danmaku_input_options_color = 2131231614;
        public static final int sel_btn_danmaku_input_options_medium_textsize = 2131231615;
        public static final int sel_btn_danmaku_input_options_rl_type = 2131231616;
        public static final int sel_btn_danmaku_input_options_small_textsize = 2131231617;
        public static final int sel_btn_danmaku_input_options_top_type = 2131231618;
        public static final int sel_btn_fullscreen = 2131231619;
        public static final int sel_btn_play = 2131231620;
        public static final int sel_btn_share_left = 2131231621;
        public static final int sel_btn_share_right = 2131231622;
        public static final int sel_item_background = 2131231623;
        public static final int sel_media_quality_border = 2131231624;
        public static final int sel_media_quality_text = 2131231625;
        public static final int sel_player_lock = 2131231626;
        public static final int shape_dialog_border = 2131231628;
        public static final int shape_player_lock_bg = 2131231629;
        public static final int shape_seek_ball = 2131231630;
        public static final int shape_selected_border = 2131231631;
        public static final int shape_send_danmaku_bg = 2131231632;
        public static final int shape_video_bg = 2131231633;
        public static final int transition_item_background = 2131231700;
    }

    public static final class id {
        public static final int aspect_16_and_9 = 2131296375;
        public static final int aspect_4_and_3 = 2131296376;
        public static final int aspect_fit_parent = 2131296377;
        public static final int aspect_fit_screen = 2131296378;
        public static final int aspect_ratio_group = 2131296379;
        public static final int btn_cancel = 2131296422;
        public static final int btn_share = 2131296440;
        public static final int danmaku_player_seek = 2131296545;
        public static final int et_danmaku_content = 2131296637;
        public static final int fl_media_quality = 2131296720;
        public static final int fl_touch_layout = 2131296726;
        public static final int fl_video_box = 2131296727;
        public static final int fullscreen_top_bar = 2131296769;
        public static final int input_options_basic = 2131296919;
        public static final int input_options_bottom_type = 2131296920;
        public static final int input_options_color_blue = 2131296921;
        public static final int input_options_color_brown = 2131296922;
        public static final int input_options_color_current = 2131296923;
        public static final int input_options_color_drak_blue = 2131296924;
        public static final int input_options_color_green = 2131296925;
        public static final int input_options_color_group = 2131296926;
        public static final int input_options_color_light_green = 2131296927;
        public static final int input_options_color_lite_blue = 2131296928;
        public static final int input_options_color_more_icon = 2131296929;
        public static final int input_options_color_orange = 2131296930;
        public static final int input_options_color_pink = 2131296931;
        public static final int input_options_color_purple = 2131296932;
        public static final int input_options_color_red = 2131296933;
        public static final int input_options_color_white = 2131296934;
        public static final int input_options_color_yellow = 2131296935;
        public static final int input_options_group_textsize = 2131296936;
        public static final int input_options_group_type = 2131296937;
        public static final int input_options_medium_textsize = 2131296938;
        public static final int input_options_more = 2131296939;
        public static final int input_options_rl_type = 2131296940;
        public static final int input_options_small_textsize = 2131296941;
        public static final int input_options_top_type = 2131296942;
        public static final int iv_back = 2131296990;
        public static final int iv_back_window = 2131296991;
        public static final int iv_cancel_send = 2131296993;
        public static final int iv_cancel_skip = 2131296994;
        public static final int iv_danmaku_control = 2131296995;
        public static final int iv_do_send = 2131296996;
        public static final int iv_fullscreen = 2131296997;
        public static final int iv_media_quality = 2131296999;
        public static final int iv_play = 2131297002;
        public static final int iv_play_circle = 2131297003;
        public static final int iv_play_circle_src = 2131297004;
        public static final int iv_player_lock = 2131297006;
        public static final int iv_screenshot = 2131297007;
        public static final int iv_screenshot_photo = 2131297008;
        public static final int iv_thumb = 2131297011;
        public static final int ll_bottom_bar = 2131297061;
        public static final int ll_edit_danmaku = 2131297063;
        public static final int ll_skip_layout = 2131297073;
        public static final int lv_media_quality = 2131297089;
        public static final int pb_battery = 2131297200;
        public static final int pb_loading = 2131297201;
        public static final int player_seek = 2131297224;
        public static final int sv_danmaku = 2131297508;
        public static final int tv_brightness = 2131297756;
        public static final int tv_cur_time = 2131297757;
        public static final int tv_do_skip = 2131297758;
        public static final int tv_end_time = 2131297759;
        public static final int tv_fast_forward = 2131297760;
        public static final int tv_fast_rewind = 2131297761;
        public static final int tv_media_quality = 2131297762;
        public static final int tv_open_edit_danmaku = 2131297765;
        public static final int tv_recover_screen = 2131297766;
        public static final int tv_separator = 2131297769;
        public static final int tv_settings = 2131297770;
        public static final int tv_skip_time = 2131297771;
        public static final int tv_system_time = 2131297772;
        public static final int tv_title = 2131297774;
        public static final int tv_volume = 2131297775;
        public static final int video_view = 2131297825;
        public static final int window_top_bar = 2131297858;
    }

    public static final class layout {
        public static final int adapter_media_quality = 2131427356;
        public static final int dialog_share = 2131427522;
        public static final int layout_bottom_bar = 2131427535;
        public static final int layout_danmaku_input_options = 2131427536;
        public static final int layout_media_quality = 2131427537;
        public static final int layout_player_view = 2131427538;
        public static final int layout_send_danmaku = 2131427539;
        public static final int layout_skip_tip = 2131427540;
        public static final int layout_top_bar = 2131427547;
        public static final int layout_touch_gestures = 2131427548;
    }

    public static final class mipmap {
        public static final int ic_ar_16_9_inside = 2131558409;
        public static final int ic_ar_16_9_inside_checked = 2131558410;
        public static final int ic_ar_4_3_inside = 2131558411;
        public static final int ic_ar_4_3_inside_checked = 2131558412;
        public static final int ic_ar_adjust_screen = 2131558413;
        public static final int ic_ar_adjust_screen_checked = 2131558414;
        public static final int ic_ar_adjust_video = 2131558415;
        public static final int ic_ar_adjust_video_checked = 2131558416;
        public static final int ic_battery = 2131558417;
        public static final int ic_battery_charging = 2131558418;
        public static final int ic_battery_red = 2131558419;
        public static final int ic_brightness = 2131558420;
        public static final int ic_btn_danmaku_input_options_color_checked = 2131558421;
        public static final int ic_cancel_danmaku = 2131558422;
        public static final int ic_cancel_skip = 2131558423;
        public static final int ic_danmaku_closed = 2131558424;
        public static final int ic_danmaku_input_more_color = 2131558425;
        public static final int ic_danmaku_input_options_bottom_type = 2131558426;
        public static final int ic_danmaku_input_options_bottom_type_checked = 2131558427;
        public static final int ic_danmaku_input_options_medium_textsize = 2131558428;
        public static final int ic_danmaku_input_options_medium_textsize_checked = 2131558429;
        public static final int ic_danmaku_input_options_rl_type = 2131558430;
        public static final int ic_danmaku_input_options_rl_type_checked = 2131558431;
        public static final int ic_danmaku_input_options_small_textsize = 2131558432;
        public static final int ic_danmaku_input_options_small_textsize_checked = 2131558433;
        public static final int ic_danmaku_input_options_top_type = 2131558434;
        public static final int ic_danmaku_input_options_top_type_checked = 2131558435;
        public static final int ic_danmaku_open = 2131558436;
        public static final int ic_fast_forward = 2131558437;
        public static final int ic_fast_rewind = 2131558438;
        public static final int ic_fullscreen = 2131558439;
        public static final int ic_fullscreen_exit = 2131558440;
        public static final int ic_media_quality_bd = 2131558442;
        public static final int ic_media_quality_high = 2131558443;
        public static final int ic_media_quality_medium = 2131558444;
        public static final int ic_media_quality_smooth = 2131558445;
        public static final int ic_media_quality_super = 2131558446;
        public static final int ic_play_circle = 2131558447;
        public static final int ic_player_lock = 2131558448;
        public static final int ic_player_unlock = 2131558449;
        public static final int ic_replay_circle = 2131558450;
        public static final int ic_return_back = 2131558451;
        public static final int ic_send_danmaku = 2131558452;
        public static final int ic_video_pause = 2131558453;
        public static final int ic_video_play = 2131558454;
        public static final int ic_video_screenshot = 2131558455;
        public static final int ic_volume_off = 2131558456;
        public static final int ic_volume_on = 2131558457;
    }

    public static final class string {
        public static final int app_name = 2131689732;
        public static final int ijkplayer_dummy = 2131689961;
        public static final int video_record = 2131690387;
        public static final int video_skip = 2131690388;
    }

    public static final class style {
        public static final int AnimateDialog = 2131755019;
        public static final int AspectRatioButton = 2131755026;
        public static final int DanmakuInputOptionColorRadioButton = 2131755185;
        public static final int DanmakuInputOptionRadioButton = 2131755186;
        public static final int ProgressBarBattery = 2131755217;
    }
}
