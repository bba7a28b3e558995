/*
 * Lists the titles of one category's stories, read from the local database, and opens the chosen
 * one in ActivityPoemsView. onCreate counts openings in the shared
 * AppConstants.storyListOpenCount. Below the threshold it inflates the list at once. Otherwise it
 * shows a wait layout, tries an interstitial ad and, after a fixed delay, inflates the list
 * through ShowListTask and reloadViews. initViews does the view lookup, the query and the
 * per-title decoding, so the banner and list fields stay null until it has run.
 */
package com.obsafen.englishstory.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.offline.ui.AppConstants;
import app.offline.ui.StoryClickListener;
import app.offline.adapter.StoryAdapter;
import app.model.Category;
import app.model.Story;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ActivityStoryList extends Activity implements View.OnClickListener {
  /**
   * Posted on the wait path whatever the ad does, so the list appears about 1.1 s after onCreate
   * whether the ad loaded, failed or is still on screen.
   */
  class ShowListTask implements Runnable {
         ShowListTask() {
     }
     public void run() {
        setContentView(R.layout.activity_story_list_layout);
        reloadViews(ActivityStoryList.this);
    }
    }
    public Category category;
    public ArrayList<Story> stories;
    public AdView bannerAd;
    public ImageButton backButton;
    public StoryAdapter storyAdapter;
    public InterstitialAd interstitialAd;
    public ListView storyList;
    public TextView titleView;
    public ImageButton shareButton;
  public ActivityStoryList() {
        super();
    }

    /**
     * Must run with the list layout as the content view. It builds one Story per row whose TYPE_ID
     * matches the category, in cursor order. When the cursor runs out it closes the cursor and the
     * database, then hands the list to the adapter.
     */
    public final void initViews() {
        bannerAd = (AdView)findViewById(R.id.advBanneView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        storyList = (ListView)findViewById(R.id.listViewStory);
        titleView = (TextView)findViewById(R.id.txtCategoriTitle);
        backButton = (ImageButton)findViewById(R.id.btnBack);
        shareButton = (ImageButton)findViewById(R.id.btnShare);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        category = (Category)bundle.getSerializable("SelectedCategori");
        titleView.setText(category.name);
        SQLiteDatabase database = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        int type_id = category.getCategoryId();
        stories = new ArrayList<>();
        // Only the id and the encoded title are read here; story content is not loaded.
        Cursor cursor = database.rawQuery("select id,Title from Stories where TYPE_ID=?", new String[] { String.valueOf(type_id) });
        // On an empty result the cursor is already past the end, so the first isAfterLast check
        // closes everything and installs an adapter over an empty list.
        cursor.moveToFirst();
        do {
            // This is the loop's only exit; cleanup and adapter setup happen only once the cursor
            // runs past the last row.
            if (cursor.isAfterLast()) {
                cursor.close();
                database.close();
                storyAdapter = new StoryAdapter(this, R.layout.item_story_layout, stories);
                storyList.setAdapter(storyAdapter);
                storyList.setOnItemClickListener(new StoryClickListener(this));
                return;
            }
            int story_id = cursor.getInt(0);
            String tempTitle = cursor.getString(1).trim();
            // Titles are stored as Base64 of AES/CBC ciphertext
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The key string is the one FavoriteDao and ActivityCategori use for the same
                // table. Its UTF-8 bytes are cut or zero-padded to 16. A 20-byte string keeps its
                // first 16 bytes; a 10-byte one gets 6 zero bytes after it.
                byte key[] = new byte[16];
                byte bytes[] = "CONTENT_KEY_PLACEHOLDER".getBytes("UTF-8");
                int len = bytes.length;
                if (len > key.length) {
                    len = key.length;
                }
                System.arraycopy(bytes, 0, key, 0, len);
                SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                // The IV is the same 16 bytes as the key, so every title is decoded with one fixed
                // key and IV pair.
                IvParameterSpec iv = new IvParameterSpec(key);
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
                // If anything throws, the raw Base64 text is kept as the title.
                byte[] results = tempTitle.getBytes("UTF-8");
                try {
                    results = cipher.doFinal(Base64.decode(tempTitle, Base64.NO_WRAP));
                } catch (Exception ignored) {
                }
                tempTitle = new String(results, "UTF-8");
            } catch (Exception ex) {
            }
            // If cipher setup throws, the outer catch leaves the trimmed, undecoded text as the
            // title given here.
            Story story = new Story(story_id, tempTitle);
            stories.add(story);
            cursor.moveToNext();
        } while (true);
    }

    /**
     * Back closes the list. Share opens the system chooser with a fixed plain-text promotion of
     * the app, with its store page as the subject and at the end of the body.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnShare:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append("Love Poems is very good application, it's have many romantic and lovely poems...\n");
                sb.append("https://play.google.com/store/apps/details?id=com.obsafen.englishstory.offline");
                String shareBody = sb.toString();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=com.obsafen.englishstory.offline");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "English Stories"));
                break;
        }
    }

    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter is static and shared across instances. At 2, this open takes the direct path
        // and raises it to 3; the next open sees 3 > 2 and takes the ad path. It goes back to 1
        // only when an ad is actually shown, so a failed ad leaves it above 2 and the next open
        // tries again.
        if (AppConstants.storyListOpenCount > 2) {
            setContentView(R.layout.activity_wall_paper_list_wait_layout);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admodPopUpID));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener(){
                 public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        AppConstants.storyListOpenCount = 1;
                    }
                }
                 public void onAdFailedToLoad( int errCode) {
                }
            });
            (new Handler()).postDelayed(new ShowListTask(), 1100);
        } else {
            setContentView(R.layout.activity_story_list_layout);
            initViews();
            AppConstants.storyListOpenCount++;
        }
    }

    public static void reloadViews( ActivityStoryList activity) {
        activity.initViews();
    }

    /**
     * Builds the intent that ActivityPoemsView.setupViews reads: the zero-based story index and
     * the serialized category under the two keys it expects.
     */
    public final void openStory( Category selectedCategory, int storyIndex) {
        Intent intent = new Intent(this, ActivityPoemsView.class);
        intent.putExtra("SelectedStoryIndex", storyIndex);
        intent.putExtra("SelectedCategori", selectedCategory);
        startActivity(intent);
    }

    /**
     * bannerAd stays null on the wait path until ShowListTask has run, hence the checks here, in
     * onResume and in onDestroy.
     */
    public void onPause() {
        if( bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if( bannerAd != null)
            bannerAd.resume();
    }


    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

}
