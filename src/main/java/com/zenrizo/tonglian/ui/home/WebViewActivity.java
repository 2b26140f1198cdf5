/*
 * Hosts a WebView page whose URL, title and type come from the launching Intent, framed by a title
 * bar, a share icon and a consult button. initView configures the WebView and installs MyWebClient
 * for in-page navigation and tel links, MyWebChromeClient to drive the top progress bar, and
 * JsFunction, which page scripts reach under the name "android". initData reads the extras, hides
 * the title bar or reports a banner click for some types, and loads the URL. Page script fills the
 * share fields through shareClick before the share dialog's WeChat buttons read them. The system
 * back key, the back icon and the script's onBackPressed all follow the same rule: go back in
 * history, or finish when there is none.
 */
package com.zenrizo.tonglian.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.utils.MyUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.WXShareUtils;
import com.zenrizo.tonglian.common.widgets.HProgressBarLoading;
import com.zenrizo.tonglian.contract.home.WebViewContract;
import com.zenrizo.tonglian.presenter.home.WebViewPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.home.dialog.BottomShareFragmentDialog;
import com.zenrizo.tonglian.ui.shop.InformActivity;

public class WebViewActivity extends BaseActivity implements WebViewContract.View {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.my_progressBar)
    HProgressBarLoading mProgress;
    @BindView(R.id.rlTitle)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivShare)
    ImageView mIvShare;
    @BindView(R.id.tvZixun)
    TextView mTvZixun;

    /**
     * mUrl and mTitle come from the "url" and "title" extras; the three share fields stay null
     * until the page calls shareClick.
     */
    private String mUrl;
    private String mTitle;
    private String mShareUrl;
    private String mShareContent;
    private String mShareTitle;
    /**
     * Read from the "id" extra and used both in the consult URL and as the target of a complaint.
     */
    private int mUserId;

    private WebViewContract.Presenter mPresenter;
    private String mWebType;
    private BottomShareFragmentDialog mShareDialog;
    private WebSettings webSettings;
    /**
     * Stays true while the final 1000 ms run to 100% is animating, so later progress callbacks at
     * 80 or above don't start it again.
     */
    private boolean isContinue = false;//进度条是否进行中
    private WXShareUtils mShareUtils;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareUtils = new WXShareUtils(this);
        initShare();
    }

    @Override
    public void initView() {

        // Settings are kept in a field; JavaScript and DOM storage are turned on here because the
        // page calls back through JsFunction.
        webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);     //设置加载进来的页面自适应手机屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setAppCacheEnabled(false);//开启或关闭应用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局会适当的自动放大显示
        //启用Web应用程序Storage API。API是否可用。默认值为false。
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);                    //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);              //缩放至屏幕的大小
        webSettings.supportMultipleWindows();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
// 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // After Lollipop we need to say it is ok to mix http and https
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

