// Stand-in for Google's ads library, which is not served here: a banner that layouts inflate and
// that never has an ad to give. It answers its requests as InterstitialAd does: after loadAd its
// listener hears onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final InterstitialAd ads;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ads = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        ads.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        ads.loadAd(request);
    }

    /**
     * Does nothing here, while the library's pause, resume and destroy act on the banner's loaded
     * ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
