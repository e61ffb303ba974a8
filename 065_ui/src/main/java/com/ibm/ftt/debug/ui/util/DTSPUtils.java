/*
 * Reads a debug profile data set from a z/OS host as text lines and compares it with profile lines
 * built from a launch configuration. getRemoteProfile connects if needed, finds the data set named
 * by getEqauoptsDSN through the system catalog, and reads it line by line. getRemoteStatus derives
 * an enabled or disabled status from the remote <TST> line. getLocalStatus compares the remote
 * lines with the lines the status provider builds for the current action. Read failures reach
 * callers as a DTSPUtilStatusException carrying a STATUS.
 */
package com.ibm.ftt.debug.ui.util;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.debug.ui.Messages;
import com.ibm.ftt.debug.ui.composites.IRemoteDTSPStatusProvider;
import com.ibm.ftt.debug.ui.composites.IRemoteProfileStatusProvider.STATUS;
import com.ibm.ftt.debug.ui.composites.RemoteProfileComposite.ACTION;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;

public class DTSPUtils extends RemoteUtil {

	/**
	 * Carries a STATUS so callers learn why no profile lines could be returned.
	 */
	public static class DTSPUtilStatusException extends Exception {
		private static final long serialVersionUID = 2017869634386185344L;
		public STATUS status;
		public DTSPUtilStatusException(STATUS status) {
			this.status = status;
		}
	}
	
