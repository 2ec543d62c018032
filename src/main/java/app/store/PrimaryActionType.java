/*
 * The two actions buildRows can offer on an update row.
 */
package app.store;

public enum PrimaryActionType {
    UPDATE,
    INSTALL
}
