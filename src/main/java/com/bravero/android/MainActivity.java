/*
 * Hosts a WebView on the configured base URL and exposes a JavaScript bridge. Through the bridge
 * the page can start in-app purchases, Google sign-in, instant playback and the download screens,
 * and can read stored member, device and push values. A purchase goes from launchPurchaseFlow
 * through purchaseListener to consumePurchase, and each consumed token is posted to a server with
 * the member key and the product id held in a shared field. onCreate sets up billing, the device
 * id, the WebView, the toolbar buttons, launch-intent actions, a five-minute auto-login timer,
 * sign-in and the download service binding, then checks storage permission. A static service
 * connection keeps the bound download service so instantPlay can ask whether a download is
 * running.
 */
package com.bravero.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.storage.AppConfig;
import app.storage.Base64Encoder;
import app.storage.DownloadRegistry;
import app.storage.FeatureChecker;
import app.storage.FileUtils;
import app.storage.SettingsRepository;
import app.storage.SettingsStore;

import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchaseHistoryResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchaseHistoryParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.core.app.ActivityCompat;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import kr.co.icoxs.lib.grid.GridFileInfo;
import kr.co.icoxs.lib.player.PlayerIntentService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's main screen. Most state lives in instance fields filled in by onCreate. The download
 * service handle, its bind flag and a context copy are static because the service connection that
 * fills them is itself a static object.
 */
