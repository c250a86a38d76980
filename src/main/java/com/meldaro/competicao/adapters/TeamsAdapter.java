/*
 * Renders competition teams as rows with a crest, a club name and a state. The stored team name is
 * split at its first hyphen into name and state. The crest is loaded from the team's shield URL
 * only when CBFCompeticao reports the device online.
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
import com.meldaro.competicao.models.StepGroupTeam;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class TeamsAdapter extends BaseAdapter {

	private Context context;
	private List<StepGroupTeam> teamsList;

	public TeamsAdapter(Context context, List<StepGroupTeam> teamsList) {
		this.context = context;
		this.teamsList = teamsList;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return (teamsList != null ? teamsList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return teamsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_teams_list, null);

		StepGroupTeam team = teamsList.get(position); 

		SmartImageView teamImage = (SmartImageView) view.findViewById(R.id.teamImage);
		TextView teamName = (TextView) view.findViewById(R.id.teamName);
		TextView teamState = (TextView) view.findViewById(R.id.teamState);

		// The placeholder is set first, so a row with no team, no shield, or no connection still
		// shows a crest.
		teamImage.setImageResource(R.drawable.escudo_bg);
		
		String strTeamName = "";
		String strTeamState = "";

		// A null team leaves both texts empty.
		if (team.getTeam() != null) {
			if (team.getTeam().getName() != null) {
				// The name is split only when the hyphen comes after the first character, so
				// "Santos - SP" gives "Santos" and "SP". A name with no hyphen, or one that starts
				// with a hyphen, is kept whole and the state stays empty.
				if (team.getTeam().getName().indexOf("-") > 0) {
					strTeamName= team.getTeam().getName().substring(0, team.getTeam().getName().indexOf("-")).trim();
					strTeamState= team.getTeam().getName().substring(team.getTeam().getName().indexOf("-") + 1).trim();
				} else {
					strTeamName= team.getTeam().getName();
				}
			}

			if (team.getTeam().getShield() != null) {
				String imageURL = team.getTeam().getShield();

				// Offline, the placeholder is set again instead of starting a download.
				if (CBFCompeticao.isOnline()) {
					teamImage.setImageUrl(imageURL);
				} else {
					teamImage.setImageResource(R.drawable.escudo_bg);
				}
			}
		}

		teamName.setText(strTeamName);
		teamState.setText(strTeamState);

		return view;
	}
}
