/*
 * Checks the product page three ways. Opened from the shop's top-seller picture, it shows the
 * price, the points and a two-picture pager stepped forward and back. Opened with an id that
 * matches no product, paging and exchange do nothing. Opened as a guest, cart and favourite ask
 * the user to log in; after logging in they add to the cart and favourite once, a second favourite
 * is refused, exchange starts the confirm page and share opens a chooser.
 */
package com.ZalreLor.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.ZalreLor.Dao.Production;
import com.ZalreLor.Screens;
import com.ZalreLor.Sqlite.Shopping_Car_DataBaseService;
import com.lodk.dnie.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The product page, opened from the shop's home page: pictures, prices, cart, favourite, exchange and share. */
@RunWith(RobolectricTestRunner.class)
public class ProductDescriptionTest {

	@Before
	public void setUp() {
		Screens.sdCard();
	}

	@Test
	public void showsTheTopSellerWithItsPricePointsAndPagedPictures() {
		// The top seller's picture on the home page opens its product page.
		ShopHomeTest.openShop().findViewById(R.id.shop_home_pro_hotimg).performClick();
		Shopping_Product_Description_Activity page = Screens.follow(Shopping_Product_Description_Activity.class);
		assertEquals("暖水袋", ShopHomeTest.text(page, R.id.shop_production_title));
		assertEquals("￥189", ShopHomeTest.text(page, R.id.price));
		assertEquals("兑换积分：945", ShopHomeTest.text(page, R.id.jifen));
		ViewPager pictures = (ViewPager) page.findViewById(R.id.viewpager);
		assertEquals(2, pictures.getAdapter().getCount());
		// The button with id last_page carries the next-picture label and moves the pager forward,
		// and next_page moves it back, so the variables are named by what the buttons do.
		Button next = (Button) page.findViewById(R.id.last_page), previous = (Button) page.findViewById(R.id.next_page);
		assertEquals("下一张", next.getText().toString());
		next.performClick();
		// The next press moves to picture 1; after it the other button shows the previous-picture
		// label.
		assertEquals(1, pictures.getCurrentItem());
		assertEquals("上一张", previous.getText().toString());
		previous.performClick();
		assertEquals(0, pictures.getCurrentItem());
	}

	@Test
	public void anUnknownProductsPageAndExchangeButtonsDoNothing() {
		Shopping_Product_Description_Activity page = Robolectric.buildActivity(Shopping_Product_Description_Activity.class,
				new Intent().putExtra("shoppingid", "99999")).setup().get();
		page.findViewById(R.id.last_page).performClick();
		// Pressing both paging buttons on the empty pager must not throw.
		page.findViewById(R.id.next_page).performClick();
		assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getCount());
		Screens.logIn(page);
		page.findViewById(R.id.shop_btn_exchange).performClick();
		// Even logged in, exchange starts no activity for the unknown product.
		assertNull(ShopHomeTest.nextStarted());
	}

	@Test
	public void cartFavouriteAndExchangeAskAGuestToLogInThenWork() {
		Shopping_First_Activity shop = ShopHomeTest.openShop();
		shop.findViewById(R.id.shop_home_pro_img_more).performClick();
		Shopping_Product_Description_Activity page = Screens.follow(Shopping_Product_Description_Activity.class);
		// As a guest, cart and favourite each answer with their own log-in toast.
		page.findViewById(R.id.shop_btn_addcar).performClick();
		assertEquals("请先登录！", Screens.toast());
		page.findViewById(R.id.shop_production_favourite).performClick();
		assertEquals("亲，登陆后才能操作哦！", Screens.toast());

		Screens.logIn(page);
		page.findViewById(R.id.shop_btn_addcar).performClick();
		assertEquals("添加购车成功", Screens.toast());
		// The cart table holds one row after the add.
		assertEquals(1, new Shopping_Car_DataBaseService(page).selectCount());
		page.findViewById(R.id.shop_production_favourite).performClick();
		// The favourite reply arrives asynchronously; a second press on the same product gets the
		// already-saved toast.
		Screens.waitUntil(() -> Screens.toast().equals("收藏成功"));
		page.findViewById(R.id.shop_production_favourite).performClick();
		Screens.waitUntil(() -> Screens.toast().equals("您已收藏过该商品"));

		page.findViewById(R.id.shop_btn_exchange).performClick();
		Intent confirm = ShopHomeTest.nextStarted();
		assertEquals(Shopping_Confirm_Activity.class.getName(), confirm.getComponent().getClassName());
		// The exchange intent carries the product list, whose first entry is the product opened,
		// and its count extra as a string.
		assertEquals("20012", ((List<Production>) confirm.getSerializableExtra("lists")).get(0).getId());
		assertEquals("130", confirm.getStringExtra("count"));
		page.findViewById(R.id.shop_btn_share).performClick();
		// Share starts a chooser intent.
		assertEquals(Intent.ACTION_CHOOSER, ShopHomeTest.nextStarted().getAction());
	}
}
