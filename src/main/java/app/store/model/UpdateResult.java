/*
 * Possible outcomes of checking one app for an update; StoreUpdate holds one.
 */
package app.store.model;

public enum UpdateResult {
    UPDATE_AVAILABLE,
    UP_TO_DATE,
    LOCAL_NEWER,
    UNAVAILABLE,
    NOT_FOUND
}
