/*
 * Maps one row of the matches table through ORMLite and builds it from an XML element whose
 * attributes use Portuguese keys. getModelFromXML creates the match for the current tournament and
 * passes each attribute through setValue, which parses numbers and turns team, stadium, step and
 * group codes into entities through the DAO singletons. The group lookup needs the resolved step,
 * so cd_fase must be applied before cd_grupo. After parsing, it records a StepGroupTeam row for
 * each side, or returns null when either team was not resolved. The stadium and step getters
 * reload their entity by id when only the foreign key was read.
 */
package com.meldaro.competicao.models;

import android.util.Log;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.daos.GroupDao;
import com.meldaro.competicao.daos.StadiumDao;
import com.meldaro.competicao.daos.StepDao;
import com.meldaro.competicao.daos.StepGroupTeamDao;
import com.meldaro.competicao.daos.TeamDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "matches")
public class Matches {
	/**
	 * Database key generated on insert; it is separate from code, which holds the feed's id
	 * attribute.
	 */
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField(index = true)
	int tournamentId;
	@DatabaseField(index = true)
	int tournamentYear; 
	/**
	 * Match number from the source feed, filled by the id key in setValue.
	 */
	@DatabaseField(index = true)
	int code; 
	@DatabaseField(index = true)
	int round; 
	@DatabaseField
	String date; 
	/**
	 * Stored as a foreign key column, so after a query only the referenced Team's id may be
	 * populated.
	 */
	@DatabaseField(foreign = true)
	Team principal;
	@DatabaseField
	int principalGoals;
	@DatabaseField
	int principalGoalsExtension;
	@DatabaseField
	int principalGoalsPenalties;
	@DatabaseField(foreign = true)
	Team visitor;
	@DatabaseField
	int visitorGoals;
	@DatabaseField
	int visitorGoalsExtension;
	@DatabaseField
	int visitorGoalsPenalties;
	@DatabaseField(foreign = true)
	Stadium stadium;
	@DatabaseField
	String transmission;
	@DatabaseField
	String scaleArbitrators;
	@DatabaseField
	String alterations;
	@DatabaseField
	String accomplished;
	@DatabaseField
	String updated;
	@DatabaseField
	int publicAmount;
	@DatabaseField
	int publicPayer;
	@DatabaseField
	float income;
	@DatabaseField
	String status;
	@DatabaseField
	int statistics;
	/**
	 * Both may stay null: setValue skips blank codes, and a group is looked up only once a step is
	 * set.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	Step step;
	@DatabaseField(canBeNull = true, foreign = true)
	Group group;

	
	/**
	 * ORMLite builds rows through this no-argument constructor.
	 */
	Matches(){
		
	}
	
