/*
 * Answers every proxied request under one lock, so requests run one at a time against the
 * in-memory JSON; handle routes by Host and path to static files, generated QR-code or uploaded
 * photos, or the JSON interface. Static and photo bytes go through range, which honours one open
 * or closed byte range. The JSON interface decodes query, form or multipart fields into
 * lower-cased names and answers login.asp without a session. Every other endpoint needs a
 * sessionid issued by login that maps to the given userid. Each reply carries returnvalue 1, or 0
 * with an err message, and edits, uploads, enrolments and read flags change only memory until
 * reset.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 替身服务器（测试与启动命令用）：在 127.0.0.1 的一个端口上同时扮演
 * 校友会服务器 alumni.example（/appagent/*.asp 的 JSON 接口、/photo/ 下的照片）
 * 和学校网站 www.school.example（stubs/site 下的静态文件，支持 Range 续传）。
 * 应用经 JVM 的 http.proxyHost / http.proxyPort 连到这里，按 Host 头分派。
 * 数据取自 stubs/data/alumni.json，在内存中修改；reset() 恢复文件内容。
 */
public class StubServer {
	static final String PHOTO = "http://alumni.example/photo/";
	static final Path DATA = Paths.get("stubs/data/alumni.json");
	static final Path PHOTOS = Paths.get("stubs/data/photos");
	static final Path SITE = Paths.get("stubs/site");
	static final List<String> LEVELS = Arrays.asList("完全公开", "年级公开", "班级公开", "不公开");
	/** 本人可见、可修改的字段 */
	static final List<String> MINE = Arrays.asList("studentname", "tel", "mobile", "email", "address", "zipcode",
			"nationality", "country", "province", "industry", "company", "post", "title", "diploma", "degree",
			"university", "finaluniversity", "publiclevel");
	/** 他人按公开度才能看到的字段 */
	static final String[] DETAILS = {"tel", "email", "province", "country", "industry", "company", "post", "title",
			"diploma", "degree"};
	static final Map<String, String> TYPES = Map.of("xml", "text/xml; charset=utf-8", "html", "text/html; charset=utf-8",
			"png", "image/png", "jpg", "image/jpeg", "apk", "application/vnd.android.package-archive");

	private static HttpServer server;
	private static final Object LOCK = new Object();	// 数据的锁（不用类锁：stop() 要等处理线程结束）
	private static JsonObject data;
	private static final Map<String, String> sessions = new HashMap<>();	// sessionid -> userid
	private static final Set<String> enrolments = new HashSet<>();	// userid/eventid
	private static final Map<String, byte[]> uploads = new HashMap<>();	// 文件名 -> 上传的图片

	public static void main(String[] args) {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("StubServer on 127.0.0.1:" + port + " (use it as the HTTP proxy)");
	}

	/** 启动（已在运行则返回原端口），返回实际绑定的端口 */
	public static synchronized int start(int port) {
		if (server != null) {
			return server.getAddress().getPort();
		}
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", StubServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** 重新读入数据文件，忘掉登录、报名和上传 */
	public static void reset() {
		synchronized (LOCK) {
			try {
				data = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			sessions.clear();
			enrolments.clear();
			uploads.clear();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			synchronized (LOCK) {
				String host = ex.getRequestHeaders().getFirst("Host");
				host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
				String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
				if (host.equals("www.school.example")) {
					file(ex, SITE, path.substring(1));
				} else if (host.equals("alumni.example") && path.startsWith("/photo/")) {
					String name = path.substring(7);
					if (uploads.containsKey(name)) {
						range(ex, name, uploads.get(name));
					} else if (name.startsWith("qrcode-") && name.endsWith(".png")) {
						range(ex, name, qrcode(name.substring(7, name.length() - 4)));
					} else {
						file(ex, PHOTOS, name);
					}
				} else if (host.equals("alumni.example") && path.startsWith("/appagent/")) {
					JsonObject r = alumni(path.substring(10).toLowerCase(), params(ex));
					send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
				} else {
					send(ex, 404, "text/plain", ("no such host or path: " + host + path).getBytes(UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	// ---------------------------------------------------------------- 静态文件
	private static void file(HttpExchange ex, Path dir, String name) throws IOException {
		Path f = dir.resolve(name).normalize();
		if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain", ("not found: " + name).getBytes(UTF_8));
		} else {
			range(ex, name, Files.readAllBytes(f));
		}
	}

	/** 整个文件 200；Range: bytes=N- 给 206 和其余部分，N 超出长度给 416 */
	private static void range(HttpExchange ex, String name, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String type = type(name), range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
		if (!m.matches()) {
			send(ex, 200, type, b);
			return;
		}
		long from = Long.parseLong(m.group(1));
		if (from >= b.length) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
			send(ex, 416, type, new byte[0]);
			return;
		}
		int to = m.group(2).isEmpty() ? b.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), b.length - 1);
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
		send(ex, 206, type, Arrays.copyOfRange(b, (int) from, to + 1));
	}

	private static String type(String name) {
		return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(), "application/octet-stream");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) {
			ex.getResponseBody().write(b);
		}
	}

	// ---------------------------------------------------------------- 请求参数
	/** 表单或 multipart 的字段，名字一律小写；文件部分的值是 byte[]，其余是 String */
	private static Map<String, Object> params(HttpExchange ex) throws IOException {
		Map<String, Object> p = new HashMap<>();
		form(p, ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct == null || !ct.toLowerCase().startsWith("multipart/form-data")) {
			form(p, new String(body, UTF_8));
			return p;
		}
		String boundary = "--" + ct.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		// ISO-8859-1 一字节对一字符，切分后再还原成字节
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find() || !part.endsWith("\r\n")) {
				continue;
			}
			byte[] v = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
			p.put(n.group(1).toLowerCase(), part.substring(0, h).contains("filename=") ? v : new String(v, UTF_8));
		}
		return p;
	}

