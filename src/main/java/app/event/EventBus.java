/*
 * Reflection-based event bus with one shared instance. register records a subscriber's public
 * one-argument methods annotated with Subscribe. post calls each method whose parameter type
 * accepts the event, on a thread picked by its ThreadMode. Subscribers are weakly held keys, so
 * one dropped without unregister can be collected and then receives no more events.
 */
package app.event;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.browser.BaseApplication;
import app.ui.TaskExecutor;

public final class EventBus {
    public static final EventBus instance = new EventBus();
    public final Map typesBySubscriber = new WeakHashMap();

    public static EventBus getDefault() {
        return instance;
    }

    public final synchronized void register(Object subscriber) {
        List methods = new ArrayList();
        // getMethods includes inherited public methods but not private ones, and registering again
        // replaces the earlier list.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                methods.add(method);
            }
        }
        typesBySubscriber.put(subscriber, methods);
    }

    public final synchronized void unregister(Object subscriber) {
        typesBySubscriber.remove(subscriber);
    }

    public final void post(final Object event) {
        Map subscribers;
        synchronized (this) {
            // A copy is taken under the lock and dispatched outside it, so handlers may register
            // or unregister during delivery without changing the map being iterated.
            subscribers = new HashMap(typesBySubscriber);
        }
        for (Object entry : subscribers.entrySet()) {
            final Object subscriber = ((Map.Entry) entry).getKey();
            for (Object item : (List) ((Map.Entry) entry).getValue()) {
                final Method method = (Method) item;
                // isInstance lets a method that takes a supertype receive subclass events as well.
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable call = () -> invoke(subscriber, method, event);
                ThreadMode mode = method.getAnnotation(Subscribe.class).threadMode();
                // Main-thread modes run inline when already on the main looper and are posted
                // otherwise. Background modes always go to TaskExecutor, and any other mode runs
                // inline on the posting thread.
                if (mode == ThreadMode.MAIN || mode == ThreadMode.MAIN_ORDERED) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        call.run();
                    } else {
                        BaseApplication.mainHandler.post(call);
                    }
                } else if (mode == ThreadMode.BACKGROUND || mode == ThreadMode.ASYNC) {
                    TaskExecutor.getInstance().execute(call);
                } else {
                    call.run();
                }
            }
        }
    }

    /**
     * The handler's own exception is unwrapped and rethrown as the cause of a RuntimeException, so
     * it surfaces on whichever thread ran the call.
     */
    public static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
