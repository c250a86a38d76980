/*
 * Série A's table (screen 10) and scorers (screen 12), both chosen in the dialog of the action bar's title.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.meldaro.competicao.activities.TournamentsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableScorersTest extends AppTestSupport {

	/* Série A, then the given entry of the title's dialog (Tabela, Classificação, Artilharia) */
	private TournamentsActivity open(int entry) throws Exception {
		TournamentsActivity activity = TeamsTest.openSerieA(this);
		activity.findViewById(R.id.linearLayoutTournament).performClick();
		idleFor(100);
		// The entry is clicked by index on the latest dialog, so no other dialog may open between
		// the title click and this call.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(entry);
		idleFor(100);
		return activity;
	}

	/* A short screen, so that the four rows overflow the lists */
	@Test
	@Config(qualifiers = "h200dp")
	public void tableShowsShieldsAndNumbersInTwoListsThatScrollTogether() throws Exception {
		TournamentsActivity activity = open(1);
		waitForImages();
		ListView shields = (ListView) activity.findViewById(R.id.listviewLeaderEscudo);
		ListView numbers = (ListView) activity.findViewById(R.id.listviewLeaderNumeros);
		// Each shield row shows a position and a club, taken from serieA's table, where Alfa is
		// first and Delta second.
		assertEquals(Arrays.asList("1", "Alfa", "2", "Delta"), visibleTexts(shields).subList(0, 4));
		ImageView shield = (ImageView) shields.getChildAt(0).findViewById(R.id.imageLeaderTeam);
		assertEquals(4, ((BitmapDrawable) shield.getDrawable()).getBitmap().getWidth());
		// These are Alfa's numbers in the order written by team(101, 1, 7, 3, 2, 1, 0, 5, 3):
		// points 7, played 3, won 2, drawn 1, lost 0, for 5, against 3, and a difference of 5 - 3
		// = 2.
		assertEquals(Arrays.asList("7", "3", "2", "1", "0", "5", "3", "2"), visibleTexts(numbers.getChildAt(0)).subList(0, 8));

		// On the 200dp screen one list height reaches the last of the four rows, position 3. The
		// numbers list must then match both the first visible position and the top offset of its
		// first child.
		shields.scrollListBy(shields.getHeight());
		idleFor(100);
		assertEquals(3, shields.getLastVisiblePosition());
		assertEquals(shields.getFirstVisiblePosition(), numbers.getFirstVisiblePosition());
		assertEquals(shields.getChildAt(0).getTop(), numbers.getChildAt(0).getTop());
		// Beta is fourth with team(102, 4, 0, 3, 0, 0, 3, 2, 6): 0 points, 3 played, 0 won, 0
		// drawn, 3 lost.
		assertEquals(Arrays.asList("4", "Beta"), visibleTexts(shields.getChildAt(shields.getChildCount() - 1)));
		assertEquals(Arrays.asList("0", "3", "0", "0", "3"), visibleTexts(numbers.getChildAt(numbers.getChildCount() - 1)).subList(0, 5));
	}

	@Test
	public void scorersAndOwnGoalsNarrowToATeamAndATeamWithoutThemShowsItsToast() throws Exception {
		TournamentsActivity activity = open(2);
		// Artilheiro and Centroavante both have 3 goals and come before Meia with 2; each row
		// reads nickname, full name, club and goals.
		assertEquals(Arrays.asList("Artilheiro", "Artilheiro da Silva", "Alfa - RJ", "3", "Centroavante", "Centroavante da Silva",
				"Gama - MG", "3", "Meia", "Meia da Silva", "Alfa - RJ", "2"), visibleTexts(TeamsTest.list(activity, R.id.tabFragment)));
		Spinner teams = (Spinner) activity.findViewById(R.id.spinnerBottom);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < teams.getCount(); i++) {
			names.add(teams.getItemAtPosition(i).toString());
		}
		// After the all-teams entry the clubs follow in name order, so Delta, code 104, comes
		// before Gama, code 103.
		assertEquals(Arrays.asList("TODOS OS TIMES", "Alfa - RJ", "Beta - SP", "Delta - RS", "Gama - MG"), names);

		// Entry 4 is Gama - MG, which has only Centroavante among the scorers.
		teams.setSelection(4);
		idleFor(100);
		assertEquals(Arrays.asList("Centroavante", "Centroavante da Silva", "Gama - MG", "3"),
				visibleTexts(TeamsTest.list(activity, R.id.tabFragment)));
		TeamsTest.tab(activity, 1);
		// Gama has no own goal, so the own-goals tab shows a toast naming the selected team.
		assertEquals("Nenhum gol contra registrado para Gama - MG.", ShadowToast.getTextOfLatestToast());
		// Entry 3 is Delta - RS, whose Zagueiro has the only own goal of the data, shown in the
		// own-goals tab that is still open.
		teams.setSelection(3);
		idleFor(100);
		assertEquals(Arrays.asList("Zagueiro", "Zagueiro da Silva", "Delta - RS", "1"), visibleTexts(TeamsTest.list(activity, R.id.tabFragment)));

		teams.setSelection(2);
		idleFor(100);
		// Beta, entry 2, has no own goals, so the list empties, and going back to the scorers tab
		// shows its toast because it has no scorers either.
		assertEquals(0, TeamsTest.list(activity, R.id.tabFragment).getCount());
		TeamsTest.tab(activity, 0);
		assertEquals("Nenhum artilheiro registrado para Beta - SP.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TeamsTest.list(activity, R.id.tabFragment).getCount());
	}
}
