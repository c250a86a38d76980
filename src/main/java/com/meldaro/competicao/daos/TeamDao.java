package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Team;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class TeamDao {
	private static volatile TeamDao singleton;
	private Dao<Team, Integer> dao = null;

	public TeamDao() {
		try {
			this.dao = CBFCompeticao.getDatabaseHelper().getDao(Team.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static TeamDao singleton() {
		if (singleton != null)
			return singleton;

		synchronized (TeamDao.class) {
			if (singleton == null) {
				singleton = new TeamDao();
			}
		}
		return singleton;
	}

	/*
	 * @queryForAll
	 * @return - a List of Team in the database.
	 */
	public List<Team> queryForAll() throws SQLException {
		return this.dao.queryForAll();
	}

	/*
	 * @insert
	 * @team - Inserts a Team into the database if no Team with the same code exists.
	 */
	public void insert(Team team, int groupCode) throws SQLException {
		// see if Team already exists.
		if (getTeamByCode(team.getCode()) == null) {
			// create it
			this.dao.create(team);
		}
	}

	/*
	 * @update - updates a Team in the database. - The id field of the Team object should be set when
	 * calling this.
	 */
	public void update(Team team) throws SQLException {
		this.dao.update(team);
	}

	/*
	 * @refresh - reloads a Team from the database. - The id field of the Team object should be set when
	 * calling this.
	 */
	public int refresh(Team team) throws SQLException {
		return this.dao.refresh(team);
	}

	/*
	 * @getTeamByCode - Retrieves a Team from the database.
	 * @code - code of the Team.
	 * @return - the populated team object from the database or null if code
	 * was not found.
	 */
	public Team getTeamByCode(int code) {
		try {
			// build our query
			QueryBuilder<Team, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Team, Integer> where = queryBuilder.where();
			where.eq("code", code);
			PreparedQuery<Team> preparedQuery = queryBuilder
					.prepare();
			// query for all matching teams
			List<Team> teamsList = this.dao
					.query(preparedQuery);
			if (teamsList.size() > 0) {
				return teamsList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * @getTeamId - Retrieves a Team from the database.
	 * @id - id of the Team.
	 * @return - the populated team object from the database or null if id
	 * was not found.
	 */
	public Team getTeamId(int id) {
		try {
			// build our query
			QueryBuilder<Team, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Team, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<Team> preparedQuery = queryBuilder
					.prepare();
			List<Team> teamList = this.dao
					.query(preparedQuery);
			if (teamList.size() > 0) {
				return teamList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * @getTeamByQuery - Retrieves a list of teams whose code, name or shield
	 * contain the query, ordered by name.
	 * 
	 * @query - query string.
	 */
	public List<Team> getTeamByQuery(String query) {
		List<Team> list = null;
		try {
			// build our query
			QueryBuilder<Team, Integer> queryBuilder = this.dao.queryBuilder();
			Where<Team, Integer> where = queryBuilder.where();

			where.like("code", "%" + query + "%");
			where.or();
			where.like("name", "%" + query + "%");
			where.or();
			where.like("shield", "%" + query + "%");

			PreparedQuery<Team> preparedQuery = queryBuilder
					.orderBy("name", true).prepare();

			list = this.dao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void delete() {
		DeleteBuilder<Team, Integer> deleteBuilder = this.dao.deleteBuilder();

		try {
			PreparedDelete<Team> preparedQuery = deleteBuilder.prepare();
			this.dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
