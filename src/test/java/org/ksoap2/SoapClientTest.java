/*
 * Runs the ksoap2 client, HttpTransportSE with a SoapSerializationEnvelope, against a JDK
 * HttpServer on a free loopback port. The server's handler stores each request body and SOAPAction
 * header and answers with the status and body that call() set in static fields just before. call()
 * wraps the given body XML in a SOAP envelope. The tests check how the request is serialised, how
 * a reply is read as text, null or no property, and that HTTP errors, malformed XML and faults all
 * throw IOException.
 */
package org.ksoap2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/** The client library against a test server that records the request and sends a set reply. */
public class SoapClientTest {
	/**
	 * The namespace of the method element; with "M" appended it is also the SOAPAction.
	 */
	private static final String NS = "http://tempuri.org/";
	private static HttpServer server;
	/**
	 * Fields shared with the server's handler thread are volatile, so each side sees what the
	 * other last wrote.
	 */
	private static volatile byte[] request;
	private static volatile String action;
	private static volatile int status;
	private static volatile String reply;

	@BeforeClass
	public static void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back in call(); a backlog of 0 leaves the
		// system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The whole request body is read before the reply is sent.
			request = exchange.getRequestBody().readAllBytes();
			action = exchange.getRequestHeaders().getFirst("SOAPAction");
			// The length must be counted in UTF-8 bytes, not characters: each Chinese character in
			// the reply takes three bytes.
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// The headers, with the exact length, must go out before the body is written.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		// Stops at once, without waiting for open exchanges.
		server.stop(0);
	}

	private static SoapSerializationEnvelope call(int replyStatus, String result, SoapObject out) throws IOException {
		// The status and reply are set before the call, since the handler reads them while the
		// call is in flight.
		status = replyStatus;
		reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>" + result + "</soap:Body></soap:Envelope>";
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(out);
		// The context "/" catches every path, so "/s.asmx" only has to reach the server.
		new HttpTransportSE("http://127.0.0.1:" + server.getAddress().getPort() + "/s.asmx").call(NS + "M", envelope);
		return envelope;
	}

	private static Object result(String xml) throws IOException {
		// bodyIn is the parsed response element; property 0 is its first child's value.
		return ((SoapObject) call(200, xml, new SoapObject(NS, "M")).bodyIn).getProperty(0);
	}

	@Test
	public void requestCarriesNamesTypesAndNil() throws Exception {
		// The values cover characters that need escaping, an int and a null.
		SoapObject out = new SoapObject(NS, "GetProductType ").addProperty("name", "a<&b").addProperty("n", 3)
				.addProperty("none", null);
		call(200, "<R><RResult>x</RResult></R>", out);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
		// The method is taken as the Body's first child node, so any whitespace before it would
		// break the cast.
		Element method = (Element) root.getElementsByTagNameNS("*", "Body").item(0).getFirstChild();
		assertEquals("GetProductType", method.getLocalName());
		assertEquals(NS, method.getNamespaceURI());
		// The request uses the 1999 schema-instance namespace, not the 2001 one the reply
		// declares.
		String xsi = "http://www.w3.org/1999/XMLSchema-instance";
		Element name = (Element) method.getElementsByTagName("name").item(0);
		// The text comes back as a<&b, so the serialiser escaped it and the parser undid that.
		assertEquals("a<&b", name.getTextContent());
		assertEquals("d:string", name.getAttributeNS(xsi, "type"));
		Element n = (Element) method.getElementsByTagName("n").item(0);
		assertEquals("3", n.getTextContent());
		assertEquals("d:int", n.getAttributeNS(xsi, "type"));
		// A null property is written with xsi:null="true" and carries no type.
		assertEquals("true", ((Element) method.getElementsByTagName("none").item(0)).getAttributeNS(xsi, "null"));
		assertEquals(NS + "M", action);
	}

	@Test
	public void replyGivesTextOrNil() throws IOException {
		// The entities come back as < and >, and the Chinese text survives the UTF-8 round trip.
		assertEquals("登录成功：{\"a\":\"<b>\"}", result("<MResponse xmlns=\"" + NS + "\"><MResult>登录成功：{\"a\":\"&lt;b&gt;\"}</MResult></MResponse>"));
		// An xsi:nil result is read as null, not as an empty string.
		assertNull(result("<MResponse xmlns=\"" + NS + "\"><MResult xsi:nil=\"true\" /></MResponse>"));
		SoapObject empty = (SoapObject) call(200, "<MResponse xmlns=\"" + NS + "\" />", new SoapObject(NS, "M")).bodyIn;
		// A response with no children gives no properties at all.
		assertEquals(0, empty.getPropertyCount());
	}

	@Test
	public void failedCallsThrow() {
		// HTTP 500, a response element left unclosed, and a SOAP Fault.
		String[][] replies = { { "500", "<MResponse><MResult>x</MResult></MResponse>" }, { "200", "<MResponse><MResult>x</MResult>" },
				{ "200", "<soap:Fault><faultcode>soap:Server</faultcode></soap:Fault>" } };
		for (String[] bad : replies) {
			try {
				call(Integer.parseInt(bad[0]), bad[1], new SoapObject(NS, "M"));
				// fail throws AssertionError, which is not an IOException, so it escapes the catch
				// below and fails the test.
				fail("no exception for " + bad[1]);
			} catch (IOException expected) {
				// the caller falls back to its own failure text
			}
		}
	}
}
