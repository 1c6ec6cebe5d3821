/*
 * Routes events by string id to one handler per id, registered through registerHandler. The static
 * helpers go through a lazily created singleton: sendEvent posts an event and discards any result,
 * while the request methods return the handler's answer. Event objects are reused from a static
 * pool shared by all callers under a lock. Calls for an id with no handler do nothing, or return
 * null or an empty string.
 */
package com.nf.notification;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;
import com.nf.util.LogUtil;
import com.nf.util.EventBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NotificationCenter {
    public static NotificationCenter instance;
    public final Map<String, NFEventHandler> eventHandlers = new HashMap<>();
    /**
     * Holds cleaned events for reuse, and postEvent keeps at most 20 of them.
     */
    public final static List<NFEvent> eventPool = new ArrayList<>();

    public static void sendEvent(String id, String type, Object... args) {
        getInstance().postEvent(id, type, args);
    }

    public static boolean sendBoolean(String id, String type, Object... args) {
        Object result = getInstance().fetchResult(id, type, args);
        // A null result gives false, and a non-Boolean result fails the cast with
        // ClassCastException.
        return result != null ? (boolean)result : false;
    }

    public static Object requestObject(String id, String type, Object... args) {
        return getInstance().fetchResult(id, type, args);
    }

    public static String requestString(String id, String type, Object... args) {
        return getInstance().fetchString(id, type, args);
    }

    public static void registerHandler(String id, Object target, String method) {
        getInstance().addHandler(id, target, method);
    }

    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    /**
     * Takes the first pooled event and resets it, or builds a new one when the pool is empty. If
     * that fails, the error is logged, sent on as a LogException event, and null is returned.
     */
    public final NFEvent obtainEvent(String id, String type, Object... args) {
        NFEvent nfEvent = null;
        try {
            synchronized (eventPool) {
                if (eventPool.size() > 0) {
                    nfEvent = eventPool.get(0);
                    eventPool.remove(nfEvent);
                }
            }
            if (nfEvent == null) {
                nfEvent = new NFEvent(id, type, args);
            } else {
                nfEvent.reset(id, type, args);
            }
        } catch (Exception e) {
            LogUtil.logError("NFNotification getNFEvent=" + e.toString());
            sendEvent("Firebase_Data_Log", "LogException", e);
        }
        return nfEvent;
    }

    public final void dispatchEvent(NFEvent event) {
        if (event != null) {
            try {
                NFEventHandler eventHandler = eventHandlers.get(event.mEventId);
                // A missing handler makes requireNonNull throw, and that is caught and logged like
                // any handler exception.
                Objects.requireNonNull(eventHandler).handleEvent(event);
            } catch (Exception e) {
                LogUtil.logError("NFNotification push=" + e.toString());
            }
        }
    }

    public final void postEvent(String id, String type, Object... args) {
        // Ids without a handler are skipped before any event is taken from the pool.
        if (eventHandlers.containsKey(id)) {
            NFEvent event = obtainEvent(id, type, args);
            if (event != null) {
                dispatchEvent(event);
                // For bundle events the bundle is the second argument, because callers such as
                // onEventCount pass the key and then the bundle. A silent bundle is recycled right
                // after dispatch.
                if (type.equals("LogEvent_NFBundle")) {
                    EventBundle bundle = (EventBundle) event.getObject(1);
                    if (bundle != null && bundle.silent) {
                        bundle.recycle();
                    }
                }
                // The event is cleaned before it goes back to the pool; once 20 events are pooled,
                // further ones are discarded.
                event.clean();
                synchronized (eventPool) {
                    if (eventPool.size() < 20) {
                        eventPool.add(event);
                    }
                }
            }
        }
    }

    public Object fetchResult(String id, String type, Object... args) {
        if (eventHandlers.containsKey(id)) {
            NFEvent event = obtainEvent(id, type, args);
            if (event != null) {
                NFEventHandler eventHandler = eventHandlers.get(event.mEventId);
                // Unlike postEvent, this returns the handler's result directly.
                return Objects.requireNonNull(eventHandler).getHandleEvent(event);
            }
        }
        return null;
    }

    public String fetchString(String id, String type, Object... args) {
        Object result = fetchResult(id, type, args);
        if (result != null) {
            return result.toString();
        }
        // A missing handler and a null result both give an empty string.
        return "";
    }

    public void addHandler(String id, Object target, String method) {
        // A repeated registration for an id is ignored, so the first target and method stay in
        // place.
        if (!eventHandlers.containsKey(id)) {
            NFEventHandler eventHandler = new NFEventHandler(target, method);
            eventHandlers.put(id, eventHandler);
        }
    }
}
