package com.ralvovio;

/** Builder a Configurer applies its settings to. */
public interface ConfigurationBuilder {
}
