package com.tortatix.ptbus;

/**
 * Entries 0x00–0x09 of type 0x06. Each id names a dimension and must be resolved, not used as a
 * pixel count.
 */
public final class R$dimen {
    public static final int forum_count_font=0x7f060008;
    public static final int forum_count_margin=0x7f060006;
    public static final int forum_icon_height=0x7f060003;
    public static final int forum_icon_width=0x7f060002;
    public static final int forum_layout_minHeight=0x7f060001;
    public static final int forum_name_font=0x7f060007;
    public static final int forum_name_margin=0x7f060005;
    public static final int forum_name_width=0x7f060004;
    public static final int header_icon_margin_top=0x7f060009;
    /**  reply_input_bar 
         */
    public static final int reply_input_box_height=0x7f060000;
}
