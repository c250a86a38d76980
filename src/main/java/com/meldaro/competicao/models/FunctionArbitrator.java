/*
 * Maps an arbitrator function, a code with its description, for ORMLite, and builds it from a DOM
 * element through setValue.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "function_arbitrators")
public class FunctionArbitrator {

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Text code taken from the feed's id attribute; the generated id is separate.
   */
  @DatabaseField(index = true)
  String code;

  @DatabaseField
  String description;

  FunctionArbitrator() {
  }

  public int getId() {
    return id;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * ************************************************ CONVERT XML -> MODEL
   * ***********************************************
   */
  public void setValue(String attribute, Object value) {
    // Unknown attribute names are ignored.
    if (attribute.equals("id")) {
      code = String.valueOf(value);
    } else if (attribute.equals("descricao")) {
      description = String.valueOf(value);
    }
  }

  public static FunctionArbitrator getModelFromXML(Element element) {
    FunctionArbitrator arbitrator = new FunctionArbitrator();

    // Only a "funcao" element fills the fields; any other element still yields a new object whose
    // code and description stay null.
    if (element.getNodeName().equals("funcao")) {
      arbitrator.setValue("id", element.getAttribute("id"));
      arbitrator.setValue("descricao", element.getAttribute("descricao"));
    }

    return arbitrator;
  }
}
