/*
 * Lists the groups of the current tournament's first step below a synthetic final group. A tap
 * stores that group's ids and names in the shared current-tournament state and switches to the
 * rounds screen. updateData builds the list only on the groups-list screen while a tournament is
 * selected; otherwise it clears the list.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.adapters.GroupsAdapter;
import com.meldaro.competicao.daos.GroupDao;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.models.Group;
import com.meldaro.competicao.models.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentGroupList extends ListFragment {
	public Context context;
	public GroupsAdapter adapter;
	public List<Group> groupList;

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateData();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CBFCompeticao.getTournamentsActivity().ProgressDialogShow();

		Group group = groupList.get(position);

		if (group.getId() != CBFCompeticao.FINAL_GROUP_ID) {
			// For a real group, the step id and step name come from the tournament's first step.
			CBFCompeticao.getCurrentTournamentsType().setGroupID(group.getId());

			// Recuperando ID do Step para o Grupo selecionado.
			Step finalStep = StepDao.singleton()
					.getFirstStepByTournamentId(
							CBFCompeticao.getCurrentTournamentsType().getID(),
							CBFCompeticao.getCurrentTournamentsType().getYear());

			// The step id and step name are updated only when a first step exists; otherwise the
			// earlier values stay.
			if (finalStep != null)
				CBFCompeticao.getCurrentTournamentsType().setStepID(finalStep.getId());

			// A list entry may lack a name, so the group is reloaded by id before its name is
			// stored.
			if (group.getName() == null || group.getName().isEmpty()) {
				group = GroupDao.singleton().getGroupById(group.getId());
			}

			CBFCompeticao.getCurrentTournamentsType().setGroupName(group.getName());
			if (finalStep != null)
				CBFCompeticao.getCurrentTournamentsType().setStepName(finalStep.getName());
		} else {
			// For the final group, both StepID and GroupID become FINAL_GROUP_ID;
			// FragmentBottomBar checks GroupID for this value to choose its final-step query.
			CBFCompeticao.getCurrentTournamentsType().setStepID(group.getId());
			CBFCompeticao.getCurrentTournamentsType().setGroupID(group.getId());
			CBFCompeticao.getCurrentTournamentsType().setGroupName(CBFCompeticao.FINAL_GROUP_DESCRIPTION);
			CBFCompeticao.getCurrentTournamentsType().setStepName(CBFCompeticao.FINAL_GROUP_DESCRIPTION);
		}

		CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, false);
	}

	public void updateData() {
		if (CBFCompeticao.getCurrentTournamentsType().getID() != -1 
				&& CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_GROUPS_LIST) {
			groupList = new ArrayList<Group>();

			List<Step> listStep = StepDao.singleton().getStepByTournamentId(
					CBFCompeticao.getCurrentTournamentsType().getID(),
					CBFCompeticao.getCurrentTournamentsType().getYear());

			// The final group is added only when the tournament has at least one step; otherwise
			// the list stays empty.
			if (listStep != null && listStep.size() > 0) {
				Group finalGroup = new Group();
				finalGroup.setId(CBFCompeticao.FINAL_GROUP_ID);
				finalGroup.setCode(CBFCompeticao.FINAL_GROUP_ID);
				finalGroup.setName(CBFCompeticao.FINAL_GROUP_DESCRIPTION);
				groupList.add(finalGroup);
				
				// Only the first step's groups are listed.
				Step step = listStep.get(0);

				List<Group> listGroupStep = GroupDao.singleton().getGroupByStepId(step.getId());

				if(listGroupStep != null) {				
					// The sort ignores case and covers only the step's groups, which are appended
					// after the final group, so it stays first.
					Collections.sort(listGroupStep, new Comparator<Group>() {
			            public int compare(Group s1, Group s2) {
			                return s1.getName().compareToIgnoreCase(s2.getName());
			            }
			        });
					
					for (Group group : listGroupStep) {
						groupList.add(group);
					}
				}

			}

			// setListAdapter runs before getListView, so the adapter is set even if the view is
			// not yet available and the divider call throws; any exception is swallowed.
			try {
				adapter = new GroupsAdapter(
						CBFCompeticao.getTournamentsActivity(), groupList);
				setListAdapter(adapter);

				getListView().setDivider(null);
			} catch (Exception e) {

			}
		} else {
			this.groupList = null;
			this.adapter = null;
			this.setListAdapter(null);
		}
	}

	public void clearData() {
		groupList = null;
		adapter = null;
		this.setListAdapter(null);
	}
}
