/*
 * Supplies a three-tab pager for a tournament: rounds, teams and matches, in that order. The three
 * fragments are made once in the constructor, each with a SCREEN_TOURNAMENT argument naming its
 * screen. getItem hands back those same instances without refreshing them, unlike the other
 * adapters here. Getters expose the fragments so the host can drive their data, and removeAll
 * detaches all three from the FragmentManager.
 */
package com.meldaro.competicao.pager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.fragments.FragmentMatchesList;
import com.meldaro.competicao.fragments.FragmentTeamsList;

public class TablePagerAdapter extends FragmentPagerAdapter {

	private Context context;
	private FragmentMatchesList fragmentRoundsList;
	private FragmentTeamsList fragmentTeamsList;
	private FragmentMatchesList fragmentMatchesList;
	/**
	 * Kept so that removeAll uses the same manager the pager was built with.
	 */
	private FragmentManager fragmentManager;

	public FragmentMatchesList getFragmentRoundsList() {
		return fragmentRoundsList;
	}

	public FragmentTeamsList getFragmentTeamsList() {
		return fragmentTeamsList;
	}

	public FragmentMatchesList getFragmentMatchesList() {
		return fragmentMatchesList;
	}

	public TablePagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		fragmentManager = fm;
		fragmentRoundsList = new FragmentMatchesList();
		Bundle args = new Bundle();
		args.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS);
		fragmentRoundsList.setArguments(args);

		fragmentTeamsList = new FragmentTeamsList();
		Bundle args2 = new Bundle();
		args2.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_TEAM);
		fragmentTeamsList.setArguments(args2);

		fragmentMatchesList = new FragmentMatchesList();
		Bundle args3 = new Bundle();
		args3.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES);
		fragmentMatchesList.setArguments(args3);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Positions outside 0 to 2 return null.
		switch (position) {
		case 0:
			fragment = fragmentRoundsList;
			break;
		case 1:
			fragment = fragmentTeamsList;
			break;
		case 2:
			fragment = fragmentMatchesList;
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
		// This literal is returned only for positions outside 0 to 2.
		CharSequence pageTitle = "CBF";

		switch (position) {
		case 0:
			pageTitle = context.getString(R.string.Rounds);
			break;
		case 1:
			pageTitle = context.getString(R.string.Teams);
			break;
		case 2:
			pageTitle = context.getString(R.string.Matches);
			break;
		}
		return pageTitle;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	public void removeAll() {
		// All three fragments are removed in one transaction, so they leave together when it
		// commits.
		fragmentManager.beginTransaction().remove(fragmentRoundsList).remove(fragmentTeamsList)
				.remove(fragmentMatchesList).commit();
	}

}
