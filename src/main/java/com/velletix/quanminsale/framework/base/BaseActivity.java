/*
 * Base class for screens: it wraps every content view in a shared title-bar layout and keeps each
 * instance in the application's activity list from creation until destruction. It reports page
 * start and end to analytics on resume and pause, and it owns one loading dialog per screen.
 * setContentView must run before any title helper is called, because those helpers use views that
 * initRootView looks up; before that the fields are null. The isDestroy flag, set in onDestroy,
 * turns later dialog calls into no-ops. switchFrag shows one fragment in a container and hides all
 * the others it has added.
 */
package com.velletix.quanminsale.framework.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.view.DataLoadingProgressDialog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {

    /**
     * Points at this activity from onCreate on and stays null before that.
     */
    protected BaseActivity     mContext;
    /**
     * Becomes true at the end of onDestroy; showProgressDialog and dismissProgressDialog return
     * early once it is set.
     */
    protected boolean isDestroy;
    /**
     * Page name that onResume and onPause pass to Analytics through getAnalyseName; it stays null
     * unless a subclass assigns it or overrides that method.
     */
    public String mAnalyseName;
    /**
     * Created on the first showProgressDialog call and reused by every later call.
     */
    private DataLoadingProgressDialog progressDialog;
    protected View titleView;
    protected TextView  tvTitle;
    protected TextView  tvLeft;
    protected TextView  tvRight;
    protected ImageView ivRight;
    protected ImageView ivLeft;
    protected View      titleLeft;
    /**
     * Tags (fragment hash codes as strings) of the fragments switchFrag has added, so it can hide
     * them all before showing the requested one; entries are only ever added.
     */
    private ArrayList<String> mFragList = new ArrayList<>();
    /**
     * Time in milliseconds of the last accepted startActivityForResult call; the initial 0 lets
     * the first call through.
     */
    private long startActivityTime = 0L;

    /**
     * On every lookup, this replaces the resources' configuration with a default Configuration, so
     * user settings such as font scale revert to their defaults before the caller reads any value.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Adds this screen to the shared list that BaseApplication uses to finish or look up open
        // screens; onDestroy removes it again.
        BaseApplication.activityStack.add(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面
        MobclickAgent.onPause(this);
        // Page timing pairs onPageStart in onResume with onPageEnd here, both under the name from
        // getAnalyseName.
        Analytics.onPageEnd(getAnalyseName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onResume(this);
        Analytics.onPageStart(getAnalyseName());
    }

    /**
     * Subclasses may override this to supply a name computed at runtime instead of setting
     * mAnalyseName.
     */
    protected String getAnalyseName() {
        return mAnalyseName;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * Inflates the shared title layout with no parent and binds the title views; the content frame
     * inside this layout later receives the caller's layout.
     */
    private View initRootView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_base_title, null);
        titleView = rootView.findViewById(R.id.layout_title);
        initTitle(titleView);
        return rootView;
    }


    /**
     * 初始化Title
     */
    private void initTitle(View v) {
        titleLeft = v.findViewById(R.id.ll_title_back);
        tvLeft = (TextView) v.findViewById(R.id.tv_title_left);
        ivLeft = (ImageView) v.findViewById(R.id.iv_title_back);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRight = (ImageView) v.findViewById(R.id.iv_title_right);
        tvRight = (TextView) v.findViewById(R.id.tv_title_right);
        // By default the back area closes the screen; a subclass can replace this by setting its
        // own listener on getTitleLeft().
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public View getTitleLeft() {
        return titleLeft;
    }

    /**
     * 隐藏或显示title
     */
    protected void hideTitle(boolean isHide) {
        titleView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty string leaves the current title unchanged rather than clearing it.
     */
    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Requires setContentView to have run, because tvTitle is bound there.
     */
    public String getTitleText() {
        return tvTitle.getText().toString();
    }

    protected void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }


    /**
     * Makes the right text visible even when rightTxt is empty; in that case the previous text is
     * kept.
     */
    public void setRightText(String rightTxt) {
        tvRight.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rightTxt)) {
            tvRight.setText(rightTxt);
        }
    }

    protected void setLeftText(String Txt) {
        if (!TextUtils.isEmpty(Txt)) {
            tvLeft.setText(Txt);
        }
    }


    /**
     * Toggles the back arrow and the left text together; the titleLeft container itself stays
     * visible and keeps its click listener.
     */
    public void hideLeftText(boolean isHide) {
        ivLeft.setVisibility(isHide ? View.GONE : View.VISIBLE);
        tvLeft.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void hideRightText(boolean isHide) {
        tvRight.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setRightTextBackGroud(int background) {
        tvRight.setBackgroundResource(background);
    }

    protected void setTitleBackGroud(int background) {
        tvTitle.setBackgroundResource(background);
    }

    protected void setRightImage(int res) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(res);
    }

    protected void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightImageClick(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    protected void setRightTextClick(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setFunctionsForFragment(String buttonStr) {

    }

    /**
     * <功能详细描述> 显示进度浮窗(默认不可点击)
     */
    public void showProgressDialog() {
        // The dialog is not cancelable by back press or by an outside touch.
        showProgressDialog(false);
    }

    /**
     * <功能详细描述> 显示进度浮窗(可带是否可点击标志)
     */
    public void showProgressDialog(boolean isCanTouchBack) {
        // A destroyed activity can no longer host a dialog window, so the call is ignored.
        if (isDestroy) {
            return;
        }
        // The first call fixes cancelability in the constructor; later calls update both flags on
        // the reused dialog instead.
        if (progressDialog == null) {
            progressDialog = new DataLoadingProgressDialog(this, isCanTouchBack);
        } else {
            //否则在加载的时候，后面改变了cancelable的值也不会生效
            progressDialog.setCancelable(isCanTouchBack);
            //主要是影响点击外部是否消失
            progressDialog.setCanceledOnTouchOutside(isCanTouchBack);
        }
        // Repeated calls while the dialog is visible only update the flags.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * <功能详细描述> 隐藏进度浮窗
     */
    public void dismissProgressDialog() {
        if (isDestroy) {
            return;
        }
        // The dismiss is posted to the main thread, so callers on background threads can use it;
        // it runs after any work already queued there.
        BaseApplication.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this != null && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the activity is gone avoids leaving the dialog attached to a dead
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        isDestroy = true;
        BaseApplication.activityStack.remove(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Removes the window's background drawable, so only the inflated layouts paint the screen.
        getWindow().setBackgroundDrawable(null);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = initRootView(inflater);
        FrameLayout context = (FrameLayout) rootView.findViewById(R.id.fl_content);
        // The layout is inflated with no parent, so the layout_* attributes of its root are not
        // applied against the content frame.
        context.addView(inflater.inflate(layoutResID, null));
        super.setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        getWindow().setBackgroundDrawable(null);
        View rootView = initRootView(getLayoutInflater());
        FrameLayout context = (FrameLayout) rootView.findViewById(R.id.fl_content);
        context.addView(view);
        super.setContentView(rootView);
    }

    /**
     * 统一设置点击事件
     */
    public void setClick(View.OnClickListener listener, View... views) {
        // The loop does nothing when listener or views is null, and it skips null entries.
        for (int i = 0; listener != null && views != null && i < views.length; i++) {
            if (views[i] != null) {
                views[i].setOnClickListener(listener);
            }
        }
    }

    /**
     * 统一设置点击事件
     */
    public void setClick(View.OnClickListener listener, int... ids) {
        // Ids not found in the current layout give null entries, which the other overload skips;
        // for example, ids {a, b} with only a present set the listener on a alone.
        View[] views = new View[ids != null ? ids.length : 0];
        for (int i = 0; ids != null && i < ids.length; i++) {
            views[i] = findViewById(ids[i]);
        }
        setClick(listener, views);
    }

    /**
     * <功能详细描述> 防止重复点击事件
     */
    public void setClickSpan(final View view, long span) {
        // Disables the view at once and enables it again span milliseconds later on the main
        // thread; postRunnableDelayed treats a negative span as 0.
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        BaseApplication.getInstance().postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, span);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Calls within 300 ms of the last accepted one are dropped silently; for example, after a
        // call accepted at t=1000, a call at 1200 is ignored (200 ≤ 300), while one at 1301 goes
        // through and becomes the new reference.
        long systemCustTime = System.currentTimeMillis();
        if (systemCustTime - startActivityTime > 300) {
            startActivityTime = systemCustTime;
            super.startActivityForResult(intent, requestCode);
        }
    }

    public void switchFrag(int fldId, Fragment frag) {
        // Locking on the class object serializes switches across all BaseActivity instances.
        synchronized (BaseActivity.class) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            // Hides every fragment added earlier through this method, including frag itself if it
            // is one of them.
            for (int i = 0; i < mFragList.size(); i++) {
                Fragment fragment = manager.findFragmentByTag(mFragList.get(i));
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
            // The tag comes from the fragment object's hash code, so a new instance of the same
            // fragment class gets a new tag and is added alongside the old one.
            String fragTag = frag.hashCode() + "";
            Fragment tag = manager.findFragmentByTag(fragTag);
            // A fragment that is already known is shown, which overrides the hide above for it
            // within the same transaction; otherwise it is added to fldId under its tag and the
            // tag is recorded.
            if (null != tag || frag.isAdded() || mFragList.contains(fragTag)) {
                ft.show(frag);
            } else {
                mFragList.add(fragTag);
                ft.add(fldId, frag, fragTag);
            }
            // Allowing state loss lets the switch commit even after onSaveInstanceState, although
            // the change may then be lost when the activity is restored.
            ft.commitAllowingStateLoss();
        }
    }

}
