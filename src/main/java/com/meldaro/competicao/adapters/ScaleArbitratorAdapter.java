/*
 * Builds rows listing the referees of a match, one MatcheScaleArbitrator per row, with a match
 * header on the first row only. Before drawing, getView checks the item's match, arbitrator and
 * function objects. Any that arrive without their details are loaded by id from the matching DAO
 * and stored back on the list item, so later calls on the same item skip the lookup. The function
 * code then picks which of three label slots is filled. The unused slots, and the header on every
 * row after the first, are collapsed to zero size and made invisible.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.ArbitratorDao;
import com.meldaro.competicao.daos.FunctionArbitratorDao;
import com.meldaro.competicao.daos.MatchesDao;
import com.meldaro.competicao.daos.TeamDao;
import com.meldaro.competicao.models.MatcheScaleArbitrator;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class ScaleArbitratorAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getView changes these items in place whenever their match, arbitrator, function or team data
	 * is incomplete.
	 */
	private List<MatcheScaleArbitrator> matcheScaleArbitratorList;

	public ScaleArbitratorAdapter(Context context, List<MatcheScaleArbitrator> matcheScaleArbitratorList) {
		this.context = context;
		this.matcheScaleArbitratorList = matcheScaleArbitratorList;
	}

	@Override
	public int getCount() {
		return (matcheScaleArbitratorList != null ? matcheScaleArbitratorList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return matcheScaleArbitratorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call from fragment_scale_arbitrator, which holds the
		// header and all three referee slots.
		View view = inflater.inflate(R.layout.fragment_scale_arbitrator, null);

		MatcheScaleArbitrator arbitrator = matcheScaleArbitratorList.get(position); 

		LinearLayout linearTeam = (LinearLayout) view.findViewById(R.id.linearTeam);
		LinearLayout linearTeamMatche = (LinearLayout) view.findViewById(R.id.linearTeamMatche);
		LinearLayout linearArbitrator1 = (LinearLayout) view.findViewById(R.id.linearArbitrator1);
		LinearLayout linearArbitrator2 = (LinearLayout) view.findViewById(R.id.linearArbitrator2);
		LinearLayout linearArbitrator3 = (LinearLayout) view.findViewById(R.id.linearArbitrator3);
		TextView dividerTeam = (TextView) view.findViewById(R.id.dividerTeam);

		SmartImageView imageTeamPrincipal = (SmartImageView) view.findViewById(R.id.imageTeamPrincipal);
		SmartImageView imageTeamVisitor = (SmartImageView) view.findViewById(R.id.imageTeamVisitor);

		TextView matcheDesc = (TextView) view.findViewById(R.id.matcheDesc);
		TextView arbitratorFunction1 = (TextView) view.findViewById(R.id.arbitratorFunction1);
		TextView arbitratorName1 = (TextView) view.findViewById(R.id.arbitratorName1);
		TextView arbitratorFunction2 = (TextView) view.findViewById(R.id.arbitratorFunction2);
		TextView arbitratorName2 = (TextView) view.findViewById(R.id.arbitratorName2);
		TextView arbitratorFunction3 = (TextView) view.findViewById(R.id.arbitratorFunction3);
		TextView arbitratorName3 = (TextView) view.findViewById(R.id.arbitratorName3);

		// An empty string marks a slot as unused, and each row sets only one of the three pairs.
		String strArbitratorFunction1 = "";
		String strArbitratorName1 = "";
		String strArbitratorFunction2 = "";
		String strArbitratorName2 = "";
		String strArbitratorFunction3 = "";
		String strArbitratorName3 = "";

		// A null or empty status is taken to mean the match is known only by its id. It is
		// replaced by the full record from MatchesDao.
		if (arbitrator.getMatches().getStatus() == null || arbitrator.getMatches().getStatus().equals("")) {
			arbitrator.setMatches(MatchesDao.singleton().getMatchesId(arbitrator.getMatches().getId()));
		}

		// The same pattern applies to the arbitrator (empty name) and to its function (empty
		// description): the partial object is swapped for the record looked up by its id.
		if (arbitrator.getArbitrator().getName() == null || arbitrator.getArbitrator().getName().equals("")) {
			arbitrator.setArbitrator(ArbitratorDao.singleton().getArbitratorId(arbitrator.getArbitrator().getId()));
		}

		if (arbitrator.getFunctionArbitrator().getDescription() == null || arbitrator.getFunctionArbitrator().getDescription().equals("")) {
			arbitrator.setFunctionArbitrator(FunctionArbitratorDao.singleton().getArbitratorId(arbitrator.getFunctionArbitrator().getId()));
		}

		// ARB goes to slot 1, AA1 and AA2 both go to slot 2, and any other code goes to slot 3.
		// For example, a row with code AA2 shows only slot 2 and hides slots 1 and 3.
		if (arbitrator.getFunctionArbitrator().getCode().equals("ARB")) {
			strArbitratorFunction1 = arbitrator.getFunctionArbitrator().getDescription();
			strArbitratorName1 = arbitrator.getArbitrator().getName();
		} else if (arbitrator.getFunctionArbitrator().getCode().equals("AA1")) {
			strArbitratorFunction2 = arbitrator.getFunctionArbitrator().getDescription();
			strArbitratorName2 = arbitrator.getArbitrator().getName();
		} else if (arbitrator.getFunctionArbitrator().getCode().equals("AA2")) {
			strArbitratorFunction2 = arbitrator.getFunctionArbitrator().getDescription();
			strArbitratorName2 = arbitrator.getArbitrator().getName();
		} else {
			strArbitratorFunction3 = arbitrator.getFunctionArbitrator().getDescription();
			strArbitratorName3 = arbitrator.getArbitrator().getName();
		}

		// The null check also catches a description that is still null after the DAO lookup, and
		// such a slot is hidden.
		if (strArbitratorFunction1 != null && !strArbitratorFunction1.equals("")) {
			arbitratorFunction1.setText(strArbitratorFunction1);
			arbitratorName1.setText(strArbitratorName1);
		} else {
			// Hiding zeroes the text heights and the container's layout size as well as setting
			// INVISIBLE, because INVISIBLE alone still reserves the slot's space.
			arbitratorFunction1.setHeight(0);
			arbitratorName1.setHeight(0);
			linearArbitrator1.getLayoutParams().height = 0;
			linearArbitrator1.getLayoutParams().width = 0;
			linearArbitrator1.setVisibility(View.INVISIBLE);
		}

		if (strArbitratorFunction2 != null && !strArbitratorFunction2.equals("")) {
			arbitratorFunction2.setText(strArbitratorFunction2);
			arbitratorName2.setText(strArbitratorName2);
		} else {
			arbitratorFunction2.setHeight(0);
			arbitratorName2.setHeight(0);
			linearArbitrator2.getLayoutParams().height = 0;
			linearArbitrator2.getLayoutParams().width = 0;
			linearArbitrator2.setVisibility(View.INVISIBLE);
		}

		if (strArbitratorFunction3 != null && !strArbitratorFunction3.equals("")) {
			arbitratorFunction3.setText(strArbitratorFunction3);
			arbitratorName3.setText(strArbitratorName3);
		} else {
			arbitratorFunction3.setHeight(0);
			arbitratorName3.setHeight(0);
			linearArbitrator3.getLayoutParams().height = 0;
			linearArbitrator3.getLayoutParams().width = 0;
			linearArbitrator3.setVisibility(View.INVISIBLE);
		}
		
		// Only the first row carries the match header, so it appears once above the referee lines.
		if (position == 0) {

			String strMatcheDesc = "";

			// A match with no group is labelled by its round, so round 5 gives "RODADA 5". A
			// grouped match uses its step name, and the label stays blank if there is no step.
			if (arbitrator.getMatches().getGroup() == null) {
				strMatcheDesc = "RODADA " + arbitrator.getMatches().getRound();
			} else if (arbitrator.getMatches().getStep() != null) {
				strMatcheDesc = arbitrator.getMatches().getStep().getName();
			}

			if (CBFCompeticao.isOnline()) {
				// A team without a shield URL is reloaded from TeamDao by id before its crest is
				// loaded. This lookup runs only when the device is online.
				if (arbitrator.getMatches().getPrincipal().getShield() == null) {
					arbitrator.getMatches().setPrincipal(TeamDao.singleton().getTeamId(arbitrator.getMatches().getPrincipal().getId()));
				}

				if (arbitrator.getMatches().getVisitor().getShield() == null) {
					arbitrator.getMatches().setVisitor(TeamDao.singleton().getTeamId(arbitrator.getMatches().getVisitor().getId()));
				}

				imageTeamPrincipal.setImageUrl(arbitrator.getMatches().getPrincipal().getShield());
				imageTeamVisitor.setImageUrl(arbitrator.getMatches().getVisitor().getShield());
			} else {
				// When offline, both crests show the escudo_bg placeholder.
				imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
				imageTeamVisitor.setImageResource(R.drawable.escudo_bg);
			}

			matcheDesc.setText(strMatcheDesc);

		} else {
			// Rows after the first clear both crests, blank the description and the divider, and
			// collapse both team containers to 0x0, leaving only the referee lines.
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
		
		return view;
	}
}
