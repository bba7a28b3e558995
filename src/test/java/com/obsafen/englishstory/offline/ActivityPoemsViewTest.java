/*
 * Tests the story reader as a user reaches it: the test taps the third Animal Tales story in the
 * story list and builds ActivityPoemsView from the intent that list starts. With a network the
 * reader must show a waiting image until the interstitial passes and then the tapped story;
 * without one it shows the story at once. Other tests cover paging, copy, share and the favorite
 * toggle, and read the database back through the reader's own database field.
 */
package com.obsafen.englishstory.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.data.DatabaseHelper;
import app.model.Category;
import app.offline.ui.AppConstants;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityPoemsViewTest {

    @Before
    public void copyDatabase() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
        // The field is static, so its value carries over between tests in one run; from 1, the
        // first two openings of the story list show the list at once.
        AppConstants.storyListOpenCount = 1;
    }

    /** Taps the third story of Animal Tales in the story list and opens the reader it asks for. */
    private static ActivityPoemsView openThirdStory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStoryList.class);
        intent.putExtra("SelectedCategori", new Category(1, 3, "Animal Tales"));
        ActivityStoryList list = Robolectric.buildActivity(ActivityStoryList.class, intent).setup().get();
        // Position 2 is the third story, The Lion and the Mouse; getNextStartedActivity captures
        // the reader's intent, which Robolectric does not launch by itself.
        list.storyList.performItemClick(null, 2, 2);
        Intent reader = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityPoemsView.class, reader).setup().get();
    }

    private static int favoriteIcon(ActivityPoemsView reader) {
        // Gives the drawable resource the favorite button was last set from, so tests can tell
        // bnt_favorite from bnt_favorite_disable.
        return shadowOf(reader.btnFavorite.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onlineWaitsForTheInterstitialThenShowsTheTappedStory() {
        ActivityPoemsView reader = openThirdStory();
        assertNotNull(reader.findViewById(R.id.imgWaits));
        // 100 ms of looper time and then a plain idle let the wait and the interstitial pass,
        // after which the waiting image must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reader.findViewById(R.id.imgWaits));
        assertEquals("3/3", reader.txtNumStories.getText().toString());
        assertEquals("The Lion and the Mouse", reader.currentStory.title);
        ViewPager pager = reader.findViewById(R.id.viewPagerContent);
        // The pager counts from zero, so page 2 matches the counter's 3/3.
        assertEquals(2, pager.getCurrentItem());
        boolean shown = false;
        // The pager holds only some pages as children, so every child WebView is searched for a
        // loaded page that has both the title and the content.
        for (int i = 0; i < pager.getChildCount(); i++) {
            String page = shadowOf((WebView) pager.getChildAt(i)).getLastLoadDataWithBaseURL().data;
            shown |= page.contains("The Lion and the Mouse") && page.contains(reader.currentStory.content);
        }
        assertTrue(shown);
    }

    @Test
    public void offlineShowsTheStoryAtOnceAndTurningPagesMovesCounterAndIcon() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the reader skips the wait, so the checks below run without
        // idling.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityPoemsView reader = openThirdStory();
        assertEquals("3/3", reader.txtNumStories.getText().toString());
        reader.btnFavorite.performClick();
        assertEquals(R.drawable.bnt_favorite, favoriteIcon(reader));

        ((ViewPager) reader.findViewById(R.id.viewPagerContent)).setCurrentItem(1);
        // Turning to index 1 must set the counter to 2/3 and the current story to The Clever Crow,
        // and the icon must follow that story, which is not a favorite.
        assertEquals("2/3", reader.txtNumStories.getText().toString());
        assertEquals("The Clever Crow", reader.currentStory.title);
        assertEquals(R.drawable.bnt_favorite_disable, favoriteIcon(reader));
    }

    @Test
    public void copyAndShareStoryUseItsText() {
        ActivityPoemsView reader = openThirdStory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String content = reader.currentStory.content;
        // The content holds <br> tags, which makes the copy check meaningful: the clipboard gets
        // the text with every <br> removed ("a<br>b" becomes "ab"), while the share intent carries
        // the text unchanged.
        assertTrue(content.contains("<br>"));

        reader.btnCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content.replace("<br>", ""), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from txtToast.
        assertEquals("Copied story content!", ((TextView) toast.getView().findViewById(R.id.txtToast)).getText().toString());

        reader.btnShareStory.performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(content, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favoriteFlipsTheStoryAndItsFavoriteRowAndASecondTapUndoesBoth() {
        ActivityPoemsView reader = openThirdStory();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first tap must set favorited, set Stories.isFavorited to 1 and add one Favorite row
        // ("1 1"); the second tap must undo all three ("0 0").
        reader.btnFavorite.performClick();
        assertTrue(reader.currentStory.favorited);
        assertEquals("1 1", favoriteState(reader));
        assertEquals(R.drawable.bnt_favorite, favoriteIcon(reader));

        reader.btnFavorite.performClick();
        assertFalse(reader.currentStory.favorited);
        assertEquals("0 0", favoriteState(reader));
        assertEquals(R.drawable.bnt_favorite_disable, favoriteIcon(reader));
    }

    /** Stories.isFavorited of the current story, and how many Favorite rows name it. */
    private static String favoriteState(ActivityPoemsView reader) {
        String[] ids = {reader.currentStory.typeId, String.valueOf(reader.currentStory.storyId)};
        // Parameters bind in order: typeId fills CategoriID, and storyId fills both StoryID and
        // Stories.id, so the query assumes a story's id column equals its storyId.
        Cursor cursor = reader.database.rawQuery("select isFavorited, (select count(*) from Favorite where CategoriID=? and StoryID=?) from Stories where id=?",
                new String[]{ids[0], ids[1], ids[1]});
        // One row is expected; an unknown id leaves the cursor empty, and getInt then throws.
        cursor.moveToFirst();
        String state = cursor.getInt(0) + " " + cursor.getInt(1);
        cursor.close();
        return state;
    }
}
