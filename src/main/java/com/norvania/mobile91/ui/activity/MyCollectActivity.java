package com.norvania.mobile91.ui.activity;

import android.app.Activity;

/**
 * Placeholder until the detail area's MyCollectActivity (the favourites list) is merged.
 */
public class MyCollectActivity extends Activity {
}
