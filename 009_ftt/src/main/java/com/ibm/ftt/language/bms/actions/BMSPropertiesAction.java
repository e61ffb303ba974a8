/*
 * Moves BMS build settings between an IMemento tree and two property stores: the resource
 * properties that ResourcePropertiesManager keeps for a physical resource or logical subproject,
 * and a plain java.util.Properties object. The load and save entry points each check the runtime
 * type of the object and hand it to a private worker. Every worker reads or writes the same layout
 * under a "BMS" element: a "BMS-ASSEMBLE" child holds the step, library and JCL values,
 * "OBJECTDECK" sits one level deeper under "BMS-ASSEMBLE-DSECT", and "BMS-USERVARS" and
 * "BMS-GLOBALVARS" sit beside it. Global variables are one semicolon-joined string in properties
 * but one memento child per entry, so save splits the string and load rejoins it. The two
 * subproject methods copy the same keys, plus two BMS.STEP keys that never reach the memento,
 * between a subproject's resource properties and a Properties object.
 */
package com.ibm.ftt.language.bms.actions;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.properties.extensionpoints.IPropertiesAction;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.propertypages.core.PBPropertiesUtil;

import java.io.InvalidObjectException;
import java.util.Properties;
import java.util.StringTokenizer;

import org.eclipse.ui.IMemento;

/**
 * Holds no fields other than the constant, so one instance can serve any number of load, save and
 * copy calls. The element names the save methods write are the ones the load methods read back.
 */
