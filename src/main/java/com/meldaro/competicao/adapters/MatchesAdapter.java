/*
 * Renders a list of matches as rows with team names, score, hour, broadcaster and stadium, plus
 * optional icons for leg, referee scale and schedule changes. The constructor turns the given
 * round and step ids and the current tournament type into mode flags. getView combines these flags
 * with showRoundStep to decide which parts of a row are filled and which are shrunk to zero size.
 * The date header and round or step label are compared with the previous item and hidden when
 * repeated, so rows depend on list order. The referee and change icons query their DAOs for each
 * row and, on click, open a dialog fragment that receives the match id.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.daos.MatcheChangeDao;
import com.meldaro.competicao.daos.MatcheScaleArbitratorDao;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.fragments.FragmentMatcheChangeList;
import com.meldaro.competicao.fragments.FragmentScaleArbitratorList;
import com.meldaro.competicao.models.MatcheChange;
import com.meldaro.competicao.models.Matches;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class MatchesAdapter extends BaseAdapter {

	/**
	 * When true, getView never sets the round or step label, so it collapses as empty, and the row
	 * takes the filtered branch even when no round or step id was given. It is set only through
	 * the setter, after construction.
	 */
	private boolean showRoundStep;
	/**
	 * Set when a round id is given or the tournament is one of the four types listed in the
	 * constructor; selects the plain "Rodada" label and the date-header dedupe.
	 */
	private boolean byRound;
	/**
	 * Set when a step id is given or for the same four tournament types; it switches labels to
	 * step names and enables leg icons.
	 */
	private boolean byKillKill;
	/**
	 * Set when the current tournament's step is the final group; enables leg icons and, in
	 * filtered lists, the referee and change icons.
	 */
	private boolean byFinalStep;
	/**
	 * -1 means the list is not restricted to one round; any other value also forces the filtered
	 * branch in getView.
	 */
	private int roundId;
	private int stepId;

	private Context context;
	private List<Matches> matchesList;

	public MatchesAdapter(Context context, List<Matches> matchesList, int roundId, int stepId) {
		byRound = false;
		byKillKill = false;
		byFinalStep = false;
		showRoundStep = false;
		this.roundId = roundId;
		this.stepId = stepId;
		
		this.context = context;
        this.matchesList = matchesList;

        if (CBFCompeticao.isDebuggable()) {
			Log.i("MatchesAdapter.MatchesAdapter", "inited");
		}
        
		// Without a round id, the four cup and youth tournament types still count as by-round;
		// their ids come from integer resources.
		if(roundId != -1) {
			byRound = true;
		} else {
			if(CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.CupBrazil_ID) 
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.CupBrazilFemale_ID)
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.Sub17_ID)
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.Sub20_ID)) {
				byRound = true;
			}
		}
		
		// Same four tournament types as above, so for them both byRound and byKillKill are true
		// and the step-name label wins.
		if(stepId != -1) {
			byKillKill = true;
		} else {
			if(CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.CupBrazil_ID) 
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.CupBrazilFemale_ID)
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.Sub17_ID)
			|| CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getTournamentsActivity().getResources().getInteger(R.integer.Sub20_ID)) {
				byKillKill = true;
			}
		}

		if(CBFCompeticao.getCurrentTournamentsType().getStepID() == CBFCompeticao.FINAL_GROUP_ID) { 
			byFinalStep = true;
		}
	}
	
	@Override
	public int getCount() {
		return matchesList !=null ? matchesList.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (CBFCompeticao.isDebuggable()) {
			Log.i("MatchesAdapter.getView", "inited");
		}

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new row is inflated for every position because later code shrinks views to zero size,
		// and a reused view would keep those sizes.
		View row = inflater.inflate(R.layout.fragment_matches_list, null);
		
		TextView matcheRoundStep = (TextView) row.findViewById(R.id.matcheDescRoundStep);
		TextView matcheDate = (TextView) row.findViewById(R.id.matcheDate);
		
		SmartImageView imageTeamPrincipal = (SmartImageView) row.findViewById(R.id.imageTeamPrincipal);
		TextView matcheTeamPrincipal = (TextView) row.findViewById(R.id.matcheTeamPrincipal);
		TextView matcheGoalsPrincipal = (TextView) row.findViewById(R.id.matcheGoalsPrincipal);
		
		SmartImageView imageTeamVisitor = (SmartImageView) row.findViewById(R.id.imageTeamVisitor);
		TextView matcheTeamVisitor = (TextView) row.findViewById(R.id.matcheTeamVisitor);
		TextView matcheGoalsVisitor = (TextView) row.findViewById(R.id.matcheGoalsVisitor);
		
		TextView matcheHour = (TextView) row.findViewById(R.id.matcheHour);
		TextView matcheTransmission = (TextView) row.findViewById(R.id.matcheTransmission);
		TextView matcheLocal = (TextView) row.findViewById(R.id.matcheLocal);
		
		ImageView imageGoing = (ImageView) row.findViewById(R.id.imageNext);
		ImageView imageReturn = (ImageView) row.findViewById(R.id.imageBack);
		LinearLayout linearLayoutMatchesArbitratorChange = (LinearLayout) row.findViewById(R.id.linearLayoutMatchesArbitratorChange);
		ImageView imageScaleArbitrator = (ImageView) row.findViewById(R.id.imageScaleArbitrator);
		ImageView imageChangeMatche = (ImageView) row.findViewById(R.id.imageChangeMatche);
		TextView textChangeMatcheNumber = (TextView) row.findViewById(R.id.textChangeMatcheNumber);
		
		// Placeholder shields are set before anything else, so a row still shows them when the
		// list is null or the device is offline.
		imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
		imageTeamVisitor.setImageResource(R.drawable.escudo_bg);
		
		// These defaults are what the row shows when the list is null: empty texts and a 0-0
		// score.
		String strPreviousRoundStep = "";
		String strRoundStepDate  = "";
		String strTeamPrincipal = "";
		String strTeamVisitor   = "";
		String strHour = "";
		String strTransmission = "";
		String strLocal = "";
		int golsPrincipal = 0;
		int golsVisitor   = 0;	
		
		if(this.matchesList != null) {
			Matches matches = this.matchesList.get(position);
			
			// Filtered lists (showRoundStep, a round id or a step id) show a leg icon only for
			// knockout or final-step tournaments. Round 1 gets the "next" arrow and any other
			// round gets the "back" arrow. The unused arrow is collapsed.
			if(showRoundStep || roundId != -1 || stepId != -1) {
				if(byKillKill || byFinalStep) {
					if(matches.getRound() == 1) {
						imageGoing.setImageDrawable(CBFCompeticao.getTournamentsActivity().getResources().getDrawable(R.drawable.next));
						imageReturn.setImageBitmap(null);
						imageReturn.setMaxHeight(0);
						imageReturn.setMaxWidth(0);
						imageReturn.getLayoutParams().height=0;
						imageReturn.getLayoutParams().width=0;						
					} else {
						imageReturn.setImageDrawable(CBFCompeticao.getTournamentsActivity().getResources().getDrawable(R.drawable.back));
						imageGoing.setImageBitmap(null);
						imageGoing.setMaxHeight(0);
						imageGoing.setMaxWidth(0);
						imageGoing.getLayoutParams().height=0;
						imageGoing.getLayoutParams().width=0;
					}
				
					// In filtered lists, the referee and change icons appear only for the final
					// step; other knockout lists collapse them.
					if(byFinalStep) {
						setScaleArbitrator(imageScaleArbitrator, matches.getId());
						setChangeMatche(imageChangeMatche, textChangeMatcheNumber, matches.getId()); 
					} else {
						imageScaleArbitrator.getLayoutParams().height=0;
						imageScaleArbitrator.getLayoutParams().width=0;
						imageScaleArbitrator.setImageBitmap(null);
						imageChangeMatche.getLayoutParams().height=0;
						imageChangeMatche.getLayoutParams().width=0;
						imageChangeMatche.setImageBitmap(null);
						textChangeMatcheNumber.setText("");
						textChangeMatcheNumber.setHeight(0);
					}
				} else {
					imageGoing.getLayoutParams().height=0;
					imageGoing.getLayoutParams().width=0;
					imageReturn.getLayoutParams().height=0;
					imageReturn.getLayoutParams().width=0;
					imageGoing.setImageBitmap(null);
					imageReturn.setImageBitmap(null);

					imageScaleArbitrator.getLayoutParams().height=0;
					imageScaleArbitrator.getLayoutParams().width=0;
					imageScaleArbitrator.setImageBitmap(null);
					imageChangeMatche.getLayoutParams().height=0;
					imageChangeMatche.getLayoutParams().width=0;
					imageChangeMatche.setImageBitmap(null);
					textChangeMatcheNumber.setText("");
					textChangeMatcheNumber.setHeight(0);
				}
			} else {
				// Unfiltered lists never show leg arrows, but every row checks the DAOs for
				// referee and change data.
				imageGoing.setImageBitmap(null);
				imageReturn.setImageBitmap(null);
				imageGoing.getLayoutParams().height=0;
				imageGoing.getLayoutParams().width=0;
				imageReturn.getLayoutParams().height=0;
				imageReturn.getLayoutParams().width=0;
				
				setScaleArbitrator(imageScaleArbitrator, matches.getId());
				setChangeMatche(imageChangeMatche, textChangeMatcheNumber, matches.getId());
			}
			
			// The API date-time string is parsed and reformatted for the header; a null or empty
			// date leaves the header empty so it collapses later.
			if(matches.getDate() != null && !matches.getDate().equals("")) {
				strRoundStepDate = CBFCompeticao.getStringDate(CBFCompeticao.getDate(matches.getDate(), CBFCompeticao.FORMAT_DATE_HOUR_API), CBFCompeticao.FORMAT_DATE_MATCHE_VIEW);
			}
			
			
			// Rebuilds the previous item's label and date so that a header repeated from the row
			// above can be hidden.
			if(position > 0) {
				Matches previousMatches = this.matchesList.get(position - 1);
				String strPreviousRoundStepDate = "";
				
				// When showRoundStep is true, the previous label stays empty; the current label is
				// empty too and is hidden anyway.
				if(!showRoundStep) {
					if(byRound && !byKillKill && !byFinalStep) {
						strPreviousRoundStep = String.format("%sª Rodada ", String.valueOf(previousMatches.getRound()));
					} else if(!byRound && !byKillKill && !byFinalStep) {
						strPreviousRoundStep = String.format("%sª Rodada ", String.valueOf(previousMatches.getRound()));
					} else {
						// A step without a name is reloaded by id and stored back on the previous
						// match, so later rows reuse the loaded name.
						if(previousMatches.getStep().getName() == null || previousMatches.getStep().getName().equals("")) {
							previousMatches.setStep(StepDao.singleton().getStepId(previousMatches.getStep().getId()));
						}
						
						strPreviousRoundStep = previousMatches.getStep().getName() + " ";
					}
				}
				
				if(previousMatches.getDate() != null && !previousMatches.getDate().equals("")) {
					strPreviousRoundStepDate = CBFCompeticao.getStringDate(CBFCompeticao.getDate(previousMatches.getDate(), CBFCompeticao.FORMAT_DATE_HOUR_API), CBFCompeticao.FORMAT_DATE_MATCHE_VIEW);
				}
				
				// Date dedupe applies only when neither knockout nor final step is set. Two
				// matches formatted to the same day show the date only on the first of them.
				if(!byRound && !byKillKill && !byFinalStep) {
					if(strPreviousRoundStepDate.equals(strRoundStepDate)) {
						strRoundStepDate = "";
					}
				} else if(byRound && !byKillKill && !byFinalStep) {
					if(strPreviousRoundStepDate.equals(strRoundStepDate)) {
						strRoundStepDate = "";
					}
				}
			}
			
			// The name is cut before its first hyphen and trimmed, e.g. "Clube - UF" gives
			// "Clube". A name with no hyphen or one starting with a hyphen is kept whole.
			if(matches.getPrincipal().getName().indexOf("-") > 0) {
				strTeamPrincipal =  matches.getPrincipal().getName().substring(0, matches.getPrincipal().getName().indexOf("-")).trim();
			} else {
				strTeamPrincipal =  matches.getPrincipal().getName();
			}
			
			if(matches.getVisitor().getName().indexOf("-") > 0) {
				strTeamVisitor   = matches.getVisitor().getName().substring(0, matches.getVisitor().getName().indexOf("-")).trim();
			} else {
				strTeamVisitor   = matches.getVisitor().getName();
			}
			
			if(matches.getDate() != null && matches.getDate().length() > 0) {
				// The hour is the match date reformatted with FORMAT_HOUR, followed by "h".
				strHour = String.format("%sh", CBFCompeticao.getStringDate(CBFCompeticao.getDate(matches.getDate(), CBFCompeticao.FORMAT_DATE_HOUR_API), CBFCompeticao.FORMAT_HOUR));
			}
			
			strTransmission = matches.getTransmission();
			strLocal = matches.getStadium().getName();
			
			golsPrincipal = matches.getPrincipalGoals();
			golsVisitor   = matches.getVisitorGoals();
			
			
			//SHIELD TEAM PRINCIPAL
			if(CBFCompeticao.isOnline()) {
				imageTeamPrincipal.setImageUrl(matches.getPrincipal().getShield());				
			} else {
				imageTeamPrincipal.setImageResource(R.drawable.escudo_bg);
			}
			
			//SHIELD TEAM VISITOR
			if(CBFCompeticao.isOnline()) {
				imageTeamVisitor.setImageUrl(matches.getVisitor().getShield());				
			} else {
				imageTeamVisitor.setImageResource(R.drawable.escudo_bg);
			}
			
			//SET GOALS MATCHES
			if(matches.getDate() == null) {
				golsPrincipal = -1;
				golsVisitor   = -1;
			} else if(matches.getDate() != null && matches.getDate().trim().length() != 0) {
				if(CBFCompeticao.getDateNow().before(CBFCompeticao.getDate(matches.getDate(), CBFCompeticao.FORMAT_DATE_HOUR_API))) {
					golsPrincipal = -1;
					golsVisitor   = -1;
				}
			} else {
				golsPrincipal = -1;
				golsVisitor   = -1;
			}
			
			// The label text is written only when showRoundStep is false; its branches repeat the
			// same tests as the previous-row label, so the two strings can be compared.
			if(!showRoundStep) {
				if(byRound && !byKillKill && !byFinalStep) {
					matcheRoundStep.setText(String.format("%sª Rodada ", String.valueOf(matches.getRound())));
				} else if(!byRound && !byKillKill && !byFinalStep){
					matcheRoundStep.setText(String.format("%sª Rodada ", String.valueOf(matches.getRound())));
				} else {
					if(matches.getStep().getName() == null || matches.getStep().getName().equals("")) {
						matches.setStep(StepDao.singleton().getStepId(matches.getStep().getId()));
					}
					
					matcheRoundStep.setText(matches.getStep().getName() + " ");
				}
			}
		}
		
		// An empty date header is collapsed with setMaxHeight(0) instead of being shown as a blank
		// line.
		if(strRoundStepDate.equals("")) {
			matcheDate.setMaxHeight(0);
		} else {
			matcheDate.setText(strRoundStepDate);
		}
		
		// The label is hidden when empty or identical to the row above, e.g. two consecutive "3ª
		// Rodada " rows show it only once. The trailing space is part of both strings.
		if(matcheRoundStep.getText().equals("") || matcheRoundStep.getText().equals(strPreviousRoundStep)) {
			matcheRoundStep.setMaxHeight(0);
			matcheRoundStep.setMaxWidth(0);
		}
		
		matcheTeamPrincipal.setText(strTeamPrincipal);
		matcheTeamVisitor.setText(strTeamVisitor);

		matcheHour.setText(strHour);
		matcheTransmission.setText(strTransmission);
		
		matcheLocal.setText(strLocal);		
		
		// The score is shown only when neither side holds the -1 sentinel.
		if(golsPrincipal != -1 && golsVisitor != -1) {
			matcheGoalsPrincipal.setText(String.valueOf(golsPrincipal));
			matcheGoalsVisitor.setText(String.valueOf(golsVisitor));
		} else {
			matcheGoalsPrincipal.setText("");
			matcheGoalsVisitor.setText("");
		}
		
		// The icon container collapses only when both icons were shrunk to zero height, either by
		// the branches above or by the helpers below.
		if(imageScaleArbitrator.getLayoutParams().height == 0 &&  imageChangeMatche.getLayoutParams().height == 0) {
			linearLayoutMatchesArbitratorChange.getLayoutParams().height = 0;
			linearLayoutMatchesArbitratorChange.getLayoutParams().width  = 0;
		}
		
		return row;
	}
	
	/**
	 * Looks up a referee scale for this match in the current tournament type and year. If one
	 * exists, clicking the icon opens FragmentScaleArbitratorList as a dialog with the id under
	 * "matche_id". Otherwise the icon is collapsed and cleared.
	 */
	private void setScaleArbitrator(ImageView imageScaleArbitrator, int matcheId) {
		if (CBFCompeticao.isDebuggable()) {
			Log.i("MatchesAdapter.setScaleArbitrator", "inited");
		}

		if(MatcheScaleArbitratorDao.singleton().getMatcheScaleArbitratorByMatcheId(
				CBFCompeticao.getCurrentTournamentsType().getID(), 
				CBFCompeticao.getCurrentTournamentsType().getYear(), 
				matcheId) != null) {
			imageScaleArbitrator.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putInt("matche_id", matcheId);
						
						FragmentScaleArbitratorList scaleArbitrator = new FragmentScaleArbitratorList();
						scaleArbitrator.setArguments(args);
						scaleArbitrator.show(CBFCompeticao.getTournamentsActivity().getSupportFragmentManager(), "ArbitratorDialogFragment"); 
					}
				}
			);
		} else {
			imageScaleArbitrator.getLayoutParams().height=0;
			imageScaleArbitrator.getLayoutParams().width=0;
			imageScaleArbitrator.setImageBitmap(null);
		}
	}
	
	/**
	 * Loads the match's change list for the current tournament type and year. Its size is shown as
	 * a badge, and a click opens FragmentMatcheChangeList with the id under "matche_id".
	 */
	private void setChangeMatche(ImageView imageChangeMatche, TextView textChangeMatcheNumber, int matcheId) {
		if (CBFCompeticao.isDebuggable()) {
			Log.i("MatchesAdapter.setChangeMatche", "inited");
		}

		List<MatcheChange> listMatcheChange = MatcheChangeDao.singleton().getMatcheChangeByMatcheId(
			CBFCompeticao.getCurrentTournamentsType().getID(),
			CBFCompeticao.getCurrentTournamentsType().getYear(),
			matcheId);
		
		// A null or empty result collapses both the icon and the badge, which also lets the shared
		// container collapse in getView.
		if(listMatcheChange != null && listMatcheChange.size() > 0) {			
			textChangeMatcheNumber.setText(String.valueOf(listMatcheChange.size()));
			imageChangeMatche.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putInt("matche_id", matcheId);
							
						FragmentMatcheChangeList changeMatche = new FragmentMatcheChangeList();
						changeMatche.setArguments(args);
						changeMatche.show(CBFCompeticao.getTournamentsActivity().getSupportFragmentManager(), "ChangeMatcheDialogFragment"); 
					}
				}
			);
		} else {
			imageChangeMatche.getLayoutParams().height=0;
			imageChangeMatche.getLayoutParams().width=0;
			imageChangeMatche.setImageBitmap(null);
			textChangeMatcheNumber.setText("");
			textChangeMatcheNumber.setHeight(0);
		}
	}
	
	@Override
	public Object getItem(int position) {
		// Unlike the other adapter, this returns null for a null list instead of indexing into it.
		return (matchesList !=null ? matchesList.get(position) : null );
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list order changes.
		return position;
	}

	public boolean isShowRoundStep() {
		return showRoundStep;
	}

	/**
	 * The new value only affects rows built by later getView calls; rows already on screen keep
	 * their layout until the list redraws.
	 */
	public void setShowRoundStep(boolean showRoundStep) {
		this.showRoundStep = showRoundStep;
	}
	
}
