/*
 * Moves MFS build settings between an IMemento tree and three kinds of key/value store: a
 * java.util.Properties object, the persistent properties of a physical resource (through the
 * shared property manager), and the persistent properties of a logical subproject. The load
 * methods read the MFS element's MFS-COMPILE, MFS-USERVARS and MFS-GLOBALVARS children into
 * "MFS."-prefixed keys. The save methods build that same element tree from the keys. The public
 * load and save entry points choose a helper by the runtime type of the target and do nothing for
 * other types, while the subproject methods throw InvalidObjectException. Global variables are
 * kept as one semicolon-joined string in the stores but as repeated GLOBAL-VARIABLES children in
 * the memento.
 */
package com.ibm.ftt.language.mfs.actions;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.resources.core.IPhysicalPropertyManager;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.ui.IMemento;

/**
 * Holds no per-call state apart from the manager field, so one instance can serve any number of
 * load and save calls.
 */
public class MFSPropertiesAction implements IPropertiesAction {

	/**
	 * Taken once when the instance is created; savePhysicalResourceProperties casts it to
	 * PhysicalPropertyManager to reach getPropertyOrOverride, so any other
	 * IPhysicalPropertyManager implementation here would make that method throw
	 * ClassCastException.
	 */
	protected IPhysicalPropertyManager manager = PhysicalPropertyManager.getManager();

	public MFSPropertiesAction() {
	}	

	/** 
	 * This method will load the appropriate properties from the properties file start with "MFS".
	 * This would NOT generate any error message.
	 * * @param memento
	 * * @param obj
	 */
	public void loadLanguageSpecificProperties(IMemento memento, Object obj) {
		// IPhysicalResource is tested first; an object of neither type is ignored without any
		// error, and the memento is not read.
		if (obj instanceof IPhysicalResource)
		{
			this.loadPhysicalResourceProperties(memento, (IPhysicalResource)obj);
		} else if (obj instanceof Properties)
		{
			this.loadPropertiesObject(memento, (Properties)obj);
		}
	}

