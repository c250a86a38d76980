/*
 * Holds one stored row of tournament metadata for the ORMLite table "info" and builds that row
 * from an XML element. getModelFromXML creates the row keyed by the id and year of
 * CBFCompeticao.getCurrentTournamentsType(). It then hands each child node's name and text to
 * setValue, which maps Portuguese keys onto fields and parses the numeric ones with
 * Integer.parseInt. Keys that match no branch are ignored, so the element may carry extra
 * children. The getters and setters read and write the fields directly, with no parsing or checks.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The persistent class of the Info object.
 */
@DatabaseTable(tableName = "info")
public class Info {

	/**
	 * Auto generated id.
	 */
	@DatabaseField(generatedId = true)
	int id;

	/**
	 * The unique tournament id.
	 */
	@DatabaseField(index = true)
	int tournamentId;

	/**
	 * The tournament's year.
	 */
	@DatabaseField(index = true)
	int tournamentYear;

	/**
	 * The tournaments's name.
	 */
	@DatabaseField
	String name;

	/**
	 * The table's tournament type
	 */
	@DatabaseField
	int tournament;

	/**
	 * The table's tournament category
	 */
	@DatabaseField
	int category;

	/**
	 * The latest update of the table.
	 */
	@DatabaseField
	String update;

	/**
	 * The total round.
	 */
	@DatabaseField
	int totalRounds;

	/**
	 * The current round.
	 */
	@DatabaseField
	int currentRounds;

	/**
	 * The short name
	 */
	@DatabaseField
	String shortName;

	/**
	 * Filled as text from the "tipo_tabela" key in setValue.
	 */
	@DatabaseField
	String typeTable;

	/**
	 * Parsed as an int from the "estatistica" key.
	 */
	@DatabaseField
	int statistics;

	/**
	 * Parsed as an int from the "classificação" key. setValue compares keys with String.equals, so
	 * the key must match that spelling, accents included.
	 */
	@DatabaseField
	int classification;

	/**
	 * Text from the "tipo_classificacao" key.
	 */
	@DatabaseField
	String typeClassification;

	/**
	 * Text from the "classificacao_sobe" key.
	 */
	@DatabaseField
	String classificationUp;

	/**
	 * Text from the "classificacao_desce" key.
	 */
	@DatabaseField
	String classificationDown;

	/**
	 * Parsed from the "ano" key. It is separate from tournamentYear, which comes from the
	 * constructor, so the two values can differ.
	 */
	@DatabaseField
	int year;

	/**
	 * Parsed as an int from the "atualizado_por" key.
	 */
	@DatabaseField
	int updatedBy;

	/**
	 * This field and the three updated* fields after it come from the
	 * "dt_atualizacao_classificacao", "dt_atualizacao_escalas", "dt_atualizacao_artilharia" and
	 * "dt_atualizacao_jogos" keys. Each is stored exactly as received, with no date parsing.
	 */
	@DatabaseField
	String updatedClassification;

	@DatabaseField
	String updatedScales;

	@DatabaseField
	String updatedArtillery;

	@DatabaseField
	String updatedMatches;

	/**
	 * The code of the current step.
	 */
	@DatabaseField
	int currentStepCode;

	/**
	 * Empty constructor used by ORMLite.
	 */
	Info() {
	}

	/**
	 * Constructor used create a new object.
	 *
	 * @param newTournamentId
	 *            the unique tournament id.
	 * @param newTournamentYear
	 *            the tournament's year.
	 */
	public Info(final int newTournamentId, final int newTournamentYear) {
		// Only the tournament key is set here. Every other field keeps its Java default, 0 or
		// null, until setValue or a setter fills it.
		this.tournamentId = newTournamentId;
		this.tournamentYear = newTournamentYear;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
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
		return tournamentId;
	}

	/**
	 * @param newValue
	 *            the tournamentId to set
	 */
	public void setTournamentId(final int newValue) {
		this.tournamentId = newValue;
	}

	/**
	 * @return the tournamentYear
	 */
	public int getTournamentYear() {
		return tournamentYear;
	}

	/**
	 * @param newValue
	 *            the tournamentYear to set
	 */
	public void setTournamentYear(final int newValue) {
		this.tournamentYear = newValue;
	}

	public String getName() {
		return name;
	}

	public void setName(final String newValue) {
		this.name = newValue;
	}

	public int getTournament() {
		return tournament;
	}

