package com.velreria.zdzs.activity.personal;

import android.app.Activity;

/**
 * The user's welfare, a page of the larger program that this app opens.
 */
public class WelfareActivity extends Activity {
}
