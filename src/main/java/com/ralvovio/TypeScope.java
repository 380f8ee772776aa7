package com.ralvovio;

/**
 * Resolves the type of an entry (a named slot) in a scope.
 */
public interface TypeScope {
    ValueType resolveType(Entry entry, ValueType declaredType);

    final class Entry {
        private final Key name;

        public Entry(Key name) {
            this.name = name;
        }

        public Key getName() {
            return name;
        }

        public static Object computeType(ValueType declaredType, Entry entry, TypeScope scope) {
            return scope.resolveType(entry, declaredType);
        }

        @Override
        public String toString() {
            return name.asString();
        }
    }
}
