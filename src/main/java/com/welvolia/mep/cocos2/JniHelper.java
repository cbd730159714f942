package com.welvolia.mep.cocos2;

public final class JniHelper {
    public static final JniHelper INSTANCE = new JniHelper();

    private JniHelper() {
    }

    /**
     * Implemented natively; calling before its library is loaded throws UnsatisfiedLinkError.
     */
    public final native int nativeUnzip(String zipFile,
                                  String targetPath);
}
