/*
 * Shows a leaderboard as two side-by-side ListViews, a shields list and a numbers list. Both
 * adapters share the same leaderboardList, so row i lines up in each list. onCreateView configures
 * both lists the same way, registers this fragment as their touch and scroll listener, and then
 * loads data through updateData. onTouch copies each gesture to the other list and onScroll copies
 * the scroll position, so the lists move as one. clearData drops the rows and detaches the
 * adapters, and updateData can rebuild them later.
 */
package com.meldaro.competicao.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.adapters.LeaderboardNumbersAdapter;
import com.meldaro.competicao.adapters.LeaderboardShieldsAdapter;
import com.meldaro.competicao.daos.LeaderBoardDao;
import com.meldaro.competicao.models.LeaderBoard;

import java.util.ArrayList;
import java.util.List;

public class FragmentLeaderboard extends Fragment implements View.OnTouchListener, AbsListView.OnScrollListener {
	private static String LOG_TAG = FragmentLeaderboard.class.getName();

	private ListView listviewLeaderEscudo;
	private ListView listviewLeaderNumeros;
	private GridView gridView;
	public LeaderboardShieldsAdapter adapterShields;
	public LeaderboardNumbersAdapter adapterNumbers;

	public List<LeaderBoard> leaderboardList;
	public Context context;

	boolean isLeftListEnabled = true;
	boolean isRightListEnabled = true;
	/**
	 * Set on the first ACTION_DOWN of a gesture and cleared on ACTION_UP, so the forwarded copy of
	 * that down event cannot move focus to the second list.
	 */
	private boolean requestedFocus = false;

