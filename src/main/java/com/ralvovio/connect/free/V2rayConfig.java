/*
 * Immutable holders for the outbound part of a v2ray config, as AngConfigManager fills them.
 * OutboundBean pairs OutSettingsBean, which holds the server endpoints, with an optional
 * StreamSettingsBean for transport and TLS. Every field is final and set only through
 * constructors, and an absent part is stored as null. MmkvManager stores these trees as JSON
 * through Gson.
 */
package com.ralvovio.connect.free;

import java.util.List;

/**
 * The outbound part of a v2ray server configuration, as the free-line import fills it.
 */
public final class V2rayConfig {
    /**
     * Serves only as a namespace for the nested beans.
     */
    private V2rayConfig() {
    }

    public static final class OutboundBean {
        private final OutSettingsBean settings;
        /**
         * The import leaves this null for Shadowsocks and Trojan and sets it for VMess.
         */
        private final StreamSettingsBean streamSettings;

        public OutboundBean(OutSettingsBean settings, StreamSettingsBean streamSettings) {
            this.settings = settings;
            this.streamSettings = streamSettings;
        }

        public OutSettingsBean getSettings() {
            return settings;
        }

        public StreamSettingsBean getStreamSettings() {
            return streamSettings;
        }

        /** servers for Shadowsocks and Trojan, vnext for VMess. */
        public static final class OutSettingsBean {
            /**
             * In imported configs exactly one of servers and vnext is non-null, holding a single
             * entry.
             */
            private final List<ServersBean> servers;
            private final List<VnextBean> vnext;

            public OutSettingsBean(List<ServersBean> servers, List<VnextBean> vnext) {
                this.servers = servers;
                this.vnext = vnext;
            }

            public List<ServersBean> getServers() {
                return servers;
            }

            public List<VnextBean> getVnext() {
                return vnext;
            }

            public static final class ServersBean {
                private final String address;
                private final int port;
                private final String password;
                /**
                 * Cipher name for Shadowsocks; null for Trojan.
                 */
                private final String method;

                /**
                 * Note the argument order: password comes before method.
                 */
                public ServersBean(String address, int port, String password, String method) {
                    this.address = address;
                    this.port = port;
                    this.password = password;
                    this.method = method;
                }

                public String getAddress() {
                    return address;
                }

                public int getPort() {
                    return port;
                }

                public String getPassword() {
                    return password;
                }

                public String getMethod() {
                    return method;
                }
            }

            /**
             * VMess endpoint; the import puts exactly one user in it.
             */
            public static final class VnextBean {
                private final String address;
                private final int port;
                private final List<UsersBean> users;

                public VnextBean(String address, int port, List<UsersBean> users) {
                    this.address = address;
                    this.port = port;
                    this.users = users;
                }

                public String getAddress() {
                    return address;
                }

                public int getPort() {
                    return port;
                }

                public List<UsersBean> getUsers() {
                    return users;
                }

                public static final class UsersBean {
                    private final String id;
                    /**
                     * Null when the link's "aid" is empty; otherwise its parsed integer.
                     */
                    private final Integer alterId;
                    /**
                     * The link's "scy" value, or "auto" when empty.
                     */
                    private final String security;

                    public UsersBean(String id, Integer alterId, String security) {
                        this.id = id;
                        this.alterId = alterId;
                        this.security = security;
                    }

                    public String getId() {
                        return id;
                    }

                    public Integer getAlterId() {
                        return alterId;
                    }

                    public String getSecurity() {
                        return security;
                    }
                }
            }
        }

        public static final class StreamSettingsBean {
            /**
             * The link's "net" value, defaulting to "tcp".
             */
            private final String network;
            /**
             * The link's "tls" value, or null when it was empty.
             */
            private final String security;
            /**
             * Set only when the network is "ws".
             */
            private final WsSettingsBean wsSettings;
            /**
             * Set only when security is exactly "tls".
             */
            private final TlsSettingsBean tlsSettings;
            /**
             * Set only when the network is "tcp".
             */
            private final TcpSettingsBean tcpSettings;

            public StreamSettingsBean(String network, String security, WsSettingsBean wsSettings,
                                      TlsSettingsBean tlsSettings, TcpSettingsBean tcpSettings) {
                this.network = network;
                this.security = security;
                this.wsSettings = wsSettings;
                this.tlsSettings = tlsSettings;
                this.tcpSettings = tcpSettings;
            }

            public String getNetwork() {
                return network;
            }

            public String getSecurity() {
                return security;
            }

            public WsSettingsBean getWsSettings() {
                return wsSettings;
            }

            public TlsSettingsBean getTlsSettings() {
                return tlsSettings;
            }

            public TcpSettingsBean getTcpSettings() {
                return tcpSettings;
            }

            public static final class WsSettingsBean {
                /**
                 * Defaults to "/" when the link gives no path.
                 */
                private final String path;
                private final HeadersBean headers;

                public WsSettingsBean(String path, HeadersBean headers) {
                    this.path = path;
                    this.headers = headers;
                }

                public String getPath() {
                    return path;
                }

                public HeadersBean getHeaders() {
                    return headers;
                }

                public static final class HeadersBean {
                    /**
                     * The link's "host" value; may be an empty string.
                     */
                    private final String host;

                    public HeadersBean(String host) {
                        this.host = host;
                    }

                    public String getHost() {
                        return host;
                    }
                }
            }

            public static final class TlsSettingsBean {
                /**
                 * True when the link's allowInsecure is "1" or "true".
                 */
                private final boolean allowInsecure;
                /**
                 * The link's "sni", falling back to the ws host; either may be empty.
                 */
                private final String serverName;

                public TlsSettingsBean(boolean allowInsecure, String serverName) {
                    this.allowInsecure = allowInsecure;
                    this.serverName = serverName;
                }

                public boolean getAllowInsecure() {
                    return allowInsecure;
                }

                public String getServerName() {
                    return serverName;
                }
            }

            /** Marks a tcp transport; its settings are not used. */
            public static final class TcpSettingsBean {
            }
        }
    }
}
