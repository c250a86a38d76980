/*
 * Lists the CBF TV entries stored in the database, loading them in onCreate. A tap tries to open
 * the video by id in a YouTube app and falls back to the stored link if no app handles that
 * scheme.
 */
package com.meldaro.competicao.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.adapters.CBFTVAdapter;
import com.meldaro.competicao.daos.CBFTVDao;
import com.meldaro.competicao.models.CBFTV;

import java.sql.SQLException;
import java.util.List;

public class FragmentCBF_TV extends ListFragment {
	public Context context;
	public CBFTVAdapter adapter;
	public List<CBFTV> cbfTvList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateData();
	}

	public void updateData() {
		try {
			// On SQLException the list keeps its earlier value (null on first load), and the
			// adapter is still built from it.
			cbfTvList = CBFTVDao.singleton().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		adapter = new CBFTVAdapter(CBFCompeticao.getTournamentsActivity(), cbfTvList);
		setListAdapter(adapter);
	}

	public void clearData() {
		cbfTvList = null;
		adapter = null;
		this.setListAdapter(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Strips the watch-page prefix and cuts at the first "&", so "...?v=abc&t=5" becomes
		// "abc"; an "&" at index 0 is not cut.
		String videoId = cbfTvList.get(position).getLink().replace("http://www.youtube.com/watch?v=", "");
		if (videoId.indexOf("&") > 0)
			videoId = videoId.substring(0, videoId.indexOf("&"));
				
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId)));
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cbfTvList.get(position).getLink())));
		}
	}
}
