/*
 * Holds process-wide state for the app as statics on the Application subclass: the running
 * instance and current activity, lazily created singletons (database helper, web service client,
 * tournaments type), cached ad banner lists, a back-stack of screen ids, shared preference access,
 * date parsing and formatting helpers, and OAuth and Twitter holders. `onCreate` must run before
 * anything that reaches `getContext`, because `instance` is set only there. Helpers that read
 * `getActivity` need one of the activity setters to have run first. None of the statics are
 * synchronized.
 */
package com.meldaro.competicao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.activities.TournamentsActivity;
import com.meldaro.competicao.daos.AdBannerDao;
import com.meldaro.competicao.models.AdBanner;
import com.meldaro.competicao.models.News;
import com.meldaro.competicao.ws.CBFWS;
import com.flurry.android.FlurryAgent;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.Twitter;

public class CBFCompeticao extends Application {

	/**
	 * Set only in `onCreate`, so `getContext`, `getSharedPreferences` and `getDatabaseHelper` fail
	 * before the Application is created.
	 */
	private static CBFCompeticao instance;
	/**
	 * Last activity passed to `setActivity`, `setNewsActivity` or `setTournamentsActivity`;
	 * `getDisplayMetrics` and `isDebuggable` dereference it.
	 */
	private static Activity activity;
	private static DatabaseHelper databaseHelper;
	private static CBFWS cbfWS;
	
	private static boolean tournamentsAvailable = true;

	public static boolean getTournamentsAvailable() {
		return tournamentsAvailable;
	}

	public static void setTournamentsAvailable(boolean tournamentsAvailable) {
		CBFCompeticao.tournamentsAvailable = tournamentsAvailable;
	}

	/**
	 * Null means "not loaded yet or no rows"; an empty result from the DAO is stored as null, so
	 * an empty table is queried again on every access.
	 */
	private static List<AdBanner> listAdsBannerFooter;
	/**
	 * Position of the footer banner last returned by `getAdsBannerFooter`; -1 means none shown
	 * yet, so the next call returns index 0.
	 */
	private static int indexAdsBannerFooter = -1;
	private static List<AdBanner> listAdsBannerMenu;

	public static int getIndexAdsBannerFooter() {
		return indexAdsBannerFooter;
	}

	public static void setIndexAdsBannerFooter(int indexAdsBannerFooter) {
		CBFCompeticao.indexAdsBannerFooter = indexAdsBannerFooter;
	}

	public static boolean existsAdsFooter() {
		return (CBFCompeticao.getListAdsBannerFooter() != null);
	}

	/**
	 * Rotates through the footer banners one per call and wraps around. With 3 banners the index
	 * goes -1→0, 0→1, 1→2, then 2 ≥ 3-1 resets it to -1 and it becomes 0 again. The `>=` test also
	 * recovers when `resetBanner` reloads a shorter list while the index is past its end. Returns
	 * null when no footer banners exist.
	 */
	public static AdBanner getAdsBannerFooter() {
		
		AdBanner bannerAds = null;
		
		if (existsAdsFooter()) {
			if (indexAdsBannerFooter >= listAdsBannerFooter.size() - 1)
				indexAdsBannerFooter = -1;
			indexAdsBannerFooter += 1;
			
			bannerAds = listAdsBannerFooter.get(indexAdsBannerFooter);
		}	
		return bannerAds;
	}

	/**
	 * Loads the banners with code "footer" on first use and caches them until `resetBanner`; an
	 * empty list is turned into null so `existsAdsFooter` reports false.
	 */
	public static List<AdBanner> getListAdsBannerFooter() {
		if (listAdsBannerFooter == null ) {
			listAdsBannerFooter = AdBannerDao.singleton().getAdBannerByCode("footer");
			if (listAdsBannerFooter != null && listAdsBannerFooter.size() == 0)
				listAdsBannerFooter = null;
		}
		return listAdsBannerFooter;
	}

	public static boolean existsAdsMenu() {
		return (CBFCompeticao.getListAdsBannerMenu() != null);
	}

	/**
	 * Only the first menu banner is ever returned; there is no rotation here.
	 */
	public static AdBanner getAdsBannerMenu() {
		return existsAdsMenu() ? listAdsBannerMenu.get(0) : null;
	}

