/*
 * Shows the stories of one category as swipeable pages, starting at the index passed in the
 * launching intent, with a page counter, a favorite toggle, copy and share buttons and a banner
 * ad. onCreate takes one of two paths. Offline, it inflates the story layout and calls setupViews
 * at once. Online, it shows a loading GIF and posts ShowInterstitialTask, whose ad callbacks later
 * inflate the story layout and reach setupViews through reloadViews. setupViews fills the shared
 * fields that the page listener, updateFavoriteButton and onClick all read: stories, currentStory,
 * database, storyDao and the buttons.
 */
package com.obsafen.englishstory.offline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.offline.ui.ShareHelper;
import app.offline.adapter.StoryPagerAdapter;
import app.data.FavoriteDao;
import app.data.NetworkChecker;
import app.model.Category;
import app.model.Story;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class ActivityPoemsView extends AppCompatActivity implements android.view.View.OnClickListener {
  /**
   * Keeps currentStory and the counter in step with the visible page, so the favorite, copy and
   * share buttons act on the story being shown. Selecting position 4 in a list of 12 shows "5/12"
   * and redraws the favorite icon for that story.
   */
  class StoryPageChangeListener implements ViewPager.OnPageChangeListener {
         StoryPageChangeListener() {
     }
     public void onPageSelected(int position) {
         currentStory = stories.get(position);
         txtNumStories.setText((position + 1) + "/" + storyCount);
         updateFavoriteButton();
     }
    public void onPageScrollStateChanged(int state) {

    }
    public void onPageScrolled( int position,  float positionOffset,  int positionOffsetPixels) {

    }
    }
  /**
   * Posted from onCreate only on the online path. Only onAdClosed and onAdFailedToLoad swap the
   * wait layout for the story layout; if neither fires, the wait screen stays.
   */
  class ShowInterstitialTask implements Runnable {
         ShowInterstitialTask() {
     }
     public void run() {
        interstitialAd.setAdUnitId(getString(R.string.admodPopUpID));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
             public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
             public void onAdClosed() {
                // Inflating a new layout drops the wait screen's views, so setupViews must look up
                // every view again from this layout.
                setContentView(R.layout.activity_poems_view);
                reloadViews(ActivityPoemsView.this);
            }
             public void onAdFailedToLoad( int errCode) {
                setContentView(R.layout.activity_poems_view);
                reloadViews(ActivityPoemsView.this);
            }
        });
    }
    }
    /**
     * Cached from stories.size() in setupViews; it is the total in the "n/total" counter.
     */
    public int storyCount;
    public ArrayList<Story> stories;
    public Category category;
    /**
     * Zero-based and taken from the intent extra; it is only used at setup, since page changes
     * update currentStory directly and leave this unchanged.
     */
    public int currentIndex;
    /**
     * Opened in setupViews and closed in onDestroy; every FavoriteDao call is given this handle,
     * so it has to stay open while the buttons can be pressed.
     */
    public SQLiteDatabase database;
    public ImageButton btnFavorite;
    public ImageButton btnBack;
    public ImageButton btnShare;
    public ImageButton btnCopy;
    public ImageButton btnShareStory;
    public FavoriteDao storyDao;
    public StoryPagerAdapter pagerAdapter;
    public TextView txtNumStories;
    public AdView adView;
    public Story currentStory;
    public InterstitialAd interstitialAd;
    public NetworkChecker networkChecker;

    public ActivityPoemsView() {
        super();
        currentIndex = 0;
        networkChecker = new NetworkChecker(this);
    }

    /**
     * Wires every button to this activity's onClick, loads the category's stories from the local
     * database and puts the pager on the requested story. It reads the "SelectedCategori" and
     * "SelectedStoryIndex" extras, which ActivityStoryList.openStory puts, and it needs the story
     * layout to be the current content view.
     */
    public final void setupViews() {
        Intent intent = getIntent();
        ViewPager pager = (ViewPager)findViewById(R.id.viewPagerContent);
        btnShareStory = (ImageButton)findViewById(R.id.btnShareStory);
        btnShareStory.setOnClickListener(this);
        btnCopy = (ImageButton)findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(this);
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnShare = (ImageButton)findViewById(R.id.btnShare);
        txtNumStories = (TextView)findViewById(R.id.txtNumStories);
        btnFavorite = (ImageButton)findViewById(R.id.btnFavorite);
        btnBack.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        Bundle bundle = intent.getExtras();
        category = (Category)bundle.getSerializable("SelectedCategori");
        currentIndex = bundle.getInt("SelectedStoryIndex");
        storyDao = new FavoriteDao(this);
        // ActivityStoryList opens a database under the same file name; stories are then requested
        // with the category id as a string, so id 7 asks for type "7".
        database = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        stories = storyDao.getStoriesByType(database, String.valueOf(category.categoryId));
        storyCount = stories.size();
        // The counter is one-based: index 0 of 15 stories reads "1/15". It is set before the empty
        // check, so an empty category shows "1/0".
        txtNumStories.setText((currentIndex + 1) + "/" + storyCount);
        if (stories.size() > 0) {
            currentStory = stories.get(currentIndex);
            updateFavoriteButton();
        }
        pagerAdapter = new StoryPagerAdapter(this, stories);
        pager.setAdapter(pagerAdapter);
        // The listener is attached only after this jump, so onPageSelected does not fire for it;
        // the initial story comes from the explicit currentStory assignment above.
        pager.setCurrentItem(currentIndex);
        pager.setOnPageChangeListener(new StoryPageChangeListener());
        adView = (AdView)findViewById(R.id.advBanneView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is hidden on onAdFailedToLoad and made visible again on onAdLoaded.
        adView.setAdListener(new AdListener(){
             public void onAdFailedToLoad( int errCode) {
                adView.setVisibility(View.GONE);
            }
             public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs currentStory to be set; it picks the filled icon for a favorited story and the
     * disabled one otherwise.
     */
    public final void updateFavoriteButton() {
        if (currentStory.favorited) {
            btnFavorite.setImageResource(R.drawable.bnt_favorite);
        } else {
            btnFavorite.setImageResource(R.drawable.bnt_favorite_disable);
        }
    }

    /**
     * Dispatches on the clicked view's id. Back, copy and both share buttons return early, any
     * other id returns with no effect, and only the favorite button reaches the toggle below.
     */
    public void onClick( View v) {
        boolean favorited;
        ShareHelper shareHelper = new ShareHelper(this);
        favorited = true;
        switch( v.getId()) {
        default:
            return;
        case R.id.btnBack:
            finish();
            return;
        case R.id.btnCopy:
            // Every "<br>" marker is removed, so "Line one<br>Line two" is copied as "Line oneLine
            // two". The share-story button sends the content with its markers.
            String content = currentStory.content.replace("<br>", "");
            ((ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("content", content));
            shareHelper.showToast("Copied story content!");
            return;
        case R.id.btnShare:
            shareHelper.shareApp();
            return;
        case R.id.btnShareStory:
            shareHelper.shareText(currentStory.content);
            return;
        case R.id.btnFavorite:
            break;
        }
        // favorited ends up as the opposite of the current flag.
        if (currentStory.favorited) {
            favorited = false;
        }
        currentStory.favorited = favorited;
        // The story's flag is written first, then a favorite entry is added or removed, all
        // through the same open database. The icon check below reads the in-memory flag that was
        // set just above.
        storyDao.setFavorited(database, currentStory.typeId, currentStory.storyId, favorited);
        if (favorited) {
            storyDao.addFavorite(database, currentStory.typeId, currentStory.storyId);
        } else {
            storyDao.removeFavorite(database, currentStory.typeId, currentStory.storyId);
        }
        if (currentStory.favorited) {
            btnFavorite.setImageResource(R.drawable.bnt_favorite);
            return;
        } else {
            btnFavorite.setImageResource(R.drawable.bnt_favorite_disable);
            return;
        }
    }

    /**
     * The interstitial object is created on both paths, but only the online path loads it. On that
     * path the story views do not exist until an ad callback runs setupViews, so adView and
     * database stay null until then.
     */
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        interstitialAd = new InterstitialAd(this);
        if( networkChecker.isOnline()) {
            // Show a loading animation while the interstitial ad is prepared
            setContentView(R.layout.activity_wait_layout);
            final ImageView imgWaits = (ImageView)findViewById(R.id.imgWaits);
            Glide.with(this).asGif().load(R.drawable.loading2).into(imgWaits);
            // The task runs on this thread's Handler at least 100 ms later, after onCreate has
            // returned with the wait layout in place.
            new Handler().postDelayed(new ShowInterstitialTask(), 100L);
        } else {
            setContentView(R.layout.activity_poems_view);
            setupViews();
        }
    }

    /**
     * Static entry point the ad callbacks use to run setupViews on the given activity.
     */
    public static void reloadViews( ActivityPoemsView activity ) {
        activity.setupViews();
    }

    /**
     * The null checks cover the online path, where the screen can close while still waiting and
     * setupViews never ran.
     */
    public void onDestroy() {
        if( adView != null)
            adView.destroy();
        if( database != null)
            database.close();
        super.onDestroy();
    }

}
