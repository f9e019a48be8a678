package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The special topics, a page of the larger program that this app opens.
 */
public class SpecialTopicActivity extends Activity {
}
