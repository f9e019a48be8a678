/*
 * Drives the dialogs MainActivity shows and the flows behind their buttons: the newcomer packet
 * offer, sign-in through QQ or WeChat, the update download and install, the bookshelf message, and
 * a return with request code 7766. Dialogs are found by tag in the framework fragment manager and
 * pressed through their AlertDialog buttons. Time is moved on with idle and idleFor so that
 * delayed posts run. Requests are read back through sent, and answers are set with answer before
 * open.
 */
package com.velreria.zdzs.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velreria.zdzs.Harness;
import com.velreria.zdzs.R;
import com.velreria.zdzs.publics.Constants;
import com.velreria.zdzs.utils.AppUtils;

import org.junit.Test;

import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogTest extends Harness {

    /**
     * Gives null when no fragment has the tag, which several tests assert; a fragment of another
     * type would fail the cast.
     */
    private static DialogFragment dialog(MainActivity activity, String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Works only for a fragment backed by an AlertDialog; the idle after the click lets any work
     * the button posted run before the caller checks.
     */
    private static void press(DialogFragment dialog, int button) {
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void newcomerDialogShowsAfterItsDelayAtMostThreeTimes() {
        int shown = 0;
        // Each pass reopens the activity and brackets the 2000 ms delay: nothing at 1900 ms, the
        // dialog by 2000 ms. Four starts giving three dialogs shows the count survives reopening.
        for (int start = 0; start < 4; start++) {
            MainActivity activity = open();
            idleFor(1900);
            assertNull(dialog(activity, "newcomer_packet"));
            idleFor(100);
            shown += dialog(activity, "newcomer_packet") != null ? 1 : 0;
        }
        assertEquals(3, shown);
    }

    @Test
    public void newcomerOpenClaimsThePacketOrAsksToSignIn() throws Exception {
        MainActivity activity = open();
        idleFor(2000);
        // While signed out, the open button leads to the sign-in dialog.
        press(dialog(activity, "newcomer_packet"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(dialog(activity, "login_in_dialog").getDialog().isShowing());
        signIn();
        activity = open();
        idleFor(2000);
        // Once signed in, the same button closes the dialog, and a single newcomer_packet.php
        // request shows the signed-out press sent none.
        press(dialog(activity, "newcomer_packet"), AlertDialog.BUTTON_POSITIVE);
        assertNull(dialog(activity, "newcomer_packet"));
        assertEquals(1, sent("newcomer_packet.php").size());
    }

    @Test
    public void qqOrWeChatSignInSignsTheUserInWithTheAuthorisedAccount() throws Exception {
        answer("member_login.php", USER);
        MainActivity activity = open();
        activity.doLogin();
        idle();
        // The positive button is the QQ choice and the negative the WeChat one, as the cid values
        // 1 and 3 in the two recorded requests show.
        press(dialog(activity, "login_in_dialog"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Constants.isLogin());
        assertFalse(activity.progressDialog.isShowing());
        // Clearing the user makes the second doLogin start from signed out.
        Constants.UserInfo = null;
        activity.doLogin();
        idle();
        press(dialog(activity, "login_in_dialog"), AlertDialog.BUTTON_NEGATIVE);
        Map<String, String> qq = sent("member_login.php").get(0);
        Map<String, String> weChat = sent("member_login.php").get(1);
        assertEquals("1 standin-qq-uid standin-qq-openid", qq.get("cid") + " " + qq.get("uid") + " " + qq.get("openid"));
        assertEquals("3 standin-weixin-unionid", weChat.get("cid") + " " + weChat.get("uid"));
    }

    @Test
    public void signInErrorOrCancelClosesTheProgress() {
        MainActivity activity = open();
        activity.progressDialog.show();
        // The listener is called directly: both an error and a cancel must close a progress dialog
        // that was left open.
        activity.authListener.onError(SHARE_MEDIA.QQ, 0, new Exception());
        assertFalse(activity.progressDialog.isShowing());
        activity.progressDialog.show();
        activity.authListener.onCancel(SHARE_MEDIA.WEIXIN, 0);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void updateDownloadsTheApkAsksForTheInstallPermissionThenInstalls() throws Exception {
        answer("version.php", "{'status':'1','result':{'vcode_last':'2','url':'https://books.example/p/app.apk'}}");
        // APK is the body the downloaded apk file must hold afterwards.
        answer("app.apk", "APK");
        MainActivity activity = open();
        idleFor(3000);
        press(dialog(activity, "version dialog"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("APK", new String(Files.readAllBytes(AppUtils.getApkFile(activity).toPath())));
        // Without the install permission, the first activity started is the settings screen for
        // unknown app sources. Granting the permission and replaying the request code then starts
        // the install, with the package-archive type and a content: URI.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, ask.getAction());
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        activity.onActivityResult(AppUtils.INSTALL_PACKAGES_REQUEST_CODE, 0, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive content", install.getType() + " " + install.getData().getScheme());
    }

    @Test
    public void bookshelfDialogShowsOnceOnTheFirstTabAndHoldsTheTabsWhileShown() throws Exception {
        savedUser();
        answer("member_notify.php", "{'status':'1','result':{'systemmessage':{'id':'0'},'bookshelf':{'rd':1,'rid':'r1','pic':''}}}");
        MainActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Tapping tab 1 and then tab 0 makes the first tab newly selected. The dialog then shows,
        // marks the message with type 2 and rid r1, and hides the first tab's dot.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        idle();
        idle();
        assertTrue(dialog(activity, "book_case_massage").isVisible());
        assertEquals("2 r1", sent("message_status.php").get(0).get("type") + " " + sent("message_status.php").get(0).get("rid"));
        assertEquals(View.GONE, tabs.getMsgView(0).getVisibility());
        // While the dialog is shown, a tap on tab 2 leaves the pager on page 0.
        tabs.getChildAt(2).performClick();
        assertEquals(0, pager.getCurrentItem());
        dialog(activity, "book_case_massage").dismiss();
        idle();
        // After dismissal, coming back to the first tab shows no second dialog for the same
        // message.
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        idle();
        assertNull(dialog(activity, "book_case_massage"));
    }

    @Test
    public void returnWith7766OpensShareGetBookOnlyWhenSignedIn() {
        MainActivity activity = open();
        activity.onActivityResult(7766, 0, null);
        assertNull(opened(activity));
        signIn();
        activity.onActivityResult(7766, 0, null);
        assertEquals("ShareGetBookActivity", opened(activity));
    }
}
