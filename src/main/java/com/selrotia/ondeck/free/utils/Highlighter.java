/*
 * Draws one stroked ring, centred at wX and hY minus an offset, from static fields that callers
 * set before the view draws. dotColor picks the colour and must be non-null by then, since onDraw
 * calls equals on it. The x and y thresholds pick the radius and the offset. Each draw ends with
 * invalidate, so later changes to the static fields show on the next frame.
 */
package com.selrotia.ondeck.free.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class Highlighter extends View {
	int circleRadius;
	Context context;
	 Paint paint;

	public Highlighter(Context context) {
		super(context);
		this.context = context;
		this.paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// If dotColor matches none of the names, the paint keeps whatever colour an earlier draw
		// set.
		if (canvas != null) {
			//Colors
			if (dotColor.equals("point2")) {
				paint.setColor(0x155496);}
			else if(dotColor.equals("point2_g")) {
				paint.setColor(0x02A522);}
			else if(dotColor.equals("point2_o")) {
				paint.setColor(0xB58A2B);}
			else if(dotColor.equals("point2_p")) {
				paint.setColor(0x7111B0);}
			else if(dotColor.equals("point2_pi")) {
				paint.setColor(0xB728AB);}
			else if(dotColor.equals("point2_w")) {
				paint.setColor(0xC0C0C0);}
			else if(dotColor.equals("red")) {
				paint.setColor(0x990000);}
			// Circle radius depends on the screen size
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// The checks run from largest to smallest, so the first pair with both bounds met
				// wins. For example, x=1000, y=730 fails 1270 and matches 960/725, giving radius
				// 80. With no match, circleRadius keeps its earlier value, which is 0 at first.
				if (x >= 1270 && y >= 750)
					circleRadius = 90;
				else if (x >= 960 && y >= 725) 
					circleRadius = 80;
				else if (x >= 800 && y >= 720)
					circleRadius = 70;
				else if (x >= 640 && y >= 480) 
					circleRadius = 60;
				else if (x >= 470 && y >= 320) 
					circleRadius = 50;
			} else {
				if (x >= 780 && y >= 1230) 
					circleRadius = 90;
				else if (x >= 725 && y >= 960)
					circleRadius = 80;
				else if (x >= 720 && y >= 800) 
					circleRadius = 70;
				else if (x >= 480 && y >= 640)
					circleRadius = 60;	
				else if (x >= 320 && y >= 470) 
					circleRadius = 50;
			}
			paint.setAntiAlias(true);
			// setColor above gets values with no alpha byte, which are fully transparent, so alpha
			// is raised to 255 after the colour is chosen.
			paint.setAlpha(255);
			paint.setStrokeWidth(10);
			paint.setStyle(Paint.Style.STROKE);
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// These thresholds mirror the radius chain, so each radius keeps its own upward
				// offset: the 1000 by 730 example draws at hY - 34. Below the smallest bounds, no
				// circle is drawn.
				if (x >= 1270 && y >= 750)
					canvas.drawCircle(wX , hY - 42, circleRadius,
						paint);
				else if (x >= 960 && y >= 725) 
					canvas.drawCircle(wX , hY - 34, circleRadius,
							paint);
				else if (x >= 800 && y >= 720) 
					canvas.drawCircle(wX , hY - 3, circleRadius,
							paint);
				else if (x >= 640 && y >= 480) 
					canvas.drawCircle(wX , hY - 2, circleRadius,
						paint);
				else if (x >= 470 && y >= 320) 
					canvas.drawCircle(wX , hY, circleRadius,
						paint);
			} else {
				if (x >= 780 && y >= 1230)
					canvas.drawCircle(wX , hY - 51 , circleRadius,
						paint);
				else if (x >= 725 && y >= 960) 
					canvas.drawCircle(wX , hY - 28, circleRadius,
						paint);
				else if (x >= 720 && y >= 800) 
					canvas.drawCircle(wX , hY - 2, circleRadius,
						paint);
				else if (x >= 480 && y >= 640) 
					canvas.drawCircle(wX , hY - 2, circleRadius,
						paint);
				else if (x >= 320 && y >= 470) 
					canvas.drawCircle(wX , hY, circleRadius,
						paint);
			}
		}
		// Asks for another draw at once, so onDraw keeps running.
		invalidate();//refresh
	}
	public static String dotColor;
    public static int orientation, x, y, wX, hY;
}
