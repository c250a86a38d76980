/*
 * Represents one team's row in a standings table, stored by ORMLite in "leaderboard" and built
 * from an XML element. getModelFromXML stamps the row with the current tournament's id and year
 * and resolves the "clube" attribute to a Team through TeamDao. It then feeds each statistic
 * attribute through setValue, which parses the value by key. The optional Step and Group are
 * linked as foreign objects after parsing. The Portuguese-named getters and setters touch the
 * fields directly and skip setValue's parsing.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.daos.TeamDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

/**
 * The LeaderBoard's persistant class used to represent the LeaderBoard
 * object.
 */
@DatabaseTable(tableName = "leaderboard")
public class LeaderBoard {

	/**
	 * The LeaderBoard's auto incremented id.
	 */
	@DatabaseField(generatedId = true)
	int id;

	/**
	 * The LeaderBoard's foreign unique tornament id.
	 */
	@DatabaseField(index = true)
	int tournamentId;

	/**
	 * The LeaderBoard's foreign tornament year.
	 */
	@DatabaseField(index = true)
	int tournamentYear;

	/**
	 * The LeaderBoard's position.
	 */
	@DatabaseField
	int pos;

	/**
	 * The LeaderBoard's teams object.
	 */
	@DatabaseField(foreign = true)
	Team team;

	/**
	 * The LeaderBoard's step of LeaderBoard.
	 */
	@DatabaseField(foreign = true, canBeNull = true)
	Step step;

	/**
	 * The LeaderBoard's group of LeaderBoard.
	 */
	@DatabaseField(foreign = true, canBeNull = true)
	Group group;

	/**
	 * The LeaderBoard's fase of LeaderBoard.
	 */
	@DatabaseField
	int fase;

	/**
	 * The LeaderBoard's group of table (Not OBJECT ReltionShip).
	 */
	@DatabaseField
	int grupo;

	/**
	 * The LeaderBoard's total number of points.
	 */
	@DatabaseField
	int p;

	/**
	 * The LeaderBoard's total number of games.
	 */
	@DatabaseField
	int j;

	/**
	 * The LeaderBoard's total number of victories.
	 */
	@DatabaseField
	int v;

	/**
	 * The LeaderBoard's total number of draws.
	 */
	@DatabaseField
	int e;

	/**
	 * The LeaderBoard's total number of losses.
	 */
	@DatabaseField
	int d;

	/**
	 * The LeaderBoard's total number of goals that for.
	 */
	@DatabaseField
	int gp;

	/**
	 * The LeaderBoard's total number of goals that against.
	 */
	@DatabaseField
	int gc;

	/**
	 * The LeaderBoard's goal difference.
	 */
	@DatabaseField
	int sg;

	/**
	 * This field and the five after it (vv, dm, dv, ca, cv) are each filled by getModelFromXML
	 * from the XML attribute of the same name. setValue parses each one with Integer.parseInt, so
	 * a missing attribute, which getAttribute returns as an empty string, throws
	 * NumberFormatException.
	 */
	@DatabaseField
	int vm;

	@DatabaseField
	int vv;

	@DatabaseField
	int dm;

	@DatabaseField
	int dv;

	@DatabaseField
	int ca;

	@DatabaseField
	int cv;

	/**
	 * The achievement of the team.
	 */
	@DatabaseField
	int aproveitamento;

	/**
	 * Set through setValue's "libertadores" key with Boolean.parseBoolean, so only "true" in any
	 * letter case gives true. getModelFromXML never passes this key, so rows built there keep
	 * false.
	 */
	@DatabaseField
	boolean libertadores;

	/**
	 * TRUE if the team was relegated.
	 */
	@DatabaseField
	boolean rebaixado;

	/**
	 * TRUE if the team is qualified.
	 */
	@DatabaseField
	boolean classificado;

	/**
	 * Free text from the "observacao" key. getModelFromXML does not set it, so it stays null on
	 * rows built from XML.
	 */
	@DatabaseField
	String observacao;

	/**
	 * Parsed from the "aprov" attribute. It is kept apart from aproveitamento, which has its own
	 * key in setValue and is not filled by getModelFromXML.
	 */
	@DatabaseField
	int aprov;

	/**
	 * Parsed as an int from the "sobe" attribute.
	 */
	@DatabaseField
	int sobe;

