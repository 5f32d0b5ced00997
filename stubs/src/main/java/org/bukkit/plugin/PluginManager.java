package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: the loaded plug-ins by name, and the listeners' handlers
 * that events are handed to.
 */
public class PluginManager {
    public final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Ignores the plugin and silently skips annotated methods without one parameter, which Bukkit
     * logs as invalid.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.add(new Object[] {listener, method});
    }

    /** Each handler whose parameter takes the event gets it; what one throws is logged. */
    public void callEvent(Event event) {
        // Runs handlers in registration order, not by Bukkit's priorities.
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                Bukkit.host.error("Could not pass " + event.getClass().getSimpleName() + " to " + handler[0], e.getCause());
            } catch (IllegalAccessException e) {
                Bukkit.host.error("Could not pass " + event.getClass().getSimpleName() + " to " + handler[0], e);
            }
        }
    }
}
