/*
 * Phone-binding screen: the user enters a phone number to request a verification code, then enters
 * that code to bind the phone. A valid number starts a 60-second countdown on the request button,
 * disables the button and sends action 201. A non-empty code sends action 202; both go through the
 * base sendAction. Results arrive in notifyDataChanged, where a failed 201 resets the button and
 * stops the countdown, and a successful 202 tells YJChildHomeFragment that the phone is bound.
 * Closing steps back via YJInnerViewOperator, unlocks the drawer and cancels the countdown.
 */
package com.selvora.mobile.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.fragment.personalcenter.YJChildHomeFragment;
import com.selvora.mobile.widget.YJInnerViewOperator;

/**
 * @description: 绑定手机
 */
public class YJInnerBindingPhone extends YJBaseInnerView implements View.OnClickListener {
  private ScrollView mScrollView;
  private View mFrameView;

  private TextView mTitleLeftButton;
  private TextView mTitleTextView;
  private EditText mphoneEdit;
  private EditText mCodeEdit;
  private Button mPhoneBtn;
  private Button mCodeBtn;
  private Activity mActivity;

  public YJInnerBindingPhone(Context context, View groupView) {
    super(context, groupView);
    // The cast requires the context to be an Activity, the same precondition the base getActivity
    // relies on.
    this.mActivity = (Activity) context;
  }

  /**
   * Counts down 60 seconds in 1-second ticks and shows the remaining seconds on the request
   * button. Because it writes to mPhoneBtn, it must only start after initChildView has found that
   * button.
   */
  CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
    public void onTick(long millisUntilFinished) {
      // Integer division truncates, so 59400 ms remaining is shown as 59 through the
      // yj_retry_interval_text format.
      mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), (millisUntilFinished / 1000)));
    }

    public void onFinish() {
      // When the minute runs out, the button is re-enabled and relabelled exactly as after a
      // failed request.
      updateBindState(false);
    }
  };

  /**
   * @Description: 加载外框与内容页面
   */
  @Override
  protected View getBaseView(LayoutInflater inflater) {
    mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
    View view = inflater.inflate(loadLayout("yj_bindingphone_layout"), null);
    mScrollView = (ScrollView) mFrameView.findViewById(loadId("gr_frame_scroll"));
    // A ScrollView accepts only one direct child, so whatever the frame layout placed there is
    // cleared before the content is added.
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
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Makes the frame fill its parent in both directions.
    rootView.setLayoutParams(lp);
    rootView.findViewById(loadId("gr_title_bar_button_right")).setVisibility(View.GONE);
    lockDrawer();
    mTitleLeftButton = (TextView) rootView.findViewById(loadId("gr_title_bar_button_left"));
    mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
    mTitleTextView = (TextView) rootView.findViewById(loadId("gr_title_bar_title"));
    mTitleTextView.setText(loadString("yj_personal_center_bindphone"));
    mphoneEdit = (EditText) rootView.findViewById(loadId("gr_bindingphone_phone_edit"));
    mCodeEdit = (EditText) rootView.findViewById(loadId("gr_bindingphone_code_edit"));
    mPhoneBtn = (Button) rootView.findViewById(loadId("gr_bindingphone_phone_Btn"));
    mCodeBtn = (Button) rootView.findViewById(loadId("gr_bindingphone_code_btn"));
    mPhoneBtn.setOnClickListener(this);
    mCodeBtn.setOnClickListener(this);
  }

  @Override
  protected void resume(boolean isOnForeground, int stayTotalTime) {

  }

  private void updateBindState(boolean isSuccess) {
    // Only failure does anything; on success the button stays disabled until the countdown's
    // onFinish runs.
    if (!isSuccess) {
      mPhoneBtn.setEnabled(true);
      mPhoneBtn.setText(getString("yj_get_verification_code_text"));
      if (timer != null) {
        timer.cancel();
      }
    }
  }


  @Override
  public void onClick(View v) {
    if (v == mPhoneBtn) {
      String phone = mphoneEdit.getText().toString().trim();
      if (TextUtils.isEmpty(phone)) {
        ToastUtils.toastShow(getContext(), "请输入手机号码");
        return;
      }
      if (!StringUtils.isPhone(phone)) {
        ToastUtils.toastShow(getContext(), "手机号码格式错误");
        return;
      }
      // The countdown starts and the button is disabled before the request is sent. This stops
      // repeated taps from sending another 201 until the minute ends or a failure result resets
      // the button.
      timer.start();
      mPhoneBtn.setEnabled(false);
      Bundle bundle = new Bundle();
      bundle.putString("ActionCode.Argument.phone", phone);
      // The phone number travels under ActionCode.Argument.phone, and notifyDataChanged treats
      // action 201 as the result of this request.
      sendAction(201, bundle);
    } else if (v == mCodeBtn) {
      String code = mCodeEdit.getText().toString().trim();
      if (TextUtils.isEmpty(code)) {
        ToastUtils.toastShow(getContext(), "请输入验证码");
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putString("ActionCode.Argument.code", code);
      sendAction(202, bundle);
    }
  }

  @Override
  protected void pause() {
    super.pause();
  }

  /**
   * @description: 关闭当前界面
   */
  @Override
  public void close() {
    remove();
    YJInnerViewOperator.getInstance().back(getContext());
    unlockDrawer();
    // Cancelling stops further ticks from writing to the button of a view that has been removed.
    if (timer != null) timer.cancel();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Any key press unlocks the drawer before normal key handling runs.
    unlockDrawer();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void notifyDataChanged(int action, Object object) {
    // Any object other than a LoginBaseResultBean or null makes this cast throw. A ret equal to 1
    // is taken as success.
    LoginBaseResultBean bean = (LoginBaseResultBean) object;
    if (action == 201) {
      // A null result also counts as failure for 201; e.g. ret 0 re-enables the request button at
      // once.
      if (bean == null || bean.ret != 1) {
        updateBindState(false);
      }
    } else if (action == 202) {
      // For 202, only ret 1 updates the home fragment, and a failed code leaves the screen as it
      // is.
      if (bean != null && bean.ret == 1) {
        YJChildHomeFragment.getInstance().updateBindPhoneView(true);
      }
    }
  }

}
