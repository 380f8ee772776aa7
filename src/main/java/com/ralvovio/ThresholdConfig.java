package com.ralvovio;

/**
 * How many request timeouts in a row make the app probe its API hosts again.
 */
public final class ThresholdConfig {

    public static final ThresholdConfig INSTANCE = new ThresholdConfig();

    private final Config config = new Config(3);

    private ThresholdConfig() {
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final int threshold;

        Config(int threshold) {
            this.threshold = threshold;
        }

        public int getThreshold() {
            return threshold;
        }
    }
}
