/*
 * Loads and shows a full-screen interstitial ad through the Google Mobile Ads SDK. The constructor
 * initializes the SDK and starts an asynchronous load. Its callback stores the ad in
 * mInterstitialAd on success or clears it on failure. displayAd shows that ad only once it has
 * arrived, and can start the next load straight away. The context is cast to Activity when
 * showing, so it must be one.
 */
package com.eldarel.photopuzzles;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdDisplay {

    Context context;
    /**
     * Null until a load succeeds, after a failed load, and once an ad has been shown.
     */
    InterstitialAd mInterstitialAd;

    AdDisplay(Context context){
        this.context = context;
        adInit();
    }

    private void adInit() {

        // The ad unit id is read from string resources, so it is set by the build, not at run
        // time.
        String admob_ad_unit_id = context.getResources().getString(R.string.admob_ad_unit);

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load completes later on a callback, so right after construction the field is still
        // null and a displayAd call then shows nothing.
        InterstitialAd.load(context,admob_ad_unit_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * With isLoadAd true, a new load starts right after showing. With false, the field is cleared
     * once the ad shows, and later calls do nothing until adInit runs again.
     */
    public void displayAd(boolean isLoadAd){

        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the reference once the ad is on screen keeps the same ad object
                    // from being passed to show a second time.
                    mInterstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdDismissedFullScreenContent() {

                }
            });
            mInterstitialAd.show((Activity) context);
            // adInit runs the SDK initialization again as well as the new load.
            if(isLoadAd)
                adInit();
        }
    }

    public void destroyAd(){

    }

}
