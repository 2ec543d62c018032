/*
 * Fixed set of five actions the store header may raise, NONE included.
 */
package app.store;

public enum HeaderAction {
    NONE,
    CACHE,
    SELF_UPDATE,
    HELP,
    PRIVACY
}
