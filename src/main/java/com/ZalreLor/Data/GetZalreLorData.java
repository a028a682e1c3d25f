/*
 * Sends calls to one SOAP 1.0 web service and returns the first value of each reply as text. Every
 * public method follows the same path: build a request element named after the operation, add the
 * given name/value pairs in a fixed order, wrap it in a .NET-style envelope, post it synchronously
 * over a new HTTP transport, then read property 0 of the response body. The only shared state is
 * the two static constants for endpoint and namespace, so instances hold nothing between calls.
 * Errors during the call or while reading the reply are caught, and the method returns the
 * fallback string it started with.
 */
package com.ZalreLor.Data;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.Arrays;

/**
 * Overloads differ in how many pairs they send and whether each value is a String or an int. Java
 * picks the overload from the static argument types, so a literal 5 selects an int slot and is
 * sent as a number, while "5" is sent as text.
 */
public class GetZalreLorData {

	/**
	 * Service URL, read once when the class loads, from the system property zalrelor.endpoint or
	 * else the built-in default. Setting the property after the class is first used has no effect.
	 */
	private static final String endPoint = System.getProperty("zalrelor.endpoint", "http://api.example/webservices/registertest.asmx");
	/**
	 * Used both as the request element's namespace and as the prefix of the SOAPAction header. The
	 * action is this string with the operation name appended, so the service's operations must
	 * live in the same namespace.
	 */
	private static final String nameSpace = "http://tempuri.org/";
	/**
	 * Calls an operation that takes no parameters, so the request element is empty. For example,
	 * methodName "GetList" sends an empty GetList element with the action namespace + "GetList".
	 */
	public String getdatas(String methodName)
	{String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		// Makes ksoap2 write the body in the form ASMX services expect; without it such a service
		// may not bind the parameters.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		// Each call creates its own transport, so no connection object is shared between calls.
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			// Blocks until the reply arrives. A failure here, such as no network, a timeout, an
			// HTTP error, or Android refusing network work on the main thread, is only printed.
			// The next block then falls through to the fallback.
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// A SOAP fault reply arrives as a SoapFault rather than a SoapObject, so the cast
			// throws. A null body or a reply with no properties also throws at getProperty(0). All
			// of these are ignored, and result keeps its initial text.
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			 // Only the first returned property is read. A complex value becomes ksoap2's own text
			 // form, not XML.
			 result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		
		return result;
	}
	/**
	 * Sends one string pair. For example, ("Login", "user", "abc") sends a user element holding
	 * abc inside the Login element. The action is also printed to standard output.
	 */
	public String getdatas(String methodName, String para, String data)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		System.out.println(soapAction);
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}

		return result;
		
	}
	/**
	 * Sends two ints, then four strings. The pairs are added in the order para, para2, para3,
	 * para4, para5, para6, not in argument order, so the pair passed third (para6/data6) goes last
	 * in the request.
	 */
	public String getdatas(String methodName, String para, int data ,String para2, int data2
			,String para6 ,String data6,String para3 , String data3,String para4 ,String data4,
			String para5 ,String data5)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		System.out.println(soapAction);
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(para3, data3);
		soapObjRequest.addProperty(para4, data4);
		soapObjRequest.addProperty(para5, data5);
		soapObjRequest.addProperty(para6, data6);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}

		return result;
		
	}
	/**
	 * Sends two string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}

	/**
	 * Its parameter types (String, String, int, String, int) match a getdatas overload further
	 * down. Java forbids two same-named methods with one signature, so this variant has its own
	 * name. The request it builds is the same, and it also prints the transport object.
	 */
	public String getdatas2(String methodName, String para, int data ,String para2, int data2)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para2, data2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}

		return result;
		
	}
	/**
	 * Sends three string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2,String data2)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends a String pair, then two int pairs. Unlike the string-only overloads, result starts as
	 * 参数错误. Callers that compare against the fallback text must check which variant they called.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,int data1,String para2, int data2)
	{
		
		String result = "参数错误";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		System.out.println(soapAction);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends three int pairs, with the same alternate fallback as above. For example, ("Page", "a",
	 * 1, "b", 20, "c", 3) sends three integer elements: a=1, b=20, c=3.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,int data1,String para2, int data2)
	{
		
		String result = "参数错误";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		System.out.println(soapAction);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends three int pairs, then one string pair, with the alternate fallback. Because the last
	 * value is a String, a call with four int values does not match here.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,int data1,String para2, int data2,String name4,String data4)
	{
		
		String result = "参数错误";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		System.out.println(soapAction);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(name4, data4);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	/**
	 * Sends pairs typed String, int, int, String in argument order, again with the alternate
	 * fallback.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,int data1,String para2, int data2,String name4,String data4)
	{
		
		String result = "参数错误";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		System.out.println(soapAction);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(name4, data4);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	/**
	 * Sends five string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2,String data2
			,String para3,String data3,String para4,String data4)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(para3, data3);
		soapObjRequest.addProperty(para4, data4);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	/**
	 * Sends four string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2,String data2
			,String para3,String data3)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(para3, data3);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends two int pairs. It prints the request and the transport before calling.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,int data1)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends a string pair, then an int pair. Java picks this over the two-string overload when the
	 * last argument's static type is int.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,int data1)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends one string pair and one string array. The array goes as a nested element named para1,
	 * with one string child per entry in array order. An empty array gives an empty element. A
	 * null array throws in the loop before anything is sent, and that exception is not caught
	 * here.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String[] data1)
	{
		
		System.out.println(Arrays.toString(data1));
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		// A plain array cannot be serialized: .NET takes a string[] as <string> elements.
		SoapObject array = new SoapObject(nameSpace, para1);
		// Every entry goes under the same child name. Duplicates are allowed, so only their order
		// tells them apart.
		for (String each : data1) {
			array.addProperty("string", each);
		}
		// The wrapper is added as the value, so the envelope writes it as child elements rather
		// than as text.
		soapObjRequest.addProperty(para1, array);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends eight string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2,String data2
			,String para3,String data3,String para4,String data4,String para5,String data5
			,String para6,String data6,String para7,String data7)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(para3, data3);
		soapObjRequest.addProperty(para4, data4);
		soapObjRequest.addProperty(para5, data5);
		soapObjRequest.addProperty(para6, data6);
		soapObjRequest.addProperty(para7, data7);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends six string pairs in argument order.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2,String data2
			,String para3,String data3,String para4,String data4,String para5,String data5)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(para3, data3);
		soapObjRequest.addProperty(para4, data4);
		soapObjRequest.addProperty(para5, data5);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends two int pairs, then three string pairs, in argument order.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,int data1,String para2,String data2
			,String name4,String data4,String name5,String data5)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1, data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(name4, data4);
		soapObjRequest.addProperty(name5, data5);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Takes three string pairs, then two int pairs, but adds the int pairs first. The request
	 * order is name1, name2, name3, name4, name5, so element order does not follow the parameter
	 * list.
	 */
	public String getdatas(String methodName, String name3 ,String data3,String name4,String data4,String name5,String data5
			,String name1,int data1,String name2,int data2)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(name1, data1);
		soapObjRequest.addProperty(name2, data2);
		soapObjRequest.addProperty(name3, data3);
		soapObjRequest.addProperty(name4, data4);
		soapObjRequest.addProperty(name5, data5);
		System.out.println(soapObjRequest+"dasdasd");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	/**
	 * Sends sixteen pairs in argument order. Values 1, 6, 14 and 15 (data, data6, data14, data15)
	 * are ints; the rest are strings. Unlike the others, it logs the request with Android's Log
	 * before the call.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,String data1,String para2, String data2,String name4,String data4
			,String name5,String data5,String name6,int data6,String name7, String data7
			,String name8 ,String data8,String name9,String data9,String name10,String data10
			,String name11 ,String data11,String name12,String data12,String name13,String data13
			,String name14,int data14,String name15, int data15,String name16, String data16)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(name4, data4);
		soapObjRequest.addProperty(name5, data5);
		soapObjRequest.addProperty(name6, data6);
		soapObjRequest.addProperty(name7, data7);
		soapObjRequest.addProperty(name8, data8);
		soapObjRequest.addProperty(name9, data9);
		soapObjRequest.addProperty(name10, data10);
		soapObjRequest.addProperty(name11, data11);
		soapObjRequest.addProperty(name12, data12);
		soapObjRequest.addProperty(name13, data13);
		soapObjRequest.addProperty(name14, data14);
		soapObjRequest.addProperty(name15, data15);
		soapObjRequest.addProperty(name16, data16);
		Log.i("-----微借贷数据-----", ""+soapObjRequest);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
			// On an unreadable reply the method returns the fallback at once, so the result log
			// below runs only when property 0 was read.
			return result;
		}
		Log.i("-----微借贷数据返回结果-----", result);
		return result;
		
	}
	/**
	 * Sends nine string pairs. The arguments come in the order name3, name4, name5, name1, name2,
	 * name6 to name9. They are added from name1 to name9, so the fourth and fifth arguments go out
	 * first.
	 */
	public String getdatas(String methodName, String name3 ,String data3,String name4,String data4,String name5, String data5,String name1,String data1
			,String name2,String data2,String name6,String data6,String name7, String data7
			,String name8 ,String data8,String name9,String data9)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(name1, data1);
		soapObjRequest.addProperty(name2, data2);
		soapObjRequest.addProperty(name3, data3);
		soapObjRequest.addProperty(name4, data4);
		soapObjRequest.addProperty(name5, data5);
		soapObjRequest.addProperty(name6, data6);
		soapObjRequest.addProperty(name7, data7);
		soapObjRequest.addProperty(name8, data8);
		soapObjRequest.addProperty(name9, data9);
		System.out.println(soapObjRequest+"dasdasd");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	/**
	 * Sends ten pairs in argument order. The third and sixth values (data2, data6) are ints; the
	 * rest are strings.
	 */
	public String getdatas(String methodName, String para ,String data,String para1,String data1,String para2, int data2,String name4,String data4
			,String name5,String data5,String name6,int data6,String name7, String data7
			,String name8 ,String data8,String name9,String data9,String name10,String data10
			)
	{
		
		String result = "未获得数据";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		soapObjRequest.addProperty(name4, data4);
		soapObjRequest.addProperty(name5, data5);
		soapObjRequest.addProperty(name6, data6);
		soapObjRequest.addProperty(name7, data7);
		soapObjRequest.addProperty(name8, data8);
		soapObjRequest.addProperty(name9, data9);
		soapObjRequest.addProperty(name10,data10);
		System.out.println(soapObjRequest+"dasdasd");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	/**
	 * Sends two int pairs and one string pair, with the alternate fallback. Like the other
	 * overloads with that fallback, it prints the action, the request and the transport.
	 */
	public String getdatas(String methodName, String para ,int data,String para1,int data1,String para2, String data2)
	{
		
		String result = "参数错误";
		String soapAction = nameSpace + methodName;
		SoapObject soapObjRequest = new SoapObject(nameSpace, methodName);
		System.out.println(soapAction);
		soapObjRequest.addProperty(para, data);
		soapObjRequest.addProperty(para1,data1);
		soapObjRequest.addProperty(para2, data2);
		System.out.println(soapObjRequest+"test");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = soapObjRequest;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjRequest);
		HttpTransportSE httpTransport = new HttpTransportSE(endPoint);
		System.out.println(httpTransport+"sssss");
		try {
			httpTransport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			SoapObject soapObject = (SoapObject) envelope.bodyIn;
			result = soapObject.getProperty(0).toString();
		} catch (Exception e) {

		}
		return result;
		
	}
	
}
