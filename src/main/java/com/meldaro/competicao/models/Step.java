/*
 * Maps one competition step, parsed from an XML element, to an ORMLite row in the step table, and
 * collects the groups nested under it. getModelFromXML stamps the step with the id and year of the
 * tournament currently selected in CBFCompeticao. It then feeds each attribute through setValue
 * and parses the child groups with Group.getModelFromXML. listGroup is not a database column, so
 * it is filled only on objects built from XML.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@DatabaseTable(tableName = "step")
public class Step {

	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(index = true)
	int tournamentId;

	@DatabaseField(index = true)
	int tournamentYear;

	@DatabaseField(index = true)
	int code;

	@DatabaseField
	String name;

	@DatabaseField
	int startRound;

	@DatabaseField
	int endRound;

	@DatabaseField
	int totalRounds;

	/**
	 * Not persisted. It stays null unless the object came from getModelFromXML, so callers of
	 * getListGroup must handle null.
	 */
	List<Group> listGroup;

	Step() {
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

	public int getStartRound() {
		return startRound;
	}

	public void setStartRound(int startRound) {
		this.startRound = startRound;
	}

	public int getEndRound() {
		return endRound;
	}

	public void setEndRound(int endRound) {
		this.endRound = endRound;
	}

	public int getTotalRounds() {
		return totalRounds;
	}

	public void setTotalRounds(int totalRounds) {
		this.totalRounds = totalRounds;
	}

	public List<Group> getListGroup() {
		return listGroup;
	}

	/**
	 * Keys are the XML attribute names. The "id" key fills code, not id, which ORMLite generates.
	 * A non-numeric id or round value throws NumberFormatException.
	 */
	public void setValue(String field, Object value) {
		if (field.equals("id")) {
			this.code = Integer.valueOf(String.valueOf(value));
		} else if (field.equals("nome")) {
			this.name = String.valueOf(value);
		} else if (field.equals("rodada_inicial")) {
			// Blank or null round values are skipped, which leaves the field at its previous value
			// (0 on a fresh step).
			if (value != null && value.toString().length() > 0) {
				this.startRound = Integer.valueOf(String.valueOf(value));
			}
		} else if (field.equals("rodada_final")) {
			if (value != null && value.toString().length() > 0) {
				this.endRound = Integer.valueOf(String.valueOf(value));
			}
		} else if (field.equals("rodadas")) {
			if (value != null && value.toString().length() > 0) {
				this.totalRounds = Integer.valueOf(String.valueOf(value));
			}
		}
	}

	public static Step getModelFromXML(Element element) {
		Step step = new Step();

		step.listGroup = new ArrayList<Group>();

		// A current tournament type must be set before parsing.
		step.setTournamentId(CBFCompeticao.getCurrentTournamentsType().getID());
		step.setTournamentYear(CBFCompeticao.getCurrentTournamentsType()
				.getYear());

		// Example: an element with id="3", rodada_inicial="1", rodada_final="19" and rodadas="19",
		// plus a grupos child holding two group elements, gives code 3, rounds 1 to 19, 19 in
		// total, and two Group entries.
		step.setValue("id", element.getAttribute("id"));
		step.setValue("nome", element.getAttribute("nome"));
		step.setValue("rodada_inicial",
				element.getAttribute("rodada_inicial"));
		step.setValue("rodada_final",
				element.getAttribute("rodada_final"));
		step.setValue("rodadas",
				element.getAttribute("rodadas"));

		if (element.getChildNodes().getLength() > 0) {
			for (int x = 0; x < element.getChildNodes().getLength(); x++) {
				Node nodeItemGroups = element.getChildNodes().item(x);
				// Only element children named grupos are scanned. Text nodes, such as whitespace
				// between tags, are skipped both here and among the group children.
				if (nodeItemGroups.getNodeName().equals("grupos")
						&& nodeItemGroups.getNodeType() == Node.ELEMENT_NODE) {
					NodeList nodeItemGroup = nodeItemGroups.getChildNodes();
					for (int i = 0; i < nodeItemGroup.getLength(); i++) {
						Node nodeGroup = nodeItemGroup.item(i);
						if (nodeGroup.getNodeType() == Node.ELEMENT_NODE)
							step.listGroup.add(Group
									.getModelFromXML((Element) nodeGroup));
					}
				}
			}
		}
		return step;
	}
}
