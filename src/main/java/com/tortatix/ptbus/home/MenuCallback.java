package com.tortatix.ptbus.home;

/**
 * Implemented by the activity that hosts the left menu.
 */
public interface MenuCallback {

	/**
	 * Called after the menu has been hidden.
	 * 
	 * @return the boolean
	 */
	public Boolean onMenuHidden();
}
