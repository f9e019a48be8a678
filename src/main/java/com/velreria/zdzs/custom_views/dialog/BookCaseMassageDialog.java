/*
 * Builds a dialog whose whole view is a single ImageView, returned at once and filled later with
 * the bitmap fetched over HTTP. newInstance keeps the url in the fragment's arguments, so it
 * survives the fragment being recreated.
 */
package com.velreria.zdzs.custom_views.dialog;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The bookshelf's message: the picture at pic. Its view makes isVisible() true while it shows.
 */
public class BookCaseMassageDialog extends DialogFragment {

    public static BookCaseMassageDialog newInstance(String pic) {
        BookCaseMassageDialog dialog = new BookCaseMassageDialog();
        Bundle args = new Bundle();
        args.putString("pic", pic);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView picture = new ImageView(getActivity());
        String pic = getArguments().getString("pic");
        // A null or empty pic sends no request and leaves a blank image view.
        if (!TextUtils.isEmpty(pic)) {
            OkHttpUtils.get().url(pic).build().execute(new Callback<Bitmap>() {
                @Override
                public Bitmap parseNetworkResponse(Response response, int id) {
                    // Decoding happens in the HTTP library's parse step, away from onResponse,
                    // which only sets the finished bitmap. decodeStream returns null for data it
                    // cannot decode.
                    return BitmapFactory.decodeStream(response.body().byteStream());
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    picture.setImageBitmap(response);
                }
            });
        }
        return picture;
    }
}
