/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Accounts (login, register, change of password, SMS codes) and the micro-loans (application, look-ups). */
final class Accounts {
	private static final String MOBILE = "1\\d{10}";
	private static final String PASSWORD = "[\\x21-\\x7E]{6,16}";

	private final Store store;
	/** The last code sent to each phone number. */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();

	Accounts(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Method> methods) {
		methods.put("APPLogin", this::login);
		methods.put("Register", this::signUp);
		methods.put("ChangePassword", this::changePassword);
		methods.put("message", this::smsCode);
		methods.put("microlendingNote", this::smsCode);
		methods.put("GetMemberDebt", this::loanProgress);
		methods.put("AddMemberDebt", this::applyForLoan);
		methods.put("GetMemberDebtCount", call -> String.valueOf(store.table("loans").size()));
	}

	/** The texts LoginActivity shows, or 5 characters and the user's id and type. */
	private String login(Call call) throws JSONException {
		String name = call.text("username");
		String password = call.text("password");
		if (name.isEmpty() || password.isEmpty()) {
			return "用户名或密码错误！";
		}
		JSONObject user = store.find("users", "username", name);
		if (user == null) {
			user = store.find("users", "mobile", name);
		}
		if (user == null) {
			return "用户名不存在";
		}
		if ("0".equals(user.optString("enabled"))) {
			return "该账号已经停用";
		}
		if (!password.matches(PASSWORD)) {
			return "密码长度格式不正确";
		}
		if (!password.equals(user.optString("password"))) {
			return "密码不正确";
		}
		return "登录成功：" + Store.reply(Store.pick(user, "userid", "type", "username"));
	}

	private String signUp(Call call) throws JSONException {
		String name = call.text("username");
		String password = call.text("password");
		if (!name.matches(MOBILE) && !name.matches("[a-zA-Z0-9]\\w{5,15}")) {
			return "用户名格式不正确";
		}
		if (!password.matches(PASSWORD)) {
			return "密码长度格式不正确";
		}
		if (store.find("users", "username", name) != null || store.find("users", "mobile", name) != null) {
			return "该用户名已被注册";
		}
		store.table("users").add(new JSONObject()
				.put("userid", store.nextId("users", "userid"))
				.put("username", name)
				.put("password", password)
				.put("type", "1")
				.put("enabled", "1")
				.put("mobile", name.matches(MOBILE) ? name : "")
				.put("vantages", 0)
				.put("usablevantages", 0));
		return "注册成功";
	}

	/** ChangePassword (userId, oldPassword, newPassword): the new one, kept after the old one is checked. */
	private String changePassword(Call call) throws JSONException {
		JSONObject user = store.user(call.text("userId"));
		if (user == null) {
			return Store.LOG_IN_FIRST;
		}
		if (!call.text("oldPassword").equals(user.optString("password"))) {
			return "原密码不正确";
		}
		if (!call.text("newPassword").matches(PASSWORD)) {
			return "密码长度格式不正确";
		}
		user.put("password", call.text("newPassword"));
		return "修改密码成功";
	}

	/** A fresh 6-digit code for the phone (message and microlendingNote); the reply is the code. */
	private String smsCode(Call call) {
		String phone = call.text("phoneNum");
		if (!phone.matches(MOBILE)) {
			return "手机号码格式不正确";
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		return code;
	}

	private String loanProgress(Call call) {
		String name = call.text("name");
		String card = call.text("card");
		if (name.isEmpty() || card.isEmpty()) {
			return "请输入姓名和身份证号码";
		}
		for (JSONObject loan : store.table("loans")) {
			if (name.equals(loan.optString("name")) && card.equalsIgnoreCase(loan.optString("card"))) {
				return loan.optString("progress");
			}
		}
		return "没有查到您的申请记录，请核对姓名和身份证号码";
	}

	/** A micro-loan application (step 2 of the app's form): kept in loans, where GetMemberDebt finds it. */
	private String applyForLoan(Call call) throws JSONException {
		String userid = call.text("userid");
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		String[] keys = { "name", "card", "cardAddress", "cardDate", "isdimission", "mobile", "province", "city",
				"address", "company", "income", "purpose" };
		JSONObject loan = new JSONObject().put("userid", userid);
		for (String key : keys) {
			if (call.text(key).isEmpty()) {
				return "请填写完整的申请资料";
			}
			loan.put(key, call.text(key));
		}
		int amount = call.number("amount", 0);
		int months = call.number("months", 0);
		if (amount <= 0 || months <= 0) {
			return "借款金额和期限须大于0";
		}
		store.table("loans").add(loan.put("sex", call.text("sex"))
				.put("amount", amount).put("months", months).put("addtime", Store.now())
				.put("progress", "您申请的" + amount + "元、" + months + "个月的借款已提交，正在等待审核。"));
		return "提交成功";
	}
}
