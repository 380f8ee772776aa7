package com.ralvovio;

/** Source of a list; its Owner creates the list from it. */
public interface ListBuilder {
    interface Owner {
        Object create(ListBuilder source);

        static Object create(Owner owner, ListBuilder source) {
            return owner.create(source);
        }
    }
}
