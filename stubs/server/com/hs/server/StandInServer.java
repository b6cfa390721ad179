// Stand-in for the app's backend: serves the seller API, the UpYun-style image upload and image
// CDN, the shop's public web pages and the QR image service on a loopback port, with JDK's com.sun.net.httpserver.
// It also serves the pictures shipped in stubs/server/img/ (on the class path as /img/).
// State lives in memory, and in <data folder>/state.json plus <data folder>/img/ when a folder is given.
package com.hs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
public class StandInServer {
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final File dataDir;
	private final Backend backend;
	private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	private final String secret = System.getProperty("bc.upyun.secret", "local-upyun-secret");

	private StandInServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		File state = dataDir == null ? null : new File(dataDir, "state.json");
		backend = new Backend(state != null && state.isFile()
				? (Map<String, Object>) Json.parse(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
				: null);
		// Without TCP_NODELAY each small reply waits for the client's delayed ACK (about 40 ms).
		if (System.getProperty("sun.net.httpserver.nodelay") == null) {
			System.setProperty("sun.net.httpserver.nodelay", "true");
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts a server on the loopback port (0 = a free one), keeping state in dataDirOrNull. */
	public static StandInServer start(int port, File dataDirOrNull) throws IOException {
		return new StandInServer(port, dataDirOrNull);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Port from system property bc.server; data folder from bc.server.data or the first argument. */
	public static void main(String[] args) throws Exception {
		int port = URI.create(System.getProperty("bc.server", "http://localhost:8765")).getPort();
		String data = args.length > 0 ? args[0] : System.getProperty("bc.server.data");
		File dir = data == null ? null : new File(data);
		StandInServer s = start(port < 0 ? 80 : port, dir);
		System.out.println("Backend stand-in on http://127.0.0.1:" + s.getPort()
				+ (dir == null ? " (state in memory)" : " (state in " + dir.getAbsolutePath() + ")"));
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
			if (path.startsWith("/img/")) {
				serveImage(ex, path.substring(4));
				return;
			}
			Backend.Req r = new Backend.Req();
			r.sid = ex.getRequestHeaders().getFirst("EMEIPUSID");
			readParams(ex, r);
			if (path.equals("/api/ttcode/get")) {
				qrImage(ex, r);
				return;
			}
			synchronized (backend) {
				if (path.startsWith("/upyun/")) {
					upload(ex, path.substring(7), r);
				} else {
					Map<String, Object> reply = path.startsWith("/standin/") && !"POST".equals(ex.getRequestMethod())
							? null : backend.call(path.replaceAll("^/+", ""), r);
					if (reply != null) {
						// The app drops the first 3 characters of the order lists (substring(3)).
						boolean lists = path.endsWith("/get_allorder_app") || path.endsWith("/search_order_app");
						send(ex, 200, "application/json", (lists ? "   " : "") + Json.write(reply));
					} else {
						String html = Pages.page(backend, path, r);
						send(ex, html == null ? 404 : 200, "text/html",
								html == null ? Pages.html("Not found", "<p>No page at " + Pages.esc(path) + "</p>") : html);
					}
				}
				save();
			}
		} catch (RuntimeException e) {
			send(ex, 500, "application/json", Json.write(Backend.fail(0, String.valueOf(e))));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query parameters, then the form body: x-www-form-urlencoded or multipart. */
	private static void readParams(HttpExchange ex, Backend.Req r) throws IOException {
		form(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		if (type.startsWith("multipart/") && b > 0) {
			multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + type.substring(b + 9).replace("\"", "").split(";")[0], r);
		} else {
			form(new String(body, StandardCharsets.UTF_8), r.p);
		}
	}

	private static void form(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Splits a multipart body read as ISO-8859-1 (one char per byte) into fields and files. */
	private static void multipart(String body, String boundary, Backend.Req r) {
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head), value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				r.files.put(name.group(1), bytes);
			} else {
				r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	/** UpYun form-API style upload: policy, signature = md5(policy&secret), file. */
	private void upload(HttpExchange ex, String dir, Backend.Req r) throws IOException {
		String policy = r.s("policy");
		Map<String, Object> p = null;
		try {
			p = (Map<String, Object>) Json.parse(new String(Base64.getMimeDecoder().decode(policy), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			// bad policy: refused below
		}
		String key = p == null ? "" : String.valueOf(p.get("save-key"));
		String why = !Backend.hex("MD5", (policy + "&" + secret).getBytes(StandardCharsets.UTF_8)).equals(r.s("signature"))
				? "signature does not match" : p == null || !dir.equals(p.get("bucket")) ? "policy or bucket is wrong"
				: Backend.num(p.get("expiration")) < System.currentTimeMillis() / 1000 ? "policy has expired"
				: !key.startsWith("/") || key.contains("..") ? "bad save-key" : null;
		byte[] file = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (why == null && file == null) {
			why = "no file";
		}
		if (why != null) {
			send(ex, 403, "application/json", Json.write(Json.obj("code", 403, "message", why)));
			return;
		}
		if (dataDir == null) {
			images.put(key, file);
		} else {
			File f = new File(dataDir, "img" + key);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), file);
		}
		send(ex, 200, "application/json", Json.write(Json.obj("code", 200, "message", "ok", "url", key)));
	}

	/** Stored image at the save-key; an extra "/" and a "!wh1"-style version suffix are ignored. */
	private void serveImage(HttpExchange ex, String key) throws IOException {
		key = "/" + key.replaceAll("^/+", "");
		// Only the stored original is served here: the part from "!" on is cut off and no resized
		// or converted version is made, whereas UpYun's CDN treats a "!" suffix as a thumbnail
		// version and returns the processed picture.
		int bang = key.indexOf('!', key.lastIndexOf('/'));
		key = bang > 0 ? key.substring(0, bang) : key;
		byte[] data;
		synchronized (backend) {
			File f = dataDir == null || key.contains("..") ? null : new File(dataDir, "img" + key);
			data = f == null ? images.get(key) : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
		}
		// Pictures shipped with the stand-in (stubs/server/img/), such as the default shop picture.
		try (InputStream in = data != null || key.contains("..") ? null : StandInServer.class.getResourceAsStream("/img" + key)) {
			data = in == null ? data : in.readAllBytes();
		}
		String k = key.toLowerCase();
		if (data == null) {
			send(ex, 404, "text/plain", "no image " + key);
		} else {
			send(ex, 200, k.endsWith(".png") ? "image/png" : k.endsWith(".gif") ? "image/gif"
					: k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", data);
		}
	}

	/** GET /api/ttcode/get?size=<px>&url=<text>: a PNG of the QR code of the text, size pixels square. */
	private static void qrImage(HttpExchange ex, Backend.Req r) throws IOException {
		if (r.s("url").isEmpty()) {
			send(ex, 400, "application/json", Json.write(Backend.fail(0, "missing url")));
			return;
		}
		int size = Integer.parseInt(r.s("size"));
		BitMatrix m;
		try {
			m = new QRCodeWriter().encode(r.s("url"), BarcodeFormat.QR_CODE, size, size);
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < m.getHeight(); y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		send(ex, 200, "image/png", png.toByteArray());
	}

	private void save() throws IOException {
		if (dataDir == null) {
			return;
		}
		dataDir.mkdirs();
		File tmp = new File(dataDir, "state.json.tmp");
		Files.write(tmp.toPath(), Json.write(backend.st).getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), new File(dataDir, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The shop's public web pages under SHARE_URL, and the /map page behind BaiduIndexUrl. */
	static final class Pages {
		static String esc(Object o) {
			return String.valueOf(o == null ? "" : o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					.replace("\"", "&quot;");
		}

		static String html(String title, String body) {
			return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
					+ "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
		}

		private static String img(Object rid) {
			return rid == null || "".equals(rid) ? "" : "<img width=\"240\" src=\"/img" + esc(rid) + "\">";
		}

		private static Object cover(Map<String, Object> g) {
			List<Object> imgs = (List<Object>) g.get("images");
			return imgs.isEmpty() || !(imgs.get(0) instanceof Map) ? null : ((Map<String, Object>) imgs.get(0)).get("rid");
		}

		static String page(Backend b, String path, Backend.Req r) {
			String[] seg = path.replaceAll("^/+", "").split("/");
			if (path.isEmpty()) {
				StringBuilder l = new StringBuilder("<ul>");
				for (Iterator<Object> it = b.shops(); it.hasNext();) {
					Map<String, Object> s = (Map<String, Object>) it.next();
					l.append("<li><a href=\"/s/").append(esc(s.get("id"))).append("\">").append(esc(s.get("name"))).append("</a></li>");
				}
				return html("Shops", l + "</ul>");
			}
			if (seg[0].equals("map")) {
				return html("Map", "<p>Place: " + esc(r.s("wd")) + "</p>");
			}
			String id = seg[seg.length - 1];
			if (seg.length == 2 && seg[0].equals("g")) {
				return goodsPage(b, id);
			}
			Map<String, Object> s = b.shopById(id);
			if (s == null || !(seg.length == 2 && "spq".contains(seg[0]) && seg[0].length() == 1
					|| seg.length == 3 && seg[0].equals("mapi") && seg[1].equals("piwik"))) {
				return null;
			}
			if (seg[0].equals("mapi")) {
				long shares = 0;
				for (Map<String, Object> g : b.goodsOf(s)) {
					shares += Backend.num(g.get("share_num"));
				}
				return html("Visitors of " + s.get("name"), "<table><tr><td>Page views</td><td>" + Backend.num(s.get("views"))
						+ "</td></tr><tr><td>Shop shares</td><td>" + Backend.num(s.get("share_num"))
						+ "</td></tr><tr><td>QR shares</td><td>" + Backend.num(s.get("qr_share_num"))
						+ "</td></tr><tr><td>Goods shares</td><td>" + shares + "</td></tr><tr><td>Followers</td><td>"
						+ ((List<?>) s.get("followers")).size() + "</td></tr><tr><td>Orders</td><td>"
						+ b.orderCount(id) + "</td></tr></table>");
			}
			s.put("views", Backend.num(s.get("views")) + 1);
			StringBuilder body = new StringBuilder(img(s.get("cover")));
			body.append("<p>").append(esc(s.get("slogan"))).append("</p><p>").append(esc(s.get("summary")))
					.append("</p><p>").append(esc(s.get("address"))).append(" ").append(esc(s.get("phone"))).append("</p>");
			Map<String, Object> n = (Map<String, Object>) s.get("notice");
			if (n != null) {
				body.append("<p><b>").append(esc(n.get("content"))).append("</b></p>");
			}
			body.append("<ul>");
			for (Map<String, Object> g : b.goodsOf(s)) {
				body.append("<li><a href=\"/g/").append(esc(id)).append('-').append(esc(g.get("id"))).append("\">")
						.append(esc(g.get("name"))).append("</a> ").append(esc(g.get("price"))).append("</li>");
			}
			return html(String.valueOf(s.get("name")), body + "</ul>");
		}

		/** /g/<shop>-<id>[_<id>...]: the goods, with a buyer's order form. */
		private static String goodsPage(Backend b, String spec) {
			String[] ids = spec.split("[-_]");
			Map<String, Object> s = b.shopById(ids[0]);
			if (s == null) {
				return null;
			}
			s.put("views", Backend.num(s.get("views")) + 1);
			StringBuilder body = new StringBuilder(), order = new StringBuilder();
			for (int k = 1; k < ids.length; k++) {
				Map<String, Object> g = b.goodsById(ids[k]);
				if (g != null && ids[0].equals(g.get("shop_id"))) {
					body.append("<h2>").append(esc(g.get("name"))).append("</h2>").append(img(cover(g))).append("<p>")
							.append(esc(g.get("price"))).append(" (").append(esc(g.get("original_price"))).append(")</p><p>")
							.append(esc(g.get("description"))).append("</p>");
					order.append(order.length() == 0 ? "" : ",").append(ids[k]).append(":1");
				}
			}
			if (order.length() == 0) {
				return null;
			}
			body.append("<form method=\"post\" action=\"/standin/order\"><input type=\"hidden\" name=\"shop_id\" value=\"")
					.append(esc(ids[0])).append("\">Goods (id:quantity) <input name=\"goods\" value=\"").append(order)
					.append("\"><br>Name <input name=\"c_name\"><br>Phone <input name=\"c_phone\"><br>Address <input name=\"c_address\">")
					.append("<br>Note <input name=\"c_description\"><br><button>Order</button></form>");
			return html(String.valueOf(s.get("name")), body.toString());
		}
	}
}
