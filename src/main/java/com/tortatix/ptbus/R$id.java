package com.tortatix.ptbus;

/**
 * Type byte 0x09. The 148 entries fill indices 0x0000–0x0093 without gaps: titlebar 0x7f090000 is
 * entry 0 and go_refresh 0x7f090093 is the last. These ids tag views inside layouts, and
 * findViewById with one of them only finds a view if the inflated layout declares that id;
 * otherwise it returns null. The order here is alphabetical, with uppercase names such as
 * GridView_toolbar sorting first, and does not follow index order.
 */
public final class R$id {
    public static final int GridView_toolbar=0x7f090034;
    /**
     * about also exists as R$layout.about 0x7f030000 and R$string.about 0x7f070051. Passing this
     * view id where a layout or string id is expected loads the wrong resource or fails.
     */
    public static final int about=0x7f090076;
    public static final int action_layout=0x7f090054;
    public static final int big_image=0x7f09001e;
    public static final int bt_hot_post=0x7f090081;
    /**
     * bt_last_replay, tv_last_reply and view_last_reply use different spellings, and each must be
     * written exactly as it is here.
     */
    public static final int bt_last_replay=0x7f09007c;
    public static final int bt_replay_time=0x7f09007e;
    public static final int clear_cache=0x7f090073;
    public static final int clear_cache_size=0x7f090074;
    /**
     * content 0x7f090008 belongs to this app's package and is a different id from the platform's
     * android.R.id.content, so the two must not be swapped.
     */
    public static final int content=0x7f090008;
    public static final int conversation_ListView=0x7f090017;
    public static final int conversation_author=0x7f09001a;
    public static final int conversation_layout=0x7f090019;
    public static final int conversation_reply_view=0x7f09001c;
    public static final int conversation_time=0x7f09001b;
    public static final int conversation_title=0x7f090018;
    public static final int current_page=0x7f09002b;
    public static final int delete_image=0x7f09001f;
    public static final int divider_vertical=0x7f09000b;
    public static final int do_register=0x7f090046;
    public static final int edit_finish=0x7f090057;
    public static final int edit_post_btn=0x7f090021;
    public static final int empty_item=0x7f09001d;
    public static final int erase=0x7f090070;
    public static final int error_message=0x7f090014;
    public static final int evaluation=0x7f090077;
    public static final int feedback=0x7f090078;
    public static final int footer_loading=0x7f090069;
    public static final int footer_retry=0x7f09006a;
    public static final int footerbar=0x7f090025;
    public static final int forum_ListView=0x7f090024;
    public static final int forum_count=0x7f090005;
    public static final int forum_icon=0x7f090003;
    public static final int forum_list_title=0x7f090002;
    public static final int forum_list_title_layout=0x7f090020;
    public static final int forum_photo_delete=0x7f090032;
    public static final int forum_photo_img=0x7f090031;
    public static final int forum_title=0x7f090004;
    public static final int go_back=0x7f090091;
    public static final int go_forward=0x7f090092;
    public static final int go_refresh=0x7f090093;
    public static final int go_to_login=0x7f090039;
    public static final int groupIcon=0x7f090036;
    public static final int group_title=0x7f090035;
    public static final int head_arrowImageView=0x7f09006b;
    public static final int head_lastUpdatedTextView=0x7f09006d;
    public static final int head_progressDot=0x7f090012;
    public static final int head_tipsTextView=0x7f09006c;
    public static final int header_icon=0x7f09004d;
    public static final int header_icon_view=0x7f09004c;
    public static final int home_ListView=0x7f09003e;
    public static final int icon=0x7f090006;
    public static final int input_area=0x7f09006f;
    public static final int input_bar=0x7f090040;
    public static final int into_item=0x7f090084;
    public static final int item_top_line=0x7f090048;
    public static final int line=0x7f09004a;
    public static final int list_view=0x7f090023;
    public static final int loading=0x7f090033;
    public static final int loading_layout=0x7f090011;
    public static final int login=0x7f090038;
    public static final int login_menu=0x7f090044;
    public static final int login_return=0x7f090045;
    public static final int login_user_name=0x7f09003a;
    public static final int main_top_menu_btn=0x7f09003c;
    public static final int main_top_search_btn=0x7f09003d;
    public static final int menu=0x7f090037;
    public static final int menu_icon=0x7f090047;
    public static final int menu_item_name=0x7f090068;
    public static final int menu_list=0x7f09003b;
    public static final int menu_title=0x7f090049;
    public static final int message=0x7f090009;
    public static final int negativeButton=0x7f09000a;
    public static final int net_disable=0x7f090013;
    public static final int net_error_layout=0x7f090016;
    public static final int next_page=0x7f09002f;
    public static final int onload=0x7f09003f;
    public static final int out_link_switch=0x7f090075;
    public static final int page_cancel=0x7f090028;
    public static final int page_go_to=0x7f09002a;
    public static final int page_indicator=0x7f090027;
    public static final int page_indicator_layout=0x7f090026;
    public static final int page_info=0x7f09002e;
    public static final int page_number=0x7f090029;
    public static final int pick_picture=0x7f090056;
    public static final int pick_thumb=0x7f090055;
    public static final int positiveButton=0x7f09000c;
    public static final int post_content=0x7f090058;
    public static final int post_count=0x7f090086;
    public static final int post_detail_menu=0x7f090059;
    public static final int post_detail_webview=0x7f09005b;
    public static final int post_title=0x7f090053;
    public static final int pre_page=0x7f09002d;
    public static final int progress=0x7f09000d;
    public static final int progress_number=0x7f09000f;
    public static final int progress_percent=0x7f09000e;
    public static final int publish_post_gridview=0x7f090088;
    public static final int qq_account=0x7f090043;
    public static final int refresh_btn=0x7f09002c;
    public static final int reply_all=0x7f090062;
    public static final int reply_bar=0x7f09005d;
    public static final int reply_content=0x7f090065;
    public static final int reply_ref=0x7f090061;
    public static final int reply_ref_bar=0x7f090060;
    public static final int retry_sync=0x7f090015;
    public static final int return_btn=0x7f090001;
    /**
     * search appears under four types: id 0x7f090071, drawable 0x7f02007d, layout 0x7f03001c and
     * string 0x7f070035. Only the type byte tells them apart.
     */
    public static final int search=0x7f090071;
    public static final int search_list=0x7f090072;
    public static final int select_image=0x7f090064;
    public static final int select_image_layout=0x7f090063;
    public static final int select_list=0x7f090010;
    public static final int send_button=0x7f090051;
    public static final int send_reply=0x7f090066;
    public static final int settings_header_icon=0x7f090089;
    public static final int settings_user_name=0x7f09008a;
    public static final int show_sub_block_area=0x7f090022;
    public static final int social_category_menu=0x7f090067;
    public static final int sub_block_ListView=0x7f090083;
    public static final int sub_block_area=0x7f090079;
    public static final int sub_block_title=0x7f090085;
    public static final int subblock_view=0x7f090030;
    public static final int switch_layout=0x7f090087;
    public static final int title=0x7f090007;
    public static final int title_bar=0x7f09006e;
    public static final int title_layout=0x7f090052;
    /**
     * titlebar 0x7f090000 and title_bar 0x7f09006e are two distinct ids, and a view tagged with
     * one is not found by the other.
     */
    public static final int titlebar=0x7f090000;
    public static final int tv_hot_post=0x7f090082;
    public static final int tv_last_reply=0x7f09007d;
    public static final int tv_replay_time=0x7f09007f;
    public static final int user_currency=0x7f09008c;
    public static final int user_group=0x7f09008d;
    public static final int user_id=0x7f090041;
    public static final int user_info_view=0x7f09004b;
    public static final int user_level=0x7f09004f;
    public static final int user_logout=0x7f09008e;
    public static final int user_name=0x7f09004e;
    public static final int user_password=0x7f090042;
    public static final int user_post=0x7f090050;
    public static final int user_power=0x7f09008b;
    public static final int view_hot_post=0x7f090080;
    public static final int view_last_reply=0x7f09007a;
    public static final int view_replay_time=0x7f09007b;
    public static final int warnning_closing=0x7f09005f;
    public static final int warnning_goto_setting=0x7f09005e;
    public static final int warnning_setting_bar=0x7f09005c;
    public static final int webView=0x7f09008f;
    public static final int web_control_bar=0x7f090090;
    public static final int web_view=0x7f09005a;
}
