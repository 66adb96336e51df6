/*
 * Drives the app end to end under Robolectric for group chat: opening a group, writing and
 * resending posts, replies, likes, the owner's post menu, mentions, notifications and emoticons.
 * Client-side helpers send numbered dispatch commands through Host.cmd as other members would, and
 * read back what StubServer recorded. App-side helpers read and tap the screen by walking view
 * trees and inflating every adapter row. A test usually registers accounts, builds a group and
 * posts through the client helpers first. Only then does it log in through a Host and wait on
 * screen state and on StubServer's received requests. The shared counter seq keeps names and
 * message uuids apart across runs and between tests.
 */
package com.oblalio.im;

import static com.oblalio.im.Host.phone;
import static com.oblalio.im.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import com.oblalio.group.group.model.GroupDetail;
import com.oblalio.stub.server.StubServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Group chat, posts and replies, driven through the app against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
	/**
	 * Seeded from the clock so account nicks and group names differ between runs; send bumps it
	 * once per message, which shifts any nick built from it before that send.
	 */
	static int seq = (int) (System.nanoTime() % 100000);

	// ---------------------------------------------------------------- client side helpers

	/** One dispatch command as a client sends it; returns the reply's content (error: the id as "error"). */
	static JSONObject call(int cmd, String... kv) throws Exception {
		// Host.cmd returns the whole reply; only "status", "content" and "id" are read here.
		JSONObject j = Host.cmd(cmd, kv);
		// A status of 0 yields the content object itself, or a non-object content (such as the 601
		// array) wrapped under "list"; any other status yields {"error": id}. A caller that reads
		// a field such as "group_id" from an error object gets a JSONException rather than a quiet
		// null.
		return j.getInt("status") == 0 ? (j.opt("content") instanceof JSONObject ? j.getJSONObject("content") : new JSONObject().put("list", j.get("content")))
				: new JSONObject().put("error", j.getString("id"));
	}
	/** Registers an account with a finished profile (91 + 2); returns its user id. */
	static String register(String account, String nick) throws Exception {
		// The password is always "pw" plus the account, which is what the tests later pass to
		// h.login.
		return Host.user(account, "pw" + account, nick);
	}
	static String createGroup(String owner, String name, String... members) throws Exception {
		// Members go out joined by '|' in userid_friends, so the group is created with them
		// already inside; the reply's group_id is its server id.
		return call(521, "userid", owner, "group_name", name, "group_description", "about " + name, "group_flag", "1",
				"group_category_id", "1", "userid_friends", String.join("|", members)).getString("group_id");
	}

	/** A post (600) sent by another member's client; returns its server id. */
	static String post(String uid, String gid, String text) throws Exception {
		// Session "1" addresses the group itself, where session "-2" in reply addresses a post id
		// instead.
		return send(uid, gid, text, "1");
	}

	/** A reply (600, session -2) to the post with the given server id, sent by a member's client. */
	static String reply(String uid, String postId, String text) throws Exception {
		return send(uid, postId, text, "-2");
	}

	static String send(String uid, String to, String text, String session) throws Exception {
		// Message body as a client builds it: a text message with zero counters; only message_text
		// varies, and the tests later read message_emotion_id back out of this same JSON slot.
		String body = new JSONObject().put("message_type", 2001).put("message_text", text).put("message_emotion_id", "")
				.put("mlist_message_pic", "").put("m_nums_goo", 0).put("m_nums_boo", 0).put("m_nums_reply", 0)
				.put("b_is_my_message", true).put("message_uuid", "1").toString();
		// v_message joins six fields with "____": sender, target, body JSON, session, type 2001
		// and a "u" + seq uuid. serverPost and the emoticon test split on the same separator and
		// read index 2 as the JSON and 3 and 4 as session and type.
		return call(600, "v_message", uid + "____" + to + "____" + body + "____" + session + "____2001____u" + (seq++)).getString("message_id");
	}

	/** Another member's app on the live stream (605, then the stream URL); returns the lines it receives. */
	static List<String> listen(String uid) throws Exception {
		// Command 605 hands back the URL the member's client subscribes to for live messages.
		String url = call(605, "v_user_id", uid).getString("current_message_notify_svr_for_sub");
		// Filled by the reader thread while the test thread scans it in h.run predicates, hence a
		// copy-on-write list.
		List<String> lines = new java.util.concurrent.CopyOnWriteArrayList<>();
		Thread t = new Thread(() -> {
			try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
				// Each received line is appended as it arrives; the list grows until the stream
				// closes.
				for (String l; (l = r.readLine()) != null; ) lines.add(l);
			} catch (Exception e) {
			}
		});
		// A daemon thread, so a stream left open never keeps the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		return lines;
	}

	/** The requests of a command the server received whose values start with the given text. */
	static List<Map<String, String>> sent(String cmd, String start) {
		// Matches go out in StubServer's received order, so get(0) is the earliest matching
		// request.
		List<Map<String, String>> out = new ArrayList<>();
		// A request counts when its v_cmd equals cmd and any of its values begins with start. For
		// example sent("600", meId + "____") picks out posts whose v_message names meId as sender,
		// and sent("561", gid) picks requests carrying the group id in some field.
		for (Map<String, String> r : StubServer.received())
			if (cmd.equals(r.get("v_cmd")) && r.values().stream().anyMatch(v -> v.startsWith(start))) out.add(r);
		return out;
	}

	/** The text of a wire line with the app's space escape undone. */
	static String plain(String wire) { return wire.replace("STR__SPACE__TO__O", " "); }

	// ---------------------------------------------------------------- app side helpers

	/** Opens the group's chat window from the home group list, as the user taps it. */
	static Activity openGroup(Host h, Activity home, String name) throws Exception {
		// The group list of the home activity returned by h.login.
		ListView groups = home.findViewById(R.id.home_group_list);
		// Waits until the home list has loaded at least one group before searching it.
		h.run(t -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0, 30000, 30000);
		// Stays -1 if no row carries the name; with duplicates the last match wins, because the
		// loop keeps overwriting pos.
		int pos = -1;
		for (int i = 0; i < groups.getAdapter().getCount(); i++)
			if (((GroupDetail) groups.getAdapter().getItem(i)).getGroupName().equals(name)) pos = i;
		// Clicks by position with no view, which is enough for the list's item click listener to
		// open the chat.
		groups.performItemClick(null, pos, pos);
		// Hands the chat window's class name to h.until and returns the activity it yields.
		return h.until("c_fragment_activity_chat_window_group", 20000, 20000);
	}

	/** The texts of every row of a list, as the user sees them scrolling through it. */
	static List<String> rows(ListView lv) {
		// One string per adapter row, including rows scrolled out of sight, because each row is
		// built anew with getView rather than read from the ListView's children.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			collect(lv.getAdapter().getView(i, null, lv), b);
			// Each row string is its visible non-empty texts each followed by '|', e.g.
			// "owner12|hello|".
			out.add(b.toString());
		}
		return out;
	}

	private static void collect(View v, StringBuilder b) {
		// GONE and INVISIBLE views are skipped with their whole subtree, so hidden labels never
		// count as shown.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty TextViews add nothing, so no row string holds an empty "||" segment from them.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append('|');
		for (View c : children(v)) collect(c, b);
	}

	/** A view's children; a list's are all its rows, as the user scrolls through them. */
	private static List<View> children(View v) {
		// A ListView only keeps its on-screen rows as child views. Taking every adapter row
		// instead lets nested lists, such as replies under a post, be read in full.
		List<View> out = new ArrayList<>();
		if (v instanceof ListView && ((ListView) v).getAdapter() != null)
			for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++) out.add(((ListView) v).getAdapter().getView(i, null, (ListView) v));
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.add(((ViewGroup) v).getChildAt(i));
		return out;
	}

	/** The texts matching a pattern in the list's rows, top to bottom. */
	static List<String> found(ListView lv, String regex) {
		// String.matches must hit the whole '|'-separated segment. That is why "post number 1"
		// does not match "post number 12", and why alternations like "a|b" pick whole texts out in
		// screen order.
		List<String> out = new ArrayList<>();
		for (String r : rows(lv))
			for (String t : r.split("\\|")) if (t.matches(regex)) out.add(t);
		return out;
	}

	/**
	 * Counts down from from to to inclusive: numbers(25, 16) gives ten texts, 25 down to 16, and
	 * from below to gives an empty list.
	 */
	static List<String> numbers(int from, int to) {
		List<String> out = new ArrayList<>();
		// Descending order mirrors the chat list, which shows the newest post first.
		for (int i = from; i >= to; i--) out.add("post number " + i);
		return out;
	}

	/** The row of the list showing a text, as a view the user can tap in. */
	static View row(ListView lv, String text) {
		// Rows are rebuilt with getView on each call, so a tap on the returned view reaches the
		// listeners the adapter sets. Counts read after a change need a fresh call.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			StringBuilder b = new StringBuilder();
			collect(v, b);
			// A substring test on the joined row text, so the first row containing the text is
			// chosen; callers pass texts unique within the list.
			if (b.toString().contains(text)) return v;
		}
		// Fails the test rather than returning null when nothing on the list shows the text.
		throw new AssertionError("no row shows " + text);
	}

	/** Taps the view showing a text in the latest dialog. */
	static void tap(String text) {
		// Searches the decor view of the dialog Robolectric last saw shown.
		tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	static void tap(View root, String text) {
		// Only a visible TextView whose whole text equals the argument is found; the first match
		// in depth-first order wins.
		View v = find(root, text);
		if (v == null) throw new AssertionError("no " + text + " shown");
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
	}

	static String dialogTexts() {
		// Gives the same '|'-joined form as rows, which postMenuOfTheOwner compares against the
		// whole expected menu text.
		StringBuilder b = new StringBuilder();
		collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
		return b.toString();
	}

	private static View find(View v, String text) {
		// Hidden subtrees are skipped, matching what collect treats as shown.
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		// Goes through children, so rows of nested lists are searched as well.
		for (View c : children(v)) {
			View f = find(c, text);
			if (f != null) return f;
		}
		return null;
	}

	/** The user flings the list to its end and lets go. */
	static void scrollToEnd(Host h, ListView lv) throws Exception {
		// Moves the list to its last row, as a fling to the bottom would.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		// A predicate that never holds, used only to let the app run for a while so the selection
		// settles.
		h.run(t -> false, 200, 300);
		// Calls the app's own scroll listener with the idle state directly, the moment a real
		// fling comes to rest. This is how the app's load-more logic for the next page is reached.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	// ---------------------------------------------------------------- jobs

	/** The chat window shows the group in its header and the posts the server holds, newest first; more pages load. */
	@Test
	public void openGroupChatShowsPostsNewestFirst() throws Exception {
		// The owner posts and me only reads; both names carry seq so reruns do not collide.
		String owner = register(phone(), "owner" + seq), me = phone();
		String meId = register(me, "reader" + seq);
		String group = "Readers" + seq, gid = createGroup(owner, group, meId);
		// 26 posts in all, the bracketed one sent just after post 1. Newest first, the list
		// therefore runs 25 down to 2, then the bracketed post, then 1.
		for (int i = 1; i <= 25; i++) {
			post(owner, gid, "post number " + i);
			if (i == 1) post(owner, gid, "see [[[x,1]]] here"); // looks like a mention and stays text
		}
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		// More than three rows means the header and at least part of the first page have arrived.
		h.run(t -> lv.getAdapter().getCount() > 3, 30000, 30000);
		// Row 0 is the group header, which shows the name and the "about " description createGroup
		// sent.
		String head = rows(lv).get(0);
		assertTrue(head, head.contains(group) && head.contains("about " + group));
		// The first page shows exactly the ten newest numbered posts, 25 down to 16.
		assertEquals(numbers(25, 16), found(lv, "post number \\d+"));
		// At most four scrolls to the end, stopping as soon as post 1 shows. Each round waits for
		// the row count to grow past its value before the scroll.
		for (int round = 0; round < 4 && found(lv, "post number 1").isEmpty(); round++) {
			int n = lv.getAdapter().getCount();
			scrollToEnd(h, lv);
			h.run(t -> lv.getAdapter().getCount() > n, 5000, 15000);
		}
		assertEquals(numbers(25, 1), found(lv, "post number \\d+"));
		// The bracketed text stays plain text, unchanged on screen.
		assertEquals(List.of("see [[[x,1]]] here"), found(lv, "see \\[\\[\\[x,1]]] here"));
	}

	/** A member writes a post in the input screen: it reaches the server (600), shows first in the window and
	 * reaches another member's live stream; an empty post is refused. */
	@Test
	public void writePostReachesServerAndOtherMember() throws Exception {
		String other = register(phone(), "other" + seq), me = phone();
		String meId = register(me, "writer" + seq);
		String group = "Writers" + seq, gid = createGroup(other, group, meId);
		post(other, gid, "earlier post");
		// Starts listening before the app sends anything, so the post's line cannot be missed.
		List<String> stream = listen(other);
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		// Tapping the group info area opens the post input screen.
		chat.findViewById(R.id.group_info_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		// Confirming with the box empty must raise a toast and keep the input screen on top.
		input.findViewById(R.id.comm_right_linear_sure).performClick();
		h.run(t -> false, 1000, 1000);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(input, h.top());
		((EditText) input.findViewById(R.id.input_ediitext)).setText("hello from the app");
		input.findViewById(R.id.comm_right_linear_sure).performClick();
		// After a real send the app returns to the chat window.
		h.until("c_fragment_activity_chat_window_group", 10000, 10000);
		// Waits until the other member's stream carries the text, with the app's space escape
		// undone.
		h.run(t -> stream.stream().anyMatch(l -> plain(l).contains("hello from the app")), 20000, 20000);
		// Exactly one 600 from this member, even though confirm was pressed twice; the empty
		// attempt never reached the server.
		List<Map<String, String>> posts = sent("600", meId + "____");
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).get("v_message").startsWith(meId + "____" + gid + "____"));
		assertTrue(plain(posts.get(0).get("v_message")).contains("hello from the app"));
		assertTrue(stream.stream().anyMatch(l -> plain(l).startsWith(meId + "____" + gid) && plain(l).contains("hello from the app")));
		// The new post sits above the older one, newest first.
		assertEquals(List.of("hello from the app", "earlier post"), found(lv, "hello from the app|earlier post"));
		int n = lv.getAdapter().getCount();
		// The app's own stream subscription must be in StubServer's record before the other member
		// posts. Otherwise the live post could go out before the app is listening.
		h.run(t -> StubServer.received().contains(Map.of("stream", meId)), 20000, 20000);
		post(other, gid, "answer on the stream");
		// The other member's post arrives over the stream without a reload and takes the top of
		// the list.
		h.run(t -> lv.getAdapter().getCount() > n, 20000, 20000);
		assertEquals(List.of("answer on the stream", "hello from the app", "earlier post"), found(lv, "answer on the stream|hello from the app|earlier post"));
	}

	/** A post opens with its replies; the user's reply reaches the server, shows under the post and the post's
	 * author is notified. */
	@Test
	public void replyToPost() throws Exception {
		String author = register(phone(), "author" + seq), me = phone();
		String meId = register(me, "replier" + seq);
		String group = "Repliers" + seq, gid = createGroup(author, group, meId);
		String pid = post(author, gid, "topic to answer");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		// Waits for both the loaded list and the app's stream subscription, so the live reply
		// below is delivered to the app.
		h.run(t -> lv.getAdapter().getCount() > 2 && StubServer.received().contains(Map.of("stream", meId)), 20000, 20000);
		reply(author, pid, "first answer");
		h.run(t -> false, 3000, 3000);
		// The reply shows inside the chat window's rows, read through the nested list the helpers
		// expand.
		assertTrue(String.join("", rows(lv)).contains("first answer"));
		// The replay area of the post's row opens the post's detail screen.
		row(lv, "topic to answer").findViewById(R.id.replay_layout).performClick();
		Activity detail = h.until("c_fragment_activity_replay_post", 10000, 10000);
		ListView replies = detail.findViewById(R.id.listview_reply);
		// More than one row means the post plus at least one reply.
		h.run(t -> replies.getAdapter() != null && replies.getAdapter().getCount() > 1, 20000, 20000);
		assertEquals(List.of("topic to answer", "first answer"), found(replies, "topic to answer|first answer"));
		((EditText) detail.findViewById(R.id.lobi_chat_input_box)).setText("my answer");
		detail.findViewById(R.id.lobi_layout_send).performClick();
		h.run(t -> !sent("600", meId + "____").isEmpty(), 20000, 20000);
		// The first 600 this member sent, with spaces restored for comparison.
		String line = plain(sent("600", meId + "____").get(0).get("v_message"));
		// A reply targets the post id and carries session -2 in place of a group id.
		assertTrue(line, line.startsWith(meId + "____" + pid + "____") && line.contains("my answer") && line.contains("____-2____"));
		h.run(t -> found(replies, "my answer").size() > 0, 10000, 10000);
		assertEquals(List.of("topic to answer", "first answer", "my answer"), found(replies, "topic to answer|first answer|my answer"));
		// Command 1000 returns the author's notifications; the first is expected to be the reply
		// notice.
		JSONObject note = call(1000, "userid", author).getJSONArray("message_notify_info").getJSONObject(0);
		assertEquals("7", note.getString("message_notify_type"));
		// message_notify_content is itself a JSON string, so it is parsed again to reach its
		// "content" object.
		JSONObject c = new JSONObject(note.getString("message_notify_content")).getJSONObject("content");
		assertEquals(meId, c.getString("send_user_id"));
		assertEquals("my answer", plain(c.getString("message_text")));
	}

	/** Replies written before the user opened the group come with the chat list (601): the list counts them and
	 * the post screen shows them. */
	@Test
	public void earlierRepliesShowOnThePost() throws Exception {
		String author = register(phone(), "hiker" + seq), me = phone();
		String meId = register(me, "walker" + seq);
		String group = "Hikers" + seq, gid = createGroup(author, group, meId);
		// Both replies are stored on the server before the app opens the group, so they can only
		// arrive through the chat list load.
		String pid = post(author, gid, "Best route to the lake?");
		reply(author, pid, "Take the ridge");
		reply(author, pid, "Follow the river");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		// The row's reply counter reads 2 without the post ever being opened.
		assertEquals("2", ((TextView) row(lv, "Best route to the lake?").findViewById(R.id.replay_text)).getText().toString());
		row(lv, "Best route to the lake?").findViewById(R.id.replay_layout).performClick();
		Activity detail = h.until("c_fragment_activity_replay_post", 10000, 10000);
		ListView replies = detail.findViewById(R.id.listview_reply);
		// More than two rows means the post and both replies have loaded.
		h.run(t -> replies.getAdapter() != null && replies.getAdapter().getCount() > 2, 20000, 20000);
		List<String> shown = found(replies, "Best route to the lake\\?|Take the ridge|Follow the river");
		assertEquals("Best route to the lake?", shown.get(0));
		// The post comes first; the two replies are compared sorted, so their order among
		// themselves is not fixed by this test.
		assertEquals(List.of("Follow the river", "Take the ridge"), shown.subList(1, shown.size()).stream().sorted().toList());
	}

	/** The server's copy of a group's newest post, as the chat list (601) hands it to a client. */
	static JSONObject serverPost(String uid, String gid) throws Exception {
		// Command 601 with current id "0" and type "0" returns the group's list; call wraps that
		// array under "list". Item 0 is taken as the newest post.
		String line = call(601, "v_user_id", uid, "v_group_id", gid, "v_message_current_id", "0", "v_message_type", "0")
				.getJSONArray("list").getJSONObject(0).getString("one_message");
		// one_message has the "____" layout send builds, so index 2 is the body JSON carrying the
		// counters and flags.
		return new JSONObject(line.split("____")[2]);
	}

	/** Like, dislike, then take the like back: the counts change on the server and on screen. */
	@Test
	public void likeAndDislikePost() throws Exception {
		String author = register(phone(), "liked" + seq), me = phone();
		String meId = register(me, "liker" + seq);
		String group = "Likers" + seq, gid = createGroup(author, group, meId);
		post(author, gid, "worth a like");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		View row = row(lv, "worth a like");
		// The like count updates on screen at once, before any server reply.
		row.findViewById(R.id.zan_layout).performClick();
		assertEquals("1", ((TextView) row.findViewById(R.id.zan_text)).getText().toString());
		// Waits for the like request to reach StubServer, then one more second before reading the
		// server's count.
		h.run(t -> !sent("602", meId).isEmpty(), 10000, 10000);
		h.run(t -> false, 1000, 1000);
		assertEquals(1, serverPost(meId, gid).getInt("m_nums_goo"));
		// Row views are rebuilt on each call, so the row is fetched again after every change.
		row = row(lv, "worth a like");
		// Dislike asks for confirmation in a dialog first.
		row.findViewById(R.id.cha_layout).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();
		h.run(t -> sent("602", meId).size() > 1, 10000, 10000);
		h.run(t -> false, 1000, 1000);
		JSONObject p = serverPost(meId, gid);
		// After the dislike the like still stands, so the post now holds one of each.
		assertEquals(1, p.getInt("m_nums_goo"));
		assertEquals(1, p.getInt("m_nums_boo"));
		row = row(lv, "worth a like");
		assertEquals("1", ((TextView) row.findViewById(R.id.zan_text)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.cha_text)).getText().toString());
		// Tapping like again on a liked post withdraws it; the third 602 request marks that step.
		row.findViewById(R.id.zan_layout).performClick();
		h.run(t -> sent("602", meId).size() > 2, 10000, 10000);
		h.run(t -> false, 1000, 1000);
		assertEquals(0, serverPost(meId, gid).getInt("m_nums_goo"));
		assertEquals("赞", ((TextView) row(lv, "worth a like").findViewById(R.id.zan_text)).getText().toString()); // no likes: the label
	}

	/** The group owner's post menu: mark elite, forbid the author, report with a reason from the server, delete
	 * (603: gone for the other member and after reopening the group). */
	@Test
	public void postMenuOfTheOwner() throws Exception {
		// Report reasons must be stored before the menu asks the server for them; "rude" gets id
		// 2.
		StubServer.addReportReason("1", "spam");
		StubServer.addReportReason("2", "rude");
		String me = phone(), meId = register(me, "boss" + seq);
		// The member's nick holds the seq value current here. The post below bumps seq once, which
		// is why the menu check uses seq - 1.
		String member = register(phone(), "poster" + seq);
		String group = "Bosses" + seq, gid = createGroup(meId, group, member);
		String pid = post(member, gid, "menu target");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		// The three-point button opens the post menu as a dialog.
		row(lv, "menu target").findViewById(R.id.three_point).performClick();
		// The dialog's whole text: the author's nick, then the owner's actions in order.
		assertEquals("poster" + (seq - 1) + "|设为精华|删除帖子|设为管理员|屏蔽此人|加入黑名单|举报|", dialogTexts());
		tap("设为精华");
		// Marking elite sends a 561 carrying the group id. The flag is then read back from the
		// server's copy of the post.
		h.run(t -> !sent("561", gid).isEmpty(), 10000, 10000);
		h.run(t -> false, 1000, 1000);
		assertEquals(1, serverPost(meId, gid).getInt("message_essential_flag"));
		row(lv, "menu target").findViewById(R.id.three_point).performClick();
		tap("屏蔽此人");
		// Forbidding asks for confirmation before the 549 goes out.
		tap("确定");
		h.run(t -> !sent("549", gid).isEmpty(), 10000, 10000);
		h.run(t -> false, 1000, 1000);
		// Command 548 returns the group's list of forbidden users; the member must be its first
		// entry.
		assertEquals(member, call(548, "userid", meId, "group_id", gid).getJSONArray("group_shutup_info").getJSONObject(0).getString("userid"));
		row(lv, "menu target").findViewById(R.id.three_point).performClick();
		tap("举报");
		// Gives the menu time to fetch the report reasons before the reason is tapped.
		h.run(t -> false, 2000, 2000);
		tap("rude");
		h.run(t -> !sent("552", gid).isEmpty(), 10000, 10000);
		// The report carries the picked reason's id and the post's author as its target.
		Map<String, String> report = sent("552", gid).get(0);
		assertEquals("2", report.get("reason_id"));
		assertEquals(member, report.get("report_dst_userid"));
		row(lv, "menu target").findViewById(R.id.three_point).performClick();
		tap("删除帖子");
		tap("删除");
		// The post vanishes from the window within half a second; the 603 is awaited only
		// afterwards.
		h.run(t -> false, 500, 500);
		assertTrue(found(lv, "menu target").isEmpty());
		// The delete request must name the post's server id as v_message_sn.
		h.run(t -> StubServer.received().stream().anyMatch(r -> "603".equals(r.get("v_cmd")) && pid.equals(r.get("v_message_sn"))), 10000, 10000);
		// The member's own chat list comes back empty, so the delete reached the server and not
		// just the screen.
		assertEquals(0, call(601, "v_user_id", member, "v_group_id", gid, "v_message_current_id", "0", "v_message_type", "0").getJSONArray("list").length());
		// Counts the list loads so far, so the reopened window's own load can be told apart.
		int loads = sent("601", gid).size();
		chat.finish();
		// Finishing the chat returns to the home screen, from which the group is opened again.
		ListView again = openGroup(h, h.until("DrawerHomeActivity", 5000, 5000), group).findViewById(R.id.c_chat_listview);
		h.run(t -> sent("601", gid).size() > loads, 20000, 20000);
		h.run(t -> false, 2000, 2000);
		assertTrue(found(again, "menu target").isEmpty());
	}

	/** Typing @ opens the picker with the group's recent posters; the picked member goes out with the
	 * post (563 at_userids). */
	@Test
	public void mentionPickedMember() throws Exception {
		// The friend's nick is kept in pal, because the picker row and the inserted mention are
		// matched by it.
		String acc = phone(), pal = "pal" + seq, friend = register(acc, pal), me = phone();
		String meId = register(me, "caller" + seq);
		String group = "Callers" + seq, gid = createGroup(friend, group, meId);
		post(friend, gid, "hi all");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		chat.findViewById(R.id.group_info_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		EditText box = input.findViewById(R.id.input_ediitext);
		box.append("look ");
		// Appending "@" on its own is what opens the member picker.
		box.append("@");
		Activity picker = h.until("c_at_members_list", 10000, 10000);
		ListView people = picker.findViewById(R.id.group_member_list);
		// More than two rows are awaited before tapping the friend's row.
		h.run(t -> people.getAdapter().getCount() > 2, 10000, 10000);
		tap(people, pal);
		picker.findViewById(R.id.comm_right_linear_sure).performClick();
		// h.deliver is given the input screen and the picker before the box is checked for the
		// mention.
		h.deliver(input, picker);
		// The inserted mention reads "@" plus the friend's nick.
		assertTrue(box.getText().toString(), box.getText().toString().contains("@" + pal));
		input.findViewById(R.id.comm_right_linear_sure).performClick();
		h.run(t -> !sent("563", gid).isEmpty(), 10000, 10000);
		// at_userids names the friend's user id, not the nick typed in the box.
		assertEquals(friend, sent("563", gid).get(0).get("at_userids"));
		// The friend's notifications then hold one of type "10".
		assertTrue(call(1000, "userid", friend).getJSONArray("message_notify_info").toString().contains("\"message_notify_type\":\"10\""));
	}

	/** A post written in the input screen while the server can't be reached (the port closed): its send fails. */
	static void sendUnreachable(Host h, Activity chat, String text) throws Exception {
		chat.findViewById(R.id.group_info_layout).performClick();
		Activity input = h.until("c_fragment_activity_input", 10000, 10000);
		((EditText) input.findViewById(R.id.input_ediitext)).setText(text);
		int closed;
		// Binding port 0 takes a free port; closing the socket right away leaves nothing listening
		// there.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) { closed = s.getLocalPort(); }
		// Points the app at the closed port, so the send below cannot connect.
		System.setProperty("oblalio.server", "127.0.0.1:" + closed);
		try {
			input.findViewById(R.id.comm_right_linear_sure).performClick();
			ListView lv = chat.findViewById(R.id.c_chat_listview);
			// Waits until the chat window is on top again and the post's row shows the failed-send
			// icon.
			h.run(t -> t == chat && found(lv, text).size() > 0 && row(lv, text).findViewById(R.id.send_failed_iamge_sub).getVisibility() == View.VISIBLE, 20000, 20000);
		} finally {
			// The finally block restores StubServer's address even when the wait fails, so later
			// tests reach the server.
			System.setProperty("oblalio.server", "127.0.0.1:" + StubServer.port());
		}
	}

	/** The owner's posts that failed to go out show resend; resend delivers one (600); delete (the owner's post
	 * menu) takes the other off the window; a long press copies a post's text. */
	@Test
	public void failedPostResendDeleteCopy() throws Exception {
		String me = phone(), meId = register(me, "unlucky" + seq);
		String member = register(phone(), "guest" + seq);
		String group = "Unlucky" + seq, gid = createGroup(meId, group, member);
		post(member, gid, "hello there");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		sendUnreachable(h, chat, "lost words");
		sendUnreachable(h, chat, "second try");
		// Neither failed post reached the server.
		assertTrue(sent("600", meId + "____").isEmpty());
		// Tapping the failed icon offers resend in a dialog.
		row(lv, "lost words").findViewById(R.id.send_failed_iamge_sub).performClick();
		assertTrue(dialogTexts(), dialogTexts().contains("发送失败，点我重发消息"));
		tap("发送失败，点我重发消息");
		h.run(t -> !sent("600", meId + "____").isEmpty(), 20000, 20000);
		assertTrue(plain(sent("600", meId + "____").get(0).get("v_message")).contains("lost words"));
		// After the resend only the resent post loses its failed icon; the other stays marked.
		h.run(t -> row(lv, "lost words").findViewById(R.id.send_failed_iamge_sub).getVisibility() != View.VISIBLE, 10000, 10000);
		assertEquals(View.VISIBLE, row(lv, "second try").findViewById(R.id.send_failed_iamge_sub).getVisibility());
		// A failed post of one's own is removed through the same owner menu.
		row(lv, "second try").findViewById(R.id.three_point).performClick();
		tap("删除帖子");
		tap("删除");
		h.run(t -> false, 500, 500);
		assertTrue(found(lv, "second try").isEmpty());
		// Deleting the failed post sent nothing; the only 600 is still the resent one.
		assertEquals(1, sent("600", meId + "____").size());
		// A long press on a post's text copies it, confirmed by a toast and by the clipboard's
		// first item.
		row(lv, "hello there").findViewById(R.id.nomal_top_text).performLongClick();
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		android.content.ClipboardManager clip = (android.content.ClipboardManager) Host.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals("hello there", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/**
	 * Forwards each broadcast to the wrapped receiver with the registering activity in place of
	 * the context it was handed.
	 */
	static final class ToRegistrant extends android.content.BroadcastReceiver {
		final android.content.BroadcastReceiver receiver;
		final Activity registrant;

		ToRegistrant(android.content.BroadcastReceiver receiver, Activity registrant) {
			this.receiver = receiver;
			this.registrant = registrant;
		}

		@Override
		public void onReceive(android.content.Context c, Intent i) { receiver.onReceive(registrant, i); }
	}

	/** The user taps the app's notification whose ticker reads so (it is waited for); returns the intent it starts. */
	static Intent tapNotification(Host h, Activity home, String ticker) throws Exception {
		android.app.NotificationManager nm = (android.app.NotificationManager) Host.app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Waits for a notification whose ticker equals the given text, then takes the first such
		// one.
		h.run(t -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> ticker.equals(String.valueOf(n.tickerText))), 20000, 20000);
		android.app.Notification n = shadowOf(nm).getAllNotifications().stream().filter(x -> ticker.equals(String.valueOf(x.tickerText))).findFirst().get();
		String read = "com.oblalio.group.weme_receiver_action_notify_read";
		// Receivers for the read action are swapped for wrappers that get home as their context.
		// Receivers that are already wrappers are skipped, so later calls leave them as they are.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(Host.app()).getRegisteredReceivers())
			if (w.intentFilter.hasAction(read) && !(w.broadcastReceiver instanceof ToRegistrant)) {
				// a phone hands a receiver that an activity registered that activity as its context (Robolectric: the sender's)
				Host.app().unregisterReceiver(w.broadcastReceiver);
				Host.app().registerReceiver(new ToRegistrant(w.broadcastReceiver, home), w.intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
			}
		// Sending the content intent starts the app's bridge activity.
		n.contentIntent.send();
		Intent bridge = shadowOf(Host.app()).getNextStartedActivity();
		// h.start brings the bridge up; it must be the bridge class.
		assertEquals("c_group_notify_bridge", h.start(bridge).getClass().getSimpleName());
		// Idling the main looper lets the bridge start its target.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Only peeked, so the started intent is left in place for the test to inspect or for Host
		// to launch.
		return shadowOf(Host.app()).peekNextStartedActivity();
	}

	/** Tapped notifications open their targets: a reply opens the post, an invitation the group, a system notice
	 * the user it names or its link. */
	@Test
	public void notificationOpensItsTarget() throws Exception {
		String nick = "caller" + seq, other = register(phone(), nick), me = phone();
		String meId = register(me, "called" + seq);
		String group = "Called" + seq, gid = createGroup(other, group, meId);
		Host h = new Host();
		Activity home = h.login(me, "pw" + me);
		// The app must be subscribed to its stream before the reply, or no notification is raised.
		h.run(t -> StubServer.received().contains(Map.of("stream", meId)), 20000, 20000);
		String mine = post(meId, gid, "my own topic");
		// The other member replies to a post of me's, which is what the ticker built from nick
		// awaits.
		reply(other, mine, "an answer");
		tapNotification(h, home, nick + "回复了您的话题");
		Activity detail = h.until("c_fragment_activity_replay_post", 20000, 20000);
		ListView replies = detail.findViewById(R.id.listview_reply);
		h.run(t -> replies.getAdapter() != null && found(replies, "an answer").size() > 0, 20000, 20000);
		assertEquals(List.of("my own topic", "an answer"), found(replies, "my own topic|an answer"));
		detail.finish();
		h.until("DrawerHomeActivity", 5000, 5000);

		// A second group with no members, which me is then invited into through 537.
		String other2 = "Invited" + seq, gid2 = createGroup(other, other2);
		call(537, "userid", other, "group_id", gid2, "userid_friends", meId);
		tapNotification(h, home, nick + "邀请您加入" + other2 + "群");
		Activity chat = h.until("c_fragment_activity_chat_window_group", 20000, 20000);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		// The invitation opens the chat window with the invited group's name in its header row.
		h.run(t -> lv.getAdapter() != null && rows(lv).get(0).contains(other2), 10000, 10000);
		assertTrue(rows(lv).get(0), rows(lv).get(0).contains(other2));
		chat.finish();
		h.until("DrawerHomeActivity", 5000, 5000);

		// A notice naming the other user opens that user's space screen.
		StubServer.addNotice(meId, "meet a caller", "", other, "");
		tapNotification(h, home, "meet a caller");
		// Waits for any activity whose class name contains "space", then checks the exact class.
		Activity space = h.run(t -> t.getClass().getSimpleName().contains("space"), 20000, 20000);
		assertEquals("c_user_info_space", space.getClass().getSimpleName());
		assertTrue(Host.texts(space).toString(), shows(space, nick));
		space.finish();
		h.until("DrawerHomeActivity", 5000, 5000);

		// A notice with a link and no user leads to a view intent for that link.
		StubServer.addNotice(meId, "read the news", "http://news.example/today", "", "");
		Intent link = tapNotification(h, home, "read the news");
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://news.example/today", link.getDataString());
	}

	/** The expression grid (of the card screen's pages) whose first cell reads so. */
	static android.widget.GridView expressionGrid(View v, String first) {
		// Depth-first search of plain view children; adapters are not expanded here, only the
		// first cell of a matching grid is built.
		if (v instanceof android.widget.GridView && v.getId() == R.id.card_gridview) {
			android.widget.GridView g = (android.widget.GridView) v;
			// A grid matches only if its first cell shows exactly the given text.
			if (g.getAdapter().getCount() > 0 && find(g.getAdapter().getView(0, null, g), first) != null) return g;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				android.widget.GridView g = expressionGrid(((ViewGroup) v).getChildAt(i), first);
				if (g != null) return g;
			}
		return null;
	}

	/** In the reply input, an emoticon picked in the expression screen shows above the input and goes out as an
	 * emotion reply (600, type 2002); it then heads the expression cards and is picked from there. */
	@Test
	public void emoticonsAndExpressionCards() throws Exception {
		String author = register(phone(), "smiley" + seq), me = phone();
		String meId = register(me, "grinner" + seq);
		String group = "Grinners" + seq, gid = createGroup(author, group, meId);
		post(author, gid, "topic with faces");
		Host h = new Host();
		Activity chat = openGroup(h, h.login(me, "pw" + me), group);
		ListView lv = chat.findViewById(R.id.c_chat_listview);
		h.run(t -> lv.getAdapter().getCount() > 2, 20000, 20000);
		// Emoticons are picked from the post detail's reply input.
		row(lv, "topic with faces").findViewById(R.id.replay_layout).performClick();
		Activity detail = h.until("c_fragment_activity_replay_post", 10000, 10000);
		// Lets the detail screen settle before the emotion button is used.
		h.run(t -> false, 1000, 1000);
		detail.findViewById(R.id.lobi_layout_emotion).performClick();
		Activity card = h.until("c_expression_card", 10000, 10000);
		// The second tab of the card screen holds the smileys.
		card.findViewById(R.id.expression_c_linear_secode).performClick();
		// Waits until the page whose first cell reads that text is in the window.
		h.run(t -> expressionGrid(t.getWindow().getDecorView(), "好有爱") != null, 5000, 5000);
		android.widget.GridView smileys = expressionGrid(card.getWindow().getDecorView(), "好有爱");
		smileys.performItemClick(smileys.getAdapter().getView(1, null, smileys), 1, 1); // 很开心
		h.until("c_fragment_activity_replay_post", 10000, 10000);
		// The picked emoticon shows above the reply input.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lobi_layout_emotion_reply_view).getVisibility());
		android.widget.ImageView face = detail.findViewById(R.id.emotion_img_reply_view);
		// The image drawn is the one ExpressionResources gives for index 1.
		assertEquals(com.oblalio.group.comm.ExpressionResources.getInstance().getIconId(1), shadowOf(face.getDrawable()).getCreatedFromResId());
		detail.findViewById(R.id.lobi_layout_send).performClick();
		h.run(t -> !sent("600", meId + "____").isEmpty(), 20000, 20000);
		// The v_message layout from send: index 2 is the body JSON, 3 the session and 4 the type.
		String[] line = plain(sent("600", meId + "____").get(0).get("v_message")).split("____");
		assertEquals("-2", line[3]);
		assertEquals("2002", line[4]);
		assertEquals("1", new JSONObject(line[2]).getString("message_emotion_id"));

		detail.findViewById(R.id.lobi_layout_emotion).performClick();
		card = h.until("c_expression_card", 10000, 10000);
		// The first tab now lists recently used expressions.
		card.findViewById(R.id.expression_c_linear_frist).performClick();
		h.run(t -> expressionGrid(t.getWindow().getDecorView(), "很开心") != null, 5000, 5000);
		android.widget.GridView cards = expressionGrid(card.getWindow().getDecorView(), "很开心");
		// Only the emoticon just sent is there.
		assertEquals(1, cards.getAdapter().getCount());
		// Picking it from the recent card shows it above the reply input again.
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		h.until("c_fragment_activity_replay_post", 10000, 10000);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lobi_layout_emotion_reply_view).getVisibility());
	}
}
