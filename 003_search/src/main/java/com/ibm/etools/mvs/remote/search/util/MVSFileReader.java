/*
 * Reads a member of an MVS dataset record by record through JZOS ZFile and returns its text as one
 * string, with "\n\r" appended after each record that does not already end in a line break. Both
 * readers first pass the path through getActualMemberPath, which rewrites a path like
 * A.B(src/MEM.cbl) into A.B(MEM), and finish with cleanBuffer, which blanks out lines marked with
 * "??". The trimmed reader also strips trailing blanks from each record; the plain one keeps them.
 * Both return null when the member cannot be opened or read.
 */
package com.ibm.etools.mvs.remote.search.util;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileRecordReader;

import org.eclipse.dstore.core.server.IServerLogger;

public class MVSFileReader
{
	/**
	 * Separator used by cleanBuffer to split and rejoin lines; falls back to "\n" if reading the
	 * system property throws.
	 */
	public static String LINE_SEPARATOR;

	
	static {
		try {
			LINE_SEPARATOR = System.getProperty("line.separator");
		} catch (Exception e) {
			LINE_SEPARATOR = "\n";
		}
	}
	
	/**
	 * Example: "A.B(src/MEM.cbl)" has dataset "A.B" and name "src/MEM.cbl", which becomes "MEM"
	 * and gives "A.B(MEM)".
	 */
	public static String getActualMemberPath(String path, IServerLogger logger)
	{
		// parse original member path
		int braceIndex = path.indexOf('(');
		int endbraceIndex = path.indexOf(')');
		if (braceIndex > 0 && braceIndex < endbraceIndex)
		{
			String dataset = path.substring(0, braceIndex);
			
			String name = path.substring(braceIndex+1, endbraceIndex);
			
			// remove path prefix and extension if there are any
			int sepIndex = name.lastIndexOf('/');
			if (sepIndex > 0)
			{
				name = name.substring(sepIndex + 1);
			}
			int dotIndex = name.lastIndexOf('.');
			// The path is rebuilt only when the name has an extension; a name without a dot, even
			// after a slash, returns the original path unchanged.
			if (dotIndex > 0)
			{
				name = name.substring(0, dotIndex);
				
				// creating new path name
				StringBuffer newName = new StringBuffer(dataset);
				newName.append('(');
				newName.append(name);
				newName.append(')');
				
				if (logger == null) {
					System.out.println("converted " + path + " to " + newName.toString());
				} else {
					logger.logInfo(MVSFileReader.class.getName(), "converted " + path + " to " + newName.toString());
				}
				
				return newName.toString();
			}
		}
		
		// just return original
		return path;
	}
	
	public static String getTrimmedBufferFromMemberContents(String path, IServerLogger logger) {
		
		path = getActualMemberPath(path, logger);
		
		if (logger == null) {
			System.out.println("reading " + path);
		} else {
			logger.logInfo(MVSFileReader.class.getName(), "reading " + path);
		}
		
		// read MVS file
		try {
			 // Opens the dataset read-only in binary record mode, sequential access only.
			 ZFile recordFile = new ZFile(path, "rb,type=record,noseek");
			 ZFileRecordReader recordReader = ZFileRecordReader.newReader(recordFile);
			 if (recordReader != null) {
				 // The buffer is sized to the logical record length so that one read returns one
				 // whole record.
				 int recordLength = recordFile.getLrecl();
				 StringBuffer buf = new StringBuffer();
				 boolean done = false;
				 byte[] buffer = new byte[recordLength];
				 while (!done) {
					 int bytesRead = 0;
					 try {
						 // read returns -1 at end of data, which ends the loop.
						 bytesRead = recordReader.read(buffer);
						 if (bytesRead >= 0) {							 
							 // Bytes become characters with the platform default charset.
							 String bufStr = new String(buffer, 0, bytesRead);
							 	 
							 buf.append(bufStr);	
							 
							// trim trailing blanks of the record
							while (buf.length() > 0 && buf.charAt(buf.length()-1) == ' ') {
								buf.deleteCharAt(buf.length()-1);
							}
							// The check uses the untrimmed record text, not the trimmed buffer.
							if (!bufStr.endsWith("\n") && !bufStr.endsWith("\r"))
							{
								buf.append("\n\r");
							}
						} else {
							done = true;
						}
					} catch (Exception e) {
				        // A read error is logged and ends the loop.
				        done = true;
				        logger.logError(MVSFileReader.class.getName(), "Unable to read member " + path, e);
					}
				 }
				 recordReader.close();
				 String cleanBuf = cleanBuffer(buf.toString()); 
				 return cleanBuf;
		     } else {
		    	 if (logger == null) {
		    		 System.out.println(path + " not found (according to JRIO IRecordFile)");
		    	 } else {
		    	     logger.logError(MVSFileReader.class.getName(), path + " not found", null);
		    	 }
		     }
		} catch (Exception e) {
			if (logger != null) {
			    logger.logError(MVSFileReader.class.getName(), "Unexpected error reading member " + path, e);
			}
		}
		// Reached on any failure to open or read the member.
		return null;
	}


