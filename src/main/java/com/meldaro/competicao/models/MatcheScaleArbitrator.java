/*
 * Links one arbitrator and that arbitrator's function to a match, stored by ORMLite in
 * "matche_scale_arbitrator" through three foreign references. getModelFromXML fills a new row from
 * the current tournament's id and year and the supplied Matches. It then adds two DAO lookups
 * keyed by the element's "id" and "funcao" attributes. The accessors read and write the fields
 * directly.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.daos.ArbitratorDao;
import com.meldaro.competicao.daos.FunctionArbitratorDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

/**
 * The persistant class of the MatcheScaleArbitrator object.
 */
@DatabaseTable(tableName = "matche_scale_arbitrator")
public class MatcheScaleArbitrator {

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
	 * The foreign match object.
	 */
	@DatabaseField(foreign = true)
	Matches matches;

	/**
	 * The foreign arbitrator object.
	 */
	@DatabaseField(foreign = true)
	Arbitrator arbitrators;

	/**
	 * The foreign arbitrator function object.
	 */
	@DatabaseField(foreign = true)
	FunctionArbitrator function_arbitrators;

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
		return this.tournamentYear;
	}

	/**
	 * @param newValue
	 *            the tournamentYear to set
	 */
	public void setTournamentYear(final int newValue) {
		this.tournamentYear = newValue;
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
	 * @return the arbitrator
	 */
	public Arbitrator getArbitrator() {
		// Reads the field named arbitrators, which holds a single Arbitrator.
		return this.arbitrators;
	}

	/**
	 * @param newValue
	 *            the arbitrators to set
	 */
	public void setArbitrator(final Arbitrator newValue) {
		this.arbitrators = newValue;
	}

	/**
	 * @return the function_arbitrators
	 */
	public FunctionArbitrator getFunctionArbitrator() {
		return this.function_arbitrators;
	}

	/**
	 * @param newValue
	 *            the function_arbitrators to set
	 */
	public void setFunctionArbitrator(final FunctionArbitrator newValue) {
		this.function_arbitrators = newValue;
	}

	/**
	 * Returns a new instance of MatcheScaleArbitrator from xml.
	 *
	 * @param element
	 *            the xml element.
	 * @return the current instance of MatcheScaleArbitrator.
	 */
	public static MatcheScaleArbitrator getModelFromXML(final Element element,
			final Matches matche) {
		final MatcheScaleArbitrator arbitrator = new MatcheScaleArbitrator();
		arbitrator
				.setTournamentId(CBFCompeticao.getCurrentTournamentsType().getID());
		arbitrator
				.setTournamentYear(CBFCompeticao.getCurrentTournamentsType().getYear());
		// The match is stored as given, so a null matche leaves the foreign link null.
		arbitrator.setMatches(matche);
		// The "id" attribute must be an integer string. A missing attribute yields "",
		// Integer.parseInt throws NumberFormatException, and no row is returned. For example,
		// id="42" looks up code 42.
		arbitrator
				.setArbitrator(
						ArbitratorDao
								.singleton()
								.getArbitratorByCode(Integer.parseInt(String.valueOf(element
									.getAttribute("id")))));
		// Unlike the arbitrator id, the function code is passed to the lookup as the raw attribute
		// string, without parsing.
		arbitrator
				.setFunctionArbitrator(FunctionArbitratorDao
						.singleton()
						.getArbitratorByCode(
								element.getAttribute("funcao")));
		return arbitrator;
	}

}
