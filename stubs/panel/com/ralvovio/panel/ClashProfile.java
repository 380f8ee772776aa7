/*
 * Part of the panel server stand-in (see PanelServer): builds the Clash YAML a user's
 * subscription URL serves, from the stand-in's own nodes and the user's credentials
 * (Shadowsocks password, VMess id and Trojan password are the user's uuid, as V2Board does), and the
 * loginless free lines as share links to the same nodes.
 */
package com.ralvovio.panel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class ClashProfile {

    /** name, type, port, and the type-specific extra: ss cipher / vmess network / trojan sni. */
    private static final String[][] NODES = {
            {"Tokyo 01", "ss", "20001", "aes-256-gcm"},
            {"Tokyo 02", "vmess", "20002", "ws"},
            {"Singapore 01", "trojan", "20003", "sg.nodes.panel.test"},
            {"Frankfurt 01", "ss", "20004", "chacha20-ietf-poly1305"},
            {"Los Angeles 01", "vmess", "20005", "tcp"},
            {"London 01", "trojan", "20006", "uk.nodes.panel.test"},
    };

    private ClashProfile() {
    }

    static List<String> nodeNames() {
        List<String> names = new ArrayList<>();
        for (String[] n : NODES) {
            names.add(n[0]);
        }
        return names;
    }

    /**
     * @param nodeHost host name every node is reached at (a setting; never an IP literal)
     * @param probeUrl the URL health checks use (the stand-in's own /generate_204)
     */
    static String build(PanelStore.User user, String nodeHost, String probeUrl) {
        StringBuilder y = new StringBuilder();
        y.append("# Clash profile of the panel stand-in for ").append(user.email).append('\n');
        y.append("mixed-port: 7890\nallow-lan: false\nmode: rule\nlog-level: info\n");
        y.append("proxies:\n");
        for (String[] n : NODES) {
            y.append("  - name: ").append(q(n[0])).append('\n');
            y.append("    type: ").append(n[1]).append('\n');
            y.append("    server: ").append(q(nodeHost)).append('\n');
            y.append("    port: ").append(n[2]).append('\n');
            y.append("    udp: true\n");
            switch (n[1]) {
                case "ss":
                    y.append("    cipher: ").append(n[3]).append('\n');
                    y.append("    password: ").append(q(user.uuid)).append('\n');
                    break;
                case "vmess":
                    y.append("    uuid: ").append(q(user.uuid)).append('\n');
                    y.append("    alterId: 0\n    cipher: auto\n");
                    y.append("    network: ").append(n[3]).append('\n');
                    if (n[3].equals("ws")) {
                        y.append("    tls: true\n    skip-cert-verify: false\n");
                        y.append("    servername: ").append(q(nodeHost)).append('\n');
                        y.append("    ws-opts:\n      path: \"/ws\"\n      headers:\n        Host: ").append(q(nodeHost)).append('\n');
                    } else {
                        y.append("    tls: false\n");
                    }
                    break;
                default:
                    y.append("    password: ").append(q(user.uuid)).append('\n');
                    y.append("    sni: ").append(q(n[3])).append('\n');
                    y.append("    skip-cert-verify: false\n");
                    break;
            }
        }
        List<String> names = nodeNames();
        y.append("proxy-groups:\n");
        group(y, "Proxy", "select", null, names);
        group(y, "Auto", "url-test", probeUrl, names);
        y.append("rules:\n");
        y.append("  - DOMAIN-SUFFIX,local,DIRECT\n  - IP-CIDR,127.0.0.0/8,DIRECT\n  - GEOIP,CN,DIRECT\n  - MATCH,Proxy\n");
        return y.toString();
    }

    /** The nodes as ss://, vmess:// and trojan:// share links (password / id: secret), one per line, in Base64. */
    static String shareLinks(String secret, String nodeHost) {
        StringBuilder links = new StringBuilder();
        for (String[] n : NODES) {
            String name = URLEncoder.encode(n[0], StandardCharsets.UTF_8).replace("+", "%20");
            switch (n[1]) {
                case "ss":
                    links.append("ss://").append(base64(n[3] + ":" + secret)).append('@').append(nodeHost).append(':')
                            .append(n[2]).append('#').append(name);
                    break;
                case "vmess":
                    boolean ws = n[3].equals("ws");
                    links.append("vmess://").append(base64(Json.write(Json.obj("v", "2", "ps", n[0], "add", nodeHost,
                            "port", n[2], "id", secret, "aid", "0", "scy", "auto", "net", n[3], "host", ws ? nodeHost : "",
                            "path", ws ? "/ws" : "", "tls", ws ? "tls" : ""))));
                    break;
                default:
                    links.append("trojan://").append(secret).append('@').append(nodeHost).append(':').append(n[2])
                            .append("?sni=").append(n[3]).append('#').append(name);
                    break;
            }
            links.append('\n');
        }
        return base64(links.toString());
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void group(StringBuilder y, String name, String type, String url, List<String> members) {
        y.append("  - name: ").append(q(name)).append('\n');
        y.append("    type: ").append(type).append('\n');
        if (url != null) {
            y.append("    url: ").append(q(url)).append("\n    interval: 300\n");
        }
        y.append("    proxies:\n");
        for (String m : members) {
            y.append("      - ").append(q(m)).append('\n');
        }
    }

    private static String q(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
