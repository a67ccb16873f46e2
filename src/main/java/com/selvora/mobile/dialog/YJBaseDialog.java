/*
 * Base for the SDK's dialogs. The constructor stores the context, which must be an Activity, and
 * computes default layout params. The final onCreate applies window flags, animation and
 * background from overridable hooks, inflates the subclass layout, wires an optional cancel
 * button, and only then hands the view to setupView. Resource ids are looked up by name through
 * ResLoader. show and dismiss add the dialog to ActionContainerSet and remove it, sendAction
 * forwards actions to the IActionListener, and replies arrive through notifyDataChanged for
 * subclasses to override.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

public abstract class YJBaseDialog extends Dialog implements IActionContainer, IResourceStore {

    /**
     * Passed to the dismiss listener after every dismiss. It stays 0 unless a subclass sets it.
     */
    protected int buttonId;
    protected IActionListener actionListener;
    protected Context mContext;
    protected ILoginCredentials loginCredentials;
    protected View btnCancel;
    private IDismissListener dismissListener;
    private ViewGroup.LayoutParams mLayoutParams;
    private IActionContainer parentContainer;
    /**
     * Read by getCloseButton each time it runs, so a change affects only buttons fetched
     * afterwards.
     */
    private boolean showCloseButton = true;

    public YJBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected YJBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public YJBaseDialog(@NonNull Context context) {
        this(context, ResLoader.get(context).style("yj_LoginDialog_Transparent"));
    }

    /**
     * mContext is set before getDefaultLayoutParams because that hook calls getActivity, which
     * casts mContext. It runs during construction, so a subclass override sees that subclass's own
     * fields still unset.
     */
    private void init(Context context) {
        mContext = context;
        setCanceledOnTouchOutside(false);
        mLayoutParams = getDefaultLayoutParams();
    }

    protected abstract int getContentLayoutId();

    protected abstract void setupView(View contentView);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes before inflation.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }
        // A value of 0 keeps the theme's animations.
        if (getWindowAnimationsId() > 0) {
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }
        if (getBackgroundDrawableId() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableId());
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the layout params passed to setContentView decide the
        // root's size.
        View view = inflater.inflate(getContentLayoutId(), null);

        setContentView(view, getLayoutParams());

        // Done after setContentView so a full-screen window is stretched whatever the params above
        // were.
        if (isFullScreen()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (view != null) {
            // loadId gives 0 for a missing name, so layouts without this view skip the cancel
            // wiring.
            btnCancel = view.findViewById(loadId("df_btn_dialog_cancel"));
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        }
        // Runs last, so subclasses can rely on btnCancel being wired and the content view being
        // set.
        setupView(view);
    }

    public boolean isFullScreen() {
        return false;
    }

    protected int getWindowAnimationsId() {
        return 0;
    }


    protected int getBackgroundDrawableId() {
        return 0;
    }

    /**
     * Returns the value from construction unless setViewSize replaced it. A replacement only takes
     * effect if it is set before onCreate runs.
     */
    protected ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
    }

    protected final ITheme getSDKTheme() {
        return YJThemeFactory.get();
    }

    public void setLoginCredentials(ILoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }

    protected final void setTitleText(String title) {
        int titleId = getTitleId();
        // Skips silently when the id lookup gave 0 or the layout has no title view.
        if (titleId > 0 && findViewById(titleId) != null)
            ((TextView) findViewById(titleId)).setText(title);

    }

    protected final void setTitleText(int title) {
        setTitleText(mContext.getString(title));
    }

    public boolean isHideLogo() {
        // Returns true when the metadata value is 1, with 1 passed as the fallback.
        return Utils.getIntFromMateData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public int getGameViewType() {
        return Utils.getIntFromMateData(getActivity(), "YJSDK_GAME_TYPE");
    }

    /**
     * showState true shows the logo and hides the title; false does the reverse.
     */
    protected final void showLogo(boolean showState) {
        int logoId = getLogoId();
        if (logoId != 0 && findViewById(logoId) != null) {
            if (showState) {
                updateTitle(logoId, View.VISIBLE, View.GONE);
            } else {
                updateTitle(logoId, View.GONE, View.VISIBLE);
            }
        }
    }

    private void updateTitle(int logoId, int logoVisible, int titleVisible) {
        findViewById(logoId).setVisibility(logoVisible);
        int titleId = getTitleId();
        View titleView = findViewById(titleId);
        if (titleId > 0 && titleView != null) {
            titleView.setVisibility(titleVisible);
        }
    }

    protected void updateWindowGravity() {
        int gravity = getSDKTheme().getFloatViewWindowGravity();
        // Center is left alone, so only other gravities change the window.
        if (gravity != Gravity.CENTER)
            getWindow().setGravity(gravity);
    }

    protected int getTitleId() {
        return loadId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return loadId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }

    // side -1 uses the left title bar button, any other value the right one
    protected final View getCloseButton(View contentView, int side) {
        View button;
        if (side == -1) {
            button = contentView.findViewById(getLeftButtonId());
            View right = contentView.findViewById(getRightButtonId());
            if (right != null) {
                right.setVisibility(View.GONE);
            }
        } else {
            button = contentView.findViewById(getRightButtonId());
            View left = contentView.findViewById(getLeftButtonId());
            if (left != null) {
                left.setVisibility(View.GONE);
            }
        }
        // The chosen button follows showCloseButton, while the other side's button is hidden in
        // every case.
        if (button != null) {
            button.setVisibility(this.showCloseButton ? View.VISIBLE : View.GONE);
        }
        return button;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isShowCloseButton() {
        return this.showCloseButton;
    }

    @Override
    public String getContainerClass() {
        return this.getClass().getName();
    }


    @Override
    public final int loadLayout(String name) {
        return ResLoader.get(getContext()).layout(name);
    }

    @Override
    public final int loadId(String name) {
        int id = 0;
        // Lookup failures are swallowed and give 0, which callers treat as not found.
        try {
            id = ResLoader.get(getContext()).id(name);
        } catch (Exception ignored) {
        }
        return id;
    }

    @Override
    public final int loadDrawable(String name) {
        return ResLoader.get(getContext()).drawable(name);
    }

    @Override
    public final int loadStyle(String name) {
        return ResLoader.get(getContext()).style(name);
    }

    @Override
    public final int loadString(String name) {
        int id = 0;
        try {
            id = ResLoader.get(getContext()).string(name);
        } catch (Exception ignored) {
        }
        return id;
    }

    @Override
    public final int loadColor(String name) {
        return ResLoader.get(getContext()).color(name);
    }

    @Override
    public final int loadDimen(String name) {
        return ResLoader.get(getContext()).dimen(name);
    }

    @Override
    public final int loadAnim(String animId) {
        return ResLoader.get(getContext()).anim(animId);
    }

    @Override
    public final String getString(String id) {
        return mContext.getString(loadString(id));
    }

    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getType() {
        // Every dialog reports the same type, -10.
        return -10;
    }

    /**
     * Landscape 1920x1080 gives width 1080*0.9=972, portrait fills the parent's width, and height
     * wraps content in both.
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width > height) {
            return new RelativeLayout.LayoutParams((int) (height * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        }
    }

    /**
     * In landscape the width scalar is applied to the screen height and the height scalar to the
     * screen width. Portrait scales width by width and height by height. Padding goes on the decor
     * view.
     */
    public Window getWindow(float landWidth, float landHeight, int landVPaddding, int landHPadding, float portWidth,
                            float portHeight, int portVPaddding, int portHPadding) {
        WindowManager wm = getActivity().getWindowManager();
        Window window = getWindow();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width > height) {
            window.getDecorView().setPadding(landHPadding, landVPaddding, landHPadding, landVPaddding);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getSize(height, landWidth);
            params.height = getSize(width, landHeight);
            window.setAttributes(params);
        } else {
            window.getDecorView().setPadding(portHPadding, portVPaddding, portHPadding, portVPaddding);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getSize(width, portWidth);
            params.height = getSize(height, portHeight);
            window.setAttributes(params);
        }
        return window;
    }

    private int getSize(int baseValue, float scalar) {
        // -2 and -1 pass through as WRAP_CONTENT and MATCH_PARENT. Any other value scales the
        // base, so getSize(1080, 0.5f) gives 540.
        return (scalar == ViewGroup.LayoutParams.WRAP_CONTENT || scalar == ViewGroup.LayoutParams.MATCH_PARENT) ? (int) scalar : (int) (baseValue * scalar);
    }

    public void setBackGroundAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // dimAmount runs from 0, no dimming, to 1, fully dark behind the dialog.
        windowParams.dimAmount = alpha;
        window.setAttributes(windowParams);
    }

    public void applyDialogCompat() {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT < 19) return;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
    }

    @Override
    public Activity getActivity() {
        // Throws ClassCastException when the stored context is not an Activity.
        return (Activity) mContext;
    }

    @Override
    public void notifyDataChanged(int eventKey, Object eventValue) {
    }

    @Override
    public void sendAction(int actionId, Bundle bundle) {
        // Without a listener the action is dropped.
        if (actionListener != null) {
            actionListener.handleAction(actionId, this, bundle);
        }
    }

    @Override
    public IActionContainer getParentContainer() {
        return this.parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    protected void showCustomerDialog() {
        // Sends action 119 with a null bundle.
        sendAction(119, null);
    }

    @Override
    public void show() {
        // Registered before super.show so the set holds the dialog while it is visible.
        ActionContainerSet.get().add(this);
        super.show();
    }

    @Override
    public void dismiss() {
        // Removed before the listener runs, so a listener that opens another dialog sees the set
        // without this one.
        ActionContainerSet.get().remove(this);
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this, buttonId);
        }
    }

    public IDismissListener getCloseListener() {
        return dismissListener;
    }

    public void setCloseListener(IDismissListener closeListener) {
        this.dismissListener = closeListener;
    }

    protected void closeWithParent() {
        // The parent is closed first, then this dialog.
        if (this.getParentContainer() != null) {
            this.getParentContainer().close();
        }
        this.close();
    }
}