	public static List<AdBanner> getListAdsBannerMenu() {
		if (listAdsBannerMenu == null) {
			listAdsBannerMenu = AdBannerDao.singleton().getAdBannerByCode("menu");
			if (listAdsBannerMenu != null && listAdsBannerMenu.size() == 0)
				listAdsBannerMenu = null;
		}
		return listAdsBannerMenu;
	}
	
	/**
	 * Forces both banner lists to be reloaded from the DAO on next access. The footer index is
	 * kept and is wrapped by `getAdsBannerFooter` if it no longer fits.
	 */
	public static void resetBanner() {
		listAdsBannerFooter = null;
		listAdsBannerMenu = null;
	}
	
	/* Language const */
	public static final String PREFERENCES_NAME = "User Prefs";
	public static final String PREFERENCES_LANGUAGE = "Language";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_A = "LastUpdateSerieA";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_B = "LastUpdateSerieB";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_C = "LastUpdateSerieC";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_D = "LastUpdateSerieD";
	public static final String PREFERENCES_LAST_UPDATE_SUB_17  = "LastUpdateSub17";
	public static final String PREFERENCES_LAST_UPDATE_SUB_20  = "LastUpdateSub20";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_A_FEMALE  = "LastUpdateSerieAFemale";
	public static final String PREFERENCES_LAST_UPDATE_CUP_NORTHEANS  = "LastUpdateCupNortheans";
	public static final String PREFERENCES_LAST_UPDATE_CUP_GREEN  = "LastUpdateCupGreen";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL = "LastUpdateCupBrazil";
	public static final String PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL_FEMALE = "LastUpdateCupBrazilFemale";
	public static final String PREFERENCES_LAST_UPDATE_CBF_TV = "LastUpdateCBF_TV";
	public static final String PREFERENCES_LAST_UPDATE_CBF_LIVE = "LastUpdateCBF_LIVE";
	public static final String PREFERENCES_LAST_UPDATE_NEWS = "LastUpdateNews";
	
	public static final String LANGUAGE_DEFAULT = "pt";
	public static final String LANGUAGE_PORTUGUESE = "pt";
	public static final String LANGUAGE_ENGLISH = "en";
	/**
	 * Only Portuguese is listed, although an English code is defined.
	 */
	public static final String[] LANGUAGE_LIST = { CBFCompeticao.LANGUAGE_PORTUGUESE};

	/* DATE Const */
	public static final String FORMAT_YEAR = "yyyy";
	public static final String FORMAT_DATE = "dd/MM/yyyy";
	public static final String FORMAT_DATE_HOUR_VIEW = "dd.MM.yyyy ÀS kk:mm";
	public static final String FORMAT_DATE_HOUR_PT_BR = "dd/MM/yyyy kk:mm:ss";
	public static final String FORMAT_DATE_API = "yyyy-MM-dd";
	public static final String FORMAT_HOUR = "kk";
	public static final String FORMAT_HOUR_MINUTE_SECOND = "kk:mm:ss";
	/**
	 * Builds "yyyy-MM-dd kk:mm:ss", the exact mask `getDate` compares against for the API layout.
	 */
	public static final String FORMAT_DATE_HOUR_API = FORMAT_DATE_API + " " + FORMAT_HOUR + ":mm:ss";
	/**
	 * Not a `DateFormat` pattern: its tokens are substituted by hand in `getStringDate`.
	 */
	public static final String FORMAT_DATE_MATCHE_VIEW = "DAY_WEEK, DAY MONTH YEAR";

	/* Flurry - LOGS */
	public static final String LOG_EVENT_LOAD_START = "LOG_LOAD_START";
	public static final String LOG_EVENT_LOAD_END = "LOG_LOAD_END";

	/* Screen Const */
	public static final int SCREEN_MENU = 0;
	public static final int SCREEN_NEWS_LIST 	= 1;
	public static final int SCREEN_NEWS_DETAILS	= 2;
	public static final int SCREEN_TOURNAMENTS_LIST 	= 3;
	public static final int SCREEN_GROUPS_LIST 	= 4;
	public static final int SCREEN_TOURNAMENTS_ROUNDS		= 5;
	public static final int SCREEN_TOURNAMENTS_TEAM	= 6;
	public static final int SCREEN_TOURNAMENTS_MATCHES	= 7;
	public static final int SCREEN_TOURNAMENTS_STATISTIC =  8;
	public static final int SCREEN_TOURNAMENTS_TABLE 	= 9;
	public static final int SCREEN_TOURNAMENTS_LEADERBOARD = 10;
	public static final int SCREEN_TOURNAMENTS_ARTILLERY = 11;
	public static final int SCREEN_TOURNAMENTS_GOALS_PRO = 12;
	public static final int SCREEN_TOURNAMENTS_GOALS_AGAINST = 13;
	public static final int SCREEN_CBF_TV 	= 14;
	public static final int SCREEN_CBF_LIVE = 15;
	
