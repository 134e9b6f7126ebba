// Stand-in for Forge Mod Loader (FML), the host that loads the mod; not shipped with it.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls each registered @SubscribeEvent method whose one parameter accepts the event, in order of
 * registration. What a handler throws reaches post's caller as it was thrown.
 */
public class EventBus {
    private final List<Object> owners = new ArrayList<Object>();
    private final List<Method> handlers = new ArrayList<Method>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes().length == 1) {
                owners.add(target);
                handlers.add(method);
            }
        }
    }

    /** Returns whether the event ended cancelled. */
    public boolean post(Event event) {
        for (int i = 0; i < handlers.size(); i++) {
            Method method = handlers.get(i);
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(owners.get(i), event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
