// Stand-in for the ads SDK, which no registry here serves: once loaded, as late as an interstitial,
// a plain grey box of the banner's size shows where the ad would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The ad unit id is dropped here, while the real AdView keeps it and loads ads for that unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setBackgroundColor(Color.GRAY);
                requestLayout();
            }
        }, InterstitialAd.LOAD_MILLIS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = loaded ? getResources().getDisplayMetrics().density : 0;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
