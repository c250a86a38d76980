/*
 * Wraps an ORMLite Dao for MatcheChange rows behind a lazily created shared instance. insert()
 * looks for a row with the same tournament, year, match and updating value, then either creates
 * the new row or copies the found id onto it and updates. Other finders look up by id or by match,
 * and delete() empties the table. Finders print any SQLException and return null.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.MatcheChange;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MatcheChangeDao {

	
	private Dao<MatcheChange, Integer> dao = null;
	/**
	 * volatile so the unsynchronized read in singleton() sees a fully constructed instance.
	 */
	private static volatile MatcheChangeDao singleton;
	
	public MatcheChangeDao(){
		
	    try{
	        dao = CBFCompeticao.getDatabaseHelper().getDao(MatcheChange.class);    
	    }catch(SQLException e){
	        e.printStackTrace();
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	}

	/**
	 * Double-checked locking: the inner null check keeps two racing first callers from creating
	 * two instances.
	 */
	public static MatcheChangeDao singleton(){
		if(singleton != null){
			return singleton;
		}
		else{
			synchronized (MatcheChangeDao.class) {
				if (singleton == null) {
					singleton = new MatcheChangeDao();
				}
			}
			return singleton;
		}
	}
	
	public List<MatcheChange> queryForAll() throws SQLException {
		return dao.queryForAll();			
	}
	
	/**
	 * Upsert keyed on tournament, year, match id and updating value. A change for match 40 whose
	 * updating value equals that of stored row 8 takes id 8 and overwrites that row. getMatches()
	 * must be non-null because the lookup reads its id directly.
	 */
	public void insert(MatcheChange matcheChange) throws SQLException{

		MatcheChange existing = getMatcheChangeByTournamentId(matcheChange);

		if(existing == null)
			dao.create(matcheChange);
		else{
			matcheChange.setId(existing.getId());
			dao.update(matcheChange);
		}
	}
	
	public void update(MatcheChange matche) throws SQLException{
		dao.update(matche);
	}
	
	public int refresh (MatcheChange matche) throws SQLException{
		return dao.refresh(matche);
	}
	
	/**
	 * Returns null when no row has this id or the query throws.
	 */
	public MatcheChange getMatcheChangeById(int id) {

		MatcheChange matcheChange= null;
		PreparedQuery<MatcheChange> preparedQuery;
		List<MatcheChange> matcheChangeList = null;

		try {
			QueryBuilder<MatcheChange,Integer> queryBuilder = dao.queryBuilder();
			Where<MatcheChange, Integer> where = queryBuilder.where();

			where.eq("id", id);
			
			preparedQuery = queryBuilder.prepare();

			matcheChangeList = dao.query(preparedQuery);
			
			if(matcheChangeList != null){
				if(matcheChangeList.size() > 0){
					matcheChange = matcheChangeList.get(0);
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return matcheChange;
	}
	
    /**
     * Matches all four columns at once and returns the first hit, or null when none matches or the
     * query throws.
     */
    public MatcheChange getMatcheChangeByTournamentId (MatcheChange matche) {

        MatcheChange matcheChange= null;
        PreparedQuery<MatcheChange> preparedQuery;
        List<MatcheChange> matcheChangeList = null;

        try {
            QueryBuilder<MatcheChange,Integer> queryBuilder = dao.queryBuilder();
            Where<MatcheChange, Integer> where = queryBuilder.where();

            where.eq("tournamentId", matche.getTournamentId());
            
            where.and();

            where.eq("tournamentYear", matche.getTournamentYear());

            where.and();

            where.eq("matches_id", matche.getMatches().getId());

            where.and();

            where.eq("updating", matche.getUpdating());
            
            preparedQuery = queryBuilder.prepare();

            matcheChangeList = dao.query(preparedQuery);
            
            if(matcheChangeList != null){
                if(matcheChangeList.size() == 0){
                    matcheChange = null;
                }
                else
                    matcheChange = matcheChangeList.get(0);
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return matcheChange;
    }

    /**
     * Returns null, not an empty list, when the match has no changes, so callers must null-check
     * before iterating.
     */
    public List<MatcheChange> getMatcheChangeByMatcheId (int tournamentId, int tournamentYear, int matchId) {

        List<MatcheChange> matcheChangeList= null;
        PreparedQuery<MatcheChange> preparedQuery;

        try {
            QueryBuilder<MatcheChange,Integer> queryBuilder = dao.queryBuilder();
            Where<MatcheChange, Integer> where = queryBuilder.where();

            where.eq("tournamentId", tournamentId);
            
            where.and();

            where.eq("tournamentYear", tournamentYear);

            where.and();

            where.eq("matches_id", matchId);

            preparedQuery = queryBuilder.prepare();

            matcheChangeList = dao.query(preparedQuery);

            if(matcheChangeList != null){
            	if(matcheChangeList.size() == 0)
            		matcheChangeList = null;
            }
        }catch(SQLException e){
            e.printStackTrace();
            matcheChangeList = null;
        }

        return matcheChangeList;
    }
	
	
	/**
	 * With no where clause, every MatcheChange row is deleted.
	 */
	public void delete(){

		DeleteBuilder<MatcheChange,Integer> deleteBuilder = dao.deleteBuilder();
		// prepare our delete statement

		try {
			PreparedDelete<MatcheChange> preparedQuery = deleteBuilder.prepare();

			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
