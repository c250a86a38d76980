/*
 * Wraps an ORMLite Dao for Athlete rows behind a lazily built shared instance. It offers plain
 * create, update and refresh, lookups by code or id that return one row or null, a LIKE search
 * that returns a list, and a delete of all rows. Unlike the arbitrator DAOs, insert here writes
 * without first checking for an existing code. SQLException from create, update, refresh and
 * queryForAll reaches the caller, while the lookups print it and return null.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Athlete;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class AthleteDao {

    /**
     * Marked volatile so that the unlocked read in singleton() never returns a partly constructed
     * instance.
     */
    private static volatile AthleteDao singleton;

    private Dao<Athlete, Integer> dao = null;

    /**
     * Exceptions from getDao are printed, not rethrown, which leaves dao null.
     */
    public AthleteDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(Athlete.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AthleteDao singleton() {

        if (singleton != null) {
            return singleton;
        } else {
            synchronized (AthleteDao.class) {
                if (singleton == null) {
                    singleton = new AthleteDao();
                }
            }
            return singleton;
        }
    }

    public List<Athlete> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * There is no prior lookup: each call issues a create for the given object.
     */
    public void insert(Athlete athlete) throws SQLException {
        dao.create(athlete);
    }

    public void update(Athlete athlete) throws SQLException {
        dao.update(athlete);
    }

    /**
     * Overwrites the athlete's fields with the stored row matched by its id and returns ORMLite's
     * count of rows found.
     */
    public int refresh(Athlete athlete) throws SQLException
    {
       return dao.refresh(athlete);
    }

    /**
     * Returns the first row whose code column equals code, or null when nothing matches or the
     * query throws.
     */
    public Athlete getAthleteByCode(int code) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<Athlete> preparedQuery;
        List<Athlete> athleteList = null;
        try {

            where = qb.where();

            where.eq("code", code);
            preparedQuery = qb.prepare();

            athleteList = dao.query(preparedQuery);

            if(athleteList.size() > 0){
                return athleteList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Athlete getAthleteId(int id) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<Athlete> preparedQuery;
        List<Athlete> athleteList = null;
        try {

            where = qb.where();

            where.eq("id", id);
            preparedQuery = qb.prepare();

            athleteList = dao.query(preparedQuery);

            if(athleteList.size() > 0){
                return athleteList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Searches the nome and fullName columns with %query% patterns; for example, "Sil" becomes
     * "%Sil%", bound through SelectArg. Results are ordered ascending by the name column. Returns
     * an empty list when nothing matches, and null only if the query throws.
     */
    public List<Athlete> getAthleteByQuery(String query) {
        List<Athlete> athleteList = null;
        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<Athlete> preparedQuery;

        try {

            where = qb.where();
            where.like("nome", new SelectArg("%" + query + "%"));
            where.or();
            where.like("fullName", new SelectArg("%" + query + "%"));

            preparedQuery = qb.orderBy("name", true).prepare();

            athleteList = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return athleteList;
    }

    /**
     * Prepared with no where clause, so every Athlete row is deleted.
     */
    public void delete() {
        DeleteBuilder db = dao.deleteBuilder();
        PreparedDelete<Athlete> deleteQuery;

        try {
            deleteQuery = db.prepare();
            dao.delete(deleteQuery);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
