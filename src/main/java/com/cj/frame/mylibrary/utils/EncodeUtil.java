/*
 * Converts byte arrays to uppercase hex strings and back, two characters per byte.
 */
package com.cj.frame.mylibrary.utils;

public class EncodeUtil {

  public static String bytesToHexString(byte[] src) {
    StringBuilder stringBuilder = new StringBuilder("");
    // Null or empty input returns null, not an empty string.
    if (src == null || src.length <= 0) {
      return null;
    }
    for (int i = 0; i < src.length; i++) {
      // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as FF. 0x0A
      // gives "a", which is padded and uppercased to 0A.
      int v = src[i] & 0xFF;
      String hv = Integer.toHexString(v);
      if (hv.length() < 2) {
        stringBuilder.append(0);
      }
      stringBuilder.append(hv.toUpperCase());
    }
    return stringBuilder.toString();
  }

  public static byte[] hexStringToByte(String hex) {
    // A trailing odd character is ignored. Each pair combines as high << 4 | low, so "1F" gives 1
    // << 4 | 15 = 31.
    int len = (hex.length() / 2);
    byte[] result = new byte[len];
    char[] achar = hex.toCharArray();
    for (int i = 0; i < len; i++) {
      int pos = i * 2;
      result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
    }
    return result;
  }

  private static byte toByte(char c) {
    return (byte) "0123456789ABCDEF".indexOf(Character.toUpperCase(c));
  }
}
