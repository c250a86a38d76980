/*
 * Creates and versions the local SQLite database through ORMLite, with one table per model class.
 * A fresh install builds every table in `onCreate`. Any change of `DATABASE_VERSION` makes
 * `onUpgrade` drop all these tables and build them again, so locally stored data is not migrated
 * and is rebuilt from empty. Errors from either step are logged and rethrown unchecked.
 */
package com.meldaro.competicao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meldaro.competicao.models.AdBanner;
import com.meldaro.competicao.models.Arbitrator;
import com.meldaro.competicao.models.Athlete;
import com.meldaro.competicao.models.CBFTV;
import com.meldaro.competicao.models.FunctionArbitrator;
import com.meldaro.competicao.models.GoalsAgainst;
import com.meldaro.competicao.models.GoalsPro;
import com.meldaro.competicao.models.Group;
import com.meldaro.competicao.models.Info;
import com.meldaro.competicao.models.LeaderBoard;
import com.meldaro.competicao.models.MatcheChange;
import com.meldaro.competicao.models.MatcheScaleArbitrator;
import com.meldaro.competicao.models.Matches;
import com.meldaro.competicao.models.MatchesLive;
import com.meldaro.competicao.models.News;
import com.meldaro.competicao.models.Stadium;
import com.meldaro.competicao.models.Step;
import com.meldaro.competicao.models.StepGroupTeam;
import com.meldaro.competicao.models.Team;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "CBF.Competicao.sqlite";
	/**
	 * Changing this number triggers `onUpgrade` and therefore wipes every table on installed
	 * copies.
	 */
	private static final int DATABASE_VERSION = 1112;

	
	/**
	 * A null cursor factory makes SQLite use its default cursors.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * A model added to the app needs its own `createTable` line here and a matching `dropTable`
	 * line in `onUpgrade`.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Arbitrator.class);
			TableUtils.createTable(connectionSource, FunctionArbitrator.class);
			TableUtils.createTable(connectionSource, Stadium.class);
			TableUtils.createTable(connectionSource, Athlete.class);
			TableUtils.createTable(connectionSource, GoalsAgainst.class);
			TableUtils.createTable(connectionSource, GoalsPro.class);
			TableUtils.createTable(connectionSource, Info.class);
			TableUtils.createTable(connectionSource, LeaderBoard.class);
			TableUtils.createTable(connectionSource, Matches.class);
			TableUtils.createTable(connectionSource, News.class);
			TableUtils.createTable(connectionSource, Team.class);
			TableUtils.createTable(connectionSource, CBFTV.class);
			TableUtils.createTable(connectionSource, MatchesLive.class);
			TableUtils.createTable(connectionSource, Step.class);
			TableUtils.createTable(connectionSource, Group.class);
			TableUtils.createTable(connectionSource, StepGroupTeam.class);
			TableUtils.createTable(connectionSource, AdBanner.class);
			TableUtils.createTable(connectionSource, MatcheScaleArbitrator.class);
			TableUtils.createTable(connectionSource, MatcheChange.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database" , e );
			// Rethrown unchecked because the overridden method cannot declare `SQLException`;
			// opening the database then fails.
			throw new RuntimeException(e);
		}
	}
	

	/**
	 * Ignores `oldVersion` and `newVersion`: every upgrade is a full drop and recreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {

			// The `true` flag makes ORMLite ignore errors such as a missing table, so the list can
			// include tables an older schema lacked.
			TableUtils.dropTable(connectionSource, Arbitrator.class, true);
			TableUtils.dropTable(connectionSource, FunctionArbitrator.class, true);
			TableUtils.dropTable(connectionSource, Stadium.class, true);
			TableUtils.dropTable(connectionSource, Athlete.class, true);
			TableUtils.dropTable(connectionSource, GoalsAgainst.class, true);
			TableUtils.dropTable(connectionSource, GoalsPro.class, true);
			TableUtils.dropTable(connectionSource, Info.class, true);
			TableUtils.dropTable(connectionSource, LeaderBoard.class, true);
			TableUtils.dropTable(connectionSource, Matches.class, true);
			TableUtils.dropTable(connectionSource, News.class, true);
			TableUtils.dropTable(connectionSource, Team.class, true);
			TableUtils.dropTable(connectionSource, CBFTV.class, true);
			TableUtils.dropTable(connectionSource, MatchesLive.class, true);
			TableUtils.dropTable(connectionSource, Step.class, true);
			TableUtils.dropTable(connectionSource, Group.class, true);
			TableUtils.dropTable(connectionSource, StepGroupTeam.class, true);
			TableUtils.dropTable(connectionSource, AdBanner.class, true);
			TableUtils.dropTable(connectionSource, MatcheScaleArbitrator.class, true);
			TableUtils.dropTable(connectionSource, MatcheChange.class, true);
			// Recreates the schema on the same connection after all drops have run.
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases" , e );
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void close() {
		super.close();
	}
	
	
	
}
