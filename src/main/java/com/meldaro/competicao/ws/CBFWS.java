/*
 * Client of the web service. Each request fetches its XML document from the address in the ws_url
 * string (banners from banner_url) on a background thread, stores the rows through the models and
 * DAOs, writes the last-update value and reports success or failed to the WSListener on the main
 * thread. The documents are described in WS-FORMAT.md.
 */
package com.meldaro.competicao.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.TournamentsType;
import com.meldaro.competicao.WSListener;
import com.meldaro.competicao.WSTask;
import com.meldaro.competicao.daos.AdBannerDao;
import com.meldaro.competicao.daos.ArbitratorDao;
import com.meldaro.competicao.daos.CBFTVDao;
import com.meldaro.competicao.daos.FunctionArbitratorDao;
import com.meldaro.competicao.daos.GoalsAgainstDao;
import com.meldaro.competicao.daos.GoalsProDao;
import com.meldaro.competicao.daos.GroupDao;
import com.meldaro.competicao.daos.InfoDao;
import com.meldaro.competicao.daos.LeaderBoardDao;
import com.meldaro.competicao.daos.MatcheChangeDao;
import com.meldaro.competicao.daos.MatcheScaleArbitratorDao;
import com.meldaro.competicao.daos.MatchesDao;
import com.meldaro.competicao.daos.MatchesLiveDao;
import com.meldaro.competicao.daos.NewsDao;
import com.meldaro.competicao.daos.StadiumDao;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.daos.TeamDao;
import com.meldaro.competicao.models.AdBanner;
import com.meldaro.competicao.models.Arbitrator;
import com.meldaro.competicao.models.CBFTV;
import com.meldaro.competicao.models.FunctionArbitrator;
import com.meldaro.competicao.models.GoalsAgainst;
import com.meldaro.competicao.models.GoalsPro;
import com.meldaro.competicao.models.Group;
import com.meldaro.competicao.models.Info;
import com.meldaro.competicao.models.LeaderBoard;
import com.meldaro.competicao.models.MatcheChange;
import com.meldaro.competicao.models.MatcheScaleArbitrator;
import com.meldaro.competicao.models.Matches;
import com.meldaro.competicao.models.MatchesLive;
import com.meldaro.competicao.models.News;
import com.meldaro.competicao.models.Stadium;
import com.meldaro.competicao.models.Step;
import com.meldaro.competicao.models.Team;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The instance methods only choose a WSTask. All state lives in statics: the running counter and
 * the DAO singletons that the loaders write to.
 */
public class CBFWS {

	/**
	 * Used in fetch as both the connect and the read timeout, in milliseconds, so a stalled server
	 * can hold a request for up to 30 s at each stage.
	 */
	private static final int TIMEOUT = 30000;

	/* Tournament descriptions and the last-update keys that TournamentsActivity.isUpdateAutomatic reads */
	private static final int[] TOURNAMENTS = { R.string.SerieA, R.string.SerieB, R.string.SerieC, R.string.SerieD,
			R.string.CupBrazil, R.string.CupBrazilFemale, R.string.CupNortheast, R.string.SerieAFemale,
			R.string.CupGreen, R.string.Sub17, R.string.Sub20 };
	/**
	 * Parallel to TOURNAMENTS: the key at index i belongs to the tournament at index i, so both
	 * arrays must keep the same length and order.
	 */
	private static final String[] KEYS = { CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A,
			CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_B, CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_C,
			CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_D, CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL,
			CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_CUP_BRAZIL_FEMALE, CBFCompeticao.PREFERENCES_LAST_UPDATE_CUP_NORTHEANS,
			CBFCompeticao.PREFERENCES_LAST_UPDATE_SERIE_A_FEMALE, CBFCompeticao.PREFERENCES_LAST_UPDATE_CUP_GREEN,
			CBFCompeticao.PREFERENCES_LAST_UPDATE_SUB_17, CBFCompeticao.PREFERENCES_LAST_UPDATE_SUB_20 };

