/*
 * Maps expression indices to drawable resource ids and display names. Two public static arrays
 * split the set into a first group of 32 small icons with 32 names and a second group of 20 small
 * icons with 20 names. allEmojiNames joins both name lists into one list of 52 entries. A single
 * lazily created instance holds two SparseIntArray tables keyed 0 to 51, one for large icons and
 * one for small icons, both filled once in the private constructor. Callers get that instance
 * through getInstance and then look up ids by index, receiving 0 when an index has no entry.
 */
package com.oblalio.group.comm;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.oblalio.im.R;

public final class ExpressionResources {
	
	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static ExpressionResources instance = null;
	
	/**
	 * The first 32 small icons, in the same order as keys 0 to 31 of smallIconIdMap; the array has
	 * the same length as emojiNames.
	 */
	public static int[] smallIconIds = {R.drawable.expression_cared_small_1, 
		R.drawable.expression_cared_small_2, 
		R.drawable.expression_cared_small_3,
		R.drawable.expression_cared_small_4, 
		R.drawable.expression_cared_small_5, 
		R.drawable.expression_cared_small_6,
		R.drawable.expression_cared_small_7, 
		R.drawable.expression_cared_small_8, 
		R.drawable.expression_cared_small_9,
		R.drawable.expression_cared_small_10, 
		R.drawable.expression_cared_small_11, 
		R.drawable.expression_cared_small_12,
		R.drawable.expression_cared_small_13, 
		R.drawable.expression_cared_small_14, 
		R.drawable.expression_cared_small_15,
		R.drawable.expression_cared_small_16,
		R.drawable.expression_cared_small_17, 
		R.drawable.expression_cared_small_18, 
		R.drawable.expression_cared_small_19,
		R.drawable.expression_cared_small_20, 
		R.drawable.expression_cared_small_21, 
		R.drawable.expression_cared_small_22,
		R.drawable.expression_cared_small_23, 
		R.drawable.expression_cared_small_24, 
		R.drawable.expression_cared_small_25,
		R.drawable.expression_cared_small_26,
		R.drawable.expression_cared_small_27, 
		R.drawable.expression_cared_small_28, 
		R.drawable.expression_cared_small_29,
		R.drawable.expression_cared_small_30, 
		R.drawable.expression_cared_small_31, 
		R.drawable.expression_cared_small_32};
	
	/**
	 * 32 names, the same length as smallIconIds; they reappear unchanged as the first 32 entries
	 * of allEmojiNames.
	 */
	public static String[] emojiNames = {"好有爱", "很开心", "哼哼",
		"搞虾米", "太热了", "加油噢", "有意思",
		"惊", "睡觉", " 好无聊", "不是吧", "吃饭", "那当然",
		"看不清", "就这样吧", "欠揍", "我要", "大哭",
		"害羞", "抓狂", "呕吐", "打你哦", "凹凸曼",
		"吃饱了", "恐怖", "真的么", "臭美", "吃不下",
		"赞",  "暴怒", "别惹我", "好搞笑"};

	/**
	 * The remaining 20 small icons, matching keys 32 to 51 of smallIconIdMap, so key 32
	 * corresponds to position 0 here.
	 */
	public static int[] extraSmallIconIds = {R.drawable.expression_cared_small_33, 
		R.drawable.expression_cared_small_34, 
		R.drawable.expression_cared_small_35,
		R.drawable.expression_cared_small_36, 
		R.drawable.expression_cared_small_37, 
		R.drawable.expression_cared_small_38,
		R.drawable.expression_cared_small_39, 
		R.drawable.expression_cared_small_40, 
		R.drawable.expression_cared_small_41,
		R.drawable.expression_cared_small_42, 
		R.drawable.expression_cared_small_43, 
		R.drawable.expression_cared_small_44,
		R.drawable.expression_cared_small_45, 
		R.drawable.expression_cared_small_46, 
		R.drawable.expression_cared_small_47,
		R.drawable.expression_cared_small_48,
		R.drawable.expression_cared_small_49, 
		R.drawable.expression_cared_small_50, 
		R.drawable.expression_cared_small_51,
		R.drawable.expression_cared_small_52};
	
	/**
	 * 20 names, the same length as extraSmallIconIds; they make up entries 32 to 51 of
	 * allEmojiNames.
	 */
	public static String[] extraEmojiNames = {"可爱", "好棒", "吃东西",
		"好的", "郁闷", "想吃", "不", "害羞", "想想",
		"饿了", "抛媚眼", "拜拜", "吃饭啦",
		"吓到了", "开心", "伤心", "偷笑", "吃撑了",
		"睡觉", "怎么办"};
	/**
	 * Key n, from 0 to 51, maps to the large drawable whose suffix is n + 1; for example, key 0
	 * maps to expression_cared_1.
	 */
	private SparseIntArray iconIds = null;
	/**
	 * Uses the same key range as iconIds, but for small drawables: keys 0 to 31 give the ids in
	 * smallIconIds, and keys 32 to 51 give those in extraSmallIconIds.
	 */
	private SparseIntArray smallIconIdMap = null;
	
