/*
 * Drives the address flow through Robolectric. An exchange from search results is refused while
 * the user has no address. The account centre's address book then adds an address and edits it
 * into the default, and a second default takes the top row. The same product's exchange then opens
 * the confirm page showing that default address. The save and row helpers read the book after each
 * form save, and a shadow of GetZalreLorData records which thread the book's request runs on for
 * the second test.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ZalreLor.Data.GetZalreLorData;
import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Addresses: none yet stops an exchange; the account centre's address book adds and edits them; then the exchange shows the default one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Before
	public void setUp() {
		// Runs before each test, so every test here starts from the state Screens.sdCard prepares.
		Screens.sdCard();
	}

	@Test
	public void noAddressStopsAnExchangeUntilOneIsAddedAndEdited() {
		Shopping_First_Activity shop = ShopHomeTest.openShop();
		// This user must have no saved address yet, since the first exchange below expects the
		// address prompt toast.
		Screens.logIn(shop, "dizhi2024", "1061");
		shop.findViewById(R.id.shop_main_search).performClick();
		SearchProductListActivity search = Screens.follow(SearchProductListActivity.class);
		((EditText) search.findViewById(R.id.shop_mian_searchcontent)).setText("保温杯");
		search.findViewById(R.id.shop_main_search).performClick();
		final ListView products = (ListView) search.findViewById(R.id.search_all_listView);
		// Waits for three adapter entries; the view at position 1 is kept as the product and its
		// exchange button is pressed again at the end.
		Screens.waitUntil(() -> products.getAdapter().getCount() == 3);
		View product = products.getAdapter().getView(1, null, products);
		product.findViewById(R.id.shop_more_left2).performClick();
		// With no address the exchange is refused by a toast and no confirm page is followed.
		assertEquals("请先填写地址", Screens.toast());

		shop.findViewById(R.id.menu_center).performClick();
		// The centre menu opens as a popup window, so its person-centre entry is reached through
		// Robolectric's latest popup rather than the shop's own views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shop_home_ppw_personcenter).performClick();
		// On the account centre the view with id changepassword is the one that opens the address
		// book.
		Screens.follow(Account_Person_Center_Activity.class).findViewById(R.id.changepassword).performClick();
		final Normal_Address_Activity empty = Screens.follow(Normal_Address_Activity.class);
		// The empty-book message is set after the book's load finishes, hence the wait.
		Screens.waitUntil(() -> Screens.text(empty.getWindow().getDecorView(), R.id.ids).equals("您的地址还没有添加！"));
		Normal_Address_Activity book = empty;
		book.findViewById(R.id.add_address).performClick();
		Shopping_Change_addresszyj form = Screens.follow(Shopping_Change_addresszyj.class);
		// Saving a blank form shows the fill-in toast and keeps the form open, so the same form is
		// filled and saved next.
		form.findViewById(R.id.address_save).performClick();
		Screens.waitUntil(() -> Screens.toast().equals("请填写收货人、电话和详细地址"));
		// Not default, so the row's default mark is GONE; the detail reads area and street, two
		// spaces, then the postal code.
		book = save(fill(form, "钱七", "中山路1号", false));
		assertEquals("钱七 江苏省南京市鼓楼区中山路1号  210000 " + View.GONE, row(book, 0));

		ListView list = (ListView) book.findViewById(R.id.normal_listview);
		// Clicking the first row opens the form pre-filled with that address, as the consignee
		// check shows.
		list.performItemClick(null, 0, 0);
		form = Screens.follow(Shopping_Change_addresszyj.class);
		assertEquals("钱七", ((EditText) form.findViewById(R.id.address_consignee)).getText().toString());
		// Saved again with the default box ticked, the same row now shows its mark VISIBLE.
		book = save(fill(form, "钱七", "中山路2号", true));
		assertEquals("钱七 江苏省南京市鼓楼区中山路2号  210000 " + View.VISIBLE, row(book, 0));
		// save1 opens an empty form for a new address.
		book.findViewById(R.id.save1).performClick();
		book = save(fill(Screens.follow(Shopping_Change_addresszyj.class), "孙八", "北京东路9号", true));
		// The new default takes row 0 and the earlier one drops to row 1 with its mark hidden, so
		// only one row shows the mark.
		assertEquals("孙八 江苏省南京市鼓楼区北京东路9号  210000 " + View.VISIBLE, row(book, 0));
		assertEquals("钱七 江苏省南京市鼓楼区中山路2号  210000 " + View.GONE, row(book, 1));

		// Retrying the exchange on the kept product view now opens the confirm page, which loads
		// the default address asynchronously.
		product.findViewById(R.id.shop_more_left2).performClick();
		final Shopping_Confirm_Activity confirm = Screens.follow(Shopping_Confirm_Activity.class);
		Screens.waitUntil(() -> Screens.text(confirm.getWindow().getDecorView(), R.id.confirm_address_text)
				.equals("孙八  13800000061\n江苏省南京市鼓楼区北京东路9号"));
	}

	/**
	 * Mobile, area and postal code are fixed, so only name, street and the default box vary
	 * between calls; the form is returned for save.
	 */
	private static Activity fill(Shopping_Change_addresszyj form, String name, String street, boolean isDefault) {
		((EditText) form.findViewById(R.id.address_consignee)).setText(name);
		((EditText) form.findViewById(R.id.address_mobile)).setText("13800000061");
		((EditText) form.findViewById(R.id.address_area)).setText("江苏省南京市鼓楼区");
		((EditText) form.findViewById(R.id.address_street)).setText(street);
		((EditText) form.findViewById(R.id.address_postcode)).setText("210000");
		((CheckBox) form.findViewById(R.id.address_isdefault)).setChecked(isDefault);
		return form;
	}

	/** Saves the form; the address book then opens afresh in place of the old one. */
	private static Normal_Address_Activity save(final Activity form) {
		form.findViewById(R.id.address_save).performClick();
		// The form finishes itself after a successful save; waiting on isFinishing keeps the toast
		// check from running too early.
		Screens.waitUntil(() -> form.isFinishing());
		assertEquals("保存成功", Screens.toast());
		Intent book = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		// Exact equality: the book intent carries FLAG_ACTIVITY_CLEAR_TOP and no other flag, so
		// the old book is cleared rather than stacked.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, book.getFlags());
		final Normal_Address_Activity shown = Screens.follow(Normal_Address_Activity.class);
		// The new book's adapter is only set once its load completes; until then row() would fail.
		Screens.waitUntil(() -> ((ListView) shown.findViewById(R.id.normal_listview)).getAdapter() != null);
		return shown;
	}

	/** Notes the thread of each address book request and answers that there is no address. */
	@Implements(GetZalreLorData.class)
	public static class AddressRequests {
		/**
		 * Copy-on-write because the book's request adds from a worker thread while the test thread
		 * reads the size and the first element.
		 */
		static final List<Thread> threads = new CopyOnWriteArrayList<Thread>();

		@Implementation
		protected String getdatas(String methodName, String para, String data, String para2, String data2) {
			threads.add(Thread.currentThread());
			// This reply makes the book show its empty-address message, which the test waits on.
			return "无搜索记录";
		}
	}

	@Test
	@Config(shadows = AddressRequests.class)
	public void theAddressBookAsksOffTheMainThread() {
		// Under the AddressRequests shadow no real request is made; the book is built directly
		// rather than through the shop.
		final Normal_Address_Activity book = Robolectric.buildActivity(Normal_Address_Activity.class).setup().get();
		Screens.waitUntil(() -> Screens.text(book.getWindow().getDecorView(), R.id.ids).equals("您的地址还没有添加！"));
		// Exactly one call to getdatas was made, and it ran on a thread other than the main
		// looper's.
		assertEquals(1, AddressRequests.threads.size());
		assertNotSame(Looper.getMainLooper().getThread(), AddressRequests.threads.get(0));
	}

	/** Name, area and street with the postal code, and the visibility of the default mark, of an address book row. */
	private static String row(Activity book, int position) {
		ListView list = (ListView) book.findViewById(R.id.normal_listview);
		// A fresh view is built from the adapter each call, so it shows the book's current data.
		View row = list.getAdapter().getView(position, null, list);
		return Screens.text(row, R.id.address_name) + " " + Screens.text(row, R.id.address_detail) + " "
				+ row.findViewById(R.id.address_default).getVisibility();
	}
}
