/*
 * Builds a title bar in code. Every constructor runs init, which adds a left button, a right
 * button and a frame holding a centred one-line title. Each is styled from named resources looked
 * up through ResLoader. The three child views are created once and kept in fields. Callers then
 * set up the buttons through setLeftButton and setRightButton, which both go through the static
 * setButton, and set the title with setText.
 */
package com.selvora.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.Utils;

public class YJTitleBar extends RelativeLayout {
    private TextView mTextView;
    
    private Button mLeftBtn;
    private Button mRightBtn;
    
    public YJTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YJTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YJTitleBar(Context context) {
        super(context);
        init();
    }
    
    /**
     * Must run before any setter, since it creates the views those setters use. It also sets the
     * bar's own background before any child is added.
     */
    private void init(){
        this.setBackgroundResource(ResLoader.get(getContext()).drawable("yj_bg_main_title_bar"));
        
        Context context = super.getContext();
        mLeftBtn = new Button(context);
        // Both buttons size to their content and are centred vertically in the bar. The left one
        // is pinned to the left edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        // The 10 dp inset is turned into pixels by Utils.dip2px, so the gap scales with screen
        // density. The right button mirrors it on its right margin.
        params.setMargins(Utils.dip2px(context,10), 0, 0, 0);
        
        this.addView(mLeftBtn, params);
        
        mLeftBtn.setTextSize(16);
        mLeftBtn.setTextColor(Color.WHITE);
        mLeftBtn.setBackgroundResource(ResLoader.get(getContext()).drawable("yj_dialog_btn_back"));
        mLeftBtn.setGravity(Gravity.CENTER);
        
        mRightBtn = new Button(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.setMargins(0, 0, Utils.dip2px(context,10), 0);
        
        this.addView(mRightBtn,params);
        mRightBtn.setTextColor(Color.WHITE);
        mRightBtn.setTextSize(16);
        mRightBtn.setBackgroundResource(ResLoader.get(getContext()).drawable("yj_dialog_btn_close"));
        
        // The title sits in its own frame, as wide as the bar. That lets the title be centred
        // inside the frame rather than in the bar.
        RelativeLayout textFrame = new RelativeLayout(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF,mLeftBtn.getId());
        params.addRule(RelativeLayout.LEFT_OF,mRightBtn.getId());
        params.addRule(CENTER_VERTICAL);
        
        this.addView(textFrame,params);
        
        
        
        mTextView = new TextView(context);
        // A single line, the single-line transformation and an end ellipsis together keep a long
        // title to one row ending in "…", so it does not wrap and push the bar taller.
        mTextView.setSingleLine();
        mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextAppearance(context, ResLoader.get(getContext()).style("yj_textview_0"));
        
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textFrame.addView(mTextView,params);
    }
    
    public void setLeftButton(boolean isVisible,String text,OnClickListener listener){
        setButton(mLeftBtn, isVisible, text, listener);
    }
    
    public void setRightButton(boolean isVisible,String text,OnClickListener listener){
        setButton(mRightBtn, isVisible, text, listener);
    }
    
    /**
     * Static, so it can be used on any Button. Hiding uses INVISIBLE rather than GONE, so the
     * button keeps its space in the layout. When hiding, the text and listener are left as they
     * were. Only the visible branch replaces them.
     */
    public static void setButton(Button btn,boolean isVisible,String text,OnClickListener listener){
        if(!isVisible){
            btn.setVisibility(View.INVISIBLE);
        }else{
            btn.setVisibility(View.VISIBLE);
            btn.setText(text);
            btn.setOnClickListener(listener);
        }
    }
    
    public void setText(String text){
        mTextView.setText(text);
    }
}
