// Stand-in, not Forge: see README.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

        /** Finds the object's @SubscribeEvent methods that take one event. */
        public void register(Object target) {
            for (Method method : target.getClass().getMethods())
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1)
                    listeners.add(Map.entry(target, method));
        }

        /** Calls each listener whose parameter type takes the event. */
        public void post(Object event) {
            // Listeners run in registration order, without Forge's priorities or cancelling.
            for (Map.Entry<Object, Method> listener : listeners) {
                if (!listener.getValue().getParameterTypes()[0].isInstance(event)) continue;
                try {
                    listener.getValue().invoke(listener.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
