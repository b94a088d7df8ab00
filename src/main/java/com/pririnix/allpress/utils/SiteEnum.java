/*
 * Holds a fixed table of six news sources, each carrying a numeric id, a lowercase key, a home
 * page URL, an RSS feed URL, a SimpleDateFormat pattern for that feed's dates, a string resource
 * id for its label and a drawable id for its logo. The static lookups scan values() in declaration
 * order and return the first constant whose key or resource id matches. A miss yields null, 0 or
 * an empty string depending on the method, not an exception, so callers must check for those
 * values.
 */
package com.pririnix.allpress.utils;

import android.content.res.Resources;

import com.pririnix.allpress.R;

import java.util.ArrayList;

public enum SiteEnum {
    /**
     * The second argument is the key every by-name lookup compares against; it equals the matching
     * constant in Utils, so those constants can be passed straight in.
     */
    HESPRESS(1, "hespress", "http://hespress.com/",
            "http://www.hespress.com/feed/index.rss/", "EEE, dd MMM yyyy kk:mm:ss z"
            , R.string.hespress, R.drawable.hespress),
    ALYAOUM24(2, "alyaoum24", "http://alyaoum24.com/",
            "http://www.alyaoum24.com/rss", "EEE, dd MMM yyyy kk:mm:ss z"
            , R.string.alyaoum24, R.drawable.alyaoum),
    le360(3, "le360", "http://www.le360.ma/ar",
            "http://www.le360.ma/ar/rss", "EEE, dd MMM yyyy kk:mm:ss z"
            , R.string.le360, R.drawable.le360),
    AKHBARONA(4, "akhbarona", "http://www.akhbarona.com/",
            "http://www.akhbarona.com/feed/index.rss", "EEE, dd MMM yyyy kk:mm:ss z"
            , R.string.akhbarona, R.drawable.akhbarona),
    /**
     * This feed's dates use a numeric year-month-day form with a literal T and the zone right
     * after the seconds, unlike the day-name and month-name pattern of the other five.
     */
    YABILADI(5, "yabiladi", "http://ar.yabiladi.com/",
            "http://ar.yabiladi.com/rss/", "yyyy-MM-dd'T'kk:mm:ssz"
            , R.string.yabiladi, R.drawable.yabiladi),
    HIBAPRESS(6, "hibapress", "http://www.hibapress.com/",
            "http://www.hibapress.com/rss.php", "EEE, dd MMM yyyy kk:mm:ss z"
            , R.string.hibapress, R.drawable.hibapress);

    private SiteEnum(Integer id, String libSite, String urlSite, String urlRss,
                     String formatDateRSS, Integer libArSite, Integer drawableSite) {
        this.id = id;
        this.libSite = libSite;
        this.urlSite = urlSite;
        this.urlRss = urlRss;
        this.formatDateRSS = formatDateRSS;
        this.libArSite = libArSite;
        this.drawableSite = drawableSite;
    }

    /**
     * Returns null for an unknown key; Utils.getHourBetweenTwoDate passes the result straight to
     * the SimpleDateFormat constructor, which then throws, and that method reports 0 hours.
     */
    public static String getDateFormatByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equalsIgnoreCase(libSite)) {
                return c.getFormatDateRSS();
            }
        }
        return null;
    }

    /**
     * Returns 0 when no key matches.
     */
    public static int getLibArSiteByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equalsIgnoreCase(libSite)) {
                return c.getLibArSite();
            }
        }
        return 0;
    }

    public static String getLibSiteByNum(Integer numSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getId() == numSite) {
                return c.getLibSite();
            }
        }
        return null;
    }

    /**
     * @param libArSiteCode 	identifiant du site source en format int
     * @return identifiant du site source en format texte
     */
    public static String getLibSiteByLibArSite(int libArSiteCode) {
        // The stored Integer is unboxed to compare with the code, which is the label's string
        // resource id, not the numeric id; any other value returns null.
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibArSite() == libArSiteCode) {
                return c.getLibSite();
            }
        }
        return null;
    }

    /**
     * @param libSite identifiant du site source
     * @return id drawable du logo de son site
     */
    public static int getDrawableIdByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equalsIgnoreCase(libSite)) {
                return c.getDrawableSite();
            }
        }
        return 0;
    }

    /**
     * Unlike getDrawableIdByLibSite, this match is case-sensitive: "Hespress" returns 0 here but
     * the logo id there.
     */
    public static int getDrawableValueByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equals(libSite)) {
                return c.getDrawableSite();
            }
        }
        return 0;
    }

    /**
     * Returns an empty string, not null, on a miss; getFeedsFromRss builds a URL from it, which
     * then fails.
     */
    public static String getUrlSiteByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equalsIgnoreCase(libSite)) {
                return c.getUrlSite();
            }
        }
        return "";
    }

    public static String getUrlRSSByLibSite(String libSite) {
        for (SiteEnum c : SiteEnum.values()) {
            if (c.getLibSite().equalsIgnoreCase(libSite)) {
                return c.getUrlRss();
            }
        }
        return "";
    }

    /**
     * Collects label resource ids in declaration order, the same order getAllLibSiteStr uses, so
     * index i names the same site in both lists.
     */
    public static ArrayList<Integer> getAllLibSite() {
        ArrayList<Integer> libs = new ArrayList<Integer>();
        for (SiteEnum c : SiteEnum.values()) {
            libs.add(c.getLibArSite());
        }
        return libs;
    }

    /**
     * Resolves each label id through the given Resources, which must not be null.
     */
    public static ArrayList<String> getAllLibSiteStr(Resources res) {
        ArrayList<String> libs = new ArrayList<String>();
        for (SiteEnum c : SiteEnum.values()) {
            libs.add(res.getString(c.getLibArSite()));
        }
        return libs;
    }

    private Integer id;

    private String libSite;

    private String urlSite;

    private String urlRss;

    private String formatDateRSS;

    /**
     * getLibSiteByLibArSite uses this as a reverse key, so two constants sharing one value would
     * make that lookup return only the first.
     */
    private Integer libArSite;

    private Integer drawableSite;

    public Integer getId() {
        return id;
    }

    /**
     * Enum constants are single shared instances, so any setter here changes the value every later
     * lookup and caller sees for the rest of the process.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getLibSite() {
        return libSite;
    }

    public void setLibSite(String libSite) {
        this.libSite = libSite;
    }

    public String getUrlRss() {
        return urlRss;
    }

    public void setUrlRss(String urlRss) {
        this.urlRss = urlRss;
    }

    public String getFormatDateRSS() {
        return formatDateRSS;
    }

    public void setFormatDateRSS(String formatDateRSS) {
        this.formatDateRSS = formatDateRSS;
    }

    /**
     * @return libArSite
     */
    public Integer getLibArSite() {
        return libArSite;
    }

    /**
     * @param libArSite
     *            libArSite à définir
     */
    public void setLibArSite(Integer libArSite) {
        this.libArSite = libArSite;
    }

    /**
     * @return drawableSite
     */
    public Integer getDrawableSite() {
        return drawableSite;
    }

    /**
     * @param drawableSite
     *            drawableSite à définir
     */
    public void setDrawableSite(Integer drawableSite) {
        this.drawableSite = drawableSite;
    }

    /**
     * @return urlSite
     */
    public String getUrlSite() {
        return urlSite;
    }

    /**
     * @param urlSite
     *            urlSite à définir
     */
    public void setUrlSite(String urlSite) {
        this.urlSite = urlSite;
    }
}
