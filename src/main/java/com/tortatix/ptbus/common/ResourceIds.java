package com.tortatix.ptbus.common;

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
			2130837515,
			2130837516,
			2130837509,
			2130837517
	};
  
   /**
    * 底部状态栏文字
    */
   public static final Integer[] tabLabels =  new Integer[] {
		    2131165213,
		    2131165214,
		    2131165215,
		    2131165224
	};
   /**
    * 高亮图标（前三个）
    */
   public static final Integer[] highlightIconsShort = new Integer[] {
		   2130837594,
		   2130837595,
		   2130837596};
   
}
