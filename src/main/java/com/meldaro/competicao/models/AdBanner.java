/*
 * Holds one ad banner row for ORMLite: a lookup code, redirect and beacon strings, and one image
 * URL slot per supported size. getModelFromXML builds an instance from strings that are already
 * extracted, sending each one through setValue, which puts every URL into the slot whose size
 * label it contains. Fields are package-private, and the no-argument constructor is there for
 * ORMLite.
 */
package com.meldaro.competicao.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "ad_banner")
public class AdBanner {

  /**
   * Size labels that are matched as substrings of incoming image URLs; each label maps to one
   * img_*_url field below.
   */
  public static final String SIZE_640x86 = "640x86";
  public static final String SIZE_720x96 = "720x96";
  public static final String SIZE_1536x132 = "1536x132";
  public static final String SIZE_640x280 = "640x280";
  public static final String SIZE_768x280 = "768x280";

  @DatabaseField(generatedId = true)
  int id;

  /**
   * Holds the feed's "id" value, kept separate from the generated database id.
   */
  @DatabaseField(index = true)
  String code;

  @DatabaseField
  String redirect;

  @DatabaseField
  String beacon;

  @DatabaseField
  String img_640x86_url;

  @DatabaseField
  String img_720x96_url;

  @DatabaseField
  String img_1536x132_url;

  @DatabaseField
  String img_640x280_url;

  @DatabaseField
  String img_768x280_url;

  AdBanner() {
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getRedirect() {
    return redirect;
  }

  public void setRedirect(String redirect) {
    this.redirect = redirect;
  }

  public String getBeacon() {
    return beacon;
  }

  public void setBeacon(String beacon) {
    this.beacon = beacon;
  }

  public String getImg_640x86_url() {
    return img_640x86_url;
  }

  public void setImg_640x86_url(String img_640x86_url) {
    this.img_640x86_url = img_640x86_url;
  }

  public String getImg_720x96_url() {
    return img_720x96_url;
  }

  public void setImg_720x96_url(String img_720x96_url) {
    this.img_720x96_url = img_720x96_url;
  }

  public String getImg_1536x132_url() {
    return img_1536x132_url;
  }

  public void setImg_1536x132_url(String img_1536x132_url) {
    this.img_1536x132_url = img_1536x132_url;
  }

  public String getImg_640x280_url() {
    return img_640x280_url;
  }

  public void setImg_640x280_url(String img_640x280_url) {
    this.img_640x280_url = img_640x280_url;
  }

  public String getImg_768x280_url() {
    return img_768x280_url;
  }

  public void setImg_768x280_url(String img_768x280_url) {
    this.img_768x280_url = img_768x280_url;
  }

  /**
   * ************************************************ CONVERT XML -> MODEL
   * ***********************************************
   */
  public void setValue(String attribute, Object value) {
    // The feed's id goes into code, not id, so the generated primary key is not touched here; an
    // unknown attribute name is ignored, and a null attribute name throws NullPointerException.
    if (attribute.equals("id")) {
      code = String.valueOf(value);
    } else if (attribute.equals("redirect")) {
      redirect = String.valueOf(value);
    } else if (attribute.equals("beacon")) {
      beacon = String.valueOf(value);
    } else if (attribute.equals("url")) {
      String url = String.valueOf(value);

      if(url != null) {
        // Labels are tested in this order and only the first match is stored, so a URL containing
        // two labels fills one slot only. A URL with no label is dropped, and a later URL with the
        // same label overwrites the earlier one.
        if(url.contains(SIZE_640x86)) {

          img_640x86_url = url;

        } else if(url.contains(SIZE_720x96)) {

          img_720x96_url = url;

        } else if(url.contains(SIZE_1536x132)) {

          img_1536x132_url = url;

        } else if(url.contains(SIZE_640x280)) {

          img_640x280_url = url;

        } else if(url.contains(SIZE_768x280)) {

          img_768x280_url = url;

        }
      }

    }
  }

  public static AdBanner getModelFromXML(String code, String redirect, String beacon, List<String> list_url_banner) {
    AdBanner adBanner = new AdBanner();
    adBanner.setValue("id", code);
    adBanner.setValue("redirect", redirect);
    adBanner.setValue("beacon", beacon);

    // Each URL is routed on its own; an empty list leaves all five image fields null, and a null
    // list throws NullPointerException.
    for(String url_banner : list_url_banner) {
      adBanner.setValue("url", url_banner);
    }

    return adBanner;
  }

}
