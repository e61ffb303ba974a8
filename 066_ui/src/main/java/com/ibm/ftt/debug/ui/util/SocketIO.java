package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.debug.DebugTrace;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/*******************************************************************************
 * Utility methods for reading and writing messages over a socket.
 ******************************************************************************/


public class SocketIO {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2011 All rights reserved. " +
    " US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    public static final int MAX_PACKET_SIZE = 2560000;
    private Socket socket;
    private InputStream socketInput = null;
    private OutputStream socketOutput = null;
    private byte[] readBuffer = null;  // provide a buffered read so we are not doing so many hardware calls which can be slow. since we have to copy the bytes anyway we are trading off speed (cpu) versus memory usage.
    private int index = 0;  // points to index to the next place in readBuffer to read from
    private int bytesAvailable = 0;  // bytes that are available in readBuffer to read from 

    private int totalBytesRead; 
    private int totalBytesWritten;
    
    /**
     * Socket I/O utility, everything is based on 4 byte chunks 
     * 
     * @param socket
     */
    public SocketIO(Socket socket)
    {
        this.socket = socket;
        this.bytesAvailable = 0; // we have no bytes yet
        this.index = 0;  // points to index to the next place in readBuffer to read from
        // The 2,560,000-byte buffer is allocated once per instance and reused for every socket
        // read.
        readBuffer = new byte[MAX_PACKET_SIZE];
    }
    
    /**
     * Write a message to the socket
     * @param MessageUtil message - the message to write
     * @return socket write was successful
     */

