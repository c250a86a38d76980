/*
 * Hosts a TabHost whose tabs swap a single container between child list fragments. The set of tabs
 * depends on the app-wide screen number and tournament state held in CBFCompeticao. onCreateView
 * inflates the layout and creates one instance of each child fragment; onActivityCreated then
 * registers this object as the tab-change listener. updateData rebuilds the tab strip, refreshes
 * the child fragments the chosen layout uses, and selects a tab. onTabChanged maps a tag to a
 * child fragment, or to the activity's view pager, and swaps it in through a fragment transaction.
 * The screen, team and table-type branches in updateData, newTab and onTabChanged mirror each
 * other and must be changed together.
 */
package com.meldaro.competicao.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;

public class FragmentTabsFragmentSupport extends Fragment implements TabHost.OnTabChangeListener {
	private static final String TAG = "FragmentTabs";

	public static final String TAB_ONE = "ONE";
	public static final String TAB_TWO = "TWO";
	public static final String TAB_THREE = "THREE";

	private View mRoot;
	private TabHost mTabHost;
	/**
	 * Index passed to setCurrentTab; it must equal the position at which updateData added the tab
	 * for the chosen tag, or the strip and the shown content disagree.
	 */
	private int mCurrentTab;
	/**
	 * Tag last handled by onTabChanged, one of TAB_ONE, TAB_TWO or TAB_THREE.
	 */
	private String tabId;

	/**
	 * Written by updateData from its argument; the branches in this class read
	 * CBFCompeticao.getCurrentScreen() instead.
	 */
	private int currentScreen = 0;

	private FragmentStatistics fragmentStatistics;

	private FragmentMatchesList fragmentRoundsList;
	private FragmentTeamsList fragmentTeamsList;
	private FragmentMatchesList fragmentMatchesList;

	private FragmentGoalsList fragmentArtillery;
	
	/**
	 * The pair shown on screen 12; both are filled by the same DAO-backed call, differing only in
	 * the first updateData argument.
	 */
	private FragmentGoalsList fragmentArtilleryPro;
	private FragmentGoalsList fragmentArtilleryAgainst;

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	/**
	 * These getters return null until onCreateView has run, and return new instances after each
	 * later view creation.
	 */
	public FragmentMatchesList getFragmentRoundsList() {
		return fragmentRoundsList;
	}

	public FragmentTeamsList getFragmentTeamsList() {
		return fragmentTeamsList;
	}

	public FragmentMatchesList getFragmentMatchesList() {
		return fragmentMatchesList;
	}

	public FragmentStatistics getFragmentStatistics() {
		return fragmentStatistics;
	}

	public FragmentGoalsList getFragmentArtillery() {
		return fragmentArtillery;
	}
	
	public FragmentGoalsList getFragmentArtilleryPro() {
		return fragmentArtilleryPro;
	}
	
