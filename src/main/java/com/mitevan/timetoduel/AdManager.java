/*
 * Wraps the Mobile Ads SDK for one Context: the constructor initializes the SDK, loadBanner adds a
 * banner view to a layout, and loadInterstitial prepares a full-screen ad that showInterstitial
 * later displays. The testMode flag chooses between the test ids and the regular ids, both for the
 * app and for every ad unit. Each time the interstitial closes, it reloads itself and a randomly
 * chosen thank-you sound plays.
 */
package com.mitevan.timetoduel;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

final class AdManager {
    private Context context;
    /**
     * Fixed at false with no setter; it decides which id set each method uses, and getTestMode
     * exposes it.
     */
    private Boolean testMode = false;
    private String testAppId = "ca-app-pub-3940256099942544~3347511713";
    private String bannerTestUnitId = "ca-app-pub-3940256099942544/6300978111";
    private String interstitialTestUnitId = "ca-app-pub-3940256099942544/1033173712";
    private String rewardedTestUnitId = "ca-app-pub-3940256099942544/5224354917";
    private String appId = "YOUR_ADMOB_APP_ID";
    private String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String rewardedUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    /**
     * Set by loadInterstitial; showInterstitial reads this field without a null check, so
     * loadInterstitial must have run first.
     */
    private InterstitialAd interstitialAd;


    AdManager(Context context) {
        this.context = context;
        // Runs once per AdManager, before any of the methods below requests an ad.
        MobileAds.initialize(this.context, testMode ? testAppId : appId);
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(testMode ? interstitialTestUnitId : interstitialUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Toast.makeText(context, "Thank you!", Toast.LENGTH_SHORT).show();
                // Requesting a fresh ad as soon as the current one closes lets the next
                // showInterstitial call find an ad already loaded.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Integer soundToPlay = R.raw.thanks;
                // nextInt(2) yields only 0 or 1, so each sound has an even chance; the initial
                // value covers the fall-through case.
                Integer random = new Random().nextInt(2);

                if (random == 0) {
                    soundToPlay = R.raw.thanks;
                } else if (random == 1) {
                    soundToPlay = R.raw.thankyou;
                }

                MediaPlayer thanksPlayer = MediaPlayer.create(context, soundToPlay);
                // No field keeps this player, so it releases itself once playback ends.
                thanksPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                thanksPlayer.start();
            }
        });
    }

    public void loadBanner(LinearLayout layout) {
        // A new AdView is built on every call, so calling this twice adds two banners to the
        // layout.
        AdView bannerAd = new AdView(context);
        bannerAd.setAdUnitId(testMode ? bannerTestUnitId : bannerUnitId);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.loadAd(new AdRequest.Builder().build());
        layout.addView(bannerAd);
    }

    public void showInterstitial() {
        // When isLoaded() is false, the user only sees a toast.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Toast.makeText(context, "Could not show the add, please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    public Boolean getTestMode() {return testMode;}
}
