/*
 * The ad banner under the news screens: the footer banner on the list, the menu banner when the menu
 * is open, fetched with the news; the footer ads take turns, here and under the tournament screens.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

	private static String footer(String name) {
		return "<banner code=\"footer\" redirect=\"" + BASE + name + "\" beacon=\"\"><url>" + BASE + name + "_640x86.png</url></banner>";
	}

	/* Where a tap on the banner leads: the footer ad that the banner runnable last put there */
	private static String tapBanner(Activity activity) {
		activity.findViewById(R.id.bannerImageNews).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString().substring(BASE.length());
	}

	/* The launcher as startNews starts it, held by its controller, with the ads ad1 to ad3 loaded */
	private ActivityController<NewsActivity> startWithThreeAds() throws Exception {
		write("news.xml", "<rss version=\"2.0\"><channel></channel></rss>");
		write("banners.xml", "<banners>" + footer("ad1") + footer("ad2") + footer("ad3") + "</banners>");
		ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class).setup();
		idleFor(1000);
		waitForRequests();
		return news;
	}

	@Test
	public void footerBannersTakeTurnsOnceEvery15SecondsAndRestWhileTheScreenIsAway() throws Exception {
		ActivityController<NewsActivity> news = startWithThreeAds();
		idleFor(15000);
		assertEquals("ad1", tapBanner(news.get()));

		news.pause();
		idleFor(30000);
		assertEquals("ad1", tapBanner(news.get()));
		news.resume();
		idleFor(10);
		assertEquals("ad2", tapBanner(news.get()));
		idleFor(15000);
		assertEquals("ad3", tapBanner(news.get()));

		// A refresh that brings fewer ads starts again at the first of them
		write("banners.xml", "<banners>" + footer("ad4") + "</banners>");
		shadowOf(news.get()).clickMenuItem(R.id.menu_update);
		waitForRequests();
		idleFor(15000);
		assertEquals("ad4", tapBanner(news.get()));
	}

	@Test
	public void theTournamentScreensTurnTheFooterBannersTooAndRestWhileAway() throws Exception {
		ActivityController<NewsActivity> news = startWithThreeAds();
		news.pause();
		CBFCompeticao.setCurrentScreen(3);
		ActivityController<TournamentsActivity> tournaments = Robolectric.buildActivity(TournamentsActivity.class).setup();
		idleFor(15000);
		assertEquals("ad2", tapBanner(tournaments.get()));

		tournaments.pause();
		idleFor(30000);
		assertEquals("ad2", tapBanner(tournaments.get()));
		tournaments.resume();
		idleFor(15010);
		assertEquals("ad1", tapBanner(tournaments.get()));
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
