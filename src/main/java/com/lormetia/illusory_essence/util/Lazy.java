package com.lormetia.illusory_essence.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * A value computed once, on first use. A supplier that throws leaves the value unset, so the next
 * use tries again.
 */
public final class Lazy<T> {
    private Supplier<T> supplier;
    private T value;
    private boolean computed;

    private Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>(supplier);
    }

    /** Computes the value if needed and hands it to the consumer when it is not null. */
    public void ifPresent(Consumer<? super T> consumer) {
        T v = get();
        if (v != null) consumer.accept(v);
    }

    private synchronized T get() {
        if (!computed) {
            value = supplier.get();
            computed = true;
            // The supplier is dropped once used, so whatever it captured can be collected.
            supplier = null;
        }
        return value;
    }
}
