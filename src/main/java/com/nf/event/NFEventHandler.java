/*
 * Wraps a target object and one of its methods so that an event can be dispatched to it by
 * reflection. The constructors resolve the method and make it accessible. equals and hashCode
 * identify a handler by its method plus the target's identity, and an invalidate flag blocks later
 * dispatch. Both constructors catch their own failures and only log them, so a handler built from
 * a null target or an unresolvable method still exists with null fields.
 */
package com.nf.event;

import com.alibaba.fastjson.JSON;
import com.nf.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NFEventHandler {
    private int mHashCode;
    private Method mMethod;
    private Object mTarget;
    private boolean mValid = true;

    public NFEventHandler(Object target, Method method) {
        try {
            if (target == null)
                throw new NullPointerException("EventHandler target cannot be null.");
            if (method == null)
                throw new NullPointerException("EventHandler method cannot be null.");
            this.mTarget = target;
            this.mMethod = method;
            this.mMethod.setAccessible(true);
            // The hash mixes the method hash and target hash once here; it keeps its default 0 if
            // construction failed before this line.
            this.mHashCode = 31 * (31 + this.mMethod.hashCode()) + target.hashCode();
        } catch (Exception e) {
            LogUtil.logError("NFEventHandler=" + e.getMessage());
        }

    }

    public NFEventHandler(Object target, String methodName) {
        try {
            if (target == null)
                throw new NullPointerException("EventHandler target cannot be null.");
            if (methodName == null || methodName.isEmpty())
                throw new NullPointerException("EventHandler method cannot be null.");
            // getDeclaredMethod searches only the target's own class, not its superclasses, and
            // needs exactly one NFEvent parameter.
            Method declaredMethod = target.getClass().getDeclaredMethod(methodName, NFEvent.class);
            this.mTarget = target;
            this.mMethod = declaredMethod;
            this.mMethod.setAccessible(true);
            this.mHashCode = 31 * (31 + this.mMethod.hashCode()) + target.hashCode();
        } catch (Exception e) {
            LogUtil.logError("NFEventHandler=" + e.getMessage());
        }

    }

    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (getClass() != other.getClass())
            return false;
        NFEventHandler handler = (NFEventHandler) other;
        // Targets compare by reference, so two handlers match only when they wrap the very same
        // object.
        return this.mMethod.equals(handler.mMethod) && this.mTarget == handler.mTarget;
    }

    /**
     * Returns the method's result. An exception thrown inside the method yields null unless it is
     * an Error, which is rethrown unwrapped.
     */
    public Object getHandleEvent(Object event) {
        if (!this.mValid)
            throw new IllegalStateException(toString() + " has been invalidated and can no longer handle events.");
        try {
            return this.mMethod.invoke(this.mTarget, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error)
                throw ((Error) e.getCause());
        }
        return null;
    }

    public void handleEvent(Object event) {
        try {
            if (!this.mValid)
                throw new IllegalStateException(toString() + " has been invalidated and can no longer handle events.");
            this.mMethod.invoke(this.mTarget, event);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        } catch (InvocationTargetException e) {
            // Logs the cause with the event serialized by fastjson, then rethrows only Errors;
            // other exceptions from the handler stop here.
            LogUtil.logError("handleEvent error=" + e.getCause() + "; event=" + JSON.toJSONString(event) + ";Target=" + this.mTarget + ";Method=" + this.mMethod);
            if (e.getCause() instanceof Error)
                throw ((Error) e.getCause());
        }

    }

    public int hashCode() {
        return this.mHashCode;
    }

    /**
     * After this, both dispatch methods throw IllegalStateException.
     */
    public void invalidate() {
        this.mValid = false;
    }

    public boolean isValid() {
        return this.mValid;
    }

    public String toString() {
        return "[EventHandler " + this.mMethod + "]";
    }
}
