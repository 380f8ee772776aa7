package com.ralvovio;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.yaml.snakeyaml.Yaml;

public final class SubscriptionValidator {
    private static final Regex CONTROL_CHARS_PATTERN =
            new Regex("[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]");

    public static final SubscriptionValidator INSTANCE = new SubscriptionValidator();

    private SubscriptionValidator() {
    }

    private final boolean hasItems(Object value) {
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map) value).isEmpty();
        }
        return false;
    }

    // Returns a reason code when the text is not a usable subscription, or null when it is.
    public final String validate(String subscriptionText) {
        if (StringsKt.isBlank(subscriptionText)) {
            return "empty";
        }
        String lowerCase = StringsKt.take(StringsKt.trim(subscriptionText).toString(), 64).toLowerCase(Locale.ROOT);

        if (StringsKt.startsWith(lowerCase, "<", false) || StringsKt.contains(lowerCase, "<html", false) || StringsKt.contains(lowerCase, "<!doctype", false)) {
            return "html";
        }
        if (CONTROL_CHARS_PATTERN.containsMatchIn(subscriptionText)) {
            return "control-characters";
        }
        Object parsed;
        try {
            parsed = new Yaml().load(subscriptionText);
        } catch (Exception e) {
            return "invalid-yaml";
        }
        if (!(parsed instanceof Map)) {
            return "invalid-root";
        }
        Map root = (Map) parsed;
        boolean hasProxies = hasItems(root.get("proxies"));
        boolean hasProxyProviders = hasItems(root.get("proxy-providers"));
        return (hasProxies || hasProxyProviders) ? null : "missing-proxies";
    }
}
