/*
 * Dialog with the referee crew of the match whose id comes in the argument "matche_id", drawn by ScaleArbitratorAdapter.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.adapters.ScaleArbitratorAdapter;
import com.meldaro.competicao.daos.MatcheScaleArbitratorDao;

/**
 * Shown as a dialog, with the match id in the "matche_id" argument; nothing is stored in fields,
 * so a re-created dialog queries the crew again.
 */
public class FragmentScaleArbitratorList extends DialogFragment {

	/**
	 * The fragment framework re-creates the dialog through this no-argument constructor, so the id
	 * must come through setArguments.
	 */
	public FragmentScaleArbitratorList() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The query takes the id and year of the tournament current at creation time and the match
		// id; a missing "matche_id" key reads as 0.
		listView.setAdapter(new ScaleArbitratorAdapter(getActivity(), MatcheScaleArbitratorDao.singleton().getMatcheScaleArbitratorByMatcheId(
				CBFCompeticao.getCurrentTournamentsType().getID(),
				CBFCompeticao.getCurrentTournamentsType().getYear(),
				getArguments().getInt("matche_id"))));
		return listView;
	}
}