	private SparseArray slots = null;
	
	/**
	 * Holds emojiNames followed by extraEmojiNames, 52 entries in all, so each position lines up
	 * with the same key in both tables. Some names occur in both halves, so a name alone does not
	 * identify one position.
	 */
	public String[] allEmojiNames = {"好有爱", "很开心", "哼哼",
			"搞虾米", "太热了", "加油噢", "有意思",
			"惊", "睡觉", " 好无聊", "不是吧", "吃饭", "那当然",
			"看不清", "就这样吧", "欠揍", "我要", "大哭",
			"害羞", "抓狂", "呕吐", "打你哦", "凹凸曼",
			"吃饱了", "恐怖", "真的么", "臭美", "吃不下",
			"赞",  "暴怒", "别惹我", "好搞笑", "可爱", "好棒",
			"吃东西", "好的", "郁闷", "想吃", "不", "害羞", "想想",
			"饿了", "抛媚眼", "拜拜", "吃饭啦",
			"吓到了", "开心", "伤心", "偷笑", "吃撑了",
			"睡觉", "怎么办"};


	/**
	 * Fills both tables with every key from 0 to 51 in ascending order, so within that range a
	 * key's position in the table equals the key itself.
	 */
	private ExpressionResources() {
		iconIds = new SparseIntArray();
		smallIconIdMap = new SparseIntArray();
		slots = new SparseArray();
		
		iconIds.put(0, R.drawable.expression_cared_1);
		iconIds.put(1, R.drawable.expression_cared_2);
		iconIds.put(2, R.drawable.expression_cared_3);
		iconIds.put(3, R.drawable.expression_cared_4);
		iconIds.put(4, R.drawable.expression_cared_5);
		iconIds.put(5, R.drawable.expression_cared_6);
		iconIds.put(6, R.drawable.expression_cared_7);
		iconIds.put(7, R.drawable.expression_cared_8);
		iconIds.put(8, R.drawable.expression_cared_9);
		iconIds.put(9, R.drawable.expression_cared_10);
		iconIds.put(10, R.drawable.expression_cared_11);
		iconIds.put(11, R.drawable.expression_cared_12);
		iconIds.put(12, R.drawable.expression_cared_13);
		iconIds.put(13, R.drawable.expression_cared_14);
		iconIds.put(14, R.drawable.expression_cared_15);
		iconIds.put(15, R.drawable.expression_cared_16);
		iconIds.put(16, R.drawable.expression_cared_17);
		iconIds.put(17, R.drawable.expression_cared_18);
		iconIds.put(18, R.drawable.expression_cared_19);
		iconIds.put(19, R.drawable.expression_cared_20);
		iconIds.put(20, R.drawable.expression_cared_21);
		iconIds.put(21, R.drawable.expression_cared_22);
		iconIds.put(22, R.drawable.expression_cared_23);
		iconIds.put(23, R.drawable.expression_cared_24);
		iconIds.put(24, R.drawable.expression_cared_25);
		iconIds.put(25, R.drawable.expression_cared_26);
		iconIds.put(26, R.drawable.expression_cared_27);
		iconIds.put(27, R.drawable.expression_cared_28);
		iconIds.put(28, R.drawable.expression_cared_29);
		iconIds.put(29, R.drawable.expression_cared_30);
		iconIds.put(30, R.drawable.expression_cared_31);
		iconIds.put(31, R.drawable.expression_cared_32);
		iconIds.put(32, R.drawable.expression_cared_33);
		iconIds.put(33, R.drawable.expression_cared_34);
		iconIds.put(34, R.drawable.expression_cared_35);
		iconIds.put(35, R.drawable.expression_cared_36);
		iconIds.put(36, R.drawable.expression_cared_37);
		iconIds.put(37, R.drawable.expression_cared_38);
		iconIds.put(38, R.drawable.expression_cared_39);
		iconIds.put(39, R.drawable.expression_cared_40);
		iconIds.put(40, R.drawable.expression_cared_41);
		iconIds.put(41, R.drawable.expression_cared_42);
		iconIds.put(42, R.drawable.expression_cared_43);
		iconIds.put(43, R.drawable.expression_cared_44);
		iconIds.put(44, R.drawable.expression_cared_45);
		iconIds.put(45, R.drawable.expression_cared_46);
		iconIds.put(46, R.drawable.expression_cared_47);
		iconIds.put(47, R.drawable.expression_cared_48);
		iconIds.put(48, R.drawable.expression_cared_49);
		iconIds.put(49, R.drawable.expression_cared_50);
		iconIds.put(50, R.drawable.expression_cared_51);
		iconIds.put(51, R.drawable.expression_cared_52);

		smallIconIdMap.put(0, R.drawable.expression_cared_small_1);
		smallIconIdMap.put(1, R.drawable.expression_cared_small_2);
		smallIconIdMap.put(2, R.drawable.expression_cared_small_3);
		smallIconIdMap.put(3, R.drawable.expression_cared_small_4);
		smallIconIdMap.put(4, R.drawable.expression_cared_small_5);
		smallIconIdMap.put(5, R.drawable.expression_cared_small_6);
		smallIconIdMap.put(6, R.drawable.expression_cared_small_7);
		smallIconIdMap.put(7, R.drawable.expression_cared_small_8);
		smallIconIdMap.put(8, R.drawable.expression_cared_small_9);
		smallIconIdMap.put(9, R.drawable.expression_cared_small_10);
		smallIconIdMap.put(10, R.drawable.expression_cared_small_11);
		smallIconIdMap.put(11, R.drawable.expression_cared_small_12);
		smallIconIdMap.put(12, R.drawable.expression_cared_small_13);
		smallIconIdMap.put(13, R.drawable.expression_cared_small_14);
		smallIconIdMap.put(14, R.drawable.expression_cared_small_15);
		smallIconIdMap.put(15, R.drawable.expression_cared_small_16);
		smallIconIdMap.put(16, R.drawable.expression_cared_small_17);
		smallIconIdMap.put(17, R.drawable.expression_cared_small_18);
		smallIconIdMap.put(18, R.drawable.expression_cared_small_19);
		smallIconIdMap.put(19, R.drawable.expression_cared_small_20);
		smallIconIdMap.put(20, R.drawable.expression_cared_small_21);
		smallIconIdMap.put(21, R.drawable.expression_cared_small_22);
		smallIconIdMap.put(22, R.drawable.expression_cared_small_23);
		smallIconIdMap.put(23, R.drawable.expression_cared_small_24);
		smallIconIdMap.put(24, R.drawable.expression_cared_small_25);
		smallIconIdMap.put(25, R.drawable.expression_cared_small_26);
		smallIconIdMap.put(26, R.drawable.expression_cared_small_27);
		smallIconIdMap.put(27, R.drawable.expression_cared_small_28);
		smallIconIdMap.put(28, R.drawable.expression_cared_small_29);
		smallIconIdMap.put(29, R.drawable.expression_cared_small_30);
		smallIconIdMap.put(30, R.drawable.expression_cared_small_31);
		smallIconIdMap.put(31, R.drawable.expression_cared_small_32);
		smallIconIdMap.put(32, R.drawable.expression_cared_small_33);
		smallIconIdMap.put(33, R.drawable.expression_cared_small_34);
		smallIconIdMap.put(34, R.drawable.expression_cared_small_35);
		smallIconIdMap.put(35, R.drawable.expression_cared_small_36);
		smallIconIdMap.put(36, R.drawable.expression_cared_small_37);
		smallIconIdMap.put(37, R.drawable.expression_cared_small_38);
		smallIconIdMap.put(38, R.drawable.expression_cared_small_39);
		smallIconIdMap.put(39, R.drawable.expression_cared_small_40);
		smallIconIdMap.put(40, R.drawable.expression_cared_small_41);
		smallIconIdMap.put(41, R.drawable.expression_cared_small_42);
		smallIconIdMap.put(42, R.drawable.expression_cared_small_43);
		smallIconIdMap.put(43, R.drawable.expression_cared_small_44);
		smallIconIdMap.put(44, R.drawable.expression_cared_small_45);
		smallIconIdMap.put(45, R.drawable.expression_cared_small_46);
		smallIconIdMap.put(46, R.drawable.expression_cared_small_47);
		smallIconIdMap.put(47, R.drawable.expression_cared_small_48);
		smallIconIdMap.put(48, R.drawable.expression_cared_small_49);
		smallIconIdMap.put(49, R.drawable.expression_cared_small_50);
		smallIconIdMap.put(50, R.drawable.expression_cared_small_51);
		smallIconIdMap.put(51, R.drawable.expression_cared_small_52);
		
	}
	