// 开启远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            /**
             * chrome://inspect/#devices  chrome浏览器 输入这个地址可以进 手机端的web 调试
             * WebView.setWebContentsDebuggingEnabled 这个设置为true 表示开启远程调试
             */
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on the WebView draws on a hardware layer; below that it falls back to a
            // software layer.
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //自己新开WebViewClient 这个WebViewClient 可以处理Http 各类请求等操作类
        mWebView.setWebViewClient(new MyWebClient());
        //自己扩展的WebChromeClient WebChromeClient主要是处理js 的打印，Alert 和 一些UI展示
        mWebView.setWebChromeClient(new MyWebChromeClient());
        //JsFunction 是自己写的一些Java 和 后台交互的方法
        mWebView.addJavascriptInterface(new JsFunction(), "android");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created first because the banner check below reports clicks through it.
        mPresenter = new WebViewPresenter(this);
        // mWebType is set only when a "type" extra is present; otherwise it stays null, and the
        // null-tolerant equals checks below treat that as no special type.
        if (getIntent().hasExtra("type")) {
            mWebType = getIntent().getStringExtra("type");
            // These types show the page without the native title bar.
            if (mWebType.equals("type_case_detail") ||
                    mWebType.equals("type_case_list") ||
                    mWebType.equals("type_comment_agent") ||
                    mWebType.equals("type_vertify") ||
                    mWebType.equals("pay_record_data_time")) {
                //案例不需要显示顶部标题栏
                mRlTitleBar.setVisibility(View.GONE);
            }

            // Banner pages report a click only when an "id" extra is also present, passing it as a
            // String.
            if ((mWebType.equals("type_header_banner") || mWebType.equals("type_house_banner"))
                    && getIntent().hasExtra("id")) {
                mPresenter.uploadClick(getIntent().getStringExtra("id"));
            }
        }
        // The same "id" extra is read as an int here, defaulting to 0.
        if (getIntent().hasExtra("id")) {
            mUserId = getIntent().getIntExtra("id", 0);
        }
        // The title is set before loading so the bar shows text while the page is still loading.
        mTitle = getIntent().getStringExtra("title");
        mTvTitle.setText(mTitle);
        mUrl = getIntent().getStringExtra("url");
        mWebView.loadUrl(mUrl);
        // The share icon appears only for counsel detail pages.
        if ("type_counsel_detail".equals(mWebType)) {
            mIvShare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ivBack, R.id.ivShare, R.id.tvZixun})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ivShare:
                // setFrom is called after show, and only for counsel detail pages.
                mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                if ("type_counsel_detail".equals(mWebType)) {
                    mShareDialog.setFrom("type_counsel_detail");
                }
                break;
            case R.id.tvZixun:
                // Opens another WebViewActivity of type "consultant" whose URL carries mUserId as
                // new_id and the logged-in user id.
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("type", "consultant");
                // A user with no stored id is sent as user_id 0.
                if (StringUtils.isEmpty(UserInfoUtils.getUserId(this))) {
                    intent.putExtra("url", "https://api.realty-app.example/app/dist/#/consultant" + "?new_id=" + mUserId + "&user_id=" + 0);
                } else {
                    intent.putExtra("url", "https://api.realty-app.example/app/dist/#/consultant" + "?new_id=" + mUserId + "&user_id=" + UserInfoUtils.getUserId(this));
                }
                intent.putExtra("title", "咨询顾问");
                startActivity(intent);
                break;
        }
    }

    /**
     * 处理进度条消失动画
     */
    private void finishOperation(boolean success) {

        // Jumps the bar to 100% before fading it, so the fade always starts from a full bar; the
        // success flag does not change anything.
        if (mProgress == null) {
            return;
        }
        //设置当前进度为100%
        mProgress.setNormalProgress(100);
        hideProgressWithAnim();
    }

    /**
     * 隐藏进度条动画
     */
    private void hideProgressWithAnim() {

        if (mProgress == null) {
            return;
        }
        // A new animation is built on every call, so each page load gets its own listener.
        Animation mAnimation = getDismissAnim(this);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The bar ends up GONE, which onProgressChanged detects and reverses on the next
                // load.
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mProgress.startAnimation(mAnimation);
    }

    /**
     * 进度条动画
     */
    private AnimationSet getDismissAnim(Context mContext) {

        // Fades from fully opaque to fully transparent over 1000 ms.
        AnimationSet set = new AnimationSet(mContext, null);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        set.addAnimation(alphaAnimation);
        return set;
    }

    /**
     * 初始化分享功能
     */
    private void initShare() {
        // 显示底部弹出的分享面板
        mShareDialog = BottomShareFragmentDialog.newInstance();
        // The WeChat friend share passes 0 and the moments share passes 1; a complaint opens
        // InformActivity with mUserId and type "2"; QQ and Weibo do nothing.
        mShareDialog.setShareListener(new BottomShareFragmentDialog.ShareClickListener() {
            @Override
            public void onWeChatClick() {

                //微信好友
                mShareUtils.weiXinShare(mShareUrl, mShareTitle, mShareContent, 0);
            }

            @Override
            public void onWeChatFriendClick() {

                //朋友圈
                mShareUtils.weiXinShare(mShareUrl, mShareTitle, mShareContent,1);
            }

            @Override
            public void onInform() {

                //投诉
                InformActivity.start(WebViewActivity.this, String.valueOf(mUserId), "2");
            }

            @Override
            public void onQQClick() {

            }

            @Override
            public void onWeiBoClick() {

            }
        });
    }

    /**
     * 重写物理返回键监听——系统返回键
     */
    @Override
    public void onBackPressed() {
        // Walks back through the WebView history before leaving the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Carries no "type" or "id" extra, so the page opens with the title bar visible, no share icon
     * and mUserId at 0.
     */
    public static Intent launchNotificationIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.setAction("com.notification.url");
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    private class MyWebClient extends WebViewClient {
        //页面跳转使用
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // This exact URL is swallowed: returning true with no load keeps the page where it is.
            if (url.equals("bytedance://dispatch_message/")) {
                return true;
            }
            // tel: links go to the system handler through ACTION_VIEW instead of loading in the
            // WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            // Any other URL loads in this same WebView, and returning true keeps the system from
            // handling it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            //访问错误的时候回掉的方法
            System.out.println("网络连接失败 ,请检查网络！");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //SSL证书错误时取消访问
            handler.cancel();
            // The SSL error is only printed; no message is shown to the user.
            System.out.println("onReceivedSslError======" + error);
        }

        // 在页面加载结束时调用。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // 在页面加载开始时调用。
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // With no network the bar is left exactly as it is.
            if (!MyUtils.isNetworkAvailable(WebViewActivity.this)) {
                return;
            }
            if (mProgress == null) {
                return;
            }
            // The literals 4 and 8 are View.INVISIBLE and View.GONE, so a hidden bar is shown
            // again when a new load reports progress.
            if (4 == mProgress.getVisibility() || 8 == mProgress.getVisibility()) {
                mProgress.setVisibility(View.VISIBLE);
            }

            // Below 80 the value is drawn directly; at 80 or above the bar animates to 100 over
            // 1000 ms. For example, 45 sets 45%, 85 starts the animation, and a following 100
            // returns early because isContinue is true.
            if (newProgress >= 80) {//进度完成
                //1000毫秒数显示100%的way
                if (isContinue) {
                    return;
                }
                // When this animation ends, finishOperation fades the bar out.
                mProgress.setCurProgress(100, 1000, new HProgressBarLoading.OnEndListener() {
                    @Override
                    public void onEnd() {
                        //关闭进度条逻辑
                        finishOperation(true);
                        // The flag is cleared only after the fade starts, so the next page load
                        // can animate to 100 again.
                        isContinue = false;
                    }
                });
                isContinue = true;
            } else {
                //正常进度显示
                mProgress.setNormalProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    private final class JsFunction {

        @JavascriptInterface
        public void onBackPressed(){
            // JavascriptInterface methods run off the UI thread, so WebView and view calls are
            // posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareClick(String shareUrl, String shareTitle, String shareContent) {
            // The share fields are stored before the dialog opens so that its WeChat callbacks
            // send this page's values.
            mShareTitle = shareTitle;
            mShareUrl = shareUrl;
            mShareContent = shareContent;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareDialog.show(getSupportFragmentManager(), "shareDialog");
                }
            });
        }

        @JavascriptInterface
        public void onCancle(){
            // Closes the activity immediately, with no result set.
            finish();
        }

        @JavascriptInterface
        public void onSureClick(String content){
            // Non-empty text is returned to the caller as the "content" extra with RESULT_OK;
            // empty text keeps the page open and shows a toast.
            if (!StringUtils.isEmpty(content)) {
                Intent intent = new Intent();
                intent.putExtra("content", content);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(WebViewActivity.this, "请输入内容!");
                    }
                });
            }
        }
    }
}
