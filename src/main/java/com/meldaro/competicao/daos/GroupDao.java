/*
 * Stores Group rows through an ORMLite Dao held by a lazily created shared instance, identifying a
 * group by its step's id together with its code. insert uses getGroupByStepIdCode to skip groups
 * already stored, and the other lookups filter by id or by step. Lookups print a SQLException and
 * return null rather than throwing.
 */
package com.meldaro.competicao.daos;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.models.Group;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class GroupDao {

	/**
	 * Volatile, so the double-checked locking in singleton() never exposes a half-built instance.
	 */
	private static volatile GroupDao singleton;

	private Dao<Group, Integer> dao = null;

	public GroupDao() {
		try {
			// If getDao throws, the error is only printed and dao stays null.
			dao = CBFCompeticao.getDatabaseHelper().getDao(Group.class);
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static GroupDao singleton() {
		if (singleton == null) {
			synchronized (GroupDao.class) {
				if (singleton == null) {
					singleton = new GroupDao();
				}
			}
		}
		return singleton;
	}

	public List<Group> queryForAll() throws SQLException {
		return dao.queryForAll();
	}

	public void insert(Group group) throws SQLException {
		// Insert-if-absent: a group whose step id and code are already stored is left as it is,
		// never updated. getStep() must not be null.
		if (getGroupByStepIdCode(group.getStep().getId(), group.getCode()) == null) {
			dao.create(group);
		}
	}

	public void update(Group group) throws SQLException {
		dao.update(group);
	}

	public int refresh(Group group) throws SQLException {
		return dao.refresh(group);
	}

	public Group getGroupById(int id) {
		Group group = null;
		try {
			QueryBuilder<Group, Integer> queryBuilder = dao.queryBuilder();
			Where<Group, Integer> where = queryBuilder.where();
			where.eq("id", id);
			PreparedQuery<Group> preparedQuery = queryBuilder.prepare();
			List<Group> groupList = dao.query(preparedQuery);
			if (groupList != null && groupList.size() > 0)
				group = groupList.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * Returns every group of the step, possibly an empty list, or null after a query failure.
	 */
	public List<Group> getGroupByStepId(int id) {
		List<Group> list = null;
		try {
			QueryBuilder<Group, Integer> queryBuilder = dao.queryBuilder();
			Where<Group, Integer> where = queryBuilder.where();
			where.eq("step_id", id);
			PreparedQuery<Group> preparedQuery = queryBuilder.prepare();
			list = dao.query(preparedQuery);

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	public Group getGroupByStepIdCode(int id, int code) {
		try {
			QueryBuilder<Group, Integer> queryBuilder = dao.queryBuilder();
			Where<Group, Integer> where = queryBuilder.where();
			where.eq("step_id", id);
			where.and();
			where.eq("code", code);

			PreparedQuery<Group> preparedQuery = queryBuilder.prepare();

			List<Group> groupList = dao.query(preparedQuery);

			// If several groups share the step and code, the first one returned is used.
			if (groupList.size() > 0) {
				return groupList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	public void delete() {
		// No WHERE clause is set, so every group row is deleted.
		DeleteBuilder<Group, Integer> deleteBuilder = dao.deleteBuilder();
		try {
			PreparedDelete<Group> preparedQuery = deleteBuilder.prepare();
			dao.delete(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
