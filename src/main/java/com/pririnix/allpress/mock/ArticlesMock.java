/*
 * Builds fixed in-memory lists of ArticleBean sample articles, with no feed lookup. Three numbered
 * methods each return three placeholder articles with equal contents. getArticlesFrag picks one of
 * five sets by site label, and its signature matches ArticlesData.getArticlesFrag, so either class
 * can serve the same caller. Every call creates a new ArrayList and new beans, so nothing is
 * shared between calls and a caller may change the returned list freely.
 */
package com.pririnix.allpress.mock;

import android.util.Log;

import com.pririnix.allpress.beans.ArticleBean;

import java.util.ArrayList;

public class ArticlesMock {
    private static final String TAG = "ArticlesMock";
    /**
     * Returns three distinct ArticleBean objects whose six strings are identical placeholders
     * ending in 1, so the list has three entries that cannot be told apart by content.
     */
    public static ArrayList<ArticleBean> getArticlesFrag1() {

        ArrayList<ArticleBean> listArticles = new ArrayList<>();

        ArticleBean acticle = new ArticleBean("title 1", "categorie 1", "dateCreation 1", "description 1", "photoLink 1","pubDate 1");
        listArticles.add(acticle);

        ArticleBean acticle1 = new ArticleBean("title 1", "categorie 1", "dateCreation 1", "description 1", "photoLink 1","pubDate 1");
        listArticles.add(acticle1);

        ArticleBean acticle2 = new ArticleBean("title 1", "categorie 1", "dateCreation 1", "description 1", "photoLink 1","pubDate 1");
        listArticles.add(acticle2);


        return listArticles;
    }

    /**
     * Same shape as getArticlesFrag1, with every placeholder string ending in 2.
     */
    public static ArrayList<ArticleBean> getArticlesFrag2() {
        ArrayList<ArticleBean> listArticles = new ArrayList<>();

        ArticleBean acticle = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
        listArticles.add(acticle);

        ArticleBean acticle1 = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
        listArticles.add(acticle1);

        ArticleBean acticle2 = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
        listArticles.add(acticle2);

        return listArticles;
    }

    /**
     * Same shape again, with every placeholder string ending in 3.
     */
    public static ArrayList<ArticleBean> getArticlesFrag3() {
        ArrayList<ArticleBean> listArticles = new ArrayList<>();

        ArticleBean acticle = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
        listArticles.add(acticle);

        ArticleBean acticle1 = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
        listArticles.add(acticle1);

        ArticleBean acticle2 = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
        listArticles.add(acticle2);

        return listArticles;
    }

    /**
     * Matches libSite against five labels, exactly and case-sensitively, and each match yields
     * three articles. For example, "alyaoum24" gives three "title 3" entries. Any other label,
     * such as "" or "Hespress", matches no case and returns an empty list. A null label throws
     * NullPointerException from the string switch.
     */
    public static ArrayList<ArticleBean> getArticlesFrag(String libSite) {
        ArrayList<ArticleBean> listArticles = new ArrayList<>();

        switch (libSite) {
            case "hespress":
                // Only this case uses realistic Arabic titles, descriptions and formatted
                // timestamps. Its category strings keep a leading space, and its photo link and
                // pubDate remain placeholders, so code reading those two fields gets no real URL
                // or date here.
                ArticleBean acticle = new ArticleBean("تدنِي أجُور العمّال المغاربة يحفزُ صينيّين على الاستثمار بالمملكة", " مال وأعمال","الخميس 04 يونيو 2015 - 13:35","تدنِي أجُور العمّال المغاربة يحفزُ صينيّين على الاستثمار بالمملكة","photoLink 1","pubDate 1");
                listArticles.add(acticle);

                ArticleBean acticle1 = new ArticleBean("البرلمان يتجه لإقرار عقوباتٍ ضد غشاشي الامتحانات بالمغرب"," مجتمع","الخميس 04 يونيو 2015 - 15:39","البرلمان يتجه لإقرار عقوباتٍ ضد غشاشي الامتحانات بالمغرب","photoLink 1","pubDate 1");
                listArticles.add(acticle1);

                ArticleBean acticle2 = new ArticleBean("المغرب يتراجع في مؤشر احترام القانون والجزائر خارج الترتيب"," مجتمع","الخميس 04 يونيو 2015 - 09:03","المغرب يتراجع في مؤشر احترام القانون والجزائر خارج الترتيب","photoLink 1","pubDate 1");
                listArticles.add(acticle2);
                // Each break stops fall-through. Without it, a hespress request would also append
                // the akhbarona articles and every later case, giving up to fifteen entries.
                break;
            case "akhbarona":
                ArticleBean acticle3 = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
                listArticles.add(acticle3);

                ArticleBean acticle4 = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
                listArticles.add(acticle4);

                ArticleBean acticle5 = new ArticleBean("title 2", "categorie 2", "dateCreation 2", "description 2", "photoLink 2","pubDate 2");
                listArticles.add(acticle5);
                break;
            case "alyaoum24":
                ArticleBean acticle6 = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
                listArticles.add(acticle6);

                ArticleBean acticle7 = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
                listArticles.add(acticle7);

                ArticleBean acticle8 = new ArticleBean("title 3", "categorie 3", "dateCreation 3", "description 3", "photoLink 3","pubDate 3");
                listArticles.add(acticle8);
                break;
            // The hibapress and yabiladi sets follow the same placeholder pattern, numbered 4 and
            // 5.
            case "hibapress":
                ArticleBean acticle9 = new ArticleBean("title 4", "categorie 4", "dateCreation 4", "description 4", "photoLink 4","pubDate 4");
                listArticles.add(acticle9);

                ArticleBean acticle10 = new ArticleBean("title 4", "categorie 4", "dateCreation 4", "description 4", "photoLink 4","pubDate 4");
                listArticles.add(acticle10);

                ArticleBean acticle11 = new ArticleBean("title 4", "categorie 4", "dateCreation 4", "description 4", "photoLink 4","pubDate 4");
                listArticles.add(acticle11);
                break;
            case "yabiladi":
                ArticleBean acticle12 = new ArticleBean("title 5", "categorie 5", "dateCreation 5", "description 5", "photoLink 5","pubDate 5");
                listArticles.add(acticle12);

                ArticleBean acticle13 = new ArticleBean("title 5", "categorie 5", "dateCreation 5", "description 5", "photoLink 5","pubDate 5");
                listArticles.add(acticle13);

                ArticleBean acticle14 = new ArticleBean("title 5", "categorie 5", "dateCreation 5", "description 5", "photoLink 5","pubDate 5");
                listArticles.add(acticle14);
                break;
        }

        // String concatenation calls the list's toString, which calls ArticleBean's toString on
        // each element. An empty result logs as [].
        Log.i(TAG, "la liste des articles : " + listArticles);

        return listArticles;
    }
}
