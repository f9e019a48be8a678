package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * The editors' choice, a page of the larger program that this app opens.
 */
public class ChoiceActivity extends Activity {
}
