/*
 * Immutable value pairing a key with a flag that says whether effects apply; efectos always holds
 * the same value as effects. Equality and hashing use key and effects only, and efectos can never
 * differ from effects.
 */
package app.driver2;

import kotlin.jvm.internal.Intrinsics;

// Resultado final: una clave y si lleva efectos.
public final class EffectsResult {
    public final String key;
    public final boolean effects;
    // The same flag under the name of the stored JSON key.
    public final boolean efectos;

    public EffectsResult(String key, boolean effects) {
        this.key = key;
        this.effects = effects;
        this.efectos = effects;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof EffectsResult)) {
                return false;
            }
            EffectsResult components = (EffectsResult) other;
            if (!Intrinsics.areEqual(this.key, components.key) || this.effects != components.effects) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // key is hashed directly, so it must not be null, even though equals compares keys
        // null-safely.
        return (this.key.hashCode() * 31) + (Boolean.hashCode(this.effects));
    }

    @Override
    public final String toString() {
        return "Final(k=" + this.key + ", efectos=" + this.effects + ")";
    }
}
