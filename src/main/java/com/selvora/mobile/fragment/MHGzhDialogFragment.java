/*
 * Shows a dialog with a gzh name, an image downloaded from a string argument, and a copy button
 * that puts the name on the clipboard. Callers store the values with putArgs before showing.
 * initView reads them back from the arguments bundle, records the show time for the game id, and
 * wires the close and copy buttons to onClick. The window is sized in onStart from the theme,
 * using page code 31.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class MHGzhDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJMsgDialogFragment";
    private static final String GZH_NAME = "mh_gzh_name";
    private static final String GZH_QRCODE = "mh_gzh_qrcode";
    private static final String GAME_ID = "mh_game_id";


    private ImageView mCloseBtn;
    private TextView copyGzh;// 复制公众号

    private ImageView gzhImg; // 公众号二维码
    private TextView gzhName; // 公众号名字


    private String wxGzhName = "";
    private String wxQRCode;
    private int gameId;

    @Override
    public void onStart() {
        super.onStart();
        resetWindowSize();
    }

    @Override
    public int getPageCode() {
        // resetWindowSize passes this to the theme to choose this dialog's window size.
        return 31;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This replaces the whole arguments bundle, so a user argument stored earlier through
     * putUserArgument is dropped. Calling putUserArgument afterwards keeps both.
     */
    public void putArgs(String gName, String barCode, int gameId) {
        Bundle args = new Bundle();
        args.putString(GZH_NAME, gName);
        args.putString(GZH_QRCODE, barCode);
        args.putInt(GAME_ID, gameId);
        setArguments(args);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    private View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(loadLayout(getSDKTheme().gzhLayout()), container);

        setTitleText(view, loadString("mh_title_gzh_text"));
        // getArguments() is null unless putArgs or another setter ran before the view was created,
        // and these reads depend on it.
        wxGzhName = getArguments().getString(GZH_NAME);
        wxQRCode = getArguments().getString(GZH_QRCODE);
        gameId = getArguments().getInt(GAME_ID);
        YJSharePreferences.updateLastShowMenuTime(getActivity(), gameId);
        // With no KEY_BUTTON argument, the default -2 applies. getCloseButton then picks the right
        // title-bar button and hides the left one.
        mCloseBtn = (ImageView) getCloseButton(view, getArguments(KEY_BUTTON, -2));
        copyGzh = (TextView) view.findViewById(loadId("mh_gzh_copy"));
        gzhImg = (ImageView) view.findViewById(loadId("mh_gzh_img"));
        gzhName = (TextView) view.findViewById(loadId("mh_gzh_name"));

        copyGzh.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        // isHideLogo is true when the metadata value is 1, so the logo shows only when that value
        // is not 1.
        showLogo(view, !isHideLogo());
        Log.i(TAG, "onCreateView");
        gzhName.setText(wxGzhName);
        Utils.downLoadImage(getActivity(), wxQRCode, gzhImg, 0);

        // Both calls do nothing if getDialog() returns null at this point.
        setDialogCanceledOnTouchOutside(false);
        updateWindowGravity();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
            return;
        } else if (v == copyGzh) {
            // This copies the name as read from the arguments, which is null if GZH_NAME was never
            // put.
            Utils.copyGzhClipBoard(getActivity(), wxGzhName);
            ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
        }
    }

    @Override
    public void close() {
        super.dismiss();
    }
}
