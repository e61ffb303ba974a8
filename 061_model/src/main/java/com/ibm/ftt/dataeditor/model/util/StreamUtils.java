package com.ibm.ftt.dataeditor.model.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	   /***
     * This method should not be used for large files.
     * 
     * Read the number of bytes reported as available by the inStream into a byte array
     * 
     * @param inStream
     * @return
     * @throws IOException
     */
    public static byte[] getBytes(InputStream inStream) throws IOException {
      
	        // available() is only an estimate of what can be read without blocking, so the result
	        // may be shorter than the whole stream.
	        int bytesleft = inStream.available();
	        byte[] bytes = new byte[bytesleft];
	        byte[] b;
	        int bytesread;
	        int totalbytesread = 0;
	
	        while (bytesleft > 0) {
	            b = new byte[bytesleft];
	            // A read may return fewer bytes than asked; the loop keeps reading until the
	            // estimated count is filled or the stream ends.
	            bytesread = inStream.read(b);
	            if (bytesread < 0) {
	                break;
	            }
	            for (int i = 0; i < bytesread; i++)
	                bytes[totalbytesread + i] = b[i];
	
	            totalbytesread += bytesread;
	
	            bytesleft -= bytesread;
	        }
	
	        // On early end of stream the unfilled tail of the array stays zero.
	        return bytes;
    }

    /**
     * A convenience method for turning a string into an InputStream
     * 
     * @param data a String to be used as an InputStream
     * @return InputStream
     */
    public static InputStream getStringStream(String data) {
  
    	// The string is encoded with the platform default charset.
    	ByteArrayInputStream inStream = new ByteArrayInputStream(data.getBytes());
    	return inStream;  	
    }

}
