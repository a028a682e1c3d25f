/*
 * Calls the SOAP client GetZalreLorData directly, after StandIn.start has run once before the
 * tests, and checks the replies the screens read. A reply is either a plain message string or JSON
 * whose rows sit under Table1, which table extracts. The tests cover a login and its two refusals,
 * paging of the job list with a page past the end, a product-type lookup, and adding, reading and
 * deleting a favourite.
 */
package com.ZalreLor.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ZalreLor.StandIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** The app's SOAP client against the stand-in service, on the paths the app depends on. */
public class StandInServiceTest {
	/**
	 * JUnit builds a new instance for each test method, so each test has its own client.
	 */
	private final GetZalreLorData data = new GetZalreLorData();

	@BeforeClass
	public static void startService() {
		StandIn.start();
	}

	/**
	 * Throws JSONException when the reply is a plain message, so call it only on replies that hold
	 * rows.
	 */
	private static JSONArray table(String reply) throws JSONException {
		return new JSONObject(reply).getJSONArray("Table1");
	}

	@Test
	public void loginAnswersAsLoginActivityParses() throws JSONException {
		String reply = data.getdatas("APPLogin", "username", "zhangsan01", "password", "123456");
		// A successful login reply has five characters before the JSON, and substring(5) skips
		// them before parsing.
		JSONObject user = table(reply.substring(5)).getJSONObject(0);
		assertEquals("1001", user.getString("userid"));
		assertEquals("1", user.getString("type"));
		assertEquals("密码不正确", data.getdatas("APPLogin", "username", "zhangsan01", "password", "wrong-99"));
		assertEquals("用户名不存在", data.getdatas("APPLogin", "username", "nobody99", "password", "123456"));
	}

	@Test
	public void pagedListsHaveASecondPage() throws JSONException {
		JSONArray first = table(data.getdatas("PositionJob", "PageSize", 10, "CurrentIndex", 1, "Nature", 1, "city", ""));
		JSONArray second = table(data.getdatas("PositionJob", "PageSize", 10, "CurrentIndex", 2, "Nature", 1, "city", ""));
		assertEquals(10, first.length());
		assertEquals(1, first.getJSONObject(0).getInt("Row"));
		// With PageSize 10, rows are numbered across pages, so page 2 starts at Row (2-1)*10+1 =
		// 11.
		assertEquals(11, second.getJSONObject(0).getInt("Row"));
		assertTrue(second.getJSONObject(0).has("coname"));
		// Page 9 lies past the end. The reply is the message 无搜索记录, not an empty table.
		assertEquals("无搜索记录", data.getdatas("PositionJob", "PageSize", 10, "CurrentIndex", 9, "Nature", 1, "city", ""));
		// The client sends this method name with a trailing space.
		assertTrue(table(data.getdatas("GetProductType ", "ParentID", "72057594037927111")).length() > 0);
	}

	@Test
	public void aSavedFavouriteIsRead() throws JSONException {
		assertEquals("收藏成功", data.getdatas("AddFavorite", "userId", "1002", "ProductNo", "SP20005"));
		// The test expects 20005, without the SP prefix, to count as the product just saved, so
		// the add is refused as a duplicate.
		assertEquals("您已收藏过该商品", data.getdatas("AddFavorite", "userId", "1002", "ProductNo", "20005"));
		// Each row's ID is what DeleteFavorite takes. productid comes back without the SP prefix.
		JSONObject row = table(data.getdatas("GetFavorite", "userId", "1002", "PageIndex", 0, "PageSize", 10)).getJSONObject(0);
		assertEquals("20005", row.getString("productid"));
		assertEquals("删除成功", data.getdatas("DeleteFavorite", "favID", row.getString("ID")));
	}
}
