package com.ralvovio;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ServerUrls {

    /**
     * Shared instance; the private constructor prevents any other.
     */
    public final static ServerUrls instance = new ServerUrls();

    /**
     * The entries are already in normalized form, so an equal normalized user URL does not add a
     * duplicate. The same host with a different port counts as a separate entry.
     */
    public final static Set defaultServers = Collections.unmodifiableSet(ArrayUtils.toSet(new String[]{
            "https://203.0.113.1:5000",
            "https://203.0.113.2:5000",
            "https://203.0.113.3:5000",
            "https://203.0.113.4:5000",
            "https://203.0.113.5:5000",
            "https://203.0.113.5:8000",
            "https://203.0.113.6:5000"
    }));

    private ServerUrls(){
    }

    /**
     * The order is defaults first, then primary, backup and fallbacks. allowInsecure is fixed to
     * false here, so every http entry is dropped. The returned set cannot be modified.
     */
    public final static Set combineServers(String primaryUrl, String backupUrl, List fallbackUrls, boolean includeDefaults) {
        LinkedHashSet result = new LinkedHashSet();
        if (includeDefaults) {
            result.addAll(defaultServers);
        }
        result.addAll(normalizeAll(new String[]{primaryUrl, backupUrl}, fallbackUrls, false));
        return Collections.unmodifiableSet(result);
    }

    // Bits set in mask select the default for the matching argument.
    public static Set combineServers$default(String primaryUrl, String backupUrl, List fallbackUrls, boolean includeDefaults, int mask, Object marker) {
        // Bit 4 sets fallbackUrls to null and bit 8 sets includeDefaults to true. The primary and
        // backup URLs have no default.
        if ((mask & 4) != 0) {
            fallbackUrls = null;
        }

        if ((mask & 8) != 0) {
            includeDefaults = true;
        }

        return combineServers(primaryUrl, backupUrl, fallbackUrls, includeDefaults);
    }

    /**
     * Candidates get no scheme added. For example, a bare "host:5000" parses with "host" as its
     * scheme and is rejected. Null candidates are allowed and simply skipped. Unlike
     * combineServers, the returned set is mutable.
     */
    public final static Set normalizeAll(String[] candidates, List fallbackUrls, boolean allowInsecure) {
        LinkedHashSet result = new LinkedHashSet();
        int count = candidates.length;

        for(int index = 0; index < count; ++index) {
            String candidate = candidates[index];
            String normalized = normalizeServerUrl(candidate, allowInsecure);
            if (normalized != null) {
                result.add(normalized);
            }
        }

        if (fallbackUrls != null) {
            Iterator iterator = fallbackUrls.iterator();

            String normalized;
            while(iterator.hasNext()) {
                String backup = (String)iterator.next();
                normalized = normalizeWithScheme(backup, allowInsecure);
                if (normalized != null) {

                    result.add(normalized);
                }
            }
        }

        return result;
    }

    // Bits set in mask select the default for the matching argument.
    public static Set normalizeAll$default(String[] candidates, List fallbackUrls, boolean allowInsecure, int mask, Object marker) {
        // Bit 2 sets fallbackUrls to null and bit 4 sets allowInsecure to false.
        if ((mask & 2) != 0) {
            fallbackUrls = null;
        }

        if ((mask & 4) != 0) {
            allowInsecure = false;
        }

        return normalizeAll(candidates, fallbackUrls, allowInsecure);
    }

    public final static String normalizeServerUrl(String raw, boolean allowInsecure) {
        // A null input is treated as empty, which makes the method return null.
        String trimmed = raw != null ? StringHelpers.trim(raw).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }

        if (trimmed.length() == 0) {
            return null;
        } else {
            URI uri;
            try {
                // Any parse failure rejects the input instead of propagating.
                uri = new URI(trimmed);
            } catch (Exception e) {
                return null;
            }

            String rawScheme = uri.getScheme();
            if (rawScheme != null) {
                String scheme = rawScheme.toLowerCase(Locale.ROOT);
                if (scheme != null) {

                    String rawHost = uri.getHost();
                    if (rawHost != null) {
                        String lowerHost = rawHost.toLowerCase(Locale.ROOT);
                        if (lowerHost != null) {
                            // The lowercased host goes through StringHelpers.trimChar with '.'. If
                            // nothing remains, the URL is rejected.
                            String trimmedHost = StringHelpers.trimChar(lowerHost, '.');
                            if (trimmedHost != null) {
                                String host = trimmedHost;
                                if (trimmedHost.length() <= 0) {
                                    host = null;
                                }

                                if (host != null) {
                                    if (uri.getRawUserInfo() != null) {
                                        return null;
                                    }

                                    // java.net.URI returns IPv6 hosts in brackets, so both the
                                    // bare and the bracketed forms of ::1 are compared.
                                    boolean isLoopback = Intrinsics.areEqual(host, "127.0.0.1")
                                            || Intrinsics.areEqual(host, "localhost")
                                            || Intrinsics.areEqual(host, "::1")
                                            || Intrinsics.areEqual(host, "[::1]");

                                    // Plain http is only accepted for loopback hosts when insecure access is allowed.
                                    if (!Intrinsics.areEqual(scheme, "https")
                                            && (!allowInsecure || !Intrinsics.areEqual(scheme, "http") || !isLoopback)) {
                                        return null;
                                    }

                                    int port = uri.getPort();
                                    int resolvedPort;
                                    // getPort gives -1 when no port is written. An explicit port
                                    // outside 1 to 65535, such as 0, falls through to the
                                    // rejection below.
                                    if (1 <= port && port < 65536) {
                                        resolvedPort = uri.getPort();
                                    } else if (uri.getPort() == -1 && Intrinsics.areEqual(scheme, "https")) {
                                        resolvedPort = 443;
                                    } else {
                                        if (uri.getPort() != -1) {
                                            return null;
                                        }

                                        if (!Intrinsics.areEqual(scheme, "http")) {
                                            return null;
                                        }

                                        // This is reached only for http without a port, which the
                                        // earlier check already limits to loopback hosts.
                                        resolvedPort = 80;
                                    }

                                    // IPv6 hosts are wrapped in brackets.
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(scheme)
                                            .append("://")
                                            .append(StringHelpers.contains(host, ":", false, 2, null) && !StringHelpers.startsWith(host, "[", false, 2, null) ? "[" + host + "]" : host)
                                            .append(':')
                                            .append(resolvedPort);
                                    return builder.toString();
                                }
                            }
                        }
                    }
                }
            }

            // This is reached when the URI has no scheme or no host, as in the relative URI
            // "example.org".
            return null;
        }
    }

    public final static String normalizeWithScheme(String raw, boolean allowInsecure) {
        String trimmed = raw != null ? StringHelpers.trim(raw).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }

        if (trimmed.length() == 0) {
            return null;
        } else {
            String candidate = StringHelpers.contains(trimmed, "://", false, 2, null) ? trimmed : "https://" + trimmed;
            return normalizeServerUrl(candidate, allowInsecure);
        }
    }
}
