/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;

import java.io.IOException;

/** Modbus TCP master. */
public class MbusTcpMasterProtocol extends MbusMasterFunctions {
    private int port = 502;

    public void setPort(int portNo) {
        port = portNo;
    }

    /** The local interface name is taken but not bound: j2mod connects from any local address. */
    public synchronized void openProtocol(String hostName, String localInterfaceName) throws IOException {
        open(new ModbusTCPMaster(hostName, port, timeout, false));
    }
}
