/*
 * Builds one list row per MatcheChange, showing the original and the modified date, time and
 * stadium next to the stated reason. Only the row at position 0 shows the match header (round or
 * step label and both team shields). Every later row collapses that header to zero size. Before
 * drawing, a match with an empty status is replaced by its full record from MatchesDao. When
 * online, a team with no shield is replaced by its record from TeamDao. Both replacements are
 * written back into the list item, so later calls reuse them.
 */
package com.meldaro.competicao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.MatchesDao;
import com.meldaro.competicao.daos.TeamDao;
import com.meldaro.competicao.models.MatcheChange;
import com.loopj.android.image.SmartImageView;

import java.util.List;

/**
 * Lint's DefaultLocale warning is suppressed because the date check below calls toUpperCase()
 * without a Locale.
 */
@SuppressLint("DefaultLocale")
public class MatcheChangeAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * May be null, in which case getCount reports 0; getItem and getView index into it directly.
	 */
	private List<MatcheChange> matcheChangeList;
	
	public MatcheChangeAdapter(Context context, List<MatcheChange> matcheChangeList) {
		this.context = context;
		this.matcheChangeList = matcheChangeList;
	}

	@Override
	public int getCount() {
		return matcheChangeList !=null ? matcheChangeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return matcheChangeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position doubles as its id, so ids follow list order rather than any match
		// key.
		return position;
	}

	/**
	 * Inflates a fresh row on every call and never reuses convertView. Each row is therefore built
	 * from scratch, and the zero sizes set for later rows cannot leak into the first row.
	 */
	@Override

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View row = inflater.inflate(R.layout.fragment_matche_change, null);
		MatcheChange changeMatche = matcheChangeList.get(position);
		
		LinearLayout linearTeam = (LinearLayout) row.findViewById(R.id.linearTeam);
		LinearLayout linearTeamMatche = (LinearLayout) row.findViewById(R.id.linearTeamMatche);
		
		TextView dividerTeam = (TextView) row.findViewById(R.id.dividerTeam);
	
		SmartImageView imageTeamPrincipal = (SmartImageView) row.findViewById(R.id.imageTeamPrincipal);
		SmartImageView imageTeamVisitor   = (SmartImageView) row.findViewById(R.id.imageTeamVisitor);
		
		TextView matcheDesc = (TextView) row.findViewById(R.id.matcheDesc);
		
		TextView textChangeOriginal = (TextView) row.findViewById(R.id.textChangeOriginal);
		TextView textChangeOriginalDate = (TextView) row.findViewById(R.id.textChangeOriginalDate);
		TextView textChangeOriginalStadium = (TextView) row.findViewById(R.id.textChangeOriginalStadium);
		
		TextView textChange = (TextView) row.findViewById(R.id.textChange);
		TextView textChangeDate = (TextView) row.findViewById(R.id.textChangeDate);
		TextView textChangeStadium = (TextView) row.findViewById(R.id.textChangeStadium);
		
		TextView textWherefore = (TextView) row.findViewById(R.id.textWherefore);
		TextView textWhereforeDescription = (TextView) row.findViewById(R.id.textWhereforeDescription);

		// An empty or null status marks a partially loaded match, so it is reloaded by id and
		// stored back on the change item. Without this, the round, group, step and team fields
		// read below could be missing.
		if(changeMatche.getMatches().getStatus() == null || changeMatche.getMatches().getStatus().equals("")) {
			changeMatche.setMatches(MatchesDao.singleton().getMatchesId(changeMatche.getMatches().getId()));
		}
		
		textChangeOriginal.setText("ORIGINAL");
		// The placeholder date "A DEFINIR" is matched case-insensitively and shown alone, without
		// a time. Otherwise ":" in the time becomes "H", so "10/05" and "16:00" give "10/05 -
		// 16H".
		if(!changeMatche.getOriginalDate().toUpperCase().equals("A DEFINIR")) {
			textChangeOriginalDate.setText(changeMatche.getOriginalDate() + " - " + changeMatche.getOriginalTime().replace(":", "H"));
		} else {
			textChangeOriginalDate.setText(changeMatche.getOriginalDate());
		}
		textChangeOriginalStadium.setText(changeMatche.getOriginalStage());

		// The change number is 1-based, so position 0 shows "ALTERAÇÃO 1".
		textChange.setText("ALTERAÇÃO " + String.valueOf(position + 1));
		if(!changeMatche.getModifiedDate().toUpperCase().equals("A DEFINIR")) {
			textChangeDate.setText(changeMatche.getModifiedDate() + " - " + changeMatche.getModifiedTime().replace(":", "H"));		
		} else {
			textChangeDate.setText(changeMatche.getModifiedDate());		
		}
		textChangeStadium.setText(changeMatche.getModifiedStage());

		textWherefore.setText("MOTIVO");
		// Blank reason text is written explicitly when there is no description, so the reason line
		// shows nothing.
		if(changeMatche.getDescription() != null && changeMatche.getDescription() != "") {
			textWhereforeDescription.setText(changeMatche.getDescription());
		} else {
			textWhereforeDescription.setText("");
		}
		
		// The header with the match label and shields belongs to the whole list and is drawn only
		// in the first row.
		if(position == 0) {
			String strMatcheDesc = "";
			
			// With no group, the label is the round, e.g. round 7 gives "RODADA 7". With a group,
			// the step name is used if a step exists, otherwise the label stays empty.
			if(changeMatche.getMatches().getGroup() == null) {
				strMatcheDesc = "RODADA " + changeMatche.getMatches().getRound();
			} else if(changeMatche.getMatches().getStep() != null) {
				strMatcheDesc = changeMatche.getMatches().getStep().getName();
			}
			
			// Shields load from their URLs only when online; a team without a shield is first
			// reloaded by id so the URL is available.
			if(CBFCompeticao.isOnline()) {
				if(changeMatche.getMatches().getPrincipal().getShield() == null) {
					changeMatche.getMatches().setPrincipal(TeamDao.singleton().getTeamId(changeMatche.getMatches().getPrincipal().getId()));
				}
				
				if(changeMatche.getMatches().getVisitor().getShield() == null) {
					changeMatche.getMatches().setVisitor(TeamDao.singleton().getTeamId(changeMatche.getMatches().getVisitor().getId()));
				}
				
				imageTeamPrincipal.setImageUrl(changeMatche.getMatches().getPrincipal().getShield());
				imageTeamVisitor.setImageUrl(changeMatche.getMatches().getVisitor().getShield());
			} else {
				// When offline, both teams get the bundled placeholder shield instead of a remote
				// image.
				imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
				imageTeamVisitor.setImageResource(R.drawable.escudo_bg);
			}
			
			matcheDesc.setText(strMatcheDesc);
		} else {
			// For every row after the first, the header views are emptied, shrunk to zero height
			// and width, and made INVISIBLE, so only the change details take up space.
			imageTeamPrincipal.setImageBitmap(null);
			imageTeamVisitor.setImageBitmap(null);

			matcheDesc.setHeight(0);
			dividerTeam.setText("");
			dividerTeam.setHeight(0);
			
			linearTeamMatche.getLayoutParams().height = 0;
			linearTeamMatche.getLayoutParams().width = 0;
			linearTeam.getLayoutParams().height = 0;
			linearTeam.getLayoutParams().width = 0;
			linearTeamMatche.setVisibility(View.INVISIBLE);
			linearTeam.setVisibility(View.INVISIBLE);
		}
		
		return row;
	}

}
