/*
 * Shows goal-scoring rows from up to two lists, one of GoalsPro and one of GoalsAgainst, in a
 * single list view. The two setters decide which lists are active: passing false clears the other
 * list, while passing true keeps it, so calling both with true gives a combined view. getCount,
 * getView and getItem all branch the same way. With both lists present, positions below the pro
 * list's size index the pro list, and the rest index the against list after that size is
 * subtracted.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.competicao.R;
import com.meldaro.competicao.models.GoalsAgainst;
import com.meldaro.competicao.models.GoalsPro;

import java.util.List;

public class GoalsAdapter extends BaseAdapter {

	private Context context;
	private List<GoalsPro> goalsProList;
	/**
	 * When both lists are non-null the adapter runs in combined mode. When only one is set, it
	 * shows that list alone with no section headings.
	 */
	private List<GoalsAgainst> goalsAgainstList;

	public GoalsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * With goalsAll false the against list is dropped, leaving a pro-only view. With true, any
	 * against list set earlier stays for the combined view.
	 */
	public void setListGoalsPro(List<GoalsPro> goalsProList, boolean goalsAll) {
		this.goalsProList = goalsProList;

		if (!goalsAll) {
			this.goalsAgainstList = null;
		}
	}

	/**
	 * Mirror of setListGoalsPro: goalsAll false drops the pro list so only goals against are
	 * shown.
	 */
	public void setListGoalsAgainst(List<GoalsAgainst> goalsAgainstList,
			boolean goalsAll) {
		this.goalsAgainstList = goalsAgainstList;

		if (!goalsAll) {
			this.goalsProList = null;
		}
	}

	/**
	 * Example: 3 pro entries and 2 against entries give 5 rows. With only the pro list set the
	 * count is 3, and with neither set it is 0.
	 */
	@Override
	public int getCount() {
		// getCount() deve totalizar os gols pro de this.goalsProList e this.goalsAgainstList
		// getView() deve mostrar os gols pro de "item < this.goalsProList.size()" e os gols contra de o restante de this.goalsAgainstList
		// A posicao relativa ao getView() do gol contra pode ser indexada entre this.goalsAgainstList portanto havera de descontar o this.goalsProList.size()
		return (this.goalsProList != null && this.goalsAgainstList != null) ? this.goalsProList
				.size() + this.goalsAgainstList.size()
				: (this.goalsProList != null) ? this.goalsProList.size()
						: (this.goalsAgainstList != null) ? this.goalsAgainstList
								.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fragment_goals_list, null);

		// store the items into a View
		TextView statisticsArtilleryTitle = (TextView) row
				.findViewById(R.id.statisticsArtilleryTitle);

		ImageView dividerArtilleryTitle = (ImageView) row
				.findViewById(R.id.dividerArtilleryTitle);

		TextView athleteName = (TextView) row.findViewById(R.id.athleteName);
		TextView athleteNickName = (TextView) row
				.findViewById(R.id.athleteNickName);
		TextView athleteTeamName = (TextView) row
				.findViewById(R.id.athleteTeamName);
		TextView athleteGoals = (TextView) row.findViewById(R.id.athleteGoals);

		String strAthleteName = "";
		String strAthleteNickName = "";
		String strAthleteTeamName = "";
		int golsAmount = 0;

		if (this.goalsProList != null && this.goalsAgainstList != null) {
			// The first row of each section carries its heading. Later rows blank the heading
			// text, collapse it to zero height and clear the divider image, so they show only the
			// athlete line.
			if (position < this.goalsProList.size()) {
				if (position > 0) {
					statisticsArtilleryTitle.setText("");
					statisticsArtilleryTitle.setHeight(0);
					dividerArtilleryTitle.setImageBitmap(null);
				} else {
					statisticsArtilleryTitle.setText("GOLS PRÓ");
				}

				GoalsPro goalsPro = this.goalsProList.get(position);

				strAthleteName = goalsPro.getAthlete().getFullName();
				strAthleteNickName = goalsPro.getAthlete().getName();
				strAthleteTeamName = goalsPro.getTeam().getName();

				golsAmount = goalsPro.getGoals();
			} else {
				// Rebases the position onto the against list. With 3 pro entries, position 3
				// becomes 0 and gets the GOLS CONTRA heading, while position 4 becomes 1.
				int positionAgainst = position - this.goalsProList.size();

				if (positionAgainst > 0) {
					statisticsArtilleryTitle.setText("");
					statisticsArtilleryTitle.setHeight(0);
					dividerArtilleryTitle.setImageBitmap(null);
				} else {
					statisticsArtilleryTitle.setText("GOLS CONTRA");
				}

				GoalsAgainst goalsAgainst = this.goalsAgainstList
						.get(positionAgainst);

				strAthleteName = goalsAgainst.getAthlete().getFullName();
				strAthleteNickName = goalsAgainst.getAthlete().getName();
				strAthleteTeamName = goalsAgainst.getTeam().getName();
				golsAmount = goalsAgainst.getGoals();
			}
		} else if (this.goalsProList != null) {
			// Single-list mode hides the heading on every row, including the first.
			statisticsArtilleryTitle.setText("");
			statisticsArtilleryTitle.setHeight(0);
			dividerArtilleryTitle.setImageBitmap(null);

			GoalsPro goalsPro = this.goalsProList.get(position);

			strAthleteName = goalsPro.getAthlete().getFullName();
			strAthleteNickName = goalsPro.getAthlete().getName();
			strAthleteTeamName = goalsPro.getTeam().getName();

			golsAmount = goalsPro.getGoals();
		} else if (this.goalsAgainstList != null) {
			statisticsArtilleryTitle.setText("");
			statisticsArtilleryTitle.setHeight(0);
			dividerArtilleryTitle.setImageBitmap(null);

			GoalsAgainst goalsAgainst = this.goalsAgainstList.get(position);

			strAthleteName = goalsAgainst.getAthlete().getFullName();
			strAthleteNickName = goalsAgainst.getAthlete().getName();
			strAthleteTeamName = goalsAgainst.getTeam().getName();

			golsAmount = goalsAgainst.getGoals();
		}

		// The strings start empty and the count starts at 0, so if neither list is set the row
		// shows blank names and a goal count of 0.
		athleteName.setText(strAthleteName);
		athleteNickName.setText(strAthleteNickName);
		athleteTeamName.setText(strAthleteTeamName);
		athleteGoals.setText(String.valueOf(golsAmount));

		return row;
	}

	@Override
	public Object getItem(int position) {
		Object o;

		if (this.goalsProList != null && this.goalsAgainstList != null) {
			if (position < this.goalsProList.size()) {
				// Returns the same model object getView renders for this position, either a
				// GoalsPro or a GoalsAgainst.
				o = this.goalsProList.get(position);
			} else {
				int positionAgainst = position - this.goalsProList.size();
				o = this.goalsAgainstList.get(positionAgainst);
			}
		} else {
			o = (this.goalsProList != null) ? this.goalsProList.get(position)
					: (this.goalsAgainstList != null) ? this.goalsAgainstList
							.get(position) : null;
		}

		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
