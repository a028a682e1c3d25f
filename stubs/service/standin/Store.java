/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data: one table (a list of JSON records) per record kind of the seed file, kept in memory
 * for the server's life; what the app writes is added here. Also the reply helpers and the value
 * conventions the methods share. Callers hold the store's lock.
 */
final class Store {
	/** The reply for "no rows". */
	static final String NO_ROWS = "无搜索记录";
	static final String LOG_IN_FIRST = "请先登录";

	private static final Pattern DATE = Pattern.compile("(\\d{4})[-./年](\\d{1,2})[-./月](\\d{1,2})日?(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?.*");

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	static Store load(String path) throws IOException {
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			Store store = new Store();
			for (Iterator<String> names = seed.keys(); names.hasNext();) {
				String name = names.next();
				JSONArray rows = seed.getJSONArray(name);
				List<JSONObject> table = store.table(name);
				for (int i = 0; i < rows.length(); i++) {
					table.add(rows.getJSONObject(i));
				}
			}
			return store;
		} catch (JSONException e) {
			throw new IOException("bad seed file " + path, e);
		}
	}

	List<JSONObject> table(String name) {
		List<JSONObject> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<JSONObject>();
			tables.put(name, table);
		}
		return table;
	}

	/** The first record whose key has this value, or null (also for an empty value). */
	JSONObject find(String table, String key, String value) {
		if (value.isEmpty()) {
			return null;
		}
		for (JSONObject row : table(table)) {
			if (value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	/** The records whose key has this value, newest first (the reverse of insertion). */
	List<JSONObject> newestFirst(String table, String key, String value) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (!value.isEmpty()) {
			for (JSONObject row : table(table)) {
				if (value.equals(row.optString(key))) {
					rows.add(row);
				}
			}
		}
		Collections.reverse(rows);
		return rows;
	}

	/** Whether the user has a record in the table whose key has this value. */
	boolean has(String table, String userid, String key, String value) {
		for (JSONObject row : table(table)) {
			if (userid.equals(row.optString("userid")) && value.equals(row.optString(key))) {
				return true;
			}
		}
		return false;
	}

	/** Removes the records whose key has this value; true if there were any. */
	boolean remove(String table, String key, String value) {
		return !value.isEmpty() && table(table).removeIf(row -> value.equals(row.optString(key)));
	}

	/** One more than the largest numeric id in the table's key. */
	String nextId(String table, String key) {
		long max = 0;
		for (JSONObject row : table(table)) {
			try {
				max = Math.max(max, Long.parseLong(row.optString(key)));
			} catch (NumberFormatException e) {
				// not a numeric id
			}
		}
		return String.valueOf(max + 1);
	}

	JSONObject user(String userid) {
		return find("users", "userid", userid);
	}

	/** Builds one reply row from one record. */
	interface RowMaker {
		JSONObject make(JSONObject record) throws JSONException;
	}

	/** {"Table1":[rows]}, or the no-rows marker. */
	static String reply(List<JSONObject> rows) throws JSONException {
		if (rows.isEmpty()) {
			return NO_ROWS;
		}
		JSONArray table = new JSONArray();
		for (JSONObject row : rows) {
			table.put(row);
		}
		return new JSONObject().put("Table1", table).toString();
	}

	static String reply(JSONObject row) throws JSONException {
		return reply(Collections.singletonList(row));
	}

	/** One record as a row with these keys, or the no-rows marker for none. */
	static String one(JSONObject record, String... keys) throws JSONException {
		return record == null ? NO_ROWS : reply(pick(record, keys));
	}

	/** The call's page of the records as rows numbered by Row (1-based over all pages). */
	static String page(List<JSONObject> records, Call call, RowMaker maker) throws JSONException {
		int size = call.pageSize();
		int from = (call.page() - 1) * size;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = from; i < records.size() && i < from + size; i++) {
			rows.add(maker.make(records.get(i)).put("Row", i + 1));
		}
		return reply(rows);
	}

	/** A new row with these keys of the record, each as text ("" when missing). */
	static JSONObject pick(JSONObject record, String... keys) throws JSONException {
		JSONObject row = new JSONObject();
		for (String key : keys) {
			row.put(key, record == null ? "" : record.optString(key));
		}
		return row;
	}

	/** Whether the text holds the word; an empty word is in every text. */
	static boolean has(String text, String word) {
		return word.isEmpty() || text.contains(word);
	}

	/** Whether a city filter means every city: "", 不限 or 全国. */
	static boolean anyCity(String wanted) {
		return wanted.isEmpty() || wanted.equals("不限") || wanted.equals("全国");
	}

	/** City filter; a trailing 市 and a province before the city are ignored. */
	static boolean inCity(String wanted, String city) {
		if (anyCity(wanted)) {
			return true;
		}
		wanted = wanted.endsWith("市") ? wanted.substring(0, wanted.length() - 1) : wanted;
		return !city.isEmpty() && (wanted.contains(city) || city.contains(wanted));
	}

	/**
	 * A salary label or code as the job salary code: "元/月" dropped, the top band as "15000", and
	 * 不限, 面议 and 请选择 as "".
	 */
	static String salaryCode(String label) {
		String code = label.replace("元/月", "").trim();
		if (code.equals("不限") || code.equals("面议") || code.equals("请选择")) {
			return "";
		}
		if (code.startsWith("15000") && !code.startsWith("15000-")) {
			return "15000";
		}
		return code;
	}

	/** Salary filter: no filter for "" or "0", else the job's code must equal the filter's. */
	static boolean inSalary(String wanted, String salary) {
		String code = salaryCode(wanted);
		return code.isEmpty() || code.equals("0") || code.equals(salary);
	}

	/** The index of the label in the list as text, or the label itself if it is already a code. */
	static String code(String label, String[] labels, String otherwise) {
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].equals(label)) {
				return String.valueOf(i);
			}
		}
		return label.matches("\\d") && Integer.parseInt(label) < labels.length ? label : otherwise;
	}

	static String now() {
		return new SimpleDateFormat("yyyy/M/d H:mm:ss").format(new Date());
	}

	/** A date sent as yyyy-MM-dd, yyyy.M.d or yyyy/M/d as the service's yyyy/M/d 0:00:00; null if none. */
	static String day(String text) {
		Matcher m = DATE.matcher(text);
		if (!m.matches()) {
			return null;
		}
		int month = Integer.parseInt(m.group(2));
		int day = Integer.parseInt(m.group(3));
		if (month < 1 || month > 12 || day < 1 || day > 31) {
			return null;
		}
		return Integer.parseInt(m.group(1)) + "/" + month + "/" + day + " 0:00:00";
	}

	/** A date-time text as a number that sorts in time order (0 if it is no date). */
	static long order(String text) {
		Matcher m = DATE.matcher(text);
		if (!m.matches()) {
			return 0;
		}
		long value = 0;
		for (int group = 1; group <= 6; group++) {
			value = value * 100 + (m.group(group) == null ? 0 : Long.parseLong(m.group(group)));
		}
		return value;
	}
}
