/*
 * Turns a block of share-link text into ServerConfig entries stored in MmkvManager.
 * importBatchConfig splits the text into lines and parse picks a parser by the link's scheme
 * prefix. Each parser builds a V2rayConfig.OutboundBean for its protocol. Lines with another
 * scheme, or whose parsing throws a RuntimeException, are skipped without stopping the batch. Each
 * stored entry gets a fresh random id, so importing the same link twice stores it twice.
 */
package com.ralvovio.connect.free;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.UUID;

/**
 * Imports free servers from share links (ss://, trojan://, vmess://), one per line, into
 * MmkvManager.
 */
public final class AngConfigManager {
    public static final AngConfigManager INSTANCE = new AngConfigManager();

    private AngConfigManager() {
    }

    /** Imports every link it can read under the subscription id; returns how many were stored. */
    public int importBatchConfig(String servers, String subscriptionId) {
        if (servers == null) {
            return 0;
        }
        int count = 0;
        // Splits on both LF and CRLF; blank lines fall through parse as null.
        for (String line : servers.split("\\r?\\n")) {
            ServerConfig config;
            try {
                config = parse(line.trim(), subscriptionId);
            } catch (RuntimeException e) {
                // A bad port number, malformed URI or unreadable JSON drops only this line.
                config = null;
            }
            if (config != null) {
                // The UUID without dashes is a 32-hex-character id; MmkvManager writes the whole
                // map on each call.
                MmkvManager.INSTANCE.encodeServerConfig(UUID.randomUUID().toString().replace("-", ""), config);
                count++;
            }
        }
        return count;
    }

    private static ServerConfig parse(String link, String subscriptionId) {
        if (link.startsWith("ss://")) {
            return parseShadowsocks(link.substring(5), subscriptionId);
        }
        if (link.startsWith("trojan://")) {
            return parseTrojan(link, subscriptionId);
        }
        if (link.startsWith("vmess://")) {
            return parseVmess(link.substring(8), subscriptionId);
        }
        return null;
    }

    /** SIP002 (userinfo@host:port) or the legacy form base64(method:password@host:port). */
    private static ServerConfig parseShadowsocks(String body, String subscriptionId) {
        String remarks = "";
        // The fragment holds the display name and is cut off before the '@' is searched for.
        int hash = body.indexOf('#');
        if (hash >= 0) {
            remarks = urlDecode(body.substring(hash + 1));
            body = body.substring(0, hash);
        }
        String userInfo;
        String hostPort;
        // lastIndexOf keeps any '@' inside the userinfo part as part of the userinfo.
        int at = body.lastIndexOf('@');
        if (at >= 0) {
            userInfo = body.substring(0, at);
            // Plain userinfo such as "aes-256-gcm:pw" contains a colon and is percent-decoded;
            // otherwise it is treated as base64.
            userInfo = userInfo.contains(":") ? urlDecode(userInfo) : Utils.INSTANCE.decode(userInfo);
            hostPort = body.substring(at + 1);
        } else {
            // Legacy form: the whole body is base64 and must decode to text containing '@'.
            String decoded = Utils.INSTANCE.decode(body);
            int decodedAt = decoded.lastIndexOf('@');
            if (decodedAt < 0) {
                return null;
            }
            userInfo = decoded.substring(0, decodedAt);
            hostPort = decoded.substring(decodedAt + 1);
        }
        // Drops a path or query after host:port, so "h:8388/?plugin=x" becomes "h:8388".
        hostPort = hostPort.split("[/?]", 2)[0];
        // The first colon splits method from password, so the password may itself contain colons.
        int colon = userInfo.indexOf(':');
        // The last colon is the port separator, so "[::1]:8388" splits into "[::1]" and 8388
        // before the brackets are stripped.
        int portColon = hostPort.lastIndexOf(':');
        if (colon < 0 || portColon < 0) {
            return null;
        }
        String host = stripBrackets(hostPort.substring(0, portColon));
        // A non-numeric port throws NumberFormatException, which importBatchConfig catches.
        int port = Integer.parseInt(hostPort.substring(portColon + 1).trim());
        V2rayConfig.OutboundBean.OutSettingsBean.ServersBean server = new V2rayConfig.OutboundBean.OutSettingsBean.ServersBean(
                host, port, userInfo.substring(colon + 1), userInfo.substring(0, colon));
        return new ServerConfig(EConfigType.SHADOWSOCKS, remarksOr(remarks, host, port), subscriptionId,
                new V2rayConfig.OutboundBean(new V2rayConfig.OutboundBean.OutSettingsBean(Collections.singletonList(server), null), null));
    }

