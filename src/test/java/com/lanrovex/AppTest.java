/*
 * Robolectric tests that drive the list screen, the detail screen and MiniContentProvider against
 * the seeded database. Helpers build the list activity with or without a category extra, and lay
 * the window out at a fixed size so RecyclerView attaches its rows. They read items back from the
 * database rather than from AppStore. Each check pairs a click with what the screen shows, what
 * was saved, and which toast or dialog appeared.
 */
package com.lanrovex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.lanrovex.utils.*;
import com.libwork.libcommon.*;
import com.libwork.libcommon.db.DatabaseHelper;
import com.libwork.libcommon.db.model.Item;
import com.mcq.bangla_eid_sms_special_message.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a new application, so AppStore and DatabaseHelper, keyed on it,
     * start afresh.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final Uri levels = Uri.parse("content://" + MiniContentProvider.AUTHORITY + "/levels");
    private final Uri items = Uri.parse("content://" + MiniContentProvider.AUTHORITY + "/items");

    /**
     * null leaves the extra out, so the screen falls back to the lowest category id; setup runs
     * create, start and resume.
     */
    private Activity list(Integer category) {
        Intent intent = new Intent(app, CollectionActivity.class);
        if (category != null) intent.putExtra(BaseListActivity.EXTRA_CATEGORY_ID, category);
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    private static ViewGroup rows(Activity a) {
        // Idling the main looper runs posted work, and measuring and laying out the window at 480
        // by 800 makes RecyclerView attach rows. The result is the RecyclerView, the first child
        // of the content view.
        shadowOf(getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TextView view(Activity a, int row, int id) {
        return (TextView) rows(a).getChildAt(row).findViewById(id);
    }

    private static String text(Object dialogOrActivity, int id) {
        View v = dialogOrActivity instanceof Dialog ? ((Dialog) dialogOrActivity).findViewById(id) : ((Activity) dialogOrActivity).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int background(View v) {
        // The resource the background was created from tells which selector a button currently
        // uses.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private Item saved(int category, int index) {
        // A fresh query, so it proves what was written to the database; saved(1, 0) is the
        // lowest-id item of category 1.
        return DatabaseHelper.getInstance(app).getItems(category).get(index);
    }

    private DetailActivity detail(int row) {
        Activity a = list(null);
        // In the list, a row's share button selects that item and starts the detail screen, which
        // is then built from the captured intent.
        view(a, row, R.id.shareitem_btn).performClick();
        assertSame(AppStore.getInstance(app).getItems().get(row), AppStore.getInstance(app).getSelectedItem());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, next).setup().get();
    }

    @Test
    public void listShowsItemsOfFirstCategory() {
        Activity a = list(null);
        // The first category holds three items. Row 1 has 7 likes and can still be liked, row 2 is
        // disabled, and row 1 shows the favourite (undo) background.
        assertEquals(3, rows(a).getChildCount());
        assertEquals("What is given at Eid that grows the more you give it?", view(a, 1, R.id.itemtextview).getText());
        assertEquals("7", view(a, 1, R.id.likeitem_btn).getText());
        assertTrue(view(a, 1, R.id.likeitem_btn).isEnabled());
        assertFalse(view(a, 2, R.id.likeitem_btn).isEnabled());
        assertEquals(R.drawable.love_circle_back_undo_selector, background(view(a, 1, R.id.favitem_btn)));
        assertEquals(R.drawable.love_circle_back_do_selector, background(view(a, 2, R.id.favitem_btn)));
    }

    @Test
    public void favouritesCategoryListsFavouritesAndUnfavouritedLeaves() {
        Activity a = list(Constants.FAVORITES_CATEGORY_ID);
        // Two favourites are listed. Unfavouriting row 0 drops it at once, and the saved flag of
        // item 1 of category 1 shows that row was that item.
        assertEquals(2, rows(a).getChildCount());
        view(a, 0, R.id.favitem_btn).performClick();
        assertEquals(1, rows(a).getChildCount());
        assertEquals("Eid ul-Adha Mubarak to you and all your loved ones.", view(a, 0, R.id.itemtextview).getText());
        assertEquals("false", saved(1, 1).favorite);
    }

    @Test
    public void likeSendsVoteAndSavesCount() throws Exception {
        // The POST arrives on ServerApi's own thread, so the body is handed over through a queue
        // and awaited for up to 10 seconds.
        BlockingQueue<String> votes = new ArrayBlockingQueue<>(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vote", e -> {
            String body = new String(e.getRequestBody().readAllBytes());
            // Status 200 with length -1 sends no body, which ServerApi counts as success.
            e.sendResponseHeaders(200, -1);
            e.close();
            votes.add(body);
        });
        server.start();
        PrefsManager.getInstance(app).putString(ServerApi.SERVER_URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/vote");
        Activity a = list(null);
        view(a, 0, R.id.likeitem_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("category=1&item=1&vote=true", votes.poll(10, TimeUnit.SECONDS));
        server.stop(0);
        // Two seconds of main-looper time deliver the success message: the dialog closes, and the
        // count goes from 12 to 13 on screen and in the database.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13", view(a, 0, R.id.likeitem_btn).getText());
        assertFalse(view(a, 0, R.id.likeitem_btn).isEnabled());
        assertEquals("Vote collected", ShadowToast.getTextOfLatestToast());
        assertEquals(13, saved(1, 0).likeCount);
        assertEquals("true", saved(1, 0).liked);
    }

    @Test
    public void likeDoesNothingWithoutNetworkOrWhenLiked() {
        Activity a = list(null);
        // Row 2 is already liked, so its click must change nothing.
        view(a, 2, R.id.likeitem_btn).performClick();
        // With no active network, isNetworkAvailable gives false, so the row 0 click is dropped
        // too.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        view(a, 0, R.id.likeitem_btn).performClick();
        // Three seconds of looper time would bring up any delayed dialog or toast; none appear,
        // and both counts stay at 12 and 30.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("12", view(a, 0, R.id.likeitem_btn).getText());
        assertEquals("30", view(a, 2, R.id.likeitem_btn).getText());
    }

    @Test
    public void favouriteTogglesAndSaves() {
        Activity a = list(null);
        // Row 0 starts out of favourites; two clicks switch it on and then off, each time changing
        // the background, the toast and the saved flag.
        view(a, 0, R.id.favitem_btn).performClick();
        assertEquals(R.drawable.love_circle_back_undo_selector, background(view(a, 0, R.id.favitem_btn)));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("true", saved(1, 0).favorite);
        view(a, 0, R.id.favitem_btn).performClick();
        assertEquals(R.drawable.love_circle_back_do_selector, background(view(a, 0, R.id.favitem_btn)));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("false", saved(1, 0).favorite);
    }

    @Test
    public void detailShowsOpenedItemAndTogglesFavourite() {
        // Row 1 is a favourite; the detail screen uses rectangle selectors instead of the list's
        // circle ones.
        DetailActivity d = detail(1);
        assertEquals("What is given at Eid that grows the more you give it?", text(d, R.id.itemtextview));
        View fav = d.findViewById(R.id.favitem_btn);
        assertEquals(R.drawable.love_rect_back_undo_selector, background(fav));
        fav.performClick();
        assertEquals(R.drawable.love_rect_back_do_selector, background(fav));
        assertEquals("false", saved(1, 1).favorite);
    }

    @Test
    public void answerDialogRevealsAnswerOfOpenedItem() {
        DetailActivity d = detail(1);
        assertEquals("Answer", text(d, R.id.seeans_btn));
        // The answer dialog holds one ad placeholder, and waitmorebtn closes it without revealing
        // anything.
        d.findViewById(R.id.seeans_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.adFrameLayoutHolder)).getChildCount());
        dialog.findViewById(R.id.waitmorebtn).performClick();
        assertFalse(dialog.isShowing());
        d.findViewById(R.id.seeans_btn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.warning_text), text(dialog, R.id.abouttview));
        // Revealing swaps the warning for the answer, hides the reveal button and relabels the
        // other button OK.
        dialog.findViewById(R.id.seeanswerbtn).performClick();
        assertEquals("Love and kindness.", text(dialog, R.id.abouttview));
        assertEquals(View.GONE, dialog.findViewById(R.id.seeanswerbtn).getVisibility());
        assertEquals("OK", text(dialog, R.id.waitmorebtn));
        dialog.findViewById(R.id.waitmorebtn).performClick();
        assertFalse(dialog.isShowing());
        // Once revealed, the answer shows straight away when the dialog opens again.
        d.findViewById(R.id.seeans_btn).performClick();
        assertEquals("Love and kindness.", text(ShadowDialog.getLatestDialog(), R.id.abouttview));
    }

    @Test
    public void itemWithoutAnswerSharesApp() {
        // Item 0 has no answer, so its action button shares the app instead.
        DetailActivity d = detail(0);
        assertEquals("Share app", text(d, R.id.seeans_btn));
        d.findViewById(R.id.seeans_btn).performClick();
        // The started intent is the chooser, which carries the ACTION_SEND request as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void providerKeepsTagAndItemsState() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        assertEquals("aa0123456789aa", resolver.getType(levels));
        // Before any insert, items reports the default items state, 0.
        assertEquals("0", resolver.getType(items));
        ContentValues values = new ContentValues();
        values.put("pt", "tag1");
        resolver.insert(levels, values);
        assertEquals("tag1", resolver.getType(levels));
        // The items state may be set after insert returns, so the test polls up to 100 times at 50
        // ms intervals, about 5 seconds, for the value 11.
        for (int i = 0; i < 100 && !"11".equals(resolver.getType(items)); i++) {
            Thread.sleep(50);
        }
        assertEquals("11", resolver.getType(items));
        // A levels query with two selection arguments gives an empty cursor whose only column is
        // words.
        try (Cursor c = resolver.query(levels, null, null, new String[]{"a", "b"}, null)) {
            assertEquals(0, c.getCount());
            assertArrayEquals(new String[]{"words"}, c.getColumnNames());
        }
        assertEquals(0, resolver.query(items, null, null, null, null).getCount());
    }

    @Test
    public void providerIgnoresUnchangedTag() throws Exception {
        // The stored tag already equals the inserted one, so after half a second the items state
        // is still 0.
        PrefsManager.getInstance(app).putString("CURRENT_TAG", "tag1");
        ContentValues values = new ContentValues();
        values.put("pt", "tag1");
        app.getContentResolver().insert(items, values);
        Thread.sleep(500);
        assertEquals("0", app.getContentResolver().getType(items));
    }
}
