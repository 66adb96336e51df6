/*
 * Converts Chinese text to pinyin with the pinyin4j library. One method spells each character out
 * in lowercase without tones; the other keeps only each character's uppercase initial, which
 * UserInfo uses for first-letter sorting.
 */
package com.oblalio.group.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    /**
     * Null input returns "". Tones are dropped and ü is written as v, so converted characters come
     * out as plain letters.
     */
    public static String toPinyinLower(String text) {
        if (text == null)
            return "";

        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String result = "";
        // Trimming drops leading and trailing spaces; inner spaces are copied unchanged.
        text = text.trim();
        char[] charArray = text.toCharArray();
        try {
            // Only characters in the regex's ideograph range are converted, and a character with
            // several readings always takes the first; all other characters are copied as they
            // are.
            for (int i = 0; i < charArray.length; i++)
                if (Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+"))
                    result += PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat)[0];
                else
                    result += Character.toString(charArray[i]);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error, the text built so far is returned.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * text must not be null, and UserInfo.firstLetter checks this before calling. Characters at or
     * below 128 are copied unchanged, so ASCII keeps its case.
     */
    public static String toPinyinUpper(String text) {
        char[] charArray = text.toCharArray();

        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String result = "";
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] > 128)
                try {
                    // pinyin4j returns null for a character with no reading, which is then kept as
                    // it is; otherwise only the first letter of the first reading is added.
                    if (PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat) == null) {
                        result += charArray[i];
                    } else {
                        result += PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat)[0].charAt(0);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            else {
                result += charArray[i];
            }
        }

        return result;
    }

}
