package com.velletix.quanminsale.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.velletix.quanminsale.framework.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Field;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import android.text.InputFilter;
import android.text.Spanned;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

public class ViewUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 屏幕宽、高(像素) */
    public static int[] getScreenSize() {
        DisplayMetrics dm = BaseApplication.appContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** 安装包能被解析且包名与本应用相同 */
    public static boolean isApkValid(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return info != null && context.getPackageName().equals(info.packageName);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUriForFile(context, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 输入框有内容时显示清除按钮，点击清空 */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        clearButton.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * 下拉刷新的头部；内容是列表时，滚到底停下且列表比上次加载时变长了，就交给 PtrDefaultHandler2 加载更多
     */
    public static void initPtrFrame(final PtrFrameLayout frame) {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(frame.getContext());
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        if (!(frame.getContentView() instanceof AbsListView)) {
            return;
        }
        ((AbsListView) frame.getContentView()).setOnScrollListener(new AbsListView.OnScrollListener() {
            /** 上次加载更多时列表的条数 */
            private int countAtLoad = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE || frame.isRefreshing() || view.getCount() == countAtLoad) {
                    return;
                }
                PtrHandler handler = ptrHandlerOf(frame);
                if (handler instanceof PtrDefaultHandler2
                        && ((PtrDefaultHandler2) handler).checkCanDoLoadMore(frame, view)) {
                    countAtLoad = view.getCount();
                    ((PtrDefaultHandler2) handler).onLoadMoreBegin(frame);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** PtrFrameLayout 1.0.11 不公开它的 PtrHandler */
    private static PtrHandler ptrHandlerOf(PtrFrameLayout frame) {
        try {
            Field field = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
            field.setAccessible(true);
            return (PtrHandler) field.get(frame);
        } catch (Exception e) {
            return null;
        }
    }

    /** 限制输入长度，超出时提示 tip */
    public static void setMaxLength(EditText editText, int maxLength, final String tip) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastUtils.show(tip);
                }
                return result;
            }
        }});
    }

    public static void setEditable(boolean editable, EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setEnabled(editable);
        }
    }

    public interface TextChangeListener {
        void onChange(String before, String after);
    }

    /** 输入框文字变化时回调变化前后的文字 */
    public static void addTextChangeListener(EditText editText, final TextChangeListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            private String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onChange(before, s.toString());
            }
        });
    }

    /** 手机号输入框：回调去掉空格、横线后的号码 */
    public static void addMobileWatcher(EditText editText, final TextChangeListener listener) {
        addTextChangeListener(editText, new TextChangeListener() {
            @Override
            public void onChange(String before, String after) {
                listener.onChange(before, StringUtils.normalizePhone(after));
            }
        });
    }

    /** 限制字数并在 counter 上显示“已输入/上限” */
    public static void setWordLimit(EditText editText, final TextView counter, final int maxLength, String tip) {
        setMaxLength(editText, maxLength, tip);
        counter.setText(editText.length() + "/" + maxLength);
        addTextChangeListener(editText, new TextChangeListener() {
            @Override
            public void onChange(String before, String after) {
                counter.setText(after.length() + "/" + maxLength);
            }
        });
    }

    /** 拍照输出文件的 content uri（与 ImagePicker 同一个 FileProvider） */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.example.selectpicture.fileprovider", file);
    }
}
