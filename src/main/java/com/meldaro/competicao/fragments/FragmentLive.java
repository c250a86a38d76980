/*
 * Lists live matches from the DAO. When the DAO returns null or an empty list, it shows an
 * EmptyAdapter with the No_Matches_Live_Empty text instead. onCreate loads the data once. onResume
 * asks the tournaments activity for an API refresh only while the live screen is current, and
 * clearData detaches the adapter.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.adapters.EmptyAdapter;
import com.meldaro.competicao.adapters.LiveAdapter;
import com.meldaro.competicao.daos.MatchesLiveDao;
import com.meldaro.competicao.models.MatchesLive;

import java.util.List;

public class FragmentLive extends ListFragment {

	public List<MatchesLive> matchesList;
	public LiveAdapter adapter;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the adapter
		updateData(); 
	}

	public void updateData() {
		matchesList = MatchesLiveDao.singleton().getMatchesLive();

		if (matchesList != null && matchesList.size() > 0) {
			adapter = new LiveAdapter(CBFCompeticao.getTournamentsActivity(), matchesList);
			setListAdapter(adapter);

			// getListView throws when the fragment has no content view yet, as in the call from
			// onCreate. The catch lets the adapter still be set in that case.
			try { getListView().setDivider(null); } catch (Exception ex) { }
		} else {
			setListAdapter(new EmptyAdapter(CBFCompeticao.getTournamentsActivity(), CBFCompeticao.getTournamentsActivity().getString(R.string.No_Matches_Live_Empty)));

			try { getListView().setDivider(null); } catch (Exception ex) { }
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_LIVE) {
			// Refresh data from the API while the live screen is current
			CBFCompeticao.getTournamentsActivity().updateDataApi();
		}
	}

	public void clearData() {
		matchesList = null;
		adapter = null;
		setListAdapter(null);
	}
}
