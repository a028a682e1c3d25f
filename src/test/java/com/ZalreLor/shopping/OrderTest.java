/*
 * Follows an order end to end: two products are checked out from the cart and submitted. The order
 * is then read back through the account centre's points page and my orders, opened to its lines
 * and deleted. A separate test pages my orders and opens an order line's product page. myOrders,
 * waitForOrders and open share the list id orders_autolistView, and every expected count adds 2
 * for the list's header and footer.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An order from the cart's checkout to my orders and its deletion; my orders page on and open an order's lines. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	/** The account centre's "my orders", with its rows loaded (between the list's header and footer). */
	static Order_orders_Fragment myOrders(int rows) {
		// Built directly rather than through the shop; callers log in first.
		Account_Person_Center_Activity account = Robolectric.buildActivity(Account_Person_Center_Activity.class).setup().get();
		account.findViewById(R.id.myOrderLinearLayout).performClick();
		return waitForOrders(Screens.follow(Order_orders_Fragment.class), rows);
	}

	static Order_orders_Fragment waitForOrders(Order_orders_Fragment orders, final int rows) {
		final ListView list = (ListView) orders.findViewById(R.id.orders_autolistView);
		// Waits until the adapter holds the rows plus header and footer, e.g. 1 order gives 3
		// entries.
		Screens.waitUntil(() -> list.getAdapter().getCount() == rows + 2);
		return orders;
	}

	/** Opens the lines of the order in this row of my orders. */
	static Order_product_List open(Activity orders, int position) {
		ListView list = (ListView) orders.findViewById(R.id.orders_autolistView);
		View row = list.getAdapter().getView(position, null, list);
		// The click goes through the list's listener, which opens the lines page for that order.
		list.performItemClick(row, position, position);
		return Screens.follow(Order_product_List.class);
	}

	@Test
	public void anOrderFromTheCartShowsInMyOrdersCostsPointsAndIsDeleted() {
		// fillCart puts the 945-point and 590-point products in this user's cart.
		Shopping_All_List_fragment cart = CartTest.fillCart("duihuan2024", "1060");
		CartTest.tap(cart, 0);
		CartTest.tap(cart, 1);
		cart.findViewById(R.id.toAccount).performClick();
		final Shopping_Confirm_Activity confirm = Screens.follow(Shopping_Confirm_Activity.class);
		// The address is waited for before submitting.
		Screens.waitUntil(() -> Screens.text(confirm.getWindow().getDecorView(), R.id.confirm_address_text).startsWith("王五"));
		confirm.findViewById(R.id.confirm_submit).performClick();
		Screens.waitUntil(() -> confirm.isFinishing());
		// order_comback starts the shop's home page with FLAG_ACTIVITY_CLEAR_TOP as its only flag.
		Screens.follow(Shopping_order_submit_Activity.class).findViewById(R.id.order_comback).performClick();
		Intent shop = ShopHomeTest.nextStarted();
		assertEquals(Shopping_First_Activity.class.getName(), shop.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shop.getFlags());

		Account_Person_Center_Activity account = Robolectric.buildActivity(Account_Person_Center_Activity.class).setup().get();
		account.findViewById(R.id.userLinearLayout).performClick();
		Activity points = Screens.follow(Shopping_Person_Center_Activity.class);
		// Read after the order was submitted, which cost 945 + 590 = 1535 points.
		assertEquals("465/3000", Screens.text(points.getWindow().getDecorView(), R.id.usered));
		Order_orders_Fragment orders = myOrders(1);
		// The order number is taken from the first order row and must match the header of its
		// lines page.
		String orderNo = Screens.text(((ListView) orders.findViewById(R.id.orders_autolistView)).getAdapter().getView(1, null, null),
				R.id.order_id);
		Order_product_List lines = open(orders, 1);
		View page = lines.getWindow().getDecorView();
		assertEquals("订单编号：" + orderNo, Screens.text(page, R.id.order_number));
		// Two pieces, 945 + 590 = 1535 points.
		assertEquals("总共2件 总消费1535", Screens.text(page, R.id.countNumber) + " " + Screens.text(page, R.id.countPrice));

		lines.findViewById(R.id.delete_button).performClick();
		// With no order ticked, delete only shows a toast and the page stays open.
		assertEquals("请先选择要删的订单", Screens.toast());
		((CheckBox) lines.findViewById(R.id.order_checkbox)).setChecked(true);
		lines.findViewById(R.id.delete_button).performClick();
		// Deleting finishes the lines page at once and opens the order tabs, whose list then shows
		// no orders.
		assertTrue(lines.isFinishing());
		Order_Information_Father_Activity tabs = Screens.follow(Order_Information_Father_Activity.class);
		waitForOrders(Screens.follow(Order_orders_Fragment.class), 0);

		tabs.findViewById(R.id.to_be_confirmed_relationlayout).performClick();
		// Moving from the to-be-confirmed tab to the pending tab hides the to-be-confirmed list's
		// parent.
		tabs.findViewById(R.id.pending_relationlayout).performClick();
		Screens.waitUntil(() -> tabs.findViewById(R.id.order_pending_listview) != null);
		assertEquals(View.GONE, ((View) tabs.findViewById(R.id.order_to_be_listview).getParent()).getVisibility());
	}

	@Test
	public void myOrdersPageOnAndAnOrdersLineOpensItsProduct() {
		// Logs in as Screens' default user, whose orders fill more than one page.
		Screens.logIn(Robolectric.setupActivity(Activity.class));
		Order_orders_Fragment orders = myOrders(10);
		// Ten orders on the first page; onLoad adds one more, for eleven.
		orders.onLoad();
		waitForOrders(orders, 11);
		Order_product_List lines = open(orders, 1);
		View page = lines.getWindow().getDecorView();
		// Row 1 is the first order; its lines page shows its number, its date and two lines.
		assertEquals("订单编号：DD202403310011", Screens.text(page, R.id.order_number));
		assertEquals("2024/3/31", Screens.text(page, R.id.order_time));
		ListView items = (ListView) lines.findViewById(R.id.order_relistview);
		assertEquals(2, items.getAdapter().getCount());
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		// Clicking the first line opens that product's page with its id in the shoppingid extra.
		assertEquals("20031", Screens.follow(Shopping_Product_Description_Activity.class).getIntent().getStringExtra("shoppingid"));
	}
}
