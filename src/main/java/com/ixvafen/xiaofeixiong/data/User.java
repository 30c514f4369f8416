/*
 * Plain holder for a user record; every field, the balance included, is a string.
 */
package com.ixvafen.xiaofeixiong.data;

/**
 * 用户信息
 */
public class User {
	public String user_id;
	public String login_name;
	public String user_phone;
	public String password;
	public String create_time;
	public String update_time;
	// 飞币余额
	public String user_account;
}
