// Stand-in for Android-PickerView 3.2's BasePickerView: a dialog holding the custom layout and the wheels (put into the layout's container id, else below it).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {
    protected final Context context;
    private final Dialog dialog;

    protected BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        // Always a Dialog in this stub, centred or at the bottom by isDialog; the library instead
        // attaches a non-dialog picker to the activity's window with slide animations.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    protected void setContent(int layoutRes, CustomListener customListener, String containerId, View wheels) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ViewGroup container = root;
        View custom = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            int id = context.getResources().getIdentifier(containerId, "id", context.getPackageName());
            View c = id == 0 ? null : custom.findViewById(id);
            if (c instanceof ViewGroup) {
                container = (ViewGroup) c;
            }
        }
        container.addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (custom != null && customListener != null) {
            customListener.customLayout(custom);
        }
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
