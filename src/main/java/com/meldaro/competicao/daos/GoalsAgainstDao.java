/*
 * Wraps an ORMLite Dao for GoalsAgainst rows behind a lazily created shared instance, keying each
 * record by tournament id, tournament year and athlete. insert looks that key up with
 * getGoalsByTournamentIdAthlete, then either creates the row or rewrites only its goal count, so
 * repeated inserts act as an upsert. The list queries filter by tournament and year, and
 * optionally by team, then swap each row's athlete and team for full records from AthleteDao and
 * TeamDao. Query methods print a SQLException and return null, while the pass-through methods
 * throw it to the caller.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Athlete;
import com.meldaro.competicao.models.GoalsAgainst;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GoalsAgainstDao {
	
    /**
     * Volatile, so the double-checked locking in singleton() hands other threads a fully
     * constructed instance.
     */
    private static volatile GoalsAgainstDao singleton;
	
    private Dao<GoalsAgainst,Integer> dao = null;
	
	public GoalsAgainstDao() {
		try {
	        // If getDao throws, the error is only printed and dao stays null.
	        dao = CBFCompeticao.getDatabaseHelper().getDao(GoalsAgainst.class);
		} catch(SQLException e) {
			e.printStackTrace();			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static GoalsAgainstDao singleton() {
	   // The outer check skips locking once the instance exists; the inner check stops two threads
	   // that both saw null from building two instances.
	   if (singleton==null) {
	      synchronized(GoalsAgainstDao.class){
	         if (singleton == null) {
	            singleton = new GoalsAgainstDao();
	         }
	      }	      
	   } 	   
	   return singleton;
	}	
	
	public List<GoalsAgainst> queryForAll() throws SQLException{
		return dao.queryForAll();
	}
	
	public void insert(GoalsAgainst goals) throws SQLException {
		// The lookup reads the athlete's id, so getAthlete() must not be null here.
		final GoalsAgainst goalsInsert = getGoalsByTournamentIdAthlete(goals.getTournamentId(), goals.getTournamentYear(), goals.getAthlete());		
		if (goalsInsert==null) {						
			dao.create(goals);			
		} else {
				// Only the goal count is copied onto the stored row. If it holds 3 and the
				// incoming record holds 5, the row is updated to 5; with 3 against 3 nothing is
				// written, and the incoming record's other fields are ignored.
				if (goalsInsert.getGoals()!=goals.getGoals()){
					goalsInsert.setGoals(goals.getGoals());
					dao.update(goalsInsert);
				} 
		}
	}

	public void update(GoalsAgainst goals) throws SQLException {
		dao.update(goals);
	}
	
	public int refresh(GoalsAgainst goals) throws SQLException {
		return dao.refresh(goals);
	}
	
	public GoalsAgainst getGoalsByTournamentIdAthlete(int tournamentId, int tournamentYear, Athlete athlete) {
		
		
		try {						 			
			QueryBuilder<GoalsAgainst,Integer> queryBuilder = dao.queryBuilder();			
			// Builds WHERE tournamentId = ? AND tournamentYear = ? AND athlete_id = ?, where
			// athlete_id is the athlete's foreign key column.
			Where<GoalsAgainst,Integer> where = queryBuilder.where();			
			where.eq("tournamentId", tournamentId);			
			where.and();
			where.eq("tournamentYear", tournamentYear);
			where.and();
			where.eq("athlete_id", athlete.getId());			
	        PreparedQuery<GoalsAgainst> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsAgainst> goalsList = dao.query(preparedQuery);
	        
	        // If several rows share the key, the first one the database returns is used.
	        if (goalsList.size() > 0) {
	        	return goalsList.get(0);
			}	        
	        
		} catch (SQLException e) {
			// A failed query also ends in null, so callers get the same result as for no match,
			// and insert would then create a row.
			e.printStackTrace();
		}
		
		return null;
	}

	public GoalsAgainst getGoalsId(int id) {
		
		
		try {			 			
			QueryBuilder<GoalsAgainst,Integer> queryBuilder = dao.queryBuilder();			
			Where<GoalsAgainst,Integer> where = queryBuilder.where();			
			where.eq("id", id);			
	        PreparedQuery<GoalsAgainst> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsAgainst> goalsList = dao.query(preparedQuery);
	        
	        if (goalsList.size() > 0 ) {	        	
	        	return goalsList.get(0);	        	
			}	        
	        
		} catch (SQLException e) {		
			e.printStackTrace();
		}
		
		return null;
	}	

	public List<GoalsAgainst> getGoalsTournamentsId(int tournamentId, int tournamentYear) {		
		
		try {						 			
			QueryBuilder<GoalsAgainst,Integer> queryBuilder = dao.queryBuilder();			
			Where<GoalsAgainst,Integer> where = queryBuilder.where();			
			where.eq("tournamentId", tournamentId);			
			where.and();
			where.eq("tournamentYear", tournamentYear);
	        PreparedQuery<GoalsAgainst> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsAgainst> list = dao.query(preparedQuery);
	        
	        if (list!=null) {
	        	for(final GoalsAgainst goalsAgainst : list) {
	        		// Rows come back with only the foreign ids filled in. Each athlete and team is
	        		// reloaded by id, one extra query per reference, and both are read without a
	        		// null check, so every row needs an athlete and a team.
	        		goalsAgainst.setAthlete(AthleteDao.singleton().getAthleteId(goalsAgainst.getAthlete().getId()));
	        		goalsAgainst.setTeam(TeamDao.singleton().getTeamId(goalsAgainst.getTeam().getId()));
	        	}
	        }
	        
	        return list;
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List<GoalsAgainst> getGoalsTournamentsIdTeamId(int tournamentId, int tournamentYear, int teamId) {		
		
		try {						 			
			QueryBuilder<GoalsAgainst,Integer> queryBuilder = dao.queryBuilder();			
			// Same tournament and year filter as getGoalsTournamentsId, narrowed by the team_id
			// foreign key column.
			Where<GoalsAgainst,Integer> where = queryBuilder.where();
			
			where.eq("tournamentId", tournamentId);			
			where.and();
			where.eq("tournamentYear", tournamentYear);
			where.and();
			where.eq("team_id", teamId);
			
	        PreparedQuery<GoalsAgainst> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsAgainst> list = dao.query(preparedQuery);
	        
	        if (list!=null) {
	        	for(final GoalsAgainst goalsAgainst : list) {
	        		goalsAgainst.setAthlete(AthleteDao.singleton().getAthleteId(goalsAgainst.getAthlete().getId()));
	        		goalsAgainst.setTeam(TeamDao.singleton().getTeamId(goalsAgainst.getTeam().getId()));
	        	}
	        }
	        
	        return list;
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}	
	
	public void delete() {
		// The builder has no WHERE clause, so the prepared delete removes every row of the table.
		final DeleteBuilder<GoalsAgainst,Integer> deleteBuilder = dao.deleteBuilder();
		try {
			final PreparedDelete<GoalsAgainst> preparedQuery = deleteBuilder.prepare();
			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}	
}