public class BMSPropertiesAction implements IPropertiesAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * An object that is neither an IPhysicalResource nor a Properties fails both tests, so nothing
	 * is loaded and no error is raised.
	 */
	public void loadLanguageSpecificProperties(IMemento memento, Object object) {
		
		if (object instanceof IPhysicalResource){
			//Map Physical Resource's to the Physical Resource properties....
			loadPhysicalResourceProperties(memento, (IPhysicalResource) object);
		} else if (object instanceof Properties){
			//Map Properties to the Properties object
			loadPropertiesObject(memento, (Properties) object);
		}
		
	}

	
	/**
	 * Loads the BMS properties of a physical resource from the memento.
	 * @param memento
	 * @param resource
	 */
	private void loadPhysicalResourceProperties(IMemento memento, IPhysicalResource resource){
				
		// All values below are written through this IResourceProperties instance, which the
		// manager returns for the resource.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);

		IMemento BMSMemento = memento.getChild("BMS");
		// The BMS element chooses between two paths. When it exists, each value comes from its
		// sub-elements; when it is absent, the hard-coded defaults in the else branch are applied.
		if (BMSMemento != null){
			
			IMemento BMSAssembleMemento = BMSMemento.getChild("BMS-ASSEMBLE");
			// If BMS-ASSEMBLE is missing, the assemble keys below keep whatever values the
			// resource already had. Only a present parent resets a missing child's key to the
			// empty string.
			if (BMSAssembleMemento != null){
				
				IMemento BMSAssembleMAINMODULEMemento = BMSAssembleMemento.getChild("MAINMODULE");
				// Each key follows the same rule: it takes the child's text when both the child
				// and its text exist, otherwise the empty string. A present element without text
				// therefore clears the old value.
				if (BMSAssembleMAINMODULEMemento != null && BMSAssembleMAINMODULEMemento.getTextData() != null){
					properties.setProperty("BMS.ASSEMBLE.MAINMODULE", BMSAssembleMAINMODULEMemento.getTextData());
				} else {
					properties.setProperty("BMS.ASSEMBLE.MAINMODULE", ""); //$NON-NLS-1$
				}
				 
				IMemento BMSAssembleMapStepMemento = BMSAssembleMemento.getChild("BMS-ASSEMBLE-MAP");
				if (BMSAssembleMapStepMemento != null && BMSAssembleMapStepMemento.getTextData() != null){
					properties.setProperty("BMS.MAP.ASSEMBLE.STEP", BMSAssembleMapStepMemento.getTextData());
				} else {
					properties.setProperty("BMS.MAP.ASSEMBLE.STEP", ""); //$NON-NLS-1$
				}
				
				IMemento BMSAssembleDSECTStepMemento = BMSAssembleMemento.getChild("BMS-ASSEMBLE-DSECT");
				if (BMSAssembleDSECTStepMemento != null && BMSAssembleDSECTStepMemento.getTextData() != null){
					properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", BMSAssembleDSECTStepMemento.getTextData());
				} else {
					properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", ""); //$NON-NLS-1$
				}
				
				// OBJECTDECK is looked up under the BMS-ASSEMBLE-DSECT element, not under
				// BMS-ASSEMBLE, because the save methods create it there. When the DSECT element
				// is absent, the map object key falls to the empty string.
				IMemento BMSAssembleMapObjectMemento = BMSAssembleDSECTStepMemento != null ? BMSAssembleDSECTStepMemento.getChild("OBJECTDECK") : null;				
				if (BMSAssembleMapObjectMemento != null && BMSAssembleMapObjectMemento.getTextData() != null){
					properties.setProperty("BMS.MAP.OBJECT", BMSAssembleMapObjectMemento.getTextData());	//$NON-NLS-1$
				} else {
					properties.setProperty("BMS.MAP.OBJECT", ""); //$NON-NLS-1$
				}				
				
				IMemento  BMSAssembleCopyLibMemento = BMSAssembleMemento.getChild("COPYLIBRARIES");
				if (BMSAssembleCopyLibMemento != null && BMSAssembleCopyLibMemento.getTextData() != null){
					properties.setProperty("BMS.DSECT.COPYLIB", BMSAssembleCopyLibMemento.getTextData());	 //$NON-NLS-1$
				} else {
					properties.setProperty("BMS.DSECT.COPYLIB", ""); //$NON-NLS-1$
				}
				
				IMemento  BMSAssembleADDITIONALJCLMemento = BMSAssembleMemento.getChild("ADDITIONALJCL");
				if (BMSAssembleADDITIONALJCLMemento != null && BMSAssembleADDITIONALJCLMemento.getTextData() != null){
					properties.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", BMSAssembleADDITIONALJCLMemento.getTextData());	 //$NON-NLS-1$
				} else {
					properties.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", ""); //$NON-NLS-1$
				}				

			}
			
			/** Read the BMS-USERVARS memento if it exists **/
			IMemento  BmsUserVarMemento = BMSMemento.getChild("BMS-USERVARS");  //$NON-NLS-1$
			if (BmsUserVarMemento != null){

				//Get user variable value
				IMemento  userVarMemento = BmsUserVarMemento.getChild("USER-VARIABLES"); //$NON-NLS-1$
				// Unlike the assemble keys, the user variable key is touched only when both
				// BMS-USERVARS and USER-VARIABLES exist; otherwise its earlier value stays.
				if (userVarMemento != null){
					String userVarProperty = userVarMemento.getTextData();					
					//Set the user variable property if not null
					if (userVarProperty != null){
						properties.setProperty("BMS.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
					} else {
						properties.setProperty("BMS.USERVAR.PROPERTY", "");  //$NON-NLS-1$
					}
				}				
				
				
			}
			
			/** Read the BMS-GLOBALVARS memento if it exists **/
			IMemento BmsGlobalVarMemento = BMSMemento.getChild("BMS-GLOBALVARS"); //$NON-NLS-1$
			if (BmsGlobalVarMemento != null){
			
				String globalVarProperty = "";  //$NON-NLS-1$
				IMemento [] globalVarMemento = BmsGlobalVarMemento.getChildren("GLOBAL-VARIABLES"); //$NON-NLS-1$
				if (globalVarMemento != null){
					// Rebuilds the semicolon-joined string from the GLOBAL-VARIABLES children,
					// appending ';' after every entry that has text and skipping those without.
					// Example: children "A=1" and "B=2" give "A=1;B=2;", and zero children give
					// the empty string.
					for (int i=0;i< globalVarMemento.length;i++){
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData!= null){
							globalVarProperty += textData + ';';						
						}
					}
					
					if (globalVarProperty != null){
						properties.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarProperty);							 //$NON-NLS-1$
					} else {
						properties.setProperty("BMS.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$
					}
				}
			}		
			
		} else {
			//If there is no BMS memento available then set the properties to default
			properties.setProperty("BMS.ASSEMBLE.MAINMODULE","ELAXFBMS");
			properties.setProperty("BMS.MAP.ASSEMBLE.STEP", "ASMMAP");			
			properties.setProperty("BMS.MAP.OBJECT", "<HLQ>.BMSOBJS.OBJ");			
			properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", "ASMDSECT");
			properties.setProperty("BMS.DSECT.COPYLIB", "<HLQ>.BMS.DSCTLIB");			
			properties.setProperty("BMS.USERVAR.PROPERTY", "");			
			properties.setProperty("BMS.GLOBALVAR.PROPERTY", "");			
		}

	}
	
	/**
	 * Uses the same element layout and fallback rules as the physical resource loader, but writes
	 * into the given Properties and accepts a null memento, which takes the defaults path. An HLQ
	 * child of the memento marks a project-properties import and changes only the defaults for the
	 * two data set names.
	 */
	private void loadPropertiesObject(IMemento memento, Properties properties){
		
		boolean importingProjectProperties = false;
		String hlq = ""; //$NON-NLS-1$
		
		// A null memento is allowed here: hlq stays empty and importingProjectProperties stays
		// false.
		if (memento != null) {
			IMemento hlqMemento = memento.getChild("HLQ"); //$NON-NLS-1$
			// hlq is used only in the defaults branch below. When a BMS element is present, the
			// stored values are used as they are, even if there is an HLQ child.
			if( hlqMemento != null)
			{
				importingProjectProperties = true;
				hlq = hlqMemento.getTextData();
			}
		}

		// The null check is repeated so that a null memento reaches the defaults branch instead of
		// failing on getChild.
		IMemento BMSMemento = memento != null ? memento.getChild("BMS") : null;
		if (BMSMemento != null){
			
			IMemento BMSAssembleMemento = BMSMemento.getChild("BMS-ASSEMBLE");
			// As in the physical resource loader, a missing BMS-ASSEMBLE leaves the assemble keys
			// of the Properties object untouched.
			if (BMSAssembleMemento != null){
				
				IMemento BMSAssembleMAINMODULEMemento = BMSAssembleMemento.getChild("MAINMODULE");
				if (BMSAssembleMAINMODULEMemento != null && BMSAssembleMAINMODULEMemento.getTextData() != null){
					properties.setProperty("BMS.ASSEMBLE.MAINMODULE", BMSAssembleMAINMODULEMemento.getTextData());
				} else {
					properties.setProperty("BMS.ASSEMBLE.MAINMODULE", ""); //$NON-NLS-1$
				}
				 
				IMemento BMSAssembleMapStepMemento = BMSAssembleMemento.getChild("BMS-ASSEMBLE-MAP");
				if (BMSAssembleMapStepMemento != null && BMSAssembleMapStepMemento.getTextData() != null){
					properties.setProperty("BMS.MAP.ASSEMBLE.STEP", BMSAssembleMapStepMemento.getTextData());
				} else {
					properties.setProperty("BMS.MAP.ASSEMBLE.STEP", "");
				}

				IMemento BMSAssembleDSECTStepMemento = BMSAssembleMemento.getChild("BMS-ASSEMBLE-DSECT");
				if (BMSAssembleDSECTStepMemento != null && BMSAssembleDSECTStepMemento.getTextData() != null){
					properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", BMSAssembleDSECTStepMemento.getTextData());
				} else {
					properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", "");
				}
				
				
				// As on save, OBJECTDECK is read from under the DSECT step element, so a missing
				// DSECT element also blanks the map object key.
				IMemento BMSAssembleMapObjectMemento = BMSAssembleDSECTStepMemento != null ? BMSAssembleDSECTStepMemento.getChild("OBJECTDECK") : null;				
				
				if (BMSAssembleMapObjectMemento != null && BMSAssembleMapObjectMemento.getTextData() != null){
					properties.setProperty("BMS.MAP.OBJECT", BMSAssembleMapObjectMemento.getTextData()); //$NON-NLS-1$
				} else {
					properties.setProperty("BMS.MAP.OBJECT", ""); //$NON-NLS-1$
				}				
				
				
				IMemento  BMSAssembleCopyLibMemento = BMSAssembleMemento.getChild("COPYLIBRARIES");
				if (BMSAssembleCopyLibMemento != null && BMSAssembleCopyLibMemento.getTextData() != null){
					properties.setProperty("BMS.DSECT.COPYLIB", BMSAssembleCopyLibMemento.getTextData()); //$NON-NLS-1$
				} else {
					properties.setProperty("BMS.DSECT.COPYLIB", ""); //$NON-NLS-1$
				}
				
				IMemento  BMSAssembleADDITIONALJCLMemento = BMSAssembleMemento.getChild("ADDITIONALJCL");
				if (BMSAssembleADDITIONALJCLMemento != null && BMSAssembleADDITIONALJCLMemento.getTextData() != null){
					properties.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", BMSAssembleADDITIONALJCLMemento.getTextData());
				} else {
					properties.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", ""); //$NON-NLS-1$
				}				

			}

			/** Read the BMS-USERVARS memento if it exists **/
			IMemento  BmsUserVarMemento = BMSMemento.getChild("BMS-USERVARS");  //$NON-NLS-1$
			if (BmsUserVarMemento != null){

				//Get user variable value
				IMemento  userVarMemento = BmsUserVarMemento.getChild("USER-VARIABLES"); //$NON-NLS-1$
				if (userVarMemento != null){
					String userVarProperty = userVarMemento.getTextData();					
					//Set the user variable property if not null
					if (userVarProperty != null){
						properties.setProperty("BMS.USERVAR.PROPERTY", userVarProperty); //$NON-NLS-1$
					} else {
						properties.setProperty("BMS.USERVAR.PROPERTY", "");  //$NON-NLS-1$
					}
				}				
				
				
			}
			
			/** Read the BMS-GLOBALVARS memento if it exists **/
			IMemento BmsGlobalVarMemento = BMSMemento.getChild("BMS-GLOBALVARS"); //$NON-NLS-1$
			if (BmsGlobalVarMemento != null){
			
				String globalVarProperty = "";  //$NON-NLS-1$
				IMemento [] globalVarMemento = BmsGlobalVarMemento.getChildren("GLOBAL-VARIABLES"); //$NON-NLS-1$
				if (globalVarMemento != null){
					for (int i=0;i< globalVarMemento.length;i++){
						IMemento globalMemento = globalVarMemento[i];
						String textData = globalMemento.getTextData();
						if (textData!= null){
							globalVarProperty += textData + ';';						
						}
					}
					
					if (globalVarProperty != null){
						properties.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarProperty);							 //$NON-NLS-1$
					} else {
						properties.setProperty("BMS.GLOBALVAR.PROPERTY", ""); //$NON-NLS-1$
					}
				}
			}				

		} else {
			
			// These are the same defaults as in the physical resource loader, again without
			// BMS.ASSEMBLE.ADDITIONALJCL; only the two data set names depend on the HLQ element.
			properties.setProperty("BMS.ASSEMBLE.MAINMODULE","ELAXFBMS");
			properties.setProperty("BMS.MAP.ASSEMBLE.STEP", "ASMMAP");
			properties.setProperty("BMS.DSECT.ASSEMBLE.STEP", "ASMDSECT");
			properties.setProperty("BMS.USERVAR.PROPERTY", "");			
			properties.setProperty("BMS.GLOBALVAR.PROPERTY", "");
			
			// With an HLQ element, each data set template is passed with the read hlq to
			// PBPropertiesUtil.replaceTempHLQ and the result is stored. Without one, the <HLQ>
			// templates are stored unchanged.
			if (importingProjectProperties) {
				String propertyValue = PBPropertiesUtil.replaceTempHLQ("<HLQ>.BMSOBJS.OBJ", hlq);					
				properties.setProperty("BMS.MAP.OBJECT", propertyValue);							 
				propertyValue = PBPropertiesUtil.replaceTempHLQ("<HLQ>.BMS.DSCTLIB", hlq);					
				properties.setProperty("BMS.DSECT.COPYLIB", propertyValue);							
			}else { 
				properties.setProperty("BMS.MAP.OBJECT", "<HLQ>.BMSOBJS.OBJ");
				properties.setProperty("BMS.DSECT.COPYLIB", "<HLQ>.BMS.DSCTLIB");
			}
			
		}
		
	}


	/**
	 * Mirrors loadLanguageSpecificProperties: it uses the same dispatch on runtime type, and other
	 * object types are ignored without error.
	 */
	public void saveLanguageSpecificProperties(IMemento memento, Object object){
		
		if (object instanceof IPhysicalResource){
			//Map Physical Resource's to the Physical Resource properties....
			savePhysicalResourceProperties(memento, (IPhysicalResource) object);
		} else if (object instanceof Properties){
			//Map Properties to the Properties object
			savePropertiesObject(memento, (Properties) object);
		}
		
	}

	/**
	 * Each call appends a fresh BMS element, so saving twice into one memento yields two BMS
	 * children, and the loaders read whichever one getChild returns. Every element is created even
	 * when its property is unset, and no HLQ element is ever written.
	 */
	private void savePhysicalResourceProperties(IMemento memento, IPhysicalResource resource){
			
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		

		IMemento BMSMemento = memento.createChild("BMS");
		
		IMemento BMSAssembleMemento = BMSMemento.createChild("BMS-ASSEMBLE");
		
		IMemento BMSAssembleMAINMODULEMemento = BMSAssembleMemento.createChild("MAINMODULE");
		BMSAssembleMAINMODULEMemento.putTextData(properties.getProperty("BMS.ASSEMBLE.MAINMODULE"));
		
		IMemento BMSAssembleMapStepMemento = BMSAssembleMemento.createChild("BMS-ASSEMBLE-MAP");
		BMSAssembleMapStepMemento.putTextData(properties.getProperty("BMS.MAP.ASSEMBLE.STEP"));
		
		IMemento BMSAssembleDSECTStepMemento = BMSAssembleMemento.createChild("BMS-ASSEMBLE-DSECT");
		BMSAssembleDSECTStepMemento.putTextData(properties.getProperty("BMS.DSECT.ASSEMBLE.STEP"));		
	
		IMemento  BMSAssembleCopyLibMemento = BMSAssembleMemento.createChild("COPYLIBRARIES");
		BMSAssembleCopyLibMemento.putTextData(properties.getProperty("BMS.DSECT.COPYLIB"));

		// OBJECTDECK is nested under the DSECT step element, which is where both loaders look for
		// it.
		IMemento BMSAssembleMapObjectMemento = BMSAssembleDSECTStepMemento.createChild("OBJECTDECK");
		BMSAssembleMapObjectMemento.putTextData(properties.getProperty("BMS.MAP.OBJECT"));
		
		IMemento  BMSAssembleADDITIONALJCLMemento = BMSAssembleMemento.createChild("ADDITIONALJCL");
		BMSAssembleADDITIONALJCLMemento.putTextData(properties.getProperty("BMS.ASSEMBLE.ADDITIONALJCL"));
		
		IMemento  bmsUserVarMemento = BMSMemento.createChild("BMS-USERVARS"); //$NON-NLS-1$
		IMemento  userVarMemento = bmsUserVarMemento.createChild("USER-VARIABLES"); //$NON-NLS-1$
		String bmsUserVar = properties.getProperty("BMS.USERVAR.PROPERTY"); //$NON-NLS-1$
		userVarMemento.putTextData(bmsUserVar);

		// A BMS-GLOBALVARS element is always created, even with no global variables. Given an
		// empty child array, the loaders then set BMS.GLOBALVAR.PROPERTY to the empty string.
		IMemento  bmsGlobalVarMemento = BMSMemento.createChild("BMS-GLOBALVARS"); //$NON-NLS-1$
		String bmsGlobalVar = properties.getProperty("BMS.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		if (bmsGlobalVar != null){
			// StringTokenizer skips empty tokens, so "A=1;;B=2;" produces two GLOBAL-VARIABLES
			// children, "A=1" and "B=2". Loading them back yields "A=1;B=2;", and the trailing
			// semicolon that load adds produces no extra child on the next save.
			StringTokenizer st = new StringTokenizer(bmsGlobalVar,";"); //$NON-NLS-1$
			while (st.hasMoreTokens()){
				String token = st.nextToken(); 			
				IMemento globalVarMemento = bmsGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
	}
	
	/**
	 * Uses the same layout as savePhysicalResourceProperties but reads from a plain Properties
	 * object. The one difference is that a missing user variable leaves USER-VARIABLES without
	 * text instead of calling putTextData with null.
	 */
	private void savePropertiesObject(IMemento memento, Properties properties){
		
		IMemento BMSMemento = memento.createChild("BMS");
		
		IMemento BMSAssembleMemento = BMSMemento.createChild("BMS-ASSEMBLE");
		
		IMemento BMSAssembleMAINMODULEMemento = BMSAssembleMemento.createChild("MAINMODULE");
		BMSAssembleMAINMODULEMemento.putTextData(properties.getProperty("BMS.ASSEMBLE.MAINMODULE"));
		
		IMemento BMSAssembleMapStepMemento = BMSAssembleMemento.createChild("BMS-ASSEMBLE-MAP");
		BMSAssembleMapStepMemento.putTextData(properties.getProperty("BMS.MAP.ASSEMBLE.STEP"));

		IMemento BMSAssembleDSECTStepMemento = BMSAssembleMemento.createChild("BMS-ASSEMBLE-DSECT");
		BMSAssembleDSECTStepMemento.putTextData(properties.getProperty("BMS.DSECT.ASSEMBLE.STEP"));		
	
		IMemento  BMSAssembleCopyLibMemento = BMSAssembleMemento.createChild("COPYLIBRARIES");
		BMSAssembleCopyLibMemento.putTextData(properties.getProperty("BMS.DSECT.COPYLIB"));		

		IMemento BMSAssembleMapObjectMemento = BMSAssembleDSECTStepMemento.createChild("OBJECTDECK");
		BMSAssembleMapObjectMemento.putTextData(properties.getProperty("BMS.MAP.OBJECT"));		
 
		IMemento  BMSAssembleADDITIONALJCLMemento = BMSAssembleMemento.createChild("ADDITIONALJCL");
		BMSAssembleADDITIONALJCLMemento.putTextData(properties.getProperty("BMS.ASSEMBLE.ADDITIONALJCL"));

		IMemento  bmsUserVarMemento = BMSMemento.createChild("BMS-USERVARS"); //$NON-NLS-1$
		IMemento  userVarMemento = bmsUserVarMemento.createChild("USER-VARIABLES"); //$NON-NLS-1$
		String bmsUserVar = properties.getProperty("BMS.USERVAR.PROPERTY"); //$NON-NLS-1$
		
		// The USER-VARIABLES element is created either way, so the loaders always find it; only
		// its text depends on the key being set.
		if (bmsUserVar != null){
			userVarMemento.putTextData(bmsUserVar);
		}
		
		IMemento  bmsGlobalVarMemento = BMSMemento.createChild("BMS-GLOBALVARS"); //$NON-NLS-1$
		String bmsGlobalVar = properties.getProperty("BMS.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
		if (bmsGlobalVar != null){
			StringTokenizer st = new StringTokenizer(bmsGlobalVar,";"); //$NON-NLS-1$
			while (st.hasMoreTokens()){
				String token = st.nextToken(); 			
				IMemento globalVarMemento = bmsGlobalVarMemento.createChild("GLOBAL-VARIABLES");
				globalVarMemento.putTextData(token);
			}
		}
	}
	
	
	/**
	 * Only an ILogicalSubProject is accepted; anything else, null included, fails the instanceof
	 * test and ends in InvalidObjectException. The result is a new Properties holding the
	 * subproject's BMS values, and changes to it reach the subproject when passed back through
	 * setLanguageSpecificSubProjectProperties.
	 */
	public Properties getLanguageSpecificSubProjectProperties(Object object) throws InvalidObjectException {
		// A key the subproject never set is left out, since Properties rejects null values.
		Properties bmsProperties = new Properties() {
			public synchronized Object setProperty(String key, String value) {
				return value == null ? null : super.setProperty(key, value);
			}
		};
		ILogicalSubProject subProject = null;
		
		if (object instanceof ILogicalSubProject) {
			subProject = (ILogicalSubProject) object;
			IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
			
			bmsProperties.setProperty("BMS.ASSEMBLE.MAINMODULE", properties.getProperty("BMS.ASSEMBLE.MAINMODULE"));
			bmsProperties.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", properties.getProperty("BMS.ASSEMBLE.ADDITIONALJCL"));
			bmsProperties.setProperty("BMS.DSECT.ASSEMBLE.STEP", properties.getProperty("BMS.DSECT.ASSEMBLE.STEP"));
			bmsProperties.setProperty("BMS.DSECT.COPYLIB", properties.getProperty("BMS.DSECT.COPYLIB"));
			bmsProperties.setProperty("BMS.MAP.ASSEMBLE.STEP", properties.getProperty("BMS.MAP.ASSEMBLE.STEP"));
			bmsProperties.setProperty("BMS.MAP.OBJECT", properties.getProperty("BMS.MAP.OBJECT"));
			bmsProperties.setProperty("BMS.USERVAR.PROPERTY", properties.getProperty("BMS.USERVAR.PROPERTY"));
			String globalVarProperty = properties.getProperty("BMS.GLOBALVAR.PROPERTY");
			// Other keys without a value are left out; this key and the BMS.STEP keys read "".
			if( globalVarProperty == null ) globalVarProperty = "";
			bmsProperties.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarProperty);

			// The two BMS.STEP keys are copied only by this method and its setter. No load or save
			// method here writes them to a memento or reads them from one.
			String stepValue = properties.getProperty("BMS.STEP.OPTIONS");
			bmsProperties.setProperty("BMS.STEP.OPTIONS", stepValue == null ? "" : stepValue);
			stepValue = properties.getProperty("BMS.STEP.ADDITIONALJCL");
			bmsProperties.setProperty("BMS.STEP.ADDITIONALJCL", stepValue == null ? "" : stepValue);
			
		 return bmsProperties;			
			
		} else {
			throw new InvalidObjectException("Object type is not supported");
		}					
		
	}



	/**
	 * Reverse of getLanguageSpecificSubProjectProperties, with the same type check and exception.
	 * The first seven keys are copied as found, null included. The global variable key and both
	 * BMS.STEP keys default to the empty string when absent, which matches what the getter returns
	 * for them, so a get followed by a set leaves those three keys unchanged.
	 */
	@Override
	public void setLanguageSpecificSubProjectProperties(Object object, Properties properties) throws InvalidObjectException {

		ILogicalSubProject subProject = null;
		if (object instanceof ILogicalSubProject) {
			subProject = (ILogicalSubProject)object;
			IResourceProperties props = ResourcePropertiesManager.INSTANCE.getResourceProperties(subProject);
			
			props.setProperty("BMS.ASSEMBLE.MAINMODULE", properties.getProperty("BMS.ASSEMBLE.MAINMODULE"));
			props.setProperty("BMS.DSECT.ASSEMBLE.STEP", properties.getProperty("BMS.DSECT.ASSEMBLE.STEP"));
			props.setProperty("BMS.DSECT.COPYLIB", properties.getProperty("BMS.DSECT.COPYLIB"));
			props.setProperty("BMS.MAP.ASSEMBLE.STEP", properties.getProperty("BMS.MAP.ASSEMBLE.STEP"));
			props.setProperty("BMS.MAP.OBJECT", properties.getProperty("BMS.MAP.OBJECT"));
			props.setProperty("BMS.ASSEMBLE.ADDITIONALJCL", properties.getProperty("BMS.ASSEMBLE.ADDITIONALJCL"));
			props.setProperty("BMS.USERVAR.PROPERTY", properties.getProperty("BMS.USERVAR.PROPERTY"));
			String globalVarValue = properties.getProperty("BMS.GLOBALVAR.PROPERTY"); //$NON-NLS-1$
			if (globalVarValue == null)
				globalVarValue = ""; //$NON-NLS-1$	
		
			props.setProperty("BMS.GLOBALVAR.PROPERTY", globalVarValue); //$NON-NLS-1$
			
			String value = properties.getProperty("BMS.STEP.OPTIONS"); //$NON-NLS-1$
			if( value == null )
				value = "";
			props.setProperty("BMS.STEP.OPTIONS", value);
			
			value = properties.getProperty("BMS.STEP.ADDITIONALJCL"); //$NON-NLS-1$
			if( value == null )
				value = "";
			props.setProperty("BMS.STEP.ADDITIONALJCL", value);
		
		} else {
			throw new InvalidObjectException("Object type is not supported"); //$NON-NLS-1$
		}   	
		
	}

}
