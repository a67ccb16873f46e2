/*
 * Models the announcement response: the common result envelope whose data payload carries one
 * announcement, with its start and end times kept as raw strings.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏公告信息
 */
public class AnnouncementInfoBean extends BaseResultBean<AnnouncementInfoBean.AnnouncementData> {

	public class AnnouncementData {
		
		/** 游戏公告的类型 */
		@SerializedName("type")
		public String type;
		
		/** 游戏公告的标题 */
		@SerializedName("title")
		public String title;
		
		/** 游戏公告的内容 */
		@SerializedName("content")
		public String content;
		
		@SerializedName("start_time")
		public String startTime;
		@SerializedName("end_time")
		public String endTime;
	}
	
}
