/*
 * Shows phone contacts sorted by pinyin and grouped under letter headers, with live filtering and
 * a side index. The constructor runs sortMembers, which orders a private copy of the contacts and
 * fills sortedLetters, sectionLabels and sectionPositions. getSectionForPosition and
 * getPositionForSection translate between rows and sections through these tables, and getView uses
 * them for headers and divider length. filter swaps in matching rows and sets searching, which
 * turns the section logic off because sortedLetters is not rebuilt for filtered rows.
 */
package com.oblalio.group.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.oblalio.group.activity.c_user_thirds_address_find_friend;
import com.oblalio.group.bean.ContactInfo;
import com.oblalio.group.pinyin.PinyinComparator;
import com.oblalio.group.pinyin.PinyinUtil;
import com.oblalio.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @描述:手机联系人适配器
 */
public final class PhoneContactAdapter extends BaseAdapter implements
		SectionIndexer {
	/**
	 * Holds the distinct uppercase initials in PinyinComparator order, cut off after the first
	 * special label. It stays null if the adapter was built from an empty list.
	 */
	private String[] sectionLabels;
	private String[] displaySections;
	/**
	 * Maps an initial, "搜" or "#" to a row number, which getPositionForKey reads back.
	 */
	private Map sectionPositions;
	/** 该adapter要操作的数据结构 */
	private List members;
    /** 该adapter所属的activity */
    c_user_thirds_address_find_friend activity;

    /**
     * Returns null for an empty list instead of throwing; otherwise the position must be in range.
     */
    public final Object getItem(int position) {
        return members.size()==0?null:members.get(position);
    }

    /**
     * Holds the uppercase first letter of each sorted row's pinyin, index-aligned with members
     * while not searching.
     */
    private List sortedLetters;

    public final Object[] getSections() {
        return sectionLabels;
    }

    public PhoneContactAdapter(c_user_thirds_address_find_friend activity, List members) {
        this.activity = activity;
        // Must exist before sortMembers, which clears and refills it.
        sortedLetters=new ArrayList();
        // sortMembers returns a new list, so filter's clearing and refilling never touch the
        // caller's list.
        this.members = sortMembers(members);
    }

    public final int getCount() {
        return members.size();
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PhoneContactHolder myHolder;
        if (convertView == null) {
            myHolder = new PhoneContactHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.c_phone_contact_list_item, null);
            myHolder.headerView = (TextView) convertView
            		.findViewById(R.id.c_list_item_header);
            myHolder.nameView = (TextView) convertView
                    .findViewById(R.id.list_item_next_nickname);
            myHolder.indexView = (TextView) convertView
                    .findViewById(R.id.list_item_next_idx);
            myHolder.actionButton = (Button) convertView
                    .findViewById(R.id.list_item_next_btn);
            myHolder.relateLayout=(RelativeLayout) convertView.findViewById(R.id.phone_contact_relate);
            myHolder.firstLine=(ImageView) convertView.findViewById(R.id.phone_contact_line_first);
            myHolder.thirdLine=(ImageView) convertView.findViewById(R.id.phone_contact_line_thirds);
            myHolder.actionButton.setOnClickListener(new InviteClickListener(this));
            convertView.setTag(myHolder);
        } else {
            myHolder = (PhoneContactHolder) convertView.getTag();
        }
        //控制分隔线长短代码
        if(position!=0){
        	if(position<(members.size()-1)){
        		if(searching==false){
            		int section=getSectionForPosition(position+1);
            		int position2=getPositionForSection(section);
            		if(position+1==position2){
            			myHolder.thirdLine.setVisibility(View.GONE);
            			myHolder.firstLine.setVisibility(View.VISIBLE);
            		}else{
            			myHolder.thirdLine.setVisibility(View.VISIBLE);
            			myHolder.firstLine.setVisibility(View.GONE);
            		}
        		}else{
        			myHolder.thirdLine.setVisibility(View.VISIBLE);
        			myHolder.firstLine.setVisibility(View.GONE);
        		}
        	}
        }
        //控制该分组是否显示RelativeLayout代码
        if(searching==false){
        	// A row that starts its section shows the header with its label, and special labels
        	// appear as "#". With A,A,B,C, row 2 gets header B and row 1 hides the header.
        	int section = getSectionForPosition(position);
            int position2 = getPositionForSection(section);
            if (position == position2) {
            	myHolder.relateLayout.setVisibility(View.VISIBLE);
                String mSectionString=sectionLabels[getSectionForPosition(position)];
                if (isSpecialLabel(mSectionString)) {
                    mSectionString = "#";
                }
                myHolder.headerView.setText(mSectionString);
            } else {
            	myHolder.relateLayout.setVisibility(View.GONE);
            }
        }else{
        	myHolder.relateLayout.setVisibility(View.GONE);
        }
        myHolder.indexView.setVisibility(View.VISIBLE);
        myHolder.nameView.setText(((ContactInfo)members.get(position)).getPhoneName());
        myHolder.indexView.setText(" " + ((ContactInfo)members.get(position)).getPhoneNums());
        myHolder.actionButton.setTag(((ContactInfo)members.get(position)).getPhoneNums());
        return convertView;
    }

    /**
     * Snapshot of the full row list, taken at the first non-empty search and used both to restore
     * rows and to look up matches.
     */
    private List backupMembers;
    /**
     * One entry per snapshot row: lowercase pinyin plus the lowercase name, then "+" and the row's
     * index in backupMembers.
     */
    private List searchIndex;

    /**
     * Each key is the contact's lowercase pinyin, then "+ ", then its original index, so sorting
     * the keys orders indices by pinyin. For example, if the comparator puts "li+ 1" before
     * "zhang+ 0", sortedLetters becomes [L, Z] and the rows become [contact 1, contact 0].
     */
    private List sortMembers(List origin) {
        List<ContactInfo> backupList = new ArrayList();
        backupList.addAll(origin);
        List retValue = new ArrayList();
        String getPingYin[] = new String[backupList.size()];
        for (int i = 0; i < getPingYin.length; i++) {
        	getPingYin[i] = PinyinUtil.toPinyinLower(backupList.get(i==backupList.size()?i-1:i).getPhoneName()) + "+ " + i;
            Log.d("c_phone_contact_list_adapter", "sortMemberBean2 getPingYin  " + i
                    + " : " + getPingYin[i]);
        }
        Arrays.sort(getPingYin, new PinyinComparator());
        sortedLetters.clear();
        for (int i = 0; i < getPingYin.length; i++) {
            try {
                // A key with an empty pinyin part throws here and is skipped, which drops that
                // contact from both sortedLetters and the result and keeps the two aligned.
                sortedLetters.add(("" + getPingYin[i].split("\\+ ")[0].charAt(0))
                        .toUpperCase(Locale.CHINA));
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            int idx = 0;
            try {
                idx = Integer.valueOf(getPingYin[i].split("\\+ ")[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (idx==backupList.size()) {
                idx -= 1;
            }
            retValue.add(backupList.get(idx));
        }
        if (sortedLetters.size() != 0) {
            Map map = new HashMap();
            for (int i = 0; i < sortedLetters.size(); i++) {
                String letter = (String) sortedLetters.get(i);
                map.put(letter, i);
            }
            sectionLabels = new String[map.size()];
            map.keySet().toArray(sectionLabels);
            Arrays.sort(sectionLabels, new PinyinComparator());

            // Keeps the labels up to and including the first special one; for example, sorted
            // labels [A, B, #, 1] become [A, B, #].
            for (int i = 0; i < sectionLabels.length; i++) {
                if (isSpecialLabel(sectionLabels[i])) {
                    String[] tmp = new String[i + 1];
                    for (int j = 0; j <= i; j++) {
                        tmp[j] = sectionLabels[j];
                    }
                    sectionLabels = tmp;
                    break;
                }
            }
            displaySections = new String[sectionLabels.length];
            displaySections[0] = "搜";
            for (int i = 1; i < sectionLabels.length; i++)
                displaySections[i] = sectionLabels[i];
        }
        if (sectionPositions == null) {
            sectionPositions = new HashMap();
        } else {
            sectionPositions.clear();
        }
        sectionPositions.put("搜", 0);
        // Compares the uppercase pinyin of each name's first character with the previous row's; at
        // each change it stores the new initial with i + 1, so a change at row 3 stores 4. An
        // empty name counts as "*". The first special initial is stored as "#" and ends the walk.
        for (int i = 1; i < retValue.size(); i++) {
            String beforeSpell;
            try {
                beforeSpell = ""
                        + ((ContactInfo) retValue.get(i)).getPhoneName()
                                .charAt(0);
            } catch (Exception e) {
                e.printStackTrace();
                beforeSpell = "*";
            }
            String spell = PinyinUtil.toPinyinUpper(beforeSpell).toUpperCase(
                    Locale.CHINA);
            String beforeSpell1;
            try {
                beforeSpell1 = ""
                        + ((ContactInfo) retValue.get(i - 1)).getPhoneName()
                                .charAt(0);
            } catch (Exception e) {
                e.printStackTrace();
                beforeSpell1 = "*";
            }
            String spell1 = PinyinUtil.toPinyinUpper(beforeSpell1).toUpperCase(
                    Locale.CHINA);
            if (!spell.equals(spell1)) {
                if (isSpecialLabel(spell)) {
                    sectionPositions.put("#", i + 1);
                    break;
                }
                sectionPositions.put(spell, i + 1);
            }
        }
        return retValue;
    }

    /**
     * True while a non-empty filter is active; getView and getDividerType then ignore sections.
     */
    private boolean searching = false;

    /**
     * 按关键字过滤联系人，关键字为空时恢复全部联系人
     */
    public final void filter(String s2) {
        // Assumes s2 is non-null. An empty query leaves search mode and, if a search ran before,
        // restores the snapshot.
        if (s2.length() == 0) {
            searching = false;
            if (backupMembers != null) {
                members.clear();
                members.addAll(backupMembers);
                notifyDataSetChanged();
            }
            return;
        }
        if (s2.length() > 0) {
            searching = true;
            // The snapshot and index are built once, on the first search, and reused by every
            // later query, including after a reset.
            if (backupMembers == null) {
                backupMembers = new ArrayList();
                searchIndex = new ArrayList();
                backupMembers.addAll(members);
                for (int i = 0, size = members.size(); i < size; i++) {
                    ContactInfo member = ((ContactInfo) members.get(i));
                    searchIndex.add(PinyinUtil.toPinyinLower(member
                            .getPhoneName().toLowerCase(Locale.CHINA))
                            + member.getPhoneName().toLowerCase(Locale.CHINA)
                            + "+" + i);
                }
            }
            members.clear();
            for (int i = 0; i < searchIndex.size(); i++) {
                // Matching is a case-sensitive substring test on the text before the first "+";
                // the query is not lowercased, while the indexed name is.
                if (((String) searchIndex.get(i))
                        .split("\\+")[0]
                        .contains(s2)) {
                    ContactInfo element = null;
                    try {
                        element = (ContactInfo) backupMembers.get(Integer
                                .valueOf(((String) searchIndex.get(i)).split("\\+")[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (element != null) {
                        members.add(element);
                    }
                }
            }
            notifyDataSetChanged();
            return;
        }

        return;
    }

    public final int getPositionForSection(int idx) {
        // Negative sections clamp to 0, and a section equal to the label count uses the last
        // label. The result is the first row whose initial matches, or 0 if none does; with
        // A,A,B,C, section 1 returns 2.
        if (idx < 0) {
            idx = 0;
        }
        int sec = idx;
        int nSize = sortedLetters.size();
        int counter = 0;
        for (int i = 0; i < nSize; i++) {
            String l = (String) sortedLetters.get(i);
            if (l.equals(sectionLabels[sec == sectionLabels.length ? sec - 1
                    : sec])) {
                counter = i;
                break;
            }
        }
        int firstIdx = counter;
        return firstIdx;
    }

    /**
     * 根据列表位置获取其所在分组的索引
     */
    public final int getSectionForPosition(int nPos) {
        // Maps a space to section 0, A–Z to that label's index, and anything else to the first
        // special label; -1 means no label fits. With A,A,B,C, row 3 is C, so the result is
        // section 2.
        String letter = (String) sortedLetters.get(nPos);
        char first = letter.charAt(0);
        if (first == ' ')
            return 0;
        else if (first >= 'A' && first <= 'Z') {
            for (int i = 0; i < sectionLabels.length; i++)
                if (sectionLabels[i].equals("" + first))
                    return i;
            return -1;
        } else {
            for (int i = 0; i < sectionLabels.length; i++) {
                char c = sectionLabels[i].charAt(0);
                if (c == '#' || (c != ' ' && (c < 'A' || c > 'Z'))) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * True for a non-empty string whose first character is neither a space nor an ASCII letter,
     * such as "#" or "1"; null and empty give false.
     */
    private static boolean isSpecialLabel(String l) {
        if (l == null || l.length() == 0)
            return false;
        char first = l.charAt(0);
        return first != ' ' && (first < 'A' || first > 'Z') && (first < 'a' || first > 'z');
    }

    /**
     * 控制分割线显示或者是隐藏
     * 
     * @param position
     * @return
     */
    public final int getDividerType(int position) {
        // Returns 0 for search mode, row 0 or a single-row list. Otherwise it returns 2 when
        // position starts the section after row position-1's, else 1; with A,A,B,C, position 2
        // gives 2 and position 1 gives 1.
        if (searching || position <= 0)
            return 0;
        if (getCount() == 1) {
            return 0;
        }
        int idx = getPositionForSection(getSectionForPosition(position - 1) + 1);
        if (idx != -1 && position - 1 == idx - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * @方法名:updateSectionHeader
     * @返回类型:void
     * @描述:更新分组
     */
    public final void updateSectionHeader(View view, int position) {
        TextView sectionHeaderView = (TextView) view
                .findViewById(R.id.c_friend_list_item_header);
        // Shows the label of row position-1's section, with special labels as "#"; with A,A,B,C,
        // position 3 shows B.
        String mSectionString=sectionLabels[getSectionForPosition(position-1)];
        if (isSpecialLabel(mSectionString)) {
            mSectionString = "#";
        }
        sectionHeaderView.setText(mSectionString);

    }

    /**
     * Returns null for a key with no recorded row.
     */
    public final Integer getPositionForKey(String key) {
        return (Integer) sectionPositions.get(key);
    }
}
