/*
 * Drives the app's picture flows through its own screens under Robolectric: picking phone pictures
 * by folder, posting one, cropping a camera photo, and paging through and saving a post's
 * pictures. PhoneMedia is registered under the "media" authority at the start of each test that
 * reads phone pictures, before pictures() runs, because pictures() inserts through the content
 * resolver and relies on PhoneMedia.insert to fill in the folder and date columns the gallery
 * groups by. chat() builds an owner, a member and a group with one post and opens its chat window.
 * choose() returns the grid's picks through the gallery to the input screen.
 */
package com.oblalio.im;

import static com.oblalio.im.ChatTest.*;
import static com.oblalio.im.Host.phone;
import static com.oblalio.im.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.stub.server.StubServer;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A post's picture, the phone's pictures, crop and full-screen pictures, driven through the app. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends AppTest {

	/**
	 * The phone's media store as the system provides it: a table of images that the media scanner fills from the
	 * files on external storage (bucket = the folder), queried with the caller's SQL as the system provider does.
	 */
	public static class PhoneMedia extends ContentProvider {
		/**
		 * In-memory database made in onCreate; its images table lives only as long as this
		 * provider instance, so each registration starts empty.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// _data is unique, so inserting the same path again replaces its row (under a new _id)
			// instead of adding a second one.
			db.execSQL("create table images (_id integer primary key autoincrement, _data text unique, bucket_id integer,"
					+ " bucket_display_name text, date_modified integer, title text, _display_name text, mime_type text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The uri is ignored, so every query reads images; the selection is wrapped in
			// parentheses so a caller's OR terms stay grouped, and args bind its ? placeholders.
			return db.rawQuery("select " + String.join(",", projection) + " from images" + (selection == null ? "" : " where (" + selection + ")")
					+ (sort == null ? "" : " order by " + sort), args);
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			File f = new File(v.getAsString("_data"));
			// Files in the same folder get the same bucket_id, the hash of the lower-cased parent
			// path; bucket_display_name is the last folder segment, so ".../DCIM/Camera/IMG_3.png"
			// lands in bucket "Camera".
			v.put("bucket_id", f.getParent().toLowerCase().hashCode());
			v.put("bucket_display_name", f.getParentFile().getName());
			// lastModified is in milliseconds and the column holds seconds, so 1500 ms becomes 1.
			v.put("date_modified", f.lastModified() / 1000);
			// The new row id is appended to the table address, so row 3 comes back as
			// EXTERNAL_CONTENT_URI/3.
			return ContentUris.withAppendedId(uri, db.insertWithOnConflict("images", null, v, SQLiteDatabase.CONFLICT_REPLACE));
		}

		/** The scanner's entry (MediaStore.scanFile): the file gets its row, and its content address is handed back. */
		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			// Only a "scan_file" call for a file that exists adds a row; any other call gets an
			// empty bundle.
			if ("scan_file".equals(method) && new File(path).exists()) {
				ContentValues v = new ContentValues();
				v.put("_data", path);
				out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
			}
			return out;
		}

		@Override
		public String getType(Uri uri) { return "image/*"; }

		/**
		 * Nothing is deleted or updated; both report zero rows changed.
		 */
		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The phone holds n pictures in a folder of its external storage, known to its media store; returns their paths. */
	static String[] pictures(String folder, int n, int w, int h) throws Exception {
		// mkdirs creates nested folders such as "DCIM/Camera" in one step.
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		String[] paths = new String[n];
		for (int i = 0; i < n; i++) {
			// The shared counter seq makes each file name unique, so later calls never overwrite
			// earlier pictures.
			File f = new File(dir, "IMG_" + (seq++) + ".png");
			// A real PNG of w by h pixels, so the app can decode it and read its size.
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.ImageColumns.DATA, f.getPath());
			v.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
			// Only the path and type are given; PhoneMedia.insert derives the bucket and date from
			// the file itself.
			Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
			paths[i] = f.getPath();
		}
		return paths;
	}

	/** Logs in as a fresh member of a fresh group and opens its chat window; returns {chat window, my id, group id}. */
	static Object[] chat(Host h, String name) throws Exception {
		// The member logs in later with "pw" plus its phone number.
		String owner = register(phone(), "owner" + seq), me = phone();
		String meId = register(me, name + seq);
		String group = name + "s" + seq, gid = createGroup(owner, group, meId);
		post(owner, gid, "welcome");
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		// Waits up to 20 s until the chat list has more than two rows before handing the window to
		// the test.
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		// Callers cast each slot: [0] the chat Activity, [1] the member's id, [2] the group id.
		return new Object[] { chat, meId, gid };
	}

	/** The rows of the gallery's folder list: "name|count". */
	static List<String> folders(Activity gallery) {
		ListView lv = gallery.findViewById(R.id.listview_gallery);
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row for every index, so rows that would be off
			// screen are read too.
			View r = lv.getAdapter().getView(i, null, lv);
			out.add(((TextView) r.findViewById(R.id.text_file_name)).getText() + "|" + ((TextView) r.findViewById(R.id.text_file_pic_nums)).getText());
		}
		return out;
	}

	/** The user taps the grid's cell for a picture. */
	static View cell(GridView grid, int i) {
		View v = grid.getAdapter().getView(i, null, grid);
		// The click goes to the cell's main_frame_layout; the cell is returned so the caller can
		// check its select_img mark.
		v.findViewById(R.id.main_frame_layout).performClick();
		return v;
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.titile_name)).getText().toString();
	}

	/** The grid screen's choice goes back to the gallery (request 257), which hands it to the input screen. */
	static Activity choose(Host h, Activity gallery, Activity grid) throws Exception {
		// The grid's confirm sets its result, and h.deliver passes that result to the gallery,
		// which then opens the input screen.
		grid.findViewById(R.id.comm_right_linear_sure).performClick();
		h.deliver(gallery, grid);
		return h.until("c_fragment_activity_input", 10000, 10000);
	}

	/** The phone's pictures by folder; several are picked; a tenth brings the limit's notice; the input shows them. */
	@Test
	public void pickPicturesByFolder() throws Exception {
		Robolectric.setupContentProvider(PhoneMedia.class, "media");
		String[] camera = pictures("DCIM/Camera", 10, 64, 48);
		pictures("Pictures/Screenshots", 2, 48, 64);
		Host h = new Host();
		Activity chat = (Activity) chat(h, "picker")[0];
		chat.findViewById(R.id.group_info_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		input.findViewById(R.id.lobi_expand_picture_layout).performClick();
		Activity gallery = h.until("c_fragment_activity_photo_gallery", 10000, 10000);
		// Sorted because the folder list's order is not asserted, only its contents.
		assertEquals(List.of("Camera|10", "Screenshots|2"), folders(gallery).stream().sorted().toList());
		assertEquals("已选择0张图片", title(gallery));
		ListView lv = gallery.findViewById(R.id.listview_gallery);
		int cam = folders(gallery).indexOf("Camera|10");
		lv.performItemClick(lv.getAdapter().getView(cam, null, lv), cam, cam);
		Activity grid = h.until("c_fragment_activity_grid_iamge_view", 10000, 10000);
		GridView cells = grid.findViewById(R.id.grid_image);
		assertEquals(10, cells.getAdapter().getCount());
		for (int i = 0; i < 9; i++) assertEquals(View.VISIBLE, cell(cells, i).findViewById(R.id.select_img).getVisibility());
		// A short wait lets the title catch up with the nine picks.
		h.run(t -> false, 300, 300);
		assertEquals("已选择9张图片", title(grid));
		// A tenth pick goes over the nine-picture limit: a toast appears, the cell stays unmarked
		// and the count stays 9.
		View tenth = cell(cells, 9);
		h.run(t -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView, 3000, 3000);
		assertEquals("最多只能选择9张图片", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals(View.GONE, tenth.findViewById(R.id.select_img).getVisibility());
		assertEquals("已选择9张图片", title(grid));
		cell(cells, 0); // a picked one tapped again is put back
		h.run(t -> false, 300, 300);
		assertEquals("已选择8张图片", title(grid));
		choose(h, gallery, grid);
		GridView chosen = input.findViewById(R.id.gridview);
		assertEquals(View.VISIBLE, chosen.getVisibility());
		List<Object> picked = new java.util.ArrayList<>();
		for (int i = 0; i < chosen.getAdapter().getCount(); i++) picked.add(chosen.getAdapter().getItem(i));
		// The input grid has eight picked paths and a trailing null item for the add-more cell.
		assertEquals(9, picked.size()); // eight pictures and the cell that adds more
		assertEquals(null, picked.remove(8));
		// Every pick is a camera picture, and camera[0], picked and then put back, is absent.
		assertTrue(List.of(camera).containsAll(picked) && !picked.contains(camera[0]));
	}

	/** A post's picture: a long press on the write button opens the input on the gallery; the picked picture goes to the
	 * file server (202) and the post (600) names its address. */
	@Test
	public void postWithPicture() throws Exception {
		Robolectric.setupContentProvider(PhoneMedia.class, "media");
		String shot = pictures("Pictures/Screenshots", 1, 80, 60)[0];
		Host h = new Host();
		Object[] c = chat(h, "shower");
		Activity chat = (Activity) c[0];
		String meId = (String) c[1], gid = (String) c[2];
		// A long press on the write button opens the gallery directly.
		chat.findViewById(R.id.group_info_layout).performLongClick();
		Activity gallery = h.until("c_fragment_activity_photo_gallery", 10000, 10000);
		ListView lv = gallery.findViewById(R.id.listview_gallery);
		// Only one picture exists, so the first folder row holds it.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Activity grid = h.until("c_fragment_activity_grid_iamge_view", 10000, 10000);
		cell(grid.findViewById(R.id.grid_image), 0);
		Activity input = choose(h, gallery, grid);
		((android.widget.EditText) input.findViewById(R.id.input_ediitext)).setText("my screen");
		input.findViewById(R.id.comm_right_linear_sure).performClick();
		h.until("c_fragment_activity_chat_window_group", 10000, 10000);
		// Waits up to 30 s for a 600 from this member, which follows the photo upload.
		h.run(t -> !sent("600", meId + "____").isEmpty(), 30000, 30000);
		assertFalse(sent("202", "").isEmpty());
		// The message is "sender____group____body____..."; field 2 is the post's JSON.
		JSONObject body = new JSONObject(plain(sent("600", meId + "____").get(0).get("v_message")).split("____")[2]);
		assertEquals("my screen", body.getString("message_text"));
		// mlist_message_pic is a comma-separated list; the first entry is the uploaded picture's
		// address.
		String url = body.getString("mlist_message_pic").split(",")[0];
		assertTrue(url, url.startsWith("http://127.0.0.1:" + StubServer.port() + "/files/"));
		// The stub file server must serve the uploaded bytes back from that address.
		byte[] served = new java.net.URL(url).openStream().readAllBytes();
		assertTrue(served.length > 0);
		assertTrue(sent("600", meId + "____").get(0).get("v_message").startsWith(meId + "____" + gid + "____"));
		ListView rows = chat.findViewById(R.id.c_chat_listview);
		assertEquals(List.of("my screen", "welcome"), found(rows, "my screen|welcome"));
	}

	/** A photo taken from the gallery opens the crop screen; turned and saved, the file is written turned and
	 * goes to the input as its picture. */
	@Test
	public void cropTakenPhoto() throws Exception {
		Robolectric.setupContentProvider(PhoneMedia.class, "media");
		pictures("DCIM/Camera", 1, 64, 48);
		Host h = new Host();
		Activity chat = (Activity) chat(h, "cropper")[0];
		chat.findViewById(R.id.group_info_layout).performClick();
		h.until("c_fragment_activity_input", 10000, 10000).findViewById(R.id.lobi_expand_picture_layout).performClick();
		Activity gallery = h.until("c_fragment_activity_photo_gallery", 10000, 10000);
		gallery.findViewById(R.id.message_take_photo_layout).performClick();
		Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera app writes the photo there
		File photo;
		// The capture target is a content address; its _id (the last path segment) is looked up
		// through PhoneMedia to find the file the camera should write.
		try (Cursor q = Host.app().getContentResolver().query(out, new String[] { "_data" }, "_id=" + out.getLastPathSegment(), null, null)) {
			q.moveToFirst();
			photo = new File(q.getString(0));
		}
		// A 90 by 40 PNG written at that path plays the camera's photo before the result comes
		// back.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(90, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
		Activity crop = h.until("c_crop_image_activity", 10000, 10000);
		// One quarter turn to the right, then save; the saved file therefore measures 40 wide by
		// 90 high.
		crop.findViewById(R.id.crop_rotation_layout_right).performClick();
		crop.findViewById(R.id.crop_ok_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		// Saving the crop closes the gallery and returns to the input screen.
		assertTrue(gallery.isFinishing());
		java.awt.image.BufferedImage saved = javax.imageio.ImageIO.read(photo);
		assertEquals(40, saved.getWidth());
		assertEquals(90, saved.getHeight());
		GridView chosen = input.findViewById(R.id.gridview);
		assertEquals(photo.getPath(), chosen.getAdapter().getItem(0));
		// The input grid holds the photo and the add-more cell.
		assertEquals(2, chosen.getAdapter().getCount()); // the photo and the cell that adds more
	}

	/** A picture sent to the file server as a client does (202 gives its address; a multipart POST); returns its url. */
	static String upload(int w, int h) throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// 202 returns the file server's address; the picture is posted there as multipart form
		// data with boundary XyZ.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(call(202).getString("file_svr_url")).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (java.io.OutputStream o = c.getOutputStream()) {
			o.write("--XyZ\r\nContent-Disposition: form-data; name=\"name_uploaded_file\"; filename=\"p.png\"\r\n\r\n".getBytes());
			o.write(png.toByteArray());
			o.write("\r\n--XyZ--\r\n".getBytes());
		}
		// The upload reply carries the picture's address in content.url.
		return new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONObject("content").getString("url");
	}

	static void pictureViews(View v, List<View> out) {
		// Invisible subtrees are skipped entirely, so only pictures the user could tap are
		// collected, in depth-first order.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) out.add(v);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) pictureViews(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	/** A post's pictures open full screen on the tapped one; paging moves the counter; save writes the picture. */
	@Test
	public void viewPicturesFullScreenAndSave() throws Exception {
		String owner = register(phone(), "painter" + seq), me = phone();
		String meId = register(me, "viewer" + seq);
		String group = "Viewers" + seq, gid = createGroup(owner, group, meId);
		String first = upload(30, 20), second = upload(20, 30);
		// Type 2001 with two picture addresses; the list ends with a comma.
		String body = new JSONObject().put("message_type", 2001).put("message_text", "two pictures").put("message_emotion_id", "")
				.put("mlist_message_pic", first + "," + second + ",").put("m_nums_goo", 0).put("m_nums_boo", 0).put("m_nums_reply", 0)
				.put("b_is_my_message", true).put("message_uuid", "1").toString();
		// Sent by the owner directly, so the member's chat loads it from the server as a post from
		// someone else.
		call(600, "v_message", owner + "____" + gid + "____" + body + "____1____2001____u" + (seq++));
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 1, 20000, 20000);
		android.view.ViewGroup pics = row(lv, "two pictures").findViewById(R.id.mul_main_image_layout);
		List<View> shown = new java.util.ArrayList<>();
		pictureViews(pics, shown);
		assertEquals(2, shown.size());
		// Tapping the second picture opens the pager on it: the counter shows "2" of "/2".
		shown.get(1).performClick();
		Activity pager = h.until("photo_pager_activity", 10000, 10000);
		assertEquals("2", ((TextView) pager.findViewById(R.id.text_count_now)).getText().toString());
		assertEquals("/2", ((TextView) pager.findViewById(R.id.text_count)).getText().toString());
		((android.support.v4.view.ViewPager) pager.findViewById(R.id.HackyViewPager)).setCurrentItem(0);
		assertEquals("1", ((TextView) pager.findViewById(R.id.text_count_now)).getText().toString());
		pager.findViewById(R.id.photo_page_relat_sure).performClick();
		// The save lands under wemepic on external storage with the same file name as the first
		// picture's address.
		File saved = new File(Environment.getExternalStorageDirectory(), "wemepic/" + first.substring(first.lastIndexOf('/') + 1));
		h.run(t -> saved.length() > 0 && shadowOf(Host.app()).getLatestPopupWindow() != null, 10000, 10000);
		java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(saved);
		// The saved file keeps the first upload's 30 by 20 size, so it is that picture, not the
		// second.
		assertEquals(30, img.getWidth());
		assertEquals(20, img.getHeight());
		TextView note = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_popuwidow_tx);
		assertEquals("图片已保存至" + saved.getParent() + "/ 文件夹", note.getText().toString());
	}
}