	/**
	 * Builds both tables on the first call and returns the same instance on every later call.
	 */
	public static ExpressionResources getInstance() {
		if (instance == null) {
			instance = new ExpressionResources();
		}
		return instance;
	}
	
	/**
	 * Returns the large drawable id for an index from 0 to 51, and 0 for any other index.
	 * indexOfKey gives the key's position in the sorted table, and valueAt reads the id at that
	 * position. For example, index 5 gives position 5, which holds expression_cared_6.
	 */
	public int getIconId(int index) {
		int id = 0;
		if (index <= 51 && index >= 0) {
			int idOfIndex = iconIds.indexOfKey(index);
			try {
				// If the key were absent, indexOfKey would return a negative position; any
				// exception thrown by valueAt is caught here, and id stays 0.
				id = iconIds.valueAt(idOfIndex);
			} catch (Exception e) {
			}
		}
		return id;
	}
	
	/**
	 * Works the same way as getIconId, but on the small-icon table. For example, index 40 returns
	 * expression_cared_small_41, which is also extraSmallIconIds[8].
	 */
	public int getSmallIconId(int index) {
		int id = 0;
		if (index <= 51 && index >= 0) {
			int idOfIndex = smallIconIdMap.indexOfKey(index);
			try {
				id = smallIconIdMap.valueAt(idOfIndex);
			} catch (Exception e) {
			}
		}
		return id;
	}

}