	/**
	 * Every field other than the two tournament keys keeps its Java default (0 or null) until set.
	 */
	public Matches(int tournamentId, int tournamentYear) {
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
	
	public int getCode() {
		return code;
	}	
	public void setCode(int code) {
		this.code = code;
	}
	
	public int getRound() {
		return round;
	}	
	public void setRound(int round) {
		this.round = round;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

	public Team getPrincipal() {
		return principal;
	}	
	public void setPrincipal(Team principal) {
		this.principal = principal;
	}
	
	public int getPrincipalGoals() {
		return principalGoals;
	}
	
	public Team getVisitor() {
		return visitor;
	}
	public void setVisitor(Team visitor) {
		this.visitor = visitor;
	}
	
	public int getVisitorGoals() {
		return visitorGoals;
	}
		
	public String getTransmission() {
		return transmission;
	}
	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getScaleArbitrators() {
		return scaleArbitrators;
	}
	public void setScaleArbitrators(String scaleArbitrators) {
		this.scaleArbitrators = scaleArbitrators;
	}

	public String getAlterations() {
		return alterations;
	}
	public void setAlterations(String alterations) {
		this.alterations = alterations;
	}

	public String getAccomplished() {
		return accomplished;
	}
	public void setAccomplished(String accomplished) {
		this.accomplished = accomplished;
	}

	public String getUpdated() {
		return updated;
	}
	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public int getPublicAmount() {
		return publicAmount;
	}
	public void setPublicAmount(int publicAmount) {
		this.publicAmount = publicAmount;
	}

	public int getPublicPayer() {
		return publicPayer;
	}
	public void setPublicPayer(int publicPayer) {
		this.publicPayer = publicPayer;
	}
	
	public float getIncome() {
		return income;
	}
	public void setIncome(float income) {
		this.income = income;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public int getStatistics() {
		return statistics;
	}
	public void setStatistics(int statistics) {
		this.statistics = statistics;
	}
	
	
	/**
	 * A foreign Stadium read from the database carries only its id, so a null name means it has
	 * not been loaded yet; the full row is fetched by id and kept in the field for later calls. A
	 * null stadium is returned as is.
	 */
	public Stadium getStadium() {
		if(stadium != null){
			if(stadium.getName() == null){
				stadium = StadiumDao.singleton().getStadiumId(stadium.getId());
			}
		}
		return stadium;
	}
	public void setStadium(Stadium stadium) {
		this.stadium = stadium;
	}
	
	/**
	 * Same lazy reload as getStadium, but an empty name also triggers the fetch, so a step whose
	 * stored name is empty is fetched again on every call.
	 */
	public Step getStep() {
		if(step != null){
			if(step.getName() == null || "".equals(step.getName())){
				step = StepDao.singleton().getStepId(step.getId());
			}
		}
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
		
	/**
	 * Maps one feed key onto a field; unknown keys are ignored. Numeric and code keys return early
	 * on a null or empty value and leave the field unchanged, while text keys store
	 * String.valueOf(value), which is the text "null" for a null value. Non-numeric text in a
	 * numeric key throws NumberFormatException.
	 */
	public void setValue(String field, Object value) {
		// The feed's id fills code and leaves the generated id alone, so "1234" sets code to 1234.
		if(field.equals("id")){
			if(value == null || value.toString().length() <= 0) return;
			this.code = Integer.parseInt(String.valueOf(value));				
		}else if(field.equals("rodada")){
			if(value == null || value.toString().length() <= 0) return;
			this.round = Integer.parseInt(String.valueOf(value));				
		}else if(field.equals("data")){
			this.date = String.valueOf(value);					
		}else if(field.equals("status")){
			this.status = String.valueOf(value);
		}else if(field.equals("mandante")){
			if(value == null || value.toString().length() <= 0) return;
			// The home team is resolved by its feed code through TeamDao, and whatever the lookup
			// returns replaces the field; getModelFromXML drops the match if this ends up null.
			this.principal = TeamDao.singleton().getTeamByCode(Integer.parseInt(String.valueOf(value)));
		}else if(field.equals("gol_mandante")){	
			if(value == null || value.toString().length() <= 0) return;
			this.principalGoals = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("gol_mandante_prorrogacao")){	
			if(value == null || value.toString().length() <= 0) return;
			this.principalGoalsExtension = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("gol_mandante_penaltis")){
			if(value == null || value.toString().length() <= 0) return;
			this.principalGoalsPenalties = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("visitante")){
			if(value == null || value.toString().length() <= 0) return;
			this.visitor = TeamDao.singleton().getTeamByCode(Integer.parseInt(String.valueOf(value)));
		}else if(field.equals("gol_visitante")){
			if(value == null || value.toString().length() <= 0) return;
			this.visitorGoals = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("gol_visitante_prorrogacao")){	
			if(value == null || value.toString().length() <= 0) return;
			this.visitorGoalsExtension = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("gol_visitante_penaltis")){	
			if(value == null || value.toString().length() <= 0) return;
			this.visitorGoalsPenalties = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("estadio")){
			if(value == null || value.toString().length() <= 0) return;
			// Resolved to the Stadium with this code; whatever the DAO returns, null included,
			// replaces the field.
			this.stadium = StadiumDao.singleton().getStadiumByCode(Integer.parseInt(String.valueOf(value)));
		}else if(field.equals("transmissao")){	
			this.transmission = String.valueOf(value);
		}else if(field.equals("escalaarbitros")){	
			// Both spellings of this key fill scaleArbitrators.
			this.scaleArbitrators = String.valueOf(value);
		}else if(field.equals("escalaabritros")){
			this.scaleArbitrators = String.valueOf(value);
		}else if(field.equals("alteracoes")){	
			this.alterations = String.valueOf(value);
		}else if(field.equals("realizado")){
			this.accomplished = String.valueOf(value);
		}else if(field.equals("atualizado")){
			this.updated = String.valueOf(value);
		}else if(field.equals("publico")){
			if(value == null || value.toString().length() <= 0) return;
			this.publicAmount = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("publico_pagante")){
			if(value == null || value.toString().length() <= 0) return;
			this.publicPayer = Integer.parseInt(String.valueOf(value));	
		}else if(field.equals("renda")){
			if(value == null || value.toString().length() <= 0) return;
			this.income = Float.parseFloat(String.valueOf(value));
		}else if(field.equals("estatistica")){	
			if(value == null || value.toString().length() <= 0) return;
			this.statistics = Integer.parseInt(String.valueOf(value));
		}else if(field.equals("cd_fase")){	
			if(value == null || value.toString().length() <= 0) return;
			// The step must be set before cd_grupo is applied, because the group is found by this
			// step's id together with the group code.
			this.step = StepDao.singleton().getStepByCode(Integer.parseInt(String.valueOf(value)));
		}else if(field.equals("cd_grupo")){	
			// Without a resolved step the group code has no step to be matched within, so the
			// group stays unset.
			if(value == null || value.toString().length() <= 0 || this.step == null) return;
			this.group = GroupDao.singleton().getGroupByStepIdCode(this.step.getId(), Integer.parseInt(String.valueOf(value)));
		}

	}


	/**
	 * Builds an unsaved match for the current tournament from one XML element. DOM getAttribute
	 * returns an empty string for a missing attribute, so absent numeric or code attributes are
	 * skipped by setValue instead of failing.
	 */
	public static Matches getModelFromXML(Element element) {
		Matches matche = new Matches(CBFCompeticao.getCurrentTournamentsType().getID(), 
				CBFCompeticao.getCurrentTournamentsType().getYear());
		
		if(CBFCompeticao.isDebuggable()){
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('id')" + element.getAttribute("id"));
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('mandante')" + element.getAttribute("mandante"));
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('visitante')" + element.getAttribute("visitante"));
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('rodada')" + element.getAttribute("rodada"));
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('cd_fase')" + element.getAttribute("cd_fase"));
			Log.d("CBFWS.Matches, nbn", "::: element.getAttribute('cd_grupo')" + element.getAttribute("cd_grupo"));
		}
		// Order matters only for cd_fase and cd_grupo, which come last with the step first.
		matche.setValue("id", element.getAttribute("id"));
		matche.setValue("rodada", element.getAttribute("rodada"));
		matche.setValue("data", element.getAttribute("data"));
		matche.setValue("status", element.getAttribute("status"));

		matche.setValue("mandante", element.getAttribute("mandante"));
		matche.setValue("gol_mandante", element.getAttribute("gol_mandante"));
		matche.setValue("gol_mandante_prorrogacao", element.getAttribute("gol_mandante_prorrogacao"));
		matche.setValue("gol_mandante_penaltis", element.getAttribute("gol_mandante_penaltis"));
		matche.setValue("visitante", element.getAttribute("visitante"));
		matche.setValue("gol_visitante", element.getAttribute("gol_visitante"));
		matche.setValue("gol_visitante_prorrogacao", element.getAttribute("gol_visitante_prorrogacao"));
		matche.setValue("gol_visitante_penaltis", element.getAttribute("gol_visitante_penaltis"));
		matche.setValue("estadio", element.getAttribute("estadio"));
		matche.setValue("transmissao", element.getAttribute("transmissao"));
		matche.setValue("publico", element.getAttribute("publico"));
		matche.setValue("publico_pagante", element.getAttribute("publico_pagante"));
		matche.setValue("renda", element.getAttribute("renda"));
		matche.setValue("estatistica", element.getAttribute("estatistica"));
		matche.setValue("cd_fase", element.getAttribute("cd_fase"));
		matche.setValue("cd_grupo", element.getAttribute("cd_grupo"));

		//Inserir dados StepGroupTeamPrincipal
		StepGroupTeam stepGroupTeamPrincipal = new StepGroupTeam();
		// Step and group are copied only as a pair; if either is unresolved, the row keeps neither
		// but still gets tournament and team.
		if(matche.step != null && matche.group != null){
			stepGroupTeamPrincipal.setStep(matche.step);
			stepGroupTeamPrincipal.setGroup(matche.group);
		}
		// Tournament keys come from the same current tournament type the match constructor used.
		stepGroupTeamPrincipal.setTournamentId(CBFCompeticao.getCurrentTournamentsType().getID());
		stepGroupTeamPrincipal.setTournamentYear(CBFCompeticao.getCurrentTournamentsType().getYear());
		stepGroupTeamPrincipal.setTeam(matche.principal);

		//Inserir dados StepGroupTeamVisitor
		StepGroupTeam stepGroupTeamVisitor = new StepGroupTeam();
		if(matche.step != null && matche.group != null){
			stepGroupTeamVisitor.setStep(matche.step);
			stepGroupTeamVisitor.setGroup(matche.group);
		}
		stepGroupTeamVisitor.setTournamentId(CBFCompeticao.getCurrentTournamentsType().getID());
		stepGroupTeamVisitor.setTournamentYear(CBFCompeticao.getCurrentTournamentsType().getYear());
		stepGroupTeamVisitor.setTeam(matche.visitor);
		
		// A match missing either team is dropped: null is returned and neither StepGroupTeam row
		// is inserted.
		if(matche.principal == null || matche.visitor == null){
			if(CBFCompeticao.isDebuggable()) Log.d("CBFWS.Matches, nbn", "matche.principal == null || matche.visitor == null");
			matche = null;
		}else{
			// Only the two StepGroupTeam rows are written here; the match is returned for the
			// caller to store. If an insert throws SQLException, the trace is printed and the
			// match is still returned, so the home row may be stored without the visitor row.
			try {
				StepGroupTeamDao.singleton().insert(stepGroupTeamPrincipal);
				StepGroupTeamDao.singleton().insert(stepGroupTeamVisitor);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
        return matche;
	}
}
