// Stand-in for Facebook's NativeLoader (com.facebook.soloader:nativeloader, not served here): the
// process-wide delegate that loads native libraries.
package com.facebook.soloader.nativeloader;

public class NativeLoader {
    public static Object sDelegate;
}
