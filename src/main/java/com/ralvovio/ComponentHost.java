package com.ralvovio;

/** Something that builds a component; Creator builds one for a given host. */
public interface ComponentHost {
    Object create();

    interface Creator {
        Object createFor(ComponentHost host);

        static Object create(ComponentHost host) {
            return host.create();
        }

        static Object build(ComponentHost host) {
            return host.create();
        }

        static Object create(Creator factory, ComponentHost host) {
            return factory.createFor(host);
        }
    }
}
