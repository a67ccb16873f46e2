/*
 * Radio button that can draw a round badge, with an optional count, near its top-right corner. It
 * also has helpers that pad its label with spaces to centre it and that resize a lone left or top
 * compound drawable. init sets sizes from screen density, and setters can override them; every
 * badge setter calls postInvalidate, and onDraw reads the shared fields to place the badge after
 * the normal button drawing. The badge borrows the button's own Paint, so onDraw saves and
 * restores each Paint property it changes.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class TipRadioButton extends RadioButton {
	
	private boolean showTip = false;

	/**
	 * Used as the badge radius in pixels, not its full width; onDraw overwrites it with the badge
	 * text width plus 2 whenever text is set.
	 */
	private int diam;
	private int color = Color.RED;
	private int top;
	private int right;
	
	private int borderColor = Color.WHITE;
	private int border;

	private String text;
	private int tipNumber;
	private int textSize;
	private int textColor = Color.WHITE;

	
	static final char DBC_SPACE = ' '; // dbc space
	// 12288,全角空格
	static final char SBC_SPACE = '\u3000'; // sbc space

	public TipRadioButton(Context context) {
		this(context, null);
	}

	public TipRadioButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TipRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Converts dp defaults to pixels: at density 2.0 the radius is 10, the top offset 16, the
	 * right offset 20 and the text size 24.
	 */
	private void init() {
		Resources resources = getContext().getResources();
		float scale= resources.getDisplayMetrics().density;
		diam = (int) (5f * scale); 
		top = (int)(8f * scale);
		right = (int)(10f * scale);
		
		textSize = (int) (12f * scale);
		
		setGravity(Gravity.CENTER);
	}
	


	@Override
	protected void onDraw(Canvas canvas) {
		// The badge is drawn over the normal button, so super.onDraw must run first.
		super.onDraw(canvas);
		if( !showTip ) return;
		Paint paint = getPaint();
		//draw circle
		int offset = 2;
		if( !TextUtils.isEmpty(text) ){
			// The radius grows to fit the text: a "5" measuring 14 px gives diam 16, which stays
			// in the field for later draws.
			float fW = paint.measureText(text) + offset;
			diam = (int) (fW);
		}
		
		// The circle centre sits one radius in from the right inset and one radius below the top
		// inset.
		float cx = getWidth() - right - diam;
		float cy = top + diam;
		Drawable[] result = getCompoundDrawables();
		Drawable rds = result[1];
		// With a top drawable the badge moves to the drawable's right edge: view width 200, icon
		// 48 and radius 15 give cx = 100 + 24 - 5 = 119.
		if(  rds != null ){
			int ww = rds.getIntrinsicWidth();
			if( ww > 0 ){
				int w = getWidth() / 2;
				cx = w + ww / 2 - diam / 3 ;
			}
		}
		
		// getPaint returns the Paint the button uses for its label, so each property changed below
		// is saved here and put back at the end.
		int oriColor = paint.getColor();
		float oriTextSize = getPaint().getTextSize();
		Style oriStyle = paint.getStyle();
		boolean oriAntiAlias = paint.isAntiAlias();
		Xfermode oriXfermode = paint.getXfermode();
		
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		
		// With a border, a filled circle shrunk by half the stroke is drawn first, then a ring of
		// width border centred on radius diam; diam 16 and border 4 give a fill of radius 14 and a
		// ring spanning 14 to 18. If the shrunk radius is not positive, nothing is drawn.
		if( border > 0 ){
			int c = diam - border / 2;
			if( c > 0 ){
				float oriStrokeWidth = paint.getStrokeWidth();
				canvas.drawCircle(cx, cy, c, paint);
				
				paint.setStyle(Style.STROKE);
				paint.setAntiAlias(true);
				paint.setColor(borderColor);
				paint.setStrokeWidth(border);
				canvas.drawCircle(cx, cy, diam, paint);
				paint.setStrokeWidth(oriStrokeWidth);
				paint.setStyle(Style.FILL);
			}
		}else{
			canvas.drawCircle(cx, cy, diam, paint);
		}
		
		if( !TextUtils.isEmpty(text) ){
			paint.setTextSize(textSize);
			paint.setColor(textColor);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// The text is centred horizontally on cx, and its baseline is set so the glyphs start
			// offset pixels below top.
			int x = (int)(cx - getFontWidth(paint, text) /  2f + 1);
			int y = (int)(top + offset + getFontHeight(paint) - fontMetrics.bottom);
			canvas.drawText(text, x, y, paint);
		}
		
		paint.setColor(oriColor);
		paint.setTextSize(oriTextSize);
		paint.setStyle(oriStyle);
		paint.setAntiAlias(oriAntiAlias);
		paint.setXfermode(oriXfermode);
		
	}
	
	/**
	 * 居中方法
	 */
	public void refresh(int dur) {
		//获取radioBtn的宽度
		int width = getWidth();
		// Pads the label with half-width spaces so it appears centred: half of the free width
		// (width minus minimum width, less half of dur) becomes a space count. Nothing happens
		// before the view is measured, and the rewrite happens once, because isUpdate is then set.
		if(width > 0 ){
			String str = getText().toString();
			int minW = getMinWidth();
			float marginX = (width - minW) / 2;//居中需要空出的宽度
			if( dur != 0 ) marginX -= dur / 2;
			if( marginX != 0 && !isUpdate){
				String spaceStr = String.valueOf(DBC_SPACE);
				float spaceW = getFontWidth(getPaint(), spaceStr);//空格宽度
				float sbcSpaceW = getFontWidth(getPaint(), String.valueOf(SBC_SPACE));//sbc空格宽度
				// diff is how many half-width spaces are written per counted space: a 24 px
				// full-width space over a 6 px space gives 2.
				int diff = (int) (sbcSpaceW / spaceW / 2f);//宽度差距
				int count = (int) (marginX / spaceW);//需要的空格数

				float strW = getFontWidth(getPaint(), str);
				float w = count * spaceW + strW;//空格加字符串方式
				// If the spaces plus the text overshoot the minimum width, count drops by the
				// overshoot measured in spaces. For example, width 280, minW 100 and spaceW 6 give
				// count 15; a 40 px label makes w 130 and r 30, so count becomes 10 and 20 spaces
				// are written.
				if( w > minW ){
					//说么剩下的宽度不足与添加一个半角空格，就以全角空格为基准
					float r = w - minW;//超出范围
					//r是宽出半角空格的个数
					count -= r / spaceW;
				}
				
				StringBuilder temp = new StringBuilder();
				for(int i = 0; i < Math.abs(count * diff); i++){
					temp.append(spaceStr);
				}
				// A positive count puts the spaces before the label; a negative count puts them
				// after it.
				if( count > 0 ){
					temp.append(str);
				}else{
					temp.insert(0, str);
				}
				isUpdate = true;
				setText(temp.toString());
			}
		}
	}
	/**
	 * Set once refresh has rewritten the text, so the padded text is not padded again.
	 */
	private boolean isUpdate = false;
	
	private float getFontWidth(Paint paint, String str) {  
        float w = 0;  
        if( TextUtils.isEmpty(str) ) return w;
        w = paint.measureText(str);
        return w;  
    }
	
	private float getFontHeight(Paint paint)   {  
        FontMetrics fm = paint.getFontMetrics();  
        return fm.descent - fm.ascent;  
    } 
	
	public boolean isShowTip() {
		return showTip;
	}

	public void changeTipStatus(boolean show) {
		this.showTip = show;
		postInvalidate();
	}
	
	/**
	 * Negative values are clamped to 0; a later onDraw with badge text replaces diam again.
	 */
	public void updateTipsSize(int diam, int top, int right) {
		this.diam = (diam < 0) ? 0 : diam;
		this.top = top < 0 ? 0 : top;
		this.right = right >= 0 ? right : 0;
		postInvalidate();
	}
	
	public int getDiamValue(){
		return this.diam;
	}
	public int getTopValue(){
		return this.top;
	}
	public int getRightValue(){
		return this.right;
	}
	/**
	 * 设置tips的value
	 * @param num
	 * @param top
	 * @param right
	 */
	public void setTipNumberText(int num, int textSize, int textColor, int top, int right) {
		// Counts above 99 show as "99+", while tipNumber keeps the exact value; a textSize of 0 or
		// less or a transparent textColor leaves the current value in place.
		this.text = num > 99 ? "99+" : String.valueOf(num);
		this.tipNumber = num;
		if( textSize > 0 ){
			this.textSize = textSize;
		}
		if( textColor != Color.TRANSPARENT ){
			this.textColor = textColor;
		}
		this.top = top < 0 ? 0 : top;
		this.right = right >= 0 ? right : 0;
		postInvalidate();
	}
	
	public int getTipNumber(){
		// Reports 0 until setTipNumberText has set badge text.
		return TextUtils.isEmpty(text) ? 0 : tipNumber;
	}
	
	/**
	 * 描边宽度
	 * @param border
	 */
	public void setBorderSize(int border){
		this.border = border;
		postInvalidate();
	}
	
	public int getBorderSize(){
		return this.border;
	}
	
	/**
	 * 设置边框
	 * @param size
	 * @param borderColor
	 */
	public void setBorder(int size, int borderColor){
		this.border = size;
		this.borderColor = borderColor;
		postInvalidate();
	}
	
	/**
	 * 调整图标大小
	 * @param width -1：不修改
	 */
	public void setDrawableSize(int width){
		
		// The array order is left, top, right, bottom; only a lone left or a lone top drawable is
		// resized, and any other combination is passed back unchanged.
		Drawable[] result = getCompoundDrawables();
		Drawable lDs = result[0];
		Drawable tDs = result[1];
		Drawable rDs = result[2];
		Drawable bDs = result[3];
		
		if( lDs != null && tDs == null 
			&& rDs == null && bDs == null){
			lDs = resetDrawable(lDs, width, Gravity.LEFT);
		}
		if( tDs != null && lDs == null 
			&& rDs == null && bDs == null){
			tDs = resetDrawable(tDs, width, Gravity.TOP);
		}
		
		setCompoundDrawables(lDs, tDs, rDs, bDs);
	}
	
	private Drawable resetDrawable(Drawable dr, int width, int position){
		float fW = getFontWidth(getPaint(), getText().toString());//文字宽度
		float fH = getFontHeight(getPaint());
		
		int offSet = getCompoundDrawablePadding();
		
		int imgW = dr.getIntrinsicWidth();
		int imgH = dr.getIntrinsicHeight();
		// Height follows the intrinsic aspect ratio, so a 48x32 icon set to width 24 becomes
		// 24x16; a negative width keeps the intrinsic size.
		float ration = (float) imgW / imgH;
		int drawW = width < 0 ? imgW : width;
		int height = width < 0 ? imgH : (int) (width / ration);
		
		int curW = dr.getBounds().width();
		// Padding grows by half the width change so the text keeps its place: shrinking the bounds
		// from 60 to 40 adds 10 to the padding.
		if( width >= 0 && curW != width ){
			int dif = (curW - width);
			offSet += dif / 2;
			setCompoundDrawablePadding(offSet);
		}
		
		if( position == Gravity.LEFT ){
			// The left drawable's bounds are shifted so that icon, padding and text together are
			// centred across the view width.
			int left = (int)((getWidth() - drawW - offSet - fW) / 2f);
			dr.setBounds(left, 0, left + drawW, height);
		}else if( position == Gravity.TOP ){
			int centerTop = (int)((getHeight() - height - offSet - fH) / 2f);
			int top = 0;
			dr.setBounds(0, top, drawW, top + height);
		}
		return dr;
	}
	
}
