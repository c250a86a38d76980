/*
 * Keeps Stadium rows through an ORMLite Dao taken from the application's database helper, reached
 * through a lazily created shared instance. Stadiums are identified by their code for inserts and
 * by primary key for lookups. Query failures are printed and returned as null.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Stadium;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class StadiumDao {

	private Dao<Stadium, Integer> dao = null;

	private static volatile StadiumDao singleton;

	/**
	 * Double-checked locking: the volatile field and the second check inside the class lock allow
	 * only one instance to be built.
	 */
	public static StadiumDao singleton() {
		if (singleton != null) {
			return singleton;
		}
		synchronized (StadiumDao.class) {
			if (singleton == null) {
				singleton = new StadiumDao();
			}
		}
		return singleton;
	}

	public StadiumDao() {
		try {
			this.dao = CBFCompeticao.getDatabaseHelper().getDao(
					Stadium.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Stadium> queryForAll() throws SQLException {
		return this.dao.queryForAll();
	}

	/**
	 * Inserts only when no stadium has this code. An existing row is left as it is, unlike
	 * MatchesDao.insert, which updates it.
	 */
	public void insert(Stadium stadium) throws SQLException {
		Stadium stadiumInsert = getStadiumByCode(stadium.getCode());
		if (stadiumInsert == null) {
			this.dao.create(stadium);
		}
	}

	public void update(Stadium stadium) throws SQLException {
		this.dao.update(stadium);
	}

	public int refresh(Stadium stadium) throws SQLException {
		return this.dao.refresh(stadium);
	}

	/**
	 * Used by insert to detect duplicates. Returns the first stadium with the code, or null when
	 * none exists or the query fails.
	 */
	public Stadium getStadiumByCode(int code) {
		try {
			QueryBuilder<Stadium, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Stadium, Integer> where = queryBuilder.where();
			where.eq("code", code);
			PreparedQuery<Stadium> preparedQuery = queryBuilder.prepare();
			List<Stadium> stadiumList = this.dao.query(preparedQuery);
			if (stadiumList.size() > 0) {
				return stadiumList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lookup by primary key; returns null when the id is absent or the query fails.
	 */
	public Stadium getStadiumId(int id) {
		try {
			QueryBuilder<Stadium, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Stadium, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<Stadium> preparedQuery = queryBuilder.prepare();
			List<Stadium> stadiumList = this.dao.query(preparedQuery);
			if (stadiumList.size() > 0) {
				return stadiumList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The builder has no where-clause, so every Stadium row is removed.
	 */
	public void delete() {
		DeleteBuilder<Stadium, Integer> deleteBuilder = this.dao
				.deleteBuilder();
		try {
			PreparedDelete<Stadium> preparedQuery = deleteBuilder.prepare();
			this.dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
