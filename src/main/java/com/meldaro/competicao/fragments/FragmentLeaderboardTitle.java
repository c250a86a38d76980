/*
 * Sizes the leaderboard header columns from the screen width. On phones the width is split into 13
 * equal units: the team column takes 4 and each of the nine stat columns takes 1. On tablets it is
 * split into 16 units and the team column takes 7.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;

public class FragmentLeaderboardTitle extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leaderboard_title, null);
		
        int width;
        
		TextView leaderTeam = (TextView) view.findViewById(R.id.leaderTeam);
		TextView leaderPos = (TextView) view.findViewById(R.id.leaderPos);
		TextView leaderP = (TextView) view.findViewById(R.id.leaderP);
		TextView leaderJ = (TextView) view.findViewById(R.id.leaderJ);
		TextView leaderV = (TextView) view.findViewById(R.id.leaderV);
		TextView leaderE = (TextView) view.findViewById(R.id.leaderE);
		TextView leaderD = (TextView) view.findViewById(R.id.leaderD);
		TextView leaderGP = (TextView) view.findViewById(R.id.leaderGP);
		TextView leaderGC = (TextView) view.findViewById(R.id.leaderGC);
		TextView leaderSG = (TextView) view.findViewById(R.id.leaderSG);
		
        // Integer division drops the remainder. For example, a 720 px phone gives 55 px per unit
        // and a 220 px team column, 715 px in total, so 5 px stay unused.
        width = ((CBFCompeticao.getDisplayMetrics().widthPixels) / 13);
        
        if(CBFCompeticao.isTabletDevice(CBFCompeticao.getTournamentsActivity())) {
        	width = ((CBFCompeticao.getDisplayMetrics().widthPixels) / 16);
        	leaderTeam.setWidth(width * 7);
        } else {
        	leaderTeam.setWidth(width * 4);
        }
        
		leaderPos.setWidth(width);
		leaderP.setWidth(width);
		leaderJ.setWidth(width);
		leaderV.setWidth(width);
		leaderE.setWidth(width);
		leaderD.setWidth(width);
		leaderGP.setWidth(width);
		leaderGC.setWidth(width);
		leaderSG.setWidth(width);
		
		return view;
	}
	
}
