/*
 * Holds one port-setting flag of the network parameters ConfConfig.readNetworkParam returns.
 */
package com.drabefen.nativeapi.adaptor;

public class NetworkParam {
    public boolean setServerPort;   // 设置服务器端口
}
