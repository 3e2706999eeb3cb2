/*
 * Holds the settings of one connection, serial or network, plus the Modbus device ID and timing
 * values, as plain mutable fields with getters and setters that do no checks. String constants
 * name the interface types and parity modes, and int constants give bit counts. The connection
 * wizard's producers fill one shared instance when they finish, so readers see whatever the last
 * finished run wrote. Fields that were never set keep their defaults of null, zero or false.
 */
package com.talvelio.cyberhawk.connection.management;

public class CommunicationInterface {
    
    /**
     * Expected interface type names. setInterfaceType accepts any string, so these are not
     * enforced.
     */
    public static final String serialInterface  = "Serial";
    public static final String networkInterface = "Network";
    /** * Most common number of data bits */
    public static final int    eightDataBits    = 8; 
    /** * Most common number of stop bits */
    public static final int    oneStopBits      = 1;
    /** * Two stop bits */
    public static final int    twoStopBits      = 2;
    /** * No parity bit is used. (most common) */
    public static final String parityNone       = "None";
    /** * An odd parity bit is used. */
    public static final String parityOdd        = "Odd";
    /** * An even parity bit is used. */
    public static final String parityEven       = "Even";
    /** * Mark (always high) */
    public static final String parityMark       = "Mark";
    /** * Space (always low) */
    public static final String paritySpace      = "Space";

	private String  interfaceType;
	/**
	 * Set by the RTU connection producer from an OS-specific device lookup. It stays false until
	 * then, and it is left unchanged on systems that lookup does not cover.
	 */
	private boolean isConnectedViaUSB;
    private String  comPort;
	private int     baudRate;
	private int     dataBits;
    /**
     * Holds a count of stop bits, 1 or 2 after the wizard's mapping, and not a serial library
     * constant. Any other value is stored as given.
     */
    private int     stopBits;                 
    /**
     * Holds one of the parity names above when the RTU producer fills it. Otherwise it holds
     * whatever string was passed in.
     */
    private String  parity;
	private String  interfaceName;
    private String  ipAddress;
    private int     portNumber;
    private int     timeOut;
    private int     retries;
    /**
     * Filled from the wizard's poll delay value.
     */
    private int     transmitDelay;
    private int     modbusID;
	
	public String getInterfaceType(){
		return interfaceType;
	}
	
        public int getTimeOut() {
            return timeOut;
        }
        
        public int getRetries() {
            return retries;
        }
        
        public int getTransmitDelay() {
            return transmitDelay;
        }
        
        public int getModbusId() {
            return modbusID;
        }
    
	public boolean getIsConnectedViaUSB(){
		return isConnectedViaUSB;
	}
	
    public String getComPort(){
        return comPort;
    }
	
	public int getBaudRate(){
		return baudRate;
	}
	
	public int getDataBits(){
		return dataBits;
	}
	
	public int getStopBits(){
		return stopBits;
	}

	public String getParity(){
		return parity;
	}
	
	public String getInterfaceName(){
		return interfaceName;
	}
	
	/**
	 * Returns the same field that setIpV4Address writes. No format check is made on either side.
	 */
	public String getIpV4Address(){
		return ipAddress;
	}
	
	public int getPortNumber(){
		return portNumber;
	}

	public void setInterfaceType(String interfaceType){
		this.interfaceType = interfaceType;
	}
    
        public void setTimeOut( int timeOut ){
            this.timeOut = timeOut;
        }

        public void setRetries( int retries ){
            this.retries = retries;
        }

        public void setTransmitDelay( int transmitDelay ){
            this.transmitDelay = transmitDelay;
        }

        public void setModbusId( int modbusID ){
            this.modbusID = modbusID;
        }
        
	public void setIsConnectedViaUSB(boolean isConnectedViaUSB){
		this.isConnectedViaUSB = isConnectedViaUSB;
	}
	
	    public void setComPort(String comPort){
            this.comPort = comPort;
	}
	
	public void setBaudRate(int baudRate){
		this.baudRate =  baudRate;
	}
	
	public void setDataBits(int dataBits){
		this.dataBits = dataBits;
	}
	
	public void setStopBits(int stopBits){
		this.stopBits = stopBits;
	}

	public void setParity(String parity){
		this.parity = parity;
	}
	
	public void setInterfaceName(String interfaceName){
		this.interfaceName = interfaceName;
	}
	
	public void setIpV4Address(String ipAddress){
		this.ipAddress = ipAddress;
	}
	
	public void setPortNumber(int portNumber){
		this.portNumber = portNumber;
	}
	
}
