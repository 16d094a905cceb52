/*
 * Shows the about screen and closes it when its back view is tapped.
 */
package com.tortatix.ptbus.home;

import android.os.Bundle;

import com.tortatix.ptbus.R;
import com.tortatix.ptbus.common.ui.CommonActivity;

public class AboutActivity extends CommonActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class runs.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		findViewById(R.id.about_window_back).setOnClickListener(new AboutFinishListener(this));
	}
	
}
