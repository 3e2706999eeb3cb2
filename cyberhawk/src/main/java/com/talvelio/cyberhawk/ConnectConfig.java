/*
 * Holds the settings of the current connection as plain mutable fields with getters and setters
 * and no validation. The defaults below apply until something writes them, such as
 * AutoConnection.connect() after a successful open.
 */
package com.talvelio.cyberhawk;

/**
 * Keeps the connection configuration for the current device
 * 
 */

public class ConnectConfig {
    /**
     * Empty strings rather than null, so these getters return non-null values until a caller sets
     * null.
     */
    private String deviceModel = "";
    private String deviceLink = "";
    private String comPort = "";
    /**
     * The IP address and port are not written by AutoConnection.connect(), so they keep these
     * defaults or whatever another caller sets.
     */
    private String ipAddress = "127.0.0.1";
    private int ipPort = 502;
    /**
     * The device ID and serial line defaults match the values AutoConnection.connect() uses: ID 1,
     * 115200 baud, 8 data bits, 1 stop bit and parity "None".
     */
    private int deviceID = 1;
    private int baudRate = 115200;
    private int dataBits = 8;
    private int stopBits = 1;
    private String parity = "None";
    /**
     * The timeout default of 500 and retries default of 0 differ from the 550 and 2 that
     * AutoConnection.connect() records after a successful open.
     */
    private int timeout = 500;
    private int retries = 0;
    private int pollDelay = 0;

    public String getDeviceModel() {
        return deviceModel;
    }
    
    public void setDeviceModel(String name) {
        this.deviceModel = name;
    }

    public String getDeviceLink() {
        return deviceLink;
    }
    
    public void setDeviceLink(String name) {
        this.deviceLink = name;
    }

    public String getComPort() {
        return comPort;
    }
    
    public void setComPort(String name) {
        this.comPort = name;
    }

    public String getIpAddress() {
        return ipAddress;
    }
    
    public void setIpAddress(String address) {
        this.ipAddress = address;
    }

    public int getIpPort() {
        return ipPort;
    }
    
    public void setIpPort(int port) {
        this.ipPort = port;
    }
    
    public int getDeviceID() {
        return deviceID;
    }
    
    public void setDeviceID(int devID) {
        this.deviceID = devID;
    }
    
    public int getBaudRate() {
        return baudRate;
    }
    
    public void setBaudRate(int bauds) {
        this.baudRate = bauds;
    }

    public int getDataBits() {
        return dataBits;
    }
    
    public void setDataBits(int num) {
        this.dataBits = num;
    }
    
    public int getStopBits() {
        return stopBits;
    }
    
    public void setStopBits(int num) {
        this.stopBits = num;
    }
    
    public String getParity() {
        return parity;
    }
    
    public void setParity(String parity) {
        this.parity = parity;
    }
    
    public int getTimeout() {
        return timeout;
    }
    
    public void setTimeout(int to) {
        this.timeout = to;
    }
    
    public int getRetries() {
        return retries;
    }
    
    public void setRetries(int cnt) {
        this.retries = cnt;
    }
    
    public int getPollDelay() {
        return pollDelay;
    }
    
    public void setPollDelay(int delay) {
        this.pollDelay = delay;
    }

}
