/*
 * Reads an assembler macro from the partitioned data set member parentPath(macroName), turning
 * each record into one text line through the JZOS record API. The normalized member path is stored
 * in the inherited _lastFound field, and a null result defers to the inherited lookup.
 */
package com.ibm.ftt.cdz.remote.search.miners.hlasm;

import com.ibm.cdz.remote.search.miners.hlasm.CDZHLAsmCodeReaderFactory;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileRecordReader;

import org.eclipse.dstore.core.server.IServerLogger;

public class MVSHLAsmCodeReaderFactory extends CDZHLAsmCodeReaderFactory {


	protected String getMacroContentInPath(String macroName, String parentPath, IServerLogger logger) {
		
		String content = null;
		ZFile recordFile = null;
		ZFileRecordReader recordReader = null;
		
		try {
	
			// _lastFound is set before opening so log messages name the member even when the open
			// fails.
			_lastFound    = parentPath + "(" + macroName + ")";
			String mvsFile = _lastFound;
			
			// Leading slash is needed for absolute filename
			if(!_lastFound.startsWith("//")) {
				// Example: parentPath A.MACLIB and macro M give mvsFile //'A.MACLIB(M)' and
				// _lastFound //A.MACLIB(M).
				mvsFile = "//'" + _lastFound + '\'';
				_lastFound = "//" + _lastFound;
			} else {
				// Strips the existing // so the quotes enclose only the data set name.
				mvsFile = "//'" + _lastFound.substring(2) + '\'';
			}
						
			recordFile = new ZFile(mvsFile, "rb,type=record,noseek");
			recordReader = ZFileRecordReader.newReader(recordFile);
			
			if (recordReader != null) {
				
				int recordLength = recordFile.getLrecl();
				StringBuffer buf = new StringBuffer();
				boolean done = false;
				// Sized to the logical record length so one record fits each read.
				byte[] buffer = new byte[recordLength];
				
				while (!done) {
					try {
						int bytesRead = 0;
						
						bytesRead = recordReader.read(buffer);
												
						// A negative count marks end of data.
						if(bytesRead >= 0) {
							
							String bufStr = new String(buffer,0,bytesRead);
							buf.append(bufStr);
							if (!bufStr.endsWith("\n")) {
								buf.append("\n");
							}
						} else {
							done = true;
						}
					} 
					catch (Exception e) {
						// Records already appended are kept, so content is non-null and no
						// fallback happens.
						logger.logError(this.getClass().getName(), "Unexpected error",e);
						done = true;
					}	
				}
				
				recordReader.close();
				content = buf.toString();
			} else {
				logger.logInfo(this.getClass().getName(), _lastFound + " not found ");
			}
			
		} catch (Exception e) {
			logger.logInfo(this.getClass().getName(), _lastFound + " caused error opening file " + e);
		}
		
		// If content was not found, fall back to the superclass lookup
		if(content == null) {
			content = super.getMacroContentInPath(macroName, parentPath, logger);
		}
		
		return content;
	}
}
