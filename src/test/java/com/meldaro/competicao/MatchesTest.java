/*
 * Série A's Matches tab: every match under its date header, and the referee crew and change dialogs of
 * the match whose data has an escala and an alteracao.
 */
package com.meldaro.competicao;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.activities.TournamentsActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tall h1200dp screen lets the ListView lay out every match row, because getChildAt returns
 * only rows that have been laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MatchesTest extends AppTestSupport {

	/**
	 * Opens Série A through the TeamsTest helpers, selects tab index 2 and returns the list shown
	 * in tabFragment.
	 */
	private ListView matchesTab() throws Exception {
		TournamentsActivity activity = TeamsTest.openSerieA(this);
		TeamsTest.tab(activity, 2);
		return TeamsTest.list(activity, R.id.tabFragment);
	}

	/**
	 * Finds the dialog by the tag its icon shows it under; a tag with no fragment ends in a
	 * NullPointerException.
	 */
	private static View dialog(String tag) {
		return ((DialogFragment) CBFCompeticao.getTournamentsActivity().getSupportFragmentManager().findFragmentByTag(tag))
				.getDialog().getWindow().getDecorView();
	}

	@Test
	public void matchesTabListsEveryMatchUnderDateHeaders() throws Exception {
		// Each entry joins a date header and a match as "header|match", with Portuguese weekday
		// and month names.
		assertEquals(Arrays.asList("Sábado, 25 Maio 2013|Alfa x Beta", "Domingo, 26 Maio 2013|Gama x Delta",
				"Sábado, 01 Junho 2013|Beta x Gama", "Domingo, 02 Junho 2013|Delta x Alfa", "Sábado, 08 Junho 2013|Alfa x Gama",
				"Domingo, 09 Junho 2013|Beta x Delta"), TeamsTest.matches(matchesTab()));
	}

	@Test
	public void theIconsOfAMatchOpenItsRefereeCrewAndItsChange() throws Exception {
		// Child 2 is the third row, Beta x Gama on 2013-06-01, the one match whose data holds an
		// escala and an alteracao.
		View row = matchesTab().getChildAt(2);
		row.findViewById(R.id.imageScaleArbitrator).performClick();
		// The 100 ms idle lets the fragment transaction commit before the lookup by tag.
		idleFor(100);
		assertEquals(Arrays.asList("RODADA 2", "x", "Árbitro", "Juiz Um"), visibleTexts(dialog("ArbitratorDialogFragment")));

		row.findViewById(R.id.imageChangeMatche).performClick();
		idleFor(100);
		assertEquals(Arrays.asList("RODADA 2", "x", "ORIGINAL", "2013-06-01 - 18H00", "Estádio Um", "ALTERAÇÃO 1",
				"2013-06-01 - 16H00", "Estádio Um", "MOTIVO", "Pedido da TV"), visibleTexts(dialog("ChangeMatcheDialogFragment")));
	}
}
