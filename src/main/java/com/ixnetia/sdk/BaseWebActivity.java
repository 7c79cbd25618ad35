/*
 * Hosts a full-screen AgentWeb page for the URL passed in the "url" intent extra and bridges that
 * page's JavaScript to the MC SDK. Script calls on the "slifeJsAgent" object reach goLogin and
 * goPay, which parse JSON strings and forward role uploads and payments to the SDK. Payment
 * results return through payCallback, which shows a toast and, in most cases, notifies the page
 * through WebLayout.noticeJsPay. Lifecycle methods pass pause, resume and destroy to AgentWeb and
 * stop or start the SDK floating widget. The back key first goes to AgentWeb and otherwise opens a
 * close confirmation.
 */
package com.ixnetia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.UploadRoleCallBack;
import com.ixnetia.initmanager.AndroidInterfaceWeb;
import com.ixnetia.initmanager.widget.WebLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends Activity implements AndroidInterfaceWeb.WebJsInterfaceCallback {

  private String TAG = "BaseWebActivity";

  protected AgentWeb mAgentWeb;
  private LinearLayout mLinearLayout;
  private AlertDialog mAlertDialog;
  private WebLayout webLayout;
  private Context context;
  private String url;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before setContentView, so this call comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    context = BaseWebActivity.this;

    // Stays null if the launcher put no "url" extra; getUrl returns this value when the page is
    // loaded.
    url = getIntent().getStringExtra("url");

    mLinearLayout = findViewById(R.id.container);
    long startTime = System.currentTimeMillis();
    // 不记录查询参数，其中包含登录 token
    Log.i(TAG, "entryUrl=" + (url == null ? null : url.split("\\?")[0]));

    //可以创建WebLayout或者其他你对WebView的操作
    webLayout = new WebLayout(this);
    // mWebChromeClient and mWebViewClient are field initializers, so they already exist by the
    // time onCreate runs and can be passed in here.
    mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
        .setAgentWebParent(mLinearLayout,
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
        .useDefaultIndicator()// 使用默认进度条
        .setWebChromeClient(mWebChromeClient) //设置 WebChromeClient 对象
        .setWebViewClient(mWebViewClient)//设置 WebViewClient 对象
        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)// 参数1是错误显示的布局，参数2点击刷新控件ID -1 表示点击整个布局都刷新
        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
        .setWebLayout(webLayout) //传入WebLayout
        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
        .interceptUnkownUrl() // 拦截找不到相关页面的Url
        .createAgentWeb()//创建AgentWeb
        .ready()
        .go(getUrl());
    // Applied to the WebView that AgentWeb created, so page audio and video can start without a
    // tap.
    mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    //js 交互
    mAgentWeb.getJsInterfaceHolder().addJavaObject("slifeJsAgent", new AndroidInterfaceWeb(mAgentWeb, this, this));
    // Logs how many milliseconds the web setup above took.
    Log.i("Info", "init used time:" + (System.currentTimeMillis() - startTime));

    // Shows the SDK floating widget; onResume calls it again and onPause removes it.
    MCApiFactory.getMCApi().startFloating(this);
  }

  /**
   * Returns the intent extra captured in onCreate, so it is null before onCreate runs.
   */
  public String getUrl(){
    return url;
  }

  /**
   * Back never finishes directly; the user must confirm in the dialog.
   */
  @Override public void onBackPressed() {
    showDialog();
  }

  private void showDialog() {
    // The dialog is built on first use and reused on later back presses.
    if (mAlertDialog == null) {
      mAlertDialog = new AlertDialog.Builder(this).setMessage("您确定要关闭该页面吗?").setTitle(R.string.app_name)
          .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (mAlertDialog != null) {
                mAlertDialog.dismiss();
              }
            }
          })
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (mAlertDialog != null) {
                mAlertDialog.dismiss();
              }
              // Finishing only after the positive button keeps the activity alive when the user
              // cancels.
              BaseWebActivity.this.finish();
            }
          }).create();
    }
    mAlertDialog.show();
  }

  /**
   * Defers URL handling to the default client and only logs page starts.
   */
  private WebViewClient mWebViewClient = new WebViewClient() {


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      Log.i("Info", "BaseWebActivity onPageStarted");
    }

  };
  /**
   * Both overrides keep default behaviour, with no progress or title handling of their own.
   */
  private WebChromeClient mWebChromeClient = new WebChromeClient() {


    @Override public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }


  };

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // When AgentWeb consumes the key, for example by going back in web history, the key is not
    // passed to super.
    if (mAgentWeb.handleKeyEvent(keyCode, event)) {

      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Pauses the web content before the activity, then removes the floating widget.
   */
  @Override protected void onPause() {
    mAgentWeb.getWebLifeCycle().onPause();
    super.onPause();
    MCApiFactory.getMCApi().stopFloating(context);

  }

  /**
   * Restores the floating widget first, then resumes the web content.
   */
  @Override protected void onResume() {
    MCApiFactory.getMCApi().startFloating(context);
    mAgentWeb.getWebLifeCycle().onResume();
    super.onResume();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override protected void onDestroy() {
    // Lets AgentWeb release its WebView before the activity is destroyed.
    mAgentWeb.getWebLifeCycle().onDestroy();
    super.onDestroy();
  }

  /**
   * 上传角色
   */
  @Override
  public void goLogin(String roleData) {
    // Called from page script through the JS bridge with a JSON string. All five keys must be
    // present as read here, or getString throws, the stack trace is printed and no upload is sent.
    Log.i(TAG, "角色上报：" + roleData);
    try {
      JSONObject jsonObject = new JSONObject(roleData);
      //游戏ID
      String gameId = jsonObject.getString("gameId");
      //区服id
      String getServerId = jsonObject.getString("getServerId");
      //服务器名称(区服名字)
      String getServerName = jsonObject.getString("getServerName");
      //角色名称
      String getRoleName = jsonObject.getString("getRoleName");
      //角色等级
      String getRoleLevel = jsonObject.getString("getRoleLevel");

      // The SDK reports the outcome to uploadRoleCallBack.
      MCApiFactory.getMCApi().uploadRole(this, gameId, getServerId, getServerName, getRoleName,
          getRoleLevel, uploadRoleCallBack);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }



  /**
   * Called from page script with JSON; pay is called after the try block whether or not parsing
   * finished. setAmount casts the value to Integer, so the JSON must hold a whole number such as
   * 600. The other fields go through String.valueOf.
   */
  @Override
  public void goPay(String payData) {
    //服务充值
    Log.i(TAG, "支付: " + payData);
    //---------------------------------------支付信息组装OrderInfo
    OrderInfo orderInfo = new OrderInfo();
    try {
      JSONObject jsonObject = new JSONObject(payData);
      orderInfo.setProductName(String.valueOf(jsonObject.get("setProductName")));          //商品名称
      orderInfo.setProductDesc(String.valueOf(jsonObject.get("setProductDesc")));          //商品描述
      orderInfo.setAmount((Integer) jsonObject.get("setAmount"));                          //金额
      orderInfo.setExtendInfo(String.valueOf(jsonObject.get("setExtendInfo")));            //扩展字段
      orderInfo.setGameServerId(String.valueOf(jsonObject.get("setGameServerId")));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    //---------------------------------------支付接口
    MCApiFactory.getMCApi().pay(this, orderInfo, payCallback);
  }

  /**
   * Only logs; the result "1" is treated as a successful upload.
   */
  private UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {
    @Override public void onUploadComplete(String s) {
      Log.d(TAG, "上传角色回调" + s);
      if ("1".equals(s)) {
        Log.i(TAG, "上传角色成功");
      }
    }
  };

  /**
   * noticeJsPay runs on the UI thread because it touches the web layout. It is posted for an empty
   * result and for every result except "0", which only shows a toast.
   */
  private PayCallback payCallback = new PayCallback() {
    @Override public void callback(String s) {
      // An empty result skips the toast but still notifies the page.
      if (TextUtils.isEmpty(s)) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            webLayout.noticeJsPay(true);
          }
        });
        return;
      }
      // "0" is success, "1" and "2" are pending or unknown Alipay states, and anything else is
      // failure.
      if ("0".equals(s)) {
        Toast.makeText(BaseWebActivity.this, "支付成功", Toast.LENGTH_LONG).show();

      } else if ("1".equals(s)) {
        Toast.makeText(BaseWebActivity.this, "支付宝支付正在确认", Toast.LENGTH_LONG).show();

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            webLayout.noticeJsPay(true);
          }
        });

      } else if ("2".equals(s)) {
        Toast.makeText(BaseWebActivity.this, "支付宝支付未获取到支付结果", Toast.LENGTH_LONG).show();

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            webLayout.noticeJsPay(true);
          }
        });

      } else {
        Toast.makeText(BaseWebActivity.this, "支付失败", Toast.LENGTH_LONG).show();

        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            webLayout.noticeJsPay(true);
          }
        });
      }
    }
  };
}
