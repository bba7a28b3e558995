/*
 * Pages through the favorite stories one at a time, starting at the index passed in
 * SelectedStoryIndex, with buttons to copy, share, toggle the favorite flag and go back. When
 * online, onCreate first shows a waiting layout and tries an interstitial ad; the story layout and
 * initViews come only after that ad closes or fails to load. Offline, both run at once. initViews
 * opens its own database connection, reloads favorites and sets currentStory, which the button
 * handlers and the page listener read and change. Going back reloads favorites and tells the
 * caller whether any remain.
 */
package com.obsafen.englishstory.offline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.data.FavoriteDao;
import app.data.NetworkChecker;
import app.model.Story;
import app.offline.adapter.StoryPagerAdapter;
import app.offline.ui.ShareHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ActivityFavoritePoemsView extends AppCompatActivity implements View.OnClickListener {

    public StoryPagerAdapter adapter;
    public ArrayList<Story> stories;
    public TextView counterText;
    public ImageButton backButton;
    public ImageButton shareStoryButton;
    public ImageButton copyButton;
    public ImageButton favoriteButton;
    public ImageButton shareButton;
    public FavoriteDao favoriteDao;
    public SQLiteDatabase database;
    public Story currentStory;
    public int storyCount;
    /**
     * Stays zero until initViews reads the index from the Intent.
     */
    public int currentIndex = 0;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Built during field setup, before onCreate; the constructor only stores the context, and
     * isOnline is first called in onCreate.
     */
    public NetworkChecker networkChecker = new NetworkChecker(this);

    @Override
    public void onClick(View view) {
        ShareHelper helper = new ShareHelper(this);
        switch (view.getId()) {
            case R.id.btnBack:
                // Queried again because toggles on this screen may have removed favorites; the
                // caller uses the flag to choose its empty layout.
                stories = favoriteDao.getFavorites(database);
                Intent myIntent = new Intent();
                myIntent.putExtra("FavoriteIsEmpty", stories.size() > 0 ? false : true);
                // The caller checks only its request code and the FavoriteIsEmpty extra, not this
                // result code.
                setResult(2, myIntent);
                this.finish();
                break;
            case R.id.btnCopy:
                // Removes each literal <br>; a variant such as <br/> stays in the copied text.
                String fullText = currentStory.content.replace("<br>", "");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("content", fullText);
                clipboard.setPrimaryClip(clip);
                helper.showToast("Copied poems content!");

                break;
            case R.id.btnFavorite:
                // toggleFavorite flips the flag first, so the icon chosen here matches the new
                // state, as updateFavoriteButton would set it.
                toggleFavorite();
                favoriteButton.setImageResource(currentStory.favorited ? R.drawable.bnt_favorite : R.drawable.bnt_favorite_disable);
                break;
            case R.id.btnShare:
                helper.shareApp();
                break;
            case R.id.btnShareStory:
                // Shares the content as stored, with any <br> tags still in it, unlike the copy
                // action.
                helper.shareText(currentStory.content);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (networkChecker.isOnline()) {
            setContentView(R.layout.activity_wall_paper_list_wait_layout);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admodPopUpID));
            AdRequest request = new AdRequest.Builder().build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, and the story layout waits for
                    // onAdClosed.
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    // The story layout must be set before initViews, which looks up its views in
                    // it.
                    setContentView(R.layout.activity_poems_view);
                    loadPoems(ActivityFavoritePoemsView.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    setContentView(R.layout.activity_poems_view);
                    loadPoems(ActivityFavoritePoemsView.this);
                }
            });
        } else {
            setContentView(R.layout.activity_poems_view);
            initViews();
        }

    }

    public final void updateFavoriteButton() {
        favoriteButton.setImageResource(currentStory.favorited ? R.drawable.bnt_favorite : R.drawable.bnt_favorite_disable);
    }

    /**
     * Changes the in-memory flag, the Stories column and the Favorite table together; an
     * unfavorited story stays in the pager list, so it can be favorited again before leaving.
     */
    public final void toggleFavorite() {
        if (currentStory.favorited) {
            currentStory.favorited = false;
            favoriteDao.setFavorited(database, currentStory.typeId, currentStory.storyId, false);
            favoriteDao.removeFavorite(database, currentStory.typeId, currentStory.storyId);
        } else {
            currentStory.favorited = true;
            favoriteDao.setFavorited(database, currentStory.typeId, currentStory.storyId, true);
            favoriteDao.addFavorite(database, currentStory.typeId, currentStory.storyId);
        }
    }

    /**
     * Static bridge from the ad listener; it only calls initViews.
     */
    public static void loadPoems(final ActivityFavoritePoemsView activityFavoritePoemsView) {
        activityFavoritePoemsView.initViews();

    }

    public final void initViews() {
        shareStoryButton = (ImageButton) findViewById(R.id.btnShareStory);
        shareStoryButton.setOnClickListener(this);
        copyButton = (ImageButton) findViewById(R.id.btnCopy);
        copyButton.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        shareButton = (ImageButton) findViewById(R.id.btnShare);
        counterText = (TextView) findViewById(R.id.txtNumStories);
        favoriteButton = (ImageButton) findViewById(R.id.btnFavorite);
        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteDao = new FavoriteDao(ActivityFavoritePoemsView.this);
        // A connection separate from the calling activity's, closed in onDestroy.
        database = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        stories = favoriteDao.getFavorites(database);
        // The total is fixed here, so the counter keeps it even after favorites are removed on
        // this screen.
        storyCount = stories.size();
        currentIndex = getIntent().getIntExtra("SelectedStoryIndex", 0);
        // Example: index 2 of 5 favorites shows 3/5; with no favorites the text reads 1/0 and
        // currentStory stays null.
        counterText.setText("" + (currentIndex + 1) + "/" + storyCount);
        // The index must be below storyCount for get to succeed.
        if (stories.size() > 0) {
            currentStory = stories.get(currentIndex);
            updateFavoriteButton();
        }
        final ViewPager pager = (ViewPager) findViewById(R.id.viewPagerContent);
        adapter = new StoryPagerAdapter(this, stories);
        pager.setAdapter(adapter);
        // The page listener is attached after setCurrentItem, so the starting story comes from the
        // lines above, not from onPageSelected.
        pager.setCurrentItem(currentIndex);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes the list given to the adapter, so it stays valid while that list
                // is unchanged.
                currentStory = stories.get(position);
                // Same counter format as initViews, still using the total fixed there.
                counterText.setText("" + (position + 1) + "/" + storyCount);
                updateFavoriteButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adView = (AdView) findViewById(R.id.advBanneView);
        // Create request ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading an advertisement.
        adView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad arrives.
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
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        // database is still null if initViews never ran, as when the activity closes while the
        // waiting layout is showing.
        if (database != null)
            database.close();
        super.onDestroy();
    }

}
