/*
 * Records how many goals an athlete has for a team in one tournament and year, as an ORMLite row
 * that refers to Athlete and Team. getModelFromXML reads the tournament from CBFCompeticao's
 * current tournaments type, so that must be set before parsing. It then looks up the athlete and
 * team by their feed codes and inserts a new Athlete when none is stored. The returned object
 * itself is not saved here.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.daos.AthleteDao;
import com.meldaro.competicao.daos.TeamDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.w3c.dom.Element;

/**
 * This class represents a top scoring against for a given
 * tournament (identified by tournamentId) on a given year (identified by
 * tournamentYear).
 */
@DatabaseTable(tableName = "goals_against")
public class GoalsAgainst {

  @DatabaseField(generatedId = true)
  int id;

  @DatabaseField(index = true)
  int tournamentId;

  @DatabaseField(index = true)
  int tournamentYear;

  @DatabaseField(foreign = true)
  Team team;

  @DatabaseField(foreign = true)
  Athlete athlete;

  @DatabaseField
  int goals;

  GoalsAgainst() {
    // This empty constructor is actually needed by ORMLite;
    // otherwise it throws an exception;
  }

  public GoalsAgainst(int tournamentId, int tournamentYear) {
    this.tournamentId = tournamentId;
    this.tournamentYear = tournamentYear;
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

  public Team getTeam() {
    return team;
  }

  public void setTeam(Team team) {
    this.team = team;
  }

  public Athlete getAthlete() {
    return athlete;
  }

  public void setAthlete(Athlete atleta) {
    this.athlete = atleta;
  }

  public int getGoals() {
    return goals;
  }

  public void setGoals(int goals) {
    this.goals = goals;
  }

  /**
   * ************************************************ CONVERT XML -> MODEL
   * ***********************************************
   */
  public void setValue(String attribute, Object value) {
    if (attribute.equals("clube")) {
      team = (Team) value;
    } else if (attribute.equals("atleta")) {
      athlete = (Athlete) value;
    } else if (attribute.equals("gol")) {
      goals = Integer.valueOf(String.valueOf(value));
    }
  }

  public static GoalsAgainst getModelFromXML(Element element) {
    // Tournament id and year are read at call time from the current selection, so records parsed
    // after switching tournaments carry the new values.
    GoalsAgainst goalsAgainst = new GoalsAgainst(CBFCompeticao.getCurrentTournamentsType().getID(), CBFCompeticao
        .getCurrentTournamentsType().getYear());

    boolean athleteNoExist = false;

    final AthleteDao athleteDao = AthleteDao.singleton();
    final TeamDao teamDao = TeamDao.singleton();

    // Integer.valueOf throws NumberFormatException on a non-numeric id, clube or gols attribute,
    // which ends the parse.
    final int codAthlete = Integer.valueOf(element.getAttribute("id"));
    final int codTeam = Integer.valueOf(element.getAttribute("clube"));

    Athlete athlete = athleteDao.getAthleteByCode(codAthlete);
    Team team = teamDao.getTeamByCode(codTeam);

    // Only a new athlete gets the team from this element; a stored athlete keeps its own team even
    // when clube differs.
    if (athlete == null) {
      athlete = new Athlete();
      athlete.setCode(codAthlete);
      athlete.setTeam(team);
      athleteNoExist = true;
    }
    // Names are set on both new and stored athletes, but only a new athlete is written to the
    // database here.
    athlete.setName(String.valueOf(element.getAttribute("apelido")));
    athlete.setFullName(String.valueOf(element.getAttribute("nome")));
    goalsAgainst.setGoals(Integer.valueOf(element.getAttribute("gols")));

    // The insert runs before the athlete is attached, so the foreign reference points at a stored
    // row. A SQLException is only printed, and the athlete is still attached.
    if (athleteNoExist) {
      try {
        athleteDao.insert(athlete);
        athleteDao.refresh(athlete);
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }

    goalsAgainst.setValue("atleta", athlete);
    goalsAgainst.setValue("clube", team);
    return goalsAgainst;
  }
}
