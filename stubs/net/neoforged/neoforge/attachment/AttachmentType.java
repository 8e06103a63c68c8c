// Stand-in for NeoForge's AttachmentType: a kind of data attached to an entity, made from a default supplier;
// the entity (A's Entity.getData) keeps the values and calls createDefault(entity) on first access.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultSupplier;

    private AttachmentType(Supplier<T> defaultSupplier) {
        this.defaultSupplier = defaultSupplier;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultSupplier) {
        return new Builder<>(defaultSupplier);
    }

    /** A fresh default value for a holder (the entity) that has none yet. */
    public T createDefault(Object holder) {
        return defaultSupplier.get();
    }

    public static class Builder<T> {
        private final Supplier<T> defaultSupplier;

        private Builder(Supplier<T> defaultSupplier) {
            this.defaultSupplier = defaultSupplier;
        }

        /**
         * Typed by the caller's target, so a supplier of an implementation can build the attachment of its
         * interface (BossKillRecordProvider builds AttachmentType<BossKillRecord> from BossKillRecordImpl::new).
         */
        @SuppressWarnings("unchecked")
        public <S> AttachmentType<S> build() {
            return (AttachmentType<S>) new AttachmentType<>(defaultSupplier);
        }
    }
}
