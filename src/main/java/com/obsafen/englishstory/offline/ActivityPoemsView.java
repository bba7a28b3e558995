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

import androidx.viewpager.widget.ViewPager;

import b.a.k.l;

import c.b.a.u.i;
import c.c.b.a.a.b_2;
import c.c.b.a.a.d;
import c.c.b.a.a.h;
import app.offline.ui.ShareHelper;
import app.offline.adapter.StoryPagerAdapter;
import app.data.FavoriteDao;
import app.data.NetworkChecker;
import app.model.Category;
import app.model.Story;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Shows one category's stories in a ViewPager. Online, a wait layout and an interstitial come
 * first; offline, the story layout is shown at once.
 */
public class ActivityPoemsView extends l implements android.view.View.OnClickListener {
  class StoryPageChangeListener implements ViewPager.j {
         StoryPageChangeListener() {
     }
     public void b(int position) {
         currentStory = stories.get(position);
         // The counter is 1-based: position 0 of 12 stories reads "1/12".
         txtNumStories.setText((position + 1) + "/" + storyCount);
         updateFavoriteButton();
     }
    public void a(int arg0) {

    }
    public void a( int arg0,  float arg1,  int arg2) {

    }
    }
  /**
   * Posted from onCreate only on the online path. Only the two a callbacks swap the wait layout
   * for the story layout; if neither fires, the wait screen stays.
   */
  class ShowInterstitialTask implements Runnable {
         ShowInterstitialTask() {
     }
     public void run() {
        adHelper.a(getString(R.string.admodPopUpID));
        d adRequest = (new d.a_2()).a();
        adHelper.a.a(adRequest.a);
        adHelper.a(new b_2() {
             public void d() {
                if (adHelper.a()) {
                    adHelper.a.c();
                }
            }
             public void a() {
                // The layout must be set before reloadViews, because setupViews finds every view
                // by ID in the current content view.
                setContentView(R.layout.activity_poems_view);
                reloadViews(ActivityPoemsView.this);
            }
             public void a( int errCode) {
                setContentView(R.layout.activity_poems_view);
                reloadViews(ActivityPoemsView.this);
            }
        });
    }
    }
    public int storyCount;
    public ArrayList<Story> stories;
    public Category category;
    public int currentIndex;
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
    public h adHelper;
    public NetworkChecker waitCheck;

    public ActivityPoemsView() {
        super();
        currentIndex = 0;
        waitCheck = new NetworkChecker(this);
    }

