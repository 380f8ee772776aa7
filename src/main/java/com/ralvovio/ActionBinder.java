/*
 * Binds ValueBinding objects to AccountInfo targets and registers Function1 observers on them.
 * BinderUtils.observeWithDefault registers an observer whose result is always the given binding.
 */
package com.ralvovio;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface ActionBinder {
    void bindPair(AccountInfo first, AccountInfo second, ValueBinding binding);

    void bindValue(AccountInfo target, ValueBinding value);

    void observe(AccountInfo target, Function1 observer);

    void observeAll(AccountInfo sources, Function1 handler);

    void observeChanges(AccountInfo target, Function1 listener);

    abstract class BinderUtils {
        /**
         * Ignores the list and returns the binding unchanged.
         */
        private static ValueBinding constant(ValueBinding value, List list) {
            return value;
        }

        public static void observeWithDefault(ActionBinder actionBinder, AccountInfo accountInfo, ValueBinding binding) {
            // The observer's argument is cast to List, which is then discarded.
            actionBinder.observe(accountInfo, list -> constant(binding, (List) list));
        }
    }
}