	/**
	 * Parsed as an int from the "desce" attribute.
	 */
	@DatabaseField
	int desce;

	/**
	 * Empty contructor used by ORMLite.
	 */
	LeaderBoard() {
	}

	/**
	 * Contructor ued to create a new LeaderBoard.
	 *
	 * @param newTournamentId
	 *            the LeaderBoard's foreing key of tournament.
	 * @param newTournamentYear
	 *            the tournament's year.
	 */
	public LeaderBoard(final int newTournamentId, final int newTournamentYear) {
		// Only the tournament key is set here. Counters start at 0, flags at false, and
		// observacao, team, step and group at null.
		this.tournamentId = newTournamentId;
		this.tournamentYear = newTournamentYear;
	}

	/**
	 * Returns the LeaderBoard's id.
	 *
	 * @return the LeaderBoard's id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the LeaderBoard's id.
	 *
	 * @param newValue
	 *            the LeaderBoard's id.
	 */
	public void setId(final int newValue) {
		this.id = newValue;
	}

	/**
	 * {@link #tournamentId}
	 */
	public int getTournamentId() {
		return this.tournamentId;
	}

	/**
	 * {@link #tournamentId}
	 */
	public void setTournamentId(final int newValue) {
		this.tournamentId = newValue;
	}

	/**
	 * {@link #tournamentYear}
	 */
	public int getTournamentYear() {
		return this.tournamentYear;
	}

	/**
	 * {@link #tournamentYear}
	 */
	public void setTournamentYear(final int newValue) {
		this.tournamentYear = newValue;
	}

	/**
	 * {@link #pos}
	 */
	public int getPosicao() {
		return this.pos;
	}

	/**
	 * {@link #pos}
	 */
	public void setPosicao(final int newValue) {
		this.pos = newValue;
	}

	/**
	 * {@link #team}
	 */
	public Team getTeam() {
		return this.team;
	}

	/**
	 * {@link #team}
	 */
	public void setTeam(final Team newValue) {
		// Replaces the foreign Team reference. ORMLite stores only the referenced Team's id in
		// this row.
		this.team = newValue;
	}

	/**
	 * {@link #fase}
	 */
	public int getFase() {
		return this.fase;
	}

	/**
	 * {@link #fase}
	 */
	public void setFase(final int newValue) {
		this.fase = newValue;
	}

	/**
	 * {@link #grupo}
	 */
	public int getGrupo() {
		return this.grupo;
	}

	/**
	 * {@link #grupo}
	 */
	public void setGrupo(final int newValue) {
		// Sets only the plain int grupo. The foreign group object is a separate field and is left
		// unchanged.
		this.grupo = newValue;
	}

	/**
	 * {@link #p}
	 */
	public int getPontos() {
		return this.p;
	}

	/**
	 * {@link #p}
	 */
	public void setPontos(final int newValue) {
		this.p = newValue;
	}

	/**
	 * {@link #j}
	 */
	public int getJogos() {
		return this.j;
	}

	/**
	 * {@link #j}
	 */
	public void setJogos(final int newValue) {
		this.j = newValue;
	}

	/**
	 * {@link #v}
	 */
	public int getVitoria() {
		return this.v;
	}

	/**
	 * {@link #v}
	 */
	public void setVitoria(final int newValue) {
		this.v = newValue;
	}

	/**
	 * {@link #e}
	 */
	public int getEmpate() {
		return this.e;
	}

	/**
	 * {@link #e}
	 */
	public void setEmpate(final int newValue) {
		this.e = newValue;
	}

	/**
	 * {@link #d}
	 */
	public int getDerrota() {
		return this.d;
	}

	/**
	 * {@link #d}
	 */
	public void setDerrota(final int newValue) {
		this.d = newValue;
	}

	/**
	 * {@link #gp}
	 */
	public int getGolsPro() {
		return this.gp;
	}

	/**
	 * {@link #gp}
	 */
	public void setGolsPro(final int newValue) {
		this.gp = newValue;
	}

	/**
	 * {@link #gc}
	 */
	public int getGolsContra() {
		return this.gc;
	}

	/**
	 * {@link #gc}
	 */
	public void setGolsContra(final int newValue) {
		this.gc = newValue;
	}

