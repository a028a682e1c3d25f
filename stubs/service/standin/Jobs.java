/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Jobs: categories, the job lists and searches, job details, saved jobs, delivered resumes,
 * friend recommendations, the job subscription and campus recruitment.
 */
final class Jobs {
	/** Delivered-resume states by code: 1 不合适, 2 待定, 4 通知面试, 5 投递成功 (0 全部; 3 has no label). */
	private static final String[] STATES = { "全部", "不合适", "待定", "", "通知面试", "投递成功" };
	private static final String[] CAMPUS = { "recid", "recname", "addr", "mainorg", "stunum", "name", "rectime", "endtime",
			"contact", "mobile", "assistunit", "city" };

	private final Store store;

	Jobs(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Method> methods) {
		methods.put("PositionType", call -> classes(""));
		methods.put("PositionTypeSon", call -> call.text("Id").isEmpty() ? Store.NO_ROWS : classes(call.text("Id")));
		methods.put("GetClassJob", this::classJobs);
		methods.put("PositionJob", this::natureJobs);
		methods.put("GetPluralizeJob", this::partTimeJobs);
		methods.put("SeniorSearchJob", this::search);
		methods.put("SearchJobCompany", this::searchJobOrCompany);
		methods.put("GetJobDetail", this::detail);
		methods.put("HouseJob", this::save);
		methods.put("UserJobFavorite", this::saved);
		methods.put("CancelHouseJob", call -> store.remove("savedJobs", "favid", call.text("fId")) ? "删除成功" : "该收藏不存在");
		methods.put("ImpressResume", this::deliver);
		methods.put("UserPutintoJob", this::delivered);
		methods.put("GetHelpFriendToJob", this::recommend);
		methods.put("UserJobTake", call -> Store.one(store.find("subscriptions", "userid", call.text("userId")),
				"subid", "jobname", "begintime", "addrid", "salaryid", "mail", "cycle"));
		methods.put("AddJobTake", this::subscribe);
		methods.put("CancelJobTake", call -> store.remove("subscriptions", "subid", call.text("subid")) ? "取消订阅成功" : "该订阅不存在");
		methods.put("GetSchoolrecruit", this::campus);
		methods.put("GetSchoolrecruitDetail", call -> Store.one(store.find("campus", "recid", call.text("recid")), CAMPUS));
	}

