/*
 * Calls a SOAP 1.0 web-service method through ksoap2 and returns the first property of the
 * response as a string. The four value arguments go out positionally as arg0 to arg3 under a fixed
 * namespace and endpoint.
 */
package com.ZalreLor.WebService;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 通过webservice获得数据
 */
public class WebServiceGetData {

	/**
	 * 返回结果字符串
	 * */
	public String getdatas(String methodName, String name, String value,
			String name1, String value1,String name2,String value2,String name3,String value3) {

		String result = "";

		// 指定WebService的命名空间
		String nameSpace = "http://Service.App.my/";

		// 指定WebService的访问地址
		String endPoint = "http://192.168.0.172:8080/HelloWorldSerVices/HelloWorldPort?wsdl";

		// 指定webService要访问的方法
		String soapAction = nameSpace + methodName;
		System.out.println(soapAction);

		// 创建SoapObject 对象
		SoapObject rpc = new SoapObject(nameSpace, methodName);

		// 设置参数
		rpc.addProperty("arg0", value);

		rpc.addProperty("arg1", value1);

		rpc.addProperty("arg2", value2);

		rpc.addProperty("arg3", value3);

		// 生成调用WebService方法的SOAP请求信息,并指定WebService的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		envelope.bodyOut = rpc;

		envelope.dotNet = false;

		envelope.setOutputSoapObject(rpc);

		// 发送请求
		HttpTransportSE transport = new HttpTransportSE(endPoint);
		transport.debug = true; // 调试

		// A failed call is only logged, not rethrown; unless bodyIn holds a SoapObject, the result
		// stays the empty string.
		try {
			// 调用WebService
			transport.call(soapAction, envelope);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 获取返回的数据
		if (envelope.bodyIn instanceof SoapObject) {
			// Only the first property is read; a response with more values drops the rest.
			SoapObject object=(SoapObject)envelope.bodyIn;					
			// 获取返回的结果
			result = object.getProperty(0).toString();
		}

		// The first property of the response body is returned as text, else the empty result.
		return result;
	}
}
