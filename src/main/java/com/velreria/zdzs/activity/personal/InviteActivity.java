package com.velreria.zdzs.activity.personal;

import android.app.Activity;

/**
 * Invite friends, a page of the larger program that this app opens.
 */
public class InviteActivity extends Activity {
}
