/*
 * Draws an ImageView clipped to a rounded rectangle or, for any roundType other than 0, to a
 * circle, and strokes a two-colour border around that shape. The constructor sets pixel defaults
 * from dp values, then lets XML attributes replace them. draw() builds the clip path, lets
 * ImageView paint inside it, and then strokes the same shape twice. The first stroke is wide, in
 * the outer colour, and the second is narrower, in the inner colour. The setters change one field
 * and ask for a redraw, which re-reads every field.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.garrolix.arithmetic.android.R;

public class RoundImageView extends ImageView
{
	public float roundRadius = 0f;
	public float roundBorderSize = 0f;
	public int roundBorderColor = 0x0;
	public float roundBorderBorderSize = 0f;
	public int roundBorderBorderColor = 0x0;
	public int roundType = 0; // 0 圆角, 1 圆形

	/**
	 * Stroke-only paint that both border passes share; each pass sets its colour and width first,
	 * so their order matters.
	 */
	public Paint paint = null;

	public RoundImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// Sizes are kept in pixels, so the defaults of 10dp radius, 2dp border and 0.5dp outer
		// border are converted with the screen density here.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		roundRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
		roundBorderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
		roundBorderColor = 0xFFFFFFFF;
		roundBorderBorderSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm);
		roundBorderBorderColor = 0xFF888888;
		// Each attribute missing from the XML keeps the dp default computed above.
		if (attrs != null)
		{
			TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundImageView, 0, 0);
			roundRadius = ta.getDimension(R.styleable.RoundImageView_roundRadius, roundRadius);
			roundBorderSize = ta.getDimension(R.styleable.RoundImageView_roundBorderSize, roundBorderSize);
			roundBorderBorderSize = ta.getDimension(R.styleable.RoundImageView_roundBorderBorderSize, roundBorderBorderSize);
			roundBorderColor = ta.getColor(R.styleable.RoundImageView_roundBorderColor, roundBorderColor);
			roundBorderBorderColor = ta.getColor(R.styleable.RoundImageView_roundBorderBorderColor, roundBorderBorderColor);
			roundType = ta.getInt(R.styleable.RoundImageView_roundType, roundType);
			ta.recycle();
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		int w = this.getWidth();
		int h = this.getHeight();
		int pl = this.getPaddingLeft();
		int pr = this.getPaddingRight();
		int pt = this.getPaddingTop();
		int pb = this.getPaddingBottom();

		Path clipPath = new Path();

		// Only 0 selects the rounded rectangle; every other value falls through to the circle
		// branch.
		if (roundType == 0)
		{
			// The shape edge is inset by the outer border plus half the inner border, so the
			// strokes centred on it stay inside the padding; with the defaults that is 0.5 + 1 =
			// 1.5dp.
			float left = pl + roundBorderBorderSize + roundBorderSize / 2;
			float right = w - pr - roundBorderBorderSize - roundBorderSize / 2;
			float top = pt + roundBorderBorderSize + roundBorderSize / 2;
			float bottom = h - pb - roundBorderBorderSize - roundBorderSize / 2;

			RectF rect = new RectF(left, top, right, bottom);

			clipPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);

			// The clip is saved and restored around the image only, so the border strokes drawn
			// afterwards are not clipped.
			canvas.save();
			canvas.clipPath(clipPath);
			super.draw(canvas);
			canvas.restore();

			paint.setColor(roundBorderBorderColor);
			// Centred on the edge, this stroke reaches borderBorder + border/2 out on each side;
			// with defaults it is 3dp wide, and the 2dp inner stroke over it leaves 0.5dp of the
			// outer colour on both sides.
			paint.setStrokeWidth(2 * roundBorderBorderSize + roundBorderSize);
			rect = new RectF(left, top, right, bottom);
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

			paint.setColor(roundBorderColor);
			paint.setStrokeWidth(roundBorderSize);
			rect = new RectF(left, top, right, bottom);
			canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
		}
		else
		{
			// The radius is half the smaller inner extent; for example, 100x60 px, no padding, 0.5
			// and 2 px borders gives mc 48.5, mr 28.5, so m is 28.5.
			float mc = (w - pl - pr - roundBorderBorderSize * 2 - roundBorderSize) / 2;
			float mr = (h - pb - pt - roundBorderBorderSize * 2 - roundBorderSize) / 2;
			float m = mc > mr ? mr : mc;

			// The centre is measured from the top-left inset, so on a non-square view the circle
			// sits at the left or top; in the 100x60 case it is (30, 30).
			float cx = pl + roundBorderBorderSize + roundBorderSize / 2 + m;
			float cy = pt + roundBorderBorderSize + roundBorderSize / 2 + m;

			clipPath.addCircle(cx, cy, m, Path.Direction.CW);

			canvas.save();
			canvas.clipPath(clipPath);
			super.draw(canvas);
			canvas.restore();

			paint.setColor(roundBorderBorderColor);
			paint.setStrokeWidth(2 * roundBorderBorderSize + roundBorderSize);
			canvas.drawCircle(cx, cy, m, paint);

			paint.setColor(roundBorderColor);
			paint.setStrokeWidth(roundBorderSize);
			canvas.drawCircle(cx, cy, m, paint);
		}
	}

	/**
	 * postInvalidate schedules the redraw and may be called from outside the UI thread.
	 */
	public void setRoundBorderBorderColor(int roundBorderBorderColor)
	{
		this.roundBorderBorderColor = roundBorderBorderColor;
		postInvalidate();
	}

	public void setRoundBorderBorderSize(float roundBorderBorderSize)
	{
		this.roundBorderBorderSize = roundBorderBorderSize;
		postInvalidate();
	}

	public void setRoundBorderColor(int roundBorderColor)
	{
		this.roundBorderColor = roundBorderColor;
		postInvalidate();
	}

	public void setRoundBorderSize(float roundBorderSize)
	{
		this.roundBorderSize = roundBorderSize;
		postInvalidate();
	}

	public void setRoundRadius(float roundRadius)
	{
		this.roundRadius = roundRadius;
		postInvalidate();
	}

	public void setRoundType(int roundType)
	{
		this.roundType = roundType;
		postInvalidate();
	}
}
