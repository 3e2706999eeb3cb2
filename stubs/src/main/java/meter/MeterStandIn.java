/*
 * MeterStandIn: a plain Modbus slave standing in for a power meter, so that the program's
 * code can run against it. It is NOT a meter: it computes no readings and carries out no
 * commands. It only holds the 65536 holding registers of one unit id (all 0 at start, filled
 * from a text file), serves them with function 3 (read holding registers), stores what is
 * written with function 16 (write multiple registers) and prints one line per write request.
 * Optional "windows" copy a line of a record file into registers when an index is written,
 * which is how paged records are served.
 * On RTU, --loader ADDRESS,VALUE stands in for the device's loader: a write request that puts VALUE
 * into ADDRESS gets no reply; the port is then served raw, each line ending CR LF is printed
 * ("loader line ...") and answered with ACK (0x06), nothing checked, and after the S7 line the
 * stand-in is a Modbus slave again.
 *
 * Command line: see USAGE below; addresses are wire addresses (0-based).
 * Register file (--registers, example in stubs/meter-example.txt): lines "ADDRESS VALUE [VALUE ...]"
 *   put the values into consecutive registers from ADDRESS.
 * Window file (--window INDEX,RECORD,FILE): line k (from 0) is record k, whitespace-separated values.
 *   A write that starts at INDEX picks k (one register: unsigned 16-bit; two or more: the first two
 *   as unsigned 32-bit, high word first) and record k is copied into the registers from RECORD on,
 *   padded with zeros to the longest line's length; k past the file's end gives all zeros.
 * In both files numbers are decimal or 0x hex (a 16-bit value may be negative), '#' starts a
 * comment, and blank or comment-only lines are skipped.
 */
package meter;

