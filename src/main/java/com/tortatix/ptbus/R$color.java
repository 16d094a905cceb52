package com.tortatix.ptbus;

/**
 * Ids are 0x7f05 plus an entry index. The 27 entries fill 0x00–0x1a with no gap, e.g. white
 * 0x7f050009 is entry 9. These are ids, not ARGB values, so resolve them through a resource lookup
 * and never pass them straight to a color setter.
 */
public final class R$color {
    public static final int background_white=0x7f050002;
    public static final int black=0x7f050007;
    public static final int black_normal=0x7f050008;
    public static final int calendar_red=0x7f05000d;
    public static final int color_dark_grey_black_selector=0x7f050018;
    public static final int color_grey_black_selector=0x7f050019;
    public static final int color_white_selector=0x7f05001a;
    public static final int dark_gray=0x7f050014;
    public static final int dialog_bg_dark=0x7f05000f;
    public static final int dialog_msg=0x7f050010;
    public static final int divider_gray=0x7f05000c;
    public static final int font_gray_dark=0x7f05000e;
    public static final int gray=0x7f050013;
    public static final int holo_blue_light=0x7f050017;
    public static final int item_font_color_num=0x7f050005;
    public static final int lightgray=0x7f050012;
    public static final int login_view_text=0x7f050011;
    public static final int search_input_box_font_color=0x7f050006;
    public static final int select_color=0x7f050000;
    public static final int select_dialog_item_pressed=0x7f050015;
    public static final int text_green=0x7f050003;
    public static final int title_bar_red=0x7f050001;
    public static final int today_posts_count=0x7f050016;
    public static final int trans_black=0x7f050004;
    public static final int transparent=0x7f05000b;
    public static final int white=0x7f050009;
    public static final int white_select=0x7f05000a;
}
