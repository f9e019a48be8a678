package com.velreria.zdzs.activity.personal;

import android.app.Activity;

/**
 * Recharge, a page of the larger program that this app opens.
 */
public class PayActivity extends Activity {
}
