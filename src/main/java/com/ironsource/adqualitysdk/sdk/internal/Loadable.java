/*
 * Contract that every ad-network provider implements: class, key pair, wrapper, two strings.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public interface Loadable {
    Class getAdClass();

    Event.KeyPair getKeyPair();

    Wrapper getWrapper();

    String getFirstString();

    String getSecondString();
}
