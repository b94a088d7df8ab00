/*
 * Holds one news article as plain fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so a bean can
 * travel inside an Intent extra and be rebuilt on the other side.
 */
package com.pririnix.allpress.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ArticleBean implements Parcelable{

	private static final String TAG = "ArticleBean";
	
	private String title;
	private String link;
	private String contentArticle;
	/**
	 * categorie and category are separate fields, and only category goes through the parcel.
	 */
	private String categorie;
	private String dateCreation;
	private String description;
	private String creator;
	private String category;
	private int indicateur;
	private String libSite;
	private String linkVideo;
	private long id;
	private String photoLink;
	
	
	public String getCategorie() {
		return categorie;
	}

	public String getDateCreation() {
		return dateCreation;
	}

	public String getDescription() {
		return description;
	}

	public String getPhotoLink() {
		return photoLink;
	}

	public String getPubDate() {
		return pubDate;
	}


	public String getTitle() {
		return title;
	}

	public void setCategorie(String categorie) {
		this.categorie = categorie;
	}
	
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setPhotoLink(String photoLink) {
		this.photoLink = photoLink;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDateCreation(String dateCreation) {
		this.dateCreation = dateCreation;
	}
	
	
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * An ordinary field despite sitting after the setters; it is the fourth value written to the
	 * parcel, after id, title and link.
	 */
	private String pubDate;
	
	
	public ArticleBean(){}
	
	/**
	 * Sets six fields only; id, link, creator, category, indicateur, libSite, linkVideo and
	 * contentArticle keep their defaults of null or zero.
	 */
	public ArticleBean(String title,String categorie,String dateCreation,String description,String photoLink,String pubDate){
		
		super();
		this.title = title;
		this.categorie = categorie;
		this.dateCreation = dateCreation;
		this.description = description;
		this.photoLink = photoLink;
		this.pubDate = pubDate;
	}
	
	public long getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getCreator() {
		return creator;
	}

	public String getCategory() {
		return category;
	}

	public int getIndicateur() {
		return indicateur;
	}

	public String getLibSite() {
		return libSite;
	}

	public String getLinkVideo() {
		return linkVideo;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setIndicateur(int indicateur) {
		this.indicateur = indicateur;
	}

	public void setLibSite(String libSite) {
		this.libSite = libSite;
	}

	public void setLinkVideo(String linkVideo) {
		this.linkVideo = linkVideo;
	}

	public String getContentArticle() {
		return contentArticle;
	}

	public void setContentArticle(String contentArticle) {
		this.contentArticle = contentArticle;
	}
	
	@Override
	public int describeContents() {
		Log.d(TAG,"describe()");
		// Zero, because the parcel carries only primitives and strings and no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Log.d(TAG,"writeToParcel");
		// Twelve values are written, and their order is a contract with the Parcel constructor
		// below: changing one side without the other puts values into the wrong fields. categorie
		// and dateCreation are not written, so a rebuilt bean has them null.
		dest.writeLong(id);
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(pubDate);
		dest.writeString(creator);
		dest.writeString(description);
		dest.writeString(photoLink);
		dest.writeString(category);
		dest.writeInt(indicateur);
		dest.writeString(libSite);
		dest.writeString(linkVideo);
		dest.writeString(contentArticle);
	}
	
	public ArticleBean(Parcel in){
		Log.d(TAG,"parcel in");
		// Reads in exactly the order writeToParcel wrote: one long, then the strings, with the
		// single int indicateur right after category.
		id = in.readLong();
		title = in.readString();
		link = in.readString();
		pubDate = in.readString();
		creator = in.readString();
		description = in.readString();
		photoLink = in.readString();
		category = in.readString();
		indicateur = in.readInt();
		libSite = in.readString();
		linkVideo = in.readString();
		contentArticle = in.readString();
	}
	
	
	/**
	 * Android looks up this static field by name to rebuild the type from a parcel, for example
	 * when a receiver reads a list put with putParcelableArrayListExtra.
	 */
	public static final Parcelable.Creator<ArticleBean> CREATOR = new Parcelable.Creator<ArticleBean>() {

        public ArticleBean createFromParcel(Parcel in) {
        	Log.d(TAG,"createFromParcel()");
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
        	// Returns an array of the given size whose slots are all null.
        	Log.d(TAG,"createFromParcel() newArray ");
            return new ArticleBean[size];
        }
    };

}
