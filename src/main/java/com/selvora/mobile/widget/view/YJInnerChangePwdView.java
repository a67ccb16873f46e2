/*
 * Change-password screen. It checks the old, new and confirmation entries locally and, only when
 * all pass, sends action 203 with the new and old passwords through the base sendAction. The
 * checks run in a fixed order and stop at the first failure with a toast. No result handling is
 * added, so any reply reaches the base notifyDataChanged, which does nothing. Closing steps back
 * through YJInnerViewOperator and unlocks the drawer instead of finishing the Activity.
 */
package com.selvora.mobile.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * @description: 修改密码
 */
public class YJInnerChangePwdView extends YJBaseInnerView implements View.OnClickListener {
  private ScrollView mScrollView;
  private View mFrameView;

  private TextView mTitleLeftButton;
  private TextView mTitleTextView;
  private EditText mOldPwdEdit;
  private EditText mNewPwdEdit;
  private EditText mConfirmPwdEdit;
  private Button mConfirmBtn;


  public YJInnerChangePwdView(Context context, View groupView) {
    super(context, groupView);
  }

  /**
   * @Description: 加载外框与内容页面
   */
  @Override
  protected View getBaseView(LayoutInflater inflater) {
    // Same frame-plus-content assembly as the other inner views: the content layout becomes the
    // single child of the frame's ScrollView.
    mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
    View view = inflater.inflate(loadLayout("yj_changepwd_layout"), null);
    mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
    mScrollView.removeAllViews();
    mScrollView.addView(view);
    return mFrameView;
  }

  @Override
  protected void initVariable() {
    isTitleVisible = false;
    isScrollView = false;
  }

  /**
   * @description: 初始化子View，加载View之后执行
   */
  @Override
  protected void initChildView(View rootView) {
    rootView.findViewById(loadId("yj_main_title_layout")).setBackgroundColor(Color.WHITE);
    // Locks again after getParentView has already locked it, keeping the drawer shut while this
    // screen is up.
    lockDrawer();
    mTitleLeftButton = (TextView) rootView.findViewById(loadId("gr_title_bar_button_left"));
    rootView.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
    mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
    mTitleTextView = (TextView) rootView.findViewById(loadId("gr_title_bar_title"));
    mTitleTextView.setText(loadString("yj_title_modify_pwd_text"));
    mOldPwdEdit = (EditText) rootView.findViewById(loadId("gr_changepwd_old_pwd"));
    mNewPwdEdit = (EditText) rootView.findViewById(loadId("gr_changepwd_new_pwd"));
    mConfirmPwdEdit = (EditText) rootView.findViewById(loadId("gr_changepwd_confirm_pwd"));
    mConfirmBtn = (Button) rootView.findViewById(loadId("gr_changepwd_confirm_btn"));
    mConfirmBtn.setOnClickListener(this);
  }

  @Override
  protected void resume(boolean isOnForeground, int stayTotalTime) {

  }

  @Override
  public void onClick(View v) {
    if (v == mConfirmBtn) {
      // Each entry is trimmed first, so leading or trailing spaces neither count toward the length
      // nor reach the request.
      String oldpwd = mOldPwdEdit.getText().toString().trim();
      String newpwd = mNewPwdEdit.getText().toString().trim();
      String confirmpwd = mConfirmPwdEdit.getText().toString().trim();
      if (TextUtils.isEmpty(oldpwd)) {
        ToastUtils.toastShow(getContext(), "旧密码不能为空");
        return;
      }
      if (TextUtils.isEmpty(newpwd)) {
        ToastUtils.toastShow(getContext(), "新密码不能为空");
        return;
      }
      // The new password must be 6 to 18 characters after trimming; e.g. "abc12" (5 characters)
      // and a 19-character entry are both rejected here. Prefixing an empty string leaves the
      // length unchanged.
      if (("" + newpwd).length() < 6) {
        ToastUtils.toastShow(getContext(), "新密码不能小于6个字符");
        return;
      }
      if (("" + newpwd).length() > 18) {
        ToastUtils.toastShow(getContext(), "新密码不能大于18个字符");
        return;
      }
      if (TextUtils.isEmpty(confirmpwd)) {
        ToastUtils.toastShow(getContext(), "确认密码不能为空");
        return;
      }
      // The confirmation gets its own length checks before the equality test, so a too-short
      // confirmation is reported as too short rather than as a mismatch.
      if (("" + confirmpwd).length() < 6) {
        ToastUtils.toastShow(getContext(), "确认密码不能小于6个字符");
        return;
      }
      if (("" + confirmpwd).length() > 18) {
        ToastUtils.toastShow(getContext(), "确认密码不能大于18个字符");
        return;
      }
      // An exact, case-sensitive comparison of the two trimmed strings.
      if (!newpwd.equals(confirmpwd)) {
        ToastUtils.toastShow(getContext(), "密码不一致");
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putString("ActionCode.Argument.newPassword", newpwd);
      bundle.putString("ActionCode.Argument.oldPassword", oldpwd);
      // The old password is sent trimmed, with no length check.
      sendAction(203, bundle);
    }
  }

  @Override
  public void close() {
    remove();
    YJInnerViewOperator.getInstance().back(getContext());
    // Unlocks the drawer that was locked while this screen was built.
    unlockDrawer();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    unlockDrawer();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void pause() {
    super.pause();
  }

}