	/* Requests in flight */
	private static int running = 0;

	/**
	 * True from the moment request counts a call until finish has run on the main thread, so the
	 * listener has been called by the time it turns false.
	 */
	public static boolean isRun() {
		return running > 0;
	}

	/**
	 * Each public call returns at once; the result arrives later through the listener.
	 */
	public void getNews(WSListener listener, String language) {
		request(WSTask.GET_NEWS, listener, language);
	}

	public void getTournaments(WSListener listener, String language) {
		request(WSTask.GET_TOURNAMENTS, listener, language);
	}

	public void getCBF_TV(WSListener listener, String language) {
		request(WSTask.GET_CBF_TV, listener, language);
	}

	public void getCBF_LIVE(WSListener listener, String language) {
		request(WSTask.GET_CBF_LIVE, listener, language);
	}

	private void request(final WSTask task, final WSListener listener, final String language) {
		// The count rises before the offline check so that the decrement in finish always has a
		// matching increment, even when no thread is started.
		synchronized (CBFWS.class) {
			running++;
		}
		// When offline, nothing is fetched and no last-update is written; the listener gets
		// failed(No_Internet) through the main looper.
		if (!CBFCompeticao.isOnline()) {
			finish(task, listener, R.string.No_Internet);
			return;
		}
		// Addresses, tournament and last-update key are read once, here
		final Context context = CBFCompeticao.getContext();
		// These values are read on the calling thread before the worker starts, so the worker
		// keeps the tournament that was current when the call was made, even if the selection
		// changes meanwhile.
		final String base = context.getString(R.string.ws_url);
		final String banners = context.getString(R.string.banner_url);
		final TournamentsType type = CBFCompeticao.getCurrentTournamentsType();
		final int id = type.getID();
		final int year = type.getYear();
		// News, TV and live have fixed keys, and every other task looks up its tournament. If no
		// description matches, key stays null and the data still loads, but no last-update is
		// written.
		String key = null;
		if (task == WSTask.GET_NEWS) {
			key = CBFCompeticao.PREFERENCES_LAST_UPDATE_NEWS;
		} else if (task == WSTask.GET_CBF_TV) {
			key = CBFCompeticao.PREFERENCES_LAST_UPDATE_CBF_TV;
		} else if (task == WSTask.GET_CBF_LIVE) {
			key = CBFCompeticao.PREFERENCES_LAST_UPDATE_CBF_LIVE;
		} else {
			for (int i = 0; i < TOURNAMENTS.length; i++) {
				// The stored description is compared with the string resources in the device's
				// current language.
				if (context.getString(TOURNAMENTS[i]).equals(type.getDescription())) {
					// For example, a tournament whose description equals the SerieB string, with
					// year 2013, gives KEYS[1] + "2013", so each season has its own key.
					key = KEYS[i] + year;
					break;
				}
			}
		}
		final String lastUpdateKey = key;

		new Thread(new Runnable() {
			public void run() {
				// -1 means success. Any exception in fetching, parsing or storing turns into
				// Error_Connection, whatever its cause.
				int error = -1;
				try {
					if (task == WSTask.GET_NEWS) {
						loadNews(fetch(new URL(new URL(base), "news?lang=" + language)), banners);
					} else if (task == WSTask.GET_TOURNAMENTS) {
						loadTournament(fetch(new URL(new URL(base), "tournament?id=" + id + "&year=" + year + "&lang=" + language)), type);
					} else if (task == WSTask.GET_CBF_TV) {
						loadTV(fetch(new URL(new URL(base), "tv?lang=" + language)));
					} else {
						loadLive(fetch(new URL(new URL(base), "live?lang=" + language)));
					}
					// Reached only when the load threw nothing, so a failed request leaves the
					// previous last-update in place; the value is the device time as dd/MM/yyyy
					// HH:mm:ss.
					if (lastUpdateKey != null) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("task", task.name());
						CBFCompeticao.setLastUpdate(lastUpdateKey, params,
								new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
					}
				} catch (Exception e) {
					Log.e("CBFWS", task + " failed", e);
					error = R.string.Error_Connection;
				}
				// Both the success and the failure path end here, so each request that starts a
				// thread produces exactly one listener call.
				finish(task, listener, error);
			}
		}).start();
	}

