package com.ralvovio;

/** Producer whose value is produced on demand. */
public interface LazyProducer {
    Object produce();

    static Object produce(LazyProducer producer) {
        return producer.produce();
    }
}