	public FragmentGoalsList getFragmentArtilleryAgainst() {
		return fragmentArtilleryAgainst;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.tabs_fragment, null);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);

		// Every child fragment is created here, so each call replaces the instances the getters
		// and transactions refer to.
		fragmentRoundsList = new FragmentMatchesList();
		fragmentTeamsList = new FragmentTeamsList();

		fragmentMatchesList = new FragmentMatchesList();

		fragmentStatistics = new FragmentStatistics();

		fragmentArtillery = new FragmentGoalsList();
		
		fragmentArtilleryPro = new FragmentGoalsList();
		fragmentArtilleryAgainst = new FragmentGoalsList();

		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keeps this fragment instance, and so its fields, when the activity is re-created, for
		// example on rotation.
		setRetainInstance(true);

		// setup() is needed before tabs are added when the TabHost is not hosted by a TabActivity;
		// updateData adds the tabs later.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setup();

		// No tabs exist yet, so this only runs the TAB_ONE routing for the current screen;
		// setCurrentTab on an empty host has no effect.
		onTabChanged(TAB_ONE);

	}

	@SuppressLint("DefaultLocale")
	public void updateData(int currentScreen) {
		// Defaults the selected tab to TAB_ONE.
		updateData(currentScreen, TAB_ONE);
	}

	@SuppressLint("DefaultLocale")
	public void updateData(int currentScreen, String tag) {
		this.currentScreen = currentScreen;

		// Clears the indicators so the tab set is rebuilt from scratch for the current screen and
		// team.
		mTabHost.getTabWidget().removeAllViews();
		// Screens 5, 6 and 7 share one layout family. A team ID of -1, which the tournament list
		// sets on every selection, gives three tabs. A chosen team gives Matches and Scorers, plus
		// Statistics unless the table type, upper-cased, is IDA_VOLTA.
		if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_TEAM) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES) ) {
			if (CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1) {
				mTabHost.addTab(newTab(TAB_ONE, R.string.Rounds, R.id.tabFragmentRounds));
				mTabHost.addTab(newTab(TAB_TWO, R.string.Teams, R.id.tabFragmentTeams));
				mTabHost.addTab(newTab(TAB_THREE, R.string.Matches, R.id.tabFragmentMatches));
			} else {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					if (CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
						mTabHost.addTab(newTab(TAB_ONE, R.string.Matches, R.id.tabFragmentMatches));
						mTabHost.addTab(newTab(TAB_TWO, R.string.Scorers, R.id.tabFragmentAtillery));
					} else {
						mTabHost.addTab(newTab(TAB_ONE, R.string.Matches, R.id.tabFragmentMatches));
						mTabHost.addTab(newTab(TAB_TWO, R.string.Statistics, R.id.tabFragmentStatistics));
						mTabHost.addTab(newTab(TAB_THREE, R.string.Scorers, R.id.tabFragmentAtillery));
					}
				} else {
					mTabHost.addTab(newTab(TAB_ONE, R.string.Matches, R.id.tabFragmentMatches));
					mTabHost.addTab(newTab(TAB_TWO, R.string.Statistics, R.id.tabFragmentStatistics));
					mTabHost.addTab(newTab(TAB_THREE, R.string.Scorers, R.id.tabFragmentAtillery));
				}
			}
		} else if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ) {
			mTabHost.addTab(newTab(TAB_ONE, R.string.ArtilleryPro, R.id.tabFragmentAtilleryPro));
			mTabHost.addTab(newTab(TAB_TWO, R.string.ArtilleryAgainst, R.id.tabFragmentAtilleryAgainst));
		}

		// Refreshes only the child fragments that the tabs just added will show.
		if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_TEAM) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES) ) {
			if (CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1) {
				fragmentMatchesList.setShowRoundStep(false);
				fragmentMatchesList.updateData();
				fragmentTeamsList.updateData();
				// getListView throws while the fragment has no view; the exception is caught and
				// the list keeps its default divider.
				try {
					fragmentMatchesList.getListView().setDivider(null);
				} catch (Exception e) {

				}
			} else {
				fragmentMatchesList.setShowRoundStep(false);
				fragmentMatchesList.updateData();
				fragmentStatistics.updateData();
				// Scorers limited to the selected team's ID, with true as the third argument;
				// screen 12 passes false there.
				fragmentArtillery.updateData(true, CBFCompeticao.getCurrentTournamentsType().getTeamID(), true);
				try {
					fragmentMatchesList.getListView().setDivider(null);
				} catch (Exception e) {

				}
			}
		} else if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ) {
			fragmentArtilleryPro.updateData(true, CBFCompeticao.getCurrentTournamentsType().getTeamID(), false);
			fragmentArtilleryAgainst.updateData(false, CBFCompeticao.getCurrentTournamentsType().getTeamID(), false);
		}

		// setup() again after the tab widget was emptied and refilled.
		mTabHost.setup();
		// A non-first target is reached through TAB_ONE. For tag TWO, setCurrentTab(0) runs first
		// and then setCurrentTab(1), so the host index always changes to the target.
		if (!tag.equals(TAB_ONE)) {
			onTabChanged(TAB_ONE);
		}
		onTabChanged(tag);
	}

	@SuppressLint({ "DefaultLocale", "NewApi" })
	private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
		Log.d(TAG, "buildTab(): tag=" + tag);

		// Inflating against the tabs widget with attachToRoot false gives the indicator its
		// parent's layout params without adding it; addTab adds it later.
		View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab, (ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
		ImageView imageBg = ((ImageView) indicator.findViewById(R.id.imageBg));
		TextView textview = ((TextView) indicator.findViewById(R.id.text));
		if (textview != null) {
			textview.setText(labelId);
			// The divisor equals the number of tabs the matching branch of updateData adds. On a
			// 1080-pixel-wide screen, three tabs get 360 px each and two tabs get 540 px each.
			if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_TEAM) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES) ) {
				if (CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1) {
					textview.setWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
					imageBg.setMaxWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
					imageBg.setMinimumWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
				} else {
					if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
						if (CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
							textview.setWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
							imageBg.setMaxWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
							imageBg.setMinimumWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
						} else {
							textview.setWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
							imageBg.setMaxWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
							imageBg.setMinimumWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
						}
					} else {
						textview.setWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
						imageBg.setMaxWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
						imageBg.setMinimumWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 3);
					}
				}
			} else if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ) {
				textview.setWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
				imageBg.setMaxWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
				imageBg.setMinimumWidth(CBFCompeticao.getDisplayMetrics().widthPixels / 2);
			}
		}

		// This tag is what onTabChanged later receives as tabId.
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setIndicator(indicator);
		tabSpec.setContent(tabContentId);

		return tabSpec;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTabChanged(String tabId) {
		Log.d(TAG, "onTabChanged(): tabId=" + tabId);

		if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_ROUNDS) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_TEAM) || (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_MATCHES) ) {
			if (CBFCompeticao.getCurrentTournamentsType().getTeamID() == -1) {
				if (TAB_ONE.equals(tabId)) {
					// The pager is refreshed and shown, and every child fragment is hidden, so
					// only the pager content is visible.
					CBFCompeticao.getTournamentsActivity().viewPagerUpdate();
					CBFCompeticao.getTournamentsActivity().viewPagerShow();
					fragmentHide();
					mCurrentTab = 0;
				} else if (TAB_TWO.equals(tabId)) {
					CBFCompeticao.getTournamentsActivity().viewPagerHide();
					updateTab(fragmentTeamsList);
					mCurrentTab = 1;
				} else if (TAB_THREE.equals(tabId)) {
					CBFCompeticao.getTournamentsActivity().viewPagerHide();
					updateTab(fragmentMatchesList);
					mCurrentTab = 2;
				}
			} else {
				if (CBFCompeticao.getCurrentTournamentsType().getInfo() != null) {
					if (CBFCompeticao.getCurrentTournamentsType().getInfo().getTypeTable().toUpperCase().equals("IDA_VOLTA")) {
						if (TAB_ONE.equals(tabId)) {
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							updateTab(fragmentMatchesList);
							mCurrentTab = 0;
						} else if (TAB_TWO.equals(tabId)) {
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							updateTab(fragmentArtillery);
							mCurrentTab = 1;
						}
					} else {
						if (TAB_ONE.equals(tabId)) {
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							updateTab(fragmentMatchesList);
							mCurrentTab = 0;
						} else if (TAB_TWO.equals(tabId)) {
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							updateTab(fragmentStatistics);
							mCurrentTab = 1;
						} else if (TAB_THREE.equals(tabId)) {
							CBFCompeticao.getTournamentsActivity().viewPagerHide();
							updateTab(fragmentArtillery);
							mCurrentTab = 2;
						}
					}
				} else {
					if (TAB_ONE.equals(tabId)) {
						CBFCompeticao.getTournamentsActivity().viewPagerHide();
						updateTab(fragmentMatchesList);
						mCurrentTab = 0;
					} else if (TAB_TWO.equals(tabId)) {
						CBFCompeticao.getTournamentsActivity().viewPagerHide();
						updateTab(fragmentStatistics);
						mCurrentTab = 1;
					} else if (TAB_THREE.equals(tabId)) {
						CBFCompeticao.getTournamentsActivity().viewPagerHide();
						updateTab(fragmentArtillery);
						mCurrentTab = 2;
					}
				}
			}
		} else if ( (CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO) ) {
			if (TAB_ONE.equals(tabId)) {
				CBFCompeticao.getTournamentsActivity().viewPagerHide();
				updateTab(fragmentArtilleryPro);
				mCurrentTab = 0;
			} else if (TAB_TWO.equals(tabId)) {
				CBFCompeticao.getTournamentsActivity().viewPagerHide();
				updateTab(fragmentArtilleryAgainst);
				mCurrentTab = 1;
			}
		}

		// Both lines run even when the tag matched no branch, which then reselects the previous
		// mCurrentTab.
		this.tabId = tabId;
		// When the index differs from the host's current one, TabHost notifies this listener again
		// with that tab's tag. The re-entered call resolves to the same index, and that
		// setCurrentTab then returns without notifying again.
		mTabHost.setCurrentTab(mCurrentTab);
	}

	/**
	 * Hides every other known child fragment, then places the given one in R.id.tabFragment and
	 * shows it, all in one transaction. Nothing happens while getFragmentManager() returns null,
	 * as it does before the fragment is attached. commit() is asynchronous, so the swap appears
	 * after the current message is handled.
	 */
	private void updateTab(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			if (ft != null) {
				if (fragmentRoundsList != null) {
					ft.hide(fragmentRoundsList);
				}
				if (fragmentTeamsList != null) {
					if (fragmentTeamsList != fragment) {
						ft.hide(fragmentTeamsList);
					}
				}
				if (fragmentMatchesList != null) {
					if (fragmentMatchesList != fragment) {
						ft.hide(fragmentMatchesList);
					}
				}
				if (fragmentStatistics != null) {
					if (fragmentStatistics != fragment) {
						ft.hide(fragmentStatistics);
					}
				}
				if (fragmentArtillery != null) {
					if (fragmentArtillery != fragment) {
						ft.hide(fragmentArtillery);
					}
				}
				if (fragmentArtilleryPro != null) {
					if (fragmentArtilleryPro != fragment) {
						ft.hide(fragmentArtilleryPro);
					}
				}
				if (fragmentArtilleryAgainst != null) {
					if (fragmentArtilleryAgainst != fragment) {
						ft.hide(fragmentArtilleryAgainst);
					}
				}
				
				// replace removes whatever fragment is currently in the container; the explicit
				// show clears a hidden state left on this instance by an earlier transaction.
				ft.replace(R.id.tabFragment, fragment);
				ft.show(fragment);				
				ft.commit();
			}
		}
	}

	/**
	 * Hides every child fragment in one transaction, leaving the view pager as the visible content
	 * for the first tab.
	 */
	private void fragmentHide() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (fragmentRoundsList != null) {
			ft.hide(fragmentRoundsList);
		}
		if (fragmentTeamsList != null) {
			ft.hide(fragmentTeamsList);
		}
		if (fragmentMatchesList != null) {
			ft.hide(fragmentMatchesList);
		}
		if (fragmentStatistics != null) {
			ft.hide(fragmentStatistics);
		}
		if (fragmentArtillery != null) {
			ft.hide(fragmentArtillery);
		}
		if (fragmentArtilleryPro != null) {
			ft.hide(fragmentArtilleryPro);
		}
		if (fragmentArtilleryAgainst != null) {
			ft.hide(fragmentArtilleryAgainst);
		}		
		ft.commit();
	}
}
