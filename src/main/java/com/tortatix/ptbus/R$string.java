package com.tortatix.ptbus;

/**
 * Type byte 0x07. The 140 entries cover 0x0000–0x008b with no gap, e.g. app_name 0x7f070004 is
 * entry 4. These are ids, so concatenating one into text prints the number; resolve it with
 * getString first. All values are nonzero, so 0 can mark "no text".
 */
public final class R$string {
    /**
     * OK 0x7f07000a and ok 0x7f070079 are two separate entries, because resource names are
     * case-sensitive. Changing the case picks the other string.
     */
    public static final int OK=0x7f07000a;
    public static final int about=0x7f070051;
    public static final int app_name=0x7f070004;
    public static final int background=0x7f070087;
    public static final int big_image=0x7f07007e;
    public static final int cancel=0x7f070061;
    public static final int click_to_login=0x7f070021;
    public static final int confirm=0x7f07002f;
    public static final int data_empty=0x7f070023;
    public static final int data_loading=0x7f07005b;
    public static final int des_net_error=0x7f070070;
    public static final int des_next_page_select=0x7f070071;
    public static final int des_return_back=0x7f070072;
    public static final int edit_post=0x7f070080;
    public static final int fail_open_album=0x7f07006f;
    public static final int fail_open_camera=0x7f07006e;
    public static final int favorite_delete_successful=0x7f070047;
    public static final int favorite_successful=0x7f070046;
    public static final int forum_icon=0x7f07007d;
    public static final int forum_photo=0x7f070083;
    /**
     * group_icon here and R$id.groupIcon differ in case and underscore as well as in type.
     */
    public static final int group_icon=0x7f070084;
    public static final int head=0x7f070088;
    public static final int home_view_today=0x7f070024;
    public static final int illegal_page=0x7f07005a;
    public static final int keywords_is_null=0x7f070037;
    public static final int line=0x7f070086;
    public static final int list_foot_obtain_complete=0x7f07000b;
    /**
     * loading 0x7f070073 is the text id. The drawable, layout and view id named loading have other
     * type bytes and cannot stand in for it.
     */
    public static final int loading=0x7f070073;
    public static final int loading_dot=0x7f070076;
    public static final int loading_error=0x7f070074;
    public static final int loading_icon=0x7f070075;
    public static final int login=0x7f070008;
    public static final int login_error_empty=0x7f070011;
    public static final int login_success=0x7f070010;
    public static final int logout=0x7f070009;
    public static final int logout_success=0x7f07006d;
    /**
     * menu shares its name with R$id.menu 0x7f090037, but only this one resolves to text.
     */
    public static final int menu=0x7f070085;
    public static final int menu_home_console=0x7f070018;
    public static final int menu_home_discuss=0x7f070019;
    public static final int menu_home_ptbus=0x7f070017;
    public static final int menu_home_resource=0x7f07001b;
    public static final int menu_home_topic=0x7f07001a;
    public static final int menu_home_zone=0x7f07001c;
    public static final int menu_my_conversation=0x7f07001d;
    public static final int menu_my_favorite=0x7f07001e;
    public static final int menu_my_setting=0x7f07001f;
    public static final int menu_setting=0x7f070020;
    public static final int message=0x7f07007a;
    public static final int my_conversation=0x7f070025;
    public static final int my_favorite_conversation=0x7f070026;
    public static final int my_setting=0x7f070028;
    public static final int network_error=0x7f070005;
    public static final int no_block_data=0x7f070022;
    public static final int no_conversation_data=0x7f070029;
    public static final int no_favorite_data=0x7f07002a;
    public static final int no_forum_data=0x7f070059;
    public static final int no_sub_block_data=0x7f070039;
    public static final int not_register=0x7f070013;
    public static final int not_support_icon=0x7f07006c;
    public static final int nothing_more_item=0x7f070030;
    public static final int ok=0x7f070079;
    public static final int one_user_level=0x7f070033;
    public static final int one_user_post=0x7f070031;
    public static final int please_input_keywords=0x7f070036;
    public static final int please_login=0x7f07000c;
    public static final int post=0x7f070063;
    public static final int post_content_hint=0x7f070067;
    public static final int post_detail=0x7f07007b;
    public static final int post_detail_item_author=0x7f07004a;
    public static final int post_detail_item_level=0x7f070050;
    public static final int post_detail_item_my_reply=0x7f07004e;
    public static final int post_detail_item_post_floor_number=0x7f07004d;
    public static final int post_detail_item_post_owner=0x7f07004b;
    public static final int post_detail_item_reply=0x7f07004c;
    public static final int post_detail_item_reply_success=0x7f07004f;
    public static final int post_detail_loading_toast=0x7f070043;
    public static final int post_detail_menu_favorite=0x7f070044;
    public static final int post_detail_menu_favorite_cancel=0x7f070045;
    public static final int post_detail_menu_order_desc=0x7f070048;
    public static final int post_detail_menu_order_inc=0x7f070049;
    public static final int post_finish=0x7f070068;
    public static final int post_hint=0x7f070066;
    public static final int post_list_group_hot=0x7f07003b;
    public static final int post_list_group_normal=0x7f07003c;
    public static final int post_list_page_cancel=0x7f070040;
    public static final int post_list_page_go_to=0x7f070041;
    public static final int post_list_page_info=0x7f07003d;
    public static final int post_list_page_selection=0x7f070042;
    public static final int post_list_published_successful=0x7f07003f;
    public static final int post_list_publishing=0x7f07003e;
    public static final int post_list_title=0x7f07003a;
    public static final int post_picture=0x7f070089;
    public static final int post_send=0x7f070065;
    public static final int post_thumb=0x7f07008a;
    public static final int post_title=0x7f070064;
    public static final int pre_page=0x7f070082;
    public static final int refresh_button=0x7f070081;
    public static final int refresh_pull=0x7f070077;
    public static final int refresh_time=0x7f070078;
    public static final int register=0x7f07008b;
    public static final int register_invalid_account_name=0x7f070014;
    public static final int register_invalid_account_password=0x7f070015;
    public static final int register_success=0x7f070012;
    public static final int retry_sync=0x7f070006;
    public static final int search=0x7f070035;
    public static final int search_cancel=0x7f070034;
    public static final int send_image=0x7f07007c;
    public static final int setting_clear_cache_over=0x7f070053;
    public static final int setting_menu_about=0x7f070055;
    public static final int setting_menu_clear_cache=0x7f070052;
    public static final int setting_menu_evaluation=0x7f070056;
    public static final int setting_menu_feedback=0x7f070057;
    public static final int setting_menu_outer_link=0x7f070054;
    public static final int setting_no_market=0x7f070058;
    public static final int show_sub_block=0x7f07007f;
    public static final int sub_block_title=0x7f070038;
    public static final int sure_to_logout=0x7f07002e;
    public static final int ta_post=0x7f070032;
    public static final int title=0x7f070016;
    public static final int unknown_error=0x7f070007;
    public static final int upgrade_button_upgrade=0x7f070060;
    public static final int upgrade_text=0x7f07005f;
    public static final int upgrade_title_connecting=0x7f07005d;
    public static final int upgrade_title_downloading=0x7f07005c;
    public static final int upgrade_title_versionfound=0x7f07005e;
    /**
     * upload_photo_max and uploadphoto_error_network differ in underscores, and both names are
     * used exactly as written.
     */
    public static final int upload_photo_max=0x7f070069;
    public static final int uploadphoto_error_network=0x7f07006a;
    public static final int uploadphoto_success=0x7f07006b;
    public static final int user_currency=0x7f07002c;
    public static final int user_group=0x7f07002d;
    public static final int user_id=0x7f07000d;
    public static final int user_info=0x7f070027;
    public static final int user_password=0x7f07000e;
    public static final int user_power=0x7f07002b;
    public static final int using_qq_account=0x7f07000f;
    public static final int version_name=0x7f070062;
    public static final int view_hot_post=0x7f070002;
    /**
     * view_last_replay here and R$id.view_last_reply differ in spelling as well as type, so a
     * string lookup needs this spelling.
     */
    public static final int view_last_replay=0x7f070000;
    public static final int view_post_time=0x7f070001;
    public static final int warnning_setting_tx=0x7f070003;
}
