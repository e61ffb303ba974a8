package com.ibm.ftt.subuilder.util;

import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLSource;
import com.ibm.etools.subuilder.util.SUBuilderUtilityImpl;
import com.ibm.ftt.subuilder.editor.LanguageSourceFileNotAvailableException;
import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderPlugin;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * This class provides some utility support methods used by parts of the
 * SUBuilder, mainly for the creation logic for languages other than java
 */

public class LangSUBuilderUtilityImpl extends SUBuilderUtilityImpl {

	/**
	 * This method determines if the RLRoutine model instance tree that it is given
	 * has enough information described within it to determine if it needs to retrieve 
	 * the source for this routine or not.
	 * 
	 * It never retrieves source, it simply returns a boolean indicating if it needs to or not
	 */
	public static boolean needToGetSource(RLRoutine routineObj){

		boolean getSource = false;
		List sources = routineObj.getSource();
    	// A routine with no source entries always needs its source fetched, whatever its language.
    	if (sources.size() == 0){
        			getSource = true;    		
    	} else{
    		if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL")){
    			
    		    // Only the first source entry is examined; any further RLSource entries never
    		    // affect the result.
    		    RLSource src = (RLSource)sources.iterator().next(); // for now, just get the first part
    	    	if (src.getFileName() != null){
    	    		IFile ifile;
    	    			String sourceString = src.getFileName();
    	    			
    	    			ifile = getIFileForEditFromSourceLocInfo(sourceString);
    	    		
    
    			    	File file = new File(src.getFileName());
    			    	// otherwise use the file name value only
    			    	if (ifile != null){
    			    		// A workspace resource takes priority, so existence is checked at its
    			    		// local location instead of treating the raw "dataset*short*long"
    			    		// string as a path.
    			    		file = new File(ifile.getLocation().toString());
    			    	}
    	    			// A missing PLI/COBOL file leaves getSource false, unlike the
    	    			// other-language branch, which asks for source again.
    	    			if(file.exists()){
    						getSource = false;
    	    			} else {
    	    			    // the exception is raised and swallowed here, getSource stays false
							try {
								System.out.println("THROW A SOURCE NOT AVAILABLE EXCEPTION!!!");
								String msg = Os390SUBuilderPlugin.getResource("%LANGSP_SourceFileUnavailable");
								 throw new LanguageSourceFileNotAvailableException(msg);
							} catch (LanguageSourceFileNotAvailableException e) {
	    				    	    			}
	    	    		}
    	    	} else {//no file info
			    		// Without a file name, the presence of an inline body decides; a null body
			    		// means the source must be fetched.
			    		if (src.getBody() == null){
			    			getSource = true;
			    		} else {
			    			getSource = false;
			    		}
    	    	}
    		} else {

    		    RLSource src = (RLSource)sources.iterator().next(); // for now, just get the first part
    	    	if (src.getFileName() != null){
    	    		File file = new File(src.getFileName());
    	    		if (file.exists()){
    	    			getSource = false;
    	    		} else {
    	    			// the source file is gone, drop the stale source info
    	    			getSource = true;
    	    			((List)src.getRoutine()).clear();
    	    			sources.clear();
    	    		}
    	    	} else {
			    		if (src.getBody() == null){
			    			getSource = true;
			    		} else {
			    			getSource = false;
			    		}
    	    	}
    		}
    	}
		return getSource;
	}
	
	/**
	 * Resolves a "dataset*systemShortName*systemLongName" string to a workspace file, or returns
	 * null when no system can map the data set or a CoreException occurs.
	 */
	public static IFile getIFileForEditFromSourceLocInfo(String sourceLocInfo){
		
		IFile retval = null;	
		PBWorkspace fPBWorkspace = null;
		IFile candidateIFile = null;
		String systemShortName = null;
		String systemLongName = null;
		String dataSetNameParm = null;
		
	
		// source location info is "dataset*systemShortName*systemLongName"
		String s = sourceLocInfo;
		// Empty tokens are skipped, so "A**C" yields two tokens and the third nextToken throws
		// NoSuchElementException; the input must carry all three non-empty parts.
		StringTokenizer st = new StringTokenizer(s, "*", false);
		dataSetNameParm = st.nextToken();
		systemShortName = st.nextToken();
		systemLongName = st.nextToken();
		
		PBSystem system = null;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		PBResourceUtils utls= new PBResourceUtils(fPBWorkspace);
		// The exact short-name match is tried first; hostname matching is only the fallback.
		system = fPBWorkspace.findSystem(systemShortName);
		try {
			if (system != null){
				candidateIFile = utls.dsnWithMemberStringToIFile(dataSetNameParm, system,null);
				if (candidateIFile!= null){
					retval = candidateIFile;
				}
			}
			// When the short-name lookup fails, every workspace system whose host matches the long
			// name is tried in order, and the first one that resolves the data set wins.
			if (retval == null) {	
					Vector systemsMatchingHostname = utls.getMVSSystemsMatchingHostName(systemLongName);
					if (systemsMatchingHostname != null){						
						boolean foundResource = false;										
						for (int cs=0; cs < systemsMatchingHostname.size(); cs++ ){
							if (!foundResource) {
								
								PBSystem system1 = (PBSystem)systemsMatchingHostname.elementAt(cs);

								candidateIFile = utls.dsnWithMemberStringToIFile(dataSetNameParm, system1, null);
								if (candidateIFile != null){
									retval = candidateIFile;
									foundResource = true;
								}
						
					
							}					}
						// Returns from inside the try; the final return below is reached only when
						// no hostname list came back or a CoreException was caught.
						return retval;
					}
			}
		} 	catch (CoreException e) {
				//cannot open it for editing, same as for java
			System.out.println("CoreException obtaining resource");
			}
			return retval;
	} 
	
	public static String getBuildPropertiesForRoutine(RLRoutine routineObj){
		String retval = "";
		// Same layout as getBuildPropertiesForIFile produces, with every value empty, so callers
		// can parse both shapes the same way.
		String noPropertiesString = "*COMPSYSLIN=*COMPSYSLIB=*COMPSYSPRINT=*PRECOMPDBRMLIB=*LINKSYSLIN=*LINKSYSLMOD=*LINKSYSLIB=*";
		
		List sources = routineObj.getSource();
    	if (sources.size() == 0){
        		retval = noPropertiesString;
    	} else{
    		// Routines in other languages fall through and get the initial empty string, not
    		// noPropertiesString.
    		if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL")){
    			
    		    RLSource src = (RLSource)sources.iterator().next(); // for now, just get the first part
    	    	if (src.getFileName() != null){
    	    		IFile ifile;
    	    			String sourceString = src.getFileName();
    	    			
    	    			ifile = getIFileForEditFromSourceLocInfo(sourceString);    	    			
    	    		
    			    	File file = new File(src.getFileName());
    			    	// otherwise use the file name value only
    			    	if (ifile != null){
    			    		file = new File(ifile.getLocation().toString());
    			    	}
    	    			if(file.exists()){
    	    				//we need to put out a string with the appropriate values...		
							retval = getBuildPropertiesForIFile(ifile);
    	    			} else {
    	    				retval = noPropertiesString; // empty values since we can't find the source file 
    	    				//SHOULD THIS PUT UP AN ERROR DIALOG?????
    	    			}
    	    	} else {//no file info
			    		retval = noPropertiesString;
    	    	}
    		} 
    	}
		return retval;
	}
	
	
 	/**
 	 * Builds a '*'-delimited KEY=value string from the workspace properties or per-resource
 	 * overrides of f, chosen by its file extension.
 	 */
 	public static String getBuildPropertiesForIFile(IFile f){
 		String propString = "";
 		IResource resource = (IResource)f;
 		String CompileFileExtension = null;  	
		// An extensionless file yields null here, and the comparisons below then throw
		// NullPointerException.
		CompileFileExtension =  ((IResource)f).getFileExtension();

		PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		//COBOL
		String compilerName = null;  //applies to PL/I also
		String compileOptions = null;  //applies to PL/I also
		String listingOutputDataset = null;  //applies to PL/I also

		String objectDeckDataset = null;  //applies to PL/I also
		String copyLibraries = null;  //applies to PL/I also
		String compileSteplib = null;  //applies to PL/I also

		//PL/I specific
		String xmlDataset = null;
		
		//COBOL & PL/I
		String saveCompileListingboolean = null;  //applies to PL/I also
		String saveObjectDeckboolean = null;  //applies to PL/I also
		String RuntimeIMSboolean = null;  //applies to PL/I also
		String RuntimeCICSboolean = null; //applies to PL/I also
		String RuntimeCICSModuleName = null; //applies to PL/I also
		String RuntimeCICSTranslatorboolean = null; //applies to PL/I also
		String RuntimeCICSSeptTransboolean = null; //applies to PL/I also
		String RuntimeTranslatorOptions = null; //applies to PL/I also
		String RuntimeTranslatorSteplib = null; //applies to PL/I also
		String RuntimeTranslatorSyslib = null; //applies to PL/I also
		String RuntimeUpdateCICS = null; //applies to PL/I also
		String RuntimeUpdateCICSRegion = null; //applies to PL/I also
		String RuntimeDB2boolean = null; //applies to PL/I also
		String RuntimeDB2ModuleName  = null; //applies to PL/I also
		String RuntimeDB2COProcessboolean = null; //applies to PL/I also
		String RuntimeDB2PreProcessboolean = null; //applies to PL/I also
		String RuntimeCOProcessorOptions = null; //applies to PL/I also
		String RuntimeCOProcessorSteplib = null; //applies to PL/I also
		String RuntimeCOProcessorSyslib = null; //applies to PL/I also
		String RuntimeDB2DBRM = null; //applies to PL/I also
		String RuntimeSYSTSIN = null; //applies to PL/I also

		//LINK

		String linkerChoice = null; //applies to PL/I also
		String LinkOptions = null; //applies to PL/I also
		String LoadModuleDataset = null; //applies to PL/I also
		String LinkLibraries = null; //applies to PL/I also
		String linkerChoice1 = null;
		String linkerChoice2 = null;
		String otherLinker = null;
		String useUserLinkInstructionsStr = null;
		String userSpecifiedLinkInstructions = null;
		String cobolLinkEntryFlag = null;
		String pliLinkEntryFlag = null;
		String asmLinkEntryFlag = null;
		String cobolLinkEntryName = null;
		String pliLinkEntryName = null;
		String asmLinkEntryName = null;
		
		
		// "cbl" and "cob" both read COBOL keys; "pli" reads PLI keys; any other extension leaves
		// every language value null.
		if (CompileFileExtension.equalsIgnoreCase("cbl") || CompileFileExtension.equalsIgnoreCase("cob")){			
			compilerName = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.MAINMODULE", resource);
			compileSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.DATASETNAME", resource);					
			compileOptions = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OPTIONS", resource);					
			
			listingOutputDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.LISTINGOUTPUT", resource);
			objectDeckDataset = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.OBJECTDECK", resource);
			copyLibraries = fPBWorkspace.getPropertyOrOverride("COBOL.COMPILE.COPYLIBRARIES", resource);					
			
			RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.USECICS", resource);
			RuntimeCICSSeptTransboolean = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SEPTRANSLATOR", resource);
			RuntimeCICSModuleName = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.MAINMODULE", resource);
			RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.DATASETNAME", resource);
			RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.OPTIONS", resource);
			RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.SYSLIB", resource);
			RuntimeUpdateCICS = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.UPDATECICS", resource);
			RuntimeUpdateCICSRegion = fPBWorkspace.getPropertyOrOverride("COBOL.CICS.REGIONID", resource);
			
			RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.USEDB2", resource);
			RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.PRECOMPILER", resource);
			RuntimeDB2ModuleName = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.MAINMODULE", resource);
			RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DATASETNAME", resource);
			RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.OPTIONS", resource);
			RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSLIB", resource);
			RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.DBRMLOCATION", resource);
			RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("COBOL.DB2.SYSTSIN", resource);
			RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("COBOL.IMS.USEIMS", resource);
		}		
		if (CompileFileExtension.equalsIgnoreCase("pli")){			

			compilerName = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.MAINMODULE", resource);
			compileSteplib = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.DATASETNAME", resource);
			compileOptions = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OPTIONS", resource);
			listingOutputDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.LISTINGOUTPUT", resource);
			objectDeckDataset = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.OBJECTDECK", resource);
			// PL/I include libraries fill the same slot as COBOL copy libraries, so both end up in
			// COMPSYSLIB.
			copyLibraries = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.INCLIBRARIES", resource);
			xmlDataset  = fPBWorkspace.getPropertyOrOverride("PLI.COMPILE.XMLOUTPUT", resource);

			RuntimeCICSboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.USECICS", resource);
			RuntimeCICSSeptTransboolean = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SEPTRANSLATOR", resource);
			RuntimeCICSModuleName = fPBWorkspace.getPropertyOrOverride("PLI.CICS.MAINMODULE", resource);
			RuntimeTranslatorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.DATASETNAME", resource);
			RuntimeTranslatorOptions = fPBWorkspace.getPropertyOrOverride("PLI.CICS.OPTIONS", resource);
			RuntimeTranslatorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.CICS.SYSLIB", resource);
			RuntimeUpdateCICS = fPBWorkspace.getPropertyOrOverride("PLI.CICS.UPDATECICS", resource);
			RuntimeUpdateCICSRegion = fPBWorkspace.getPropertyOrOverride("PLI.CICS.REGIONID", resource);
			
			RuntimeDB2boolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.USEDB2", resource);
			RuntimeDB2PreProcessboolean = fPBWorkspace.getPropertyOrOverride("PLI.DB2.PRECOMPILER", resource);
			RuntimeDB2ModuleName = fPBWorkspace.getPropertyOrOverride("PLI.DB2.MAINMODULE", resource);
			RuntimeCOProcessorSteplib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DATASETNAME", resource);
			RuntimeCOProcessorOptions = fPBWorkspace.getPropertyOrOverride("PLI.DB2.OPTIONS", resource);
			RuntimeCOProcessorSyslib = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSLIB", resource);
			RuntimeDB2DBRM = fPBWorkspace.getPropertyOrOverride("PLI.DB2.DBRMLOCATION", resource);
			RuntimeSYSTSIN = fPBWorkspace.getPropertyOrOverride("PLI.DB2.SYSTSIN", resource);
			RuntimeIMSboolean = fPBWorkspace.getPropertyOrOverride("PLI.IMS.USEIMS", resource);

		}
		
		//generic properties to be retrieved
		LinkOptions = fPBWorkspace.getPropertyOrOverride("LINK.OPTIONS", resource);
		// Link properties are read whatever the extension.
		LinkLibraries = fPBWorkspace.getPropertyOrOverride("LINK.LIBRARIES", resource);
		LoadModuleDataset = fPBWorkspace.getPropertyOrOverride("LINK.LOAD.MODULE", resource);

		
		//NESTING ELEMENT DELIMITERS
		
		String CompSYSLIN = new StringBuffer("*COMPSYSLIN=").append(objectDeckDataset).toString();
		String CompSYSLIB = new StringBuffer("*COMPSYSLIB=").append(copyLibraries).toString();
		String CompSYSPRINT = new StringBuffer("*COMPSYSPRINT=").append(listingOutputDataset).toString();
		String PreCompDBRMLIB = new StringBuffer("*PRECOMPDBRMLIB=").append(RuntimeDB2DBRM).toString();

		// The compile object deck is also the link input, so SYSLIN appears twice with the same
		// value.
		String LinkSYSLIN = new StringBuffer("*LINKSYSLIN=").append(objectDeckDataset).toString();
		String LinkSYSLMOD = new StringBuffer("*LINKSYSLMOD=").append(LoadModuleDataset).toString();
		String LinkSYSLIB = new StringBuffer("*LINKSYSLIB=").append(LinkLibraries).toString();

		propString += CompSYSLIN;
		propString += CompSYSLIB;
		propString += CompSYSPRINT;
		propString += PreCompDBRMLIB;

		propString += LinkSYSLIN;
		propString += LinkSYSLMOD;
		propString += LinkSYSLIB;
		// The closing '*' gives every value a delimiter on both sides, e.g.
		// "*COMPSYSLIN=A*...*LINKSYSLIB=B*".
		propString += '*';
		return propString;

	}
 	
 	/**
 	 * Returns only the data set part of the first source's file name, or "" when there are no
 	 * sources, no file name, or the language is neither PLI nor COBOL.
 	 */
 	public static String getDSNFromRoutine(RLRoutine routineObj){
 		
		String retval = "";
		
		List sources = routineObj.getSource();
    	if (sources.size() == 0){
        		retval = "";
	    		System.out.println("You have encountered problems with your stored procedure");
	    		System.out.println("You may no longer be able to access this stored procedure");
    	} else{
    		if (routineObj.getLanguage().equalsIgnoreCase("PLI") || routineObj.getLanguage().equalsIgnoreCase("COBOL")){
    			
    		    RLSource src = (RLSource)sources.iterator().next(); // for now, just get the first part
    	    	if (src.getFileName() != null){
			 		String s = src.getFileName();
			 		StringTokenizer st = new StringTokenizer(s, "*", false);
			 		String dataSetNameParm = st.nextToken();
			 		// skip the system short and long names
			 		st.nextToken();
			 		st.nextToken();
			 		retval = dataSetNameParm;
    	    	} 
    	    	else {//no file info
			    		retval = "";
    	    	}
    		} 
    	}
		return retval;
 	}
 	
	 	
}
