/*
 * Maps one video entry for ORMLite and builds it from a DOM element through setValue. Thumbnail
 * URLs are stored with the configured thumbs base and its 500x500 size segment removed, so
 * getImageURL(width, height) can rebuild a URL for any size from the same string resource. Both
 * steps read that resource through the shared application context, so the context must be
 * available before parsing or resizing.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.w3c.dom.Element;

@DatabaseTable(tableName = "cbf_tv")
public class CBFTV {

  /**
   * Not generated: the value comes straight from the feed's id attribute.
   */
  @DatabaseField(index = true)
  int id;

  @DatabaseField(index = true)
  int tagId;
  
  @DatabaseField
  String tagName;

  @DatabaseField
  String pubDate;

  @DatabaseField
  String link;

  @DatabaseField
  String title;

  @DatabaseField
  String imageURL;

  CBFTV() {
  }

  public int getTagId() {
    return tagId;
  }

  public void setTagId(int tagId) {
    this.tagId = tagId;
  }

  public String getTagName() {
    return tagName;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPubDate() {
    return pubDate;
  }

  public void setPubDate(String date) {
    this.pubDate = date;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getImageURL() {
    return imageURL;
  }

  /**
   * Returns the empty string when no thumbnail is set. Otherwise it joins the base, width, "X",
   * height and the stored path; for example, 320 and 180 give base + "320X180/" + imageURL.
   */
  public String getImageURL(int width, int height) {
    String imageResizeURL = "";

    if (this.imageURL != null) {
      imageResizeURL = String.format("%s%sX%s/%s", CBFCompeticao.getContext().getString(R.string.tv_thumbs_url), width, height, this.imageURL);
    }

    return imageResizeURL;
  }

  public void setImageURL(String imageUrl) {
    this.imageURL = imageUrl;
  }
  /**
   * ************************************************ CONVERT XML -> MODEL
   * ***********************************************
   */

  public void setValue(String attribute, Object value) {
    if (attribute.equals("id")) {
      // id and tagid must be decimal integers, or NumberFormatException is thrown.
      this.id = Integer.valueOf(String.valueOf(value));
    } else if (attribute.equals("tagid")) {
      this.tagId = Integer.valueOf(String.valueOf(value));
    } else if (attribute.equals("tag")) {
      this.tagName = String.valueOf(value);
    } else if (attribute.equals("date")) {
      this.pubDate = String.valueOf(value);
    } else if (attribute.equals("url")) {
      this.link = String.valueOf(value);
    } else if (attribute.equals("title")) {
      this.title = String.valueOf(value);
    } else if (attribute.equals("thumb")) {
     // Every occurrence of base + "500x500/" is removed. A thumb without it is stored whole, and
     // getImageURL would then put the base in front of the full value.
     final String prefix = CBFCompeticao.getContext().getString(R.string.tv_thumbs_url) + "500x500/";
      
      this.imageURL = String.valueOf(value).replace(prefix, "");
    }

  }

  public static CBFTV getModelFromXML(Element e) {
    CBFTV cbf_tv = new CBFTV();
    cbf_tv.setValue("id", e.getAttribute("id"));
    cbf_tv.setValue("tagid", e.getAttribute("tagid"));
    cbf_tv.setValue("tag", e.getAttribute("tag"));
    cbf_tv.setValue("date", e.getAttribute("date"));
    cbf_tv.setValue("url", e.getAttribute("url"));
    cbf_tv.setValue("title", e.getAttribute("title"));
    cbf_tv.setValue("thumb", e.getAttribute("thumb"));
    return cbf_tv;
  }

}
