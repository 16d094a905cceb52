/*
 * Holds fixed Integer arrays in sets meant to be read together. The side menu set has three arrays
 * of six entries each, written as literal numbers. The tab bar set has two arrays of four entries
 * each, taken from generated R constants. A further array holds three R drawables.
 */
package com.tortatix.ptbus.common;

import com.tortatix.ptbus.R;

/**
 * The arrays in each set have equal lengths, so one index stays in range across the set.
 */
public class ResourceIds {
	/**
    * 侧边栏图标
    */
   public static final Integer[] sideIcons = new Integer[] {
		   2130837508,
		   2130837510,
		   2130837511,
		   2130837512,
		   2130837513,
		   2130837514 };
   /**
    * 侧边栏文字
    */
   public static final Integer[] sideLabels = new Integer[] {
		   2131165207,
		   2131165208,
		   2131165209,
		   2131165210,
		   2131165211,
		   2131165212 };
   /**
    * 高亮图标
    */
   public static final Integer[] highlightIcons = new Integer[] {
		   2130837594,
		   2130837595,
		   2130837596,
		   2130837597,
		   2130837598,
		   2130837599 };
   /**
    * 底部状态栏图标
    */
   public static final Integer[] tabIcons = new Integer[] {
			R.drawable.bg_menu_icon7,
			R.drawable.bg_menu_icon8,
			R.drawable.bg_menu_icon10,
			R.drawable.bg_menu_icon9
	};
  
   /**
    * 底部状态栏文字
    */
   public static final Integer[] tabLabels =  new Integer[] {
		    R.string.menu_my_conversation,
		    R.string.menu_my_favorite,
		    R.string.menu_my_setting,
		    R.string.my_setting
	};
   /**
    * 高亮图标（前三个）
    */
   public static final Integer[] highlightIconsShort = new Integer[] {
		   R.drawable.menu_line2,
		   R.drawable.menu_line3,
		   R.drawable.menu_line4};
   
}
