/*
 * ImageView that cuts its four corners into quarter-ellipse curves. draw renders the normal view
 * into an offscreen ARGB bitmap and erases the area outside each curve with a DST_OUT paint. It
 * then copies the bitmap to the real canvas and recycles it. Radii come from XML attributes, or
 * default to 15 scaled by screen density when the view is built in code.
 */
package com.ellavel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
public class RoundAngleImageView extends ImageView {

    private Paint cornerPaint;
    private Paint maskPaint;
    private int radiusX = 15;
    private int radiusY = 15;

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RoundAngleImageView(Context context) {
        super(context);
        init(context,null);
    }

    private void init(Context context, AttributeSet attrs) {
    	if(null != attrs){
    		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
    		// When attrs are given but a radius is not set, the default 15 is used as raw pixels,
    		// without density scaling.
    		radiusX = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusX, radiusX);
    		radiusY = typedArray.getDimensionPixelSize(R.styleable.RoundAngleImageView_radiusY, radiusY);
    		typedArray.recycle();
    	}else{
    		float scale = context.getResources().getDisplayMetrics().density;
    		// Compound assignment truncates the float product. Example: density 1.5 gives 22, not
    		// 22.5.
    		radiusX *= scale;
    		radiusY *= scale;
    	}
        // DST_OUT模式：在四角绘制的区域会从图片中擦除
		cornerPaint = new Paint();
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque corner
        // shapes wipe those pixels to transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		maskPaint = new Paint();
		// A null xfermode means ordinary source-over drawing when the bitmap is copied out.
		maskPaint.setXfermode(null);
    }

    private void drawTopLeftCorner(Canvas canvas) {
		Path cornerPath = new Path();
		// The path runs from (0, radiusY) to the corner and on to (radiusX, 0). It then follows
		// the oval in the 2*radius box from its top point, at -90 degrees, sweeping -90 back to
		// its left point. The closed shape is the sliver between the corner and the curve.
		cornerPath.moveTo(0, radiusY);
		cornerPath.lineTo(0, 0);
		cornerPath.lineTo(radiusX, 0);
		cornerPath.arcTo(new RectF(0, 0,radiusX * 2, radiusY * 2), -90, - 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}
	private void drawBottomLeftCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(0, getHeight() - radiusY);
		cornerPath.lineTo(0, getHeight());
		cornerPath.lineTo(radiusX, getHeight());
		// The bottom-left arc starts at the oval's bottom point (90 degrees) and sweeps +90 to its
		// left point, closing the region in the corner.
		cornerPath.arcTo(new RectF(0,getHeight()- radiusY * 2,0+ radiusX * 2, getHeight()), 90, 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(getWidth() - radiusX, getHeight());
		cornerPath.lineTo(getWidth(), getHeight());
		cornerPath.lineTo(getWidth(), getHeight() - radiusY);
		cornerPath.arcTo(new RectF(getWidth()- radiusX * 2,getHeight()- radiusY * 2,getWidth(), getHeight()),0,90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		Path cornerPath = new Path();
		cornerPath.moveTo(getWidth(), radiusY);
		cornerPath.lineTo(getWidth(), 0);
		cornerPath.lineTo(getWidth() - radiusX, 0);
		cornerPath.arcTo(new RectF(getWidth()- radiusX * 2,0, getWidth(),
				0+ radiusY * 2), -90, 90);
		cornerPath.close();
		canvas.drawPath(cornerPath, cornerPaint);
	}
	@Override
	public void draw(Canvas canvas) {
		// A new bitmap the size of the view is made on each draw, so the view must have nonzero
		// width and height.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		// Drawing into the offscreen canvas means the erasing affects only this view's pixels, not
		// whatever lies beneath it.
		super.draw(bitmapCanvas);
		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);
		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);
		canvas.drawBitmap(bitmap, 0, 0, maskPaint);
		bitmap.recycle();
	}

}
