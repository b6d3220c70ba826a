// Stand-in for the host: a Cobblemon event observable; post runs its subscribers in order.
package com.cobblemon.mod.common.api.reactive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Consumer<T>> subscribers = new ArrayList<>();

    public void subscribe(Function1<? super T, Unit> handler) {
        subscribers.add(handler::invoke);
    }

    public T post(T event) {
        subscribers.forEach(subscriber -> subscriber.accept(event));
        return event;
    }
}
