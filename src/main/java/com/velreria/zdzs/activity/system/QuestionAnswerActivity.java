package com.velreria.zdzs.activity.system;

import android.app.Activity;

/**
 * Questions and answers, a page of the larger program that this app opens.
 */
public class QuestionAnswerActivity extends Activity {
}
