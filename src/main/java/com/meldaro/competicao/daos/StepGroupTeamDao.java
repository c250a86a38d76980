/*
 * Wraps an ORMLite Dao for StepGroupTeam rows, which link a team to a tournament id and year and
 * optionally to a step and a group. Queries split into two kinds: rows whose step_id and group_id
 * are both null (team-only links) and rows where both are set. Most list queries group by
 * tournament, step, group and team to collapse duplicate links, then hand the rows to one of two
 * private helpers that keep the first row per team or per step as new StepGroupTeam copies. insert
 * relies on these lookups to avoid duplicates, and query errors are printed and turned into null
 * results.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.StepGroupTeam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StepGroupTeamDao {
    /**
     * Volatile so the double-checked locking in singleton() publishes a fully built instance.
     */
    private static volatile StepGroupTeamDao singleton;

    private Dao<StepGroupTeam, Integer> dao = null;

    /**
     * Looks up the StepGroupTeam Dao from the database helper; on failure the error is printed and
     * dao stays null.
     */
    public StepGroupTeamDao() {
        try {
            dao = CBFCompeticao.getDatabaseHelper().getDao(StepGroupTeam.class);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared instance at most once; the inner null check covers threads that raced past
     * the outer one.
     */
    public static StepGroupTeamDao singleton() {
        if (singleton != null) {
            return singleton;
        } else {
            synchronized (StepGroupTeamDao.class) {
                if (singleton == null) {
                    singleton = new StepGroupTeamDao();
                }
                return singleton;
            }
        }
    }

    public List<StepGroupTeam> queryForAll() throws SQLException {
        return dao.queryForAll();
    }

    /**
     * Creates the row only when no matching one exists and never updates an existing one. With
     * both step and group set, the match is on tournament, year, step, group and team; otherwise
     * it looks for a team-only link for that team. getTeam() is read in both branches, so the team
     * must be set. A link with a step but no group takes the team-only path.
     */
    public void insert(StepGroupTeam stepGroupTeam) throws SQLException {
        if(stepGroupTeam.getStep() != null && stepGroupTeam.getGroup() != null) {
            StepGroupTeam existing = getStepGroupTeamByStepIdGroupIdTeamId(stepGroupTeam.getTournamentId(), stepGroupTeam.getTournamentYear(), stepGroupTeam.getStep().getId(), stepGroupTeam.getGroup().getId(), stepGroupTeam.getTeam().getId());
            if (existing == null)
                dao.create(stepGroupTeam);
        } else {
            List<StepGroupTeam> existing = getStepGroupTeamByTeamId(stepGroupTeam.getTournamentId(), stepGroupTeam.getTournamentYear(), stepGroupTeam.getTeam().getId());
            // getStepGroupTeamByTeamId returns null for zero matches and on a query error, so null
            // here means no team-only link was found.
            if(existing == null)
                dao.create(stepGroupTeam);
        }
    }

    public void update(StepGroupTeam stepGroupTeam) throws SQLException {
        dao.update(stepGroupTeam);
    }

    public int refresh(StepGroupTeam stepGroupTeam) throws SQLException {
        return dao.refresh(stepGroupTeam);
    }

    /**
     * Loads one link by primary key, or null when absent or on error.
     */
    public StepGroupTeam getStepGroupTeamById(int id) {
        StepGroupTeam stepGroupTeam = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("id", id);
            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList != null && groupList.size() > 0) {
                stepGroupTeam = groupList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stepGroupTeam;
    }

    /**
     * Finds the first link that has both step and group for the tournament, optionally for one
     * team. Unlike StepDao.getFirstStepByTournamentId, which orders by code, this orders by step
     * id.
     */
    public StepGroupTeam getFirstStepByTournamentId(int tournamentId, int tournamentYear, int teamId) {
        StepGroupTeam stepGroupTeam = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);

            // -1 means all teams; any other value adds an equality test on team_id.
            if (teamId != -1) {
                where.and();
                where.eq("team_id", teamId);
            }

            where.and();
            where.isNotNull("step_id");
            where.and();
            where.isNotNull("group_id");

            // Grouping on all four keys collapses duplicate links for the same tournament, step,
            // group and team into one row.
            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            // Ascending order on these four columns makes element 0 the link with the lowest step
            // id, then group id, then team id.
            queryBuilder.orderBy("tournamentId", true);
            queryBuilder.orderBy("step_id", true);
            queryBuilder.orderBy("group_id", true);
            queryBuilder.orderBy("team_id", true);
            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList != null && groupList.size() > 0) {
                stepGroupTeam = groupList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return stepGroupTeam;
    }

    /**
     * Returns one entry per step for the tournament, leaving out the step of the link found by
     * getFirstStepByTournamentId. teamId only narrows that first-link lookup; the main query below
     * has no team filter.
     */
    public List<StepGroupTeam> getStepKillKillByTournamentId(int tournamentId, int tournamentYear, int teamId) {
        List<StepGroupTeam> list = null;
        try {
            StepGroupTeam stepGroupTeam = getFirstStepByTournamentId(tournamentId, tournamentYear, teamId);
            // With no first link, -1 becomes the excluded step id.
            int stepFirstId = -1;
            if (stepGroupTeam != null) {
                // getStep() is expected here because the first-link query requires step_id to be
                // non-null.
                stepFirstId = stepGroupTeam.getStep().getId();
            }
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.ne("step_id", stepFirstId);
            // This ordering puts each step's lowest group and team first, which is the row the
            // per-step helper keeps.
            queryBuilder.orderBy("tournamentId", true);
            queryBuilder.orderBy("step_id", true);
            queryBuilder.orderBy("group_id", true);
            queryBuilder.orderBy("team_id", true);
            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> stepList = dao.query(preparedQuery);

            // Collapses the ordered rows to one per step with group and team cleared.
            list = getStepGroupTeamGroupByStep(stepList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lists the distinct steps that have links with both step and group, optionally for one team
     * (teamId -1 means all teams). No order is set, so the steps come in whatever order the
     * database returns them.
     */
    public List<StepGroupTeam> getStepByTournamentId(int tournamentId, int tournamentYear, int teamId) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            if (teamId != -1) {
                where.and();
                where.eq("team_id", teamId);
            }

            where.and();
            where.isNotNull("step_id");
            where.and();
            where.isNotNull("group_id");

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            list = getStepGroupTeamGroupByStep(groupList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns team-only links, one per team. The result is null both when no rows match and when
     * the query throws.
     */
    public List<StepGroupTeam> getStepGroupTeamByTournamentId(int tournamentId, int tournamentYear) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.isNull("step_id");
            where.and();
            where.isNull("group_id");

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList == null || groupList.size() != 0) {
                list = getStepGroupTeamGroupByTeam(groupList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Keeps the first row for each team id in input order and returns copies with every field,
     * step and group included. Example: rows (team 5, group 1), (team 5, group 2), (team 7, group
     * 1) give two entries, team 5 with group 1 and team 7 with group 1. A null input gives an
     * empty list. Every row must carry a team, since getTeam().getId() is read without a check.
     */
    private List<StepGroupTeam> getStepGroupTeamGroupByTeam(List<StepGroupTeam> groupList) {
        List<StepGroupTeam> groupByList = new ArrayList<>();
        List<Integer> teamGroupByListId = new ArrayList<>();
        if (groupList != null) {
            for (StepGroupTeam stepGroupTeam : groupList) {
                if (!teamGroupByListId.contains(stepGroupTeam.getTeam().getId())) {
                    teamGroupByListId.add(stepGroupTeam.getTeam().getId());
                    StepGroupTeam stepGroupTeamComp = new StepGroupTeam();
                    stepGroupTeamComp.setId(stepGroupTeam.getId());
                    stepGroupTeamComp.setTournamentId(stepGroupTeam.getTournamentId());
                    stepGroupTeamComp.setTournamentYear(stepGroupTeam.getTournamentYear());
                    stepGroupTeamComp.setStep(stepGroupTeam.getStep());
                    stepGroupTeamComp.setGroup(stepGroupTeam.getGroup());
                    stepGroupTeamComp.setTeam(stepGroupTeam.getTeam());
                    groupByList.add(stepGroupTeamComp);
                }
            }
            return groupByList;
        } else {
            return groupByList;
        }
    }

    /**
     * Keeps the first row for each step id and returns copies carrying only id, tournament, year
     * and step; group and team are set to null. Example: rows for steps 2, 2 and 4 give two
     * entries, for steps 2 and 4. Every row must carry a step, since getStep().getId() is read
     * without a check.
     */
    private List<StepGroupTeam> getStepGroupTeamGroupByStep(List<StepGroupTeam> groupList) {
        List<StepGroupTeam> groupByList = new ArrayList<>();
        List<Integer> stepGroupByListId = new ArrayList<>();
        if (groupList != null) {
            for (StepGroupTeam stepGroupTeam : groupList) {
                if (!stepGroupByListId.contains(stepGroupTeam.getStep().getId())) {
                    stepGroupByListId.add(stepGroupTeam.getStep().getId());
                    StepGroupTeam stepGroupTeamComp = new StepGroupTeam();
                    stepGroupTeamComp.setId(stepGroupTeam.getId());
                    stepGroupTeamComp.setTournamentId(stepGroupTeam.getTournamentId());
                    stepGroupTeamComp.setTournamentYear(stepGroupTeam.getTournamentYear());
                    stepGroupTeamComp.setStep(stepGroupTeam.getStep());
                    stepGroupTeamComp.setGroup(null);
                    stepGroupTeamComp.setTeam(null);
                    groupByList.add(stepGroupTeamComp);
                }
            }
            return groupByList;
        } else {
            return groupByList;
        }
    }

    /**
     * Returns each team that has at least one link with both step and group, once, with the fields
     * of its first row as returned; null when no rows match or on error.
     */
    public List<StepGroupTeam> getStepGroupTeamKillKillByTournamentId(int tournamentId, int tournamentYear) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.isNotNull("step_id");
            where.and();
            where.isNotNull("group_id");

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList == null || groupList.size() != 0) {
                list = getStepGroupTeamGroupByTeam(groupList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks up one team's team-only link; insert treats the null result as "create it".
     */
    public List<StepGroupTeam> getStepGroupTeamByTeamId(int tournamentId, int tournamentYear, int teamId) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.isNull("step_id");
            where.and();
            where.isNull("group_id");
            where.and();
            where.eq("team_id", teamId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList == null || groupList.size() != 0) {
                list = getStepGroupTeamGroupByTeam(groupList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lists the distinct teams placed in the given step and group, or null when none match or on
     * error.
     */
    public List<StepGroupTeam> getStepGroupTeamByStepIdGroupId(int tournamentId, int tournamentYear, int stepId, int groupId) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.eq("step_id", stepId);
            where.and();
            where.eq("group_id", groupId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList == null || groupList.size() != 0) {
                list = getStepGroupTeamGroupByTeam(groupList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lists each team once from links with a step and group in any step other than stepId; null
     * when none match.
     */
    public List<StepGroupTeam> getStepGroupTeamByFinalStepId(int tournamentId, int tournamentYear, int stepId) {
        List<StepGroupTeam> list = null;
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.isNotNull("step_id");
            where.and();
            where.isNotNull("group_id");
            where.and();
            where.ne("step_id", stepId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList == null || groupList.size() != 0) {
                list = getStepGroupTeamGroupByTeam(groupList);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike the methods above, no match yields an empty list, not null; null comes only from a
     * query error.
     */
    public List<StepGroupTeam> getStepGroupTeamByStepIdTeamId(int tournamentId, int tournamentYear, int stepId, int teamId) {
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.eq("step_id", stepId);
            where.and();
            where.eq("team_id", teamId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            return getStepGroupTeamGroupByTeam(groupList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same empty-list behaviour as getStepGroupTeamByStepIdTeamId, matching on group and team
     * instead of step.
     */
    public List<StepGroupTeam> getStepGroupTeamByGroupIdTeamId(int tournamentId, int tournamentYear, int groupId, int teamId) {
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.eq("group_id", groupId);
            where.and();
            where.eq("team_id", teamId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            return getStepGroupTeamGroupByTeam(groupList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the single link matching all five keys, or null; insert uses this as its duplicate
     * check when step and group are set.
     */
    public StepGroupTeam getStepGroupTeamByStepIdGroupIdTeamId(int tournamentId, int tournamentYear, int stepId, int groupId, int teamId) {
        try {
            QueryBuilder<StepGroupTeam, Integer> queryBuilder = dao.queryBuilder();
            Where<StepGroupTeam, Integer> where = queryBuilder.where();
            where.eq("tournamentId", tournamentId);
            where.and();
            where.eq("tournamentYear", tournamentYear);
            where.and();
            where.eq("step_id", stepId);
            where.and();
            where.eq("group_id", groupId);
            where.and();
            where.eq("team_id", teamId);

            queryBuilder.groupBy("tournamentId");
            queryBuilder.groupBy("step_id");
            queryBuilder.groupBy("group_id");
            queryBuilder.groupBy("team_id");

            PreparedQuery<StepGroupTeam> preparedQuery = queryBuilder.prepare();
            List<StepGroupTeam> groupList = dao.query(preparedQuery);
            if (groupList != null && groupList.size() > 0) {
                return groupList.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * No where clause, so every StepGroupTeam row is deleted.
     */
    public void delete() {
        DeleteBuilder<StepGroupTeam, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            PreparedDelete<StepGroupTeam> preparedQuery = deleteBuilder.prepare();
            dao.delete(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
