/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Articles (by type, sorted as hot, newest or classic) and the word sea of job titles. */
final class Articles {
	private static final String[] ARTICLE = { "articleid", "title", "content", "hit", "addtime", "source", "author" };

	private final Store store;

	Articles(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Method> methods) {
		methods.put("GetArcticleList", this::list);
		methods.put("GetArcticleDateil", this::detail);
		methods.put("WordseaType", call -> Store.page(store.table("wordTypes"), call, type -> Store.pick(type, "wordid", "wordname")));
		methods.put("GetWordseaList", this::words);
		methods.put("GetWorddseaDateil", call -> Store.one(store.find("words", "wordid", call.text("wordid")),
				"wordid", "wordname", "supervisor", "subordinates", "coopdept", "note"));
	}

	/** sort "2" = most read first, "12" = classic ones first, else ("1") newest first. */
	private String list(Call call) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject article : store.table("articles")) {
			if (call.text("articletype").equals(article.optString("articletype"))) {
				found.add(article);
			}
		}
		Comparator<JSONObject> hits = Comparator.comparingInt(article -> -article.optInt("hit"));
		String sort = call.text("sort");
		if (sort.equals("2")) {
			found.sort(hits);
		} else if (sort.equals("12")) {
			found.sort(Comparator.<JSONObject>comparingInt(article -> -article.optInt("classic")).thenComparing(hits));
		} else {
			found.sort(Comparator.comparingLong(article -> -Store.order(article.optString("addtime"))));
		}
		return Store.page(found, call, article -> Store.pick(article, ARTICLE));
	}

	/** One article by id, or by title (one caller sends the title it shows); each read counts. */
	private String detail(Call call) throws JSONException {
		JSONObject article = store.find("articles", "articleid", call.text("articleid"));
		if (article == null) {
			article = store.find("articles", "title", call.text("articleid"));
		}
		if (article == null) {
			return Store.NO_ROWS;
		}
		article.put("hit", String.valueOf(article.optInt("hit") + 1));
		return Store.one(article, ARTICLE);
	}

	/** Job titles whose name, or whose category's name, holds the search text. */
	private String words(Call call) throws JSONException {
		String word = call.text("wordName");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject entry : store.table("words")) {
			JSONObject type = store.find("wordTypes", "wordid", entry.optString("typeid"));
			if (Store.has(entry.optString("wordname") + " " + (type == null ? "" : type.optString("wordname")), word)) {
				found.add(entry);
			}
		}
		return Store.page(found, call, entry -> Store.pick(entry, "wordid", "wordname", "typeid"));
	}
}
