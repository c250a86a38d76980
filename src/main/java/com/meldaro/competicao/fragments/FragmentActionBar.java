/*
 * Drives the app's custom action bar. It inflates the bar, and on each updateData call it decides
 * which icons, buttons, titles and selector to show from the device type, the menu state and the
 * current screen held in CBFCompeticao. It also turns button and selector taps into screen
 * changes. State is shared through CBFCompeticao's static accessors: the current screen and the
 * current tournaments type object, whose year, area, group and team IDs this fragment reads and
 * writes before asking the news or tournaments activity to show a fragment. onCreateView must run
 * before updateData, and updateData must run at least once before the tournament dialogs, because
 * it builds the lists they show.
 */
package com.meldaro.competicao.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.share.Helper;

public class FragmentActionBar extends Fragment
{
	private LinearLayout linearLayoutMenuCenter, linearLayoutTournament;
	
	private ImageView menuImageAppOficial, imageSpinner, menuImageLeft, backImageLeft, dividerImageLeft;
	private Button buttonMenuLeft, buttonMenuRight;
	
	private TextView menuText, title, subtitle;	
	
	private ImageView shareImageRight, dividerImageRight;
	
	/**
	 * Holds the share helper built on the latest right-button tap; a new one replaces it on each
	 * tap.
	 */
	private Helper shareHelper;
	
	/**
	 * Both year strings are computed once, when the fragment instance is constructed. The year
	 * dialog later parses them with Integer.parseInt, so the year format must yield plain digits.
	 */
	String currentYear = CBFCompeticao.getDateNow(CBFCompeticao.FORMAT_YEAR);
	String lastYear = CBFCompeticao.getDateNow(-1, CBFCompeticao.FORMAT_YEAR);
	
	/**
	 * Offered by the year dialog in this order, so index 0 is always the current year.
	 */
	final String[] dataYears  = 
	{
			currentYear,
			lastYear,
	};
	
	/**
	 * Built lazily by updateData from string resources. A list position doubles as the area ID the
	 * dialogs store, so the two lists give one ID different sections: ID 1 is LeaderBoard here but
	 * Artillery in the short list.
	 */
	String[] dataTournaments = null;		
	/**
	 * Short section list used for the four competition IDs tested in showDialogTournaments and
	 * updateData.
	 */
	String[] dataTournamentsKill = null;
	
	/**
	 * Created on first dialog use with the host activity and then reused; each dialog method
	 * overwrites its item list before creating a new dialog from it.
	 */
	private AlertDialog.Builder alertBuilder = null;
	
	/**
	 * Last dialog created. Item listeners read this field at tap time to dismiss it; this works
	 * because it is assigned right after the listener is registered and before show.
	 */
	private AlertDialog alert = null;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
		View view = inflater.inflate(R.layout.fragment_action_bar, null);
		
		if(CBFCompeticao.isTabletDevice(CBFCompeticao.getActivity()) == true)
		{
			// On tablets the centre menu's left margin is halved in place through its existing
			// layout params, e.g. 41 becomes 20 by integer division; each view creation inflates
			// fresh params, so the halving does not add up across calls.
			linearLayoutMenuCenter = (LinearLayout) view.findViewById(R.id.linearLayoutMenuCenter);
			
			((ViewGroup.MarginLayoutParams) linearLayoutMenuCenter.getLayoutParams()).leftMargin = ((ViewGroup.MarginLayoutParams) linearLayoutMenuCenter.getLayoutParams()).leftMargin / 2;
		}
		
		// Every view reference is cached here, and updateData and the dialogs dereference them, so
		// those methods fail if called before this one.
		menuImageAppOficial = (ImageView) view.findViewById(R.id.menuImageAppOficial);
		imageSpinner = (ImageView) view.findViewById(R.id.imageSpinner);
		menuImageLeft = (ImageView) view.findViewById(R.id.menuImageLeft);		
		backImageLeft = (ImageView) view.findViewById(R.id.backImageLeft);
		dividerImageLeft = (ImageView) view.findViewById(R.id.dividerImageLeft);
		buttonMenuLeft = (Button) view.findViewById(R.id.buttonMenuLeft);
		menuText = (TextView) view.findViewById(R.id.menuText);	
		linearLayoutTournament = (LinearLayout) view.findViewById(R.id.linearLayoutTournament);
		title = (TextView) view.findViewById(R.id.title);			
		subtitle = (TextView) view.findViewById(R.id.subTitle);
		shareImageRight = (ImageView) view.findViewById(R.id.shareImageRight);
		dividerImageRight = (ImageView) view.findViewById(R.id.dividerImageRight);
		buttonMenuRight = (Button) view.findViewById(R.id.buttonMenuRight);
		
