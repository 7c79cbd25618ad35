/* Stand-in for the game-centre SDK, a sign-in and billing service not rebuilt here: payment always answers unpaid. */
package com.mchsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.UUID;

public class MCApiFactory {

    private static final MCApiFactory API = new MCApiFactory();
    private static final long PLAY_SPAN_MILLIS = 30 * 60 * 1000;

    private static String payResult = "-1";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;
    private String appKey;
    private boolean ready;
    private LogoutCallback logoutCallback;
    private Button floating;

    public static MCApiFactory getMCApi() {
        return API;
    }

    public void setParams(String channelId, String channelName, String gameId, String gameName, String appId, String appKey, String sdkUrl) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Context context, boolean debug) {
        ready = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void startlogin(Activity activity, IGPUserObsv callback) {
        GPUserResult result = ready
                ? new GPUserResult(1, "guest" + (System.currentTimeMillis() % 100000), UUID.randomUUID().toString())
                : new GPUserResult(-1, null, null);
        handler.post(() -> callback.onFinish(result));
    }

    public void initAnnounceTimeCallBack(AnnounceTimeCallBack callback) {
        for (int i = 1; i <= 3; i++) {
            String notice = String.valueOf(i);
            handler.postDelayed(() -> callback.callback(notice), i * PLAY_SPAN_MILLIS);
        }
    }

    public void startFloating(Context context) {
        if (floating != null && floating.getContext() == context) return;
        stopFloating(context);
        floating = new Button(context);
        floating.setText("注销");
        floating.setOnClickListener(v -> logoutCallback.logoutResult("1"));
        ((Activity) context).addContentView(floating, new ViewGroup.LayoutParams(-2, -2));
    }

    public void stopFloating(Context context) {
        if (floating == null) return;
        ((ViewGroup) floating.getParent()).removeView(floating);
        floating = null;
    }

    public void uploadRole(Activity activity, String gameId, String serverId, String serverName, String roleName, String roleLevel, UploadRoleCallBack callback) {
        boolean complete = !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(serverId) && !TextUtils.isEmpty(serverName)
                && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(roleLevel);
        handler.post(() -> callback.onUploadComplete(complete ? "1" : "0"));
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        handler.post(() -> callback.callback(payResult));
    }
}
