/*
 * Stand-in for the FieldTalk Modbus master library, which no registry serves: only the members
 * this project calls. It hands the work on to j2mod.
 */
package com.obdavan.fieldtalk;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.ModbusIOException;
import com.ghgande.j2mod.modbus.ModbusSlaveException;
import com.ghgande.j2mod.modbus.facade.AbstractModbusMaster;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;

import java.io.IOException;

/**
 * Register functions of a Modbus master. Register numbers are 1-based: startRef - 1 goes on the
 * wire.
 */
public abstract class MbusMasterFunctions {
    protected AbstractModbusMaster master;
    protected int timeout = 1000;
    protected int retryCnt = 0;
    protected int pollDelay = 0;
    // Read and reset without the lock that a request holds through its time-out and retries.
    private volatile long totalCounter, successCounter;
    private long lastRequest;

    public void setTimeout(int timeOut) {
        timeout = timeOut;
    }

    public void setRetryCnt(int retries) {
        retryCnt = retries;
    }

    public void setPollDelay(int delay) {
        pollDelay = delay;
    }

    public synchronized void readMultipleRegisters(int slaveAddr, int startRef, short[] regs) throws IOException {
        Register[] read = (Register[]) transact(() -> master.readMultipleRegisters(slaveAddr, startRef - 1, regs.length));
        if (read.length != regs.length) {
            throw new InvalidReplyException("Expected " + regs.length + " registers, got " + read.length);
        }
        for (int i = 0; i < regs.length; i++) {
            regs[i] = read[i].toShort();
        }
    }

    public synchronized void writeMultipleRegisters(int slaveAddr, int startRef, short[] regs) throws IOException {
        Register[] write = new Register[regs.length];
        for (int i = 0; i < regs.length; i++) {
            write[i] = new SimpleRegister(regs[i] & 0xFFFF);
        }
        transact(() -> master.writeMultipleRegisters(slaveAddr, startRef - 1, write));
    }

    public synchronized void closeProtocol() throws IOException {
        if (master != null) {
            master.disconnect();
            master = null;
        }
    }

    public long getTotalCounter() {
        return totalCounter;
    }

    public long getSuccessCounter() {
        return successCounter;
    }

    public void resetTotalCounter() {
        totalCounter = 0;
    }

    public void resetSuccessCounter() {
        successCounter = 0;
    }

    /** Opens the j2mod master built by a subclass, with this object's timeout and retries. */
    protected void open(AbstractModbusMaster newMaster) throws IOException {
        closeProtocol();
        newMaster.setRetries(retryCnt);
        newMaster.setTimeout(timeout);
        try {
            newMaster.connect();
        } catch (Exception ex) {
            throw new IOException(ex.getMessage(), ex);
        }
        master = newMaster;
    }

    private interface Request {
        Object run() throws ModbusException;
    }

    private Object transact(Request request) throws IOException {
        if (master == null) {
            throw new IOException("Protocol not open");
        }
        long wait = lastRequest + pollDelay - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted", ex);
            }
        }
        totalCounter++;
        try {
            Object result = request.run();
            successCounter++;
            return result;
        } catch (ModbusSlaveException ex) {
            switch (ex.getType()) {
                case 1: throw new MbusIllegalFunctionException(ex.getMessage());
                case 2: throw new MbusIllegalAddressException(ex.getMessage());
                case 3: throw new MbusIllegalValueException(ex.getMessage());
                case 4: throw new MbusSlaveFailureException(ex.getMessage());
                default: throw new MbusResponseException(ex.getMessage());
            }
        } catch (ModbusIOException ex) {
            String msg = String.valueOf(ex.getMessage());
            if (msg.contains("CRC")) {
                throw new ChecksumException(msg);
            }
            throw new ReplyTimeoutException(msg);
        } catch (ModbusException ex) {
            throw new InvalidReplyException(ex.getMessage());
        } finally {
            lastRequest = System.currentTimeMillis();
        }
    }
}
