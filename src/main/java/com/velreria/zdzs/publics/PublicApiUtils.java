/*
 * Wraps the server's POST endpoints behind static methods. Each method builds a small map of its
 * own fields and hands it, with a callback, to post(). post() adds the time signature, the common
 * fields and the session fields, passes the map through CheckParams.checkNull and sends it with
 * OkHttpUtils. Answers are parsed by JsonGenericsSerializable and checked with isSuccess().
 * Sign-in paths end in signedIn(), which sets Constants.UserInfo, saves it and posts event 21009.
 */
package com.velreria.zdzs.publics;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velreria.zdzs.activity.BaseActivity;
import com.velreria.zdzs.entity.BaseEntity;
import com.velreria.zdzs.entity.UpdateEntity;
import com.velreria.zdzs.entity.UserInfoEntity;
import com.velreria.zdzs.utils.LogUtil;
import com.velreria.zdzs.utils.SharedPreferencesUtil;
import com.velreria.zdzs.utils.ToastUtils;
import com.velreria.zdzs.utils.okhttp.CheckParams;
import com.velreria.zdzs.utils.okhttp.EntityCallback;
import com.velreria.zdzs.utils.okhttp.JsonGenericsSerializable;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The server calls that several screens share. Each request is signed like MainActivity's
 * getBookCaseMassage: verify and key, uid and token when signed in.
 */
public class PublicApiUtils {
    private static final String HOST = "https://books.example/p/";
    /** Set before LoginActivity opens: after signing in, it returns to the main screen. */
    public static boolean isSkipToMainActivity = false;

