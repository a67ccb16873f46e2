/*
 * Shows a real-name verification form with name and ID-number fields and reports the outcome
 * through the BaseDialog listener. onCreate inflates the layout, sets the title and routes the
 * close and confirm buttons to onClick. Confirm validates the trimmed input and, if it passes,
 * calls onConfirmClick, after which the caller can read the values with getFullName and getIdCard.
 * Closing with the title-bar button marks an active close, so dismiss reports onCancelClick before
 * onClose.
 */
package com.selnovex.ad.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.ToastUtil;

//实名认证界面
public class RealNameAuthDialog extends BaseDialog implements View.OnClickListener {

	private static final String ID_BUTTON_CONFIRM = "df_ad_btn_confirm";
	private static final String ID_EDITTEXT_NAME = "df_ad_et_name";
	private static final String ID_EDITTEXT_IDCARD = "df_ad_et_idcard";
	private static final String LAYOUT_NAME = "df_view_dialog_realname_auth";

	private EditText etName;
	private EditText etIdCard;
	private View btnConfirm;
	private View btnClose;

	/**
	 * Read only in onCreate, so setAllowClose must be called before the dialog is first shown.
	 */
	private boolean allowClose = true;

	private boolean isActivelyClose = false;// 点击了X关闭界面

	public RealNameAuthDialog(Context context,IAdSDK sdk) {
		super(context,sdk);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View parentView = LayoutInflater.from(mContext).inflate(getRes().layout(LAYOUT_NAME), null);
		setContentView(parentView);
		setTitleBarText(parentView, getRes().getString("df_ad_realname_auth_title_text"));
		setTitleBarBackButtonVisibility(parentView, false);
		etName = (EditText) parentView.findViewById(getRes().id(ID_EDITTEXT_NAME));
		etIdCard = (EditText) parentView.findViewById(getRes().id(ID_EDITTEXT_IDCARD));

		btnClose = loadTitleCloseButton(parentView);
		if (null != btnClose) {
		    // An INVISIBLE button keeps its listener but cannot be tapped.
		    btnClose.setVisibility(allowClose?View.VISIBLE:View.INVISIBLE);
			btnClose.setOnClickListener(this);
		}

		btnConfirm = parentView.findViewById(getRes().id(ID_BUTTON_CONFIRM));
		if (null != btnConfirm) {
			btnConfirm.setOnClickListener(this);
		}
	}

	//控制该界面是否允许关闭
	public void setAllowClose(boolean allow) {
		allowClose = allow;
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			isActivelyClose = true;
			dismiss();
		}else if (v == btnConfirm) {
			// Checks run in order and only the first failure is toasted; e.g. a name with a
			// 17-character ID shows the 18-digit message and no callback fires.
			String name = etName.getText().toString().trim();
			String idCard = etIdCard.getText().toString().trim();

			if(TextUtils.isEmpty(name)){
				ToastUtil.toastShow(mContext,"名字不能为空");
			}else if(TextUtils.isEmpty(idCard)) {
				ToastUtil.toastShow(mContext,"身份证号码不能为空");
			}else if(idCard.length() != 18){
				ToastUtil.toastShow(mContext,"请输入18位身份证号码");
			}else {
				// Confirm does not dismiss; the listener decides whether to close.
				if(dialogListener != null) dialogListener.onConfirmClick(this);
			}
		}
	}

	public String getFullName() {
		// Returns untrimmed text, unlike the values checked in onClick; before onCreate the fields
		// are null and an empty string is returned.
		return etName == null?"":etName.getText().toString();
	}

	public String getIdCard() {
		return etIdCard == null?"":etIdCard.getText().toString();
	}
	@Override
	public void dismiss() {
		// Every dismiss ends with onClose, including one made by the listener after confirm;
		// onCancelClick comes first only after the close button.
		super.dismiss();
		if(isActivelyClose){
			if(dialogListener != null) dialogListener.onCancelClick(this);//点击了关闭X，触发cancel事件
			// Reset so a later dismiss not caused by the close button doesn't report cancel again.
			isActivelyClose = false;
		}
		if(dialogListener != null) dialogListener.onClose();
	}
}
