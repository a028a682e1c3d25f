/*
 * Holds shared shop helpers and checks the home page. openShop builds the main tab host, presses
 * its shop entry and waits for the asynchronously loaded top seller, newest products and banner;
 * other tests start from it. The tests check the shown texts and pictures, the popup menu's cart
 * count and the routing of a guest to login. They also check that feeding the page an empty top
 * seller or only two newest products leaves what it shows unchanged.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Screens;
import com.ZalreLor.Util.cache.ImageLoader;
import com.ZalreLor.tabhost.LoginTabhost;
import com.ZalreLor.zalrelor.MainTabHostActivity;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The shop's home page, opened from the home tab as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

	/** Opens the shop from the home tab and waits for its banner, top seller and newest products. */
	static Shopping_First_Activity openShop() {
		MainTabHostActivity host = Robolectric.buildActivity(MainTabHostActivity.class).setup().get();
		// The shop entry lives in the tab host's current child activity, not in the host itself.
		host.getLocalActivityManager().getCurrentActivity().findViewById(R.id.main_shop).performClick();
		final Shopping_First_Activity shop = Screens.follow(Shopping_First_Activity.class);
		// All three must have loaded, since any one of them can arrive first.
		Screens.waitUntil(() -> text(shop, R.id.shop_home_pro_title).length() > 0
				&& text(shop, R.id.shop_home_pro_new_right).length() > 0
				&& ((Gallery) shop.findViewById(R.id.gallery)).getAdapter() != null);
		return shop;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent nextStarted() {
		// getNextStartedActivity consumes the intent, so each call returns the next one, or null
		// when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	@Test
	public void showsHotBannerTopSellerAndNewestWithTheirPictures() {
		Shopping_First_Activity shop = openShop();
		assertEquals("暖水袋 实用耐用", text(shop, R.id.shop_home_pro_title));
		assertEquals("945积分兑换", text(shop, R.id.shop_home_pro_integral));
		assertEquals("已兑换295件", text(shop, R.id.shop_home_pro_soldnum));
		assertEquals("中性笔", text(shop, R.id.shop_home_pro_new_left));
		assertEquals("老人手机", text(shop, R.id.shop_home_pro_new_right));

		Gallery banner = (Gallery) shop.findViewById(R.id.gallery);
		// Five banner pictures; item 2 is the one selected.
		assertEquals(5, banner.getAdapter().getCount());
		ImageLoader loader = new ImageLoader(shop);
		String url = (String) banner.getAdapter().getItem(2);
		// The banner's selected view holds the very bitmap the loader returns for its URL, which
		// assertSame checks by identity.
		assertSame(loader.getBitmap(url), picture(banner.getSelectedView()));
		final View hot = shop.findViewById(R.id.shop_home_pro_hotimg);
		// The top seller's picture URL differs from the banner's only in the product part of the
		// path.
		final Object hotPicture = loader.getBitmap(url.replace("p20015", "p20011"));
		Screens.waitUntil(() -> picture(hot) == hotPicture);
	}

	static Object picture(View view) {
		// Expects an ImageView showing a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	@Test
	public void menuCountsTheCartAndSendsAGuestToTheLoginFirst() {
		Shopping_First_Activity shop = openShop();
		PopupWindow menu = openMenu(shop);
		// A guest's menu shows an empty cart.
		assertEquals("0", ((TextView) menu.getContentView().findViewById(R.id.pro_count)).getText().toString());
		menu.getContentView().findViewById(R.id.shop_home_ppw_personcenter).performClick();
		Intent login = nextStarted();
		assertEquals(LoginTabhost.class.getName(), login.getComponent().getClassName());
		// Person centre as a guest opens the login tabs with login_state "10".
		assertEquals("10", login.getStringExtra("login_state"));

		shop.findViewById(R.id.shop_home_pro_hot_exchange).performClick();
		// A guest is refused the exchange but may still add to the cart.
		assertEquals("请先登录", Screens.toast());
		shop.findViewById(R.id.shop_home_pro_hot_shcar).performClick();
		assertEquals("添加购物车成功", Screens.toast());
		Screens.logIn(shop);
		menu = openMenu(shop);
		// The item added as a guest is counted after logging in.
		assertEquals("1", ((TextView) menu.getContentView().findViewById(R.id.pro_count)).getText().toString());
		menu.getContentView().findViewById(R.id.shop_home_ppw_shopcar).performClick();
		assertEquals(Shopping_All_List_fragment.class.getName(), nextStarted().getComponent().getClassName());
	}

	private static PopupWindow openMenu(Shopping_First_Activity shop) {
		shop.findViewById(R.id.menu_center).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void aMissingTopSellerOrTooFewNewestChangeNothing() {
		Shopping_First_Activity shop = openShop();
		// An empty Production and a list of only two products are both ignored, so the texts
		// loaded by openShop stay.
		shop.initProMax(new Production());
		Production one = new Production();
		one.setProductName("一");
		shop.initProNew(Arrays.asList(one, one));
		assertEquals("暖水袋 实用耐用", text(shop, R.id.shop_home_pro_title));
		assertEquals("中性笔", text(shop, R.id.shop_home_pro_new_left));
	}
}
