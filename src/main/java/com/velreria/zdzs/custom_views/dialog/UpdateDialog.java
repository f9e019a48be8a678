/*
 * Turns the server's version answer into an update prompt. newInstance stores the result in the
 * arguments, onCreateDialog reads back the name, notes and url, and the update button hands the
 * url to download(). The downloaded body is written to AppUtils.getApkFile before any install step
 * runs.
 */
package com.velreria.zdzs.custom_views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.velreria.zdzs.entity.UpdateEntity;
import com.velreria.zdzs.utils.AppUtils;
import com.velreria.zdzs.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Shows the new version; its update button downloads the APK and installs it, asking first for
 * the permission to install on API 26+ (the answer comes to the activity's onActivityResult with
 * AppUtils.INSTALL_PACKAGES_REQUEST_CODE).
 */
public class UpdateDialog extends DialogFragment {

    public static UpdateDialog newInstance(UpdateEntity.ResultBean result) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        // Allowed because UpdateEntity.ResultBean implements Serializable; the arguments survive
        // the fragment being recreated.
        args.putSerializable("result", result);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final UpdateEntity.ResultBean result = (UpdateEntity.ResultBean) getArguments().getSerializable("result");
        final Activity activity = getActivity();
        return new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + result.getVname_last())
                .setMessage(result.getContent())
                .setPositiveButton("更新", (dialog, which) -> download(activity, result.getUrl()))
                .setNegativeButton("以后再说", null)
                .create();
    }

    /**
     * Static and given the activity, so the download callbacks rely on no fragment state after the
     * button tap closes the dialog.
     */
    private static void download(final Activity activity, String url) {
        ToastUtils.showToast("正在下载新版本");
        OkHttpUtils.get().url(url).build().execute(new Callback<File>() {
            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                // Writes the whole body to the APK file before onResponse is called, overwriting
                // whatever file that path held.
                File apk = AppUtils.getApkFile(activity);
                // try-with-resources flushes and closes the sink even when writeAll throws; the
                // exception then ends in onError.
                try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                    sink.writeAll(response.body().source());
                }
                return apk;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast("下载失败");
            }

            @Override
            public void onResponse(File response, int id) {
                // Below API 26 the check is skipped, since canRequestPackageInstalls exists only
                // from 26. Without permission, install waits for the activity's result.
                if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, AppUtils.INSTALL_PACKAGES_REQUEST_CODE);
                } else {
                    // Receives only the activity, not the File that parseNetworkResponse returned.
                    AppUtils.installAPKAction(activity);
                }
            }
        });
    }
}
