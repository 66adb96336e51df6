/*
 * Collects phone contacts from the device, sends them to the server for matching, and keeps the
 * matched result in preferences for later reads. startContactSync runs the read and upload on a
 * ContactSyncThread. readPhoneContacts walks the contacts provider and keeps the first phone
 * number of each contact that has one. uploadContacts posts them as one delimited string, saves
 * returned registered users, and stores every returned contact as JSON joined by a separator.
 * loadSavedContacts splits that stored string back up and returns only the type "2" entries.
 */
package com.oblalio.group.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.Log;

import com.oblalio.group.bean.ContactInfo;
import com.oblalio.group.bean.UserInfo;
import com.oblalio.group.comm.DispatchUrls;
import com.oblalio.group.dao.UserInfoDao;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机联系人工具类。
 */
public final class PhoneContacts {

    /**
     * 启动联系人同步线程。
     */
    public static void startContactSync(Context context) {
        new ContactSyncThread(context).start();
    }

    /**
     * 读取手机联系人信息
     */
    static ArrayList<ContactInfo> readPhoneContacts(Context context) {
        ArrayList<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
        // Both cursors are declared outside the try so the finally block can close whichever is
        // still open after an exception.
        Cursor phoneCursor = null;
        Cursor cursor = null;
        try {
            // 获取手机联系人信息
            cursor = context.getContentResolver().query(Contacts.CONTENT_URI,
                    null, null, null, "display_name COLLATE LOCALIZED ASC");
            // moveToFirst positions the cursor for the do-while, which reads a row before each
            // moveToNext.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int colAddressBookId = cursor.getColumnIndex(Contacts._ID);
                int colAddressBookName = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
                do {
                    String contactId = cursor.getString(colAddressBookId);
                    String phoneName = cursor.getString(colAddressBookName);
                    // 判断是否有电话
                    int phoneCount = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
                    if (phoneCount > 0) {
                        // 获取该联系人的手机号码
                        phoneCursor = context.getContentResolver().query(Phone.CONTENT_URI, null,
                                Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                        // Only the first row of the phone query is used, so a contact with several
                        // numbers contributes one entry.
                        if (phoneCursor != null && phoneCursor.getCount() > 0 && phoneCursor.moveToFirst()) {
                            int colPhoneNumber = phoneCursor.getColumnIndex(Phone.NUMBER);
                            String phoneNumber = phoneCursor.getString(colPhoneNumber);
                            // Spaces and dashes are removed; e.g. " 138-0000 1111 " becomes
                            // "13800001111". A null number throws here and ends the whole read in
                            // the catch, returning the contacts gathered so far.
                            phoneNumber = phoneNumber.trim().replaceAll(" ", "").replaceAll("-", "");
                            ContactInfo contact = new ContactInfo();
                            contact.setContactId(contactId);
                            contact.setPhoneName(phoneName);
                            contact.setPhoneNums(phoneNumber);
                            contactInfos.add(contact);
                        }
                        if (phoneCursor != null) {
                            phoneCursor.close();
                            // Nulling the reference stops the finally block from closing the same
                            // cursor twice.
                            phoneCursor = null;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null)
                phoneCursor.close();
            if (cursor != null)
                cursor.close();
        }
        // Never null; an empty list means no contacts, no query result or an early failure.
        return contactInfos;
    }

    /**
     * 上传通讯录，与服务器上的通讯录匹配。
     */
    static ArrayList<ContactInfo> uploadContacts(Context context, ArrayList< ContactInfo> contacts) {
        // Stays null when the reply is empty, unparsable or has a non-zero status; it is created
        // only once content is present.
        ArrayList<ContactInfo> contactList = null;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid_myself", com.oblalio.library.util.PreferenceUtils.getString2(context, "user_id"));
        params.put("type", 0);
        String thirdPartyFriend = "";
        // Builds entries as number:name followed by "|"; e.g. two contacts give "111:A|222:B|",
        // ending with a separator.
        for (int i = 0; i < contacts.size(); i++) {
            thirdPartyFriend += contacts.get(i).getPhoneNums() + ":" + contacts.get(i).getPhoneName() + "|";
        }
        params.put("third_party_friend", thirdPartyFriend);
        String url = DispatchUrls.urlFor(DispatchUrls.command708);
        String svrDataStr = com.oblalio.library.util.HttpUtils.postForm(url, params);
        if (svrDataStr != null && svrDataStr.length() > 0) {
            try {
                JSONObject root = com.oblalio.library.util.JsonUtils.parse(svrDataStr);
                String status = root.getString("status");
                if (status != null && status.equals("" + 0)) {
                    JSONObject content = root.getJSONObject("content");
                    if (content != null) {
                        // getJSONArray throws if either array is missing, so both must be present
                        // for any list to be stored.
                        JSONArray open_weme_users = content.getJSONArray("open_weme_users");
                        JSONArray close_weme_users = content.getJSONArray("close_weme_users");
                        contactList = new ArrayList<ContactInfo>();
                        // Entries from close_weme_users are added first with type "2";
                        // open_weme_users follow with type "1", their user id and a saved
                        // UserInfo.
                        if (close_weme_users != null && close_weme_users.length() > 0) {
                            for (int i = 0; i < close_weme_users.length(); i++) {
                                JSONObject weme_user = close_weme_users.getJSONObject(i);
                                ContactInfo contactInfo = new ContactInfo();
                                contactInfo.setPhoneNums(weme_user.getString("idx"));
                                contactInfo.setPhoneName(weme_user.getString("third_party_nickname"));
                                contactInfo.setType("2");
                                contactList.add(contactInfo);
                            }
                        }
                        if (open_weme_users != null && open_weme_users.length() > 0) {
                            for (int i = 0; i < open_weme_users.length(); i++) {
                                JSONObject weme_user = open_weme_users.getJSONObject(i);
                                UserInfo userInfo = new UserInfo();
                                userInfo.updateFromJson(weme_user.toString());
                                UserInfoDao.saveUser(context, userInfo);
                                ContactInfo contactInfo = new ContactInfo();
                                contactInfo.setType("1");
                                contactInfo.setPhoneNums(weme_user.getString("idx"));
                                contactInfo.setPhoneName(weme_user.getString("third_party_nickname"));
                                contactInfo.setUserId(weme_user.getString("userid"));
                                contactList.add(contactInfo);

                            }
                        }
                        String uploadData = "";
                        for (ContactInfo tmpContact : contactList) {
                            // Each contact is stored as its JSON followed by "a___a", so the saved
                            // string ends with the separator that loadSavedContacts splits on.
                            uploadData += tmpContact.toJson().toString() + "a___a";
                        }
                        Log.d("post_phone_address_info_2_svr", "服务器匹配手机通讯录  成功--->" + uploadData);
                        // The saved string replaces any earlier one, and an empty contact list
                        // stores an empty string.
                        com.oblalio.library.util.PreferenceUtils.putString(context, "phone_address_data", uploadData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contactList;
    }

    /**
     * 读取保存的手机联系人信息
     */
    public static ArrayList<ContactInfo> loadSavedContacts(Context context) {
        String phoneAddressData = com.oblalio.library.util.PreferenceUtils.getString2(context, "phone_address_data");
        ArrayList<ContactInfo> contactInfos = null;
        // Returns null when the preference read gives null; once parsing starts the list exists,
        // and an exception stops the loop with the entries read so far.
        if (phoneAddressData != null) {
            try {
                contactInfos = new ArrayList<ContactInfo>();
                String[] will_save_datas = phoneAddressData.split("a___a");
                for (final String save_data : will_save_datas) {
                    ContactInfo uploadInfo = new ContactInfo();
                    uploadInfo.parseJson(save_data);
                    // Only type "2" entries, which uploadContacts builds from close_weme_users,
                    // are returned.
                    if ("2".equals(uploadInfo.getType())) {
                        contactInfos.add(uploadInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contactInfos;
    }
}
