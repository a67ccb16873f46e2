/*
 * Runs a single floating ball as a popup window laid over an Activity, docking it to the left or
 * right edge and shrinking it to a half icon after a short idle time. startFloatView builds and
 * shows the view, measures the icon and wires the touch and click listeners. It then starts a 100
 * ms countdown timer that swaps in the edge icon. The listeners report back by sending message
 * codes to mHandler, which shows or hides the layout, changes the docking side, enlarges the ball
 * or reacts to the pop menu opening and closing. Rotation and navigation-bar visibility callbacks
 * swap the stored screen size and reposition the ball. Per-item menu maps exist only between
 * startFloatView and onDestroyFloatView.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJFloatMenuOnClickListener;
import com.selvora.mobile.floatView.listener.YJFloatViewTouchListener;
import com.selvora.mobile.floatView.listener.YJOrientationListener;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.widget.TipRadioButton;
import com.selvora.mobile.widget.YJFixedPopupWindow;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends the popup window so the ball can be shown at absolute coordinates. It also listens for
 * system UI visibility changes and device rotation, so it can move the ball when the navigation
 * bar appears or the screen turns.
 */
public class YJFloatView extends YJFixedPopupWindow implements IFloatView,
        View.OnSystemUiVisibilityChangeListener, YJOrientationListener.OnOrientationListener {

    /**
     * Root view returned by createView and used as the popup content; floatView is the ball inside
     * it.
     */
    private View floatLayout;

    /**
     * Message codes sent to mHandler. MSG_NORMAL_GRAVITY and MSG_REVERSE also serve as the gravity
     * values kept in mGravity, meaning docked left and docked right.
     */
    private static final int MSG_RUN_ON_FOREGROUND = 10017;
    private static final int MSG_POP_SHOW = 10020;
    private static final int MSG_FLOAT_VIEW_ENLARGE = 10021;
    private static final int MSG_REVERSE = 10022;
    private static final int MSG_CANCEL_TIMER = 10023;
    private static final int MSG_POP_HIDE_CANCEL = 10024;
    private static final int MSG_POP_HIDE = 10025;
    private static final int MSG_CANCEL_FOCUS = 10026;
    private static final int MSG_ZOOM_OUT_VIEW = 10027;
    /**
     * 悬浮球消息处理
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RUN_ON_FOREGROUND:
                    handleRunOnForeground();
                    break;
                case MSG_RUN_ON_BACKGROUND:
                    handleRunOnBackground();
                    break;
                case MSG_NORMAL_GRAVITY:
                case MSG_REVERSE:
                    handleSetMenuGravity(msg.what);
                    break;
                case MSG_POP_SHOW:
                    handlePopShow();
                    break;
                case MSG_FLOAT_VIEW_ENLARGE:
                    handleFloatViewEnlarge();
                    break;
                case MSG_CANCEL_TIMER:
                    cancelTimer();
                    break;
                case MSG_POP_HIDE_CANCEL:
                    getFloatViewTouchListener().setPopShow(false);
                    break;
                case MSG_POP_HIDE:
                    handlePopHide();
                    break;
                case MSG_CANCEL_FOCUS:
                    getFloatViewClickListener().menuAutoDismiss();
                    break;
                case MSG_ZOOM_OUT_VIEW:
                    handleAutoZoomFloatView();
                    break;
                default:
                    dealMessage(msg);
                    break;
            }
            // Runs after every message, so the shrink countdown can never keep running while the
            // pop menu is open, whatever message arrived.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };
    /**
     * These are static constants, so the handler's case labels can use them even though they are
     * declared further down.
     */
    private static final int MSG_RUN_ON_BACKGROUND = 10002;
    private static final int MSG_NORMAL_GRAVITY = 10013;
    /**
     * Created lazily by getInstance and kept for the life of the process. It is reused across
     * startFloatView and onDestroyFloatView cycles.
     */
    private static YJFloatView mInstance;
    protected IActionListener actionListener;
    protected IExtensionComponent sdkExtension;
    protected Activity context;
    protected View parentView;
    /**
     * Horizontal shift, in view pixels, that makes the narrower right-edge icon sit flush with the
     * screen edge. It is computed in setupData.
     */
    private int rightOffset = 0;
    protected View floatView;
    protected View animationGuide;
    private IFloatViewClickListener mFloatViewOnClickListener;
    private YJOrientationListener orientationListener;
    protected int screenWidth;
    /**
     * Left x of the ball when it touches the right edge, screenWidth - iconWidth. It is recomputed
     * whenever width and height are swapped.
     */
    private int rightStartX;
    protected int screenHeight;
    private int iconWidth;
    private int iconHeight;
    private int navigationBarSize;
    /**
     * Starts as UNSPECIFIED, which matches neither LANDSCAPE nor PORTRAIT, so the first
     * resetOrientation call always runs its swap check.
     */
    private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int screenRotation;
    /**
     * Last saved ball position. It stays null until setPosition or getPosition creates it.
     */
    private Point positionPoint;

    /**
     * Set by the timer at tick 28 or when the pop menu closes over a half icon. It is cleared by
     * handleFloatViewEnlarge.
     */
    private boolean mIsFloatViewSmall;
    private boolean mIsPopMenuShow;
    /**
     * Drawable id currently on the ball. handlePopHide compares it with the normal icon to tell
     * whether the ball is already docked.
     */
    private int currentIcon;

    private int gameViewType = 0;
    private boolean isInit = false;

    private Timer mTimer;
    private int mCnt;

    /**
     * Lets the very first startTimer call skip setStartTimer(true) on the touch listener. Every
     * later call sets it.
     */
    private boolean mIsFirLogin = true;
    protected ILoginCredentials userInfo;
    private int gameId;
    /**
     * Null before startFloatView and after onDestroyFloatView. Setters then do nothing and getters
     * return false or 0.
     */
    private Map<Integer, Boolean> menuStatus, menuVisible;
    private Map<Integer, Integer> menuTipNumber;
    //是否发生过UI显示变化
    private boolean uiChange = false;

    /**
     * Last system UI flags read from the decor view in changeClippingEnabled. getPosition compares
     * them with SYSTEM_UI_FLAG_VISIBLE.
     */
    private int uiVisibility = 0;

    protected YJFloatView() {
    }

    public static YJFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new YJFloatView();
        }
        return mInstance;
    }

    /**
     * Restarts the countdown only if the ball is still full size, so an already docked ball is not
     * restarted.
     */
    protected void handleRunOnForeground() {
        if (!mIsFloatViewSmall) {
            startTimer();
        }
        floatLayout.setVisibility(View.VISIBLE);
        getFloatViewClickListener().setPopToHint(false);
        getFloatViewTouchListener().setPopShow(false);
    }

    /**
     * If the current menu was opened by a click, its click state is reset. Otherwise the click
     * listener is told to show a hint, presumably on return.
     */
    protected void handleRunOnBackground() {
        floatLayout.setVisibility(View.GONE);
        IMenu menu = getFloatViewClickListener().getCurrentMenu();
        if (menu != null && menu.isClickMenu()) {
            menu.resetClickMenu();
        } else {
            getFloatViewClickListener().setPopToHint(true);
        }
    }

    /**
     * The message code itself becomes the new gravity. The countdown restarts so the ball docks on
     * the new side after the idle time.
     */
    protected void handleSetMenuGravity(int gravity) {
        mGravity = gravity;
        getFloatViewClickListener().setGravity(mGravity);
        startTimer();
    }

    protected void handleFloatViewEnlarge() {
        loadNormalIcon();
        mIsFloatViewSmall = false;
        getFloatViewTouchListener().setFloatSmall(false);
        startTimer();
    }

    /**
     * Stops the countdown while the menu is shown; mIsPopMenuShow also makes the handler keep
     * cancelling it.
     */
    protected void handlePopShow() {
        mIsPopMenuShow = true;
        getFloatViewTouchListener().setPopShow(true);
        cancelTimer();
    }

    /**
     * If the ball already shows a half icon when the menu closes, it stays small and no timer
     * restarts. A full-size ball restarts its countdown.
     */
    protected void handlePopHide() {
        mIsPopMenuShow = false;
        getFloatViewTouchListener().setPopShow(false);
        if (currentIcon != getNormalIconId()) {
            mIsFloatViewSmall = true;
            getFloatViewTouchListener().setFloatSmall(true);
        } else {
            startTimer();
        }
        getFloatViewClickListener().cancelTimer();
    }

    /**
     * Docks immediately instead of waiting for the timer.
     */
    protected void handleAutoZoomFloatView() {
        setSmallBackground();
        cancelTimer();
    }

    /**
     * Hook for subclasses; receives any message code the switch above does not handle.
     */
    protected void dealMessage(Message msg) {

    }

    /**
     * Replaced in initView by getInitialGravity and reset to it on destroy.
     */
    private int mGravity = MSG_NORMAL_GRAVITY;

    protected int getGravity() {
        return mGravity;
    }

    @Override
    public void setCurrentGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public int getCurrentGameId() {
        return gameId;
    }

    @Override
    public void resume() {
        if (isInit) {
            changeClippingEnabled(ScreenUtils.isShowNavigationBar(context));
            if (orientationListener == null) {
                orientationListener = new YJOrientationListener(context);
                orientationListener.setOrientationListener(this);
            }
            orientationListener.registerListener();
        }
    }

    @Override
    public void pause() {
        if (isInit) {
            if (orientationListener != null) {
                orientationListener.unregisterListener();
            }
        }
    }

    /**
     * 获得屏幕宽度
     */
    @Override
    public int getScreenWidth() {
        // In landscape the navigation bar takes width when clipping is on. For example, with a
        // 2340x1080 screen and a 130 px bar this returns 2210.
        return screenWidth > screenHeight && isClippingEnabled() ? screenWidth - navigationBarSize : screenWidth;
    }


    /**
     * 获得屏幕高度，横屏和竖屏效果不一样
     */
    @Override
    public int getScreenHeight() {
        // Same rule for portrait, where the bar takes height: 1080x2340 with a 130 px bar gives
        // 2210.
        return screenHeight > screenWidth && isClippingEnabled() ? screenHeight - navigationBarSize : screenHeight;
    }


    /**
     * 获得屏幕X轴偏移量
     */
    @Override
    public int getScreenOffsetX() {
        // Non-zero only in landscape with clipping on, where it equals the bar size.
        int offset = 0;
        if (screenWidth > screenHeight && isClippingEnabled()) {
            offset = navigationBarSize;
        }
        return offset;
    }

    @Override
    public int getMenuHeight() {
        return getFloatViewClickListener().getMenuHeight();
    }

    /**
     * 获得当前图标宽度
     */
    @Override
    public int getIconWidth() {
        return iconWidth;
    }

    /**
     * 获得当前图标高度
     */
    @Override
    public int getIconHeight() {
        return iconHeight;
    }

    /**
     * 获得当前悬浮球的X轴位置
     */
    @Override
    public int getIconLeft() {
        // A position inside the popup layout, not a screen coordinate.
        return floatView.getLeft();
    }

    /**
     * 设置当前背景
     */
    @Override
    public final void loadNormalIcon() {
        // Passes gravity 0 to the listeners because the full icon belongs to no edge.
        currentIcon = getNormalIconId();
        floatView.setBackgroundResource(currentIcon);
        notifyIconBackgroundChanged(0, currentIcon);
    }

    @Override
    public void setRedPoint(boolean isShowRedPoint) {
        // Only a TipRadioButton ball can show the tip. Any other view type ignores the call.
        if (floatView instanceof TipRadioButton) {
            ((TipRadioButton) floatView).changeTipStatus(isShowRedPoint);
        }
    }

    @Override
    public boolean isShowRedPoint() {
        if (floatView instanceof TipRadioButton) {
            return ((TipRadioButton) floatView).isShowTip();
        }
        return false;
    }

    @Override
    public void notifyMenuItemChanged(int item, boolean visible, boolean change) {
        // Visibility is stored first, so the menu refresh triggered by changeMenuStatus already
        // sees it.
        setMenuVisible(item, visible);
        changeMenuStatus(item, change);
    }

    @Override
    public void refreshStatus() {
        IMenu menu = getFloatViewClickListener().getCurrentMenu();
        if (menu != null) {
            menu.refreshFloatViewRedTip();
        }
    }

    @Override
    public void setExtension(Bundle bundle) {
        getFloatViewClickListener().setExtension(bundle);
    }

    /**
     * 添加打开菜单时的监听器
     */
    @Override
    public void setOpenMenuListener(IMenu.OnMenuOpenListener listener) {
        getFloatViewClickListener().setOpenMenuListener(listener);
    }

    @Override
    public void setViewType(int viewType) {
        gameViewType = viewType;
    }

    @Override
    public int getViewType() {
        return gameViewType;
    }

    /**
     * 显示/隐藏引导图(默认显示后6秒将自动隐藏)
     */
    @Override
    public void updateGuideView(boolean isShow) {
        // The automatic 6-second hide is scheduled only when the animation actually starts.
        // Calling it again while the animation runs does not stack extra hide callbacks.
        if (animationGuide != null) {
            if (isShow) {
                animationGuide.setVisibility(View.VISIBLE);
                animationGuide.setBackgroundResource(getGuideBackgroundId());
                AnimationDrawable anim = (AnimationDrawable) animationGuide.getBackground();
                if (anim != null && !anim.isRunning()) {
                    anim.start();
                    // A new Handler on the calling thread, which must therefore have a Looper,
                    // usually the UI thread.
                    Handler hanlder = new Handler();
                    hanlder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateGuideView(false);
                        }
                    }, 6000);
                }
            } else {
                AnimationDrawable anim = (AnimationDrawable) animationGuide.getBackground();
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                animationGuide.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setCurrentUser(ILoginCredentials userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public ILoginCredentials getCurrentUser() {
        return userInfo;
    }

    /**
     * 获得正常的图标
     */
    protected int getNormalIconId() {
        // Resolved through the content view's context, so setContentView must already have run.
        int id = ResLoader.get(getContentView().getContext()).drawable("yj_toolbar_normalbtn");
        return id;
    }

    /**
     * 获得当前视图位置
     */
    @Override
    public Point getPosition() {
        // createPosition(0, 0) only creates the point if none exists yet. The returned point is a
        // copy, so the adjustments below never change the saved position.
        createPosition(0, 0);
        Point point = new Point(positionPoint.x, positionPoint.y);
        if (screenWidth > screenHeight) {
            // In landscape with clipping on and the system bars visible, x snaps to the edge: 0 on
            // the left, or rightStartX - navigationBarSize on the right.
            if (isClippingEnabled() && uiVisibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                if (mGravity == MSG_NORMAL_GRAVITY) {
                    point.x = 0;
                } else {
                    point.x = rightStartX - navigationBarSize;
                }
            } else if (mGravity == MSG_NORMAL_GRAVITY
                    && screenRotation == Surface.ROTATION_270) {
                // Otherwise, when the bar sits on the left side (ROTATION_270) and the ball is
                // docked left, x moves right by the bar size. At ROTATION_90 a right-docked ball
                // moves left by it.
                point.x += getScreenOffsetX();
            } else if (mGravity == MSG_REVERSE && screenRotation == Surface.ROTATION_90) {
                point.x += -getScreenOffsetX();
            }
        }

        return point;
    }

    /**
     * Overwrites the existing point in place rather than replacing it.
     */
    protected final void setPosition(int x, int y) {
        if (positionPoint == null)
            createPosition(x, y);
        else {
            positionPoint.x = x;
            positionPoint.y = y;
        }
    }

    private void createPosition(int x, int y) {
        if (positionPoint == null) {
            positionPoint = new Point(x, y);
        }
    }

    /**
     * 移动整个悬浮球
     * @param updatePosition 是否更新当前的位置
     */
    @Override
    public void moveTo(int x, int y, boolean updatePosition) {
        move(x, y, updatePosition, 0);
    }

    /**
     * offset is added before clamping and is also added to maxX, so a docked right icon can reach
     * screenWidth - iconWidth + offset. With clipping disabled the window could leave the screen,
     * so x and y are clamped. For example, width 1080, icon 120 and offset 0 give maxX 960, and x
     * 1000 becomes 960.
     */
    protected void move(int x, int y, boolean updatePosition, int offset) {
        x = x + offset;
        if (!isClippingEnabled()) {
            int minX = 0;
            int minY = 0;
            int maxX = screenWidth - iconWidth + offset;
            int maxY = screenHeight - iconHeight;
            x = x < minX ? minX : x > maxX ? maxX : x;
            y = y < minY ? minY : y > maxY ? maxY : y;
        }
        // Width and height of -1 leave the popup size unchanged.
        update(x, y, -1, -1);
        if (updatePosition) {
            setPosition(x, y);
        }
    }


    /**
     * The order matters. initView creates floatView and reads the screen size before setupData
     * measures it. isInit is set before the listener wiring so getFloatViewTouchListener binds
     * this instance and its handler. The maps exist before initVisibleMenu fills them, and resume
     * runs after isInit so the orientation listener is registered.
     */
    @Override
    public final void startFloatView(Activity context, IActionListener
            actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        initView();
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            sdkExtension.getFloatWinMenuView().onLoadedFloatView(context, floatView);
        }
        setupData();
        isInit = true;
        menuVisible = new HashMap<>();
        menuStatus = new HashMap<>();
        menuTipNumber = new HashMap<>();
        initVisibleMenu();
        floatView.setOnTouchListener(getFloatViewTouchListener());
        floatView.setOnClickListener(getFloatViewClickListener());
        getRootView().setOnSystemUiVisibilityChangeListener(this);
        startTimer();
        resume();
        onStartFloatView(context);
    }

    /**
     * The first child of the Activity's content frame, which is where system UI changes are
     * listened for.
     */
    private View getRootView() {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The view is measured UNSPECIFIED to get its natural size before layout. rightOffset scales
     * the drawable width difference to that size. For example, a 100 px normal drawable, a 60 px
     * right drawable and a 150 px view give a percent of 1.5, so 40 becomes 60.
     */
    private void setupData() {
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        iconWidth = floatView.getMeasuredWidth();
        iconHeight = floatView.getMeasuredHeight();

        Point drawableSize = Utils.getDrawableSize(context, getNormalIconId());
        Point drawablePoint = Utils.getDrawableSize(context, getRightToolBarIconId());
        int offset = drawableSize.x - drawablePoint.x;
        float percent = iconWidth / (float) drawableSize.x;
        rightOffset = (int) (offset * percent);
        navigationBarSize = ScreenUtils.getNavigationBarHeight(context);
        calculateRightStartX();
    }

    private void calculateRightStartX() {
        rightStartX = screenWidth - iconWidth;
    }

    protected void onStartFloatView(Activity activity) {

    }

    @Override
    public final void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setSDKExtComponent(IExtensionComponent extComponent) {
        sdkExtension = extComponent;
    }

    @Override
    public IExtensionComponent getSDKExtComponent() {
        return sdkExtension;
    }

    /**
     * Uses the real screen size including system bars. The popup is shown only when not already
     * showing, so a repeated call does not show it twice.
     */
    private void initView() {
        floatLayout = createView();
        initFloatViewRedPoint();
        // parentView is the decor view's first child. It is handed to the click listener as its
        // anchor.
        ViewGroup currentViewGroup = (ViewGroup) context.getWindow().getDecorView();//activity根布局
        View contentView = currentViewGroup.getChildAt(0);
        parentView = contentView;//获取activity的中显示界面的View
        screenWidth = ScreenUtils.getScreenRealWidth(context);
        screenHeight = ScreenUtils.getScreenRealHeight(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(floatLayout);
        setFocusable(false);
        mGravity = getInitialGravity();
        loadNormalIcon();

        if (!isShowing()) {
            setFloatViewPosition(contentView);
        }
    }

    protected void initFloatViewRedPoint() {
        updateRedPointPosition(0, 0);
    }

    private void setFloatViewPosition(View contentView) {
        int left = getInitialX();
        int top = getInitialY();
        this.showAtLocation(contentView, Gravity.TOP | Gravity.LEFT, left, top);
        getFloatViewTouchListener().setRecodePosition(true, left, top);
    }

    /**
     * 物理X坐标(左侧位置)
     */
    protected int getInitialX() {
        return 0;
    }

    /**
     * 物理Y坐标
     */
    protected int getInitialY() {
        // One eighth of the screen height; for example, 2400 gives 300.
        return screenHeight * 1 / 8;
    }

    protected int getInitialGravity() {
        return MSG_NORMAL_GRAVITY;
    }

    /**
     * Inflates the layout and looks up its child views only when no layout exists yet. A later
     * start reuses the same floatView and guide view.
     */
    protected View createView() {
        View floatLayout = getFloatLayout();
        if (floatLayout == null) {
            floatLayout = LayoutInflater.from(context).inflate(ResLoader.get(context).layout("yj_service_floatwindow"), null, false);
            floatView = floatLayout.findViewById(ResLoader.get(context).id("img_floatwindows"));
            animationGuide = floatLayout.findViewById(ResLoader.get(context).id("hx_animation_guide"));
        }
        return floatLayout;
    }

    protected void updateRedPointPosition(int leftMargin, int topMargin) {
        updateRedPointView(4, leftMargin, topMargin);
    }

    /**
     * Takes its values in dp and converts them to pixels with the display density. For example,
     * radius 4 at density 3 becomes 12 px.
     */
    protected final void updateRedPointView(int radius, int leftMargin, int topMargin) {
        if (floatView != null) {
            if (floatView instanceof TipRadioButton) {
                float scale = context.getResources().getDisplayMetrics().density;
                ((TipRadioButton) floatView).updateTipsSize((int) (radius * scale), (int) (leftMargin * scale),
                        (int) (topMargin * scale));
            }
        }
    }

    protected View getFloatLayout() {
        return floatLayout;
    }

    protected int getGuideBackgroundId() {
        return ResLoader.get(context).drawable("hx_guiding_img");
    }

    protected int getCurrentIcon() {
        return currentIcon;
    }

    /**
     * Returns the shared touch listener. Once initialised, each call rebinds it to the current
     * context, handler and this view.
     */
    @Override
    public IFloatViewTouchListener getFloatViewTouchListener() {
        if (isInit) {
            YJFloatViewTouchListener.getInstance().setFloatViewOnTouch(context, mHandler, this);
        }
        return YJFloatViewTouchListener.getInstance();
    }

    /**
     * Created once per start with the current context and parentView. Destroy clears it, so the
     * next start builds a fresh one.
     */
    @Override
    public IFloatViewClickListener getFloatViewClickListener() {
        if (mFloatViewOnClickListener == null) {
            mFloatViewOnClickListener = new YJFloatMenuOnClickListener(context, mHandler, this, parentView);
            mFloatViewOnClickListener.setActionListener(actionListener);
        }
        return mFloatViewOnClickListener;
    }

    /**
     * Ignored before start, because menuStatus is still null. Stores the status and asks the open
     * menu, if any, to redraw that item.
     */
    @Override
    public void changeMenuStatus(int item, boolean status) {
        if (menuStatus != null) {
            menuStatus.put(item, status);
            postMenuItemDataChanged(item);
        }
    }

    @Override
    public boolean getMenuStatus(int item) {
        if (menuStatus != null && menuStatus.containsKey(item)) {
            return menuStatus.get(item);
        }
        return false;
    }

    @Override
    public void setMenuVisible(int item, boolean isVisible) {
        if (menuVisible != null) {
            menuVisible.put(item, isVisible);
        }
    }

    @Override
    public boolean getMenuVisible(int item) {
        if (menuVisible != null && menuVisible.containsKey(item)) {
            return menuVisible.get(item);
        }
        return false;
    }

    @Override
    public void setMenuTipNumber(int item, int tipsNumber) {
        if (menuTipNumber != null) {
            menuTipNumber.put(item, tipsNumber);
            postMenuItemDataChanged(item);
        }
    }

    /**
     * Items 16 and 64 are visible by default. The extension, if set, can then change visibility
     * through this instance.
     */
    protected void initVisibleMenu() {
        setMenuVisible(16, true);
        setMenuVisible(64, true);
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            sdkExtension.getFloatWinMenuView().initMenuVisible(this);
        }
    }

    protected void postMenuItemDataChanged(int item) {
        IMenu menu = getFloatViewClickListener().getCurrentMenu();
        if (menu != null) {
            menu.notifyItem(item);
        }
    }

    @Override
    public int getMenuTipNumber(int item) {
        if (menuTipNumber != null && menuTipNumber.containsKey(item)) {
            return menuTipNumber.get(item);
        }
        return 0;
    }

    /**
     * Only one countdown runs at a time because any earlier Timer is cancelled first. Ticks run on
     * the Timer's own thread every 100 ms, starting at once. Tick 28 (about 2.7 s) marks the ball
     * small. Tick 30 posts the icon swap to the UI thread, since views may only change there, and
     * then stops the timer.
     */
    private void startTimer() {
        getFloatViewTouchListener().setFloatSmall(false);
        mCnt = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (!mIsFirLogin) {
            getFloatViewTouchListener().setStartTimer(true);
        } else {
            mIsFirLogin = false;
        }

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mCnt++;
                if (mCnt == 28) {

                    mIsFloatViewSmall = true;
                    getFloatViewTouchListener().setFloatSmall(true);
                }
                if (mCnt >= 30) {
                    floatView.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("startTimer");
                            setSmallBackground();
                        }
                    });
                    cancelTimer();
                }
            }
        }, 0, 100);
    }

    /**
     * For a right-docked ball the narrower right icon is moved to rightStartX + rightOffset
     * without saving it. The stored position therefore stays the full-size one. A left-docked ball
     * keeps its x and only swaps the icon.
     */
    private void setSmallBackground() {
        if (mGravity == MSG_REVERSE) {
            currentIcon = getRightToolBarIconId();
            floatView.setBackgroundResource(currentIcon);
            move(rightStartX, getFloatViewTouchListener().getY(), false, rightOffset);
        } else {
            currentIcon = getLeftToolBarIconId();
            floatView.setBackgroundResource(currentIcon);
        }
        notifyIconBackgroundChanged(mGravity, currentIcon);
    }

    private boolean notifyIconBackgroundChanged(int gravity, int icon) {
        boolean isChanged = false;
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            isChanged = sdkExtension.getFloatWinMenuView().onFloatViewIconChanged(gravity, icon);
        }
        onBackgroundChanged(icon);
        return isChanged;
    }

    /**
     * The full icon gets a radius-5 red point at a 1 dp offset. Half icons get a radius-4 point at
     * 0, 0.
     */
    protected void onBackgroundChanged(int icon) {
        if (icon == getNormalIconId()) {
            updateRedPointView(5, 1, 1);
        } else {
            updateRedPointPosition(0, 0);
        }
    }

    protected int getLeftToolBarIconId() {
        return ResLoader.get(context).drawable("yj_toolbar_normalbtn_left");
    }

    protected int getRightToolBarIconId() {
        return ResLoader.get(context).drawable("yj_toolbar_normalbtn_right");
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mCnt = 0;
    }

    /**
     * Only runs after a start. The click listener is destroyed and its gravity reset before the
     * reference is dropped. Timers and the orientation listener are stopped, and the maps are
     * cleared and nulled so menu calls are ignored until the next start.
     */
    @Override
    public final void onDestroyFloatView() {
        if (isInit) {
            if (getFloatViewClickListener() != null) {
                getFloatViewClickListener().destroy();
            }
            if (isShowing()) {
                dismiss();
            }
            mGravity = getInitialGravity();
            if (getFloatViewClickListener() != null) {
                getFloatViewClickListener().setGravity(mGravity);
            }
            mFloatViewOnClickListener = null;
            getFloatViewTouchListener().setPopShow(false);
            getFloatViewTouchListener().onDestroy();
            updateGuideView(false);
            cancelTimer();

            pause();

            menuStatus.clear();
            menuStatus = null;
            menuVisible.clear();
            menuVisible = null;
            menuTipNumber.clear();
            menuTipNumber = null;
            isInit = false;
        }

    }


    @Override
    public void changeFloatViewState(boolean isHint, int menuType) {
        getFloatViewTouchListener().isFloatHint(isHint, menuType);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Clipping stays on while the navigation bar is shown and is turned off when the app hides
        // it.
        boolean clip = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        changeClippingEnabled(clip);
        // Repositions using the last known rotation, because the usable area just changed.
        onOrientationChanged(screenRotation);
    }

    private void changeClippingEnabled(boolean clippingEnable) {
        boolean oldClip = isClippingEnabled();
        setClippingEnabled(clippingEnable);
        uiVisibility = context.getWindow().getDecorView().getSystemUiVisibility();
        // uiChange latches on the first real change of clipping, not on every callback.
        if (!uiChange && oldClip != clippingEnable) {
            Log.d("ui changed");
            uiChange = true;
        }

    }

    /**
     * Maps the rotation to landscape or portrait and swaps the stored width and height when they
     * disagree. For example, a stored 1080x2400 at ROTATION_90 becomes 2400x1080, and rightStartX
     * becomes 2400 - iconWidth.
     */
    private void resetOrientation(int rotation) {
        int mRotation = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mRotation != screenOrientation) {
            screenOrientation = mRotation;
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && screenHeight > screenWidth
                    || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && screenWidth > screenHeight) {
                int tmpWidth = screenWidth;
                screenWidth = screenHeight;
                screenHeight = tmpWidth;
                calculateRightStartX();
            }
        }
    }

    @Override
    public void onOrientationChanged(int rotation) {
        resetOrientation(rotation);
        screenRotation = rotation;
        int x, y;
        switch (rotation) {
            case Surface.ROTATION_0://竖屏
                // Keeps the ball above the bottom bar. For example, 2400 - 130 - 120 = 2150. With
                // clipping on, y is clamped to that value without being saved. With clipping off,
                // y is saved as is and move clamps it.
                int maxY = screenHeight - navigationBarSize - iconHeight;
                y = getFloatViewTouchListener().getY();
                if (y > maxY) {
                    boolean updatePosition = true;
                    if (isClippingEnabled()) {
                        updatePosition = false;
                        y = maxY;
                    }
                    refreshPosition(getPosition().x, y, updatePosition);
                }
                break;

            // The bar is on the right here, so a right-docked ball stops short of it when clipping
            // is on.
            case Surface.ROTATION_90:
                x = 0;
                if (mGravity == MSG_REVERSE) {
                    if (!isClippingEnabled()) {
                        x = rightStartX;
                    } else {
                        x = rightStartX - navigationBarSize;
                    }
                }
                refreshPosition(x, getFloatViewTouchListener().getY(), true);
                break;

            case Surface.ROTATION_180://倒立
                // Upside down, the bar is at the top, so y must stay below its height.
                int minY = navigationBarSize;
                y = getFloatViewTouchListener().getY();
                if (y < minY) {
                    boolean updatePosition = true;
                    if (isClippingEnabled()) {
                        updatePosition = false;
                        y = minY;
                    }
                    refreshPosition(getPosition().x, y, updatePosition);
                }
                break;

            case Surface.ROTATION_270://左横屏
                x = rightStartX;
                if (mGravity == MSG_NORMAL_GRAVITY) {
                    // Because of the first test, this condition holds only when clipping is on and
                    // uiChange has been set. In that case the ball clears the left-side bar;
                    // otherwise it sits at 0.
                    if (isClippingEnabled() && (uiChange || !isClippingEnabled())) {
                        x = navigationBarSize;
                    } else {
                        x = 0;
                    }
                }
                refreshPosition(x, getFloatViewTouchListener().getY(), true);
                break;

            default:
                break;
        }
        // Runs for every rotation, including ones that moved nothing, so both listeners pick up
        // the new size and position.
        getFloatViewTouchListener().notifyChange();
        getFloatViewClickListener().update();
    }

    /**
     * A small, right-docked ball is moved again by rightOffset without saving. The stored position
     * therefore stays the unshifted one.
     */
    private void refreshPosition(int x, int y, boolean updatePosition) {
        moveTo(x, y, updatePosition);
        if (mIsFloatViewSmall && mGravity == MSG_REVERSE) {
            move(x, getFloatViewTouchListener().getY(), false, rightOffset);
        }
    }

}
