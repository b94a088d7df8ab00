/*
 * Passes the site label to Utils.getFeedsFromRss, logs the resulting list at info level and
 * returns it, with the same signature as ArticlesMock.getArticlesFrag.
 */
package com.pririnix.allpress.mock;

import android.util.Log;

import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.utils.Utils;

import java.util.ArrayList;

public class ArticlesData {
    private static final String TAG = "ArticlesData";
    public static ArrayList<ArticleBean> getArticlesFrag(String libSite) {
        ArrayList<ArticleBean> listArticles = Utils.getFeedsFromRss(libSite);
        Log.i(TAG, "la liste des articles : "+listArticles);
        return listArticles;
    }
}
