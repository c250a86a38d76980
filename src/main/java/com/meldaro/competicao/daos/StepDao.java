/*
 * Wraps an ORMLite Dao for Step rows behind a lazily built shared instance and offers lookups
 * scoped by tournament id and year. insert and getStepByCode read the current tournament from
 * CBFCompeticao, so they depend on that global setting, while the other queries take tournament id
 * and year as arguments. getStepKillKillByTournamentId builds on getFirstStepByTournamentId to
 * list every step except the lowest-coded one. The query helpers catch SQLException, print it and
 * return null, while queryForAll, update, refresh and the create inside insert pass it on.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Step;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class StepDao {
    /**
     * Volatile so the double-checked locking in singleton() hands other threads a fully
     * constructed instance.
     */
    private static volatile StepDao singleton;

    private Dao<Step, Integer> dao = null;

    /**
     * Fetches the Step Dao from the app's database helper; if that throws, the error is printed
     * and dao stays null.
     */
    public StepDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(Step.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared instance at most once; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static StepDao singleton() {
        if (singleton != null) {
            return singleton;
        } else {
            synchronized (StepDao.class) {
                if (singleton == null) {
                    singleton = new StepDao();
                }
                return singleton;
            }
        }
    }

    public List<Step> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * Stores the step only if no step with the same code exists in the current tournament.
     * Otherwise the stored row's id is copied onto the argument and nothing is written, so changed
     * fields are not saved. Example: a step with code 3 already stored as id 17 comes back with id
     * 17 and no insert.
     */
    public Step insert(Step step) throws SQLException {
        Step stepInsert = getStepByCode(step.getCode());
        if (stepInsert == null)
            dao.create(step);
        else {
            step.setId(stepInsert.getId());
        }
        return step;
    }

    public void update(Step step) throws SQLException {
        dao.update(step);
    }

    public int refresh(Step step) throws SQLException {
        return dao.refresh(step);
    }

    /**
     * Returns the tournament's steps ordered by id ascending, an empty list when none match, or
     * null if the query throws.
     */
    public List<Step> getStepByTournamentId(int tournamentId, int tournamentYear) {
        List<Step> list = null;
        try {
            QueryBuilder<Step, Integer> queryBuilder = dao.queryBuilder();
            Where<Step, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            queryBuilder.orderBy("id", true);
            PreparedQuery<Step> preparedQuery = queryBuilder.prepare();
            list = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Ordering by code ascending makes element 0 the step with the lowest code; null when there
     * are none or the query fails.
     */
    public Step getFirstStepByTournamentId(int tournamentId, int tournamentYear) {
        Step step = null;
        try {
            QueryBuilder<Step, Integer> queryBuilder = dao.queryBuilder();
            Where<Step, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            queryBuilder.orderBy("code", true);
            PreparedQuery<Step> preparedQuery = queryBuilder.prepare();
            List<Step> stepList = dao.query(preparedQuery);
            if (stepList != null && stepList.size() > 0) {
                step = stepList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return step;
    }

    /**
     * Lists every step of the tournament except the one getFirstStepByTournamentId picks, ordered
     * by code.
     */
    public List<Step> getStepKillKillByTournamentId(int tournamentId, int tournamentYear) {
        List<Step> list = null;
        try {
            Step stepFirst = getFirstStepByTournamentId(tournamentId, tournamentYear);
            // With no first step, -1 becomes the excluded id, so the filter only drops a row whose
            // id is -1.
            int stepFirstId = -1;
            if(stepFirst != null){
                stepFirstId = stepFirst.getId();
            }
            QueryBuilder<Step, Integer> queryBuilder = dao.queryBuilder();
            Where<Step, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.ne("id", stepFirstId);
            queryBuilder.orderBy("code", true);
            PreparedQuery<Step> preparedQuery = queryBuilder.prepare();
            list = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Tournament id and year come from the current tournament, not from arguments, so the same
     * code can resolve to different steps as that setting changes. Returns the first match or
     * null.
     */
    public Step getStepByCode(int code) {
        try {
            QueryBuilder<Step, Integer> queryBuilder = dao.queryBuilder();
            Where<Step, Integer> where = queryBuilder.where();
            where.eq("code", code);
            where.and();
            where.eq("tournamentId", CBFCompeticao.getCurrentTournamentsType().getID());
            where.and();
            where.eq("tournamentYear", CBFCompeticao.getCurrentTournamentsType().getYear());
            PreparedQuery<Step> preparedQuery = queryBuilder.prepare();
            List<Step> stepList = dao.query(preparedQuery);
            if (stepList.size() > 0)
                return stepList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a step by primary key, or null when absent or on a query error.
     */
    public Step getStepId(int id) {
        try {
            QueryBuilder<Step, Integer> queryBuilder = dao.queryBuilder();
            Where<Step, Integer> where = queryBuilder.where();
            where.eq("id", id);
            PreparedQuery<Step> preparedQuery = queryBuilder.prepare();
            List<Step> stepList = dao.query(preparedQuery);
            if (stepList.size() > 0)
                return stepList.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The delete builder has no where clause, so every Step row is removed.
     */
    public void delete() {
        DeleteBuilder<Step, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            PreparedDelete<Step> preparedQuery = deleteBuilder.prepare();
            dao.delete(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
