package com.norvania.mobile91.ui.activity;

/**
 * Placeholder for the shell area's main screen, so that the detail screens compile; shell's class replaces it.
 */
public class MainActivity extends BaseFragmentActivity {
}
