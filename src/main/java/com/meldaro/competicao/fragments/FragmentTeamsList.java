/*
 * Lists the teams of the tournament selected in CBFCompeticao, sorted by name, and moves to the
 * team view on a tap. updateData chooses a DAO query from the tournament, group and step IDs,
 * sorts the result and builds a TeamsAdapter. It runs in onCreate and again when the tabs fragment
 * refreshes its data. The list and adapter are static, so every instance shares them, and onResume
 * reports an empty list through the activity.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.adapters.TeamsAdapter;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.daos.StepGroupTeamDao;
import com.meldaro.competicao.models.Step;
import com.meldaro.competicao.models.StepGroupTeam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentTeamsList extends ListFragment {
	/**
	 * Static fields are shared by all instances; whichever instance called updateData last sets
	 * what the others read.
	 */
	public static Context context;
	public static List<StepGroupTeam> teamsList;	
	public static TeamsAdapter adapter;	
    Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateData();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CBFCompeticao.getTournamentsActivity().ProgressDialogShow();
		// The position indexes the same sorted list the adapter was built from, so the tapped row
		// and the team match.
		StepGroupTeam tournamentsTeam =  teamsList.get(position);
		// A team ID other than -1 switches the tabs fragment to its per-team layout, which it
		// selects by testing that ID.
		CBFCompeticao.getCurrentTournamentsType().setTeamID(tournamentsTeam.getTeam().getId());

		CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES);
	}	

	public void updateData() {
		// A tournament ID of -1 clears the list and adapter instead of querying.
		if (CBFCompeticao.getCurrentTournamentsType().getID() != -1) {
			// Fetched before the branches; only the group 9999 branch and the step ID -1 branch
			// use its ID.
			Step finalStep = StepDao.singleton().getFirstStepByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear());

			// Group -1 loads all teams of the tournament and year, with a separate query when the
			// upper-cased table type is IDA_VOLTA.
			if (CBFCompeticao.getCurrentTournamentsType().getGroupID() == -1) {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					if (!CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
						teamsList = StepGroupTeamDao.singleton().getStepGroupTeamByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear());
					} else {
						teamsList = StepGroupTeamDao.singleton().getStepGroupTeamKillKillByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear());
					}
				} else {
					teamsList = StepGroupTeamDao.singleton().getStepGroupTeamByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear());
				}
			} else if (CBFCompeticao.getCurrentTournamentsType().getGroupID() == CBFCompeticao.FINAL_GROUP_ID) {
				teamsList = StepGroupTeamDao.singleton().getStepGroupTeamByFinalStepId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), finalStep.getId());
			} else {
				// Any other group is filtered by group and by the stored step, or by the fetched
				// step when the stored step ID is -1.
				if (CBFCompeticao.getCurrentTournamentsType().getStepID() == -1) {
					teamsList = StepGroupTeamDao.singleton().getStepGroupTeamByStepIdGroupId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), finalStep.getId(), CBFCompeticao.getCurrentTournamentsType().getGroupID());
				} else {
					teamsList = StepGroupTeamDao.singleton().getStepGroupTeamByStepIdGroupId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), CBFCompeticao.getCurrentTournamentsType().getStepID(), CBFCompeticao.getCurrentTournamentsType().getGroupID());
				}
			}
			
	        if (teamsList != null) {
				// Case-insensitive sort by team name; for example "atlético" sorts before "Bahia".
				Collections.sort(teamsList, new Comparator<StepGroupTeam>() {
					@Override
					public int compare(StepGroupTeam s1, StepGroupTeam s2) {
						return s1.getTeam().getName().compareToIgnoreCase(s2.getTeam().getName());
					}
				});
	        }
			
			try {
				adapter = new TeamsAdapter(CBFCompeticao.getTournamentsActivity(), teamsList);
				setListAdapter(adapter);
			} catch (Exception e) {

			}
		} else {
			teamsList = null;
			adapter = null;
			setListAdapter(null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Reported on every resume while the list is null or empty, including after the tournament
		// ID -1 branch cleared it.
		if ( (teamsList == null) || (teamsList.size() == 0) ) {
			CBFCompeticao.getTournamentsActivity().failed(R.string.No_Teams);
		}
	}
	
	public void clearData() {
		teamsList = null;
		adapter = null;
		setListAdapter(null);
	}

}