		// listener
		buttonMenuLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setOnClickButtonLeft();
			}
		});
		
		buttonMenuRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				setOnClickButtonRight();
			}
		});
        
        return (view);
    }
	
	/**
	 * Reports whether the tournament selector is shown. Any visibility other than INVISIBLE
	 * counts, though updateData only ever sets VISIBLE or INVISIBLE on it.
	 */
	public boolean hasSelectableMenu()
	{
		return linearLayoutTournament.getVisibility()!= View.INVISIBLE;
	}
	
	public void updateData()
	{		
		// Both label arrays are filled on the first call only, so they keep the strings resolved
		// at that time.
		if(dataTournaments == null)
		{
			dataTournaments = new String[] 
			{
					CBFCompeticao.getActivity().getString(R.string.Table),
					CBFCompeticao.getActivity().getString(R.string.LeaderBoard),					
					CBFCompeticao.getActivity().getString(R.string.Artillery),
			};
		}
		
		if(dataTournamentsKill == null)
		{
			dataTournamentsKill = new String[] 
			{
					CBFCompeticao.getActivity().getString(R.string.Table),
					CBFCompeticao.getActivity().getString(R.string.Artillery),
			};
		}
		
		// Starts from defaults: menu text shown, selector hidden. Each branch below only switches
		// on what its screen needs.
		menuText.setVisibility(View.VISIBLE);
		
		linearLayoutTournament.setVisibility(View.INVISIBLE);		
		
		if(CBFCompeticao.isTabletDevice(CBFCompeticao.getActivity()) == false)
		{				
			// Smartphone
			if(CBFCompeticao.isMenuVisible() == true)
			{
				menuImageAppOficial.setVisibility(View.VISIBLE);
				
				menuText.setVisibility(View.INVISIBLE);				
				buttonMenuLeft.setVisibility(View.INVISIBLE);		
				dividerImageLeft.setVisibility(View.INVISIBLE);
				buttonMenuRight.setVisibility(View.INVISIBLE);				
				dividerImageRight.setVisibility(View.INVISIBLE);				
				menuImageLeft.setVisibility(View.INVISIBLE);
				backImageLeft.setVisibility(View.INVISIBLE);
				shareImageRight.setVisibility(View.INVISIBLE);
			}
			else
			{
				menuImageAppOficial.setVisibility(View.INVISIBLE);
				
				// The left button carries the menu icon by default; each screen case then picks
				// between that icon and the back icon.
				menuImageLeft.setImageDrawable(getResources().getDrawable(R.drawable.menu_icon));
				
				buttonMenuLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_icon));
				
				// The switch has no default, so screens not listed keep their controls at whatever
				// visibility they had before.
				switch (CBFCompeticao.getCurrentScreen())
				{
					case CBFCompeticao.SCREEN_NEWS_LIST:
						
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.INVISIBLE);				
						dividerImageRight.setVisibility(View.INVISIBLE);				
						menuImageLeft.setVisibility(View.VISIBLE);
						backImageLeft.setVisibility(View.INVISIBLE);
						shareImageRight.setVisibility(View.INVISIBLE);
						
						break;
						
					case CBFCompeticao.SCREEN_NEWS_DETAILS:
						
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.VISIBLE);				
						dividerImageRight.setVisibility(View.VISIBLE);				
						menuImageLeft.setVisibility(View.INVISIBLE);
						backImageLeft.setVisibility(View.VISIBLE);
						shareImageRight.setVisibility(View.VISIBLE);
						
						break;
						
					case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
					
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.INVISIBLE);				
						dividerImageRight.setVisibility(View.INVISIBLE);				
						menuImageLeft.setVisibility(View.VISIBLE);
						backImageLeft.setVisibility(View.INVISIBLE);
						shareImageRight.setVisibility(View.INVISIBLE);
						
						// On the tournaments list the selector replaces the menu text, and its
						// subtitle shows the selected year.
						linearLayoutTournament.setVisibility(View.VISIBLE);
						
						// melhorar
						menuText.setVisibility(View.INVISIBLE);
						
						subtitle.setText(String.valueOf(CBFCompeticao.getCurrentTournamentsType().getYear()));						
						
						break;
						
					case CBFCompeticao.SCREEN_GROUPS_LIST:
						
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.INVISIBLE);				
						dividerImageRight.setVisibility(View.INVISIBLE);				
						menuImageLeft.setVisibility(View.INVISIBLE);
						backImageLeft.setVisibility(View.VISIBLE);
						shareImageRight.setVisibility(View.INVISIBLE);
						
						break;
						
					case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
					case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
					case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
					case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
					case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
					case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
					case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
					case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
						
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.INVISIBLE);				
						dividerImageRight.setVisibility(View.INVISIBLE);				
						menuImageLeft.setVisibility(View.INVISIBLE);
						backImageLeft.setVisibility(View.VISIBLE);
						shareImageRight.setVisibility(View.INVISIBLE);
						
						// The section selector appears only when no team is chosen (ID -1) and the
						// step is not the final group step.
						if(CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1 && CBFCompeticao.getCurrentTournamentsType().getStepID() != CBFCompeticao.FINAL_GROUP_ID)
						{
							linearLayoutTournament.setVisibility(View.VISIBLE);							
							
							// melhorar
							menuText.setVisibility(View.INVISIBLE);
							
							// These four competition IDs use the two-entry list. The area ID is
							// clamped into 0..1, so -1 shows Table and 2 shows Artillery.
							if((CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazil_ID)) || 
							   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazilFemale_ID)) || 
							   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub17_ID)) ||
							   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub20_ID)))
							{
								subtitle.setText(dataTournamentsKill[Math.min(Math.max(CBFCompeticao.getCurrentTournamentsType().getAreaID(), 0), dataTournamentsKill.length - 1)]);							
							}
							else
							{
								// Other competitions index the three-entry list with only the
								// lower bound clamped: -1 becomes 0 (Table), and 1 gives
								// LeaderBoard.
								subtitle.setText(dataTournaments[Math.max(CBFCompeticao.getCurrentTournamentsType().getAreaID(), 0)]);							
							}
						}			
						
						break;
						
					case CBFCompeticao.SCREEN_CBF_TV:
					case CBFCompeticao.SCREEN_CBF_LIVE:
						
						buttonMenuLeft.setVisibility(View.VISIBLE);		
						dividerImageLeft.setVisibility(View.VISIBLE);
						buttonMenuRight.setVisibility(View.INVISIBLE);				
						dividerImageRight.setVisibility(View.INVISIBLE);				
						menuImageLeft.setVisibility(View.VISIBLE);
						backImageLeft.setVisibility(View.INVISIBLE);
						shareImageRight.setVisibility(View.INVISIBLE);
						
						break;
				}
					
				// definir texto conforme o código do time ou o tipo do campeonato
				if(CBFCompeticao.getCurrentTournamentsType().getTeamID() != -1)
				{
					menuText.setText(CBFCompeticao.getCurrentTournamentsType().getTeamName());
				}
				else
				{
					switch (CBFCompeticao.getCurrentScreen()) 
					{
						case CBFCompeticao.SCREEN_GROUPS_LIST:
							
							menuText.setText(CBFCompeticao.getCurrentTournamentsType().getShortName());
							
							break;
							
						case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
						case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
						case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
						case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
						case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
						case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
						case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
						case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
							
							// With no group (-1) the full name is used. Otherwise the short name
							// and group name are joined, e.g. "X" and "A" give "X - A".
							if(CBFCompeticao.getCurrentTournamentsType().getGroupID() == -1)
							{
								menuText.setText(CBFCompeticao.getCurrentTournamentsType().getName());
								
							}
							else
							{
								menuText.setText(CBFCompeticao.getCurrentTournamentsType().getShortName() + " - " + CBFCompeticao.getCurrentTournamentsType().getGroupName());
							}
							
							break;
							
						// Falls back to getMenuDescription, which returns an empty string for any
						// screen it does not list.
						default:
							
							menuText.setText(getMenuDescription());
							
							break;
					}
				}
				
				// LEFT and CENTER_VERTICAL occupy different bits, so adding them gives the same
				// mask as OR-ing them.
				menuText.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
			}
			
			// The title mirrors the menu text only on phones and only while it is visible; the
			// tablet branch leaves it untouched.
			if(title.getVisibility() == View.VISIBLE)
			{
				title.setText(menuText.getText());
			}			
		}
		else
		{
			// Tablet
			menuImageAppOficial.setVisibility(View.VISIBLE);
			
			// Tablets show the official image and hide every navigation control. INVISIBLE views
			// still reserve layout space, so their maximum widths are also set to zero.
			buttonMenuLeft.setVisibility(View.INVISIBLE);		
			dividerImageLeft.setVisibility(View.INVISIBLE);
			buttonMenuRight.setVisibility(View.INVISIBLE);				
			dividerImageRight.setVisibility(View.INVISIBLE);				
			menuImageLeft.setVisibility(View.INVISIBLE);
			backImageLeft.setVisibility(View.INVISIBLE);
			shareImageRight.setVisibility(View.INVISIBLE);
			buttonMenuLeft.setMaxWidth(0);
			buttonMenuRight.setMaxWidth(0);
			menuImageLeft.setMaxWidth(0);
			backImageLeft.setMaxWidth(0);
			shareImageRight.setMaxWidth(0);
			
			// Selector logic applies only inside the tournaments activity; any other activity just
			// gets the screen description.
			if(CBFCompeticao.getActivity() == CBFCompeticao.getTournamentsActivity())
			{
				// definir texto conforme o tipo do campeonato
				if(CBFCompeticao.getCurrentTournamentsType().getTeamID() != -1)
				{
					menuText.setText(CBFCompeticao.getCurrentTournamentsType().getTeamName());
				}
				else
				{
					switch (CBFCompeticao.getCurrentScreen()) 
					{
						case CBFCompeticao.SCREEN_GROUPS_LIST:
						case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
						case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
						case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
						case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
						case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
							
							// These screens show the selector instead of the menu text; the
							// competition name is still written to the hidden text.
							linearLayoutTournament.setVisibility(View.VISIBLE);
							
							// melhorar
							menuText.setVisibility(View.INVISIBLE);
							
							menuText.setText(CBFCompeticao.getCurrentTournamentsType().getName());
							
							linearLayoutTournament.setOnClickListener(new View.OnClickListener() 
							{
								@Override
								public void onClick(View v) 
								{
									showDialogTournaments();
								}
							});
							
							break;
								
						// These screens keep the plain menu text with the competition name and no
						// selector.
						case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
						case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
						case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
								
							menuText.setText(CBFCompeticao.getCurrentTournamentsType().getName());
							
							break;
							
						default:
							
							// Any other tournaments screen shows the selector and writes the
							// screen description to the hidden menu text.
							linearLayoutTournament.setVisibility(View.VISIBLE);
							
							menuText.setText(getMenuDescription());
							
							// melhorar
							menuText.setVisibility(View.INVISIBLE);
							
							break;
					}
				}
			}
			else
			{
				menuText.setText(getMenuDescription());
			}
		}			
		
		// The dropdown arrow follows the selector's final visibility after all branches have run.
		if(linearLayoutTournament.getVisibility() == View.VISIBLE)
		{
			imageSpinner.setVisibility(View.VISIBLE);		
		}
		else
		{
			imageSpinner.setVisibility(View.INVISIBLE);		
		}
		        
		// Set on every call. At tap time showDialog picks the year or section dialog from the
		// current screen.
		linearLayoutTournament.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showDialog();
			}
		});
	}
	
	public void setOnClickButtonLeft()
	{
		// With the menu open, the tap re-shows the current screen in whichever activity is active.
		// Otherwise it steps back one level from the current screen.
		if(CBFCompeticao.isMenuVisible() == true)
		{
			if(CBFCompeticao.getActivity() == CBFCompeticao.getNewsActivity())
			{
				CBFCompeticao.getNewsActivity().fragmentShow(CBFCompeticao.getCurrentScreen());
			}
			else if(CBFCompeticao.getActivity() == CBFCompeticao.getTournamentsActivity())
			{
				CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.getCurrentScreen(), true);
			}
		}
		else
		{
			switch (CBFCompeticao.getCurrentScreen()) 
			{
				case CBFCompeticao.SCREEN_NEWS_LIST:
					
					CBFCompeticao.getNewsActivity().fragmentShow(CBFCompeticao.SCREEN_MENU);
					
					break;
					
				case CBFCompeticao.SCREEN_NEWS_DETAILS:
					
					CBFCompeticao.getNewsActivity().fragmentShow(CBFCompeticao.SCREEN_NEWS_LIST);
					
					break;
					
				case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
				case CBFCompeticao.SCREEN_CBF_TV:
				case CBFCompeticao.SCREEN_CBF_LIVE:
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_MENU, false);
					
					break;
					
				case CBFCompeticao.SCREEN_GROUPS_LIST:
				case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
				case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
				case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
				case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
				case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
				case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
				case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
				case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
					
					// Screens other than the two goals screens step back in order. A chosen team
					// is cleared and the team screen reloaded; otherwise a chosen group is cleared
					// and the groups list shown; with neither, the tournaments list opens. E.g.
					// team 7 on MATCHES becomes team -1 and the TEAM screen.
					if((CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) && 
					   (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST))
					{
						if(CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1)
						{
							if(CBFCompeticao.getCurrentTournamentsType().getGroupID() == -1)
							{
								CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LIST, false);
								
							}
							else
							{
								CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
								CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_GROUPS_LIST, false);
							}
						}
						else
						{
							CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
							CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_TEAM, true);
						}
					}
					else
					{
						// Goals screens keep the group ID when returning to the groups list.
						// Clearing a team here leads to the tournaments list rather than the team
						// screen.
						if(CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1)
						{
							if(CBFCompeticao.getCurrentTournamentsType().getGroupID() == -1)
							{
								CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LIST, false);
							}
							else
							{
								CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_GROUPS_LIST, false);
							}
						}
						else
						{
							CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
							CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LIST, false);
						}
					}
					
					break;		
			}
		}
	}
	
	/**
	 * Only the news details screen has a right-button action: sharing the selected news item's
	 * title, image URL and link through a new Helper. Taps on any other screen are ignored.
	 */
	public void setOnClickButtonRight()
	{
		// verificar a tela ativa
		switch(CBFCompeticao.getCurrentScreen())
		{
			case CBFCompeticao.SCREEN_NEWS_DETAILS:
				
				shareHelper = new Helper(getActivity(), "", "", CBFCompeticao.getSelectedNews().getTitle(), CBFCompeticao.getSelectedNews().getTitle(), CBFCompeticao.getSelectedNews().getTitle(), CBFCompeticao.getSelectedNews().getImageURL(), CBFCompeticao.getSelectedNews().getLink());
				
				shareHelper.share();				
				
				break;
		}
	}
	
	/**
	 * Maps the active activity and screen to a fixed label. Any unlisted pair, or an activity that
	 * is neither news nor tournaments, yields an empty string.
	 */
	private String getMenuDescription()
	{
		String menuDescription = "";
		
		if(CBFCompeticao.getActivity() == CBFCompeticao.getNewsActivity())
		{
			// verificar a tela ativa
			switch(CBFCompeticao.getCurrentScreen())
			{			
				case CBFCompeticao.SCREEN_NEWS_LIST:
					
					menuDescription = CBFCompeticao.getActivity().getString(R.string.News);
					
					break;
				
				case CBFCompeticao.SCREEN_NEWS_DETAILS:
					
					menuDescription = CBFCompeticao.getActivity().getString(R.string.News);
					
					break;						
			}
		}
		else if(CBFCompeticao.getActivity() == CBFCompeticao.getTournamentsActivity())
		{
			// verificar a tela ativa
			switch(CBFCompeticao.getCurrentScreen())
			{
				case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
					
					menuDescription = CBFCompeticao.getActivity().getString(R.string.Tournaments);					
					
					break;						
					
				case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
					
					// Compares the tournament's description with each series string resource and
					// returns the matching detailed string. It matches only on exact equality with
					// the resource text; no match leaves the result empty.
					if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.SerieA)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.SerieADetails);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.SerieB)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.SerieBDetails);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.SerieC)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.SerieCDetails);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.SerieD)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.SerieDDetails);
					}				
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.CupBrazil)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.CupBrazilDetails);
					}	
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.CupBrazilFemale)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.CupBrazilFemaleDetails);
					}	
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.Sub17)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.Sub17Details);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.Sub20)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.Sub20Details);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.SerieAFemale)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.SerieAFemaleDetails);
					}	
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.CupGreen)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.CupGreenDetails);
					}
					else if(CBFCompeticao.getCurrentTournamentsType().getDescription().equals(CBFCompeticao.getActivity().getString(R.string.CupNortheast)) == true)
					{
						menuDescription = CBFCompeticao.getActivity().getString(R.string.CupNortheastDetails);
					}
					
					break;						
					
				case CBFCompeticao.SCREEN_CBF_TV:
					
					menuDescription = CBFCompeticao.getActivity().getString(R.string.CBF_TV);
					
					break;
					
				case CBFCompeticao.SCREEN_CBF_LIVE:
					
					menuDescription = CBFCompeticao.getActivity().getString(R.string.Live);
					
					break;						
			}
		}
		
		return (menuDescription);
	}
	
	/**
	 * Dispatches selector taps: the tournaments list gets the year dialog, tournament screens get
	 * the section dialog, and any other screen does nothing.
	 */
	public void showDialog()
	{
		// verificar a tela ativa
		switch(CBFCompeticao.getCurrentScreen())
		{			
			case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
				
				showDialogYears();
				
				break;
				
			case CBFCompeticao.SCREEN_GROUPS_LIST:
			case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
			case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
			case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
			case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
			case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
			case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
			case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
			case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
				
				showDialogTournaments();
				
				break;							
		}
	}
	
	private void showDialogYears()
	{
		// Refreshes the subtitle with the stored year before the dialog opens.
		subtitle.setText(String.valueOf(CBFCompeticao.getCurrentTournamentsType().getYear()));		
		
		// inicializar dialog
		if(alertBuilder == null)
		{
			alertBuilder = new AlertDialog.Builder(getActivity());
		}
		
		// Preselects the entry equal to the stored year. A year not in the list, e.g. two years
		// back, leaves index 0 (the current year) checked.
		int itemChecked = 0;
		
		for(int i = 0; i < dataYears.length; i++)
		{
			if(CBFCompeticao.getCurrentTournamentsType().getYear() == Integer.parseInt(dataYears[i]))
			{
				itemChecked = i;
				
				break;
			}
		}
		
		// configurar itens
		alertBuilder.setSingleChoiceItems(dataYears, itemChecked, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Picking a year stores it, updates the subtitle, closes the dialog and reloads
				// the tournaments list for that year.
				CBFCompeticao.getCurrentTournamentsType().setYear(Integer.parseInt(dataYears[which]));
				
				subtitle.setText(String.valueOf(CBFCompeticao.getCurrentTournamentsType().getYear()));
				
				alert.dismiss();
				
				CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LIST, false);
			}
	    });
		
		alert = alertBuilder.create();
		
		alert.show();
	}
	
	/**
	 * Ensures the shared builder exists, then picks the list. The same four IDs as in updateData
	 * get the two-entry list; every other ID gets the three-entry one.
	 */
	private void showDialogTournaments()
	{
		// inicializar dialog
		if(alertBuilder == null)
		{
			alertBuilder = new AlertDialog.Builder(getActivity());
		}
		
		if((CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazil_ID)) || 
		   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.CupBrazilFemale_ID)) ||
		   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub17_ID)) || 
		   (CBFCompeticao.getCurrentTournamentsType().getID() == CBFCompeticao.getActivity().getResources().getInteger(R.integer.Sub20_ID)))
		{
			showDialogTournamentsKillKill();
		}
		else
		{
			showDialogTournamentsByDots();
		}
	}
	
	private void showDialogTournamentsByDots()
	{
		// Does not create the builder itself; it relies on showDialogTournaments having done so
		// first.
		int itemChecked = 0;
		
		// The loop acts as a range check. An area ID of 0..2 is preselected and shown in the
		// subtitle; an out-of-range ID such as 4 leaves item 0 checked and the subtitle unchanged;
		// -1 shows the first label.
		if(CBFCompeticao.getCurrentTournamentsType().getAreaID() != -1)
		{
			for(int i = 0; i < dataTournaments.length; i++)
			{
				if(CBFCompeticao.getCurrentTournamentsType().getAreaID() == i)
				{
					itemChecked = i;
					
					subtitle.setText(dataTournaments[CBFCompeticao.getCurrentTournamentsType().getAreaID()]);
					
					break;
				}
			}
		}
		else
		{
			subtitle.setText(dataTournaments[0]);
		}
		
		// configurar itens
		alertBuilder.setSingleChoiceItems(dataTournaments, itemChecked, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The tapped position becomes the area ID. On the goals screens the team is
				// cleared, so the chosen section opens without a team.
				CBFCompeticao.getCurrentTournamentsType().setAreaID(which);
				
				if((CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ||
				   (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST))
				{
					CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
				}
				
				// Navigation matches the tapped label's text, not its index: Table opens the
				// rounds screen, LeaderBoard the leaderboard, Artillery the goals-pro screen.
				if(dataTournaments[which].equals(CBFCompeticao.getActivity().getString(R.string.Table)) == true)
				{
					subtitle.setText(CBFCompeticao.getActivity().getString(R.string.Table));
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, true);
				}
				else if(dataTournaments[which].equals(CBFCompeticao.getActivity().getString(R.string.LeaderBoard)) == true)
				{
					subtitle.setText(CBFCompeticao.getActivity().getString(R.string.LeaderBoard));
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD, true);
				}				
				else if(dataTournaments[which].equals(CBFCompeticao.getActivity().getString(R.string.Artillery)) == true)
				{
					subtitle.setText(CBFCompeticao.getActivity().getString(R.string.Artillery));
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO, true);
				}
				
				alert.dismiss();				
			}
	    });
		
		alert = alertBuilder.create();
		
		alert.show();
	}
	
	/**
	 * Mirrors the three-entry dialog for the short list, so index 1 means Artillery here. It
	 * creates the shared builder itself when none exists.
	 */
	private void showDialogTournamentsKillKill()
	{
		// inicializar dialog
		if(alertBuilder == null)
		{
			alertBuilder = new AlertDialog.Builder(getActivity());
		}
		
		int itemChecked = 0;
		
		// Same range check over two entries: ID 1 preselects Artillery, while ID 2 falls outside
		// and leaves Table checked.
		if(CBFCompeticao.getCurrentTournamentsType().getAreaID() != -1)
		{
			for(int i = 0; i < dataTournamentsKill.length; i++)
			{
				if(CBFCompeticao.getCurrentTournamentsType().getAreaID() == i)
				{
					itemChecked = i;
					
					subtitle.setText(dataTournamentsKill[CBFCompeticao.getCurrentTournamentsType().getAreaID()]);
					
					break;
				}
			}
		}
		else
		{
			subtitle.setText(dataTournamentsKill[0]);
		}
		
		// configurar itens
		alertBuilder.setSingleChoiceItems(dataTournamentsKill, itemChecked, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				CBFCompeticao.getCurrentTournamentsType().setAreaID(which);
				
				subtitle.setText(dataTournamentsKill[CBFCompeticao.getCurrentTournamentsType().getAreaID()]);
				
				if((CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ||
				   (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST))
				{
					CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
				}
				
				// Table opens the rounds screen and Artillery the goals-pro screen; there is no
				// leaderboard choice in this list.
				if(dataTournamentsKill[which].equals(CBFCompeticao.getActivity().getString(R.string.Table)) == true)
				{
					subtitle.setText(CBFCompeticao.getActivity().getString(R.string.Table));
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, true);
				}
				else if(dataTournamentsKill[which].equals(CBFCompeticao.getActivity().getString(R.string.Artillery)) == true)
				{
					subtitle.setText(CBFCompeticao.getActivity().getString(R.string.Artillery));
					
					CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO, true);
				}
				
				alert.dismiss();				
			}
	    });
		
		// A new dialog is created from the shared builder each time and stored in the field the
		// item listener reads to dismiss it.
		alert = alertBuilder.create();
		
		alert.show();
	}
}
