/*
 * Maps an athlete row for ORMLite: a feed code apart from the generated id, a nickname, a full
 * name, a goal count and a reference to its Team. setValue fills these from feed attributes by
 * name. There is no factory here; GoalsPro and GoalsAgainst create athletes through the setters.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "athletes")
public class Athlete {

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(index = true)
    int code;

    @DatabaseField
    String name;

    @DatabaseField
    String fullName;

    @DatabaseField
    int goalsAmount;

    /**
     * Foreign field: ORMLite stores only the referenced team's id in this row, so after a query
     * the team's other fields are unloaded unless it is refreshed.
     */
    @DatabaseField(foreign = true)
    Team team;

    Athlete() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getGoalsAmount() {
        return goalsAmount;
    }

    public void setGoalsAmount(int goalsAmount) {
        this.goalsAmount = goalsAmount;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team clube) {
        this.team = clube;
    }

    /**
     * ************************************************ CONVERT XML -> MODEL
     * ***********************************************
     */

    public void setValue(String attribute, Object value) {
        // Both numeric attributes go through Integer.parseInt, so non-numeric text throws
        // NumberFormatException; "clube" must carry a Team object, not text, or the cast throws
        // ClassCastException.
        if (attribute.equals("id")) {
            code = Integer.parseInt(String.valueOf(value));
        } else if (attribute.equals("clube")) {
            team = (Team) value;
        } else if (attribute.equals("apelido")) {
            name = String.valueOf(value);
        } else if (attribute.equals("nome")) {
            fullName = String.valueOf(value);
        } else if (attribute.equals("gols")) {
            goalsAmount = Integer.parseInt(String.valueOf(value));
        }
    }
}
