/*
 * Keeps one process-wide Modbus master link in static state and sends all register traffic through
 * it. openRTU or openTCP closes any previous link, stores the device ID and port or host, opens
 * the library protocol and resets the counters; the read, write, verify and counter methods then
 * call mbMaster directly, so they need a successful open first. Register transfers add one to each
 * address and split long blocks into chunks of maxRegs. Data point helpers turn failures into
 * message strings, and readers run either as application framework tasks or once a second on a
 * single-thread scheduler.
 */
package com.talvelio.cyberhawk.modbus;

import com.obdavan.fieldtalk.BusProtocolException;
import com.obdavan.fieldtalk.ChecksumException;
import com.obdavan.fieldtalk.InvalidFrameException;
import com.obdavan.fieldtalk.InvalidReplyException;
import com.obdavan.fieldtalk.MbusIllegalAddressException;
import com.obdavan.fieldtalk.MbusIllegalFunctionException;
import com.obdavan.fieldtalk.MbusIllegalValueException;
import com.obdavan.fieldtalk.MbusMasterFunctions;
import com.obdavan.fieldtalk.MbusResponseException;
import com.obdavan.fieldtalk.MbusRtuMasterProtocol;
import com.obdavan.fieldtalk.MbusSlaveFailureException;
import com.obdavan.fieldtalk.MbusTcpMasterProtocol;
import com.obdavan.fieldtalk.ReplyTimeoutException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

import org.jdesktop.application.Task;

public class ModbusMaster {

	/**
	 * Reuses the shared mbus instance; serial settings are stored before the open, so if
	 * openProtocol throws they keep the new values while the link stays closed and getComInfo
	 * reports offline.
	 */
	public static void openRTU(int devID, String portName, int baudRate, int dataBits, int stopBits, int parity, 
			int timeout, int retries, int pollDelay) throws IOException, PortInUseException, UnsupportedCommOperationException {
		if (mbMaster != null) {
			close();
		}
		deviceID = devID;
		hostPortName = portName;
		_baudRate = baudRate;
		_dataBits = dataBits;
		_stopBits = stopBits;
		_parity = parity;

		mbus.setRetryCnt(retries);
		mbus.setPollDelay(pollDelay);
		mbus.setTimeout(timeout);
		mbus.openProtocol(portName, baudRate, dataBits, stopBits, parity);
		mbMaster = mbus;
		resetCounters();
	}

	public static void openTCP(String localIfaceName, int devID, String hostName, int port, int timeout, int retries,
			int pollDelay) throws Exception {
		if (mbMaster != null) {
			close();
		}
		deviceID = devID;
		hostPortName = hostName;

		// A fresh TCP instance per open, shadowing the static mbus field; the serial getters keep
		// returning their earlier values.
		MbusTcpMasterProtocol mbus = new MbusTcpMasterProtocol();
		mbus.setRetryCnt(retries);
		mbus.setPollDelay(pollDelay);
		mbus.setTimeout(timeout);
		mbus.setPort(port);
		mbus.openProtocol(hostName, localIfaceName);
		mbMaster = mbus;
		resetCounters();
	}

	public static void close() {
		if (mbMaster != null) {
			try {
				mbMaster.closeProtocol();
			} catch (IOException ioe) {
				// Closing errors are only printed; the finally block still drops the reference so
				// isConnected reports false.
				ioe.printStackTrace(System.out);
			} finally {
				mbMaster = null;
			}
		}
	}

	public static boolean isRTU() {
		return (mbMaster != null && mbMaster instanceof MbusRtuMasterProtocol);
	}

	public static boolean isConnected() {
		return (mbMaster != null);
	}

	public static String getComInfo() {
		// Device 3 gives " (#3@" followed by the port or host name; with no link open it is offline.
		if (isConnected()) {
			return String.format(" (#%d@%s)", deviceID, hostPortName);
		} else {
			return " (" + "Offline" + ")";
		}
	}

	public static int getDeviceID() {
		return deviceID;
	}

	public static String getPortName() {
		return hostPortName;
	}

	public static int getBaudRate() {
		return _baudRate;
	}

	public static int getDataBits() {
		return _dataBits;
	}

	public static int getStopBits() {
		return _stopBits;
	}

