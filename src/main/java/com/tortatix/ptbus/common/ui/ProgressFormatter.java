/*
 * Turns a progress value and its maximum into the dialog's progress-number text.
 */
package com.tortatix.ptbus.common.ui;

public interface ProgressFormatter {

	public abstract String format(int progress, int max);
}
