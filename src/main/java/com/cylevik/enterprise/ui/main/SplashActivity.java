/*
 * Serves as the launch screen: it gets the user's consent to the service terms and privacy policy,
 * then routes to login or the main screen. On first run (stored "protocal" flag 0) it shows a
 * dialog whose text has two tappable titles opening web pages; agreeing stores the flag and
 * continues, declining revokes data-collection auth and closes. Once consent is given,
 * navigateNext picks the next screen from the saved token, then starts push and crash reporting
 * and finishes this activity. Separately, the presenter fetches app config, and the
 * customer-service phone it returns is saved to preferences.
 */
package com.cylevik.enterprise.ui.main;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.common.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.cylevik.enterprise.App;
import com.cylevik.enterprise.R;
import com.cylevik.enterprise.di.componet.ActivityComponent;
import com.cylevik.enterprise.di.module.ActivityModule;
import com.cylevik.enterprise.model.bean.AppConfig;
import com.cylevik.enterprise.ui.login.LoginActivity;
import com.cylevik.enterprise.ui.main.activity.MainActivity;
import com.cylevik.enterprise.ui.main.presenter.SplashPresenter;
import com.cylevik.enterprise.ui.web.WebActivity;
import com.cylevik.enterprise.widget.dialog.ProtocolDialogFragment;
import com.cylevik.frame.view.BaseActivity;
import com.cylevik.http.HttpApp;

import storage.SharedPrefsHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import contract.SplashContract;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashView {

    @Override
    protected void initInjection() {
        // Builds the activity-scoped component on top of the application component so that
        // injected fields such as mPresenter are set before initData uses them.
        ActivityComponent.builder().activityModule(new ActivityModule(this))
                .appComponent(App.getInstance().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void initData() {
        // The dialog path may call navigateNext and finish at once, but the config request below
        // is still issued either way.
        showProtocolDialog();
        loadAppConfig();
    }

    /**
     * Runs only from navigateNext, so the crash reporter starts only after the user has agreed.
     */
    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包
        String packageName = context.getPackageName();
        // 获取当前进程
        String processName = readProcessName(android.os.Process.myPid());

        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports only from the main process, where the process name equals the package name; if
        // the name could not be read (null), this process reports too.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化
        CrashReport.initCrashReport(context, getResources().getString(R.string.bugly_appid), false, strategy);
        LogUtil.i("bugly初始化");
    }

    /**
     * Returns the first line of the process's cmdline file, trimmed, or null when reading fails.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips trailing NUL characters, which separate arguments in cmdline,
                // because it removes every code point up to U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any failure, including a missing file, falls through to return null rather than
            // propagating.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private void navigateNext() {
        // An empty or absent token means no saved session, so the user must log in.
        if (TextUtils.isEmpty(SharedPrefsHelper.getInstance().getString("token"))) {
            LoginActivity.start(mContext);
        } else {
            // Copies the saved token into the shared HTTP client so requests from the main screen
            // carry it.
            HttpApp.getApp().token = SharedPrefsHelper.getInstance().getString("token");
            MainActivity.start(mContext, true);
        }
        // Push and crash reporting are started here, on both branches, so neither runs before
        // consent.
        initPush();
        initBugly();
        finish();
    }

    private void initPush() {
        // Grants data-collection authorization before the push service is initialised; the decline
        // handler revokes it instead.
        JCollectionAuth.setAuth(getApplicationContext(), true);
        JPushInterface.setDebugMode(false);//关闭极光推送调试模式
        JPushInterface.init(getApplicationContext());//初始化极光推送
        LogUtil.i("极光推送初始化");
    }

    //弹出同意协议dialog
    private void showProtocolDialog() {
        String text = "感谢您使用" + "示例应用" + "App，我们根据外部监管要求拟定了服务条款和隐私政策，特向您说明如下：\n" +
                "\n" +
                "1.保护用户隐私是" + "示例应用" + "的一项基本政策，" + "示例应用" + "不会泄露您的个人信息；\n" +
                "\n" +
                "2.基于您的明示授权，为了给你带来更好的出行体验，我们会根据您使用服务的具体功能需要，"
                + "收集必要的用户信息和设备权限（如手机号、位置信息、网络信息、设备信息等），您有权拒绝或取消授权；\n" +
                "\n" +
                "3.未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途；\n" +
                "\n" +
                "4.在使用" + "示例应用" + "App前，请认真阅读《服务协议》和《隐私政策》了解我们申请使用相关权限的情况，以及对您个人隐私的保护措施，点击同意即表示您已阅读并同意全部条款。";

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Draws the linked titles in the primary color without an underline.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(mContext,
                        "https://static.app.example/agrees/20200214/示例应用注册协议-2020.1.15.html", "服务协议");
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(mContext,
                        "https://static.app.example/agrees/20190801/privacy-company.html", "隐私政策");
            }
        };

        // Each span covers the bracketed title: 《服务协议》 is one bracket, four characters and one
        // bracket, so start plus 6 ends just after the closing bracket.
        spannable.setSpan(agreementSpan, text.indexOf("《服务协议》"),
                text.indexOf("《服务协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, text.indexOf("《隐私政策》"),
                text.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A value of 0 means the user has not yet agreed, so the dialog is shown; any other value
        // skips straight to navigation.
        if (SharedPrefsHelper.getInstance().getInt("protocal") == 0) {
            ProtocolDialogFragment fragment = ProtocolDialogFragment.newInstance();
            fragment.setTitleText("服务协议和隐私政策");
            fragment.setContent(spannable);
            fragment.setPositiveButton("同意", v -> {
                // The flag is stored before navigating, so later launches skip the dialog.
                SharedPrefsHelper.getInstance().putInt("protocal", 1);
                navigateNext();
            });
            fragment.setNegativeButton("暂不使用", v -> {
                // Declining revokes collection authorization and closes the screen without
                // starting any SDK.
                JCollectionAuth.setAuth(getApplicationContext(), false);
                finish();
            });
            fragment.show(getSupportFragmentManager(), "appDialog");
        } else {
            navigateNext();
        }
    }

    private void loadAppConfig() {
        mPresenter.getAppConfig();
    }

    /**
     * Called with the presenter's config result; a null config leaves the stored phone unchanged.
     */
    @Override
    public void onConfigLoaded(AppConfig config) {
        //将客服电话保存到SP中
        if (config != null) {
            SharedPrefsHelper.getInstance().putString("customer", config.getCustomerPhone());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void hideContent() {
        // Hides the whole content view by setting it to GONE, which also removes it from layout.
        mContentView.setVisibility(View.GONE);
    }
}
