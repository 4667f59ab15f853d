package com.selderix.urovosdklibs;

public final class R {
    private R() {
    }

    public static final class anim {

        public static final int dync_in_from_left = 2130771996;

        public static final int dync_in_from_right = 2130771997;

        public static final int dync_out_to_left = 2130771998;

        public static final int dync_out_to_right = 2130771999;


        private anim() {

        }
    }


    public static final class color {
        public static final int activity_background = 2131099698;

        public static final int app_background = 2131099701;


        public static final int back_color = 2131099703;

        public static final int background_color = 2131099705;

        public static final int background_color_scancode = 2131099706;

        public static final int bg = 2131099711;

        public static final int black = 2131099712;

        public static final int blue = 2131099714;

        public static final int blue_line = 2131099715;

        public static final int brown = 2131099722;

        public static final int button_blue = 2131099724;

        public static final int button_blue_press = 2131099725;

        public static final int button_green = 2131099727;

        public static final int button_green_press = 2131099728;

        public static final int button_purple = 2131099731;

        public static final int button_purple_press = 2131099732;

        public static final int button_red = 2131099734;

        public static final int button_red_press = 2131099735;

        public static final int button_yellow = 2131099736;

        public static final int button_yellow_press = 2131099737;

        public static final int card_background = 2131099738;

        public static final int card_shadow = 2131099739;

        public static final int cell_empty = 2131099744;

        public static final int cell_empty_hover = 2131099745;

        public static final int cell_filled = 2131099746;

        public static final int cell_filled_hover = 2131099747;

        public static final int centerblue = 2131099748;

        public static final int colorAccent = 2131099750;

        public static final int colorPrimary = 2131099751;

        public static final int colorPrimaryDark = 2131099752;

        public static final int content_color_red = 2131099764;

        public static final int contents_text = 2131099765;

        public static final int dark_gray = 2131099768;

        public static final int dialog_background = 2131099808;

        public static final int encode_view = 2131099816;

        public static final int graph_axis_color = 2131099822;

        public static final int gray = 2131099823;

        public static final int gray_12 = 2131099824;

        public static final int gray_7 = 2131099825;

        public static final int gray_text_color = 2131099830;

        public static final int green = 2131099831;

        public static final int holo_dark_green = 2131099839;

        public static final int holo_dark_red = 2131099840;

        public static final int how_to_use_light_status_gray = 2131099841;

        public static final int lightblue = 2131099843;

        public static final int listBackground = 2131099844;

        public static final int lite_blue = 2131099845;

        public static final int main_drawer_background = 2131099846;

        public static final int message_dialog_activity_background = 2131099883;

        public static final int page_bar_background = 2131099938;

        public static final int page_bar_text_color = 2131099939;

        public static final int page_bar_text_color_highlight = 2131099940;

        public static final int pink = 2131099941;

        public static final int possible_result_points = 2131099942;

        public static final int rect_corner = 2131099952;

        public static final int red = 2131099954;

        public static final int red_line = 2131099956;

        public static final int result_minor_text = 2131099957;

        public static final int result_points = 2131099958;

        public static final int result_text = 2131099959;

        public static final int result_view = 2131099960;

        public static final int right_background = 2131099961;

        public static final int scan_title_bar = 2131099964;

        public static final int setting_help_yellow = 2131099970;

        public static final int settings_item_border = 2131099971;

        public static final int sidebar_button_label = 2131099972;

        public static final int splach_connect_ok = 2131099973;

        public static final int splach_start_to_play_green = 2131099974;

        public static final int status_text = 2131099975;

        public static final int text = 2131099984;

        public static final int textForeground = 2131099985;

        public static final int text_color = 2131099986;

        public static final int text_color_black = 2131099987;

        public static final int text_color_blue = 2131099988;

        public static final int text_color_border_grey = 2131099989;

        public static final int text_color_light_blue = 2131099990;

