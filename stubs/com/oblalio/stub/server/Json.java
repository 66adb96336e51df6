// Stand-in for the app's server (not app code): minimal JSON reader/writer used by StubServer (JDK only).
package com.oblalio.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Objects are LinkedHashMap, arrays List, numbers Long/Double, plus String, Boolean and null. */
final class Json {
	private final String s;
	private int i;

	private Json(String s) { this.s = s; }

	static Object parse(String text) {
		Json p = new Json(text.trim());
		// Any text after the first value is ignored, where strict JSON rejects it.
		Object v = p.value();
		return v;
	}

	/** Parses an object; null when the text is no JSON object. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(String text) {
		try {
			Object o = text == null || text.isEmpty() ? null : parse(text);
			return o instanceof Map ? (Map<String, Object>) o : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private char next() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
		return i < s.length() ? s.charAt(i) : 0;
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			if (next() == '}') { i++; return m; }
			do {
				next();
				String k = string();
				if (next() != ':') throw new IllegalArgumentException("':' expected at " + i);
				i++;
				m.put(k, value());
			} while (sep('}'));
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			if (next() == ']') { i++; return l; }
			do l.add(value()); while (sep(']'));
			return l;
		}
		if (c == '"') return string();
		int st = i;
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String w = s.substring(st, i);
		if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
		if (w.equals("null")) return null;
		if (w.matches("-?\\d+")) return Long.valueOf(w);
		return Double.valueOf(w);
	}

	private boolean sep(char end) {
		char c = next();
		i++;
		if (c == ',') return true;
		if (c == end) return false;
		throw new IllegalArgumentException("bad JSON at " + i);
	}

	private String string() {
		if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
		StringBuilder b = new StringBuilder();
		for (i++; s.charAt(i) != '"'; i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				c = s.charAt(++i);
				switch (c) {
				case 'n': b.append('\n'); break;
				case 'r': b.append('\r'); break;
				case 't': b.append('\t'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
				// An escape JSON does not define, such as \x, gives the letter itself here; strict
				// JSON rejects it.
				default: b.append(c);
				}
			} else b.append(c);
		}
		i++;
		return b.toString();
	}

	/** Compact JSON, keys in insertion order. */
	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) b.append(',');
				first = false;
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			for (int k = 0; k < ((List<?>) v).size(); k++) {
				if (k > 0) b.append(',');
				write(b, ((List<?>) v).get(k));
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean || v == null) {
			// A Double NaN or Infinity is written as a bare word, which is not valid JSON.
			b.append(v);
		} else quote(b, v.toString());
	}

	private static void quote(StringBuilder b, String t) {
		b.append('"');
		for (int k = 0; k < t.length(); k++) {
			char c = t.charAt(k);
			switch (c) {
			case '"': b.append("\\\""); break;
			case '\\': b.append("\\\\"); break;
			case '\n': b.append("\\n"); break;
			case '\r': b.append("\\r"); break;
			case '\t': b.append("\\t"); break;
			default:
				if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
		}
		b.append('"');
	}

	/** Builds a map from key/value pairs. */
	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}
}
