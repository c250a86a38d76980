/*
 * Represents one news item from an RSS-style XML feed, stored in the news table. getModelFromXML
 * walks the children of an item element and passes each one to setValue by node name, with two
 * special cases: pubDate is parsed and rewritten as yyyy-MM-dd HH:mm:ss, and enclosure attributes
 * supply the image URL, length and type. Child names setValue does not know, whitespace text nodes
 * included, change nothing.
 */
package com.meldaro.competicao.models;

import com.meldaro.competicao.utils.DateFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@DatabaseTable(tableName = "news")
public class News {
	@DatabaseField(generatedId = true)
	int id;
	/**
	 * Indexed item identifier from the feed; the generated id is separate.
	 */
	@DatabaseField(index = true)
	String guid;
	@DatabaseField
	String title;
	@DatabaseField
	String pubDate;
	@DatabaseField
	String link;
	@DatabaseField
	String description;
	@DatabaseField
	String content;
	@DatabaseField
	String imageURL;
	@DatabaseField
	int imageLength;
	@DatabaseField
	String imageType;
	
	/**
	 * Used by ORMLite and by getModelFromXML, which leaves guid to be filled from a guid child.
	 */
	News(){
		
	}
	
	public News(String guid) {
		this.guid = guid;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getGuid() {
		return guid;
	}
			
	public void setGuid(String guid) {
		this.guid = guid;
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
	
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getLink() {
		return link;
	}
	
	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
		
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getImageURL() {
		return imageURL;
	}
	
	// Cuts the URL right after the ".jpg" extension; width and height are not used
	public String getImageURL(int width, int height){
		// A null imageURL yields an empty string. For example "a/b.jpg?w=300" becomes "a/b.jpg",
		// while a URL that ends in .jpg, starts with .jpg or lacks it is returned whole.
		String imageResizeURL = "";
		if(this.imageURL != null){
			imageResizeURL = this.imageURL;
		}
		if(imageResizeURL != null){
			if(imageResizeURL.indexOf(".jpg") > 0 && imageResizeURL.length() > (imageResizeURL.indexOf(".jpg") + 4)){
				imageResizeURL = imageResizeURL.substring(0, imageResizeURL.indexOf(".jpg") + 4);
			}			
		}
		return imageResizeURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public int getImageLength() {
		return imageLength;
	}

	public void setImageLength(int imageLength) {
		this.imageLength = imageLength;
	}
	
	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}
	
	/**
	 * Maps an RSS element name to a field; unknown names are ignored. content:encoded is matched
	 * by its full prefixed node name.
	 */
	public void setValue(String field, Object value) {
		if(field.equals("title")){
			this.title = String.valueOf(value);				
		}else if(field.equals("guid")){
			this.guid = String.valueOf(value);					
		}else if(field.equals("pubDate")){
			this.pubDate = String.valueOf(value);		
		}else if(field.equals("link")){
			this.link = String.valueOf(value);					
		}else if(field.equals("description")){
			this.description = String.valueOf(value);			
		}else if(field.equals("content:encoded")){
			this.content = String.valueOf(value);			
		}else if(field.equals("image_url")){
			this.imageURL = String.valueOf(value);			
		}else if(field.equals("image_length")){
			// An empty length, which DOM returns for a missing attribute, keeps the default 0.
			if(value == null || value.toString().length() <= 0) return;
			this.imageLength = Integer.parseInt(String.valueOf(value));			
		}else if(field.equals("image_type")){
			this.imageType = String.valueOf(value);			
		}
	}
	
	/**
	 * Reads one item element; the returned News is not saved here.
	 */
	public static News getModelFromXML(Element element) {
		News news = new News();
		
		if(element.getChildNodes().getLength() > 0){
			for(int x = 0; x < element.getChildNodes().getLength(); x++){
				Node nodeItemNews = element.getChildNodes().item(x); 
				// The feed's date text is parsed by DateFormat.parseEEEddMMM and rewritten in a
				// fixed pattern whose text sorts in date order.
				if(nodeItemNews.getNodeName().equals("pubDate")){
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(DateFormat.parseEEEddMMM(nodeItemNews.getTextContent(), 5));
					
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					news.setValue(nodeItemNews.getNodeName(), sdf.format(calendar.getTime()));
				}else if(nodeItemNews.getNodeName().equals("enclosure")){
					news.setValue("image_url", ((Element) nodeItemNews).getAttribute("url"));
					news.setValue("image_length", ((Element) nodeItemNews).getAttribute("length"));
					news.setValue("image_type", ((Element) nodeItemNews).getAttribute("type"));
				}else{
					news.setValue(nodeItemNews.getNodeName(), nodeItemNews.getTextContent());
				}
			}			
		}
		
		return news;
	}
	
}
