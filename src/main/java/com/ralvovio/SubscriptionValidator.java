package com.ralvovio;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public final class SubscriptionValidator {
    private static final wd3 CONTROL_CHARS_PATTERN =
            new wd3("[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]");

    public static final SubscriptionValidator INSTANCE = new SubscriptionValidator();

    private SubscriptionValidator() {
    }

    private final boolean hasItems(Object value) {
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty() ^ true;
        }
        if (value instanceof Map) {
            return ((Map) value).isEmpty() ^ true;
        }
        return false;
    }

    // Returns a reason code when the text is not a usable subscription, or null when it is.
    public final String validate(String subscriptionText) {
        if (a44.Ooooooo(subscriptionText)) {
            return "empty";
        }
        String lowerCase = a44.o0000ooO(a44.o0000o(subscriptionText).toString(), 64).toLowerCase(Locale.ROOT);

        if (a44.Oooo0oo(lowerCase, "<", false, 2, null) || a44.OoooOO0(lowerCase, "<html", false, 2, null) || a44.OoooOO0(lowerCase, "<!doctype", false, 2, null)) {
            return "html";
        }
        if (CONTROL_CHARS_PATTERN.OooO00o(subscriptionText)) {
            return "control-characters";
        }
        Object parsed;
        try {
            parsed = new YamlMapper().parse(subscriptionText);
        } catch (Exception e) {
            return "invalid-yaml";
        }
        if (!(parsed instanceof Map)) {
            return "invalid-root";
        }
        Map root = (Map) parsed;
        boolean xHasItems = hasItems(root.get("proxies"));
        boolean yHasItems = hasItems(root.get("proxy-providers"));
        return (xHasItems || yHasItems) ? null : "missing-proxies";
    }
}
