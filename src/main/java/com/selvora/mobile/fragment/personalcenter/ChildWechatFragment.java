/*
 * Shows an account name and a QR code image in the personal center, and copies the name to the
 * clipboard when the copy view is tapped. putWxArgs stores the name, the QR code address and a
 * game id in the fragment arguments. getContentView reads the name and address back, sets the name
 * text and passes the address to Utils.downLoadImage to fill the image view.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.utils.Utils;

public class ChildWechatFragment extends YJBaseFragment implements
		View.OnClickListener {
	private static final String GAME_ID = "mh_game_id";
	private static final String GZH_NAME = "mh_gzh_name";// 公众号名称
	private static final String GZH_QRCODE = "mh_gzh_qrcode";// 公众号二维码

	/**
	 * Starts as an empty string, so a copy before any arguments are read copies "" rather than
	 * null. Afterwards it holds whatever getString returned.
	 */
	private String wxGzhName = "";
	private String wxQRCode;
	private TextView gzhName;
	private ImageView gzhImg;
	private int gameId;
	private TextView copyGzh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void putWxArgs(String wxGzhName, String wxQRCode, int gameId) {
		Bundle args = new Bundle();
		args.putString(GZH_NAME, wxGzhName);
		args.putString(GZH_QRCODE, wxQRCode);
		args.putInt(GAME_ID, gameId);
		setArguments(args);
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				loadLayout(getSDKTheme().getPersonCenterWechatLayout()),
				container, false);
		copyGzh = (TextView) view.findViewById(loadId("mh_gzh_copy"));
		gzhImg = (ImageView) view.findViewById(loadId("mh_gzh_img"));
		gzhName = (TextView) view.findViewById(loadId("mh_gzh_name"));
		// Without arguments the name view keeps its layout text and no image is requested.
		if (getArguments() != null) {
			wxGzhName = getArguments().getString(GZH_NAME);
			wxQRCode = getArguments().getString(GZH_QRCODE);
			gzhName.setText(wxGzhName);
			Utils.downLoadImage(getActivity(), wxQRCode, gzhImg, 0);
		}
		copyGzh.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the copy view has this listener, so any other view reaching this method is ignored.
		if (v == copyGzh) {
			Utils.copyGzhClipBoard(getActivity(), wxGzhName);
			ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
		}
	}
}
