/*
 * Runs MainActivity against sites served from files each test writes to a TemporaryFolder, or from
 * the default set, and checks the tab lists: how hespress rows look, which site and first item
 * each page loads, pull to refresh, unreadable feeds, and ImageLoader dropping a photo for a view
 * already asked for something else. Each test sets server and the @After method stops it.
 */
package com.pririnix.allpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.utils.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sites.NewsSiteServer;

@RunWith(RobolectricTestRunner.class)
public class SiteTabsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private NewsSiteServer server;

    @After
    public void stopSites() {
        server.stop();
    }

    static void write(File root, String path, String content) throws Exception {
        File file = new File(root, path);
        // Parent folders are made first; an existing file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    static String item(String title, String category, long hoursAgo, String description) {
        // RSS date form in GMT, hoursAgo hours before now; the description goes in CDATA so its
        // HTML reaches the app as text.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return "<item><title>" + title + "</title><link>http://www.hespress.com/a.html</link><category>" + category
                + "</category><pubDate>" + format.format(new Date(System.currentTimeMillis() - hoursAgo * 3600000))
                + "</pubDate><description><![CDATA[" + description + "]]></description>"
                + "<enclosure url=\"http://www.hespress.com/cache/thumbnail/article_medium/101.png\"/></item>";
    }

    /**
     * The declaration's UTF-8 matches the bytes that write produces.
     */
    static String feed(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><title>t</title>" + String.join("", items) + "</channel></rss>";
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageListsHespressArticles() throws Exception {
        File root = folder.getRoot();
        // Forty copies of a ten-character phrase: 400 characters, more than the 310 kept in the
        // row.
        String longText = new String(new char[40]).replace("\0", "نص المقال ");
        write(root, "www.hespress.com/feed/index.rss/index", feed(
                item("عنوان أول", "صوت وصورة", 5, longText), item("عنوان ثان", "سياسة", 11, "وصف <b>قصير</b>")));
        new File(root, "www.hespress.com/files").mkdirs();
        // The feed's enclosure is a cache thumbnail path but the image sits under files; the photo
        // wait below passes only if the app fetches this path.
        Files.copy(new File("stubs/sites/www.hespress.com/files/101.png").toPath(),
                new File(root, "www.hespress.com/files/101.png").toPath());
        server = Sites.serve(root);
        final ListView list = launch().findViewById(R.id.listView1);
        // childCount counts laid-out rows, so both rows exist before they are read.
        Sites.waitFor(() -> list.getChildCount() == 2);

        View video = list.getChildAt(0);
        assertEquals("عنوان أول", text(video, R.id.txtvTitle));
        assertEquals("هسبريس - صوت وصورة", text(video, R.id.txtvCategory));
        // Five hours falls in the three-to-ten plural bracket and eleven in the one after, as in
        // FeedRulesTest.
        assertEquals("منذ 5 ساعات", text(video, R.id.txtvDateCreation));
        // Cut to the first 310 characters, then "...".
        assertEquals(longText.substring(0, 310) + "...", text(video, R.id.txtvDescription));
        TextView category = video.findViewById(R.id.txtvCategory);
        // The first item's category marks it a video post, with youtube_small beside the label;
        // the second gets text_small.
        assertEquals(R.drawable.youtube_small, shadowOf(category.getCompoundDrawables()[0]).getCreatedFromResId());
        final ImageView photo = video.findViewById(R.id.imgvImageLink);
        Sites.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 64);

        View text = list.getChildAt(1);
        assertEquals("منذ 11 ساعة", text(text, R.id.txtvDateCreation));
        // The bold tag is stripped from the description.
        assertEquals("وصف قصير", text(text, R.id.txtvDescription));
        category = text.findViewById(R.id.txtvCategory);
        assertEquals(R.drawable.text_small, shadowOf(category.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void everyPageLoadsItsSiteWithItsOwnHandling() throws Exception {
        server = Sites.serve();
        final MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.pager);
        // SiteEnum order: list ids and the first item's photo, or yabiladi's cleaned description
        int[] lists = {R.id.listView1, R.id.listView3, R.id.listView6, R.id.listView2, R.id.listView5, R.id.listView4};
        String[] sites = {"hespress", "alyaoum24", "le360", "akhbarona", "yabiladi", "hibapress"};
        String[] firsts = {"http://www.hespress.com/files/101.png", "http://www.alyaoum24.com/wp-content/uploads/201.png",
                "http://www.le360.ma/images/301.png", "http://www.akhbarona.com/img/401.png",
                "بلغت تحويلات مغاربة العالم مبالغ قياسية هذه السنة.", "http://www.hibapress.com/upload/601.png"};
        for (int page = 0; page < 6; page++) {
            pager.setCurrentItem(page);
            final int id = lists[page];
            // Waits for at least two items on each page after switching to it.
            Sites.waitFor(() -> ((ListView) activity.findViewById(id)).getCount() >= 2);
            ArticleBean first = (ArticleBean) ((ListView) activity.findViewById(id)).getItemAtPosition(0);
            assertEquals(sites[page], first.getLibSite());
            // The yabiladi page, index 4, is checked on its cleaned description instead of a photo
            // link.
            assertEquals(firsts[page], page == 4 ? first.getDescription() : first.getPhotoLink());
        }
    }

    @Test
    public void pullToRefreshReloadsTheShownSite() throws Exception {
        File root = folder.getRoot();
        write(root, "www.hespress.com/feed/index.rss/index", feed(item("أول", "سياسة", 1, "و")));
        server = Sites.serve(root);
        final MainActivity activity = launch();
        Sites.waitFor(() -> ((ListView) activity.findViewById(R.id.listView1)).getCount() == 1);

        // Rewritten before the refresh so the reload sees a new first item.
        write(root, "www.hespress.com/feed/index.rss/index", feed(item("جديد", "سياسة", 0, "و"), item("أول", "سياسة", 1, "و")));
        // The refresh listener is a private field of SwipeRefreshLayout, read by reflection to
        // fire a refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeContainer))).onRefresh();
        Sites.waitFor(() -> ((ListView) activity.findViewById(R.id.listView1)).getCount() == 2);
        assertEquals("جديد", ((ArticleBean) ((ListView) activity.findViewById(R.id.listView1)).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void unreadableFeedsLeaveAnEmptyList() throws Exception {
        File root = folder.getRoot();
        // Only le360's feed exists, and it isn't XML, while hespress has no feed at all; both
        // lists end with an adapter and no items, and the activity keeps running.
        write(root, "www.le360.ma/ar/rss", "not a feed");
        server = Sites.serve(root);
        final MainActivity activity = launch();
        Sites.waitFor(() -> ((ListView) activity.findViewById(R.id.listView1)).getAdapter() != null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView1)).getCount());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        Sites.waitFor(() -> ((ListView) activity.findViewById(R.id.listView6)).getAdapter() != null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listView6)).getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recycledRowNeverGetsTheEarlierArticlesPhoto() throws Exception {
        server = Sites.serve();
        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        // Idle first so the loop below sees only what the download posts.
        shadowOf(Looper.getMainLooper()).idle();
        loader.displayImage("http://www.hespress.com/files/101.png", row);
        long end = System.currentTimeMillis() + 20000;
        // Sleeps while the main looper has nothing queued, at most 20 seconds, that is until the
        // worker thread posts the photo.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20); // until the download has posted its photo
        }
        // Recorded before the posted photo runs, so when idle() runs it the view's latest url is
        // "null" and the photo is discarded.
        loader.displayImage(null, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row.getDrawable());
    }
}
