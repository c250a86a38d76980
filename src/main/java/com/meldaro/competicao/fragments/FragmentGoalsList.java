/*
 * Shows the goals-for and/or goals-against scorer lists for the current tournament. updateData
 * stores the mode flags and team, loads the matching lists through the DAO singletons and hands
 * them to a new GoalsAdapter. It queries all teams when teamId is -1 and one team otherwise.
 * onResume reads the same fields to report empty results through the activity's failed messages,
 * so the messages match whatever updateData last set.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.adapters.GoalsAdapter;
import com.meldaro.competicao.daos.GoalsAgainstDao;
import com.meldaro.competicao.daos.GoalsProDao;
import com.meldaro.competicao.daos.TeamDao;
import com.meldaro.competicao.models.GoalsAgainst;
import com.meldaro.competicao.models.GoalsPro;
import com.meldaro.competicao.models.Team;

import java.util.List;

public class FragmentGoalsList extends ListFragment {
	public Context context;
	public GoalsAdapter adapter;
	public List<GoalsPro> goalsProList;
	public List<GoalsAgainst> goalsAgainstList;
	/**
	 * -1 means no team filter; onResume also passes this value to getTeamId.
	 */
	private int teamId = -1;
	boolean goalsPro = false;
	boolean goalsAll = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * There are three modes. goalsAll loads both lists; otherwise goalsPro chooses goals-for
	 * (true) or goals-against (false).
	 */
	public void updateData(boolean goalsPro, int teamId, boolean goalsAll) {
		this.goalsPro = goalsPro;
		this.teamId = teamId;
		this.goalsAll = goalsAll;
		
		// Tournament ID -1 means none is selected, so the lists and the adapter are cleared.
		if (CBFCompeticao.getCurrentTournamentsType().getID() != -1) {
			try {
				adapter = new GoalsAdapter(CBFCompeticao.getTournamentsActivity());
				// Both lists are reset first so a list from an earlier mode cannot remain and
				// affect onResume's emptiness check.
				if (goalsAll) {
					goalsProList = null;
					goalsAgainstList = null;

					if (teamId == -1) {
						goalsProList = GoalsProDao
								.singleton()
								.getGoalsTournamentsId(
										CBFCompeticao.getCurrentTournamentsType()
												.getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear());
					} else {
						goalsProList = GoalsProDao
								.singleton()
								.getGoalsTournamentsIdTeamId(
										CBFCompeticao.getCurrentTournamentsType()
												.getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear(),
										teamId);
					}

					if (teamId == -1) {
						goalsAgainstList = GoalsAgainstDao
								.singleton()
								.getGoalsTournamentsId(
										CBFCompeticao.getCurrentTournamentsType()
												.getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear());
					} else {
						goalsAgainstList = GoalsAgainstDao
								.singleton()
								.getGoalsTournamentsIdTeamId(
										CBFCompeticao.getCurrentTournamentsType()
												.getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear(),
										teamId);
					}

					/*
					 * Picking preference GoalsPro or GoalsAgainst;
					 * 
					 */
					adapter.setListGoalsPro(goalsProList, goalsAll);
					// In goalsAll mode the adapter receives both lists, each with the goalsAll
					// flag.
					adapter.setListGoalsAgainst(goalsAgainstList, goalsAll);
				} else {
					// The mode that was not chosen keeps its list null.
					if (!goalsPro) {
						goalsProList = null;
						goalsAgainstList = null;

						if (teamId == -1) {
							goalsAgainstList = GoalsAgainstDao
									.singleton()
									.getGoalsTournamentsId(
											CBFCompeticao.getCurrentTournamentsType()
													.getID(),
											CBFCompeticao.getCurrentTournamentsType().getYear());
						} else {
							goalsAgainstList = GoalsAgainstDao
									.singleton()
									.getGoalsTournamentsIdTeamId(
											CBFCompeticao.getCurrentTournamentsType()
													.getID(),
											CBFCompeticao.getCurrentTournamentsType().getYear(),
											teamId);
						}

						/*
						 * Picking preference GoalsPro or GoalsAgainst;
						 * 
						 */
						adapter.setListGoalsAgainst(goalsAgainstList, goalsAll);
					} else {
						goalsProList = null;
						goalsAgainstList = null;

						if (teamId == -1) {
							goalsProList = GoalsProDao
									.singleton()
									.getGoalsTournamentsId(
											CBFCompeticao.getCurrentTournamentsType()
													.getID(),
											CBFCompeticao.getCurrentTournamentsType().getYear());
						} else {
							goalsProList = GoalsProDao
									.singleton()
									.getGoalsTournamentsIdTeamId(
											CBFCompeticao.getCurrentTournamentsType()
													.getID(),
											CBFCompeticao.getCurrentTournamentsType().getYear(),
											teamId);
						}

						/*
						 * Picking preference GoalsPro or GoalsAgainst;
						 * 
						 */
						adapter.setListGoalsPro(goalsProList, goalsAll);
					}
				}

				// The adapter is attached only when every query succeeded; any exception is
				// silently swallowed and leaves the list view's adapter unchanged.
				setListAdapter(adapter);
			} catch (Exception e) {

			}
		} else {
			goalsProList = null;
			goalsAgainstList = null;
			adapter = null;
			this.setListAdapter(null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A message is shown only when both lists are null or empty, so in goalsAll mode one
		// non-empty list suppresses it.
		if ((goalsProList == null || goalsProList.size() == 0) && 
			(goalsAgainstList == null || goalsAgainstList.size() == 0)) {
			// With teamId -1 the lookup is for id -1; a null result leads to the messages without
			// a team name below.
			Team team = TeamDao.singleton().getTeamId(teamId);
			
			if (team != null) {
				// goalsAll mode uses the goals-for message, just as goalsPro mode does.
				if (goalsAll)
					CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Team_Pro, team.getName());
				else if (!goalsPro)
					CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Team_Against, team.getName());
				else 
					CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Team_Pro, team.getName());
				
				return;
			}
			
			if(goalsAll)
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Pro);
			else if (!goalsPro)
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Against);
			else 
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Artillery_Pro);	
		}	
	}

	/**
	 * Drops both lists and detaches the adapter.
	 */
	public void clearData() {
		goalsProList = null;
		goalsAgainstList = null;
		adapter = null;
		this.setListAdapter(null);
	}
}