	public static int getParity() {
		return _parity;
	}

	public static void setDeviceID(int newID) {
		// IDs outside 1 to 255 are ignored without an error; the new ID is used by later requests
		// on the open link without reopening it.
		if (newID >= 1 && newID <= 255) {
			System.out.println("change address");
			deviceID = newID;
		}
	}

	public static ArrayList<String> writeDataPointsNow(ArrayList<DataPoint> list) {
		ArrayList<String> errors = new ArrayList<>();
		String result;
		// Writes in list order and stops at the first failure, so the result holds at most one
		// message and later points are not written; an empty result means every point was written.
		for (int i = 0; i < list.size(); i++) {
			result = writeDataPoint(list.get(i));
			if (result != null) {
				errors.add(result);
				break;
			}
		}
		return errors;
	}

	public static Task<ArrayList<String>, Void> readDataPoints(ArrayList<DataPoint> dpoints) {
		return new ReaderTask(dpoints);
	}

	public static Task<ArrayList<String>, Void> verifyDataPoints(ArrayList<DataPoint> dpoints) {
		return new VerifierTask(dpoints);
	}

	public static ScheduledFuture startReader(ArrayList<DataPoint> dpoints) {
		// The first run starts at once and each later run begins 1000 ms after the previous one
		// finishes; with one scheduler thread, readers from several calls run one after another.
		return scheduler.scheduleWithFixedDelay(new BackgroudReaderTask(dpoints), 0, 1000, TimeUnit.MILLISECONDS);
	}

	public static void stopReader(ScheduledFuture handler) {
		// Passing true interrupts a read that is in progress.
		handler.cancel(true);
	}

	public static long getTotalCounter() {
		return mbMaster.getTotalCounter();
	}

	public static long getFailedCounter() {
		// Failures are derived as total minus successful requests, e.g. 50 total and 47 successful
		// gives 3.
		return mbMaster.getTotalCounter() - mbMaster.getSuccessCounter();
	}

	public static void resetCounters() {
		mbMaster.resetTotalCounter();
		mbMaster.resetSuccessCounter();

		// The exception classes keep their own static counts, cleared here together with the
		// link's totals.
		ChecksumException.resetCounter();
		InvalidFrameException.resetCounter();
		InvalidReplyException.resetCounter();
		ReplyTimeoutException.resetCounter();

		MbusIllegalAddressException.resetCounter();
		MbusIllegalFunctionException.resetCounter();
		MbusIllegalValueException.resetCounter();
		MbusSlaveFailureException.resetCounter();
	}

	public static void readHoldingRegisters(short[] regs, int address) throws BusProtocolException, IOException {

		// Every call in this class passes the zero-based address plus one to the library.
		address++;

		if (regs.length <= maxRegs) {

			mbMaster.readMultipleRegisters(deviceID, address, regs);

		} else {

			int dstPos, rdCnt;

			short[] rdRegs = new short[maxRegs];

			rdCnt = regs.length;
			dstPos = 0;
			// Example: 130 registers at address 0 are read as 60 from 1, 60 from 61, then the last
			// 10 from 121 into a right-sized array; because the loop tests >, an exact 120 ends
			// with a full 60-register read after the loop.
			while (rdCnt > maxRegs) {
				mbMaster.readMultipleRegisters(deviceID, address, rdRegs);
				System.arraycopy(rdRegs, 0, regs, dstPos, maxRegs);
				address += maxRegs;
				dstPos += maxRegs;
				rdCnt -= maxRegs;
			}

			if (rdCnt > 0) {
				rdRegs = new short[rdCnt];
				mbMaster.readMultipleRegisters(deviceID, address, rdRegs);
				System.arraycopy(rdRegs, 0, regs, dstPos, rdCnt);
			}
		}
	}

