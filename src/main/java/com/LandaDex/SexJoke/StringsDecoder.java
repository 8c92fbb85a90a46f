/*
 * Loads an 8-byte DES key from the end of a stream, then decrypts Base64 text to UTF-8 with it.
 * genPrivKey must run before contentDecode.
 */
package com.LandaDex.SexJoke;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringsDecoder {
	/**
	 * Stays null if reading the key fails, and contentDecode then returns null.
	 */
	private Key beautyKey = null;

	/**
	 * 装载密钥
	 * 
	 * @param fis
	 *            密钥所在的资源流（取末尾8字节）
	 */
	public void genPrivKey(InputStream fis) {
		byte[] desKeys = new byte[8];
		try {
			// available() is taken as the stream length. Example: 1000 skips 992 and reads bytes
			// 992 to 999.
			int tLen = fis.available();
			System.out.println("tLen: " + tLen);
			fis.skip(tLen - 8);
			fis.read(desKeys);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		beautyKey = new SecretKeySpec(desKeys, "DES");
	}

	/**
	 * 内容解码接口
	 * 
	 * @param targetString
	 *            被加密的内容
	 * @return 解密的字符串
	 */
	public String contentDecode(String targetString) {
		// Any failure, such as bad Base64, bad padding or a missing key, is printed and yields
		// null.
		String decString = null;
		try {
			Cipher coderInst = Cipher.getInstance("DES");
			coderInst.init(Cipher.DECRYPT_MODE, beautyKey);
			byte encodedText[] = Base64.decode(targetString, Base64.DEFAULT);
			byte decodedText[] = coderInst.doFinal(encodedText);
			decString = new String(decodedText, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decString;
	}
}
