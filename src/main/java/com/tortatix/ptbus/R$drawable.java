package com.tortatix.ptbus;

/**
 * Every id has the form 0x7fTTEEEE. 0x7f marks this app's own package, TT = 0x02 is the drawable
 * type, and EEEE is the entry index, so logo 0x7f02003e is drawable entry 62. The 159 entries here
 * cover indices 0x0000–0x009e with none missing. All values are static final ints, which Java
 * inlines into every class that reads them. After changing one, rebuild those classes too, or they
 * keep the old number. Each value must also match the entry at that index in the app's packaged
 * resource table. Otherwise a lookup returns a different image or fails with
 * Resources.NotFoundException.
 */
public final class R$drawable {
    /**
     * None of these values is zero, so 0 stays free as a "no drawable" marker.
     */
    public static final int avatar=0x7f020000;
    public static final int avatar_focus=0x7f020001;
    public static final int avatar_selector=0x7f020002;
    public static final int bg_list_item_no_line_selector=0x7f020003;
    public static final int bg_menu_icon1=0x7f020004;
    public static final int bg_menu_icon10=0x7f020005;
    public static final int bg_menu_icon2=0x7f020006;
    public static final int bg_menu_icon3=0x7f020007;
    public static final int bg_menu_icon4=0x7f020008;
    public static final int bg_menu_icon5=0x7f020009;
    public static final int bg_menu_icon6=0x7f02000a;
    public static final int bg_menu_icon7=0x7f02000b;
    public static final int bg_menu_icon8=0x7f02000c;
    public static final int bg_menu_icon9=0x7f02000d;
    public static final int bg_menu_item=0x7f02000e;
    public static final int btn_default_holo_dark=0x7f02000f;
    public static final int btn_dialog_dark=0x7f020010;
    public static final int btn_off=0x7f020011;
    public static final int btn_on=0x7f020012;
    public static final int btn_pressed_holo_dark=0x7f020013;
    public static final int btn_slip_bg_off=0x7f020014;
    public static final int btn_slip_bg_on=0x7f020015;
    public static final int close=0x7f020016;
    public static final int close_focuse=0x7f020017;
    public static final int common_white_round_corner=0x7f020018;
    public static final int default_head=0x7f020019;
    public static final int delete=0x7f02001a;
    public static final int delete_bg=0x7f02001b;
    public static final int delete_focus=0x7f02001c;
    public static final int edit_box=0x7f02001d;
    public static final int edit_post=0x7f02001e;
    public static final int edit_post_focus=0x7f02001f;
    public static final int edit_post_selector=0x7f020020;
    public static final int erase=0x7f020021;
    public static final int footerbar=0x7f020022;
    public static final int forum_default_gallery_item=0x7f020023;
    public static final int forum_delete_photo=0x7f020024;
    public static final int frame_with_corners_red=0x7f020025;
    public static final int go_to_focused=0x7f020026;
    public static final int go_to_key_selector=0x7f020027;
    public static final int go_to_normal=0x7f020028;
    public static final int group_line=0x7f020029;
    public static final int group_line2=0x7f02002a;
    public static final int head_background=0x7f02002b;
    public static final int hot_post=0x7f02002c;
    public static final int hot_post_c=0x7f02002d;
    public static final int ic_launcher=0x7f02002e;
    public static final int into_array=0x7f02002f;
    public static final int item_icon=0x7f020030;
    public static final int item_line=0x7f020031;
    public static final int item_no_line=0x7f020032;
    public static final int last_replay=0x7f020033;
    public static final int last_replay_c=0x7f020034;
    /**
     * This has the same name as R$id.loading, R$layout.loading and R$string.loading, but a
     * different type byte, so the four numbers are not interchangeable.
     */
    public static final int loading=0x7f020035;
    public static final int loading_dot=0x7f020036;
    public static final int loading_dot1=0x7f020037;
    public static final int loading_dot2=0x7f020038;
    public static final int loading_dot3=0x7f020039;
    public static final int login_bg_selector=0x7f02003a;
    public static final int login_focused=0x7f02003b;
    public static final int login_input=0x7f02003c;
    public static final int login_normal=0x7f02003d;
    public static final int logo=0x7f02003e;
    /**  logout btn drawable 
         */
    public static final int logout_btn_selector=0x7f02003f;
    public static final int logout_focused=0x7f020040;
    public static final int logout_normal=0x7f020041;
    public static final int menu_background=0x7f020042;
    public static final int menu_button=0x7f020043;
    public static final int menu_icon1=0x7f020044;
    public static final int menu_icon10=0x7f020045;
    public static final int menu_icon10_focus=0x7f020046;
    public static final int menu_icon1_focus=0x7f020047;
    public static final int menu_icon2=0x7f020048;
    public static final int menu_icon2_focus=0x7f020049;
    public static final int menu_icon3=0x7f02004a;
    public static final int menu_icon3_focus=0x7f02004b;
    public static final int menu_icon4=0x7f02004c;
    public static final int menu_icon4_focus=0x7f02004d;
    public static final int menu_icon5=0x7f02004e;
    public static final int menu_icon5_focus=0x7f02004f;
    public static final int menu_icon6=0x7f020050;
    public static final int menu_icon6_focus=0x7f020051;
    public static final int menu_icon7=0x7f020052;
    public static final int menu_icon7_focus=0x7f020053;
    public static final int menu_icon8=0x7f020054;
    public static final int menu_icon8_focus=0x7f020055;
    public static final int menu_icon9=0x7f020056;
    public static final int menu_icon9_focus=0x7f020057;
    public static final int menu_item_focus=0x7f020058;
    public static final int menu_line1=0x7f020059;
    public static final int menu_line2=0x7f02005a;
    public static final int menu_line3=0x7f02005b;
    public static final int menu_line4=0x7f02005c;
    public static final int menu_line5=0x7f02005d;
    public static final int menu_line6=0x7f02005e;
    public static final int menu_line7=0x7f02005f;
    public static final int net_disable=0x7f020060;
    public static final int next_clickable=0x7f020061;
    public static final int next_disable=0x7f020062;
    public static final int next_page_selector=0x7f020063;
    public static final int page_info_view=0x7f020064;
    public static final int pick_down=0x7f020065;
    public static final int pick_up=0x7f020066;
    public static final int popup_menu=0x7f020067;
    public static final int post_count=0x7f020068;
    public static final int post_detail_menu=0x7f020069;
    public static final int post_detail_menu_divider=0x7f02006a;
    public static final int pre_clickable=0x7f02006b;
    public static final int pre_disable=0x7f02006c;
    public static final int pre_page_selector=0x7f02006d;
    public static final int progress_complite=0x7f02006e;
    public static final int progress_none=0x7f02006f;
    public static final int qq_account_selector=0x7f020070;
    public static final int qq_focused=0x7f020071;
    public static final int qq_normal=0x7f020072;
    public static final int refresh=0x7f020073;
    public static final int refresh_loading=0x7f020074;
    public static final int replay_time=0x7f020075;
    public static final int replay_time_c=0x7f020076;
    public static final int reply_add_image_selector=0x7f020077;
    public static final int reply_all_selector=0x7f020078;
    public static final int return_back=0x7f020079;
    public static final int return_focused=0x7f02007a;
    public static final int return_key_selector=0x7f02007b;
    public static final int return_normal=0x7f02007c;
    public static final int search=0x7f02007d;
    public static final int search_button=0x7f02007e;
    public static final int select_child_item_selector=0x7f02007f;
    public static final int select_dialog_bg=0x7f020080;
    public static final int select_dialog_item_selector=0x7f020081;
    public static final int select_item=0x7f020082;
    public static final int select_item_selector=0x7f020083;
    public static final int selector_up_down=0x7f020084;
    public static final int shrink=0x7f020085;
    public static final int spinner_inner_holo=0x7f020086;
    public static final int spread=0x7f020087;
    public static final int subview_background=0x7f020088;
    public static final int switch_pic=0x7f020089;
    public static final int switch_pic_focus=0x7f02008a;
    public static final int switch_selector=0x7f02008b;
    /**
     * Fields are listed by name, not by index. transparent_color holds 0x9e, the highest index and
     * one past wheel_val's 0x9d, even though it sorts between switch_selector and upimg. Do not
     * infer an id from its neighbours.
     */
    public static final int transparent_color=0x7f02009e;
    public static final int upimg=0x7f02008c;
    public static final int upimg_focused=0x7f02008d;
    public static final int url_go_back=0x7f02008e;
    public static final int url_go_back_c=0x7f02008f;
    public static final int url_go_back_u=0x7f020090;
    public static final int url_go_forward=0x7f020091;
    public static final int url_go_forward_c=0x7f020092;
    public static final int url_go_forward_u=0x7f020093;
    public static final int url_go_refresh=0x7f020094;
    public static final int url_go_refresh_c=0x7f020095;
    public static final int url_go_refresh_u=0x7f020096;
    /**
     * Names such as warnning_bar_back and progress_complite are spelled this way in the resource
     * table. A lookup by name through getIdentifier must use the same spelling.
     */
    public static final int warnning_bar_back=0x7f020097;
    public static final int warnning_close=0x7f020098;
    public static final int web_go_back=0x7f020099;
    public static final int web_go_forward=0x7f02009a;
    public static final int web_go_refresh=0x7f02009b;
    public static final int webview_control=0x7f02009c;
    public static final int wheel_val=0x7f02009d;
}
