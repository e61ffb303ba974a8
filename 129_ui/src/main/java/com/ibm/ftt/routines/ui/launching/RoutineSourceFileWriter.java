package com.ibm.ftt.routines.ui.launching;

import com.ibm.datatools.routines.ui.wizard.IRoutineSourceFileCreator;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.routines.ui.ZOSRoutinesResources;
import com.ibm.ftt.routines.ui.util.ZOSRoutineUtilities;
import com.ibm.ftt.ui.rse.utils.RSESaveAsSelectionObject;
import com.ibm.ftt.ui.rse.utils.RSEUtil;

import java.io.ByteArrayInputStream;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class RoutineSourceFileWriter implements IRoutineSourceFileCreator {

	public String writeSourceFileContents(String sourceFileString){
		System.out.println("inside of writeSourceFileContents"); 
		
		//use dialog to get source location parameter string
		String sourceLoc = getSPSourceLocation();
		// nothing was selected, so there is no member to create
		if (sourceLoc.length() == 0){
			return sourceLoc;
		}
			
		//call utility to get specific fields from the result of taking over where the RSE dialog left off
		String systemParm = ZOSRoutineUtilities.getSystemShortNameFromSourceLocInfo(sourceLoc);
		String pdsParm = ZOSRoutineUtilities.getPDSFromSourceLocInfo(sourceLoc);
		String memParm = ZOSRoutineUtilities.getPDSMemberFromSourceLocInfo(sourceLoc);
		
		// the member could not be created, so there is no source location to report
		if (createMemberForEdit(systemParm, pdsParm, memParm, sourceFileString) == null){
			return "";
		}

		return sourceLoc;
	}

	public String getSPSourceLocation(){
		boolean showLocal=false;
		boolean showMVSSystems=true;
		boolean showMVSProjects=false;
		boolean showUSS=false;
		String s = ZOSRoutinesResources.SOURCE_LOCATION_SELECTOR_TITLE;
		
		// A workbench window must be active; this reaches its shell to parent the selection
		// dialog.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getWorkbenchWindow().getShell();

		RSESaveAsSelectionObject selection = RSEUtil.saveAsLocalAndRemote(showLocal, showMVSSystems, showMVSProjects, showUSS, shell);
		
		 //TODO - do something else if a non-zos member is what gets picked?  ...
		if (selection == null){
			// user pressed Cancel
			return "";
		} else {
			//need to turn the weird user-selection stuff into the format needed for the SP Registry source location info string
			String selectionString = selection.getContainerPath();
			String selectionMemberName = selection.getTargetFileName();			
			
			// The container path is "system:dataset"; everything before the first colon is the
			// system short name and everything after it is the data set name.
			String systemShortName = selectionString.substring(0,selectionString.indexOf(":"));
			String dsn = selectionString.substring(selectionString.indexOf(":")+1, selectionString.length());
			dsn = dsn + "(" + selectionMemberName + ")";
			
			ZOSSystemImage zosSystem = PBResourceMvsUtils.findSystem(systemShortName);
			// An unknown system is treated like Cancel, so writeSourceFileContents creates
			// nothing.
			if (zosSystem == null){
				return "";
			}
			String systemLongName = zosSystem.getIpAddress();
			// Builds "*DSN(MEMBER)*SHORTNAME*HOST*", e.g. "*USER.SRC(PROC1)*SYSA*sysa.host*"; the
			// ZOSRoutineUtilities getters split this string apart again, so the field order must
			// stay as it is.
			String sourceLoc = "*" + dsn + "*" + systemShortName + "*" + systemLongName + "*";
			return sourceLoc;
		}
	}
	
	public static ZOSDataSetMember createMemberForEdit(String systemparm, String dsnparm, String memparm, String sourceparm)
	{   
		ZOSDataSetMember member = null;
		ZOSDataSetMember retval = null;
		
		// pad the source with blanks, then drop the last two characters
		sourceparm = sourceparm + "      " ;
		// Net effect is four trailing blanks: six are appended and two dropped, so "ABC" becomes
		// "ABC    ".
		sourceparm = sourceparm.substring(0, sourceparm.length()-2); 
		// Converts using the platform default charset, which decides the bytes written to the
		// member.
		byte[] bytes = sourceparm.getBytes();
		ByteArrayInputStream bytestream = new ByteArrayInputStream(bytes);
	
		// create a ZOSResourceIdentifier.
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
		identifier.setDataSetName(dsnparm);
		identifier.setSystem(systemparm);
		
		// retrieve the resource from the registry service
		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);		
		
		//using the PDS, get a valid factory to create a member
		IPhysicalResourceFactory physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl)res).getClass(), ZOSDataSetMemberImpl.class);

		//send the pathfactor a Resource, and the interface of the thing beign returned, and the name to address it by again
		member = (ZOSDataSetMember)physicalFactory.getPhysicalResource((ZOSPartitionedDataSet)res, ZOSDataSetMember.class, memparm);

		// The true flag is passed through to create; on a failure the trace is printed and null
		// is returned.
		try{ member.create(bytestream, true, null);}
		catch (OperationFailedException e){ e.printStackTrace(); return null;}
		
		retval = member;
		
		return retval;
	}
	
}
