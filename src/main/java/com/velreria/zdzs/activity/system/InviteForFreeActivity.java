package com.velreria.zdzs.activity.system;

import android.app.Activity;

/**
 * Invite for free books, a page of the larger program that this app opens.
 */
public class InviteForFreeActivity extends Activity {
}
