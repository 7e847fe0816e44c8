/*
 * Both methods return root.findViewById(id), which is null when the id is not in root's subtree.
 */
package com.velriro.lxq.manager.utils;

import android.view.View;

public class ViewUtils {

    public static View find(View root, int id) {
        return root.findViewById(id);
    }

    public static View findView(View root, int id) {
        return find(root, id);
    }
}