public class MainActivity extends Activity {
    /**
     * Read once when the class loads. It is the first page loaded, the home button's target, and
     * the host that isAppUrl compares against to decide which links stay inside the WebView.
     */
    public static final String homeUrl = AppConfig.INSTANCE.getBaseUrl();
    /**
     * When the launch intent's "action" extra equals this value, onCreate opens DownloadActivity
     * instead of treating the action as a URL.
     */
    public static String downloadAction = "1";
    /**
     * Set to the activity in onCreate so that the static connection callback has a context for its
     * error toast. It holds whichever instance was created last.
     */
    private static Context sharedContext;
    /**
     * Written only by downloadConnection's callbacks. instantPlay calls it only after checking
     * serviceBound.
     */
    protected static DownloadService downloadService = null;
    protected static boolean serviceBound = false;
    /**
     * Bound in onCreate with BIND_AUTO_CREATE and released in onDestroy. The callbacks run on the
     * main thread and keep the two static fields in step.
     */
    protected static ServiceConnection downloadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName serviceName, IBinder binder) {
            SettingsRepository.logError("Service binded");
            try {
                // The cast expects the binder to be DownloadService's LocalBinder. If the cast
                // throws, serviceBound stays false and only a toast reports it.
                DownloadService.LocalBinder b = (DownloadService.LocalBinder) binder;
                downloadService = b.getService();
                serviceBound = true;
            } catch (Exception ex) {
                Toast.makeText(sharedContext, "[다운로드] 서비스 바인드 에러 발생", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SettingsRepository.logError("Service not binded");
            // Clearing both fields makes instantPlay skip the running-download check and do
            // nothing until the service binds again.
            downloadService = null;
            serviceBound = false;
        }
    };
    private Context appContext;
    private SettingsRepository appPrefs;
    private WebView webView;
    /**
     * Set by onShowFileChooser and answered in onActivityResult for request code 1, then cleared.
     * A new chooser request first answers any callback still held here with null.
     */
    private ValueCallback fileChooserCallback;
    /**
     * Created in onCreate for the periodic auto-login and cancelled in onDestroy so the task stops
     * with the activity.
     */
    private Timer autoLoginTimer;
    /**
     * Fallback URI for a successful file-chooser result that arrives without a data intent. If
     * this is also null, the result is dropped and the callback stays pending.
     */
    private String pendingFileUrl;
    private CookieManager cookieManager;
    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;

    private RelativeLayout progressLayout;
    private ProgressView progressView;

    // home, download, favorite, setting, close buttons
    private ImageButton homeButton;
    private ImageButton downloadButton;
    private ImageButton favoriteButton;
    private ImageButton settingButton;
    private ImageButton closeButton;
    private BillingClient billingClient;

    /**
     * Receives every result of launchBillingFlow. On an OK code with a non-null list, each
     * purchase is consumed. Otherwise the response code is shown in a toast posted to the UI
     * thread.
     */
    private PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                // The listener gets a raw List, so the elements are cast to Purchase here.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    consumePurchase(purchase);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "결제 확인 코드 - " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };

    // 구글 계정 정보를 웹에 전달하고 Firebase 로그인 처리
    private void handleGoogleSignIn(GoogleSignInAccount account) {
        // The five profile values become a JSON object. The page receives it Base64-encoded
        // through its google_app_auth_complete function.
        String id = account.getId().toString();
        String givenName = account.getGivenName().toString();
        String familyName = account.getFamilyName().toString();
        String name = account.getDisplayName().toString();
        String email = account.getEmail().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("familyName", familyName);
            jsonObject.put("givenName", givenName);
            jsonObject.put("name", name);
            jsonObject.put("email", email);
        } catch (JSONException e) {
            // On a JSON failure the page is told through app_auth_cancel and Firebase sign-in is
            // never attempted.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "구글 로그인 실패.", Toast.LENGTH_SHORT).show();
                }
            });
            String url = "javascript:app_auth_cancel();";
            webView.loadUrl(url);
            return;
        }

        String jsonText = jsonObject.toString();

        try {
            // The encoder can throw UnsupportedEncodingException. Its output is placed between
            // single quotes in a javascript: URL, so the page gets the encoded text as one string
            // argument.
            String base64text = Base64Encoder.base64Encode(jsonText);

            String url = "javascript:google_app_auth_complete('" + base64text + "');";
            webView.loadUrl(url);
        } catch (UnsupportedEncodingException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "구글 로그인 실패.", Toast.LENGTH_SHORT).show();
                }
            });
            String url = "javascript:app_auth_cancel();";
            webView.loadUrl(url);
            return;
        }
        // Firebase sign-in starts only after the page has already received the profile. A failure
        // here therefore sends app_auth_cancel after google_app_auth_complete.
        AuthCredential authCredential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        // The listener is registered with this activity, which ties it to the activity's
        // lifecycle. Both branches pass the outcome on to handleFirebaseUser.
        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(this, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    handleFirebaseUser(user);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "구글 로그인 실패.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    String url = "javascript:app_auth_cancel();";
                    webView.loadUrl(url);
                    handleFirebaseUser(null);
                }
            }
        });
    }

    private void handleFirebaseUser(FirebaseUser user){

    }

    /**
     * Returns false when it has just issued a request whose answer arrives in
     * onRequestPermissionsResult with code 1. On API 33 and later it asks separately for image and
     * video read access, and only a missing video permission returns false, so a missing image
     * permission alone still gives true. On API 23 to 32 write access decides. Below 23 it always
     * returns true.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            // 33 이상
            // 사진 권한 체크
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // Every permission request in this class uses request code 1, so all their answers
                // share one branch in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        1
                );
            }
            // 동영상 권한 체크
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                        1
                );
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // request permission (see result in onRequestPermissionsResult() method)
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        },
                        1);
                return false;
            }
        }

        return true;
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33. Its answer also comes back with code 1. If
     * granted, that answer calls this method again, which then finds the permission held and
     * requests nothing.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        }
    }

    /**
     * Must run after setContentView. It attaches both clients and the bridge before the first
     * loadUrl, so even the first page gets the custom navigation handling and the braveroAndroid
     * object.
     */
    private void setupWebView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MainActivity.MainWebViewClient());
        webView.setWebChromeClient(new MainActivity.MainWebChromeClient());

        // A fixed mobile Chrome string with an app-specific token appended. Page or server code
        // can match on that token to tell app traffic from a plain browser.
        String newUserAgentString = "Mozilla/5.0 (Linux; Android 9; Mi A2 Lite) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.132 Mobile Safari/537.36" + " BRAVERO_ANDROID";
        webView.getSettings().setUserAgentString(newUserAgentString);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, so this needs the webView instance in
        // addition to the global accept flag.
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Together with setSupportMultipleWindows, window.open calls from the page reach
        // MainWebChromeClient.onCreateWindow instead of being ignored.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The page sees the bridge as window.braveroAndroid. Only methods annotated with
        // @JavascriptInterface are callable, and WebView invokes them on its own background
        // thread, not the UI thread.
        webView.addJavascriptInterface(new MainActivity.JavascriptBridge(), "braveroAndroid");
        // Remote debugging of web contents is turned on only when the installed build carries the
        // debuggable flag.
        if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // onPageStarted and onPageFinished for this load toggle progressLayout and set pageLoaded.
        webView.loadUrl(homeUrl);
    }

    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri home = Uri.parse(homeUrl);
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = home.getHost();
        return host != null
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host.equalsIgnoreCase(target.getHost());
    }

    private void startGoogleLogin() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // Request code 9001 is matched in onActivityResult, which passes the account on to
        // handleGoogleSignIn.
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Starts the download service only if DownloadService reports it is not running. From API 26
     * it must go through startForegroundService, which requires the service to call
     * startForeground soon after it starts. Failures only produce a toast.
     */
    private void startDownloadService() {
        try {
            int ver = Build.VERSION.SDK_INT;
            SettingsRepository.logError("BUILD VERSION : " + ver);
            if (!DownloadService.isServiceRunning(appContext)) {
                Intent intentService = new Intent(this, DownloadService.class);
                if (ver >= 26) {
                    startForegroundService(intentService);
                } else {
                    startService(intentService);
                }
                SettingsRepository.logError("DownloadService start");
            }
        } catch (Exception ex) {
            Toast.makeText(appContext, "[다운로드] startService 에러 발생", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The counterpart used by the close button. It stops the service only when DownloadService
     * reports it running and shows a toast if stopping throws.
     */
    private void stopDownloadService() {
        try {
            if (DownloadService.isServiceRunning(appContext)) {
                Intent intentService = new Intent(this, DownloadService.class);
                stopService(intentService);
                SettingsRepository.logError("DownloadService stop");
            }
        } catch (Exception ex) {
            Toast.makeText(appContext, "[다운로드] stopService 에러 발생", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Consuming the purchase lets the same one-time product be bought again. When the billing
     * client reports OK, the token returned in the callback goes to sendPurchaseToServer. Any
     * other code shows a toast with that code.
     */
    void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.b()).build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String tmpToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    sendPurchaseToServer(tmpToken);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "결제는 성공했으나 패킷 반영이 안되었으니 관리자에게 문의 바랍니다. " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };

        // The result arrives asynchronously in the listener above. sendPurchaseToServer then runs
        // its network call inside that callback.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Same consume-and-report path as consumePurchase but from a bare token. The purchase-history
     * check in onCreate calls it when a consume answers ITEM_ALREADY_OWNED.
     */
    void retryPurchase(String purchaseToken) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String tmpToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    sendPurchaseToServer(tmpToken);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "결제는 성공했으나 패킷 반영이 안되었으니 관리자에게 문의 바랍니다." + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    private String pendingToken = "";
    private String pendingPayload = "";

    /**
     * Posts kind, userid (the stored member key), token and product as a form. A 200 response
     * whose JSON "code" is 1 shows success, another code shows the server's "msg", an unparsable
     * body or non-200 status shows a failure with the status, and an IOException shows a generic
     * failure. All toasts are posted to the UI thread.
     */
    void sendPurchaseToServer(String tmpToken) {
        String url = "https://api.service.example/api/mobile/account";

        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder().add(
                "kind", "google").add(
                "userid", appPrefs.getMemberKey()).add(
                "token", tmpToken).add(
                "product", productId
        ).build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        try {
            // execute() is synchronous, so this method blocks its caller until the server answers.
            // Android throws NetworkOnMainThreadException if that caller is the main thread.
            Response response = client.newCall(request).execute();
            // productId is cleared once any response arrives, whatever its status. When execute
            // throws, the clearing is skipped and the old id stays.
            productId = "";
            if (response.code() == 200) {
                String data = response.body().string();
                try {
                    JSONObject jObj = new JSONObject(data.trim());
                    // jObj is captured by the runnable below, which reads "msg" on the UI thread.
                    // A missing "msg" leaves an empty prefix in the toast.
                    if (jObj.getInt("code") == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(appContext, "패킷할당이 성공했습니다.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = "";
                                try {
                                    msg = jObj.getString("msg");
                                } catch (Exception err) {

                                }
                                Toast.makeText(appContext, msg + " 관리자에게 문의바랍니다.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "패킷할당이 실패했습니다.(" + response.code() + ")   관리자에게 문의바랍니다.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "패킷할당이 실패했습니다.(" + response.code() + ")  관리자에게 문의바랍니다.", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (IOException err) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "패킷할당이 실패했습니다. 관리자에게 문의바랍니다.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Runs from the timer, from onResume and from every onPageFinished. It calls the page's
     * setAutoLogin only when the network is up, the member key and device id are both non-empty,
     * and a page has finished loading. Otherwise it does nothing.
     */
    void autoLogin() {
        try {
            boolean networkConnected = FeatureChecker.isNetworkConnected(appContext);
            if (networkConnected) {
                String mk = appPrefs.getMemberKey();
                String did = appPrefs.getDeviceId();
                if (mk != null && did != null && mk.length() > 0 && did.length() > 0) {
                    if (pageLoaded) {

                        // The three stored values are placed between single quotes as string
                        // arguments; the escaped \' sequences are plain single quotes. loadUrl
                        // must run on the UI thread, which is why the timer posts this call.
                        String url = "javascript:setAutoLogin('" +
                                appPrefs.getMemberKey() + "\', \'" +
                                appPrefs.getDeviceId() + "\', \'" +
                                appPrefs.getMemberSecret() +
                                "');";
                        webView.loadUrl(url);
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(appContext, "자동 로그인 에러", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared between launchPurchaseFlow and sendPurchaseToServer. It holds the bare id the page
     * passed, for example "p10", while the store is queried with "com.bravero.android.p10".
     */
    private String productId = "";

    /**
     * Called from the bridge thread. It records the id, queries the store for that single one-time
     * product, and starts the purchase screen with the first returned details. The outcome arrives
     * later in purchaseListener.
     */
    void launchPurchaseFlow(String id) {
        productId = id;
        List<QueryProductDetailsParams.Product> items = new ArrayList<>();
        items.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("com.bravero.android." + id)
                .setProductType("inapp")
                .build());

        QueryProductDetailsParams productParams = QueryProductDetailsParams.newBuilder().setProductList(items).build();
        billingClient.queryProductDetailsAsync(productParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
                // Initiate purchase flow using the first ProductDetails for a list with one element.
                billingResult.getDebugMessage();
                BillingFlowParams.ProductDetailsParams product = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails((ProductDetails) productDetailsList.get(0))
                        .build();

                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Arrays.asList(product))
                        .build();

                // MainActivity.this is needed because inside the listener "this" is the anonymous
                // listener, and the billing screen requires an activity.
                billingClient.launchBillingFlow(MainActivity.this, purchaseParams);
            }
        });

    }

    /**
     * Starts false, so autoLogin sends nothing before the first page finishes. onPageFinished sets
     * it to true, and nothing in this class sets it back.
     */
    private Boolean pageLoaded = false;

    /**
     * Request code 1 covers the storage, video, image and notification requests alike, and only
     * the first grant result is checked. On API 33 and later a granted result triggers the
     * notification request. On API 23 to 29 a granted result starts the download service and,
     * after re-checking storage, builds video thumbnails. On API 30 to 32 nothing follows.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 알림 권한 요청
                if (Build.VERSION.SDK_INT >= 33) {
                    requestNotificationPermission();
                }
            }
            if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 30) {
                try {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SettingsRepository.logError("Permission: " + permissions[0] + "was " + grantResults[0]);
                        // Permission Granted
                        startDownloadService();
                        // On API 23 to 29 the re-check returns true once write access is held, so
                        // thumbnails are generated in the same pass as the grant.
                        if (checkStoragePermission()) {
                            FileUtils.generateVideoThumbnails();
                        }
                    }
                } catch (Exception err) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, err.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        }
    }

    /**
     * Dims the pressed button with a translucent white background and restores it on release.
     * Returning false leaves the event unconsumed, so each button's click listener still fires.
     */
    private View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // 버튼 누름 효과
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
                // 0x66FFFFFF is white at alpha 0x66, roughly 40 percent. The reset value 0x00 is
                // fully transparent.
                view.setBackgroundColor(0x66FFFFFF);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setAlpha(1.0f);
                view.setBackgroundColor(0x00);
            }

            return false;
        }
    };

    /**
     * Request code 1 here is the file chooser started by onShowFileChooser. It only reuses the
     * number of the permission requests, which arrive through a different callback. Code 9001 is
     * Google sign-in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 파일 선택 결과 처리
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (fileChooserCallback == null) {
                    return;
                }

                String imageFileUrl;
                if (data == null) {
                    if (pendingFileUrl == null) {
                        return;
                    }
                    imageFileUrl = pendingFileUrl;
                } else {
                    // A chooser result normally carries the picked content URI as its data string.
                    // A null string drops the result.
                    imageFileUrl = data.getDataString();
                    if (imageFileUrl == null) {
                        return;
                    }
                }

                // The WebView expects an array, so the single URI is wrapped. Clearing the field
                // afterwards lets the next onShowFileChooser start without answering a stale
                // callback.
                fileChooserCallback.onReceiveValue(new Uri[]{Uri.parse(imageFileUrl)});
                fileChooserCallback = null;
            } else {
                // Answering with null on cancel tells the WebView that no file was chosen, so the
                // page's file input can be used again.
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
                return;
            }
        } else if(requestCode == 9001){
            // getResult throws ApiException for a cancelled or failed sign-in. That case is
            // swallowed, so the page receives neither completion nor app_auth_cancel.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                handleGoogleSignIn(account);

            } catch (ApiException e) {
                // 로그인 실패 시 무시
            }
        }
        return;
    }

    @Override
    public void onBackPressed() {
        // Back moves through the WebView's own history first and closes the screen only when no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Everything up to the service start sits in one try. A failure at any step skips the
     * remaining steps, shows one toast, and still falls through to the storage check at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            appContext = this;
            sharedContext = this;
            appPrefs = new SettingsRepository(appContext);
            // 안드로이드 자체 결제 처리
            try {
                // Built with purchaseListener, which receives the results of every billing flow
                // this activity launches.
                billingClient = BillingClient.newBuilder(this)
                        .setListener(purchaseListener)
                        .b()
                        .build();
                // Once the connection is ready and a member key is stored, it reads the one-time
                // purchase history. Records that pass the null, empty or "null" string test are
                // consumed again, and each is reported to the server through the same path as a
                // new purchase.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        try {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (appPrefs.getMemberKey().length() > 0) {
                                    // memberKey가 있다.
                                    QueryPurchaseHistoryParams purchaseHistoryRequest = QueryPurchaseHistoryParams.newBuilder()
                                            .setProductType("inapp")
                                            .build();
                                    billingClient.queryPurchaseHistoryAsync(purchaseHistoryRequest, new PurchaseHistoryResponseListener() {
                                        @Override
                                        public void onPurchaseHistoryResponse(BillingResult billingResult, List purchaseHistoryRecordList) {
                                            if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0) {
                                                for (PurchaseHistoryRecord purchase : (List<PurchaseHistoryRecord>) purchaseHistoryRecordList) {
                                                    String tmpToken = purchase.a();
                                                    if (tmpToken == null || "null".equalsIgnoreCase(tmpToken) || tmpToken.isEmpty()) {
                                                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.c()).build();
                                                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                                                            @Override
                                                            public void onConsumeResponse(BillingResult billingResult, String tmpToken) {
                                                                // OK sends the callback's token to the server.
                                                                // ITEM_ALREADY_OWNED retries the consume with that
                                                                // token. ITEM_NOT_OWNED is left alone. Any other
                                                                // code shows a retry toast.
                                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                                                    // Handle the success of the consume operation.
                                                                    sendPurchaseToServer(tmpToken);
                                                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                                                    retryPurchase(tmpToken);
                                                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {

                                                                } else {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            Toast.makeText(appContext, "소비가 실패되었습니다. 다시 시도 바랍니다. " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        };
                                                        billingClient.consumeAsync(consumeParams, listener);

                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception err) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(appContext, "소비가 실패되었습니다. 다시 시도 바랍니다. " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                    }
                });
            } catch (Exception ex) {
                Toast.makeText(appContext, "인앱 결제 준비 중 에러 발생", Toast.LENGTH_SHORT).show();
            }

            SettingsRepository.logError("Device ID : " + appPrefs.getDeviceId());
            // An empty stored device id marks a first launch. A random UUID becomes the device id,
            // and the push, download, Wi-Fi-only and restart settings are set to "1". Later
            // launches skip this block because the id is no longer empty.
            if( appPrefs.getDeviceId().equals("") ){
                SettingsRepository.logError("----------- New Install");
                UUID uuid = UUID.randomUUID();
                appPrefs.setDeviceId(uuid.toString());
                appPrefs.updateSetting("pushNotice", "1");
                appPrefs.updateSetting("pushDownload", "1");
                appPrefs.updateSetting("wifiDownload", "1");
                appPrefs.updateSetting("reboot_auto_start", "1");
            }

            // The progress layout stays up until onPageFinished hides it. onPageStarted shows it
            // again for each later page.
            progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);
            progressView = (ProgressView) progressLayout.findViewById(R.id.progressView);
            progressView.playSteppedAnimation(32, 500);

            setupWebView();

            try {
                // Subscribes to the messaging topic named by the notification channel id resource.
                // Failures here only toast and do not stop the rest of setup.
                FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.default_notification_channel_id));
                FirebaseInstanceId.getInstance().getToken();
            } catch (Exception err) {
                Toast.makeText(appContext, "FirebaseInstanceId.getInstance() : "+err.getMessage(), Toast.LENGTH_SHORT).show();
            }
            homeButton = (ImageButton) findViewById(R.id.btnHome);
            // All five toolbar buttons share buttonTouchListener for the pressed look, and each
            // adds its own click action.
            homeButton.setOnTouchListener(buttonTouchListener);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(homeUrl);
                }
            });

            downloadButton = (ImageButton) findViewById(R.id.btnDownload);
            downloadButton.setOnTouchListener(buttonTouchListener);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Online, the download button asks the page to run its openDownloadLog
                    // function. Offline, it opens the local DirectoryActivity instead.
                    boolean networkConnected = FeatureChecker.isNetworkConnected(appContext);
                    if(networkConnected) {
                        webView.loadUrl( "javascript:openDownloadLog();");
                    } else {
                        Intent intent = new Intent(appContext, DirectoryActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing DirectoryActivity on the
                        // back stack and removes anything above it, instead of stacking a new
                        // copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            });

            favoriteButton = (ImageButton) findViewById(R.id.btnFavorite);
            favoriteButton.setOnTouchListener(buttonTouchListener);
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, DirectoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });

            settingButton = (ImageButton) findViewById(R.id.btnSetting);
            settingButton.setOnTouchListener(buttonTouchListener);
            settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(appContext, SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });

            closeButton = (ImageButton) findViewById(R.id.btnCloseApp);
            closeButton.setOnTouchListener(buttonTouchListener);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the download service before finishing. onDestroy then cancels the
                    // timer and unbinds.
                    stopDownloadService();
                    finish();
                }
            });

            try {
                Intent intent = getIntent();
                // A launch without extras makes getExtras() null. The resulting exception is
                // caught and logged below, so a plain launch skips this block.
                String action = intent.getExtras().getString("action");
                String content = intent.getExtras().getString("content");

                // The "action" value decides the target. A value of "1" opens the download list,
                // an app URL replaces the home page in the WebView, and anything else goes to an
                // external viewer through ACTION_VIEW.
                if (action != null) {
                    if (action.equals(downloadAction)) {
                        // 다운로드 액션일 경우 다운로드 화면으로 이동
                        Intent downIntent = new Intent(appContext, DownloadActivity.class);
                        downIntent.putExtra("fileNo", "");
                        downIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(downIntent);
                    } else {
                        SettingsRepository.logError("loadUrl action : " + action);
                        if (isAppUrl(action)) {
                            webView.loadUrl(action);
                        } else {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                            startActivity(viewIntent);
                        }
                    }

                    // "content" is Base64 text of UTF-8 JSON with a "data" object. Every listed
                    // key must be present, and index, postKey and filesize must parse as numbers,
                    // or the exception is logged and no playback starts.
                    if (content != null) {
                        // base64 디코딩해서 내려온다. -------------------------------------------
                        byte[] bytes = Base64.decode(content, Base64.DEFAULT);
                        String str = new String(bytes, "UTF-8");
                        // JSON parse 해서 GridFileInfo 에 세팅한다.---------------------------------
                        JSONObject jObj = new JSONObject(str.trim());
                        JSONObject data = new JSONObject();
                        data = jObj.getJSONObject("data");
                        String site = data.getString("site");
                        String title = data.getString("title");
                        String userId = data.getString("user_name");
                        String userPwd = data.getString("user_pwd");
                        String ip = data.getString("server");
                        String srvFileName = data.getString("serverfilename");
                        String trackURL = data.getString("track");
                        String trackFileName = data.getString("tracklocalfilename");
                        int postKey = data.getInt("postKey");
                        String fileIndex = data.getString("index");
                        int intFileIndex = Integer.parseInt(fileIndex);

                        String fileHash = data.getString("hash");
                        String localFileName = data.getString("localfilename");
                        String fileSize = data.getString("filesize");

                        // The filled GridFileInfo is passed to PlayerIntentService as the
                        // GRID_ITEM extra with action ACTION_GRID. instantPlay builds the same
                        // item the same way.
                        GridFileInfo item = new GridFileInfo(this);
                        item.setSite(site);
                        item.setServerIP(ip);
                        item.setServerFilename(srvFileName);
                        item.setUserID(userId);
                        item.setUserPassword(userPwd);
                        item.setUserParams("");
                        item.setFileHash(fileHash);
                        item.setLocalFilename(localFileName);
                        item.setCaptionFilename(trackFileName);
                        item.setCaptionURL(trackURL);
                        item.setFileIndex(fileIndex);
                        item.setFileSize(Long.parseLong(fileSize));
                        item.setTitle(title);

                        Intent serviceIntent = new Intent(this, PlayerIntentService.class);
                        serviceIntent.setAction("ACTION_GRID");
                        serviceIntent.putExtra("GRID_ITEM", item);
                        startService(serviceIntent);
                    }
                }

            } catch (Exception err) {
                SettingsRepository.logError(err.getMessage());
            }
            // 처음 구동하는 거면 help 보여줌
            if(!SettingsStore.INSTANCE.getBoolean(appContext, "check_first_start", false)) {
                Intent intent = new Intent(appContext, HelpActivity.class);
                startActivity(intent);
            }
            // 화면 크기 저장
            try {
                // Stores the display size in pixels in the download registry and saves it. Any
                // failure here is ignored.
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                DownloadRegistry.Companion registry = DownloadRegistry.Companion;
                registry.getInstance().setWidth(width);
                registry.getInstance().setHeight(height);
                registry.getInstance().save();
            }catch(Exception err){

            }
            // 5분 마다 자동로그인 처리
            TimerTask TT = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoLogin();
                        }
                    });
                }
            };
            // 5 * 60 * 1000 = 300000 ms. With a delay of 0 the first run is queued at once, then
            // one follows every five minutes until onDestroy cancels the timer.
            int fiveMinute = 5 * 60 * 1000;
            autoLoginTimer = new Timer();
            autoLoginTimer.schedule(TT, 0, fiveMinute);

            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Firebase google login
            try {
                // Requesting the ID token with the web client id is what gives handleGoogleSignIn
                // the token it turns into a Firebase credential.
                googleSignInClient = GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                .requestIdToken(getString(R.string.default_web_client_id))
                                .requestEmail()
                                .build());
                firebaseAuth = FirebaseAuth.getInstance();
            } catch (Exception err) {
                Toast.makeText(appContext, "firebase 로딩 에러.", Toast.LENGTH_SHORT).show();
            }

            // Service start
            try {
                Intent intent = new Intent(this, DownloadService.class);
                // BIND_AUTO_CREATE creates the service if needed. The explicit start that follows
                // keeps it alive after onDestroy unbinds.
                bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception ex) {
                Toast.makeText(appContext, "[다운로드] Intent binding 에러 발생", Toast.LENGTH_SHORT).show();
            }

            startDownloadService();
        } catch (Exception ex) {
            Toast.makeText(appContext, "초기 로딩 시 문제 발생", Toast.LENGTH_LONG).show();
        }

        // Runs even if setup above failed. When access is already held, it offers to move or
        // delete existing pictures and generates video thumbnails. Otherwise a request is pending
        // and onRequestPermissionsResult continues the work.
        boolean permissionResult = checkStoragePermission();
        if (permissionResult) {
            // 기기에 사진이 있는지 먼저 확인
            if (FileUtils.hasPictures(appContext)) {
                // Both choices open DirectoryFileMoveActivity, after moving the files or after
                // deleting them. Because the dialog cannot be cancelled, the user has to pick one.
                AlertDialog.Builder dlg = new AlertDialog.Builder(appContext);
                dlg.setTitle(appContext.getString(R.string.js_alert_title));
                dlg.setCancelable(false);
                dlg.setMessage(appContext.getString(R.string.msg_box_file_move_msg));
                dlg.setPositiveButton(appContext.getString(R.string.msg_box_sel_data_sync), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FileUtils.moveFiles(appContext);

                        Intent intent = new Intent(appContext, DirectoryFileMoveActivity.class);
                        startActivity(intent);

                    }
                })
                        .setNegativeButton(appContext.getString(R.string.msg_box_sel_delete_all), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // no 버튼 클릭시 모든 파일 삭제
                                FileUtils.deletePictures(appContext);

                                Intent intent = new Intent(appContext, DirectoryFileMoveActivity.class);
                                startActivity(intent);
                            }
                        });
                // show() returns immediately, so generateVideoThumbnails below runs without
                // waiting for the user's choice.
                dlg.show();
            }
            FileUtils.generateVideoThumbnails();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        SettingsRepository.logError("MainActivity.onDestroy();");
        SettingsRepository.logError("isDownloading : " + appPrefs.getSetting("isDownloading"));
        appPrefs.getSettingValues("isDownloading").equals("1");
        // Cancelling the timer stops further auto-login posts to a destroyed activity.
        if (autoLoginTimer != null) autoLoginTimer.cancel();
        try {
            // unbindService throws when the connection is not bound, for example after a failed
            // bind. That exception is logged and destruction continues.
            unbindService(downloadConnection);
        } catch (Exception ex) {
            SettingsRepository.logError(ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * On every return to the screen it warns when offline and offers DirectoryActivity. It then
     * attempts auto-login whether or not the network check passed, and autoLogin repeats its own
     * network check.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            boolean networkConnected = FeatureChecker.isNetworkConnected(appContext);
            if (!networkConnected) {
                AlertDialog alert = new AlertDialog.Builder(appContext)
                        .setTitle(getString(R.string.js_alert_title))
                        .setMessage(getString(R.string.network_not_work_move_to_directory))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(appContext, DirectoryActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create();
                alert.show();
            }
            autoLogin();
        } catch (Exception err) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, err.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Every public annotated method here can be called by page script. The calls arrive on a
     * WebView background thread, so methods that touch views post to the UI thread, while starting
     * activities and services works directly.
     */
    private class JavascriptBridge {

        @JavascriptInterface
        public void call_android_payment(String Id){
            // Stores the id in productId and starts the product query; the outcome comes later
            // through purchaseListener.
            launchPurchaseFlow(Id);
        }

        @JavascriptInterface
        public void setMemberKey(String key) {
            SettingsRepository.logError("setMemberKey");
            // The stored key is later read by autoLogin, by the purchase report, and by the
            // history check after the next billing connection.
            appPrefs.setMemberKey(key);
        }

        /**
         * The two-argument form also stores the secret that autoLogin passes as the third
         * setAutoLogin argument.
         */
        @JavascriptInterface
        public void setMemberKey(String key, String secret) {
            SettingsRepository.logError("setMemberKey");
            appPrefs.setMemberKey(key);
            appPrefs.setMemberSecret(secret);
        }

        @JavascriptInterface
        public void reloadScreen() {
            // reload must run on the WebView's thread, so it is posted instead of called from the
            // bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        /**
         * p is URL-encoded Base64 of the same JSON layout as the launch "content" extra. Nothing
         * happens unless the download service is bound. With a download running, the user confirms
         * stopping it first. Otherwise the player starts at once.
         */
        @JavascriptInterface
        public void instantPlay(final String p) {
            try {
                if (serviceBound) {
                    if (downloadService.isDownloading()) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
                        alert.setTitle(appContext.getString(R.string.js_alert_title));
                        alert.setMessage(appContext.getString(R.string.dlg_msg_instant_play_before_download_check));
                        alert.setPositiveButton(appContext.getString(R.string.dlg_btn_stop_download), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // Only sets the stop flag on the service. The playback item is
                                    // built afterwards, on a delay.
                                    downloadService.setStopRequested(true);
                                    // Created inside a dialog click, so it runs on the main thread
                                    // and the delayed task runs there too. TimerTask is used here
                                    // only as a Runnable.
                                    Handler handler = new Handler();
                                    TimerTask TT = new TimerTask() {
                                        @Override
                                        public void run() {
                                            if (p != null) {
                                                try {
                                                    // URL decoding comes before Base64 decoding. For
                                                    // example, a "%2B" in p becomes "+" before the
                                                    // Base64 decoder sees it.
                                                    final String code2 = URLDecoder.decode(p, "UTF-8");
                                                    // base64 디코딩해서 내려온다. -------------------------------------------
                                                    byte[] bytes = Base64.decode(code2, Base64.DEFAULT);
                                                    String str = new String(bytes, "UTF-8");
                                                    // JSON parse 해서 GridFileInfo 에 세팅한다.---------------------------------
                                                    JSONObject jObj = new JSONObject(str.trim());
                                                    JSONObject data = new JSONObject();
                                                    data = jObj.getJSONObject("data");
                                                    String site = data.getString("site");
                                                    String title = data.getString("title");
                                                    String userId = data.getString("user_name");
                                                    String userPwd = data.getString("user_pwd");
                                                    String ip = data.getString("server");
                                                    String srvFileName = data.getString("serverfilename");
                                                    String trackURL = data.getString("track");
                                                    String trackFileName = data.getString("tracklocalfilename");
                                                    int postKey = data.getInt("postKey");
                                                    String fileIndex = data.getString("index");
                                                    int intFileIndex = Integer.parseInt(fileIndex);

                                                    String fileHash = data.getString("hash");
                                                    String localFileName = data.getString("localfilename");
                                                    String fileSize = data.getString("filesize");

                                                    GridFileInfo item = new GridFileInfo(MainActivity.this);
                                                    item.setSite(site);
                                                    item.setServerIP(ip);
                                                    item.setServerFilename(srvFileName);
                                                    item.setUserID(userId);
                                                    item.setUserPassword(userPwd);
                                                    item.setUserParams("");
                                                    item.setFileHash(fileHash);
                                                    item.setLocalFilename(localFileName);
                                                    item.setCaptionFilename(trackFileName);
                                                    item.setCaptionURL(trackURL);
                                                    item.setFileIndex(fileIndex);
                                                    item.setFileSize(Long.parseLong(fileSize));
                                                    item.setTitle(title);

                                                    Intent serviceIntent = new Intent(MainActivity.this, PlayerIntentService.class);
                                                    serviceIntent.setAction("ACTION_GRID");
                                                    serviceIntent.putExtra("GRID_ITEM", item);
                                                    startService(serviceIntent);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    };
                                    // The item is built and the player started 1000 ms after the
                                    // stop request. Any parse error is printed and no player
                                    // starts.
                                    handler.postDelayed(TT, 1000);
                                } catch (Exception ex) {
                                    SettingsRepository.logError(ex.getMessage());
                                }
                            }
                        });
                        // The cancel button does nothing, so the download keeps running and no
                        // playback starts.
                        alert.setNegativeButton(appContext.getString(R.string.dlg_btn_instant_play_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // The bridge runs on its own thread; a dialog needs the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alert.show();
                            }
                        });
                    } else {
                        if (p != null) {
                            // The no-download path decodes and starts the player immediately on
                            // the bridge thread. Any exception lands in the outer catch and is
                            // logged.
                            final String code2 = URLDecoder.decode(p, "UTF-8");
                            // base64 디코딩해서 내려온다. -------------------------------------------
                            byte[] bytes = Base64.decode(code2, Base64.DEFAULT);
                            String str = new String(bytes, "UTF-8");
                            // JSON parse 해서 GridFileInfo 에 세팅한다.---------------------------------
                            JSONObject jObj = new JSONObject(str.trim());
                            JSONObject data = new JSONObject();
                            data = jObj.getJSONObject("data");
                            String site = data.getString("site");
                            String title = data.getString("title");
                            String userId = data.getString("user_name");
                            String userPwd = data.getString("user_pwd");
                            String ip = data.getString("server");
                            String srvFileName = data.getString("serverfilename");
                            String trackURL = data.getString("track");
                            String trackFileName = data.getString("tracklocalfilename");
                            int postKey = data.getInt("postKey");
                            String fileIndex = data.getString("index");
                            int intFileIndex = Integer.parseInt(fileIndex);

                            String fileHash = data.getString("hash");
                            String localFileName = data.getString("localfilename");
                            String fileSize = data.getString("filesize");

                            GridFileInfo item = new GridFileInfo(MainActivity.this);
                            item.setSite(site);
                            item.setServerIP(ip);
                            item.setServerFilename(srvFileName);
                            item.setUserID(userId);
                            item.setUserPassword(userPwd);
                            item.setUserParams("");
                            item.setFileHash(fileHash);
                            item.setLocalFilename(localFileName);
                            item.setCaptionFilename(trackFileName);
                            item.setCaptionURL(trackURL);
                            item.setFileIndex(fileIndex);
                            item.setFileSize(Long.parseLong(fileSize));
                            item.setTitle(title);

                            Intent serviceIntent = new Intent(MainActivity.this, PlayerIntentService.class);
                            serviceIntent.setAction("ACTION_GRID");
                            serviceIntent.putExtra("GRID_ITEM", item);
                            startService(serviceIntent);
                        }
                    }
                }
            } catch (Exception ex) {
                SettingsRepository.logError(ex.getMessage());
            }
        }

        @JavascriptInterface
        public void downloadMovie(String fileNo) {
            // Opens the download screen for the given file number. openDownloadLog below and the
            // "1" launch action both pass an empty file number instead.
            Intent intent = new Intent(appContext, DownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fileNo", fileNo);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openDownloadLog() {
            Intent intent = new Intent(appContext, DownloadActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fileNo", "");
            startActivity(intent);
        }

        @JavascriptInterface
        public String getPushKey() {
            SettingsRepository.logError("getPushKey : " + appPrefs.getGcmKey());
            // Returns the stored push key as-is to the page.
            return appPrefs.getGcmKey();
        }

        @JavascriptInterface
        public String getDeviceId() {
            SettingsRepository.logError("getDeviceId : " + appPrefs.getDeviceId());
            String temp = appPrefs.getDeviceId();
            return appPrefs.getDeviceId();
        }

        /**
         * Returns the installed versionName, or an empty string when the package lookup fails.
         */
        @JavascriptInterface
        public String getAppVersion() {
            String version = "";
            try {
                version = getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                version = "";
            }
            return version;
        }

        @JavascriptInterface
        public String getMemberKey() {
            SettingsRepository.logError("getMemberKey");
            String temp = appPrefs.getMemberKey();
            return appPrefs.getMemberKey();
        }

        /**
         * Starts sign-in from the bridge thread. The result comes back through onActivityResult
         * with code 9001 and reaches the page through handleGoogleSignIn.
         */
        @JavascriptInterface
        public void kiwi_google_login(){
            startGoogleLogin();
        }

    }

    /**
     * Routes every navigation through shouldOverrideUrlLoading, keeps progressLayout in step with
     * page loads, and triggers auto-login after each finished page.
     */
    public class MainWebViewClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SettingsRepository.logError("Error Code : " + errorCode);
            SettingsRepository.logError("Error description : " + description);
            view.loadDataWithBaseURL(null, "<html><head></head><body style=\"text-align:center;\"><img src=\"file:///android_asset/warning_icon.png\"></body></html>", "text/html", "utf-8", null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            SettingsRepository.logError("onPageFinished : " + url);
            progressLayout.setVisibility(View.GONE);
            super.onPageFinished(view, url);
            // Set before autoLogin so the call below passes its pageLoaded check. Every finished
            // page, including the warning page, repeats the auto-login call.
            pageLoaded = true;
            autoLogin();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            SettingsRepository.logError("onPageLoadStarted : " + url);
            progressLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SettingsRepository.logError("shouldOverrideUrlLoading : " + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("rtsp")) {
                SettingsRepository.logError("RTSP----------------------------------------");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("intent:")) {
                SettingsRepository.logError("intent ----------------------------------------");
                try {
                    // Failures from parsing or starting fall to the catch, which opens a fixed
                    // store listing instead.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // A page may start only what a browser may: no named component or selector.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getPackageManager().getLaunchIntentForPackage(intent.getPackage());
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    SettingsRepository.logError(e.getMessage());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"));
                    startActivity(intent);
                    return true;
                }

            } else if (isAppUrl(url)) {
                // An app URL is loaded explicitly. Because the method returns true, this loadUrl
                // is what actually navigates the view.
                view.loadUrl(url);
                return true;
            } else {
                // Starting the external viewer can fail when no app handles the URI. That case is
                // only logged, and the link is still treated as handled.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    SettingsRepository.logError(e.getMessage());
                }
                return true;
            }
        }

    }

    public class MainWebChromeClient extends WebChromeClient {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            finish();
        }

        @Override
        public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            String url = view.getHitTestResult().getExtra();
            if (url != null && url.startsWith(homeUrl) && isAppUrl(url)) {
                webView.loadUrl(url);
            } else if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true suppresses the WebView's own alert. While the activity is finishing
            // no dialog is shown.
            if (!isFinishing()) {
                AlertDialog alert = new AlertDialog.Builder(appContext)
                        .setTitle(getString(R.string.js_alert_title))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create();
                alert.show();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog alert = new AlertDialog.Builder(appContext)
                    .setTitle(getString(R.string.js_alert_title))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create();
            alert.show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback callback, FileChooserParams fileChooserParams) {
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = callback;

            Intent intentWithContent = new Intent(Intent.ACTION_GET_CONTENT);
            intentWithContent.addCategory(Intent.CATEGORY_OPENABLE);
            intentWithContent.setType("*/*");

            // An empty array adds no extra options, such as a camera capture, to the chooser list.
            Intent[] initialIntents = new Intent[0];

            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INTENT, intentWithContent);
            chooser.putExtra(Intent.EXTRA_TITLE, "파일 선택하기");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
            // Request code 1 routes the result to the file-chooser branch of onActivityResult.
            startActivityForResult(chooser, 1);
            return true;
        }
    }
}
