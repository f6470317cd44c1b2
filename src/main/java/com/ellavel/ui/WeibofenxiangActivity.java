/*
 * Lets the user edit and send a share post to the service named by the "sname" extra. onCreate
 * reads the extras; findView resolves the picture URL, fills the text box with the given text or
 * asks WeixinShareHelper for it, and shows the remaining length. initData colours that count and
 * sets the service title. Sending checks network, length and binding in that order, then hands the
 * post to WeixinShareHelper with handler for the result, or starts binding through mWeibo when the
 * service is not bound. Length is counted in half-units, where non-ASCII chars count two.
 */
package com.ellavel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ellavel.baseui.BaseActivity;
import com.ellavel.dao.ApiConfig;
import com.ellavel.dao.DatabaseManager;
import com.ellavel.loadimage.Utils;
import com.ellavel.share.WeixinShareHelper;
import com.utils.PerfHelper;
import com.weibo.sdk.android.WeiboAuthorizer;

public class WeibofenxiangActivity extends BaseActivity {
    private TextView mCommit_img;
    public TextView zishu_textView;
    public EditText comment_view;
    private WeiboAuthorizer mWeibo;
    public ColorStateList csl_n;
    public ColorStateList csl_h;
    public TextView vb_bind;
    public String sname;
    public DatabaseManager db;
    public String aid;
    public View load = null;
    public boolean mark = true;
    private String zhuc_url = "http://weibo.cn/dpool/ttt/h5/reg.php?wm=4068&act=card";
    public TextView mShareTitle;
    /**
     * This is the length budget in half-units: 280 fits 140 non-ASCII chars or 280 ASCII ones. The
     * screen shows the remainder halved.
     */
    public int num = 280;
    public String title;
    public String picurl;
    public String ispic = "0";
    public String mShorturl;
    public TextView load_TextView;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature still comes before setContentView, which is the order it requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weibo_share);
        db = DatabaseManager.getInstance();
        Intent in = getIntent();
        aid = in.getStringExtra("aid");
        sname = in.getStringExtra("sname");
        title = in.getStringExtra("title");
        picurl = in.getStringExtra("picurl");
        ispic = in.getStringExtra("ispic");
        // If the "ispic" extra is missing, the value falls back to "0".
        if (ispic == null) {
            ispic = "0";
        }
        mShorturl = in.getStringExtra("shorturl");
        System.out.println(mShorturl);
        csl_h = getResources().getColorStateList(R.color.lightpink);
        csl_n = getResources().getColorStateList(android.R.color.black);
        mWeibo = WeiboAuthorizer.init(WeiboAuthorizer.clientId, WeiboAuthorizer.redirectUri);
        // findView must run before initData, which reads the views it finds. addListener runs last
        // so that findView's setText does not fire the word-count watcher.
        findView();
        initData("");
        addListener();
    }

    public void findView() {
        // Empty, or the literal text "null", means no picture, and the remaining-count view is
        // hidden. Relative paths get ApiConfig.picUrl prepended.
        if (picurl != null && !"".equals(picurl) && !"null".equals(picurl)) {
            if (!picurl.startsWith("http")) {
                picurl = ApiConfig.picUrl + picurl;
            }
        } else {
            picurl = null;
            // For the no-picture case, this hidden view is the only change on screen, and the
            // share calls get a null picurl.
            findViewById(R.id.yushu).setVisibility(View.GONE);
        }
        mCommit_img = (TextView) findViewById(R.id.commit_img);
        mShareTitle = (TextView) findViewById(R.id.share_title);
        zishu_textView = (TextView) findViewById(R.id.zishu);
        vb_bind = (TextView) findViewById(R.id.vb_bind);
        load_TextView = (TextView) findViewById(R.id.nodata);
        load = findViewById(R.id.loading);
        comment_view = (EditText) findViewById(R.id.comment_view);
        // An empty text, or one equal to the bare tag with three trailing spaces, counts as
        // missing and starts the fetch.
        if (mShorturl == null || "".equals(mShorturl)
                || "#示例杂志#   ".equals(mShorturl)) {
            try {
                load_TextView.setText("正在加载文章信息");
                load.setVisibility(View.VISIBLE);
                // The result comes back through handler, which already exists because field
                // initializers run before onCreate.
                WeixinShareHelper.fetchShortUrl(aid, handler);
            } catch (Exception e) {
                // If starting the fetch throws, the overlay is hidden and the box stays empty.
                e.printStackTrace();
                load.setVisibility(View.GONE);
            }
        } else {
            comment_view.setText(mShorturl);
            load.setVisibility(View.GONE);
        }
        // With an empty box the count is 0, 280 remain and the tip shows 140.
        int wordnum = WeibofenxiangActivity.getCharacterNum(comment_view
                .getText().toString());
        wordnum = num - wordnum;
        mWordTip = String.format(getResources().getString(R.string.enable),
                wordnum / 2 + "");
        zishu_textView.setText(mWordTip);
        onfindView();
    }

    public void onfindView() {

    }

    // Non-ASCII characters count twice
    public static int getCharacterNum(final String content) {
        // Example: "ab中" has length 3 plus one non-ASCII char, giving 4, which leaves 276 and
        // shows as 138.
        return null == content || "".equals(content) ? 0 : (content.length() + getChineseNum(content));
    }

    public static int getChineseNum(final String s) {
        int num = 0;
        char[] chArray = s.toCharArray();
        for (int i = 0; i < chArray.length; i++) {
            // A char keeps its value through the cast to byte only when it is 0 to 127, so every
            // other char is counted.
            if ((int) (byte) (chArray[i]) != (int) chArray[i]) {
                num++;
            }
        }
        return num;
    }

    String mWordTip;

    public void initData(String content) {
        int wordnum = WeibofenxiangActivity.getCharacterNum(comment_view
                .getText().toString());
        wordnum = num - wordnum;
        // Integer halving means fewer than 2 half-units left reads as 0. At 279 used, 1 remains,
        // so the count shows 0 and turns csl_h.
        if (wordnum / 2 <= 0) {
            Utils.showToast("字数过多,请编辑后再分享……");
            zishu_textView.setTextColor(csl_h);
        } else {
            zishu_textView.setTextColor(csl_n);
        }

        // Other names leave the layout's own title text.
        if (sname.equals("sina")) {
            mShareTitle.setText("分享到新浪微博");
        } else if (sname.equals("qq")) {
            mShareTitle.setText("分享到腾讯微博");
        } else if (sname.equals("163")) {
            mShareTitle.setText("分享到网易微博");
        } else if (sname.equals("sohu")) {
            mShareTitle.setText("分享到搜狐微博");
        } else if (sname.equals("kaixin")) {
            mShareTitle.setText("分享到开心网");
        } else if (sname.equals("renren")) {
            mShareTitle.setText("分享到人人");
        }

    }

    public void addListener() {
        // Setting a click listener makes the overlay clickable, so taps on it are taken by the
        // overlay and not by the views beneath it.
        load.setOnClickListener(new EmptyClickListener(this));
        comment_view.addTextChangedListener(new CommentWordCountWatcher(this));
    }



    @Override
    public void things(View v) {
        switch (v.getId()) {
            case R.id.commit_img:
                // Whitespace-only text is refused. Otherwise the overlay shows the sending text
                // before shareComment runs, and the keyboard is hidden after it.
                if (!comment_view.getText().toString().trim().equals("")) {
                    load_TextView.setText("正在发送...");
                    load.setVisibility(View.VISIBLE);
                    shareComment();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment_view.getWindowToken(),
                            0);
                } else {
                    Utils.showToast("分享内容不能为空");
                }
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void shareComment() {
        String content = comment_view.getText().toString();
        int num = WeibofenxiangActivity.getCharacterNum(content);
        // This local num shadows the field, so the budget is read through this.num. It is left in
        // half-units, so a text one half-unit over the budget counts as too long.
        num = this.num - num;
        // The checks run in order: network first, then length, then whether
        // "p_share_state_setting" plus sname is set. The first check that fails decides the
        // outcome.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(R.string.net_work_notconnected);
        } else if (num < 0) {
            Utils.showToast("字数不能超过140个字，请编辑后再进行分享");
        } else if (PerfHelper
                .getBooleanData("p_share_state_setting" + sname)) {
            // peekDecorView returns null when the window has no decor yet, so the keyboard is
            // hidden only when there is a view to take the token from.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            load.setVisibility(View.VISIBLE);
            if (sname.equals("renren")) {
                if (mShorturl != null && mShorturl.indexOf("http://") < 0) {
                    mShorturl = mShorturl.replace(title, "");
                    mShorturl = mShorturl.trim();
                }
                try {
                    WeixinShareHelper.shareRenren(sname, comment_view.getText()
                            .toString(), picurl, mShorturl, title, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any throw while starting the share is reported to handler as 10001, the same
                    // code used in the other branch.
                    handler.sendEmptyMessage(10001);
                }
            } else {
                try {
                    WeixinShareHelper.shareWeibo(sname, comment_view.getText()
                            .toString(), picurl, ispic, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10001);
                }
            }
        } else {
            // Not bound: the overlay is hidden and control passes to mWeibo.startBind. The result
            // comes back in onActivityResult.
            load.setVisibility(View.GONE);
            mWeibo.startBind(this, sname);
        }
    }

    public void myFinish(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is set from the stored name before mWeibo handles the result. Because onResume
        // follows onActivityResult, reflash then sets the label again.
        vb_bind.setText(PerfHelper.getStringData("p_share_name_setting" + sname));
        mWeibo.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static String pushbind;

    @Override
    protected void onResume() {
        // reflash runs on every return to this screen, so a binding made in another activity shows
        // up here.
        reflash();
        super.onResume();
    }

    public Handler handler = new WeiboShareHandler(this);

    public void reflash() {
        // A bound service shows its stored account name; otherwise the label reads the not-bound
        // text.
        if (PerfHelper.getBooleanData("p_share_state_setting" + sname)) {
            vb_bind.setText(PerfHelper.getStringData("p_share_name_setting"
                    + sname));
        } else {
            vb_bind.setText("未绑定");
        }
    }
}
