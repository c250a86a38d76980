/*
 * Dialog with the changes of the match whose id comes in the argument "matche_id", drawn by MatcheChangeAdapter.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.adapters.MatcheChangeAdapter;
import com.meldaro.competicao.daos.MatcheChangeDao;

/**
 * Must be created with an arguments bundle that holds "matche_id" before it is shown, because
 * onCreateView reads the match only from there.
 */
public class FragmentMatcheChangeList extends DialogFragment {

	/**
	 * The fragment framework re-creates the dialog through this empty public constructor, so the
	 * match id has to travel in the arguments and not in a field.
	 */
	public FragmentMatcheChangeList() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list is built in code rather than inflated, so inflater and container go unused.
		ListView listView = new ListView(getActivity());
		// The changes are looked up for the tournament current in CBFCompeticao (its id and year)
		// together with the match id.
		listView.setAdapter(new MatcheChangeAdapter(getActivity(), MatcheChangeDao.singleton().getMatcheChangeByMatcheId(
				CBFCompeticao.getCurrentTournamentsType().getID(),
				CBFCompeticao.getCurrentTournamentsType().getYear(),
				getArguments().getInt("matche_id"))));
		return listView;
	}
}
