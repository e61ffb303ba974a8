package com.ibm.ftt.routines.ui.launching;

import com.ibm.datatools.routines.ui.wizard.IRoutineSourceFileCreator;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.routines.ui.ZOSRoutinesResources;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.io.ByteArrayInputStream;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Utility class used to set up source files to used for SQL Debug of SQL 
 * Procedures using Source Pointer. 
 */
public class RoutineSourceFileWriter implements IRoutineSourceFileCreator {

	/**
	 * Given a special variable parameter string containing a compilable SQL Procedure body
	 * create the code (in this case on a PDS member on z/OS) required for use in SQL debug via Source Pointer.
	 * 
	 * @param sourceFileString String to be written to PDS Member
	 * @return String specifying the Remote Source location of this file.  
	 */
	public String writeSourceFileContents(String sourceFileString) {
	
		System.out.println("inside of writeSourceFileContents");

		// An empty location from a cancelled dialog or an unknown system means nothing is
		// written.
		String sourceLoc = getSPSourceLocation();
		if (sourceLoc.length() == 0)
			return sourceLoc;

		//what we come back with from getSPSourceLocation is something like: *HLQ.DATASET(MEMBER)*SYSTEM*ADDRESS*

		String systemParm = ZOSRoutineUtilities.getSystemShortNameFromSourceLocInfo(sourceLoc);
		String pdsParm = ZOSRoutineUtilities.getPDSFromSourceLocInfo(sourceLoc);
		String memParm = ZOSRoutineUtilities.getPDSMemberFromSourceLocInfo(sourceLoc);

		if (createMemberForEdit(systemParm,pdsParm,memParm,sourceFileString) == null)
			return "";

		return sourceLoc;
	}
	
	/**
	 * Method which is called to get a source location for use with source pointer.  Launches a UI
	 * to get the target data set and member name from the user.
	 * 
	 * @return The source location in format "*dsn(member)*systemShortName*systemAddress*",
	 *         or an empty string if the selection was cancelled or the system was not found
	 */
	public String getSPSourceLocation() {
		//Choose a target file in RSE as the location to save to....
		boolean showLocal = false; 
		boolean showMVSSystems = true; 
		boolean showMVSProjects = false; 
		boolean showUSS = false;
		String s = ZOSRoutinesResources.SOURCE_LOCATION_SELECTOR_TITLE;	
		//Get the active shell
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();
		// Only MVS systems are offered, so the container path is expected to name a remote data
		// set.
		RSESaveAsSelectionObject selection = RSEUtil.saveAsLocalAndRemote(showLocal, showMVSSystems, showMVSProjects, showUSS, shell);

		//If they cancelled, then return an empty location....
		if(selection == null) 
			return "";
	
		//Get the target container path....
		String selectionString = selection.getContainerPath();
		String selectionMemberName = selection.getTargetFileName();
		
		//Get the short name from the container path....	
		String systemShortName = selectionString.substring(0, selectionString.indexOf(":"));
		String dsn = selectionString.substring(selectionString.indexOf(":") + 1, selectionString.length());
		// Builds the dsn(member) form, e.g. "HLQ.SRC" with member "PROC1" gives "HLQ.SRC(PROC1)".
		dsn = dsn + "("+selectionMemberName+")";
		ZOSSystemImage image = PBResourceMvsUtils.findSystem(systemShortName);
		if (image == null)
			return "";
		String systemLongName = ((IZOSSystemImage) image).getIpAddress();
		// The '*' delimiters are what the ZOSRoutineUtilities parsers split on, so the order dsn,
		// short name, address must stay fixed.
		String sourceLoc = "*"+dsn+"*"+systemShortName+"*"+systemLongName+"*";
		return sourceLoc;
	}
	
	/**
	 * Create the specified member and give it to us for edit.
	 * 
	 * 
	 * @param systemparm
	 * @param dsnparm
	 * @param memparm
	 * @param sourceparm contents to write to the member
	 * @return the created member
	 */
	public static ZOSDataSetMember createMemberForEdit(String systemparm, String dsnparm, String memparm, String sourceparm) {

		ZOSDataSetMember zosfile = null;  
		ZOSDataSetMember retval = null;
		//pad the source with trailing blanks (six added, two removed)
		sourceparm = sourceparm + "      ";
		// Net effect is four trailing blanks appended to the source, e.g. "END P1" becomes "END P1
		// ". An empty source becomes four blanks.
		sourceparm = sourceparm.substring(0, sourceparm.length() - 2);

		String xxtempstring = sourceparm; 
	
		// Encodes with the platform default charset, so the member bytes depend on the JVM running
		// the workbench.
		byte[] bytes = xxtempstring.getBytes();
		
		ByteArrayInputStream bytestream = new ByteArrayInputStream(bytes);
		
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();	
		
		identifier.setDataSetName(dsnparm);
		identifier.setSystem(systemparm);

		IPhysicalResource res;
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");
		res = finder.findPhysicalResource(identifier);
	
		IPhysicalResourceFactory physicalFactory= ResourcesCorePlugin.getPhysicalResourceFactory("zos");
		// The cast assumes the finder returned a partitioned data set. A sequential data set or a
		// missing one fails here rather than in create.
		zosfile = (ZOSDataSetMember) physicalFactory.getPhysicalResource((ZOSPartitionedDataSet) res,
        		 ZOSDataSetMember.class, 
        		 memparm);

		try
		{
			// Overwrite is passed as true, so an existing member of the same name is replaced. On
			// failure the trace is printed and null is returned.
			zosfile.create(bytestream, true, null);
		}
		catch(OperationFailedException e)
		{
			e.printStackTrace();
			return null;
		}
		retval = zosfile;
		return retval;	
	}
}