	/**
	 * Throws UNKNOWN for a null provider, a failed connect, no connection, a read error or a
	 * CoreException, and NOT_FOUND when the catalog has no such member or the member does not
	 * exist. Read errors are logged and shown through the provider before the throw.
	 */
	public static String[] getRemoteProfile(IRemoteDTSPStatusProvider tab) throws DTSPUtilStatusException {
		if (tab == null) {
			throw new DTSPUtilStatusException(STATUS.UNKNOWN);
		}
		String qualifiedName = null;
		try {
			List<String> result = new ArrayList<String>();
			IOSImage system = tab.getConnection();	
			
		    // A null system skips both blocks and falls through to the final UNKNOWN throw.
		    if (system != null && !system.isConnected()) {
				try {
					system.connect();
				} catch (Exception ignored) {
					throw new DTSPUtilStatusException(STATUS.UNKNOWN);
				}
			}
	
			if (system != null && system.isConnected()) {
				qualifiedName = getEqauoptsDSN(tab.getClass().getName(),tab.getEQAUOPTSFile());
				
				ZOSSequentialDataSetImpl  xmlSeqDS = null;
				IZOSCatalog catalog = null;
				catalog = (IZOSCatalog)system.getRoot();
				xmlSeqDS = (ZOSSequentialDataSetImpl)catalog.findMember(qualifiedName);
				if (xmlSeqDS == null) {
					throw new DTSPUtilStatusException(STATUS.NOT_FOUND);
				}
				
				if (!(xmlSeqDS.exists())) {
					throw new DTSPUtilStatusException(STATUS.NOT_FOUND);
				}
				
				IMVSResource remoteFile = xmlSeqDS.getMvsResource();
				IFile localFile = null;
		        BufferedReader br = null;
				// read eqauopts and process it
				try {				 								
					localFile = remoteFile.getFile(null);
					
					String localCodePage = localFile.getCharset();
					// Decodes the contents with the charset reported for the local copy of the
					// data set.
					br = new BufferedReader(new InputStreamReader(localFile.getContents(), localCodePage));
					
					while(br.ready()) {
						String line =  br.readLine();
						result.add(line);
					}
					
				} catch (InterruptedException e) {
					LogUtil.log(IStatus.ERROR,
							"Initial downloading to write " + remoteFile.getName() + " failed.", //$NON-NLS-1$ //$NON-NLS-2$
							"com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
					tab.displayStatusError(NLS.bind(Messages.ProfileDownloadError,new Object[] {qualifiedName}));
					throw new DTSPUtilStatusException(STATUS.UNKNOWN);
				} catch (RemoteFileException e) {
					LogUtil.log(IStatus.ERROR,
							"Initial downloading to write " + remoteFile.getName() + " failed.", //$NON-NLS-1$ //$NON-NLS-2$
							"com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
					tab.displayStatusError(NLS.bind(Messages.ProfileDownloadError,new Object[] {qualifiedName}));
					throw new DTSPUtilStatusException(STATUS.UNKNOWN);
				} catch (IOException e) {
					LogUtil.log(IStatus.ERROR,
							"Initial downloading to write " + remoteFile.getName() + " failed.", //$NON-NLS-1$ //$NON-NLS-2$
							"com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
					tab.displayStatusError(NLS.bind(Messages.ProfileDownloadError,new Object[] {qualifiedName}));
					throw new DTSPUtilStatusException(STATUS.UNKNOWN);
				} finally {
					// Closing in finally releases the reader on success and on every error path; a
					// failed close is ignored so it cannot replace the result or the thrown
					// status.
					if (br != null) {
						try {
							br.close();
						} catch (IOException ignored) {}
					}
				}
				
				return result.toArray(new String[result.size()]);
			} 
		} catch (CoreException ce) {			
			LogUtil.log(IStatus.ERROR, ce.getMessage(), "com.ibm.debug.pdt.idz.launches.common", ce); //$NON-NLS-1$
		}
		// Reached when the system is null or still not connected, or after a CoreException has
		// been logged.
		throw new DTSPUtilStatusException(STATUS.UNKNOWN);
	}

	/**
	 * Returns the status from the first <TST> line whose options begin with TEST or NOTEST. For
	 * example, "<TST> NOTEST(ALL)" gives DISABLED. A <TST> line with neither keyword lets the scan
	 * continue, and no match at all also gives DISABLED.
	 */
	public static STATUS getRemoteStatus(String[] profileLines) {
		String testOption = "<TST>"; //$NON-NLS-1$
		for (String remoteLine : profileLines) {
			remoteLine = remoteLine.trim();
			if (	remoteLine.startsWith(testOption)) {
				if (remoteLine.substring(testOption.length()).trim().startsWith("TEST")) { //$NON-NLS-1$
					return STATUS.ENABLED;
				} else if (remoteLine.substring(testOption.length()).trim().startsWith("NOTEST")) { //$NON-NLS-1$
					return STATUS.DISABLED;
				}
			}
		}
		return STATUS.DISABLED;
	}
	
	public static STATUS getLocalStatus(String[] profileLines, IRemoteDTSPStatusProvider tab, ACTION currentAction) {
		String[] lines = tab.getLocalLines(currentAction);
		//If action is to delete or test toggle is off, compare the lines as a whole
		if(currentAction != ACTION.DELETE && tab.getTestRuntimeOption().equalsIgnoreCase("TEST")){ //$NON-NLS-1$
			// Lines are compared by position, so any difference in line count is NOT_SYNC.
			if (lines.length == profileLines.length) {
				for (int i = 0 ; i < lines.length ; i++) {
					String str1 = lines[i];
					String str2 = profileLines[i];
					if (!str1.equals(str2)) {
						if (str1.startsWith("<TST>") && str2.startsWith("<TST>")) { //$NON-NLS-1$ //$NON-NLS-2$
							//--------------------------------------------------------------------
							// For differing <TST> lines, compare only the attribute options
							// starting at '('. If they are different, the local and remote
							// are not synchronized.
							//--------------------------------------------------------------------
							int intStr1 = str1.indexOf('(');
							int intStr2 = str2.indexOf('(');
							// If either <TST> line lacks '(' the difference is tolerated and the
							// loop continues. For example, "<TST>TEST(ALL,*)" and "<TST>
							// TEST(ALL,*)" match, because only "(ALL,*)" is compared.
							if (intStr1 > -1 && intStr2 > -1) {							
								String attOpt1 = str1.substring(intStr1);
								String attOpt2 = str2.substring(intStr2);
								if (!attOpt1.equals(attOpt2)) {									
									return STATUS.NOT_SYNC;
								} 
							} 					
						} else {							
							// Any other differing pair, including a <TST> line against a non-<TST>
							// line, is NOT_SYNC.
							return STATUS.NOT_SYNC;
						}
					}						
				}	
				return STATUS.SYNCHRONIZED;
			}
			return STATUS.NOT_SYNC;
		}else{			
			// Exact comparison: both arrays must have the same length and equal lines in the same
			// order.
			return Arrays.equals(lines,profileLines) ? STATUS.SYNCHRONIZED: STATUS.NOT_SYNC;
		}
	}
		
	public static String[] getLocalLines(ACTION forceAction, ILaunchConfiguration configuration, boolean forCC) {
		// Passes a null job card value, so no job name line is built.
		return getLocalLines(forceAction, configuration, forCC, null);
	}
	
	public static String[] getLocalLines(ACTION forceAction, ILaunchConfiguration configuration, boolean forCC, String jobCardValue) {
		// Starts empty so that a failed build, which is only logged, yields an empty array rather
		// than null.
		List<String> vContents = new Vector<String>();
		// Build the profile lines from the launch configuration
		try {
			vContents = DebugProfileUtil.getConfigurationContents(configuration, null, jobCardValue, forceAction, forCC);
		} catch(OperationFailedException e) {
			LogUtil.log(IStatus.ERROR, e.getMessage(), "com.ibm.debug.pdt.idz.launches.common", e); //$NON-NLS-1$
		}			
		
		return vContents.toArray(new String[vContents.size()]);
	}			
}
