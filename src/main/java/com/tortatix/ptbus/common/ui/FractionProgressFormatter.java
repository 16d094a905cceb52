/*
 * Shows progress as progress/max; for example, 3 and 10 give "3/10".
 */
package com.tortatix.ptbus.common.ui;

final class FractionProgressFormatter implements ProgressFormatter {

	@Override
	public String format(int progress, int max) {
		return String.format("%d/%d", progress, max);
	}

}
