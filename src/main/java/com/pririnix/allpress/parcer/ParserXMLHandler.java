/*
 * SAX handler that builds one ArticleBean for each RSS item. startElement resets the text buffer,
 * characters appends to it, and endElement copies the buffered text into the current article
 * according to the element name. Fields are stored only inside an item, so channel-level elements
 * are read but dropped. When an item closes, site-specific fixes chosen by the constructor's
 * libSite run through ParcerUtils, and the article is added to the list that getData returns. That
 * list is created in startDocument, so getData returns null before parsing starts.
 */
package com.pririnix.allpress.parcer;

import com.pririnix.allpress.beans.ArticleBean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParserXMLHandler extends DefaultHandler {

    private final String ITEM = "item";
    private final String TITLE = "title";
    private final String LINK = "link";
    private final String PUBDATE = "pubDate";
    private final String CREATOR = "creator";
    private final String DESCRIPTION = "description";
    private final String CATEGORY = "category";
    private final String PHOTOLINK_1 = "imgsrc";
    private final String PHOTOLINK_2 = "thumbnail";
    private final String PHOTOLINK_3 = "enclosure";
    private final String DATE_2 = "date";
    private final String ENCODED_ALYOUM = "encoded";
    /**
     * True from an item's start tag until its end tag. Every setter checks it, so elements outside
     * items, such as the channel's title, are never stored.
     */
    private boolean inItem;
    /**
     * Holds the text of the element being read and is recreated at every start tag. A nested child
     * therefore wipes the text its parent collected so far. After a field is stored the buffer is
     * set to null, and text is dropped until the next start tag.
     */
    private StringBuffer buffer;
    private ArticleBean article;
    private ArrayList<ArticleBean> listArticles;
    /**
     * Stays null with the no-argument constructor; in that case articles keep their default
     * libSite and no site fixes run.
     */
    private String libSite;

    public ParserXMLHandler() {
        super();
    }

    public ParserXMLHandler(String libSite) {
        super();
        this.libSite = libSite;
    }

    @Override
    public void processingInstruction(String target, String data)
            throws SAXException {
        super.processingInstruction(target, data);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        listArticles = new ArrayList<>();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        buffer = new StringBuffer();
        // Names are compared on localName, ignoring case, so prefixed elements match by their
        // local part, for example creator or encoded.
        if (localName.equalsIgnoreCase(ITEM)) {
            article = new ArticleBean();
            inItem = true;
        }
        if (localName.equalsIgnoreCase(TITLE)) {
        }
        if (localName.equalsIgnoreCase(LINK)) {
        }
        if (localName.equalsIgnoreCase(PUBDATE)) {
        }
        if (localName.equalsIgnoreCase(CREATOR)) {
        }
        if (localName.equalsIgnoreCase(DESCRIPTION)) {
        }
        if (localName.equalsIgnoreCase(CATEGORY)) {
        }
        if (localName.equalsIgnoreCase(PHOTOLINK_1)) {
        }
        if (localName.equalsIgnoreCase(DATE_2)) {
        }
        // thumbnail and enclosure hold the image address in a url attribute rather than as text,
        // so the buffer starts with that value.
        if ((localName.equalsIgnoreCase(PHOTOLINK_2) || localName.equalsIgnoreCase(PHOTOLINK_3)) && inItem) {
            buffer = new StringBuffer(attributes.getValue("url"));
        }
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        if (localName.equalsIgnoreCase(TITLE) && inItem) {
            article.setTitle(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(LINK) && inItem) {
            article.setLink(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(PUBDATE) && inItem) {
            article.setPubDate(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(CREATOR) && inItem) {
            article.setCreator(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(DESCRIPTION) && inItem) {
            article.setDescription(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(CATEGORY) && inItem) {
            article.setCategory(buffer.toString());
            buffer = null;
        }
        // When an item has several image elements, the last one to close sets photoLink.
        if (localName.equalsIgnoreCase(PHOTOLINK_1) && inItem) {
            article.setPhotoLink(buffer.toString());
            buffer = null;
        }
        if ((localName.equalsIgnoreCase(PHOTOLINK_2) || localName.equalsIgnoreCase(PHOTOLINK_3)) && inItem) {
            article.setPhotoLink(buffer.toString());
            buffer = null;
        }
        // pubDate and date both set the same field, so whichever closes last wins.
        if (localName.equalsIgnoreCase(DATE_2) && inItem) {
            article.setPubDate(buffer.toString());
            buffer = null;
        }
        if (localName.equalsIgnoreCase(ENCODED_ALYOUM) && inItem) {
            article.setContentArticle(buffer.toString());
            buffer = null;
        }
        // Fixes run here because they need the whole item. They override fields read earlier: for
        // one site the photo is replaced by an address parsed from the item's link page, which
        // means one page parse per item.
        if (localName.equalsIgnoreCase(ITEM)) {
            if (libSite != null)
                article.setLibSite(libSite);

            /**
             * case of alyaoum source
             */
            if ("alyaoum24".equals(libSite)) {
                String desc = article.getDescription();
                article.setPhotoLink(ParcerUtils.getLinkImageAlyaoum24(desc));
            }

            if ("yabiladi".equals(libSite)) {
                String desc = article.getDescription();
                article.setDescription(ParcerUtils.getDescription(desc));
            }

            if ("nadorPlus".equals(libSite)) {
                String desc = article.getDescription();
                String descUtil = ParcerUtils.getDescription(desc);
                article.setDescription(descUtil);
            }

            if ("hibapress".equals(libSite)) {
                article.setPhotoLink(ParcerUtils.getlinkPhotoHiba(article.getLink()));
            }

            if ("hespress".equals(libSite)) {
                article.setPhotoLink(ParcerUtils.getlinkPhotoHespress(article.getPhotoLink()));
            }

            // ajout des articles dans le table des articles
            listArticles.add(article);
            inItem = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // One run of text can arrive in several calls, so the pieces are appended together.
        String lecture = new String(ch, start, length);
        if (buffer != null)
            buffer.append(lecture);
    }

    public ArrayList<ArticleBean> getData() {
        return listArticles;
    }
}
