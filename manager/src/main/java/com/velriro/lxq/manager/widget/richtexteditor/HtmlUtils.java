/*
 * Returns the first double-quoted src attribute value in an HTML fragment, or an empty string when
 * none is found.
 */
package com.velriro.lxq.manager.widget.richtexteditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
    public static String extractImagePath(String img) {
        Matcher matcher = Pattern.compile("src=\"(.*?)\"").matcher(img);
        return matcher.find() ? matcher.group(1) : "";
    }
}
