/*
 * Abstract popup menu shown beside a floating view: the constructor takes the extension component,
 * its menu view and the current user from the float view, then builds the popup in initMenu.
 * There, the left or right content view is chosen by locationType, the subclass fills it in
 * setupView, and the popup is set up for keyboard input with dismiss and keyboard hooks attached.
 * Each dismiss starts a countdown in limitTime that callers read through getLimitTime. Actions
 * flow out through the action listener, which is also handed to the shared YJInnerViewOperator.
 * Clicks raise isClick until resetClickMenu clears it.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.selvora.common.SoftKeyBoardListener;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.base.IExtensionMenuView;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.mobile.widget.FlowRadioGroup;
import com.selvora.mobile.widget.YJInnerViewOperator;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMenu extends PopupWindow implements IMenu,
        View.OnClickListener, View.OnTouchListener, IActionContainer {
    protected Context context;
    protected IFloatView floatView;
    private OnMenuDismissListener dismissListener;
    private View mMenuView;
    private int menuWidth, menuHeight;
    protected IActionListener actionListener;
    private Timer mTimer;
    private Timer mTimerLimit;

    /**
     * Starts at 0, so reading it before any dismiss gives 0; after a dismiss it is set to 3 and
     * counted down by a background timer.
     */
    private int limitTime = 0;

    protected boolean isAutoClose = true;
    protected boolean isClick = false;

    protected int locationType = POPSHOW_LEFT;
    protected int showMode = MODE_DRAWER;

    protected IExtensionComponent sdkExtension;
    protected IExtensionMenuView extMenuView;
    protected ILoginCredentials loginCredentials;

    public BaseMenu(Context context, OnMenuDismissListener dismissListener,
                    IFloatView floatView,int locationType) {
        this(context,dismissListener,floatView,locationType,IMenu.MODE_DRAWER);
    }

    public BaseMenu(Context context, OnMenuDismissListener dismissListener,
                     IFloatView floatView,int locationType,int mode){
        this.context = context;
        this.dismissListener = dismissListener;
        this.floatView = floatView;
        this.locationType = locationType;
        this.showMode = mode;

        this.sdkExtension = floatView.getSDKExtComponent();
        // Without an extension component, extMenuView stays null, so subclasses must check it
        // before use.
        if (this.sdkExtension != null) {
            this.extMenuView = this.sdkExtension.getFloatWinMenuView();
        }
        this.loginCredentials = floatView.getCurrentUser();
        // Hands the user to the singleton operator so inner views created elsewhere share the same
        // credentials.
        YJInnerViewOperator.getInstance().setLoginCredentials(loginCredentials);
        // Runs from the constructor, so subclass hooks such as setupView and getLeftMenuView run
        // before the subclass's own field initializers have been applied.
        initMenu();
    }

    protected abstract void setupView();
    protected abstract View getLeftMenuView();
    protected abstract View getRightMenuView();
    protected void afterInit() { }

    private void initMenu() {
        loadView();
        setupView();
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background drawable for outside touches and the back key to
        // dismiss it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The timer ticks at 0, 100, 200 ms and so on, so limitTime reads 2 at once, 0
                // after about 200 ms, and keeps falling until cancelTimerLimit stops it.
                limitTime = 3;
                mTimerLimit = new Timer();
                mTimerLimit.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        limitTime--;
                    }
                }, 0, 100);
                if(dismissListener != null) {
                    dismissListener.onMenuDismiss(BaseMenu.this);
                }
            }
        });
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener((Activity) context);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                BaseMenu.this.keyBoardShow(height);
            }

            @Override
            public void keyBoardHide(int height) {
                BaseMenu.this.keyBoardHide(height);
            }
        });
        afterInit();
    }
    private void loadView() {
        // Any locationType other than POPSHOW_RIGHT, including unknown values, uses the left view.
        if (locationType == POPSHOW_RIGHT) {
            mMenuView = getRightMenuView();
        } else {
            mMenuView = getLeftMenuView();
        }
        setContentView(mMenuView);
        initMenuWidth();
    }
    protected void setWindowBackgroundAlpha(float alpha){
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
    protected View getMenuView(){
        return mMenuView;
    }
    protected void keyBoardShow(int height) {
        // The -1 width and height keep the current size; only y moves, by half the keyboard
        // height, e.g. an 800 px keyboard lifts the popup 400 px.
        update(0, -(height/2), -1, -1);
    }
    protected void keyBoardHide(int height) {
        update(0, 0, -1, -1);
    }
    private void initMenuWidth() {
        if (mMenuView != null) {
            // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view reports its natural
            // unconstrained size.
            mMenuView.measure(0, 0);
            menuWidth = mMenuView.getMeasuredWidth();
            menuHeight = mMenuView.getMeasuredHeight();
        }
    }
    @Override
    public void setAutoClose(boolean autoClose) {
        this.isAutoClose = autoClose;
    }

    @Override
    public void setContentWidth(int width) {
        // Values of zero or below become WRAP_CONTENT, except MATCH_PARENT (-1), which is kept;
        // e.g. 0 turns into WRAP_CONTENT.
        if(width <= 0 && width != WindowManager.LayoutParams.MATCH_PARENT){
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        this.setWidth(width);
        initMenuWidth();
    }

    @Override
    public void setMenuAnim(int animStyle) {
        // Zero or negative ids leave the current animation style in place.
        if(animStyle > 0) {
            this.setAnimationStyle(animStyle);
        }
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
        // The operator gets the same listener so inner views send actions to the same handler as
        // this menu.
        YJInnerViewOperator.getInstance().setActionListener(actionListener);
    }

    @Override
    public void cancelTimerLimit() {
        if (mTimerLimit != null) {
            mTimerLimit.cancel();
        }
    }

    @Override
    public int getLimitTime() {
        return limitTime;
    }

    @Override
    public void setLimitTime(int t) {
        limitTime = t;
    }

    @Override
    public void refreshView() { }

    @Override
    public void updateItemStatus(int pos, boolean res) { }

    @Override
    public void setItemVisible(int pos, boolean visible) { }

    @Override
    public boolean isClickMenu() {
        return isClick;
    }

    @Override
    public void resetClickMenu() {
        isClick = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // A touch whose x lies past the float icon's left edge closes the menu; returning false
        // lets the touch continue to normal handling.
        if (ev.getX() > floatView.getIconLeft()) {
            dismiss();
        }
        return false;
    }
    protected void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The task runs first after 5 seconds on the Timer's background thread and cancels its own
        // timer, so the icon is shrunk once despite the 5-second period.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                floatView.getFloatViewTouchListener().setFloatSmall(true);
                cancelTimer();
            }
        }, 5000, 5000);
    }

    protected void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    @Override
    public int getMenuWidth() {
        // Remeasures on every call so the size follows content changed since construction.
        initMenuWidth();
        return menuWidth;
    }
    @Override
    public int getMenuHeight() {
        initMenuWidth();
        return menuHeight;
    }
    @Override
    public int getShowMode() {
        return showMode;
    }
    @Override
    public void close() {
        dismiss();
    }
    @Override
    public Activity getActivity() {
        return (Activity)context;
    }
    @Override
    public int getType() {
        return -13;
    }
    @Override
    public String getContainerClass() {
        return this.getClass().getName();
    }
    @Override
    public void notifyDataChanged(int dataTye, Object result) {
    }
    @Override
    public final void sendAction(int action,Bundle data){
        // With no listener set, the action is dropped without notice.
        if(actionListener != null)
            actionListener.handleAction(action, this, data);
    }
    @Override
    public void dismiss() {
        // Restores full window opacity, which setWindowBackgroundAlpha may have lowered, before
        // super.dismiss fires the dismiss listener.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
        super.dismiss();
    }

    @Override
    public IActionContainer getParentContainer() {
        return null;
    }

    @Override
    public void setParentContainer(IActionContainer container) {

    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    @Override
    public void setExtra(Bundle extra) {

    }

    @Override
    public Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The flag stays set until resetClickMenu; subclasses overriding onClick must call super
        // to keep isClickMenu accurate.
        isClick = true;
    }
}
