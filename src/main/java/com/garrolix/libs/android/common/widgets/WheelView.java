/*
 * Shows a vertical list of strings as a scrolling wheel that the user drags or flings, and that
 * settles with one item on the centre line. scrollOffset is the single scroll state. Touch input
 * and the Scroller both write it, clampScrollOffset bounds it, and onDraw reads it. Every change
 * goes through startSnapScroll. computeScroll then copies the Scroller position into scrollOffset
 * on each frame, works out selectedIndex, and reports it to the listener. Item height comes from
 * the measured text plus padding, so updateLayoutMetrics must run before scroll or selection maths
 * uses itemHeight.
 */
package com.garrolix.libs.android.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.garrolix.arithmetic.android.R;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

	public interface OnItemSelectedListener {
		void onItemSelected(int index);
	}

	public float viewWidth = 0;

	public float viewHeight = 0;

	public int normalTextColor = 0xffafafaf;

	public int dividerColor = 0xffC5C5C5;

	public int selectedTextColor = 0xff313131;

	/**
	 * A pixel size of 46, used only when the XML sets no android:textSize.
	 */
	public int textSize = (int) (9.2f * 5);

	public int edgePadding = 2;

	public int dividerWidth = 2;

	public float textHeight = 0;

	public float itemHeight = 0;

	public int itemPaddingTop = 10;

	public int itemPaddingBottom = 10;

	public int marginLeft = 0;

	public int marginRight = 0;

	public float velocityScale = 0.0f;

	public Paint paint = new Paint();

	public OnItemSelectedListener listener = null;

	// text of the items shown in the wheel
	public List<String> items = new ArrayList<String>();

	/**
	 * Always zero or negative; item i is drawn at scrollOffset + viewHeight/2 + i*itemHeight, so
	 * an offset of -2*itemHeight centres item 2.
	 */
	public float scrollOffset = 0;

	/**
	 * Read only by the fling clamp in onTouchEvent, as the negative lower limit.
	 */
	public float maxScrollOffset = 0;

	public Scroller scroller = null;

	/**
	 * Starts true, so the first idle computeScroll reports the initial selection once.
	 */
	public boolean scrolling = true;

	public float lastTouchY = 0;

	public int selectedIndex = 0;

	public VelocityTracker velocityTracker = VelocityTracker.obtain();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		if (attrs != null) {
			int[] attrsTextSize = new int[] { android.R.attr.textSize };
			TypedArray ta = context.obtainStyledAttributes(attrs, attrsTextSize);
			textSize = ta.getDimensionPixelSize(0, textSize);
			ta.recycle();

			ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WheelViewDivider, 0, 0);
			dividerWidth = ta.getDimensionPixelSize(R.styleable.WheelViewDivider_wheelDividerWidth, dividerWidth);
			ta.recycle();

			ta = context.obtainStyledAttributes(attrs, R.styleable.WheelView, 0, 0);
			normalTextColor = ta.getColor(R.styleable.WheelView_wheelColor, normalTextColor);
			selectedTextColor = ta.getColor(R.styleable.WheelView_wheelSelectedColor, selectedTextColor);
			dividerColor = ta.getColor(R.styleable.WheelView_wheelDividerColor, dividerColor);
			edgePadding = ta.getDimensionPixelSize(R.styleable.WheelView_wheelEdgePadding, edgePadding);
			itemPaddingTop = ta.getDimensionPixelSize(R.styleable.WheelView_wheelItemPaddingTop, itemPaddingTop);
			itemPaddingBottom = ta.getDimensionPixelSize(R.styleable.WheelView_wheelItemPaddingBottom, itemPaddingBottom);
			marginLeft = ta.getDimensionPixelSize(R.styleable.WheelView_wheelMarginLeft, marginLeft);
			marginRight = ta.getDimensionPixelSize(R.styleable.WheelView_wheelMarginRight, marginRight);
			// A value of 0 or below is treated as 1 when the fling velocity is computed.
			velocityScale = ta.getFloat(R.styleable.WheelView_wheelVelocityScale, 0.0f);
			ta.recycle();
		}

		// Paint准备
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);

		scroller = new Scroller(context);

		updateLayoutMetrics();
	}

	/**
	 * Takes the text height from a fixed two-character sample, so every row has the same height
	 * whatever its own text is; setItems relies on requestLayout reaching onMeasure to refresh
	 * maxScrollOffset for the new item count.
	 */
	public final void updateLayoutMetrics() {
		Rect bounds = new Rect();
		paint.getTextBounds("星期", 0, 2, bounds);
		textHeight = bounds.height();
		itemHeight = itemPaddingTop + itemPaddingBottom + textHeight;

		getPaddingTop();
		getPaddingBottom();

		int pl = getPaddingLeft();
		int pr = getPaddingRight();

		maxScrollOffset = pl + pr + items.size() * itemHeight;
	}

	public final void updateSelectedIndex() {
		// The value truncates toward zero; for example, an offset of -95 with 40px items gives
		// 2.375, so item 2 is selected.
		selectedIndex = (int) (-(scrollOffset / itemHeight));
		if (listener != null && items != null && items.size() > 0) {
			listener.onItemSelected(selectedIndex);
		}
	}

	public final float clampScrollOffset(float offset) {
		if (offset > 0) {
			offset = 0;
		}
		// The lowest offset puts the last item on the centre line; e.g. 5 items of 40 gives -160,
		// whatever the padding. The upper bound 0 puts the first item there.
		float min = -items.size() * itemHeight + itemHeight;
		if (offset < min) {
			offset = (int) (min);
		}
		return offset;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The Scroller may run past the ends, so each frame is clamped. The listener fires on
			// every animation frame, not only at rest.
			scrollOffset = clampScrollOffset(scroller.getCurrY());
			updateSelectedIndex();
			postInvalidate();
		} else {
			// The flag ensures the final index is reported once when the animation ends, not on
			// every later computeScroll.
			if (scrolling) {
				scrolling = false;
				updateSelectedIndex();
			}
		}

		super.computeScroll();
	}

	public void startSnapScroll(float velocityY) {
		float cur = scrollOffset;
		// The velocity is added as a pixel distance and the result is rounded to a whole row; for
		// example, an offset of -70, velocity 0 and 40px rows give round(-1.75) = -2, so the
		// destination is -80.
		float dest = Math.round((scrollOffset + velocityY) / itemHeight) * itemHeight;

		scrolling = true;
		// Every snap lasts 1000 ms from the current offset, and starting a new one replaces any
		// running animation.
		scroller.startScroll(0, (int) (cur), 0, (int) (dest - cur), 1000);
		postInvalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// cx holds half the height, the vertical centre line, and cy holds half the width, the
		// horizontal centre used to centre each string.
		float cx = viewHeight / 2;
		float cy = viewWidth / 2;
		// Moving the baseline down by half the ascent places the text roughly centred on itemY.
		int dy = (int) (-paint.getFontMetrics().ascent) / 2 - 2;

		float itemY = scrollOffset + cx;
		paint.setColor(normalTextColor);
		for (int i = 0; i < items.size(); i++) {
			if ((itemY >= 0) && (itemY <= viewHeight)) {
				String txt = items.get(i).toString();

				canvas.drawText(txt, cy - paint.measureText(txt) / 2, dy + itemY, paint);
			}
			itemY += itemHeight;
		}

		// Items are drawn first in the normal colour, then again in the selected colour clipped to
		// the centre row, so text crossing a divider shows both colours.
		canvas.save();
		canvas.clipRect(new Rect(getPaddingLeft(), (int) (cx - itemHeight / 2), (int) (viewWidth - getPaddingRight()),
				(int) (cx + itemHeight / 2)));

		itemY = scrollOffset + cx;
		paint.setColor(selectedTextColor);
		for (int i = 0; i < items.size(); i++) {
			if ((itemY >= 0) && (itemY <= viewHeight)) {
				String txt = items.get(i).toString();

				canvas.drawText(txt, cy - paint.measureText(txt) / 2, dy + itemY, paint);
			}
			itemY += itemHeight;
		}
		canvas.restore();

		paint.setColor(dividerColor);
		paint.setStrokeWidth(dividerWidth);
		float topY = cx - itemHeight / 2;
		canvas.drawLine(getPaddingLeft(), topY, viewWidth - getPaddingRight(), topY, paint);
		float bottomY = cx + itemHeight / 2;
		canvas.drawLine(getPaddingLeft(), bottomY, viewWidth - getPaddingRight(), bottomY, paint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		updateLayoutMetrics();

		// The preferred height fits nine rows plus vertical padding; for example, 40px rows with
		// no padding give 360.
		int thv = (int) (9 * itemHeight + (getPaddingTop() + getPaddingBottom()));

		if (widthMode != MeasureSpec.EXACTLY) {
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = Math.min(0, widthSize);
			} else {
				widthSize = 0;
			}
		}

		// AT_MOST keeps the nine-row height unless the parent allows less; UNSPECIFIED always uses
		// it.
		if (heightMode != MeasureSpec.EXACTLY) {
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(thv, heightSize);
			} else {
				heightSize = thv;
			}
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		updateLayoutMetrics();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		velocityTracker.addMovement(event);

		float y = event.getY();
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			// A new touch stops a running snap or fling so the drag starts from the visible
			// position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastTouchY = y;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int dy = (int) (y - lastTouchY);

			// The drag delta is truncated to whole pixels and clamped. The snap restarted on each
			// move is what later pulls the wheel onto a row.
			scrollOffset += dy;
			scrollOffset = clampScrollOffset((int) (scrollOffset));
			startSnapScroll(0);

			lastTouchY = y;
			postInvalidate();
			return true;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE: {
			// Velocity is computed in pixels per 1000*scale ms, so a larger scale makes a longer
			// fling; swipes below 50 leave the running snap alone.
			float vs = velocityScale <= 0.0f ? 1.0f : velocityScale;
			int mas = (int) (1000 * vs);

			velocityTracker.computeCurrentVelocity(mas);
			int yVelocity = (int) velocityTracker.getYVelocity();
			if (Math.abs(yVelocity) >= 50)
			{
				float cur = scrollOffset;
				float mmin = -maxScrollOffset;
				float mmax = 0.0f;

				// The fling distance is cut so the target stays within [-maxScrollOffset, 0]; for
				// example, an offset of -80 with velocity 300 becomes 80, which snaps to 0.
				if (yVelocity + cur < mmin) {
					yVelocity = (int) (mmin - cur);
				}
				if (yVelocity + cur > mmax) {
					yVelocity = (int) (mmax - cur);
				}

				startSnapScroll(yVelocity);
			}
			break;
		}
		}

		postInvalidate();
		return true;
	}

	public void setItems(List<String> items) {
		this.items = items;
		// Re-applies the old index so it is clamped into the new list's range and the offset and
		// listener match it.
		setSelectedPosition(selectedIndex);
		requestLayout();
		postInvalidate();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the selected item position.
	 */
	public void setSelectedPosition(int selectedPosition) {
		// An out-of-range position is clamped; 7 with 5 items becomes 4, an offset of -160 at 40px
		// rows. An empty list gives -1, which then becomes 0.
		if (selectedPosition >= items.size()) {
			selectedPosition = items.size() - 1;
		}
		if (selectedPosition < 0) {
			selectedPosition = 0;
		}
		selectedIndex = selectedPosition;
		scrollOffset = -selectedPosition * itemHeight;
		if (listener != null && items.size() > 0) {
			listener.onItemSelected(selectedPosition);
		}
		postInvalidate();
	}
}
