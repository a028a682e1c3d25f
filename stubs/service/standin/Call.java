/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import java.util.Map;

/** One request: the method name, its parameters by name, and this server's base URL. */
final class Call {
	final String method;
	/** http://host:port, as the client reached this server; pictures are served under it. */
	final String base;
	private final Map<String, String> params;

	Call(String method, Map<String, String> params, String base) {
		this.method = method;
		this.params = params;
		this.base = base;
	}

	/** The parameter's text, trimmed; "" when it is missing or nil. */
	String text(String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	int number(String name, int otherwise) {
		try {
			return Integer.parseInt(text(name));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The 1-based page number, sent as CurrentIndex or PageIndex; 0 or less is page 1. */
	int page() {
		int page = number("CurrentIndex", number("PageIndex", 1));
		return page < 1 ? 1 : page;
	}

	int pageSize() {
		int size = number("PageSize", 10);
		return size < 1 ? 10 : size;
	}
}