	/**
	 * {@link #sg}
	 */
	public int getSaldoGols() {
		return this.sg;
	}

	/**
	 * {@link #sg}
	 */
	public void setSaldoGols(final int newValue) {
		this.sg = newValue;
	}

	/**
	 * {@link #vm}
	 */
	public int getVm() {
		return this.vm;
	}

	/**
	 * {@link #vm}
	 */
	public void setVm(final int newValue) {
		this.vm = newValue;
	}

	/**
	 * {@link #vv}
	 */
	public int getVv() {
		return this.vv;
	}

	/**
	 * {@link #vv}
	 */
	public void setVv(final int newValue) {
		this.vv = newValue;
	}

	/**
	 * {@link #dm}
	 */
	public int getDm() {
		return this.dm;
	}

	/**
	 * {@link #dm}
	 */
	public void setDm(final int newValue) {
		this.dm = newValue;
	}

	/**
	 * {@link #dv}
	 */
	public int getDv() {
		return this.dv;
	}

	/**
	 * {@link #dv}
	 */
	public void setDv(final int newValue) {
		this.dv = newValue;
	}

	/**
	 * {@link #ca}
	 */
	public int getCa() {
		return this.ca;
	}

	/**
	 * {@link #ca}
	 */
	public void setCa(final int newValue) {
		this.ca = newValue;
	}

	/**
	 * {@link #cv}
	 */
	public int getCv() {
		return this.cv;
	}

	/**
	 * {@link #cv}
	 */
	public void setCv(final int newValue) {
		this.cv = newValue;
	}

	/**
	 * {@link #aproveitamento}
	 */
	public int getAproveitamento() {
		return this.aproveitamento;
	}

	/**
	 * {@link #aproveitamento}
	 */
	public void setAproveitamento(final int newValue) {
		this.aproveitamento = newValue;
	}

	/**
	 * {@link #libertadores}
	 */
	public boolean isLibertadores() {
		return this.libertadores;
	}

	/**
	 * {@link #libertadores}
	 */
	public void setLibertadores(final boolean newValue) {
		this.libertadores = newValue;
	}

	/**
	 * {@link #rebaixado}
	 */
	public boolean isRebaixado() {
		return this.rebaixado;
	}

	/**
	 * {@link #rebaixado}
	 */
	public void setRebaixado(final boolean newValue) {
		this.rebaixado = newValue;
	}

	/**
	 * {@link #classificado}
	 */
	public boolean isClassificado() {
		return this.classificado;
	}

	/**
	 * {@link #classificado}
	 */
	public void setClassificado(final boolean newValue) {
		this.classificado = newValue;
	}

	/**
	 * {@link #observacao}
	 */
	public String getObservacao() {
		return this.observacao;
	}

	/**
	 * {@link #observacao}
	 */
	public void setObservacao(final String newValue) {
		this.observacao = newValue;
	}

	/**
	 * {@link #aprov}
	 */
	public int getAprov() {
		return this.aprov;
	}

	/**
	 * {@link #aprov}
	 */
	public void setAprov(final int newValue) {
		this.aprov = newValue;
	}

	/**
	 * {@link #sobe}
	 */
	public int getSobe() {
		return this.sobe;
	}

	/**
	 * {@link #sobe}
	 */
	public void setSobe(final int newValue) {
		this.sobe = newValue;
	}

	/**
	 * {@link #desce}
	 */
	public int getDesce() {
		return this.desce;
	}

	/**
	 * {@link #desce}
	 */
	public void setDesce(final int newValue) {
		this.desce = newValue;
	}

