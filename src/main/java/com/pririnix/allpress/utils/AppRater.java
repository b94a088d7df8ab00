package com.pririnix.allpress.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnix.allpress.R;

/**
 * Tracks launches in the "apprater" preferences and offers a rating prompt once the app has been
 * launched at least 7 times and 3 days have passed since the first launch. The rate and "no
 * thanks" buttons stop the prompt for good.
 */
public class AppRater {
    private static final String APP_TITLE = "iPress Express";// App Name
    private final static String APP_PNAME = "pririnix.com.ipress";// Package Name

    private final static int DAYS_UNTIL_PROMPT = 3;// Ask user after a minimum of 3 days
    private final static int LAUNCHES_UNTIL_PROMPT = 7;// Ask user after a minimum of 7 launches


    /**
     * Call once per launch. Once "dontshowagain" is set this returns at once, so the launch count
     * and first-launch date stop being updated.
     */
    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded yet, so the timestamp is written only
        // once.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is int arithmetic: 3 days is 259,200,000 ms, which fits. Above 24 days
            // it would exceed Integer.MAX_VALUE. Once both thresholds are met, the dialog shows on
            // every launch.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }
        // Runs right after show() returns, before any button is tapped. This saves the launch
        // count and first-launch date synchronously.
        editor.commit();
    }

    /**
     * Builds the dialog in code with three buttons. With a null editor, rate and "no thanks" store
     * nothing.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle(mContext.getResources().getString(R.string.rateApp));

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText(mContext.getResources().getString(R.string.ratingMessage));
        tv.setWidth(280);
        tv.setPadding(20, 20, 20, 20);
        ll.addView(tv);

        LinearLayout ls = new LinearLayout(mContext);
        ls.setOrientation(LinearLayout.VERTICAL);
        ls.setPadding(50, 0, 50, 0);
        ls.setGravity(Gravity.CENTER_VERTICAL);

        Button b1 = new Button(mContext);
        b1.setText(mContext.getResources().getString(R.string.rateApp));
        b1.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        b1.setTextColor(mContext.getResources().getColor(android.R.color.white));
        b1.setPadding(0, 0, 0, 10);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                dialog.dismiss();
            }
        });
        ls.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText(mContext.getResources().getString(R.string.rateApres));
        b2.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        b2.setTextColor(mContext.getResources().getColor(android.R.color.white));
        b2.setPadding(0, 0, 0, 10);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only dismisses. The counters are unchanged, so the dialog comes back on the next
                // launch.
                dialog.dismiss();
            }
        });
        ls.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText(mContext.getResources().getString(R.string.nonMerci));
        b3.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        b3.setTextColor(mContext.getResources().getColor(android.R.color.white));
        b3.setPadding(0, 0, 0, 10);
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ls.addView(b3);

        ll.addView(ls);

        dialog.setContentView(ll);
        dialog.show();
    }
}
