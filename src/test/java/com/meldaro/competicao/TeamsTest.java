/*
 * Série A's Teams tab (screen 6) and a team's view (screen 7): its matches, statistics and scorers.
 * The helpers open Série A for MatchesTest and TableScorersTest too.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.meldaro.competicao.activities.TournamentsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest extends AppTestSupport {

	/* The tournament list as the menu's Tournaments entry opens it (screen 3, then the activity), Série A picked */
	static TournamentsActivity openSerieA(AppTestSupport test) throws Exception {
		// The Série A document is written before the activity starts, so the tap at the end finds
		// data to load.
		TournamentData.serieA(test);
		CBFCompeticao.setCurrentScreen(3);
		TournamentsActivity activity = Robolectric.buildActivity(TournamentsActivity.class).setup().get();
		idleFor(100);
		// Row 0 is Série A; the tap also waits for its request, so the caller receives a loaded
		// screen.
		tap(list(activity, R.id.fragmentTournamentsList), 0);
		return activity;
	}

	static ListView list(Activity activity, int container) {
		return (ListView) activity.findViewById(container).findViewById(android.R.id.list);
	}

	static void tap(ListView list, int position) throws Exception {
		list.performItemClick(list.getChildAt(position), position, position);
		// Idling, then waiting for requests, then idling again lets results that are posted back
		// after a request run before the caller reads any view.
		idleFor(200);
		waitForRequests();
		idleFor(100);
	}

	static void tab(Activity activity, int index) {
		((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
		idleFor(100);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/* The matches of a list, one "date header|home x away" per row; the header is empty under a row of the same day */
	static List<String> matches(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Only the rows currently laid out are read, through the list's children, not every item
		// of the adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(text(row, R.id.matcheDate) + "|" + text(row, R.id.matcheTeamPrincipal) + " x " + text(row, R.id.matcheTeamVisitor));
		}
		return rows;
	}

	@Test
	public void teamsAreInNameOrderAndATeamShowsItsMatchesStatisticsAndScorers() throws Exception {
		TournamentsActivity activity = openSerieA(this);
		tab(activity, 1);
		ListView teams = list(activity, R.id.tabFragment);
		// The teams come in name order, so Delta comes before Gama even though Gama has the lower
		// code.
		assertEquals(Arrays.asList("Alfa", "RJ", "Beta", "SP", "Delta", "RS", "Gama", "MG"), visibleTexts(teams));

		tap(teams, 0);
		assertEquals("Alfa - RJ", text(activity.getWindow().getDecorView(), R.id.menuText));
		assertEquals(Arrays.asList("Jogos", "Estatísticas", "Artilheiros"), visibleTexts(activity.findViewById(android.R.id.tabs)));
		// Alfa plays 1001 on 25 May, 1004 on 02 Jun and 1005 on 08 Jun; every match is on a
		// different day, so each row keeps its date header.
		assertEquals(Arrays.asList("Sábado, 25 Maio 2013|Alfa x Beta", "Domingo, 02 Junho 2013|Delta x Alfa",
				"Sábado, 08 Junho 2013|Alfa x Gama"), matches(list(activity, R.id.tabFragment)));

		tab(activity, 1);
		View statistics = activity.findViewById(R.id.tabFragment);
		int[] ids = { R.id.statisticsPositionValue, R.id.statisticsPointsValue, R.id.teamVitoriasCasa, R.id.teamVitoriasFora,
				R.id.teamEmpates, R.id.teamDerrotasCasa, R.id.teamGoalsPro, R.id.teamGoalsContra, R.id.teamTotalCard,
				R.id.teamYellowCard, R.id.teamRedCard, R.id.athleteName, R.id.athleteGoals };
		List<String> values = new ArrayList<String>();
		for (int id : ids) {
			values.add(text(statistics, id));
		}
		// From Alfa's row team(101, 1, 7, ...): position 1, points 7, home wins vm 2, away wins vv
		// 0, draws 1, home losses dm 0, goals 5 for and 3 against. Cards ca = pos + 1 = 2 and cv =
		// pos / 4 = 0, so the total is 2. The top scorer is Artilheiro with 3.
		assertEquals(Arrays.asList("1", "7", "2", "0", "1", "0", "5", "3", "2", "2", "0", "Artilheiro da Silva", "3"), values);

		tab(activity, 2);
		// Only Alfa's two scorers appear, under the goals-for heading; Centroavante of Gama is
		// left out.
		assertEquals(Arrays.asList("GOLS PRÓ", "Artilheiro", "Artilheiro da Silva", "Alfa - RJ", "3", "Meia", "Meia da Silva",
				"Alfa - RJ", "2"), visibleTexts(list(activity, R.id.tabFragment)));
	}
}
