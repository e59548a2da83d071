/*
 * Holds fixed network settings as constants: protocol flags and version, a run of ports, a
 * multicast group, socket timeouts and buffer sizes, and text separators and base addresses.
 */
package app.config2;

public final class NetworkConfig {

    
    public static final boolean protocolVersion = true; 
    
    public static final boolean flagDisabled =  false; 
    

    /**
     * Returns a fixed number that does not depend on the boolean protocolVersion constant.
     */
    public static int getProtocolVersion() {
        return 3;
    }



    
    public static final int port1 = 45972;

    
    public static final int port2 = 45973;

    
    public static final int port3 = 45974;

    
    public static final int port4 = 45975;

    
    public static final int port5 = 45976;

    
    /**
     * Same value as port1.
     */
    public static final int port6 = 45972;

    
    public static final String multicastAddress = "239.255.255.250";

    
    /**
     * Both this timeout and readTimeoutMs are in milliseconds.
     */
    public static final int connectTimeoutMs = 5000;

    
    public static final int readTimeoutMs = 6000;

    
    /**
     * 2 * 1024 * 1024 = 2097152 bytes, the same as receiveBufferSize.
     */
    public static final int sendBufferSize = 2 * 1024 * 1024; 

    
    public static final int receiveBufferSize = 2 * 1024 * 1024; 

    
    public static final int bufferLimit = 10000;

    
    public static final String fieldSeparator = "#:#";

    
    public static final String castCodeMarker = "#:#castcode#:#";
    
    public static final String baseUrl = "http://xxxxxxxxxx";
    
    public static final String apiBaseUrl = "http://api.xxxxxxxxxxxx";
    
    public static final String deviceToken = "xxxxxxxx";
    
    public static final String localhost = "127.0.0.1";
}
