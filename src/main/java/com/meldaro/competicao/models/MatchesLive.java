/*
 * Holds one live-match entry in the matches_live table, with team names, image references,
 * line-ups and the current score kept as flat values instead of links to other entities. setValue
 * maps one Portuguese feed key at a time onto these fields, and the getters and setters expose
 * them.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "matches_live")
public class MatchesLive {
	/**
	 * Set from the feed's id key rather than generated on insert; the column is indexed but not
	 * marked as the table's id.
	 */
	@DatabaseField(index = true)
	int id;
	@DatabaseField
	String date;
	/**
	 * Holds -1 when setValue received a blank score, so 0 remains a real score.
	 */
	@DatabaseField
	int principalGoals;
	@DatabaseField
	int visitorGoals;
	@DatabaseField
	String status;
	@DatabaseField
	String local;
	@DatabaseField
	String tournamentsName;
	@DatabaseField
	String principalName;
	@DatabaseField
	String principalImagem;
	@DatabaseField
	String principalScale;
	@DatabaseField
	String visitorName;
	@DatabaseField
	String visitorImagem;
	@DatabaseField
	String visitorScale;
	
	public MatchesLive() {  }

	
	public String getTournamentsName() {
		return tournamentsName;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public int getPrincipalGoals() {
		return principalGoals;
	}
	
	public int getVisitorGoals() {
		return visitorGoals;
	}
	
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	
	public String getPrincipalName() {
		return principalName;
	}
	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}
	
	public String getPrincipalImagem() {
		return principalImagem;
	}
	public void setPrincipalImagem(String principalImagem) {
		this.principalImagem = principalImagem;
	}
	
	public String getPrincipalScale() {
		return principalScale;
	}
	public void setPrincipalScale(String principalScale) {
		this.principalScale = principalScale;
	}
	
	public String getVisitorName() {
		return visitorName;
	}
	public void setVisitorName(String visitorName) {
		this.visitorName = visitorName;
	}
	
	public String getVisitorImagem() {
		return visitorImagem;
	}
	public void setVisitorImagem(String visitorImagem) {
		this.visitorImagem = visitorImagem;
	}
	
	public String getVisitorScale() {
		return visitorScale;
	}
	public void setVisitorScale(String visitorScale) {
		this.visitorScale = visitorScale;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public void setPrincipalGoals(int principalGoals) {
		this.principalGoals = principalGoals;
	}
	
	public void setVisitorGoals(int visitorGoals) {
		this.visitorGoals = visitorGoals;
	}
	

	/**
	 * Sets one field from a feed key and value; unknown keys are ignored. Text keys store
	 * String.valueOf(value), and id is parsed with no blank check, so an empty or non-numeric id
	 * throws NumberFormatException.
	 */
	public void setValue(String field, Object value) {
		if(field.equals("id")){
			id = Integer.parseInt(String.valueOf(value));				
		}else if(field.equals("nm_mandante")){
			principalName = String.valueOf(value);				
		}else if(field.equals("mandante_imagem")){
			principalImagem	= String.valueOf(value);				
		}else if(field.equals("nm_visitante")){
			visitorName = String.valueOf(value);				
		}else if(field.equals("visitante_imagem")){
			visitorImagem = String.valueOf(value);				
		}else if(field.equals("hora")){
			date = String.valueOf(value);					
		}else if(field.equals("competicao")){
			tournamentsName = String.valueOf(value);					
		}else if(field.equals("local")){
			local = String.valueOf(value);					
		}else if(field.equals("status")){
			status = String.valueOf(value);					
		}else if(field.equals("mandante")){
			principalGoals = -1;
			String strPrincipalGoals = String.valueOf(value);
			if(strPrincipalGoals != null && !strPrincipalGoals.trim().isEmpty() && strPrincipalGoals.length() > 0){
				principalGoals = Integer.parseInt(String.valueOf(value));
			}
		}else if(field.equals("visitante")){
			visitorGoals = -1;
			String strVisitorGoals = String.valueOf(value);
			if(strVisitorGoals != null && !strVisitorGoals.trim().isEmpty() && strVisitorGoals.length() > 0){
				visitorGoals = Integer.parseInt(String.valueOf(value));
			}
		}else if(field.equals("escalacao_mandante")){
			principalScale	= String.valueOf(value);				
		}else if(field.equals("escalacao_visitante")){
			visitorScale	= String.valueOf(value);				
		}
	}
		
}
