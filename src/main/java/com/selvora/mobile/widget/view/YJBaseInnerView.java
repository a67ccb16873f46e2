/*
 * Shared base for full-screen inner views that take part in the action-container set. Each
 * subclass builds its layout in getBaseView, and getParentView wraps that call so the host's
 * drawer is locked closed first. User input goes out through sendAction to an IActionListener that
 * the caller sets, and results come back through notifyDataChanged. Drawer control depends on
 * groupView, the host view that holds the drawer. Resource ids are resolved by name through
 * ResLoader against the context, which must be an Activity. Closing removes the view from
 * ActionContainerSet and, unless a subclass overrides close, finishes the Activity.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.base.IResourceStore;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.widget.YJFrameInnerView;

/**
 * @description: 公共InnerView，自定义View继承此类
 */
public abstract class YJBaseInnerView extends YJFrameInnerView implements IActionContainer,
    IResourceStore {
  /**
   * Kept as given and cast to Activity by getActivity, so a non-Activity context fails with
   * ClassCastException at the first resource lookup or close.
   */
  private Context mContext;
  private Bundle mArguments;
  private IActionContainer parentContainer;
  /**
   * Cached on the first successful lookup inside groupView; stays null while groupView is null or
   * holds no view with that id.
   */
  private DrawerLayout drawerLayout;
  protected IActionListener actionListener;
  protected View groupView;
  protected ILoginCredentials loginCredentials;

  public YJBaseInnerView(Context context) {
    super(context);
    this.mContext = context;
  }

  public YJBaseInnerView(Context context, Bundle arguments) {
    this(context, arguments, null);
  }

  public YJBaseInnerView(Context context, View groupView) {
    this(context, null, groupView);
  }

  /**
   * The other constructors all funnel here. Either arguments or groupView may be null, and a null
   * groupView turns every drawer call into a no-op.
   */
  public YJBaseInnerView(Context context, Bundle arguments, View groupView) {
    this(context);
    setArguments(arguments);
    this.groupView = groupView;
  }

  public void setArguments(Bundle args) {
    this.mArguments = args;
  }

  protected Bundle getArguments() {
    return this.mArguments;
  }

  /**
   * @description: 获取对应自定义的View
   */
  @Override
  protected final View getParentView(LayoutInflater layoutInflater) {
    // Locking before the subclass builds its view means every subclass starts with the drawer
    // locked closed, even one that never calls lockDrawer itself.
    lockDrawer();
    View v = getBaseView(layoutInflater);
    return v;
  }


  protected abstract View getBaseView(LayoutInflater layoutInflater);

  /** @description: 初始化参数 */
  @Override
  protected void initVariable() {}

  /**
   * @description: 初始化子View，加载View之后执行
   */
  @Override
  protected void initChildView(View rootView) {

  }

  /** @description: 界面可见的时候执行 */
  @Override
  protected void resume(boolean isOnForeground, int stayTotalTime) {
  }

  public void setActionListener(IActionListener listener) {
    this.actionListener = listener;
  }

  public void setLoginCredentials(ILoginCredentials credentials) {
    this.loginCredentials = credentials;
  }

  /**
   * The lookup is retried on each call until it finds a view, so a drawer that is missing at first
   * can still be picked up later.
   */
  private DrawerLayout getDrawerLayout() {
    if (groupView != null && drawerLayout == null) {
      // 获取MainView的DrawerLayout
      drawerLayout = (DrawerLayout) groupView.findViewById(loadId("main_drawer_layout"));
    }
    return drawerLayout;
  }

  /**
   * @description: 打开抽屉
   */
  protected void openDrawer() {
    // getDrawerLayout fills the cached field as a side effect, which is why the next line can use
    // drawerLayout directly.
    if (getDrawerLayout() != null) {
      drawerLayout.openDrawer(Gravity.LEFT);
    }
  }

  protected void closeDrawer() {
    if (getDrawerLayout() != null) {
      drawerLayout.closeDrawer(Gravity.LEFT);
    }
  }

  /**
   * @description: 解锁抽屉
   */
  protected void unlockDrawer() {
    if (getDrawerLayout() != null) {
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }
  }

  /**
   * @description: 锁定抽屉
   */
  protected void lockDrawer() {
    if (getDrawerLayout() != null) {
      // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open.
      drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
  }

  @Override
  public Activity getActivity() {
    return (Activity) mContext;
  }

  @Override
  public int getType() {
    return -12;
  }

  @Override
  public String getContainerClass() {
    // Reports the runtime subclass, e.g. com.selvora.mobile.widget.view.YJInnerFcmView, not this
    // base class.
    return this.getClass().getName();
  }


  //删除当前View
  protected void remove() {
    ActionContainerSet.get().remove(this);
  }

  /**
   * @description: 关闭当前view
   */
  @Override
  public void close() {
    // The container is taken out of ActionContainerSet before its Activity finishes. The
    // subclasses shown override close so that they step back instead of finishing.
    remove();
    getActivity().finish();
  }

  /**
   * @description: 刷新当前View
   */
  @Override
  public void notifyDataChanged(int action, Object object) {

  }

  @Override
  public void sendAction(int action, Bundle arguments) {
    // Without a listener the action is dropped silently, so setActionListener must be called
    // before any user input is sent.
    if (actionListener != null) {
      actionListener.handleAction(action, this, arguments);
    }
  }

  @Override
  public IActionContainer getParentContainer() {
    return parentContainer;
  }

  @Override
  public void setParentContainer(IActionContainer parentContainer) {
    this.parentContainer = parentContainer;
  }

  @Override
  public boolean isShowing() {
    // Short-circuits on a null Activity before asking whether it is finishing or destroyed.
    return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
  }

  @Override
  public boolean allowAccess() {
    return false;
  }

  /**
   * Every resource loader is final and resolves by name through ResLoader for the current
   * Activity, so subclasses cannot change how ids are found.
   */
  @Override
  public final int loadLayout(String name) {
    return ResLoader.get(getActivity()).layout(name);
  }

  @Override
  public final int loadId(String name) {
    return ResLoader.get(getActivity()).id(name);
  }

  @Override
  public final int loadDrawable(String resName) {
    return ResLoader.get(getActivity()).drawable(resName);
  }

  @Override
  public final int loadStyle(String resName) {
    return ResLoader.get(getActivity()).style(resName);
  }

  @Override
  public final int loadString(String resName) {
    return ResLoader.get(getActivity()).string(resName);
  }

  @Override
  public final int loadColor(String resName) {
    return ResLoader.get(getActivity()).color(resName);
  }

  @Override
  public final int loadDimen(String resName) {
    return ResLoader.get(getActivity()).dimen(resName);
  }

  @Override
  public final int loadAnim(String resName) {
    return ResLoader.get(getActivity()).anim(resName);
  }

  @Override
  public final String getString(String resName) {
    return ResLoader.get(getActivity()).getString(resName);
  }
}
