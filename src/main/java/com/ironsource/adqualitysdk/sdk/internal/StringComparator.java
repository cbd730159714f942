/*
 * Orders strings for sorted collections by handing each comparison to
 * StringMatcher.compareStrings, whose ordering rules apply unchanged.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.Comparator;

public final class StringComparator implements Comparator<String> {
    public StringComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(String str, String str2) {
        return StringMatcher.compareStrings(str, str2);
    }
}
