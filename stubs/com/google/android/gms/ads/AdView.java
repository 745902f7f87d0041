// Stand-in for Google Mobile Ads, which no registry here serves: only what the app calls; nothing is drawn and no network is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
