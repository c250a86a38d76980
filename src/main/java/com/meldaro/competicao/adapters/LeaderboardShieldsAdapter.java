/*
 * Fills the left part of a standings table: each row shows the team's position, shield image and a
 * shortened team name for a LeaderBoard entry. Column widths come from the screen width and use a
 * different split on tablets. On phones the unit is the same one-thirteenth width the numbers
 * adapter uses.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.models.LeaderBoard;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class LeaderboardShieldsAdapter extends BaseAdapter {

	private Context context;
	private List<LeaderBoard> leaderboardList;

	public LeaderboardShieldsAdapter(Context context,
			List<LeaderBoard> leaderboardList) {
		this.context = context;
		this.leaderboardList = leaderboardList;
	}

	@Override
	public int getCount() {
		return (this.leaderboardList != null) ? this.leaderboardList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater
				.inflate(R.layout.fragment_leaderboard_shields_cell, null);

		// store the items into a View
		SmartImageView imageLeaderTeam = (SmartImageView) row
				.findViewById(R.id.imageLeaderTeam);
		TextView leaderTeam = (TextView) row.findViewById(R.id.leaderTeam);
		TextView leaderPos = (TextView) row.findViewById(R.id.leaderPos);

		int width = (CBFCompeticao.getDisplayMetrics().widthPixels / 13);

		// On a tablet the unit shrinks to a sixteenth of the width and the name takes seven units.
		// On a phone the unit is a thirteenth and the name takes four. Example: 1080 pixels on a
		// phone gives 83 and a 332-pixel name, while 1280 on a tablet gives 80 and a 560-pixel
		// name.
		if (CBFCompeticao.isTabletDevice(CBFCompeticao
				.getTournamentsActivity())) {
			width = (CBFCompeticao.getDisplayMetrics().widthPixels / 16);
			leaderTeam.setWidth(width * 7);
		} else {
			leaderTeam.setWidth(width * 4);
		}

		leaderPos.setWidth(width);

		if (this.leaderboardList != null) {
			LeaderBoard leaderBoard = this.leaderboardList.get(position);

			String strImageTeamURL = leaderBoard.getTeam().getShield();
			// Offline, the bundled placeholder is shown and the shield URL is not loaded.
			if (CBFCompeticao.isOnline()) {
				imageLeaderTeam.setImageUrl(strImageTeamURL);
			} else {
				imageLeaderTeam.setImageResource(R.drawable.escudo_bg);
			}
			
			String strTeam;
			// The name is cut before its first hyphen and trimmed, so "Santos - SP" becomes
			// "Santos". A name with no hyphen, or one starting with a hyphen at index 0, is shown
			// whole.
			if (leaderBoard.getTeam().getName().indexOf("-") > 0) {
				strTeam = leaderBoard.getTeam().getName()
						.substring(0, leaderBoard.getTeam().getName().indexOf("-"))
						.trim();
			} else {
				strTeam = leaderBoard.getTeam().getName();
			}

			leaderTeam.setText(strTeam);
			leaderPos.setText(String.valueOf(leaderBoard.getPosicao()));
		}

		return row;
	}

	@Override
	public Object getItem(int position) {
		return (this.leaderboardList != null) ? this.leaderboardList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
