package com.ibm.ftt.subuilder.util;

import com.ibm.datatools.common.util.ConnectionProfileUtility;
import com.ibm.datatools.common.util.DB2Version;
import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.project.dev.routines.util.DatabaseResolver;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.core.cg.SQLStringTokenizer;
import com.ibm.datatools.routines.core.model.ModelFactory;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.SQLAttribute;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.db.models.db2.zSeries.ZSeriesRoutineExtOptions;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.emf.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCommandException;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.subuilder.editor.LanguageSourceFileNotAvailableException;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;
import com.ibm.ftt.ui.utils.NonTranslatableResourceBundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringBufferInputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.modelbase.sql.routines.Source;
import org.eclipse.datatools.modelbase.sql.schema.Schema;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;

public class LangSUBuilderUtilityImpl extends Utility {

    // Constants
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns true if the routine needs its source to be fetched, or false
	 * otherwise. Stored procedures are handled by needToGetSource(DB2Procedure),
	 * all other routines by the inherited implementation.
	 * 
	 * @param routine
	 * This is the DB2Routine object on which we call needToGetSource
	 * 
	 * @return boolean
	 * This is the outcome of calling needToGetSource (true or false)
	 */
	public static boolean needToGetSource(DB2Routine routine) {

		boolean retval = true;
		
		if(routine instanceof DB2Procedure) {
			DB2Procedure sp = (DB2Procedure) routine;
			// Procedures use the PLI/COBOL-aware check below, and every other routine uses the
			// inherited one.
			retval = needToGetSource(sp);
		}
		else retval = Utility.needToGetSource(routine);
		
		return retval;
	}	
	