	public static final String FINAL_GROUP_DESCRIPTION = "FASE FINAL";
	public static final int FINAL_GROUP_ID = 9999;

	public static boolean shouldDeleteDB = false;

	public static String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Stack of previously shown screen ids, pushed by `setCurrentScreen` and read by
	 * `getLastScreen`.
	 */
	private static List<Integer> arrayLastScreen = new ArrayList<Integer>();
	
	/**
	 * -1 means no screen yet; that -1 is itself pushed onto the stack by the first
	 * `setCurrentScreen`.
	 */
	private static int currentScreen = -1;
	
	private static boolean menuVisible = false;
	
	private static TournamentsType currentTournamentsType;
	
	public static TournamentsType getCurrentTournamentsType() {
		if (currentTournamentsType == null) {
			currentTournamentsType = new TournamentsType();
		}
		return currentTournamentsType;
	}
	
	public static boolean isMenuVisible() {
		return menuVisible;
	}

	public static void setMenuVisible(boolean menuVisible) {
		CBFCompeticao.menuVisible = menuVisible;
	}

	/**
	 * Peeks the top of the screen stack without removing it; returns -1 when the stack is empty.
	 */
	public static int getLastScreen() {
		int screen = -1;
		if (arrayLastScreen.size() > 0) {
			screen = arrayLastScreen.get(arrayLastScreen.size() - 1).intValue();
		}
		return screen;
	}
	
	/**
	 * Pops the top entry only; `currentScreen` is left unchanged, so callers that go back must
	 * also set the current screen.
	 */
	public static void removeLastScreen() {
		if (arrayLastScreen.size() > 0) {
			arrayLastScreen.remove(arrayLastScreen.size() - 1);	
		}
	}
	
	/**
	 * Clears the history and resets the current screen to -1, so the next `setCurrentScreen`
	 * pushes -1 again.
	 */
	public static void removeAllScreen() {
		if (arrayLastScreen.size() > 0) {
			arrayLastScreen = new ArrayList<Integer>();	
		}
		currentScreen = -1;
	}

	public static int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Pushes the old screen only when the screen actually changes, so repeated calls with the same
	 * id add nothing. From -1, calling with 1 then 2 leaves the stack [-1, 1] and the current
	 * screen 2.
	 */
	public static void setCurrentScreen(int screen) {
		if (currentScreen != screen) {
			arrayLastScreen.add(Integer.valueOf(currentScreen));
			currentScreen = screen;
		}
	}

	private static NewsActivity newsActivity;
	private static TournamentsActivity tournamentsActivity;

	public static NewsActivity getNewsActivity() {
		return newsActivity;
	}

	/**
	 * Also makes this activity the shared `activity` used by the display and debug helpers.
	 */
	public static void setNewsActivity(NewsActivity newsActivity) {
		CBFCompeticao.newsActivity = newsActivity;
		activity = CBFCompeticao.newsActivity;
	}

	public static TournamentsActivity getTournamentsActivity() {
		return tournamentsActivity;
	}

	/**
	 * Also replaces the shared `activity`, so whichever of the three setters ran last wins.
	 */
	public static void setTournamentsActivity(TournamentsActivity tournamentsActivity) {
		CBFCompeticao.tournamentsActivity = tournamentsActivity;
		activity = CBFCompeticao.tournamentsActivity;
	}

	public static News selectedNews;
	
	public static News getSelectedNews() {
		return selectedNews;
	}

	public static void setSelectedNews(News selectedNews) {
		CBFCompeticao.selectedNews = selectedNews;
	}
		
	public static boolean showOnlyFavorites = false;
	public static boolean showReportsWithNote = false;

	@Override
	public void onCreate() {
		super.onCreate();
		CBFCompeticao.instance = this;
	}

