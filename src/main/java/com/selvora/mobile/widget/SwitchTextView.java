/*
 * Shows one entry of a list of strings at a time and scrolls vertically to the next one on a
 * timer. It draws the text and an underline itself instead of letting TextView draw them. setText
 * or setTextContent builds the list, onMeasure sizes the view to one line and computes the
 * baseline, and a ValueAnimator drives a 0-to-1 fraction that onDraw turns into the vertical
 * position of the outgoing or incoming string. Each finished cycle advances currentIndex, reports
 * it through showNext and queues the next cycle after the idle delay, while clicks report the
 * current index through onItemClick.
 */
package com.selvora.mobile.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selvora.common.ResLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwitchTextView extends TextView implements View.OnClickListener {
    public static final int TEXT_ALIGN_CENTER = 0;
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_RIGHT = 2;
    private static final int DEFAULT_IDLE_DURATION = 5000;
    private static final int DEFAULT_SWITCH_DURATION = 500;
    /**
     * Index of the entry shown while idle; outStr holds this entry and inStr the one after it,
     * wrapping at contentSize.
     */
    private int currentIndex = 0;
    private float ellipsisLen = 0;
    private int mHeight;
    private int mWidth;
    private int alignment = 0;
    private int idleDuration = DEFAULT_IDLE_DURATION;
    private int switchDuration = DEFAULT_SWITCH_DURATION;
    private int switchOrientation = 0;// 0:上下切换，1：下上切换
    /**
     * Animation fraction from 0 to 1, which onDraw maps to the vertical offset of the drawn
     * string.
     */
    private float currentAnimatedValue = 0;
    private int contentSize;
    private TextUtils.TruncateAt mEllipsize;
    private Context mContext;
    private Paint mPaint;
    private ValueAnimator animator;

    private String inStr;
    private String outStr;
    private int verticalOffset = 0;
    private int paddingLeft = 0;
    private int paddingBottom = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private float inTextCenterX, outTextCenterX, textBaseY;
    private boolean allowSingleLineAnim = true;
    /**
     * Set by onAnimationCancel so that the end callback which follows resets the state instead of
     * starting another cycle.
     */
    private boolean isCancel = false;
    /**
     * While set, the next onDraw shows the first entry whatever the fraction, then clears it.
     */
    private boolean moveToFirst = true;
    private List<String> lists;
    private float underLineSize;
    private String ellipsis;
    private List<String> ellipsisLists;
    public OnTextItemClickListener textItemClickListener;

    public interface OnTextItemClickListener {
        void showNext(int index);

        void onItemClick(int index);
    }

    public SwitchTextView(Context context) {
        this(context, null);
    }

    public SwitchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attributes are looked up by name through ResLoader; any exception leaves the default
        // durations, orientation and alignment in place.
        try {
            String resType = "SwitchTextView";
            int[] attrsStyle = ResLoader.getStyleableArrts(context, resType);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, attrsStyle, defStyle, 0);
            switchDuration = typedArray.getInt(ResLoader.getStyleableFieldId(context, resType, "switchDuaration"), DEFAULT_SWITCH_DURATION);
            idleDuration = typedArray.getInt(ResLoader.getStyleableFieldId(context, resType, "idleDuaration"), DEFAULT_IDLE_DURATION);
            switchOrientation = typedArray.getInt(ResLoader.getStyleableFieldId(context, resType, "switchOrientation"), 0);
            alignment = typedArray.getInt(ResLoader.getStyleableFieldId(context, resType, "alignment"), 0);
            typedArray.recycle();
        } catch (Exception e) {
        }
        init();
    }

    private void init() {
        setOnClickListener(this);

        this.setBackground(null);

        Resources r = getContext().getResources();
        // One density-independent pixel in pixels, used as the underline stroke and to space the
        // text and line apart.
        underLineSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());

        mPaint = getPaint();
        // Center alignment makes the x given to drawText the middle of the string, which onDraw
        // relies on for all three alignments.
        mPaint.setTextAlign(Paint.Align.CENTER);

        ellipsis = "\u2026";
        ellipsisLen = mPaint.measureText(ellipsis);

        // The truncation mode is read once, here, for generateEllipsisText.
        mEllipsize = this.getEllipsize();
        initAnim();
    }

    private void initAnim() {
        animator = ValueAnimator.ofFloat(0, 1f).setDuration(switchDuration);
        animator.setStartDelay(idleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAnimatedValue = (float) animation.getAnimatedValue();
                if (currentAnimatedValue < 1) {
                    invalidate();
                } else {
                    initAnim();
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentSize == 0) {
                    resetData();
                    return;
                }
                // With three entries at index 2, the index becomes 0, outStr entry 0 and inStr
                // entry 1.
                currentIndex++;
                currentIndex = currentIndex % contentSize;
                if (textItemClickListener != null) {
                    textItemClickListener.showNext(currentIndex);
                }
                outStr = lists.get(currentIndex);
                inStr = lists.get((currentIndex + 1) % contentSize);
                animator.setStartDelay(idleDuration);
                // ValueAnimator still calls onAnimationEnd after a cancel, and this flag turns
                // that call into a reset.
                if (isCancel) {
                    resetData();
                } else {
                    startTextAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void resetData() {
        currentIndex = 0;
        isCancel = false;
        moveToFirst = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView itself gets an empty string so only this class's drawing shows, and the real
        // text becomes the list.
        super.setText("", type);
        if (!TextUtils.isEmpty(text)) {
            this.setTextContent(text.toString(), true);
        }
    }

    public int getContentSize() {
        return contentSize;
    }

    public void setTextContent(String text, boolean start) {
        if (!TextUtils.isEmpty(text)) {
            List<String> list = null;
            // "a,b,c" gives three entries; Arrays.asList returns a fixed-size list backed by the
            // split array.
            if (text.indexOf(",") > -1) {
                String[] temp = text.split(",");
                list = Arrays.asList(temp);
            } else {
                list = new ArrayList<String>();
                list.add(text);
            }
            this.setTextContent(list, start);
        }
    }

    public void setTextContent(List<String> lists, boolean start) {
        this.lists = lists;
        // A null or empty list sets contentSize to 0 and starts nothing.
        if (this.lists != null && this.lists.size() != 0) {
            contentSize = this.lists.size();
            if (start) {
                start();
            }
        } else {
            contentSize = 0;
        }
    }

    public void start() {
        // With allowSingleLineAnim set, one entry is enough to animate, scrolling into itself;
        // otherwise at least two are needed.
        int temp = allowSingleLineAnim ? 0 : 1;
        if (contentSize > temp) {
            startTextAnim();
        }
    }

    public void stop() {
        stopTextAnim();
    }

    private void startTextAnim() {
        if ((animator != null) && (!animator.isRunning())) {
            animator.start();
        }
    }

    private void stopTextAnim() {
        // isStarted also covers the start delay, so a cycle that is still waiting gets cancelled
        // too.
        if ((animator != null) && (animator.isStarted())) {
            animator.cancel();
        }
    }

    public void setAllowSingleLineAnim(boolean allow) {
        allowSingleLineAnim = allow;
    }

    /**
     * Builds, once, a copy of every entry shortened to fit the width inside the padding and makes
     * it the shown list; later calls do nothing because ellipsisLists is already set.
     */
    private void generateEllipsisText() {
        if (ellipsisLists == null) {
            ellipsisLists = new ArrayList<String>();
            if (lists == null || lists.size() == 0) {
            } else {
                float textWidth;
                String text;
                int availWidth;
                float realWidth;
                for (String item : lists) {
                    textWidth = 0;
                    text = item;
                    availWidth = mWidth - paddingLeft - paddingRight;
                    // realWidth is the room left after reserving the width of the ellipsis glyph.
                    realWidth = availWidth - ellipsisLen;
                    if (availWidth <= 0) {
                        ellipsisLists.add("");
                    } else {
                        int len = text.length();
                        textWidth = mPaint.measureText(text, 0, text.length());
                        // Entries narrower than the space stay whole, only the ellipsis is kept
                        // when it alone fills the space, and zero or negative space gives an empty
                        // string.
                        if (textWidth < availWidth) {
                            ellipsisLists.add(text);
                        } else if (realWidth <= 0) {
                            ellipsisLists.add(ellipsis);
                        } else {
                            textWidth = 0;
                            float[] widths = new float[len];
                            mPaint.getTextWidths(text, 0, text.length(), widths);
                            // END example: availWidth 100 and an ellipsis 10 wide give realWidth
                            // 90; with characters 20 wide the sum first exceeds 90 at index 4
                            // (100), keeping four characters (80) plus the ellipsis.
                            if (mEllipsize == TextUtils.TruncateAt.END) {
                                for (int i = 0; i < len; i++) {
                                    textWidth += widths[i];
                                    if (textWidth > realWidth) {
                                        ellipsisLists.add(text.substring(0, i) + ellipsis);
                                        break;
                                    }
                                }
                            } else if (mEllipsize == TextUtils.TruncateAt.START) {
                                // START sums widths from the last character backwards and keeps
                                // text from the character that crossed realWidth, ending before
                                // the last character.
                                for (int i = len - 1; i >= 0; i--) {
                                    textWidth += widths[i];
                                    if (textWidth > realWidth) {
                                        ellipsisLists.add(ellipsis + text.substring(i, len - 1));
                                        break;
                                    }
                                }
                            } else if (mEllipsize == TextUtils.TruncateAt.MIDDLE) {
                                // MIDDLE adds one character from each end per step; on crossing
                                // realWidth it keeps the extra left character only if dropping the
                                // right one brings the sum below realWidth.
                                for (int i = 0, j = len - 1; i < j; i++, j--) {
                                    textWidth += widths[i] + widths[j];
                                    if (textWidth > realWidth) {
                                        float textWidthTemp = textWidth - widths[j];
                                        if (textWidthTemp < realWidth) {
                                            ellipsisLists.add(text.substring(0, i + 1) + ellipsis + text.substring(j, len - 1));
                                        } else {
                                            ellipsisLists.add(text.substring(0, i) + ellipsis + text.substring(j, len - 1));
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            lists = ellipsisLists;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);

        Rect rect = new Rect();
        // Only with content is the size from super.onMeasure replaced; the height becomes the
        // first entry's ink bounds plus top and bottom padding.
        if (contentSize > 0 && this.lists != null && this.lists.size() > 0) {
            String tmpText = this.lists.get(0);
            mPaint.getTextBounds(tmpText, 0, tmpText.length(), rect);// 计算文本高度
            int textHeight = rect.height();
            paddingLeft = this.getPaddingLeft();
            paddingRight = this.getPaddingRight();
            paddingBottom = this.getPaddingBottom();
            paddingTop = this.getPaddingTop();
            if (mEllipsize != null) {
            }
            // The first pair is entries 0 and 1, or entry 0 twice when there is only one.
            outStr = this.lists.get(0);
            if (contentSize > 1) {
                inStr = this.lists.get(1);
            } else {
                inStr = this.lists.get(0);
            }
            mHeight = textHeight + paddingTop + paddingBottom;

            //获取字体高度
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Baseline that centers the font's top-to-bottom box: mHeight 40, font height 30 and
            // bottom 6 give 40 - 5 - 6 = 29.
            textBaseY = mHeight - (mHeight - fontHeight) / 2 - fontMetrics.bottom;
            setMeasuredDimension(mWidth, mHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (contentSize > 0 && lists != null && lists.size() != 0) {
            switch (alignment) {
                case TEXT_ALIGN_CENTER:
                    inTextCenterX = outTextCenterX = (mWidth - paddingLeft - paddingRight) / 2 + paddingLeft;
                    break;
                case TEXT_ALIGN_LEFT:
                    inTextCenterX = paddingLeft + mPaint.measureText(inStr) / 2;
                    outTextCenterX = paddingLeft + mPaint.measureText(outStr) / 2;
                    break;
                case TEXT_ALIGN_RIGHT:
                    inTextCenterX = mWidth - paddingRight - mPaint.measureText(inStr) / 2;
                    outTextCenterX = mWidth - paddingRight - mPaint.measureText(outStr) / 2;
                    break;
            }
            // The offset is textBaseY at fraction 0, 0 at 0.5 and -textBaseY at 1. With
            // orientation 0 the outgoing string rises until its baseline reaches the top edge,
            // then the incoming one rises from 2 * textBaseY back to textBaseY. Any other
            // orientation mirrors this downward, and only one string is drawn per frame.
            verticalOffset = Math.round(textBaseY * 2 * (0.5f - currentAnimatedValue));

            String drawText;
            float drawX, drawY;
            if (switchOrientation == 0) {
                if (verticalOffset > 0) {
                    drawText = outStr;
                    drawX = outTextCenterX;
                    drawY = verticalOffset;
                } else {
                    drawText = inStr;
                    drawX = inTextCenterX;
                    drawY = textBaseY * 2 + verticalOffset;
                }
            } else {
                if (verticalOffset > 0) {
                    drawText = outStr;
                    drawX = outTextCenterX;
                    drawY = textBaseY * 2 - verticalOffset;
                } else {
                    drawText = inStr;
                    drawX = inTextCenterX;
                    drawY = -verticalOffset;
                }
            }
            if (moveToFirst) {
                drawText = lists.get(0);
                moveToFirst = false;
            }
            // The text is lifted half a stroke above drawY and the underline drawn half a stroke
            // below it, spanning the measured text width.
            float textWidth = mPaint.measureText(drawText) / 2;
            float drawSize = underLineSize / 2;
            canvas.drawText(drawText, drawX, drawY - drawSize, mPaint);
            // The paint belongs to the TextView, so its stroke width is put back after the
            // underline.
            float strokeWidth = mPaint.getStrokeWidth();
            mPaint.setStrokeWidth(underLineSize);
            canvas.drawLine(drawX - textWidth, drawY + drawSize, drawX + textWidth, drawY + drawSize, mPaint);
            mPaint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void onClick(View v) {
        // A click reports the index only while it lies inside the current list.
        if (contentSize > currentIndex) {
            if (textItemClickListener != null) {
                textItemClickListener.onItemClick(currentIndex);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Visibility drives the cycle: VISIBLE starts it, and any other value cancels it.
        if (visibility == View.VISIBLE) {
            startTextAnim();
        } else {
            stopTextAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext = null;
        // Cancelling a started animator runs the cancel and end callbacks, so the state is reset
        // rather than another cycle queued.
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setTextItemClickListener(OnTextItemClickListener callback) {
        this.textItemClickListener = callback;
    }
}
