/*
 * Wraps an ORMLite Dao for FunctionArbitrator rows behind a lazily built shared instance. It
 * provides an insert guarded by a lookup on the String code column, lookups by code or id, a
 * search over code and description, and a delete of all rows. insert depends on
 * getArbitratorByCode: create runs only when that lookup returns null. The lookups catch
 * SQLException and return null, so a database error during that check lets the create go ahead.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.FunctionArbitrator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class FunctionArbitratorDao {

    /**
     * volatile, so the unsynchronized read in singleton() never sees a half-built instance.
     */
    private static volatile FunctionArbitratorDao singleton;

    private Dao<FunctionArbitrator, Integer> dao = null;

    /**
     * If getDao throws, the exception is printed and dao remains null.
     */
    public FunctionArbitratorDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(FunctionArbitrator.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first null check avoids locking on every call; the second, inside the lock, keeps the
     * instance count at one when threads race.
     */
    public static FunctionArbitratorDao singleton() {

        if (singleton != null) {
            return singleton;
        } else {
            synchronized (FunctionArbitratorDao.class) {
                if (singleton == null) {
                    singleton = new FunctionArbitratorDao();
                }
            }
            return singleton;
        }
    }

    public List<FunctionArbitrator> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * Skips create when a row with the same code exists; the stored row is left unchanged, and the
     * caller gets no signal that nothing was written.
     */
    public void insert(FunctionArbitrator arbitrator) throws SQLException {

        FunctionArbitrator existing = getArbitratorByCode(arbitrator.getCode());
        if(existing == null)
            dao.create(arbitrator);
    }

    public void update(FunctionArbitrator arbitrator) throws SQLException {
        dao.update(arbitrator);
    }

    public int refresh(FunctionArbitrator arbitrator) throws SQLException
    {
       return dao.refresh(arbitrator);
    }

    /**
     * Here code is a String compared with eq, an equality test rather than the LIKE used by the
     * search. Returns the first matching row, or null.
     */
    public FunctionArbitrator getArbitratorByCode(String code) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<FunctionArbitrator> preparedQuery;
        List<FunctionArbitrator> arbitratorList = null;
        try {

            where = qb.where();

            where.eq("code", code);
            preparedQuery = qb.prepare();

            arbitratorList = dao.query(preparedQuery);

            if(arbitratorList.size() > 0){
                return arbitratorList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Filters on the id column instead, returning the first match or null.
     */
    public FunctionArbitrator getArbitratorId(int id) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<FunctionArbitrator> preparedQuery;
        List<FunctionArbitrator> arbitratorList = null;
        try {

            where = qb.where();

            where.eq("id", id);
            preparedQuery = qb.prepare();

            arbitratorList = dao.query(preparedQuery);

            if(arbitratorList.size() > 0){
                return arbitratorList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps the text in %, so "ass" becomes "%ass%" and matches any code or description that
     * contains it; SelectArg binds each pattern as a parameter. Results are ordered ascending by
     * the name column. Returns an empty list when nothing matches, and null only on SQLException.
     */
    public List<FunctionArbitrator> getArbitratorByQuery(String query) {
        List<FunctionArbitrator> arbitratorList = null;
        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<FunctionArbitrator> preparedQuery;

        try {

            where = qb.where();

            where.like("code", new SelectArg("%" + query + "%"));

            where.or();

            where.like("description", new SelectArg("%" + query + "%"));

            preparedQuery = qb.orderBy("name", true).prepare();

            arbitratorList = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return arbitratorList;
    }

    /**
     * The DeleteBuilder carries no where clause, so every FunctionArbitrator row is deleted.
     */
    public void delete() {
        DeleteBuilder db = dao.deleteBuilder();
        PreparedDelete<FunctionArbitrator> deleteQuery;

        try {
            deleteQuery = db.prepare();
            dao.delete(deleteQuery);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
