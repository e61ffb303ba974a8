/*
 * Moves the C and C++ compile settings of a resource or subproject between three forms: an
 * IMemento tree rooted at a CPP element, a plain Properties map, and the IResourceProperties store
 * that ResourcePropertiesManager.INSTANCE hands out for a resource or subproject. The load and
 * save entry points branch on the argument's type. IPhysicalResource objects go to helpers that
 * read and write the resource's store directly, and Properties objects go to helpers that fill or
 * read the map. The subproject get and set methods copy a fixed list of CPP.* keys between a
 * subproject's store and a Properties map. In the memento, C++ settings sit under CPP-COMPILE and
 * C settings under C-COMPILE with the same child names, and the C ones map to keys with a C
 * inserted, such as CPP.COMPILE.CMAINMODULE. The class has no fields, so calls share no state
 * beyond the stores and mementos they touch.
 */
package com.ibm.ftt.cdz.core;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.ui.IMemento;

/**
 * Loads, saves and transfers the C/C++ compile properties of resources and subprojects.
 */

public class CPPPropertiesAction implements IPropertiesAction{

	/**
	 * Builds a new map from the subproject's store for a fixed list of 26 keys and returns it; any
	 * other argument type raises InvalidObjectException. CPP.GLOBALVAR.PROPERTY is not in the
	 * list, so global variables do not travel through this method or its setter.
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object)
			throws InvalidObjectException {
		// A key the subproject never set is left out, since Properties rejects null values.
		Properties fProperties = new Properties() {
			// Only setProperty is overridden, and every copy below goes through it, so the guard
			// covers each write this method makes while the map otherwise behaves as an ordinary
			// Properties.
			public synchronized Object setProperty(String key, String value) {
				// For a null value nothing is stored and null is returned, the same result
				// setProperty gives for a key that had no earlier value.
				return value == null ? null : super.setProperty(key, value);
			}
		};
		ILogicalSubProject subProject = null;
		if (object instanceof ILogicalSubProject){
			subProject = (ILogicalSubProject)object;
			// The store is looked up once and then read key by key; whatever getProperty returns
			// is passed straight to the guarded setProperty, so the returned map can hold fewer
			// than 26 entries.
			IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);	
			// Keys are copied in the same order setLanguageSpecificSubProjectProperties writes
			// them back: C++ compile group, C++ STEP pair, C compile group with USEC, C STEP pair,
			// then user variables.
			fProperties.setProperty("CPP.COMPILE.MAINMODULE", resourceProperties.getProperty("CPP.COMPILE.MAINMODULE"));
			fProperties.setProperty("CPP.COMPILE.DATASETNAME", resourceProperties.getProperty("CPP.COMPILE.DATASETNAME"));
			fProperties.setProperty("CPP.COMPILE.OPTIONS", resourceProperties.getProperty("CPP.COMPILE.OPTIONS"));
			fProperties.setProperty("CPP.COMPILE.LISTINGOUTPUT", resourceProperties.getProperty("CPP.COMPILE.LISTINGOUTPUT"));
			fProperties.setProperty("CPP.COMPILE.OBJECTDECK", resourceProperties.getProperty("CPP.COMPILE.OBJECTDECK"));
			fProperties.setProperty("CPP.COMPILE.SYSLIB", resourceProperties.getProperty("CPP.COMPILE.SYSLIB"));
			fProperties.setProperty("CPP.COMPILE.USERLIB", resourceProperties.getProperty("CPP.COMPILE.USERLIB"));
			fProperties.setProperty("CPP.COMPILE.MACROS", resourceProperties.getProperty("CPP.COMPILE.MACROS"));
			fProperties.setProperty("CPP.COMPILE.SYSEVENT", resourceProperties.getProperty("CPP.COMPILE.SYSEVENT"));
			fProperties.setProperty("CPP.COMPILE.ADDITIONALJCL", resourceProperties.getProperty("CPP.COMPILE.ADDITIONALJCL"));
			// The CPP.STEP.* keys have no element in the memento format used by the load and save
			// methods, so they are moved only by this method and its setter.
			fProperties.setProperty("CPP.STEP.OPTIONS", resourceProperties.getProperty("CPP.STEP.OPTIONS"));
			fProperties.setProperty("CPP.STEP.ADDITIONALJCL", resourceProperties.getProperty("CPP.STEP.ADDITIONALJCL"));
			fProperties.setProperty("CPP.COMPILE.CMAINMODULE", resourceProperties.getProperty("CPP.COMPILE.CMAINMODULE"));
			fProperties.setProperty("CPP.COMPILE.CDATASETNAME", resourceProperties.getProperty("CPP.COMPILE.CDATASETNAME"));
			fProperties.setProperty("CPP.COMPILE.COPTIONS", resourceProperties.getProperty("CPP.COMPILE.COPTIONS"));
			fProperties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", resourceProperties.getProperty("CPP.COMPILE.CLISTINGOUTPUT"));
			fProperties.setProperty("CPP.COMPILE.COBJECTDECK", resourceProperties.getProperty("CPP.COMPILE.COBJECTDECK"));
			fProperties.setProperty("CPP.COMPILE.CSYSLIB", resourceProperties.getProperty("CPP.COMPILE.CSYSLIB"));
			fProperties.setProperty("CPP.COMPILE.CUSERLIB", resourceProperties.getProperty("CPP.COMPILE.CUSERLIB"));
			fProperties.setProperty("CPP.COMPILE.CMACROS", resourceProperties.getProperty("CPP.COMPILE.CMACROS"));
			fProperties.setProperty("CPP.COMPILE.CSYSEVENT", resourceProperties.getProperty("CPP.COMPILE.CSYSEVENT"));
			fProperties.setProperty("CPP.COMPILE.CADDITIONALJCL", resourceProperties.getProperty("CPP.COMPILE.CADDITIONALJCL"));
			// USEC is read like any other key here; the loaders instead default it to FALSE rather
			// than to an empty string.
			fProperties.setProperty("CPP.COMPILE.USEC", resourceProperties.getProperty("CPP.COMPILE.USEC"));
			fProperties.setProperty("CPP.STEP.COPTIONS", resourceProperties.getProperty("CPP.STEP.COPTIONS"));
			fProperties.setProperty("CPP.STEP.CADDITIONALJCL", resourceProperties.getProperty("CPP.STEP.CADDITIONALJCL"));
			fProperties.setProperty("CPP.USERVAR.PROPERTY", resourceProperties.getProperty("CPP.USERVAR.PROPERTY"));
			return fProperties;
		} else {
			// Anything that is not an ILogicalSubProject fails here, null included, since
			// instanceof is false for null.
			throw new InvalidObjectException ("Object type is not supported");	
		}
	}
	
	/**
	 * Dispatches on the runtime type of o; an object of neither type, or null, is ignored and the
	 * memento is not read at all.
	 */
	public void loadLanguageSpecificProperties(IMemento memento,
			Object o)
	{
		// IPhysicalResource is tested first, so an object that were both would take the resource
		// path.
		if (o instanceof IPhysicalResource)
		{
			loadPhysicalResourceProperties(memento, (IPhysicalResource)o);
		}
		else if (o instanceof Properties)
		{
			loadPropertiesObject(memento, (Properties)o);
		}
	}
	
