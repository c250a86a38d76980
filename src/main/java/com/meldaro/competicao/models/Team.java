/*
 * Holds a team row for the teams table, built from an XML element by getModelFromXML through
 * setValue. The "id" attribute fills code and leaves the ORMLite-generated id alone. The name and
 * shield getters fill in missing data lazily from TeamDao.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.daos.TeamDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "teams")
public class Team {

	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(index = true)
	int code;

	@DatabaseField
	String name;

	@DatabaseField
	String shield;

	Team() {
	}

	public int getId() {
		return id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		// When name is unset, name and shield are loaded from the stored team with this id and
		// kept on the object, so later calls skip the DAO.
		if (this.name == null || this.name == "") {

			Team teamUpd = TeamDao.singleton().getTeamId(id);
			this.name = teamUpd.getName();
			this.shield = teamUpd.getShield();
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShield() {
		// This tests name, not shield, so a team that already has a name returns its shield field
		// as it stands.
		if (this.name == null || this.name == "") {

			Team teamUpd = TeamDao.singleton().getTeamId(id);
			this.name = teamUpd.getName();
			this.shield = teamUpd.getShield();
		}
		return shield;
	}

	public void setShield(String shield) {
		this.shield = shield;
	}

	public void setValue(String field, Object value) {
		if (field.equals("id")) {
			this.code = Integer.valueOf(String.valueOf(value));
		} else if (field.equals("nome")) {
			this.name = String.valueOf(value);
		} else if (field.equals("escudo")) {
			this.shield = String.valueOf(value);
		}
	}

	public static Team getModelFromXML(Element element) {
		Team team = new Team();

		team.setValue("id", element.getAttribute("id"));
		team.setValue("nome", element.getAttribute("nome"));
		team.setValue("escudo", element.getAttribute("escudo"));

		return team;
	}
}