    private static void post(String api, Map<String, String> extraParams, EntityCallback<?> callback) {
        // verify and key come from the same second, so the server can recompute key. For example,
        // verify "100" goes with key = MD5 hex of "100" followed by the salt.
        String curTime = String.valueOf(NetParams.getProofReadingTime());
        String key = NetParams.getKey(curTime);
        Map<String, String> params = NetParams.getMap();
        params.put("verify", curTime);
        params.put("key", key);
        // uid and token are added only while a user with a result is held, so signed-out requests
        // carry neither.
        if (Constants.isLogin()) {
            params.put("uid", Constants.UserInfo.getResult().getId());
            params.put("token", Constants.UserInfo.getResult().getToken());
        }
        // Added last, so a caller's field replaces a common one of the same name;
        // loginByThirdParty's uid, for example, overrides the session uid.
        params.putAll(extraParams);
        params = CheckParams.checkNull(params);
        LogUtil.d(HOST + api);
        OkHttpUtils
                .post()
                .url(HOST + api)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * Reads its arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * at the last key, and no arguments give an empty map.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private static boolean isSuccess(BaseEntity response) {
        // equals is called on the constant, so a null status gives false rather than an exception.
        return response != null && StaticKey.ResultCode.SUCCESS_CODE.equals(response.getStatus());
    }

    /** A request whose answer only the server needs. */
    private static class Report extends EntityCallback<BaseEntity> {
        /**
         * Both callbacks do nothing. A subclass overrides onResponse when the answer matters, as
         * CheckNewComerPacket does.
         */
        Report() {
            super(new JsonGenericsSerializable());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(BaseEntity response, int id) {
        }
    }

    /** Keeps the user for autoLogin and tells the screens (21009) that a user is signed in. */
    private static void signedIn(UserInfoEntity user) {
        Constants.UserInfo = user;
        // Saved as Gson JSON under USER_INFO, so autoLogin can parse it back into UserInfoEntity.
        SharedPreferencesUtil.getLocalInstance().putString(StaticKey.SharedPreferencesPKey.USER_INFO, new Gson().toJson(user));
        EventBus.getDefault().post(new MessageEvent(21009));
    }

    /** Signs the user saved by the last sign-in in again: at once here, then with the server. */
    public static void autoLogin(Activity activity) {
        String saved = SharedPreferencesUtil.getLocalInstance().getString(StaticKey.SharedPreferencesPKey.USER_INFO, "");
        // Nothing saved means no earlier sign-in, so no request is sent and Constants.UserInfo is
        // left as it was.
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        // Set before the request, so post() signs it with the saved uid and token, and isLogin()
        // is already true while the answer is awaited.
        Constants.UserInfo = new JsonGenericsSerializable().transform(saved, UserInfoEntity.class);
        post("member_autologin.php", params(), new EntityCallback<UserInfoEntity>(new JsonGenericsSerializable()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(UserInfoEntity response, int id) {
                // A failed or refused answer keeps the saved user in place; only a success with a
                // result saves it again and posts 21009.
                if (isSuccess(response) && response.getResult() != null) {
                    signedIn(response);
                }
            }
        });
    }

    /**
     * Signs in with the account that a third party (cid 1 QQ, 3 WeChat) authorised, then closes
     * the activity's progress dialog.
     */
    public static void loginByThirdParty(final BaseActivity activity, int cid, String openid, String uid, String screen_name,
                                         String iconurl, String gender, final boolean finishActivity, final boolean showToast) {
        post("member_login.php", params("cid", String.valueOf(cid), "openid", openid, "uid", uid, "screen_name", screen_name,
                "iconurl", iconurl, "gender", gender), new EntityCallback<UserInfoEntity>(new JsonGenericsSerializable()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissed on both paths, so the caller's progress dialog closes whatever the
                // outcome.
                activity.progressDialog.dismiss();
                ToastUtils.showToast("登录失败");
            }

            @Override
            public void onResponse(UserInfoEntity response, int id) {
                activity.progressDialog.dismiss();
                // A success status without a result counts as failure, since isLogin() needs the
                // result.
                if (!isSuccess(response) || response.getResult() == null) {
                    ToastUtils.showToast("登录失败");
                    return;
                }
                signedIn(response);
                if (showToast) {
                    ToastUtils.showToast("登录成功");
                }
                // Runs after signedIn, so event 21009 is already posted before the screen closes.
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
    }

    public static void setIsFc(boolean isFc) {
        // The flag travels as "1" or "0".
        post("member_fc.php", params("isfc", isFc ? "1" : "0"), new Report());
    }

    /** Fetches the signed-in user's balance. */
    public static void refreshMoney(Activity activity) {
        post("member_money.php", params(), new EntityCallback<UserInfoEntity>(new JsonGenericsSerializable()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(UserInfoEntity response, int id) {
                // isLogin() is checked again when the answer arrives, because UserInfo may have
                // been cleared, for example by Constants.init(), while the request ran.
                if (isSuccess(response) && response.getResult() != null && Constants.isLogin()) {
                    Constants.UserInfo.getResult().setMoney(response.getResult().getMoney());
                }
            }
        });
    }

    /** Claims the newcomer's red packet and shows what the server says of it. */
    public static void CheckNewComerPacket() {
        post("newcomer_packet.php", params(), new Report() {
            @Override
            public void onResponse(BaseEntity response, int id) {
                // Shows the server's msg whatever the status, so both a granted and a refused
                // claim are reported. Network errors stay silent, as in Report.
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showToast(response.getMsg());
                }
            }
        });
    }

    public static void checkVersion(final VersionResult versionResult) {
        post("version.php", params(), new EntityCallback<UpdateEntity>(new JsonGenericsSerializable()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(UpdateEntity response, int id) {
                // Only successful answers reach versionResult, and it gets the whole entity;
                // nothing here compares version codes.
                if (isSuccess(response)) {
                    versionResult.newVersion(response);
                }
            }
        });
    }

    /** Marks the message rid of the given type as read. */
    public static void updateMassageStatus(String type, String rid) {
        post("message_status.php", params("type", type, "rid", rid), new Report());
    }

    /** Reports a page view or an action (ctype) on a page (ptype). */
    public static void STATISTICS(int ptype, int ctype) {
        // Both codes are sent as decimal strings, e.g. ptype 3 becomes "3".
        post("statistics.php", params("ptype", String.valueOf(ptype), "ctype", String.valueOf(ctype)), new Report());
    }

    public static void IsSkipToMainActivity() {
        // Only sets the flag; no method here clears it.
        isSkipToMainActivity = true;
    }
}