	public static Context getContext() {
		return instance.getApplicationContext();
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		CBFCompeticao.activity = activity;
	}

	public static SharedPreferences getSharedPreferences() {
		return getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Created on first call from the application instance through ORMLite's `OpenHelperManager`
	 * and reused afterwards.
	 */
	public static DatabaseHelper getDatabaseHelper() {
		if (databaseHelper != null) {
			return databaseHelper;
		}
		else {
			databaseHelper = OpenHelperManager.getHelper(instance, DatabaseHelper.class);
			return databaseHelper;
		}
	}

	public static String getLanguage() {
		// Falls back to "pt" when no language has been saved.
		return getSharedPreferences().getString(PREFERENCES_LANGUAGE, LANGUAGE_DEFAULT);
	}
	
	/**
	 * Returns an empty string when the key has never been stored.
	 */
	public static String getLastUpdate(String key) {
		return getSharedPreferences().getString(key, "");
	}
	
	/**
	 * Persists the timestamp first, then logs the Flurry load-end event with the given parameters.
	 */
	public static void setLastUpdate(String key, Map<String, String> params, String value) {
		CBFCompeticao.putString(key, value);
		FlurryAgent.logEvent(CBFCompeticao.LOG_EVENT_LOAD_END,params);
	}

	public static void putString(String key, String value) {
		SharedPreferences prefs = getSharedPreferences();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		// `commit` writes synchronously on the calling thread; its success flag is ignored.
		edit.commit();
	}

	public static Calendar getDateNow() {
		return Calendar.getInstance();
	}

	public static String getDateNow(String mask) {
		Calendar date = getDateNow();
		return DateFormat.format(mask, date).toString();
	}

	/**
	 * Shifts the current date by `year` years before formatting, so -1 gives the same day a year
	 * ago.
	 */
	public static String getDateNow(int year, String mask) {
		Calendar date = getDateNow();
		date.add(Calendar.YEAR, year);
		return DateFormat.format(mask, date).toString();
	}

	/**
	 * Parses only the three masks compared below by fixed character positions. Any other mask, or
	 * null or blank text, leaves every field 0 and sets the calendar to those zeros. Milliseconds
	 * keep the value from `Calendar.getInstance`, because `set` does not clear them.
	 */
	public static Calendar getDate(String dateText, String mask) {
		Calendar date = Calendar.getInstance();
		int _year   = 0;
		int _month  = 0;
		int _day    = 0;
		int _hour   = 0;
		int _minute = 0;
		int _second = 0;

		if (dateText != null && !dateText.trim().equals("")) {
			if (mask.equals(FORMAT_DATE_HOUR_API)) {	
				//2012-06-09 18:00:00
				_year   = Integer.valueOf(dateText.substring(0, 4));
				// Calendar months are zero-based, so "06" becomes 5 (June).
				_month  = Integer.valueOf(dateText.substring(5, 7)) - 1;
				_day    = Integer.valueOf(dateText.substring(8, 10));
				_hour   = Integer.valueOf(dateText.substring(11, 13));
				_minute = Integer.valueOf(dateText.substring(14, 16));
				_second = Integer.valueOf(dateText.substring(17, 19));
			} else if (mask.equals(FORMAT_DATE_HOUR_PT_BR)) {
				//09/06/2012 18:00:00
				_year    = Integer.valueOf(dateText.substring(6, 10));
				_month   = Integer.valueOf(dateText.substring(3, 5)) - 1;
				_day     = Integer.valueOf(dateText.substring(0, 2));
				_hour    = Integer.valueOf(dateText.substring(11, 13));
				_minute  = Integer.valueOf(dateText.substring(14, 16));
				_second  = Integer.valueOf(dateText.substring(17, 19));
			} else if (mask.equals(FORMAT_DATE_HOUR_VIEW)) {
				//02.09.2012 ÀS 09:45
				_year    = Integer.valueOf(dateText.substring(6, 10));
				_month   = Integer.valueOf(dateText.substring(3, 5)) - 1;
				_day     = Integer.valueOf(dateText.substring(0, 2));
				// The hour starts at index 14 because characters 10 to 13 hold the space, the "ÀS"
				// text and another space.
				_hour    = Integer.valueOf(dateText.substring(14, 16));
				_minute  = Integer.valueOf(dateText.substring(17, 19));
			}
		}

		date.set(_year, _month, _day, _hour, _minute, _second);
		return date;
	}

	/**
	 * Any mask other than the match view mask goes straight to Android's `DateFormat`.
	 */
	public static String getStringDate(Calendar date, String mask) {

		if (!mask.equals(FORMAT_DATE_MATCHE_VIEW)) {
			return DateFormat.format(mask, date).toString();
		} else {

			String s_date = mask;

			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so it is shifted down by one to index the
			// weekday names; MONTH is already zero-based.
			String weekDay = com.meldaro.competicao.utils.DateFormat.WEEKDAYS_PT[date.get(Calendar.DAY_OF_WEEK) - 1];
			String month =  com.meldaro.competicao.utils.DateFormat.MONTHS_PT[date.get(Calendar.MONTH)];
			int year = date.get(Calendar.YEAR);
			int day =  date.get(Calendar.DAY_OF_MONTH);
			// Pads single-digit days to two digits, so day 5 becomes "05".
			String sDay = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);

			// "DAY_WEEK" must be replaced before "DAY", or "DAY" would also match inside
			// "DAY_WEEK" and leave a stray "_WEEK".
			s_date = s_date.replace("DAY_WEEK", weekDay);
			s_date = s_date.replace("DAY", sDay);
			s_date = s_date.replace("MONTH", month);
			s_date = s_date.replace("YEAR", String.valueOf(year));

			return s_date;
		}

	}

