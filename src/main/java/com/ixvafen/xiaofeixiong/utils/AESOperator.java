/*
 * Encrypts a JSON string with AES in CBC mode with PKCS5 padding, using the fixed key and IV of
 * this class as UTF-8 bytes. It returns the ciphertext as single-line Base64, ready to send as a
 * request parameter.
 */
package com.ixvafen.xiaofeixiong.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数 jsonString 的 AES 加密，与服务器约定同一个密钥和偏移量
 */
public class AESOperator {
	public static final String sKey = "xiaofeixiong2015";
	public static final String ivParameter = "smallbear2015app";

	// AES/CBC 加密后 Base64
	public static String getJsonString(String json) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey.getBytes("UTF-8"), "AES"),
				new IvParameterSpec(ivParameter.getBytes("UTF-8")));
		return Base64.encodeToString(cipher.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
