/*
 * The ad banner under the news screens: the footer banner on the list, the menu banner when the menu
 * is open, fetched with the news.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.meldaro.competicao.activities.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest extends AppTestSupport {

	private NewsActivity start(String banners) throws Exception {
		write("news.xml", "<rss version=\"2.0\"><channel></channel></rss>");
		write("banners.xml", "<banners>" + banners + "</banners>");
		return startNews();
	}

	private static Bitmap banner(NewsActivity activity) throws Exception {
		waitForImages();
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bannerImageNews)).getDrawable()).getBitmap();
	}

	private static void openMenu(NewsActivity activity) {
		activity.findViewById(R.id.buttonMenuLeft).performClick();
		idleFor(10);
		assertTrue(CBFCompeticao.isMenuVisible());
	}

	@Test
	public void footerBannerShowsItsImageAndOpensItsRedirectAndTheMenuHasNoneOfItsOwn() throws Exception {
		NewsActivity activity = start("<banner code=\"footer\" redirect=\"" + BASE + "ad\" beacon=\"\"><url>"
				+ image("ad_640x86.png", 0x33aa33) + "</url></banner>");

		// The banner runnable comes round every 15 s
		idleFor(15000);
		assertNotNull(banner(activity));
		activity.findViewById(R.id.bannerImageNews).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(BASE + "ad", view.getDataString());

		// With no menu ads stored the menu opens without a banner
		openMenu(activity);
		assertNull(banner(activity));
	}

	@Test
	public void menuShowsTheMenuBanner() throws Exception {
		NewsActivity activity = start("<banner code=\"menu\" redirect=\"" + BASE + "menu-ad\" beacon=\"\"><url>" + BASE
				+ "none_640x86.png</url><url>" + image("menu_640x280.png", 0x3333aa) + "</url></banner>");
		idleFor(15000);
		assertNull(banner(activity));

		openMenu(activity);
		assertNotNull(banner(activity));
	}
}
