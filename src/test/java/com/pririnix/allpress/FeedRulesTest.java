/*
 * Checks feed rules without a server: ParserXMLHandler on an inline RSS string, the hour brackets
 * of Utils.getDate's wording, ParcerUtils's rules for spotting video posts, and what
 * getDescription keeps of a yabiladi description.
 */
package com.pririnix.allpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.parcer.ParcerUtils;
import com.pririnix.allpress.parcer.ParserXMLHandler;
import com.pririnix.allpress.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void parserXmlHandlerReadsPhotosDatesAndContentOfItemsOnly() throws Exception {
        // Two items among a channel title and an image with their own title and link; only item
        // fields must reach beans. Item a has both pubDate and dc:date and keeps dc:date, its
        // photo comes from media:thumbnail and item b's from enclosure, and the CDATA body becomes
        // the content unescaped.
        String xml = "<rss xmlns:media=\"m\" xmlns:dc=\"d\" xmlns:content=\"c\"><channel><title>chaine</title>"
                + "<item><title>a</title><link>http://a</link><pubDate>p</pubDate><dc:date>2026-12-17T09:00:00+0100</dc:date>"
                + "<media:thumbnail url=\"http://img/a.png\"/><content:encoded><![CDATA[<p>x</p>]]></content:encoded></item>"
                + "<item><title>b</title><link>http://b</link><enclosure url=\"http://img/b.png\"/></item>"
                + "<image><title>logo</title><link>http://logo</link></image></channel></rss>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // With namespace awareness on, the prefixed elements reach the handler with their
        // namespace URI and local name.
        factory.setNamespaceAware(true);
        ParserXMLHandler handler = new ParserXMLHandler();
        factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
        List<ArticleBean> items = handler.getData();

        assertEquals(2, items.size());
        assertEquals("a", items.get(0).getTitle());
        assertEquals("http://img/a.png", items.get(0).getPhotoLink());
        assertEquals("2026-12-17T09:00:00+0100", items.get(0).getPubDate());
        assertEquals("<p>x</p>", items.get(0).getContentArticle());
        assertEquals("b", items.get(1).getTitle());
        assertEquals("http://b", items.get(1).getLink());
        assertEquals("http://img/b.png", items.get(1).getPhotoLink());
    }

    private String hoursAgo(long hours) {
        ArticleBean bean = new ArticleBean();
        bean.setLibSite("yabiladi");
        // The hours are subtracted from now, so a negative count gives a date in the future.
        bean.setPubDate(new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ssZ", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - hours * 3600000)));
        return Utils.getDate(bean, context);
    }

    /**
     * Expected brackets: 0 hours gives dateAjoutNow, 1 gives dateAjout with its x removed, 2 gives
     * dateAjout2, 3 to 10 give the plural dateAjouts with the number, 11 and a future -3 fall back
     * to dateAjout with the number, and an unreadable date gives dateAjoutNow.
     */
    @Test
    public void getDatePicksTheStringByHourBracket() {
        String hour = res.getString(R.string.dateAjout);
        assertEquals(res.getString(R.string.dateAjoutNow), hoursAgo(0));
        assertEquals(hour.replace("x", ""), hoursAgo(1));
        assertEquals(res.getString(R.string.dateAjout2).replace("x", "2"), hoursAgo(2));
        assertEquals(res.getString(R.string.dateAjouts).replace("x", "3"), hoursAgo(3));
        assertEquals(res.getString(R.string.dateAjouts).replace("x", "10"), hoursAgo(10));
        assertEquals(hour.replace("x", "11"), hoursAgo(11));
        assertEquals(hour.replace("x", "-3"), hoursAgo(-3));
        ArticleBean unreadable = new ArticleBean();
        unreadable.setLibSite("hespress");
        unreadable.setPubDate("hier");
        assertEquals(res.getString(R.string.dateAjoutNow), Utils.getDate(unreadable, context));
    }

    private static ArticleBean article(String site, String link, String title, String category) {
        ArticleBean bean = new ArticleBean();
        bean.setLibSite(site);
        bean.setLink(link);
        bean.setTitle(title);
        bean.setCategory(category);
        return bean;
    }

    @Test
    public void videoPostsAreKnownByCategoryYabiladiLinkOrTitleWord() {
        // Video if the category equals category_photo or videoCategory, if a yabiladi link has
        // /videos/, or if the title contains videoCategory2; the same /videos/ link on le360
        // doesn't count, and null or empty categories are accepted.
        assertTrue(ParcerUtils.isContentArticleIsVideo(article("hespress", "http://h/1", "t", res.getString(R.string.category_photo)), res));
        assertTrue(ParcerUtils.isContentArticleIsVideo(article("akhbarona", "http://a/1", "t", res.getString(R.string.videoCategory)), res));
        assertTrue(ParcerUtils.isContentArticleIsVideo(article("yabiladi", "http://y/videos/1", "t", null), res));
        assertTrue(ParcerUtils.isContentArticleIsVideo(article("le360", "http://l/1", "x " + res.getString(R.string.videoCategory2), ""), res));
        assertFalse(ParcerUtils.isContentArticleIsVideo(article("le360", "http://l/videos/1", "t", "سياسة"), res));
    }

    @Test
    public void getDescriptionKeepsTheFirstParagraphOfYabiladiDescriptions() {
        // Only the first paragraph after the leading img is kept; without that img, or for null,
        // the result is empty.
        assertEquals("نص الوصف", ParcerUtils.getDescription(
                "<img src=\"http://i.ycdn.org:443/a.png\" border=\"0\" /><p>نص الوصف</p><p>ثان</p>"));
        assertEquals("", ParcerUtils.getDescription("<p>no source marker</p>"));
        assertEquals("", ParcerUtils.getDescription(null));
    }
}
