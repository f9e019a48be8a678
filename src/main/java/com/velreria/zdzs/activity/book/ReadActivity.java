package com.velreria.zdzs.activity.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velreria.zdzs.entity.BookDetailsEntity;

/**
 * The reader, a page of the larger program that this app opens with a book and a chapter.
 */
public class ReadActivity extends Activity {

    public static void startActivity(Context context, String bookId, int chapter) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("book_id", bookId).putExtra("chapter", chapter));
    }

    public static void startActivity(Context context, BookDetailsEntity.ResultBean.BookInfoBean book, int chapter) {
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("book", book).putExtra("chapter", chapter));
    }
}
