/*
 * Delays LazyProducer.produce on the captured producer until invoke runs, and returns its result.
 */
package com.ralvovio;

class ProducerCall implements VoidCallback {
    private final LazyProducer owner;

    public ProducerCall(LazyProducer producer) {
        this.owner = producer;
    }

    @Override
    public Object invoke() {
        return LazyProducer.produce(this.owner);
    }
}
