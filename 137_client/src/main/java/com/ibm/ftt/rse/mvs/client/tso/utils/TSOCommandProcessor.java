package com.ibm.ftt.rse.mvs.client.tso.utils;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.rse.mvs.client.MVSClientResources;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.util.FFSResponse;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * Wraps TSO commands sent through the MVS file subsystem of a connected system. The
 * error-suppression flag is per instance, and listdsi sets it and never clears it.
 */
public class TSOCommandProcessor
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, "
				+ "Copyright IBM Corp. 2002, 2011 "
				+ "All rights reserved.  US Government Users Restricted Rights - "
				+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
				+ "Contract with IBM Corp.";

	protected boolean fSuppressError = false;
	/**
	 * Runs the FEKFLDSI command for the given data set and returns its
	 * results in a Hashtable.
	 * A key is taken from a token starting with "SYS" that is immediately
	 * followed by a '.' delimiter, with the "SYS" prefix removed.
	 * At each line end the current key is stored with the last non-blank
	 * token seen as its value.
	 * Error dialogs are suppressed for this processor.
	 * @param resource the data set to query
	 * @return Hashtable of key/value pairs, empty if the command could not be run
	 */
	public Hashtable listdsi(ZOSDataSet resource)
	{
		Hashtable results = null;
		String clist;
		String commandString;
		String directory;
		String smsinfo;
		String result = null;
		String fileName = null;
		
		// From here on, tsoCommand on this instance skips the empty-command trace and the
		// not-connected dialog. The flag stays set after this method returns.
		setSuppressError(true);
		
		// fileName can be either a data set name or a partitioned member name
		fileName = resource.getName();
		
		ZOSSystemImage system = null;
		system = PBResourceMvsUtils.getSystem(resource);

		if ( (system!=null) && (fileName!=null) )
		{
			// only process if system and ds name are valid
			clist = "FEKFLDSI";
			directory = "DIRECTORY";
			smsinfo = "SMSINFO";
			// Builds a command such as FEKFLDSI 'USER.DATA' DIRECTORY SMSINFO. The name is wrapped
			// in single quotes, which in TSO marks a fully qualified name.
			commandString = clist + " '" + fileName + "' "
			+ directory + " " + smsinfo;
			result = tsoCommand(system, commandString, null);
		}

		// The table is created even when no command ran, so callers always get a non-null result.
		results = new Hashtable();
		
		if (result != null)
		{
			int state = 0;
			// Delimiters are returned as tokens so the parser can react to line ends and dots.
			// '\r' is a delimiter but has no case of its own; it still becomes lastToken.
			String delimiters = " .\n\r";
			boolean returnDelimiters = true;
			String lastToken = "";
			String key = null;
			
			StringTokenizer st = new StringTokenizer(result, delimiters, returnDelimiters);
			
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();

				if (token.length() == 1 && delimiters.indexOf(token.charAt(0)) > -1)
				{
					switch (token.charAt(0))
					{
					case '\n':
						// The state becomes positive at the first line end, so text before the
						// first newline never yields a key.
						++state;
						if (state > 0 && key != null)
						{
							if (key.equals("SECONDS"))
							{
								// Time token
							}
							// The key is not cleared after storing. A later line with no new SYS
							// token stores its own last token under the same key again,
							// overwriting the earlier value.
							results.put(key, lastToken);
							Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINEST, "PBWorkspace#listdsi() - key: " + key + " => " + lastToken);
						}
						break;
					case '.':
						if (state > 0)
						{
							// For example, "SYSLRECL.80" gives the key "LRECL". The key then takes
							// its value at the next line end.
							if (lastToken.startsWith("SYS"))
							{
								key = lastToken.substring(3);
							}
						}
						break;
					}

				}
				
				// Blank tokens are skipped, so lastToken holds the last word or delimiter seen
				// before a line end.
				if (token.charAt(0) != ' ')
				{
					lastToken = token;
				}	
			}
			return results;
		}
		
		return results;
	}
	/**
	 * Runs the FEKFLDSI command for the given data set and returns its
	 * results in a Hashtable.
	 * A line starting with '-' introduces a header line whose tokens become
	 * the keys; the tokens of the following line become their values, in order.
	 * 
	 * @param resource ZOSResource
	 * @return Hashtable of key/value pairs, return empty Hashtable if parameters are not valid
	 */
	public Hashtable listds(ZOSDataSet resource, boolean status, boolean history)
	{
		Hashtable results = null;
		String result = null;
		String fileName = null;
		
		// fileName can be either a data set name or a partitioned member name
		fileName = resource.getName();
		
		ZOSSystemImage system = PBResourceMvsUtils.getSystem(resource);

		if ( (system!=null) && (fileName!=null) )
		{
			// only process if system and ds name are valid
			String clist = "FEKFLDSI";
			String directory = "DIRECTORY";
			String smsinfo = "SMSINFO";
			String commandString = clist + " '" + fileName + "' "
			+ directory + " " + smsinfo;
			result = tsoCommand(system, commandString, null);
		}

		results = new Hashtable();
		
		if (result == null)
		{
			return results;
		}
		
		int state = 0;
		String delimiters = " -\n\r";
		boolean returnDelimiters = true;
		// Starts as if just after a newline, so a '-' at the very start of the output opens a
		// header.
		char lastChar = '\n';
		int j = 0;
		Vector v = new Vector();
		
		StringTokenizer st = new StringTokenizer(result, delimiters, returnDelimiters);
		
		while (st.hasMoreTokens())
		{
			String token = st.nextToken();

			if (token.length() == 1)
			{
				if (delimiters.indexOf(token.charAt(0)) > -1)
				{
					switch (token.charAt(0))
					{
					case '\n':
						++state;
						break;
					case '-':
						if (lastChar == '\n')
						{
							// A '-' right after a line end starts a new header. It resets the key
							// list and the value index.
							state = 1;
							v = new Vector();
							j = 0;
						}
						break;
					}
				}
				else
				{
				    // Only a token directly after a '-' is taken as a key. For example, "-DSORG
				    // -RECFM" gives the keys DSORG and RECFM.
				    if ((state == 1) && (lastChar == '-'))
				    {
				      v.addElement(token);
				    }
				    else if (state == 2)
				    {
				      // Values on the line after the header are matched to keys by position. More
				      // values than keys would make elementAt throw.
				      if ((v != null) && (v.size() > 0))
				        results.put(v.elementAt(j++), token);
				    }
				}
			}
			else
			{
			    // Same rule as in the single-character branch, for tokens longer than one
			    // character.
			    if ((state == 1) && (lastChar == '-'))
			      v.addElement(token);
			    else if (state == 2)
			    {
			      if ((v != null) && (v.size() > 0))
			        results.put(v.elementAt(j++), token);
			    }
			}
			
			if (token.charAt(0) != ' ')
			{
				
			}
			// Tracks the first character of every token, blanks included, so a '-' preceded by a
			// space still counts as following a '-' for the next token.
			lastChar = token.charAt(0);
		}
		return results;
	}
	/**
     * Allocates a new MVS data set on the system of the given data set
     * through the MVS file system.
     *
     * @param ds data set whose system is used
     * @param fileName
     * @param likeFileName
     * @param folder true for a partitioned data set, false for a sequential one
     * @param dir
     * @param spaceUnit
     * @param primarySpace
     * @param secondarySpace
     * @param dsorg ignored, derived from folder
     * @param dsnType
     * @param recfm
     * @param lrecl
     * @param blockSize
     * @param volume
     * @return the allocated DataSet
     * @throws InterruptedException 
     */
	public DataSet allocateNewMvsDS(ZOSDataSet ds, String fileName, String likeFileName, 
            boolean folder, String dir, String spaceUnit,
            String primarySpace, String secondarySpace, 
            String dsorg, String dsnType, String recfm, String lrecl, 
            String blockSize, String volume) throws RemoteFileException, InterruptedException {

		// dsorg is derived from folder: PO for a folder, PS otherwise
		dsorg = "PO";
		// The dsorg argument is overwritten, so whatever the caller passes has no effect.
		if (!folder)
		dsorg = "PS";

        //  get the system info of the data set
        ZOSSystemImage system = (ZOSSystemImage) ds.getSystem();

		// Assumes the file subsystem for this system is an MVSFileSubSystem; the cast fails
		// otherwise.
		MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
		MVSFileSystem mvsFileSystem = ss.getFileSystem();
		
        //  allocate the new Mvs data set
		DataSet dataSet = mvsFileSystem.allocate(volume, fileName,
                likeFileName, dsnType, dir, dsorg, spaceUnit, primarySpace,
                secondarySpace, recfm, lrecl, blockSize, "", "", "", "", "", "",null);
		return dataSet;
    }
	
	/**
	 * Returns null for an empty command or a missing or disconnected system. Returns an "error -
	 * ..." string when the remote call throws. Otherwise returns the output, with output shorter
	 * than three characters replaced by a single blank.
	 */
	public String tsoCommand(ZOSSystemImage system, String commandString, IProgressMonitor monitor)
	{
		if ( (commandString == null) || (commandString.length() == 0) )
		{
			if (!getSuppressError()) {
				Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "TSOCommandProcessor#tsoCommand() - Error - Empty command string");
			}
			return null;
		}

		// The not-connected trace is always written; only the dialog depends on the suppress flag.
		if ( (system == null) || !system.isConnected() )
		{
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "TSOCommandProcessor#tsoCommand() - Error - Not Connected to the host system " + system);
			if (!getSuppressError()) 
				MessageDialog.openError(PBResourceMvsUtils.getShell(), MVSClientResources.PBWorkspace_remoteTsoCommand, MVSClientResources.PBWorkspace_missingSystem);
			return null;
		}
		
		// Init return values
		String commandOut = null;

		MVSFileSubSystem ss = (MVSFileSubSystem) PBResourceMvsUtils.getFileSubSystem(system);
		MVSFileSystem mvsFileSystem = ss.getFileSystem();
		// actually run the command
		FFSResponse resp = null;
		try {
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "TSOCommandProcessor#tsoCommand() - Sending command string " + commandString);
			resp = mvsFileSystem.executeTSOCommand(commandString, monitor);
		} catch (RemoteFileException rfe) {
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "TSOCommandProcessor#tsoCommand: " + rfe.toString());
			// Failures come back as ordinary strings, so callers cannot tell them from command
			// output without checking the "error -" prefix.
			return "error - RemoteFileException in executeTSOCommand() - " + commandString;
		} catch (InterruptedException e) {
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "TSOCommandProcessor#tsoCommand: " + e.toString());
			return "error - InterruptedException in executeTSOCommand() - " + commandString;
		}
		commandOut = (String) resp.getResults();
		int type = resp.getMessageType();
		// Missing or very short output is returned as a blank
		if (commandOut == null || commandOut.length() < 3)
			commandOut = " ";
		
		return commandOut;
	}
	
	public String compress(ZOSDataSet resource, String backupDataSet, boolean backup)
	{
		String result = null;
		String fileName = null;
		
		fileName = resource.getName();
		ZOSSystemImage system = null;
		system = PBResourceMvsUtils.getSystem(resource);

		if ( (system!=null) && (fileName!=null) )
		{
			String clist = "FEKFCMPR";
			// No closing quote is added after the name. backupDataSet and backup are not used.
			String commandString = clist + " '" + fileName;
			result = tsoCommand(system, commandString,null);
		}
		
		return result;
	}
	
	public String hrecall(ZOSDataSet resource)
	{
		String result = null;
		String fileName = null;
		
		fileName = resource.getName();
		ZOSSystemImage system = null;
		system = PBResourceMvsUtils.getSystem(resource);

		if ( (system!=null) && (fileName!=null) )
		{
			// only process if system and ds name are valid
			String clist = "HRECALL";
			String commandString = clist + " '" + fileName;
			result = tsoCommand(system, commandString, null);
		}
		
		return result;
	}
	
	public String hdelete(ZOSDataSet resource)
	{
		String result = null;
		String fileName = null;
		
		fileName = resource.getName();
		ZOSSystemImage system = null;
		system = PBResourceMvsUtils.getSystem(resource);

		if ( (system!=null) && (fileName!=null) )
		{
			// only process if system and ds name are valid
			String clist = "HDELETE";
			String commandString = clist + " '" + fileName;
			result = tsoCommand(system, commandString, null);
		}
		
		return result;
	}
	public void setSuppressError(boolean flag) {
		this.fSuppressError = flag;
	}
	
	public boolean getSuppressError() {
		return this.fSuppressError;
	}


}
