/*
 * Covers the cart filled from the shop's home page: ticking rows by tapping, raising and lowering
 * quantities, and the running points total and checkout count. It also covers the select-all box,
 * deleting ticked rows, checkout to the confirm page, and the cart tab host's other two lists.
 * fillCart, row and tap are static so OrderTest can build its order from the same two products.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart, from the shop's menu: ticking, quantities, the total, select all, delete, checkout; and its tab host. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	/** On the shop's home page, as this user: the top seller (暖水袋, 945 points) and the first newest product (中性笔, 590) into the cart, then the cart from the menu. */
	static Shopping_All_List_fragment fillCart(String user, String userId) {
		Shopping_First_Activity shop = ShopHomeTest.openShop();
		Screens.logIn(shop, user, userId);
		// The top seller is added first, so it is row 0 and the newest product row 1.
		shop.findViewById(R.id.shop_home_pro_hot_shcar).performClick();
		shop.findViewById(R.id.shop_home_pro_new_left_shcar).performClick();
		shop.findViewById(R.id.menu_center).performClick();
		// The centre menu is a popup, reached through Robolectric's latest popup window.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.shop_home_ppw_shopcar).performClick();
		return Screens.follow(Shopping_All_List_fragment.class);
	}

	/** The cart's row at this position, as the list shows it now. */
	static View row(Activity cart, int position) {
		ListView list = (ListView) cart.findViewById(R.id.shopping_list_listview);
		// A new view on each call, so reads after a change see what the cart now holds.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row, which ticks or unticks it. */
	static View tap(Activity cart, int position) {
		View row = row(cart, position);
		((ListView) cart.findViewById(R.id.shopping_list_listview)).performItemClick(row, position, position);
		return row;
	}

	@Test
	public void ticksCountsChecksOutSelectsAllAndDeletes() {
		Shopping_All_List_fragment cart = fillCart(Screens.USER, Screens.USER_ID);
		TextView total = (TextView) cart.findViewById(R.id.shop_price), checkout = (TextView) cart.findViewById(R.id.toAccount);
		assertEquals("暖水袋", Screens.text(row(cart, 0), R.id.introduction));
		checkout.performClick();
		// With nothing ticked, checkout only shows a toast.
		assertEquals("请先选择", Screens.toast());

		// Ticks the 945-point row and raises its count to 2: 945 × 2 = 1890.0.
		tap(cart, 0).findViewById(R.id.add).performClick();
		assertEquals("1890.0", total.getText().toString());
		tap(cart, 1);
		// Ticking the 590-point row adds it once: 1890 + 590 = 2480.0, and checkout counts the two
		// ticked rows.
		assertEquals("2480.0", total.getText().toString());
		assertEquals("去结算(2)", checkout.getText().toString());
		checkout.performClick();
		Shopping_Confirm_Activity confirm = Screens.follow(Shopping_Confirm_Activity.class);
		final TextView address = (TextView) confirm.findViewById(R.id.confirm_address_text);
		// The confirm page loads the address asynchronously, hence the wait before reading it.
		Screens.waitUntil(() -> address.getText().toString().startsWith("张三"));
		assertEquals("张三  13800000001\n江苏省苏州市吴中区工业路18号宿舍3栋", address.getText().toString());
		View first = ((ViewGroup) confirm.findViewById(R.id.confirm_items)).getChildAt(0);
		assertEquals("暖水袋 945积分 ×2", Screens.text(first, R.id.confirm_item_name) + " "
				+ Screens.text(first, R.id.confirm_item_integral) + " " + Screens.text(first, R.id.confirm_item_count));
		// Three pieces (2 + 1) and 2480 points, the same as the cart total.
		assertEquals("共3件  合计：2480积分", Screens.text(confirm.getWindow().getDecorView(), R.id.confirm_total));

		// The rows' check boxes have the same id: the one beside delete ticks all.
		CheckBox all = (CheckBox) ((ViewGroup) cart.findViewById(R.id.deletAll).getParent()).findViewById(R.id.checkbox);
		// Both rows were already ticked, so ticking all keeps 2480.0; unticking all gives 0.0.
		all.setChecked(true);
		assertEquals("2480.0", total.getText().toString());
		all.setChecked(false);
		assertEquals("0.0", total.getText().toString());
		tap(cart, 1);
		cart.findViewById(R.id.deletAll).performClick();
		// Only the re-ticked second row is deleted, leaving one row.
		assertEquals(1, ((ListView) cart.findViewById(R.id.shopping_list_listview)).getAdapter().getCount());
		checkout.performClick();
		// The remaining row is unticked, so checkout is refused again.
		assertEquals("请先选择", Screens.toast());

		// The tab host is built on its own; its first tab is the cart list, followed before
		// switching to the other tabs.
		Shopping_Car_My_Activity tabs = Robolectric.buildActivity(Shopping_Car_My_Activity.class).setup().get();
		Screens.follow(Shopping_All_List_fragment.class);
		tabs.findViewById(R.id.Realation_bargains).performClick();
		assertRows(tabs, R.id.shopping_bin_listview);
		tabs.findViewById(R.id.Realation_tight_inventories).performClick();
		assertRows(tabs, R.id.tight_inventories_listview);
	}

	@Test
	public void aDeletedRowKeepsTheTicksBelowAndAnEmptiedQuantityCountsAsStored() {
		Shopping_All_List_fragment cart = fillCart(Screens.USER, Screens.USER_ID);
		TextView total = (TextView) cart.findViewById(R.id.shop_price);
		// Ticks the second row, then deletes the first, to check the tick moves up with its row.
		tap(cart, 1);
		row(cart, 0).findViewById(R.id.delete).performClick();
		assertEquals("中性笔", Screens.text(row(cart, 0), R.id.introduction));
		assertTrue(((CheckBox) row(cart, 0).findViewById(R.id.checkbox)).isChecked());

		tap(cart, 0);
		// Unticks and ticks again, keeping the row view from the second tap for the button presses
		// below.
		View ticked = tap(cart, 0);
		ticked.findViewById(R.id.add).performClick();
		// 590 × 2 = 1180.0.
		assertEquals("1180.0", total.getText().toString());
		ticked.findViewById(R.id.delete).performClick();
		// After delete on the ticked row the total falls to 0.0.
		assertEquals("0.0", total.getText().toString());
		((TextView) ticked.findViewById(R.id.count)).setText("");
		// With the count text emptied, add gives 3: the empty text is read as the stored quantity
		// 2, plus one.
		ticked.findViewById(R.id.add).performClick();
		assertEquals("3", Screens.text(ticked, R.id.count));
		View fresh = row(cart, 0);
		((TextView) fresh.findViewById(R.id.count)).setText("");
		fresh.findViewById(R.id.reduce).performClick();
		// A fresh row with its count emptied reduces to 2, i.e. the stored 3 minus one, and a
		// newly built row also shows 2, so the change was stored.
		assertEquals("2", Screens.text(fresh, R.id.count));
		assertEquals("2", Screens.text(row(cart, 0), R.id.count));
	}

	/** The tab's list shows the one row left in the cart (between its header and footer). */
	private static void assertRows(final Activity tabs, final int list) {
		Screens.waitUntil(() -> tabs.findViewById(list) != null);
		// One cart row plus the list's header and footer makes 3.
		assertEquals(3, ((ListView) tabs.findViewById(list)).getAdapter().getCount());
	}
}