	public static void writeHoldingRegisters(short[] regs, int address) throws BusProtocolException, IOException {

		address++;

		if (regs.length <= maxRegs) {

			mbMaster.writeMultipleRegisters(deviceID, address, regs);

		} else {

			int srcPos, wrCnt;

			short[] wrRegs = new short[maxRegs];

			wrCnt = regs.length;
			srcPos = 0;
			while (wrCnt > maxRegs) {
				// Each chunk is copied out of regs before its write; a block of 130 goes out as
				// 60, 60 and 10 registers at increasing addresses.
				System.arraycopy(regs, srcPos, wrRegs, 0, maxRegs);
				mbMaster.writeMultipleRegisters(deviceID, address, wrRegs);
				address += maxRegs;
				srcPos += maxRegs;
				wrCnt -= maxRegs;
			}

			if (wrCnt > 0) {
				wrRegs = new short[wrCnt];
				System.arraycopy(regs, srcPos, wrRegs, 0, wrCnt);
				mbMaster.writeMultipleRegisters(deviceID, address, wrRegs);
			}
		}
	}

	public static String readDataPoint(DataPoint dp) {
		String result;
		try {
			// A single request covers the whole point; refresh runs only after it succeeds, and a
			// failure marks the point with "Bus Error" or "Sys Error" and returns a message, so
			// null means success.
			mbMaster.readMultipleRegisters(deviceID, dp.getAddress() + 1, dp.getReadRegs());
			dp.refresh();
			result = null;
		} catch (BusProtocolException bex) {
			dp.failed("Bus Error");
			result = String.format("Read from %s failed: %s", dp.getName(), getBusErrorMessage(bex));
		} catch (IOException ioex) {
			dp.failed("Sys Error");
			result = String.format("IO Error: %s: %s", dp.getName(), ioex.getMessage());
		}
		return result;
	}

	public static String writeDataPoint(DataPoint dp) {
		String result;
		try {
			// A point that is not writable sends nothing and still counts as success.
			if (dp.isWritable()) {
				mbMaster.writeMultipleRegisters(deviceID, dp.getAddress() + 1, dp.getWriteRegs());
			}
			result = null;
		} catch (BusProtocolException bex) {
			result = String.format("Write to %s failed: %s", dp.getName(), getBusErrorMessage(bex));
		} catch (IOException ioex) {
			result = String.format("IO Error: %s - %s", dp.getName(), ioex.getMessage());
		}
		return result;
	}

	/**
	 * Unlike the read and write helpers, bus and IO errors propagate to the caller; the result is
	 * whatever dp.verify gives for the freshly read registers.
	 */
	static String verifyDataPoint(DataPoint dp) throws BusProtocolException, IOException {
		mbMaster.readMultipleRegisters(deviceID, dp.getAddress() + 1, dp.getReadRegs());
		return dp.verify();
	}

	public static String getBusErrorMessage(BusProtocolException bex) {
		// Specific exception-response types are tested inside the MbusResponseException branch, so
		// any other response type becomes "Undocumented Modbus Exception"; transport errors are
		// matched after it.
		if (bex instanceof MbusResponseException) {
			if (bex instanceof MbusIllegalAddressException) {
				return "Illegal Data Address";
			} else if (bex instanceof MbusIllegalFunctionException) {
				return "Illegal Function";
			} else if (bex instanceof MbusIllegalValueException) {
				return "Illegal Data Value";
			} else if (bex instanceof MbusSlaveFailureException) {
				return "Slave Device Failure";
			} else {
				return "Undocumented Modbus Exception";
			}
		} else if (bex instanceof ReplyTimeoutException) {
			return "Device not responding";
		} else if (bex instanceof ChecksumException) {
			return "Reply Checksum failed";
		} else if (bex instanceof InvalidFrameException) {
			return "Invalid Message Frame";
		} else if (bex instanceof InvalidReplyException) {
			return "Invalid Reply";
		} else {
			return "Undocumented Bus Exception";
		}
	}

	/**
	 * Null whenever no link is open; isConnected and close test it.
	 */
	private static MbusMasterFunctions mbMaster = null;
	private static String hostPortName = null;
	private static int deviceID = 0;
	/**
	 * Largest number of registers sent in one request by readHoldingRegisters and
	 * writeHoldingRegisters.
	 */
	private static int maxRegs = 60;
	/**
	 * Public and created once, so every openRTU reopens this same instance.
	 */
	public static MbusRtuMasterProtocol mbus = new MbusRtuMasterProtocol();
	private static int _baudRate, _dataBits, _stopBits, _parity;

	/**
	 * Single thread shared by every background reader started with startReader.
	 */
	private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
}