    /** trojan://password@host:port?sni=..&allowInsecure=1#remarks */
    private static ServerConfig parseTrojan(String link, String subscriptionId) {
        // Invalid URI syntax throws IllegalArgumentException, which importBatchConfig catches.
        URI uri = URI.create(link);
        // getPort is -1 when no port is given; the userinfo carries the password and is required.
        if (uri.getHost() == null || uri.getPort() <= 0 || uri.getRawUserInfo() == null) {
            return null;
        }
        String remarks = uri.getRawFragment() == null ? "" : urlDecode(uri.getRawFragment());
        V2rayConfig.OutboundBean.OutSettingsBean.ServersBean server = new V2rayConfig.OutboundBean.OutSettingsBean.ServersBean(
                stripBrackets(uri.getHost()), uri.getPort(), urlDecode(uri.getRawUserInfo()), null);
        return new ServerConfig(EConfigType.TROJAN, remarksOr(remarks, uri.getHost(), uri.getPort()), subscriptionId,
                new V2rayConfig.OutboundBean(new V2rayConfig.OutboundBean.OutSettingsBean(Collections.singletonList(server), null), null));
    }

    /** vmess://base64({"ps","add","port","id","aid","scy","net","type","host","path","tls","sni"}) */
    private static ServerConfig parseVmess(String body, String subscriptionId) {
        // The body is base64 JSON; a payload that is not an object throws and is skipped.
        JsonObject json = JsonParser.parseString(Utils.INSTANCE.decode(body)).getAsJsonObject();
        String host = string(json, "add");
        // A missing port reads as "" and throws here, before the empty-host check below.
        int port = Integer.parseInt(string(json, "port").trim());
        if (host.isEmpty()) {
            return null;
        }
        String aid = string(json, "aid").trim();
        String security = string(json, "scy");
        V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean user = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean.UsersBean(
                string(json, "id"), aid.isEmpty() ? null : Integer.valueOf(aid), security.isEmpty() ? "auto" : security);
        V2rayConfig.OutboundBean.OutSettingsBean.VnextBean vnext = new V2rayConfig.OutboundBean.OutSettingsBean.VnextBean(
                host, port, Collections.singletonList(user));
        String network = string(json, "net");
        if (network.isEmpty()) {
            network = "tcp";
        }
        String wsHost = string(json, "host");
        String path = string(json, "path");
        // WebSocket settings are built only for "ws"; the path defaults to "/" and "host" becomes
        // the Host header.
        V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean ws = "ws".equals(network)
                ? new V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean(path.isEmpty() ? "/" : path,
                new V2rayConfig.OutboundBean.StreamSettingsBean.WsSettingsBean.HeadersBean(wsHost))
                : null;
        String tls = string(json, "tls");
        // TLS settings exist only when "tls" is exactly "tls"; allowInsecure accepts "1" or
        // "true", and an empty "sni" falls back to the ws host.
        V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean tlsSettings = "tls".equals(tls)
                ? new V2rayConfig.OutboundBean.StreamSettingsBean.TlsSettingsBean(
                "1".equals(string(json, "allowInsecure")) || "true".equals(string(json, "allowInsecure")),
                string(json, "sni").isEmpty() ? wsHost : string(json, "sni"))
                : null;
        V2rayConfig.OutboundBean.StreamSettingsBean.TcpSettingsBean tcp = "tcp".equals(network)
                ? new V2rayConfig.OutboundBean.StreamSettingsBean.TcpSettingsBean()
                : null;
        V2rayConfig.OutboundBean.StreamSettingsBean stream = new V2rayConfig.OutboundBean.StreamSettingsBean(
                network, tls.isEmpty() ? null : tls, ws, tlsSettings, tcp);
        return new ServerConfig(EConfigType.VMESS, remarksOr(string(json, "ps"), host, port), subscriptionId,
                new V2rayConfig.OutboundBean(new V2rayConfig.OutboundBean.OutSettingsBean(null, Collections.singletonList(vnext)), stream));
    }

    private static String string(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // A missing key or a JSON null reads as "", so callers test isEmpty instead of null.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String remarksOr(String remarks, String host, int port) {
        return remarks == null || remarks.isEmpty() ? host + ":" + port : remarks;
    }

    private static String stripBrackets(String host) {
        // "[::1]" becomes "::1"; unbracketed hosts are unchanged.
        return host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
    }

    private static String urlDecode(String text) {
        try {
            // '+' turns into a space; a broken % escape throws IllegalArgumentException, and then
            // the raw text is kept.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
