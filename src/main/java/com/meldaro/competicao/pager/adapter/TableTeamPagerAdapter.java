/*
 * Supplies a three-tab pager for a single team: matches, statistics and scorers. The fragments are
 * made once in the constructor, each given a SCREEN_TOURNAMENT argument naming its screen, and
 * exposed through getters to the hosting screen. getItem refreshes the requested fragment's data
 * every time the pager asks for it and returns the same instance.
 */
package com.meldaro.competicao.pager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.fragments.FragmentGoalsList;
import com.meldaro.competicao.fragments.FragmentMatchesList;
import com.meldaro.competicao.fragments.FragmentStatistics;

public class TableTeamPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private FragmentMatchesList fragmentMatchesList;
	private FragmentStatistics fragmentStatistics;
	private FragmentGoalsList fragmentArtillery;

	public FragmentMatchesList getFragmentMatchesList() {
		return fragmentMatchesList;
	}

	public FragmentStatistics getFragmentStatistics() {
		return fragmentStatistics;
	}

	public FragmentGoalsList getFragmentArtillery() {
		return fragmentArtillery;
	}

	public TableTeamPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;

		fragmentMatchesList = new FragmentMatchesList();
		Bundle args = new Bundle();
		args.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES);
		fragmentMatchesList.setArguments(args);

		fragmentStatistics = new FragmentStatistics();
		Bundle args2 = new Bundle();
		args2.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC);
		fragmentStatistics.setArguments(args2);

		fragmentArtillery = new FragmentGoalsList();
		Bundle args3 = new Bundle();
		args3.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY);
		fragmentArtillery.setArguments(args3);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			// Each branch refreshes before returning, so reselecting a tab reloads it. Positions
			// outside 0 to 2 return null.
			this.fragmentMatchesList.updateData();
			fragment = fragmentMatchesList;
			break;
		case 1:
			this.fragmentStatistics.updateData();
			fragment = fragmentStatistics;
			break;
		case 2:
			// The scorers page uses the same three-argument call as the goal lists in
			// ArtilleryPagerAdapter, while the other two pages use the no-argument form.
			this.fragmentArtillery.updateData(true, -1, false);
			fragment = fragmentArtillery;
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles follow the same order as getItem, and out-of-range positions get null.
		CharSequence pageTitle = null;
		switch (position) {
		case 0:
			pageTitle = context.getString(R.string.Matches);
			break;
		case 1:
			pageTitle = context.getString(R.string.Statistics);
			break;
		case 2:
			pageTitle = context.getString(R.string.Scorers);
			break;
		}
		return pageTitle;
	}
}