	/* Reports on the main thread; the request no longer counts as running when the listener is called */
	private static void finish(final WSTask task, final WSListener listener, final int error) {
		// Posting to the main looper puts both the listener call and the decrement on the UI
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				synchronized (CBFWS.class) {
					running--;
				}
				if (error == -1) {
					listener.success(task, true, 0, -1);
				} else {
					listener.failed(error);
				}
			}
		});
	}

	/**
	 * A non-200 status becomes an IOException that carries the address and the code. Otherwise the
	 * whole body is parsed into a DOM and its root element is returned. The stream and the
	 * connection are closed in finally blocks, even when parsing throws.
	 */
	private static Element fetch(URL url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(url + ": HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/* The child elements reached from parent through the given element names, in document order */
	private static List<Element> elements(Element parent, String... path) {
		// The search goes one level per name and looks only at direct children. For example,
		// elements(rss, "channel", "item") gives every item of every channel child of rss; an
		// empty path gives [parent], and a name with no match gives an empty list.
		List<Element> list = new ArrayList<Element>();
		list.add(parent);
		for (String name : path) {
			List<Element> next = new ArrayList<Element>();
			for (Element e : list) {
				for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
						next.add((Element) n);
					}
				}
			}
			list = next;
		}
		return list;
	}

	private static void loadNews(Element rss, String bannersAddress) throws Exception {
		for (Element item : elements(rss, "channel", "item")) {
			News news = News.getModelFromXML(item);
			// An item whose guid is already stored is skipped and not updated, so repeated loads
			// add only new news.
			if (NewsDao.singleton().getNewsByGuid(news.getGuid()) == null) {
				NewsDao.singleton().insert(news);
			}
		}
		// The banners are an extra: without them the news still count as loaded
		try {
			// The fetch comes before the delete, so a failed download or parse leaves the stored
			// banners as they were.
			List<Element> banners = elements(fetch(new URL(bannersAddress)), "banner");
			AdBannerDao.singleton().delete();
			for (Element banner : banners) {
				List<String> urls = new ArrayList<String>();
				for (Element url : elements(banner, "url")) {
					urls.add(url.getTextContent().trim());
				}
				AdBannerDao.singleton().insert(AdBanner.getModelFromXML(banner.getAttribute("code"),
						banner.getAttribute("redirect"), banner.getAttribute("beacon"), urls));
			}
			// Reached only after every banner has been inserted.
			CBFCompeticao.resetBanner();
		} catch (Exception e) {
			Log.w("CBFWS", "banners not loaded", e);
		}
	}

	/**
	 * The order matters. Steps and their groups are stored before the standings, which find them
	 * by feed code, and each match is stored before its crew and changes, whose models receive it.
	 */
	private static void loadTournament(Element root, TournamentsType type) throws Exception {
		for (Element e : elements(root, "info")) {
			Info info = Info.getModelFromXML(e);
			InfoDao.singleton().insert(info);
			// With several info elements, the last one is the one left on type.
			type.setInfo(info);
		}
		for (Element e : elements(root, "clubes", "clube")) {
			TeamDao.singleton().insert(Team.getModelFromXML(e), 0);
		}
		for (Element e : elements(root, "estadios", "estadio")) {
			StadiumDao.singleton().insert(Stadium.getModelFromXML(e));
		}
		for (Element e : elements(root, "arbitros", "arbitro")) {
			ArbitratorDao.singleton().insert(Arbitrator.getModelFromXML(e));
		}
		for (Element e : elements(root, "funcoes", "funcao")) {
			FunctionArbitratorDao.singleton().insert(FunctionArbitrator.getModelFromXML(e));
		}
		for (Element e : elements(root, "fases", "fase")) {
			Step step = StepDao.singleton().insert(Step.getModelFromXML(e));
			// The Step returned by insert, not the parsed one, is linked to each group before the
			// group is inserted.
			for (Group group : step.getListGroup()) {
				group.setStep(step);
				GroupDao.singleton().insert(group);
			}
		}
		// Counts the stored matches plus the standing rows. For example, a document with clubs and
		// stadiums but no jogos or classificacao ends with rows 0, so the tournament is marked
		// unavailable; nothing here sets it back to available.
		int rows = 0;
		for (Element e : elements(root, "jogos", "jogo")) {
			Matches matche = Matches.getModelFromXML(e);
			// A match that the model rejects is skipped together with its crew and its changes,
			// and it is not counted.
			if (matche == null) {
				continue;
			}
			MatchesDao.singleton().insert(matche);
			rows++;
			for (Element a : elements(e, "escala", "arbitro")) {
				MatcheScaleArbitratorDao.singleton().insert(MatcheScaleArbitrator.getModelFromXML(a, matche));
			}
			for (Element c : elements(e, "alteracoes", "alteracao")) {
				MatcheChangeDao.singleton().insert(MatcheChange.getModelFromXML(c, matche));
			}
		}
		for (Element f : elements(root, "classificacao", "fase")) {
			// A missing or non-numeric id throws and fails the whole request. A code with no
			// stored step gives null, and then its group is null too, so those rows are stored
			// with -1 for both.
			Step step = StepDao.singleton().getStepByCode(Integer.parseInt(f.getAttribute("id")));
			for (Element e : elements(f, "equipe")) {
				rows += insertLeaderBoard(e, step, null);
			}
			for (Element g : elements(f, "grupo")) {
				// The group is found by the step's database id and the group's feed code.
				Group group = step == null ? null : GroupDao.singleton().getGroupByStepIdCode(step.getId(), Integer.parseInt(g.getAttribute("id")));
				for (Element e : elements(g, "equipe")) {
					rows += insertLeaderBoard(e, step, group);
				}
			}
		}
		for (Element e : elements(root, "artilharia", "atleta")) {
			GoalsProDao.singleton().insert(GoalsPro.getModelFromXML(e));
		}
		for (Element e : elements(root, "gols_contra", "atleta")) {
			GoalsAgainstDao.singleton().insert(GoalsAgainst.getModelFromXML(e));
		}
		if (rows == 0) {
			CBFCompeticao.setTournamentsAvailable(false);
		}
	}

	/**
	 * Returns 1 for every row so that callers can add it to their count; an absent step or group
	 * is passed on as -1.
	 */
	private static int insertLeaderBoard(Element e, Step step, Group group) throws Exception {
		LeaderBoardDao.singleton().insert(LeaderBoard.getModelFromXML(e, step, group),
				step == null ? -1 : step.getId(), group == null ? -1 : group.getId());
		return 1;
	}

	/* The TV and live lists are replaced on each load, one load at a time */
	private static synchronized void loadTV(Element videos) throws Exception {
		// Each load replaces the whole TV list. Both this method and loadLive lock CBFWS.class, so
		// no two of these loads run at once.
		CBFTVDao.singleton().delete();
		for (Element e : elements(videos, "video")) {
			CBFTVDao.singleton().insert(CBFTV.getModelFromXML(e));
		}
	}

	private static synchronized void loadLive(Element jogos) throws Exception {
		MatchesLiveDao.singleton().delete();
		for (Element e : elements(jogos, "jogo")) {
			MatchesLive matche = new MatchesLive();
			NamedNodeMap attributes = e.getAttributes();
			// Every attribute is handed to setValue under its name with its string value; which
			// names are kept is up to MatchesLive.
			for (int i = 0; i < attributes.getLength(); i++) {
				matche.setValue(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			MatchesLiveDao.singleton().insert(matche);
		}
	}
}
