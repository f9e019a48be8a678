package com.velreria.zdzs.activity.system;

import android.app.Activity;

/**
 * Sign-in, a page of the larger program that this app opens.
 */
public class LoginActivity extends Activity {
}
