/*
 * An AsyncTask that reports an activity resume (action 1) or pause (action 2) to MobclickAgent off
 * the main thread. The context is held through a WeakReference, so nothing is reported if the
 * context has been collected before the background step runs. Any other action code also does
 * nothing.
 */
package com.tortatix.ptbus.util;

import android.content.Context;
import android.os.AsyncTask;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

class ResumeOrPauseTask extends AsyncTask<Void, Void, Void> {
    WeakReference<Context> contextRef;
    private int action = -1;

    ResumeOrPauseTask(int action, Context context) {
        this.action = action;
        contextRef = new WeakReference<Context>(context);
    }

    protected Void runAction(Void... params) {
        
            Context context = contextRef.get();
            if(context != null) {
	            switch (action)
				{
				case 1:
					MobclickAgent.onResume(context);
					break;
				case 2:
					MobclickAgent.onPause(context);
					break;	
				}
        }

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runAction(params);
    }
}
