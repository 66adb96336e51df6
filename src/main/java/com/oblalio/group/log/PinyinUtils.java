/*
 * Converts Chinese text to pinyin with pinyin4j. toPinyin returns lowercase, toneless full
 * syllables, and toPinyinInitials returns the uppercase first letter of each syllable. Characters
 * that are not converted are copied through unchanged.
 */
package com.oblalio.group.log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

	/**
	 * 描 述：获取汉字组成的全称
	 */
	public static String toPinyin(String inputString) {

		if(inputString == null){
			return "";
		}

		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 设置全小写
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// Leading and trailing whitespace is dropped before conversion.
		char[] input = inputString.trim().toCharArray();
		String output = "";

		try {

			for (int i = 0; i < input.length; i++) {

				// Only characters in U+4E00–U+9FA5 are looked up, and the first reading returned
				// is used; e.g. "张三 A" becomes "zhangsan A".
				if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
					String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
					output += temp[0];
				} else {
					output += Character.toString(input[i]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On any exception the loop stops and the pinyin built so far is returned.
			e.printStackTrace();
		} catch (Exception e) {
		}

		return output;
	}

	/**
	 * 将所输入的汉字字符串 转为大写拼音首字母
	 */
	public static String toPinyinInitials(String inputString) {
		String second = inputString;
		char[] a = second.toCharArray();
		String c = "";
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		for (int i = 0; i < a.length; i++) {

			// '\200' is octal 128, so every non-ASCII character is looked up, and those without a
			// reading are kept as they are; e.g. "张三ab" becomes "ZSab".
			if (a[i] > '\200') {

				try {
					if (PinyinHelper.toHanyuPinyinStringArray(a[i], format) == null) {
						c += a[i];
					} else {
						// First letter of the first reading, uppercase because of the format set
						// above.
						c += PinyinHelper.toHanyuPinyinStringArray(a[i], format)[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				c += a[i];
			}
		}

		return c;
	}
}
