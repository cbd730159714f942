// Stand-in for Facebook's NativeLoaderToSoLoaderDelegate (soloader, not served here): the delegate
// that sends NativeLoader's loads to SoLoader.
package com.facebook.soloader;

public class NativeLoaderToSoLoaderDelegate {
}
