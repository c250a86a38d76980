/*
 * The news screens of the launcher: the list, the details, Back, the refresh of the options menu with
 * its error paths, and the share button of the details.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.fragments.FragmentNewsList;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestSupport {

	/**
	 * The link, guid and enclosure url all come from the guid, and the description is "Sobre "
	 * plus the title. For example, guid "a" with title "Antiga" gives link BASE + "n/a", image
	 * BASE + "a.png" and the list texts "Antiga", "Sobre Antiga".
	 */
	private static String item(String guid, String title, String date) {
		return "<item><title>" + title + "</title><link>" + BASE + "n/" + guid + "</link><guid>" + guid + "</guid>"
				+ "<description>Sobre " + title + "</description><pubDate>" + date + "</pubDate>"
				+ "<content:encoded><![CDATA[<p>Texto " + title + "</p>]]></content:encoded>"
				+ "<enclosure url=\"" + BASE + guid + ".png\" length=\"80\" type=\"image/png\"/></item>";
	}

	private void feed(String... items) throws Exception {
		// The content namespace is declared on the root so that the content:encoded element of
		// each item is well-formed.
		StringBuilder xml = new StringBuilder("<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>");
		for (String item : items) {
			xml.append(item);
		}
		// Each call replaces news.xml as a whole, so a later feed call swaps the feed that the
		// next load reads.
		write("news.xml", xml.append("</channel></rss>").toString());
	}

	private static ListView list(NewsActivity activity) {
		return activity.getNewsList().getListView();
	}

	private static void open(NewsActivity activity, int position) {
		ListView list = list(activity);
		// Unlike the menu helpers, this passes the adapter's own item id for the row rather than
		// the position.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		idleFor(10);
	}

	/* The width of the bitmap that the view shows: the fetched 4x4 images, not the placeholders */
	private static int bitmapWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void listIsNewestFirstAndDetailsShowTheItemInAPortugueseLocale() throws Exception {
		// The defaults are saved so that the finally block can restore them; otherwise later tests
		// in the same JVM would run with pt-BR and GMT-03:00.
		Locale locale = Locale.getDefault();
		TimeZone zone = TimeZone.getDefault();
		try {
			Locale.setDefault(new Locale("pt", "BR"));
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
			image("a.png", 0x3366cc);
			image("b.png", 0xcc3333);
			// The older item comes first in the feed and in title order
			feed(item("a", "Antiga", "Sat, 02 Feb 2013 18:05:00 -0300"), item("b", "Nova", "Mon, 03 Jun 2013 09:30:00 -0200"));
			NewsActivity activity = startNews();
			waitForImages();

			// Nova, on 03 Jun 2013, is later than Antiga, on 02 Feb, so newest-first puts it on
			// top even though both the feed and title order put it second.
			assertEquals(Arrays.asList("Nova", "Sobre Nova", "Antiga", "Sobre Antiga"), visibleTexts(list(activity)));
			assertEquals(4, bitmapWidth((ImageView) list(activity).getChildAt(0).findViewById(R.id.newsImage)));
			List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FlurryAgent");
			// The first two analytics log entries are the load's start and end; only the prefix of
			// the end message is checked, so anything appended to it may vary.
			assertEquals("load_start", events.get(0).msg);
			assertTrue(events.get(1).msg.startsWith(CBFCompeticao.LOG_EVENT_LOAD_END));

			open(activity, 0);
			waitForImages();
			// Worked example: 09:30 at -0200 is 11:30 UTC, which is 08:30 in the GMT-03:00 zone
			// set above. That gives "03.06.2013 ÀS 08:30", with the upper-case separator following
			// the pt-BR locale.
			assertEquals(Arrays.asList("Nova", "03.06.2013 ÀS 08:30", "Sobre Nova"), visibleTexts(activity.getNewsDetails().getView()));
			assertEquals(4, bitmapWidth((ImageView) activity.getNewsDetails().getView().findViewById(R.id.newsImage)));
			WebView text = (WebView) activity.getNewsDetails().getView().findViewById(R.id.newsDetails);
			// The body reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
			// last data passed, so the content:encoded paragraph can be found in it.
			assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<p>Texto Nova</p>"));

			// Back returns to the list, a second Back leaves the app
			activity.onBackPressed();
			idleFor(10);
			assertTrue(list(activity).isShown());
			// The first Back only leaves the details, so the activity is still running; only the
			// second Back finishes it.
			assertFalse(activity.isFinishing());
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		} finally {
			Locale.setDefault(locale);
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void anItemOfTheMidnightHourSortsAtTheStartOfItsDayAndEnclosureLengthsAreKept() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
			// The later item's enclosure has no length
			feed(item("a", "Madrugada", "Mon, 03 Jun 2013 00:30:00 -0300"),
					item("b", "Manhã", "Mon, 03 Jun 2013 10:00:00 -0300").replace(" length=\"80\"", ""));
			NewsActivity activity = startNews();
			assertEquals(Arrays.asList("Manhã", "Sobre Manhã", "Madrugada", "Sobre Madrugada"), visibleTexts(list(activity)));
			// The list keeps display order, so index 0 is Manhã, whose enclosure lost its length
			// and reads 0, and index 1 is Madrugada, which keeps its 80.
			assertEquals(0, FragmentNewsList.newsList.get(0).getImageLength());
			assertEquals(80, FragmentNewsList.newsList.get(1).getImageLength());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void refreshLoadsTheFeedAgain() throws Exception {
		feed(item("a", "Antiga", "Sat, 02 Feb 2013 18:05:00 -0300"));
		NewsActivity activity = startNews();
		// The feed is rewritten only after the screen has loaded the one-item version, so Nova can
		// appear only through the menu's refresh.
		feed(item("a", "Antiga", "Sat, 02 Feb 2013 18:05:00 -0300"), item("b", "Nova", "Mon, 03 Jun 2013 10:30:00 -0300"));

		shadowOf(activity).clickMenuItem(R.id.menu_update);
		waitForRequests();
		idleFor(10);
		assertEquals(Arrays.asList("Nova", "Sobre Nova", "Antiga", "Sobre Antiga"), visibleTexts(list(activity)));
	}

	@Test
	public void refreshWithoutFeedOrConnectionShowsTheError() throws Exception {
		NewsActivity activity = startNews();

		// The toast record is cleared so that the assertion reads a toast raised by this refresh
		// and not by the start.
		ShadowToast.reset();
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		waitForRequests();
		// With no news.xml written and a network still reported, the refresh fails with the
		// connection error.
		assertEquals(activity.getString(R.string.Error_Connection), ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the same refresh report the absence of internet
		// instead of a failed request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		waitForRequests();
		assertEquals(activity.getString(R.string.No_Internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheTitleAndLinkToSendingApps() throws Exception {
		feed(item("a", "Antiga", "Sat, 02 Feb 2013 18:05:00 -0300"));
		NewsActivity activity = startNews();
		open(activity, 0);

		// No app yet answers ACTION_SEND for text/plain, so the share button only shows the
		// no-apps toast.
		activity.findViewById(R.id.buttonMenuRight).performClick();
		assertEquals(activity.getString(R.string.no_social_apps), ShadowToast.getTextOfLatestToast());

		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.sender";
		app.activityInfo.name = "com.example.sender.Send";
		// One sending app is registered for plain-text sends, so the next click has something to
		// offer and opens a chooser.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
		activity.findViewById(R.id.buttonMenuRight).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent as its EXTRA_INTENT; the subject is the title
		// and the text carries both the title and the item's link, BASE + "n/a".
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Antiga", send.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Antiga") && text.contains(BASE + "n/a"));
	}
}
