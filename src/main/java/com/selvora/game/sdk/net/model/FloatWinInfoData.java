/*
 * Describes the floating-window configuration returned by the server, with JSON keys mapped
 * through Gson SerializedName annotations. Fields without an annotation, such as guide, menu and
 * h5sdk, use the Java field name itself as the JSON key. Nested types carry one extra menu entry
 * and the settings for the public-account promotion popup.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FloatWinInfoData implements Serializable {
	
	private static final long serialVersionUID = -2647247606664211050L;

	/** 是否新手指引，为true，表示不用登录直接点击立即体验即可，false，表示需要登录才可以点击立即体验 ；引导玩家进入游戏*/
	public boolean guide;

	public List<String> menu;
	
	/** 新手六重礼（领取条件：玩家至少三次登录）	  0-7: 表现未领取状态；
                                        8-14：表现为未开启状态；
                                        15-18：表现在未领取状态；
                                        19-25：表现未领取状态；
                                        26：表现为具体领取礼包状态*/
	@SerializedName("last_gid")
	public int lastGiftId;
	
	/**
	 * When the response omits hide_win, Gson leaves the default false, so the window counts as not
	 * hidden.
	 */
	@SerializedName("hide_win")
	public boolean hideWin;
	
	/** h5 是否开启悬浮窗（H5或是原生），设置为true，则开Webview悬浮窗，否则表现为悬浮窗原生。 */
	public boolean h5sdk;
	
	/**
	 * Stays null when the response has no wx_config object.
	 */
	@SerializedName("wx_config")
	public WxConfig wxConfig;
	
	@SerializedName("ext_menu")
	public ExtMenu extMenu;
	
	public class ExtMenu implements Serializable {

		public String icon;   //icon
		
		public String link;   //超链接
		
		public String name;   //菜单标题
		
		public boolean tip;   //是否显示红点
		
	}
	
	public class WxConfig implements Serializable {
			
		/** 公众号名称 */
		@SerializedName("gzh_name")
		public String wechatName;
		
		/** 公众号二维码 */
		@SerializedName("gzh_qrcode")
		public String qrcode;
		
		/** 弹窗标题 */
		public List<String> title;
		
		/** 退出时弹窗配图	 */
		@SerializedName("quit_image")
		public String quitImage;
		
		/** 图文详情的链接，跳转 */
		public List<String> link;
	}
	
}
