/*
 * How an API request is labelled by the code that builds it (ApiRequest's priority and retry
 * policy). The store's requests are all queries built with QUERY and NEVER; nothing in the app
 * branches on these values.
 */
package app.request

enum class Priority {
    QUERY,
}

enum class RetryPolicy {
    NEVER,
}
