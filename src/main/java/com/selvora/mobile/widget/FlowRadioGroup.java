/*
 * Lays out radio buttons left to right in rows, wrapping a child to a new row when the running
 * right edge passes the available width. Each visible child's cell is recorded in a map keyed by
 * view. The first wrap in onMeasure fixes the column count. Later measure and layout passes then
 * stretch every visible child to an equal share of the width. onLayout repeats the same walk to
 * place children, and refreshGroupParams rebuilds the map from the last measured item size.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowRadioGroup extends RadioGroup {

	/**
	 * Cell of one visible child as found by the row walk: x and y are its right and bottom edges,
	 * and column and row count from 1.
	 */
	public class GroupParams {
		public int x;
		public int y;
		public int width;
		public int height;
		public int column;
		public int row;

		GroupParams(int width, int height, int x, int y, int column, int row) {
			this.width = width;
			this.height = height;
			this.x = x;
			this.y = y;
			this.column = column;
			this.row = row;
		}
	}

	private int offset = 3;

	private Map<View, GroupParams> params;

	private int maxWidth;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Stays 0 until the first wrap or setMaxColumn; while it is 0, children keep their own
	 * measured width.
	 */
	private int columns = 0;
	private int rows = 0;
	private int xOffset = 0;

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FlowRadioGroup(Context context) {
		super(context);
		init();
	}

	private void init() {
		params = new HashMap<View, GroupParams>();
	}

	public Map<View, GroupParams> getParams() {
		return params;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int x = 0;
		int y = 0;
		int row = 0;
		int itemWidthTemp = this.getChildWidth(maxWidth);
		params.clear();
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			if (child.getVisibility() != GONE) {
				// Both specs are 0, which is UNSPECIFIED, so the child reports its natural size
				// rather than one bounded by this group.
				child.measure(0, 0);
				int width = child.getMeasuredWidth();
				if(itemWidthTemp > 0) {
					this.updateChildView(child, itemWidthTemp);
					width = itemWidthTemp;
				}
				int height = child.getMeasuredHeight();
				itemWidth = width;
				itemHeight = height;
				x += width;
				y = row * height + height;
				if (x > maxWidth + offset) {
					// Set only once: with maxWidth 300 and children 100 wide, the fourth child
					// pushes x to 400 > 303, giving (400 - 100) / 100 = 3 columns, so the next
					// pass makes each child 300 / 3 = 100 wide.
					if (columns == 0) {
						columns = (x - width) / width;
					}
					x = width;
					row++;
					y = row * height + height;
				}
				rows = row + 1;
				// x / width turns the right edge into a column number, so right edge 200 with
				// width 100 is column 2.
				GroupParams gp = new GroupParams(width, height, x, y, x / width,
						row + 1);
				params.put(child, gp);
			}
		}
		setMeasuredDimension(maxWidth, y);
	}
	
	private int getChildWidth(int maxWidth) {
		if(columns > 0) {
			return maxWidth / columns;
		} else {
			return 0;
		}
	}
	
	private void updateChildView(View child, int newWidth) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		params.width = newWidth;
		child.setLayoutParams(params);
		if(child instanceof TipRadioButton) {
			((TipRadioButton) child).refresh(xOffset);
		}
	}
	

	/**
	 * Repeats the measure walk with the laid-out width so positions match the stored cells; each
	 * child spans from its running right edge minus its width, and up from its row's bottom.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int maxWidth = r - l;
		int x = 0;
		int row = 0;
		int itemWidthTemp = this.getChildWidth(maxWidth);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int width = child.getMeasuredWidth();
				if(itemWidthTemp > 0) {
					this.updateChildView(child, itemWidthTemp);
					width = itemWidthTemp;
				}
				int height = child.getMeasuredHeight();
				x += width;
				int y = row * height + height;
				if (x > maxWidth + offset) {
					x = width;
					row++;
					y = row * height + height;
				}
				child.layout(x - width, y - height, x, y);
			}
		}
	}

	/**
	 * Runs only after a measure pass has set itemWidth and maxWidth, and it sizes every cell from
	 * the last measured child rather than from each child.
	 */
	public void refreshGroupParams() {
		if (params != null && itemWidth > 0 && maxWidth > 0) {
			params.clear();
			int x = 0;
			int row = 0;
			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				if (child.getVisibility() != GONE) {
					x += itemWidth;
					int y = itemHeight * row + itemHeight;
					if (x > maxWidth + offset) {
						x = itemWidth;
						row++;
						y = itemHeight * row + itemHeight;
					}
					rows = row + 1;
					GroupParams gp = new GroupParams(itemWidth, itemHeight, x,
							y, x / itemWidth, row + 1);
					params.put(child, gp);
				}
			}
		}
	}

	public void setMaxColumn(int col) {
		columns = col;
	}

	public int getMaxColumn() {
		return columns;
	}

	public int getMaxRow() {
		return rows;
	}

	public void setxOffset(int offset) {
		this.xOffset = offset;
	}
}