	/**
	 * Fills result from the CPP element of memento, overwriting values for the same keys. Inside a
	 * present group element, each child that is missing or has no text yields an empty string, or
	 * FALSE for USEC. A group whose parent element is absent leaves its keys in result as they
	 * were.
	 */
	private void loadPropertiesObject(IMemento memento, Properties result)
	{
	    // getChild gives null when no CPP element exists, which sends control to the full set of
	    // defaults in the else branch.
	    IMemento CPPMemento = memento.getChild("CPP"); //$NON-NLS-1$
	    if (CPPMemento != null) {
		    IMemento  CPPCompileMemento = CPPMemento.getChild("CPP-COMPILE");
		    // Without CPP-COMPILE none of the ten C++ keys is touched; they keep whatever result
		    // already held, not the defaults.
		    if (CPPCompileMemento != null)
		    { 
		    	IMemento  CPPCompileMAINMODULEMemento = CPPCompileMemento.getChild("MAINMODULE");
	    		// Both the child and its text are checked because Properties.setProperty cannot
	    		// store a null; a null there would throw NullPointerException.
	    		if (CPPCompileMAINMODULEMemento != null && CPPCompileMAINMODULEMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.MAINMODULE", CPPCompileMAINMODULEMemento.getTextData());
	    		}
	    		else
	    		{
	    			// Example: a CPP-COMPILE holding only a MAINMODULE child with text X sets
	    			// CPP.COMPILE.MAINMODULE to X and the other nine C++ keys to empty strings,
	    			// not to the defaults written when CPP is absent.
	    			result.setProperty("CPP.COMPILE.MAINMODULE", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileDATASETNAMEMemento = CPPCompileMemento.getChild("DATASETNAME");
	    		if (CPPCompileDATASETNAMEMemento != null && CPPCompileDATASETNAMEMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.DATASETNAME", CPPCompileDATASETNAMEMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.DATASETNAME", ""); //$NON-NLS-1$
	    		}
		    
		    	IMemento  CPPCompileOPTIONSMemento = CPPCompileMemento.getChild("OPTIONS");
	    		if (CPPCompileOPTIONSMemento != null && CPPCompileOPTIONSMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.OPTIONS", CPPCompileOPTIONSMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.OPTIONS", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileMACROSMemento = CPPCompileMemento.getChild("MACROS");
	    		if (CPPCompileMACROSMemento != null && CPPCompileMACROSMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.MACROS", CPPCompileMACROSMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.MACROS", ""); //$NON-NLS-1$
	    		}
		    
	    		IMemento  CPPCompileLISTINGOUTPUTMemento = CPPCompileMemento.getChild("LISTINGOUTPUT");
	    		if (CPPCompileLISTINGOUTPUTMemento != null && CPPCompileLISTINGOUTPUTMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.LISTINGOUTPUT", CPPCompileLISTINGOUTPUTMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.LISTINGOUTPUT", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileOBJECTDECKMemento = CPPCompileMemento.getChild("OBJECTDECK");
	    		if (CPPCompileOBJECTDECKMemento != null && CPPCompileOBJECTDECKMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.OBJECTDECK", CPPCompileOBJECTDECKMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.OBJECTDECK", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileSYSLIBMemento = CPPCompileMemento.getChild("SYSLIB");
	    		if (CPPCompileSYSLIBMemento != null && CPPCompileSYSLIBMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.SYSLIB", CPPCompileSYSLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.SYSLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileUSERLIBMemento = CPPCompileMemento.getChild("USERLIB");
	    		if (CPPCompileUSERLIBMemento != null && CPPCompileUSERLIBMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.USERLIB", CPPCompileUSERLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.USERLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileXMLOutputMemento = CPPCompileMemento.getChild("SYSEVENT");
	    		if (CPPCompileXMLOutputMemento != null && CPPCompileXMLOutputMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.SYSEVENT", CPPCompileXMLOutputMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.SYSEVENT", ""); //$NON-NLS-1$
	    		}	
	    		
	    		IMemento  CPPCompileADDITIONALJCLMemento = CPPCompileMemento.getChild("ADDITIONALJCL");
	    		if (CPPCompileADDITIONALJCLMemento != null && CPPCompileADDITIONALJCLMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.ADDITIONALJCL", CPPCompileADDITIONALJCLMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.ADDITIONALJCL", ""); //$NON-NLS-1$
	    		}	    		    		    		    		
		    }

    		// C-COMPILE is read independently of CPP-COMPILE, with the same child names mapped to
    		// the C-prefixed keys; its MAINMODULE child feeds CPP.COMPILE.CMAINMODULE, never
    		// CPP.COMPILE.MAINMODULE.
    		IMemento  CCompileMemento = CPPMemento.getChild("C-COMPILE");
		    if (CCompileMemento != null) 
		    {
		    	// The CPPCompile* names are reused in this block's own scope, but every one of
		    	// them reads from CCompileMemento.
		    	IMemento  CPPCompileMAINMODULEMemento = CCompileMemento.getChild("MAINMODULE");
	    		if (CPPCompileMAINMODULEMemento != null && CPPCompileMAINMODULEMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CMAINMODULE", CPPCompileMAINMODULEMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CMAINMODULE", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileDATASETNAMEMemento = CCompileMemento.getChild("DATASETNAME");
	    		if (CPPCompileDATASETNAMEMemento != null && CPPCompileDATASETNAMEMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CDATASETNAME", CPPCompileDATASETNAMEMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CDATASETNAME", ""); //$NON-NLS-1$
	    		}
		    
		    	IMemento  CPPCompileOPTIONSMemento = CCompileMemento.getChild("OPTIONS");
	    		if (CPPCompileOPTIONSMemento != null && CPPCompileOPTIONSMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.COPTIONS", CPPCompileOPTIONSMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.COPTIONS", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileMACROSMemento = CCompileMemento.getChild("MACROS");
	    		if (CPPCompileMACROSMemento != null && CPPCompileMACROSMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CMACROS", CPPCompileMACROSMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CMACROS", ""); //$NON-NLS-1$
	    		}
		    
	    		IMemento  CPPCompileLISTINGOUTPUTMemento = CCompileMemento.getChild("LISTINGOUTPUT");
	    		if (CPPCompileLISTINGOUTPUTMemento != null && CPPCompileLISTINGOUTPUTMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CLISTINGOUTPUT", CPPCompileLISTINGOUTPUTMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CLISTINGOUTPUT", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileOBJECTDECKMemento = CCompileMemento.getChild("OBJECTDECK");
	    		if (CPPCompileOBJECTDECKMemento != null && CPPCompileOBJECTDECKMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.COBJECTDECK", CPPCompileOBJECTDECKMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.COBJECTDECK", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileSYSLIBMemento = CCompileMemento.getChild("SYSLIB");
	    		if (CPPCompileSYSLIBMemento != null && CPPCompileSYSLIBMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CSYSLIB", CPPCompileSYSLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CSYSLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileUSERLIBMemento = CCompileMemento.getChild("USERLIB");
	    		if (CPPCompileUSERLIBMemento != null && CPPCompileUSERLIBMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CUSERLIB", CPPCompileUSERLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CUSERLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileXMLOutputMemento = CCompileMemento.getChild("SYSEVENT");
	    		if (CPPCompileXMLOutputMemento != null && CPPCompileXMLOutputMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CSYSEVENT", CPPCompileXMLOutputMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CSYSEVENT", ""); //$NON-NLS-1$
	    		}	
	    		
	    		IMemento  CPPCompileADDITIONALJCLMemento = CCompileMemento.getChild("ADDITIONALJCL");
	    		if (CPPCompileADDITIONALJCLMemento != null && CPPCompileADDITIONALJCLMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.CADDITIONALJCL", CPPCompileADDITIONALJCLMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.CADDITIONALJCL", ""); //$NON-NLS-1$
	    		}	 
	    		
	    		// USEC exists only under C-COMPILE and is the one child whose fallback is the
	    		// string FALSE rather than an empty string.
	    		IMemento  CPPCompileUSECMemento = CCompileMemento.getChild("USEC");
	    		if (CPPCompileUSECMemento != null && CPPCompileUSECMemento.getTextData() != null)
	    		{
	    			result.setProperty("CPP.COMPILE.USEC", CPPCompileUSECMemento.getTextData());
	    		}
	    		else
	    		{
	    			result.setProperty("CPP.COMPILE.USEC", "FALSE"); //$NON-NLS-1$
	    		}	    		
		    }
		    
		    // User variables come from the text of a single USER-VARIABLES element; if
		    // CPP-USERVARS or that element is absent, CPP.USERVAR.PROPERTY is not set at all,
		    // unlike the compile keys.
		    IMemento CPPUserVarMemento = CPPMemento.getChild("CPP-USERVARS");
		    if (CPPUserVarMemento != null)
		    {	
		    	IMemento userVarMemento = CPPUserVarMemento.getChild("USER-VARIABLES");
		    	if (userVarMemento != null)
		    	{
		    		// An element with no text is stored as an empty string, so only an absent
		    		// element leaves the key unchanged.
		    		String userVarProperty = userVarMemento.getTextData();
		    		if (userVarProperty != null)
		    		{
		    			result.setProperty("CPP.USERVAR.PROPERTY", userVarProperty);
		    		}
		    		else
		    		{
		    			result.setProperty("CPP.USERVAR.PROPERTY", "");
		    		}
		    	}
		    }
		    
		    // Global variables are stored as repeated GLOBAL-VARIABLES elements and joined here
		    // into one semicolon-separated string.
		    IMemento CPPGlobalVarMemento = CPPMemento.getChild("CPP-GLOBALVARS");
		    if (CPPGlobalVarMemento != null)
		    {	
		    	IMemento[] globalVarMemento = CPPGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
		    	// Starting from an empty string means a CPP-GLOBALVARS element with no usable
		    	// children still sets the key, to an empty string.
		    	String globalVarProperty = ""; //$NON-NLS-1$
		    	if (globalVarMemento != null)
	    		{
		    		// Each child with text adds its text plus a semicolon, and children without
		    		// text are skipped; three children with texts A, null and B give A;B; with a
		    		// trailing semicolon.
		    		for (int i = 0; i < globalVarMemento.length; i++)
		    		{
		    			IMemento globalMemento = globalVarMemento[i];
		    			String textData = globalMemento.getTextData();
		    			if (textData != null)
		    			{
		    				globalVarProperty += textData + ";"; //$NON-NLS-1$
		    			}
		    		}
		    		
		    		if (globalVarProperty != null)
		    		{
		    			// The trailing semicolon does not survive a save as an extra entry, since
		    			// the StringTokenizer in the save methods drops empty tokens.
		    			result.setProperty("CPP.GLOBALVAR.PROPERTY", globalVarProperty);
		    		}
		    		else
		    		{
		    			result.setProperty("CPP.GLOBALVAR.PROPERTY", "");
		    		}		    		
	    		}
		    }
	    }
		else
		{
    		// With no CPP element all 23 keys this loader knows are written. These defaults differ
    		// from the empty strings used above for absent children: an empty CPP-COMPILE yields
    		// an empty MAINMODULE, while a missing CPP element yields ELAXFCPP.
    		result.setProperty("CPP.COMPILE.MAINMODULE", "ELAXFCPP");
    		result.setProperty("CPP.COMPILE.DATASETNAME", "CPP");
    		result.setProperty("CPP.COMPILE.OPTIONS", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.MACROS", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.LISTINGOUTPUT", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.OBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
    		// The SYSLIB default is one space-separated string of four names, stored as a single
    		// value.
    		result.setProperty("CPP.COMPILE.SYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H"); 		
    		result.setProperty("CPP.COMPILE.USERLIB", ""); //$NON-NLS-1$	   
    		result.setProperty("CPP.COMPILE.SYSEVENT", "<HLQ>.SYSEVENT");
    		result.setProperty("CPP.COMPILE.ADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");
    		
    		// The C defaults match the C++ ones except for the main module and dataset name, plus
    		// the extra USEC entry.
    		result.setProperty("CPP.COMPILE.CMAINMODULE", "ELAXFCPC");
    		result.setProperty("CPP.COMPILE.CDATASETNAME", "C");
    		result.setProperty("CPP.COMPILE.COPTIONS", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.CMACROS", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.CLISTINGOUTPUT", ""); //$NON-NLS-1$
    		result.setProperty("CPP.COMPILE.COBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
    		result.setProperty("CPP.COMPILE.CSYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H"); 		
    		result.setProperty("CPP.COMPILE.CUSERLIB", ""); //$NON-NLS-1$	   
    		result.setProperty("CPP.COMPILE.CSYSEVENT", "<HLQ>.SYSEVENT");
    		result.setProperty("CPP.COMPILE.CADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");	
    		result.setProperty("CPP.COMPILE.USEC", "FALSE");	
    		
    		// User and global variables both start empty when there is no CPP element, so both
    		// keys are always present after this branch.
    		result.setProperty("CPP.USERVAR.PROPERTY", ""); //$NON-NLS-1$
    		result.setProperty("CPP.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$
		}
	}
	
	/**
	 * Walks the memento the same way as loadPropertiesObject but writes into the resource's own
	 * store. Here the fallback for an absent or textless child is the same value the missing-CPP
	 * branch writes, such as ELAXFCPP or the SYSLIB list, not an empty string. The user and global
	 * variable groups behave exactly as in the Properties path.
	 */
	private void loadPhysicalResourceProperties(IMemento memento, IPhysicalResource resource)
	{
		// Every write below goes directly into this store; there is no intermediate map as in the
		// Properties path.
		IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    IMemento CPPMemento = memento.getChild("CPP"); //$NON-NLS-1$
	    if (CPPMemento != null) {
		    IMemento  CPPCompileMemento = CPPMemento.getChild("CPP-COMPILE");
		    // An absent CPP-COMPILE leaves the store's C++ keys as they were.
		    if (CPPCompileMemento != null)
		    { 
		    	IMemento  CPPCompileMAINMODULEMemento = CPPCompileMemento.getChild("MAINMODULE");
	    		if (CPPCompileMAINMODULEMemento != null && CPPCompileMAINMODULEMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.MAINMODULE", CPPCompileMAINMODULEMemento.getTextData());
	    		}
	    		else
	    		{
	    			// Example: a CPP-COMPILE with no MAINMODULE child sets CPP.COMPILE.MAINMODULE
	    			// to ELAXFCPP here, while loadPropertiesObject would set it to an empty
	    			// string.
	    			resourceProperties.setProperty("CPP.COMPILE.MAINMODULE", "ELAXFCPP");
	    		}
		    	
		    	IMemento  CPPCompileDATASETNAMEMemento = CPPCompileMemento.getChild("DATASETNAME");
	    		if (CPPCompileDATASETNAMEMemento != null && CPPCompileDATASETNAMEMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.DATASETNAME", CPPCompileDATASETNAMEMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.DATASETNAME", "CPP");
	    		}
		    
		    	IMemento  CPPCompileOPTIONSMemento = CPPCompileMemento.getChild("OPTIONS");
	    		if (CPPCompileOPTIONSMemento != null && CPPCompileOPTIONSMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.OPTIONS", CPPCompileOPTIONSMemento.getTextData());
	    		}
	    		else
	    		{
	    			// Options, macros, listing output and user library fall back to an empty
	    			// string in both loaders, which matches their missing-CPP defaults.
	    			resourceProperties.setProperty("CPP.COMPILE.OPTIONS", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileMACROSMemento = CPPCompileMemento.getChild("MACROS");
	    		if (CPPCompileMACROSMemento != null && CPPCompileMACROSMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.MACROS", CPPCompileMACROSMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.MACROS", ""); //$NON-NLS-1$
	    		}
		    
	    		IMemento  CPPCompileLISTINGOUTPUTMemento = CPPCompileMemento.getChild("LISTINGOUTPUT");
	    		if (CPPCompileLISTINGOUTPUTMemento != null && CPPCompileLISTINGOUTPUTMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.LISTINGOUTPUT", CPPCompileLISTINGOUTPUTMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.LISTINGOUTPUT", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileOBJECTDECKMemento = CPPCompileMemento.getChild("OBJECTDECK");
	    		if (CPPCompileOBJECTDECKMemento != null && CPPCompileOBJECTDECKMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.OBJECTDECK", CPPCompileOBJECTDECKMemento.getTextData());
	    		}
	    		else
	    		{
	    			// The OBJECTDECK and SYSEVENT defaults keep the <HLQ> text literally; nothing
	    			// in this class replaces it.
	    			resourceProperties.setProperty("CPP.COMPILE.OBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
	    		}
	    		
	    		IMemento  CPPCompileSYSLIBMemento = CPPCompileMemento.getChild("SYSLIB");
	    		if (CPPCompileSYSLIBMemento != null && CPPCompileSYSLIBMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.SYSLIB", CPPCompileSYSLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.SYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H");
	    		}
	    		
	    		IMemento  CPPCompileUSERLIBMemento = CPPCompileMemento.getChild("USERLIB");
	    		if (CPPCompileUSERLIBMemento != null && CPPCompileUSERLIBMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.USERLIB", CPPCompileUSERLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.USERLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileXMLOutputMemento = CPPCompileMemento.getChild("SYSEVENT");
	    		if (CPPCompileXMLOutputMemento != null && CPPCompileXMLOutputMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.SYSEVENT", CPPCompileXMLOutputMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.SYSEVENT", "<HLQ>.SYSEVENT");
	    		}	
	    		
	    		IMemento  CPPCompileADDITIONALJCLMemento = CPPCompileMemento.getChild("ADDITIONALJCL");
	    		if (CPPCompileADDITIONALJCLMemento != null && CPPCompileADDITIONALJCLMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.ADDITIONALJCL", CPPCompileADDITIONALJCLMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.ADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");
	    		}	    		    		    		    		
		    }

    		// As in loadPropertiesObject, C-COMPILE children land on the C-prefixed keys, but here
    		// they fall back to the C defaults such as ELAXFCPC and C.
    		IMemento  CCompileMemento = CPPMemento.getChild("C-COMPILE");
		    if (CCompileMemento != null) 
		    {
		    	IMemento  CPPCompileMAINMODULEMemento = CCompileMemento.getChild("MAINMODULE");
	    		if (CPPCompileMAINMODULEMemento != null && CPPCompileMAINMODULEMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CMAINMODULE", CPPCompileMAINMODULEMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CMAINMODULE", "ELAXFCPC");
	    		}
		    	
		    	IMemento  CPPCompileDATASETNAMEMemento = CCompileMemento.getChild("DATASETNAME");
	    		if (CPPCompileDATASETNAMEMemento != null && CPPCompileDATASETNAMEMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CDATASETNAME", CPPCompileDATASETNAMEMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CDATASETNAME", "C");
	    		}
		    
		    	IMemento  CPPCompileOPTIONSMemento = CCompileMemento.getChild("OPTIONS");
	    		if (CPPCompileOPTIONSMemento != null && CPPCompileOPTIONSMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.COPTIONS", CPPCompileOPTIONSMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.COPTIONS", ""); //$NON-NLS-1$
	    		}
		    	
		    	IMemento  CPPCompileMACROSMemento = CCompileMemento.getChild("MACROS");
	    		if (CPPCompileMACROSMemento != null && CPPCompileMACROSMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CMACROS", CPPCompileMACROSMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CMACROS", ""); //$NON-NLS-1$
	    		}
		    
	    		IMemento  CPPCompileLISTINGOUTPUTMemento = CCompileMemento.getChild("LISTINGOUTPUT");
	    		if (CPPCompileLISTINGOUTPUTMemento != null && CPPCompileLISTINGOUTPUTMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", CPPCompileLISTINGOUTPUTMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileOBJECTDECKMemento = CCompileMemento.getChild("OBJECTDECK");
	    		if (CPPCompileOBJECTDECKMemento != null && CPPCompileOBJECTDECKMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.COBJECTDECK", CPPCompileOBJECTDECKMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.COBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
	    		}
	    		
	    		IMemento  CPPCompileSYSLIBMemento = CCompileMemento.getChild("SYSLIB");
	    		if (CPPCompileSYSLIBMemento != null && CPPCompileSYSLIBMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CSYSLIB", CPPCompileSYSLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CSYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H");
	    		}
	    		
	    		IMemento  CPPCompileUSERLIBMemento = CCompileMemento.getChild("USERLIB");
	    		if (CPPCompileUSERLIBMemento != null && CPPCompileUSERLIBMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CUSERLIB", CPPCompileUSERLIBMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CUSERLIB", ""); //$NON-NLS-1$
	    		}
	    		
	    		IMemento  CPPCompileXMLOutputMemento = CCompileMemento.getChild("SYSEVENT");
	    		if (CPPCompileXMLOutputMemento != null && CPPCompileXMLOutputMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CSYSEVENT", CPPCompileXMLOutputMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CSYSEVENT", "<HLQ>.SYSEVENT");
	    		}	
	    		
	    		IMemento  CPPCompileADDITIONALJCLMemento = CCompileMemento.getChild("ADDITIONALJCL");
	    		if (CPPCompileADDITIONALJCLMemento != null && CPPCompileADDITIONALJCLMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CADDITIONALJCL", CPPCompileADDITIONALJCLMemento.getTextData());
	    		}
	    		else
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.CADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");
	    		}	 
	    		
	    		IMemento  CPPCompileUSECMemento = CCompileMemento.getChild("USEC");
	    		if (CPPCompileUSECMemento != null && CPPCompileUSECMemento.getTextData() != null)
	    		{
	    			resourceProperties.setProperty("CPP.COMPILE.USEC", CPPCompileUSECMemento.getTextData());
	    		}
	    		else
	    		{
	    			// The resource path uses the same FALSE fallback for USEC as the Properties
	    			// path.
	    			resourceProperties.setProperty("CPP.COMPILE.USEC", "FALSE");
	    		}	    		
		    }
		    
		    // If CPP-USERVARS or USER-VARIABLES is absent, the resource's existing user variable
		    // value is kept.
		    IMemento CPPUserVarMemento = CPPMemento.getChild("CPP-USERVARS");
		    if (CPPUserVarMemento != null)
		    {	
		    	IMemento userVarMemento = CPPUserVarMemento.getChild("USER-VARIABLES");
		    	if (userVarMemento != null)
		    	{
		    		String userVarProperty = userVarMemento.getTextData();
		    		if (userVarProperty != null)
		    		{
		    			resourceProperties.setProperty("CPP.USERVAR.PROPERTY", userVarProperty);
		    		}
		    		else
		    		{
		    			resourceProperties.setProperty("CPP.USERVAR.PROPERTY", "");
		    		}
		    	}
		    }
		    
		    IMemento CPPGlobalVarMemento = CPPMemento.getChild("CPP-GLOBALVARS");
		    if (CPPGlobalVarMemento != null)
		    {	
		    	IMemento[] globalVarMemento = CPPGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
		    	String globalVarProperty = ""; //$NON-NLS-1$
		    	if (globalVarMemento != null)
	    		{
		    		for (int i = 0; i < globalVarMemento.length; i++)
		    		{
		    			IMemento globalMemento = globalVarMemento[i];
		    			String textData = globalMemento.getTextData();
		    			if (textData != null)
		    			{
		    				// Same joining as the Properties path: texts A and B become A;B; in
		    				// the store.
		    				globalVarProperty += textData + ";";
		    			}
		    		}
		    		
		    		if (globalVarProperty != null)
		    		{
		    			resourceProperties.setProperty("CPP.GLOBALVAR.PROPERTY", globalVarProperty);
		    		}
		    		else
		    		{
		    			resourceProperties.setProperty("CPP.GLOBALVAR.PROPERTY", "");
		    		}		    		
	    		}
		    }
	    }
		else
		{
			// With no CPP element the resource store gets the same 23 defaults that the Properties
			// path writes into its map.
			resourceProperties.setProperty("CPP.COMPILE.MAINMODULE", "ELAXFCPP");
			resourceProperties.setProperty("CPP.COMPILE.DATASETNAME", "CPP");
			resourceProperties.setProperty("CPP.COMPILE.OPTIONS", ""); //$NON-NLS-1$
			resourceProperties.setProperty("CPP.COMPILE.MACROS", ""); //$NON-NLS-1$
			resourceProperties.setProperty("CPP.COMPILE.LISTINGOUTPUT", ""); //$NON-NLS-1$
			resourceProperties.setProperty("CPP.COMPILE.OBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
			resourceProperties.setProperty("CPP.COMPILE.SYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H"); 		
			resourceProperties.setProperty("CPP.COMPILE.USERLIB", ""); //$NON-NLS-1$	   
			resourceProperties.setProperty("CPP.COMPILE.SYSEVENT", "<HLQ>.SYSEVENT");
			resourceProperties.setProperty("CPP.COMPILE.ADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");
						
    		resourceProperties.setProperty("CPP.COMPILE.CMAINMODULE", "ELAXFCPC");
    		resourceProperties.setProperty("CPP.COMPILE.CDATASETNAME", "C");
    		resourceProperties.setProperty("CPP.COMPILE.COPTIONS", ""); //$NON-NLS-1$
    		resourceProperties.setProperty("CPP.COMPILE.CMACROS", ""); //$NON-NLS-1$
    		resourceProperties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", ""); //$NON-NLS-1$
    		resourceProperties.setProperty("CPP.COMPILE.COBJECTDECK", "<HLQ>.CPPOBJS.OBJ");
    		resourceProperties.setProperty("CPP.COMPILE.CSYSLIB", "CEE.SCEEH.H CEE.SCEEH.SYS.H CEE.SCEEH.NET.H CEE.SCEEH.NETINET.H"); 		
    		resourceProperties.setProperty("CPP.COMPILE.CUSERLIB", ""); //$NON-NLS-1$	   
    		resourceProperties.setProperty("CPP.COMPILE.CSYSEVENT", "<HLQ>.SYSEVENT");
    		resourceProperties.setProperty("CPP.COMPILE.CADDITIONALJCL", "//******* ADDITIONAL JCL FOR COMPILE HERE ******");	   
    		resourceProperties.setProperty("CPP.COMPILE.USEC", "FALSE");	
    		
    		resourceProperties.setProperty("CPP.USERVAR.PROPERTY", ""); //$NON-NLS-1$
    		resourceProperties.setProperty("CPP.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$    		
		}		
	}
	
	/**
	 * Mirrors loadLanguageSpecificProperties with the same type dispatch; other types or null add
	 * nothing to the memento.
	 */
	public void saveLanguageSpecificProperties(IMemento memento,
			Object o)
	{
		
		if (o instanceof IPhysicalResource)
		{
			savePhysicalResourceProperties(memento, (IPhysicalResource)o);
		}
		else if (o instanceof Properties)
		{
			savePropertiesObject(memento, (Properties)o);
		}

	}
	
	/**
	 * Writes the full CPP tree from the map, creating every child element the loaders look for.
	 * Reading the result back therefore only hits the empty-text fallbacks, never the
	 * absent-element ones. A key absent from the map gives null from getProperty, and that null is
	 * handed to putTextData as is.
	 */
	private void savePropertiesObject(IMemento memento, Properties fProperties)
	{	
	    
	    // The element names written here must match the names the loaders ask for, since getChild
	    // looks children up by their exact type name.
	    IMemento CPPMemento = memento.createChild("CPP");
	    IMemento CPPCompileMemento = CPPMemento.createChild("CPP-COMPILE");
	    
	    IMemento CPPCompileMAINMODULEMemento = CPPCompileMemento.createChild("MAINMODULE");
	    CPPCompileMAINMODULEMemento.putTextData(fProperties.getProperty("CPP.COMPILE.MAINMODULE"));
	    
	    IMemento CPPCompileDATASETNAMEMemento = CPPCompileMemento.createChild("DATASETNAME");
	    CPPCompileDATASETNAMEMemento.putTextData(fProperties.getProperty("CPP.COMPILE.DATASETNAME"));
	    
	    IMemento CPPCompileOPTIONSMemento = CPPCompileMemento.createChild("OPTIONS");
	    CPPCompileOPTIONSMemento.putTextData(fProperties.getProperty("CPP.COMPILE.OPTIONS"));
	    
	    IMemento CPPCompileMACROSMemento = CPPCompileMemento.createChild("MACROS");
	    CPPCompileMACROSMemento.putTextData(fProperties.getProperty("CPP.COMPILE.MACROS"));
	    
	    IMemento CPPCompileLISTINGOUTPUTMemento = CPPCompileMemento.createChild("LISTINGOUTPUT");
	    CPPCompileLISTINGOUTPUTMemento.putTextData(fProperties.getProperty("CPP.COMPILE.LISTINGOUTPUT"));
	    
	    IMemento CPPCompileOBJECTDECKMemento = CPPCompileMemento.createChild("OBJECTDECK");
	    CPPCompileOBJECTDECKMemento.putTextData(fProperties.getProperty("CPP.COMPILE.OBJECTDECK"));
	    
	    IMemento CPPCompileSYSLIBMemento = CPPCompileMemento.createChild("SYSLIB");
	    CPPCompileSYSLIBMemento.putTextData(fProperties.getProperty("CPP.COMPILE.SYSLIB"));
	    
	    IMemento CPPCompileUSERLIBMemento = CPPCompileMemento.createChild("USERLIB");
	    CPPCompileUSERLIBMemento.putTextData(fProperties.getProperty("CPP.COMPILE.USERLIB"));
	    
	    IMemento CPPCompileXMLOutputMemento = CPPCompileMemento.createChild("SYSEVENT");
	    CPPCompileXMLOutputMemento.putTextData(fProperties.getProperty("CPP.COMPILE.SYSEVENT"));
	    
	    IMemento CPPCompileADDITIONALJCLMemento = CPPCompileMemento.createChild("ADDITIONALJCL");
	    CPPCompileADDITIONALJCLMemento.putTextData(fProperties.getProperty("CPP.COMPILE.ADDITIONALJCL"));
	    	    
	    // The C block reuses the C++ variable names but attaches each new element to
	    // CCompileMemento and takes values from the C-prefixed keys.
	    IMemento CCompileMemento = CPPMemento.createChild("C-COMPILE");
	    
	    CPPCompileMAINMODULEMemento = CCompileMemento.createChild("MAINMODULE");
	    CPPCompileMAINMODULEMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CMAINMODULE"));
	    
	    CPPCompileDATASETNAMEMemento = CCompileMemento.createChild("DATASETNAME");
	    CPPCompileDATASETNAMEMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CDATASETNAME"));
	    
	    CPPCompileOPTIONSMemento = CCompileMemento.createChild("OPTIONS");
	    CPPCompileOPTIONSMemento.putTextData(fProperties.getProperty("CPP.COMPILE.COPTIONS"));
	    
	    CPPCompileMACROSMemento = CCompileMemento.createChild("MACROS");
	    CPPCompileMACROSMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CMACROS"));
	    
	    CPPCompileLISTINGOUTPUTMemento = CCompileMemento.createChild("LISTINGOUTPUT");
	    CPPCompileLISTINGOUTPUTMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CLISTINGOUTPUT"));
	    
	    CPPCompileOBJECTDECKMemento = CCompileMemento.createChild("OBJECTDECK");
	    CPPCompileOBJECTDECKMemento.putTextData(fProperties.getProperty("CPP.COMPILE.COBJECTDECK"));
	    
	    CPPCompileSYSLIBMemento = CCompileMemento.createChild("SYSLIB");
	    CPPCompileSYSLIBMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CSYSLIB"));
	    
	    CPPCompileUSERLIBMemento = CCompileMemento.createChild("USERLIB");
	    CPPCompileUSERLIBMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CUSERLIB"));
	    
	    CPPCompileXMLOutputMemento = CCompileMemento.createChild("SYSEVENT");
	    CPPCompileXMLOutputMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CSYSEVENT"));
	    
	    CPPCompileADDITIONALJCLMemento = CCompileMemento.createChild("ADDITIONALJCL");
	    CPPCompileADDITIONALJCLMemento.putTextData(fProperties.getProperty("CPP.COMPILE.CADDITIONALJCL"));
	   
	    // USEC is written only under C-COMPILE, matching the one place the loaders read it.
	    IMemento  CPPCompileUSECMemento = CCompileMemento.createChild("USEC");
	    CPPCompileUSECMemento.putTextData(fProperties.getProperty("CPP.COMPILE.USEC"));
	    
	    IMemento CPPUserVarMemento = CPPMemento.createChild("CPP-USERVARS");
	    IMemento userVarMemento = CPPUserVarMemento.createChild("USER-VARIABLES");
	    // When the key is absent, USER-VARIABLES is still created but left without text, which
	    // either loader turns into an empty string.
	    String CPPUserVar = fProperties.getProperty("CPP.USERVAR.PROPERTY");
	    if (CPPUserVar != null)
	    {
	    	userVarMemento.putTextData(CPPUserVar);
	    }
	    
	    // CPP-GLOBALVARS is always created; it gets one GLOBAL-VARIABLES child for each non-empty
	    // segment of the stored string.
	    IMemento cppGlobalVarMemento = CPPMemento.createChild("CPP-GLOBALVARS");
	    String cppGlobalVar = fProperties.getProperty("CPP.GLOBALVAR.PROPERTY");
	    if (cppGlobalVar != null)
	    {
	    	// StringTokenizer skips empty segments, so A;B; and A;;B both yield two children, A
	    	// and B, and an empty or all-semicolon value yields none. A variable whose own text
	    	// held a semicolon would come back as two entries.
	    	StringTokenizer st = new StringTokenizer(cppGlobalVar, ";"); //$NON-NLS-1$
	    	while (st.hasMoreTokens())
	    	{
	    		String token = st.nextToken();
	    		IMemento globalVarMemento = cppGlobalVarMemento.createChild("GLOBAL-VARIABLES");
	    		globalVarMemento.putTextData(token);
	    	}
	    }
	}
	
	/**
	 * Builds the same tree as savePropertiesObject, with every value read from the resource's
	 * store instead of a map.
	 */
	private void savePhysicalResourceProperties(IMemento memento, IPhysicalResource resource)
	{
		// Values are read from the store at save time; nothing is carried over from an earlier
		// load.
		IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
	    
	    IMemento CPPMemento = memento.createChild("CPP");
	    IMemento CPPCompileMemento = CPPMemento.createChild("CPP-COMPILE");
	    
	    IMemento CPPCompileMAINMODULEMemento = CPPCompileMemento.createChild("MAINMODULE");
	    CPPCompileMAINMODULEMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.MAINMODULE"));
	    
	    IMemento CPPCompileDATASETNAMEMemento = CPPCompileMemento.createChild("DATASETNAME");
	    CPPCompileDATASETNAMEMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.DATASETNAME"));
	    
	    IMemento CPPCompileOPTIONSMemento = CPPCompileMemento.createChild("OPTIONS");
	    CPPCompileOPTIONSMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.OPTIONS"));
	    
	    IMemento CPPCompileMACROSMemento = CPPCompileMemento.createChild("MACROS");
	    CPPCompileMACROSMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.MACROS"));
	    
	    IMemento CPPCompileLISTINGOUTPUTMemento = CPPCompileMemento.createChild("LISTINGOUTPUT");
	    CPPCompileLISTINGOUTPUTMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.LISTINGOUTPUT"));
	    
	    IMemento CPPCompileOBJECTDECKMemento = CPPCompileMemento.createChild("OBJECTDECK");
	    CPPCompileOBJECTDECKMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.OBJECTDECK"));
	    
	    IMemento CPPCompileSYSLIBMemento = CPPCompileMemento.createChild("SYSLIB");
	    CPPCompileSYSLIBMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.SYSLIB"));
	    
	    IMemento CPPCompileUSERLIBMemento = CPPCompileMemento.createChild("USERLIB");
	    CPPCompileUSERLIBMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.USERLIB"));
	    
	    IMemento CPPCompileXMLOutputMemento = CPPCompileMemento.createChild("SYSEVENT");
	    CPPCompileXMLOutputMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.SYSEVENT"));
	    
	    IMemento CPPCompileADDITIONALJCLMemento = CPPCompileMemento.createChild("ADDITIONALJCL");
	    CPPCompileADDITIONALJCLMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.ADDITIONALJCL"));
	    	    
	    IMemento CCompileMemento = CPPMemento.createChild("C-COMPILE");
	    
	    CPPCompileMAINMODULEMemento = CCompileMemento.createChild("MAINMODULE");
	    CPPCompileMAINMODULEMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CMAINMODULE"));
	    
	    CPPCompileDATASETNAMEMemento = CCompileMemento.createChild("DATASETNAME");
	    CPPCompileDATASETNAMEMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CDATASETNAME"));
	    
	    CPPCompileOPTIONSMemento = CCompileMemento.createChild("OPTIONS");
	    CPPCompileOPTIONSMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.COPTIONS"));
	    
	    CPPCompileMACROSMemento = CCompileMemento.createChild("MACROS");
	    CPPCompileMACROSMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CMACROS"));
	    
	    CPPCompileLISTINGOUTPUTMemento = CCompileMemento.createChild("LISTINGOUTPUT");
	    CPPCompileLISTINGOUTPUTMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CLISTINGOUTPUT"));
	    
	    CPPCompileOBJECTDECKMemento = CCompileMemento.createChild("OBJECTDECK");
	    CPPCompileOBJECTDECKMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.COBJECTDECK"));
	    
	    CPPCompileSYSLIBMemento = CCompileMemento.createChild("SYSLIB");
	    CPPCompileSYSLIBMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CSYSLIB"));
	    
	    CPPCompileUSERLIBMemento = CCompileMemento.createChild("USERLIB");
	    CPPCompileUSERLIBMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CUSERLIB"));
	    
	    CPPCompileXMLOutputMemento = CCompileMemento.createChild("SYSEVENT");
	    CPPCompileXMLOutputMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CSYSEVENT"));
	    
	    CPPCompileADDITIONALJCLMemento = CCompileMemento.createChild("ADDITIONALJCL");
	    CPPCompileADDITIONALJCLMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.CADDITIONALJCL"));
	    
	    IMemento  CPPCompileUSECMemento = CCompileMemento.createChild("USEC");
	    CPPCompileUSECMemento.putTextData(resourceProperties.getProperty("CPP.COMPILE.USEC"));
	    
	    IMemento CPPUserVarMemento = CPPMemento.createChild("CPP-USERVARS");
	    IMemento userVarMemento = CPPUserVarMemento.createChild("USER-VARIABLES");
	    String CPPUserVar = resourceProperties.getProperty("CPP.USERVAR.PROPERTY");
	    userVarMemento.putTextData(CPPUserVar);
	    
	    // Global variables are split on semicolons exactly as in savePropertiesObject, so a value
	    // loaded as A;B; is saved back as two children.
	    IMemento cppGlobalVarMemento = CPPMemento.createChild("CPP-GLOBALVARS");
	    String cppGlobalVar = resourceProperties.getProperty("CPP.GLOBALVAR.PROPERTY");
	    if (cppGlobalVar != null)
	    {
	    	StringTokenizer st = new StringTokenizer(cppGlobalVar, ";"); //$NON-NLS-1$
	    	while (st.hasMoreTokens())
	    	{
	    		String token = st.nextToken();
	    		IMemento globalVarMemento = cppGlobalVarMemento.createChild("GLOBAL-VARIABLES");
	    		globalVarMemento.putTextData(token);
	    	}
	    }
	}

	/**
	 * Copies the same 26 keys as the getter from properties into the subproject's store. Each
	 * value goes through getPropertyValue, so a key absent from the map is stored as an empty
	 * string rather than skipped. A get followed by a set on the same subproject therefore turns
	 * keys that were never set into empty strings.
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object object,
			Properties properties) throws InvalidObjectException {
		ILogicalSubProject subProject = null;
		if (object instanceof ILogicalSubProject){
			subProject = (ILogicalSubProject)object;
			IResourceProperties resourceProperties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
		    // Only these key names are looked up; any other entries in properties are ignored.
		    resourceProperties.setProperty("CPP.COMPILE.MAINMODULE", getPropertyValue(properties, "CPP.COMPILE.MAINMODULE"));
		    resourceProperties.setProperty("CPP.COMPILE.DATASETNAME", getPropertyValue(properties, "CPP.COMPILE.DATASETNAME"));
		    resourceProperties.setProperty("CPP.COMPILE.OPTIONS", getPropertyValue(properties, "CPP.COMPILE.OPTIONS"));
		    resourceProperties.setProperty("CPP.COMPILE.LISTINGOUTPUT", getPropertyValue(properties, "CPP.COMPILE.LISTINGOUTPUT"));
		    resourceProperties.setProperty("CPP.COMPILE.OBJECTDECK", getPropertyValue(properties, "CPP.COMPILE.OBJECTDECK"));
		    resourceProperties.setProperty("CPP.COMPILE.SYSLIB", getPropertyValue(properties, "CPP.COMPILE.SYSLIB"));
		    resourceProperties.setProperty("CPP.COMPILE.USERLIB", getPropertyValue(properties, "CPP.COMPILE.USERLIB"));
		    resourceProperties.setProperty("CPP.COMPILE.MACROS", getPropertyValue(properties, "CPP.COMPILE.MACROS"));
		    resourceProperties.setProperty("CPP.COMPILE.SYSEVENT", getPropertyValue(properties, "CPP.COMPILE.SYSEVENT"));
		    resourceProperties.setProperty("CPP.COMPILE.ADDITIONALJCL", getPropertyValue(properties, "CPP.COMPILE.ADDITIONALJCL"));
		    
	    	// The STEP keys never come from a memento, so the only way they reach the store in
	    	// this class is through this method.
	    	resourceProperties.setProperty("CPP.STEP.OPTIONS", getPropertyValue(properties, "CPP.STEP.OPTIONS"));
	    	resourceProperties.setProperty("CPP.STEP.ADDITIONALJCL", getPropertyValue(properties, "CPP.STEP.ADDITIONALJCL"));
		    
		    resourceProperties.setProperty("CPP.COMPILE.CMAINMODULE", getPropertyValue(properties, "CPP.COMPILE.CMAINMODULE"));
		    resourceProperties.setProperty("CPP.COMPILE.CDATASETNAME", getPropertyValue(properties, "CPP.COMPILE.CDATASETNAME"));
		    resourceProperties.setProperty("CPP.COMPILE.COPTIONS", getPropertyValue(properties, "CPP.COMPILE.COPTIONS"));
		    resourceProperties.setProperty("CPP.COMPILE.CLISTINGOUTPUT", getPropertyValue(properties, "CPP.COMPILE.CLISTINGOUTPUT"));
		    resourceProperties.setProperty("CPP.COMPILE.COBJECTDECK", getPropertyValue(properties, "CPP.COMPILE.COBJECTDECK"));
		    resourceProperties.setProperty("CPP.COMPILE.CSYSLIB", getPropertyValue(properties, "CPP.COMPILE.CSYSLIB"));
		    resourceProperties.setProperty("CPP.COMPILE.CUSERLIB", getPropertyValue(properties, "CPP.COMPILE.CUSERLIB"));
		    resourceProperties.setProperty("CPP.COMPILE.CMACROS", getPropertyValue(properties, "CPP.COMPILE.CMACROS"));
		    resourceProperties.setProperty("CPP.COMPILE.CSYSEVENT", getPropertyValue(properties, "CPP.COMPILE.CSYSEVENT"));
		    resourceProperties.setProperty("CPP.COMPILE.CADDITIONALJCL", getPropertyValue(properties, "CPP.COMPILE.CADDITIONALJCL"));
		    // USEC is copied as text; an absent entry becomes an empty string here, not FALSE as
		    // in the loaders.
		    resourceProperties.setProperty("CPP.COMPILE.USEC", getPropertyValue(properties, "CPP.COMPILE.USEC"));
		    
	    	resourceProperties.setProperty("CPP.STEP.COPTIONS", getPropertyValue(properties, "CPP.STEP.COPTIONS"));
	    	resourceProperties.setProperty("CPP.STEP.CADDITIONALJCL", getPropertyValue(properties, "CPP.STEP.CADDITIONALJCL"));
		    
	    	// CPP.GLOBALVAR.PROPERTY is not copied, so this call leaves the subproject's global
	    	// variables unchanged.
	    	resourceProperties.setProperty("CPP.USERVAR.PROPERTY", getPropertyValue(properties, "CPP.USERVAR.PROPERTY"));
	    	}
		 else {
				// This is reached only when the type test fails, so the store is never written for
				// unsupported objects.
				throw new InvalidObjectException ("Object type is not supported");	
			}  

	}
	
	/**
	 * Returns the value for key, or an empty string when neither properties nor its default list,
	 * which Properties.getProperty also consults, has the key. The subproject setter relies on
	 * this so that no null is passed to the store. prop must not be null.
	 */
	public String getPropertyValue(Properties prop, String key){
	    String value = prop.getProperty(key);
	    if (value == null) {
	    	value = ""; //$NON-NLS-1$
	    }
	    return value;
	}


}
