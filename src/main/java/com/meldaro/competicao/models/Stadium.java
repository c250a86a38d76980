/*
 * Maps a stadium row and builds it from an XML element whose id attribute becomes code and whose
 * nome attribute becomes name, leaving the generated id to ORMLite.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "stadiums")
public class Stadium {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField(index = true)
	int code;
	@DatabaseField
	String name;
	
	Stadium(){
		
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
		return name;
	}	
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * Integer.valueOf throws NumberFormatException for an empty or non-numeric id; unknown keys
	 * are ignored.
	 */
	public void setValue(String field, Object value) {
		if(field.equals("id")){
			this.code = Integer.valueOf(String.valueOf(value));				
		}else if(field.equals("nome")){
			this.name = String.valueOf(value);					
		}
	}

	public static Stadium getModelFromXML(Element element) {
		Stadium stadium = new Stadium();  
		
		stadium.setValue("id", element.getAttribute("id"));
		stadium.setValue("nome", element.getAttribute("nome"));
		
        return stadium;
	}
}
