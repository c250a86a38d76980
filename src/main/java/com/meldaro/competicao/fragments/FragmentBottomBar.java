/*
 * Fills the team filter spinner on the goals-for and goals-against screens and pushes the chosen
 * team to both goals lists. updateData picks the team list from the current tournament's group:
 * with no group it queries the whole tournament, with the final group it queries the first step,
 * and otherwise it queries one step and group. The list is then sorted by name, and an "all teams"
 * entry with value -1 is put in front. The earlier TeamID is selected again. On a change, the new
 * id is written into the shared current-tournament state and both goals fragments are reloaded.
 * onCreateView must run first so spinnerBottom is set.
 */
package com.meldaro.competicao.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.StepGroupTeamDao;
import com.meldaro.competicao.models.StepGroupTeam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentBottomBar extends Fragment {
	private Spinner spinnerBottom;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bottom_bar, null);

		spinnerBottom = (Spinner) view.findViewById(R.id.spinnerBottom);

		return view;
	}

	@SuppressLint("DefaultLocale")
	public void updateData() {
		// Only the two goals screens have a team filter; on any other screen the spinner is left
		// as it was.
		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO
				|| CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST) {
			List<StepGroupTeam> teamList = null;

			// finalStep is used only by the final-group branch below, for its step id.
			StepGroupTeam finalStep = StepGroupTeamDao.singleton()
					.getFirstStepByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(),
							CBFCompeticao.getCurrentTournamentsType().getYear(),
							CBFCompeticao.getCurrentTournamentsType().getTeamID());

			// GroupID -1 means no group is chosen, so the list covers the whole tournament and the
			// table type picks the query.
			if (CBFCompeticao.getCurrentTournamentsType().getGroupID() == -1) {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					// The table type is compared in upper case, so any casing of "IDA_VOLTA" takes
					// the second query; a missing info falls back to the plain tournament query.
					if (!CBFCompeticao.getCurrentTournamentsType().getInfo()
							.getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
						teamList = StepGroupTeamDao
								.singleton()
								.getStepGroupTeamByTournamentId(
										CBFCompeticao.getCurrentTournamentsType().getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear());
					} else {
						teamList = StepGroupTeamDao
								.singleton()
								.getStepGroupTeamKillKillByTournamentId(
										CBFCompeticao.getCurrentTournamentsType().getID(),
										CBFCompeticao.getCurrentTournamentsType().getYear());
					}
				} else {
					teamList = StepGroupTeamDao
							.singleton()
							.getStepGroupTeamByTournamentId(
									CBFCompeticao.getCurrentTournamentsType().getID(),
									CBFCompeticao.getCurrentTournamentsType().getYear());
				}
			} else if (CBFCompeticao.getCurrentTournamentsType().getGroupID() == CBFCompeticao.FINAL_GROUP_ID) {
				teamList = StepGroupTeamDao.singleton()
						.getStepGroupTeamByFinalStepId(
								CBFCompeticao.getCurrentTournamentsType().getID(),
								CBFCompeticao.getCurrentTournamentsType().getYear(), 
								finalStep.getStep().getId());
			} else {
				teamList = StepGroupTeamDao.singleton()
						.getStepGroupTeamByStepIdGroupId(
								CBFCompeticao.getCurrentTournamentsType().getID(),
								CBFCompeticao.getCurrentTournamentsType().getYear(), 
								CBFCompeticao.getCurrentTournamentsType().getStepID(),
								CBFCompeticao.getCurrentTournamentsType().getGroupID());
			}

			if (teamList != null) {
				// Sorts by team name ignoring case, so "botafogo" comes before "Flamengo".
				Collections.sort(teamList, new Comparator<StepGroupTeam>() {
		            public int compare(StepGroupTeam s1, StepGroupTeam s2) {
		                return s1.getTeam().getName().compareToIgnoreCase(s2.getTeam().getName());
		            }
		        });
			} else {
				// A null list becomes empty so the spinner still gets the "all teams" entry.
				teamList = new ArrayList<StepGroupTeam>();
			}
			
			final SpinnerItems[] itemsTeams = new SpinnerItems[teamList.size() + 1];
			itemsTeams[0] = new SpinnerItems("TODOS OS TIMES", "-1");

			for (int x = 0; x < teamList.size(); x++) {
				itemsTeams[x + 1] = new SpinnerItems(teamList.get(x).getTeam()
						.getName(), String.valueOf(teamList.get(x).getTeam().getId()));
			}

			ArrayAdapter<SpinnerItems> adapterTeams = new ArrayAdapter<SpinnerItems>(
					CBFCompeticao.getActivity(), android.R.layout.simple_spinner_item,
					itemsTeams);

			adapterTeams.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			this.spinnerBottom.setAdapter(adapterTeams);

			// The search starts at 1 and compares each parsed value with TeamID; if no team
			// matches, the spinner keeps its default position.
			if (CBFCompeticao.getCurrentTournamentsType().getTeamID() != -1)
				for (int x = 1; x < itemsTeams.length; x++) {
					if (CBFCompeticao.getCurrentTournamentsType().getTeamID() == Integer
							.parseInt(itemsTeams[x].value)) {
						this.spinnerBottom.setSelection(x, true);
					
						break;
					}
				}

			this.spinnerBottom
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// position indexes itemsTeams directly because the adapter was built
							// from that same array.
							String value = itemsTeams[position].getValue();

							// A selection event that carries the id already stored causes no
							// reload.
							if (CBFCompeticao.getCurrentTournamentsType().getTeamID() != Integer
									.parseInt(value)) {
								CBFCompeticao.getCurrentTournamentsType().setTeamID(Integer.parseInt(value));

								// The goals-for list is reloaded with goalsPro true and the
								// goals-against list with false, both filtered by the new team.
								CBFCompeticao.getTournamentsActivity()
										.getFragmentTabs()
										.getFragmentArtilleryPro()
										.updateData(true, Integer.parseInt(value),false);

								CBFCompeticao.getTournamentsActivity()
										.getFragmentTabs()
										.getFragmentArtilleryAgainst()
										.updateData(false,Integer.parseInt(value), false);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// Do nothing.
						}
					});

			this.spinnerBottom.setPrompt("Times");
		}
	}

	/**
	 * Pairs the shown text with the team id as a string; ArrayAdapter renders each item through
	 * toString, which returns the text.
	 */
	class SpinnerItems {
		String spinnerText;
		String value;

		public SpinnerItems(String spinnerText, String value) {
			this.spinnerText = spinnerText;
			this.value = value;
		}

		public String getSpinnerText() {
			return spinnerText;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return spinnerText;
		}
	}
}
