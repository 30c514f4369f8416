/*
 * Serializes a map to JSON with one shared Gson instance, for request bodies.
 */
package com.ixvafen.xiaofeixiong.utils;

import com.google.gson.Gson;

import java.util.Map;

public class StringUtil {
	private static Gson gson = new Gson();

	// 请求参数转成 json
	public static String toJson(Map<String, ?> map) {
		return gson.toJson(map);
	}
}
