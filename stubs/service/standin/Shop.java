/*
 * Stand-in of the app's .NET SOAP web service (registertest.asmx), for tests and local runs only.
 * Start: com.ZalreLor.StandIn.start() (the tests and the launcher `mvn -q test-compile exec:java` call it);
 * alone: java -cp target/test-classes:<android-all jar> standin.StandInServer [port]
 */
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The points shop: products and their types, product favourites, addresses, orders and their
 * items, and the user's points. Pictures are paths under /pic/ in the seed, sent as URLs of this
 * server.
 */
final class Shop {
	private final Store store;

	Shop(Store store) {
		this.store = store;
	}

	void register(Map<String, StandInServer.Method> methods) {
		methods.put("HotProduct", this::hot);
		methods.put("ProSalesVolumeMax", this::bestSeller);
		methods.put("NewestProduct", this::newest);
		methods.put("GetProductType", call -> {
			List<JSONObject> types = new ArrayList<JSONObject>();
			for (JSONObject type : store.table("productTypes")) {
				if (call.text("ParentID").equals(type.optString("ParentID"))) {
					types.add(Store.pick(type, "ClassID", "ClassName", "ParentID"));
				}
			}
			return Store.reply(types);
		});
		methods.put("GetTypeProduct", this::ofType);
		methods.put("ProductSearch", this::search);
		methods.put("ProductDetail", call -> {
			JSONObject product = product(call.text("proId"));
			return product == null ? Store.NO_ROWS : Store.reply(row(call, product));
		});
		methods.put("AddFavorite", this::addFavorite);
		methods.put("GetFavorite", this::favorites);
		methods.put("DeleteFavorite", call -> store.remove("favorites", "ID", call.text("favID")) ? "删除成功" : "该收藏不存在");
		methods.put("DeleteFavoriteList", call -> store.remove("favorites", "userid", call.text("userId")) ? "删除成功" : "收藏夹是空的");
		methods.put("GetUserAddress", this::addresses);
		methods.put("AddUserAddress", call -> saveAddress(call, new JSONObject().put("ID", store.nextId("addresses", "ID"))
				.put("userid", call.text("userId")), store.user(call.text("userId")) == null ? Store.LOG_IN_FIRST : null));
		methods.put("UpdateUserAddress", call -> {
			JSONObject address = store.find("addresses", "ID", call.text("ID"));
			return saveAddress(call, address, address == null ? "该地址不存在" : null);
		});
		methods.put("UserOrderList", call -> Store.page(store.newestFirst("orders", "userid", call.text("userId")), call,
				order -> Store.pick(order, "ID", "OrderNo", "ProductTotal", "Integral", "PayType", "DeliveryState", "OrderState",
						"AddTime")));
		methods.put("UserOrderProductList", this::orderItems);
		methods.put("DeleteUserOrder", this::deleteOrder);
		methods.put("AddUserOrder", this::placeOrder);
		methods.put("UserIntegral", call -> Store.one(store.user(call.text("userId")), "vantages", "usablevantages"));
	}

	/** A product row with every key the shop's lists, home page and detail page read. */
	private static JSONObject row(Call call, JSONObject product) throws JSONException {
		return Store.pick(product, "ID", "ProductNo", "ProductName", "PageTitle", "Content", "YPrice", "UserPrice", "ClassID",
				"AddTime")
				.put("pic", pictures(call, product.optString("pic")))
				.put("SoldNum", product.optInt("SoldNum"))
				.put("ReviewCount", product.optInt("ReviewCount"));
	}

	/** Picture paths, joined by |, as URLs of this server. */
	private static String pictures(Call call, String paths) {
		StringBuilder urls = new StringBuilder();
		for (String path : paths.split("\\|")) {
			urls.append(urls.length() > 0 ? "|" : "").append(path.startsWith("/") ? call.base + path : path);
		}
		return urls.toString();
	}

	/** A product by its ID or ProductNo, or by a favourite's ID (the favourites list sends that as the product's). */
	private JSONObject product(String id) {
		JSONObject product = store.find("products", "ID", id);
		if (product == null) {
			product = store.find("products", "ProductNo", id);
		}
		if (product == null) {
			JSONObject favorite = store.find("favorites", "ID", id);
			product = favorite == null ? null : store.find("products", "ID", favorite.optString("productid"));
		}
		return product;
	}

