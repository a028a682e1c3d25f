/*
 * Covers each path to a product list: a name search from the home page, a category's type list,
 * the newest products, and the three search fragments hosted in a plain activity. Each list is
 * checked one page at a time through assertRows. assertRows waits for the adapter count and reads
 * the first product of the newest page. onLoad adds a page and onRefresh returns to the first.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.ExpandAbleListView.AutoListView;
import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shop's lists: a search by name, a category's types and products, the newest products; each pages on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	@Test
	public void searchByNameShowsPageOneThenTwoAndOpensAProduct() {
		ShopHomeTest.openShop().findViewById(R.id.shop_main_search).performClick();
		SearchProductListActivity search = Screens.follow(SearchProductListActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_all_listView);
		search.findViewById(R.id.shop_main_search).performClick();
		// An empty keyword only shows a toast; the list stays GONE.
		assertEquals("请输入关键字！", Screens.toast());
		assertEquals(View.GONE, list.getVisibility());

		((EditText) search.findViewById(R.id.shop_mian_searchcontent)).setText("实用耐用");
		search.findViewById(R.id.shop_main_search).performClick();
		// Ten rows on page one; onLoad adds ten more, for twenty.
		assertRows(list, 10, "保温杯");
		search.onLoad();
		assertRows(list, 20, "暖水袋");
		// Position 11 is the first row of page two: header at 0, page one at 1 to 10.
		View row = list.getAdapter().getView(11, null, list);
		row.findViewById(R.id.shop_add_car).performClick();
		assertEquals("添加购物车成功", Screens.toast());
		search.findViewById(R.id.menu_center).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The menu's count shows the one product just added.
		assertEquals("1", ((TextView) menu.getContentView().findViewById(R.id.pro_count)).getText().toString());
		list.performItemClick(row, 11, 11);
		// Clicking the row opens its product page with the product id in the shoppingid extra.
		assertEquals("20011", Screens.follow(Shopping_Product_Description_Activity.class).getIntent()
				.getStringExtra("shoppingid"));
	}

	@Test
	public void aCategoryAndTheNewestPageOnWithTheirOwnQuery() {
		ShopHomeTest.openShop().findViewById(R.id.shop_home_daily).performClick();
		Shopping_production_list_ac types = Screens.follow(Shopping_production_list_ac.class);
		assertEquals("日用百货", ShopHomeTest.text(types, R.id.shop_production_title));
		final ListView typeList = (ListView) types.findViewById(R.id.shop_list);
		Screens.waitUntil(() -> typeList.getAdapter() != null);
		// Three types, with no header or footer on this list.
		assertEquals(3, typeList.getAdapter().getCount());
		typeList.performItemClick(null, 0, 0);
		SearchProductListActivity ofType = Screens.follow(SearchProductListActivity.class);
		ListView list = (ListView) ofType.findViewById(R.id.search_all_listView);
		assertRows(list, 10, "保温杯");
		ofType.onLoad();
		// This type has eleven products, so the second page adds only one.
		assertRows(list, 11, "暖水袋");

		Shopping_First_Activity shop = ShopHomeTest.openShop();
		shop.findViewById(R.id.shop_more).performClick();
		SearchProductListActivity newest = Screens.follow(SearchProductListActivity.class);
		list = (ListView) newest.findViewById(R.id.search_all_listView);
		// The shop_more button lists the newest products, paged in the same way.
		assertRows(list, 10, "不粘锅");
		newest.onLoad();
		assertRows(list, 20, "拖把");
		newest.onRefresh();
		// Refresh goes back to the first ten.
		assertRows(list, 10, "不粘锅");
	}

	@Test
	public void theSearchFragmentsPageOnPriceTheOldFiftyAboveAndSaveAFavourite() {
		Fragment[] fragments = { new Shopping_Search_All_list_Activity(), new Shopping_Search_account_list_Fragment(),
				new Shopping_Search_price_lis_Fragment() };
		// One user for all three fragments, so the favourite saved by the first is already saved
		// for the other two.
		Screens.newUser(RuntimeEnvironment.getApplication(), "sousuo01");
		for (Fragment fragment : fragments) {
			Bundle name = new Bundle();
			name.putString("name", "实用耐用");
			fragment.setArguments(name);
			// Each fragment gets a fresh host activity; commitNow attaches it synchronously, so
			// getView is ready on the next line.
			Robolectric.setupActivity(Activity.class).getFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commitNow();
			ListView list = (ListView) fragment.getView().findViewById(R.id.search_all_listView);
			assertRows(list, 10, "保温杯");
			// The price fragment shows row 1's old price as 19.00, the other two as 69.0.
			assertEquals(fragment == fragments[2] ? "19.00" : "69.0", Screens.text(Screens.row(list, 1), R.id.shop_pro_price_old));
			// Clears earlier toasts so the wait below only matches the toast from this fragment's
			// press.
			ShadowToast.reset();
			Screens.row(list, 1).findViewById(R.id.shop_add_favorite).performClick();
			String saved = fragment == fragments[0] ? "收藏成功" : "您已收藏过该商品";
			Screens.waitUntil(() -> Screens.toast().equals(saved));
			((AutoListView.OnLoadListener) fragment).onLoad();
			assertRows(list, 20, "暖水袋");
			((AutoListView.OnRefreshListener) fragment).onRefresh();
			assertRows(list, 10, "保温杯");
		}
	}

	/** Waits for this many rows (between the list's header and footer); the first new row is the product named. */
	private static void assertRows(final ListView list, final int rows, String first) {
		Screens.waitUntil(() -> list.getAdapter().getCount() == rows + 2);
		// Page one's first row is at 1; for any larger count the first new row is taken at 11,
		// which holds for the counts of 11 and 20 used here.
		int at = rows > 10 ? 11 : 1;
		assertEquals(first, ((Production) list.getAdapter().getItem(at)).getProductName());
	}
}
