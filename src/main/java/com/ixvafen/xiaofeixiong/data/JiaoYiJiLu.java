/*
 * Plain holder for one transaction row, all fields kept as strings.
 */
package com.ixvafen.xiaofeixiong.data;

/**
 * 交易记录
 */
public class JiaoYiJiLu {
	public String trans_name;
	public String create_time;
	public String amount;
}
