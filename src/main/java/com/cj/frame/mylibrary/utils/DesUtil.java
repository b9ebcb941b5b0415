/*
 * Encrypts strings with the provider's default DES transformation and Base64-encodes the result,
 * and turns such Base64 text back into a string. The public String methods convert text with the
 * platform default charset. They delegate to the private byte-array encrypt and decrypt, which
 * build a fresh key from the given bytes on each call. encrypt handles its own failures, while
 * decrypt passes them on to the caller.
 */
package com.cj.frame.mylibrary.utils;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Des加密工具类
 */
public class DesUtil {
	private final static String DES = "DES";   
	private final static String secretKey = "";
	/**  
     * 解密  
     *   
     * @param src  
     *            数据源  
     * @param key  
     *            密钥，长度至少8字节  
     * @return 返回解密后的原始数据  
     * @throws Exception  
     */  
    private static byte[] decrypt(byte[] src, byte[] key) throws Exception {   
        // The SecureRandom is only a source of randomness for init; the key itself comes entirely
        // from key.
        SecureRandom sr = new SecureRandom();   
        DESKeySpec dks = new DESKeySpec(key);   
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);   
        SecretKey securekey = keyFactory.generateSecret(dks);   
        Cipher cipher = Cipher.getInstance(DES);   
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);   
        return cipher.doFinal(src);   
    }   
  
    /**  
     * 加密  
     * @param src 数据源  
     * @param key 密钥，长度至少8字节  
     * @return 返回加密后的数据  
     * @throws Exception  
     */  
    private static byte[] encrypt(byte[] src, byte[] key) throws Exception {   
        SecureRandom sr = new SecureRandom();   
        DESKeySpec dks = new DESKeySpec(key);   
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);   
        SecretKey securekey = keyFactory.generateSecret(dks);   
        Cipher cipher = Cipher.getInstance(DES);   
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);   
        return cipher.doFinal(src);   
    }
    
    public static String encrypt(String src) {
    	
    	byte[] encrypted;
    	try {
    		// If any step throws, the method falls through and returns the Base64 of an empty
    		// array instead of throwing.
    		encrypted = encrypt((src).getBytes(), (secretKey).getBytes());//加密
    		return Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
        encrypted = new byte[0];
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}
    
    public static String decrypt(String  src) throws IOException, Exception{
    	if(src==null) 
    		return null;
    	// Unlike encrypt, errors from Base64 decoding or decryption propagate to the caller, and a
    	// null input returns null.
    	byte[] bytes = Base64.decode(src, Base64.DEFAULT);
    	return new String((decrypt((bytes), ("").getBytes())));//解密
    }
    
    public static void main(String[] args) throws Exception {  
    	  
        System.err.println(DesUtil.encrypt(""));  
  
        System.err.println(DesUtil.decrypt(DesUtil.encrypt("")));  
    }
}
