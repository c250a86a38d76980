/*
 * Holds one group of a tournament step as an ORMLite row of table "groups", filled from a feed
 * element by getModelFromXML through setValue. The generated id is the row key, code keeps the
 * group's id from the feed, and step links the row to its Step by a foreign key.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "groups")
public class Group {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField(index = true)
	int code;
	@DatabaseField
	String name = "";
	@DatabaseField(canBeNull = true, foreign = true)
	Step step;

	/**
	 * ORMLite creates instances through this no-argument constructor when it reads rows.
	 */
	public Group() {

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

	public Step getStep() {
		return step;
	}

	public void setStep(Step step) {
		this.step = step;
	}

	/**
	 * Maps feed names to fields: "id" is parsed into code, so a non-numeric value throws
	 * NumberFormatException; "nome" goes to name, with null becoming ""; any other name is
	 * ignored.
	 */
	public void setValue(String field, Object value) {
		if (field.equals("id")) {
			this.code = Integer.valueOf(String.valueOf(value));
		} else if (field.equals("nome")) {
			this.name = value == null ? "" : String.valueOf(value);
		}
	}

	/**
	 * A missing attribute reads as "" under DOM, so an element without "id" throws; the returned
	 * group has no step set.
	 */
	public static Group getModelFromXML(Element element) {
		Group group = new Group();

		group.setValue("id", element.getAttribute("id"));
		group.setValue("nome", element.getAttribute("nome"));

		return group;
	}
}
