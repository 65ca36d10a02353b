/*
 * Describes one row of a sheet list: identifier, title, subtitle, an optional value or on/off
 * toggle, two flags and the action to run. The constructor takes a bitmask that marks which
 * arguments fall back to defaults. The class has value equality over all eight fields and a
 * Spanish-labelled toString.
 */
package app.driver2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Una fila de la hoja: título, subtítulo, valor o interruptor y acción. **/
public final class ListItem2 {
    public final String id;
    public final String title;
    public final CharSequence subtitle;
    public final String value;
    public final Boolean toggle;
    public final boolean closes;
    public final boolean alert;
    public final Function0 action;

    /**
     * Bits of i replace arguments with defaults: 4 gives an empty subtitle, 8 a null value and 16
     * a null toggle. The two flags have no parameter: closes is true unless bit 32 is set, and
     * alert is true unless bit 64 is set. For example, i = 28 yields sub "", a null value and
     * toggle, and both flags true. i = 96 keeps the given arguments and makes both flags false.
     */
    public ListItem2(String id, String title, String sub, String value, Boolean toggle, Function0 action, int i) {
        sub = (i & 4) != 0 ? "" : sub;
        value = (i & 8) != 0 ? null : value;
        toggle = (i & 16) != 0 ? null : toggle;
        // The check runs after defaulting, so a null sub passes only when bit 4 is set.
        Intrinsics.checkNotNullParameter(sub, "sub");
        this.id = id;
        this.title = title;
        this.subtitle = sub;
        this.value = value;
        this.toggle = toggle;
        this.closes = (i & 32) == 0;
        this.alert = (i & 64) == 0;
        this.action = action;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListItem2)) {
            return false;
        }
        ListItem2 fila = (ListItem2) o;
        if (!Intrinsics.areEqual(this.id, fila.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, fila.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, fila.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, fila.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toggle, fila.toggle)) {
            return false;
        }
        if (this.closes != fila.closes) {
            return false;
        }
        if (this.alert != fila.alert) {
            return false;
        }
        // The action is compared with its own equals, so two rows match only when their callback
        // objects are equal by that method.
        if (!Intrinsics.areEqual(this.action, fila.action)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // id, title, subtitle and action must be non-null because their hashes are taken directly.
        // A null value or toggle adds 0, and the local hashCode is reused to hold the value hash.
        int hashCode = this.id.hashCode() * 31;
        int mixString = (hashCode + this.title.hashCode()) * 31;
        int i1 = (this.subtitle.hashCode() + mixString) * 31;
        String value = this.value;
        int hashCode2 = 0;
        if (value == null) {
            hashCode = 0;
        } else {
            hashCode = value.hashCode();
        }
        int i2 = (i1 + hashCode) * 31;
        Boolean toggle = this.toggle;
        if (toggle != null) {
            hashCode2 = toggle.hashCode();
        }
        return this.action.hashCode() + (((((i2 + hashCode2) * 31 + Boolean.hashCode(this.closes)) * 31) + Boolean.hashCode(this.alert)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder o = new StringBuilder("Fila(id=").append(this.id).append(", titulo=").append(this.title).append(", sub=");

        o.append((Object) this.subtitle);
        o.append(", valor=");
        o.append(this.value);
        o.append(", interruptor=");
        o.append(this.toggle);
        o.append(", cierra=");
        o.append(this.closes);
        o.append(", alerta=");
        o.append(this.alert);
        o.append(", accion=");
        o.append(this.action);
        o.append(")");
        return o.toString();
    }
}
