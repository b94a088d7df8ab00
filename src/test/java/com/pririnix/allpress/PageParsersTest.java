/*
 * Feeds each site's article parser in ParcerUtils an HTML string and checks what it keeps: the
 * article text when the second argument is false, the video link when it is true.
 */
package com.pririnix.allpress;

import static org.junit.Assert.assertEquals;

import com.pririnix.allpress.parcer.ParcerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The article page parsers, each given a small page as HTML text instead of a link. */
@RunWith(RobolectricTestRunner.class)
public class PageParsersTest {

    private static final String VIDEO = "<iframe src=\"http://www.youtube.com/embed/v1\"></iframe>";

    @Test
    public void hespressKeepsEachParagraphsTextOrTheFirstVideo() {
        // Only article_body's paragraphs count, nested ones too; bold text stays inline and the
        // empty paragraph gives a blank line: "un gras fin\n" + "\n" + "deux\n".
        String page = "<div id=\"other\"><p>menu</p></div><div id=\"article_body\"><p>un <b>gras</b> fin</p><p></p><div><p>deux</p></div></div>";
        assertEquals("un gras fin\n\ndeux\n", ParcerUtils.getArticleHespress(page, false));
        assertEquals("http://www.youtube.com/embed/v1",
                ParcerUtils.getArticleHespress("<div id=\"article_body\"><p>" + VIDEO + "</p></div>", true));
    }

    @Test
    public void hibapressKeepsTheDirectTextOfTextoParagraphsOrTheFirstVideo() {
        // Only the direct text of texto paragraphs is kept, each text node on its own line and
        // link text dropped; empty paragraphs add nothing. In video mode the first iframe is taken
        // even outside texto.
        assertEquals("un\ndeux\n", ParcerUtils.getArticleHibapress(
                "<p>menu</p><div class=\"texto\"><p>un<br/><a href=\"#\">lien</a>deux</p></div>", false));
        assertEquals("un\ndeux\n", ParcerUtils.getArticleHibapress(
                "<div class=\"texto\"><p>un</p><p></p><p><a href=\"#\">lien</a>deux</p></div>", false));
        assertEquals("", ParcerUtils.getArticleHibapress("<div class=\"texto\"><p></p></div>", false));
        assertEquals("http://www.youtube.com/embed/v1", ParcerUtils.getArticleHibapress(
                "<div class=\"texto\"><p>un</p></div>" + VIDEO + "<iframe src=\"http://other/v2\"></iframe>", true));
    }

    @Test
    public void le360JoinsTheMarkerAndCtnTextOrEveryVideo() {
        // The marker paragraph comes first, then ctn's direct text nodes; its nested paragraph is
        // skipped and an empty marker adds no line. In video mode every iframe is joined with no
        // separator.
        assertEquals("intro\nun\ndeux\n", ParcerUtils.getArticleLe360(
                "<p class=\"marker\">intro</p><p>autre</p><div class=\"ctn\">un<br/>deux<p>non</p></div>", false));
        assertEquals("un\n", ParcerUtils.getArticleLe360("<p class=\"marker\"></p><div class=\"ctn\">un</div>", false));
        assertEquals("http://www.youtube.com/embed/v1http://www.youtube.com/embed/v1",
                ParcerUtils.getArticleLe360("<div>" + VIDEO + "</div>" + VIDEO, true));
    }

    @Test
    public void yabiladiReadsContentDetailsOrTheFirstEmbed() {
        // Empty paragraphs in content-details give a blank line; video mode takes the first
        // embed's src.
        assertEquals("un\n\ndeux\n", ParcerUtils.getArticleYabiladi(
                "<p>menu</p><div class=\"content-details\"><p><b>un</b></p><p></p><p>deux</p></div>", false));
        assertEquals("http://www.youtube.com/v/v2", ParcerUtils.getArticleYabiladi(
                "<p><embed src=\"http://www.youtube.com/v/v2\"></p><embed src=\"http://other/v3\">", true));
    }

    @Test
    public void alyaoum24KeepsTheContentOrTheParagraphsVideos() {
        String content = "<p>texte " + VIDEO + "</p><p>suite</p>";
        // Text mode returns the content unchanged, iframe included.
        assertEquals(content, ParcerUtils.getArticleAlyaoum24(content, false));
        assertEquals("http://www.youtube.com/embed/v1",
                ParcerUtils.getArticleAlyaoum24("<p>texte</p><p>un<br/>deux</p><p>texte " + VIDEO + "</p>", true));
    }
}
