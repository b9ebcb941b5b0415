/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encode and decode rebuild the key from secretKey and the IV from ivString on
 * every call, so their outputs match only while both fields stay the same. Plaintext is converted
 * with UTF-8 on both sides, while the key and IV bytes use the platform default charset.
 */
package com.cj.frame.mylibrary.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Des3 加密解密算法
 */
public class Des3Util {
	private final static String secretKey = "";
	public final static String ivString = "";
	public final static String codeType = "UTF-8";
	public final static String ALGORITHM_DES = "DES/CBC/PKCS5Padding";
	public final static String ALGORITHM_MODE = "DES";
	// 加密
	public static String encode(String code) {
		if (code == null)return null;
		// Stays null if any step throws, so callers get null both on failure and on null input.
		String encodeStr = null;
		try 
		{			
			DESKeySpec desKeySpec = new DESKeySpec(secretKey.getBytes());
			//创建一个密匙工厂，然后用它把DESKeySpec转换成
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_MODE);
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);
			
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			// For DES, CBC needs an IV of exactly 8 bytes, and decode must use the same IV to
			// recover the text.
			IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
			
			byte [] bCode = cipher.doFinal(code.getBytes(codeType));
			encodeStr = Base64.encodeToString(bCode, Base64.DEFAULT);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return encodeStr;
	}
	
	//解密
	public static String decode(String code) {
		if (code == null)return null;
		// Starts as the input, so a failed decryption returns the Base64 text unchanged instead of
		// null.
		String decodeStr = code;
		byte [] codeByte;
		try {			
			DESKeySpec desKeySpec = new DESKeySpec(secretKey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_MODE);
			SecretKey securekey = keyFactory.generateSecret(desKeySpec);
			
			Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
			IvParameterSpec iv = new IvParameterSpec(ivString.getBytes());
			
			cipher.init(Cipher.DECRYPT_MODE, securekey, iv);

			codeByte = Base64.decode(code, Base64.DEFAULT);			
			codeByte = cipher.doFinal(codeByte);	
			decodeStr = new String(codeByte,codeType);
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return  decodeStr;
	}
	
	//测试
	public static void main(String[] args) throws Exception {
		String plain = "123";
		System.out.println(""+plain);
		String encodeString = Des3Util.encode(plain);
		System.out.println(""+encodeString);
		String decodeString = Des3Util.decode(encodeString);
		System.out.println(""+decodeString);
	}
}
