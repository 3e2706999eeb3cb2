package com.obdavan.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.TooManyListenersException;

import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Input stream class for reading from a serial port. The read(byte[], ..)
 * methods wait up to the time out value for input; read() does not wait.
 * 
 */
public class SerialInputStream extends InputStream implements SerialPortEventListener
{
   private InputStream inpStream;
   private SerialPort serialPort;
   private int timeOut;

   protected Logger logger = new Logger("STRM");

   /**
    * Creates a new instance. Note that this object will be
    * registered as a listener for this port as a side effect of
    * the constructor, i.e. a prerequisite for this constructor is
    * that you have not yet added any listener to the port.
    * 
    * @param serialPort the port to use for I/O
    * @param timeOut the time out value (in milliseconds) to use
    * for the read(byte[], ..) methods
    * @throws IOException if it isn't possible to create an input
    * stream
    */
   public SerialInputStream(SerialPort serialPort, int timeOut)
         throws IOException
   {
      try
      {
         this.inpStream = serialPort.getInputStream();
         this.serialPort = serialPort;
         this.timeOut = timeOut;

         // The port takes only one listener; a second registration fails and is reported as
         // IOException below.
         serialPort.addEventListener(this);
         // Without DATA_AVAILABLE notifications serialEvent never fires, and every read(byte[],
         // ..) waits the full timeout.
         serialPort.notifyOnDataAvailable(true);
      }
      catch (TooManyListenersException e)
      {
         throw new IOException("Too many serial port listeners");
      }
   }

   /**
    * Not to be used, always throws. Use SerialInputStream(SerialPort, int) instead.
    */
   public SerialInputStream()
   {
      throw new IllegalStateException();
   }

   /**
    * Returns number of bytes available without actually
    * performing a read.
    * 
    * @return the very same value as the SerialPort's inputstream
    * @throws IOException if this stream has been closed by an
    * invocation of its close() method.
    */
   public int available() throws IOException
   {
      return inpStream.available();
   }

   /**
    * Skips over and discards n bytes of data from this input
    * stream.  The skip() method may, for a variety of reasons,
    * end up skipping over some smaller number of bytes, possibly
    * zero. The actual number of bytes skipped is returned.
    * 
    * @return the very same value as the SerialPort's inputstream
    * @throws IOException if an I/O error occurs.
    */
   public long skip(long n) throws IOException
   {
      return inpStream.skip(n);
   }

   /**
    * Closes this input stream and releases any system
    * resources associated with the stream.
    * 
    * @throws IOException if an I/O error occurs.
    */
   public void close() throws IOException
   {
      // The port takes one listener, so this one is removed for a later stream on the port.
      serialPort.removeEventListener();
      inpStream.close();
   }

   /**
    * Reads into the whole of <code>b</code>, see read(byte[], int, int).
    */
   public int read(byte[] b) throws IOException
   {
      return read(b, 0, b.length);
   }

   /**
    * Reads a byte of data form the input stream without waiting.
    * 
    * @return a byte read, i.e returned data will be in the range
    * from 0 to 255, or -1 if no data is available
    * @throws IOException if an I/O error occurs.
    */
   public int read() throws IOException
   {
      // Returns -1 rather than blocking, the same value InputStream uses for end of stream, so
      // callers cannot tell the two apart.
      if (inpStream.available() < 1)
      {
         return -1;
      }
      else
      {
         return inpStream.read();
      }
   }

   /**
    * Reads up to <code>len</code> bytes of data from the input
    * stream. If no data is available, this method waits until
    * new data arrives or the timeout interval elapses. The
    * number of bytes fetched from the stream will be returned,
    * or <code>-1</code> if no data could be read.
    * 
    * @return the number of bytes read, or -1 if no data could be read
    * @throws IOException if an I/O error occurs.
    */
   public int read(byte[] b, int off, int len) throws IOException
   {
      // wait and notifyAll need this same monitor, which serialEvent also takes.
      synchronized (inpStream)
      {
         int byteCnt;

         // Every call is logged under the STRM category when that category is enabled.
         logger.println("available= " + inpStream.available());

         if (inpStream.available() < 1)
         {
            logger.println("waiting " + timeOut);
            try
            {
               // The wait is short-circuited by notifyAll from serialEvent; a timeOut of 0 waits
               // until notified, and a negative one throws IllegalArgumentException.
               inpStream.wait(timeOut);
            }
            catch (InterruptedException e)
            {
               /*
                  ignore and just continue
               */
               logger.println("InterruptedException");
            }
         }

         // The check is made once after waking; a timeout, interrupt or spurious wakeup with
         // nothing buffered returns -1, not 0.
         byteCnt = inpStream.available();
         if (byteCnt < 1)
         {
            return -1;
         }
         else if (byteCnt > len)
         {
            // Never requests more than is buffered, so the underlying read does not block.
            return inpStream.read(b, off, len);
         }
         else
         {
            return inpStream.read(b, off, byteCnt);
         }
      }
   }

   /**
    * Invoked when an event was generated on the serial port.
    * Wakes up readers waiting for data when data has arrived.
    * 
    * @param event describes the event and holds the state
    */
   public void serialEvent(SerialPortEvent event)
   {
      synchronized (inpStream)
      {
         switch (event.getEventType())
         {
            case SerialPortEvent.DATA_AVAILABLE :
               try
               {
                  // An event with nothing buffered wakes no reader.
                  if (inpStream.available() < 1)
                  {
                     logger.println("DATA_AVAILABLE but no data!");
                     return;
                  }
               }
               catch (IOException e)
               {
                  // ignore error
               }
               // All waiting readers wake; each re-checks available() and may get -1 if another
               // one consumed the data first.
               inpStream.notifyAll();
               break;

            default :
               /*
                  ignore everything else
               */
               break;
         }
      }
   }
}
