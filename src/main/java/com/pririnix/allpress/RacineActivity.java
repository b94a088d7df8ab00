package com.pririnix.allpress;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, for the support action bar, fragment manager
 * and menu inflater.
 */
public class RacineActivity extends AppCompatActivity {
}
