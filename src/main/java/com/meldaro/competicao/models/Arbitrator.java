/*
 * Maps an arbitrator row for ORMLite and builds it from a DOM element. The id, nome, uf and foto
 * attributes go one by one through setValue into code, name, state and photo.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "arbitrators")
public class Arbitrator {
  @DatabaseField(generatedId = true)
  int id;

  /**
   * Numeric code taken from the feed's id attribute, kept apart from the generated primary key id.
   */
  @DatabaseField(index = true)
  int code;

  @DatabaseField
  String name;

  @DatabaseField
  String state;

  @DatabaseField
  String photo;

  Arbitrator() {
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

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  /**
   * ************************************************ CONVERT XML -> MODEL
   * ***********************************************
   */
  public void setValue(String attribute, Object value) {
    if (attribute.equals("id")) {
      // Parses the value's text as a decimal integer; anything else, including the empty string
      // DOM returns for a missing attribute, throws NumberFormatException and aborts
      // getModelFromXML.
      code = Integer.valueOf(String.valueOf(value));
    } else if (attribute.equals("nome")) {
      name = String.valueOf(value);
    } else if (attribute.equals("uf")) {
      state = String.valueOf(value);
    } else if (attribute.equals("foto")) {
      photo = String.valueOf(value);
    }
  }

  /**
   * Each call returns a new object that is not saved; persisting it is left to the caller.
   */
  public static Arbitrator getModelFromXML(Element element) {
    Arbitrator arbitrator = new Arbitrator();
    arbitrator.setValue("id", element.getAttribute("id"));
    arbitrator.setValue("nome", element.getAttribute("nome"));
    arbitrator.setValue("uf", element.getAttribute("uf"));
    arbitrator.setValue("foto", element.getAttribute("foto"));

    return arbitrator;
  }
}
