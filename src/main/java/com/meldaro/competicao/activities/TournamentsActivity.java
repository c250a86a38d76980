/*
 * Hosts the tournament screens in one activity and switches which of its fixed fragments are
 * visible according to a numeric screen id and a selected tournament, both kept in CBFCompeticao.
 * fragmentShow is the entry point: it picks the fragments for a screen, commits a show/hide
 * transaction and calls updateScreen. updateScreen refreshes the visible fragment, the banner and
 * the bottom bar, and may call validateDataApi, which fetches data when the local tables are
 * empty. Web requests go through CBFWS with this activity as the WSListener; success routes back
 * into fragmentShow with validation off, and both success and failed schedule the next staleness
 * check on mHandler six minutes later. A second runnable on the same handler rotates the ad banner
 * every 15 seconds, and the round ViewPager with its round bar takes the place of the tabs for
 * step 9999.
 */
package com.meldaro.competicao.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.WSListener;
import com.meldaro.competicao.WSTask;
import com.meldaro.competicao.daos.CBFTVDao;
import com.meldaro.competicao.daos.LeaderBoardDao;
import com.meldaro.competicao.daos.MatchesLiveDao;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.daos.StepGroupTeamDao;
import com.meldaro.competicao.fragments.FragmentActionBar;
import com.meldaro.competicao.fragments.FragmentBottomBar;
import com.meldaro.competicao.fragments.FragmentCBF_TV;
import com.meldaro.competicao.fragments.FragmentGroupList;
import com.meldaro.competicao.fragments.FragmentLeaderboard;
import com.meldaro.competicao.fragments.FragmentLive;
import com.meldaro.competicao.fragments.FragmentMenu;
import com.meldaro.competicao.fragments.FragmentRoundBar;
import com.meldaro.competicao.fragments.FragmentTabsFragmentSupport;
import com.meldaro.competicao.fragments.FragmentTournamentsList;
import com.meldaro.competicao.models.AdBanner;
import com.meldaro.competicao.models.CBFTV;
import com.meldaro.competicao.models.LeaderBoard;
import com.meldaro.competicao.models.MatchesLive;
import com.meldaro.competicao.models.Step;
import com.meldaro.competicao.models.StepGroupTeam;
import com.meldaro.competicao.pager.adapter.MatchesPagerAdapter;
import com.meldaro.competicao.ws.CBFWS;
import com.flurry.android.FlurryAgent;
import com.loopj.android.image.SmartImageView;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements Runnable so that createActivity can post the activity itself, and run() then starts
 * the staleness check.
 */
