package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * A book list's page, a page of the larger program that this app opens.
 */
public class BookListDetailActivity extends Activity {
}
