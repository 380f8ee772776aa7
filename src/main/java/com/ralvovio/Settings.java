/*
 * Immutable holder of one SettingValue, built through the nested Builder, whose value starts as
 * null. empty returns a fresh Builder, not a Settings. Each build call creates a new Settings from
 * the builder's current value.
 */
package com.ralvovio;

public final class Settings {

    private final SettingValue value;

    Settings(SettingValue value) {
        this.value = value;
    }

    public static final class Builder {

        private SettingValue value = null;

        Builder() {
        }

        /**
         * Returns this builder so calls can be chained before build.
         */
        public Builder setValue(SettingValue value) {
            this.value = value;
            return this;
        }

        public Settings build() {
            return new Settings(value);
        }
    }

    /**
     * Returns new {@code Builder} object with default values
     *
     * @return a new instance
     */
    public static Builder empty() {
        return new Builder();
    }

    /**
     * A Settings whose value is null, built once when the class loads.
     */
    private static final Settings EMPTY = new Builder().build();

    public SettingValue getValue() {
        return value;
    }
}
