/*
 * App-level helpers shared through the static tools instance. They cover input filters that strip
 * emoji-like characters, process and foreground checks through ActivityManager, and the version
 * name lookup. Other helpers tweak text and image views, insert a photo into the media store, and
 * open one with an ACTION_VIEW intent.
 */
package com.velriro.lxq.manager.utils;

import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Paint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.provider.MediaStore;
import android.text.Spanned;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.utils.glide.ImageLoader;

import java.io.FileNotFoundException;
import java.util.List;
import android.content.Intent;
import android.net.Uri;
import java.io.File;

public class AppTools {

    public static final AppTools tools = new AppTools();

    /**
     * Drops surrogate code units and OTHER_SYMBOL characters from typed text. The builder is
     * created lazily at the first dropped char and seeded with everything before it. For input a,
     * X, b where X is dropped, it returns ab. Input with nothing to drop returns null, which tells
     * the framework to keep the source unchanged.
     */
    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Both halves of a surrogate pair are surrogates, so a whole character above
                // U+FFFF is removed, not just half of it.
                if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };

    public InputFilter[] InputFilterEdt() {
        return new InputFilter[]{emojiFilter};
    }

    /**
     * Filters run in array order, so the length limit counts the characters left after emoji
     * stripping.
     */
    public InputFilter[] InputFilterEdtMaxLength(int maxLength) {
        return new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * Returns the name of the process with this pid. It returns null when the service or process
     * list is unavailable or when no process matches.
     */
    public String getAppProcessName(int pid, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Finds the process whose name equals the package name. It reports background unless that
     * process's importance is exactly IMPORTANCE_FOREGROUND. A missing process or list also
     * reports background.
     */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /**
     * Returns null if the package manager cannot find the app's own package.
     */
    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Underlines the text on this view's paint.
     */
    public void setTxtThru_bottom(TextView textView) {
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags on the line above replaces every paint flag, including antialiasing, so
        // antialiasing is switched back on here.
        textView.getPaint().setAntiAlias(true);
    }

    public void setHeadPic(String url, ImageView imageView) {
        // Delegates to ImageLoader, passing the gray avatar drawable along with the url.
        ImageLoader.getInstance().load(imageView.getContext(), url, imageView, R.drawable.ic_avatar_gray);
    }

    /**
     * Copies the image at path into the system media store with name as its title; a missing file
     * is only logged.
     */
    public void ContentResolverPhoto(Context context, String name, String path) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void toPhoto(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        // NEW_TASK is always added, so a non-Activity context can be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
