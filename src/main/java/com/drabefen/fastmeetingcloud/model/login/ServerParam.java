/*
 * Holds one address and port pair, compared on both strings so that history lists can find and
 * remove a repeated server. equals and hashCode use the same two fields.
 */
package com.drabefen.fastmeetingcloud.model.login;

/**
 * A server the user set, kept in the history.
 */
public class ServerParam {
    private String address;
    private String port;

    public ServerParam(String address, String port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public String getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields must be non-null: a null address or port throws NullPointerException here
        // and in hashCode.
        return o instanceof ServerParam && ((ServerParam) o).address.equals(address) && ((ServerParam) o).port.equals(port);
    }

    @Override
    public int hashCode() {
        return address.hashCode() * 31 + port.hashCode();
    }
}
