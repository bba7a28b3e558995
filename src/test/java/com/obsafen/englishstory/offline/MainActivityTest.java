/*
 * Tests the main screen, a TabActivity whose tabs hold real activities through TabHostShadows. The
 * helpers start it and idle the looper, reach the activity inside the first tab through a view's
 * context, check share chooser intents, and press a button on the latest rate dialog. The tests
 * cover the title and tab labels, the home button's rate dialog with its Yes and No, sharing the
 * app text, and the back key on the categories tab.
 */
package com.obsafen.englishstory.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The activity of the first tab, whose window the tab host shows. */
    private static Context categories(MainActivity main) {
        // The categories list lives in the tab activity's window, so its context is that activity
        // and not MainActivity.
        return main.getTabHost().getCurrentView().findViewById(R.id.listViewCategori).getContext();
    }

    private static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        return sent;
    }

    private static AlertDialog clickRateDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Requires the dialog to be showing, not just to be the last one created.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // AlertDialog delivers button clicks through a Handler message, so the looper is idled for
        // the click's effect, such as finishing, to happen.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTitleAndBothTabsWithCategoriesInside() {
        MainActivity main = start();
        assertEquals("English Stories", main.titleView.getText().toString());
        TabWidget tabs = main.getTabHost().getTabWidget();
        String[] titles = {"Categories", "Favorited"};
        // Tab labels must be 18sp; applyDimension turns that into pixels under the test display's
        // metrics, and the comparison allows 0.01 px.
        float size18sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, main.getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getChildAt(i).findViewById(android.R.id.title);
            assertEquals(titles[i], title.getText().toString());
            assertEquals(size18sp, title.getTextSize(), 0.01f);
        }
        assertTrue(categories(main) instanceof ActivityCategori);
    }

    @Test
    public void homeShowsRateDialogWhoseYesOpensStoreAndNoFinishes() {
        MainActivity main = start();
        main.homeButton.performClick();
        clickRateDialog(DialogInterface.BUTTON_POSITIVE);
        // Yes must open the store's details page for the app and finish the main activity.
        Intent store = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(main.isFinishing());

        // A new instance is used because the first one is finishing; No must finish it too.
        MainActivity other = start();
        other.homeButton.performClick();
        clickRateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void shareSendsTheAppText() {
        MainActivity main = start();
        main.shareButton.performClick();
        Intent sent = sharedIntent(shadowOf((Activity) main).getNextStartedActivity());
        // The shared text must include the store's details link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details"));
    }

    @Test
    public void backKeyOnCategoriesShowsRateDialog() {
        MainActivity main = start();
        ActivityCategori categories = (ActivityCategori) categories(main);
        // The back key goes to the tab's activity, not to MainActivity, and must raise the same
        // rate dialog; No then finishes the categories activity.
        categories.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickRateDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(categories.isFinishing());
    }
}
