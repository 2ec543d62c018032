/*
 * Three install states: installed, not installed, or unknown.
 */
package app.store.model;

public enum InstallStatus {
    INSTALLED,
    NOT_INSTALLED,
    UNKNOWN
}