    /**
     * Needs the "SelectedCategori" and "SelectedStoryIndex" extras that
     * ActivityStoryList.openStory puts. Without extras, getExtras returns null and the next lines
     * throw.
     */
    public final void setupViews() {
        Intent activity = getIntent();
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
        android.os.Bundle bundle = activity.getExtras();
        category = (Category)bundle.getSerializable("SelectedCategori");
        // Bundle.getInt gives 0 when the key is absent, so a missing index opens the first story.
        currentIndex = bundle.getInt("SelectedStoryIndex");
        storyDao = new FavoriteDao(this);
        database = openOrCreateDatabase("eso.mp3", Context.MODE_PRIVATE, null);
        stories = storyDao.getStoriesByType(database, String.valueOf(category.categoryId));
        storyCount = stories.size();
        // Set before the empty check. With no stories this reads "(currentIndex+1)/0" and
        // currentStory stays null, so updateFavoriteButton and the copy, share-story and favorite
        // buttons would throw.
        txtNumStories.setText((currentIndex + 1) + "/" + storyCount);
        if (stories.size() > 0) {
            // currentIndex must be below storyCount, or get throws IndexOutOfBoundsException.
            currentStory = stories.get(currentIndex);
        }
        pager = (ViewPager)findViewById(R.id.viewPagerContent);
        pagerAdapter = new StoryPagerAdapter(this, stories);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex);
        pager.setOnPageChangeListener(new StoryPageChangeListener());
        adView = (AdView)findViewById(R.id.advBanneView);
        d adRequest = (new d.a_2()).a();
        adView.a(adRequest);
        // The banner is hidden on a(int) and made visible again on d().
        adView.setAdListener(new b_2(){
             public void a( int errCode) {
                adView.setVisibility(View.GONE);
            }
             public void d() {
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requires a non-null currentStory.
     */
    public final void updateFavoriteButton() {
        if (currentStory.favorited) {
            btnFavorite.setImageResource(R.drawable.bnt_favorite);
        } else {
            btnFavorite.setImageResource(R.drawable.bnt_favorite_disable);
        }
    }

    public void onClick( View v) {
        boolean start;
        ShareHelper shareHelper = new ShareHelper(this);
        start = true;
        switch( v.getId()) {
        default:
            return;
        case R.id.btnBack:
            finish();
            return;
        case R.id.btnCopy:
            // Only the exact "<br>" text is stripped. Other tags and variants such as "<br/>" or
            // "<BR>" are copied as they are.
            String content = currentStory.content.replace("<br>", "");
            ((ClipboardManager)getSystemService("clipboard")).setPrimaryClip(android.content.ClipData.newPlainText("content", content));
            shareHelper.showToast("Copied story content!");
            return;
        case R.id.btnShare:
            shareHelper.shareApp();
            return;
        case R.id.btnShareStory:
            shareHelper.shareStory(currentStory.content);
            return;
        case R.id.btnFavorite:
            // Only the favorite button falls out of the switch into the toggle below. Every other
            // case returns.
            break;
        }
        // start ends up as the opposite of the current flag.
        if (currentStory.favorited) {
            start = false;
        }
        currentStory.favorited = start;
        storyDao.setFavorited(database, currentStory.typeId, currentStory.storyId, start);
        if (start) {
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

    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        adHelper = new h(this);
        // Both branches end in setupViews on activity_poems_view. Online, that happens later, from
        // ShowInterstitialTask's callbacks.
        if( waitCheck.isOnline()) {
            // Show a loading animation while the interstitial ad is prepared
            setContentView(R.layout.activity_wait_layout);
            final ImageView imgWaits = (ImageView)findViewById(R.id.imgWaits);
            c.b.a.j jr = c.b.a.c_2.c(this).a(this).c();
            jr.a(Integer.valueOf(R.drawable.loading2));
            jr.a(c.b.a.s.e.b(c.b.a.t.a_2.a(jr.b)));
            i.a();
            a.a.a.a.a_2.a((Object) imgWaits, "Argument must not be null");
            c.b.a.s.e requestOptions = jr.g_2;
            // Only CENTER_CROP, CENTER_INSIDE/FIT_XY and the FIT_CENTER/START/END types change the
            // options. Any other or null scale type keeps jr.g_2 unchanged.
            if(!requestOptions.a(2048) && requestOptions.o && imgWaits.getScaleType() != null) {
                switch(imgWaits.getScaleType()) {
                    case CENTER_CROP:
                        requestOptions = requestOptions.clone().c();
                        break;
                    case CENTER_INSIDE:
                    case FIT_XY:
                        requestOptions = requestOptions.clone().d();
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        requestOptions = requestOptions.clone().e();
                        break;
                    default:
                        break;
                }
            }
            final c.b.a.e glideContext = jr.f;
            final Class transcodeClass = jr.d;
            jr.a(glideContext.c.a(imgWaits, transcodeClass), null, requestOptions);
            // The Handler is on the thread running onCreate, so the task runs 100 ms later, after
            // onCreate has returned.
            new Handler().postDelayed(new ShowInterstitialTask(), 100L);
        } else {
            setContentView(R.layout.activity_poems_view);
            setupViews();
        }
    }

    public static void reloadViews( ActivityPoemsView activity ) {
        activity.setupViews();
    }

}
