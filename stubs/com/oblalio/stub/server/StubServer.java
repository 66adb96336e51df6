// Stand-in for the app's server (not app code): dispatch.php commands, the file server, the live-chat
// stream and the socket that libweme (stubs/jni) connects to, all on 127.0.0.1, JDK only.
// Start: java -cp target/classes com.oblalio.stub.server.StubServer [port]; in tests StubServer.start(0) / stop().
// The app reaches it when the system property oblalio.server is 127.0.0.1:<port> (see comm/DispatchUrls.host).
package com.oblalio.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class StubServer {
	private static StubServer current;
	/** Put in a stream's queue, it ends that stream. */
	private static final String END = new String("end of stream");

	private final HttpServer http;
	private final ServerSocket sock;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	private volatile boolean running = true;
	final Commands cmds = new Commands(this);
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, List<BlockingQueue<String>>> streams = new HashMap<>();
	private final Map<String, List<OutputStream>> sockets = new HashMap<>();
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	private int nextFile = 1;

	private StubServer(int port) throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(lo, port), 50);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		sock = new ServerSocket(0, 50, lo);
		http.start();
		pool.execute(this::acceptLoop);
		pool.execute(this::heartbeat);
	}

	/** Starts the stand-in (once per JVM) and returns its HTTP port; 0 picks a free port. */
	public static synchronized int start(int port) throws IOException {
		if (current == null) current = new StubServer(port);
		return current.http.getAddress().getPort();
	}

	/** Stops it and drops everything it held. */
	public static synchronized void stop() {
		if (current == null) return;
		StubServer s = current;
		current = null;
		s.running = false;
		s.http.stop(0);
		try {
			s.sock.close();
		} catch (IOException e) {
		}
		synchronized (s.sockets) {
			for (List<OutputStream> l : s.sockets.values())
				for (OutputStream o : l) try { o.close(); } catch (IOException e) { }
		}
		s.pool.shutdownNow();
	}

	public static synchronized int port() { return current == null ? -1 : current.http.getAddress().getPort(); }

	/** Every dispatch request received so far (its parameters plus "v_cmd"), for tests to look at. */
	public static List<Map<String, String>> received() { return current == null ? List.of() : new ArrayList<>(current.received); }

	/** Server-side data that no command creates: group categories, report reasons, share URLs, plain files. */
	public static void addCategory(String id, String name, String iconUrl) {
		synchronized (current.cmds) { current.cmds.categories.add(Json.map("category_id", id, "category_name", name, "category_icon_url", iconUrl)); }
	}

	/** The most members a group may have (523.2/539.2 once it is full). */
	public static void setGroupLimit(String groupId, int max) {
		synchronized (current.cmds) { current.cmds.limits.put(groupId, max); }
	}

	public static void addReportReason(String id, String reason) {
		synchronized (current.cmds) { current.cmds.reasons.add(Json.map("id", id, "reason", reason)); }
	}

	/** A system notice (type 1) that the operators send a user: it leads to a user, a group or a link. */
	public static void addNotice(String uid, String title, String url, String userId, String groupId) {
		synchronized (current.cmds) {
			current.cmds.note(uid, 1, Json.map("title", title, "content", title, "goto_url", url, "goto_url_userid", userId,
					"goto_url_groupid", groupId, "pic_for_user_avatar", "", "content_pic_url", ""));
		}
	}

	/** A word that nicknames and signatures may not contain (15.2, 16.2). */
	public static void addProtectedWord(String word) {
		synchronized (current.cmds) { current.cmds.protectedWords.add(word); }
	}

	/** The last text message the server sent to a phone (the 71 code), as the phone receives it. */
	public static String lastSms(String mobile) {
		synchronized (current.cmds) { return current.cmds.sms.get(mobile); }
	}

	/** Publishes a version: the version file then names it, 56 describes it, and its apk is served. */
	public static void addRelease(int code, String name, String info, byte[] apk) {
		putFile("/2.5.1/apk/version.txt", String.valueOf(code).getBytes(StandardCharsets.UTF_8));
		putFile("/apk/" + code + ".apk", apk);
		synchronized (current.cmds) { current.cmds.releases.put(String.valueOf(code), Map.of("name", name, "info", info, "apk", "/apk/" + code + ".apk")); }
	}

	public static void setConfig(String key, String value) {
		synchronized (current.cmds) { current.cmds.config.put(key, value); }
	}

	public static void putFile(String path, byte[] data) {
		synchronized (current.files) { current.files.put(path, data); }
	}

	public static void main(String[] args) throws Exception {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on 127.0.0.1:" + port + " (run the app with -Doblalio.server=127.0.0.1:" + port + ")");
		Thread.currentThread().join();
	}

	int socketPort() { return sock.getLocalPort(); }

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null) host = "127.0.0.1:" + http.getAddress().getPort();
			if (path.endsWith("/dispatch.php")) dispatch(ex, host);
			else if (path.equals("/upload") && ex.getRequestMethod().equals("POST")) upload(ex, host);
			else if (path.equals("/stream")) stream(ex);
			else {
				byte[] data;
				synchronized (files) { data = files.get(path); }
				if (data == null) reply(ex, 404, "not found".getBytes());
				else {
					ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
					reply(ex, 200, data);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		if (!ex.getResponseHeaders().containsKey("Content-Type")) ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(body); }
	}

	private static Map<String, String> form(String q, Map<String, String> into) {
		if (q == null) return into;
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int e = kv.indexOf('=');
			String k = URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8);
			into.put(k, e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
		return into;
	}

	private void dispatch(HttpExchange ex, String host) throws IOException {
		Map<String, String> p = form(ex.getRequestURI().getRawQuery(), new LinkedHashMap<>());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
		received.add(p);
		int cmd;
		try {
			cmd = Integer.parseInt(p.getOrDefault("v_cmd", ""));
		} catch (NumberFormatException e) {
			reply(ex, 200, " {\"status\":-1,\"id\":0,\"content\":{\"error\":\"no v_cmd\"}}".getBytes());
			return;
		}
		String out;
		synchronized (cmds) { out = cmds.handle(cmd, p, host); }
		reply(ex, 200, out.getBytes(StandardCharsets.UTF_8));
	}

	/** Multipart POST with the field name_uploaded_file; the file is then served by GET at the returned url. */
	private void upload(HttpExchange ex, String host) throws IOException {
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = ct.indexOf("boundary=");
		String data = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String result = "{\"cmd\":100,\"content\":{\"status\":\"error\"}}";
		if (b >= 0) {
			String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
			for (String part : data.split(java.util.regex.Pattern.quote(boundary))) {
				int he = part.indexOf("\r\n\r\n");
				if (he < 0 || !part.substring(0, he).contains("name=\"name_uploaded_file\"")) continue;
				String head = part.substring(0, he);
				int fn = head.indexOf("filename=\"");
				String name = fn < 0 ? "file" : head.substring(fn + 10, head.indexOf('"', fn + 10));
				String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
				byte[] bytes = part.substring(he + 4, Math.max(he + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
				String path;
				synchronized (files) {
					path = "/files/" + nextFile++ + ext;
					files.put(path, bytes);
				}
				result = Json.write(Json.map("cmd", 100, "content",
						Json.map("status", "ok", "url", "http://" + host + path, "file_size", bytes.length)));
				break;
			}
		}
		reply(ex, 200, result.getBytes(StandardCharsets.UTF_8));
	}

	/** One open response per user; each pushed line ends with \r\n. */
	private void stream(HttpExchange ex) throws IOException {
		String uid = form(ex.getRequestURI().getRawQuery(), new HashMap<>()).getOrDefault("uid", "");
		BlockingQueue<String> q = new LinkedBlockingQueue<>();
		synchronized (streams) { streams.computeIfAbsent(uid, k -> new ArrayList<>()).add(q); }
		received.add(Map.of("stream", uid));
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, 0);
		try (OutputStream o = ex.getResponseBody()) {
			while (running) {
				String line = q.poll(1, TimeUnit.SECONDS);
				if (line == null) continue;
				if (line == END) break;
				o.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
				o.flush();
			}
		} catch (IOException | InterruptedException e) {
		} finally {
			synchronized (streams) { streams.get(uid).remove(q); }
		}
	}

	/** Ends every open live stream, as the server does when the connections of an app whose process ended go. */
	public static void endStreams() {
		if (current != null) synchronized (current.streams) { current.streams.values().forEach(l -> l.forEach(q -> q.add(END))); }
	}

	void push(String uid, String line) {
		synchronized (streams) {
			for (BlockingQueue<String> q : streams.getOrDefault(uid, List.of())) q.add(line);
		}
	}

	// ---------------------------------------------------------------- libweme socket

	/** Packets both ways end with 1_2_3_4; libweme's first packet is the user id, the app's are {"cmd","user_id"}. */
	private void acceptLoop() {
		while (running) {
			try {
				Socket s = sock.accept();
				pool.execute(() -> client(s));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void client(Socket s) {
		String uid = null;
		OutputStream out = null;
		try (Socket c = s; InputStream in = c.getInputStream()) {
			out = c.getOutputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			for (int ch; (ch = in.read()) >= 0; ) {
				buf.write(ch);
				String t = buf.toString(StandardCharsets.UTF_8);
				if (!t.endsWith("1_2_3_4")) continue;
				buf.reset();
				t = t.substring(0, t.length() - 7);
				Map<String, Object> j = Json.obj(t);
				String cmd = j == null ? "" : String.valueOf(j.get("cmd"));
				if (uid == null) {
					uid = j == null ? t.trim() : String.valueOf(j.get("user_id"));
					OutputStream o = out;
					synchronized (sockets) { sockets.computeIfAbsent(uid, k -> new ArrayList<>()).add(o); }
				}
				received.add(Map.of("socket_cmd", j == null ? "login" : cmd, "user_id", uid));
				// cmd 1: the app's heartbeat, answered in kind; cmd 38: its answer to a stream echo (type 38)
				if (cmd.equals("1")) synchronized (sockets) { send(List.of(out), Json.write(Json.map("cmd", "1", "user_id", uid))); }
				if (j == null || cmd.equals("1")) {
					boolean waiting;
					synchronized (cmds) { waiting = cmds.hasNotes(uid); }
					if (waiting) signal(uid);
				}
			}
		} catch (IOException e) {
		} finally {
			if (uid != null) synchronized (sockets) { sockets.get(uid).remove(out); }
		}
	}

	private void send(List<OutputStream> to, String packet) {
		for (OutputStream o : to)
			try {
				o.write((packet + "1_2_3_4").getBytes(StandardCharsets.UTF_8));
				o.flush();
			} catch (IOException e) {
			}
	}

	/** cmd 200 "true": a notification waits for this user (the app then pulls 1000). */
	void signal(String uid) {
		synchronized (sockets) {
			send(sockets.getOrDefault(uid, List.of()), Json.write(Json.map("cmd", "200", "content", "true", "user_id", uid)));
		}
	}

	private void heartbeat() {
		while (running) {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (sockets) {
				for (List<OutputStream> l : sockets.values()) send(l, "{\"cmd\":\"1\"}");
			}
			List<String> open = new ArrayList<>();
			synchronized (streams) { streams.forEach((u, l) -> { if (!l.isEmpty()) open.add(u); }); }
			synchronized (cmds) { for (String u : open) cmds.eventTo(u, 38, Json.map()); }
		}
	}
}
