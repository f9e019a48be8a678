package com.velreria.zdzs.activity.system;

import android.app.Activity;

/**
 * The comment square, a page of the larger program that this app opens.
 */
public class CommendSquareActivity extends Activity {
}
