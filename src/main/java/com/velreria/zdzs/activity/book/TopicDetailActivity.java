package com.velreria.zdzs.activity.book;

import android.app.Activity;

/**
 * A topic's page, a page of the larger program that this app opens.
 */
public class TopicDetailActivity extends Activity {
}