import com.fazecast.jSerialComm.SerialPort;
import com.ghgande.j2mod.modbus.procimg.IllegalAddressException;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;
import com.ghgande.j2mod.modbus.util.SerialParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public final class MeterStandIn {

    static final String USAGE = "usage: MeterStandIn (--tcp PORT | --rtu DEVICE [--baud 9600] [--databits 8]"
            + " [--parity none|even|odd] [--stopbits 1|2]) [--unit 1] [--registers FILE]"
            + " [--window INDEX,RECORD,FILE]... [--loader ADDRESS,VALUE (RTU only)]";

    /** A write starting at index picks line k of the file; the line is copied into registers from record on. */
    record Window(int index, int record, List<int[]> lines, int width) { }

    /** The holding registers, wire addresses 0..65535, each an unsigned 16-bit value. */
    private final int[] regs = new int[65536];
    private final List<Window> windows = new ArrayList<>();
    private final int unit;
    /** --loader: a write of loaderValue to loaderAddress restarts into the loader (-1: never). */
    private int loaderAddress = -1, loaderValue;
    private final Semaphore loaderWritten = new Semaphore(0);
    private volatile ModbusSlave slave;

    MeterStandIn(int unit) { this.unit = unit; }

    public static void main(String[] args) {
        Map<String, String> opt = new HashMap<>();
        List<String> windowSpecs = new ArrayList<>();
        try {
            for (int i = 0; i < args.length; i += 2) {
                if (!args[i].startsWith("--") || i + 1 >= args.length) throw new IllegalArgumentException(args[i]);
                if (args[i].equals("--window")) windowSpecs.add(args[i + 1]);
                else opt.put(args[i].substring(2), args[i + 1]);
            }
            for (String key : opt.keySet())
                if (!List.of("tcp", "rtu", "baud", "databits", "parity", "stopbits", "unit", "registers", "loader").contains(key))
                    throw new IllegalArgumentException("unknown option --" + key);
            if (opt.containsKey("tcp") == opt.containsKey("rtu")) throw new IllegalArgumentException("give --tcp or --rtu");
            MeterStandIn m = new MeterStandIn(Integer.parseInt(opt.getOrDefault("unit", "1")));
            if (opt.containsKey("registers")) m.loadRegisters(Path.of(opt.get("registers")));
            for (String spec : windowSpecs) m.addWindow(spec);
            if (opt.containsKey("loader")) {
                String[] p = opt.get("loader").split(",");
                if (p.length != 2 || !opt.containsKey("rtu")) throw new IllegalArgumentException("--loader wants ADDRESS,VALUE and --rtu");
                m.loaderAddress = number(p[0].trim(), "--loader");
                m.loaderValue = word(number(p[1].trim(), "--loader"), "--loader");
            }
            m.serve(opt);
        } catch (IllegalArgumentException e) {
            System.err.println("bad arguments: " + e.getMessage());
            System.err.println(USAGE);
            System.exit(2);
        } catch (Exception e) {
            System.err.println("error: " + e);
            System.exit(1);
        }
    }

    /**
     * Opens the slave (TCP or RTU), prints where it listens and waits until the process is stopped;
     * after a loader write, serves the loader and then opens the slave again.
     */
    void serve(Map<String, String> opt) throws Exception {
        SerialParameters sp = opt.containsKey("rtu") ? serialParameters(opt) : null;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            ModbusSlaveFactory.close(slave); // RTU: may take a few seconds while a serial read times out
            System.out.println("stopped");
            System.out.flush();
        }));
        while (true) {
            String where;
            if (sp == null) {
                int port = Integer.parseInt(opt.get("tcp"));
                slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getByName("127.0.0.1"), port, 5, false);
                where = "Modbus TCP 127.0.0.1:" + port;
            } else {
                slave = ModbusSlaveFactory.createSerialSlave(sp);
                where = "Modbus RTU " + sp.getPortName() + " " + sp.getBaudRate() + " baud " + sp.getDatabits()
                        + " data bits parity " + opt.getOrDefault("parity", "none") + " stop bits " + opt.getOrDefault("stopbits", "1");
            }
            slave.addProcessImage(unit, new Image());
            slave.open();
            System.out.println("meter stand-in listening on " + where + " unit " + unit);
            System.out.flush();
            loaderWritten.acquire(); // without a loader write: until SIGTERM / Ctrl-C runs the shutdown hook
            ModbusSlaveFactory.close(slave);
            loader(sp);
        }
    }

    /** The device's loader: prints every line ending CR LF and answers it with ACK, until the S7 line. */
    static void loader(SerialParameters sp) throws Exception {
        SerialPort port = SerialPort.getCommPort(sp.getPortName());
        port.setComPortParameters(sp.getBaudRate(), sp.getDatabits(), sp.getStopbits(), sp.getParity());
        port.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);
        for (int tries = 0; !port.openPort(); tries++) { // the Modbus listener may hold the port a moment longer
            if (tries == 50) throw new IOException("cannot open " + sp.getPortName());
            Thread.sleep(100);
        }
        System.out.println("loader on " + sp.getPortName());
        System.out.flush();
        try {
            InputStream in = port.getInputStream();
            OutputStream out = port.getOutputStream();
            StringBuilder line = new StringBuilder();
            for (int b; (b = in.read()) >= 0; ) {
                int n = line.length();
                if (b != '\n' || n == 0 || line.charAt(n - 1) != '\r') {
                    line.append((char) b);
                    continue;
                }
                // requests the master retried after the loader write may stand before the first
                // record; an S-record holds 'S' only at its start
                String record = line.substring(Math.max(0, line.lastIndexOf("S")), n - 1);
                line.setLength(0);
                System.out.println("loader line " + record);
                System.out.flush();
                out.write(0x06);
                out.flush();
                if (record.startsWith("S7")) break;
            }
        } finally {
            Thread.sleep(200); // closing the port drops output not yet taken from it: let the last ACK go
            port.closePort();
        }
    }

    /** Serial (RTU) settings from the command line. All serial-port handling belongs here. */
    static SerialParameters serialParameters(Map<String, String> opt) {
        SerialParameters sp = new SerialParameters();
        sp.setPortName(opt.get("rtu"));
        sp.setEncoding("rtu");
        sp.setEcho(false);
        sp.setBaudRate(Integer.parseInt(opt.getOrDefault("baud", "9600")));
        sp.setDatabits(Integer.parseInt(opt.getOrDefault("databits", "8")));
        sp.setParity(opt.getOrDefault("parity", "none"));   // throws IllegalArgumentException if unknown
        sp.setStopbits(opt.getOrDefault("stopbits", "1"));  // "1", "1.5" or "2"
        return sp;
    }

    /** Register file: lines "ADDRESS VALUE [VALUE ...]" fill consecutive registers from ADDRESS. */
    void loadRegisters(Path file) throws IOException {
        int lineNo = 0;
        for (String line : Files.readAllLines(file)) {
            lineNo++;
            int[] v = numbers(line, file + ":" + lineNo);
            if (v.length == 0) continue;
            if (v.length < 2 || v[0] < 0 || v[0] + v.length - 1 > regs.length)
                throw new IllegalArgumentException(file + ":" + lineNo + ": need ADDRESS VALUE... within 0..65535");
            for (int i = 1; i < v.length; i++) regs[v[0] + i - 1] = word(v[i], file + ":" + lineNo);
        }
    }

    /** Window spec "INDEX,RECORD,FILE": each non-blank, non-comment line of FILE is one record. */
    void addWindow(String spec) throws IOException {
        String[] p = spec.split(",", 3);
        if (p.length != 3) throw new IllegalArgumentException("--window wants INDEX,RECORD,FILE: " + spec);
        int index = number(p[0].trim(), spec), record = number(p[1].trim(), spec);
        List<int[]> lines = new ArrayList<>();
        int width = 0, lineNo = 0;
        for (String line : Files.readAllLines(Path.of(p[2]))) {
            lineNo++;
            int[] v = numbers(line, p[2] + ":" + lineNo);
            if (v.length == 0) continue;
            for (int i = 0; i < v.length; i++) v[i] = word(v[i], p[2] + ":" + lineNo);
            lines.add(v);
            width = Math.max(width, v.length);
        }
        if (index < 0 || index >= regs.length || record < 0 || record + width > regs.length)
            throw new IllegalArgumentException("--window out of range 0..65535: " + spec);
        windows.add(new Window(index, record, lines, width));
    }

    /** Called once per write request, after all its registers are stored. */
    void written(int start, int[] values) {
        StringBuilder sb = new StringBuilder("write unit " + unit + " address " + start + " values");
        for (int v : values) sb.append(' ').append(v);
        System.out.println(sb);
        System.out.flush();
        if (loaderAddress >= start && loaderAddress < start + values.length && values[loaderAddress - start] == loaderValue) {
            loaderWritten.release();
            // j2mod's serial listener sends no reply when handling throws: it closes the port and ends
            throw new IllegalStateException("restarting into the loader");
        }
        for (Window w : windows) {
            if (w.index() != start) continue;
            long k = values.length == 1 ? values[0] : ((long) values[0] << 16) | values[1];
            int[] line = k < w.lines().size() ? w.lines().get((int) k) : new int[0];
            // always w.width() registers (the longest line): zeros clear what an earlier record left
            for (int j = 0; j < w.width(); j++) regs[w.record() + j] = j < line.length ? line[j] : 0;
        }
    }

    /** The process image: j2mod reads (FC 3) and writes (FC 16) through getRegisterRange. */
    final class Image extends SimpleProcessImage {
        Image() { super(unit); }

        @Override
        public Register[] getRegisterRange(int ref, int count) {
            if (ref < 0 || count < 1 || ref + count > regs.length) throw new IllegalAddressException();
            int[] pending = new int[count];
            int[] setCount = {0};
            Register[] r = new Register[count];
            for (int i = 0; i < count; i++) r[i] = new Cell(ref, i, pending, setCount);
            return r;
        }

        @Override
        public Register getRegister(int ref) { return getRegisterRange(ref, 1)[0]; }

        @Override
        public int getRegisterCount() { return regs.length; }
    }

    /**
     * One register of a requested range. A write request sets every register of its range once,
     * in order; when the last one is set the whole request is reported in one line.
     */
    final class Cell implements Register {
        private final int start, i;
        private final int[] pending, setCount;

        Cell(int start, int i, int[] pending, int[] setCount) {
            this.start = start; this.i = i; this.pending = pending; this.setCount = setCount;
        }

        @Override public int getValue() { synchronized (regs) { return regs[start + i]; } }
        @Override public int toUnsignedShort() { return getValue(); }
        @Override public short toShort() { return (short) getValue(); }
        @Override public byte[] toBytes() { int v = getValue(); return new byte[] {(byte) (v >> 8), (byte) v}; }
        @Override public void setValue(short v) { setValue((int) v); }
        @Override public void setValue(byte[] b) { setValue(((b[0] & 0xff) << 8) | (b[1] & 0xff)); }

        @Override
        public void setValue(int v) {
            synchronized (regs) {
                regs[start + i] = v & 0xffff;
                pending[i] = v & 0xffff;
                if (++setCount[0] == pending.length) written(start, pending);
            }
        }
    }

    /** The numbers on a line, '#' starting a comment; decimal or 0x hex, optionally negative. */
    static int[] numbers(String line, String where) {
        int hash = line.indexOf('#');
        String s = (hash >= 0 ? line.substring(0, hash) : line).trim();
        if (s.isEmpty()) return new int[0];
        String[] parts = s.split("\\s+");
        int[] v = new int[parts.length];
        for (int i = 0; i < parts.length; i++) v[i] = number(parts[i], where);
        return v;
    }

    static int number(String s, String where) {
        boolean neg = s.startsWith("-");
        String t = neg || s.startsWith("+") ? s.substring(1) : s;
        try {
            if (t.isEmpty() || !Character.isDigit(t.charAt(0))) throw new NumberFormatException();
            long v = t.startsWith("0x") || t.startsWith("0X") ? Long.parseLong(t.substring(2), 16) : Long.parseLong(t);
            if (v > Integer.MAX_VALUE) throw new NumberFormatException();
            return (int) (neg ? -v : v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(where + ": not a number: " + s);
        }
    }

    /** A 16-bit register value: -32768..65535, stored as unsigned. */
    static int word(int v, String where) {
        if (v < -32768 || v > 65535) throw new IllegalArgumentException(where + ": not a 16-bit value: " + v);
        return v & 0xffff;
    }
}
