/*
 * Draws a square logo frame and then reveals an overlay drawable over it inside a region that
 * sweeps around the square as progress grows. setProgress turns a 0 to 1 fraction into 0 to 360
 * and invalidates the view. onDraw draws the frame, clips the canvas to the swept region unless
 * progress is full, then draws the overlay inside that clip. Point tables are in dp and are
 * converted with DensityUtil on every draw.
 */
package com.tortatix.ptbus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tortatix.ptbus.R;

public class LogoProgressView extends View {

    static int xIndex = 0;
    static int yIndex = 1;
    /**
     * Every clip wedge starts at this dp point inside the square.
     */
    static int startX = 19;
    static int startY = 15;
    /**
     * The outer square's corners in dp, in sweep order: top-right, bottom-right, bottom-left,
     * top-left, then back along the top edge to x 20.
     */
    static int[][] outerPoints = { { 25, 8 }, { 25, 28 }, { 5, 28 }, { 5, 8 },
            { 20, 8 } };
    /**
     * The inner rectangle's points in dp, spanning x 10 to 20 and y 12 to 23. Each wedge's inner
     * edge is clamped to them.
     */
    static int[][] innerPoints = { { 19, 8 }, { 20, 23 }, { 10, 23 },
            { 10, 12 }, { 20, 12 } };

    /**
     * Runs from 0 to 360, and each side of the square takes 90.
     */
    int progress = 0;

    public LogoProgressView(Context context, AttributeSet attr) {
        super(context, attr);
        // Software layering lets clipPath work on hardware-accelerated devices, since older
        // releases could not clip paths there.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void drawProgressOverlay(Canvas canvas) {
        Drawable drawable = getResources().getDrawable(R.drawable.logo9);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // At zero progress only the frame shows. The drawable is fetched again on every draw.
        if (progress > 0) {
            drawable.draw(canvas);
        }
    }

    private void drawBaseFrame(Canvas canvas) {
        Drawable drawable = getResources().getDrawable(R.drawable.logo_square);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);

    }

    /**
     * Builds a closed wedge. It runs from the start point up to the top edge, over to the
     * top-right corner, along each side already covered, to point p on the current side. It then
     * returns through a matching inner point clamped to the inner rectangle.
     */
    private void clipToProgress(Canvas canvas) {
        Path clipPath = new Path();
        clipPath.moveTo(DensityUtil.dpToPx(getContext(), startX),
                DensityUtil.dpToPx(getContext(), startY));
        clipPath.lineTo(
                DensityUtil.dpToPx(getContext(), innerPoints[0][xIndex]),
                DensityUtil.dpToPx(getContext(), innerPoints[0][yIndex]));
        clipPath.lineTo(
                DensityUtil.dpToPx(getContext(), outerPoints[0][xIndex]),
                DensityUtil.dpToPx(getContext(), outerPoints[0][yIndex]));

        // This covers the right side, where y grows from 8 to 28. For progress 45, p = ceil(8 +
        // 20*45/90.0) = 18, and the inner y is min(18, 23) = 18.
        if (progress < 90) {
            int p = (int) Math.ceil(outerPoints[0][yIndex]
                    + (outerPoints[1][yIndex] - outerPoints[0][yIndex])
                    * progress / 90.0);
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[1][xIndex]),
                    DensityUtil.dpToPx(getContext(), p));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), innerPoints[1][xIndex]),
                    DensityUtil.dpToPx(getContext(), p > innerPoints[1][yIndex] ? innerPoints[1][yIndex]
                            : p));
        } else if (progress < 180) {
            // This covers the bottom side, where x falls from 25 to 5. For progress 135, p =
            // ceil(25 - 20*45/90.0) = 15, and the inner x is clamped to 10..20, giving 15.
            int p = (int) Math.ceil(outerPoints[1][xIndex]
                    + (outerPoints[2][xIndex] - outerPoints[1][xIndex])
                    * (progress - 90) / 90.0);
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[1][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[1][yIndex]));
            clipPath.lineTo(DensityUtil.dpToPx(getContext(), p),
                    DensityUtil.dpToPx(getContext(), outerPoints[2][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), p < innerPoints[2][xIndex] ? innerPoints[2][xIndex]
                            : (p > innerPoints[1][xIndex] ? innerPoints[1][xIndex]
                                    : p)),
                    DensityUtil.dpToPx(getContext(), innerPoints[2][yIndex]));
        } else if (progress < 270) {
            // This covers the left side, where y falls from 28 to 8. For progress 225, p = 18, and
            // the inner y is clamped to 12..23.
            int p = (int) Math.ceil(outerPoints[2][yIndex]
                    + (outerPoints[3][yIndex] - outerPoints[2][yIndex])
                    * (progress - 180) / 90.0);
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[1][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[1][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[2][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[2][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[3][xIndex]),
                    DensityUtil.dpToPx(getContext(), p));

            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), innerPoints[3][xIndex]),
                    DensityUtil.dpToPx(getContext(), p < innerPoints[3][yIndex] ? innerPoints[3][yIndex]
                            : (p > innerPoints[2][yIndex] ? innerPoints[2][yIndex]
                                    : p)));
        } else {
            // This covers the top side, where x grows from 5 to 20. For progress 315, p = ceil(5 +
            // 15*45/90.0) = ceil(12.5) = 13, and the inner x is clamped to 10..20.
            int p = (int) Math.ceil(outerPoints[3][xIndex]
                    + (outerPoints[4][xIndex] - outerPoints[3][xIndex])
                    * (progress - 270) / 90.0);

            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[1][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[1][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[2][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[2][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), outerPoints[3][xIndex]),
                    DensityUtil.dpToPx(getContext(), outerPoints[3][yIndex]));
            clipPath.lineTo(DensityUtil.dpToPx(getContext(), p),
                    DensityUtil.dpToPx(getContext(), outerPoints[4][yIndex]));
            clipPath.lineTo(
                    DensityUtil.dpToPx(getContext(), p > innerPoints[4][xIndex] ? innerPoints[4][xIndex]
                            : (p < innerPoints[3][xIndex] ? innerPoints[3][xIndex]
                                    : p)),
                    DensityUtil.dpToPx(getContext(), innerPoints[4][yIndex]));
        }
        clipPath.close();
        // Intersecting keeps only the wedge, so the overlay drawn next appears only over the swept
        // part.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
    }

    public void setProgress(double progress) {

        // 小于零则不更新，大于一则最大更新
        if (progress < 0)
            return;

        // The value is truncated, so 0.25 gives 90, the end of the right side, and 0.999 gives
        // 359, which is still clipped.
        this.progress = progress > 1 ? 360 : (int) (360 * progress);
        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawBaseFrame(canvas);
        // Save and restore bracket the clip so it does not outlive this draw. At 360 no clip is
        // set and the whole overlay is drawn.
        canvas.save();
        if (progress < 360) {
            clipToProgress(canvas);
        }
        drawProgressOverlay(canvas);
        canvas.restore();
    }

}
