package com.tortatix.ptbus;

/**
 * Type byte 0x03. The 36 entries run 0x00–0x23, and here alphabetical order matches index order:
 * about is 0 and webview 0x23 is last. Each id names a whole layout to inflate or pass to
 * setContentView, not a view inside one.
 */
public final class R$layout {
    public static final int about=0x7f030000;
    public static final int child_forum=0x7f030001;
    /**
     * commom_custom_dialog_template is spelled this way in the resource table, so references must
     * match it exactly.
     */
    public static final int commom_custom_dialog_template=0x7f030002;
    public static final int common_alert_dialog_progress=0x7f030003;
    public static final int common_dialog_select=0x7f030004;
    public static final int common_loading_layout=0x7f030005;
    public static final int common_net_error=0x7f030006;
    public static final int common_progress_dialog=0x7f030007;
    public static final int common_retry_layout=0x7f030008;
    public static final int conversation_list=0x7f030009;
    public static final int conversation_list_item=0x7f03000a;
    public static final int dialog_forum_big_photo=0x7f03000b;
    public static final int forum_list=0x7f03000c;
    public static final int forum_photo_gallery_item=0x7f03000d;
    public static final int grid_view=0x7f03000e;
    public static final int group=0x7f03000f;
    public static final int home=0x7f030010;
    public static final int loading=0x7f030011;
    public static final int login=0x7f030012;
    public static final int menu_item=0x7f030013;
    public static final int one_user_view=0x7f030014;
    public static final int post=0x7f030015;
    public static final int post_detail=0x7f030016;
    public static final int post_detail_popup_menu=0x7f030017;
    public static final int post_detail_popup_menu_item=0x7f030018;
    public static final int refresh_listview_refresh_footer=0x7f030019;
    public static final int refresh_listview_refresh_header=0x7f03001a;
    public static final int register=0x7f03001b;
    public static final int search=0x7f03001c;
    public static final int setting=0x7f03001d;
    public static final int sub_block_layout=0x7f03001e;
    public static final int sub_block_list=0x7f03001f;
    public static final int sub_block_list_item=0x7f030020;
    public static final int switch_picture=0x7f030021;
    public static final int user_info=0x7f030022;
    public static final int webview=0x7f030023;
}
