/*
 * The tournament screens from the launcher's menu: tournament list and its year, rounds,
 * groups, knockout steps, the walk back, and a tournament that brings no data.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest extends AppTestSupport {

	/**
	 * The activity and its controller are kept in fields so the helpers can reach views, and so
	 * one test can recreate the activity through the controller.
	 */
	private TournamentsActivity activity;
	private ActivityController<TournamentsActivity> controller;

	/* The launcher, its action bar's menu button and the menu's Tournaments entry */
	private ListView openTournaments() throws Exception {
		NewsActivity news = startNews();
		news.findViewById(R.id.buttonMenuLeft).performClick();
		idleFor(100);
		tap(list(news, R.id.fragmentMenu), 1);
		// The tournaments activity is built from the intent that the news activity started, just
		// as the menu entry would launch it.
		controller = Robolectric.buildActivity(TournamentsActivity.class, shadowOf(news).getNextStartedActivity()).setup();
		activity = controller.get();
		idleFor(100);
		return list(activity, R.id.fragmentTournamentsList);
	}

	private static ListView list(Activity activity, int fragment) {
		return (ListView) activity.findViewById(fragment).findViewById(android.R.id.list);
	}

	/* Taps a row and lets what it starts finish */
	private static void tap(ListView list, int position) throws Exception {
		list.performItemClick(list.getChildAt(position), position, position);
		idleFor(200);
		waitForRequests();
		// Compared with TeamsTest's tap, this idles a whole second after the requests before the
		// caller reads the pager.
		idleFor(1000);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idleFor(1000);
	}

	private String roundBar() {
		return ((TextView) activity.findViewById(R.id.roundText)).getText().toString();
	}

	/* The texts of the pager's current page (the pager's own fragment tag) */
	private List<String> page() {
		// For example, with item 1 current this looks up "android:switcher:" + the pager's id +
		// ":1", the tag that FragmentPagerAdapter gives the page at that position.
		return visibleTexts(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":"
				+ activity.getViewPager().getCurrentItem()).getView());
	}

	private void tab(int index) {
		((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
		idleFor(100);
	}

	@Test
	public void listShowsTheElevenTournamentsAndTheYearDialogSwitchesToLastYear() throws Exception {
		TournamentData.serieA(this);
		File current = new File(data.getRoot(), "tournament-" + TournamentData.SERIE_A + "-" + TournamentData.YEAR + ".xml");
		// The file is renamed to last year, so Série A has data only for the previous year, and
		// the later tap shows rounds only if the dialog really switched years.
		current.renameTo(new File(data.getRoot(), "tournament-" + TournamentData.SERIE_A + "-" + (TournamentData.YEAR - 1) + ".xml"));
		ListView tournaments = openTournaments();

		assertEquals(11, tournaments.getCount());
		Set<Integer> icons = new HashSet<Integer>();
		for (int i = 0; i < 11; i++) {
			// Passing no convertView builds every row, including rows that are off screen. Eleven
			// distinct resource ids then mean that no two tournaments share an icon.
			View row = tournaments.getAdapter().getView(i, null, tournaments);
			icons.add(shadowOf(((ImageView) row.findViewById(R.id.tournamentsImage)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(11, icons.size());
		assertEquals(Arrays.asList("Série A", "Campeonato Brasileiro Série A"), visibleTexts(tournaments.getChildAt(0)));
		TextView subtitle = (TextView) activity.findViewById(R.id.subTitle);
		assertEquals(String.valueOf(TournamentData.YEAR), subtitle.getText().toString());

		click(R.id.linearLayoutTournament);
		// Item 1 of the year dialog is the previous year, and the subtitle then reads YEAR - 1.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		idleFor(100);
		assertEquals(String.valueOf(TournamentData.YEAR - 1), subtitle.getText().toString());
		tap(list(activity, R.id.fragmentTournamentsList), 0);
		// serieA's rodada_atual is 2, so the pager opens on the second of its three rounds.
		assertEquals("2ª Rodada", roundBar());
		assertTrue(page().contains("Gama"));
	}

	@Test
	public void serieAOpensItsRoundsOnTheCurrentRoundAndTheRoundBarMovesBetweenThem() throws Exception {
		TournamentData.serieA(this);
		ListView tournaments = openTournaments();
		// The row is tapped directly, rather than through tap, so that the progress dialog can be
		// seen showing before the request finishes.
		tournaments.performItemClick(tournaments.getChildAt(0), 0, 0);
		assertTrue(activity.getProgressDialog().isShowing());
		idleFor(200);
		waitForRequests();
		assertFalse(activity.getProgressDialog().isShowing());

		assertTrue(activity.findViewById(R.id.fragmentTabs).isShown());
		assertEquals("2ª Rodada", roundBar());
		// Round 2 holds matches 1003 and 1004: Beta 1 x 3 Gama on 01 Jun at 16h, and Delta 2 x 2
		// Alfa on 02 Jun at 19h. Each match is followed by its broadcaster and stadium.
		assertEquals(Arrays.asList("Sábado, 01 Junho 2013", "Beta", "1", "3", "Gama", "16h", "TV Um", "Estádio Um",
				"Domingo, 02 Junho 2013", "Delta", "2", "2", "Alfa", "19h", "TV Um", "Estádio Um"), page());
		click(R.id.buttonRoundRight);
		assertEquals("3ª Rodada", roundBar());
		assertEquals(Arrays.asList("Sábado, 08 Junho 2013", "Alfa", "1", "0", "Gama"), page().subList(0, 5));
		// The right button hides on the last of the three rounds, and the left button hides on the
		// first.
		assertFalse(activity.findViewById(R.id.buttonRoundRight).isShown());
		click(R.id.buttonRoundLeft);
		click(R.id.buttonRoundLeft);
		assertEquals("1ª Rodada", roundBar());
		assertEquals(Arrays.asList("Sábado, 25 Maio 2013", "Alfa", "2", "1", "Beta"), page().subList(0, 5));
		assertFalse(activity.findViewById(R.id.buttonRoundLeft).isShown());

		// A swipe a whole page wide, which comes to rest with no settling
		ViewPager pager = activity.getViewPager();
		pager.beginFakeDrag();
		// Dragging by minus the pager's width moves exactly one page, from page 0, round 1, to
		// page 1, round 2.
		pager.fakeDragBy(-pager.getWidth());
		pager.endFakeDrag();
		idleFor(1000);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2ª Rodada", roundBar());
	}

	@Test
	public void afterARotationATournamentOpensOnItsRoundAndNoFalseMessageShows() throws Exception {
		TournamentData.serieA(this);
		tap(openTournaments(), 0);
		int toasts = ShadowToast.shownToastCount();
		activity = controller.recreate().get();
		idleFor(1000);
		// The toast count is taken before the recreation, so an equal count proves that recreating
		// raised no message.
		assertEquals(toasts, ShadowToast.shownToastCount());
		tap(list(activity, R.id.fragmentTournamentsList), 0);
		assertEquals(Arrays.asList("Sábado, 01 Junho 2013", "Beta", "1", "3", "Gama"), page().subList(0, 5));
	}

	@Test
	public void aMatchNamingAGroupOfAnUnknownFaseStillLetsTheTournamentLoad() throws Exception {
		TournamentData.serieA(this);
		File file = new File(data.getRoot(), "tournament-" + TournamentData.SERIE_A + "-" + TournamentData.YEAR + ".xml");
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// Every match now names fase 999, which is not in the fases, together with group 1; the
		// tournament must still open on round 2.
		write(file.getName(), xml.replace("cd_fase=\"100\">", "cd_fase=\"999\" cd_grupo=\"1\">"));
		tap(openTournaments(), 0);

		assertEquals("2ª Rodada", roundBar());
		assertTrue(page().contains("Gama"));
	}

	@Test
	public void serieCOpensItsGroupListAndAGroupItsRoundsAndTeams() throws Exception {
		TournamentData.serieC(this);
		tap(openTournaments(), 2);
		ListView groups = list(activity, R.id.fragmentGroupsList);
		assertTrue(groups.isShown());
		// The knockout entry comes first, then the two groups of fase 310.
		assertEquals(Arrays.asList("FASE FINAL", "GRUPO A", "GRUPO B"), visibleTexts(groups));

		tap(groups, 1);
		assertEquals("1ª Rodada", roundBar());
		// Group A, at row 1, opens on round 1 with match 3001, Leão 1 x 0 Tigre; its teams tab
		// holds only the two clubs of group 1.
		assertEquals(Arrays.asList("Sábado, 06 Julho 2013", "Leão", "1", "0", "Tigre", "16h", "TV Um", "Estádio Um"), page());
		tab(1);
		assertEquals(Arrays.asList("Leão", "PA", "Tigre", "BA"), visibleTexts(activity.findViewById(R.id.tabFragment)));
	}

	@Test
	public void finalStepShowsOnePagePerKnockoutStepNamedInTheRoundBar() throws Exception {
		TournamentData.serieC(this);
		tap(openTournaments(), 2);
		tap(list(activity, R.id.fragmentGroupsList), 0);

		// Row 0 is the knockout entry: one page per step, fase 320 Semifinal and fase 330 Final,
		// opening on the Final.
		assertEquals(2, activity.getViewPager().getAdapter().getCount());
		assertEquals("Final", roundBar());
		assertEquals(Arrays.asList("Domingo, 28 Julho 2013", "Leão", "3", "2", "Urso"), page().subList(0, 5));
		click(R.id.buttonRoundLeft);
		assertEquals("Semifinal", roundBar());
		// The Semifinal has matches 3005 and 3006, each shown with 8 texts, for 16 in all.
		assertEquals(16, page().size());
		assertTrue(page().containsAll(Arrays.asList("Lobo", "Tigre")));
	}

	@Test
	public void cupOfBrazilShowsOnePagePerStep() throws Exception {
		TournamentData.cupBrazil(this);
		tap(openTournaments(), 4);

		// The cup has fases 510 and 520 and fase_atual 520, so it opens on the Final, match 5003,
		// Norte 0 x 1 Leste on 17 Apr 2013.
		assertEquals(2, activity.getViewPager().getAdapter().getCount());
		assertEquals("Final", roundBar());
		assertEquals(Arrays.asList("Quarta-feira, 17 Abril 2013", "Norte", "0", "1", "Leste"), page().subList(0, 5));
		click(R.id.buttonRoundLeft);
		assertEquals("Primeira Fase", roundBar());
	}

	@Test
	public void theCupOfLastYearWithTheSameFaseCodesShowsItsOwnSteps() throws Exception {
		TournamentData.cupBrazil(this);
		String name = "tournament-" + TournamentData.CUP_BRAZIL + "-";
		String xml = new String(Files.readAllBytes(new File(data.getRoot(), name + TournamentData.YEAR + ".xml").toPath()), "UTF-8");
		// Last year's copy keeps the same fase codes but renames Final to Decisão, so the round
		// bar shows which year's fases were used.
		write(name + (TournamentData.YEAR - 1) + ".xml", xml.replace("\"Final\"", "\"Decisão\""));
		tap(openTournaments(), 4);
		click(R.id.buttonMenuLeft);
		click(R.id.linearLayoutTournament);
		// The menu button leads back to the tournament list, and item 1 of the year dialog
		// switches to last year before the cup is opened again.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		idleFor(100);
		tap(list(activity, R.id.fragmentTournamentsList), 4);

		assertEquals(2, activity.getViewPager().getAdapter().getCount());
		assertEquals("Decisão", roundBar());
		assertEquals(Arrays.asList("Quarta-feira, 17 Abril 2013", "Norte", "0", "1", "Leste"), page().subList(0, 5));
	}

	@Test
	public void backAndTheActionBarBackWalkFromTheTeamToTheNewsScreen() throws Exception {
		TournamentData.serieC(this);
		tap(openTournaments(), 2);
		tap(list(activity, R.id.fragmentGroupsList), 1);
		tab(1);
		// Group A, its teams tab, then row 1, which is Tigre - BA.
		tap(list(activity, R.id.tabFragment), 1);
		assertEquals("Tigre - BA", ((TextView) activity.findViewById(R.id.menuText)).getText().toString());

		// Back walks one level per press: from the team to the teams tab, then to the groups list.
		// The menu button goes to the tournament list, and a further Back shows the menu.
		activity.onBackPressed();
		idleFor(1000);
		assertEquals(Arrays.asList("Leão", "PA", "Tigre", "BA"), visibleTexts(activity.findViewById(R.id.tabFragment)));
		activity.onBackPressed();
		idleFor(100);
		assertTrue(list(activity, R.id.fragmentGroupsList).isShown());
		click(R.id.buttonMenuLeft);
		assertTrue(list(activity, R.id.fragmentTournamentsList).isShown());
		activity.onBackPressed();
		idleFor(100);
		ListView menu = list(activity, R.id.fragmentMenu);
		assertTrue(menu.isShown());
		tap(menu, 0);
		// The menu's news entry starts NewsActivity and finishes this activity.
		assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTournamentWithNoMatchesAndNoTableTellsSo() throws Exception {
		// Only the info of tournament 4 is written, which is the one opened from row 3, so its
		// request stores no match and no table.
		TournamentData.empty(this, 4);
		tap(openTournaments(), 3);
		assertEquals(activity.getString(R.string.No_Tournaments), ShadowToast.getTextOfLatestToast());
		assertTrue(list(activity, R.id.fragmentGroupsList).isShown());
		// The toast says that there is nothing to show, and the groups list stays on screen with
		// no rows.
		assertEquals(0, list(activity, R.id.fragmentGroupsList).getCount());
	}
}
