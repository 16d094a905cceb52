/*
 * Animates the left menu's margin. The background thread moves the margin by the given step,
 * publishes each step and sleeps 20 ms in between; the UI thread applies each published margin and
 * then the final clamped one. On the background thread it also sets menuShown, and after a
 * negative step it calls the host's onMenuHidden.
 */
package com.tortatix.ptbus.home;

import android.os.AsyncTask;

class SlideTask extends AsyncTask<Integer, Integer, Integer> {
	final LeftMenu menu;
	SlideTask(LeftMenu leftMenu) {
		this.menu = leftMenu;
	}
	
	protected Integer computeSlide(Integer... params) {
		int margin;
		for (int i = menu.menuLayoutParams.leftMargin;;) {
			i += params[0].intValue();
			// Example: from -780 with a step of 75, the steps -705 through -30 are published, then
			// 45 passes 0, so the final margin is 0.
			if (i > menu.shownMargin) {
				margin = menu.shownMargin;
				break;
			}
			if (i < menu.hiddenMargin) {
				margin = menu.hiddenMargin;
				break;
			}
			publishProgress(i);
			menu.sleepMillis(20L);
		}
		if (params[0].intValue() > 0) {
			menu.menuShown = true;
		} else {
			menu.menuShown = false;
			menu.callback.onMenuHidden();
		}
		return margin;
	}

	protected void applyMargin(Integer margin) {
		menu.menuLayoutParams.leftMargin = margin;
		menu.menuView.setLayoutParams(menu.menuLayoutParams);
	}

	protected void applyProgressMargin(Integer... margins) {
		menu.menuLayoutParams.leftMargin = margins[0].intValue();
		menu.menuView.setLayoutParams(menu.menuLayoutParams);
	}
	
	protected Integer doInBackground(Integer... params) {
		return computeSlide(params);
	}

	protected void onPostExecute(Integer margin) {
		applyMargin(margin);
	}

	protected void onProgressUpdate(Integer... margins) {
		applyProgressMargin(margins);
	}
}
