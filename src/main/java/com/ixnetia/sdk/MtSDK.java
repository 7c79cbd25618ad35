/*
 * Channel implementation that configures the MC SDK from "Parameter_config.json", starts SDK login
 * and, on success, opens BaseWebActivity on a game URL that carries the user id and token. init
 * sets the SDK parameters, initializes the SDK, registers the logout callback, stores the activity
 * and then calls getLogin, which builds the base game URL before login starts. loginCallback reads
 * that URL and the stored activity, so both must be set before login completes. The remaining
 * channel hooks do nothing, and getChannelID returns null.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.mchsdk.open.AnnounceTimeCallBack;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.PayCallback;
import com.ixnetia.initmanager.Utils.GetJsonDataUtil;
import com.ixnetia.initmanager.Utils.GsonUtils;
import com.ixnetia.initmanager.Utils.LogUtils;
import com.ixnetia.initmanager.parse.channel.Channel;

import java.util.HashMap;

public class MtSDK extends Channel {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set in init before getLogin; loginCallback uses it to launch the web page and finish itself.
     */
    private Activity activity;
    private String BASE;
    /**
     * Built in getLogin and read by loginCallback when login succeeds.
     */
    private String URL;


    @Override
    protected void initChannel() {
        LogUtils.d(TAG, getClass().getSimpleName() + " has init");
    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public String getChannelID() {
        // No channel id is provided.
        return null;
    }

    @Override
    public void init(Activity context, HashMap<String, Object> map) {
        LogUtils.d(TAG, getClass().getSimpleName() + " init");
        // The config is read once, and each config_ value is looked up by key.
        String json = GetJsonDataUtil.getJson(context, "Parameter_config.json");
        // Passes fixed values for the first two arguments, the id, name, appid and appkey from the
        // config, and a fixed SDK endpoint.
        MCApiFactory.getMCApi().setParams("0", "自然注册", GsonUtils.getValue(json, "config_id"), GsonUtils.getValue(json, "config_name"), GsonUtils.getValue(json, "config_appid"), GsonUtils.getValue(json, "config_appkey"), "https://sdk.example/sdk.php/");
        MCApiFactory.getMCApi().init(context, true);
        MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
        // Stored before getLogin so the login callback never sees a null activity.
        this.activity = context;
        getLogin(context, "https://issue.example/sdk", GsonUtils.getValue(json, "config_aid"), GsonUtils.getValue(json, "config_gid"));
    }

    /**
     * Builds the game URL from the base, aid and gid. For example, aid "12" and gid "34" give BASE
     * + "/game/aid/12/gid/34/". The context is cast to Activity, which init always passes.
     */
    private void getLogin(Context context, String baseUrl, String config_aid, String config_gid) {
        BASE = baseUrl;
        URL = BASE + "/game/aid/" + config_aid + "/gid/" + config_gid + "/";
        MCApiFactory.getMCApi().startlogin((Activity) context, loginCallback);
    }

    /** 回调接口 **/
    private IGPUserObsv loginCallback = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            //如果errCode为1，标示登陆成功
            int errCode = result.getmErrCode();
            // -1 logs a failure and 1 opens the game. Any other code does nothing.
            if (errCode == -1) {
                Log.e(TAG, "onFinish: 登陆失败");
            } else if (errCode == 1) {
                //用户id
                String userid = result.getAccountNo();
                //用户认证
                String token = result.getToken();
                Log.w(TAG, "userid = " + userid);

                // 设置时间回调
                MCApiFactory.getMCApi().initAnnounceTimeCallBack(announceTimeCallBack);
                // uid, token
                String loginUrl = URL + "?" + "user_id" + "=" + userid + "&"
                        + "token" + "=" + token;
                Log.e("xtwangzhi", URL);
                // BaseWebActivity reads the "url" extra in onCreate, so this login URL becomes its
                // page. Finishing this activity removes it from the back stack.
                activity.startActivity(new Intent(activity, BaseWebActivity.class).putExtra("url", loginUrl));
                activity.finish();
            }
        }
    };

    private LogoutCallback logoutCallback = new LogoutCallback() {
        @Override
        public void logoutResult(String s) {
            // An empty result is ignored. "1" means logout succeeded.
            if (TextUtils.isEmpty(s)) return;
            if ("1".equals(s)) {
                Log.i(TAG, "注销成功");
            } else {
                Log.e(TAG, "注销失败");
            }
        }
    };

    private PayCallback payCallback = new PayCallback() {

        @Override
        public void callback(String s) {
            // Logs the payment result only and takes no further action.
            if (TextUtils.isEmpty(s)) return;
            Log.w(TAG, s);
            if ("0".equals(s)) {
                Log.i(TAG, "支付成功");
            } else if ("1".equals(s)) {
                Log.i(TAG, "支付宝支付正在确认");
            } else if ("2".equals(s)) {
                Log.i(TAG, "支付宝支付未获取到支付结果");
            } else {
                Log.i(TAG, "支付失败");
            }
        }
    };

    /**
     * Registered only after a successful login. Each of "1", "2" and "3" is checked separately and
     * logged.
     */
    private AnnounceTimeCallBack announceTimeCallBack = new AnnounceTimeCallBack() {
        @Override
        public void callback(String s) {
            Log.i(TAG, "result: " + s);
            if (TextUtils.isEmpty(s)) return;
            if ("1".equals(s)) {
                Log.i(TAG, "第一次到时通知");
            }
            if ("2".equals(s)) {
                Log.i(TAG, "第二次到时通知");
            }
            if ("3".equals(s)) {
                Log.e(TAG, "时间到，停止计时。");
            }
        }

    };
}
