/*
 * Records a schedule change for one match, stored by ORMLite in "matche_change" with the match as
 * a foreign object. getModelFromXML builds the row with the implicit public no-arg constructor and
 * stamps it with the current tournament's id and year. It then links the given Matches and copies
 * the element's original and modified stage, date and time attributes, plus its text as the
 * description. Every value is kept as a raw string; nothing is parsed or compared.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "matche_change")
public class MatcheChange {

	@DatabaseField(generatedId = true)
	int id;

	@DatabaseField(index = true)
	int tournamentId;

	@DatabaseField(index = true)
	int tournamentYear;

	/**
	 * Foreign reference; ORMLite stores only the referenced Matches row's id here.
	 */
	@DatabaseField(foreign = true)
	Matches matches;

	/**
	 * Text from the "atualizacao" attribute, kept unparsed.
	 */
	@DatabaseField
	String updating;

	/**
	 * The original* and modified* fields come in pairs. Each holds the raw value of the matching
	 * "original_" or "modificada_" attribute.
	 */
	@DatabaseField
	String originalStage;

	@DatabaseField
	String originalDate;

	@DatabaseField
	String originalTime;

	@DatabaseField
	String modifiedStage;

	@DatabaseField
	String modifiedDate;

	@DatabaseField
	String modifiedTime;

	/**
	 * The element's full text content, including text inside any child elements.
	 */
	@DatabaseField
	String description;

	/**
	 * @return the id
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * @param newValue
	 *            the id to set
	 */
	public void setId(final int newValue) {
		this.id = newValue;
	}

	/**
	 * @return the tournamentId
	 */
	public int getTournamentId() {
		return this.tournamentId;
	}
	
	public int getTournamentYear(){
		return this.tournamentYear;
	}

	/**
	 * @param newValue
	 *            the tournamentId to set
	 * @param newYear
	 *            the tournamentYear to set
	 */
	public void setTournamentId(final int newValue, final int newYear) {
		// The id and year are set together in one call, and there is no setter for the year alone.
		this.tournamentId = newValue;
		this.tournamentYear = newYear;
	}

	/**
	 * @return the matches
	 */
	public Matches getMatches() {
		return this.matches;
	}

	/**
	 * @param newValue
	 *            the matches to set
	 */
	public void setMatches(final Matches newValue) {
		this.matches = newValue;
	}

	/**
	 * @return the updating
	 */
	public String getUpdating() {
		return this.updating;
	}

	/**
	 * @param newValue
	 *            the updating to set
	 */
	public void setUpdating(final String newValue) {
		this.updating = newValue;
	}

	/**
	 * @return the originalStage
	 */
	public String getOriginalStage() {
		return this.originalStage;
	}

	/**
	 * @param newValue
	 *            the originalStage to set
	 */
	public void setOriginalStage(final String newValue) {
		this.originalStage = newValue;
	}

	/**
	 * @return the originalDate
	 */
	public String getOriginalDate() {
		return this.originalDate;
	}

	/**
	 * @param newValue
	 *            the originalDate to set
	 */
	public void setOriginalDate(final String newValue) {
		this.originalDate = newValue;
	}

	/**
	 * @return the originalTime
	 */
	public String getOriginalTime() {
		return this.originalTime;
	}

	/**
	 * @param newValue
	 *            the originalTime to set
	 */
	public void setOriginalTime(final String newValue) {
		this.originalTime = newValue;
	}

	/**
	 * @return the modifiedStage
	 */
	public String getModifiedStage() {
		return this.modifiedStage;
	}

	/**
	 * @param newValue
	 *            the modifiedStage to set
	 */
	public void setModifiedStage(final String newValue) {
		this.modifiedStage = newValue;
	}

	/**
	 * @return the modifiedDate
	 */
	public String getModifiedDate() {
		return this.modifiedDate;
	}

	/**
	 * @param newValue
	 *            the modifiedDate to set
	 */
	public void setModifiedDate(final String newValue) {
		this.modifiedDate = newValue;
	}

	/**
	 * @return the modifiedTime
	 */
	public String getModifiedTime() {
		return this.modifiedTime;
	}

	/**
	 * @param newValue
	 *            the modifiedTime to set
	 */
	public void setModifiedTime(final String newValue) {
		this.modifiedTime = newValue;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param newValue
	 *            the description to set
	 */
	public void setDescription(final String newValue) {
		this.description = newValue;
	}

	/**
	 * Method used to get Matche Change from xml
	 *
	 * @param element
	 *            the system element.
	 * @param matche
	 *            the changed match.
	 * @return the current matche change.
	 */
	public static MatcheChange getModelFromXML(final Element element,
			final Matches matche) {
		final MatcheChange changeMatche = new MatcheChange();
		// Both values are read from CBFCompeticao.getCurrentTournamentsType() at parse time; the
		// element is not consulted for the tournament key.
		changeMatche.setTournamentId(
				CBFCompeticao.getCurrentTournamentsType().getID(),
				CBFCompeticao.getCurrentTournamentsType().getYear());
		changeMatche.setMatches(matche);
		// getAttribute returns an empty string for a missing attribute, so absent values are
		// stored as "" rather than null. String.valueOf leaves those strings unchanged.
		changeMatche.setUpdating(String.valueOf(element
				.getAttribute("atualizacao")));
		changeMatche.setOriginalStage(String.valueOf(element
				.getAttribute("original_estadio")));
		changeMatche.setOriginalDate(String.valueOf(element
				.getAttribute("original_data")));
		changeMatche.setOriginalTime(String.valueOf(element
				.getAttribute("original_hora")));
		changeMatche.setModifiedStage(String.valueOf(element
				.getAttribute("modificada_estadio")));
		changeMatche.setModifiedDate(String.valueOf(element
				.getAttribute("modificada_data")));
		changeMatche.setModifiedTime(String.valueOf(element
				.getAttribute("modificada_hora")));
		changeMatche.setDescription(String.valueOf(element.getTextContent()));
		return changeMatche;
	}

}
