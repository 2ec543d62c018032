/*
 * Enumerates eight app action kinds, INSTALL through CHECK_PACKAGE, in declaration order.
 */
package app.store.model;

public enum AppAction {
    INSTALL,
    UPDATE,
    OPEN,
    CURRENT_VERSION,
    VIEW_TASK,
    INSTALL_DOWNLOADED,
    UNAVAILABLE,
    CHECK_PACKAGE
}
