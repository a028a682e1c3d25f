/*
 * Opens the shop's account centre from its popup menu and checks the user name and the points
 * screen. It then checks the screens its links start: orders, the address list with two addresses,
 * and favourites. Some links are followed by building the started screen, others are checked only
 * by the class of the started intent.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ZalreLor.Screens;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account centre, from the shop's menu: the user, the points, and its links. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Screens.sdCard runs before each test, before the shop is opened.
		Screens.sdCard();
	}

	@Test
	public void showsTheUserAndPointsAndOpensOrdersAddressesAndFavourites() {
		// The login comes after the shop is open, and the account centre is reached through the
		// popup window shown by the menu button.
		Shopping_First_Activity shop = ShopHomeTest.openShop();
		Screens.logIn(shop);
		shop.findViewById(R.id.menu_center).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.shop_home_ppw_personcenter).performClick();
		Account_Person_Center_Activity account = Screens.follow(Account_Person_Center_Activity.class);
		assertEquals(Screens.USER, Screens.text(account.getWindow().getDecorView(), R.id.username));

		account.findViewById(R.id.userLinearLayout).performClick();
		View points = Screens.follow(Shopping_Person_Center_Activity.class).getWindow().getDecorView();
		// The user name, used and total points, and the remaining points are joined with spaces so
		// one check covers all three fields.
		assertEquals(Screens.USER + " 860/1200 340", Screens.text(points, R.id.username) + " " + Screens.text(points, R.id.usered)
				+ " " + Screens.text(points, R.id.usedss));
		account.findViewById(R.id.myOrderLinearLayout).performClick();
		// Only the class of the started intent is checked here; that screen is not built.
		assertEquals(Order_orders_Fragment.class.getName(), ShopHomeTest.nextStarted().getComponent().getClassName());
		// The changepassword view opens the address list, which fills its adapter after a load, so
		// the test waits for the adapter before counting.
		account.findViewById(R.id.changepassword).performClick();
		final ListView addresses = (ListView) Screens.follow(Normal_Address_Activity.class).findViewById(R.id.normal_listview);
		Screens.waitUntil(() -> addresses.getAdapter() != null);
		assertEquals(2, addresses.getAdapter().getCount());
		account.findViewById(R.id.shop_favorite_ls).performClick();
		assertEquals(Shopping_Person_Favorite_ac.class.getName(), ShopHomeTest.nextStarted().getComponent().getClassName());
	}
}
