// Stand-in for Google Mobile Ads: not a class of that library. The full-screen "Ad" placeholder shared by the
// interstitial and rewarded stand-ins: a dismissable dialog with a "Close" button, built in code.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {
    private AdPlaceholder() {}

    public static void show(Activity activity, Runnable onDismiss) {
        Dialog dialog = new Dialog(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (32 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextSize(32);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(text);
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnDismissListener(d -> onDismiss.run());
        dialog.show();
    }
}
