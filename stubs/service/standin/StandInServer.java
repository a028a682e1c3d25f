/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The HTTP and SOAP part: reads the method element and its parameters from a POST, finds the
 * method among those the area classes register, and wraps its text in a SOAP 1.1 reply. Every POST
 * gets HTTP 200 and a non-empty result, never a Fault. GET /pic/NAME.png serves a small picture.
 */
public final class StandInServer {

	/** One web-service method: its reply text, computed from the request and the data. */
	interface Method {
		String answer(Call call) throws JSONException;
	}

	static final String PATH = "/webservices/registertest.asmx";
	private static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";
	private static final String XSI2001 = "http://www.w3.org/2001/XMLSchema-instance";

	private final Store store;
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private HttpServer server;

	StandInServer(Store store) {
		this.store = store;
		new Accounts(store).register(methods);
		new Jobs(store).register(methods);
		new Resumes(store).register(methods);
		new Articles(store).register(methods);
		new Shop(store).register(methods);
	}

	/**
	 * Loads the seed file (system property standin.seed, else stubs/service/seed.json) and serves
	 * on 127.0.0.1:port (0 = a free port). Its threads are daemons, so they never keep a JVM alive.
	 */
	public static StandInServer start(int port) throws IOException {
		final StandInServer standIn = new StandInServer(
				Store.load(System.getProperty("standin.seed", "stubs/service/seed.json")));
		final HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", standIn::handle);
		server.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "stand-in");
			thread.setDaemon(true);
			return thread;
		}));
		// The dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		standIn.server = server;
		return standIn;
	}

	public String endpoint() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stand-in service at " + standIn.endpoint());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("POST".equals(exchange.getRequestMethod())) {
				byte[] reply = reply(read(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Host"));
				send(exchange, 200, "text/xml; charset=utf-8", reply);
			} else if (path.startsWith("/pic/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", png(path.hashCode()));
			} else {
				send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	/** The whole SOAP reply to one request body. */
	byte[] reply(byte[] request, String host) {
		String name = "Unknown";
		String text;
		try {
			Call call = parse(request, host == null ? "127.0.0.1:" + server.getAddress().getPort() : host);
			name = call.method;
			text = answer(call);
		} catch (Exception e) {
			text = "请求格式不正确";
		}
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(text)
				+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
		return xml.getBytes(StandardCharsets.UTF_8);
	}

	private String answer(Call call) {
		Method method = methods.get(call.method);
		if (method == null) {
			return "未知方法：" + call.method;
		}
		try {
			String text;
			synchronized (store) {
				text = method.answer(call);
			}
			return text == null || text.isEmpty() ? Store.NO_ROWS : text;
		} catch (Exception e) {
			e.printStackTrace();
			return "服务器处理出错";
		}
	}

	/** The body's first element names the method; its child elements are the parameters. */
	private static Call parse(byte[] request, String host) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
		Element body = child(document.getDocumentElement(), "Body");
		Element method = child(body, null);
		Map<String, String> params = new HashMap<String, String>();
		for (Node node = method.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				Element param = (Element) node;
				boolean nil = "true".equals(param.getAttributeNS(XSI1999, "null"))
						|| "true".equals(param.getAttributeNS(XSI2001, "nil"));
				params.put(param.getLocalName(), nil ? "" : param.getTextContent());
			}
		}
		return new Call(method.getLocalName().trim(), params, "http://" + host);
	}

	/** The first child element, with the given local name if one is given. */
	private static Element child(Element parent, String localName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
				return (Element) node;
			}
		}
		throw new IllegalArgumentException("no element " + localName);
	}

	/** XML text: the markup characters escaped, characters XML 1.0 forbids dropped. */
	static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '&') {
				out.append("&amp;");
			} else if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r') {
				out.append(c);
			}
		}
		return out.toString();
	}

	/** A 48x48 PNG of one colour taken from the seed number. */
	static byte[] png(int seed) {
		int size = 48;
		int rgb = (seed & 0x7F7F7F) + 0x404040;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, at = 0; y < size; y++) {
			raw[at++] = 0;
			for (int x = 0; x < size; x++) {
				raw[at++] = (byte) (rgb >> 16);
				raw[at++] = (byte) (rgb >> 8);
				raw[at++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			data.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' }, 0, 8);
		chunk(png, "IHDR", header.array());
		chunk(png, "IDAT", data.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
		out.write(name, 0, 4);
		out.write(data, 0, data.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
