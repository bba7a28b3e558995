/*
 * Tests the story list for Animal Tales, opened from an intent that carries that category as
 * SelectedCategori. It checks that the list shows the same decrypted titles, in the same order,
 * that FavoriteDao gives the reader, and that share and back work. It also checks that the third
 * opening waits for an interstitial before the list appears, and that StoryCipher decrypts stored
 * titles and returns text that is not Base64 unchanged.
 */
package com.obsafen.englishstory.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import app.data.DatabaseHelper;
import app.data.FavoriteDao;
import app.data.StoryCipher;
import app.model.Category;
import app.model.Story;
import app.offline.ui.AppConstants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityStoryListTest {
    private static final Category ANIMAL_TALES = new Category(1, 3, "Animal Tales");

    @Before
    public void copyDatabase() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        // Reset because the static count survives between tests; from 1, the first two openings
        // show the list at once.
        AppConstants.storyListOpenCount = 1;
    }

    private static ActivityStoryList open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStoryList.class);
        intent.putExtra("SelectedCategori", ANIMAL_TALES);
        return Robolectric.buildActivity(ActivityStoryList.class, intent).setup().get();
    }

    @Test
    public void showsCategoryAndTitlesAsTheReaderDecryptsThem() {
        ActivityStoryList list = open();
        assertEquals("Animal Tales", list.titleView.getText().toString());
        SQLiteDatabase db = list.openOrCreateDatabase("eso.mp3", 0, null);
        List<String> readerTitles = new ArrayList<>();
        // Loads the same category through FavoriteDao with id "1"; its titles must match the
        // list's titles one for one and in order.
        for (Story story : new FavoriteDao(list).getStoriesByType(db, "1")) {
            readerTitles.add(story.title);
        }
        List<String> listTitles = new ArrayList<>();
        for (Story story : list.stories) {
            listTitles.add(story.title);
        }
        assertEquals(readerTitles, listTitles);
        assertEquals("The Patient Tortoise", listTitles.get(0));

        // Share must open a chooser around a SEND intent, and back must finish the list.
        list.shareButton.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        list.backButton.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void thirdOpeningWaitsForTheInterstitialThenShowsTheList() {
        // Each call builds a new activity, and the first two must show listViewStory straight
        // away.
        assertNotNull(open().findViewById(R.id.listViewStory));
        assertNotNull(open().findViewById(R.id.listViewStory));
        ActivityStoryList third = open();
        // The third has no list while the interstitial wait runs; 1100 ms of looper time must be
        // enough for the wait to end and the three stories to appear.
        assertNull(third.findViewById(R.id.listViewStory));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(3, ((ListView) third.findViewById(R.id.listViewStory)).getCount());
    }

    @Test
    public void cipherDecryptsUnderItsKeyAndKeepsOtherText() throws Exception {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("eso.mp3", 0, null);
        // Titles are stored encrypted, so the raw Title of story 1 must decrypt to The Patient
        // Tortoise under the key the test passes.
        Cursor cursor = db.rawQuery("select Title from Stories where id=?", new String[]{"1"});
        cursor.moveToFirst();
        StoryCipher cipher = new StoryCipher();
        assertEquals("The Patient Tortoise", cipher.decrypt(cursor.getString(0), "CONTENT_KEY_PLACEHOLDER"));
        cursor.close();
        // Text that is not Base64 comes back unchanged rather than failing.
        assertEquals("not Base64", cipher.decrypt("not Base64", "CONTENT_KEY_PLACEHOLDER"));
    }
}
