/*
 * Turns each ArticleBean into a row of the list_article_new layout. getView reuses a recycled row
 * through the ArticleHolderView kept in its tag, then fills in the title, the date, a description
 * cut to 310 characters, a category label built from the site name, a video or text icon and the
 * article photo through ImageLoader. Rows are read from a private copy of the list given to the
 * constructor, while the row count comes from ArrayAdapter's own reference to that list, so the
 * two agree only while that list is left unchanged.
 */
package com.pririnix.allpress.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pririnix.allpress.ArticleHolderView;
import com.pririnix.allpress.R;
import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.parcer.ParcerUtils;
import com.pririnix.allpress.utils.ImageLoader;
import com.pririnix.allpress.utils.SiteEnum;
import com.pririnix.allpress.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends ArrayAdapter<ArticleBean> {

	//Déclaration
	private Context context;
	/**
	 * One loader per adapter, made from the adapter's context and used for every row's photo.
	 */
	private ImageLoader imageLoader;
	// Ceci sera la LISTE d'articles à afficher
	private ArrayList<ArticleBean> articlesList = new ArrayList<ArticleBean>();
	
	// Constructeur de l'adapter
	public ArticleAdapter(Context context, int textViewResourceId, List<ArticleBean> articlesList) {
		
		super(context, textViewResourceId, articlesList);
		// On peuple les articles qui seront affiches
		this.articlesList.addAll(articlesList);
		
		this.context = context;
		this.imageLoader = new ImageLoader(context);
	}
	
	// Une methode qui va permettre d'afficher chaque objet article une par une
	// via le parametre position
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleHolderView holder = null;
		
		Log.v("ConvertView", String.valueOf(position));
		
		// A new row is inflated and its views are looked up once; the holder stored as the tag
		// lets a recycled row skip findViewById.
		if(convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.list_article_new, null);
			
			holder = new ArticleHolderView();
			holder.title = convertView.findViewById(R.id.txtvTitle);
			holder.category = convertView.findViewById(R.id.txtvCategory);
            holder.dateCreation = convertView.findViewById(R.id.txtvDateCreation);
            holder.description = convertView.findViewById(R.id.txtvDescription);
			holder.photoLink = convertView.findViewById(R.id.imgvImageLink);
			convertView.setTag(holder);

		} else {
			holder = (ArticleHolderView) convertView.getTag();
		}
		
		ArticleBean article = articlesList.get(position);

		// Article
		holder.title.setText(Utils.prepareStringToAffichage(article.getTitle()));
		holder.dateCreation.setText(Utils.prepareStringToAffichage(article.getDateCreation()));
        // Description
        if (article.getDescription() != null) {
            holder.description.setText(Utils.prepareStringToAffichage(article.getDescription()));

            // Descriptions over 310 characters are cut and end in "...", so a 400-character text
            // shows as 313 characters; a null description leaves the view unset.
            holder.description.setText(Utils.prepareStringToAffichage(article.getDescription().length() > 310 ?
                    article.getDescription().substring(0, 310) + "..."
                    : article.getDescription()));
        }

        // Image Link
		holder.photoLink.setImageResource(android.R.drawable.ic_btn_speak_now);

        // Category
		holder.category.setText(context.getResources().getString(SiteEnum.getLibArSiteByLibSite(article.getLibSite()))
                .concat(article.getCategory() != null && !article.getCategory().equals("")
                        ? " - " + article.getCategory() : ""));

        // Date creation
        holder.dateCreation.setText(Utils.getDate(article, context));

		// Post a vidéo ?
		if (ParcerUtils.isContentArticleIsVideo(article, context.getResources()))
            holder.category.setCompoundDrawablesWithIntrinsicBounds(R.drawable.youtube_small, 0, 0, 0);
        else
            holder.category.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_small, 0, 0, 0);

        // The placeholder image set above stays unless ImageLoader puts another image into the
        // view.
        imageLoader.displayImage(article.getPhotoLink(), holder.photoLink);
		
		return convertView;
	}
}
