/*
 * Holds app-wide constants and static helpers: a shared RCBean, a lazily built set of three order
 * tabs and their titles, string defaulting and parsing, and price and duration formatting. It also
 * copies text to the clipboard and sets up a WebView that wraps an HTML fragment with styling and
 * an optional height-reporting script. The helpers share no state apart from rcBean and the cached
 * tabs.
 */
package com.valnorix.android.student.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valnorix.android.student.MyApp;
import com.valnorix.android.student.R;
import com.valnorix.android.student.bean.RCBean;
import com.valnorix.android.student.view.indicator.TabIndicatorAdapter;
import com.valnorix.android.student.view.web.JavaScriptinterface;
import com.valnorix.android.student.view.web.MyWebViewClient;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
    /**
     * In milliseconds; AnimationUtils uses it for every animation it builds.
     */
    public static final int Animation_Time = 250;
    public static final int Tip_Show_Time = 2400;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String RC_APP_KEY = "YOUR_RC_APP_KEY";
    public static final String RC_APP_KEY_TEST = "YOUR_RC_APP_KEY_TEST";
    public static final String RC_APP_SECRET = "YOUR_RC_APP_SECRET";
    public static final String RC_APP_SECRET_TEST = "YOUR_RC_APP_SECRET_TEST";

    /**
     * Shared mutable instance; rcBeanClear swaps in a new object, so code still holding the old
     * reference keeps seeing the old values.
     */
    public static RCBean rcBean = new RCBean();
    public static void rcBeanClear(){
        rcBean = new RCBean();
    }
    public static String H5_PrivacyPolicy = "https://www.app-site.example/ch/PrivacyPolicy.html";
    public static String H5_UserAgreement = "https://www.app-site.example/ch/UserAgreement.html";
    private static TabIndicatorAdapter.TabBean[] tabs;

    /**
     * Built on the first call and returned as the same array afterwards, so a change one caller
     * makes to it is seen by all later callers.
     */
    public static TabIndicatorAdapter.TabBean[] getOrderTab() {
        if (tabs == null) {
            tabs = new TabIndicatorAdapter.TabBean[3];
            tabs[0] = new TabIndicatorAdapter.TabBean(R.mipmap.icon_consumption, "消费", "通话在这里哦");
            tabs[1] = new TabIndicatorAdapter.TabBean(R.mipmap.icon_recharge, "充值", "您的e币小金库");
            tabs[2] = new TabIndicatorAdapter.TabBean(R.mipmap.icon_exchange, "赠送/兑换", "惊喜送不停");
        }
        return tabs;
    }

    /**
     * Filler list of size distinct Objects; a size of zero or less yields an empty list.
     */
    public static List getList(int size) {
        List result = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            result.add(new Object());
        }
        return result;
    }

    /**
     * Titles come out in the same order as the tabs from getOrderTab.
     */
    public static String[] getOrderTabTitle() {
        TabIndicatorAdapter.TabBean[] orderTab = getOrderTab();
        String[] result = new String[orderTab.length];
        for (int i = 0; i < orderTab.length; i++) {
            result[i] = orderTab[i].getTitle();
        }
        return result;
    }

    /**
     * Both null and "" become "", so callers never receive null.
     */
    public static String getStr(String src) {
        if (TextUtils.isEmpty(src)) return "";
        else return src;
    }

    public static String getStr(CharSequence src) {
        if (TextUtils.isEmpty(src)) return "";
        else return src.toString();
    }


    /**
     * 格式化金额为带两位小数的字符串
     */
    public static String formatDoublePrice(double price) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 rounds
        // half up to 2.68 rather than the 2.67 its binary value would give; the pattern then
        // forces two decimals, e.g. 0.5 gives 0.50 and 1234.5 gives 1234.50.
        BigDecimal bigDecimal = BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP);
        price = bigDecimal.doubleValue();
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(price);
    }

    /**
     * 格式化金额为字符串，整数：小数
     */
    public static String[] formatDoublePrice2(double price) {
        // Splits on the literal dot: 12.5 gives ["12", "50"] and -3 gives ["-3", "00"].
        return formatDoublePrice(price).split("\\.");
    }

    /**
     * 将秒转化为分秒的字符串
     * 例如:125 ->2'5"
     */
    public static String formatChatSecond(long second) {
        // Seconds are not zero-padded: 65 gives 1'5" and 59 gives 0'59".
        long minute = second / 60;
        long temp = second % 60;
        return minute + "\'" + temp + "\"";
    }

    /**
     * An empty src yields the default, which is itself reduced to "" when null or empty.
     */
    public static String getStrDefault(String src, String defaultStr) {
        if (TextUtils.isEmpty(src)) return getStr(defaultStr);
        else return src;
    }

    public static String getStrDefault(String src, int defaultId) {
        // The resource is resolved through the application instance only when src is empty.
        if (TextUtils.isEmpty(src))
            return getStr(MyApp.getInstance().getResources().getString(defaultId));
        else return src;
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-int-range text such as 3000000000; parse
     * failures are also printed.
     */
    public static int getInt(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                return Integer.parseInt(src);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static boolean isHttpUrl(String linkUrl) {
        return !TextUtils.isEmpty(linkUrl)&&(linkUrl.startsWith("http://")
                || linkUrl.startsWith("https://"));

    }

    public static void copyString(String str) {
        ClipboardManager clipboardManager = (ClipboardManager) MyApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with no label replaces the current primary clip.
        ClipData mClipData = ClipData.newPlainText(null, str);
        clipboardManager.setPrimaryClip(mClipData);
    }

    public static void initGeneralWebView(Activity activity, WebView webView, String webContent, boolean canJs) {
        webView.setWebViewClient(new MyWebViewClient());
        //5.0以上开放了 Mixed Content。在默认情况下，WebView是不允许加载Mixed Content的。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);  //支持js
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setUseWideViewPort(false);//设置成不根据自己窗口大小进行缩放
        webView.getSettings().setLoadWithOverviewMode(true);//设置为默认窗口大小进行自适应
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setDatabaseEnabled(false);

        String USER_AGENT_STRING = "valnorix";
        webView.getSettings().setUserAgentString(USER_AGENT_STRING);
        // Exposes JavaScriptinterface to page scripts as window.android; the injected onload
        // script below calls its getWebHeight method.
        webView.addJavascriptInterface(new JavaScriptinterface(activity, webView), "android");
        // Consuming every long press suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //拼接HTML内容
        String css = "<style type=\"text/css\"> img {width:100%;height:auto;}body {margin-right:20px;margin-left:20px;color:#999999;font-size:12px;word-wrap:break-word;}</style>\n";
        // On load, passes document.body.offsetHeight to the native interface through
        // window.android.getWebHeight.
        String js = "<script>\n" +
                "\u00a0\u00a0window.onload\u00a0=\u00a0function()\u00a0{\n" +
                "\u00a0\u00a0\u00a0\u00a0let\u00a0docHeight\u00a0=\u00a0document.body.offsetHeight;\n" +
                "\u00a0\u00a0\u00a0\u00a0 window.android.getWebHeight(docHeight);\u00a0};\n" +
                "</script>";
        // canJs only controls whether the height script is added; JavaScript stays enabled in the
        // settings above either way.
        if (canJs) {
            webContent = "<html><header>" + css + js + "</header>" + webContent + "</html>";
        } else {
            webContent = "<html><header>" + css + "</header>" + webContent + "</html>";
        }
        // Base URL and history URL are both null; the content is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);
    }


}
