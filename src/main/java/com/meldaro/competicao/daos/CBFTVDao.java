/*
 * Wraps an ORMLite Dao for CBFTV rows behind a lazily built shared instance. It provides an insert
 * keyed on id, lookups by guid or by id, a search across four text columns, and a delete of all
 * rows. insert calls getCBFTVId and creates the row only when no row has that id. Single lookups
 * yield the first match or null, and the search yields a list that is null only on SQLException.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.CBFTV;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CBFTVDao {

    /**
     * volatile, so the unlocked null check in singleton() sees a fully constructed instance.
     */
    private static volatile CBFTVDao singleton;

    private Dao<CBFTV, Integer> dao = null;

    /**
     * A getDao failure is only printed, so dao stays null.
     */
    public CBFTVDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(CBFTV.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the check inside the synchronized block stops two racing threads
     * from both constructing an instance.
     */
    public static CBFTVDao singleton() {

        if (singleton != null) {
            return singleton;
        } else {
            synchronized (CBFTVDao.class) {
                if (singleton == null) {
                    singleton = new CBFTVDao();
                }
            }
            return singleton;
        }
    }

    public List<CBFTV> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * An existing row with the same id makes this a silent no-op, even when its other fields
     * differ; nothing is updated. A failed lookup returns null, so create is still attempted.
     */
    public void insert(CBFTV cbf_tv) throws SQLException {
        CBFTV cbftv = getCBFTVId(cbf_tv.getId());
        if(cbftv == null)
            dao.create(cbf_tv);
    }

    public void update(CBFTV cbf_tv) throws SQLException {
        dao.update(cbf_tv);
    }

    public int refresh(CBFTV cbf_tv) throws SQLException
    {
       return dao.refresh(cbf_tv);
    }

    /**
     * Returns the first row whose guid equals the argument, or null when none match or the query
     * throws.
     */
    public CBFTV getCBFTVByGuid(String guid) {

        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<CBFTV> preparedQuery;

        List<CBFTV> cbf_tvList = null;

        try {

            where = qb.where();

            where.eq("guid", guid);

            preparedQuery = qb.prepare();

            cbf_tvList = dao.query(preparedQuery);

            if(cbf_tvList.size() > 0){
                return cbf_tvList.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;


    }

    public CBFTV getCBFTVId(int id) {
        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<CBFTV> preparedQuery;

        List<CBFTV> cbf_tvList = null;

        try {

            where = qb.where();

            where.eq("id", id);
            preparedQuery = qb.prepare();

            cbf_tvList = dao.query(preparedQuery);

            if(cbf_tvList.size() > 0){
                return cbf_tvList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each column gets the same %query% pattern, so "gol" becomes "%gol%", and the clauses are
     * joined with or(). A row therefore matches when its title, tagList, info or author contains
     * the text. The patterns go through SelectArg as bound parameters, and rows come back in
     * ascending order of title.
     */
    public List<CBFTV> getCBFTVByQuery(String query){

        List<CBFTV> cbf_tvList = null;
        QueryBuilder qb = dao.queryBuilder();
        Where where;
        PreparedQuery<CBFTV> preparedQuery;

        try {

            where = qb.where();
            where.like("title", new SelectArg("%" + query + "%"));
            where.or();
            where.like("tagList", new SelectArg("%" + query + "%"));
            where.or();
            where.like("info", new SelectArg("%" + query + "%"));
            where.or();
            where.like("author", new SelectArg("%" + query + "%"));

            preparedQuery = qb.orderBy("title", true).prepare();

            cbf_tvList = dao.query(preparedQuery);


        } catch (SQLException e) {
            e.printStackTrace();
        }

        return cbf_tvList;
    }

    /**
     * Prepared with no where clause, so every CBFTV row is removed.
     */
    public void delete() {
        DeleteBuilder db = dao.deleteBuilder();
        PreparedDelete<CBFTV> deleteQuery;

        try {
            deleteQuery = db.prepare();
            dao.delete(deleteQuery);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
