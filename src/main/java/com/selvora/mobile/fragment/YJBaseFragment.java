/*
 * Base dialog fragment that loads resources by name through ResLoader, styles and sizes the dialog
 * window from the theme, and routes user actions to an IActionListener. Subclasses supply the
 * content in getContentView, and the final onCreateView then wires an optional cancel button to
 * close(). show registers the fragment in ActionContainerSet and adds it to the activity. dismiss
 * removes it again and reports the current buttonId to the close listener, which onCancel also
 * notifies. The window helpers act on getDialog() and do nothing while it is null.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

public abstract class YJBaseFragment extends DialogFragment implements IActionContainer, IResourceStore {

    /**
     * Subclasses read this through getArguments(KEY_BUTTON, def) to choose which title-bar button
     * closes the dialog; -1 picks the left one.
     */
    public final static String KEY_BUTTON = "IActionContainer.button";

    private static final String ARGUMENT_USER_INFO = "Fragment_Argument_UserInfo";
    /**
     * Reported to the close listener on dismiss and on cancel; it stays -3 unless a subclass
     * assigns it.
     */
    protected int buttonId = -3;
    protected IActionListener actionListener;
    private IActionContainer parentContainer;
    private IDismissListener onCloseListener;

    protected View btnCancel;
    protected ILoginCredentials loginCredentials;

    public int getPageCode() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadStyle yields a resource id, and only a positive id replaces the default style.
        // setStyle has to run here, before the dialog is built.
        if (getThemeStyle() > 0) {
            setStyle(STYLE_NORMAL, getThemeStyle());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindowAnimationsId returns 0 in this class, so animations are applied only when a
        // subclass overrides it with a real id.
        if (getWindowAnimationsId() > 0 && dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = getWindowAnimationsId();
            window.setAttributes(lp);
        }
        return dialog;
    }

    public void setLoginCredentials(ILoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }

    protected int getThemeStyle() {
        return loadStyle("yj_LoginDialog_Transparent");
    }

    protected int getWindowAnimationsId() {
        return 0;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Subclasses cannot override onCreateView; they return their view from getContentView. Any
        // child with id df_btn_dialog_cancel is then wired to close(), which subclasses may
        // override.
        View view = getContentView(inflater, container, savedInstanceState);
        if (view != null) {
            btnCancel = view.findViewById(loadId("df_btn_dialog_cancel"));
            if (btnCancel != null){
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        }
        return view;
    }

    protected abstract View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When false, resetWindowSize and updateWindowGravity leave the window alone.
     */
    private boolean allowResize = true;

    public void setAllowResize(boolean allow) {
        this.allowResize = allow;
    }

    protected boolean isAllowResize() {
        return allowResize;
    }

    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    public boolean isHideLogo() {
        // True when the YJSDK_LOGO_SHOW metadata value equals 1.
        return Utils.getIntFromMateData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public int getGameViewType() {
        return Utils.getIntFromMateData(getActivity(), "YJSDK_GAME_TYPE");
    }

    public void putUserArgument(LoginResultBean loginResultBean) {
        // Reusing an existing bundle keeps keys set earlier, such as KEY_BUTTON, alongside the
        // user info.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable(ARGUMENT_USER_INFO, loginResultBean);
        setArguments(args);
    }

    public LoginResultBean getUserArgument() {
        Bundle args = getArguments();
        LoginResultBean user = null;
        if (args != null) {
            // Yields null when the key is absent.
            user = (LoginResultBean) getArguments().getSerializable(ARGUMENT_USER_INFO);
        }
        return user;
    }

    protected final void showLogo(View contentView, boolean show) {
        int id = getLogoId();
        // Does nothing when the logo id resolves to 0 or the view lacks it. Otherwise the logo and
        // title are toggled opposite each other; for example, show=true makes the logo VISIBLE and
        // the title GONE.
        if (id != 0 && contentView.findViewById(id) != null) {
            if (show) {
                updateTitle(contentView, id, View.VISIBLE, View.GONE);
            } else {
                updateTitle(contentView, id, View.GONE, View.VISIBLE);
            }
        }
    }

    /**
     * hint is applied to the logo view and show to the title view. The title is touched only if
     * its id is positive and the view is found.
     */
    private void updateTitle(View contentView, int id, int hint, int show) {
        contentView.findViewById(id).setVisibility(hint);
        int textId = getTitleId();
        View tv = contentView.findViewById(textId);
        if (textId > 0 && tv != null) {
            tv.setVisibility(show);
        }
    }

    protected void setBackgroundAlpha(float alpha) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wp = window.getAttributes();
            // dimAmount runs from 0, no dimming behind the dialog, to 1, fully dark.
            wp.dimAmount = alpha;
            window.setAttributes(wp);
        }
    }

    protected void updateWindowGravity() {
        Dialog dialog = getDialog();
        if (isAllowResize() && dialog != null) {
            int gravity = getSDKTheme().getFloatViewWindowGravity();
            // A centred gravity is skipped, leaving the window's existing gravity in place.
            if (gravity != Gravity.CENTER) {
                dialog.getWindow().setGravity(gravity);
            }
        }
    }

    protected void resetWindowSize() {
        Dialog dialog = getDialog();

        if (isAllowResize() && dialog != null) {
            // The theme returns a size pair for this page code, and updateWindowAttributes applies
            // it.
            int[] size = getSDKTheme().getFloatViewWindowSize(getPageCode());
            updateWindowAttributes(dialog, size);
        }
    }

    protected final boolean updateWindowAttributes(Dialog dialog, int[] size) {
        boolean updated = true;
        // Needs at least a width and a height. A null or one-element array leaves the window
        // untouched and returns false; otherwise dialog must be non-null.
        if (size == null || size.length <= 1) {
            updated = false;
        } else {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            final int screenHeight = ScreenUtils.getScreenHeight(getActivity());
            lp.width = size[0];
            lp.height = size[1];
            // A full-height window also gets the fullscreen and translucent status and navigation
            // flags. {MATCH_PARENT, MATCH_PARENT} qualifies, and so does {600, 1920} on a 1920 px
            // tall screen. {600, 400} only gets the new dimensions.
            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT || lp.height == screenHeight) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            window.setAttributes(lp);
        }
        return updated;
    }

    protected void applyDialogCompat() {
        Dialog dialog = getDialog();
        if (dialog != null) Utils.applyDialogCompat(dialog);
    }

    public void setDialogCanceledOnTouchOutside(boolean canCancel) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canCancel);
        }
    }

    public void setDialogCancelable(boolean cancelable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * Initialised during construction, so an override of getDefaultLayoutParams runs before
     * subclass fields are set and must not rely on them. This class only stores the value and
     * returns it through getLayoutParams.
     */
    private ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();

    protected final ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        this.mLayoutParams = layoutParams;
    }

    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final int loadLayout(String resourceName) {
        return ResLoader.get(getActivity()).layout(resourceName);
    }

    @Override
    public final int loadId(String idName) {
        int id = 0;
        // Unlike the other loaders, a lookup failure here is caught and yields 0, which showLogo
        // and setTitleText treat as not found.
        try {
            id = ResLoader.get(getActivity()).id(idName);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final int loadDrawable(String resourceName) {
        return ResLoader.get(getActivity()).drawable(resourceName);
    }

    @Override
    public final int loadStyle(String resourceName) {
        return ResLoader.get(getActivity()).style(resourceName);
    }

    @Override
    public final int loadString(String resourceName) {
        return ResLoader.get(getActivity()).string(resourceName);
    }

    @Override
    public final int loadColor(String resourceName) {
        return ResLoader.get(getActivity()).color(resourceName);
    }

    @Override
    public final int loadDimen(String resourceName) {
        return ResLoader.get(getActivity()).dimen(resourceName);
    }

    @Override
    public final int loadAnim(String resourceName) {
        return ResLoader.get(getActivity()).anim(resourceName);
    }

    protected final ITheme getSDKTheme() {
        return YJThemeFactory.get();
    }

    @Override
    public final String getString(String resourceName) {
        return ResLoader.get(getActivity()).getString(resourceName);
    }

    protected final void setTitleText(View contentView, String text) {
        int id = getTitleId();
        if (id > 0 && contentView.findViewById(id) != null) {
            TextView tv = (TextView) contentView.findViewById(id);
            tv.setText(text);
        }
    }

    protected final void setTitleText(View contentView, int textId) {
        setTitleText(contentView, contentView.getContext().getString(textId));
    }

    /**
     * buttonId -1 selects the left title-bar button; any other value, such as the -2 default used
     * by MHGzhDialogFragment, selects the right one. The other side is hidden and the chosen one
     * follows showCloseButton. The result can be null if the chosen id is not in the layout.
     */
    protected final View getCloseButton(View contentView, int buttonId) {
        View button;
        if (buttonId == -1) {
            button = contentView.findViewById(getLeftButtonId());
            View other = contentView.findViewById(getRightButtonId());
            if (other != null) other.setVisibility(View.GONE);
        } else {
            button = contentView.findViewById(getRightButtonId());
            View other = contentView.findViewById(getLeftButtonId());
            if (other != null) other.setVisibility(View.GONE);
        }
        if (null != button) {
            button.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
        return button;
    }

    private boolean showCloseButton = true;

    /**
     * @param showCloseButton 是否显示关闭按钮
     */
    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    @SuppressWarnings("unchecked")
    protected final <T> T getArguments(String key, T defValue) {
        T value = defValue;
        if (getArguments() != null && getArguments().containsKey(key)) {
            value = (T) getArguments().get(key);
        }
        return value;
    }

    protected int getTitleId() {
        // Resolved through getId, which also catches failures, so a missing id gives 0.
        return getId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return getId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }

    private int getId(String id) {
        int value = 0;
        try {
            value = loadId(id);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public final void setParentContainer(IActionContainer parent) {
        this.parentContainer = parent;
    }

    @Override
    public final IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public int getType() {
        return -11;
    }

    @Override
    public String getContainerClass() {
        return getClass().getName();
    }

    @Override
    public void notifyDataChanged(int action, Object data) {

    }

    @Override
    public void sendAction(int action, Bundle bundle) {
        if (actionListener != null) {
            actionListener.handleAction(action, this, bundle);
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // After the platform dismiss, this fragment leaves ActionContainerSet, undoing the add in
        // show. The close listener then gets the dialog and buttonId.
        super.dismiss();
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null){
            onCloseListener.onDismiss(getDialog(),buttonId);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as a back press or an outside touch, arrives here. The close listener is
        // told with the same buttonId as on a dismiss.
        super.onCancel(dialog);
        if (onCloseListener != null){
            onCloseListener.onDismiss(getDialog(),buttonId);
        }
    }

    @Override
    public boolean isShowing() {
        // False while getDialog() returns null.
        return getDialog() == null ? false : getDialog().isShowing();
    }

    protected void addEmptyView(ListView listView) {
        // The listView must already have a ViewGroup parent. The hidden empty view is added there
        // as a sibling, and the ListView shows it only when its adapter is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);

        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);
    }

    public void show(Activity activity) {
        // Registration happens before the transaction, because the commit runs asynchronously.
        // Subclasses opt out by returning false from isAddContainerSet.
        if (isAddContainerSet()) {
            ActionContainerSet.get().add(this);
        }
        // Adding without a container makes the DialogFragment show as a dialog, tagged with its
        // simple class name. commitAllowingStateLoss lets this run after the activity has saved
        // its state, where a plain commit would throw.
        activity.getFragmentManager()
                .beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    protected boolean isAddContainerSet() {
        return true;
    }

    public void setCloseListener(IDismissListener listener) {
        this.onCloseListener = listener;
    }

    public IDismissListener getCloseListener(){
        return onCloseListener;
    }

    @Override
    public boolean allowAccess() {
        return false;
    }
}
