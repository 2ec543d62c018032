/*
 * Six outcomes of checking one app's version, from unchecked to error.
 */
package app.store;

public enum UpdateCheckState {
    NOT_CHECKED,
    CHECKING,
    UPDATE_AVAILABLE,
    UP_TO_DATE,
    LOCAL_NEWER,
    ERROR
}
