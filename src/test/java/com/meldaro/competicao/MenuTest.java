/*
 * Drives the launcher's slide-out menu. A one-item feed is written, the news screen is started and
 * the menu is opened through the action bar's left button. The test then checks the five entries
 * and that the first entry hides the menu and leaves the news list on screen. It also checks that
 * the second entry starts the tournaments activity, which is built from the captured intent and
 * must list eleven tournaments.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {

	/* Opens the menu with the action bar's menu button and returns its list */
	static ListView openMenu(NewsActivity news) {
		news.findViewById(R.id.buttonMenuLeft).performClick();
		idleFor(100);
		// The list is looked up after the click and the idle, inside the fragmentMenu container,
		// where the ListView carries the framework's list id.
		return (ListView) news.findViewById(R.id.fragmentMenu).findViewById(android.R.id.list);
	}

	static void tap(ListView list, int position) {
		// The position doubles as the id argument, and the view is the child at that index, so
		// only rows already laid out can be tapped this way.
		list.performItemClick(list.getChildAt(position), position, position);
		idleFor(100);
	}

	@Test
	public void menuShowsItsEntriesReturnsToNewsAndOpensTournaments() throws Exception {
		write("news.xml", "<rss version=\"2.0\"><channel><item><title>Primeira</title><link>" + BASE
				+ "n/1</link><guid>n1</guid><description>D</description><pubDate>Sun, 02 Jun 2013 18:05:00 -0300</pubDate></item></channel></rss>");
		NewsActivity news = startNews();

		ListView menu = openMenu(news);
		assertEquals(Arrays.asList("Notícias", "Competições", "Ao Vivo", "CBF TV", "Configurações"), visibleTexts(menu));
		tap(menu, 0);
		assertTrue(visibleTexts(news.findViewById(R.id.fragmentNewsList)).contains("Primeira"));
		// Choosing the news entry while the news screen is already showing closes the menu instead
		// of opening another screen.
		assertTrue(!menu.isShown());

		tap(openMenu(news), 1);
		Intent intent = shadowOf(news).getNextStartedActivity();
		TournamentsActivity tournaments = Robolectric.buildActivity(TournamentsActivity.class, intent).setup().get();
		idleFor(100);
		assertEquals(11, ((ListView) tournaments.findViewById(R.id.fragmentTournamentsList).findViewById(android.R.id.list)).getCount());
		assertTrue(tournaments.findViewById(R.id.fragmentTournamentsList).isShown());
	}
}
