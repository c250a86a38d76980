/*
 * Shows the tournament names from the MenuListTournaments string array and turns a tap into a
 * selection stored in CBFCompeticao. updateData must be called from outside to fill the list,
 * because onCreate does not call it. A tap resets the selection state, shows a progress dialog
 * and, 100 ms later, either starts TournamentsActivity or asks it to show one of two screens.
 */
package com.meldaro.competicao.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.activities.TournamentsActivity;
import com.meldaro.competicao.adapters.TournamentsAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FragmentTournamentsList extends ListFragment {
	public static List<CharSequence> tournamentsList;	
	
	public static TournamentsAdapter adapter;

	private Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void updateData() {
		tournamentsList = new ArrayList<CharSequence>();

		for (CharSequence item : getResources().getTextArray(R.array.MenuListTournaments)) {
			// For year 2012 the CupNortheast and Sub17 entries are left out, matched against their
			// string resources; every other year keeps the whole array.
			if (CBFCompeticao.getCurrentTournamentsType().getYear() != 2012) {
				tournamentsList.add(item);	
			} else {				
				if (!item.equals(getString(R.string.CupNortheast)) && !item.equals(getString(R.string.Sub17))) {
					tournamentsList.add(item);	
				} 
			}
		}
		
		adapter = new TournamentsAdapter(CBFCompeticao.getTournamentsActivity(), tournamentsList);
        setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Group and team are reset to -1, so the tabs fragment opens in its three-tab layout for
		// the newly chosen tournament.
		CBFCompeticao.getCurrentTournamentsType().setDescription(null);
		CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
		CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);

		CBFCompeticao.getTournamentsActivity().setProgressDialogMessage(getString(R.string.Loading));
		CBFCompeticao.getTournamentsActivity().ProgressDialogShow();

		Runnable mUpdateTimeTask = new Runnable() {
			public void run() {				
				// The description is the tapped item's text, read from the list when the runnable
				// runs.
				CBFCompeticao.getCurrentTournamentsType().setDescription(String.valueOf(tournamentsList.get(position)));
				
				// From another activity this starts TournamentsActivity. Inside it, the
				// description chooses the screen: SerieC, SerieD and CupNortheast go to 4, and
				// every other tournament goes to 5.
				if (CBFCompeticao.getActivity() != CBFCompeticao.getTournamentsActivity()) {
					startActivity(new Intent(CBFCompeticao.getActivity(), TournamentsActivity.class));
				} else {
					if ( (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(getString(R.string.SerieC))) || (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(getString(R.string.SerieD))) || (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(getString(R.string.CupNortheast))) ) {
						CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_GROUPS_LIST, true);
					} else {
						CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, true);
					}
				}
			}
		};
		
		mHandler.removeCallbacksAndMessages(null);
		// Posting moves the work past the click handler's return, so the progress dialog requested
		// above appears before the screen change starts.
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}
}