	/**
	 * Returns true if the SP object needs to call getSource, or false
	 * otherwise. For PLI and COBOL procedures the source is available when
	 * a source file name is known.
	 * 
	 * @param routineObj
	 * This is the DB2Procedure object on which we call needToGetSource
	 * 
	 * @return boolean
	 * This is the outcome of calling needToGetSource (true or false)
	 */
	public static boolean needToGetSource(DB2Procedure routineObj) {
		
		boolean getSource = true;
		Source source = routineObj.getSource();
		if (source == null) {
			getSource = true;
		} else {
			String fileName = null;
			if (source instanceof DB2Source)
				fileName = ((DB2Source)source).getFileName();
			
			// Only PLI and COBOL procedures can avoid a fetch. For any other language getSource
			// stays true, even when a file name is present.
			if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL")){
				// When the source has no file name, the first extended options entry is read for a
				// name. That entry is cast to ZSeriesRoutineExtOptions, so a different options
				// type would throw ClassCastException.
				if ((fileName == null) || (fileName.trim().equalsIgnoreCase(""))) {
						//lets look at the zOS extended options and see if a 
						// file name is there; put it in this case in the SRC
						List extendedOptions = routineObj.getExtendedOptions();
						String sourceString = null;
						if (extendedOptions != null && extendedOptions.size() > 0) {
							DB2ExtendedOptions buildOptions = (DB2ExtendedOptions)extendedOptions.iterator().next();
							ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions) (buildOptions);
							sourceString = bldOptions390.getPrelinkOpts();
							// the prelink options carry the persisted source file name
							if (sourceString != null)
								if (source instanceof DB2Source)
									((DB2Source)source).setFileName(sourceString.toUpperCase());
						}
				}
				
				// The file name is read again because the block above may have just set it from
				// the prelink options.
				if (source instanceof DB2Source)
					fileName = ((DB2Source)source).getFileName();
				
				if (fileName != null && !fileName.trim().equalsIgnoreCase("")) {
					if (source instanceof DB2Source)
						getSource = false;
				}
			}
		}
		
		// The exception is thrown and caught right here, so callers only ever see the boolean
		// result.
		if (getSource) {
			try {
				System.out.println("THROW A SOURCE NOT AVAILABLE EXCEPTION!!!");
				String msg = Os390SUBuilderResources.LANGSP_SourceFileUnavailable;
				throw new LanguageSourceFileNotAvailableException(msg);
			} catch (LanguageSourceFileNotAvailableException e) {
			}
		}
		
		return getSource;	
	}
	
	/**
	 * Returns an IFile when the input parameter is a string of format
	 * DSNAME*SYSTEMSHORTNAME*SYSTEMLONGNAME, without showing any error dialogs
	 */
	public static IFile getIFileForEditFromSourceLocInfoxLenient(String sourceLocInfo) {
		IFile retval = null;
		retval = getIFileForEditFromSourceLocInfoxFinder(sourceLocInfo);  
		return retval;
	}	
		
	/**
	 * Returns an IFile when the input parameter is a string of format
	 * DSNAME*SYSTEMSHORTNAME*SYSTEMLONGNAME; shows an error dialog otherwise
	 */
	public static IFile getIFileForEditFromSourceLocInfox(String sourceLocInfo) {
		IFile retval = null;
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		
		// A locator needs three '*' separated parts: DSNAME(MEMBER), the system short name and the
		// system long name. StringTokenizer drops empty tokens, so "A**C" counts as only two
		// parts.
		if (st.countTokens() < 3 ) {
			   MessageDialog.openError(Display.getCurrent().getActiveShell(),
						Os390SUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
						Os390SUBuilderResources.LANGSP_InvalidNameFormat);				
			   return null;			
		}			
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if (dataSetNameParm == null || dataSetNameParm.trim().equalsIgnoreCase("")
				|| systemShortName == null || systemShortName.trim().equalsIgnoreCase("")
				|| systemLongName == null || systemLongName.trim().equalsIgnoreCase("")) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					Os390SUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
					Os390SUBuilderResources.LANGSP_InvalidNameFormat);
			return null;
		}
		
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		if (systemImage == null) {
			String errorMessage = NLS.bind(Os390SUBuilderResources.LANGSP_SystemShortNameNotDefined, new Object[] { systemShortName} );				
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					Os390SUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
					errorMessage);				
			return null;
		}
		boolean isConnected = PBResourceUtils.isConnected(systemImage);
		
		if(!isConnected) {
		   String errorMessage = NLS.bind(Os390SUBuilderResources.LangSpCreateSourceLocation_systemNotConnectedMsg, systemShortName);				
		   MessageDialog.openError(Display.getCurrent().getActiveShell(),
					Os390SUBuilderResources.LangSpGenericNotConnectedToZOSTitle,
					errorMessage);				
		   return null;
		}	
		
		// Migration is checked before the finder runs, so the user sees a "data set migrated"
		// message instead of the generic "source unavailable" one.
		boolean migratedSP = isSourceInMigratedDataset(sourceLocInfo);
		if (migratedSP) {
			// The name is cut at '(' so the message shows only the data set name, without the
			// member.
			String dsname = dataSetNameParm.substring(0, dataSetNameParm.indexOf('(')); 		
			String errorMessage = NLS.bind(ZOSProjectsResources.JCLGENError_datasetMigrated,dsname );
			MessageDialog.openError(Display.getCurrent().getActiveShell(),
					Os390SUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
					errorMessage);
			return null;
		}
		
		
		// The connection and migration have already been checked, so a null result here means the
		// member itself could not be found or downloaded.
		retval = getIFileForEditFromSourceLocInfoxFinder(sourceLocInfo);  

		if (retval == null) {
			String msg = Os390SUBuilderResources.LANGSP_SourceFileUnavailable_TITLE;
			try {
				throw new LanguageSourceFileNotAvailableException(msg);
			} catch (LanguageSourceFileNotAvailableException e) {
				String errorMessage = NLS.bind(Os390SUBuilderResources.LANGSP_SourceFileUnavailable2, dataSetNameParm, systemShortName);
				MessageDialog.openError(Display.getCurrent().getActiveShell(),
						Os390SUBuilderResources.LANGSP_SourceFileUnavailable_TITLE,
						errorMessage);
				
			}
		}	
			
		return retval;
	}
	/**
	 * This is the silent form of the lookup. It returns null for a malformed locator, an unknown
	 * or disconnected system, a missing resource or a resource that is not a member, and never
	 * opens a dialog.
	 */
	public static IFile getIFileForEditFromSourceLocInfoxFinder(String sourceLocInfo) {
		IFile retval = null;
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		
		// A locator with fewer than three parts returns null here instead of throwing from
		// nextToken.
		if (st.countTokens() < 3 ) return null;			
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if (dataSetNameParm == null || dataSetNameParm.trim().equalsIgnoreCase("")) return null;
		if (systemShortName == null || systemShortName.trim().equalsIgnoreCase("")) return null;
		if (systemLongName == null || systemLongName.trim().equalsIgnoreCase("")) return null;
			

		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		boolean isConnected = PBResourceUtils.isConnected(systemImage);
		
		if(!isConnected) return null;	
		
		ZOSCatalog root = null;
		
		if (systemImage != null){
			 root = (ZOSCatalog)systemImage.getRoot();
		}	
		
		// the DSNAME is expected in the form DSN(MEMBER)
		String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(') + 1, dataSetNameParm.indexOf(')')); 		
	    dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('(')); 
 	   
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memParm);
		identifier.setSystem(systemShortName);

		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		MVSResource rsc = null;
		if(res != null) {
			// only members yield a local file for editing
			try
			{
				rsc = ((ZOSResourceImpl) res).getMvsResource();
				// Only a member yields a local file. A data set or any other kind of resource
				// leaves the result null.
				if (rsc instanceof MemberImpl) {
					retval = rsc.getFile(null);
				}
			}
			catch (RemoteFileException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		else {
			return null;
		}

		return retval;
	}
	
	/**
	 * Returns true when the data set named by the SourceLocInfo string is migrated
	 */
	public static boolean isSourceInMigratedDataset(String sourceLocInfo) {
		boolean retval = false;
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		
		if (st.countTokens() < 3 ) return retval;			
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		if (dataSetNameParm == null || dataSetNameParm.trim().equalsIgnoreCase("")) return retval;
		if (systemShortName == null || systemShortName.trim().equalsIgnoreCase("")) return retval;
		if (systemLongName == null || systemLongName.trim().equalsIgnoreCase("")) return retval;
			

		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		boolean isConnected = PBResourceUtils.isConnected(systemImage);
		
		if(!isConnected) return retval;	
		
		ZOSCatalog root = null;
		
		if (systemImage != null){
			 root = (ZOSCatalog)systemImage.getRoot();
		}	
		
		// the DSNAME is expected in the form DSN(MEMBER)
		String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(') + 1, dataSetNameParm.indexOf(')')); 		
	    dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('(')); 
 	   
		// look up the data set itself, not the member
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dataSetNameParm);
		identifier.setSystem(systemShortName);

		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		if(res != null) {
			// Only ZOSDataSetImpl instances carry a migrated flag. Any other type of resource is
			// reported as not migrated.
			if ((res instanceof ZOSDataSetImpl) && ((ZOSDataSetImpl)res).isMigrated()) { 
					retval = true;
			}
		}
		
		return retval;	
	}
	
	/**
	 * Returns physical resource from a string of format
	 * DSNAME*SYSTEMSHORTNAME*SYSTEMLONGNAME
	 */
	public static IPhysicalResource getIPhysicalResourceFromSourceLocInfo(String sourceLocInfo) {
		
		IPhysicalResource retval = null;
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		
		// The locator is not validated here. Fewer than three '*' parts throw
		// NoSuchElementException, and a name without "(MEMBER)" throws from substring.
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		// the DSNAME is expected in the form DSN(MEMBER)
		String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(') + 1, dataSetNameParm.indexOf(')')); 		
	    dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('(')); 
 	    
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dataSetNameParm);
		identifier.setMemberName(memParm);
		identifier.setSystem(systemShortName);

		retval = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		
		return retval;		
	}

	/**
	 * Returns the data set containing the member named by a string of format
	 * DSNAME*SYSTEMSHORTNAME*SYSTEMLONGNAME
	 */
	public static IPhysicalResource getParentOfIPhysicalResourceFromSourceLocInfo(String sourceLocInfo) {
		
		IPhysicalResource retval = null;
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();
		
		// the DSNAME is expected in the form DSN(MEMBER)
		String memParm = dataSetNameParm.substring(dataSetNameParm.indexOf('(') + 1, dataSetNameParm.indexOf(')')); 		
	    dataSetNameParm = dataSetNameParm.substring(0, dataSetNameParm.indexOf('(')); 
 	    
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dataSetNameParm);
		identifier.setSystem(systemShortName);

		retval = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
		
		return retval;		
	}

	/**
	 * Creates member memparm in the partitioned data set dsnparm on system
	 * systemparm, with sourceparm as its contents; line ends are written as \r\n.
	 * 
	 * @param systemparm
	 * @param dsnparm
	 * @param memparm
	 * @param sourceparm
	 * @return the created member
	 */
	public static ZOSDataSetMember createMemberForEdit(String systemparm, String dsnparm, String memparm, String sourceparm) {
		
		ZOSDataSetMember member = null;
		ZOSDataSetMember retval = null;
		
		String xsourceparm = sourceparm;
		String tempString = xsourceparm;
	    byte[] bytes = tempString.getBytes();
	    
	    // Each '\n' becomes "\r\n". For example, "A\nB" becomes "A\r\nB", which is four characters
	    // instead of three.
	    xsourceparm = unCorrectNewLineChars(xsourceparm);
	    
	    ByteArrayInputStream bytestream = new ByteArrayInputStream( bytes);
		StringBufferInputStream inputStream;
		
	     inputStream = new StringBufferInputStream(xsourceparm);
	     
	     byte[] byteArray = sourceparm.getBytes();
	    
		IPhysicalResourceFactory physicalFactory;
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dsnparm);
		identifier.setSystem(systemparm);

		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);

		physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl)res).getClass(), ZOSDataSetMemberImpl.class );
		member = (ZOSDataSetMember) physicalFactory.getPhysicalResource((ZOSPartitionedDataSet)res, ZOSDataSetMember.class, memparm);
		
		
		
		try {
			// The stream passed here holds the text after "\r\n" conversion. The arrays built from
			// the raw source are not written.
			member.create(inputStream, true, null);
		} catch (OperationFailedException e) {
			e.printStackTrace();
			return null;
		}
		retval = member;
		return retval;
	}
	
	/**
	 * Every '\n' is expanded to "\r\n" without first checking for an existing '\r', so "\r\n" in
	 * the input becomes "\r\r\n". Empty input gives an empty string.
	 */
	public static String unCorrectNewLineChars(String s ) {
	    StringBuffer sb = new StringBuffer();
	    StringBuffer sb2 = new StringBuffer();
	    
	    sb.append(s);
	    for (int j=0; j<sb.length(); j++) {
	        if (sb.charAt(j) == '\n') {
	             sb2.append('\r');
	             sb2.append('\n');
	        }
	        else sb2.append(sb.charAt(j));
	    }   
	    s = new String(sb2);
	    
		return s;
	}	
	
	
	/**
	 * Creates member memparm in the partitioned data set dsnparm on system
	 * systemparm, with sourceparm as its contents.
	 * 
	 * @param systemparm
	 * @param dsnparm
	 * @param memparm
	 * @param sourceparm
	 * @return the created member
	 */
	public static ZOSDataSetMember createMemberForEdit2(String systemparm, String dsnparm, String memparm, String sourceparm) {
		
		ZOSDataSetMember member = null;
		ZOSDataSetMember retval = null;
		
		// pad the source with four trailing spaces
		sourceparm = sourceparm + "      ";
		// Six spaces are added and the last two characters are then removed, so a net four spaces
		// of padding remain. For example, "ABC" becomes "ABC" followed by four spaces, seven
		// characters in all.
		String xsourceparm = sourceparm;
		xsourceparm = xsourceparm.substring(0,xsourceparm.length() - 2);
		StringBufferInputStream inputStream = new StringBufferInputStream(xsourceparm);
		
		
	    byte[] bytes = xsourceparm.getBytes();
		ByteArrayInputStream bytestream = new ByteArrayInputStream( bytes );
		
		IPhysicalResourceFactory physicalFactory;
		
		ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();

		identifier.setDataSetName(dsnparm);
		identifier.setSystem(systemparm);

		IPhysicalResource res = ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);

		physicalFactory = FactoryFactory.eINSTANCE.createPhysicalResourceFactoryRegistry().getFactory(((ZOSPartitionedDataSetImpl)res).getClass(), ZOSDataSetMemberImpl.class );
		 
		member = (ZOSDataSetMember) physicalFactory.getPhysicalResource((ZOSPartitionedDataSet)res, ZOSDataSetMember.class, memparm);
		
		
		
		try {
			// The member is written from the padded bytes through the platform default charset,
			// with line ends left as they came in.
			member.create(bytestream, true, null);
		} catch (OperationFailedException e) {
			e.printStackTrace();
			return null;
		}
		retval = member;
		return retval;
	}	
	
	/**
	 * For the specific DB2Procedure, the availabilty of pre-programmed build properties
	 * 
	 * Values that we look for include:
	 * LANGSP.COMPILE.LISTINGOUTPUT (*COMPSYSPRINT=*in zOS conventions*)
	 * LANGSP.COMPILE.OBJECTDECK (*COMPSYSLIN=*in zOS conventions*)
	 * LANGSP.COMPILE.COPYLIBRARIES (*COMPSYSLIB=*in zOS conventions*)
	 * LANGSP.COMPILE.XMLOUTPUT (*COMPSYSXMLSD=*in zOS conventions*)
	 * LANGSP.PRECOMPILE.DBRMLIB (*PRECOMPDBRMLIB=*in zOS conventions*)
	 * LINK.LOAD.MODULE (*LINKSYSLMOD=*in zOS conventions*)
	 * LANGSP.LINK.SYSLIB (*LINKSYSLIB=*in zOS conventions*)
	 * 
	 * @param routineObj
	 * @return String representation of the build properties
	 */
	public static String getBuildPropertiesForRoutine(DB2Procedure routineObj) {
		
		String retval = "";
		
		// This is the string returned when no build properties can be read. It lists the same keys
		// as a filled result, but without COMPSYSXMLSD or the WSEDSF entries.
		String noPropertiesString = "*COMPSYSLIN=*COMPSYSLIB=*COMPSYSPRINT=*PRECOMPDBRMLIB=*LINKSYSLIN=*LINKSYSLMOD=*LINKSYSLIB=*";
		
		Source source = routineObj.getSource();
		String fileName = null;
		if (source == null) {
			retval = noPropertiesString;
		} else  {
			//From the source we should have persisted previously the source DSN(MEMBER) name
			if ((routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL"))
					&& (source instanceof DB2Source)){
				
				fileName = ((DB2Source)source).getFileName();
				// needToGetSource may fill the file name from the extended options, so the local
				// fileName is read again afterwards.
				if ((fileName == null) || (fileName.trim().equalsIgnoreCase(""))) {
					//we've got to get this source file name
					needToGetSource(routineObj);
					fileName = ((DB2Source)source).getFileName();
				}
				
				if (fileName != null) {
					
					// This variant shows error dialogs and must run on the UI thread. When no
					// IFile comes back, the existence check falls back to the raw locator string
					// taken as a local path.
					IFile ifile = getIFileForEditFromSourceLocInfox(fileName);
					File file = new File(fileName);
					if (ifile!=null) file = new File(ifile.getLocation().toString());
					if(file.exists()) 
						retval = getBuildPropertiesForIFile(fileName);
					else retval = noPropertiesString;	
				}
				else retval = noPropertiesString;
			}
		}
		
		return retval;
	}
	
	public static String getBuildPropertiesForIFile(String sourceLocInfo) {
		PhysicalPropertyManager manager = (PhysicalPropertyManager)PhysicalPropertyManager.getManager();
		IPhysicalResource resource = null;
		resource = getIPhysicalResourceFromSourceLocInfo(sourceLocInfo);	
		String propString = "";
		
			String compileSYSPRINT = "";
			String compileObjectDeckOpts = "";
			String compileSYSLIB = "";
			String XMLOutputOpts = "";
			String precompileDBRM = "";
			String linkSYSLMOD = "";
			String linkSYSLIB = "";
			
			if (manager.getPersistentProperty(resource, "LANGSP.COMPILE.LISTINGOUTPUT") != null)
				compileSYSPRINT = manager.getPersistentProperty(resource, "LANGSP.COMPILE.LISTINGOUTPUT");
			if (manager.getPersistentProperty(resource, "LANGSP.COMPILE.OBJECTDECK") != null)
				compileObjectDeckOpts = manager.getPersistentProperty(resource, "LANGSP.COMPILE.OBJECTDECK");
			if (manager.getPersistentProperty(resource, "LANGSP.COMPILE.COPYLIBRARIES") != null)
				compileSYSLIB = manager.getPersistentProperty(resource, "LANGSP.COMPILE.COPYLIBRARIES");
			if (manager.getPersistentProperty(resource, "LANGSP.COMPILE.XMLOUTPUT") != null)
				XMLOutputOpts = manager.getPersistentProperty(resource, "LANGSP.COMPILE.XMLOUTPUT");
			if (manager.getPersistentProperty(resource, "LANGSP.PRECOMPILE.DBRMLIB") != null)
				precompileDBRM = manager.getPersistentProperty(resource, "LANGSP.PRECOMPILE.DBRMLIB");
			if (manager.getPersistentProperty(resource, "LINK.LOAD.MODULE") != null)
				linkSYSLMOD = manager.getPersistentProperty(resource, "LINK.LOAD.MODULE");
			if (manager.getPersistentProperty(resource, "LANGSP.LINK.SYSLIB") != null)
				linkSYSLIB = manager.getPersistentProperty(resource, "LANGSP.LINK.SYSLIB");
				
			
			String XMLOutputDSN = "";
			String XMLSideFile1 = "";
			String XMLSideFile2 = "";
			String XMLSideFile3 = "";
			String XMLSideFile4 = "";

			// query the host for the XML output data set and the side files, when a qualifier is named
			// (the wizard and the data sets page store "" for none)
			if (XMLOutputOpts.length() > 0) {
				// The resource is cast to ZOSDataSetMemberImpl. That holds only when the locator
				// names a member.
				String resourceName = ((ZOSDataSetMemberImpl)resource).getNameWithoutExtension();
				String XMLOutputParm = XMLOutputOpts + "." + resourceName;
				
				StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
				
				String dataSetNameParm = st.nextToken();
				String systemShortName = st.nextToken();
				String systemLongName = st.nextToken();
				ZOSSystemImage system = PBResourceMvsUtils.findSystem(systemShortName);
				TSOCommandProcessor tsoProcessor = new TSOCommandProcessor();
				TSOCmdSubSystem tsoSS = (TSOCmdSubSystem)PBResourceMvsUtils.getCmdSubSystem(system);        		
								
				String result = "";												
				try
				{
					// Each command runs on the TSO command subsystem of the locator's system. When
					// it fails, result keeps its previous value, which starts as "".
					result = tsoSS.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk")+" "+XMLOutputParm, null);        			
				}
				catch (OperationFailedException e)
				{
					e.printStackTrace();
				}
				catch (TSOCommandException e)
				{
					e.printStackTrace();
				}
				
				// A reply counts as a data set name only if, once trimmed, it does not start with
				// "****" or ".", is at most 44 characters long and holds no space; any other reply
				// leaves the value empty.
				if (result != null && !result.trim().startsWith("****") && !result.trim().startsWith(".") && result.trim().length() <= 44 && result.trim().indexOf(" ") < 0) {
					XMLOutputDSN = result.trim();
					manager.setPersistentProperty(resource, "LANGSP.COMPILE.XMLOUTPUT.GENERATED", XMLOutputDSN);
				}
				else XMLOutputDSN = "";
				
				try
				{
					result = tsoSS.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk")+" "+XMLOutputParm, null);        			
				}
				catch (OperationFailedException e)
				{
					e.printStackTrace();
				}
				catch (TSOCommandException e)
				{
					e.printStackTrace();
				}
				
				// The side files go through the same acceptance rule as the XML output data set,
				// and each one is trimmed before it is used.
				if (result != null && !result.trim().startsWith("****") && !result.trim().startsWith(".") && result.trim().length() <= 44 && result.trim().indexOf(" ") < 0) {
					manager.setPersistentProperty(resource, "LANGSP.COMPILE.XMLOUTPUT.GENERATED", XMLOutputDSN);
					XMLSideFile1 = result;									
				}
				else XMLSideFile1 = "";
				XMLSideFile1 = XMLSideFile1.trim();
				
				try
				{
					result = tsoSS.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk")+" "+XMLOutputParm, null);        			
				}
				catch (OperationFailedException e)
				{
					e.printStackTrace();
				}
				catch (TSOCommandException e)
				{
					e.printStackTrace();
				}
				
				if (result != null && !result.trim().startsWith("****") && !result.trim().startsWith(".") && result.trim().length() <= 44 && result.trim().indexOf(" ") < 0) {
					XMLSideFile2 = result;									
				}
				else XMLSideFile2 = "";
				XMLSideFile2 = XMLSideFile2.trim();
				
				try
				{
					result = tsoSS.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk")+" "+XMLOutputParm, null);        			
				}
				catch (OperationFailedException e)
				{
					e.printStackTrace();
				}
				catch (TSOCommandException e)
				{
					e.printStackTrace();
				}
				
				if (result != null && !result.trim().startsWith("****") && !result.trim().startsWith(".") && result.trim().length() <= 44 && result.trim().indexOf(" ") < 0) {
					XMLSideFile3 = result;									
				}
				else XMLSideFile3 = "";
				XMLSideFile3 = XMLSideFile3.trim();
				
				try
				{
					result = tsoSS.executeTSOCommand(NonTranslatableResourceBundle.getString("TSOCommandProcessor.Clist.errfdbk")+" "+XMLOutputParm, null);        			
				}
				catch (OperationFailedException e)
				{
					e.printStackTrace();
				}
				catch (TSOCommandException e)
				{
					e.printStackTrace();
				}
				
				if (result != null && !result.trim().startsWith("****") && !result.trim().startsWith(".") && result.trim().length() <= 44 && result.trim().indexOf(" ") < 0) {
					XMLSideFile4 = result;									
				}
				else XMLSideFile4 = "";
				XMLSideFile4 = XMLSideFile4.trim();												
			}
			
			
			// The object deck value feeds both COMPSYSLIN and LINKSYSLIN, so the link step reads
			// the deck the compile step writes.
			String CompSYSLIN = "*COMPSYSLIN=" + compileObjectDeckOpts;
			String CompSYSLIB = "*COMPSYSLIB=" + compileSYSLIB;
			String CompSYSPRINT = "*COMPSYSPRINT=" + compileSYSPRINT;
			String CompSYSXMLSD = "*COMPSYSXMLSD=" + XMLOutputDSN;
			String CompWSEDSF1 = "*WSEDSF1=" + XMLSideFile1;
			String CompWSEDSF2 = "*WSEDSF2=" + XMLSideFile2;
			String CompWSEDSF3 = "*WSEDSF3=" + XMLSideFile3;
			String CompWSEDSF4 = "*WSEDSF4=" + XMLSideFile4;
			String PreCompDBRMLIB = "*PRECOMPDBRMLIB=" + precompileDBRM;
			String LinkSYSLIN = "*LINKSYSLIN=" + compileObjectDeckOpts;
			String LinkSYSLMOD = "*LINKSYSLMOD=" + linkSYSLMOD;
			String LinkSYSLIB = "*LINKSYSLIB=" + linkSYSLIB;
			
			// The fields are joined in a fixed order, each one opened by '*', and a closing '*'
			// follows the last. With every property empty the result starts
			// "*COMPSYSLIN=*COMPSYSLIB=*COMPSYSPRINT=*COMPSYSXMLSD=*WSEDSF1=" and so on, ending in
			// "*LINKSYSLIB=*".
			propString = propString + CompSYSLIN;
			propString = propString + CompSYSLIB;
			propString = propString + CompSYSPRINT;
			propString = propString + CompSYSXMLSD;
			propString = propString + CompWSEDSF1;
			propString = propString + CompWSEDSF2;
			propString = propString + CompWSEDSF3;
			propString = propString + CompWSEDSF4;
			propString = propString + PreCompDBRMLIB;
			propString = propString + LinkSYSLIN;
			propString = propString + LinkSYSLMOD;
			propString = propString + LinkSYSLIB;
			propString = propString + '*';
		
		return propString;
	}
	
	/**
	 * Given a DB2Procedure we will use getSource().getFileName() to
	 * obtain the DSN(MEMBER) name and return it in string form.
	 * It may have an sys/short/long name string appended to it.
	 * @param routineObj
	 * @return String
	 */
	public static String getDSNFromRoutine(DB2Procedure routineObj) {
		String retval = "";
		
		//From the source we should have persisted previously the source DSN(MEMBER) name
		// in the form DSName*SystemName*SystemLongName
		
			Source source = routineObj.getSource();
			String fileName = "";
			if (source == null) {
				retval = "";
				System.out.println("You have encountered problems with your stored procedure");
				System.out.println("You may no longer be able to access this stored procedure");
			}
			else if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL")){

				if (source instanceof DB2Source)
					fileName = ((DB2Source)source).getFileName();
				if ((fileName == null) || (fileName.trim().equalsIgnoreCase(""))){
					retval = "";
				}
				else {
					StringTokenizer st = new StringTokenizer(fileName,"*",false);
					String dataSetNameParm = st.nextToken();
					String systemShortName = st.nextToken();
					String systemLongName = st.nextToken();
					
					retval = fileName;
					
				}
			}
		return retval;
	}	
	
	/**
	 * Sets the routine's name to the default base name and returns that name.
	 * The default name is not checked for uniqueness.
	 * 
	 * @param aCon ConnectionInfo provides general access to connection attributes
	 * @param aRoutine is the routine that gets the name
	 * @param aLangName is the routine's language
	 * @return String is the name we return
	 */
	public static String getUniqueName(ConnectionInfo aCon, DB2Procedure aRoutine, String aLangName) {
		
		String baseName = "PROC";
		String schemaName = null;
		if (aRoutine.getSchema() != null) {
			schemaName = aRoutine.getSchema().getName();
		}
		
		// The routine is always named "PROC". Neither the schema nor the existing routines are
		// consulted.
		aRoutine.setName(baseName);
		
		return baseName;
	}	

	/**
	 * Returns a routine name, made of the base name and a number, that does not
	 * exist yet as schemaName.routineName on the connection. This traverses the
	 * metadata of all routines.
	 *  
	 * @param aCon
	 * @param aSchemaName
	 * @param aBaseName
	 * @return routineName
	 */
	public static String getUniqueNameOriginal(ConnectionInfo aCon, String aSchemaName, String aBaseName) {
		Iterator iter;
		HashSet nameSet = new HashSet();
		// put all routine names in set for fast lookup
		iter = ModelUtil.getRoutines(aCon).iterator();
		while (iter.hasNext()) {
			Routine r = (Routine) iter.next();
			// Names are stored as "schema.routine", so the same routine name in another schema
			// does not block a candidate.
			nameSet.add(r.getSchema().getName() + "." + r.getName());
		}
		
		// start with base name + 1 to generate a unique routine name
		int i = 1;
		String rName;
		do {
			rName = aBaseName + Integer.toString(i++);
		} while (nameSet.contains(aSchemaName + "." + rName));
		
		return rName;
	}	
	
	
		/**
		 * Accepts a connection profile and returns the create procedure DDL
		 * 
		 * @param profile
		 * @param aSP
		 * @return String
		 */
		public static String getCreateProcedureDDL(IConnectionProfile profile, DB2Procedure aSP) {
			ConnectionInfo conInfo = ConnectionProfileUtility.getConnectionInfo(profile, true);
			
			return getCreateProcedureDDL(conInfo, aSP);
		}
		
		/**
		 * For the input of a ConnectionInfo and DB2Procedure we return a reasonable approximation
		 * formatted create procedure ddl string to accomplish the creation of this this DB2Procedure
		 * on the target system denoted by the ConnectionInfo and the DB2Procedure.
		 *   
		 * @param aCon
		 * @param aSP
		 * @return String
		 */
	@SuppressWarnings("unchecked")
	public static String getCreateProcedureDDL(ConnectionInfo aCon, DB2Procedure aSP) {
	    DB2Version db2Version = DB2Version.getSharedInstance(aCon);
	    IConnectionProfile profile = aCon.getConnectionProfile();
	    int version = db2Version.getVersion();
	    int release = db2Version.getRelease();
		StringBuffer sb = new StringBuffer(128);
		SQLAttribute aSQLAttribute = new SQLAttribute(aSP, aCon);
		String originalParmStyle = (String) aSQLAttribute.getAttributeValue(4);
		String mytabIn = "    ";

		// CREATE PROCEDURE <schema.procedure(parmlist> clause denoted by <.....>
		sb.append("CREATE PROCEDURE "); //$NON-NLS-1$
		// A blank or missing schema is replaced with one named after the profile's user id, in
		// upper case. This changes the routine model as well as the DDL.
		if (aSP.getSchema() == null || aSP.getSchema().getName().trim().equalsIgnoreCase("")) {
		  DatabaseResolver.determineConnectionInfo(aSP);
		  String uid = ConnectionProfileUtility.getUID(profile);
		  if (uid == null) {
		  	System.out.println("***********************************************************");
		  	System.out.println("**REMOVE THIS STUFF, IT IS TEMPORARY FORCING DEVUSR SCHEMA ***");
		  	System.out.println("***********************************************************");
		  	aCon.setUserName("DEVUSR");
		  	uid = "DEVUSR";
		  }
		  String schemaName = uid.toUpperCase();
		  Schema newSchema = ModelFactory.getInstance().createSchema(schemaName);
		  aSP.setSchema(newSchema);
		}

		sb.append(aSP.getSchema().getName().toUpperCase());
		sb.append(".");
		sb.append(aSP.getName()).append(" ( ");
		// The column after "CREATE PROCEDURE schema.name ( " is recorded so each later parameter
		// lines up under the first one.
		int parmIndent = sb.length();
		String paramSig = ModelUtil.getParameterSignature(aSP, true, true);
		StringTokenizer sTokens = new StringTokenizer(paramSig, ",");  //$NON-NLS-1$
		while (sTokens.hasMoreTokens()) {
			String param = sTokens.nextToken().trim();
			// A comma is written before every parameter except the first, because only the first
			// finds the buffer still at parmIndent.
			if (sb.length() > parmIndent)  
				sb.append(",\n").append(spaceIn(parmIndent)); // Put each parameter on separate line
			sb.append(param);
		}
		sb.append(" )\n"); //$NON-NLS-1$

		// Add routine attributes to the source
		if (db2Version.isUNO()) {
			String specificName = (String) aSQLAttribute.getAttributeValue(1);
			if (specificName != null && specificName.length() > 0) {
				sb.append(mytabIn).append("SPECIFIC "); //$NON-NLS-1$
				char delim = '"';
				try {
					delim = ModelUtil.getDelimiter(aCon).charAt(0);
				} catch (Exception e) {
					delim = '"';
				}
				// delimiter-aware tokenizing, so case sensitive schema names are handled
				SQLStringTokenizer st = new SQLStringTokenizer(delim, specificName, ".", false); //$NON-NLS-1$
				// When the specific name has no schema qualifier, appendSchema may prefix one.
				// SQLStringTokenizer respects delimiters, so a '.' inside quotes does not count as
				// a qualifier.
				if (st.countTokens() == 1)
					appendSchema(aCon, sb, aSP);
				sb.append(specificName).append("\n"); //$NON-NLS-1$
			}

			Integer iResultSets = (Integer) aSQLAttribute.getAttributeValue(34);
			if (iResultSets != null && iResultSets.intValue() > 0) {
				// Version 8 and later use DYNAMIC RESULT SETS, while earlier versions use RESULT
				// SETS.
				if (db2Version.isAtLeast(8))
					sb.append(mytabIn).append("DYNAMIC RESULT SETS ").append(iResultSets).append("\n");  //$NON-NLS-1$  //$NON-NLS-2$
				else
					sb.append(mytabIn).append("RESULT SETS ").append(iResultSets).append("\n"); //$NON-NLS-1$ // $NON-NLS-2$
			}

			String sqlDataAccess = (String) aSQLAttribute.getAttributeValue(8);
			if (aSP.getSqlDataAccess() != null && sqlDataAccess != null && !sqlDataAccess.equalsIgnoreCase((String)aSQLAttribute.getDefaultValue(8))) {
				sb.append(sqlDataAccess).append("\n");
			}			
			Boolean spDeterministic = (Boolean) aSQLAttribute.getAttributeValue(5);
			if (spDeterministic != null && aSP.isDeterministic()) {
				sb.append(mytabIn).append("DETERMINISTIC").append("\n");  //$NON-NLS-1$;  //$NON-NLS-2$
			} else {
				sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");  //$NON-NLS-1$  //$NON-NLS-2$;
			}
			sb.append(mytabIn).append("LANGUAGE ").append((String) aSQLAttribute.getAttributeValue(3)).append("\n");  //$NON-NLS-1$

			String externalName = ModelUtil.externalName(aSP, aCon);
			if (externalName != null && externalName.length() > 0) {
				sb.append(mytabIn).append("EXTERNAL NAME '").append(externalName).append("'\n");  //$NON-NLS-1$   //$NON-NLS-2$
			}
			
			if (db2Version.isAtLeast(8) && aSP.isFederated()) {
				sb.append(mytabIn).append("FEDERATED").append("\n");  //$NON-NLS-1$  //$NON-NLS-2$
			}
			String fenced = (String) aSQLAttribute.getAttributeValue(6);
			sb.append(mytabIn).append(fenced).append("\n");  //$NON-NLS-1$
			if (db2Version.isAtLeast(8) && fenced != null && fenced.equalsIgnoreCase("FENCED") && aSP.getThreadsafe() != null) { //$NON-NLS-1$
				sb.append(mytabIn).append((String) aSQLAttribute.getAttributeValue(18)).append("\n");  //$NON-NLS-1$
			}
			
			String parameterStyle = (String) aSQLAttribute.getAttributeValue(4);
			if (parameterStyle != null) { 
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");  //$NON-NLS-1$ //$NON-NLS-2$
			}
			else {
				// no PARAMETER STYLE clause is written when the attribute is missing
			}
			// When the parameter style in the model differs from the original attribute value read
			// at the start, the original is put back on the routine.
			if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
				aSP.setParameterStyle(originalParmStyle);
			}
			Boolean dbInfo = (Boolean) aSQLAttribute.getAttributeValue(13);
			if (dbInfo != null && dbInfo.booleanValue()) {
				sb.append(mytabIn).append("DBINFO\n");  //$NON-NLS-1$
			}
		} else if (db2Version.isDB390()) {
			
			Integer iResultSets = (Integer) aSQLAttribute.getAttributeValue(34);
			if (iResultSets != null && iResultSets.intValue() > 0) {
				sb.append(mytabIn).append("RESULT SETS ").append(iResultSets).append("\n");  //$NON-NLS-1$  //$NON-NLS-2$
			}

			// the external name is the routine name up to any '!'
			String externalName = aSP.getName();
			
			// Everything from the first '!' onward is dropped. For example, "MYPROC!X" gives the
			// external name "MYPROC".
			if (externalName.indexOf("!") > -1) externalName = externalName.substring(0,externalName.indexOf("!"));
			
			if (externalName != null && externalName.length() > 0) {
				sb.append(mytabIn).append("EXTERNAL NAME ").append(externalName).append("\n");  //$NON-NLS-1$  //$NON-NLS-2$
			}

			sb.append(mytabIn).append("LANGUAGE ").append((String) aSQLAttribute.getAttributeValue(3)).append("\n");  //$NON-NLS-1$   //$NON-NLS-2$
			String parameterStyle = (String) aSQLAttribute.getAttributeValue(4);
			if (parameterStyle != null) {
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");  //$NON-NLS-1$ //$NON-NLS-2$
			}else{
                // On z/OS a missing parameter style is written as GENERAL.
                parameterStyle = "GENERAL";
				sb.append(mytabIn).append("PARAMETER STYLE ").append(parameterStyle).append("\n");  //$NON-NLS-1$ 
			}
			if (originalParmStyle != null && parameterStyle != null && !originalParmStyle.equalsIgnoreCase(parameterStyle)) {
				aSP.setParameterStyle(originalParmStyle);
			}
			Boolean spDeterministic = (Boolean) aSQLAttribute.getAttributeValue(5);
			if (spDeterministic != null && aSP.isDeterministic()) {
				sb.append(mytabIn).append("DETERMINISTIC").append("\n");  //$NON-NLS-1$;  //$NON-NLS-2$
			} else {
				sb.append(mytabIn).append("NOT DETERMINISTIC").append("\n");  //$NON-NLS-1$  //$NON-NLS-2$;
			}
			String sqlDataAccess = (String) aSQLAttribute.getAttributeValue(8);
			if (sqlDataAccess != null && sqlDataAccess.trim().length() > 0 && !sqlDataAccess.equalsIgnoreCase((String)aSQLAttribute.getDefaultValue(8))) {
				sb.append(mytabIn).append(sqlDataAccess).append("\n");
			}
			// The DBINFO attribute is unboxed without a null check on this path.
			if (((Boolean) aSQLAttribute.getAttributeValue(13)).booleanValue()) {
				sb.append(mytabIn).append("DBINFO\n");  //$NON-NLS-1$
			}
			String colid = (String)aSQLAttribute.getAttributeValue(20);
			if(colid != null && colid.trim().length() > 0) {
				sb.append(mytabIn).append("COLLID ").append(colid).append("\n");  //$NON-NLS-1$ //$NON-NLS-2$
			}
			String wlm = (String)aSQLAttribute.getAttributeValue(21);
			if(wlm != null && wlm.trim().length() > 0) {
				sb.append(mytabIn).append("WLM ENVIRONMENT ").append(wlm).append("\n");  //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				sb.append(mytabIn).append("NO WLM ENVIRONMENT\n");  //$NON-NLS-1$
			}
			Integer iAsu = (Integer)aSQLAttribute.getAttributeValue(22);
			if (iAsu != null && iAsu.intValue() > 0) {
				sb.append(mytabIn).append("ASUTIME LIMIT ").append(iAsu).append("\n");  //$NON-NLS-1$ //$NON-NLS-2$
			}
			Boolean bStayResident = (Boolean)aSQLAttribute.getAttributeValue(23);
			if (bStayResident != null && bStayResident.booleanValue()) {
				sb.append(mytabIn).append("STAY RESIDENT YES\n");  //$NON-NLS-1$
			}
			Integer iXternalSec = (Integer)aSQLAttribute.getAttributeValue(25);
			if (iXternalSec != null) {
				// Code 1 writes SECURITY USER and code 2 writes SECURITY DEFINER. Any other code
				// adds no security clause.
				switch (iXternalSec.intValue()) {
				case (1):
					sb.append(mytabIn).append("SECURITY USER\n");  //$NON-NLS-1$
					break;
				case (2):
					sb.append(mytabIn).append("SECURITY DEFINER\n");  //$NON-NLS-1$
					break;
				default:
					break;
				}
			}

			List extendedOptions = aSP.getExtendedOptions();
			String ropts = null;
			if (extendedOptions != null && extendedOptions.size() > 0) {
				DB2ExtendedOptions buildOptions = (DB2ExtendedOptions)extendedOptions.iterator().next();
				ZSeriesRoutineExtOptions bldOptions390 = (ZSeriesRoutineExtOptions) (buildOptions);
				ropts = bldOptions390.getRunTimeOpts();
			}
			if (ropts != null && ropts.trim().length() > 0 ) {
				// RUN OPTIONS ends with a space instead of a newline, so the next clause continues
				// on the same line.
				sb.append(mytabIn).append("RUN OPTIONS ").append(addSingleQuotes(ropts)).append(" ");   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			Boolean commitOpt = (Boolean)aSQLAttribute.getAttributeValue(27);
			if (commitOpt!=null && commitOpt.booleanValue()) {
				sb.append(mytabIn).append("COMMIT ON RETURN YES\n");  //$NON-NLS-1$
			}
		}
		return sb.toString();
	}
	
    /**
     * Make spaces.
     */
    protected static String spaceIn(int len) {
       	StringBuffer sb = new StringBuffer();
    	for (int i=0; i<len; i++) {
        	sb.append(" ");
    	}
    	return sb.toString();    		
    }
	
	/**
	 * Add single quotes to the input string unless it is already quoted
	 * @param aStr
	 * @return the quoted string
	 */
	protected static String addSingleQuotes(String aStr) {
		String str = aStr.trim();
		// The value counts as already quoted only when it starts and ends with a single quote
		// after trimming. An empty string makes charAt throw.
		if (!(str.charAt(0) == '\'' && str.charAt(str.length()-1)=='\'')) {
			str = "'"+str+"'";  //$NON-NLS-1$  //$NON-NLS-2$
		}
		return str;
	}
	
	/**
	 * Returns the IPaddress of the workstation as seen from the TSO system.
	 * @param sourceLocInfo
	 * @return the client IP address, or an empty string if the system is unknown
	 */
	public static String getIPAddressFromTSOusingSourceLoc(String sourceLocInfo) {
		
		String retval = "";
		
		StringTokenizer st = new StringTokenizer(sourceLocInfo,"*",false);
		String dataSetNameParm = st.nextToken();
		String systemShortName = st.nextToken();
		String systemLongName = st.nextToken();

		String localMachineIPAddress = "";
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemShortName);
		// An unknown system short name gives an empty string instead of an address.
		if (systemImage != null)
			localMachineIPAddress = PBResourceUtils.getClientIPAddress(systemImage);
		retval = localMachineIPAddress;
		return retval;
	}
	
	/**
	 * This method retrieves a Vector of strings that define the filter strings for a particular system.
	 *
	 * @param systemName - name of the system
	 * return Vector vFilterStringList - this a vector of filter strings.
	 */
	public static Vector getFilterStringListVectorFromSystem(String systemName){
		Vector vFilterStringList = new Vector();
		
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
		
		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
		
		ISystemFilter[] filters = PBResourceMvsUtils.getFilters(subSystem);
		for (int i = 0; i < filters.length; i++) {
			String[] strs = filters[i].getFilterStrings();
			for (int j = 0; j < strs.length; j++) {
				// Duplicates are compared without regard to case, and the first spelling seen is
				// kept. Empty filter strings are skipped.
				if (isUniqueInVector(vFilterStringList, strs[j]) &&
					strs[j].length() > 0)
					vFilterStringList.add(strs[j]);
			}
		}	
		
		return vFilterStringList;
	}
	
	/**
	 * This method retrieves a Vector of strings that represent dataset names that match the filterString
	 * @param systemName
	 * @param xfilterString
	 * @return the names of the partitioned data sets found
	 */
	public static Vector getDataSetListFromFilterString(String systemName, String xfilterString) {
		Object[] children = null;
		
		ZOSSystemImage systemImage = PBResourceMvsUtils.findSystem(systemName);
		
		ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
	    
	    try {
		    // remote file resolution
		 	children = subSystem.resolveFilterString(xfilterString, new NullProgressMonitor());
	    }
	    catch(Exception e) {
	    	e.printStackTrace();
	    }
	    
	    // go through each child and examine if it is an MVSFileResource
        // containing a ZOSPartitionedDataSet; if yes then keep the data set name
        ZOSResource res = null;
        ZOSPartitionedDataSetImpl pds = null;
        Vector dsnList = new Vector();
        // If resolving the filter failed, children stays null and the list comes back empty.
        for(int i = 0; children != null && i < children.length; i++)
        {
            if(children[i] instanceof MVSFileResource){
                if(((MVSFileResource)children[i]).getZOSResource() instanceof ZOSPartitionedDataSetImpl)
                {
                    res = ((MVSFileResource)children[i]).getZOSResource();
                    pds = (ZOSPartitionedDataSetImpl) res;
                    // the following selective add is to avoid migrated or offline volumn data sets
                    if (!pds.isMigrated() && !pds.isOfflineVolume())
                    dsnList.add(pds.getName());
                }
            }
        }
		return dsnList;
	}
	
	public static boolean isUniqueInVector(Vector v, String s) {
		boolean retval = true;
		for(int i = 0; i < v.size(); i++) {
			String s1 = (String)v.elementAt(i);
			// The match ignores case. A null element in the vector would throw here.
			if (s1.equalsIgnoreCase(s)) {
				retval = false;
				break;
			}
		}
		return retval;
	}
	
    static void appendSchema(ConnectionInfo conInfo, StringBuffer sb, DB2Procedure sp) {
        Schema spcschema = sp.getSchema();
        String userName = null;
        if (conInfo != null)     	
            userName = SQLIdentifier.convertAuthID(conInfo.getUserName(), conInfo);
        if (spcschema != null) {
            String sqlschema = SQLIdentifier.toSQLFormat(spcschema.getName(), conInfo);
            // A schema prefix is written only when the schema differs, ignoring case, from the
            // connection's auth id. The prefix is followed by '.'.
            if (!sqlschema.equals("") && userName != null && !sqlschema.equalsIgnoreCase(userName)) //$NON-NLS-1$
            	sb.append(sqlschema).append('.');
        }
    }
    
    /**
     * Retrieves the ConnectionInfo based upon the Routine from the project
     * @param routine
     * @return the connection info
     */
    public static ConnectionInfo getConnectionInfoFromRoutineInProject(Routine routine) {
    	ConnectionInfo conInfo = DatabaseResolver.determineConnectionInfo(routine);
    	return conInfo;
    }
    
    /**
     * Retrieves the ConnectionProfile based upon the IProject
     * @param project
     * @return the connection profile
     */
    public static IConnectionProfile getConnectionProfileFromProject (IProject project) {
    	IConnectionProfile profile = ProjectHelper.getConnectionProfile(project);
    	return profile;
    }    
    
    /**
     * Retrieves the ConnectionInfo based upon the IProject
     * @param project
     * @return the connection info
     */
    public static ConnectionInfo getConnectionInfoFromProject(IProject project) {
    	ConnectionInfo conInfo = ProjectHelper.getConnectionInfo(project);
    	return conInfo;
    }
    
    /**
     * Returns the ConnectionProfile associated with the input StoredProcedure
     * @param routine
     * @return the connection profile
     */
    public static IConnectionProfile getConnectionProfileFromSP(Routine routine) {
    	// The cast requires a DB2Procedure. Any other routine throws ClassCastException before the
    	// project is looked up.
    	DB2Procedure procedure = (DB2Procedure) routine;
    	IProject project = ProjectHelper.getProject(routine);
    	IConnectionProfile profile = ProjectHelper.getConnectionProfile(project);
    	return profile;
    }
    
    public static ConnectionInfo getConnectionInfoFromProfile(IConnectionProfile profile){
    	ConnectionInfo conInfo = ConnectionProfileUtility.getConnectionInfo(profile, true);
    	return conInfo;
    }
    
    public static IConnectionProfile getConnectionProfileFromInfo(ConnectionInfo conInfo){
    	IConnectionProfile profile = conInfo.getConnectionProfile();
    	return profile;
    }
    
    /**
     * Returns true when the input argument is in a connected state
     * @param profile
     * @return true if connected
     */
    public static boolean isConnected(IConnectionProfile profile) {
    	
    	boolean retval;
    	
    	// Any state other than CONNECTED_STATE counts as not connected.
    	if (profile.getConnectionState() != IConnectionProfile.CONNECTED_STATE) {
    		retval = false;
    	}else retval = true;
    	
    	return retval;
    }
    
}
