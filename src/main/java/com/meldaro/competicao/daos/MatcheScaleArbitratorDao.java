/*
 * Wraps an ORMLite Dao for MatcheScaleArbitrator rows behind a lazily created shared instance.
 * Each row carries a tournament, year, match, arbitrator and function-arbitrator reference.
 * insert() drops rows that lack any of the three references, then creates a row only when no row
 * with the same five keys exists; it never updates an existing row. Finders look up by id, by the
 * five keys or by match, and delete() empties the table. Finders print any SQLException and return
 * null.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.MatcheScaleArbitrator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MatcheScaleArbitratorDao {

	
	private Dao<MatcheScaleArbitrator, Integer> dao = null;
	/**
	 * volatile so the unsynchronized read in singleton() sees a fully constructed instance.
	 */
	private static volatile MatcheScaleArbitratorDao singleton;
	
	public MatcheScaleArbitratorDao(){
		
	    try{
	        dao = CBFCompeticao.getDatabaseHelper().getDao(MatcheScaleArbitrator.class);    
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
	public static MatcheScaleArbitratorDao singleton(){
		if(singleton != null){
			return singleton;
		}
		else{
			synchronized (MatcheScaleArbitratorDao.class) {
				if (singleton == null) {
					singleton = new MatcheScaleArbitratorDao();
				}
			}
			return singleton;
		}
	}
	
	public List<MatcheScaleArbitrator> queryForAll() throws SQLException {
		return dao.queryForAll();			
	}
	
	public void insert(MatcheScaleArbitrator matcheScaleArbitrator) throws SQLException{

		// These guards must run first, because the duplicate lookup reads the id of each
		// reference. A row missing any of them is silently skipped.
		if(matcheScaleArbitrator.getMatches() == null) return;
		if(matcheScaleArbitrator.getArbitrator() == null) return;
		if(matcheScaleArbitrator.getFunctionArbitrator() == null) return;
		
		// Insert-if-absent: an existing row with the same tournament, year, match, arbitrator and
		// function is left untouched. Assigning arbitrator 12 to match 40 in the same function
		// twice stores one row, and any changed fields from the second call are not written.
		MatcheScaleArbitrator matcheScaleInsert = getMatcheScaleArbitratorByTournamentId(matcheScaleArbitrator);

		if(matcheScaleInsert == null)
			dao.create(matcheScaleArbitrator);
	}
	
	public void update(MatcheScaleArbitrator matche) throws SQLException{
		dao.update(matche);
	}
	
	public int refresh (MatcheScaleArbitrator matche) throws SQLException{
		return dao.refresh(matche);
	}
	
	/**
	 * Returns null when no row has this id or the query throws.
	 */
	public MatcheScaleArbitrator getMatcheScaleArbitratorById(int id) {

		MatcheScaleArbitrator matcheScale= null;
		PreparedQuery<MatcheScaleArbitrator> preparedQuery;
		List<MatcheScaleArbitrator> matchesList = null;

		try {
			QueryBuilder<MatcheScaleArbitrator,Integer> queryBuilder = dao.queryBuilder();
			Where<MatcheScaleArbitrator, Integer> where = queryBuilder.where();

			where.eq("id", id);
			
			preparedQuery = queryBuilder.prepare();

			matchesList = dao.query(preparedQuery);			
			
			if(matchesList != null){
				if(matchesList.size() > 0){
					matcheScale = matchesList.get(0);
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return matcheScale;
	}
	
    /**
     * ANDs all five key columns and returns the first hit, or null when none exists or the query
     * throws.
     */
    public MatcheScaleArbitrator getMatcheScaleArbitratorByTournamentId(MatcheScaleArbitrator matche) {

        MatcheScaleArbitrator matcheScale= null;
        PreparedQuery<MatcheScaleArbitrator> preparedQuery;
        List<MatcheScaleArbitrator> matchesList = null;

        try {
            QueryBuilder<MatcheScaleArbitrator,Integer> queryBuilder = dao.queryBuilder();
            Where<MatcheScaleArbitrator, Integer> where = queryBuilder.where();

            where.eq("tournamentId", matche.getTournamentId());
            
            where.and();

            where.eq("tournamentYear", matche.getTournamentYear());

            where.and();

            where.eq("matches_id", matche.getMatches().getId());

            where.and();

            where.eq("arbitrators_id", matche.getArbitrator().getId());
            
            where.and();
            
            where.eq("function_arbitrators_id", matche.getFunctionArbitrator().getId());
            
            preparedQuery = queryBuilder.prepare();

            matchesList = dao.query(preparedQuery);         
            
            if(matchesList != null){
                if(matchesList.size() == 0){
                    matcheScale = null;
                }
                else
                    matcheScale = matchesList.get(0);
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return matcheScale;
    }

    /**
     * Returns null instead of an empty list when the match has no assignments, and also null on
     * SQLException.
     */
    public List<MatcheScaleArbitrator> getMatcheScaleArbitratorByMatcheId(int tournamentId, int tournamentYear, int matchId) {

        List<MatcheScaleArbitrator> matcheScale= null;
        PreparedQuery<MatcheScaleArbitrator> preparedQuery;

        try {
            QueryBuilder<MatcheScaleArbitrator,Integer> queryBuilder = dao.queryBuilder();
            Where<MatcheScaleArbitrator, Integer> where = queryBuilder.where();

            where.eq("tournamentId", tournamentId);
            
            where.and();

            where.eq("tournamentYear", tournamentYear);

            where.and();

            where.eq("matches_id", matchId);

            preparedQuery = queryBuilder.prepare();

            matcheScale = dao.query(preparedQuery);
                        
            if(matcheScale != null){
            	if(matcheScale.size() == 0)
            		matcheScale = null;
            }
        }catch(SQLException e){
            e.printStackTrace();
            matcheScale = null;
        }

        return matcheScale;
    }
	
	
	/**
	 * With no where clause, every assignment row is deleted.
	 */
	public void delete(){

		DeleteBuilder<MatcheScaleArbitrator,Integer> deleteBuilder = dao.deleteBuilder();
		// prepare our delete statement

		try {
			PreparedDelete<MatcheScaleArbitrator> preparedQuery = deleteBuilder.prepare();

			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
