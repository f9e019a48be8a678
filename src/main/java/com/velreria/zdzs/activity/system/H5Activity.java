package com.velreria.zdzs.activity.system;

import android.app.Activity;

/**
 * A web page (mission), a page of the larger program that this app opens.
 */
public class H5Activity extends Activity {
}
