/*
 * Formats byte progress as megabytes with two decimals, e.g. 1572864 of 3145728 gives
 * 1.50MB/3.00MB.
 */
package com.tortatix.ptbus.upgrade;

class MegabyteProgressFormatter implements
		com.tortatix.ptbus.common.ui.ProgressFormatter {
	final UpgradeDialogHelper owner;
	
	MegabyteProgressFormatter(UpgradeDialogHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public String format(int progress, int max) {
		return String.format("%.2fMB/%.2fMB", progress/(1024.0 * 1024.0), max/(1024.0 * 1024.0));
	}

}
