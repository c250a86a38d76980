/*
 * Wraps an ORMLite Dao for LeaderBoard rows behind a lazily created shared instance, with upserts,
 * filtered lookups and a full-table wipe. Both insert variants first call the single-row finder
 * and then either create the row or copy the found id onto it and update. Every finder ANDs the
 * tournament and year with optional step, group, team and position filters, where -1 switches a
 * filter off. The final-group path asks StepGroupTeamDao for the tournament's first step. Finders
 * print any SQLException and return null.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.LeaderBoard;
import com.meldaro.competicao.models.StepGroupTeam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class LeaderBoardDao {

	
	private Dao<LeaderBoard, Integer> dao = null;
	/**
	 * volatile so the unsynchronized read in singleton() sees a fully constructed instance
	 * published by another thread.
	 */
	private static volatile LeaderBoardDao singleton;
	
	public LeaderBoardDao(){
		
	    try{
	        dao = CBFCompeticao.getDatabaseHelper().getDao(LeaderBoard.class);    
	    }catch(SQLException e){
	        e.printStackTrace();
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}

	/**
	 * Double-checked locking: the outer check skips the class lock after the first call, and the
	 * inner check stops two racing first callers from each building an instance.
	 */
	public static LeaderBoardDao singleton(){
		if(singleton != null){
			return singleton;
		}
		else{
			synchronized (LeaderBoardDao.class) {
				if (singleton == null) {
					singleton = new LeaderBoardDao();
				}
			}
			return singleton;
		}
	}
	
	
	public List<LeaderBoard> queryForAll() throws SQLException {
		
		return dao.queryForAll();			
	}
	
	
	public void insert(LeaderBoard leaderboard) throws SQLException{

		// The upsert key is tournament, year and position only, because step, group and team are
		// passed as -1 and so ignored.
		LeaderBoard leaderboardInsert = getLeaderboardByTournamentsIdPos(leaderboard.getTournamentId(), leaderboard.getTournamentYear(), leaderboard.getPosicao());

		if(leaderboardInsert == null)
			dao.create(leaderboard);
		else{
			// Copying the stored id makes update() overwrite that row: an existing position 3 with
			// id 17 is replaced in place, and no second position-3 row is created.
			leaderboard.setId(leaderboardInsert.getId());
			dao.update(leaderboard);
		}
	}
	
	public void insert(LeaderBoard leaderboard, int stepId, int groupId) throws SQLException{

		// Team is left open (-1), so step, group and position decide the match, following the
		// finder's step and group rules.
		LeaderBoard leaderboardInsert = getLeaderboardByTournamentsIdStepIdGroupIdPos(leaderboard.getTournamentId(), leaderboard.getTournamentYear(), stepId, groupId, -1, leaderboard.getPosicao());

		if(leaderboardInsert == null)
			dao.create(leaderboard);
		else{
			leaderboard.setId(leaderboardInsert.getId());
			dao.update(leaderboard);
		}
	}
	
	public void update(LeaderBoard leaderboard) throws SQLException{

		dao.update(leaderboard);
	}
	
	public int refresh (LeaderBoard leaderboard) throws SQLException{
		
		return dao.refresh(leaderboard);
	}
	
	/**
	 * With step, group and team all -1, only the tournament and year filters remain, so every row
	 * of that tournament year is returned.
	 */
	public List<LeaderBoard> getLeaderboardByTournamentsId(int tournamentId, int tournamentYear) {
		
		return getLeaderboardByTournamentsIdStepIdGroupId(tournamentId,tournamentYear,-1,-1,-1);
	}
	
	public LeaderBoard getLeaderboardByTournamentsIdTeamId(int tournamentId, int tournamentYear, int teamId) {
		
		return getLeaderboardByTournamentsIdStepIdGroupIdPos(tournamentId,tournamentYear,-1,-1,teamId,-1);
	}
	
	public LeaderBoard getLeaderboardByTournamentsIdPos(int tournamentId, int tournamentYear, int pos) {
		
		return getLeaderboardByTournamentsIdStepIdGroupIdPos(tournamentId,tournamentYear,-1,-1,-1,pos);
	}
	
	/**
	 * A regular group id filters on both step and group. The final group id together with the
	 * final step id excludes the first step. Otherwise a stepId other than -1 filters on step
	 * alone, so groupId FINAL with stepId 5 gives step_id = 5 and no group filter. Returns null if
	 * the query throws, otherwise a possibly empty list.
	 */
	public  List<LeaderBoard> getLeaderboardByTournamentsIdStepIdGroupId(int tournamentId, int tournamentYear, int stepId, int groupId, int teamId) {

		List<LeaderBoard> leaderboardList = null;
		PreparedQuery<LeaderBoard> preparedQuery;

		try {
			QueryBuilder<LeaderBoard,Integer> queryBuilder = dao.queryBuilder();
			Where<LeaderBoard, Integer> where = queryBuilder.where();

			where.eq("tournamentId", tournamentId);

			where.and();

			where.eq("tournamentYear", tournamentYear);

			
			if(groupId != -1 && groupId != CBFCompeticao.FINAL_GROUP_ID){
				where.and();

				where.eq("step_id", stepId);
				
				where.and();

				where.eq("group_id", groupId);
			}
			// step and group both 9999: every step except the tournament's first one
			else if(groupId == CBFCompeticao.FINAL_GROUP_ID && stepId == CBFCompeticao.FINAL_GROUP_ID){
				// If no first step is found, the step filter is skipped and every step of the
				// tournament year matches.
				StepGroupTeam firstStep = StepGroupTeamDao.singleton().getFirstStepByTournamentId(tournamentId, tournamentYear, -1);

				if(firstStep != null){
					where.and();
					
					where.ne("step_id", firstStep.getStep().getId());
				}
			}
			else if(stepId != -1){
				where.and();

				where.eq("step_id", stepId);
			}

			if(teamId != -1){
				where.and();

				where.eq("team_id", teamId);
			}
			
			preparedQuery = queryBuilder.prepare();

			leaderboardList = dao.query(preparedQuery);			

		}catch(SQLException e){
			e.printStackTrace();
			leaderboardList = null;
		}

		return leaderboardList;

	}
	
    /**
     * Uses the same filters as the list variant plus an optional position. With no orderBy, when
     * several rows match, the one returned is whichever the database yields first. Returns null
     * when nothing matches.
     */
    public LeaderBoard getLeaderboardByTournamentsIdStepIdGroupIdPos(int tournamentId, int tournamentYear, int stepId, int groupId, int teamId, int pos) {

        LeaderBoard leaderboard = null;
        PreparedQuery<LeaderBoard> preparedQuery;

        try {
            QueryBuilder<LeaderBoard,Integer> queryBuilder = dao.queryBuilder();
            Where<LeaderBoard, Integer> where = queryBuilder.where();

            where.eq("tournamentId", tournamentId);

            where.and();

            where.eq("tournamentYear", tournamentYear);

            
            if(groupId != -1 && groupId != CBFCompeticao.FINAL_GROUP_ID){
                where.and();

                where.eq("step_id", stepId);
                
                where.and();

                where.eq("group_id", groupId);
            }
            // step and group both 9999: every step except the tournament's first one
            else if(groupId == CBFCompeticao.FINAL_GROUP_ID && stepId == CBFCompeticao.FINAL_GROUP_ID){
                StepGroupTeam firstStep = StepGroupTeamDao.singleton().getFirstStepByTournamentId(tournamentId, tournamentYear, -1);

                if(firstStep != null){
                    where.and();
                    
                    where.ne("step_id", firstStep.getStep().getId());
                }
            }
            else if(stepId != -1){
                where.and();

                where.eq("step_id", stepId);
            }

            if(teamId != -1){
                where.and();

                where.eq("team_id", teamId);
            }

            if(pos != -1){
                where.and();

                where.eq("pos", pos);
            }
            
            preparedQuery = queryBuilder.prepare();

            List<LeaderBoard> leaderboards = dao.query(preparedQuery);          
   
            
            if(leaderboards.size() > 0){
                leaderboard = leaderboards.get(0);
            }
        }catch(SQLException e){
            e.printStackTrace();
            leaderboard = null;
        }

        return leaderboard;

    }

	/**
	 * Returns null when no row has this id or the query fails.
	 */
	public LeaderBoard getLeaderBoardId(int id) {

		LeaderBoard leaderboard = null;
		PreparedQuery<LeaderBoard> preparedQuery;

		try {
			QueryBuilder<LeaderBoard,Integer> queryBuilder = dao.queryBuilder();
			Where<LeaderBoard, Integer> where = queryBuilder.where();

			where.eq("id", id);
			
			preparedQuery = queryBuilder.prepare();

			List<LeaderBoard> leaderboards = dao.query(preparedQuery);			
	
			
			if(leaderboards.size() > 0){
				leaderboard = leaderboards.get(0);
			}
		}catch(SQLException e){
			e.printStackTrace();
			leaderboard = null;
		}

		return leaderboard;
	}

	/**
	 * A DeleteBuilder with no where clause removes every LeaderBoard row.
	 */
	public void delete(){
		
		DeleteBuilder<LeaderBoard,Integer> deleteBuilder = dao.deleteBuilder();
		// prepare our delete statement
		
		try {
			PreparedDelete<LeaderBoard> preparedQuery = deleteBuilder.prepare();

			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}	
}
