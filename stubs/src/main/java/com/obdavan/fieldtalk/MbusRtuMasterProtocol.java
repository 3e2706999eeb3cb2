/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

import com.fazecast.jSerialComm.SerialPort;
import com.ghgande.j2mod.modbus.Modbus;
import com.ghgande.j2mod.modbus.facade.ModbusSerialMaster;
import com.ghgande.j2mod.modbus.util.SerialParameters;

import java.io.IOException;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

/** Modbus RTU master on a serial port (through jSerialComm). Parity 0..4 = none, odd, even, mark, space. */
public class MbusRtuMasterProtocol extends MbusMasterFunctions {

    public synchronized void openProtocol(String portName, int baudRate, int dataBits, int stopBits, int parity)
            throws IOException, PortInUseException, UnsupportedCommOperationException {
        if (parity < 0 || parity > 4 || stopBits < 1 || stopBits > 2) {
            throw new UnsupportedCommOperationException("Unsupported parity or stop bits");
        }
        SerialParameters params = new SerialParameters(portName, baudRate, SerialPort.FLOW_CONTROL_DISABLED,
                SerialPort.FLOW_CONTROL_DISABLED, dataBits,
                stopBits == 2 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT, parity, false);
        params.setEncoding(Modbus.SERIAL_ENCODING_RTU);
        open(new ModbusSerialMaster(params, timeout));
    }
}