	private String hot(Call call) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject product : store.table("products")) {
			if ("1".equals(product.optString("hot"))) {
				rows.add(row(call, product));
			}
		}
		return Store.reply(rows);
	}

	private String bestSeller(Call call) throws JSONException {
		JSONObject best = null;
		for (JSONObject product : store.table("products")) {
			if (best == null || product.optInt("SoldNum") > best.optInt("SoldNum")) {
				best = product;
			}
		}
		return best == null ? Store.NO_ROWS : Store.reply(row(call, best));
	}

	private String newest(Call call) throws JSONException {
		List<JSONObject> products = new ArrayList<JSONObject>(store.table("products"));
		products.sort(Comparator.comparingLong(product -> -Store.order(product.optString("AddTime"))));
		return Store.page(products, call, product -> row(call, product));
	}

	/** Products of a product type, or of every type under a top category. */
	private String ofType(Call call) throws JSONException {
		String id = call.text("ParentID");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject product : store.table("products")) {
			JSONObject type = store.find("productTypes", "ClassID", product.optString("ClassID"));
			if (id.equals(product.optString("ClassID")) || (type != null && id.equals(type.optString("ParentID")))) {
				found.add(product);
			}
		}
		return Store.page(found, call, product -> row(call, product));
	}

	private String search(Call call) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject product : store.table("products")) {
			if (Store.has(product.optString("ProductName") + " " + product.optString("PageTitle"), call.text("ProName"))) {
				found.add(product);
			}
		}
		return Store.page(found, call, product -> row(call, product));
	}

	/** AddFavorite: ProductNo carries a ProductNo or a product ID, depending on the screen. */
	private String addFavorite(Call call) throws JSONException {
		String userid = call.text("userId");
		JSONObject product = product(call.text("ProductNo"));
		if (store.user(userid) == null) {
			return Store.LOG_IN_FIRST;
		}
		if (product == null) {
			return "该商品不存在";
		}
		if (store.has("favorites", userid, "productid", product.optString("ID"))) {
			return "您已收藏过该商品";
		}
		store.table("favorites").add(new JSONObject()
				.put("ID", store.nextId("favorites", "ID"))
				.put("userid", userid)
				.put("productid", product.optString("ID"))
				.put("addtime", Store.now()));
		return "收藏成功";
	}

	/** The user's favourites as product rows whose ID is the favourite's (DeleteFavorite takes it). */
	private String favorites(Call call) throws JSONException {
		return Store.page(store.newestFirst("favorites", "userid", call.text("userId")), call, favorite -> {
			JSONObject product = store.find("products", "ID", favorite.optString("productid"));
			JSONObject row = product == null ? Store.pick(null, "ProductName", "YPrice", "UserPrice", "pic") : row(call, product);
			return row.put("ID", favorite.optString("ID")).put("productid", favorite.optString("productid"));
		});
	}

	private String addresses(Call call) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject address : store.newestFirst("addresses", "userid", call.text("userId"))) {
			if (Store.has(address.optString("IsDefault"), call.text("IsDefault"))) {
				rows.add(Store.pick(address, "ID", "ConsigneeName", "AreaName", "StreetAddress", "PostalCode", "Tel", "Phone",
						"IsDefault"));
			}
		}
		return Store.reply(rows);
	}

	/**
	 * AddUserAddress (with userId) and UpdateUserAddress (with the address's ID): the consignee, a
	 * phone or tel and the street are needed; a default address makes the user's others not default.
	 */
	private String saveAddress(Call call, JSONObject address, String refusal) throws JSONException {
		if (refusal != null) {
			return refusal;
		}
		if (call.text("ConsigneeName").isEmpty() || call.text("StreetAddress").isEmpty()
				|| call.text("Phone").isEmpty() && call.text("Tel").isEmpty()) {
			return "请填写收货人、电话和详细地址";
		}
		String isDefault = call.text("IsDefault").equals("1") ? "1" : "0";
		if (isDefault.equals("1")) {
			for (JSONObject other : store.newestFirst("addresses", "userid", address.optString("userid"))) {
				other.put("IsDefault", "0");
			}
		}
		for (String key : new String[] { "ConsigneeName", "AreaName", "StreetAddress", "PostalCode", "Tel", "Phone" }) {
			address.put(key, call.text(key));
		}
		if (store.find("addresses", "ID", address.optString("ID")) == null) {
			store.table("addresses").add(address);
		}
		address.put("IsDefault", isDefault);
		return "保存成功";
	}

	/**
	 * AddUserOrder: userId, AddressID (one of the user's), ProductID and ProductNum (comma-separated,
	 * one each an item; an ID as the shop's lists send it). The order costs the items' UserPrice in
	 * points, taken from the usable points; its items show in UserOrderProductList.
	 */
	private String placeOrder(Call call) throws JSONException {
		JSONObject user = store.user(call.text("userId"));
		JSONObject address = store.find("addresses", "ID", call.text("AddressID"));
		String[] ids = call.text("ProductID").split(","), nums = call.text("ProductNum").split(",");
		if (user == null) {
			return Store.LOG_IN_FIRST;
		}
		if (address == null || !address.optString("userid").equals(call.text("userId"))) {
			return "请先填写地址";
		}
		String id = store.nextId("orders", "ID");
		String orderNo = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
		List<JSONObject> items = new ArrayList<JSONObject>();
		long points = 0;
		double price = 0;
		for (int i = 0; i < ids.length; i++) {
			JSONObject product = product(ids[i].trim());
			int num = i < nums.length && nums[i].trim().matches("\\d{1,4}") ? Integer.parseInt(nums[i].trim()) : 0;
			if (product == null || num < 1) {
				return "商品有误，请重新选择";
			}
			long userPrice = Math.round(Double.parseDouble(product.optString("UserPrice")));
			points += userPrice * num;
			price += Double.parseDouble(product.optString("YPrice")) * num;
			items.add(Store.pick(product, "ProductNo", "ProductName").put("orderid", id).put("OrderNo", orderNo)
					.put("productid", product.optString("ID")).put("Pic", product.optString("pic"))
					.put("ProductNum", String.valueOf(num)).put("UserPrice", String.valueOf(userPrice))
					.put("Total", String.valueOf(userPrice * num)).put("AddTime", Store.now()));
		}
		if (user.optLong("usablevantages") < points) {
			return "积分不足";
		}
		user.put("usablevantages", user.optLong("usablevantages") - points);
		store.table("orders").add(new JSONObject().put("ID", id).put("OrderNo", orderNo).put("userid", call.text("userId"))
				.put("ProductTotal", String.format("%.2f", price)).put("Integral", String.valueOf(points))
				.put("PayType", "积分兑换").put("DeliveryState", "未发货").put("OrderState", "待确认")
				.put("AddTime", Store.now()).put("AddressID", address.optString("ID")));
		store.table("orderItems").addAll(items);
		return "提交成功";
	}

	private String orderItems(Call call) throws JSONException {
		JSONObject order = store.find("orders", "OrderNo", call.text("OrderNo"));
		String userid = call.text("userId");
		if (order == null || !(userid.isEmpty() || userid.equals(order.optString("userid")))) {
			return Store.NO_ROWS;
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject item : store.table("orderItems")) {
			if (item.optString("orderid").equals(order.optString("ID"))) {
				rows.add(Store.pick(item, "ProductName", "ProductNum", "OrderNo", "ProductNo", "UserPrice", "Total", "AddTime")
						.put("订单ID", item.optString("orderid"))
						.put("商品ID", item.optString("productid"))
						.put("商品编号", item.optString("ProductNo"))
						.put("Pic", pictures(call, item.optString("Pic"))));
			}
		}
		return Store.reply(rows);
	}

	private String deleteOrder(Call call) {
		JSONObject order = store.find("orders", "ID", call.text("orderID"));
		if (order == null) {
			return "该订单不存在";
		}
		store.remove("orderItems", "orderid", order.optString("ID"));
		store.remove("orders", "ID", order.optString("ID"));
		return "删除成功";
	}
}
