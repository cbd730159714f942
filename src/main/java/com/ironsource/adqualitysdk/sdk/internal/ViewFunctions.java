/*
 * Static script helpers that unpack positional arguments, pass them to the ViewUtils.resolve
 * overload that matches their types, and return its result.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class ViewFunctions extends ArgumentReader {

    public static <E extends View> E findViewByClass(List<Object> args) {
        return ViewUtils.resolve(
                getArg(args, 0, View.class),
                (Class<E>) getArg(args, 1, Class.class),
                getArg(args, 2, Boolean.class)
        );
    }

    public static View getRootView(List<Object> args) {
        return ViewUtils.resolve(getArg(args, 0, Activity.class));
    }

    public static boolean isViewVisible(List<Object> args) {
        return ViewUtils.resolve(getArg(args, 0, View.class));
    }

    public static WebView createWebView(List<Object> args) {
        Activity activity = getArg(args, 0, Activity.class);

        // The trailing arguments are optional but nested, so a URL needs an orientation before it
        // and a host list needs a URL. The defaults are -1, null and an empty list.
        int orientation = -1;
        String url = null;
        List<String> allowedHosts = new ArrayList();
        // For example, [activity, 1] gives orientation 1, no URL and an empty host list.
        if (args.size() > 1) {
            orientation = (Integer) getArg(args, 1, Integer.class);

            if (args.size() > 2) {
                url = (String) getArg(args, 2, String.class);
                if (args.size() > 3) {
                    allowedHosts = (List) getArg(args, 3, List.class);
                }
            }
        }

        return ViewUtils.resolve(activity, WebView.class, orientation, allowedHosts, url);
    }

}
