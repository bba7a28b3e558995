/*
 * Lists the user's favorite stories and opens a pager of them at the tapped position. onCreate
 * opens the database, which stays open until onDestroy, loads favorites through FavoriteDao and
 * picks either the list layout or an empty-state layout. When the pager activity returns under
 * request code 2, favorites are reloaded, or the empty layout is shown if the pager reported none
 * left. The banner ad is paused, resumed and destroyed along with the activity.
 */
package com.obsafen.englishstory.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.data.FavoriteDao;
import app.model.Story;
import app.offline.adapter.FavoriteAdapter;
import app.offline.ui.ShareHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityFavorite extends Activity implements View.OnClickListener {

    public FavoriteDao favoriteDao;
    public SQLiteDatabase database;
    public AdView adView;
    public ArrayList<Story> favorites = null;
    public ListView listView;

    /**
     * Static bridge for the item click listener; it only forwards to startStoryView.
     */
    public static void openFavoriteStory(ActivityFavorite activity, int storyIndex) {
        activity.startStoryView(storyIndex);
    }

    public final void startStoryView(int storyIndex) {
        Intent intent = new Intent(this, ActivityFavoritePoemsView.class);
        // Only the list position is sent; the pager reloads favorites itself, so the position
        // points at the same story only while both queries return rows in the same order.
        intent.putExtra("SelectedStoryIndex", storyIndex);
        // Request code 2 is the value onActivityResult checks.
        startActivityForResult(intent, 2);
    }

    public final void loadStories() {
        listView = (ListView) findViewById(R.id.listViewStory);
        // A new adapter is built from the current favorites list on each call, so a reload
        // replaces all old rows.
        FavoriteAdapter adapter = new FavoriteAdapter(this, R.layout.item_favorite_story_layout, favorites, database);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                ActivityFavorite.openFavoriteStory(ActivityFavorite.this, position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {
            // The result code is not checked; a null Intent, as when the pager is left with the
            // system back key, takes the reload branch.
            if (data != null && data.getBooleanExtra("FavoriteIsEmpty", false)) {
                setContentView(R.layout.activity_no_favorite_story_layout);
            } else {
                favorites = favoriteDao.getFavorites(database);
                loadStories();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                this.finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoriteDao = new FavoriteDao(this);
        database = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        favorites = favoriteDao.getFavorites(database);
        // getFavorites always returns a list, so only its size matters; the empty-state layout
        // must also hold advBanneView, because the ad code below runs for both layouts.
        if (favorites != null & favorites.size() > 0) {
            setContentView(R.layout.activity_favorite_story_list_layout);
            // The back button is wired only on the list layout.
            findViewById(R.id.btnBack).setOnClickListener(this);
            loadStories();
        } else {
            setContentView(R.layout.activity_no_favorite_story_layout);
        }
        adView = (AdView) findViewById(R.id.advBanneView);
        // Create request ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading an advertisement.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShareHelper shareHelper = new ShareHelper(this);
            shareHelper.showRateDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        // Closes the connection opened in onCreate, which the adapter was also given.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
}
