/*
 * Draws the image through a mask bitmap that a subclass supplies from createMask. onDraw stretches
 * the drawable to the view's bounds in an offscreen layer, then draws the mask at the origin with
 * DST_IN, so only image pixels under opaque mask pixels remain, scaled by the mask's alpha. The
 * mask is built once and reused until it is recycled.
 */
package com.tortatix.ptbus.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 给图片加上透明遮罩<br/>
 * 
 */
public abstract class MaskedImage extends ImageView
{
	/**
	 * One transfer mode object is shared by every instance.
	 */
	private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Paint paint;
	private Bitmap cachedBitmap;

	public MaskedImage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MaskedImage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public abstract Bitmap createMask();

	/**
	 * ImageView's own drawing is not called, so its scale type and image matrix play no part.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();
		if (drawable != null)
		{
			try
			{
				if (this.paint == null)
				{
					this.paint = new Paint();
					this.paint.setFilterBitmap(false);
					this.paint.setXfermode(xfermode);
				}
				// An offscreen layer confines the mask to this image.
				int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
				drawable.setBounds(0, 0, getWidth(), getHeight());
				drawable.draw(canvas);
				// createMask runs on the first draw and again only after the cached bitmap is
				// recycled; a change of view size does not rebuild it.
				if ((this.cachedBitmap == null) || (this.cachedBitmap.isRecycled()))
				{
					this.cachedBitmap = createMask();
				}
				canvas.drawBitmap(cachedBitmap, 0.0F, 0.0F, paint);
				canvas.restoreToCount(saveCount);

			} catch (Exception e)
			{
				// Any exception while drawing is caught and only printed; the frame is not drawn
				// again.
				System.out.println("localStringBuilder==" + "Attempting to draw with recycled bitmap. View ID = ");
			}
		}

	}
}
