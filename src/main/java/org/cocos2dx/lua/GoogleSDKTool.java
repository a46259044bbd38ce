/*
 * Wraps Google Sign-In and Facebook event logging for the game. init must run first: it stores the
 * context and activity, creates the Facebook logger and the static GoogleApiClient auto-managed by
 * the activity, and clears isHaveGoogleServer if the Play Store or Play services is missing.
 * showLoginView tries a silent sign-in. If that fails, it launches the interactive sign-in
 * activity, whose result comes back through onActivityResult. Both paths end in
 * loginSuccessCallback or loginFailCallback, which queue JNI calls onto the GL thread. logout
 * informs native code first and then signs out, which restarts the login flow.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.jni.JniNativeUtils;

public class GoogleSDKTool {
    static final int RC_REQUEST = 10001;
    static final String SKU_GAS = "gas";
    static final String SKU_INFINITE_GAS = "infinite_gas";
    static final String SKU_PREMIUM = "premium";
    public static final String TAG = "GoogleSDKTool";
    public static String purchaseData = "";
    public static String dataSignature = "";
    public static String curOrderNo = "";


    public static String consume_purchaseData = "";
    public static String consume_dataSignature = "";
    public static String cur_consume_gas = "";

    public static String cur_buy_gas = "";

    private final String GOOGLE_SERVER_PACKAGE_NAME = "com.google.android.gms";
    private final String GOOGLE_PALY_PACKAGE_NAME = "com.android.vending";

    public static GoogleApiClient mGoogleApiClient = null;

    private FragmentActivity mActivity;
    private Context mContext;

    boolean mIsPremium = false;
    boolean mSubscribedToInfiniteGas = false;

    private AppEventsLogger facebookLogger = null;

    public boolean isHaveGoogleServer = true;
    private boolean isIapHelperStartup = false;
    private boolean isGoodReposing = false;
    /**
     * Request code used to start the sign-in intent in handleSignInResult; onActivityResult
     * matches the result against it.
     */
    public static final int RC_SIGN_IN = 9001;
    public static boolean isGmBack = false;


    public void init(Context pContext, FragmentActivity pActivity) {
        mContext = pContext;
        mActivity = pActivity;
        //注册fackbook 事件
        initFacebook();

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(pContext).enableAutoManage(pActivity, new GoogleCallback())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        boolean isHaveGooglePlay = isPackageInstalled(pContext, GOOGLE_PALY_PACKAGE_NAME);
        boolean isHaveGoogleSever = isPackageInstalled(pContext, GOOGLE_SERVER_PACKAGE_NAME);

        Log.i(TAG, "isHaveGooglePlay=" + isHaveGooglePlay + "  ,isHaveGoogleSever=" + isHaveGoogleSever);

        // The Play services check runs second, so it wins when both are missing. With neither
        // installed, downloadName is the services package, and because the Play Store is absent
        // the delayed alert path is taken.
        String downloadName = "";
        if (!isHaveGooglePlay) {
            // 没有安装googleplay
            downloadName = GOOGLE_PALY_PACKAGE_NAME;
        }

        if (!isHaveGoogleSever) {
            // 没有安装googleServer
            downloadName = GOOGLE_SERVER_PACKAGE_NAME;
        }

        if(downloadName.length() >0){
            // 缺少google组件：有google play则跳转下载，否则弹出提示
            if(isHaveGooglePlay){
                Uri uri = Uri.parse("market://details?id=" + downloadName);
                pContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            }else{
                // 延迟一秒
                AppActivity.handler.postDelayed(new Runnable() {
                    public void run() {
                        AppActivity.STATIC_ACTIVITY.showAlertDialog();
                    }
                }, 1000);
            }

            // Set whenever a component is missing, even after the store page is opened.
            // showLoginView then stays disabled for this instance.
            isHaveGoogleServer = false;
        }
    }

    /**
     * 检查本地记录的安装包名是否与指定包名一致
     *
     * @param context
     * @param pName   要比较的包名
     * @return
     */
    private boolean isAvilible(Context context, String pName) {
        //获取应用SharedPreferences生成本地XMl
        String res = context.getSharedPreferences("BeautiesBattle", Context.MODE_PRIVATE).getString("Installs", "");
        // Returns true only when the stored "Installs" value exactly equals pName.
        Log.i(TAG, "isAvilible res=" + res);
        if (res.equals(pName)) {
            return true;
        }
        return false;
    }

    public void initFacebook() {
        // If creation throws, facebookLogger stays null. The later logEvent call in
        // facebookLogEvent then fails inside that method's own catch, so no event is logged.
        try {
            facebookLogger = AppEventsLogger.newLogger(mActivity);
        } catch (Exception e) {

        }
    }

    public void showLoginView() {
        Log.i(TAG, "showLoginView()");
        // Without the Google components, login quietly does nothing; neither game callback fires.
        if (!isHaveGoogleServer) {
            Log.i(TAG, "not install Google Sever or Google Play");
            return;
        }
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // A done result means the answer is already available, so it is handled synchronously on
        // the calling thread.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d(TAG, "Got cached sign-in");
            handleSignInResult(opr.get());
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    public boolean isHaveGM() {
        // Always reports true regardless of device state.
        return true;
    }

    public void logout() {
        // Native logout runs before the Google sign-out is requested.
        JniNativeUtils.logOutAccount();

        googleSignOut();
    }

    private void googleSignOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        // A successful sign-out immediately restarts the login flow. The silent
                        // attempt should then fail and lead to the interactive sign-in screen.
                        if (status.isSuccess()) {
                            showLoginView();
                        }
                    }
                });
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        // Success hands the id and ID token to the game. Failure opens the sign-in activity on the
        // UI thread, because this method may run from a result callback.
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            GoogleSignInAccount acct = result.getSignInAccount();

            String uid = acct.getId();
            String token = acct.getIdToken();
            loginSuccessCallback(uid, token, "", "");
            Log.i(TAG, "sdk Login success! uid=" + uid);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Signed out, show unauthenticated UI.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            });
        }
    }

    public void loginSuccessCallback(final String UID, final String Token, final String gameid, final String Channelid) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // The uid is prefixed for the game, so "123" is sent as "gp_123". Both callers in
                // this class pass empty gameid and Channelid.
                JniNativeUtils.sdkLoginSuccessCallback("gp_" + UID, Token, gameid, Channelid);
            }
        });

    }

    public void loginFailCallback() {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                JniNativeUtils.sdkLoginFailCallback();
            }
        });

    }

    /**
     * Only RC_SIGN_IN is handled. If reading the result throws, the game gets the fail callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(), requestCode=" + requestCode + ", resultCode=" + resultCode + " ,data=" + data);
        try {
            // Other request codes are ignored without any callback.
            if (requestCode == RC_SIGN_IN) {

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    GoogleSignInAccount acct = result.getSignInAccount();

                    String uid = acct.getId();
                    String token = acct.getIdToken();

                    loginSuccessCallback(uid, token, "", "");
                    Log.i(TAG, "sdk Login success! uid=" + uid);
                } else {
                    loginFailCallback();
                }
            }

        } catch (Exception e) {
            // Any exception while reading the result, such as a null account, is reported to the
            // game as a login failure.
            loginFailCallback();
        }
    }

    /**
     * 检测手机是否安装了指定包名的应用
     *
     * @param context
     * @param pName   要检测的包名
     * @return
     */
    private boolean isPackageInstalled(Context context, String pName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);

        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入packageNames中
        if (pInfo != null) {
            // Collects every installed package name, then does a linear contains check; a null
            // list yields false.
            for (int i = 0; i < pInfo.size(); i++) {
                String pn = pInfo.get(i).packageName;
                packageNames.add(pn);
            }
        }

        return packageNames.contains(pName);
    }

    void complain(String message) {
        // Only logs; nothing is shown to the user.
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }


    void alert(String message) {
        // Despite the message, this only logs.
        Log.d(TAG, "Showing alert dialog: " + message);
    }

    public void facebookLogEvent(String key, String value) {
        try {
            // A null or empty event name is dropped without logging.
            if (key == null || "".equals(key)) {
                return;
            }
            Bundle parameters = new Bundle();
            if (null != value && !"".equals(value)) {
                // value uses the form "k1=v1,k2=v2", which becomes Bundle entries k1→v1 and k2→v2.
                // With "a=b=c" only a→b is kept. A pair with no '=' throws ArrayIndexOutOfBounds,
                // which the catch swallows, so the whole event is dropped.
                String[] arr = value.split(",");
                String k;
                String v;
                for (String arg : arr) {
                    String[] val = arg.split("=");
                    k = val[0];
                    v = val[1];
                    Log.i(TAG, "k=" + k + " , v=" + v);
                    parameters.putString(k, v);
                }
            }
            Log.i(TAG, "key=" + key + " , value=" + value);
            facebookLogger.logEvent(key, parameters);
        } catch (Exception e) {

        }
    }

    public void openWebView(String title, String urlData) {
        Log.i(TAG, "GM url=" + urlData);
        // The URL is passed to WebViewActivity under the "url" extra and started from the static
        // activity; title is not forwarded.
        Intent intent = new Intent(AppActivity.STATIC_ACTIVITY, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", urlData);
        intent.putExtras(bundle);
        AppActivity.STATIC_ACTIVITY.startActivity(intent);
    }

}
