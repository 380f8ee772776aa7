/*
 * Callback that is handed a ConfigurationBuilder to configure.
 */
package com.ralvovio;

public interface Configurer {
    void configure(ConfigurationBuilder builder);
}
