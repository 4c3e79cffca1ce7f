// Stand-in for Google Mobile Ads (RewardedAd); holds only the members this app calls.
// load always succeeds (posted to the main looper); show opens the "Ad" placeholder dialog and
// grants the reward when it is dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdPlaceholder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        AdPlaceholder.show(activity, () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
