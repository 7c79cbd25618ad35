/*
 * Robolectric tests that start the app as a phone would, from MainActivity through login to the
 * BaseWebActivity game page. They then drive the page's JavaScript bridge, the back key, the
 * floating logout button and pause. Native callbacks are posted to the main looper, so each step
 * is followed by idle() before its effects are checked through logs, toasts, the last evaluated
 * JavaScript and dialogs. startGame fills the launcher, controller and webView fields and must run
 * first in every test. The pay test changes MCApiFactory's static payResult and restores it
 * afterwards.
 */
package com.ixnetia.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.mchsdk.open.MCApiFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private MainActivity launcher;
    private ActivityController<BaseWebActivity> controller;
    private WebView webView;

    /**
     * Builds and resumes the launcher, then idles so the login result that MCApiFactory.startlogin
     * posts can arrive. It checks that the started intent targets BaseWebActivity and builds that
     * activity from the same intent, so the "url" extra is the one the launcher chose.
     */
    private BaseWebActivity startGame() {
        launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(BaseWebActivity.class, next).setup();
        // Reads the activity's mAgentWeb field; getWebCreator() returns the AgentWeb itself here,
        // and its getWebView() is the WebView that createAgentWeb set up.
        webView = controller.get().mAgentWeb.getWebCreator().getWebView();
        return controller.get();
    }

    private AndroidInterfaceWeb slifeJsAgent() {
        // Fetches the object the activity registered under the name slifeJsAgent; calling it
        // directly plays the part of the page's JavaScript. Its methods only post to the main
        // handler, so callers must idle() before checking results.
        return (AndroidInterfaceWeb) shadowOf(webView).getJavascriptInterface("slifeJsAgent");
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static boolean logged(String msg) {
        // Matches by prefix across every log recorded so far, which is why the role test clears
        // ShadowLog before checking that a message is absent.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(msg));
    }

    private static void pressBack(BaseWebActivity game) {
        // Sends a full press, key down then key up, as a real back key produces.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launcherLogsInAndLoadsTheGamePage() {
        BaseWebActivity game = startGame();
        String url = game.getIntent().getStringExtra("url");
        // The pattern fixes aid 12 and gid 34. A match is user_id=guest4821 followed by &token=
        // and a hyphenated UUID, which is the account and token shape that MCApiFactory.startlogin
        // makes.
        assertTrue(url, url.matches("https://issue\\.example/sdk/game/aid/12/gid/34/\\?user_id=\\w+&token=[-\\w]+"));
        assertTrue(launcher.isFinishing());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Holds only when the layout AgentWeb adds to its parent is the WebView itself, as with
        // WebLayout, and that parent is R.id.container.
        assertSame(game.findViewById(R.id.container), webView.getParent());
        assertNotNull(slifeJsAgent());
    }

    @Test
    public void roleUploadReachesTheSdkAndMalformedRoleUploadsNothing() {
        startGame();
        // All five fields are non-empty, so uploadRole answers "1" and the success message is
        // logged.
        slifeJsAgent().goLogin("{\"gameId\":\"34\",\"getServerId\":\"1\",\"getServerName\":\"s1\",\"getRoleName\":\"hero\",\"getRoleLevel\":\"10\"}");
        idle();
        assertTrue(logged("上传角色成功"));
        ShadowLog.clear();
        // Truncated JSON must not reach uploadRole at all, so not even the upload callback's log
        // may appear.
        slifeJsAgent().goLogin("{\"gameId\":");
        idle();
        assertFalse(logged("上传角色回调"));
    }

    @Test
    public void payIsUnpaidAndTellsThePageUnlessTheTestMakesItPaid() throws Exception {
        startGame();
        String order = "{\"setProductName\":\"gem\",\"setProductDesc\":\"60 gems\",\"setAmount\":6,\"setExtendInfo\":\"x\",\"setGameServerId\":\"1\"}";
        slifeJsAgent().goPay(order);
        idle();
        // payResult starts at "-1", so pay answers unpaid and a failure toast shows; the page is
        // then sent noticeJsPay(true).
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("noticeJsPay(true)", shadowOf(webView).getLastEvaluatedJavascript());
        // payResult is private and static, so it is set by reflection. "0" makes pay answer paid,
        // and the finally block restores "-1" so the change cannot carry into later tests even
        // when the assertion fails.
        Field payResult = MCApiFactory.class.getDeclaredField("payResult");
        payResult.setAccessible(true);
        payResult.set(null, "0");
        try {
            slifeJsAgent().goPay(order);
            idle();
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        } finally {
            payResult.set(null, "-1");
        }
    }

    @Test
    public void backGoesBackInHistoryElseAsksBeforeClosing() {
        BaseWebActivity game = startGame();
        // With history available, one back press is expected to call goBack exactly once and to
        // open no dialog.
        shadowOf(webView).setCanGoBack(true);
        pressBack(game);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(webView).setCanGoBack(false);
        // Without history, the back key must ask for confirmation instead; cancelling leaves the
        // activity running and confirming finishes it.
        pressBack(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要关闭该页面吗?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        pressBack(game);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void floatingButtonLogsOutUntilPauseAndPlayTimeIsAnnounced() {
        BaseWebActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        // There are two children: the activity's own content and the logout button that
        // MCApiFactory.startFloating adds with addContentView, hence index 1 below.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertTrue(logged("注销成功"));
        controller.pause();
        // Pausing must take the floating button off again.
        assertEquals(1, content.getChildCount());
        // The three time notices are posted 30, 60 and 90 minutes ahead (i × PLAY_SPAN_MILLIS for
        // i = 1 to 3), so two hours of virtual time delivers all three. The test expects the first
        // and second notice logs and the stop message.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(2));
        assertTrue(logged("第一次到时通知") && logged("第二次到时通知") && logged("时间到，停止计时。"));
    }
}
