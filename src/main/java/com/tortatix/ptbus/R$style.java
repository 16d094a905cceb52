package com.tortatix.ptbus;

/**
 * Type byte 0x08; entries 0–6, e.g. Dialog 0x7f080000 is entry 0.
 */
public final class R$style {
    public static final int CustomDialog_Button=0x7f080004;
    public static final int CustomDialog_TextAppearance=0x7f080003;
    public static final int CustomDialog_Title=0x7f080001;
    public static final int CustomDialog_Title_TextAppearance=0x7f080002;
    public static final int Dialog=0x7f080000;
    public static final int DialogWindowTitle=0x7f080006;
    public static final int Theme_Dialog_Alert=0x7f080005;
}
