/*
 * Four states of a store load: loading, content, empty, error.
 */
package app.store;

public enum StoreLoadState {
    LOADING,
    CONTENT,
    EMPTY,
    ERROR
}
