/*
 * Shows an official WeChat account name and its QR code image, and copies the name to the
 * clipboard on tap. The menu container passes the name, QR url and game id through putWxArgs into
 * the fragment arguments, and refreshView reads them back. Each refresh records the last show time
 * for that game and reloads the image.
 */
package com.selvora.mobile.floatView.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class WechatMenuPage extends BaseMenuChildPage{
    private static final String GZH_NAME = "mh_gzh_name";
    private static final String GZH_QRCODE = "mh_gzh_qrcode";
    private static final String GAME_ID = "mh_game_id";
    private TextView gzhName;
    private ImageView gzhImg;
    private TextView copyGzh;
    /**
     * Starts empty so a copy tap before arguments arrive does nothing.
     */
    private String wxGzhName = "";
    private String wxQRCode;
    private int gameId;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the whole argument bundle, so the values must be set together.
     */
    public void putWxArgs(String wxName, String wxImgUrl, int gameId) {
        Bundle args = new Bundle();
        args.putString(GZH_NAME, wxName);
        args.putString(GZH_QRCODE, wxImgUrl);
        args.putInt(GAME_ID, gameId);
        setArguments(args);
    }

    @Override protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(loadLayout(getSDKTheme().getPersonCenterWechatLayout()), container, false);
        copyGzh = (TextView) v.findViewById(loadId("mh_gzh_copy"));
        gzhImg = (ImageView) v.findViewById(loadId("mh_gzh_img"));
        gzhName = (TextView) v.findViewById(loadId("mh_gzh_name"));
        copyGzh.setOnClickListener(this);
        // Fills the views at once if arguments were set before the view was created.
        refreshView();
        return v;
    }

    @Override public void refreshView() {
        super.refreshView();
        // Runs only when arguments exist and the views are inflated; before onCreateContentView
        // this call updates nothing.
        if (getArguments() != null && gzhName != null && gzhImg != null) {
            wxGzhName = getArguments().getString(GZH_NAME);
            wxQRCode = getArguments().getString(GZH_QRCODE);
            gameId = getArguments().getInt(GAME_ID);
            // Stores the last show time for this game id on every refresh with arguments.
            YJSharePreferences.updateLastShowMenuTime(getCurrentActivity(), gameId);
            gzhName.setText(wxGzhName);
            Utils.downLoadImage(getCurrentActivity(), wxQRCode, gzhImg, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Copies only when a non-empty name has been loaded from the arguments.
        if (v == copyGzh && !TextUtils.isEmpty(wxGzhName)) {
            Utils.copyGzhClipBoard(v.getContext(), wxGzhName);
            ToastUtils.toastShow(v.getContext(),"已复制公众号至剪切板");
        }
    }
}
