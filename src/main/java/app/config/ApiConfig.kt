/*
 * The API settings object the store graph hands to ApiClient and keeps as StoreGraph.appConfig (the
 * root screen passes it to showAuthSection). It carries no settings of its own: the server address
 * and the HTTP client come from ServerConfig.
 */
package app.config

class ApiConfig
