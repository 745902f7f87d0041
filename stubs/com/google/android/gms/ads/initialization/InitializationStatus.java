// Stand-in for Google Mobile Ads, which no registry here serves: only what the app calls; nothing is drawn and no network is reached.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
