/*
 * Reads and writes Matches rows through one ORMLite Dao that the constructor takes from the
 * application's database helper, and is normally reached through a lazily created shared instance.
 * insert looks a row up by tournament, year and code first, so a match sent again replaces the
 * stored one instead of adding a second row. The filtered queries build an ORMLite where-clause in
 * which -1 means "no filter" for an argument, choose a sort order, run the query and then replace
 * each match's principal and visitor with what TeamDao returns for their ids. The query helpers
 * print failures and return null or false; only the methods that declare SQLException pass them
 * on.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.models.Info;
import com.meldaro.competicao.models.Matches;
import com.meldaro.competicao.models.StepGroupTeam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MatchesDao {

	/**
	 * Set once in the constructor; every method below goes through it.
	 */
	private Dao<Matches, Integer> dao = null;

	private static volatile MatchesDao singleton;

	/**
	 * Double-checked locking: once the instance exists, the unsynchronized read returns it. The
	 * volatile field and the second check inside the class lock stop two threads from each
	 * building one.
	 */
	public static MatchesDao singleton() {
		if (singleton != null) {
			return singleton;
		}
		synchronized (MatchesDao.class) {
			if (singleton == null) {
				singleton = new MatchesDao();
			}
		}
		return singleton;
	}

	public MatchesDao() {
		try {
			this.dao = CBFCompeticao.getDatabaseHelper()
					.getDao(Matches.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<Matches> queryForAll() throws SQLException {
		return this.dao.queryForAll();
	}

	/**
	 * Upsert keyed on tournament id, year and code. When a stored row matches, the incoming object
	 * takes that row's id, so update overwrites the row instead of create adding a duplicate. The
	 * object passed in is returned and carries the database id in the update case.
	 */
	public Matches insert(Matches matches) throws SQLException {
		Matches matchesInsert = getMatchesByTournamentIdCode(
				matches.getTournamentId(), matches.getTournamentYear(),
				matches.getCode());
		if (matchesInsert == null) {
			this.dao.create(matches);
		} else {
			matches.setId(matchesInsert.getId());
			this.dao.update(matches);
		}
		return matches;
	}

	public void update(Matches matches) throws SQLException {
		this.dao.update(matches);
	}

	public int refresh(Matches matches) throws SQLException {
		return this.dao.refresh(matches);
	}

	/**
	 * Each shorter overload fills the omitted filters with -1, which the full version treats as
	 * absent. For example, (10, 2020) reaches the last branch below and returns every match of
	 * that tournament year, sorted by date first.
	 */
	public List<Matches> getMatchesByTournamentId(int tournamentId,
			int tournamentYear) {
		return getMatchesByTournamentId(tournamentId, tournamentYear, -1, -1);
	}

	public List<Matches> getMatchesByTournamentId(int tournamentId,
			int tournamentYear, int stepId, int groupId) {
		return getMatchesByTournamentId(tournamentId, tournamentYear, stepId,
				groupId, -1);
	}

	public List<Matches> getMatchesByTournamentId(int tournamentId,
			int tournamentYear, int stepId, int groupId, int teamId) {
		return getMatchesByTournamentId(tournamentId, tournamentYear, stepId,
				groupId, teamId, -1);
	}

	public List<Matches> getMatchesByTournamentId(int tournamentId,
			int tournamentYear, int stepId, int groupId, int teamId, int roundId) {
		List<Matches> matchesList = null;
		try {

			QueryBuilder<Matches, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Matches, Integer> where = queryBuilder.where();
			// With a team id the query keeps only matches where that team is either principal or
			// visitor, and the tournament filters are joined after it.
			if (teamId != -1) {
				where.eq("principal_id", teamId).or()
						.eq("visitor_id", teamId);
				where.and();
			}
			where.eq("tournamentId", tournamentId);
			where.and();
			where.eq("tournamentYear", tournamentYear);
			// The round filter is added whichever step/group branch runs below.
			if (roundId != -1) {
				where.and();
				where.eq("round", roundId);
			}
			// A specific group (not the final-group marker) filters on step and group together and
			// sorts by step, group, round, then date.
			if (groupId != -1 && groupId != CBFCompeticao.FINAL_GROUP_ID) {
				where.and();
				where.eq("step_id", stepId);
				where.and();
				where.eq("group_id", groupId);
				queryBuilder.orderBy("step_id", true);
				queryBuilder.orderBy("group_id", true);
				queryBuilder.orderBy("round", true);
   				queryBuilder.orderBy("date", true);
			} else if (groupId == CBFCompeticao.FINAL_GROUP_ID && stepId == CBFCompeticao.FINAL_GROUP_ID) {
				// 9999 as step and group selects every step except the first one
				StepGroupTeam stepGroupTeam = StepGroupTeamDao.singleton()
						.getFirstStepByTournamentId(tournamentId,tournamentYear, teamId);
				// When StepGroupTeamDao finds no first step, no step is excluded and every step's
				// matches are returned.
				if(stepGroupTeam != null){
					where.and();
					where.ne("step_id", stepGroupTeam.getStep().getId());
				}
				queryBuilder.orderBy("step_id", true);
				queryBuilder.orderBy("group_id", true);
				queryBuilder.orderBy("round", true);
				queryBuilder.orderBy("date", true);
			} else if (stepId != -1){
				where.and();
				where.eq("step_id", stepId);
				// Reached when a step is given and the group is either -1 or the final-group
				// marker paired with a different step; only the step filter is added.
				queryBuilder.orderBy("step_id", true);
				queryBuilder.orderBy("group_id", true);
				queryBuilder.orderBy("round", true);
   				queryBuilder.orderBy("date", true);
			}
			else if (roundId != -1){
				// Round-only query: the round filter was already added above, so this branch only
				// sets the step-first order.
				queryBuilder.orderBy("step_id", true);
				queryBuilder.orderBy("group_id", true);
				queryBuilder.orderBy("round", true);
   				queryBuilder.orderBy("date", true);
			}
			else {
 				// No step, group or round is given, so the list is ordered by date first, then by
 				// step, group and round.
 				queryBuilder.orderBy("date", true);
				queryBuilder.orderBy("step_id", true);
				queryBuilder.orderBy("group_id", true);
				queryBuilder.orderBy("round", true);
			}
			PreparedQuery<Matches> preparedQuery = queryBuilder.prepare();
			matchesList = this.dao.query(preparedQuery);
			if (matchesList != null) {
				TeamDao teamDao = TeamDao.singleton();
				// Each match's principal and visitor are replaced by the object that
				// TeamDao.getTeamId returns for their stored ids.
				for (Matches matches : matchesList) {
					matches.setPrincipal(teamDao.getTeamId(matches
							.getPrincipal().getId()));
					matches.setVisitor(teamDao.getTeamId(matches.getVisitor()
							.getId()));
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
			// On failure the caller gets null, not an empty list.
			matchesList = null;
		}
		return matchesList;
	}

	public List<Matches> getMatchesByTournamentIdTeamId(int tournamentId,
			int tournamentYear, int teamId) {
		return getMatchesByTournamentIdTeamId(tournamentId, tournamentYear,
				teamId, false);
	}

	/**
	 * Returns all matches of one team in a tournament year. With isCurrentRound set, it keeps only
	 * the matches that have already been reached. The order is step, group, round, date, and teams
	 * are resolved as in the method above.
	 */
	public List<Matches> getMatchesByTournamentIdTeamId(int tournamentId,
			int tournamentYear, int teamId, boolean isCurrentRound) {
		List<Matches> matchesList = null;
		try {
			QueryBuilder<Matches, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Matches, Integer> where = queryBuilder.where();
			where.eq("principal_id", teamId);
			where.or();
			where.eq("visitor_id", teamId);
			where.and();
			where.eq("tournamentId", tournamentId);
			where.and();
			where.eq("tournamentYear", tournamentYear);
			if (isCurrentRound) {
				Info info = InfoDao.singleton().getInfoByTournament(
						tournamentId, tournamentYear);
				// The two cup tournaments, whose ids come from integer resources, are cut off by
				// date. Every other tournament is cut off by round number, up to the current round
				// stored in its Info row.
				if (tournamentId == CBFCompeticao.getContext().getResources()
						.getInteger(R.integer.CupBrazil_ID)
						|| tournamentId == CBFCompeticao.getContext()
								.getResources()
								.getInteger(R.integer.CupBrazilFemale_ID)

				) {
					String currentDate = CBFCompeticao.getStringDate(
							CBFCompeticao.getDateNow(), CBFCompeticao.FORMAT_DATE_API);
					// Appending the end-of-day time lets matches later today still pass the
					// less-or-equal test on date.
					currentDate += " 23:59:59";
					where.and().le("date", currentDate);
				} else {
					where.and().le("round", info.getCurrentRounds());
				}
			}
			queryBuilder.orderBy("step_id", true);
			queryBuilder.orderBy("group_id", true);
			queryBuilder.orderBy("round", true);
			queryBuilder.orderBy("date", true);
			PreparedQuery<Matches> preparedQuery = queryBuilder.prepare();
			matchesList = this.dao.query(preparedQuery);
			if (matchesList != null) {
				TeamDao teamDao = TeamDao.singleton();
				for (Matches matches : matchesList) {
					matches.setPrincipal(teamDao.getTeamId(matches
							.getPrincipal().getId()));
					matches.setVisitor(teamDao.getTeamId(matches.getVisitor()
							.getId()));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			matchesList = null;
		}
		return matchesList;
	}

	/**
	 * Used by insert to find an existing row. Returns the first row with this tournament, year and
	 * code, or null when there is none or the query fails.
	 */
	public Matches getMatchesByTournamentIdCode(int tournamentId,
			int tournamentYear, int code) {
		try {
			QueryBuilder<Matches, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Matches, Integer> where = queryBuilder.where();
			where.eq("tournamentId", tournamentId);
			where.and();
			where.eq("tournamentYear", tournamentYear);
			where.and();
			where.eq("code", code);
			PreparedQuery<Matches> preparedQuery = queryBuilder.prepare();
			List<Matches> matchesList = this.dao.query(preparedQuery);
			if (matchesList.size() > 0) {
				return matchesList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lookup by primary key; returns null when the id is absent or the query fails.
	 */
	public Matches getMatchesId(int id) {
		try {
			QueryBuilder<Matches, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Matches, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<Matches> preparedQuery = queryBuilder.prepare();
			List<Matches> matchesList = this.dao.query(preparedQuery);
			if (matchesList.size() > 0) {
				return matchesList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True when at least one row exists for the tournament year. False both when none does and
	 * when the query fails.
	 */
	public boolean hasMatches(int tournamentId, int tournamentYear) {
		boolean hasMatchesBoolean = false;
		try {
			QueryBuilder<Matches, Integer> queryBuilder = this.dao
					.queryBuilder();
			Where<Matches, Integer> where = queryBuilder.where();
			where.eq("tournamentId", tournamentId);
			where.and();
			where.eq("tournamentYear", tournamentYear);
			PreparedQuery<Matches> preparedQuery = queryBuilder.prepare();
			List<Matches> matchesList = this.dao.query(preparedQuery);
			if (matchesList.size() > 0) {
				hasMatchesBoolean = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasMatchesBoolean;
	}

	/**
	 * The delete builder has no where-clause, so every Matches row is removed.
	 */
	public void delete() {
		DeleteBuilder<Matches, Integer> deleteBuilder = this.dao
				.deleteBuilder();
		try {
			PreparedDelete<Matches> preparedQuery = deleteBuilder.prepare();
			this.dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
