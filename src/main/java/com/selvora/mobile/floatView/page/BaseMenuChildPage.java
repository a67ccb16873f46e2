/*
 * Base for pages shown inside the floating menu. It keeps the host activity, the menu and the
 * inflated content view, and leaves building the view to subclasses. getContentView is final, so
 * every page stores its root in contentView before returning it, and refresh code in subclasses
 * can check that field. Child fragments are swapped in or removed through this page's child
 * fragment manager.
 */
package com.selvora.mobile.floatView.page;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.YJBaseFragment;

public abstract class BaseMenuChildPage extends YJBaseFragment implements View.OnClickListener {
    protected Activity activity;
    protected IMenu menu;
    protected View contentView;
    protected String titleBarText;

    public void setMenu(IMenu menu) {
        this.menu = menu;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Stored before returning so subclasses can find views through contentView after creation;
        // a subclass that assigns contentView itself during creation ends up with the same value.
        contentView = onCreateContentView(inflater, container, savedInstanceState);
        return contentView;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    /**
     * The early return only ends this method; a subclass that calls super.refreshView() still runs
     * its own code afterwards, so it needs its own null checks.
     */
    public void refreshView() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void setTitleBarText(String titleBarText) {
        this.titleBarText = titleBarText;
    }

    public String getTitleBarText() {
        return this.titleBarText;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Prefers the activity the fragment is attached to and falls back to the one given through
     * setActivity, so a detached page can still reach an activity; both may be null.
     */
    protected Activity getCurrentActivity() {
        Activity act = getActivity();
        if (act == null) {
            act = activity;
        }
        return act;
    }

    /**
     * containerViewName is turned into a view id through loadId; adding to the back stack lets
     * Back return to the previous child.
     */
    protected void replaceFragment(String containerViewName, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(loadId(containerViewName), fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The removal is not added to the back stack, so Back does not undo it.
     */
    protected void removeFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }
}
