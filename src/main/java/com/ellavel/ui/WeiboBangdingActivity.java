/*
 * Hosts the account-binding web page for the share service named by the "sname" extra. onCreate
 * builds the bind URL from FinalVariable.pid, the stored "p_user_setting" value and sname, then
 * labels the screen for that service. It then loads the page in the WebView, with JavaScript on
 * and WeiboBindWebViewClient handling navigation. Back, by key or button, finishes with a slide
 * animation.
 */
package com.ellavel.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.utils.FinalVariable;
import com.utils.PerfHelper;
import com.weibo.sdk.android.AccessToken;

import org.json.JSONObject;

public class WeiboBangdingActivity extends BaseActivity {
    private View tuijian_view;
    public static final String TAG = "sinasdk";
    String mBindUrl = "";
    /**
     * Being static, this is shared by every instance and outlives the activity.
     */
    public static AccessToken accessToken;
    WebView webView;
    View loading;
    JSONObject jo;
    String sname = "";
    /**
     * Starts true. findView shows it as switch_on and sets it false only for "sinazhuc".
     */
    boolean tuijian_switch = true;
    ImageView tuijian_switch_imageview;

    @Override
    public void finish() {
        super.finish();
        // The call comes after super.finish, so this exit uses the slide animation instead of the
        // default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, so it is the first call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_bind);

        sname = getIntent().getStringExtra("sname");
        // The "p_user_setting" value and sname are concatenated into the query as they are,
        // without encoding.
        mBindUrl = "http://weibo.appmaker.example/api/bind?pid="
                + FinalVariable.pid
                + "&cid=3&uid="
                + PerfHelper.getStringData("p_user_setting")
                + "&sname=" + sname;
        if ("renren".equals(sname)) {
            TextView tuijian = (TextView) findViewById(R.id.tuijian_text);
            tuijian.setText("推荐此应用到我的人人");
        }
        // findView must run before addListener and the WebView setup, since both use the views it
        // looks up.
        findView();

        addListener();

        // The WebView client is set before the load runs, so the first page already goes through
        // WeiboBindWebViewClient. The load runs on this (the WebView's) thread.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WeiboBindWebViewClient(this));
        runOnUiThread(new WeiboBindLoadThread(this));
    }


    public void findView() {
        webView = (WebView) findViewById(R.id.vb_web);
        tuijian_switch_imageview = (ImageView) findViewById(R.id.tuijian_switch);
        // The image is chosen from tuijian_switch before the sname branches run, so "sinazhuc"
        // hides the whole row rather than changing the image.
        if (tuijian_switch) {
            tuijian_switch_imageview.setBackgroundResource(R.drawable.switch_on);
        } else {
            tuijian_switch_imageview
                    .setBackgroundResource(R.drawable.switch_off);
        }
        tuijian_view = findViewById(R.id.tuijian);
        loading = findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);
        TextView wname = (TextView) findViewById(R.id.wname);
        // sname must be non-null for these equals calls. Only "sina", "qq", "renren", "kaixin" and
        // "sinazhuc" change the view.
        if (sname.equals("sina")) {
            wname.setText("新浪微博绑定");
        } else if (sname.equals("qq")) {
            wname.setText("绑定腾讯微博");
        } else if (sname.equals("renren")) {
            wname.setText("绑定人人网");
        } else if (sname.equals("kaixin")) {
            wname.setText("绑定开心网");

        } else if (sname.equals("sinazhuc")) {
            tuijian_view.setVisibility(View.GONE);
            tuijian_switch = false;
        }
    }

    public void addListener() {
        tuijian_switch_imageview.setOnClickListener(new TuijianSwitchListener(
                this));
    }


    @Override
    public void things(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it goes through finish and its slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This is built at construction, before onCreate runs, so it already exists when the web
     * client and load task are created.
     */
    Handler bindHandler = new WeiboBindHandler(this);

}
