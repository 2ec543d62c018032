/*
 * Thrown by a view model's onIntent for an intent it has no branch for (StoreSettingsViewModel).
 */
package app.startup

class UnknownIntentException : IllegalArgumentException()
