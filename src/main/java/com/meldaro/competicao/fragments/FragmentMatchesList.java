/*
 * Lists matches for the current tournament, optionally narrowed by round_id and step_id. Callers
 * set those ids and the showRoundStep flag before calling updateData. updateData queries
 * MatchesDao, builds a MatchesAdapter and marks hasUpdateData. onResume reports a failure to the
 * tournaments activity when the list is null or empty, with a message chosen by whether a step was
 * set.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.adapters.MatchesAdapter;
import com.meldaro.competicao.daos.MatchesDao;
import com.meldaro.competicao.models.Matches;

import java.util.List;

public class FragmentMatchesList extends ListFragment {

	public List<Matches> matchesList;
	public MatchesAdapter adapter;
	public Context context;
	
	/**
	 * Both start at -1. With a step_id of -1, updateData uses the current tournament's step;
	 * round_id is always passed to the DAO as it is.
	 */
	private int round_id = -1;
	private int step_id = -1;
	private boolean showRoundStep = false;

	/**
	 * Becomes true after the first successful updateData, and clearData does not reset it.
	 */
	private boolean hasUpdateData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Remove the list divider
		try { getListView().setDivider(null); } catch (Exception ex) { }
	}
	
	public boolean hasUpdateData() {
		return hasUpdateData;
	}
	
	public void updateData() {
		try {
			// Filter Data From DB for this View
			if (step_id == -1) {				
				// step_id replaces only the step; id, year, group and team always come from the
				// current tournament.
				matchesList = MatchesDao.singleton().getMatchesByTournamentId(
					CBFCompeticao.getCurrentTournamentsType().getID(), 
					CBFCompeticao.getCurrentTournamentsType().getYear(),
					CBFCompeticao.getCurrentTournamentsType().getStepID(), 
					CBFCompeticao.getCurrentTournamentsType().getGroupID(), 
					CBFCompeticao.getCurrentTournamentsType().getTeamID(), 
					round_id
				);
			} else {
				matchesList = MatchesDao.singleton().getMatchesByTournamentId(
					CBFCompeticao.getCurrentTournamentsType().getID(), 
					CBFCompeticao.getCurrentTournamentsType().getYear(), 
					step_id, 
					CBFCompeticao.getCurrentTournamentsType().getGroupID(), 
					CBFCompeticao.getCurrentTournamentsType().getTeamID(), 
					round_id
				);
			}
						
			// Initialize parameters
			adapter = new MatchesAdapter(CBFCompeticao.getTournamentsActivity(), matchesList, round_id, step_id);
			adapter.setShowRoundStep(showRoundStep);
			setListAdapter(adapter);
			
			hasUpdateData = true;

			try { getListView().setDivider(null); } catch (Exception ex) { }
		} catch (Exception ex) {
			// A failure is only printed and hasUpdateData keeps its value. If matchesList is still
			// null or empty, onResume then reports it.
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (matchesList == null || (matchesList != null && matchesList.size() == 0)) {
			// Failed with no data
			if (step_id == -1) {
				// round
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Matches);
			} else {
				// step
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Step);
			}
		}
	}

	public void clearData() {
		matchesList = null;
		adapter = null;
		setListAdapter(null);
	}

	public int getRoundId() {
		return round_id;
	}

	public void setRoundId(int round_id) {
		this.round_id = round_id;
	}

	public int getStepId() {
		return step_id;
	}

	public void setStepId(int step_id) {
		this.step_id = step_id;
	}

	public boolean isShowRoundStep() {
		return showRoundStep;
	}

	public void setShowRoundStep(boolean showRoundStep) {
		this.showRoundStep = showRoundStep;
	}
}