	private String classes(String parent) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : store.table("jobClasses")) {
			if (parent.equals(c.optString("parent"))) {
				rows.add(Store.pick(c, "classid", "name"));
			}
		}
		return Store.reply(rows);
	}

	/** Jobs of a sub-category, or of every sub-category of a top category. */
	private String classJobs(Call call) throws JSONException {
		String id = call.text("JobClassId");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject job : store.table("jobs")) {
			JSONObject c = store.find("jobClasses", "classid", job.optString("classid"));
			if (id.equals(job.optString("classid")) || (c != null && id.equals(c.optString("parent")))) {
				found.add(job);
			}
		}
		return Store.page(found, call, this::row);
	}

	/** PositionJob: jobs by Nature and city. */
	private String natureJobs(Call call) throws JSONException {
		String nature = call.text("Nature");
		String city = call.text("city");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject job : store.table("jobs")) {
			if (nature.equals(job.optString("nature")) && Store.inCity(city, job.optString("city"))) {
				found.add(job);
			}
		}
		return Store.page(found, call, this::row);
	}

	private String partTimeJobs(Call call) throws JSONException {
		return Store.page(jobs("2", call.text("city"), call.text("JobName"), call.text("salary"), false), call, this::row);
	}

	private String search(Call call) throws JSONException {
		return Store.page(jobs(call.text("JobNature"), call.text("city"), call.text("JobName"), call.text("salary"), true),
				call, this::row);
	}

	private String searchJobOrCompany(Call call) throws JSONException {
		return Store.page(jobs("", call.text("city"), call.text("JobCompanyName"), "", true), call, this::row);
	}

	/** Jobs by nature ("" = any), city, keyword (in the job or class name, or the company's) and salary. */
	private List<JSONObject> jobs(String nature, String city, String word, String salary, boolean company) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject job : store.table("jobs")) {
			String names = job.optString("joName") + " " + className(job) + (company ? " " + company(job).optString("name2") : "");
			if ((nature.isEmpty() || nature.equals(job.optString("nature"))) && Store.inCity(city, job.optString("city"))
					&& Store.has(names, word) && Store.inSalary(salary, job.optString("salary"))) {
				found.add(job);
			}
		}
		return found;
	}

	/** A job-list row: the keys every job list reads. */
	private JSONObject row(JSONObject job) throws JSONException {
		return Store.pick(job, "jobid", "joName", "salary", "workaddr", "city", "companyid")
				.put("coname", company(job).optString("name2"))
				.put("jcName", className(job));
	}

	private String detail(Call call) throws JSONException {
		JSONObject job = store.find("jobs", "jobid", call.text("jobid"));
		if (job == null) {
			return Store.NO_ROWS;
		}
		JSONObject row = Store.pick(job, "jobid", "companyid", "education", "releasetime", "salary", "age", "workexperience",
				"workaddr", "city", "jobnote", "entice");
		JSONObject company = company(job);
		for (String key : new String[] { "name2", "companysize", "Intro", "mobile", "mail", "addr" }) {
			row.put(key, company.optString(key));
		}
		return Store.reply(row.put("name", job.optString("joName")).put("jcName", className(job)));
	}

	/** HouseJob: saves a job for the user. */
	private String save(Call call) throws JSONException {
		String userid = call.text("UserId");
		JSONObject job = store.find("jobs", "jobid", call.text("JobId"));
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		if (job == null) {
			return "该职位不存在";
		}
		if (store.has("savedJobs", userid, "jobid", job.optString("jobid"))) {
			return "您已收藏过该职位";
		}
		String title = call.text("title");
		store.table("savedJobs").add(new JSONObject()
				.put("favid", store.nextId("savedJobs", "favid"))
				.put("userid", userid)
				.put("jobid", job.optString("jobid"))
				.put("title", title.isEmpty() ? job.optString("joName") : title)
				.put("UsType", call.text("UsType"))
				.put("addtime", Store.now()));
		return "收藏成功";
	}

	private String saved(Call call) throws JSONException {
		return Store.page(store.newestFirst("savedJobs", "userid", call.text("id")), call, saved -> {
			JSONObject job = store.find("jobs", "jobid", saved.optString("jobid"));
			JSONObject row = Store.pick(job, "salary", "entice", "workexperience", "education");
			return row.put("favid", saved.optString("favid")).put("jobid", saved.optString("jobid"))
					.put("title", saved.optString("title")).put("addtime", saved.optString("addtime"));
		});
	}

	/** ImpressResume: sends the user's resume to a job (state 5, 投递成功). */
	private String deliver(Call call) throws JSONException {
		String userid = call.text("UserId");
		JSONObject job = store.find("jobs", "jobid", call.text("jobid"));
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		if (job == null) {
			return "该职位不存在";
		}
		if (store.has("deliveries", userid, "jobid", job.optString("jobid"))) {
			return "您已投递过该职位";
		}
		store.table("deliveries").add(new JSONObject()
				.put("jobresid", store.nextId("deliveries", "jobresid"))
				.put("userid", userid)
				.put("jobid", job.optString("jobid"))
				.put("adddate", Store.now())
				.put("state", "5"));
		return "投递简历成功";
	}

	/** UserPutintoJob: the user's delivered resumes in one state, sent as its label (全部 = all). */
	private String delivered(Call call) throws JSONException {
		String state = call.text("state").isEmpty() ? "0" : Store.code(call.text("state"), STATES, "0");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject sent : store.newestFirst("deliveries", "userid", call.text("id"))) {
			if (state.equals("0") || state.equals(sent.optString("state"))) {
				found.add(sent);
			}
		}
		return Store.page(found, call, sent -> {
			JSONObject job = store.find("jobs", "jobid", sent.optString("jobid"));
			// The app opens the job's detail with jobresid.
			return Store.pick(sent, "jobid", "adddate", "state", "title", "intertime", "contacts", "phone", "note",
					"noticedate", "addr")
					.put("jobresid", sent.optString("jobid"))
					.put("joname", job == null ? "" : job.optString("joName"))
					.put("salary", job == null ? "" : job.optString("salary"))
					.put("coname", job == null ? "" : company(job).optString("name2"));
		});
	}

	private String recommend(Call call) throws JSONException {
		JSONObject job = store.find("jobs", "jobid", call.text("jobId"));
		String mobile = call.text("mobile");
		if (job == null) {
			return "该职位不存在";
		}
		if (call.text("name").isEmpty()) {
			return "请填写好友姓名";
		}
		if (!mobile.matches("1\\d{10}")) {
			return "请填写正确的手机号码";
		}
		for (JSONObject done : store.table("recommendations")) {
			if (done.optString("jobId").equals(job.optString("jobid")) && done.optString("mobile").equals(mobile)) {
				return "该好友已被推荐过此职位";
			}
		}
		store.table("recommendations").add(new JSONObject()
				.put("jobId", job.optString("jobid"))
				.put("userId", call.text("userId"))
				.put("name", call.text("name"))
				.put("mobile", mobile)
				.put("email", call.text("email"))
				.put("addtime", Store.now()));
		return "推荐成功";
	}

	/** AddJobTake: one subscription per user, created or replaced; salary and cycle kept as codes. */
	private String subscribe(Call call) throws JSONException {
		String userid = call.text("userId");
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		if (call.text("mail").isEmpty() || call.text("jobname").isEmpty() || call.text("addrid").isEmpty()) {
			return "请填写完整的订阅信息";
		}
		String salary = Store.salaryCode(call.text("salaryid"));
		JSONObject old = store.find("subscriptions", "userid", userid);
		JSONObject sub = old != null ? old : new JSONObject()
				.put("subid", store.nextId("subscriptions", "subid"))
				.put("userid", userid);
		sub.put("jobname", call.text("jobname"))
				.put("addrid", call.text("addrid"))
				.put("salaryid", salary.isEmpty() ? "0" : salary.equals("15000") ? "15000+" : salary)
				.put("mail", call.text("mail"))
				.put("cycle", days(call.text("cycle")))
				.put("begintime", Store.now());
		if (old != null) {
			return "修改订阅成功";
		}
		store.table("subscriptions").add(sub);
		return "添加订阅成功";
	}

	/** A sending cycle label ("7天", "每周", "30天", "每月" ...) as a number of days. */
	private static String days(String label) {
		Matcher digits = Pattern.compile("\\d+").matcher(label);
		if (digits.find()) {
			return digits.group();
		}
		if (label.contains("月") || label.contains("三十")) {
			return "30";
		}
		return "7";
	}

	/** GetSchoolrecruit: campus events by city. */
	private String campus(Call call) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject event : store.table("campus")) {
			if (Store.inCity(call.text("city"), event.optString("city"))) {
				found.add(event);
			}
		}
		return Store.page(found, call, event -> Store.pick(event, CAMPUS));
	}

	private JSONObject company(JSONObject job) {
		JSONObject company = store.find("companies", "companyid", job.optString("companyid"));
		return company == null ? new JSONObject() : company;
	}

	private String className(JSONObject job) {
		JSONObject c = store.find("jobClasses", "classid", job.optString("classid"));
		return c == null ? "" : c.optString("name");
	}
}
