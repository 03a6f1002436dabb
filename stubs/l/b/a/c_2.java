// Stand-in for EventBus under its obfuscated name: hands on to the real EventBus
// (org.greenrobot:eventbus), which learns the methods marked @l_2 through a subscriber index.
package l.b.a;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The app's event bus: one default instance. */
public final class c_2 {

    private static final c_2 DEFAULT = new c_2();

    private final EventBus bus = EventBus.builder().addIndex(c_2::subscriberInfo).build();

    private c_2() {
    }

    /** The methods a class itself declares with @l_2, or null when it declares none. */
    private static SubscriberInfo subscriberInfo(Class<?> type) {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : type.getDeclaredMethods()) {
            l_2 mark = method.getAnnotation(l_2.class);
            if (mark != null && Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], mark.threadMode()));
            }
        }
        if (methods.isEmpty()) {
            return null;
        }
        return new SimpleSubscriberInfo(type, true, methods.toArray(new SubscriberMethodInfo[0]));
    }

    /** The default bus. */
    public static c_2 d() {
        return DEFAULT;
    }

    public void c(Object subscriber) {
        bus.register(subscriber);
    }

    public void d(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean a(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void b(Object event) {
        bus.post(event);
    }
}
