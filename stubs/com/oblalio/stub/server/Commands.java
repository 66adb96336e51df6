// Stand-in for the app's server (not app code): the in-memory store and the dispatch commands.
// Every answer is computed from what earlier requests stored.
package com.oblalio.stub.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Commands {
	/** An error answer: id becomes "cmd.k". */
	static final class Err extends RuntimeException {
		final int k;
		Err(int k) { super(null, null, false, false); this.k = k; }
	}

	static final class Msg {
		int id;
		String uuid, from, group, session, type;
		Map<String, Object> body;
		Msg parent;
		final List<Msg> replies = new ArrayList<>();
		final Set<String> up = new HashSet<>(), down = new HashSet<>();
		boolean deleted;
	}

	private final StubServer srv;
	final Map<String, Map<String, String>> users = new LinkedHashMap<>(), releases = new HashMap<>();
	final Set<String> follows = new HashSet<>(); // "a>b": a follows b
	final Set<String> friends = new HashSet<>(); // "a|b" both ways
	final Map<String, Map<String, String>> groups = new LinkedHashMap<>();
	final Map<String, Map<String, Map<String, String>>> members = new HashMap<>();
	final Map<String, Set<String>> black = new HashMap<>(), mute = new HashMap<>();
	final List<Msg> msgs = new ArrayList<>();
	final Map<String, List<Map<String, Object>>> notes = new HashMap<>();
	final Map<String, String> bigPics = new HashMap<>(), smsCodes = new HashMap<>(), sms = new HashMap<>(), config = new HashMap<>();
	final List<Map<String, Object>> categories = new ArrayList<>(), reasons = new ArrayList<>();
	final Map<String, Integer> limits = new HashMap<>();
	final List<Map<String, String>> reports = new ArrayList<>(), applications = new ArrayList<>(), feedback = new ArrayList<>(),
			trackers = new ArrayList<>();
	final Set<String> banned = new HashSet<>(), protectedWords = new HashSet<>();
	private int nextUser = 10001, nextGroup = 1001, nextMsg = 1001, nextNote = 1, nextSys = 100000000;
	private final Random random = new Random();

	Commands(StubServer srv) { this.srv = srv; }

	private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

	private static String s(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v; }

	private static String nz(Object v) { return v == null ? "" : v.toString(); }

	private static Map<String, Object> m(Object... kv) { return Json.map(kv); }

	// ---------------------------------------------------------------- users

	private Map<String, String> user(String uid) { return users.get(uid); }

	private Map<String, String> needUser(String uid, int k) {
		Map<String, String> u = users.get(uid);
		if (u == null) throw new Err(k);
		return u;
	}

	private Map<String, String> byAccount(String acc) {
		if (acc.isEmpty()) return null;
		for (Map<String, String> u : users.values())
			if (acc.equals(u.get("weme_no")) || acc.equals(u.get("mobile")) || acc.equals(u.get("weme_id"))) return u;
		return null;
	}

	private Map<String, String> byField(String k, String v) {
		for (Map<String, String> u : users.values()) if (!v.isEmpty() && v.equals(u.get(k))) return u;
		return null;
	}

	private Map<String, String> newUser(String weme_no) {
		Map<String, String> u = new HashMap<>();
		String id = String.valueOf(nextUser++);
		for (String k : new String[] { "nickname", "weme_id", "mobile", "pic_for_user_avatar", "pic_for_user_avatar_big",
				"signature", "address_province", "address_city", "password", "tp1", "tp2" }) u.put(k, "");
		u.put("userid", id);
		u.put("weme_no", weme_no.isEmpty() ? id : weme_no);
		u.put("gender", "-1");
		u.put("nickname_changes", "0");
		users.put(id, u);
		return u;
	}

	private boolean isProtected(String text) {
		for (String w : protectedWords) if (text.contains(w)) return true;
		return false;
	}

	private boolean follows(String a, String b) { return follows.contains(a + ">" + b); }

	private boolean isFriend(String a, String b) {
		return friends.contains(a + "|" + b) || (follows(a, b) && follows(b, a));
	}

	private String relation(String me, String o) { return follows(me, o) ? (follows(o, me) ? "3" : "2") : "1"; }

	private int count(String uid, int kind) {
		int n = 0;
		for (String o : users.keySet())
			if (!o.equals(uid) && (kind == 0 ? follows(uid, o) : kind == 1 ? follows(o, uid) : isFriend(uid, o))) n++;
		return n;
	}

	private int owned(String uid) {
		int n = 0;
		for (Map<String, String> g : groups.values()) if (uid.equals(g.get("owner")) && g.get("dismissed") == null) n++;
		return n;
	}

	private Map<String, Object> userInfo(Map<String, String> u) {
		String id = u.get("userid");
		Map<String, Object> r = m("userid", id, "gender", u.get("gender"), "nickname", u.get("nickname"), "signature",
				u.get("signature"), "pic_for_user_avatar", u.get("pic_for_user_avatar"), "pic_for_user_avatar_big",
				u.get("pic_for_user_avatar_big"), "weme_no", u.get("weme_no"), "weme_id", u.get("weme_id"),
				"address_province", u.get("address_province"), "address_city", u.get("address_city"),
				"owner_game_count", String.valueOf(owned(id)), "attention_count", count(id, 0), "fans_count", count(id, 1),
				"friend_count", count(id, 2));
		r.put("bind_mobile_type", u.get("mobile").isEmpty() ? "0" : "1");
		r.put("bind_sina_type", u.get("tp1").isEmpty() ? "0" : "1");
		r.put("bind_qq_type", u.get("tp2").isEmpty() ? "0" : "1");
		return r;
	}

	private Map<String, Object> loginUser(Map<String, String> u) {
		Map<String, Object> r = userInfo(u);
		boolean fresh = u.get("pic_for_user_avatar").isEmpty() && "-1".equals(u.get("gender"));
		r.put("nickname_flag", "0".equals(u.get("nickname_changes")) ? "0" : "1");
		r.put("mobile", u.get("mobile"));
		r.put("online_status", "1");
		r.put("weme_team_id", "");
		r.put("new_friend_id", "");
		r.put("mobile_wemeid_type", u.get("weme_id").isEmpty() ? "0" : "1");
		r.put("first_run", fresh ? "1" : "0");
		r.put("bind_kaixin_type", "0");
		r.put("bind_renren_type", "0");
		r.put("user_url_for_zbar", "");
		r.put("send_main_posts_flag", banned.contains(u.get("userid")) ? "0" : "1");
		r.put("user_system_admin_info", new ArrayList<>());
		return r;
	}

	private Map<String, Object> listItem(Map<String, String> u, String me) {
		return m("userid", u.get("userid"), "weme_no", u.get("weme_no"), "nickname", u.get("nickname"), "signature",
				u.get("signature"), "gender", u.get("gender"), "pic_for_user_avatar", u.get("pic_for_user_avatar"),
				"pic_for_user_avatar_big", u.get("pic_for_user_avatar_big"), "weme_id", u.get("weme_id"), "address_nation",
				"", "address_province", u.get("address_province"), "address_city", u.get("address_city"), "attention_flag",
				relation(me, u.get("userid")));
	}

	/** Users matching a relation to me, with an optional keyword on nickname/weme_no/weme_id, paged. */
	private List<Object> people(String me, int kind, Map<String, String> p) {
		List<Object> r = new ArrayList<>();
		String kw = s(p, "keyword");
		for (Map<String, String> u : users.values()) {
			String o = u.get("userid");
			if (o.equals(me)) continue;
			boolean in = kind == 0 ? follows(me, o) : kind == 1 ? follows(o, me) : kind == 2 ? isFriend(me, o)
					: !follows(me, o) && shareGroup(me, o);
			if (in && (kw.isEmpty() || matches(u, kw))) r.add(listItem(u, me));
		}
		return page(r, p, "limit");
	}

	private static boolean matches(Map<String, String> u, String kw) {
		return u.get("nickname").contains(kw) || u.get("weme_no").contains(kw) || u.get("weme_id").contains(kw);
	}

	private boolean shareGroup(String a, String b) {
		for (Map.Entry<String, Map<String, Map<String, String>>> e : members.entrySet())
			if (e.getValue().containsKey(a) && e.getValue().containsKey(b) && groups.get(e.getKey()).get("dismissed") == null)
				return true;
		return false;
	}

	private static List<Object> page(List<Object> all, Map<String, String> p, String limitKey) {
		int limit, page;
		try {
			limit = Integer.parseInt(s(p, limitKey));
			page = Math.max(1, Integer.parseInt(s(p, "page")));
		} catch (NumberFormatException e) {
			return all;
		}
		int from = Math.min(all.size(), (page - 1) * limit);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
	}

	// ---------------------------------------------------------------- groups

	private Map<String, String> group(String gid, int gone) {
		Map<String, String> g = groups.get(gid);
		if (g == null || g.get("dismissed") != null) throw new Err(gone);
		return g;
	}

	private Map<String, Map<String, String>> mem(String gid) { return members.computeIfAbsent(gid, k -> new LinkedHashMap<>()); }

	private String perm(String gid, String uid) {
		Map<String, String> x = mem(gid).get(uid);
		return x == null ? "-1" : x.get("user_permission");
	}

	private boolean manager(String gid, String uid) { String pm = perm(gid, uid); return pm.equals("0") || pm.equals("1"); }

	private void join(String gid, String uid, String perm) {
		if (mem(gid).containsKey(uid) || user(uid) == null) return;
		mem(gid).put(uid, new HashMap<>(Map.of("user_permission", perm, "user_group_name_card", "", "join_date", now(),
				"accept_group_info_notify_status", "1", "accept_main_message_info_notify_status", "1")));
	}

	private Map<String, Object> groupInfo(Map<String, String> g, String uid) {
		String gid = g.get("group_id");
		Map<String, String> x = mem(gid).get(uid);
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : new String[] { "group_id", "group_adate", "group_name", "group_sn", "group_bulletin_info",
				"group_description", "group_url_for_cover", "group_url_for_icon", "group_flag", "group_category_id" })
			r.put(k, g.get(k));
		r.put("group_view_adate", g.get("group_adate"));
		r.put("group_url_for_zbar", "");
		r.put("group_invite_url", "");
		r.put("group_current_total_number", String.valueOf(mem(gid).size()));
		r.put("user_permission", perm(gid, uid));
		r.put("agree_join_status", x == null ? "1" : "0"); // "0" joined (the app lists these), "1" not
		r.put("accept_info_status", "0"); // the app keeps it as group_msg_block: "0" not blocked (reply notifications show)
		r.put("blacklist_flag", black.getOrDefault(gid, Set.of()).contains(uid) ? "1" : "0");
		r.put("shutup_status", mute.getOrDefault(gid, Set.of()).contains(uid) ? "1" : "0");
		r.put("group_category_id_flag", "0");
		r.put("super_id_info", admins(gid));
		r.put("accept_group_info_notify_status", x == null ? "1" : x.get("accept_group_info_notify_status"));
		r.put("accept_main_message_info_notify_status", x == null ? "1" : x.get("accept_main_message_info_notify_status"));
		r.put("other_group_permission", "0");
		r.put("group_status", g.get("dismissed") == null ? 0 : 1);
		r.put("group_vote_threshold_score", 0);
		r.put("group_category_name", categoryName(g.get("group_category_id")));
		r.put("group_color_flag", "0");
		return r;
	}

	/** super_id_info: {"<userid>":"<role>"} of the owner ("0") and admins ("1"), as text (read with getString). */
	private String admins(String gid) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<String, Map<String, String>> e : mem(gid).entrySet())
			if (manager(gid, e.getKey())) r.put(e.getKey(), e.getValue().get("user_permission"));
		return Json.write(r);
	}

	private String categoryName(String id) {
		for (Map<String, Object> c : categories) if (c.get("category_id").equals(id)) return (String) c.get("category_name");
		return "";
	}

	private Map<String, Object> memberItem(String gid, String uid) {
		Map<String, String> u = user(uid), x = mem(gid).get(uid);
		return m("group_id", gid, "userid", uid, "weme_no", u.get("weme_no"), "weme_id", u.get("weme_id"), "gender",
				u.get("gender"), "nickname", u.get("nickname"), "signature", u.get("signature"), "pic_for_user_avatar",
				u.get("pic_for_user_avatar"), "pic_for_user_avatar_big", u.get("pic_for_user_avatar_big"), "user_permission",
				x.get("user_permission"), "user_group_name_card", x.get("user_group_name_card"), "is_friend", "0",
				"agree_join_status", "0");
	}

	private List<Object> memberList(String gid, String me, String kw) {
		List<Object> r = new ArrayList<>();
		for (String uid : mem(gid).keySet())
			if (kw.isEmpty() || user(uid).get("nickname").contains(kw)) {
				Map<String, Object> it = memberItem(gid, uid);
				it.put("is_friend", isFriend(me, uid) ? "1" : "0");
				r.add(it);
			}
		r.sort(Comparator.comparing(it -> (String) ((Map<?, ?>) it).get("user_permission"))); // owner, admins, members, as the app's own table query orders them
		return r;
	}

	private List<Object> shortUsers(Iterable<String> ids, String gid) {
		List<Object> r = new ArrayList<>();
		for (String id : ids) {
			Map<String, String> u = user(id);
			if (u != null) r.add(m("userid", id, "gender", u.get("gender"), "nickname", u.get("nickname"), "signature",
					u.get("signature"), "pic_for_user_avatar", u.get("pic_for_user_avatar"), "pic_for_user_avatar_big",
					u.get("pic_for_user_avatar_big"), "user_permission", gid == null ? "" : perm(gid, id)));
		}
		return r;
	}

	private List<Object> groupsWhere(String uid, java.util.function.Predicate<Map<String, String>> f) {
		List<Object> r = new ArrayList<>();
		for (Map<String, String> g : groups.values()) if (g.get("dismissed") == null && f.test(g)) r.add(groupInfo(g, uid));
		return r;
	}

	/** A system line on the live stream to every member of a group. */
	private void event(String gid, int type, Map<String, Object> content) {
		for (String uid : mem(gid).keySet()) eventTo(uid, type, content);
	}

	void eventTo(String uid, int type, Map<String, Object> content) {
		// session 1: the app keys a stored line by its sn (completeMessage), which the message manager's list groups by
		srv.push(uid, "0____" + uid + "____" + Json.write(m("content", content)) + "____1____" + type + "____" + nextSys++);
	}

	/** Queues a notification for the 1000 pull and tells the user's socket. */
	void note(String uid, int type, Map<String, Object> content) {
		if (uid == null || user(uid) == null) return;
		notes.computeIfAbsent(uid, k -> new ArrayList<>()).add(m("message_notify_type", String.valueOf(type),
				"message_notify_content", Json.write(m("time", String.valueOf(System.currentTimeMillis()), "idx", String.valueOf(nextNote++), "content", content))));
		srv.signal(uid);
	}

	boolean hasNotes(String uid) { return !notes.getOrDefault(uid, List.of()).isEmpty(); }

	private Map<String, Object> groupNote(Map<String, String> g, Map<String, String> by, String text) {
		return m("group_id", g.get("group_id"), "group_flag", g.get("group_flag"), "group_name", g.get("group_name"),
				"group_url_for_icon", g.get("group_url_for_icon"), "user_id_a", by.get("userid"), "pic_for_user_avatar_a",
				by.get("pic_for_user_avatar"), "nickname_a", by.get("nickname"), "text", text.isEmpty() ? g.get("group_name") : text);
	}

	private Map<String, Object> adminNote(Map<String, String> g, Map<String, String> u) {
		return m("group_id", g.get("group_id"), "group_flag", g.get("group_flag"), "group_name", g.get("group_name"),
				"group_url_for_icon", g.get("group_url_for_icon"), "super_id_info", admins(g.get("group_id")), "pic_for_user_avatar",
				u.get("pic_for_user_avatar"), "userid_a", u.get("userid"), "nickname", u.get("nickname"), "text", g.get("group_name"));
	}

	private List<Object> blockList(Map<String, Set<String>> which, Map<String, String> p) {
		group(s(p, "group_id"), 2);
		List<Object> r = new ArrayList<>();
		for (Object o : shortUsers(which.getOrDefault(s(p, "group_id"), Set.of()), null)) { ((Map<?, ?>) o).remove("user_permission"); r.add(o); }
		return r;
	}

	private Map<String, Object> block(Map<String, Set<String>> which, Map<String, String> p, boolean add) {
		group(s(p, "group_id"), 2);
		if (!manager(s(p, "group_id"), s(p, "group_owner_id"))) throw new Err(3);
		Set<String> set = which.computeIfAbsent(s(p, "group_id"), k -> new LinkedHashSet<>());
		if (add) set.add(s(p, "userid")); else set.remove(s(p, "userid"));
		String key = which == black ? "flag" : "block_flag";
		event(s(p, "group_id"), which == black ? 1010 : 1011, m("userid_id_a", s(p, "userid"), "group_id", s(p, "group_id"), key, add ? "1" : "0"));
		return m();
	}

	// ---------------------------------------------------------------- messages

	private Msg msg(String sn, String type) {
		for (Msg x : msgs)
			if (!x.deleted && ("1".equals(type) ? sn.equals(x.uuid) : sn.equals(String.valueOf(x.id)) || sn.equals(x.uuid))) return x;
		return null;
	}

	private String line(Msg x) {
		x.body.put("m_nums_goo", x.up.size());
		x.body.put("m_nums_boo", x.down.size());
		x.body.put("m_nums_reply", (int) x.replies.stream().filter(r -> !r.deleted).count());
		String to = x.parent == null ? x.group : String.valueOf(x.parent.id);
		return x.from + "____" + to + "____" + Json.write(x.body) + "____" + x.session + "____" + x.type + "____" + x.id;
	}

	private void counts(Msg x) {
		line(x);
		event(x.group, 1005, m("message_sn", String.valueOf(x.id), "message_uuid", x.uuid, "ok_number",
				String.valueOf(x.up.size()), "down_number", String.valueOf(x.down.size()), "reply_number",
				nz(x.body.get("m_nums_reply"))));
	}

	private static String pic(Msg x) { return nz(x.body.get("mlist_message_pic")); }

	@SuppressWarnings("unchecked")
	private Map<String, Object> post(Map<String, String> p) {
		String[] f = s(p, "v_message").replace("\r\n", "").split("____", -1);
		if (f.length != 6) throw new Err(1);
		Map<String, Object> body = Json.obj(f[2]);
		if (body == null) throw new Err(1);
		if (body.size() == 1 && body.get("content") instanceof Map) body = (Map<String, Object>) body.get("content");
		Map<String, String> from = needUser(f[0], 1);
		Msg x = new Msg();
		x.from = f[0];
		x.session = f[3];
		x.type = f[4];
		x.uuid = f[5];
		x.body = body;
		if (f[3].equals("-2")) {
			x.parent = msg(f[1], "0");
			if (x.parent == null) throw new Err(2);
			x.group = x.parent.group;
		} else x.group = f[1];
		Map<String, String> g = group(x.group, 2);
		if (mute.getOrDefault(x.group, Set.of()).contains(x.from) || black.getOrDefault(x.group, Set.of()).contains(x.from))
			throw new Err(3);
		x.id = nextMsg++;
		msgs.add(x);
		long t = System.currentTimeMillis();
		body.put("send_user_id", x.from);
		body.put("recived_group_id", x.group);
		body.put("message_svr_sn", x.id);
		body.put("message_idx", (long) x.id);
		body.put("message_svr_send_time", now());
		body.put("message_svr_send_time_long", t);
		body.put("message_uuid", nz(body.get("message_uuid")).isEmpty() ? x.uuid : body.get("message_uuid"));
		if (x.parent == null) {
			body.put("message_main_sn", String.valueOf(x.id));
			for (String uid : mem(x.group).keySet())
				if (!uid.equals(x.from) && "1".equals(mem(x.group).get(uid).get("accept_main_message_info_notify_status")))
					note(uid, "1".equals(g.get("group_flag")) ? 5 : 6, m("group_id", x.group, "group_name", g.get("group_name"),
							"group_url_for_icon", g.get("group_url_for_icon"), "message_id", String.valueOf(x.id), "message_sn",
							String.valueOf(x.id), "message_date", String.valueOf(System.currentTimeMillis()), "send_userid", x.from, "send_nickname",
							from.get("nickname"), "send_pic_for_user_avatar", from.get("pic_for_user_avatar")));
		} else {
			Msg mp = x.parent;
			body.put("message_main_sn", String.valueOf(mp.id));
			body.put("message_reply_sn", String.valueOf(x.id));
			mp.replies.add(x);
			if (!mp.from.equals(x.from))
				note(mp.from, 7, m("message_text", nz(body.get("message_text")), "message_emotion_id",
						nz(body.get("message_emotion_id")), "send_user_id", x.from, "message_notify_main_id", String.valueOf(mp.id),
						"message_notify_main_sn", String.valueOf(mp.id), "message_notify_reply_id", String.valueOf(x.id),
						"message_notify_reply_sn", String.valueOf(x.id), "group_id", x.group, "group_name", g.get("group_name"),
						"userid_send_nickname", from.get("nickname"), "userid_send_avatar", from.get("pic_for_user_avatar"),
						"group_url_for_icon", g.get("group_url_for_icon"), "message_notify_user_flag", "1", "main_message_text",
						nz(mp.body.get("message_text")), "main_mlist_message_pic", pic(mp)));
		}
		String ln = line(x);
		for (String uid : mem(x.group).keySet()) srv.push(uid, ln);
		if (x.parent != null) counts(x.parent);
		return m("message_id", String.valueOf(x.id), "message_sn", x.uuid);
	}

	private List<Object> lines(List<Msg> list, boolean encode) {
		List<Object> r = new ArrayList<>();
		for (Msg x : list) {
			String ln = line(x);
			r.add(m("one_message", encode ? URLEncoder.encode(ln, StandardCharsets.UTF_8) : ln));
		}
		return r;
	}

	private Map<String, Object> vote(Map<String, String> p) {
		Msg x = msg(s(p, "v_message_id"), s(p, "v_message_type"));
		if (x == null) throw new Err(2);
		String uid = s(p, "v_user_id");
		boolean like = "1".equals(s(p, "v_message_status_type"));
		Set<String> set = like ? x.up : x.down;
		if (!set.remove(uid)) {
			set.add(uid); // like and dislike are separate marks, as the app keeps them
			Map<String, String> u = user(uid), g = groups.get(x.group);
			if (u != null && !uid.equals(x.from))
				note(x.from, 9, m("message_id", String.valueOf(x.id), "group_id", x.group, "group_name", g.get("group_name"),
						"group_url_for_icon", g.get("group_url_for_icon"), "message_sn", String.valueOf(x.id), "user_id_a", uid,
						"nickname_a", u.get("nickname"), "pic_for_user_avatar_a", u.get("pic_for_user_avatar"),
						"message_status_type", like ? "1" : "0", "main_message_text", nz(x.body.get("message_text")),
						"main_mlist_message_pic", pic(x), "main_message_json", Json.write(x.body)));
		}
		counts(x);
		return m("ok_number", String.valueOf(x.up.size()), "down_number", String.valueOf(x.down.size()), "reply_number",
				nz(x.body.get("m_nums_reply")), "message_uuid", x.uuid);
	}

	private Map<String, Object> delete(Map<String, String> p) {
		Msg x = msg(s(p, "v_message_sn"), s(p, "v_message_sn_type"));
		if (x != null) {
			x.deleted = true;
			event(x.group, 1007, m("message_id", String.valueOf(x.id), "message_uuid", x.uuid));
			if (x.parent != null) counts(x.parent);
		}
		return m();
	}

	/** 563: @-mentions in a post (flag 1) or reply (flag -2) become notifications 10 / 11. */
	private Map<String, Object> mention(Map<String, String> p) {
		Map<String, String> g = group(s(p, "group_id"), 1), by = needUser(s(p, "cur_userid"), 1);
		Map<String, Object> body = Json.obj(s(p, "message_content").replace("''", "'"));
		if (body == null) throw new Err(1);
		boolean reply = "-2".equals(s(p, "flag"));
		String[] sn = s(p, "message_sn").split("\\^");
		Msg main = msg(sn[0], "0");
		Map<String, Object> c = m("group_id", g.get("group_id"), "group_name", g.get("group_name"), "group_url_for_icon",
				g.get("group_url_for_icon"), "user_id_a", by.get("userid"), "message_main_sn", sn[0], "nickname_a",
				by.get("nickname"), "pic_for_user_avatar_a", by.get("pic_for_user_avatar"), "text",
				m("message_text", nz(body.get("message_text"))), "main_message_text",
				main == null ? nz(body.get("message_text")) : nz(main.body.get("message_text")), "main_mlist_message_pic",
				main == null ? nz(body.get("mlist_message_pic")) : pic(main));
		if (reply && sn.length > 1) c.put("message_reply_sn", sn[1]);
		for (String uid : new LinkedHashSet<>(List.of(s(p, "at_userids").split("\\^"))))
			if (!uid.isEmpty() && !uid.equals(by.get("userid"))) note(uid, reply ? 11 : 10, c);
		return m();
	}

	// ---------------------------------------------------------------- dispatch

	/** Handles one dispatch command; returns the whole reply text. */
	String handle(int cmd, Map<String, String> p, String host) {
		try {
			Object c = run(cmd, p, host);
			if (c == null) return " {\"status\":-1,\"id\":" + cmd + ",\"content\":{\"error\":\"unknown command\"}}";
			return " {\"status\":0,\"id\":" + cmd + ",\"content\":" + Json.write(c) + "}";
		} catch (Err e) {
			return " {\"status\":-1,\"id\":" + cmd + "." + e.k + ",\"content\":{}}";
		}
	}

	private Object run(int cmd, Map<String, String> p, String host) {
		String uid = s(p, "userid"), gid = s(p, "group_id");
		Map<String, String> u, g;
		switch (cmd) {
		// ---- user / auth
		case 91: {
			String acc = !s(p, "weme_no").isEmpty() ? s(p, "weme_no") : !s(p, "mobile").isEmpty() ? s(p, "mobile") : s(p, "account");
			if (s(p, "password").isEmpty()) throw new Err(2);
			if (acc.isEmpty() || byAccount(acc) != null) throw new Err(3);
			u = newUser(acc);
			u.put("password", s(p, "password"));
			u.put("nickname", s(p, "nickname"));
			if (acc.matches("\\d{11}")) u.put("mobile", acc);
			return m("userid", u.get("userid"), "weme_no", u.get("weme_no"));
		}
		case 41: case 49: case 5:
			if (cmd != 49 && !p.containsKey("type")) {
				u = byAccount(s(p, "weme_no"));
				if (u == null) throw new Err(1);
				if (!u.get("password").equals(s(p, "password"))) throw new Err(3);
				return loginUser(u);
			}
			u = byField("tp" + s(p, "type"), s(p, "weme_no"));
			if (u == null) throw new Err(1);
			return loginUser(u);
		case 47:
			if (byField("tp" + s(p, "type"), s(p, "account")) != null) throw new Err(2);
			u = newUser("");
			u.put("tp" + s(p, "type"), s(p, "account"));
			for (String k : new String[] { "nickname", "gender", "signature", "pic_for_user_avatar", "pic_for_user_avatar_big" })
				u.put(k, s(p, k));
			return m("wemeno", "ok", "userid", u.get("userid"));
		case 53: {
			u = needUser(uid, 1);
			String key = "0".equals(s(p, "type")) || s(p, "type").isEmpty() ? "mobile" : "tp" + s(p, "type");
			Map<String, String> o = byField(key, s(p, "account"));
			if (o != null && o != u) throw new Err(2);
			u.put(key, s(p, "account"));
			return m("flag", "1");
		}
		case 63: {
			u = needUser(uid, 1);
			String key = "0".equals(s(p, "type")) || s(p, "type").isEmpty() ? "mobile" : "tp" + s(p, "type");
			if (u.get(key).isEmpty()) throw new Err(1);
			boolean other = !u.get("password").isEmpty();
			for (String k : new String[] { "mobile", "tp1", "tp2" }) other |= !k.equals(key) && !u.get(k).isEmpty();
			if (!other) throw new Err(2); // the only way left to log in
			u.put(key, "");
			return m();
		}
		case 23:
			if (byField("mobile", s(p, "mobile")) == null) throw new Err(2);
			return m();
		case 71: {
			String code = String.format("%04d", random.nextInt(10000));
			smsCodes.put(s(p, "mobile"), code);
			sms.put(s(p, "mobile"), "验证码 " + code);
			return m("verify_info", sms.get(s(p, "mobile")), "verify", code);
		}
		case 83:
			if (byField("mobile", s(p, "mobile")) != null) throw new Err(2);
			return m();
		case 98: {
			Map<String, Object> r = loginUser(u = needUser(uid, 1));
			r.put("base_info", userInfo(u));
			return r;
		}
		// ---- profile
		case 2: {
			u = needUser(uid, 1);
			Map<String, String> o = byField("nickname", s(p, "nikname"));
			if (o != null && o != u) throw new Err(3);
			u.put("nickname", s(p, "nikname"));
			for (String k : new String[] { "pic_for_user_avatar", "pic_for_user_avatar_big", "gender" })
				if (p.containsKey(k)) u.put(k, s(p, k));
			return m("message", new ArrayList<>());
		}
		case 12:
			u = needUser(uid, 1);
			if (!u.get("password").equals(s(p, "o_pwd"))) throw new Err(2);
			u.put("password", s(p, "n_pwd"));
			return m();
		case 15: {
			u = needUser(uid, 1);
			if (isProtected(s(p, "nickname"))) throw new Err(2);
			Map<String, String> o = byField("nickname", s(p, "nickname"));
			if (o != null && o != u) throw new Err(3);
			if (!"0".equals(u.get("nickname_changes"))) throw new Err(4);
			u.put("nickname", s(p, "nickname"));
			u.put("nickname_changes", String.valueOf(Integer.parseInt(u.get("nickname_changes")) + 1));
			return m();
		}
		case 16:
			u = needUser(uid, 1);
			if (isProtected(s(p, "signature"))) throw new Err(2);
			u.put("signature", s(p, "signature"));
			return m();
		case 17:
			u = needUser(uid, 1);
			u.put("address_province", s(p, "address_province"));
			u.put("address_city", s(p, "address_city"));
			return m();
		case 109: {
			Map<String, Object> r = m();
			if (config.containsKey("welcome_url")) r.put("welcome_url", config.get("welcome_url"));
			if (config.containsKey("world_cup_name_info")) r.put("world_cup_name_info", Json.parse(config.get("world_cup_name_info")));
			return r;
		}
		case 75: case 76: {
			u = needUser(uid, 1);
			String w = s(p, "weme_id");
			if (!w.matches("[A-Za-z][A-Za-z0-9_]{2,19}")) throw new Err(2);
			if (byAccount(w) != null && byAccount(w) != u) throw new Err(3);
			if (cmd == 75 && u.get("password").isEmpty()) return m("flag", "0", "weme_id", w); // no password yet: 76 sets both
			u.put("weme_id", w);
			if (cmd == 76) u.put("password", s(p, "password"));
			return m("flag", "1", "weme_id", w);
		}
		case 77:
			u = needUser(uid, 1);
			if (!s(p, "account").isEmpty()) u.put("mobile", s(p, "account"));
			u.put("password", s(p, "password"));
			return m();
		case 57:
			u = needUser(uid, 1);
			return m("weme_id", u.get("weme_id"), "bind_mobile_type", u.get("mobile").isEmpty() ? "0" : "1",
					"bind_sina_type", u.get("tp1").isEmpty() ? "0" : "1", "bind_qq_type", u.get("tp2").isEmpty() ? "0" : "1",
					"mobile", u.get("mobile"));
		case 88:
			needUser(uid, 1).put("pic_for_user_avatar_big", s(p, "pic_for_user_avatar_big"));
			return m();
		case 90:
			needUser(uid, 1).put("pic_for_user_avatar", s(p, "pic_for_user_avatar"));
			return m();
		case 56: {
			Map<String, String> r = releases.get(s(p, "app_version_inner").trim());
			if (r == null) throw new Err(1);
			return m("status", "1", "app_version_inner", s(p, "app_version_inner").trim(), "current_version", r.get("name"),
					"update_info", r.get("info"), "apk_url", "http://" + host + r.get("apk"), "download_number", "0", "app_name", "");
		}
		case 40:
			feedback.add(p);
			return m();
		// ---- users, friends, follow
		case 14:
			u = needUser(s(p, "userid_other"), 1);
			return m("base_info", userInfo(u), "args_info", m("owner_game_count", String.valueOf(owned(u.get("userid")))));
		case 110:
			return m("base_info", userInfo(needUser(s(p, "userid_other"), 1)));
		case 100: {
			String me = s(p, "userid_myself"), o = s(p, "userid_other");
			u = needUser(o, 1);
			return m("args_info", m("relation_flag", relation(me, o)), "base_info", userInfo(u), "group_info",
					groupsWhere(me, x -> mem(x.get("group_id")).containsKey(o)));
		}
		case 101: case 102: {
			String me = s(p, "userid_myself"), o = s(p, "userid_other");
			needUser(me, 1);
			needUser(o, 1);
			if (cmd == 101 && follows.add(me + ">" + o)) note(o, 12, m("attention_flag", follows(o, me) ? "1" : "0", "userid", me));
			if (cmd == 102) follows.remove(me + ">" + o);
			return m("attention_flag", follows(o, me) ? "1" : "0");
		}
		case 103: case 104: case 106: case 108:
			return m("base_info", people(uid, cmd == 103 ? 0 : cmd == 104 ? 1 : 2, p));
		case 714: {
			List<Object> l = people(uid, 3, p);
			return m("base_info", l, "may_know_people_info", l);
		}
		case 705: case 701: {
			String me = s(p, "userid_myself"), o = s(p, "userid_friend");
			needUser(me, 1);
			needUser(o, 1);
			if (cmd == 701) {
				friends.remove(me + "|" + o);
				friends.remove(o + "|" + me);
				follows.remove(me + ">" + o); // the contact list is 103, my follows
			} else if (friends.add(me + "|" + o)) {
				friends.add(o + "|" + me);
				eventTo(o, 1004, m("user_id_a", me, "user_info_a", Json.write(userInfo(user(me)))));
			}
			return m(cmd == 701 ? "base_info" : "args_info", m("userid_myself", me, "userid_friend", o));
		}
		case 708: {
			List<Object> open = new ArrayList<>(), close = new ArrayList<>();
			for (String e : s(p, "third_party_friend").split("\\|")) {
				if (e.isEmpty()) continue;
				String[] nn = e.split(":", 2);
				String name = nn.length > 1 ? nn[1] : "", idx = nn[0]; // the app keeps idx as the entry's number (SMS invite)
				Map<String, String> o = byField("mobile", nn[0]);
				if (o == null) close.add(m("idx", idx, "third_party_nickname", name));
				else {
					Map<String, Object> it = userInfo(o);
					it.put("idx", idx);
					it.put("third_party_nickname", name);
					open.add(it);
				}
			}
			return m("open_weme_users", open, "close_weme_users", close);
		}
		case 99:
			return m("status", user(uid) == null || banned.contains(uid) ? "1" : "0");
		case 700: {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> o : users.values())
				if (!o.get("userid").equals(uid) && matches(o, s(p, "condition"))) l.add(listItem(o, uid));
			return m("friend_info", page(l, p, "liimit"));
		}
		case 706:
			needUser(uid, 1);
			banned.add(uid);
			eventTo(uid, 1009, m("userid_id_a", uid));
			return m();
		case 95:
			trackers.add(p);
			return m();
		// ---- groups
		case 500: {
			String flag = s(p, "group_flag");
			return groupsWhere(uid, x -> mem(x.get("group_id")).containsKey(uid)
					&& (flag.isEmpty() || flag.equals("-1") || flag.equals(x.get("group_flag"))));
		}
		case 524: {
			String kw = !s(p, "group_name").isEmpty() ? s(p, "group_name") : s(p, "keyword"), cat = s(p, "group_category_id");
			return page(groupsWhere(uid, x -> (x.get("group_name").contains(kw) || x.get("group_id").equals(kw))
					&& (cat.isEmpty() || cat.equals(x.get("group_category_id")))), p, "limit");
		}
		case 501:
			group(gid, 1);
			return m("group_user_info", page(memberList(gid, uid, ""), p, "limit"));
		case 583:
			group(gid, 1);
			return m("group_user_info", page(memberList(gid, uid, s(p, "nickname")), p, "limit"));
		case 541: {
			group(gid, 3);
			String o = s(p, "userid");
			if (!mem(gid).containsKey(o)) throw new Err(2);
			Map<String, Object> it = memberItem(gid, o);
			it.put("is_friend", isFriend(s(p, "myself_id"), o) ? "1" : "0");
			return m("group_id", gid, "userid", o, "wemeno", it.get("weme_no"), "weme_id", it.get("weme_id"), "gender",
					it.get("gender"), "nickname", it.get("nickname"), "signature", it.get("signature"), "avatar",
					it.get("pic_for_user_avatar"), "avatarbig", it.get("pic_for_user_avatar_big"), "isfriend",
					it.get("is_friend"), "userpermission", it.get("user_permission"), "groupnamecard",
					it.get("user_group_name_card"), "joinstatus", "1", "group_user_info", List.of(it));
		}
		case 503: case 504: {
			g = group(gid, 1);
			if (!mem(gid).containsKey(uid)) throw new Err(2);
			if (cmd == 504 && !"1".equals(perm(gid, uid))) throw new Err(3);
			if (cmd == 503 && !"0".equals(perm(gid, uid))) mem(gid).get(uid).put("user_permission", "1");
			if (cmd == 504) mem(gid).get(uid).put("user_permission", "2");
			note(uid, cmd == 503 ? 15 : 16, adminNote(g, user(uid)));
			return groupInfo(g, uid);
		}
		case 508: {
			g = group(gid, 1);
			String name = s(p, "group_name").trim();
			if (!manager(gid, uid)) throw new Err(2);
			if (name.isEmpty()) throw new Err(4);
			for (Map<String, String> o : groups.values()) if (o != g && name.equals(o.get("group_name"))) throw new Err(3);
			g.put("group_name", name);
			return m();
		}
		case 511:
			g = group(gid, 1);
			if (!manager(gid, uid)) throw new Err(2);
			g.put("group_description", s(p, "group_description"));
			return m();
		case 513:
			if (gid.isEmpty() || uid.isEmpty()) throw new Err(1);
			g = group(gid, 3);
			if (!"0".equals(perm(gid, uid))) throw new Err(2);
			event(gid, 1001, m("group_id", gid, "group_flag", g.get("group_flag")));
			g.put("dismissed", "1");
			return m();
		case 521: {
			u = needUser(uid, 1);
			String name = s(p, "group_name").trim();
			if (name.isEmpty()) throw new Err(1);
			for (Map<String, String> o : groups.values())
				if (name.equals(o.get("group_name")) && o.get("dismissed") == null) throw new Err(2);
			g = new HashMap<>();
			String id = String.valueOf(nextGroup++);
			g.put("group_id", id);
			g.put("group_sn", id);
			g.put("group_name", name);
			g.put("group_adate", now());
			g.put("owner", uid);
			for (String k : new String[] { "group_description", "group_flag", "group_category_id", "group_bulletin_info",
					"group_url_for_icon", "group_url_for_cover" }) g.put(k, s(p, k));
			groups.put(id, g);
			join(id, uid, "0");
			for (String f : s(p, "userid_friends").split("\\|")) if (!f.isEmpty()) join(id, f, "2");
			return groupInfo(g, uid);
		}
		case 523: case 539: {
			g = group(gid, 3);
			if (black.getOrDefault(gid, Set.of()).contains(uid)) throw new Err(2);
			needUser(uid, 1);
			boolean fresh = !mem(gid).containsKey(uid);
			if (fresh && mem(gid).size() >= limits.getOrDefault(gid, Integer.MAX_VALUE)) throw new Err(2);
			join(gid, uid, "2");
			Map<String, String> inv = user(s(p, "invite_userid"));
			if (fresh && inv != null) eventTo(uid, 1000, m("group_id", gid, "user_id_a", inv.get("userid")));
			return groupInfo(g, uid);
		}
		case 529:
			if (gid.isEmpty() || !mem(gid).containsKey(uid)) throw new Err(1);
			event(gid, 1006, m("group_id", gid, "user_id_a", uid));
			mem(gid).remove(uid);
			return m();
		case 536: {
			g = group(gid, 2);
			u = needUser(uid, 1);
			for (String o : users.keySet()) if (isFriend(uid, o) && !mem(gid).containsKey(o)) note(o, 4, groupNote(g, u, ""));
			return m();
		}
		case 537: {
			g = group(gid, 2);
			u = needUser(uid, 1);
			for (String f : s(p, "userid_friends").split("\\|"))
				if (user(f) != null && !mem(gid).containsKey(f)) {
					join(gid, f, "2");
					note(f, 2, groupNote(g, u, ""));
					eventTo(f, 1000, m("group_id", gid, "user_id_a", uid));
				}
			return m("group_current_total_number", String.valueOf(mem(gid).size()));
		}
		case 526: {
			List<Object> all = groupsWhere(uid, x -> s(p, "group_category_id").equals(x.get("group_category_id"))
					&& "1".equals(x.get("group_flag"))), l = page(all, p, "limit");
			return m("args_info", m("group_category_id", s(p, "group_category_id"), "total_number", String.valueOf(all.size())),
					"group_category_recommend_info", l, "group_info", l);
		}
		case 530: case 543: {
			List<Object> cats = new ArrayList<>();
			for (Map<String, Object> c : categories) {
				Map<String, Object> c2 = new LinkedHashMap<>(c);
				c2.put("category_number", String.valueOf(groupsWhere(uid, x -> c.get("category_id").equals(x.get("group_category_id"))).size()));
				cats.add(c2);
			}
			if (cmd == 543) return cats;
			List<Object> rec = new ArrayList<>();
			for (Map<String, String> x : groups.values())
				if (x.get("dismissed") == null && "1".equals(x.get("group_flag")) && !mem(x.get("group_id")).containsKey(uid))
					rec.add(m("group_id", x.get("group_id"), "group_name", x.get("group_name"), "group_url_for_icon",
							x.get("group_url_for_icon"), "group_current_total_number", String.valueOf(mem(x.get("group_id")).size()),
							"group_adate", x.get("group_adate"), "blacklist_flag", black.getOrDefault(x.get("group_id"), Set.of()).contains(uid) ? "1" : "0"));
			return m("category_hide_ID", "", "category_info", cats, "recommend_group_info", rec);
		}
		case 531: case 535:
			if (gid.isEmpty()) throw new Err(1);
			return groupInfo(group(gid, 2), uid);
		case 545: case 548: {
			List<Object> l = blockList(cmd == 545 ? black : mute, p);
			return m(cmd == 545 ? "group_blacklist_info" : "group_shutup_info", l);
		}
		case 546: case 547: {
			Object r = block(black, p, cmd == 546);
			if (cmd == 546) mem(gid).remove(s(p, "userid"));
			return r;
		}
		case 549: case 550:
			return block(mute, p, cmd == 549);
		case 551:
			return m("report_info", reasons);
		case 552:
			if (s(p, "message_id").isEmpty()) throw new Err(1);
			reports.add(p);
			return m();
		case 556:
			g = groups.get(gid);
			return m("status", g == null || g.get("dismissed") != null ? "2"
					: black.getOrDefault(gid, Set.of()).contains(uid) ? "1" : "0");
		case 557: {
			List<Object> all = groupsWhere(uid, x -> "1".equals(x.get("group_flag")) && !mem(x.get("group_id")).containsKey(uid));
			all.sort((a, b) -> Integer.parseInt((String) ((Map<?, ?>) b).get("group_current_total_number"))
					- Integer.parseInt((String) ((Map<?, ?>) a).get("group_current_total_number")));
			int featured = Math.min(3, all.size()); // the three largest; the others are recommended
			return m("selectness_group_info", all.subList(0, featured), "recommend_group_info", all.subList(featured, all.size()));
		}
		case 558:
			g = group(gid, 2);
			return m("base_info", userInfo(user(g.get("owner"))));
		case 559:
			group(gid, 1);
			return m("adv_info", new ArrayList<>());
		case 560: {
			List<Msg> l = new ArrayList<>();
			for (Msg x : msgs)
				if (!x.deleted && x.parent == null && gid.equals(x.group) && "1".equals(nz(x.body.get("message_essential_flag")))) l.add(0, x);
			return m("message_info", page(lines(l, false), p, "limit"));
		}
		case 561: {
			g = group(gid, 1);
			Msg x = msg(s(p, "message_sn"), "0");
			if (x == null || x.parent != null || !gid.equals(x.group)) throw new Err(2);
			if (!manager(gid, uid)) throw new Err(3);
			int flag = "1".equals(s(p, "type")) ? 1 : 0;
			x.body.put("message_essential_flag", flag);
			u = user(uid);
			if (flag == 1 && !uid.equals(x.from))
				note(x.from, 17, m("group_id", gid, "group_name", g.get("group_name"), "group_url_for_icon",
						g.get("group_url_for_icon"), "main_message_id", String.valueOf(x.id), "main_message_sn", String.valueOf(x.id),
						"userid_a", uid, "pic_for_user_avatar_a", u.get("pic_for_user_avatar"), "nickname_a", u.get("nickname"),
						"main_message_text", nz(x.body.get("message_text")), "main_mlist_message_pic", pic(x)));
			for (String o : mem(gid).keySet()) note(o, 18, m("group_id", gid, "main_message_id", String.valueOf(x.id), "flag", flag));
			return m();
		}
		case 563:
			return mention(p);
		case 567: {
			String name = s(p, "group_name").trim();
			if (name.isEmpty()) throw new Err(3);
			for (Map<String, String> o : groups.values()) if (name.equals(o.get("group_name"))) throw new Err(2);
			for (Map<String, String> a : applications) if (name.equals(a.get("group_name"))) throw new Err(2);
			applications.add(p);
			return m();
		}
		case 577: {
			group(gid, 1);
			Map<String, String> x = mem(gid).get(uid);
			if (x == null) throw new Err(1);
			for (String k : new String[] { "accept_group_info_notify_status", "accept_main_message_info_notify_status" })
				if (p.containsKey(k)) x.put(k, s(p, k));
			return m();
		}
		case 578: case 579: {
			group(gid, 1);
			Set<String> ids = new LinkedHashSet<>();
			Msg main = cmd == 579 ? msg(s(p, "message_idx"), "0") : null;
			if (cmd == 579 && main != null) {
				ids.add(main.from);
				for (Msg r : main.replies) if (!r.deleted) ids.add(r.from);
			} else if (cmd == 578)
				for (int i = msgs.size() - 1; i >= 0 && ids.size() < 20; i--)
					if (gid.equals(msgs.get(i).group) && !msgs.get(i).deleted) ids.add(msgs.get(i).from);
			ids.remove(uid);
			List<Object> l = page(shortUsers(ids, gid), p, "limit");
			return m("main_message_at_user_info", l, "reply_message_at_user_info", l);
		}
		// ---- posts
		case 600:
			return post(p);
		case 601: {
			Msg from = "0".equals(s(p, "v_message_current_id")) ? null : msg(s(p, "v_message_current_id"), s(p, "v_message_type"));
			List<Msg> l = new ArrayList<>(), r = new ArrayList<>();
			for (int i = (from == null ? msgs.size() : msgs.indexOf(from)) - 1; i >= 0 && l.size() < 10; i--) { // pages of 10, as the app pages its own store
				Msg x = msgs.get(i);
				if (!x.deleted && x.parent == null && x.group.equals(s(p, "v_group_id"))) l.add(x);
			}
			for (Msg x : l) for (Msg y : x.replies) if (!y.deleted) r.add(y); // each post's replies after the posts, stored as replies (session -2, to the post's sn)
			l.addAll(r);
			return lines(l, false);
		}
		case 606: {
			Msg x = msg(s(p, "v_message_current_id"), s(p, "v_message_type"));
			if (x == null) throw new Err(2);
			List<Msg> l = new ArrayList<>(List.of(x));
			for (Msg r : x.replies) if (!r.deleted) l.add(r);
			return lines(l, true);
		}
		case 614: {
			Msg x = msg(p.containsKey("v_message_sn") ? s(p, "v_message_sn") : s(p, "message_sn"), "1");
			if (x == null) throw new Err(2);
			return m("message_id", String.valueOf(x.id));
		}
		case 602:
			return vote(p);
		case 603: case 604:
			return delete(p);
		case 616:
			return m("message_ex_svr_ip", host.replaceAll(":\\d+$", "") + ":" + srv.socketPort());
		case 605:
			return m("current_message_notify_svr_for_sub", "http://" + host + "/stream?uid=" + URLEncoder.encode(s(p, "v_user_id"), StandardCharsets.UTF_8));
		case 202:
			return m("file_svr_url", "http://" + host + "/upload");
		case 93:
			for (String pi : s(p, "pic_info").split("\\|")) {
				String[] kv = pi.split("\\^", 2);
				if (kv.length == 2) bigPics.put(kv[0], kv[1]);
			}
			return m();
		case 94: {
			List<Object> l = new ArrayList<>();
			for (String md5 : s(p, "small_pic_md5").split("\\|"))
				if (bigPics.containsKey(md5)) l.add(m("small_pic_md5", md5, "big_pic", bigPics.get(md5)));
			if (l.isEmpty()) throw new Err(1);
			return l;
		}
		// ---- notifications, misc
		case 1000: {
			if (uid.isEmpty()) throw new Err(1);
			List<Map<String, Object>> l = notes.remove(uid);
			return m("message_notify_info", l == null ? new ArrayList<>() : l);
		}
		case 105:
			return m("timestamp", System.currentTimeMillis());
		case 800:
			trackers.add(p);
			return m();
		case 92: case 716:
			return m("flag", config.containsKey("blog") ? "1" : "0", "blog", nz(config.get("blog")), "weme_logo", nz(config.get("weme_logo")));
		default:
			return null;
		}
	}
}
