package com.velletix.quanminsale.framework.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import java.util.regex.Pattern;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || "null".equals(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orDefault(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** 非数字时为 0 */
    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 非整数时为 0 */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return (int) toDouble(s);
        }
    }

    /** 两个未读数相加 */
    public static int mergeLook(String look, String oldLook) {
        return toInt(look) + toInt(oldLook);
    }

    /** 写日志文件前去掉手机号等敏感数字的中间位 */
    public static String toLogText(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("(?<!\\d)(1\\d{2})\\d{4}(\\d{4})(?!\\d)", "$1****$2");
    }

    /** 标签前加红色 * 表示必填 */
    public static void markRequired(TextView textView) {
        CharSequence text = textView.getText();
        if (text != null && text.toString().startsWith("*")) {
            text = text.subSequence(1, text.length());
        }
        textView.setText(highlight("*" + (text == null ? "" : text), Color.RED, "*"));
    }

    /** 把 text 中出现的每个 keys 标成 color */
    public static SpannableString highlight(CharSequence text, int color, String... keys) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        String s = span.toString();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int index = s.indexOf(key);
            while (index >= 0) {
                span.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = s.indexOf(key, index + key.length());
            }
        }
        return span;
    }

    /** 筛选条件显示在按钮上：过长时截断 */
    public static String toDisplayText(String s) {
        if (s == null) {
            return "";
        }
        return s.length() > 8 ? s.substring(0, 8) + "..." : s;
    }

    /** 138****0000 */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return nullToEmpty(mobile);
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 非整数时为 0 */
    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return (long) toDouble(s);
        }
    }

    /** 最多取前 length 个字符 */
    public static String substringLength(String s, int length) {
        if (s == null) {
            return "";
        }
        return s.length() > length ? s.substring(0, length) : s;
    }

    /** 值后接单位；值为空时为空串 */
    public static String withUnit(String value, String unit) {
        return isEmpty(value) ? "" : value + unit;
    }

    /** 从现在到 time(yyyy-MM-dd HH:mm:ss) 还剩的秒数，已过或无法解析时为 0 */
    public static long getRemainingSeconds(String time) {
        Date date = DateUtils.parse(time, DateUtils.TIME_PATTERN);
        if (date == null) {
            return 0;
        }
        return Math.max(0, (date.getTime() - System.currentTimeMillis()) / 1000);
    }

    /** 把 textView 文字中的 key 标成 color 并可点击 */
    public static void setClickableSpan(TextView textView, String key, final int color,
                                        final View.OnClickListener listener) {
        SpannableString span = new SpannableString(textView.getText());
        int index = span.toString().indexOf(key);
        if (index >= 0) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** 本机 Wi-Fi IP(点分十进制)，取不到时为空串 */
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "";
        }
        int ip = wifi.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** 设备说明：厂商 型号 Android 版本 */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** 通讯录等来源的号码：只留数字，去掉开头的 86 国家码 */
    public static String normalizePhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** 服务端规则文字转成 HTML：换行变 <br/> */
    public static String formatRule(String rule) {
        return rule == null ? "" : rule.replace("\n", "<br/>");
    }

    /** 资料页统一的正文样式 */
    public static void applyTextStyle(TextView textView) {
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
    }
}
