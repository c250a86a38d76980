/*
 * Hosts the news screens, which are a menu, a news list and a news detail, as fragments that
 * fragmentShow hides and shows, while the current and previous screen IDs live in CBFCompeticao.
 * After creation, run() starts mUpdateTimeTask, which fetches news only when isUpdateAutomatic
 * finds a missed refresh slot. Every success or failed callback, and a check that finds no missed
 * slot, posts that task again one hour later, so the checks keep going. A separate runnable reposts
 * itself every 15 seconds while the activity is resumed and swaps the ad banner between the menu
 * and footer ads. The fragments and banner are static, so they outlive an instance until
 * createActivity assigns them again.
 */
package com.meldaro.competicao.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.WSListener;
import com.meldaro.competicao.WSTask;
import com.meldaro.competicao.fragments.FragmentActionBar;
import com.meldaro.competicao.fragments.FragmentMenu;
import com.meldaro.competicao.fragments.FragmentNewsDetails;
import com.meldaro.competicao.fragments.FragmentNewsList;
import com.meldaro.competicao.models.AdBanner;
import com.flurry.android.FlurryAgent;
import com.loopj.android.image.SmartImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NewsActivity extends FragmentActivity implements Runnable, WSListener {

	@SuppressWarnings("unused")
	private View view;

	/**
	 * Created together with the activity, so its posts run on the main thread's looper.
	 */
	public Handler mHandler = new Handler();

	/**
	 * Static references shared by every instance of the activity; onResume checks bannerImageNews
	 * for null to decide whether they must be looked up again.
	 */
	private static FragmentActionBar actionBar;
	private static FragmentMenu menu;
	private static FragmentNewsList newsList;
	private static FragmentNewsDetails newsDetails;

	private static SmartImageView bannerImageNews;

	// Reloads the news when the last update is older than the latest refresh slot.
	public Runnable mUpdateTimeTask = new Runnable() {
		public void run() {

			if (isUpdateAutomatic()) {
				// Get latest news
				FlurryAgent.logEvent("load_start");
				// The outcome arrives through the success or failed callbacks below, which post
				// this task again.
				CBFCompeticao.getCBFWS().getNews(NewsActivity.this, CBFCompeticao.getLanguage());
			} else {
				mHandler.postDelayed(this, 3600000);
			}
		}
	};

	// Refreshes the ad banner (menu or footer) every 15 seconds.
	public Runnable mUpdateTimeTaskBanner = new Runnable() {
		public void run() {

			if (CBFCompeticao.isMenuVisible()) {
				// Offline, or with the banner view INVISIBLE, the image is cleared instead. The
				// menu uses the 640x280 image and the footer uses the 640x86 image.
				if (CBFCompeticao.isOnline() && bannerImageNews.getVisibility() != View.INVISIBLE) {
					if (CBFCompeticao.existsAdsMenu()) {
						final AdBanner adsBanner = CBFCompeticao.getAdsBannerMenu();
						bannerImageNews.setImageUrl(adsBanner.getImg_640x280_url());
						// The listener captures this ad, so a tap opens its redirect address
						// through an ACTION_VIEW intent.
						bannerImageNews.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(adsBanner.getRedirect()));
								startActivity(i);
							}
						});
						Log.d("CBFWS.AdsBanner", "Menu (" + adsBanner.getImg_640x280_url() + ")");
					} else {
						bannerImageNews.setImageBitmap(null);
					}
				} else {
					bannerImageNews.setImageBitmap(null);
				}
			} else {
				if (CBFCompeticao.isOnline() && bannerImageNews.getVisibility() != View.INVISIBLE) {
					if (CBFCompeticao.existsAdsFooter()) {
						final AdBanner adsBanner = CBFCompeticao.getAdsBannerFooter();
						bannerImageNews.setImageUrl(adsBanner.getImg_640x86_url());
						bannerImageNews.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(adsBanner.getRedirect()));
								startActivity(i);
							}
						});
					} else {
						bannerImageNews.setImageBitmap(null);
					}
				} else {
					bannerImageNews.setImageBitmap(null);
				}

			}

			// Update.
			mHandler.postDelayed(this, 15000);
		}
	};

	public View getView() {
		return view;
	}

	public FragmentActionBar getCBFActionBar() {
		return actionBar;
	}

	public FragmentNewsList getNewsList() {
		return newsList;
	}

	public FragmentNewsDetails getNewsDetails() {
		return newsDetails;
	}

	private ProgressDialog progressDialog;

	// News are refreshed at 12:00 and 18:00; an update is due if the last one precedes the latest slot.
	@SuppressLint("SimpleDateFormat")
	public boolean isUpdateAutomatic() {
		boolean update = false;

		String strLastUpdate = "";

		strLastUpdate = CBFCompeticao.getLastUpdate(CBFCompeticao.PREFERENCES_LAST_UPDATE_NEWS);

		// An empty stored date means news has never been loaded, so an update is always due.
		if (!strLastUpdate.equals("")) {

			Date lastUpdate = null;
			Date nextUpdate = null;
			Calendar calendarNow = Calendar.getInstance();
			Calendar calendarNextUpdateNews = Calendar.getInstance();
			String strNextUpdateNews = "";
			SimpleDateFormat formatter = new SimpleDateFormat(CBFCompeticao.FORMAT_DATE_HOUR_PT_BR);

			// An hour counts only once it has passed. At 19:30 the latest slot is today 18:00, at
			// 18:45 or 14:00 it is today 12:00, and at 12:40 or 09:00 it is yesterday 18:00.
			if (calendarNow.get(Calendar.HOUR_OF_DAY) > 18) {
				strNextUpdateNews = DateFormat.format("dd/MM/yyyy ", calendarNow).toString() + "18:00:00";
			} else if (calendarNow.get(Calendar.HOUR_OF_DAY) > 12) {
				strNextUpdateNews = DateFormat.format("dd/MM/yyyy ", calendarNow).toString() + "12:00:00";
			} else {
				calendarNextUpdateNews = Calendar.getInstance();
				// Calendar.add rolls back across month and year ends, so on the 1st of a month
				// this gives the last day of the month before.
				calendarNextUpdateNews.add(Calendar.DATE, -1);
				strNextUpdateNews = DateFormat.format("dd/MM/yyyy ", calendarNextUpdateNews).toString() + "18:00:00";
			}

			// The stored text must use the same dd/MM/yyyy kk:mm:ss pattern; if parsing fails, the
			// exception is swallowed and no update is reported.
			try {
				lastUpdate = formatter.parse(strLastUpdate);
				nextUpdate = formatter.parse(strNextUpdateNews);

				if (lastUpdate.before(nextUpdate)) {
					update = true;
				}
			} catch (Exception e) {
			}
		} else {
			update = true;
		}
		return update;
	}

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// Registered before the layout inflates, so code that reaches the activity through
		// CBFCompeticao during inflation finds it.
		CBFCompeticao.setNewsActivity(this);

		setContentView(R.layout.activity_news);

		// Create activity
		createActivity();
	}

	private void createActivity() {

		FragmentManager fm = getSupportFragmentManager();

		// The fragments are declared in the layout and found by ID; they must be assigned before
		// updateData and fragmentShow use them.
		actionBar = (FragmentActionBar) fm.findFragmentById(R.id.fragmentActionBar);
		menu = (FragmentMenu) fm.findFragmentById(R.id.fragmentMenu);
		newsList = (FragmentNewsList) fm.findFragmentById(R.id.fragmentNewsList);
		newsDetails = (FragmentNewsDetails) fm.findFragmentById(R.id.fragmentNewsDetails);

		bannerImageNews = (SmartImageView) this.findViewById(R.id.bannerImageNews);

		actionBar.updateData();

		progressDialog = new ProgressDialog(this);

		fragmentShow(CBFCompeticao.SCREEN_NEWS_LIST);

		// After 500 ms run() removes any pending news check and posts a new one 100 ms later, so
		// the first check happens about 0.6 s after creation.
		new Handler().postDelayed(this, 500);
	}

	@Override
	public void onBackPressed() {
		// With the menu open, Back returns to the screen under it, because showing the menu (ID 0)
		// never changes the current screen. Otherwise the last screen is popped from
		// CBFCompeticao's history (and the screen it leaves, which showing it pushes, is dropped
		// again), and -1 means the history is empty, so the activity closes.
		if (CBFCompeticao.isMenuVisible()) {
			fragmentShow(CBFCompeticao.getCurrentScreen());
		} else {

			if (CBFCompeticao.getLastScreen() != -1) {
				int lastScreen = CBFCompeticao.getLastScreen();
				CBFCompeticao.removeLastScreen();
				fragmentShow(lastScreen);
				CBFCompeticao.removeLastScreen();
			} else {
				finish();
			}

		}
	}

	// Screens: 0 = menu, 1 = news list, 2 = news details.
	public void fragmentShow(int id) {

		try {
			// Posted on every screen change so the banner switches between menu and footer ad
			// sizes at once; the pending pass is dropped first, so one cycle runs.
			mHandler.removeCallbacks(mUpdateTimeTaskBanner);
			mHandler.postDelayed(mUpdateTimeTaskBanner, 10);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			// Screen 0 leaves the current screen unchanged, so Back can return to it.
			if (id != CBFCompeticao.SCREEN_MENU) {
				CBFCompeticao.setCurrentScreen(id);
				CBFCompeticao.setMenuVisible(false);
			}

			switch (id) {
			case CBFCompeticao.SCREEN_MENU:
				newsDetails.updateClear();
				// On tablets the menu stays beside the content, so case 0 commits nothing and only
				// clears the details.
				if (!CBFCompeticao.isTabletDevice(this)) {
					ft.hide(newsDetails);
					ft.hide(newsList);
					ft.show(menu);
					ft.commit();
					CBFCompeticao.setMenuVisible(true);
				}
				break;
			case CBFCompeticao.SCREEN_NEWS_LIST:
				newsDetails.updateClear();
				newsList.updateData();
				if (!CBFCompeticao.isTabletDevice(this)) {
					ft.hide(menu);
				}
				ft.hide(newsDetails);
				ft.show(newsList);
				ft.commit();
				break;
			case CBFCompeticao.SCREEN_NEWS_DETAILS:
				newsDetails.updateData();
				if (!CBFCompeticao.isTabletDevice(this)) {
					ft.hide(menu);
				}
				ft.hide(newsList);
				ft.show(newsDetails);
				ft.commit();
				break;
			}

			actionBar.updateData();
		} catch (IllegalArgumentException e) {
			Log.w(NewsActivity.class.getName(), "IllegalArgumentException: NewsActivity.fragmentShow ", e);
		} catch (OutOfMemoryError e) {
			Log.w(NewsActivity.class.getName(), "OutOfMemoryError: NewsActivity.fragmentShow ", e);
		} catch (Exception e) {
			Log.w(NewsActivity.class.getName(), "Exception: NewsActivity.fragmentShow ", e);
		}
	}

	public void fragmentClear() {

		// On screen 1 this does the same as fragmentUpdate, so a success callback reloads the list
		// twice.
		switch (CBFCompeticao.getCurrentScreen()) {
		case CBFCompeticao.SCREEN_MENU:
			break;
		case CBFCompeticao.SCREEN_NEWS_LIST:
			if (newsList != null) {
				newsList.updateData();
			}
			break;
		case CBFCompeticao.SCREEN_NEWS_DETAILS:
			break;
		}
	}

	public void fragmentUpdate() {

		switch (CBFCompeticao.getCurrentScreen()) {
		case CBFCompeticao.SCREEN_MENU:
			break;
		case CBFCompeticao.SCREEN_NEWS_LIST:
			if (newsList != null) {
				newsList.updateData();
			}
			break;
		case CBFCompeticao.SCREEN_NEWS_DETAILS:
			// The detail refresh always goes through the UI thread, whatever thread calls this,
			// while the list case above runs on the caller's thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (newsDetails != null) {
						newsDetails.updateData();
					}

				}
			});
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu option_menu) {
		// The refresh item is offered only on the news list with the menu closed; its title is
		// menu_update formatted with an empty argument.
		if (!CBFCompeticao.isMenuVisible() && CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_NEWS_LIST) {
			MenuItem mnu_update = option_menu.findItem(R.id.menu_update);
			mnu_update.setTitle(CBFCompeticao.getContext().getString(R.string.menu_update, ""));

			mnu_update.setIcon(R.drawable.ic_menu_refresh);
			return super.onPrepareOptionsMenu(option_menu);
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu option_menu) {
		if (!CBFCompeticao.isMenuVisible() && CBFCompeticao.getCurrentScreen() == CBFCompeticao.SCREEN_NEWS_LIST) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.option_menu, option_menu);
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_update:
			// A manual refresh; its callbacks also post the hourly check.
			CBFCompeticao.getCBFWS().getNews(this, CBFCompeticao.getLanguage());
			break;
		}
		return true;
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public void setProgressDialogMessage(final CharSequence message) {
		// Only configures the dialog as indeterminate and not cancelable; ProgressDialogShow
		// displays it.
		try {
			getProgressDialog().setIndeterminate(true);
			getProgressDialog().setCancelable(false);
			getProgressDialog().setMessage(message);
		} catch (Exception e) {
			Runnable r = new Runnable() {
				public void run() {
					getProgressDialog().setIndeterminate(true);
					getProgressDialog().setCancelable(false);
					getProgressDialog().setMessage(message);
				}
			};
		}
	}

	public void ProgressDialogShow() {
		if (getProgressDialog() != null && !getProgressDialog().isShowing()) {
			try {
				getProgressDialog().show();
			} catch (Exception e) {
				Runnable r = new Runnable() {
					public void run() {
						if (!getProgressDialog().isShowing()) {
							getProgressDialog().show();
						}
					}
				};
				mHandler.post(r);
			}
		}
	}

	public void ProgressDialogDismiss() {
		if (getProgressDialog() != null && getProgressDialog().isShowing()) {
			try {
				getProgressDialog().dismiss();
			} catch (Exception e) {
				Runnable r = new Runnable() {
					public void run() {
						if (getProgressDialog().isShowing()) {
							getProgressDialog().dismiss();
						}
					}
				};
			}
		}
	}

	@Override
	public void success(WSTask task, boolean success, int result) {
		// A null literal can only match the String overload, because the other overload's fourth
		// parameter is an int.
		success(task, success, result, null);
	}

	@Override
	public void success(WSTask task, boolean success, int result, int resultMsg) {
		// -1 means no message; any other value is treated as a string resource ID and resolved
		// through CBFCompeticao's current activity.
		if (resultMsg != -1) {
			success(task, success, result, CBFCompeticao.getActivity().getString(resultMsg));
		} else {
			success(task, success, result, null);
		}
	}

	@Override
	public void success(WSTask task, boolean success, int result, String resultMsg) {

		// Update
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 3600000);

		fragmentClear();
		fragmentUpdate();
		ProgressDialogDismiss();

		// A toast is shown only for a non-empty message, and any failure to show it is ignored.
		if (resultMsg != null && !resultMsg.equals("")) {
			try {
				Toast toast = Toast.makeText(CBFCompeticao.getActivity(), resultMsg, Toast.LENGTH_LONG);
				toast.show();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void pushSuccess() {
	}

	@Override
	public void failed(String msgError) {

		ProgressDialogDismiss();
		// The toast is shown only once the dialog is no longer showing.
		if (progressDialog.isShowing() == false) {
			try {
				Toast toast = Toast.makeText(this, msgError, Toast.LENGTH_SHORT);
				toast.show();
			} catch (Exception e) {
			}
		}

		// Update
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 3600000);
	}

	@Override
	public void failed(int msgError) {

		ProgressDialogDismiss();
		if (progressDialog.isShowing() == false) {
			try {
				Toast toast = Toast.makeText(this, getString(msgError), Toast.LENGTH_SHORT);
				toast.show();
			} catch (Exception e) {
			}
		}

		// Update
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 3600000);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null banner means the static views were never assigned in this process, so the whole
		// setup runs again; otherwise only the banner cycle restarts.
		if (bannerImageNews != null) {
			mHandler.removeCallbacks(mUpdateTimeTaskBanner);
			mHandler.postDelayed(mUpdateTimeTaskBanner, 10);
		} else {
			// Create activity
			createActivity();
		}
		// Makes this the activity that CBFCompeticao.getActivity returns, which the resource
		// lookups and toasts above depend on.
		CBFCompeticao.setActivity(this);
		CBFCompeticao.setNewsActivity(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The banner cycle stops while the screen is away; onResume starts it again.
		mHandler.removeCallbacks(mUpdateTimeTaskBanner);
	}

	@Override
	public void run() {

		// Removing first leaves one pending news check from this entry point instead of stacking
		// them.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.postDelayed(mUpdateTimeTask, 100);

	}

}
