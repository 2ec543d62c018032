/*
 * Holds a Wi-Fi-only flag and a schema version as a value, with both fields taking part in equals
 * and hashCode.
 */
package app.store.model;

public final class StorePreferences {
    public final boolean isWifiOnly;
    public final int schemaVersion;

    /**
     * Parameters come schemaVersion first, the reverse of the field and toString order, so callers
     * must pass the int before the boolean.
     */
    public StorePreferences(int schemaVersion2, boolean isWifiOnly2) {
        this.isWifiOnly = isWifiOnly2;
        this.schemaVersion = schemaVersion2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorePreferences)) {
            return false;
        }
        StorePreferences storePreferences = (StorePreferences) other;
        if (this.isWifiOnly != storePreferences.isWifiOnly) {
            return false;
        }
        if (this.schemaVersion == storePreferences.schemaVersion) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return (Boolean.hashCode(this.isWifiOnly) * 31) + Integer.hashCode(this.schemaVersion);
    }

    public String toString() {
        return "StorePreferences(isWifiOnly=" + this.isWifiOnly + ", schemaVersion=" + this.schemaVersion + ")";
    }
}
