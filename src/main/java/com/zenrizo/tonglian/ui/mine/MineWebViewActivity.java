/*
 * Displays a web page in a WebView, with a thin loading bar on top. initData takes the address
 * from the "url" extra, which start puts on the launching Intent. MyWebChromeClient drives the bar
 * from page progress: below 80 it sets the value directly, and at 80 or above it runs a single
 * animated finish that ends in finishOperation and hideProgressWithAnim, which fade the bar out.
 * MyWebClient keeps link clicks inside the same WebView and cancels loads that hit SSL errors.
 * JsFunction lets page scripts trigger back navigation.
 */
package com.zenrizo.tonglian.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.MyUtils;
import com.zenrizo.tonglian.common.widgets.HProgressBarLoading;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;

public class MineWebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.my_progressBar)
    HProgressBarLoading mProgress;

    private WebSettings webSettings;

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // JavaScript and DOM storage are turned on and zoom is off, before the clients and the
        // script bridge are attached.
        webSettings = mWebView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);

        // 设置是否支持缩放
        webSettings.setSupportZoom(false);
        // 打开DOM存储功能
        webSettings.setDomStorageEnabled(true);
        // 获取 焦点
        mWebView.requestFocus();
        mWebView.setWebViewClient(new MyWebClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach JsFunction through the global name "android", for example
        // android.onBackPressed().
        mWebView.addJavascriptInterface(new JsFunction(), "android");
    }

    /**
     * Set while the animated finish of the loading bar is running, so repeated progress callbacks
     * at 80 or above don't start it again.
     */
    private boolean isContinue = false;

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Updates the bar only when a network is available and the bar view is bound, and first
         * makes the bar visible again if it was hidden.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            /*判断webView的网络连接状态*/
            boolean isAvailable = MyUtils.isNetworkAvailable(MineWebViewActivity.this);

            if (!isAvailable) {
                return;
            }
            if (mProgress == null) {
                return;
            }
            // 4 and 8 are the values of View.INVISIBLE and View.GONE.
            if (4 == mProgress.getVisibility() ||
                    8 == mProgress.getVisibility()) {
                mProgress.setVisibility(View.VISIBLE);
            }
            if (newProgress >= 80) {
                if (isContinue) {
                    return;
                }
                //加载接近完成，调用此方法实现渐变隐藏进度条
                mProgress.setCurProgress(100, 1000, () -> {
                    finishOperation(true);
                    isContinue = false;
                });
                // Set right after the finish animation starts; the completion lambda clears it
                // once finishOperation has run, so a later page load can show the bar again.
                isContinue = true;
            } else {
                mProgress.setNormalProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }


    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every followed link is loaded into this same WebView, and returning true stops the
            // system from handling it elsewhere.
            view.loadUrl(url);

            return true;
        }

        /*网络连接失败的回调*/
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            System.out.println("网络连接失败 ,请检查网络！");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abandon any page whose certificate check fails, instead
            // of proceeding.
            handler.cancel();
            System.out.println("onReceivedSslError======" + error);
        }

        /*页面开始加载的回调*/
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }
    }

    private final class JsFunction {

        @JavascriptInterface
        public void onBackPressed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes back through the WebView history first, and closes the activity only
                    // when there is no earlier page.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

    }

    /**
     * Sets the bar to full and then fades it out; the boolean argument is not read here.
     */
    private void finishOperation(boolean isFinishOperation) {
        if (mProgress == null) {
            return;
        }
        mProgress.setNormalProgress(100);
        // 执行结束的操作
        hideProgressWithAnim();
    }

    private void hideProgressWithAnim() {
        if (mProgress == null) {
            return;
        }

        // When the fade ends, the bar is set to GONE, so the next onProgressChanged call sees GONE
        // and shows it again.
        AnimationSet animation = getDismissAnim(this);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                // do nothing
            }
            @Override public void onAnimationEnd(Animation animation) {
                mProgress.setVisibility(View.GONE);
            }
            @Override public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });
        mProgress.startAnimation(animation);
    }

    /**
     * A 1000 ms alpha fade from fully opaque to transparent.
     */
    private AnimationSet getDismissAnim(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        AlphaAnimation animation = new AlphaAnimation(1.0f,0.0f);
        animation.setDuration(1000);
        set.addAnimation(animation);
        return set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the page address put on the Intent under "url" by start.
        mUrl = getIntent().getStringExtra("url");
        //加载传入的网页
        mWebView.loadUrl(mUrl);
    }

    /**
     * Starts the activity with the given address under the "url" extra and also returns the Intent
     * it built.
     */
    public static Intent start(Context context, String apiUrl) {
        Intent starter = new Intent(context, MineWebViewActivity.class);
        starter.putExtra("url", apiUrl);
        context.startActivity(starter);
        return starter;
    }

    @Override
    public int getResLayoutId() {
        return R.layout.activity_mine_web_view;
    }
}
