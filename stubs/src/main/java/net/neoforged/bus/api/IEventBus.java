// Stand-in for NeoForge's IEventBus (stubs/): listeners get only the events of their own type.
package net.neoforged.bus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {

    /**
     * The event type of a lambda or method reference cannot be read at run time, so every event is
     * offered to it and a mismatch, which fails with ClassCastException at its entry, is skipped.
     */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> T post(T event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Consumer<Event>> listeners = new ArrayList<>();

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add(event -> {
                    try {
                        ((Consumer<Event>) listener).accept(event);
                    } catch (ClassCastException mismatch) {
                        // The cast is made in a hidden lambda frame, so the first visible frame is this one.
                        StackTraceElement[] trace = mismatch.getStackTrace();
                        // A cast failing inside the listener's own code still surfaces.
                        if (trace.length == 0 || !trace[0].getClassName().startsWith(IEventBus.class.getName())) throw mismatch;
                    }
                });
            }

            @Override
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(event -> {
                    if (eventType.isInstance(event)) listener.accept(eventType.cast(event));
                });
            }

            @Override
            public <T extends Event> T post(T event) {
                for (Consumer<Event> listener : List.copyOf(listeners)) {
                    listener.accept(event);
                }
                return event;
            }
        };
    }
}
