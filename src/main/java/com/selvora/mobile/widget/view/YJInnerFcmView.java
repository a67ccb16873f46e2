/*
 * Screen for entering a real name and an 18-character ID card number. Once both fields pass local
 * checks, action 200 is handed straight to the IActionListener together with the two values. Any
 * later notifyDataChanged call marks real-name verification as done in YJChildHomeFragment. Unlike
 * the other inner views, it does not lock the drawer itself and relies on the lock applied by the
 * base getParentView. Closing steps back through YJInnerViewOperator and unlocks the drawer.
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
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.widget.YJInnerViewOperator;

public class YJInnerFcmView extends YJBaseInnerView implements View.OnClickListener {
  private ScrollView mScrollView;
  private View mFrameView;

  private TextView mTitleLeftButton;
  private TextView mTitleTextView;
  private EditText mRealName;
  private EditText mIdCard;
  private Button mConfirmBtn;

  public YJInnerFcmView(Context context, View groupView) {
    super(context, groupView);
  }

  /**
   * @Description: 加载外框与内容页面
   */
  @Override
  protected View getBaseView(LayoutInflater inflater) {
    // The content layout is placed as the single child of the frame's ScrollView, after clearing
    // whatever was there.
    mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
    View view = inflater.inflate(loadLayout("yj_fcm_layout"), null);
    mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
    mScrollView.removeAllViews();
    mScrollView.addView(view);
    return mFrameView;
  }

  /**
   * @Description: 初始化参数
   */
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
    rootView.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
    mTitleLeftButton = (TextView) rootView.findViewById(loadId("gr_title_bar_button_left"));
    mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
    mTitleTextView = (TextView) rootView.findViewById(loadId("gr_title_bar_title"));
    mTitleTextView.setText(loadString("yj_fcm_title"));

    mRealName = (EditText) rootView.findViewById(loadId("gr_realname_edit"));
    mIdCard = (EditText) rootView.findViewById(loadId("gr_idCard"));


    mConfirmBtn = (Button) rootView.findViewById(loadId("gr_fcm_confirm_btn"));
    mConfirmBtn.setOnClickListener(this);
  }


  @Override
  protected void resume(boolean isOnForeground, int stayTotalTime) {
  }

  @Override
  public void onClick(View v) {
    if (v == mConfirmBtn) {
      String realname = mRealName.getText().toString().trim();
      // Both values are trimmed, so spaces around the ID do not count toward its length.
      String idcard = mIdCard.getText().toString().trim();
      if (TextUtils.isEmpty(realname)) {
        ToastUtils.toastShow(getContext(), "名字不能为空");
        return;
      }
      if (TextUtils.isEmpty(idcard)) {
        ToastUtils.toastShow(getContext(), "身份证号码不能为空");
        return;
      }
      // Only the length is checked here: exactly 18 characters passes and 17 or 19 are rejected,
      // but the characters themselves are not examined.
      if (idcard.length() != 18) {
        ToastUtils.toastShow(getContext(), "请输入18位身份证号码");
        return;
      }
      toSetFcm(getContext(), realname, idcard);
    }
  }


  /**
   * Does the same as sendAction(200, ...): with no listener set, nothing is sent and no message is
   * shown.
   */
  private void toSetFcm(Context context, String realname, String idcard) {
    if (actionListener != null) {
      Bundle bundle = new Bundle();
      bundle.putString("ActionCode.Argument.realName", realname);
      bundle.putString("ActionCode.Argument.idCard", idcard);
      actionListener.handleAction(200, this, bundle);
    }
  }

  @Override
  protected void pause() {
    super.pause();
  }

  @Override
  public void notifyDataChanged(int action, Object object) {
    // Neither the action nor the object is inspected, so every notification marks the view as
    // verified.
    YJChildHomeFragment.getInstance().updateRealNameVerifyView(true);
  }

  /**
   * @description: 关闭当前界面
   */
  @Override
  public void close() {
    remove();
    YJInnerViewOperator.getInstance().back(getContext());
    unlockDrawer();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Unlocks the drawer before the normal key handling runs.
    unlockDrawer();
    return super.onKeyDown(keyCode, event);
  }

}
