/*
 * Converts Chinese characters in a string to lowercase pinyin without tone marks. Each character
 * of the trimmed input is checked against the U+4E00–U+9FA5 range, and only those characters go to
 * pinyin4j. Any other character, such as a digit or Latin letter, is appended unchanged. For
 * example, "中1" becomes "zhong1".
 */
package com.cj.frame.mylibrary.view.sort_view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    /**
     * 汉字转为小写、不带声调的拼音，非汉字原样保留
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        for (char c : inputString.trim().toCharArray()) {
            String[] pinyin = null;
            // The check is per character, so each Han character is converted on its own; this is
            // why output is built up in the StringBuilder.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings takes only the first one pinyin4j returns. A
                // null or empty result, or a format exception, falls through and keeps the
                // original character.
                output.append(pinyin[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }
}
