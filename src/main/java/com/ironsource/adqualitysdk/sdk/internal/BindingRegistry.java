/*
 * Collects the state of one traversal: the RequestOptions it was built with, an ObjectGraph
 * created empty, and three hash sets of keys, values and Node bindings that also start empty. The
 * getters hand out the live sets, so callers can add to them directly, and freeze only raises a
 * flag that isFrozen reports.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashSet;
import java.util.Set;

public final class BindingRegistry<T> {
    public Set<Node> bindings;
    public ObjectGraph hierarchy;
    public Set<T> values;
    public boolean frozen;
    public RequestOptions config;
    public Set<Object> keys;

    public BindingRegistry(RequestOptions requestOptions) {
        this.config = requestOptions;
        this.hierarchy = new ObjectGraph();
        this.keys = new HashSet<>();
        this.values = new HashSet<>();
        this.bindings = new HashSet<>();
    }

    public final boolean isFrozen() {
        return this.frozen;
    }

    public final RequestOptions getConfig() {
        return this.config;
    }

    public final ObjectGraph getHierarchy() {
        return this.hierarchy;
    }

    public final Set<Object> getKeys() {
        return this.keys;
    }

    public final Set<T> getValues() {
        return this.values;
    }

    public final Set<Node> getBindings() {
        return this.bindings;
    }

    /**
     * Neither add method consults frozen, and an element the set already holds by equals is not
     * added again.
     */
    public final void addValue(T t) {
        this.values.add(t);
    }

    public final void addBinding(Node node) {
        this.bindings.add(node);
    }

    public final BindingRegistry freeze() {
        this.frozen = true;
        return this;
    }
}
