/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the
 * request envelope from bodyOut and reads a reply envelope into bodyIn.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the parameters take the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request as SOAP 1.1 XML. */
	public String write() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<v:Envelope xmlns:i=\"").append(XSI1999).append("\" xmlns:d=\"").append(XSD1999)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">")
				.append("<v:Header /><v:Body>");
		String tag = dotNet ? request.name : "n0:" + request.name;
		xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(request.namespace)).append("\" id=\"o0\" c:root=\"1\">");
		for (int i = 0; i < request.names.size(); i++) {
			String name = request.names.get(i);
			Object value = request.values.get(i);
			if (value == null) {
				xml.append('<').append(name).append(" i:null=\"true\" />");
			} else {
				// Any value other than an Integer is written as d:string here, whereas ksoap2 maps
				// Boolean and Long to their own schema types too.
				String type = value instanceof Integer ? "d:int" : "d:string";
				xml.append('<').append(name).append(" i:type=\"").append(type).append("\">")
						.append(escape(String.valueOf(value))).append("</").append(name).append('>');
			}
		}
		return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
	}

	/** Reads a reply: bodyIn becomes the body's first element. */
	public void parse(InputStream in) throws IOException {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, null);
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
			parser.nextTag();
			if ("Header".equals(parser.getName())) {
				skip(parser);
				parser.nextTag();
			}
			parser.require(XmlPullParser.START_TAG, ENV, "Body");
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, null);
			// A Fault body throws an IOException in this stub, whereas ksoap2 parses it into a
			// SoapFault and keeps that as bodyIn.
			if ("Fault".equals(parser.getName())) {
				throw new IOException("SOAP Fault");
			}
			bodyIn = read(parser, true);
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	/**
	 * An element with child elements becomes a SoapObject, a nil one null, any other its text. The
	 * body's element is always a SoapObject, even with no children, as the callers cast it.
	 */
	private static Object read(XmlPullParser parser, boolean object) throws XmlPullParserException, IOException {
		if ("true".equals(parser.getAttributeValue(XSI1999, "null"))
				|| "true".equals(parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "nil"))) {
			skip(parser);
			return null;
		}
		SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				element.addProperty(parser.getName(), read(parser, false));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		// A leaf element yields a plain String here, where ksoap2 gives a SoapPrimitive.
		return object || element.getPropertyCount() > 0 ? element : text.toString();
	}

	private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		for (int depth = 1; depth > 0;) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
