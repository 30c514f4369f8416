/*
 * Plain holder for one carousel entry: an image URL and an id.
 */
package com.ixvafen.xiaofeixiong.data;

/**
 * 轮播图
 */
public class LunBo {
	public String img_url;
	public String activity_id;
}
