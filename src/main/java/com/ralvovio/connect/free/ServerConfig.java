package com.ralvovio.connect.free;

/**
 * One imported free server: protocol, name and outbound settings, under the id of the
 * subscription it came from.
 */
public final class ServerConfig {
    private final EConfigType configType;
    private final String remarks;
    private final String subscriptionId;
    private final V2rayConfig.OutboundBean outboundBean;

    public ServerConfig(EConfigType configType, String remarks, String subscriptionId, V2rayConfig.OutboundBean outboundBean) {
        this.configType = configType;
        this.remarks = remarks;
        this.subscriptionId = subscriptionId;
        this.outboundBean = outboundBean;
    }

    public EConfigType getConfigType() {
        return configType;
    }

    public String getRemarks() {
        return remarks;
    }

    public V2rayConfig.OutboundBean getOutboundBean() {
        return outboundBean;
    }
}
