/*
 * Static Android helpers for the UI and for intents. They restyle links in a TextView so a tap
 * opens them with an ACTION_VIEW intent, look up resource ids from dotted names, chain D-pad focus
 * between views, check strings for separator characters, open URLs in a preferred browser with
 * fallbacks, convert dp to pixels and find the app's FileProvider authority. The methods are
 * independent, with two exceptions: openUrl drives openUrlWithChromeOrDefault (which relies on
 * isAppInstalled) and then falls back to getInstalledBrowsers, and every setTVKey overload ends in
 * the four-argument version. No state is kept between calls.
 */
package com.briletec.gjy5cdlm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class Common {
    /**
     * Stands in for a URLSpan so that a tap starts an ACTION_VIEW intent for the stored URL
     * through the given Context, and the link is drawn in yellow.
     */
    private static class MyURLSpan extends ClickableSpan {
        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context context) {
            mContext = context;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the default link styling, so the yellow colour overrides the theme's link
            // colour.
            ds.setColor(Color.YELLOW);
        }
    }

    /**
     * Acts only when the text already carries spans, for example text from Html.fromHtml; plain
     * text keeps its content and only gets the movement method.
     */
    public static void textHtmlClick(final Context context, TextView t) {
        // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick.
        t.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = t.getText();

        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // Copies the text, removes every span from the copy, then adds one MyURLSpan for each
            // original URLSpan at the same start and end, so other styling spans in the original
            // are not carried over.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(),context);
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
                        sp.getSpanEnd(urlSpan),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            t.setText(style);
        }
    }


    /**
     * Expects a dotted name of at least three parts, such as "R.drawable.icon": part 1 is the
     * resource type and part 2 the name, so that example looks up drawable "icon". A name with
     * fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    public static int getResourceId(Context mContext, String pVariableName) {
        int id = mContext.getResources().getIdentifier(pVariableName.split("\\.")[2],pVariableName.split("\\.")[1],mContext.getPackageName());
        // getIdentifier returns 0 when nothing matches, which triggers a second lookup under a
        // fixed other package name; the result is still 0 if that lookup also fails.
        if (id == 0){
            id = mContext.getResources().getIdentifier(pVariableName.split("\\.")[2],pVariableName.split("\\.")[1],"i31l2.okf2k");
        }
        return id;
    }

    /**
     * Installs a key listener that moves focus to preView on D-pad up or left and to nextView on
     * right or down, acting on key release only.
     */
    public static void setTVKey(final View view, final View preView, final View nextView,boolean reqFocus) {
        if (reqFocus) {
            view.requestFocus();
        }
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets Enter and D-pad center reach the view's normal click
                // handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        preView.requestFocus();
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        nextView.requestFocus();
                    }
                }
                // For views that are not EditText, every other key is consumed, including the
                // arrows on key down; an EditText gets them passed on so typing and cursor
                // movement still work.
                if (v instanceof EditText) {
                    return false;
                }
                return true;
            }
        });
    }

    public static void setTVKey(final View view, final View preView, final View nextView) {
        setTVKey(view, preView, nextView, false);
    }

    /**
     * Links the views into a ring in which each view's previous is the one before it and its next
     * is the one after, wrapping at both ends, and the first view takes focus. For A, B, C: A goes
     * back to C and forward to B, and C goes forward to A. At least two views are needed, because
     * index 0 reads views[1].
     */
    public static void setTVKey(View [] views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            View preView, nextView;
            boolean reqFocus = false;
            if (i == 0) {
                preView = views[views.length - 1];
                nextView = views[i+1];
                reqFocus = true;
            }
            else if (i == views.length - 1) {
                preView = views[i-1];
                nextView = views[0];
            }
            else {
                preView = views[i-1];
                nextView = views[i+1];
            }
            setTVKey(view, preView, nextView, reqFocus);
        }
    }

    /**
     * True when the string holds any of these: a single quote, double quote, caret, space, comma,
     * vertical bar, semicolon or colon. Null input throws.
     */
    public static boolean HasSpecialChar(String str) {
        if (str.indexOf("'") >= 0 || str.indexOf("\"") >= 0
                || str.indexOf("^") >= 0 || str.indexOf(" ") >= 0 || str.indexOf(",") >= 0 || str.indexOf("|") >= 0 || str.indexOf(";") >= 0 || str.indexOf(":") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Queries activities that can view an http URL and returns the package of the first match in
     * PackageManager's order, or "" when nothing resolves.
     */
    public static String getInstalledBrowsers(Context context){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        if (resolveInfos.size() > 0) {
            return resolveInfos.get(0).activityInfo.packageName;
        }
        return "";
    }


    /**
     * Returns false for a null or blank URL, for a package that is not installed, or when
     * startActivity throws, for example when that package has no activity for the URL. Returns
     * true only after startActivity succeeds.
     */
    public static boolean openUrlWithChromeOrDefault(Context context, String packageName, String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        boolean isAppInstalled = isAppInstalled(context, packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isAppInstalled) {
            intent.setPackage(packageName);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and that exception
     * becomes false here.
     */
    private static boolean isAppInstalled(Context context, String packagename) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Tries five browser packages in a fixed order and stops at the first one that opens the URL;
     * an empty URL does nothing.
     */
    public static void openUrl(Context context, String url) {
        if ("".equals(url)){
            return;
        }

        boolean open = openUrlWithChromeOrDefault(context,"com.android.chrome",url);
        if (!open) open = openUrlWithChromeOrDefault(context,"com.android.browser",url);
        if (!open) open = openUrlWithChromeOrDefault(context,"com.uc.browser",url);
        if (!open) open = openUrlWithChromeOrDefault(context,"com.opera.mini.android",url);
        if (!open) open = openUrlWithChromeOrDefault(context,"com.tencent.mtt",url);

        // Last resort: launch the first browser found by getInstalledBrowsers with the URL
        // attached. If anything on that path throws, a plain ACTION_VIEW intent with no package
        // lets the system pick a handler, and any exception from that call is not caught here.
        if (!open) {
            try {
                String PackageName = getInstalledBrowsers(context);
                Intent intent2 = context.getPackageManager().getLaunchIntentForPackage(PackageName);
                intent2.setAction(Intent.ACTION_VIEW);
                Uri u = Uri.parse(url);
                intent2.setData(u);
                if (intent2 != null) {
                    context.startActivity(intent2);
                }
            } catch (Exception te) {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(url));
                context.startActivity(intent2);
            }
        }
    }




    /**
     * Treats the argument as a dp value despite its name: at density 2.0, an input of 10 gives 20
     * pixels. The float result is truncated toward zero.
     */
    public static int dp2px(int px,Context mContext){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, mContext.getResources().getDisplayMetrics());
    }


    /**
     * Scans this app's declared content providers and returns the authority of the first one whose
     * class is the AndroidX or support-library FileProvider. Returns "" if none matches or if the
     * lookup throws.
     */
    public static String getAuthority(Context context){
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_PROVIDERS);
            ProviderInfo[] pinfos = pinfo.providers;
            for(ProviderInfo p : pinfos) {
                if("androidx.core.content.FileProvider".equals(p.name)) {
                    return p.authority;
                }
                if("android.support.v4.content.FileProvider".equals(p.name)) {
                    return p.authority;
                }
            }
        } catch (Exception e) {
            Log.e("=============>", e.getMessage());
            e.printStackTrace();
        }
        return "";
    }

}
