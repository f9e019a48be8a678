package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The book classes, a page of the larger program that this app opens.
 */
public class BookClassifyActivity extends Activity {
}
