/*
 * Public references to one article row's category, dates, title, photo, description and expand
 * button.
 */
package com.pririnix.allpress;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ArticleHolderView {

	public TextView category;
	public TextView dateCreation;
	public TextView title;
	public ImageView photoLink;
	public TextView description;
	public TextView pubDate;
	public Button buttonExpand;

}