    public boolean writeMessage(MessageUtil message) {
    	try{
    		/*
    		* Write out the message to the socket
    		*/
    		if (!writeUnsignedInt(message.getLength())) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: writeMessage() failed to write length."); //$NON-NLS-1$
    			return false;
    		}
    		if (!writeUnsignedInt(message.getType())) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: writeMessage() failed to write type."); //$NON-NLS-1$
    			return false;
    		}
    		if (!writeUnsignedInt(message.getVersion())) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: writeMessage() failed to write version."); //$NON-NLS-1$
    			return false;
    		}
    		
    		int len  = writeBytes(message.getData(), 0, message.getDataLength());
    		if (len != message.getDataLength() ) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: writeMessage() failed to write message. Written " + len + " expected to send " + message.getDataLength() +"."); //$NON-NLS-1$
    			return false;
    		}
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    /**
     * Read a message (length, type, version and data) returned
     * from the host
     * @return Message returned from host.
     */
    
    public MessageUtil readMessage(){
    	try {
    		/*
    		 * Read in the 1st 4 bytes to find out how long the incoming message is
    		 */
    		int length = readUnsignedInt();
    		if (length == -1) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: readMessage() failed to read length."); //$NON-NLS-1$
    			return null;
    		}
    		int type = readUnsignedInt();
    		if (type == -1) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: readMessage() failed to read type."); //$NON-NLS-1$
    			return null;
    		}
    		int version = readUnsignedInt();
    		if (version== -1) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: readMessage() failed to read version."); //$NON-NLS-1$
    			return null;
    		}
    		// The length counts the 12 header bytes, so a length of 20 carries 8 data bytes.
    		// Anything below 12 is rejected, including header values with the top bit set, which
    		// decode as negative.
    		if (length < 12) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: readMessage() read invalid length " + length + "."); //$NON-NLS-1$
    			return null;
    		}

    		
    		byte [] buffer = readData(length-12);
    		if (buffer == null) {
    			DebugTrace.trace(this,Trace.FINEST,"ERROR: readMessage() failed to read reserved data."); //$NON-NLS-1$
    			return null;
    		}
    		int len = buffer.length;

    		MessageUtil msg = new MessageUtil();
    		msg.setData(type, buffer, 0, len, version, false);
    		return msg;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }   
    
    /**
     * Read the given number of data bytes, growing the result as the bytes arrive.
     */
    private byte[] readData(int length) throws java.io.IOException {
    	// Data is read in chunks no larger than MAX_PACKET_SIZE, and any short chunk makes the
    	// whole result null. For example, length 6,000,000 is read as 2,560,000, 2,560,000 and
    	// 880,000. A length of 0 returns an empty array.
    	int chunkSize = Math.min(length, MAX_PACKET_SIZE);
    	ByteArrayOutputStream data = new ByteArrayOutputStream(chunkSize);
    	byte[] chunk = new byte[chunkSize];
    	int remaining = length;
    	while (remaining > 0) {
    		int count = Math.min(remaining, chunk.length);
    		int len = readBytes(chunk, 0, count);
    		if (len != count) {
    			return null;
    		}
    		data.write(chunk, 0, len);
    		remaining -= len;
    	}
    	return data.toByteArray();
    }

    /**
     * Write Bytes to the Socket
     */
    private int writeBytes(byte[] buffer, int start, int length) throws java.io.IOException {
    	// The count grows before the write, so bytes of a write that throws are still counted.
    	totalBytesWritten+=length;
        if (socketOutput == null) {
            socketOutput = socket.getOutputStream();
        }
        socketOutput.write(buffer, start, length);
        return length; 
    }

    /**
     * Read a specific number of bytes from a socket.
     * The input buffer is used as much as possible to avoid hardware calls, hopefully improving performance
     */
    private int readBytes(byte[] buffer, int start, int length) throws java.io.IOException{
    	// Bytes are served from readBuffer first. The socket is read only once the buffer is
    	// drained, and then the method recurses for the remainder.
    	int bytesCopiedHere = 0;
    	if (length == 0)
    		return 0;
    	if (socketInput == null) {
    		socketInput = socket.getInputStream();
    	}
    	if (bytesAvailable == 0)  {
    		// A socket read returns whatever has arrived, which may be less than one message or
    		// more than one.
    		bytesAvailable = socketInput.read(readBuffer, 0, MAX_PACKET_SIZE); 
    		index = 0;
    		totalBytesRead+=bytesAvailable;
    	}
    	if (length <= bytesAvailable) {
    		// give them what they want
    		System.arraycopy(readBuffer, index, buffer, start, length); 
			index+=length;
			bytesAvailable-=length;
			return length; 
    	}
    	else {
    		bytesCopiedHere = bytesAvailable;
    		System.arraycopy(readBuffer, index, buffer, start, bytesAvailable); 
			index=0;
			bytesAvailable=0;
			// now they still want some more so do a recursive request
			return bytesCopiedHere + readBytes(buffer,start+bytesCopiedHere,length-bytesCopiedHere);
    	}
    }

    /**
     * Write an int value as 4 bytes to the socket
     */
    private boolean writeUnsignedInt(int value) throws java.io.IOException{
        byte [] buffer = intToByteArray(value);
    	if (writeBytes(buffer, 0, 4) != 4) {
    		return false;
    	}
    	return true;
    }

    /**
     * Convert to byte Array
     * @param value - to convert
     * @return - bytearray.
     */
    private byte[] intToByteArray(int value) {
    	// Big-endian order: 0x01020304 becomes the bytes 01 02 03 04.
    	byte [] b = new byte[4];
    	int offset;
    	for (int i = 0; i < 4; i++) {
    		offset = (b.length - 1 - i) * 8;
    		b[i] = (byte) ((value >>> offset) & 0xFF);
    	}
    	return b;
    }
  
    /**
     * Read Unsigned 4 bytes, and convert to integer value
     * @return
     * @throws java.io.IOException
     */
    private int readUnsignedInt() throws java.io.IOException {
        byte [] buffer = new byte [4];
    	int len  = readBytes(buffer, 0, 4);
    	if (len != 4 ) {
    		return -1;
    	}
    	return byteArrayToInt(buffer);
    }
    
    /**
     * Convert to integer
     * @param b
     * @return
     */
    private int byteArrayToInt(byte [] b) {
    	int value = 0;
    	for (int i = 0; i < 4; i++) {
    		int shift = (4 - 1 - i) * 8;
    		// Masking with 0xFF stops negative bytes from sign-extending. The bytes 00 00 01 80
    		// give 384.
    		value += (b[i] & 0x000000FF) << shift;
    	}
    	return value;
    }

    public int getBytesAvailable() {
        return bytesAvailable;
    }

    /**
     * close the socket and streams
     */
    public void closeConnection() {
        // Each close is tried on its own, so a failure on a stream never skips closing the socket.
        try {if (socketInput != null) socketInput.close();} catch (Exception e) {}
        try {if (socketOutput != null) socketOutput.close();} catch (Exception e) {}
        try {if (socket != null) socket.close();} catch (Exception e) {}
    }

	public int getTotalBytesRead() {
		return totalBytesRead;
	}

	public void setTotalBytesRead(int totalBytesRead) {
		this.totalBytesRead = totalBytesRead;
	}

	public int getTotalBytesWritten() {
		return totalBytesWritten;
	}

	public void setTotalBytesWritten(int totalBytesWritten) {
		this.totalBytesWritten = totalBytesWritten;
	}

	public Socket getSocket() {
		return socket;
	}
	
	/**
	 * Socket.isConnected stays true after the socket is closed once it has ever connected.
	 */
	public boolean isConnected(){
		if(socket == null)
		{
			return false;
		}
		return socket.isConnected();
	}
}
