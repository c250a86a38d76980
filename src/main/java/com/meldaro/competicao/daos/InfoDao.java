/*
 * Keeps one Info row per tournament id and year in an ORMLite table, accessed through a lazily
 * created shared instance. insert looks the pair up with getInfoByTournament and either creates
 * the row or overwrites it with the incoming object. Lookups print a SQLException and return null,
 * and delete empties the table.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Info;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class InfoDao {

	/**
	 * Volatile, so the double-checked locking in singleton() publishes a complete instance.
	 */
	private static volatile InfoDao singleton;

	private Dao<Info, Integer> dao = null;

	public InfoDao() {
		try {
			// If getDao throws, the error is only printed and dao stays null.
			dao = CBFCompeticao.getDatabaseHelper().getDao(Info.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static InfoDao singleton() {
		if (singleton == null) {
			synchronized (InfoDao.class) {
				if (singleton == null) {
					singleton = new InfoDao();
				}
			}
		}
		return singleton;
	}

	public List<Info> queryForAll() throws SQLException {
		return dao.queryForAll();
	}

	public void insert(Info info) throws SQLException {
		final Info infoInsert = getInfoByTournament(info.getTournamentId(), info.getYear());

		if (infoInsert == null) {
			dao.create(info);
		} else {
			// Giving the incoming object the stored id makes update overwrite that row with every
			// field of the new object instead of adding a second row for the same tournament and
			// year. The caller's object keeps the changed id.
			info.setId(infoInsert.getId());
			dao.update(info);
		}
	}

	public void update(Info info) throws SQLException {
		dao.update(info);
	}

	public int refresh(Info info) throws SQLException {
		return dao.refresh(info);
	}

	public Info getInfoByTournament(int tournamentID, int tournamentYear) {

		try {
			final QueryBuilder<Info, Integer> queryBuilder = dao.queryBuilder();
			// Matches tournamentId and tournamentYear; in insert the year argument comes from
			// getYear().
			final Where<Info, Integer> where = queryBuilder.where();

			where.eq("tournamentId", tournamentID);

			where.and();

			where.eq("tournamentYear", tournamentYear);

			final PreparedQuery<Info> preparedQuery = queryBuilder.prepare();
			final List<Info> infoList = dao.query(preparedQuery);

			// With more than one row for the pair, the first returned is used.
			if (infoList.size() > 0) {
				return infoList.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	public Info getInfoId(int id) {

		try {
			final QueryBuilder<Info, Integer> queryBuilder = dao.queryBuilder();
			final Where<Info, Integer> where = queryBuilder.where();

			where.eq("id", id);

			final PreparedQuery<Info> preparedQuery = queryBuilder.prepare();

			final List<Info> infoList = dao.query(preparedQuery);

			if (infoList.size() > 0) {
				return infoList.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void delete() {
		// Without a WHERE clause, the prepared delete removes all Info rows.
		final DeleteBuilder<Info, Integer> deleteBuilder = dao.deleteBuilder();
		try {
			final PreparedDelete<Info> preparedQuery = deleteBuilder.prepare();
			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
