package com.ralvovio;

import java.util.List;

public interface ActionBinder {
    void bindPair(AccountInfo first, AccountInfo second, ValueBinding binding);

    void bindValue(AccountInfo target, ValueBinding value);

    void observe(AccountInfo target, UnaryCallback observer);

    void observeAll(AccountInfo sources, UnaryCallback handler);

    void observeChanges(AccountInfo target, UnaryCallback listener);

    abstract class BinderUtils {
        /**
         * The list is ignored, so the result is always the given binding.
         */
        private static ValueBinding constant(ValueBinding value, List list) {
            return value;
        }

        /**
         * Registers an observer that returns the same binding whatever list it receives.
         */
        public static void observeWithDefault(ActionBinder actionBinder, AccountInfo accountInfo, ValueBinding binding) {
            actionBinder.observe(accountInfo, list -> constant(binding, (List) list));
        }
    }
}