	/**
	 * Same record loop as the trimmed reader, but trailing blanks are kept so column positions in
	 * each record stay intact.
	 */
	public static String getBufferFromMemberContents(String path, IServerLogger logger) {
		
		path = getActualMemberPath(path, logger);
		
		if (logger == null) {
			System.out.println("reading " + path);
		} else {
			logger.logInfo(MVSFileReader.class.getName(), "reading " + path);
		}

		// read MVS file
		try {
			 ZFile recordFile = new ZFile(path, "rb,type=record,noseek");
			 ZFileRecordReader recordReader = ZFileRecordReader.newReader(recordFile);
			 if (recordReader != null) {
				 int recordLength = recordFile.getLrecl();
				 StringBuffer buf = new StringBuffer();
				 boolean done = false;
				 byte[] buffer = new byte[recordLength];
				 while (!done) {
					 int bytesRead = 0;
					 try {
						 bytesRead = recordReader.read(buffer);
						 if (bytesRead >= 0) {							 
							 String bufStr = new String(buffer, 0, bytesRead);
							 	 
							 buf.append(bufStr);	
							 
							if (!bufStr.endsWith("\n") && !bufStr.endsWith("\r"))
							{
								buf.append("\n\r");
							}
						} else {
							done = true;
						}
					} catch (Exception e) {
						done = true;
						if (logger == null) {
							e.printStackTrace();
						} else {
					        logger.logError(MVSFileReader.class.getName(), "Unable to read member " + path, e);
						}
					}
				 }
				 recordFile.close();				 
				 recordReader.close();
				 String cleanBuf = cleanBuffer(buf.toString()); 
				 return cleanBuf;
		     } else {
			     recordFile.close();
		    	 if (logger == null) {
		    		 System.out.println(path + " not found (according to JRIO IRecordFile)");
		    	 } else {
		    	     logger.logError(MVSFileReader.class.getName(), path + " not found", null);
		    	 }
		     }
		} catch (Exception e) {
			if (logger != null) {
			    logger.logError(MVSFileReader.class.getName(), "Unexpected error reading member " + path, e);
			}
		}
		return null;
	}
	

	public static String cleanBuffer(String buffer)
	{
		StringBuffer cleanBuffer = new StringBuffer(); 
		
		// split drops trailing empty strings, so empty lines at the very end are lost.
		String[] lines = buffer.split(LINE_SEPARATOR);
		String s = null;
		boolean skipNextLine = false;

         // blank out lines starting with "??" and lines continued with a trailing "??/"
		for (int i = 0; i < lines.length; i++)
		{
			s = lines[i];			
			
            if (s != null)
            {
            	// A line is blanked when its trimmed text starts with "??" or ends with "??/", or
            	// when the previous line ended with "??/". Example: "X = 1; ??/" is blanked and so
            	// is the line after it; a line with "??" only in the middle is kept.
            	if (skipNextLine || (s.indexOf("??") != -1 && (s.trim().startsWith("??") || s.trim().endsWith("??/"))))
            	{
            		// a trailing "??/" continues onto the next line
            		if (s.trim().endsWith("??/"))
            		{
            			skipNextLine = true;
            		} else {
            			skipNextLine = false;
            		}
            		
		  	         // replace comment with whitespace
		  	         int noChars = s.length();
		  	         // Blanks replace each character one for one, so the length and offsets of the
		  	         // following text stay the same.
		  	         for (int n = 0; n < noChars; n++) {
		  	             cleanBuffer.append(' ');
		  	         }		            			
                 	 cleanBuffer.append(LINE_SEPARATOR);
            	 } else {
                 	 cleanBuffer.append(s + LINE_SEPARATOR);
            	 }                  	
            }
		}
		
        // Every kept line, including the last, ends with LINE_SEPARATOR.
        return cleanBuffer.toString();         	
	}
}