	/**
	 * Method used to set the value of object.
	 *
	 * @param field
	 *            the name of the field.
	 * @param value
	 *            the value of the field.
	 */
	public void setValue(String field, final Object value) {
		// Keys are compared with String.equals, so a null field throws NullPointerException and an
		// unrecognised key is ignored. The numeric branches parse String.valueOf(value), so a
		// value of 7 or "7" both give 7, while "" or "7.0" throw NumberFormatException.
		if (field.equals("pos")) {
			this.pos = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("clube")) {
			// This is the only branch that keeps the value as an object rather than a string.
			// Anything other than a Team or null throws ClassCastException.
			this.team = (Team) value;
		} else if (field.equals("fase")) {
			// getModelFromXML never passes the "fase" or "grupo" keys, so these two branches are
			// reached only through direct calls to setValue.
			this.fase = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("grupo")) {
			this.grupo = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("p")) {
			this.p = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("j")) {
			this.j = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("v")) {
			this.v = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("e")) {
			this.e = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("d")) {
			this.d = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("gp")) {
			this.gp = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("gc")) {
			this.gc = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("sg")) {
			this.sg = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("vm")) {
			this.vm = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("vv")) {
			this.vv = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("dm")) {
			this.dm = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("dv")) {
			this.dv = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("ca")) {
			this.ca = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("cv")) {
			this.cv = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("aproveitamento")) {
			this.aproveitamento = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("libertadores")) {
			// Boolean.parseBoolean never throws. "TRUE" or "true" give true, while "1", "sim" or
			// "" give false; the same holds for the two flags below.
			this.libertadores = Boolean.parseBoolean(String.valueOf(value));
		} else if (field.equals("rebaixado")) {
			this.rebaixado = Boolean.parseBoolean(String.valueOf(value));
		} else if (field.equals("classificado")) {
			this.classificado = Boolean.parseBoolean(String.valueOf(value));
		} else if (field.equals("observacao")) {
			this.observacao = String.valueOf(value);
		} else if (field.equals("aprov")) {
			this.aprov = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("sobe")) {
			this.sobe = Integer.parseInt(String.valueOf(value));
		} else if (field.equals("desce")) {
			this.desce = Integer.parseInt(String.valueOf(value));
		}
	}

	/**
	 * Method used to get a leaderboard entry from xml.
	 *
	 * @param element
	 *            the element in which search information.
	 * @return the information model.
	 */
	public static LeaderBoard getModelFromXML(final Element element,
			final Step step, final Group group) {
		// The tournament id and year come from CBFCompeticao.getCurrentTournamentsType(), not from
		// the element.
		final LeaderBoard leaderboard = new LeaderBoard(
				CBFCompeticao.getCurrentTournamentsType().getID(),
				CBFCompeticao.getCurrentTournamentsType().getYear());
		final TeamDao teamDao = TeamDao.singleton();
		// The club code must be a decimal integer. A missing "clube" attribute comes back from
		// getAttribute as "", and Integer.valueOf then throws NumberFormatException before any DAO
		// lookup.
		final int codTeam = Integer.valueOf(element.getAttribute("clube"));
		// Whatever getTeamByCode returns is stored unchanged through the "clube" branch of
		// setValue.
		final Team team = teamDao.getTeamByCode(codTeam);
		// Every attribute from here on must be an integer string, because setValue parses each one
		// with Integer.parseInt. For example, pos="3" and sg="-2" store 3 and -2.
		leaderboard.setValue("pos", element.getAttribute("pos"));
		leaderboard.setValue("clube", team);
		leaderboard.setValue("p", element.getAttribute("p"));
		leaderboard.setValue("j", element.getAttribute("j"));
		leaderboard.setValue("v", element.getAttribute("v"));
		leaderboard.setValue("e", element.getAttribute("e"));
		leaderboard.setValue("d", element.getAttribute("d"));
		leaderboard.setValue("gp", element.getAttribute("gp"));
		leaderboard.setValue("gc", element.getAttribute("gc"));
		leaderboard.setValue("sg", element.getAttribute("sg"));
		leaderboard.setValue("vm", element.getAttribute("vm"));
		leaderboard.setValue("vv", element.getAttribute("vv"));
		leaderboard.setValue("dm", element.getAttribute("dm"));
		leaderboard.setValue("dv", element.getAttribute("dv"));
		leaderboard.setValue("ca", element.getAttribute("ca"));
		leaderboard.setValue("cv", element.getAttribute("cv"));
		leaderboard.setValue("aprov", element.getAttribute("aprov"));
		leaderboard.setValue("sobe", element.getAttribute("sobe"));
		leaderboard.setValue("desce", element.getAttribute("desce"));
		// Step and group are optional. A null argument leaves the foreign link null, which the
		// canBeNull columns allow.
		if (step != null) {
			leaderboard.step = step;
		}
		if (group != null) {
			leaderboard.group = group;
		}
		return leaderboard;
	}
}
