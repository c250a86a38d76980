/*
 * Wraps an ORMLite Dao for Arbitrator rows behind a lazily built shared instance. It provides an
 * insert keyed on the code column, lookups by code or by id, a text search over code and name, and
 * a delete of all rows. insert calls getArbitratorByCode first and creates the row only when
 * nothing with that code is found, so code acts as a unique key for inserts done here. Single-row
 * lookups return the first match or null; the search returns a list that is null only when the
 * query throws.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Arbitrator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class ArbitratorDao {

    private static volatile ArbitratorDao singleton;

    private Dao<Arbitrator, Integer> dao = null;

    /**
     * If getDao throws, the exception is printed and dao is left null.
     */
    public ArbitratorDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(Arbitrator.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same double-checked locking as the other DAOs: the volatile field lets the first read skip
     * the lock once an instance has been published.
     */
    public static ArbitratorDao singleton() {

        if (singleton != null) {
            return singleton;
        } else {
            synchronized (ArbitratorDao.class) {
                if (singleton == null) {
                    singleton = new ArbitratorDao();
                }
            }
            return singleton;
        }
    }

    public List<Arbitrator> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * When a row with the same code already exists, nothing is written and no error is raised, and
     * the existing row is not updated either. If the lookup itself fails it returns null, so
     * create is still attempted.
     */
    public void insert(Arbitrator arbitrator) throws SQLException {
        Arbitrator existing = getArbitratorByCode(arbitrator.getCode());
        if(existing == null)
            dao.create(arbitrator);
    }

    public void update(Arbitrator arbitrator) throws SQLException {
        dao.update(arbitrator);
    }

    public int refresh(Arbitrator arbitrator) throws SQLException
    {
       return dao.refresh(arbitrator);
    }

    /**
     * Returns the first row whose code equals the given int, or null when there is none or the
     * query throws.
     */
    public Arbitrator getArbitratorByCode(int code) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<Arbitrator> preparedQuery;
        List<Arbitrator> arbitratorList = null;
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
     * Same shape as getArbitratorByCode, but filtered on the id column.
     */
    public Arbitrator getArbitratorId(int id) {
        QueryBuilder qb = dao.queryBuilder();

        Where where;
        PreparedQuery<Arbitrator> preparedQuery;
        List<Arbitrator> arbitratorList = null;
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
     * Wraps the text in % on both sides, so the query "ab" becomes "%ab%" and matches any code or
     * name that contains ab. SelectArg binds the pattern as a parameter rather than splicing it
     * into the SQL. A null query is concatenated as the text null.
     */
    public List<Arbitrator> getArbitratorByQuery(String query) {
        List<Arbitrator> arbitratorList = null;
        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<Arbitrator> preparedQuery;

        try {

            // code or name containing the search text
            where = qb.where();
            where.like("code", new SelectArg("%" + query + "%"));
            where.or();
            where.like("name", new SelectArg("%" + query + "%"));

            // Results come back in ascending order of name.
            preparedQuery = qb.orderBy("name", true).prepare();

            arbitratorList = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return arbitratorList;
    }

    /**
     * There is no where clause, so this removes every Arbitrator row.
     */
    public void delete() {
        DeleteBuilder db = dao.deleteBuilder();
        PreparedDelete<Arbitrator> deleteQuery;

        try {
            deleteQuery = db.prepare();
            dao.delete(deleteQuery);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