	@Override
	@SuppressLint({ "InlinedApi", "NewApi" })
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);

		listviewLeaderEscudo = (ListView) view.findViewById(R.id.listviewLeaderEscudo);
		listviewLeaderNumeros = (ListView) view.findViewById(R.id.listviewLeaderNumeros);

		listviewLeaderEscudo.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listviewLeaderNumeros.setOverScrollMode(View.OVER_SCROLL_NEVER);

		listviewLeaderEscudo.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listviewLeaderNumeros.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Mark the lists as scroll containers
		listviewLeaderEscudo.setScrollContainer(true);
		listviewLeaderNumeros.setScrollContainer(true);

		// Enable scrollbars to fade when the user isn't scrolling
		listviewLeaderEscudo.setScrollbarFadingEnabled(true);
		listviewLeaderNumeros.setScrollbarFadingEnabled(true);

		// Enable scrolling cache
		listviewLeaderEscudo.setScrollingCacheEnabled(true);
		listviewLeaderNumeros.setScrollingCacheEnabled(true);

		// Smooth scrollbar sizing
		listviewLeaderEscudo.setSmoothScrollbarEnabled(true);
		listviewLeaderNumeros.setSmoothScrollbarEnabled(true);

		// Make sure the lists are focusable in touch mode
		listviewLeaderEscudo.setFocusableInTouchMode(true);
		listviewLeaderNumeros.setFocusableInTouchMode(true);

		listviewLeaderEscudo.setVerticalScrollBarEnabled(true); 
		listviewLeaderNumeros.setVerticalScrollBarEnabled(true); 

		listviewLeaderEscudo.setVerticalFadingEdgeEnabled(true); 
		listviewLeaderNumeros.setVerticalFadingEdgeEnabled(true); 

		listviewLeaderEscudo.setOnTouchListener(this); 
		listviewLeaderNumeros.setOnTouchListener(this); 

		listviewLeaderEscudo.setOnScrollListener(this);
		listviewLeaderNumeros.setOnScrollListener(this);

		// Must run after both ListViews are found, because the tournament branch of updateData
		// calls setAdapter on them directly.
		updateData();

		return view;
	}

	public void updateData() {
		// An ID of -1 means no tournament is selected and gives an empty list. Any other ID
		// queries the DAO with the current tournament's id, year, step and group, with -1 as the
		// last argument.
		if (CBFCompeticao.getCurrentTournamentsType().getID() != -1) {
			// The ID is valid, so continue
			try {
				// If the query throws, the catch below uses an empty list instead, so both
				// adapters still get a non-null list and the screen shows no rows.
				leaderboardList = LeaderBoardDao.singleton().getLeaderboardByTournamentsIdStepIdGroupId(
						CBFCompeticao.getCurrentTournamentsType().getID(), 
						CBFCompeticao.getCurrentTournamentsType().getYear(), 
						CBFCompeticao.getCurrentTournamentsType().getStepID(), 
						CBFCompeticao.getCurrentTournamentsType().getGroupID(), 
						-1
						);
			} catch (Exception ex) { leaderboardList = new ArrayList<LeaderBoard>(); }

			this.adapterShields = new LeaderboardShieldsAdapter(CBFCompeticao.getTournamentsActivity(), leaderboardList);
			this.adapterNumbers = new LeaderboardNumbersAdapter(CBFCompeticao.getTournamentsActivity(), leaderboardList);

			// set the adapter
			listviewLeaderEscudo.setAdapter(this.adapterShields);
			listviewLeaderNumeros.setAdapter(this.adapterNumbers);
		} else {
			// No tournament selected, show an empty list
			leaderboardList = new ArrayList<LeaderBoard>();
			
			this.adapterShields = new LeaderboardShieldsAdapter(CBFCompeticao.getTournamentsActivity(), leaderboardList);
			this.adapterNumbers = new LeaderboardNumbersAdapter(CBFCompeticao.getTournamentsActivity(), leaderboardList);

			// set the adapter
			if (listviewLeaderEscudo != null) listviewLeaderEscudo.setAdapter(this.adapterShields);
			if (listviewLeaderNumeros != null) listviewLeaderNumeros.setAdapter(this.adapterNumbers);
		}
	}

	public void clearData() {
		leaderboardList = null;
		adapterShields = null;
		adapterNumbers = null;

		if (gridView != null) gridView.setAdapter(null);
		if (listviewLeaderEscudo != null) listviewLeaderEscudo.setAdapter(null);
		if (listviewLeaderNumeros != null) listviewLeaderNumeros.setAdapter(null);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Log.d(LOG_TAG, "--> View, event: " + view.getId() + ", " +event.getAction() + ", " +view.isFocused());
		Log.d(LOG_TAG, "--> " + listviewLeaderEscudo.isFocused() + ", " +listviewLeaderNumeros.isFocused());

		// Android calls a view's OnTouchListener from dispatchTouchEvent, so the event forwarded
		// below comes back into this method for the other list. The flag lets only the first
		// ACTION_DOWN of a gesture request focus, which keeps focus on the list the finger
		// actually touched.
		if (event.getAction() == MotionEvent.ACTION_DOWN && !requestedFocus) {
			view.requestFocus();
			requestedFocus = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			requestedFocus = false;
		}

		// Events are forwarded only from the focused list, which stops a loop. For example, a
		// finger lands on the shields list: DOWN focuses it and is copied to the numbers list. In
		// that second pass the numbers list is not focused, so nothing is forwarded again.
		if (view.getId() == R.id.listviewLeaderEscudo && view.isFocused()) {
			listviewLeaderNumeros.dispatchTouchEvent(event);
		} else if (view.getId() == R.id.listviewLeaderNumeros && view.isFocused()) {
			listviewLeaderEscudo.dispatchTouchEvent(event);
		}

		// Returning false lets the touched list handle the event itself as well, so one gesture
		// scrolls both lists.
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A list with no laid-out child has no row to measure, so nothing is copied from it.
		if (view.getChildAt(0) != null) {
			// Moving a list lays it out and calls this again for it: a list already in step is left alone
			ListView other = view.equals(listviewLeaderEscudo) ? listviewLeaderNumeros : listviewLeaderEscudo;
			if (other.getChildAt(0) == null || other.getFirstVisiblePosition() != view.getFirstVisiblePosition() || other.getChildAt(0).getTop() != view.getChildAt(0).getTop()) {
				// Copies both the adapter position and the pixel offset of the first row. For
				// example, if the numbers list shows row 5 with its top at -12 px, the shields
				// list is set to row 5 at -12 px, so partly visible rows match exactly.
				other.setSelectionFromTop(view.getFirstVisiblePosition(), view.getChildAt(0).getTop());
			}
		}
	}
}
