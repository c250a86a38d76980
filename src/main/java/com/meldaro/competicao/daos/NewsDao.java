/*
 * Stores and searches News rows through an ORMLite Dao taken from the application's database
 * helper, reached through a shared lazily built instance. Besides lookups by guid, id and free
 * text, two methods together page through the news in a fixed order: newest pubDate first, ties
 * broken by title. getLastNewsId gives the id at the end of a page, and getLatestNews returns what
 * follows a given id in that same order.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.News;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsDao {

	private Dao<News, Integer> dao = null;

	private static volatile NewsDao singleton;

	/**
	 * Double-checked locking on the volatile field allows only one instance, even when first
	 * reached from several threads.
	 */
	public static NewsDao singleton() {
		if (singleton != null) {
			return singleton;
		}
		synchronized (NewsDao.class) {
			if (singleton == null) {
				singleton = new NewsDao();
			}
		}
		return singleton;
	}

	public NewsDao() {
		try {
			this.dao = CBFCompeticao.getDatabaseHelper().getDao(News.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<News> queryForAll() throws SQLException {
		return this.dao.queryForAll();
	}

	public void insert(News news) throws SQLException {
		this.dao.create(news);
	}

	public void update(News news) throws SQLException {
		this.dao.update(news);
	}

	public int refresh(News news) throws SQLException {
		return this.dao.refresh(news);
	}

	/**
	 * SelectArg binds the guid as a query parameter instead of writing it into the SQL. Returns
	 * the first match, or null when none exists or the query fails.
	 */
	public News getNewsByGuid(String guid) {
		try {
			QueryBuilder<News, Integer> queryBuilder = this.dao
					.queryBuilder();
			queryBuilder.where().eq("guid", new SelectArg(guid));
			PreparedQuery<News> preparedQuery = queryBuilder.prepare();
			List<News> reportList = this.dao.query(preparedQuery);
			if (reportList.size() > 0) {
				return reportList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lookup by primary key; returns null when the id is absent or the query fails.
	 */
	public News getNewsId(int id) {
		try {
			QueryBuilder<News, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<News, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<News> preparedQuery = queryBuilder.prepare();
			List<News> reportList = this.dao.query(preparedQuery);
			if (reportList.size() > 0) {
				return reportList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Matches the text as a substring of title, tagList, info or author, each bound through its
	 * own SelectArg, and sorts by title ascending. Returns null if the query fails.
	 */
	public List<News> getNewsByQuery(String query) {
		List<News> newsList = null;
		try {
			QueryBuilder<News, Integer> queryBuilder = this.dao.queryBuilder();
			Where<News, Integer> where = queryBuilder.where();
			where.like("title", new SelectArg("%"+query+"%"));
			where.or();
			where.like("tagList", new SelectArg("%"+query+"%"));
			where.or();
			where.like("info", new SelectArg("%"+query+"%"));
			where.or();
			where.like("author", new SelectArg("%"+query+"%"));
			PreparedQuery<News> preparedQuery = queryBuilder.orderBy("title",
					true).prepare();
			newsList = this.dao.query(preparedQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * The builder has no where-clause, so every News row is deleted.
	 */
	public void delete() {
		DeleteBuilder<News, Integer> deleteBuilder = this.dao
				.deleteBuilder();
		try {
			PreparedDelete<News> preparedQuery = deleteBuilder.prepare();
			this.dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the first listSize rows in page order and returns the id of the last one. For example,
	 * listSize 20 with 50 rows stored gives the id of the 20th row; with only 5 rows stored it
	 * gives the 5th. Returns 0 when there are no rows or the query fails.
	 */
	public int getLastNewsId(int listSize){
		try {
			QueryBuilder<News, Integer>queryBuilder = this.dao.queryBuilder();
			queryBuilder.orderBy("pubDate", false);
			queryBuilder.orderBy("title", true);
			queryBuilder.limit((long) listSize);
			PreparedQuery<News> preparedQuery = queryBuilder.prepare();
			List<News> reportList = this.dao.query(preparedQuery);
			if (reportList.size() > 0) {
				return reportList.get(reportList.size()-1).getId();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Given the id of the last item already shown, returns the items after it in the same order
	 * getLastNewsId uses. An id of 0 or less returns the whole list. Returns null if the query
	 * fails.
	 */
	public List<News> getLatestNews(int lastNewsId) {
		List<News> newsList = null;
		try {
			QueryBuilder<News, Integer>queryBuilder = this.dao.queryBuilder();
			if (lastNewsId > 0) {
				News lastNews = singleton().getNewsId(lastNewsId);
				if (lastNews == null) {
					// The reference item no longer exists: nothing can be said to follow it
					return new ArrayList<News>();
				}
				// Using "at or before" the reference date keeps the reference item in the results,
				// so the loop below can find it by id and drop everything up to it.
				Where<News, Integer> where = queryBuilder.where();
				where.le("pubDate", lastNews.getPubDate());
			}
			// This order must match getLastNewsId, or the position found by id would not line up
			// with the page already shown.
			queryBuilder.orderBy("pubDate", false);
			queryBuilder.orderBy("title", true);
			PreparedQuery<News> preparedQuery = queryBuilder.prepare();
			newsList = this.dao.query(preparedQuery);
			if (lastNewsId > 0) {
				// Drops the reference item and those that sort ahead of it on its date
				while (!newsList.isEmpty() && newsList.remove(0).getId() != lastNewsId) {
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return newsList;
	}
	
}
