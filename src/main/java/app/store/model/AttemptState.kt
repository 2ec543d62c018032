/*
 * Where an install attempt stands as the store reports it to its callers: AttemptStarted carries
 * the id of an attempt that has begun.
 */
package app.store.model

interface AttemptState
