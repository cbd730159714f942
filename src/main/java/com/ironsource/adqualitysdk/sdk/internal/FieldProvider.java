/*
 * Declares one method that returns reflective fields for a given object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;

public interface FieldProvider {
    public abstract Field[] getFields(Object obj);
}
