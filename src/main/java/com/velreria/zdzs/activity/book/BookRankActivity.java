package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The book ranks, a page of the larger program that this app opens.
 */
public class BookRankActivity extends Activity {
}
