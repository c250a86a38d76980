/*
 * Fills the numeric columns of a standings table, one row per LeaderBoard entry, using the
 * fragment_leaderboard_numbers_cell layout. Each row reads fifteen values from the entry and
 * writes them as text. Every row computes its column width from the screen width in the same way,
 * so the columns line up vertically across rows.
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

import java.util.List;

public class LeaderboardNumbersAdapter extends BaseAdapter {

	private Context context;
	private List<LeaderBoard> leaderboardList;

	public LeaderboardNumbersAdapter(Context context,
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
		View row = inflater.inflate(R.layout.fragment_leaderboard_numbers_cell,
				null);

		// store the items into a View
		TextView leaderP = (TextView) row.findViewById(R.id.leaderP);
		TextView leaderJ = (TextView) row.findViewById(R.id.leaderJ);
		TextView leaderV = (TextView) row.findViewById(R.id.leaderV);
		TextView leaderE = (TextView) row.findViewById(R.id.leaderE);
		TextView leaderD = (TextView) row.findViewById(R.id.leaderD);
		TextView leaderGP = (TextView) row.findViewById(R.id.leaderGP);
		TextView leaderGC = (TextView) row.findViewById(R.id.leaderGC);
		TextView leaderSG = (TextView) row.findViewById(R.id.leaderSG);
		TextView leaderVM = (TextView) row.findViewById(R.id.leaderVM);
		TextView leaderVV = (TextView) row.findViewById(R.id.leaderVV);
		TextView leaderDM = (TextView) row.findViewById(R.id.leaderDM);
		TextView leaderDV = (TextView) row.findViewById(R.id.leaderDV);
		TextView leaderCA = (TextView) row.findViewById(R.id.leaderCA);
		TextView leaderCV = (TextView) row.findViewById(R.id.leaderCV);
		TextView leaderPercent = (TextView) row
				.findViewById(R.id.leaderPercent);

		// Integer division of the display width by 13. On a 1080-pixel-wide screen each column is
		// 83 pixels, and the 1-pixel remainder is dropped.
		int width = (CBFCompeticao.getDisplayMetrics().widthPixels / 13);

		// Only these eight columns are sized here. The other seven text views keep the widths
		// their layout defines.
		leaderP.setWidth(width);
		leaderJ.setWidth(width);
		leaderV.setWidth(width);
		leaderE.setWidth(width);
		leaderD.setWidth(width);
		leaderGP.setWidth(width);
		leaderGC.setWidth(width);
		leaderSG.setWidth(width);

		// With a null list the row keeps whatever text the layout defines, though getCount returns
		// 0 in that case anyway.
		if (this.leaderboardList != null) {
			LeaderBoard leaderBoard = this.leaderboardList.get(position);

			// Each value is written with String.valueOf, so numbers appear in their default
			// decimal form with no added formatting.
			leaderP.setText(String.valueOf(leaderBoard.getPontos()));
			leaderJ.setText(String.valueOf(leaderBoard.getJogos()));
			leaderV.setText(String.valueOf(leaderBoard.getVitoria()));
			leaderE.setText(String.valueOf(leaderBoard.getEmpate()));
			leaderD.setText(String.valueOf(leaderBoard.getDerrota()));
			leaderGP.setText(String.valueOf(leaderBoard.getGolsPro()));
			leaderGC.setText(String.valueOf(leaderBoard.getGolsContra()));
			leaderSG.setText(String.valueOf(leaderBoard.getSaldoGols()));
			leaderVM.setText(String.valueOf(leaderBoard.getVm()));
			leaderVV.setText(String.valueOf(leaderBoard.getVv()));
			leaderDM.setText(String.valueOf(leaderBoard.getDm()));
			leaderDV.setText(String.valueOf(leaderBoard.getDv()));
			leaderCA.setText(String.valueOf(leaderBoard.getCa()));
			leaderCV.setText(String.valueOf(leaderBoard.getCv()));
			// The percentage column is filled from getAprov and, like the six columns above it,
			// keeps its layout width.
			leaderPercent.setText(String.valueOf(leaderBoard.getAprov()));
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
