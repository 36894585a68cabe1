package com.quarelia.shop;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int bg_color = 2131034112;
        public static final int black = 2131034144;
        public static final int black1 = 2131034145;
        public static final int contents_text = 2131034113;
        public static final int encode_view = 2131034114;
        public static final int gray = 2131034140;
        public static final int gray_text = 2131034141;
        public static final int grgray = 2131034138;
        public static final int header = 2131034137;
        public static final int help_button_view = 2131034115;
        public static final int help_view = 2131034116;
        public static final int m_title_red_color = 2131034146;
        public static final int possible_result_points = 2131034117;
        public static final int red = 2131034143;
        public static final int red6 = 2131034142;
        public static final int result_image_border = 2131034118;
        public static final int result_minor_text = 2131034119;
        public static final int result_points = 2131034120;
        public static final int result_text = 2131034121;
        public static final int result_view = 2131034122;
        public static final int sbc_header_text = 2131034123;
        public static final int sbc_header_view = 2131034124;
        public static final int sbc_layout_view = 2131034126;
        public static final int sbc_list_item = 2131034125;
        public static final int sbc_page_number_text = 2131034127;
        public static final int sbc_snippet_text = 2131034128;
        public static final int share_text = 2131034129;
        public static final int share_view = 2131034130;
        public static final int status_text = 2131034132;
        public static final int status_view = 2131034131;
        public static final int transparent = 2131034133;
        public static final int viewfinder_frame = 2131034134;
        public static final int viewfinder_laser = 2131034135;
        public static final int viewfinder_mask = 2131034136;
        public static final int white = 2131034139;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
    }

    public static final class drawable {
        public static final int g_3 = 2130837504;
        public static final int gay_line_frame = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int icon_img_1 = 2130837507;
        public static final int icon_img_2 = 2130837508;
        public static final int icon_img_3 = 2130837509;
        public static final int icon_img_4 = 2130837510;
        public static final int icon_text = 2130837511;
        public static final int loading_bg = 2130837512;
        public static final int loge1 = 2130837513;
        public static final int m_back = 2130837514;
        public static final int m_class_more = 2130837515;
        public static final int m_home_logo = 2130837516;
        public static final int m_home_scan = 2130837517;
        public static final int m_home_search = 2130837518;
        public static final int m_web_class_icon_gray = 2130837519;
        public static final int m_web_class_icon_red = 2130837520;
        public static final int m_web_homepage_icon_gray = 2130837521;
        public static final int m_web_homepage_icon_red = 2130837522;
        public static final int m_web_me_icon_gray = 2130837523;
        public static final int m_web_me_icon_red = 2130837524;
        public static final int m_web_navi_icon_gray = 2130837525;
        public static final int m_web_navi_icon_red = 2130837526;
        public static final int m_welcome = 2130837527;
        public static final int navbar = 2130837528;
        public static final int room_rating_bar = 2130837529;
        public static final int room_rating_bar2 = 2130837530;
        public static final int search = 2130837531;
        public static final int search_bg = 2130837532;
        public static final int star1 = 2130837533;
        public static final int star11 = 2130837534;
        public static final int star2 = 2130837535;
        public static final int star22 = 2130837536;
        public static final int white_gray_border_line = 2130837537;
    }

    public static final class id {
        public static final int LinearLayout = 2131099680;
        public static final int action_settings = 2131099691;
        public static final int auto_focus = 2131099648;
        public static final int back = 2131099674;
        public static final int btn_add_qrcode = 2131099686;
        public static final int btn_cancel_scan = 2131099679;
        public static final int btn_scan_barcode = 2131099683;
        public static final int capture_title = 2131099678;
        public static final int decode = 2131099649;
        public static final int decode_failed = 2131099650;
        public static final int decode_succeeded = 2131099651;
        public static final int editText1 = 2131099670;
        public static final int encode_failed = 2131099652;
        public static final int encode_succeeded = 2131099653;
        public static final int et_qr_string = 2131099685;
        public static final int imageView1 = 2131099672;
        public static final int imageView2 = 2131099669;
        public static final int install_back = 2131099661;
        public static final int install_down = 2131099660;
        public static final int ivLogo = 2131099688;
        public static final int iv_qr_image = 2131099687;
        public static final int launch_product_query = 2131099654;
        public static final int main_fragmentlayout = 2131099662;
        public static final int main_group = 2131099663;
        public static final int main_radio0 = 2131099664;
        public static final int main_radio1 = 2131099665;
        public static final int main_radio2 = 2131099666;
        public static final int main_radio3 = 2131099667;
        public static final int more = 2131099675;
        public static final int pbDownload = 2131099689;
        public static final int preview_view = 2131099676;
        public static final int progressBar1 = 2131099681;
        public static final int quit = 2131099655;
        public static final int restart_preview = 2131099656;
        public static final int return_scan_result = 2131099657;
        public static final int scan = 2131099671;
        public static final int search_book_contents_failed = 2131099658;
        public static final int search_book_contents_succeeded = 2131099659;
        public static final int top_layout1 = 2131099668;
        public static final int top_layout2 = 2131099673;
        public static final int tv = 2131099682;
        public static final int tvProcess = 2131099690;
        public static final int tv_scan_result = 2131099684;
        public static final int viewfinder_view = 2131099677;
    }

    public static final class layout {
        public static final int activity_down = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activtiy_welcome = 2130903042;
        public static final int camera = 2130903043;
        public static final int dialog_loading = 2130903044;
        public static final int main = 2130903045;
        public static final int server_layout = 2130903046;
    }

    public static final class menu {
        public static final int main = 2131361792;
    }

    public static final class raw {
        public static final int beep = 2130968576;
        public static final int realm_properties = 2130968577;
    }

    public static final class string {
        public static final int action_settings = 2131165187;
        public static final int app_name = 2131165185;
        public static final int hello = 2131165184;
        public static final int hello_world = 2131165186;
        public static final int main_msg1 = 2131165188;
        public static final int main_msg11 = 2131165189;
        public static final int main_msg2 = 2131165190;
        public static final int main_msg22 = 2131165191;
        public static final int main_msg3 = 2131165192;
        public static final int main_msg4 = 2131165193;
        public static final int main_msg5 = 2131165194;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int homepage_login_regist_style = 2131296260;
        public static final int loadingDialogStyle = 2131296264;
        public static final int quarelia_title_style = 2131296268;
        public static final int mainactivity_radiobutton_style = 2131296259;
        public static final int mydialogstyle = 2131296265;
        public static final int noTitle = 2131296258;
        public static final int radioButton_no_bg_change_textcolor = 2131296263;
        public static final int roomRatingBar = 2131296266;
        public static final int roomRatingBar2 = 2131296267;
        public static final int title_style = 2131296261;
        public static final int title_text_style = 2131296262;
    }
}
