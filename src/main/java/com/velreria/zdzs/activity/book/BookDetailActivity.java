package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The book's detail page, a page of the larger program that this app opens.
 */
public class BookDetailActivity extends Activity {
}
