package com.velreria.zdzs.activity.welfare;

import android.app.Activity;

/**
 * Share to get a book, a page of the larger program that this app opens.
 */
public class ShareGetBookActivity extends Activity {
}
