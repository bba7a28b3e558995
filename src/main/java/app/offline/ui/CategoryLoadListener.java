package app.offline.ui;

import android.view.View;

import com.obsafen.englishstory.offline.ActivityCategori;

public class CategoryLoadListener extends c.c.b.a.a.b_2 {
    public final ActivityCategori activity;

    public CategoryLoadListener(ActivityCategori activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(int code) {
        // Hides the ad view; the code argument is ignored.
        activity.adView.setVisibility(View.GONE);
    }

    @Override
    public void d() {
        // Shows the ad view again.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
