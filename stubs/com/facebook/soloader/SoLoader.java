// Stand-in for Facebook's SoLoader (com.facebook.soloader:soloader, not served here): the members the
// native build's GosApplication uses in its inlined SoLoader.init. No native libraries exist here, so
// there are no library sources to collect.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static boolean SYSTRACE_LIBRARY_LOADING;
    public static boolean isSystemApp;

    public static void initSoLoader(Object soFileLoader) {
    }

    public static void initSoSources(Context context, int flags) {
    }
}
