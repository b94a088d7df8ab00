/*
 * Checks the single-article screen against pages served per site: opening it from a tapped row,
 * loading the whole article or its video for each of the six sites, what happens when a page can't
 * be had, zoom, visiting the site and sharing. Most tests take the article from the site's feed,
 * build the activity from an intent holding a one-item list under "feed", and call readWhole to
 * start the load and wait for its progress dialog to close.
 */
package com.pririnix.allpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * JUnit runs this rule's setup before and its teardown after every test in the class.
     */
    @Rule
    public final ExternalResource sites = Sites.rule();

    /** The site's feed item, as the tab's list holds it. */
    private static ArticleBean item(String site, int index) {
        // By how the tests use it, index 0 of a site's feed is a text article and index 1 a video
        // post.
        return Utils.getFeedsFromRss(site).get(index);
    }

    /** ArticleActivity started with the intent that a tapped row builds. */
    private static ArticleActivity open(ArticleBean article) {
        ArrayList<ArticleBean> feeds = new ArrayList<ArticleBean>();
        feeds.add(article);
        Intent intent = new Intent(Intent.ACTION_VIEW).putParcelableArrayListExtra("feed", feeds);
        // setup() takes the activity through create, start and resume, so its views are filled
        // when it returns.
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    private static String text(ArticleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps "read the whole article" and waits until the worker thread's answer is shown. */
    private static void readWhole(ArticleActivity activity) throws Exception {
        activity.findViewById(R.id.buttonMoreInfo).performClick();
        // Taken right after the click, so it is the progress dialog that the click showed; the
        // wait ends once it is dismissed.
        final Dialog progress = ShadowDialog.getLatestDialog();
        Sites.waitFor(() -> !progress.isShowing());
    }

    @Test
    public void tappedRowOpensTheArticle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = main.findViewById(R.id.listView1);
        Sites.waitFor(() -> list.getCount() == 3);
        // Position 2 and id 2 with no view: the third of the three hespress rows.
        list.performItemClick(null, 2, 2);
        // Robolectric only records the started intent; a new ArticleActivity is built from it to
        // see what the row passes on.
        Intent intent = shadowOf(main).getNextStartedActivity();
        final ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();

        assertEquals("هسبريس - مجتمع", text(activity, R.id.category));
        assertFalse(text(activity, R.id.date).isEmpty());
        assertEquals("تساقطات مطرية مرتقبة في عدد من مناطق المملكة", text(activity, R.id.title));
        assertEquals("توقعت مديرية الأرصاد الجوية تساقطات مطرية في عدد من المناطق.", text(activity, R.id.description));
        assertEquals(activity.getString(R.string.voirTousArticle), text(activity, R.id.buttonMoreInfo));
        ImageView logo = activity.findViewById(R.id.logoSite);
        assertEquals(R.drawable.hespress, shadowOf(logo.getDrawable()).getCreatedFromResId());
        final ImageView photo = activity.findViewById(R.id.imageLink);
        // Polls until the photo is a decoded bitmap 64 pixels wide, the served image's width, so a
        // drawable set by the layout alone doesn't pass.
        Sites.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

        // Item 1 is a video post, so the same button is labelled for the video instead of the
        // whole article.
        assertEquals(activity.getString(R.string.voirVideoYoutube),
                text(open(item("hespress", 1)), R.id.buttonMoreInfo));
    }

    @Test
    public void readsTheWholeArticleOfEachSite() throws Exception {
        String[][] expected = {{"hespress", "ويتضمن المشروع إجراءات جديدة لدعم القدرة الشرائية."},
                {"alyaoum24", "وينتظر أن يصوت عليه الأسبوع المقبل."}, {"le360", "ويعزى ذلك إلى المصانع الجديدة."},
                {"akhbarona", "ويضم المستشفى ستمائة سرير."}, {"yabiladi", "وارتفعت بنسبة عشرة في المائة."},
                {"hibapress", "وستكون الرحلات ثلاث مرات في الأسبوع."}};
        for (String[] site : expected) {
            ArticleActivity activity = open(item(site[0], 0));
            readWhole(activity);
            // The site name is the failure message, so a failing site is named; after reading, the
            // button is hidden and all four zoom buttons shown.
            assertEquals(site[0], true, text(activity, R.id.description).contains(site[1]));
            assertEquals(View.GONE, activity.findViewById(R.id.buttonMoreInfo).getVisibility());
            for (int zoom : new int[]{R.id.zoomIn, R.id.zoomOut, R.id.zoomInBas, R.id.zoomOutBas}) {
                assertEquals(View.VISIBLE, activity.findViewById(zoom).getVisibility());
            }
        }
    }

    @Test
    public void videoPostOpensTheVideoFromThePage() throws Exception {
        String[][] expected = {{"hespress", "hEsPrEss01"}, {"alyaoum24", "aLyAoUm202"}, {"le360", "lE360vid"},
                {"akhbarona", "aKhBaRoNa4"}, {"yabiladi", "yAbIlAdI5"}, {"hibapress", "hIbApReSs6"}};
        for (String[] site : expected) {
            ArticleActivity activity = open(item(site[0], 1));
            readWhole(activity);
            // No resolution check is on in this test, so the vnd.youtube intent is recorded as
            // started even with no app to handle it.
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals("vnd.youtube://" + site[1], video.getDataString());
        }
    }

    @Test
    public void videoWithNoAppForItsSchemeOpensTheLink() throws Exception {
        // Registers one activity for ACTION_VIEW on http and turns on resolution checks, so an
        // intent no activity matches, such as the vnd.youtube one, fails; the article must then
        // open the http embed link instead.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addDataScheme("http");
        http.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, http);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ArticleActivity activity = open(item("le360", 1));
        readWhole(activity);
        assertEquals("http://www.youtube.com/embed/lE360vid", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageThatCantBeHadLeavesTheDescription() throws Exception {
        ArticleBean yabiladi = item("yabiladi", 0);
        // A link the server has no page for; on the yabiladi path this ends in an error toast.
        yabiladi.setLink("http://ar.yabiladi.com/articles/missing.html");
        ArticleActivity activity = open(yabiladi);
        readWhole(activity);
        assertEquals("Erreur de Téléchargement de donnée", ShadowToast.getTextOfLatestToast());

        ArticleBean hespress = item("hespress", 2);
        hespress.setLink("http://www.hespress.com/missing.html");
        activity = open(hespress);
        // Read before readWhole so the check shows that the failed load left the hespress
        // description as it was.
        String description = text(activity, R.id.description);
        readWhole(activity);
        assertEquals(description, text(activity, R.id.description));
    }

    @Test
    public void zoomButtonsChangeTheTextSizeByTwoPixels() throws Exception {
        ArticleActivity activity = open(item("hespress", 0));
        readWhole(activity);
        TextView description = activity.findViewById(R.id.description);
        int[] zooms = {R.id.zoomIn, R.id.zoomInBas, R.id.zoomOut, R.id.zoomOutBas};
        // Each click changes the size by 2 pixels; the order in, in, out, out returns to the
        // start, e.g. 30 to 32, 34, 32, 30.
        float[] steps = {2, 2, -2, -2};
        for (int i = 0; i < zooms.length; i++) {
            float size = description.getTextSize();
            activity.findViewById(zooms[i]).performClick();
            assertEquals(size + steps[i], description.getTextSize(), 0.01);
        }
    }

    @Test
    public void visitTheSiteAsksThenOpensTheLink() throws Exception {
        ArticleBean article = item("le360", 0);
        ArticleActivity activity = open(article);
        activity.findViewById(R.id.buttonVisiteSite).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.visite1), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.visite2), shadowOf(dialog).getMessage());
        ImageView icon = dialog.findViewById(android.R.id.icon);
        assertEquals(R.drawable.le360, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The dialog button's dismiss is posted to the main looper, so idle() is needed before
        // isShowing turns false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.buttonVisiteSite).performClick();
        // The second click shows a new dialog; its positive button starts ACTION_VIEW on the
        // article's own link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(article.getLink(), visit.getDataString());
    }

    @Test
    public void shareGivesTheArticleAndStoreLinks() throws Exception {
        ArticleBean article = item("akhbarona", 0);
        ArticleActivity activity = open(article);
        // The article screen's provider keeps its own history file, so that file's model gives the
        // intent it will share: the share text, the link, a newline, the download text and the
        // store address.
        Intent share = MainActivityTest.sharedIntent(activity, "article_share_history.xml");
        assertEquals("text/plain", share.getType());
        assertEquals(activity.getString(R.string.partageArticle) + article.getLink() + "\n"
                        + activity.getString(R.string.telechargeArticle)
                        + "https://play.google.com/store/apps/details?id=com.pririnix.allpress",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
