/*
 * Builds one matches page per round or per step of the current tournament, chosen in the
 * constructor from CBFCompeticao.getCurrentTournamentsType(). Every page is a FragmentMatchesList
 * held in fragmentRoundsStepList, and the list's size is the page count. getItem refreshes a
 * page's data on demand, and clear detaches every page from the FragmentManager. When no page can
 * be built, the tournaments activity is told to show a failure message.
 */
package com.meldaro.competicao.pager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.StepGroupTeamDao;
import com.meldaro.competicao.fragments.FragmentMatchesList;
import com.meldaro.competicao.models.StepGroupTeam;

import java.util.ArrayList;
import java.util.List;

public class MatchesPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	/**
	 * The index in this list is the pager position.
	 */
	private List<FragmentMatchesList> fragmentRoundsStepList;
	private FragmentManager fragmentManager;

	@SuppressLint("DefaultLocale")
	public MatchesPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		fragmentManager = fm;

		fragmentRoundsStepList = new ArrayList<FragmentMatchesList>();

		// step id 9999 marks the knockout ("kill kill") stage
		if (CBFCompeticao.getCurrentTournamentsType().getStepID() != CBFCompeticao.FINAL_GROUP_ID) {
			// With no info object, no pages are made and no failure is reported.
			if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
				// The table type is compared upper-cased, so "ida_volta" matches too. Any other
				// type gives one page per round.
				if (!CBFCompeticao.getCurrentTournamentsType()
						.getInfo().getTypeTable().toUpperCase()
						.equals("IDA_VOLTA")) {
					// Example: totalRounds 38 gives 38 pages with round ids 1 to 38 and step id
					// -1.
					for (int x = 0; x < CBFCompeticao
							.getCurrentTournamentsType().getInfo()
							.getTotalRounds(); x++) {
						FragmentMatchesList matches = new FragmentMatchesList();
						matches.setShowRoundStep(true);
						matches.setRoundId(x + 1);
						matches.setStepId(-1);
						// Any exception from removing the divider is ignored, so the page is still
						// added.
						try {
							matches.getListView().setDivider(null);
						} catch (Exception e) {
						}
						fragmentRoundsStepList.add(matches);
					}

					if (fragmentRoundsStepList == null
							|| fragmentRoundsStepList.size() == 0) {
						CBFCompeticao.getTournamentsActivity().failed(
								R.string.No_Step);
					}
				} else {
					// For IDA_VOLTA tables, pages follow the steps stored for the tournament's id,
					// year and team, each with round id -1 and the step's database id.
					List<StepGroupTeam> listStep = StepGroupTeamDao
							.singleton()
							.getStepByTournamentId(
									CBFCompeticao
											.getCurrentTournamentsType()
											.getID(),
									CBFCompeticao
											.getCurrentTournamentsType()
											.getYear(),
									CBFCompeticao
											.getCurrentTournamentsType()
											.getTeamID());
					if (listStep != null) {
						for (int x = 0; x < listStep.size(); x++) {
							FragmentMatchesList matches = new FragmentMatchesList();
							matches.setShowRoundStep(true);
							matches.setRoundId(-1);
							matches.setStepId(listStep.get(x).getStep()
									.getId());
							try {
								matches.getListView().setDivider(null);
							} catch (Exception e) {
							}
							fragmentRoundsStepList.add(matches);
						}
					}

					if (fragmentRoundsStepList == null
							|| fragmentRoundsStepList.size() == 0) {
						CBFCompeticao.getTournamentsActivity().failed(
								R.string.No_Matches);
					}
				}
			}
		} else {
			// Knockout steps come from a separate DAO query keyed by the same id, year and team.
			List<StepGroupTeam> listStepKillKill = StepGroupTeamDao
					.singleton()
					.getStepKillKillByTournamentId(
							CBFCompeticao.getCurrentTournamentsType().getID(),
							CBFCompeticao.getCurrentTournamentsType().getYear(),
							CBFCompeticao.getCurrentTournamentsType().getTeamID());

			if (listStepKillKill != null) {
				for (int x = 0; x < listStepKillKill.size(); x++) {
					FragmentMatchesList matches = new FragmentMatchesList();
					matches.setShowRoundStep(true);
					matches.setRoundId(-1);
					matches.setStepId(listStepKillKill.get(x).getStep().getId());
					try {
						matches.getListView().setDivider(null);
					} catch (Exception e) {
					}
					fragmentRoundsStepList.add(matches);
				}
			}

			if (fragmentRoundsStepList == null
					|| fragmentRoundsStepList.size() == 0) {
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Step);
			}
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A page that already has matches reloads only if hasUpdateData reports false, while an
		// empty or null list always reloads. A position beyond the list size throws
		// IndexOutOfBoundsException.
		if (fragmentRoundsStepList.get(position).matchesList != null
				&& fragmentRoundsStepList.get(position).matchesList.size() != 0) {
			if (!fragmentRoundsStepList.get(position).hasUpdateData()) {
				fragmentRoundsStepList.get(position).updateData();
			}
		} else {
			fragmentRoundsStepList.get(position).updateData();
		}
		return fragmentRoundsStepList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getCount() {
		return fragmentRoundsStepList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// All pages share one title.
		return context.getString(R.string.Steps);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	public void clear() {
		if (fragmentRoundsStepList != null) {
			for (FragmentMatchesList fragmentMatchesList : fragmentRoundsStepList) {

				// Each fragment is removed in its own committed transaction.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.remove(fragmentMatchesList);
				ft.commit();

			}
		}
	}

}
