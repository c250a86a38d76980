/*
 * Supplies a two-tab pager of goal lists, one for goals scored and one for goals conceded. Both
 * FragmentGoalsList instances are made once in the constructor, each tagged through its
 * SCREEN_TOURNAMENT argument, and the getters let the hosting screen reach them. Each time the
 * pager asks for a page, its fragment is refreshed before being returned.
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

public class ArtilleryPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	private FragmentGoalsList fragmentArtilleryPro;
	private FragmentGoalsList fragmentArtilleryAgainst;

	public FragmentGoalsList getFragmentArtilleryPro() {
		return fragmentArtilleryPro;
	}

	public FragmentGoalsList getFragmentArtilleryAgainst() {
		return fragmentArtilleryAgainst;
	}

	public ArtilleryPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		fragmentArtilleryPro = new FragmentGoalsList();
		Bundle args = new Bundle();
		args.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO);
		fragmentArtilleryPro.setArguments(args);

		fragmentArtilleryAgainst = new FragmentGoalsList();
		Bundle args2 = new Bundle();
		args2.putInt("SCREEN_TOURNAMENT", CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST);
		fragmentArtilleryAgainst.setArguments(args2);

	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			// updateData runs on every getItem call, so the same instance is refreshed rather than
			// recreated. Positions other than 0 and 1 return null.
			this.fragmentArtilleryPro.updateData(true, -1, false);
			fragment = fragmentArtilleryPro;
			break;
		case 1:
			this.fragmentArtilleryAgainst.updateData(true, -1, false);
			fragment = fragmentArtilleryAgainst;
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles come from string resources and follow the same order as getItem.
		CharSequence pageTitle = null;
		switch (position) {
		case 0:
			pageTitle = context.getString(R.string.ArtilleryPro);
			break;
		case 1:
			pageTitle = context.getString(R.string.ArtilleryAgainst);
			break;
		}
		return pageTitle;
	}
}
