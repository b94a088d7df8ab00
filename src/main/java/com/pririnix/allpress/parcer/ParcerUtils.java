/*
 * Static helpers that turn feed fields and news HTML into app data. Some pull an image or video
 * address out of a description or page. The getArticle methods gather an article's text or, when
 * isVideo is set, a player's src. The rest clean descriptions, read a stream into a string, cut
 * substrings, format how old an item is and re-encode links. Each HTML method builds an htmlparser
 * Parser, narrows the node tree with tag, class and attribute filters, and returns what it
 * gathered, or "" when a ParserException is caught. The feed handler calls several of these for
 * each item once that item's fields are set; getDate relies on getHourBetweenTwoDate, and
 * getDescription ends in toStringDescription.
 */
package com.pririnix.allpress.parcer;

import android.content.Context;
import android.content.res.Resources;
import android.net.ParseException;
import android.util.Log;

import com.pririnix.allpress.R;
import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.utils.SiteEnum;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.nodes.TextNode;
import org.htmlparser.tags.Div;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.ObjectTag;
import org.htmlparser.tags.ParagraphTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class ParcerUtils {

    public static final String CONCAT_CHAINE = "---";
    private static final String TAG = "ParcerUtils";
    private static Boolean isVideo;
    private static ArticleBean articleBean;


    /**
     * Picks the kept part by which host address the description mentions. For the first host it
     * keeps the text of the first child of the first top-level p. For the second host it keeps the
     * text of every div. A null description, or one that mentions neither host, yields "" before
     * cleaning. When both hosts appear, the div result replaces the p result.
     */
    public static String getDescription(String desc) {
        String result = "";
        if (desc != null) {
            try {
                // createParser with a null charset parses desc as an HTML string instead of a
                // location to fetch.
                Parser parser = Parser.createParser(desc, null);
                NodeList list = parser.parse(null);
                if (desc.contains("http://i.ycdn.org:443")) {
                    String description = "";
                    // goToNode returns null when there is no top-level p, which leaves description
                    // empty.
                    if (goToNode("p", 0, list) != null)
                        description = goToNode("p", 0, list).elementAt(0).getText();
                    result = description;
                }
                if (desc.contains("http://www.nadorplus.com")) {
                    Parser parser2 = new Parser(desc);
                    // Extracting through the Parser walks the whole document, so nested divs are
                    // collected as well as top-level ones.
                    list = parser2.extractAllNodesThatMatch(new NodeClassFilter(Div.class));
                    if (list != null && list.size() > 0) {
                        // asString concatenates the plain text of the matched divs and drops their
                        // markup.
                        result = list.asString();
                    } else
                        result = "";
                }
            } catch (ParserException e) {
                Log.e("", "problème sur la description de l'article");
                result = "";
            }
        }
        return toStringDescription(result);
    }


    /**
     * get link of photo
     *
     * @param linkSite
     * @return
     */
    public static String getlinkPhotoHiba(String linkSite) {
        // Parses the page at linkSite, finds the div whose class is image4details and takes the
        // URL of that div's last child, which is cast to an image tag. The div must exist and must
        // end in an img; only ParserException is caught here.
        String result = "";
        try {
            Parser parser = new Parser(linkSite);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            // With recurse set to true, divs at every depth are collected. HasAttributeFilter then
            // keeps only those whose class value equals image4details exactly, so a div with class
            // "image4details big" is not matched.
            NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                    true);
            NodeList listDivImage = listDivArticle.extractAllNodesThatMatch(new HasAttributeFilter("class",
                    "image4details"));
            ImageTag image = (ImageTag)
                    listDivImage.elementAt(0).getLastChild();
            result = image.getImageURL();
            Log.i(TAG, "le lien de l'image :" + result);
        } catch (ParserException e) {
            Log.e("", "problème sur le lien de la vidéo de l'article");
            result = "";
        }
        return result;
    }


    /**
     * get the video link of a goud video description
     *
     * @param desc
     * @return
     */
    public static String getLinkVideo(String desc) {
        // Only descriptions that contain the video address prefix are parsed; any other
        // description gives "".
        String result = "";
        if (desc.contains("http://www.goud.ma/video")) {
            try {
                Parser parser2 = Parser.createParser(desc, null);
                NodeList list2 = parser2.parse(null);
                NodeList listDivArticle = goToNode("div", 0, list2);
                // Takes the first object tag under the first top-level div and reads src from that
                // object's seventh child (index 6). Whitespace text nodes count as children, so
                // the exact markup layout decides which node is read.
                TagNode videoParam = (TagNode) listDivArticle.extractAllNodesThatMatch(new NodeClassFilter(ObjectTag.class)).elementAt(0).getChildren().elementAt(6);
                result = result.concat(videoParam.getAttribute("src"));
            } catch (ParserException e) {
                Log.e("", "problème sur le lien de la vidéo de l'article");
                result = "";
            }
        }
        return result;
    }


    /**
     * get image link for goud
     *
     * @param linkPage
     * @return
     */
    public static String getLinkImageGoud(String linkPage) {
        // Same lookup as getlinkPhotoHiba, but on divs whose class is exactly feature-img. The
        // page is decoded with the parser's default encoding, because no encoding is set here.
        String result;
        try {
            Parser parser = new Parser(linkPage);
            NodeList list = parser.parse(null);
            NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                    true);
            NodeList listDivImage = listDivArticle.extractAllNodesThatMatch(new HasAttributeFilter("class",
                    "feature-img"));
            ImageTag image = (ImageTag)
                    listDivImage.elementAt(0).getLastChild();
            result = image.getImageURL();
        } catch (ParserException e) {
            Log.e("", "problème sur le lien de la vidéo de l'article");
            result = "";
        }
        return result;
    }


    /**
     * get the src of the last image of an alyaoum24 description
     */
    public static String getLinkImageAlyaoum24(String description) {
        String result;
        try {
            result = "";
            Parser parser = new Parser(description);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            // Only top-level nodes are scanned, so an img nested inside a p or an a is not seen.
            // Each match overwrites result, which means the last top-level image wins. For
            // example, "<img src=a><p><img src=b></p><img src=c>" gives c, and a description with
            // no top-level img gives "".
            for (int i = 0; i < list.size(); i++) {
                if (list.elementAt(i) instanceof ImageTag) {
                    ImageTag image = (ImageTag) list.elementAt(i);
                    result = image.getAttribute("src").toString();
                }
            }
        } catch (ParserException e) {
            Log.e("", "problème sur le lien de la vidéo de l'article");
            result = "";
        }
        return result;
    }


    /**
     * get content of article for alyaoum24, or its video links
     */
    public static String getArticleAlyaoum24(String contentArticle, Boolean isVideo) {
        // Non-video content is returned unchanged. For video content, the src values of players
        // inside top-level paragraphs are gathered instead.
        StringBuilder article = new StringBuilder();
        try {
            if (isVideo) {
                Log.i(TAG, "video ALYAOUM24");
                Parser parser = new Parser(contentArticle);
                parser.setEncoding("UTF-8");
                NodeList list = parser.parse(null);
                for (int i = 0; i < list.size(); i++) {
                    if (list.elementAt(i) instanceof ParagraphTag) {
                        ParagraphTag parag = (ParagraphTag) list.elementAt(i);
                        // Reads the next-to-last child of each top-level paragraph. With 3
                        // children that is index 1. Links from several paragraphs are joined with
                        // no separator; a paragraph with no tag carrying a src there adds nothing.
                        Node videoTag = parag.getChildCount() < 2 ? null : parag.getChild(parag.getChildCount() - 2);
                        if (videoTag instanceof TagNode && ((TagNode) videoTag).getAttribute("src") != null) {
                            article.append(((TagNode) videoTag).getAttribute("src"));
                        }
                    }
                }
            } else {
                article.append(contentArticle);
            }
        } catch (ParserException e) {
            // A ParserException can only come from parse(), before anything is appended, so in
            // that case "" is returned.
            e.printStackTrace();
        }
        return article.toString();
    }


    /**
     * get all children of the node with the given tag name at the given position
     *
     * @param nameFilter:      name of tag
     * @param positionElement: position of the node among the matching tags
     * @param nodeList
     * @return nodelist of children of node, or null if no tag matches
     */
    public static NodeList goToNode(String nameFilter, Integer positionElement, NodeList nodeList) {
        // Only the top level of nodeList is searched, because the recurse flag is not passed, so a
        // tag nested inside another tag is never found. positionElement counts among the matching
        // tags only. For example, position 1 with p tags at top-level slots 0 and 3 selects the
        // tag in slot 3.
        NodeList children = null;
        NodeList bigTags = nodeList
                .extractAllNodesThatMatch(new TagNameFilter(
                        nameFilter));
        if (bigTags != null && bigTags.size() > 0) {
            Node matchingTag = bigTags.elementAt(positionElement);
            children = matchingTag.getChildren();
        }
        return children;
    }

    /**
     * get content of article for hespress, or its video link
     */
    public static String getArticleHespress(String linkPage, Boolean isVideo) {
        StringBuilder article = new StringBuilder();
        try {
            Parser parser = new Parser(linkPage);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                    true);
            NodeList nl = listDivArticle.extractAllNodesThatMatch(new HasAttributeFilter("id",
                    "article_body"));
            // Paragraphs are searched recursively under the article_body div. Each paragraph's
            // words, without their markup, become one line.
            NodeList parags = nl.extractAllNodesThatMatch(
                    new TagNameFilter("P"), true);
            // Text mode gives one line per paragraph, and each line ends in a newline. Three
            // paragraphs a, b and c give "a\nb\nc\n".
            if (!isVideo) {
                for (int i = 0; i < parags.size(); i++) {
                    article.append(((ParagraphTag) parags.elementAt(i)).toPlainTextString()).append("\n");
                }
            } else {
                // Video mode expects the first paragraph under article_body to start with the
                // player tag, and returns that tag's src. If the tag has no src, StringBuilder
                // appends the text "null".
                ParagraphTag parag = (ParagraphTag) parags.elementAt(0);
                TagNode videoTag = (TagNode) parag.getFirstChild();
                article.append(videoTag.getAttribute("src"));
            }
        } catch (ParserException e) {
            e.printStackTrace();
        }
        return article.toString();
    }


    /**
     * get content of article for hibapress
     *
     * @param linkPage
     * @return
     */
    public static String getArticleHibapress(String linkPage, Boolean isVideo) {
        StringBuilder article = new StringBuilder();
        try {
            Parser parser = new Parser(linkPage);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            // Collects divs at any depth whose class is exactly texto, then the p tags at any
            // depth inside them.
            if (!isVideo) {
                list = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                        true);
                list = list.extractAllNodesThatMatch(new HasAttributeFilter("class",
                        "texto"));
                list = list.extractAllNodesThatMatch(new TagNameFilter("P"), true);
                // With a single paragraph, each direct text child of that paragraph becomes a
                // line, so text split by br tags is kept apart. For example, "a<br>b" gives
                // "a\nb\n". Text inside nested tags such as b or a is skipped in both branches.
                if (list.size() == 1) {
                    ParagraphTag paragraph = (ParagraphTag) list.elementAt(0);
                    list = paragraph.getChildren();
                    for (int i = 0; list != null && i < list.size(); i++) {
                        if (list.elementAt(i) instanceof TextNode) {
                            article.append(list.elementAt(i).getText()).append("\n");
                        }
                    }
                } else {
                    // With several paragraphs, the same direct-text rule runs on each one in
                    // document order. With none, the result is "".
                    for (int i = 0; i < list.size(); i++) {
                        NodeList children = list.elementAt(i).getChildren();
                        for (int j = 0; children != null && j < children.size(); j++) {
                            if (children.elementAt(j) instanceof TextNode) {
                                article.append(children.elementAt(j).getText()).append("\n");
                            }
                        }
                    }
                }
            } else {
                NodeList listFrame = list.extractAllNodesThatMatch(new TagNameFilter("iFrame"),
                        true);
                // Only the first iframe found in document order supplies the src.
                if (listFrame.elementAt(0) instanceof TagNode) {
                    article.append(((TagNode) listFrame.elementAt(0)).getAttribute("src"));
                }
            }
        } catch (ParserException e) {
            e.printStackTrace();
        }
        return article.toString();
    }


    /**
     * get content article for le360
     *
     * @param linkPage
     * @return
     */
    public static String getArticleLe360(String linkPage, Boolean isVideo) {
        StringBuilder article = new StringBuilder();
        try {
            Parser parser = new Parser(linkPage);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            if (!isVideo) {
                NodeList listDiv = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                        true);
                // Paragraphs are searched across the whole page, not only inside listDiv.
                NodeList listP = list.extractAllNodesThatMatch(new TagNameFilter("P"), true);
                // The first p whose class is exactly marker gives the lead: each of its direct
                // text children becomes one line.
                NodeList contentHead = listP.extractAllNodesThatMatch(new HasAttributeFilter("class",
                        "marker")).elementAt(0).getChildren();
                for (int i = 0; contentHead != null && i < contentHead.size(); i++) {
                    if (contentHead.elementAt(i) instanceof TextNode) {
                        TextNode text = (TextNode) contentHead.elementAt(i);
                        article.append(text.getText()).append("\n");
                    }
                }
                // The direct text children of the first div whose class is exactly ctn follow, so
                // the result is the lead lines and then the body lines.
                NodeList contentArticle = listDiv.extractAllNodesThatMatch(new HasAttributeFilter("class",
                        "ctn")).elementAt(0).getChildren();
                for (int i = 0; i < contentArticle.size(); i++) {
                    if (contentArticle.elementAt(i) instanceof TextNode) {
                        TextNode text = (TextNode) contentArticle.elementAt(i);
                        article.append(text.getText()).append("\n");
                    }
                }
            } else {
                NodeList listFrame = list.extractAllNodesThatMatch(new TagNameFilter("iFrame"),
                        true);
                // Every iframe's src is appended with no separator, so two players give their two
                // addresses run together in one string.
                for (int i = 0; i < listFrame.size(); i++) {
                    if (listFrame.elementAt(i) instanceof TagNode) {
                        TagNode frame = (TagNode) listFrame.elementAt(i);
                        article.append(frame.getAttribute("src"));
                    }
                }
            }
        } catch (ParserException e) {
            e.printStackTrace();
        }
        return article.toString();
    }


    /**
     * get content of article for yabiladi or video
     *
     * @param linkPage
     * @param isVideo
     * @return
     */
    public static String getArticleYabiladi(String linkPage, Boolean isVideo) {
        StringBuilder article = new StringBuilder();
        try {
            Parser parser = new Parser(linkPage);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            if (!isVideo) {
                NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                        true);
                // Text mode works like the other sites: the plain text of each p, at any depth
                // inside divs of class content-details, becomes one line.
                NodeList nl = listDivArticle.extractAllNodesThatMatch(new HasAttributeFilter("class",
                        "content-details"));
                NodeList parags = nl.extractAllNodesThatMatch(
                        new TagNameFilter("P"), true);
                for (int i = 0; i < parags.size(); i++) {
                    article.append(((ParagraphTag) parags.elementAt(i)).toPlainTextString()).append("\n");
                }
            } else {
                // Video mode takes src from the first embed tag found anywhere in the page.
                NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("embed"),
                        true);
                TagNode node = (TagNode) listDivArticle.elementAt(0);
                article.append(node.getAttribute("src"));
            }
        } catch (ParserException e) {
            e.printStackTrace();
        }
        return article.toString();
    }


    /**
     * get content article for goud
     *
     * @param linkPage
     * @return
     */
    public static String getArticleGoud(String linkPage) {
        StringBuilder article = new StringBuilder();
        try {
            Parser parser = new Parser(linkPage);
            parser.setEncoding("UTF-8");
            NodeList list = parser.parse(null);
            NodeList listDivArticle = list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
                    true);
            // Matches paragraphs at any depth inside divs whose class is exactly entry-content.
            NodeList nl = listDivArticle.extractAllNodesThatMatch(new HasAttributeFilter("class",
                    "entry-content"));
            NodeList parags = nl.extractAllNodesThatMatch(
                    new TagNameFilter("P"), true);
            for (int i = 0; i < parags.size(); i++) {
                ParagraphTag para = (ParagraphTag) parags.elementAt(i);
                // The children's HTML keeps their markup, unlike the other sites, which keep plain
                // text.
                article.append(para.getChildrenHTML()).append("\n");
            }
        } catch (ParserException e) {
            Log.e("ARTICLE", e.getMessage());
        }
        return article.toString();
    }

    /**
     * Returns "" for null, and also for any description that contains the right-to-left style
     * fragment, which includes the fixed string compared below. Otherwise it strips markup
     * fragments left without brackets. "br /" and "div" become spaces, and the image's closing
     * attributes and its opening img src=" are removed. For example, img src="x.jpg" border="0" /
     * becomes x.jpg.
     */
    private static String toStringDescription(String description) {
        String result = "";
        if (description != null) {
            if (description.trim().equalsIgnoreCase("div style=\"text-align: right;direction: rtl; \"div style=\"text-align: right;direction: rtl; \"div style=\"text-align: right;direction: rtl; \"br style=\"clear:both;\"/") || description.contains("right;direction: rtl;"))
                result = "";
            else
                result = description.replace("br /", " ").replace("div", " ").replace("\" border=\"0\" /", "").replace("img src=\"", "");
        }
        return result;
    }

    /**
     * read all lines of the reader into one string
     *
     * @param in
     * @return
     */
    public static String convertContentToString(BufferedReader in) {
        String inputLineTemp;
        // A reader that gives no lines yields "".
        StringBuffer inputLine = new StringBuffer();
        try {
            // readLine drops line terminators, so lines are joined with nothing between them.
            // After an error, the text read so far is returned, and the reader is closed too.
            while ((inputLineTemp = in.readLine()) != null)
                inputLine.append(inputLineTemp);
            in.close();
        } catch (Exception e) {
            Log.e("", "Probleme de recuperer les données ");
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
        return inputLine.toString();
    }

    /**
     * from content, get the string between c1 and c2
     *
     * @param content
     * @param c1
     * @param c2
     * @return
     */
    public static String cutChaine(String content, String c1, String c2) {
        // c1 and c2 are regular expressions, because split treats them that way. The result is the
        // text after the first c1, up to the first c2 that follows it. For example, "a[x]b" with
        // "\\[" and "\\]" gives "x". content must contain c1, or index 1 does not exist. If c1
        // appears twice, only the text before the second c1 is searched.
        String s = "";
        if (content != null) {
            s = content.split(c1)[1];
            s = s.split(c2)[0];
        }
        return s;
    }


    /**
     * get number of hours between pubdate of article and now
     *
     * @param feed
     * @return
     * @throws ParseException
     */
    public static long getHourBetweenTwoDate(ArticleBean feed) throws ParseException {
        // The date pattern comes from SiteEnum by the feed's libSite, and English month and day
        // names are used for parsing. Dividing the milliseconds by 3.6E06 (one hour) and rounding
        // gives the nearest hour: 90 minutes is 5,400,000 ms, then 1.5, then 2. A future date
        // gives a negative count. Any failure is logged and 0 is returned.
        Date dateFeed;
        long hoursDiff = 0;
        if (feed != null) {
            try {
                DateFormat dateFormatter = new SimpleDateFormat(SiteEnum.getDateFormatByLibSite(feed.getLibSite()), Locale.ENGLISH);
                dateFeed = dateFormatter.parse(feed.getPubDate());
                Calendar calendar = Calendar.getInstance();
                long msDiff = calendar.getTime().getTime() - dateFeed.getTime();
                hoursDiff = Math.round(msDiff / 3.6E06);
            } catch (Exception e) {
                Log.e("", "error calculate diff between two dates");
            }
        }
        return hoursDiff;
    }

    /**
     * get the text telling how many hours ago the article was published
     *
     * @param feed
     * @return
     */
    public static String getDate(final ArticleBean feed, Context context) {
        String textDate = "";
        try {
            long hourL = getHourBetweenTwoDate(feed);
            // The switch uses the int cast, while the shown text uses hourL itself.
            int hour = (int) hourL;
            // Hour 0 uses dateAjoutNow. Hour 1 uses dateAjout with x removed. Hour 2 uses
            // dateAjout2. Hours 3 to 10 use dateAjouts. Any other value, including negatives and
            // values above 10, uses dateAjout with x replaced by the count.
            switch (hour) {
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
            textDate = "";
        }
        return textDate;
    }

    /**
     * encode string url for all character composed with espace
     *
     * @param feed
     * @return
     */
    public static String getUrlEncoded(ArticleBean feed) {
        String HTMLFORMAT = ".html";
        String url = SiteEnum.getUrlSiteByLibSite(feed.getLibSite());
        String link = feed.getLink();
        // The link must start with the site's base URL and end in .html. Only the part between
        // those two is percent-encoded, with URLEncoder, which also turns spaces into + and
        // slashes into %2F. For example, base B plus "a b" plus ".html" becomes B plus "a+b" plus
        // ".html".
        String enCodeStr = link.substring(url.length(), link.length() - HTMLFORMAT.length());
        try {
            enCodeStr = URLEncoder.encode(enCodeStr, "UTF-8");
            url = url.concat(enCodeStr).concat(HTMLFORMAT);
        } catch (UnsupportedEncodingException e) {
            Log.e("", "problème lors de l'encodage de l'url");
            url = feed.getLink();
        }
        return url;
    }

    /**
     * @param article
     * @param res
     * @return
     */
    public static Boolean isContentArticleIsVideo(ArticleBean article, Resources res) {
        // Returns true when the category equals, ignoring case, one of the five photo category
        // strings or the video category. It also returns true when the title contains either video
        // string, or when libSite equals the tested literal and the link contains /videos/. &&
        // binds tighter than ||, so the libSite test limits only the link check and not the title
        // checks.
        return ((article.getCategory() != null && !article.getCategory().isEmpty() &&
                (article.getCategory().equalsIgnoreCase(res.getString(R.string.category_photo) ) ||
                        article.getCategory().equalsIgnoreCase(res.getString(R.string.category_photo_1)) ||
                        article.getCategory().equalsIgnoreCase(res.getString(R.string.category_photo_2)) ||
                        article.getCategory().equalsIgnoreCase(res.getString(R.string.category_photo_3)) ||
                        article.getCategory().equalsIgnoreCase(res.getString(R.string.category_photo_4)) ||
                        article.getCategory().equalsIgnoreCase(res.getString(R.string.videoCategory)) )) ||
                (article.getLibSite().equals("yabiladi") && article.getLink().contains("/videos/")
                        || article.getTitle().contains(res.getString(R.string.videoCategory))
                        || article.getTitle().contains(res.getString(R.string.videoCategory2))));

    }

    public static String getlinkPhotoHespress(String photoLink) {
        // Replaces every cache-thumbnail path segment with /files/. For example,
        // .../cache/thumbnail/article_medium/x.jpg becomes .../files/x.jpg. A null link is passed
        // through unchanged.
        return photoLink != null ? photoLink.replace("/cache/thumbnail/article_medium/", "/files/") : photoLink;
    }


}
