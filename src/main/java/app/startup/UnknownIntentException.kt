/*
 * Thrown by a view model's onIntent for an intent it has no branch for (StoreViewModel2).
 */
package app.startup

class UnknownIntentException : IllegalArgumentException()