	private static void form(Map<String, Object> p, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			p.put(URLDecoder.decode(k, UTF_8).toLowerCase(), URLDecoder.decode(v, UTF_8));
		}
	}

	private static String str(Map<String, Object> p, String k) {
		Object v = p.get(k);
		return v instanceof String ? ((String) v).trim() : "";
	}

	// ---------------------------------------------------------------- 校友会接口
	private static JsonObject alumni(String api, Map<String, Object> p) {
		if (api.equals("login.asp")) {
			return login(p);
		}
		String uid = sessions.get(str(p, "sessionid"));
		if (uid == null || !uid.equals(str(p, "userid"))) {
			return fail("请先登录");
		}
		JsonObject me = find("students", "studentid", uid), r = ok();
		switch (api) {
		case "getstudentinfo.asp":
			return info(me, str(p, "studentid"));
		case "editstudentinfo.asp":
			return edit(me, str(p, "fieldname").toLowerCase(), str(p, "fieldvalue"));
		case "uploadphoto.asp":
			return upload(me, str(p, "phototype"), p.get("imgfile"));
		case "getdict.asp":
			JsonElement d = data.getAsJsonObject("dicts").get(str(p, "dictname"));
			if (d == null) {
				return fail("字典不存在");
			}
			r.addProperty("dictname", str(p, "dictname"));
			r.add("dictdata", d);
			return r;
		case "getgradeinfo.asp":
			String gid = str(p, "gradeid");
			JsonObject g = find("grades", "gradeid", gid);
			if (g == null) {
				return fail("年级不存在");
			}
			int classes = 0, students = 0;
			for (JsonElement c : data.getAsJsonArray("classes")) {
				classes += s(c.getAsJsonObject(), "gradeid").equals(gid) ? 1 : 0;
			}
			for (JsonElement st : data.getAsJsonArray("students")) {
				students += grades(st.getAsJsonObject()).contains(gid) ? 1 : 0;
			}
			JsonElement t = data.getAsJsonObject("teachers").get(gid);
			r.addProperty("enterschoolyear", s(g, "year"));
			r.addProperty("startclasscount", String.valueOf(classes));
			r.addProperty("studentcount", String.valueOf(students));
			r.add("teachers", t == null ? new JsonArray() : t);
			return r;
		case "getclassinfo.asp":
			if (find("classes", "classid", str(p, "classid")) == null) {
				return fail("班级不存在");
			}
			r.add("students", rows(classmates(str(p, "classid"))));
			return r;
		case "querystudentinfo.asp":
			String name = str(p, "name");
			if (name.isEmpty()) {
				return fail("请输入姓名");
			}
			List<JsonObject> found = new ArrayList<>();
			for (JsonElement e : data.getAsJsonArray("students")) {
				JsonObject st = e.getAsJsonObject();
				if (s(st, "nameinschool").contains(name) || s(st, "studentname").contains(name)) {
					found.add(st);
				}
			}
			r.add("students", rows(found));
			return r;
		case "getmsglist.asp":
			JsonArray list = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (s(m, "userid").equals(uid)) {
					list.add(pick(m, "msgid", "title", "content", "date"));
					m.addProperty("read", "1");	// 取过列表即为已读
				}
			}
			r.add("msglist", list);
			return r;
		case "geteventlist.asp":
			JsonArray events = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("events")) {
				JsonObject ev = pick(e.getAsJsonObject(), "eventid", "title", "date", "place");
				ev.addProperty("enrolled", enrolments.contains(uid + "/" + s(ev, "eventid")) ? "1" : "0");
				events.add(ev);
			}
			r.add("eventlist", events);
			return r;
		case "eventenroll.asp":
			String eid = str(p, "eventid");
			if (find("events", "eventid", eid) == null) {
				return fail("活动不存在");
			}
			return enrolments.add(uid + "/" + eid) ? r : fail("已报名");
		default:
			return fail("未知接口");
		}
	}

	private static JsonObject login(Map<String, Object> p) {
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			if (!s(a, "usertype").equals(str(p, "usertype")) || !s(a, "username").equals(str(p, "username"))
					|| !s(a, "password").equals(str(p, "password"))) {
				continue;
			}
			String uid = s(a, "userid"), sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, uid);
			JsonObject r = ok(), st = find("students", "studentid", uid);
			if (st == null) {	// 老师、校友会：只有名字
				st = new JsonObject();
				st.addProperty("nameinschool", s(a, "name"));
				st.addProperty("studentname", s(a, "name"));
			}
			r.addProperty("sessionid", sid);
			r.addProperty("userid", uid);
			for (String k : new String[] {"nameinschool", "studentname", "sex", "birthday", "publiclevel"}) {
				r.addProperty(k, s(st, k));
			}
			for (String x : new String[] {"_m", "_h"}) {
				String start = s(st, "startclassid" + x);
				String gid = s(find("classes", "classid", start.isEmpty() ? s(st, "graduatingclassid" + x) : start), "gradeid");
				r.addProperty("startgradeid" + x, gid);
				r.addProperty("startgrade" + x, s(find("grades", "gradeid", gid), "name"));
				r.addProperty("startgradeteachercount" + x, gid.isEmpty() ? "" : String.valueOf(teachers(gid)));
				for (String c : new String[] {"startclass", "graduatingclass"}) {
					String cid = s(st, c + "id" + x);
					r.addProperty(c + "id" + x, cid);
					r.addProperty(c + x, s(find("classes", "classid", cid), "name"));
					r.addProperty(c + "studentcount" + x, cid.isEmpty() ? "" : String.valueOf(classmates(cid).size()));
				}
			}
			int unread = 0;
			for (JsonElement m : data.getAsJsonArray("messages")) {
				unread += s(m.getAsJsonObject(), "userid").equals(uid) && !s(m.getAsJsonObject(), "read").equals("1") ? 1 : 0;
			}
			r.addProperty("newmsgcount", String.valueOf(unread));
			r.addProperty("qrcode", PHOTO + "qrcode-" + uid + ".png");
			r.addProperty("recentphoto", url(s(st, "recentphoto")));
			r.addProperty("schoolphoto", url(s(st, "schoolphoto")));
			return r;
		}
		return fail("用户名或密码错误");
	}

	/** 本人：自己的全部资料；他人：名字、班级、照片，详细资料按其公开度 */
	private static JsonObject info(JsonObject me, String id) {
		JsonObject st = find("students", "studentid", id), r = ok();
		if (st == null) {
			return fail("该校友不存在");
		}
		String login = s(st, "nameinschool");
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			login = s(e.getAsJsonObject(), "userid").equals(id) ? s(e.getAsJsonObject(), "username") : login;
		}
		r.addProperty("loginusername", login);
		JsonObject row = row(st);
		for (String k : new String[] {"studentname", "schoolphoto", "startclass_m", "graduatingclass_m", "startclass_h", "graduatingclass_h"}) {
			r.add(k, row.get(k));
		}
		if (st == me) {
			for (String k : MINE) {
				r.addProperty(k, s(st, k));
			}
			return r;
		}
		String level = s(st, "publiclevel");
		boolean see = level.equals("完全公开")
				|| me != null && level.equals("年级公开") && !Collections.disjoint(grades(me), grades(st))
				|| me != null && level.equals("班级公开") && !Collections.disjoint(classes(me), classes(st));
		for (String k : DETAILS) {
			r.addProperty(k, see ? s(st, k) : "");
		}
		return r;
	}

	/** 用户的二维码：编码其 userid，黑白 PNG */
	private static byte[] qrcode(String uid) throws IOException {
		BitMatrix m;
		try {
			m = new QRCodeWriter().encode(uid, BarcodeFormat.QR_CODE, 200, 200);
		} catch (WriterException e) {
			throw new IOException(e);
		}
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static JsonObject edit(JsonObject me, String field, String value) {
		if (me == null) {
			return fail("没有可修改的校友资料");
		} else if (!MINE.contains(field)) {
			return fail("未知字段");
		} else if (field.equals("studentname") && value.isEmpty()) {
			return fail("请输入姓名");
		} else if (field.equals("publiclevel") && !LEVELS.contains(value)) {
			return fail("公开度无效");
		}
		me.addProperty(field, value);
		return ok();
	}

	private static JsonObject upload(JsonObject me, String type, Object img) {
		if (me == null) {
			return fail("没有可修改的校友资料");
		} else if (!type.equals("recentphoto") && !type.equals("schoolphoto")) {
			return fail("照片类型错误");
		} else if (!(img instanceof byte[]) || ((byte[]) img).length == 0) {
			return fail("请选择照片");
		}
		byte[] b = (byte[]) img;
		boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
		String name = "up" + (uploads.size() + 1) + (png ? ".png" : ".jpg");
		uploads.put(name, b);
		me.addProperty(type, name);
		JsonObject r = ok();
		r.addProperty("photo", PHOTO + name);
		return r;
	}

	// ---------------------------------------------------------------- 数据查询
	private static JsonObject find(String array, String key, String id) {
		for (JsonElement e : data.getAsJsonArray(array)) {
			if (!id.isEmpty() && s(e.getAsJsonObject(), key).equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String s(JsonObject o, String k) {
		return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
	}

	private static String url(String photo) {
		return photo.isEmpty() ? "" : PHOTO + photo;
	}

	private static JsonObject ok() {
		JsonObject r = new JsonObject();
		r.addProperty("returnvalue", "1");
		return r;
	}

	private static JsonObject fail(String err) {
		JsonObject r = new JsonObject();
		r.addProperty("returnvalue", "0");
		r.addProperty("err", err);
		return r;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.addProperty(k, s(o, k));
		}
		return r;
	}

	/** 学生在学时的班级（初高中的入学、毕业班级） */
	private static Set<String> classes(JsonObject st) {
		Set<String> set = new HashSet<>();
		for (String k : new String[] {"startclassid_m", "graduatingclassid_m", "startclassid_h", "graduatingclassid_h"}) {
			if (!s(st, k).isEmpty()) {
				set.add(s(st, k));
			}
		}
		return set;
	}

	private static Set<String> grades(JsonObject st) {
		Set<String> set = new HashSet<>();
		for (String c : classes(st)) {
			set.add(s(find("classes", "classid", c), "gradeid"));
		}
		return set;
	}

	private static List<JsonObject> classmates(String classid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("students")) {
			if (classes(e.getAsJsonObject()).contains(classid)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** 年级的老师人数（同一老师教几门课只算一次） */
	private static int teachers(String gradeid) {
		Set<String> names = new HashSet<>();
		JsonElement t = data.getAsJsonObject("teachers").get(gradeid);
		for (JsonElement course : t == null ? new JsonArray() : t.getAsJsonArray()) {
			for (JsonElement n : course.getAsJsonObject().getAsJsonArray("teacher")) {
				names.add(n.getAsString());
			}
		}
		return names.size();
	}

	private static JsonObject row(JsonObject st) {
		JsonObject r = pick(st, "studentid", "nameinschool", "studentname", "sex");
		r.addProperty("schoolphoto", url(s(st, "schoolphoto")));
		for (String k : new String[] {"startclass_m", "graduatingclass_m", "startclass_h", "graduatingclass_h"}) {
			String x = k.substring(k.length() - 2);
			r.addProperty(k, s(find("classes", "classid", s(st, k.substring(0, k.length() - 2) + "id" + x)), "name"));
		}
		return r;
	}

	private static JsonArray rows(List<JsonObject> students) {
		JsonArray a = new JsonArray();
		for (JsonObject st : students) {
			a.add(row(st));
		}
		return a;
	}
}
