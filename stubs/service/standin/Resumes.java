/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The resume, one record per user in "resumes" (basic data, desired job, self-description), and
 * its work experience entries. The app sends the labels it shows; they are kept as the codes the
 * reads return.
 */
final class Resumes {
	private static final String[] EDUCATION = { "不限", "小学", "中学", "中专", "高中", "专科", "本科", "硕士研究生", "博士研究生" };
	private static final String[] WORK_YEARS = { "请选择", "应届毕业生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上" };
	private static final String[] JOB_STATE = { "应届毕业生", "我已离职可以快速到岗", "我目前在职,正考虑换个工作", "我暂时不想找工作" };
	private static final String[] WORK_KIND = { "请选择", "全职", "兼职" };

	private final Store store;

	Resumes(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Method> methods) {
		methods.put("GetUserMeans", call -> {
			JSONObject resume = store.find("resumes", "userid", call.text("id"));
			return resume == null || resume.optString("realname").isEmpty() ? Store.NO_ROWS
					: Store.one(resume, "realname", "sex", "mobile", "mail", "workexperience", "highcontract", "state");
		});
		methods.put("AmendUserData", this::saveBasic);
		methods.put("GetUserHopeJob", call -> {
			JSONObject resume = store.find("resumes", "userid", call.text("UserId"));
			return resume == null || resume.optString("worklocation").isEmpty() ? Store.NO_ROWS
					: Store.one(resume, "expectsalary", "expectedwork", "worklocation");
		});
		methods.put("UserHopeJob", this::saveHopeJob);
		methods.put("GetEvaluation", call -> {
			JSONObject resume = store.find("resumes", "userid", call.text("UserId"));
			return resume == null || resume.optString("selfdescription").isEmpty() ? Store.NO_ROWS
					: Store.one(resume, "selfdescription");
		});
		methods.put("AddEvaluation", this::saveEvaluation);
		methods.put("GetTaskAge", call -> Store.page(store.newestFirst("experiences", "userid", call.text("UserId")), call,
				entry -> Store.pick(entry, "expenid", "companyname", "jobname", "begintime", "endtime")));
		methods.put("AddTaskAge", call -> saveExperience(call, null));
		methods.put("AmendTaskExperience", call -> {
			JSONObject entry = store.find("experiences", "expenid", call.text("expenId"));
			String userid = call.text("userId");
			if (entry == null || !(userid.isEmpty() || userid.equals(entry.optString("userid")))) {
				return "该工作经验不存在";
			}
			return saveExperience(call, entry);
		});
		methods.put("DeltTaskExperience",
				call -> store.remove("experiences", "expenid", call.text("expenId")) ? "删除工作经验成功" : "该工作经验不存在");
	}

	/** The user's resume record, created when missing; null when there is no such user. */
	private JSONObject resume(String userid) throws JSONException {
		if (store.user(userid) == null) {
			return null;
		}
		JSONObject resume = store.find("resumes", "userid", userid);
		if (resume == null) {
			resume = new JSONObject().put("userid", userid);
			store.table("resumes").add(resume);
		}
		return resume;
	}

	private String saveBasic(Call call) throws JSONException {
		JSONObject resume = resume(call.text("id"));
		if (resume == null) {
			return Store.LOG_IN_FIRST;
		}
		if (call.text("name").isEmpty()) {
			return "请填写姓名";
		}
		resume.put("realname", call.text("name"))
				.put("sex", sex(call.text("sex")))
				.put("highcontract", Store.code(call.text("MostEB"), EDUCATION, "0"))
				.put("workexperience", Store.code(call.text("workAge"), WORK_YEARS, "0"))
				.put("mobile", call.text("phone"))
				.put("mail", call.text("mailbox"))
				.put("state", Store.code(call.text("SoStatus").replace('，', ','), JOB_STATE, ""));
		return "修改成功";
	}

	/** 男 as "1", 女 as "2", anything else (请选择) as "". */
	private static String sex(String label) {
		if (label.equals("男") || label.equals("1")) {
			return "1";
		}
		return label.equals("女") || label.equals("2") ? "2" : "";
	}

	private String saveHopeJob(Call call) throws JSONException {
		JSONObject resume = resume(call.text("userId"));
		if (resume == null) {
			return Store.LOG_IN_FIRST;
		}
		if (call.text("worklocation").isEmpty()) {
			return "工作地点不能为空";
		}
		// 不限 and 面议 are kept as "0" (read back as 面议); an unpicked salary (请选择) stays "".
		String salary = Store.salaryCode(call.text("expectsalary"));
		resume.put("expectedwork", Store.code(call.text("expectedwork"), WORK_KIND, "0"))
				.put("worklocation", call.text("worklocation"))
				.put("expectsalary", salary.isEmpty() && !call.text("expectsalary").equals("请选择") ? "0" : salary);
		return "添加成功";
	}

	private String saveEvaluation(Call call) throws JSONException {
		JSONObject resume = resume(call.text("UserId"));
		if (resume == null) {
			return Store.LOG_IN_FIRST;
		}
		if (call.text("selfdescription").isEmpty()) {
			return "自我评价不能为空";
		}
		resume.put("selfdescription", call.text("selfdescription"));
		return "修改自我评价成功";
	}

	/** AddTaskAge (entry null) or AmendTaskExperience; dates come as yyyy-MM-dd or yyyy.M.d. */
	private String saveExperience(Call call, JSONObject entry) throws JSONException {
		String userid = entry == null ? call.text("id") : entry.optString("userid");
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		if (call.text("companyname").isEmpty() || call.text("jobname").isEmpty()) {
			return "公司名称和职位名称不能为空";
		}
		String begin = Store.day(call.text("begintime"));
		String end = Store.day(call.text("endtime"));
		if (begin == null || end == null) {
			return "请填写正确的开始和结束时间";
		}
		if (Store.order(begin) > Store.order(end)) {
			return "开始时间不能晚于结束时间";
		}
		if (entry == null) {
			entry = new JSONObject().put("expenid", store.nextId("experiences", "expenid")).put("userid", userid);
			store.table("experiences").add(entry);
		}
		entry.put("companyname", call.text("companyname"))
				.put("jobname", call.text("jobname"))
				.put("begintime", begin)
				.put("endtime", end);
		return call.method.equals("AddTaskAge") ? "添加工作经验成功" : "修改工作经验成功";
	}
}
