/*
 * Stores and reads MatchesLive rows through an ORMLite Dao taken from the application's database
 * helper, reached through a lazily created shared instance. insert creates or updates by the
 * object's own id. getMatchesLive returns the rows grouped and ordered by date. delete empties the
 * table.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.MatchesLive;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MatchesLiveDao {

	private Dao<MatchesLive, Integer> dao = null;

	private static volatile MatchesLiveDao singleton;

	/**
	 * Same double-checked locking as the other DAOs: the volatile field and the second check
	 * inside the lock allow only one instance.
	 */
	public static MatchesLiveDao singleton() {
		if (singleton != null) {
			return singleton;
		}
		synchronized (MatchesLiveDao.class) {
			if (singleton == null) {
				singleton = new MatchesLiveDao();
			}
		}
		return singleton;
	}

	public MatchesLiveDao() {
		try {
			this.dao = CBFCompeticao.getDatabaseHelper().getDao(
					MatchesLive.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<MatchesLive> queryForAll() throws SQLException {
		return this.dao.queryForAll();
	}

	/**
	 * Groups by all twelve listed columns, so rows that agree on every one of them come back once;
	 * the result is ordered by date, ascending. Returns null if the query fails.
	 */
	public List<MatchesLive> getMatchesLive() {
		List<MatchesLive> matchesLive = null;
		try {
			QueryBuilder<MatchesLive, Integer> queryBuilder = this.dao
					.queryBuilder();
			queryBuilder.groupBy("id");
			queryBuilder.groupBy("date");
			queryBuilder.groupBy("principalName");
			queryBuilder.groupBy("principalGoals");
			queryBuilder.groupBy("principalImagem");
			queryBuilder.groupBy("principalScale");
			queryBuilder.groupBy("visitorName");
			queryBuilder.groupBy("visitorGoals");
			queryBuilder.groupBy("visitorImagem");
			queryBuilder.groupBy("visitorScale");
			queryBuilder.groupBy("local");
			queryBuilder.groupBy("tournamentsName");
			queryBuilder.orderBy("date", true);
			PreparedQuery<MatchesLive> preparedQuery = queryBuilder.prepare();
			matchesLive = this.dao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return matchesLive;
	}

	/**
	 * Upsert keyed on the object's own id: create when no row has that id, otherwise update. setId
	 * copies back the same id that the lookup used.
	 */
	public void insert(MatchesLive matches) throws SQLException {
		MatchesLive matchesInsert = getMatchesId(matches.getId());
		if (matchesInsert == null) {
			this.dao.create(matches);
		} else {
			matches.setId(matchesInsert.getId());
			this.dao.update(matches);
		}
	}

	public void update(MatchesLive matches) throws SQLException {
		this.dao.update(matches);
	}

	public int refresh(MatchesLive matches) throws SQLException {
		return this.dao.refresh(matches);
	}

	/**
	 * Lookup by primary key; returns null when the id is absent or the query fails.
	 */
	public MatchesLive getMatchesId(int id) {
		try {
			QueryBuilder<MatchesLive, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<MatchesLive, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<MatchesLive> preparedQuery = queryBuilder.prepare();
			List<MatchesLive> matchesList = this.dao.query(preparedQuery);
			if (matchesList.size() > 0) {
				return matchesList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The builder has no where-clause, so all live rows are deleted.
	 */
	public void delete() {
		DeleteBuilder<MatchesLive, Integer> deleteBuilder = this.dao
				.deleteBuilder();
		try {
			PreparedDelete<MatchesLive> preparedQuery = deleteBuilder.prepare();
			this.dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
