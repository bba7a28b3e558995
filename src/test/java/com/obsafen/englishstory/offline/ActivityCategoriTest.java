/*
 * Drives the category screen through Robolectric and reads its list back as "title: count"
 * strings, so each test checks what a user would see. Setting up the activity must copy the
 * database to eso.mp3 and list three categories in a fixed order. Tapping one starts the story
 * list with that category, the search view filters by name, and the banner hides once its ad
 * fails.
 */
package com.obsafen.englishstory.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCategoriTest {

    /**
     * Asks the adapter for each row with no view to reuse, so every row is bound afresh; a row
     * whose views read Fairy Tales and 3 Stories becomes "Fairy Tales: 3 Stories".
     */
    private static List<String> rows(ActivityCategori activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            View row = activity.adapter.getView(i, null, activity.listView);
            rows.add(((TextView) row.findViewById(R.id.txtCategoriTitle)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txtNumber)).getText());
        }
        return rows;
    }

    @Test
    public void copiesDatabaseAndListsDecryptedCategoriesInOrder() {
        ActivityCategori activity = Robolectric.buildActivity(ActivityCategori.class).setup().get();
        assertTrue(activity.getDatabasePath("eso.mp3").exists());
        assertEquals(Arrays.asList("Bedtime Stories: 2 Stories", "Fairy Tales: 3 Stories", "Animal Tales: 3 Stories"), rows(activity));

        // Position 2 is the third row, Animal Tales, and the started intent must carry that
        // category as its SelectedCategori extra.
        activity.listView.performItemClick(null, 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStoryList.class.getName(), opened.getComponent().getClassName());
        assertEquals("Animal Tales", ((Category) opened.getSerializableExtra("SelectedCategori")).name);
    }

    @Test
    public void searchFiltersAsTypedOrSubmittedAndClosingRestoresAll() {
        ActivityCategori activity = Robolectric.buildActivity(ActivityCategori.class).setup().get();
        // Passing false changes the query without submitting it, so this checks filtering as the
        // user types; matching ignores case, as "fAiRy" finds Fairy Tales.
        activity.searchView.setQuery("fAiRy", false);
        assertEquals(Arrays.asList("Fairy Tales: 3 Stories"), rows(activity));
        // Submitting "TALES" keeps both names that contain tales and drops Bedtime Stories.
        activity.searchView.setQuery("TALES", true);
        assertEquals(Arrays.asList("Fairy Tales: 3 Stories", "Animal Tales: 3 Stories"), rows(activity));

        // The close button's id is internal to the framework and absent from android.R, so it is
        // looked up by name; clicking it clears the query and brings all three rows back.
        int close = activity.getResources().getIdentifier("search_close_btn", "id", "android");
        activity.searchView.findViewById(close).performClick();
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void bannerHidesOnceItsAdFailsToLoad() {
        ActivityCategori activity = Robolectric.buildActivity(ActivityCategori.class).setup().get();
        // The AdView under stubs answers every loadAd with onAdFailedToLoad; idling the main
        // looper runs anything posted first, after which the banner must be GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.adView.getVisibility());
    }
}
