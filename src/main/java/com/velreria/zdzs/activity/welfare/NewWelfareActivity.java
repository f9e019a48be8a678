package com.velreria.zdzs.activity.welfare;

import android.app.Activity;

/**
 * The welfare centre, a page of the larger program that this app opens.
 */
public class NewWelfareActivity extends Activity {
}
