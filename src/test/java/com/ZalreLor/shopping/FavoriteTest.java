/*
 * Runs favourites end to end. A user with favourites opens them from the account centre and pages
 * from ten rows to eleven. The first is exchanged through the confirm and submit pages, then
 * removed, and two more are removed in quick succession. The list is then cleared and refreshed to
 * its empty message. Row counts include the list's header and footer, hence the + 2.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

/** Favourites, from the account centre: two pages, exchange one, remove one, clear them all. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	@Test
	public void pagesOnExchangesRemovesAndClears() throws Exception {
		// Logging in from a plain activity sets the user before the account centre is built.
		Screens.logIn(Robolectric.setupActivity(Activity.class), "shoucang2024", "1062");
		Account_Person_Center_Activity account = Robolectric.buildActivity(Account_Person_Center_Activity.class).setup().get();
		account.findViewById(R.id.shop_favorite_ls).performClick();
		Shopping_Person_Favorite_ac favourites = Screens.follow(Shopping_Person_Favorite_ac.class);
		final ListView list = (ListView) favourites.findViewById(R.id.search_all_listView);
		// First page: ten rows plus header and footer; onLoad then adds one more row, for eleven.
		Screens.waitUntil(() -> list.getAdapter().getCount() == 10 + 2);
		favourites.onLoad();
		Screens.waitUntil(() -> list.getAdapter().getCount() == 11 + 2);

		View first = list.getAdapter().getView(1, null, list);
		assertEquals("无线鼠标", Screens.text(first, R.id.shop_pro_introduction));
		// The exchange button on a favourites row opens the confirm page with just that product.
		first.findViewById(R.id.shop_more_left2).performClick();
		final Shopping_Confirm_Activity confirm = Screens.follow(Shopping_Confirm_Activity.class);
		View item = ((ViewGroup) confirm.findViewById(R.id.confirm_items)).getChildAt(0);
		assertEquals("无线鼠标 980积分", Screens.text(item, R.id.confirm_item_name) + " " + Screens.text(item, R.id.confirm_item_integral));
		Screens.waitUntil(() -> Screens.text(confirm.getWindow().getDecorView(), R.id.confirm_address_text).startsWith("赵六"));
		// Submit is pressed only after the address has loaded; the confirm page then finishes and
		// the submit page follows.
		confirm.findViewById(R.id.confirm_submit).performClick();
		Screens.waitUntil(() -> confirm.isFinishing());
		Screens.follow(Shopping_order_submit_Activity.class);

		// The favourite button on the same row removes it, so 11 rows drop back to 10.
		first.findViewById(R.id.shop_add_favorite).performClick();
		Screens.waitUntil(() -> Screens.toast().equals("删除成功"));
		assertEquals(10 + 2, list.getAdapter().getCount());
		// Two removes in quick succession: both replies come before the list shows either.
		String third = Screens.text(list.getAdapter().getView(3, null, list), R.id.shop_pro_introduction);
		list.getAdapter().getView(1, null, list).findViewById(R.id.shop_add_favorite).performClick();
		list.getAdapter().getView(2, null, list).findViewById(R.id.shop_add_favorite).performClick();
		// AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty task has
		// run, every task queued before it on that executor has finished.
		FutureTask<Void> replied = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(replied);
		replied.get();
		// 11 - 1 - 2 leaves 8 rows.
		Screens.waitUntil(() -> list.getAdapter().getCount() == 8 + 2);
		assertEquals(third, Screens.text(list.getAdapter().getView(1, null, list), R.id.shop_pro_introduction));
		favourites.findViewById(R.id.clear_hidden).performClick();
		// Clearing empties the list at once with no wait; only header and footer remain.
		assertEquals(2, list.getAdapter().getCount());
		favourites.onRefresh();
		// After a refresh the entry at position 1 is a plain TextView carrying the no-more-data
		// message.
		Screens.waitUntil(() -> ((TextView) list.getAdapter().getView(1, null, list)).getText().toString().equals("暂无更多数据"));
	}
}
