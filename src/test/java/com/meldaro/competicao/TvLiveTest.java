/*
 * Robolectric tests that reach the TV and live screens of TournamentsActivity through the news
 * screen's menu and check what they show. Each test writes the XML the screen will load, opens the
 * screen through openFromMenu, and then reads the shown texts through list before asserting on
 * them.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TvLiveTest extends AppTestSupport {

	/* From the launcher, taps the menu entry at the given position and follows it into TournamentsActivity */
	private ActivityController<TournamentsActivity> openFromMenu(int position) throws Exception {
		NewsActivity news = startNews();
		MenuTest.tap(MenuTest.openMenu(news), position);
		// Replaying the recorded intent means the extras set by the menu entry decide which screen
		// opens: position 3 reaches TV and position 2 reaches live.
		Intent intent = shadowOf(news).getNextStartedActivity();
		return Robolectric.buildActivity(TournamentsActivity.class, intent).setup();
	}

	/**
	 * Waits for pending requests and idles for 100 ms before collecting the visible texts under
	 * the given fragment view.
	 */
	private static List<String> list(TournamentsActivity activity, int fragment) throws Exception {
		waitForRequests();
		idleFor(100);
		return visibleTexts(activity.findViewById(fragment));
	}

	@Test
	public void tvListsTheVideosAndATapViewsOne() throws Exception {
		write("tv.xml", "<videos><video id=\"3301\" tagid=\"12\" tag=\"Gols\" date=\"02/06/2013\" title=\"Gols da rodada\""
				+ " url=\"http://www.youtube.com/watch?v=abcDEF123&amp;t=1\" thumb=\"\"/><video id=\"3302\" tagid=\"12\""
				+ " tag=\"Gols\" date=\"01/06/2013\" title=\"Melhores momentos\" url=\"http://www.youtube.com/watch?v=xyz\" thumb=\"\"/></videos>");
		TournamentsActivity tv = openFromMenu(3).get();

		// Only the first four texts are compared, and each video shows its date above its title.
		assertEquals(Arrays.asList("02/06/2013", "Gols da rodada", "01/06/2013", "Melhores momentos"),
				list(tv, R.id.fragmentCBF_TV).subList(0, 4));
		ListView videos = (ListView) tv.findViewById(R.id.fragmentCBF_TV).findViewById(android.R.id.list);
		MenuTest.tap(videos, 0);
		Intent view = shadowOf(tv).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The v parameter of the watch address, abcDEF123, becomes the vnd.youtube address, and
		// the t=1 parameter does not carry over.
		assertEquals("vnd.youtube://abcDEF123", view.getDataString());

		// With no app for that scheme, only a browser, the tap opens the video's web address
		shadowOf(tv.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=xyz"));
		// Only the http intent gets a resolver, so the vnd.youtube intent cannot resolve and the
		// web-address fallback runs.
		shadowOf(tv.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		MenuTest.tap(videos, 1);
		assertEquals("http://www.youtube.com/watch?v=xyz", shadowOf(tv).getNextStartedActivity().getDataString());
	}

	@Test
	public void liveListsTheMatchesReplacedOnEachLoadOrTheEmptyText() throws Exception {
		String match = "<jogo id=\"%s\" competicao=\"Serie A\" hora=\"16:00\" local=\"Estadio Um\" status=\"1o tempo\" nm_mandante=\"%s\""
				+ " mandante_imagem=\"\" mandante=\"%s\" nm_visitante=\"%s\" visitante_imagem=\"\" visitante=\"%s\"/>";
		write("live.xml", "<jogos>" + String.format(match, 7001, "Time A", 2, "Time B", 1) + "</jogos>");
		ActivityController<TournamentsActivity> live = openFromMenu(2);
		// The expected order is competition, home team, home score, away score, away team, time
		// and status.
		assertEquals(Arrays.asList("Serie A", "Time A", "2", "1", "Time B", "16:00", "1o tempo"),
				list(live.get(), R.id.fragmentCBF_LIVE).subList(0, 7));

		// Coming back to the screen loads the live matches again
		write("live.xml", "<jogos>" + String.format(match, 7002, "Time C", "", "Time D", "") + "</jogos>");
		live.pause().resume();
		List<String> texts = list(live.get(), R.id.fragmentCBF_LIVE);
		// Passing the texts as the message shows them on failure, and the check proves the list
		// was replaced rather than added to.
		assertTrue(texts.toString(), texts.contains("Time C") && !texts.contains("Time A"));

		write("live.xml", "<jogos/>");
		live.pause().resume();
		// An empty jogos document shows this text instead of matches.
		assertTrue(list(live.get(), R.id.fragmentCBF_LIVE).contains("Nenhum jogo ao vivo no momento."));
	}
}