	public void setTournament(final int newValue) {
		this.tournament = newValue;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(final int newValue) {
		this.category = newValue;
	}

	public int getTotalRounds() {
		return totalRounds;
	}

	public void setTotalRounds(final int newValue) {
		this.totalRounds = newValue;
	}

	public int getCurrentRounds() {
		return currentRounds;
	}

	public void setCurrentRounds(final int newValue) {
		this.currentRounds = newValue;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(final String newValue) {
		this.shortName = newValue;
	}

	public String getTypeTable() {
		return typeTable;
	}

	public void setTypeTable(final String newValue) {
		this.typeTable = newValue;
	}

	public int getClassification() {
		return classification;
	}

	public void setClassification(final int newValue) {
		this.classification = newValue;
	}

	public int getStatistics() {
		return statistics;
	}

	public void setStatistics(final int newValue) {
		this.statistics = newValue;
	}

	public String getTypeClassification() {
		return typeClassification;
	}

	public void setTypeClassification(final String newValue) {
		this.typeClassification = newValue;
	}

	public String getClassificationUp() {
		return classificationUp;
	}

	public void setClassificationUp(final String newValue) {
		this.classificationUp = newValue;
	}

	public String getClassificationDown() {
		return classificationDown;
	}

	public void setClassificationDown(final String newValue) {
		this.classificationDown = newValue;
	}

	public int getYear() {
		return year;
	}

	public void setYear(final int newValue) {
		this.year = newValue;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(final String newValue) {
		this.update = newValue;
	}

	public int getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(final int newValue) {
		this.updatedBy = newValue;
	}

	public String getUpdatedClassification() {
		return updatedClassification;
	}

	public void setUpdatedClassification(final String newValue) {
		this.updatedClassification = newValue;
	}

	public String getUpdatedScales() {
		return updatedScales;
	}

	public void setUpdatedScales(final String newValue) {
		this.updatedScales = newValue;
	}

	public String getUpdatedArtillery() {
		return updatedArtillery;
	}

	public void setUpdatedArtillery(final String newValue) {
		this.updatedArtillery = newValue;
	}

	public String getUpdatedMatches() {
		return updatedMatches;
	}

	public void setUpdatedMatches(final String newValue) {
		this.updatedMatches = newValue;
	}

	public int getCurrentStepCode() {
		return currentStepCode;
	}

	public void setCurrentStepCode(final int newValue) {
		this.currentStepCode = newValue;
	}

	/**
	 * Method used to set value.
	 *
	 * @param field
	 *            the name of the field.
	 * @param value
	 *            the value of the field.
	 */
	public void setValue(String field, Object value) {
		// Keys are matched with String.equals, so matching is case- and accent-sensitive. A null
		// field throws NullPointerException here, and an unknown key falls through every branch
		// and changes nothing.
		if (field.equals("tipo_tabela")) {
			this.typeTable = String.valueOf(value);
		} else if (field.equals("classificação")) {
			// Integer.parseInt accepts only an optional sign and digits. For example, "12" gives
			// 12, while "" or "12a" throws NumberFormatException and leaves the field unchanged;
			// the same holds for every int branch below.
			this.classification = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("tipo_classificacao")) {
			this.typeClassification = String.valueOf(value);
		} else if (field.equals("classificacao_sobe")) {
			this.classificationUp = String.valueOf(value);
		} else if (field.equals("classificacao_desce")) {
			this.classificationDown = String.valueOf(value);
		} else if (field.equals("campeonato")) {
			this.tournament = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("categoria")) {
			this.category = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("ano")) {
			this.year = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("nome_campeonato")) {
			this.name = String.valueOf(value);
		} else if (field.equals("nome_curto_campeonato")) {
			this.shortName = String.valueOf(value);
		} else if (field.equals("atualizacao")) {
			this.update = String.valueOf(value);
		} else if (field.equals("atualizado_por")) {
			this.updatedBy = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("dt_atualizacao_classificacao")) {
			this.updatedClassification = String.valueOf(value);
		} else if (field.equals("dt_atualizacao_escalas")) {
			this.updatedScales = String.valueOf(value);
		} else if (field.equals("dt_atualizacao_artilharia")) {
			this.updatedArtillery = String.valueOf(value);
		} else if (field.equals("dt_atualizacao_jogos")) {
			this.updatedMatches = String.valueOf(value);
		} else if (field.equals("estatistica")) {
			this.statistics = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("rodadas_total")) {
			final String strRodadas = String.valueOf(value);
			// An empty value is skipped, so the field keeps its earlier value. On a fresh Info, ""
			// leaves totalRounds at 0, while "38" sets it to 38.
			if (strRodadas != null && !strRodadas.equals("")) {
				this.totalRounds = Integer.parseInt(String.valueOf(value));
			}
		} else if (field.equals("rodada_atual")){
			final String strRodadas = String.valueOf(value);
			// Same empty-string skip as for the total: "" keeps currentRounds as it was, while "5"
			// sets it to 5.
			if (strRodadas != null && !strRodadas.equals("")) {
				this.currentRounds = Integer.parseInt(String.valueOf(value));
			}
		} else if (field.equals("fase_atual")) {
			// The step code follows the same rule, so an empty "fase_atual" leaves currentStepCode
			// unchanged.
			final String strFases = String.valueOf(value);
			if (strFases != null && !strFases.equals("")) {
				this.currentStepCode = Integer.parseInt(String.valueOf(value));
			}
		}
	}

	/**
	 * Method used to get the model from XML.
	 *
	 * @param element
	 *            the element in which find information.
	 */
	public static Info getModelFromXML(final Element element) {
		// The tournament id and year come from CBFCompeticao.getCurrentTournamentsType(), not from
		// the element. Every Info built here therefore carries whatever tournament that call
		// reports at parse time.
		final Info info = new Info(
				CBFCompeticao.getCurrentTournamentsType().getID(),
				CBFCompeticao.getCurrentTournamentsType().getYear());
		if (element.getChildNodes().getLength() > 0) {
			// Every child node is passed on, including whitespace text and comment nodes. Their
			// names, such as "#text", match no key in setValue and are ignored. An element with no
			// children yields an Info holding only the tournament key.
			for (int x = 0; x < element.getChildNodes().getLength(); x++) {
				final Node nodeItemInfo = element.getChildNodes().item(x);
				// getTextContent returns the text of the child and all its descendants joined
				// together. A child that holds nested elements therefore passes all of their text
				// as one string.
				info.setValue(nodeItemInfo.getNodeName(), nodeItemInfo.getTextContent());
			}
			return info;
		}
		return info;
	}

}
