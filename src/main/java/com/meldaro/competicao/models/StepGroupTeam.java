/*
 * Maps one row of table "step_group_team", which ties a team to a step and a group of one
 * tournament season, identified by tournamentId and tournamentYear. The three links are ORMLite
 * foreign fields that may be null, and the two tournament columns are indexed. The class holds
 * data only and has no behaviour beyond its getters and setters.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "step_group_team")
public class StepGroupTeam {
	/**
	 * Generated by the database on insert; it stays 0 on an object that has not been stored.
	 */
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField(index = true)
	int tournamentId;
	@DatabaseField(index = true)
	int tournamentYear;
	@DatabaseField(canBeNull = true, foreign = true)
	Step step;
	@DatabaseField(canBeNull = true, foreign = true)
	Group group;
	@DatabaseField(canBeNull = true, foreign = true)
	Team team;

	/**
	 * ORMLite builds instances through this no-argument constructor when it reads rows.
	 */
	public StepGroupTeam() {

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTournamentId() {
		return tournamentId;
	}

	public void setTournamentId(int tournamentId) {
		this.tournamentId = tournamentId;
	}

	public int getTournamentYear() {
		return tournamentYear;
	}

	public void setTournamentYear(int tournamentYear) {
		this.tournamentYear = tournamentYear;
	}

	public Step getStep() {
		return step;
	}

	public void setStep(Step step) {
		this.step = step;
	}

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}
}
