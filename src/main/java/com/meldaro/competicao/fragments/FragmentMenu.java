/*
 * Shows the navigation menu built from the MenuListNews string array. A click is routed by
 * comparing the item's text with string resources, so the array entries must match those strings
 * exactly. Each click either starts NewsActivity or TournamentsActivity, or calls onBackPressed to
 * return to an activity underneath. Tournament screens are chosen by setting CBFCompeticao's
 * current screen before TournamentsActivity starts.
 */
package com.meldaro.competicao.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;
import com.meldaro.competicao.adapters.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentMenu extends ListFragment {

	private List<CharSequence> menuList; // Option in Menu List
	/**
	 * Static, so every instance of this fragment writes to the same adapter reference.
	 */
	public static MenuAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		menuList = new ArrayList<CharSequence>();

		for (CharSequence menuItem : getResources().getTextArray(R.array.MenuListNews))
			menuList.add(menuItem);

		adapter = new MenuAdapter(CBFCompeticao.getContext(), menuList);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		if (menuList.get(position).equals(CBFCompeticao.getActivity().getString(R.string.News))) {
			// News
			if (CBFCompeticao.getActivity() == CBFCompeticao.getTournamentsActivity()) {
				// If this fragment was active into TournamentsActivity
				// Go to the root of the app
				startActivity(new Intent(CBFCompeticao.getActivity(), NewsActivity.class));
				// Finishing removes TournamentsActivity once NewsActivity is started. From any
				// other activity, the else branch returns with onBackPressed instead.
				CBFCompeticao.getActivity().finish();
			} else {
				// Call Activity BackPress
				getActivity().onBackPressed();
			}
		} else {
			// Set some parameters
			CBFCompeticao.getCurrentTournamentsType().setDescription("");
			// The description and the step, group and team filters are reset before the other
			// items are handled. This way a new screen starts from the whole tournament rather
			// than from an earlier selection.
			CBFCompeticao.getCurrentTournamentsType().setStepID(-1);
			CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
			CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);

			if (menuList.get(position).equals(CBFCompeticao.getActivity().getString(R.string.Tournaments))) {
				// Tournaments
				CBFCompeticao.setCurrentScreen(CBFCompeticao.SCREEN_TOURNAMENTS_LIST);
				// The intent uses the news activity as its context, whichever activity is current.
				startActivity(new Intent(CBFCompeticao.getNewsActivity(), TournamentsActivity.class));
			} 
			else if (menuList.get(position).equals(CBFCompeticao.getActivity().getString(R.string.Live))) {
				// Live
				CBFCompeticao.setCurrentScreen(CBFCompeticao.SCREEN_CBF_LIVE);
				startActivity(new Intent(CBFCompeticao.getNewsActivity(), TournamentsActivity.class));
			}
			else if (menuList.get(position).equals(CBFCompeticao.getActivity().getString(R.string.CBF_TV))) {
				// CBF TV
				CBFCompeticao.setCurrentScreen(CBFCompeticao.SCREEN_CBF_TV);
				startActivity(new Intent(CBFCompeticao.getNewsActivity(), TournamentsActivity.class));
			}
			else if (menuList.get(position).equals(CBFCompeticao.getActivity().getString(R.string.Settings))) {
				// Settings
				if (CBFCompeticao.getActivity() != CBFCompeticao.getNewsActivity()) {
					startActivity(new Intent(CBFCompeticao.getActivity(), NewsActivity.class));
				} else {
					// Call Activity BackPress
					getActivity().onBackPressed();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// menuList is null here only if onCreate did not build it; this rebuilds the same list and
		// adapter.
		if (menuList == null) {
			menuList = new ArrayList<CharSequence>();

			for (CharSequence menuItem : getResources().getTextArray(R.array.MenuListNews))
				menuList.add(menuItem);

			adapter = new MenuAdapter(CBFCompeticao.getContext(), menuList);
			setListAdapter(adapter);
		}
	}
}
