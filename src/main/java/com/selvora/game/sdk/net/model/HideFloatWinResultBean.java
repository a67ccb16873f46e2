/*
 * Extends the untyped response envelope with flat fields for floating-window visibility,
 * bind-phone prompts and public-account promotion.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class HideFloatWinResultBean extends BaseResultBean {

	public int hidewindow;
	public String extension;
	
    //是否显示实名认证引导  true 为显示 false 为不显示
	public boolean guide;
	@SerializedName("quit_image")
	public String quitImg;
	
	@SerializedName("gzh_qrcode")
	public String gzhQrcode;
	@SerializedName("gzh_name")
	public String gzhName;
	@SerializedName("title")
	public String title;
	public String links;
	
	@SerializedName("hide_mail")
	public int hideMail;
	@SerializedName("hide_gift")
	public int hideGift;
	
	@SerializedName("h5_version")
	public int h5Version;//h5 浮标版本号 1:新版本，0老版本
	
	public int showBPDialogLimitTime;
	
	/**
	 * These boxed Booleans stay null when their keys are absent, unlike the primitive fields.
	 * Unboxing one without a null check throws a NullPointerException.
	 */
	public Boolean isShowBPDialog;//显示绑定手机对话框
	public Boolean isHourShowBPDialog;//按小时显示绑定手机对话框
	
}
