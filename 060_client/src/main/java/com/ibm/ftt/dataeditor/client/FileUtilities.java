package com.ibm.ftt.dataeditor.client;

import com.ibm.ftt.common.logging.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FileUtilities {

    public static final String COPY_RIGHT = 
      "  Licensed Materials - Property of IBM, 5724-T07,"
                 + " Copyright IBM Corp. 2007, 2010 All rights reserved."
             + "  US Government Users Restricted Rights - Use, duplication"
             + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public FileUtilities() {
	}

    /**
     * Get the contents of this file as a byte array
     * @param dataFileName  the filename/path to get the contents for
     * @return the contents of the file
     */
    public static byte[] getRawContents(String dataFileName) 
    {
    	File dataFile = new File(dataFileName);
    	
    	return getRawContents(dataFile);
    }
    
    public static byte[] getRawContents(File dataFile) 
    {
    	DETrace.trace("com.ibm.ftt.dataeditor.client.FileUtilities.getRawContents", DETrace.LEVEL_FINEST, "getRawContents(File) ENTRY."); //$NON-NLS-1$
    	
      // A missing file returns null rather than throwing. A read failure also returns null, after
      // being logged.
      if (! dataFile.exists())
    	return null;
      
      try
      {
	      InputStream is = new FileInputStream(dataFile);
	
	      // Files larger than Integer.MAX_VALUE bytes are rejected because a Java array index is
	      // an int.
	      long        length = dataFile.length();
	
	      // You cannot create an array using a long
	      //    type. It needs to be an int type. Before
	      //    converting to an int type, check to
	      //    ensure that file is not larger than Integer.MAX_VALUE.
	      if (length > Integer.MAX_VALUE) 
	      {
	          // File is too large. Throw a message
	          throw new ClientException(45, ClientException.SEVERE_ERROR, Messages.getString("CRRZF0005e")); //$NON-NLS-1$
	      }
	
	      // Create the byte array to hold the data
	      byte[] rawBytes = new byte[(int)length];
	
	      int offset   = 0;
	      int numRead  = 0;
	      // read can return fewer bytes than requested, so the loop keeps reading until the buffer
	      // is full or the stream returns -1.
	      while ( (offset < rawBytes.length)
	              && ((numRead = is.read(rawBytes, offset, rawBytes.length-offset)) >= 0) ) 
	      {
	          offset += numRead;
	      }
	
	      //  Ensure all the bytes have been read in
	      if (offset < rawBytes.length) 
	      {
	          throw new IOException(Messages.getString("ModelUtilities.Error.CannotReadFile") + dataFile.getName()); //$NON-NLS-1$
	      }
	    
	      // Close the input stream and return bytes
	      is.close();
	      
	      DETrace.trace("com.ibm.ftt.dataeditor.client.FileUtilities.getRawContents", DETrace.LEVEL_FINEST, "getRawContents EXIT"); //$NON-NLS-1$
	      
	      return rawBytes;
      }
      catch (Exception ie)
      {
    	  LogUtil.log(new Status(IStatus.ERROR, 
				  "com.ibm.ftt.rse.mvs.client.ui", //$NON-NLS-1$
				  Messages.getString("CRRZF0006e"), //$NON-NLS-1$
				  ie));
      }
      
      return null;
    }
    
    /**
     * Reads 4 bytes starting at startIndex as a big-endian int. For example, 00 00 01 02 gives
     * 258. It needs startIndex+3 inside the array, otherwise it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int byteArrayToInt(byte[] intArr, int startIndex) {
    	int intVal = 0;
    	for(int i=0;i<4;i++) {
    		int shift = (4-1-i)*8;//shift to desired bit position
    		// The mask stops sign extension from negative bytes. A top byte of 0x80 or more gives
    		// a negative result.
    		intVal += (intArr[i+startIndex] & 0x000000FF) << shift;//combine them big-endian
    	}
    	return intVal;
    }
}
