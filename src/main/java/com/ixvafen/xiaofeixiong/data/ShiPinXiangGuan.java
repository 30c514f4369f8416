/*
 * Plain holder for one video's fields, all strings, including counts and duration, which adapters
 * show as text without parsing.
 */
package com.ixvafen.xiaofeixiong.data;

/**
 * 视频相关
 */
public class ShiPinXiangGuan {
	public String video_id;
	public String video_name;
	public String video_img;
	public String create_time;
	// 时长
	public String video_duration;
	// 简介
	public String video_intro;
	// 剩余播放量
	public String surplus_play;
	// 评论数
	public String comment_num;
}
