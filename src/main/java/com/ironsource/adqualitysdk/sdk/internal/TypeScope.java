/*
 * Searches a class's methods with a MethodFilter and keeps a chain of scopes, each wrapping a
 * ConfigItem and linked to its parent. Static searches build a list of candidate methods and run
 * each through a matcher whose skip counter decides which match is returned first. Instance
 * lookups check the current scope before its parents, so a nearer definition hides a farther one.
 * Collecting methods combines entries from every scope, own entries first. The definition must be
 * set, so the lookups need scopes built with the two-argument constructor.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TypeScope {
    private TypeScope parent;
    private ConfigItem definition;

    public TypeScope(ConfigItem configItem, TypeScope typeScope) {
        this.definition = configItem;
        this.parent = typeScope;
    }

    public TypeScope() {
    }

    private static void collectMethods(Class clazz, MethodFilter methodFilter, List<Method> methods) {
        // A new matcher for each search restarts the skip counter at maxMatches.
        MethodMatcher methodMatcher = new MethodMatcher();
        methodMatcher.setCriteria(methodFilter);
        addMatchingMethods(clazz, methodMatcher, methods);
    }

    /**
     * Merges the class's declared and public methods, then adds those of each superclass while the
     * level counter is not equal to maxDepth. maxDepth 0 adds no superclass, 1 adds only the
     * direct superclass, and -1 walks to the top. A null class gives an empty list.
     */
    private static List<Method> listMethods(Class clazz, boolean withSuperClasses, int maxDepth) {
        Method[] methods = new Method[0];
        if (clazz != null) {
            methods = ReflectUtils.merge(clazz.getDeclaredMethods(), clazz.getMethods());
            if (!withSuperClasses) {
                return Arrays.asList(methods);
            }
            int depth = 0;
            for (Class nextClass = clazz.getSuperclass(); nextClass != null && depth != maxDepth; depth++) {
                methods = ReflectUtils.merge(methods, nextClass.getDeclaredMethods());
                methods = ReflectUtils.merge(methods, nextClass.getMethods());
                nextClass = nextClass.getSuperclass();
            }
        }
        return Arrays.asList(methods);
    }

    private static void addMatchingMethods(Class clazz, MethodMatcher matcher, List<Method> methods) {
        MethodFilter criteria = matcher.criteria;
        List<Method> classMethods;
        // With no criteria, or with inherit off, only methods declared by the class itself are
        // candidates, so inherited public methods are left out.
        if (criteria == null || !criteria.isInherit()) {
            classMethods = Arrays.asList(clazz.getDeclaredMethods());
        } else {
            classMethods = listMethods(clazz, criteria.isInherit(), criteria.getDepth());
        }

        // The order of classMethods decides which match counts as first and which ones the skip
        // counter passes over.
        for (Method method : classMethods) {
            if (matcher.matches(method)) {
                methods.add(method);
            }
        }
    }

    /**
     * Returns the first method that survives the matcher, meaning the match after maxMatches
     * skipped ones, or null if none survive.
     */
    public static Method findMethod(Class clazz, MethodFilter methodFilter) {
        ArrayList<Method> methods = new ArrayList<Method>();
        collectMethods(clazz, methodFilter, methods);
        if (!methods.isEmpty()) {
            return methods.get(0);
        }
        return null;
    }

    /**
     * With maxMatches n the first n matches are dropped and every later match is kept, because
     * remaining stays at 0 once it gets there.
     */
    public static List<Method> findMethods(Class clazz, MethodFilter methodFilter) {
        ArrayList<Method> methods = new ArrayList<Method>();
        collectMethods(clazz, methodFilter, methods);
        return methods;
    }

    public final List<AdRecord> getAllProperties() {
        // This scope's items come before its ancestors' items, and duplicates are kept.
        List<AdRecord> properties = new ArrayList<AdRecord>(this.definition.getItems());
        if (this.parent != null) {
            properties.addAll(this.parent.getAllProperties());
        }
        return properties;
    }

    public final TypeScope getParent() {
        return this.parent;
    }

    public final String getName() {
        return this.definition.getName();
    }

    /**
     * The nearest scope that has the name wins. The result is null when no scope in the chain has
     * it.
     */
    public final FieldInfo findField(String name) {
        TypeScope currentScope = this;
        FieldInfo foundField;
        do {
            foundField = currentScope.definition.getSubObjectsByKey().get(name);
            if (foundField != null) {
                return foundField;
            }
            currentScope = currentScope.parent;
        } while (currentScope != null);

        return foundField;
    }

    public final List<String> getAllNames() {
        // Names are ordered from this scope up to the root, and duplicates are kept.
        List<String> names = new ArrayList<String>(this.definition.getTags());
        if (this.parent != null) {
            names.addAll(this.parent.getAllNames());
        }
        return names;
    }

    /**
     * Walks the chain the same way findField does, but uses the objects map.
     */
    public final RemoteFlags findMethodNamed(String str) {
        TypeScope typeScope = this;
        RemoteFlags remoteFlags;
        do {
            remoteFlags = typeScope.definition.getObjectsByKey().get(str);
            if (remoteFlags != null) {
                return remoteFlags;
            }
            typeScope = typeScope.parent;
        } while (typeScope != null);

        return remoteFlags;
    }

    /**
     * Holds a skip counter that changes as methods pass, so one matcher serves only one search.
     */
    private static final class MethodMatcher {
        private MethodFilter criteria;
        private int remaining;

        private MethodMatcher() {
        }

        public final MethodFilter getCriteria() {
            return this.criteria;
        }

        public final void setCriteria(MethodFilter methodFilter) {
            this.criteria = methodFilter;
            this.remaining = methodFilter.getMaxMatches();
        }

        public final boolean matches(Method method) {
            // The checks run in a fixed order, and only a method that passes every check reaches
            // the counter.
            if (this.criteria == null) return false;

            // Check required modifiers
            if ((method.getModifiers() & this.criteria.getRequiredModifiers()) != this.criteria.getRequiredModifiers()) return false;

            // Check excluded modifiers
            if ((method.getModifiers() & this.criteria.getExcludedModifiers()) != 0) return false;

            // Check excluded return types
            if (this.criteria.getExcludedReturnTypes().contains(method.getReturnType())) return false;

            // Check parameter count
            Class[] methodParams = method.getParameterTypes();
            // -1 turns the count check off. For example, a count of 0 accepts only methods with no
            // parameters.
            if (this.criteria.getParameterCount() != -1 && this.criteria.getParameterCount() != methodParams.length) return false;

            // Check specific parameter types
            List<Class> paramTypes = this.criteria.getParameterTypes();
            if (paramTypes != null) {
                // Parameter types must match position by position with equals, so subtypes are
                // rejected.
                if (paramTypes.size() != methodParams.length) return false;

                for (int i = 0; i < paramTypes.size(); i++) {
                    if (!paramTypes.get(i).equals(methodParams[i])) return false;
                }
            }

            // Check return type
            boolean returnTypeMatches = true;
            if (this.criteria.getReturnType() != null) {
                if (this.criteria.isExactReturnType()) {
                    returnTypeMatches = method.getReturnType().equals(this.criteria.getReturnType());
                } else {
                    // For example, Object as the return type with exact matching off accepts
                    // methods returning String, but not ones returning int, because a primitive is
                    // not assignable to Object.
                    returnTypeMatches = this.criteria.getReturnType().isAssignableFrom(method.getReturnType());
                }
            }
            if (!returnTypeMatches) return false;

            // Skip matches until the configured count is used up
            if (this.remaining != 0) {
                this.remaining--;
                return false;
            }

            return true;
        }
    }
}
