/*
 * Strips HTML from article text, turns an article's publication time into a localized relative
 * phrase, copies streams, and downloads and parses a site's RSS feed into ArticleBean objects.
 * getDate relies on getHourBetweenTwoDate, which reads the per-site date pattern from SiteEnum,
 * and getFeedsFromRss takes the feed URL from SiteEnum and hands the XML to ParserXMLHandler.
 * Failures are logged and turned into defaults (empty text, 0 hours, an empty list) rather than
 * thrown.
 */
package com.pririnix.allpress.utils;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.pririnix.allpress.R;
import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.parcer.ParserXMLHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Utils {
    /**
     * These keys equal the libSite values in SiteEnum, so they work with its lookups.
     */
    public static final String HESPRESS = "hespress";
    public static final String ALYAOUM24 = "alyaoum24";
    public static final String AKHBARONA = "akhbarona";
    public static final String YABILADI = "yabiladi";
    public static final String LE360 = "le360";
    public static final String HIBAPRESS = "hibapress";
    public static final String IS_VIDEO = "isVideo";
    public static final String IS_TEXT = "isText";

    /**
     * Html.fromHtml drops tags and decodes entities; null and empty input come back unchanged.
     */
    public static String prepareStringToAffichage(String article) {
        if (article != null && !article.isEmpty()) {
            return Html.fromHtml(article).toString();
        } else {
            return article;
        }
    }

    /**
     * Picks a string resource by the rounded hour count and puts the number where the template has
     * an x: 0 gives dateAjoutNow, 2 uses dateAjout2, 3 to 10 share dateAjouts, and anything else,
     * including counts above 10 and negative ones from a publication time in the future, falls to
     * dateAjout, so 25 hours reads as that template with 25.
     */
    public static String getDate(ArticleBean feed, Context context) {
        String textDate = "";
        try {
            long hourL = getHourBetweenTwoDate(feed);
            int heuresInt = (int) hourL;
            switch (heuresInt) {
                case 0:
                    textDate = context.getResources().getString(R.string.dateAjoutNow);
                    break;

                case 1:
                    textDate = context.getResources().getString(R.string.dateAjout).replace("x", "");
                    break;
                case 2:
                    textDate = context.getResources().getString(R.string.dateAjout2).replace("x", String.valueOf(hourL));
                    break;
                case 3:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 4:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 5:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 6:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 7:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 8:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 9:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                case 10:
                    textDate = context.getResources().getString(R.string.dateAjouts).replace("x", String.valueOf(hourL));
                    break;
                default:
                    textDate = context.getResources().getString(R.string.dateAjout).replace("x", String.valueOf(hourL));
                    break;
            }
        } catch (ParseException e) {
            Log.e("", "prob with recup date");
        }
        return textDate;
    }

    /**
     * A null feed, an unknown site or an unparseable pubDate is logged inside and yields 0, which
     * getDate shows as the dateAjoutNow text.
     */
    public static long getHourBetweenTwoDate(ArticleBean feed) throws ParseException {

        long hours = 0;
        if (feed != null) {
            try {
                // Locale.ENGLISH lets EEE and MMM match English day and month names whatever the
                // device language is.
                DateFormat formatter = new SimpleDateFormat(SiteEnum.getDateFormatByLibSite(feed.getLibSite()), Locale.ENGLISH);
                Date dateFeed = formatter.parse(feed.getPubDate());

                Calendar calendar = Calendar.getInstance();
                // Negative for a date in the future. Dividing by 3.6E06, the milliseconds in an
                // hour, turns 5,400,000 ms into 1.5, which rounds to 2.
                long msDiff = calendar.getTime().getTime() - dateFeed.getTime();
                // elapsed hours, rounded to the nearest hour
                hours = Math.round(msDiff / 3.6E06);
            } catch (Exception e) {
                Log.e("", "error calculate diff between two dates");
            }
        }
        return hours;

    }

    /**
     * Permet de copier un fichier depuis un inputstream vers un outputstream
     *
     * @param is inputstream de depart
     * @param os outputstream d'arrivée
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        // Copies in chunks of up to 1024 bytes, writing only the count each read returned, until
        // read gives -1. Neither stream is flushed or closed here, so the caller keeps both; an
        // exception ends the copy unreported, leaving whatever was already written.
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Cette méthode permet de detecter les flux RSS en fonction du site source
     *
     * @param libSite        site source
     * @return liste des flux entrants
     */
    public static ArrayList<ArticleBean> getFeedsFromRss(String libSite) {
        // Sends a browser-style User-Agent header, parses the whole response with ParserXMLHandler
        // and returns the articles it collected. On SAX, I/O or parser setup errors the result is
        // the empty list created below, not null.
        SAXParserFactory fabrique = SAXParserFactory.newInstance();
        // ParserXMLHandler matches local names, which only a namespace-aware parser reports.
        fabrique.setNamespaceAware(true);
        // remote feeds must not pull in external entities
        try {
            fabrique.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fabrique.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            Log.e("", "external entities could not be disabled");
        }
        SAXParser parseur;
        ArrayList<ArticleBean> feeds = new ArrayList<ArticleBean>();
        try {
            parseur = fabrique.newSAXParser();
            // An unknown libSite gives an empty string here; new URL then throws
            // MalformedURLException, an IOException, and the empty list is returned.
            URL url = new URL(SiteEnum.getUrlRSSByLibSite(libSite));
            DefaultHandler handler = new ParserXMLHandler(libSite);
            URLConnection urlConn = url.openConnection();
            urlConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");
            InputStream in = urlConn.getInputStream();
            // The finally block closes the stream even when parsing throws.
            try {
                parseur.parse(in, handler);
            } finally {
                in.close();
            }
            // Only reached after a complete parse, so a partly parsed feed is never returned.
            feeds = ((ParserXMLHandler) handler).getData();

        } catch (SAXException e1) {
            Log.e("", "Problème sur la source de donnée du " + libSite);
        } catch (IOException e2) {
            Log.e("", "");
        } catch (ParserConfigurationException e3) {
            Log.e("", "");
        }
        return feeds;
    }
}
