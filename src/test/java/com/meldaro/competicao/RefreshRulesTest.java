/*
 * When the screens fetch again: the news once a refresh slot (12:00, 18:00) has passed since the last
 * load, a tournament once its last load is over an hour old; fresher data is shown from storage.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefreshRulesTest extends AppTestSupport {

	private static String hoursAgo(int hours) {
		// The multiplication is done in long, so large hour counts cannot overflow; for example 24
		// hours is 86400000 ms. The result uses the dd/MM/yyyy HH:mm:ss form in which these tests
		// store last-update times.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
	}

	@Test
	public void newsAreFetchedOnlyOnceARefreshSlotHasPassedSinceTheLastLoad() throws Exception {
		write("news.xml", "<rss version=\"2.0\"><channel><item><title>Primeira</title><link>" + BASE + "n/1</link><guid>n1</guid>"
				+ "<description>D</description><pubDate>Sun, 02 Jun 2013 18:05:00 -0300</pubDate></item></channel></rss>");
		// A last load stamped now leaves no refresh slot between it and the start, so the screen
		// shows nothing even though the feed holds one item.
		CBFCompeticao.putString(CBFCompeticao.PREFERENCES_LAST_UPDATE_NEWS, hoursAgo(0));
		NewsActivity news = startNews();
		assertEquals(0, news.getNewsList().getListView().getCount());

		// The check that found nothing to fetch comes round again an hour later
		CBFCompeticao.putString(CBFCompeticao.PREFERENCES_LAST_UPDATE_NEWS, hoursAgo(24));
		// The stamp is moved back a day first, so when the check runs again after an hour of
		// idling a slot has passed and the one item is fetched.
		idleFor(3600000);
		waitForRequests();
		assertEquals(1, news.getNewsList().getListView().getCount());
	}

	@Test
	public void aTournamentIsFetchedAgainOnlyWhenItsLastLoadIsOverAnHourOld() throws Exception {
		TournamentsActivity activity = TeamsTest.openSerieA(this);
		// With the document deleted, any new fetch fails with a toast. A toast therefore proves
		// that a fetch took place, and silence proves that the stored data was used.
		new File(data.getRoot(), "tournament-" + TournamentData.SERIE_A + "-" + TournamentData.YEAR + ".xml").delete();
		ShadowToast.reset();

		activity.findViewById(R.id.buttonMenuLeft).performClick();
		// Reopening Série A right after its first load finds data under an hour old, so no request
		// is made and no toast is shown.
		TeamsTest.tap(TeamsTest.list(activity, R.id.fragmentTournamentsList), 0);
		assertNull(ShadowToast.getTextOfLatestToast());

		// The key is the Série A key plus the year; backdating it two hours makes the next open
		// fetch, and that fetch fails against the deleted file.
		CBFCompeticao.putString(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A + TournamentData.YEAR, hoursAgo(2));
		activity.findViewById(R.id.buttonMenuLeft).performClick();
		TeamsTest.tap(TeamsTest.list(activity, R.id.fragmentTournamentsList), 0);
		assertEquals(activity.getString(R.string.Error_Connection), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTournamentCheckComesRoundEverySixMinutesUntilTheDataIsOverAnHourOld() throws Exception {
		TeamsTest.openSerieA(this);
		new File(data.getRoot(), "tournament-" + TournamentData.SERIE_A + "-" + TournamentData.YEAR + ".xml").delete();
		ShadowToast.reset();
		// 360000 ms is six minutes; the data is still fresh then, so the periodic check leaves it
		// alone.
		idleFor(360000);
		assertNull(ShadowToast.getTextOfLatestToast());

		CBFCompeticao.putString(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A + TournamentData.YEAR, hoursAgo(2));
		// After the stamp is aged two hours, the next six-minute check fetches, and the missing
		// file gives the connection error.
		idleFor(360000);
		waitForRequests();
		assertEquals(CBFCompeticao.getContext().getString(R.string.Error_Connection), ShadowToast.getTextOfLatestToast());
	}
}