public class TournamentsActivity extends FragmentActivity implements Runnable,
		WSListener {

	private FragmentActionBar actionBar;
	private View view;
	private FragmentRoundBar roundBar;
	/**
	 * Static, so the same view reference is shared across instances; onResume calls createActivity
	 * whenever this is still null.
	 */
	private static SmartImageView bannerImageNews;
	private FragmentMenu menu;
	private FragmentBottomBar bottomBar;
	private FragmentLive fragmentCBF_LIVE;
	private FragmentCBF_TV fragmentCBF_TV;
	private FragmentLeaderboard fragmentLeaderboard;
	private FragmentTabsFragmentSupport fragmentTabs;
	private FragmentGroupList groupsList;
	/**
	 * Rebuilt on every viewPagerUpdate call; it stays null until the first step-9999 screen, so
	 * viewPagerShow checks it before filling the round bar.
	 */
	private MatchesPagerAdapter mMatchesPagerAdapter;
	/**
	 * Looked up only in viewPagerUpdate, so viewPagerHide and viewPagerShow must handle a null
	 * pager.
	 */
	private ViewPager mViewPager;
	private FragmentTournamentsList tournamentsList;
	
	/**
	 * Created once in createActivity; the failed overloads call isShowing on it directly, so they
	 * need createActivity to have run first.
	 */
	private ProgressDialog progressDialog;
	private boolean runClean = false;
	/**
	 * True only while updateScreen is running.
	 */
	private boolean runUpdate = false;

	public boolean isRunClean() {
		return runClean;
	}

	public boolean isRunUpdate() {
		return runUpdate;
	}

	/**
	 * True only when runClean and runUpdate are both set.
	 */
	public boolean isRun() {
		if (this.isRunClean() && this.isRunUpdate()) {
			return true;
		} else {
			return false;
		}
	}
	
	public View getView() {
		return view;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public FragmentActionBar getCBFActionBar() {
		return this.actionBar;
	}

	public FragmentTournamentsList getTournamentsList() {
		return tournamentsList;
	}

	public FragmentTabsFragmentSupport getFragmentTabs() {
		return fragmentTabs;
	}

	public void setFragmentTabs(
			FragmentTabsFragmentSupport fragmentTabsFragmentSupport) {
		this.fragmentTabs = fragmentTabsFragmentSupport;
	}

	public FragmentRoundBar getFragmentRoundBar() {
		return roundBar;
	}

	
	
	/**
	 * Returns true when the stored last update of the current tournament is more
	 * than an hour old or missing.
	 */
	@SuppressLint("SimpleDateFormat")
    public boolean isUpdateAutomatic() {
		// The preference key is built from the tournament description plus its year, for example
		// "LastUpdateSerieB" followed by the year. A description that matches none of the strings
		// leaves the value empty, and the method then treats the data as outdated.
		if (CBFCompeticao.isDebuggable()) {
			Log.i("TournamentsActivity.isUpdateAutomatic", "inited");
		}
		String strLastUpdate = "";
		// A null or empty description means no tournament is selected, so nothing counts as
		// outdated and no automatic request is made.
		if (!(CBFCompeticao.getCurrentTournamentsType().getDescription() == null) && !(CBFCompeticao.getCurrentTournamentsType().getDescription().equals("") )) {
			if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.SerieA))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A + CBFCompeticao.getCurrentTournamentsType().getYear());
			} else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.SerieB))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_B + CBFCompeticao.getCurrentTournamentsType().getYear());
			} else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.SerieC))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_C + CBFCompeticao.getCurrentTournamentsType().getYear());
			} else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.SerieD))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_D + CBFCompeticao.getCurrentTournamentsType().getYear());
			} else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.CupBrazil))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL + CBFCompeticao.getCurrentTournamentsType().getYear());
			}
			else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.CupBrazilFemale))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL_FEMALE + CBFCompeticao.getCurrentTournamentsType().getYear());
			}
			else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.CupNortheast))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_CUP_NORTHEANS + CBFCompeticao.getCurrentTournamentsType().getYear());
			} else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.SerieAFemale))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A_FEMALE + CBFCompeticao.getCurrentTournamentsType().getYear());
			}
			else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.CupGreen))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_CUP_GREEN + CBFCompeticao.getCurrentTournamentsType().getYear());
			} 
			else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.Sub17))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SUB_17 + CBFCompeticao.getCurrentTournamentsType().getYear());
			}
			else if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(this.getString(R.string.Sub20))) {
				strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_SUB_20 + CBFCompeticao.getCurrentTournamentsType().getYear());
			}
			
			// An empty stored value means this tournament and year were never saved, so an update
			// is due.
			if (strLastUpdate.equals("")) {
				return true;
			} else {
				SimpleDateFormat formatter;
				Date lastUpdate;
				Date dateNow;
				String strDateNow ;
				// Both times are written in the same pattern and parsed back with one formatter,
				// so they are compared at the same one-second precision.
				Calendar now = Calendar.getInstance();
				formatter = new SimpleDateFormat(CBFCompeticao.FORMAT_DATE_HOUR_PT_BR);
				strDateNow = DateFormat.format(CBFCompeticao.FORMAT_DATE_HOUR_PT_BR, now).toString();
				Calendar dateUpdate = CBFCompeticao.getDate(strLastUpdate, CBFCompeticao.FORMAT_DATE_HOUR_PT_BR); 
				// One hour is added to the stored time. A stored 14:00:00 becomes 15:00:00, so at
				// 15:30:00 it is before now and the method returns true, while at 14:59:59 it
				// returns false.
				dateUpdate.add(Calendar.HOUR_OF_DAY, +1);
				strLastUpdate = DateFormat.format(CBFCompeticao.FORMAT_DATE_HOUR_PT_BR, dateUpdate).toString();
				
				try {
					lastUpdate = formatter.parse(strLastUpdate);
					dateNow = formatter.parse(strDateNow);
					if (lastUpdate == null || lastUpdate.before(dateNow)) {
						return true;
					} else {
						return false;
					}
				} catch (Exception err) {
					// A parse failure counts as fresh data, so it never triggers a request.
					return false;
				}
				
			}
		} else {
			return false;
		}
	}
	
	/** Reloads the data of the current screen from the web service when it is outdated. */
	public Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			
			// Screen 3 and the visible menu are skipped. Screen 14 requests the TV list, and any
			// screen other than 0 to 3 requests tournaments; this includes screen 15. A check that
			// sends nothing posts the task again six minutes later; after a request, success and
			// failed do.
			if (isUpdateAutomatic() && !CBFCompeticao.isMenuVisible() && CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_LIST) {
				if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_TV) {
					CBFCompeticao.getCBFWS().getCBF_TV(TournamentsActivity.this, CBFCompeticao.getLanguage());
				} else if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_MENU &&
						CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_LIST && 
						CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_NEWS_LIST &&
						CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_NEWS_DETAILS) {
					CBFCompeticao.getCBFWS().getTournaments(TournamentsActivity.this, CBFCompeticao.getLanguage());
				}
				FlurryAgent.logEvent("load_start");
			} else {
				mHandler.postDelayed(this, 360000);
			}
		}
	};
	/**
	 * Created while the activity is built, so both runnables run on the UI thread and may touch
	 * views directly.
	 */
	public Handler mHandler = new Handler();
	/** Refreshes the ad banner every 15 seconds. */
	public Runnable mUpdateTimeTaskBanner = new Runnable() {
		@Override
		public void run() {
			// The menu shows the larger banner and every other screen shows the footer banner.
			// Each pass sets the image URL and also a click listener that opens the ad's redirect
			// link with an ACTION_VIEW intent.
			if (CBFCompeticao.isMenuVisible()) {
				if ((CBFCompeticao.isOnline()) && bannerImageNews.getVisibility() != View.INVISIBLE) {
					if (CBFCompeticao.existsAdsMenu()) {
	                       final AdBanner adsBanner =  CBFCompeticao.getAdsBannerMenu();
	                       
	                       bannerImageNews.setImageUrl(adsBanner.getImg_640x280_url());
	                       bannerImageNews.setOnClickListener(new View.OnClickListener(){
	   						@Override
	   						public void onClick(View v) {
	   							 Intent i = new Intent(Intent.ACTION_VIEW);
			                        i.setData(Uri.parse(adsBanner.getRedirect()));
			                        startActivity(i);
	   						}});
					}
				}
				else {
					// When the device is offline or the banner is hidden, the image is cleared so
					// no old ad stays in the view.
					bannerImageNews.setImageBitmap(null);
				}
			} else {
				if ((CBFCompeticao.isOnline()) && bannerImageNews.getVisibility() != View.INVISIBLE) {
					if (CBFCompeticao.existsAdsFooter()) {
	                       final AdBanner adsBanner =  CBFCompeticao.getAdsBannerFooter();
	                       
	                       bannerImageNews.setImageUrl(adsBanner.getImg_640x86_url());
	                       bannerImageNews.setOnClickListener(new View.OnClickListener(){
	   						@Override
	   						public void onClick(View v) {
	   							 Intent i = new Intent(Intent.ACTION_VIEW);
			                        i.setData(Uri.parse(adsBanner.getRedirect()));
			                        startActivity(i);
	   						}});
					}
				}
				else {
					bannerImageNews.setImageBitmap(null);
				}
			}
						
			// The task is reposted on every pass, whatever branch ran, so once started it repeats
			// every 15 seconds until onPause removes it.
			mHandler.postDelayed(this, 15000);
		}

	};

	/**
	 * Registers the activity in CBFCompeticao before inflating the layout; createActivity then
	 * binds the fragments that the layout declares.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CBFCompeticao.setTournamentsActivity(this);
		setContentView(R.layout.activity_tournaments);
		createActivity();
	}
	

	/**
	 * Binds every layout fragment by id, and each later show/hide assumes they all exist. It then
	 * opens the saved screen 14 or 15, or falls back to the tournament list without validation.
	 * Last, it posts itself as a Runnable after 500 ms to arm the staleness check.
	 */
	private void createActivity() {
		
		if (CBFCompeticao.isDebuggable()) {
			Log.i("TournamentsActivity.createActivity", "inited");
		}
		this.actionBar = (FragmentActionBar) getSupportFragmentManager().findFragmentById(
				R.id.fragmentActionBar);
		this.bottomBar = (FragmentBottomBar) getSupportFragmentManager().findFragmentById(
				R.id.fragmentBottomBar);
		this.menu = (FragmentMenu) getSupportFragmentManager().findFragmentById(
				R.id.fragmentMenu);
		this.tournamentsList = (FragmentTournamentsList) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentTournamentsList);
		this.groupsList = (FragmentGroupList) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentGroupsList);
		this.fragmentLeaderboard = (FragmentLeaderboard) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentLeaderboard);
		this.fragmentCBF_TV = (FragmentCBF_TV) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentCBF_TV);
		this.fragmentCBF_LIVE = (FragmentLive) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentCBF_LIVE);
		this.fragmentTabs = (FragmentTabsFragmentSupport) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentTabs);
		this.roundBar = (FragmentRoundBar) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentRoundBar);
		bannerImageNews = (SmartImageView) findViewById(R.id.bannerImageNews);
		// Pager pages that the fragment manager restores after a re-creation, e.g. a rotation, have
		// no adapter, round or step; they go, so a new adapter builds its own.
		for (Fragment page : getSupportFragmentManager().getFragments())
			if (page != null && page.getId() == R.id.viewPager)
				getSupportFragmentManager().beginTransaction().remove(page).commit();
		actionBar.updateData();
		
		// One dialog is reused for every load; setProgressDialogMessage configures it and the two
		// ProgressDialog helpers show and dismiss it.
		progressDialog = new ProgressDialog(this);
		
		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_TV) {
			fragmentShow(CBFCompeticao.SCREEN_CBF_TV);
		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_LIVE) {
			fragmentShow(CBFCompeticao.SCREEN_CBF_LIVE);
		} else {
			// Any other saved screen restarts at the tournament list (3), with validation off.
			fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_LIST, false);
		}
		
		
		// Calls run() half a second later, which queues mUpdateTimeTask.
		new Handler().postDelayed(this, 500);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Back first closes the menu by showing the current screen again. While a last screen is
	 * recorded, it instead acts as the action bar's left button. Only when the last screen is -1
	 * does it open NewsActivity and finish this one.
	 */
	@Override
	public void onBackPressed() {
		if (CBFCompeticao.isMenuVisible()) {
			fragmentShow(CBFCompeticao.getCurrentScreen());
		}
		else if (CBFCompeticao.getLastScreen() != -1) {
			CBFCompeticao.getTournamentsActivity().getCBFActionBar().setOnClickButtonLeft();
		} else {
			startActivity(new Intent().setClass(this, NewsActivity.class));
			finish();
		}
	}
	
	/**
	 * Shows a screen with validation on, which may send a web request when the local tables have
	 * nothing for it.
	 */
	public void fragmentShow(int currentScreen) {
		fragmentShow(currentScreen, true);
	}

	public void fragmentShow(int currentScreen, boolean validateData) {

		try {
			
			if (CBFCompeticao.isDebuggable()) {
				Log.i("TournamentsActivity.fragmentShow", "inited");
			}
			
			// The pager and round bar are hidden for every screen; only the step-9999 branch shows
			// them again.
			this.viewPagerHide();
	
			// Screen 0 is the menu. It leaves the current screen id unchanged, resizes the bottom
			// bar container here and sets the menu flag in its case below.
			if (currentScreen != CBFCompeticao.SCREEN_MENU) {
				CBFCompeticao.setCurrentScreen(currentScreen);
				CBFCompeticao.setMenuVisible(false);
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this
						.findViewById(R.id.linearLayoutBottomBar).getLayoutParams();
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				this.findViewById(R.id.linearLayoutBottomBar)
						.setLayoutParams(params);
			}
	
			// Showing the screen already on display only refreshes its content, except for 0, 3
			// and 5, which always rebuild their fragments. Because 5 is excluded, the
			// fragmentShow(5, false) made by success after a tournaments fetch still rebuilds the
			// tabs or pager.
			if (currentScreen == CBFCompeticao.getLastScreen()
					&& currentScreen != CBFCompeticao.SCREEN_MENU
					&& currentScreen != CBFCompeticao.SCREEN_TOURNAMENTS_LIST
					&& currentScreen != CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS) 
			{
				this.updateScreen(validateData);
			}
			else 
			{
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
										
				// Screen ids with no case here, such as 1, 2 or 9, only get the hidden pager and
				// the new screen id, and no transaction is committed.
				switch (currentScreen) 
				{
				
				// Resets the selected tournament to no selection (ids 0, and step, group and team
				// -1), shows the menu, then starts the banner loop so the menu banner loads at
				// once.
				case CBFCompeticao.SCREEN_MENU:
	
					this.viewPagerHide();
					this.fragmentClear();
					CBFCompeticao.getCurrentTournamentsType().setID(0);
					CBFCompeticao.getCurrentTournamentsType().setDescription("");
					CBFCompeticao.getCurrentTournamentsType().setAreaID(0);
					CBFCompeticao.getCurrentTournamentsType().setStepID(-1);
					CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
					CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
					fragmentTransaction.show(this.menu).hide(this.tournamentsList).
							hide(this.fragmentTabs).hide(this.groupsList).
							hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
							hide(this.fragmentCBF_LIVE).
							hide(this.bottomBar).commit();
					
					CBFCompeticao.setMenuVisible(true); 
					mHandler.removeCallbacks(mUpdateTimeTaskBanner);
					mHandler.postDelayed(mUpdateTimeTaskBanner, 10);
					this.updateScreen(validateData);
					
					break;
					
				case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
					
					this.viewPagerHide();
					this.fragmentClear();
					CBFCompeticao.getCurrentTournamentsType().setID(0);
					CBFCompeticao.getCurrentTournamentsType().setDescription("");
					CBFCompeticao.getCurrentTournamentsType().setAreaID(0);
					CBFCompeticao.getCurrentTournamentsType().setStepID(-1);
					CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
					CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
					// On tablets the menu fragment is neither shown nor hidden, so it keeps its
					// current visibility.
					if (!CBFCompeticao.isTabletDevice(this)) {
						fragmentTransaction.hide(this.menu).show(this.tournamentsList)
								.hide(this.fragmentTabs).hide(this.roundBar).hide(this.groupsList)
								.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
								hide(this.fragmentCBF_LIVE).
								hide(this.bottomBar).commit();
					} else {
						
						fragmentTransaction.show(this.tournamentsList)
						.hide(this.fragmentTabs).hide(this.roundBar).hide(this.groupsList)
						.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
						hide(this.fragmentCBF_LIVE).
						hide(this.bottomBar).commit();
					}
	
					this.updateScreen(validateData);
					
					break;
					
					
				// Keeps the tournament id and description but clears area, step, group and team,
				// so the group list opens with nothing chosen.
				case CBFCompeticao.SCREEN_GROUPS_LIST:
					
					this.viewPagerHide();
					this.fragmentClear();
					CBFCompeticao.getCurrentTournamentsType().setAreaID(0);
					CBFCompeticao.getCurrentTournamentsType().setStepID(-1);
					CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
					CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
					if (!CBFCompeticao.isTabletDevice(this)) {
						
						fragmentTransaction.hide(this.menu).hide(this.tournamentsList)
								.hide(this.fragmentTabs).show(this.groupsList)
								.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
								hide(this.fragmentCBF_LIVE).
								hide(this.bottomBar).commit();
					} else {
						
						fragmentTransaction.hide(this.tournamentsList)
						.hide(this.fragmentTabs).show(this.groupsList)
						.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
						hide(this.fragmentCBF_LIVE).
						hide(this.bottomBar).commit();
					}
					
					this.updateScreen(validateData);
					
					break;
					
				case CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS:
				case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
				case CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES:
				case CBFCompeticao.SCREEN_TOURNAMENTS_STATISTIC:
				case CBFCompeticao.SCREEN_TOURNAMENTS_ARTILLERY:
				case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
				case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
					
					// Screens 12 and 13 keep the chosen area; the other screens in this group
					// reset it to 0.
					if (currentScreen != CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO && currentScreen != CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST)
						CBFCompeticao.getCurrentTournamentsType().setAreaID(0);
					
					this.viewPagerHide();
					this.fragmentClear();
					// When stored data is over an hour old, the screen is not drawn yet. The
					// request's success handler calls fragmentShow again, with validation off,
					// once the fresh data has arrived.
					if (this.isUpdateAutomatic()) {
						this.setProgressDialogMessage(getString(R.string.Loading));
						this.ProgressDialogShow();
						CBFCompeticao.getCBFWS().getTournaments(this, CBFCompeticao.getLanguage());
						FlurryAgent.logEvent("load_start");
					
					} else {
	
						this.updateScreen(validateData);
						// Step id 9999 is shown in the round pager instead of the tabs
						if (CBFCompeticao.getCurrentTournamentsType().getStepID() != CBFCompeticao.FINAL_GROUP_ID) {
							// A failure when switching tabs is ignored, so the tabs are still
							// shown below.
							try {
								if (this.fragmentTabs != null)
									this.fragmentTabs.onTabChanged("TWO");
							} catch (Exception e) {
							}
							
							if (!CBFCompeticao.isTabletDevice(this)) {
								fragmentTransaction.hide(this.menu).show(this.fragmentTabs)
									.hide(this.tournamentsList).hide(this.groupsList)
									.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
									hide(this.fragmentCBF_LIVE)
									.commit();
							} else {
								fragmentTransaction.hide(this.tournamentsList).show(this.fragmentTabs)
								.hide(this.groupsList).hide(this.fragmentLeaderboard).
								hide(this.fragmentCBF_TV).hide(this.fragmentCBF_LIVE)
								.commit();
							}
							// Reads the tabs fragment again by id before using it, instead of
							// relying on the field, which setFragmentTabs can replace.
							this.fragmentTabs = (FragmentTabsFragmentSupport)this.getSupportFragmentManager().findFragmentById(R.id.fragmentTabs);
							// Screen 6 opens on the "TWO" tab; the other screens pass only their
							// id.
							if (currentScreen != CBFCompeticao.SCREEN_TOURNAMENTS_TEAM) 
								this.fragmentTabs.updateData(currentScreen);
							else
								this.fragmentTabs.updateData(currentScreen, "TWO");
							
							
						} else {
							
							// For step 9999 every list fragment is hidden and the pager with its
							// round bar takes their place. The pager is rebuilt before it is
							// shown, so viewPagerShow reads the new current item.
							if (!CBFCompeticao.isTabletDevice(this)) {
								fragmentTransaction.hide(this.menu).hide(this.fragmentTabs)
									.hide(this.tournamentsList).hide(this.groupsList)
									.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
									hide(this.fragmentCBF_LIVE)
									.commit();
							} else {
								fragmentTransaction.hide(this.tournamentsList)
								.hide(this.fragmentTabs).hide(this.groupsList)
								.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
								hide(this.fragmentCBF_LIVE)
								.commit();
							}
		
							this.viewPagerUpdate();
							this.viewPagerShow();
						}
					}
					break;
	
				
				case CBFCompeticao.SCREEN_TOURNAMENTS_LEADERBOARD:
										
					this.viewPagerHide();
					// Leaderboard screen. It skips fragmentClear and refreshes the leaderboard
					// both before and after the transaction.
					this.fragmentLeaderboard.updateData();
					if (!CBFCompeticao.isTabletDevice(this)) {
						fragmentTransaction.hide(this.menu).hide(this.tournamentsList)
							.hide(this.fragmentTabs).hide(this.groupsList)
							.show(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
							hide(this.fragmentCBF_LIVE).
							hide(this.bottomBar).commit();
					} else {
						fragmentTransaction.hide(this.tournamentsList)
						.hide(this.fragmentTabs).hide(this.groupsList)
						.show(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
						hide(this.fragmentCBF_LIVE).
						hide(this.bottomBar).commit();
					}
									
					this.fragmentLeaderboard.updateData();
					this.updateScreen(validateData);
	
					break;			
					
				case CBFCompeticao.SCREEN_CBF_TV:
					
					// TV screen. The fragment is refreshed before it is shown, and updateScreen
					// then checks that the TV table is not empty.
					this.viewPagerHide();
					this.fragmentClear();
					this.fragmentCBF_TV.updateData();
					if (!CBFCompeticao.isTabletDevice(this)) {
						fragmentTransaction.hide(this.menu).hide(this.tournamentsList)
							.hide(this.fragmentTabs).hide(this.groupsList)
							.hide(this.fragmentLeaderboard).show(this.fragmentCBF_TV).
							hide(this.fragmentCBF_LIVE).
							hide(this.bottomBar).commit();
					} else {
						fragmentTransaction.hide(this.tournamentsList)
						.hide(this.fragmentTabs).hide(this.groupsList)
						.hide(this.fragmentLeaderboard).show(this.fragmentCBF_TV).
						hide(this.fragmentCBF_LIVE).
						hide(this.bottomBar).commit();
					}
									
					this.updateScreen(validateData);
	
					break;			
					
				case CBFCompeticao.SCREEN_CBF_LIVE:
					
					// Live screen. It follows the TV case and validates against the live matches
					// table instead.
					this.viewPagerHide();
					this.fragmentClear();
					this.fragmentCBF_LIVE.updateData();
					if (!CBFCompeticao.isTabletDevice(this)) {
						fragmentTransaction.hide(this.menu).hide(this.tournamentsList)
							.hide(this.fragmentTabs).hide(this.groupsList)
							.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
							show(this.fragmentCBF_LIVE).
							hide(this.bottomBar).commit();
					} else {
						fragmentTransaction.hide(this.tournamentsList)
						.hide(this.fragmentTabs).hide(this.groupsList)
						.hide(this.fragmentLeaderboard).hide(this.fragmentCBF_TV).
						show(this.fragmentCBF_LIVE).
						hide(this.bottomBar).commit();
					}
									
					this.updateScreen(validateData);
	
					break;
				}
			}
		} catch (IllegalArgumentException serror)
        {
                // Every failure here, including running out of memory, ends in a generic toast
                // through failed, which also schedules the next staleness check six minutes later.
                Log.w(TournamentsActivity.class.getName(), "IllegalArgumentException: TournamentsActivity.fragmentShow ", serror);
                this.failed("Ocorreu um erro");
        }
        catch (OutOfMemoryError serror)
        {
                Log.w(TournamentsActivity.class.getName(), "OutOfMemoryError: TournamentsActivity.fragmentShow ", serror);
                this.failed("Ocorreu um erro");
        }catch (Exception serror)
        {
                Log.w(TournamentsActivity.class.getName(), "Exception: TournamentsActivity.fragmentShow ", serror);
                this.failed("Ocorreu um erro");
        }
	}

	public void updateScreen(boolean validateData) {

		// Marks the update as running for isRun; it is cleared again after the data check below.
		runUpdate = true;
		
		// These flags only record which branch ran, for the debug log and for the
		// empty-tournaments check at the end.
		boolean roundsTeamMatchesBannerShown;
		boolean groupsBannerShown;
		boolean tournamentsBannerShown;
		boolean roundsTeamMatchesShown;
		boolean groupsShown;
		boolean tournamentsShown;
		boolean updateBanner = false;

		roundsTeamMatchesBannerShown = false;
		groupsBannerShown = false;
		tournamentsBannerShown = false;
		roundsTeamMatchesShown = false;
		groupsShown = false;
		tournamentsShown = false;

		// If the banner starts hidden, for example after the pager or screen 12, the banner task
		// is queued below so the ad reloads once a branch shows the banner again.
		if (bannerImageNews.getVisibility() == View.INVISIBLE){
			updateBanner = true;
		}
		
		try {
			this.actionBar.updateData();
		} catch (Exception err) {
		}


		// These are the screens the log below names as rounds, team and matches; they hide the
		// bottom bar and show the banner.
		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS
				|| CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_TEAM
				|| CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.hide(this.bottomBar).commit();
			if (bannerImageNews != null) {
				if (!roundsTeamMatchesBannerShown)
					roundsTeamMatchesBannerShown = true;
				
				bannerImageNews.setVisibility(View.VISIBLE);
			}
			if (!roundsTeamMatchesShown)
				roundsTeamMatchesShown = true;
		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) {
        
			// Screen 12 is the only screen that shows the bottom bar, and it empties and hides the
			// banner.
			if (bannerImageNews != null) {
				bannerImageNews.setImageBitmap(null);
				bannerImageNews.setVisibility(View.INVISIBLE);
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			bottomBar.updateData();
			fragmentTransaction.show(this.bottomBar).commit();
			
		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_GROUPS_LIST) {

			
			this.groupsList.updateData();
			if (bannerImageNews != null) {
				bannerImageNews.setVisibility(View.VISIBLE);
				if (!groupsBannerShown)
					groupsBannerShown = true;
			}
			if (!groupsShown)
				groupsShown = true;

		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_LIST) {

			
			this.tournamentsList.updateData();
			if (bannerImageNews != null) {
				bannerImageNews.setVisibility(View.VISIBLE);
				if (!tournamentsBannerShown)
					tournamentsBannerShown = true;
			}
			if (!tournamentsShown)
				tournamentsShown = true;
		}
		
	
		if (updateBanner) {
			mHandler.removeCallbacks(mUpdateTimeTaskBanner);
			mHandler.postDelayed(mUpdateTimeTaskBanner, 10);
		}

		// Validation may send a web request. Its success calls fragmentShow with validation off,
		// so the request does not repeat.
		if (validateData){
			validateDataApi();
		}

		runUpdate = false;
		CBFCompeticao.getCBFWS();
		// The dialog is closed only when CBFWS.isRun reports no request in flight, so a request
		// started by validateDataApi keeps it open until success or failed.
		if (!CBFWS.isRun()) {
			this.ProgressDialogDismiss();
		}
		if (CBFCompeticao.isDebuggable()) {
			
			if (roundsTeamMatchesBannerShown)
				Log.i("TournamentsActivity.updateScreen", "roundsTeamMatchesBannerShown is true");
			if (groupsBannerShown)
				Log.i("TournamentsActivity.updateScreen", "groupsBannerShown is true");
			if (tournamentsBannerShown)
				Log.i("TournamentsActivity.updateScreen", "tournamentsBannerShown is true");
			if (roundsTeamMatchesShown)
				Log.i("TournamentsActivity.updateScreen", "roundsTeamMatchesShown is true (SCREEN_TOURNAMENTS_ROUNDS,SCREEN_TOURNAMENTS_TEAM, SCREEN_TOURNAMENTS_MATCHES)");
			if (groupsShown)
				Log.i("TournamentsActivity.updateScreen", "groupsShown is true (SCREEN_GROUPS_LIST)");
			if (tournamentsShown)
				Log.i("TournamentsActivity.updateScreen", "tournamentsShown is true (SCREEN_TOURNAMENTS_LIST)");
			
			Log.i("TournamentsActivity.updateScreen", "getTournamentsAvailable() = " + CBFCompeticao.getTournamentsAvailable());
			
		} 
		// groupsShown and groupsBannerShown are both set only by the screen-4 branch when a banner
		// exists, and tournamentsShown and tournamentsBannerShown only for screen 3. The toast
		// therefore appears on the group list when getTournamentsAvailable is false. Setting the
		// flag to true right after means the toast shows once, until the flag is set false again.
		if (!CBFCompeticao.getTournamentsAvailable() && groupsShown && groupsBannerShown && !tournamentsShown && !tournamentsBannerShown) {
				CBFCompeticao.getTournamentsActivity().failed(R.string.No_Tournaments);
		}
		
		CBFCompeticao.setTournamentsAvailable(true);
	}
	
	
	public void fragmentClear() {
		
	}
	/**
	 * Hides the pager and the round bar and shows the banner again, except on screen 12, which
	 * keeps it hidden. The banner step runs only when the round bar is bound.
	 */
	public void viewPagerHide() {
		if (this.mViewPager != null) {
			this.mViewPager.setVisibility(View.INVISIBLE);
		}
		if (this.roundBar != null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.hide(this.roundBar).commit();
			
			if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO 
					&& bannerImageNews != null) {
				bannerImageNews.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("DefaultLocale")
	public void viewPagerShow() {
		
		if (this.mViewPager != null) {
			this.mViewPager.setVisibility(View.VISIBLE);
		}
		
		// The round bar is filled only once an adapter exists, which means after viewPagerUpdate
		// has run.
		if (this.roundBar != null && this.mMatchesPagerAdapter != null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			
			if (CBFCompeticao.getCurrentTournamentsType().getStepID() != CBFCompeticao.FINAL_GROUP_ID) {
				
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					// Tables other than IDA_VOLTA number rounds by page: pager item 4 shows as
					// round 5. The IDA_VOLTA case passes the list of steps instead, with round -1,
					// and marks the last step as current.
					if (!CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
						this.roundBar.updateData((this.mViewPager.getCurrentItem()+1), null, -1);
					} else {
						
						Step currentStep = null;
						List<StepGroupTeam> listStep = StepGroupTeamDao.singleton().getStepByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), CBFCompeticao.getCurrentTournamentsType().getTeamID());
						if (listStep != null) {
							
							if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null)
							{
								if (listStep.size() > 0) {
									// The last entry's step is replaced by a fresh lookup from
									// StepDao by its id, so the round bar gets a full Step. An
									// empty list leaves currentStep null and -1 is passed.
									listStep.get(listStep.size() - 1).setStep(StepDao.singleton().getStepId(listStep.get(listStep.size() - 1).getStep().getId()));
									currentStep = listStep.get(listStep.size() - 1).getStep();
								}
								if (currentStep != null) {
									this.roundBar.updateData(-1, listStep, currentStep.getId());
								}
								else {
									this.roundBar.updateData(-1, listStep, -1);
								}
							} else {
								this.roundBar.updateData(-1, null, -1);
							}
						}
						else {
							this.roundBar.updateData(-1, null, -1);
						}
					}
				} else {
					this.roundBar.updateData((this.mViewPager.getCurrentItem()+1), null, -1);
				}
			} else {
				
				Step currentStep = null;
				// Step 9999 uses the same last-step logic, with getStepKillKillByTournamentId as
				// the source.
				List<StepGroupTeam> listStepKillKill = StepGroupTeamDao.singleton().getStepKillKillByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(),CBFCompeticao.getCurrentTournamentsType().getTeamID());
				if (listStepKillKill != null) {
					if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
						
						if (listStepKillKill.size() > 0){
							listStepKillKill.get(listStepKillKill.size() - 1).setStep(StepDao.singleton().getStepId(listStepKillKill.get(listStepKillKill.size() - 1).getStep().getId()));
							currentStep = listStepKillKill.get(listStepKillKill.size() - 1).getStep();
						}
						if (currentStep != null) {
							this.roundBar.updateData(-1, listStepKillKill, currentStep.getId());
						}
						else {
							this.roundBar.updateData(-1, listStepKillKill, -1);
						}
					} else {
						this.roundBar.updateData(-1, null, -1);
					}

				} else {
					this.roundBar.updateData(-1, null, -1);
				}
			}
			// The pager uses the banner's space, so the banner is emptied and hidden;
			// viewPagerHide shows it again.
			if (bannerImageNews != null) {
				bannerImageNews.setImageBitmap(null);
				bannerImageNews.setVisibility(View.INVISIBLE);
			}
						
			fragmentTransaction.show(this.roundBar).commit();
		}
	}

	@SuppressLint("DefaultLocale")
	public void viewPagerUpdate() {

		// Old pages are removed and the old adapter cleared before a new adapter is built, so
		// pages from the previous tournament do not remain.
		if (this.mViewPager != null) {
			try
			{
			this.mViewPager.removeAllViews();
			this.mViewPager.removeAllViewsInLayout();
			} catch(Exception ex) {
				
			}
		}

		if (this.mMatchesPagerAdapter != null)
		    this.mMatchesPagerAdapter.clear();
		
		this.mMatchesPagerAdapter = new MatchesPagerAdapter(getSupportFragmentManager(), this);
		this.mViewPager = (ViewPager) findViewById(R.id.viewPager);
		this.mViewPager.setAdapter(this.mMatchesPagerAdapter);
		this.mMatchesPagerAdapter.notifyDataSetChanged();
		// The adapter is attached and told its data changed before the current item is chosen
		// below.
		this.mMatchesPagerAdapter.startUpdate(this.mViewPager);
		
		this.mViewPager.setVisibility(View.VISIBLE);
		
		if (CBFCompeticao.getCurrentTournamentsType().getStepID() != CBFCompeticao.FINAL_GROUP_ID) {
			
			if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null)
			{
				if (!CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
					if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
						// Opens on the current round: a getCurrentRounds of 12 selects page 11.
						this.mViewPager.setCurrentItem(CBFCompeticao.getCurrentTournamentsType().getInfo().getCurrentRounds() - 1);
					}
					else {
						this.mViewPager.setCurrentItem(0);
					}
				} else {
					List<StepGroupTeam> listStep = StepGroupTeamDao.singleton().getStepByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(), CBFCompeticao.getCurrentTournamentsType().getTeamID());
					if (listStep != null) {
						if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null)
						{
							// IDA_VOLTA opens on the last step: three steps select page 2.
							if (listStep.size() > 0) {
								this.mViewPager.setCurrentItem((listStep.size() - 1));
							} else {
								this.mViewPager.setCurrentItem(listStep.size());
							}
						} else {
							this.mViewPager.setCurrentItem(0);
						}
					}
					else {
						this.mViewPager.setCurrentItem(0);
					}
				}
			} else {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					this.mViewPager.setCurrentItem(CBFCompeticao.getCurrentTournamentsType().getInfo().getCurrentRounds() - 1);
				}
				else {
					this.mViewPager.setCurrentItem(0);
				}
			}
		} else {
			
			List<StepGroupTeam> listStepKillKill = StepGroupTeamDao.singleton().getStepKillKillByTournamentId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear(),CBFCompeticao.getCurrentTournamentsType().getTeamID());
			if (listStepKillKill != null) {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null)
				{
					// Step 9999 opens on the last step when there are at least two; for example,
					// four steps select page 3.
					if (listStepKillKill.size() > 1){
						this.mViewPager.setCurrentItem(listStepKillKill.size() - 1);
					} else {
						this.mViewPager.setCurrentItem(-1);
					}
				} else {
					this.mViewPager.setCurrentItem(0);
				}
			} else {
				this.mViewPager.setCurrentItem(0);
			}
		}
		
		
	}

	/**
	 * Takes the place of the platform menu invalidation. Outside the menu screen, the action bar
	 * shows its own dialog when it has entries to choose from.
	 */
	@Override
	public void invalidateOptionsMenu() {
		if (!CBFCompeticao.isMenuVisible()) {
			if (actionBar.hasSelectableMenu()) {
				actionBar.showDialog();
			}
		}
	}

	/**
	 * Returning false keeps the platform options menu from being shown, so only the action bar
	 * dialog appears.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu option_menu) {
		if (!CBFCompeticao.isMenuVisible()) {
			if (actionBar.hasSelectableMenu()) {
				actionBar.showDialog();
			}
		}
		return false;
	}

	/**
	 * Returns false for the same reason as onPrepareOptionsMenu, so no platform menu is ever
	 * created.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu option_menu) {
		if (!CBFCompeticao.isMenuVisible()) {
			if (actionBar.hasSelectableMenu()) {
				actionBar.showDialog();
			}
		}
		return false;
	}

	/**
	 * Only the update item has an action, but every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_update:
			this.updateDataApi();
			break;
		}

		return true;
	}

	/**
	 * Shows the loading dialog and asks CBFWS for the current screen's data: TV for 14, live
	 * matches for 15, and tournaments for any screen other than 0 to 3, where no request is sent.
	 * Replies arrive through success or failed.
	 */
	public void updateDataApi() {
		this.setProgressDialogMessage(getString(R.string.Loading));
		this.ProgressDialogShow();
		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_TV) {
			CBFCompeticao.getCBFWS().getCBF_TV(this, CBFCompeticao.getLanguage());
		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_LIVE) {
			CBFCompeticao.getCBFWS().getCBF_LIVE(this, CBFCompeticao.getLanguage());
		} else if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_MENU &&
				CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_TOURNAMENTS_LIST && 
				CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_NEWS_LIST &&
				CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_NEWS_DETAILS) {
			CBFCompeticao.getCBFWS().getTournaments(this, CBFCompeticao.getLanguage());
	
		}
	}
	
	/** Requests fresh data when the local database has nothing for the current screen. */
	public void validateDataApi() {
		
		// The menu screen has no data of its own to check.
		if (CBFCompeticao.isMenuVisible()) {
			return;
		}
		
		boolean updateData = false;
		
		if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_TV) {
			try 
			{
				List<CBFTV> cbfTvList =  CBFTVDao.singleton().queryForAll();
				if (cbfTvList == null) {
					updateData = true;
				} else if (cbfTvList.size() == 0) {
					updateData = true;
				}
			} catch (SQLException e) {
				// A query error leaves updateData false, so no request is made.
				e.printStackTrace();
			}
		} else if (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_CBF_LIVE) {
			try 
			{
				List<MatchesLive> matchesList =  MatchesLiveDao.singleton().queryForAll();
				if (matchesList == null) {
					updateData = true;
				} else if (matchesList.size() == 0) {
					updateData = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		} else if (!this.getString(R.string.CupBrazil).equals(CBFCompeticao.getCurrentTournamentsType().getDescription()) &&
				!this.getString(R.string.CupBrazilFemale).equals(CBFCompeticao.getCurrentTournamentsType().getDescription()) && 
				!this.getString(R.string.Sub17).equals(CBFCompeticao.getCurrentTournamentsType().getDescription()) && 
				!this.getString(R.string.Sub20).equals(CBFCompeticao.getCurrentTournamentsType().getDescription())) {
			
			// A null or empty leaderboard for the tournament id and year counts as missing data.
			List<LeaderBoard> leaderBoardList = LeaderBoardDao.singleton().getLeaderboardByTournamentsId(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao.getCurrentTournamentsType().getYear());
			if (leaderBoardList == null) {
				updateData = true;
			} else if (leaderBoardList.size() == 0){
				updateData = true;
			}
		}

		if (updateData) {
			updateDataApi();
		}
	}

	public ProgressDialog getProgressDialog()
    {
            return this.progressDialog;
    }
   
    /**
     * Makes the dialog an indeterminate spinner that cannot be cancelled, showing the given text,
     * so the user cannot close it while a request runs.
     */
    public void setProgressDialogMessage(CharSequence charSequence)
    {
		try {
			getProgressDialog().setIndeterminate(true);
	        getProgressDialog().setCancelable(false);
	        getProgressDialog().setMessage(charSequence);    
        } catch(Exception err) {
        	Runnable r = new Runnable() {
                 public void run() {
                	 getProgressDialog().setIndeterminate(true);
                     getProgressDialog().setCancelable(false);
                     getProgressDialog().setMessage(charSequence);
                 }
       };
        }
        


    }
   
    /**
     * Can be called from a worker thread. The show is posted to the UI thread and checks isShowing
     * again there, so two calls do not show the dialog twice.
     */
    public void ProgressDialogShow()
    {
        if (this.getProgressDialog() != null){
            runOnUiThread(new Runnable() {
                          public void run() {
                        	  if (!getProgressDialog().isShowing())
                            	  getProgressDialog().show();
                          }
            });
        } 
    }
   
    /**
     * Checks isShowing before posting and again on the UI thread, because the dialog may close in
     * between.
     */
    public void ProgressDialogDismiss()
    {
        if (this.getProgressDialog() != null && this.getProgressDialog().isShowing()){
            runOnUiThread(new Runnable() {
                          public void run() {
                        	  if (getProgressDialog().isShowing())
                        		  getProgressDialog().dismiss();
                          }
            });
        }
    }
	@Override
	public void success(WSTask task, boolean shouldDelete, int offset) {
		// Forwards with no message, so no toast follows the routing.
		success(task, shouldDelete, offset, null);
	}
	/**
	 * -1 means no message; any other value is a string resource id, resolved through
	 * CBFCompeticao.getActivity().
	 */
	@Override
	public void success(WSTask task, boolean shouldDelete, int offset, int message) {
		if (message != -1) {
			success(task, shouldDelete, offset, CBFCompeticao.getActivity().getString(message));
		} else {
			success(task, shouldDelete, offset, null);
		}
	}
	@Override
	public void success(final WSTask task, final boolean shouldDelete, final int offset, final String message) {
        // Each completed request schedules the next staleness check 360000 ms (six minutes) later.
        // This call, the failed overloads and a check that sends nothing keep mUpdateTimeTask
        // repeating, one pending check at a time.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 360000);
        
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			
    			// Outside the group list, the step, group, team and area choice is reset. On
    			// screen 4 the chosen step is kept, because it decides the route below.
    			if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_GROUPS_LIST) {
    				CBFCompeticao.getCurrentTournamentsType().setStepID(-1);
    				CBFCompeticao.getCurrentTournamentsType().setGroupID(-1);
    				CBFCompeticao.getCurrentTournamentsType().setTeamID(-1);
    				CBFCompeticao.getCurrentTournamentsType().setAreaID(0);
    			}
				
    			if (task == WSTask.GET_TOURNAMENTS ) {
    				// Serie C, Serie D and the Northeast cup go to the group list first. Once they
    				// are on screen 4 with a step chosen, they move to screen 5. Every other
    				// tournament goes straight to 5. Validation is off, so showing the new data
    				// sends no further request.
    				if (CBFCompeticao.getCurrentTournamentsType().getDescription().equals(TournamentsActivity.this.getString(R.string.SerieC)) ||
    						CBFCompeticao.getCurrentTournamentsType().getDescription().equals(TournamentsActivity.this.getString(R.string.SerieD)) ||
    						CBFCompeticao.getCurrentTournamentsType().getDescription().equals(TournamentsActivity.this.getString(R.string.CupNortheast))) {
    					if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_GROUPS_LIST) {
                            CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_GROUPS_LIST, false);
    					} else {
    						if (CBFCompeticao.getCurrentTournamentsType().getStepID() == -1) {
                                CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_GROUPS_LIST, false);
    						} else {
                                CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, false);
    						}
    					}
    				} else {
                        CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS, false);
    				}
    			} else if (task == WSTask.GET_CBF_TV) {
                    CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_CBF_TV, false);
    			} else if (task == WSTask.GET_CBF_LIVE) {
    				// A live reply while screen 15 is already showing updates the fragment in
    				// place instead of rebuilding the screen.
    				if (CBFCompeticao.getCurrentScreen() != CBFCompeticao.SCREEN_CBF_LIVE) {
                        CBFCompeticao.getTournamentsActivity().fragmentShow(CBFCompeticao.SCREEN_CBF_LIVE, false);
    				} else {
    					CBFCompeticao.getTournamentsActivity().fragmentCBF_LIVE.updateData();
    					TournamentsActivity.this.ProgressDialogDismiss();
    				}
    			} 
    			
    			// The dialog is dismissed for every task, including tasks that none of the
    			// branches above route.
    			TournamentsActivity.this.ProgressDialogDismiss();
    			
    			if (message != null && message != "") {
    				// Errors from the toast are ignored, so they cannot undo the routing already
    				// done.
    				try {
    					Toast.makeText(CBFCompeticao.getActivity(), message, Toast.LENGTH_LONG).show();
    				} catch (Exception err){
    				}
    			}
    		}
    	});
    }

	@Override
	public void pushSuccess() {
	}

	/**
	 * Closes the dialog, shows the message and still schedules the next staleness check, so the
	 * timer retries after six minutes.
	 */
	@Override
	public void failed(String message) {
		if (this.progressDialog.isShowing())
			this.ProgressDialogDismiss();
		
		try {
			Toast.makeText(TournamentsActivity.this, message, Toast.LENGTH_LONG).show();
		} catch (Exception err) {
		}
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 360000);
		
	}

	/**
	 * Same as the string form, but takes a string resource id.
	 */
	@Override
	public void failed(int message) {
		if (this.progressDialog.isShowing())
			this.ProgressDialogDismiss();
		
		try {
			Toast.makeText(TournamentsActivity.this, getString(message), Toast.LENGTH_LONG).show();
		} catch (Exception err) {
		}
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 360000);
		
	}
	
	/**
	 * Formats the resource string with one argument, so a %s in it is replaced by param. Unlike
	 * the other failed overloads, it does not schedule the staleness check.
	 */
	public void failed(int message, String param) {
		if (this.progressDialog.isShowing())
			this.ProgressDialogDismiss();
		
		String strMessage = getString(message);
		strMessage = String.format(strMessage, param);
		
		try {
			Toast.makeText(TournamentsActivity.this, strMessage, Toast.LENGTH_LONG).show();
		} catch (Exception err) {
		}
		
	}

	/**
	 * Restarts the banner loop, or rebinds everything through createActivity when the static
	 * banner view is still null. It then registers this activity as both the current activity and
	 * the tournaments activity.
	 */
	@Override
	public void onResume() {

		super.onResume();
		
		if (bannerImageNews != null) {
		        mHandler.removeCallbacks(mUpdateTimeTaskBanner);
		        mHandler.postDelayed(mUpdateTimeTaskBanner,10);
		}
		 else {
		        createActivity();
		} 
		
		CBFCompeticao.setActivity(this);
		CBFCompeticao.setTournamentsActivity(this);
	}
	
	/**
	 * Stops the banner loop while the screen is away; onResume starts it again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mUpdateTimeTaskBanner);
	}

	/**
	 * Removing before posting leaves one pending check from this call, and that check runs 100 ms
	 * later.
	 */
	@Override
	public void run() {
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);
	}

	
}