	/**
	 * Uses the window of the current shared activity, so it needs an activity to have been set.
	 */
	public static DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Both branches build a "pt" locale, because the default language is also "pt". The locale is
	 * set as the JVM default and pushed into the application resources so later resource lookups
	 * use it.
	 */
	public static void validateLocale() {
		
		Locale locale = null;
		
		if (getLanguage().equals(LANGUAGE_PORTUGUESE)) {
			locale = new Locale(getLanguage());
		} else {
			locale = new Locale(LANGUAGE_DEFAULT);
		}
		
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		
		getContext().getResources().updateConfiguration(config,
				getContext().getResources().getDisplayMetrics());
	}

	/**
	 * Reports false when there is no active network; otherwise it also counts a connection that is
	 * still being set up.
	 */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return netInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * Built lazily on first call and shared afterwards.
	 */
	public static CBFWS getCBFWS() {
		if (cbfWS != null) {
			return cbfWS;
		} else {
			cbfWS = new CBFWS();
			return cbfWS;
		}
	}

	@SuppressLint("InlinedApi")
	public static boolean isTabletDevice(Context context) { 
		
		boolean device_large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		
		if (!device_large) {
			device_large = ( ( (context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE );
		} 
		
		if (device_large){
			DisplayMetrics metrics = new DisplayMetrics();
			Activity activity = (Activity) context;
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			if (metrics.densityDpi != DisplayMetrics.DENSITY_MEDIUM &&
				metrics.densityDpi != DisplayMetrics.DENSITY_HIGH &&
				metrics.densityDpi != DisplayMetrics.DENSITY_DEFAULT &&
				metrics.densityDpi != DisplayMetrics.DENSITY_TV &&
				metrics.densityDpi != DisplayMetrics.DENSITY_XHIGH) {
			}
		}
		// every device is reported as a non-tablet
		return false; 
	}
	
	/**
	 * Reads the debuggable flag from the current shared activity's application info, so it needs
	 * an activity to have been set.
	 */
	public static boolean isDebuggable() {
		return (0 != ( getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ));
	}
	
	/**
	 * Plain holders shared across screens through the static setters; nothing here creates or
	 * clears them.
	 */
	private static OAuthProvider provider;
	private static CommonsHttpOAuthConsumer consumer;
	private static Twitter twitter;

	public static OAuthProvider getProvider() {
		return provider;
	}

	public static CommonsHttpOAuthConsumer getConsumer() {
		return consumer;
	}

	public static void setConsumer(CommonsHttpOAuthConsumer consumer) {
		CBFCompeticao.consumer = consumer;
	}

	public static void setProvider(OAuthProvider provider) {
		CBFCompeticao.provider = provider;
	}

	public static Twitter getTwitter() {
		return twitter;
	}

	public static void setTwitter(Twitter twitter) {
		CBFCompeticao.twitter = twitter;
	}

}
