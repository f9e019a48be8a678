package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The hot book lists, a page of the larger program that this app opens.
 */
public class BookListActivity extends Activity {
}