        public static final int text_color_light_grey = 2131099991;

        public static final int text_color_orange = 2131099993;

        public static final int text_color_white = 2131099994;

        public static final int text_color_yellow = 2131099995;

        public static final int textcolor = 2131099996;

        public static final int title_background = 2131099997;

        public static final int title_color_red = 2131099998;

        public static final int title_info_border = 2131099999;

        public static final int top_panel_background = 2131100002;

        public static final int top_panel_background_non_last_day = 2131100003;

        public static final int trans_gray = 2131100004;

        public static final int trans_red = 2131100005;

        public static final int transparent = 2131100006;

        public static final int viewfinder_laser = 2131100013;

        public static final int viewfinder_mask = 2131100014;

        public static final int white = 2131100015;

        public static final int white_text_selected = 2131100019;

        public static final int window_background = 2131100020;


        private color() {

        }
    }

    public static final class dimen {
        public static final int FontSize = 2131165184;


        public static final int activity_horizontal_margin = 2131165927;


        public static final int activity_vertical_margin = 2131165928;


        public static final int half_padding = 2131166017;


        public static final int pinpad_bt_height = 2131166278;


        public static final int pinpad_bt_text_size = 2131166279;


        public static final int pinpad_bt_text_size_big = 2131166280;


        public static final int pinpad_bt_text_size_middle = 2131166281;


        public static final int pinpad_bt_text_size_small = 2131166282;


        public static final int pinpad_bt_view_line = 2131166283;


        public static final int pinpad_bt_view_margin = 2131166284;


        public static final int pinpad_passwd_margin = 2131166285;


        public static final int standard_padding = 2131166287;


        private dimen() {

        }
    }

    public static final class drawable {
        public static final int arrow = 2131230809;


        public static final int bg_round = 2131230824;


        public static final int ic_launcher_background = 2131230984;


        public static final int icon_manual_input_code = 2131231022;


        public static final int light_checkbox = 2131231045;


        public static final int light_off = 2131231046;


        public static final int light_on = 2131231047;


        public static final int mmtitle_bg_alpha = 2131231065;


        public static final int scan_grid_blue = 2131231139;


        public static final int scan_sketch = 2131231140;


        public static final int scan_switch = 2131231141;


        public static final int unionpay_logo = 2131231182;


        private drawable() {

        }
    }

    public static final class id {
        public static final int capture_preview_scan = 2131361936;


        public static final int decode = 2131362074;


        public static final int decode_failed = 2131362075;


        public static final int decode_succeeded = 2131362076;


        public static final int down_tv = 2131362128;


        public static final int inner_preview_scan = 2131362290;


        public static final int launch_product_query = 2131362302;


        public static final int license_meg = 2131362306;


        public static final int light = 2131362307;


        public static final int quit = 2131362501;


        public static final int restart_preview = 2131362532;


        public static final int return_scan_result = 2131362533;


        public static final int scan_exit = 2131362567;


        public static final int scan_switch = 2131362568;


        public static final int title_tv = 2131362809;


        public static final int up_tv = 2131362861;


        public static final int viewfinder_view = 2131362915;


        private id() {

        }
    }

    public static final class layout {
        public static final int dialog_capture = 2131558484;


        private layout() {

        }
    }

    public static final class raw {
        public static final int scan = 2131820546;


        private raw() {

        }
    }

    public static final class string {
        public static final int activation_license_meg = 2131886113;


        public static final int app_name = 2131886129;


        public static final int checkbox_light_off = 2131886195;


        public static final int checkbox_light_on = 2131886196;


        public static final int scan_action_meg = 2131886702;


        public static final int scan_title = 2131886703;


        public static final int scanner = 2131886704;


        private string() {

        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131951625;


        public static final int AppTheme = 2131951626;


        public static final int button_style = 2131952396;


        public static final int captureDialogStyle = 2131952397;


        private style() {

        }
    }

}
