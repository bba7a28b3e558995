/*
 * Exercises the favorites screen against a copied database. @Before marks three stories as
 * favorites in both places the tests later read. The tests then check the list order, deleting
 * from the list down to the empty layout, the back button, and the round trip into
 * ActivityFavoritePoemsView and back through its result. The db field stays open so tests can
 * count Favorite rows and flagged Stories directly.
 */
package com.obsafen.englishstory.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.data.DatabaseHelper;
import app.data.FavoriteDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityFavoriteTest {
    /**
     * Opened on the same file that ensureDatabase prepares, so counts read through it see the
     * activities' writes.
     */
    private SQLiteDatabase db;

    /** Favorites three stories, as the reader's favorite button does. */
    @Before
    public void favoriteThreeStories() {
        // Must run before the writes below, which need the copied Stories and Favorite tables.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        db = RuntimeEnvironment.getApplication().openOrCreateDatabase("eso.mp3", 0, null);
        FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
        // Each pair is a category id then a story id; the titles the list must show follow this
        // order.
        int[][] stories = {{1, 1}, {1, 2}, {3, 6}};
        for (int[] story : stories) {
            // The tests count both the Favorite rows and Stories.isFavorited, so both writes are
            // made for each story.
            dao.setFavorited(db, String.valueOf(story[0]), story[1], true);
            dao.addFavorite(db, String.valueOf(story[0]), story[1]);
        }
    }

    /**
     * Binds each row with a fresh view and collects its description text, which gives the titles
     * in list order.
     */
    private static List<String> titles(ActivityFavorite favorites) {
        ListAdapter adapter = favorites.listView.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, favorites.listView).findViewById(R.id.txtDescription)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsFavoritesAndDeletingTheLastShowsTheEmptyLayout() {
        ActivityFavorite favorites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        assertEquals(Arrays.asList("The Patient Tortoise", "The Clever Crow", "The Glass Key"), titles(favorites));

        ListAdapter adapter = favorites.listView.getAdapter();
        // Deleting row 1, The Clever Crow, must remove its Favorite row and clear its flag, so
        // both counts fall from 3 to 2.
        adapter.getView(1, null, favorites.listView).findViewById(R.id.imgDelete).performClick();
        assertEquals(Arrays.asList("The Patient Tortoise", "The Glass Key"), titles(favorites));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "Favorite"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "Stories", "isFavorited=1"));
        // Deleting row 0 leaves only The Glass Key, and the list view stays.
        adapter.getView(0, null, favorites.listView).findViewById(R.id.imgDelete).performClick();
        assertNotNull(favorites.findViewById(R.id.listViewStory));
        // Deleting the last favorite must swap the list for the empty layout, so listViewStory is
        // no longer found and the Favorite table is empty.
        adapter.getView(0, null, favorites.listView).findViewById(R.id.imgDelete).performClick();
        assertNull(favorites.findViewById(R.id.listViewStory));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Favorite"));

        // A new activity opened with no favorites starts on the empty layout too.
        ActivityFavorite again = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        assertNull(again.findViewById(R.id.listViewStory));
    }

    @Test
    public void backButtonClosesTheList() {
        ActivityFavorite favorites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        favorites.findViewById(R.id.btnBack).performClick();
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void readsTheTappedFavoriteAndBackReloadsOrEmptiesTheList() {
        ActivityFavorite favorites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        ShadowActivity shadow = shadowOf(favorites);
        // Row 1 is The Clever Crow. The reader is started for a result, and Robolectric does not
        // launch it, so it is built here from the captured intent.
        favorites.listView.performItemClick(null, 1, 1);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        ActivityFavoritePoemsView reader = Robolectric.buildActivity(ActivityFavoritePoemsView.class, request).setup().get();
        // Runs whatever the reader left on the main looper before its views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // 2/3 is the tapped story's place among the three favorites, counted from 1.
        assertEquals("2/3", reader.counterText.getText().toString());
        assertEquals("The Clever Crow", reader.currentStory.title);
        assertEquals(R.drawable.bnt_favorite, shadowOf(reader.favoriteButton.getDrawable()).getCreatedFromResId());
        reader.copyButton.performClick();
        // This reader's toast says poems, where the toast of ActivityPoemsView says story.
        assertEquals("Copied poems content!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtToast)).getText().toString());

        // Unfavoriting the shown story and pressing back must finish the reader with
        // FavoriteIsEmpty false, since two favorites remain; the default of true makes a missing
        // extra fail.
        reader.favoriteButton.performClick();
        reader.backButton.performClick();
        assertTrue(reader.isFinishing());
        Intent result = shadowOf(reader).getResultIntent();
        assertFalse(result.getBooleanExtra("FavoriteIsEmpty", true));
        // Hands the result to the list as the system would, after which the list must reload
        // without The Clever Crow.
        shadow.receiveResult(request, shadowOf(reader).getResultCode(), result);
        assertEquals(Arrays.asList("The Patient Tortoise", "The Glass Key"), titles(favorites));

        // Second trip: open The Patient Tortoise and unfavorite it, page to the second story, The
        // Glass Key, and unfavorite that too. No favorites are left, so the result must report
        // FavoriteIsEmpty and the list must switch to the empty layout.
        favorites.listView.performItemClick(null, 0, 0);
        request = shadow.getNextStartedActivityForResult().intent;
        reader = Robolectric.buildActivity(ActivityFavoritePoemsView.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        reader.favoriteButton.performClick();
        ((ViewPager) reader.findViewById(R.id.viewPagerContent)).setCurrentItem(1);
        reader.favoriteButton.performClick();
        reader.backButton.performClick();
        result = shadowOf(reader).getResultIntent();
        // The default of false makes a missing extra fail here.
        assertTrue(result.getBooleanExtra("FavoriteIsEmpty", false));
        shadow.receiveResult(request, shadowOf(reader).getResultCode(), result);
        assertNull(favorites.findViewById(R.id.listViewStory));
    }
}
