/*
 * Wraps an ORMLite Dao for AdBanner rows behind one lazily created shared instance. It offers
 * create, update, refresh, whole-table reads, equality lookups on id, on code and on the code plus
 * redirect pair, and a delete of every row. The ORMLite Dao is fetched once in the constructor
 * from CBFCompeticao.getDatabaseHelper(), and every method goes through that one field. The lookup
 * methods catch SQLException, print it and return null, while queryForAll, insert, update and
 * refresh pass it on to the caller.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.AdBanner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class AdBannerDao {

    /**
     * Held volatile so that a thread which sees it non-null outside the lock in singleton() also
     * sees the fully built instance.
     */
    private static volatile AdBannerDao singleton;

    /**
     * Stays null if getDao throws, because the constructor only prints the exception and does not
     * rethrow it.
     */
    private Dao<AdBanner, Integer> dao = null;

    public AdBannerDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(AdBanner.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the unsynchronized read returns an existing instance without taking
     * the lock. The second check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AdBannerDao singleton() {

        if (singleton != null) {
            return singleton;
        } else {
            synchronized (AdBannerDao.class) {
                if (singleton == null) {
                    singleton = new AdBannerDao();
                }
            }
            return singleton;
        }
    }

    public List<AdBanner> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    public void insert(AdBanner adsBanner) throws SQLException {
        dao.create(adsBanner);
    }

    public void update(AdBanner adsBanner) throws SQLException {
        dao.update(adsBanner);
    }

    /**
     * Reloads the object's fields from the row with the same id and returns the count ORMLite
     * reports, which is 1 when that row was found.
     */
    public int refresh(AdBanner adsBanner) throws SQLException
    {
        return dao.refresh(adsBanner);
    }

    /**
     * Returns a list rather than one object: it is empty when no row has this id, and null only if
     * building or running the query threw.
     */
    public List<AdBanner> getAdBannerById(int id) {
        QueryBuilder qb = dao.queryBuilder();
        List<AdBanner> groupAdsBanner = null;
        Where where;
        PreparedQuery<AdBanner> preparedQuery;
        try {

            where = qb.where();

            where.eq("id", id);
            preparedQuery = qb.prepare();

            groupAdsBanner = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return groupAdsBanner;
    }

    /**
     * Every row whose code column equals code, as a list; null only on SQLException.
     */
    public List<AdBanner> getAdBannerByCode(String code) {
        QueryBuilder qb = dao.queryBuilder();
        List<AdBanner> groupAdsBanner = null;
        Where where;
        PreparedQuery<AdBanner> preparedQuery;
        try {

            where = qb.where();

            where.eq("code", code);
            preparedQuery = qb.prepare();

            groupAdsBanner = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return groupAdsBanner;
    }


    /**
     * Matches on both columns through eq, and(), eq, which ORMLite joins into code = ? AND
     * redirect = ?. Returns the first matching row, or null when none match or the query fails.
     */
    public AdBanner getAdBannerByCodeByURL(String code, String redirect) {
        QueryBuilder qb = dao.queryBuilder();
        List<AdBanner> groupAdsBanner = null;
        Where where;
        PreparedQuery<AdBanner> preparedQuery;
        try {

            where = qb.where();

            where.eq("code", code);

            where.and();

            where.eq("redirect", redirect);

            preparedQuery = qb.prepare();

            groupAdsBanner = dao.query(preparedQuery);

            // When several rows share both values, only the first one returned by the query is
            // kept.
            if (groupAdsBanner.size() > 0)
                return groupAdsBanner.get(0);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The DeleteBuilder has no where clause, so the prepared delete removes every AdBanner row.
     */
    public void delete() {
        DeleteBuilder<AdBanner, Integer> db = dao.deleteBuilder();
        PreparedDelete<AdBanner> deleteQuery;

        try {
            deleteQuery = db.prepare();
            dao.delete(deleteQuery);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
