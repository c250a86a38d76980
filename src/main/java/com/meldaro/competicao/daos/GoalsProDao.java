/*
 * Keeps per-athlete GoalsPro counts for each tournament and year in an ORMLite table, reached
 * through one lazily built shared instance. insert looks up the tournament, year and athlete key
 * through getGoalsByTournamentIdAthlete, then creates the row or updates only its goal count. The
 * two list queries sort by goals, highest first, and replace each row's athlete and team with full
 * records loaded through AthleteDao and TeamDao. Query methods swallow a SQLException and return
 * null; the pass-through methods propagate it.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Athlete;
import com.meldaro.competicao.models.GoalsPro;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GoalsProDao {
	
    /**
     * Volatile, so the double-checked locking in singleton() publishes a fully built instance to
     * other threads.
     */
    private static volatile GoalsProDao singleton;
	
    private Dao<GoalsPro,Integer> dao = null;
	
	public GoalsProDao() {
		try {
	        // If getDao throws, the error is only printed and dao stays null.
	        dao = CBFCompeticao.getDatabaseHelper().getDao(GoalsPro.class);
		} catch(SQLException e) {
			e.printStackTrace();			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static GoalsProDao singleton() {
	   // The outer check avoids the lock after creation; the inner one keeps two racing threads
	   // from both constructing an instance.
	   if (singleton==null) {
	      synchronized(GoalsProDao.class){
	         if (singleton == null) {
	            singleton = new GoalsProDao();
	         }
	      }	      
	   } 	   
	   return singleton;
	}	
	
	public List<GoalsPro> queryForAll() throws SQLException{
		return dao.queryForAll();
	}
	
	public void insert(GoalsPro goals) throws SQLException {
		// The key is tournament id, year and athlete; getAthlete() must be non-null because the
		// lookup reads its id.
		final GoalsPro goalsInsert = getGoalsByTournamentIdAthlete(goals.getTournamentId(), goals.getTournamentYear(), goals.getAthlete());
		
		if (goalsInsert==null) {						
			dao.create(goals);			
		} else if (goalsInsert.getGoals()!=goals.getGoals()) {
				goalsInsert.setGoals(goals.getGoals());
				dao.update(goalsInsert);
		}
	}

	public void update(GoalsPro goals) throws SQLException {
		dao.update(goals);
	}
	
	public int refresh(GoalsPro goals) throws SQLException {
		return dao.refresh(goals);
	}
	
	public GoalsPro getGoalsByTournamentIdAthlete(int tournamentId, int tournamentYear, Athlete athlete) {
		
		
		try {						 			
			final QueryBuilder<GoalsPro,Integer> queryBuilder = dao.queryBuilder();			
			// Produces WHERE tournamentId = ? AND tournamentYear = ? AND athlete_id = ?; a query
			// failure returns null, just like no match.
			final Where<GoalsPro,Integer> where = queryBuilder.where();
			
			where.eq("tournamentId", tournamentId);
			
			where.and();
			
			where.eq("tournamentYear", tournamentYear);
			
			where.and();
			
			where.eq("athlete_id", athlete.getId());			
	        PreparedQuery<GoalsPro> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsPro> goalsList = dao.query(preparedQuery);
	        
	        // With duplicate keys, the first row the database returns wins.
	        if (goalsList.size() > 0) {
	        	return goalsList.get(0);
			}	        
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public GoalsPro getGoalsId(int id) {
		
		
		try {			 			
			QueryBuilder<GoalsPro,Integer> queryBuilder = dao.queryBuilder();			
			Where<GoalsPro,Integer> where = queryBuilder.where();			
			where.eq("id", id);			
	        PreparedQuery<GoalsPro> preparedQuery = queryBuilder.prepare();
			
	        final List<GoalsPro> goalsList = dao.query(preparedQuery);	        
	        
	        if (goalsList.size() > 0 ) {
	        	return goalsList.get(0);
			}	 	        
	        
		} catch (SQLException e) {		
			e.printStackTrace();
		}
		
		return null;
	}	

	public List<GoalsPro> getGoalsTournamentsId(int tournamentId, int tournamentYear) {		
		
		try {						 			
			final QueryBuilder<GoalsPro,Integer> queryBuilder = dao.queryBuilder();			
			final Where<GoalsPro,Integer> where = queryBuilder.where();			
			where.eq("tournamentId", tournamentId);			
			where.and();
			where.eq("tournamentYear", tournamentYear);
			
			// Passing false sorts descending, so rows with 4, 7 and 4 goals come back as 7, 4, 4;
			// ties keep whatever order the database gives.
			queryBuilder.orderBy("goals", false);
			
	        final PreparedQuery<GoalsPro> preparedQuery = queryBuilder.prepare();			
	        final List<GoalsPro> list = dao.query(preparedQuery);
	        
	        if (list!=null) {
	        	for(final GoalsPro goalsPro : list) {
	        		// Here a missing athlete or team is left null instead of being reloaded.
	        		if (goalsPro.getAthlete()!=null) {
	        			goalsPro.setAthlete(AthleteDao.singleton().getAthleteId(goalsPro.getAthlete().getId()));
	        		}	        		
	        		if (goalsPro.getTeam()!=null) {
	        			goalsPro.setTeam(TeamDao.singleton().getTeamId(goalsPro.getTeam().getId()));
	        		}	        		
	        	}
	        }
	        
	        return list;
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public List<GoalsPro> getGoalsTournamentsIdTeamId(int tournamentId, int tournamentYear, int teamId) {		
		
		try {						 			
			final QueryBuilder<GoalsPro,Integer> queryBuilder = dao.queryBuilder();			
			final Where<GoalsPro,Integer> where = queryBuilder.where();			
			
			where.eq("tournamentId", tournamentId);			
			where.and();
			where.eq("tournamentYear", tournamentYear);
			where.and();
			where.eq("team_id", teamId);
			
			queryBuilder.orderBy("goals", false);
			
	        final PreparedQuery<GoalsPro> preparedQuery = queryBuilder.prepare();			
	        final List<GoalsPro> list = dao.query(preparedQuery);
	        
	        if (list!=null) {
	        	// Unlike getGoalsTournamentsId, this loop reads the athlete and team ids without a
	        	// null check, so every matching row must have both.
	        	for(final GoalsPro goalsPro : list) {	        		
	        		goalsPro.setAthlete(AthleteDao.singleton().getAthleteId(goalsPro.getAthlete().getId()));
	        		goalsPro.setTeam(TeamDao.singleton().getTeamId(goalsPro.getTeam().getId()));
	        	}
	        }
	        
	        return list;
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return null;
	}	
	
	public void delete() {
		// With no WHERE clause set, the prepared delete empties the whole table.
		final DeleteBuilder<GoalsPro,Integer> deleteBuilder = dao.deleteBuilder();
		try {
			final PreparedDelete<GoalsPro> preparedQuery = deleteBuilder.prepare();
			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
}
