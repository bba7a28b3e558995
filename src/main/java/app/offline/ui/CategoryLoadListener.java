/*
 * Shows the activity's banner ad only after it loads and hides it with GONE when loading fails, so
 * a failed ad takes no layout space. The error code is ignored.
 */
package app.offline.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.obsafen.englishstory.offline.ActivityCategori;

public class CategoryLoadListener extends AdListener {
    public final ActivityCategori activity;

    public CategoryLoadListener(ActivityCategori activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        activity.adView.setVisibility(View.VISIBLE);
    }
}
