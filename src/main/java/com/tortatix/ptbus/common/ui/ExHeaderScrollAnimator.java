/*
 * Animates an ExRefreshHeader's top padding from startY to endY over 400 ms with
 * accelerate-decelerate easing. It reposts itself on the handler every 16 ms and passes each value
 * to owner.setPadding. It stops once endY is reached, or when stop sets the flag and removes
 * pending callbacks.
 */
package com.tortatix.ptbus.common.ui;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class ExHeaderScrollAnimator implements Runnable {
    private boolean running;

    final ExRefreshHeader owner;

    private final int startY;
    private long startTime;
    private final Interpolator interpolator;
    private final int endY;
    private int currentY;
    private final Handler handler;

    public ExHeaderScrollAnimator(ExRefreshHeader owner, Handler handler,
            int startY, int endY) {
        this.owner = owner;
        this.running = true;
        this.startTime = -1;
        this.currentY = -1;
        this.handler = handler;
        this.startY = startY;
        this.endY = endY;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // The first frame only records the start time, so movement begins on the next frame.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is mapped to 0..1000, e.g. 200 ms gives 500. With startY 300 and endY
            // 0, the easing at 0.5 is 0.5, so deltaY is 150 and currentY is 150.
            long normalizedTime = 1000
                    * (System.currentTimeMillis() - startTime) / 400;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            int deltaY = Math.round((startY - endY)
                    * interpolator.getInterpolation(normalizedTime / 1000f));
            currentY = startY - deltaY;
            owner.setPadding(currentY);
        }
        if (running && endY != currentY)
            handler.postDelayed(this, 16);
        else
            stop();
    }

}
