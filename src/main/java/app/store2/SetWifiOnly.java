/*
 * Value event carrying a single boolean setting. Equal events hold the same value, and
 * Boolean.hashCode gives one of only two fixed hashes, so at most two distinct events exist by
 * equality.
 */
package app.store2;

public final class SetWifiOnly implements SettingsEvent {
    public final boolean value;

    public SetWifiOnly(boolean value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetWifiOnly)) {
            return false;
        }
        return this.value == ((SetWifiOnly) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "SetWifiOnly(value=" + this.value + ")";
    }
}