	/**
	 * Writes into sysProps in place and accepts a null memento, which falls through to the default
	 * branch; keys are only set or overwritten, never removed.
	 */
	protected void loadPropertiesObject(IMemento sysMemento, Properties sysProps) {
		
		boolean importingProjectProperties = false;
		String hlq = "";
		
		// The presence of an HLQ child marks an import of project-level properties, and its text
		// is used later to fill in the default data set names.
		if (sysMemento != null){
			IMemento projectBuildHLQ = sysMemento.getChild("HLQ");
			if (projectBuildHLQ != null){
				importingProjectProperties = true;
				hlq = projectBuildHLQ.getTextData();
			}
		}
		
		// Get MFS Languages build properties
		IMemento MFSMemento = sysMemento != null ? sysMemento.getChild("MFS") : null;
		// When an MFS element exists no defaults are applied at all, so keys for sections that are
		// missing from the memento keep whatever value sysProps already held.
		if ( MFSMemento != null){
		
			// Get Assemble properties 
			IMemento MFSAssembleMemento = MFSMemento.getChild("MFS-COMPILE");
			// For each MFS-COMPILE child, a child that is present with text is copied, and a
			// missing child or null text writes "". Once this block runs, all eight compile keys
			// therefore exist.
			if (MFSAssembleMemento != null) {
				IMemento MFSAssembleMAINMODULEMemento = MFSAssembleMemento.getChild("MAINMODULE");
				if (MFSAssembleMAINMODULEMemento != null && MFSAssembleMAINMODULEMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.MAINMODULE", MFSAssembleMAINMODULEMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.MAINMODULE", "");
				
				IMemento MFSCompileOptionsMemento = MFSAssembleMemento.getChild("OPTIONS");
				if (MFSCompileOptionsMemento != null && MFSCompileOptionsMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.OPTIONS", MFSCompileOptionsMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.OPTIONS", "");
					
				// The STEPNAME element maps to the STEPNAME key here, whereas the
				// physical-resource loader also reads a DATASETNAME element, which this loader
				// does not.
				IMemento MFSDataSetMemento = MFSAssembleMemento.getChild("STEPNAME");
				if (MFSDataSetMemento != null && MFSDataSetMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.STEPNAME", MFSDataSetMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.STEPNAME", "");
					
				// The element is named STEP2 but the key is STEP2NAME; the save methods write the
				// same STEP2 element, so both sides must change together.
				IMemento MFSStep2Memento = MFSAssembleMemento.getChild("STEP2");
				if (MFSStep2Memento != null && MFSStep2Memento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.STEP2NAME", MFSStep2Memento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.STEP2NAME", "");
				
				IMemento MFSObjectDeckMemento = MFSAssembleMemento.getChild("OBJECTDECK");
				if (MFSObjectDeckMemento != null && MFSObjectDeckMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.OBJECTDECK", MFSObjectDeckMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.OBJECTDECK", "");

				IMemento MFSListingMemento = MFSAssembleMemento.getChild("LISTINGOUTPUT");
				if (MFSListingMemento != null && MFSListingMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.LISTINGOUTPUT", MFSListingMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.LISTINGOUTPUT", "");
				
				IMemento MFSSyslibMemento = MFSAssembleMemento.getChild("SYSLIB");
				if (MFSSyslibMemento != null && MFSSyslibMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.SYSLIB", MFSSyslibMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.SYSLIB", "");
							
				IMemento MFSAdditionalJCLMemento = MFSAssembleMemento.getChild("ADDITIONALJCL");
				if (MFSAdditionalJCLMemento != null && MFSAdditionalJCLMemento.getTextData() != null) {
					sysProps.setProperty("MFS.COMPILE.ADDITIONALJCL", MFSAdditionalJCLMemento.getTextData());
				} else sysProps.setProperty("MFS.COMPILE.ADDITIONALJCL", "");
			}
			
			//user variables
			IMemento MfsUserVarMemento = MFSMemento.getChild("MFS-USERVARS");
			// The key is set only when both MFS-USERVARS and USER-VARIABLES exist; a missing
			// element leaves MFS.USERVAR.PROPERTY unchanged, and only null text gives "".
			if (MfsUserVarMemento != null){
				IMemento userVarMemento = MfsUserVarMemento.getChild("USER-VARIABLES");
				if (userVarMemento != null){
				String userVarProperty = userVarMemento.getTextData();
				if (userVarProperty != null ){
						sysProps.setProperty("MFS.USERVAR.PROPERTY", userVarProperty);
					} else sysProps.setProperty("MFS.USERVAR.PROPERTY", "");
				}
			}
			
			//global variables
			IMemento MfsGlobalVarMemento = MFSMemento.getChild("MFS-GLOBALVARS");
			if (MfsGlobalVarMemento != null){
				String globalVarProperty = "";
				// The text of each GLOBAL-VARIABLES child is appended with a trailing semicolon:
				// children "A=1" and "B=2" give "A=1;B=2;". Children with null text are skipped,
				// and zero children give "". This is the format that the save methods split again.
				IMemento globalVarMemento[] = MfsGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
				if (globalVarMemento != null){
					for ( int i=0; i<globalVarMemento.length; i++){
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData != null) {
							globalVarProperty = globalVarProperty + textData + ";";
						} 
					}
					if (globalVarProperty != null) {
						sysProps.setProperty("MFS.GLOBALVAR.PROPERTY", globalVarProperty);	
					} else {
						sysProps.setProperty("MFS.GLOBALVAR.PROPERTY", "");
					}
				}
			}
		} else {
			//There is no MFS element, so set
			//the defaults of all the MFS properties.
				sysProps.setProperty("MFS.COMPILE.MAINMODULE", "ELAXFMFS");
				// Defaults applied when there is no MFS element or no memento. The OPTIONS and
				// ADDITIONALJCL keys are not set here, so they keep any earlier value or stay
				// absent.
				sysProps.setProperty("MFS.COMPILE.STEPNAME", "DFSUPAA0");
				sysProps.setProperty("MFS.COMPILE.STEP2NAME", "DFSUNUB0");
				sysProps.setProperty("MFS.USERVAR.PROPERTY", "");
				sysProps.setProperty("MFS.GLOBALVAR.PROPERTY", "");
				// With an HLQ child, the templates and the HLQ text go through
				// PBPropertiesUtil.replaceTempHLQ and SYSLIB is cleared. Without one, the literal
				// "<HLQ>" placeholder is stored and SYSLIB is left untouched.
				if (importingProjectProperties) {
					String propertyValue;
					propertyValue = PBPropertiesUtil.replaceTempHLQ("<HLQ>.IMS.FORMAT", hlq);
					sysProps.setProperty("MFS.COMPILE.OBJECTDECK", propertyValue);
					propertyValue = PBPropertiesUtil.replaceTempHLQ("<HLQ>.IMS.LISTING", hlq); 
					sysProps.setProperty("MFS.COMPILE.LISTINGOUTPUT", propertyValue);
					sysProps.setProperty("MFS.COMPILE.SYSLIB", "");
				} else {
					sysProps.setProperty("MFS.COMPILE.OBJECTDECK", "<HLQ>.IMS.FORMAT");
					sysProps.setProperty("MFS.COMPILE.LISTINGOUTPUT", "<HLQ>.IMS.LISTING");
				}
		}	
	}
	
	/**
	 * This method will load the properties from a physical object that deals with MFS that
	 * start with "MFS".
	 * 
	 * * @param sysMemento
	 * * @param obj
	 */
	protected void loadPhysicalResourceProperties(IMemento sysMemento, IPhysicalResource obj) {
		
		// Get MFS Languages build properties
		IMemento MFSMemento = sysMemento.getChild("MFS");
		// Unlike loadPropertiesObject, this method calls getChild on sysMemento without a null
		// check, so a null memento throws NullPointerException before any property is written.
		if ( MFSMemento != null){
		
			// Get MFS ASSEMBLE properties 
			IMemento MFSAssembleMemento = MFSMemento.getChild("MFS-COMPILE");
			if (MFSAssembleMemento != null) {
				IMemento MFSAssembleMAINMODULEMemento = MFSAssembleMemento.getChild("MAINMODULE");
				if (MFSAssembleMAINMODULEMemento != null && MFSAssembleMAINMODULEMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.MAINMODULE", MFSAssembleMAINMODULEMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.MAINMODULE", "");
					
				// A DATASETNAME element feeds MFS.COMPILE.DATASET, which the save methods never
				// write, and no OPTIONS element is read on this path.
				IMemento MFSDataSetMemento = MFSAssembleMemento.getChild("DATASETNAME");
				if (MFSDataSetMemento != null && MFSDataSetMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.DATASET", MFSDataSetMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.DATASET", "");

				IMemento MFSObjectDeckMemento = MFSAssembleMemento.getChild("OBJECTDECK");
				if (MFSObjectDeckMemento != null && MFSObjectDeckMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.OBJECTDECK", MFSObjectDeckMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.OBJECTDECK", "");

				IMemento MFSListingMemento = MFSAssembleMemento.getChild("LISTINGOUTPUT");
				if (MFSListingMemento != null && MFSListingMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.LISTINGOUTPUT", MFSListingMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.LISTINGOUTPUT", "");
				
				IMemento MFSStepnameMemento = MFSAssembleMemento.getChild("STEPNAME");
				if (MFSStepnameMemento != null && MFSStepnameMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.STEPNAME", MFSStepnameMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.STEPNAME", "");
				
				IMemento MFSStep2nameMemento = MFSAssembleMemento.getChild("STEP2");
				if (MFSStep2nameMemento != null && MFSStep2nameMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.STEP2NAME", MFSStep2nameMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.STEP2NAME", "");
			
				IMemento MFSSyslibMemento = MFSAssembleMemento.getChild("SYSLIB");
				if (MFSSyslibMemento != null && MFSSyslibMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.SYSLIB", MFSSyslibMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.SYSLIB", "");
				
				IMemento MFSAdditionalJCLMemento = MFSAssembleMemento.getChild("ADDITIONALJCL");
				if (MFSAdditionalJCLMemento != null && MFSAdditionalJCLMemento.getTextData() != null) {
					manager.setPersistentProperty(obj, "MFS.COMPILE.ADDITIONALJCL", MFSAdditionalJCLMemento.getTextData());
				} else manager.setPersistentProperty(obj, "MFS.COMPILE.ADDITIONALJCL", "");
			}
			
			//user variables
			IMemento MfsUserVarMemento = MFSMemento.getChild("MFS-USERVARS");
			if (MfsUserVarMemento != null){
				IMemento userVarMemento = MfsUserVarMemento.getChild("USER-VARIABLES");
				if (userVarMemento != null){
				String userVarProperty = userVarMemento.getTextData();
				if (userVarProperty != null ){
						manager.setPersistentProperty(obj, "MFS.USERVAR.PROPERTY", userVarProperty);
					} else manager.setPersistentProperty(obj, "MFS.USERVAR.PROPERTY", "");
				}
			}
			
			//global variables
			IMemento MfsGlobalVarMemento = MFSMemento.getChild("MFS-GLOBALVARS");
			if (MfsGlobalVarMemento != null){
				String globalVarProperty = "";
				IMemento globalVarMemento[] = MfsGlobalVarMemento.getChildren("GLOBAL-VARIABLES");
				// The global variables are joined with a semicolon after each one, exactly as in
				// loadPropertiesObject; an empty child list stores "".
				if (globalVarMemento != null){
					for ( int i=0; i<globalVarMemento.length; i++){
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData != null) {
							globalVarProperty = globalVarProperty + textData + ";";
						} 
					}
					if (globalVarProperty != null) {
						manager.setPersistentProperty(obj, "MFS.GLOBALVAR.PROPERTY", globalVarProperty);	
					} else {
						manager.setPersistentProperty(obj, "MFS.GLOBALVAR.PROPERTY", "");
					}
				}
			}
		} else {
			//There is no MFS element, so set
			//the defaults of all the MFS properties.
			
			manager.setPersistentProperty(obj, "MFS.COMPILE.MAINMODULE",  "ELAXFMFS");
			// The defaults for a resource keep the literal "<HLQ>" placeholders because no HLQ is
			// read on this path; DATASET and ADDITIONALJCL are not given defaults.
			manager.setPersistentProperty(obj, "MFS.COMPILE.STEPNAME", "DFSUPAA0");
			manager.setPersistentProperty(obj, "MFS.COMPILE.STEP2NAME", "DFSUNUB0");
			manager.setPersistentProperty(obj, "MFS.USERVAR.PROPERTY", "");
			manager.setPersistentProperty(obj, "MFS.COMPILE.OBJECTDECK", "<HLQ>.IMS.FORMAT");
			manager.setPersistentProperty(obj, "MFS.COMPILE.LISTINGOUTPUT", "<HLQ>.IMS.LISTING");
			manager.setPersistentProperty(obj, "MFS.COMPILE.SYSLIB", "");
			manager.setPersistentProperty(obj, "MFS.USERVAR.PROPERTY", "");
			manager.setPersistentProperty(obj, "MFS.GLOBALVAR.PROPERTY", "");
		}
	}	 
	
	/**
	 * This method will save the properties start with "MFS" implied by input object.
	 * * @param memento
	 * * @param obj
	 */
	public void saveLanguageSpecificProperties(IMemento memento, Object obj) {
		// Uses the same type dispatch as loading; an unsupported object leaves the memento
		// unchanged.
		if (obj instanceof IPhysicalResource)
		{
			this.savePhysicalResourceProperties(memento, (IPhysicalResource)obj);
		} else if (obj instanceof Properties)
		{
			this.savePropertiesObject(memento, (Properties)obj);
		}
	}
	
	protected void savePropertiesObject(IMemento sysMemento, Properties sysProps) {
			
		// createChild adds a new child on every call, so saving twice into the same memento
		// produces two MFS elements rather than replacing the first.
		IMemento MFSMemento = sysMemento.createChild("MFS");		// nest everything under MFS element
		IMemento MFSCompileMemento = MFSMemento.createChild("MFS-COMPILE");		
		IMemento MFSCompileProcnameMemento = MFSCompileMemento.createChild("MAINMODULE");		
		// getProperty returns null for an absent key, and that null is passed straight to
		// putTextData for every compile child except OPTIONS.
		MFSCompileProcnameMemento.putTextData(sysProps.getProperty("MFS.COMPILE.MAINMODULE"));
				
		IMemento MFSFORMATMemento = MFSCompileMemento.createChild("OBJECTDECK");		
		MFSFORMATMemento.putTextData(sysProps.getProperty("MFS.COMPILE.OBJECTDECK"));

		IMemento MFSListingMemento = MFSCompileMemento.createChild("LISTINGOUTPUT");		
		MFSListingMemento.putTextData(sysProps.getProperty("MFS.COMPILE.LISTINGOUTPUT"));
		
		IMemento MFSStepnameMemento = MFSCompileMemento.createChild("STEPNAME");		
		MFSStepnameMemento.putTextData(sysProps.getProperty("MFS.COMPILE.STEPNAME"));

		IMemento MFSStep2nameMemento = MFSCompileMemento.createChild("STEP2");		
		MFSStep2nameMemento.putTextData(sysProps.getProperty("MFS.COMPILE.STEP2NAME"));
		
		IMemento MFSSyslibMemento = MFSCompileMemento.createChild("SYSLIB");		
		MFSSyslibMemento.putTextData(sysProps.getProperty("MFS.COMPILE.SYSLIB"));
		
		IMemento MFSAdditionalJCLMemento = MFSCompileMemento.createChild("ADDITIONALJCL");		
		MFSAdditionalJCLMemento.putTextData(sysProps.getProperty("MFS.COMPILE.ADDITIONALJCL"));
		IMemento MFSCompileOptionsMemento = MFSCompileMemento.createChild("OPTIONS");
		// OPTIONS alone is read with a default of "", so this element always gets text even when
		// the key was never loaded.
		MFSCompileOptionsMemento.putTextData(sysProps.getProperty("MFS.COMPILE.OPTIONS", ""));
		
		IMemento mfsUserVarMemento = MFSMemento.createChild("MFS-USERVARS");
		IMemento userVarMemento = mfsUserVarMemento.createChild("USER-VARIABLES");
		String mfsUserVar = sysProps.getProperty("MFS.USERVAR.PROPERTY");
		// The USER-VARIABLES element is created even when the key is absent; in that case it is
		// left without text, which the loader then reads back as "".
		if (mfsUserVar != null) {
			userVarMemento.putTextData(mfsUserVar);
		}
		
		IMemento mfsGlobalVarMemento = MFSMemento.createChild("MFS-GLOBALVARS");
		String mfsGlobalVar = sysProps.getProperty("MFS.GLOBALVAR.PROPERTY");
		if (mfsGlobalVar != null) {
			// StringTokenizer skips empty tokens, so "A=1;B=2;" yields two GLOBAL-VARIABLES
			// children and ";;" yields none. This keeps a load followed by a save stable.
			StringTokenizer st = new StringTokenizer(mfsGlobalVar, ";");
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				IMemento globalVarMemento = mfsGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
	}
			
	/**
	 * Writes the same element tree as savePropertiesObject but without an OPTIONS element, reading
	 * each value through the manager's getPropertyOrOverride.
	 */
	protected void savePhysicalResourceProperties(IMemento sysMemento, IPhysicalResource obj) {
			
		IMemento MFSMemento = sysMemento.createChild("MFS");		// nest everything under MFS element
		IMemento MFSCompileMemento = MFSMemento.createChild("MFS-COMPILE");		
		IMemento MFSCompileProcnameMemento = MFSCompileMemento.createChild("MAINMODULE");		
		MFSCompileProcnameMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.MAINMODULE"));
				
		IMemento MFSFORMATMemento = MFSCompileMemento.createChild("OBJECTDECK");		
		MFSFORMATMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.OBJECTDECK"));

		IMemento MFSListingMemento = MFSCompileMemento.createChild("LISTINGOUTPUT");		
		MFSListingMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.LISTINGOUTPUT"));

		IMemento MFSStepnameMemento = MFSCompileMemento.createChild("STEPNAME");		
		MFSStepnameMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.STEPNAME"));
			
		IMemento MFSStep2nameMemento = MFSCompileMemento.createChild("STEP2");		
		MFSStep2nameMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.STEP2NAME"));

		IMemento MFSSyslibMemento = MFSCompileMemento.createChild("SYSLIB");		
		MFSSyslibMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.SYSLIB"));
					
		IMemento MFSAdditionalJCLMemento = MFSCompileMemento.createChild("ADDITIONALJCL");		
		MFSAdditionalJCLMemento.putTextData(((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.COMPILE.ADDITIONALJCL"));
		
		IMemento mfsUserVarMemento = MFSMemento.createChild("MFS-USERVARS");
		IMemento userVarMemento = mfsUserVarMemento.createChild("USER-VARIABLES");
		String mfsUserVar = ((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.USERVAR.PROPERTY");
		// Unlike savePropertiesObject, this passes the value without a null check.
		userVarMemento.putTextData(mfsUserVar);
		
		IMemento mfsGlobalVarMemento = MFSMemento.createChild("MFS-GLOBALVARS");
		String mfsGlobalVar = ((PhysicalPropertyManager)manager).getPropertyOrOverride(obj,"MFS.GLOBALVAR.PROPERTY");
		// Splits the stored string on semicolons, as in savePropertiesObject, giving one
		// GLOBAL-VARIABLES child per non-empty entry.
		if (mfsGlobalVar != null) {
			StringTokenizer st = new StringTokenizer(mfsGlobalVar, ";");
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				IMemento globalVarMemento = mfsGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
	}

	/** 
	 * This method will return all the properties that start with "MFS" from the subproject.
	 * Note: if the format, additional JCL, user variable or global variable property is null,
	 * it will be set to the empty string
	 * 
	 * * @param object
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object) throws InvalidObjectException {
		// java.util.Properties rejects null values with NullPointerException. For that reason
		// FORMAT, ADDITIONALJCL, STEP.OPTIONS, STEP.ADDITIONALJCL, USERVAR and GLOBALVAR are
		// replaced by "" when absent, while the six keys copied directly require the subproject to
		// hold a value.
		Properties mfsProperties = new Properties();
		ILogicalSubProject subproject;
		if (object instanceof ILogicalSubProject){
			subproject = (ILogicalSubProject)object;
			mfsProperties.setProperty("MFS.COMPILE.MAINMODULE", subproject.getPersistentProperty("MFS.COMPILE.MAINMODULE"));
			mfsProperties.setProperty("MFS.COMPILE.OBJECTDECK", subproject.getPersistentProperty("MFS.COMPILE.OBJECTDECK"));
			// MFS.FORMAT is read here but is not written back by
			// setLanguageSpecificSubProjectProperties.
			String mfsFormatProperty = subproject.getPersistentProperty("MFS.FORMAT");
			if (mfsFormatProperty == null) mfsFormatProperty = "";
			mfsProperties.setProperty("MFS.FORMAT", mfsFormatProperty);
			mfsProperties.setProperty("MFS.COMPILE.LISTINGOUTPUT", subproject.getPersistentProperty("MFS.COMPILE.LISTINGOUTPUT"));
			mfsProperties.setProperty("MFS.COMPILE.STEPNAME", subproject.getPersistentProperty("MFS.COMPILE.STEPNAME"));
			mfsProperties.setProperty("MFS.COMPILE.STEP2NAME", subproject.getPersistentProperty("MFS.COMPILE.STEP2NAME"));
			mfsProperties.setProperty("MFS.COMPILE.SYSLIB", subproject.getPersistentProperty("MFS.COMPILE.SYSLIB"));
			String addJclProperty = subproject.getPersistentProperty("MFS.COMPILE.ADDITIONALJCL");
			if (addJclProperty == null ) addJclProperty = "";
			mfsProperties.setProperty("MFS.COMPILE.ADDITIONALJCL", addJclProperty);
			String stepOptionsProperty = subproject.getPersistentProperty("MFS.STEP.OPTIONS");
			if (stepOptionsProperty == null) stepOptionsProperty = "";
			mfsProperties.setProperty("MFS.STEP.OPTIONS", stepOptionsProperty);
			String stepAddJclProperty = subproject.getPersistentProperty("MFS.STEP.ADDITIONALJCL");
			if (stepAddJclProperty == null) stepAddJclProperty = "";
			mfsProperties.setProperty("MFS.STEP.ADDITIONALJCL", stepAddJclProperty);
			String userVarProperty = subproject.getPersistentProperty("MFS.USERVAR.PROPERTY");
			if (userVarProperty == null ) userVarProperty = "";
			mfsProperties.setProperty("MFS.USERVAR.PROPERTY", userVarProperty);
			String globalVarProperty = subproject.getPersistentProperty("MFS.GLOBALVAR.PROPERTY");
			if (globalVarProperty == null) globalVarProperty = "";
			mfsProperties.setProperty("MFS.GLOBALVAR.PROPERTY", globalVarProperty);
			
			// The subproject is only read, and each call returns a new Properties object, so
			// changes to it reach the subproject only through
			// setLanguageSpecificSubProjectProperties.
			return mfsProperties;
		} else throw new InvalidObjectException("Object type is not supported");
	}

	/** 
	 * This method sets the MFS properties that are passed into the subproject data 
	 * structure.
	 * 
	 * * @param object
	 * * @param props
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object object, Properties props) throws InvalidObjectException {
		// Copies keys from props into the subproject; MFS.COMPILE.OPTIONS is not transferred in
		// either direction by the two subproject methods.
		ILogicalSubProject subproject;
		if (object instanceof ILogicalSubProject){
			subproject = (ILogicalSubProject)object;
			// Most values are passed exactly as getProperty returns them, which is null for an
			// absent key; only ADDITIONALJCL and GLOBALVAR are replaced by "" first.
			subproject.setPersistentProperty("MFS.COMPILE.MAINMODULE", props.getProperty("MFS.COMPILE.MAINMODULE"));
			subproject.setPersistentProperty("MFS.COMPILE.OBJECTDECK", props.getProperty("MFS.COMPILE.OBJECTDECK"));
			subproject.setPersistentProperty("MFS.COMPILE.LISTINGOUTPUT", props.getProperty("MFS.COMPILE.LISTINGOUTPUT"));
			// DATASET is written here, but getLanguageSpecificSubProjectProperties never reads it
			// back.
			subproject.setPersistentProperty("MFS.COMPILE.DATASET", props.getProperty("MFS.COMPILE.DATASET"));
			subproject.setPersistentProperty("MFS.COMPILE.STEPNAME", props.getProperty("MFS.COMPILE.STEPNAME"));
			subproject.setPersistentProperty("MFS.COMPILE.STEP2NAME", props.getProperty("MFS.COMPILE.STEP2NAME"));
			subproject.setPersistentProperty("MFS.COMPILE.SYSLIB", props.getProperty("MFS.COMPILE.SYSLIB"));
			String addJclValue = props.getProperty("MFS.COMPILE.ADDITIONALJCL");
			if (addJclValue == null) addJclValue = "";
			subproject.setPersistentProperty("MFS.COMPILE.ADDITIONALJCL", addJclValue);
			subproject.setPersistentProperty("MFS.STEP.OPTIONS", props.getProperty("MFS.STEP.OPTIONS"));
			subproject.setPersistentProperty("MFS.STEP.ADDITIONALJCL", props.getProperty("MFS.STEP.ADDITIONALJCL"));
			subproject.setPersistentProperty("MFS.USERVAR.PROPERTY", props.getProperty("MFS.USERVAR.PROPERTY"));
			// The value is stored unchanged in its semicolon-joined form, so it stays in the
			// format the memento loaders build and the save methods split.
			String globalVarValue = props.getProperty("MFS.GLOBALVAR.PROPERTY");
			if (globalVarValue == null) globalVarValue = "";
			subproject.setPersistentProperty("MFS.GLOBALVAR.PROPERTY", globalVarValue);
		} else throw new InvalidObjectException("Object type is not supported");
	}
}
