package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * Search, a page of the larger program that this app opens.
 */
public class SearchActivity extends Activity {
}
