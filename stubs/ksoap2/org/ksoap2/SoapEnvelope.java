/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no registry here serves.
 * Only the members that the app calls: the version constant and the body in and out.
 */
package org.ksoap2;

public class SoapEnvelope {
	/** SOAP 1.1 with the 1999 XML Schema namespaces. */
	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";
	public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";

	/** The reply's first body element, once a call has parsed it. */
	public Object bodyIn;
	/** The request's body element. */
	public Object bodyOut;
	public final int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
