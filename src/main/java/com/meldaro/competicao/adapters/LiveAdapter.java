/*
 * Renders live match rows: each MatchesLive entry shows home and visiting team names, shields and
 * goals, plus date, status and tournament name. Every field first gets a default value: a
 * placeholder shield, empty text or zero goals. These are overwritten from the entry when the list
 * exists, and the text views are written at the end from those locals. Goal counts below zero are
 * shown as blank rather than as a number.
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
import com.meldaro.competicao.models.MatchesLive;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class LiveAdapter extends BaseAdapter {

	private Context context;
	private List<MatchesLive> matchesList;

	public LiveAdapter(Context context, List<MatchesLive> matchesList) {
		this.context = context;
		this.matchesList = matchesList;
	}

	@Override
	public int getCount() {
		return (this.matchesList != null) ? this.matchesList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fragment_matches_live_list, null);

		// store the items into a View
		SmartImageView imageTeamPrincipal = (SmartImageView) row
				.findViewById(R.id.imageTeamPrincipal);
		TextView matcheTeamPrincipal = (TextView) row
				.findViewById(R.id.matcheTeamPrincipal);
		TextView matcheGoalsPrincipal = (TextView) row
				.findViewById(R.id.matcheGoalsPrincipal);

		SmartImageView imageTeamVisitor = (SmartImageView) row
				.findViewById(R.id.imageTeamVisitor);

		TextView matcheTeamVisitor = (TextView) row
				.findViewById(R.id.matcheTeamVisitor);
		TextView matcheGoalsVisitor = (TextView) row
				.findViewById(R.id.matcheGoalsVisitor);

		TextView matcheHour = (TextView) row.findViewById(R.id.matcheHour);
		TextView matcheTransmission = (TextView) row
				.findViewById(R.id.matcheTransmission);
		TextView matcheTournament = (TextView) row
				.findViewById(R.id.matcheTournament);

		// Shields start as the bundled placeholder, so a row still has an image when the list is
		// null.
		imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
		imageTeamVisitor.setImageResource(R.drawable.escudo_bg);

		String strTeamPrincipal = "";
		String strTeamVisitor = "";
		String strHour = "";
		String strStatus = "";
		String strTournament = "";

		// Defaulting to 0 means a null list shows "0" for both sides, not a blank field.
		int golsPrincipal = 0;
		int golsVisitor = 0;

		if (this.matchesList != null) {
			MatchesLive matches = this.matchesList.get(position);

			strTeamPrincipal = matches.getPrincipalName();
			strTeamVisitor = matches.getVisitorName();

			// The date string goes to the hour view and the status string goes to the transmission
			// view.
			strHour = matches.getDate();
			strStatus = matches.getStatus();
			strTournament = matches.getTournamentsName();

			golsPrincipal = matches.getPrincipalGoals();
			golsVisitor = matches.getVisitorGoals();

			String strImagePrincipalURL = matches.getPrincipalImagem();
			// Offline, the placeholder is set again and no remote load is started from the URL;
			// the visitor shield below follows the same rule.
			if (CBFCompeticao.isOnline()) {
				imageTeamPrincipal.setImageUrl(strImagePrincipalURL);
			} else {
				imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
			}

			String strImageVisitorURL = matches.getVisitorImagem();
			if (CBFCompeticao.isOnline()) {
				imageTeamVisitor.setImageUrl(strImageVisitorURL);
			} else {
				imageTeamVisitor.setImageResource(R.drawable.escudo_bg);
			}
		}

		matcheTeamPrincipal.setText(strTeamPrincipal);
		// A negative goal count produces an empty field instead of a number: -1 shows blank while
		// 0 shows "0".
		if (golsPrincipal >= 0) {
			matcheGoalsPrincipal.setText(String.valueOf(golsPrincipal));
		} else {
			matcheGoalsPrincipal.setText("");
		}

		matcheTeamVisitor.setText(strTeamVisitor);
		if (golsVisitor >= 0) {
			matcheGoalsVisitor.setText(String.valueOf(golsVisitor));
		} else {
			matcheGoalsVisitor.setText("");
		}

		matcheHour.setText(strHour);
		matcheTransmission.setText(strStatus);
		matcheTournament.setText(strTournament);

		return row;
	}

	@Override
	public Object getItem(int position) {
		// With a null list every position maps to null.
		return (this.matchesList != null) ? this.matchesList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
