/*
 * Draws a track of 33 ticks for the values 8 to 40 with two pins, moved by touch or by
 * setRangePinsByValue. Pins are stored as tick indexes, with leftIndex never above rightIndex. xOf
 * maps an index to a pixel x, both for drawing and for turning a touch back into a tick. Each
 * gesture's down event picks the pin that the gesture drives. Only touch changes call the
 * listener; programmatic moves just redraw.
 */
package com.jalvilin.wenzer.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvilin.wenzer.R;

/**
 * A bar of whole sp ticks with two pins. The left pin never passes the right one, and the
 * listener hears each move of either pin.
 */
public class RangeBar extends View {
	private static final int MIN_VALUE = 8;
	private static final int MAX_VALUE = 40;
	/**
	 * One tick per whole value from 8 to 40 inclusive, so the value at index i is MIN_VALUE + i.
	 */
	private static final int TICK_COUNT = MAX_VALUE - MIN_VALUE + 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final int pinColor;
	private int leftIndex = 0;
	private int rightIndex = TICK_COUNT - 1;
	/**
	 * Set on ACTION_DOWN and kept for the rest of the gesture; a move with no prior down drives
	 * the right pin, since the field starts false.
	 */
	private boolean movingLeft;
	private OnRangeBarChangeListener listener;

	public interface OnRangeBarChangeListener {
		void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		pinColor = getResources().getColor(R.color.indigo_500);
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Converts values to indexes and clamps them, then raises the right pin to the left one if
	 * needed: (30, 10) gives indexes 22 and 22, both pins on 30.
	 */
	public void setRangePinsByValue(int leftValue, int rightValue) {
		leftIndex = clamp(leftValue - MIN_VALUE);
		rightIndex = Math.max(leftIndex, clamp(rightValue - MIN_VALUE));
		invalidate();
	}

	private static int clamp(int index) {
		return Math.max(0, Math.min(TICK_COUNT - 1, index));
	}

	/**
	 * Ticks are spread evenly between 24dp pads: at density 1 and width 400 the step is 352 / 32 =
	 * 11, so index 16 lands at x = 200. Only meaningful after layout.
	 */
	private float xOf(int index) {
		float pad = 24 * density;
		return pad + index * (getWidth() - 2 * pad) / (TICK_COUNT - 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(sizeFor(widthMeasureSpec, (int) (240 * density)), sizeFor(heightMeasureSpec, (int) (64 * density)));
	}

	private static int sizeFor(int measureSpec, int wanted) {
		int size = MeasureSpec.getSize(measureSpec);
		switch (MeasureSpecMode.getMode(measureSpec)) {
			case EXACTLY:
				return size;
			case AT_MOST:
				return Math.min(wanted, size);
			default:
				return wanted;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() * 2 / 3f;
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.GRAY);
		canvas.drawLine(xOf(0), y, xOf(TICK_COUNT - 1), y, paint);
		paint.setColor(pinColor);
		canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
		for (int index : new int[]{leftIndex, rightIndex}) {
			paint.setColor(pinColor);
			canvas.drawCircle(xOf(index), y, 8 * density, paint);
			paint.setColor(Color.WHITE);
			canvas.drawText(String.valueOf(MIN_VALUE + index), xOf(index), y - 14 * density, paint);
		}
	}

	/** The pin nearer the touch follows it to the nearest tick, stopping at the other pin. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A touch left of the midpoint between the pins moves the left pin.
			movingLeft = 2 * x < xOf(leftIndex) + xOf(rightIndex);
		}
		// Rounds to the nearest tick and clamps, so touches past either end snap to 8 or 40: with
		// start 24 and step 11, x = 60 gives round(3.27) = 3, value 11.
		int index = clamp(Math.round((x - xOf(0)) / (xOf(1) - xOf(0))));
		int left = movingLeft ? Math.min(index, rightIndex) : leftIndex;
		int right = movingLeft ? rightIndex : Math.max(index, leftIndex);
		// No redraw or callback while the finger stays on one tick.
		if (left != leftIndex || right != rightIndex) {
			leftIndex = left;
			rightIndex = right;
			invalidate();
			if (listener != null) {
				listener.onRangeChangeListener(this, left, right, String.valueOf(MIN_VALUE + left), String.valueOf(MIN_VALUE + right));
			}
		}
		// Consuming ACTION_DOWN is what keeps the gesture's later move events coming here.
		return true;
	}
}
