/*
 * Moves z/OS system settings between a Properties object and an XML state file at the path
 * returned by getStateFilePath. loadFromXML parses the file, records the workspace version, then
 * runs a chain of load helpers over the SYSTEM element; each helper rebinds the fProperties field
 * when given a Properties object, and stores an empty string for any element that is absent.
 * storeIntoXML builds a new document under REMOTE-SYSTEMS and passes the save helpers a view that
 * turns missing keys into empty strings. replaceTempHLQ is a standalone static helper for
 * substituting a high-level qualifier into data set name lists.
 */
package com.ibm.ftt.ui.propertypages.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

/**
 * This PBPropertiesUtil class is the utility class used by ZOS property pages to
 * load and save pages from and to the persisted XML state file.
 */
public class PBPropertiesUtil extends PBObjectProperties {

	public static final String	COPY_RIGHT	= "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Only set and returned through setMappings and getMappings in this class; the mapping load and
   * save hooks here are empty, so these values never reach the state file.
   */
  protected Vector fMappings;


  // -------------------------------
  // Constructors - Destructors
  // -------------------------------



	/**
	 * PBPropertiesUtil Constructor Method
	 * 
	 * @param inProperties
	 *            the pb properties object to be loaded
	 */
	public PBPropertiesUtil(Properties inProperties) {
		// Only the properties are bound here; loadFromXML and storeIntoXML do nothing until the
		// inherited state file path is non-null.
		this.fProperties = inProperties;
	}


  // -------------------------------
  // Public Access (load, save)
  // -------------------------------



	/**
	 * <p >
	 * Loads the persisted state from the state file into the properties.
	 * Load failures are recorded in fInvalidZOSXMLException.
	 * </p>
	 */
	@Override
	public void loadFromXML() {
		String version = null;
		// Cleared first so that a failure from an earlier load is not reported after a later
		// successful or skipped load.
		fInvalidZOSXMLException = null;
		XMLMemento memento = null;
		// With no path, the method returns with the properties untouched and no error recorded.
		if (getStateFilePath() != null) {
			File inputFile = getStateFilePath().toFile();
			try {
				FileReader in = new FileReader(inputFile);
				Reader		reader = new BufferedReader(in);

				// A malformed document surfaces as a WorkbenchException, which is caught below and
				// recorded as a load error.
				memento = XMLMemento.createReadRoot(reader);
        // Returning here leaves the properties untouched and records no error.
        if (memento == null){
          return;
        }

				// get version
				IMemento versionMemento = memento.getChild("WSED-VERSION"); //$NON-NLS-1$
				// The local version stays null when the element or its text is missing, even
				// though the property is set to an empty string; that null is what
				// loadAddedStepsPropertiesState receives. Example: a file with no WSED-VERSION
				// element gives WSED.VERSION "" and version null.
				if (versionMemento != null) {
					version = versionMemento.getTextData();
					if (version != null) {
						fProperties.setProperty("WSED.VERSION", versionMemento.getTextData()); //$NON-NLS-1$
					} else {
						fProperties.setProperty("WSED.VERSION", ""); //$NON-NLS-1$//$NON-NLS-2$
					}
				} else {
					fProperties.setProperty("WSED.VERSION", ""); //$NON-NLS-1$//$NON-NLS-2$
				}

				IMemento sysMemento = memento.getChild("SYSTEM"); //$NON-NLS-1$
				// Without a SYSTEM child, none of the system keys are written and the file is
				// reported as notSystemXML.
				if (sysMemento != null){	
          //get value system type
          IMemento sysTypeMemento = sysMemento.getChild("SYSTEM-TYPE");  //$NON-NLS-1$
          if (sysTypeMemento != null && sysTypeMemento.getTextData() != null) {
            fProperties.setProperty("SYSTEM.TYPE", sysTypeMemento.getTextData()); //$NON-NLS-1$
          } 
          else {
            fProperties.setProperty("SYSTEM.TYPE", ""); //$NON-NLS-1$ //$NON-NLS-2$
          }

				  // Every helper receives fProperties itself, so their rebinding of the field is a
				  // no-op on this path. Only the added-steps loader also takes the version read
				  // above.
				  loadHostPropertiesState(sysMemento, fProperties);
					loadDSNameLevelPropertiesState(sysMemento, fProperties);
					loadJobPropertiesState(sysMemento, fProperties);
					loadLanguageSpecificProperties(sysMemento,fProperties);
					loadLinkPropertiesState(sysMemento,fProperties);
					loadEntryPointPropertiesState(sysMemento,fProperties);
					loadRuntimePropertiesState(sysMemento,fProperties);
					loadAddedStepsPropertiesState(sysMemento,fProperties,version);
				}
				else {
					// The absolute path is passed as the message argument so the error names the
					// offending file.
					fInvalidZOSXMLException = new InvalidZOSXMLException(null, "notSystemXML", new Object[] {inputFile.getAbsolutePath()}); //$NON-NLS-1$
				}
			} catch (IOException ioe) {
				// Covers a missing or unreadable file as well as read errors during parsing; the
				// path is again the message argument.
				fInvalidZOSXMLException = new InvalidZOSXMLException(ioe, "loadErrorMessage", new Object[] {inputFile.getAbsolutePath()}); //$NON-NLS-1$;
			} catch (WorkbenchException we) {
				fInvalidZOSXMLException = new InvalidZOSXMLException(we, "loadErrorMessage", new Object[] {inputFile.getAbsolutePath()}); //$NON-NLS-1$;
			}
		}
	}


	/**
	 * <p >
	 * Saves the properties into the state file.
	 * Write errors are ignored.
	 * </p>
	 * 
	 */
	@Override
	public void storeIntoXML() {
		// Both the path and the properties are required; otherwise nothing is written and any
		// existing file is left as it is.
		if ((getStateFilePath() != null) && (fProperties!=null) )
		{
			// loadFromXML looks up WSED-VERSION and SYSTEM directly under the root and never
			// checks the root's name.
			XMLMemento memento = XMLMemento.createWriteRoot("REMOTE-SYSTEMS"); //$NON-NLS-1$
			// write version
			IMemento versionMemento = memento.createChild("WSED-VERSION");
			// The active workspace's version is written here; the next load reads it back into
			// WSED.VERSION.
			versionMemento.putTextData(ZOSWorkspace.getActiveWorkspace().getVersion().toString());

			IMemento sysMemento = memento.createChild("SYSTEM");
			// A property the system does not have is written as empty text, which reads back as none: the memento
			// cannot write a null text.
			Properties fProperties = new Properties() {
				public String getProperty(String key) {
					// Reads through the outer field, because the local variable shadows it. Only
					// getProperty(String) is overridden, so the save helpers must read through
					// that method; the wrapper itself holds no entries.
					String value = PBPropertiesUtil.this.fProperties.getProperty(key);
					return value == null ? "" : value; //$NON-NLS-1$
				}
			};
			// The order of these calls fixes the order of the child elements inside SYSTEM.
			saveJobPropertiesState(sysMemento,fProperties);
			saveLanguageSpecificProperties(sysMemento,fProperties);
			saveLinkPropertiesState(sysMemento,fProperties);
			saveEntryPointPropertiesState(sysMemento,fProperties);
			saveRuntimePropertiesState(sysMemento,fProperties);
			saveAddedStepsPropertiesState(sysMemento,fProperties);
			// FileWriter replaces any existing file content, so the file holds only this save.
			File outputFile = getStateFilePath().toFile();
			try {
				FileWriter	outWriter = new FileWriter(outputFile);
				Writer		writer = new BufferedWriter(outWriter);				
				try {
					// Closing in finally releases the file even when save throws. Closing the
					// BufferedWriter also flushes it, so without the close the document could be
					// left partly written.
					memento.save(writer);
				} finally {
					writer.close();
				}
			}
			catch (IOException e) {
			}
		}
	}


	/**
	 * <p >
	 * Loads the build port settings from the BUILD child of the system memento.
	 * </p>
	 * 
	 * @param modelObject
	 *            if a Properties object, it becomes the properties being loaded
	 */
	protected void loadBuildPropertiesState(IMemento sysMemento, Object modelObject) {
		// The rebinding outlives this call: later helpers and storeIntoXML then work on the passed
		// object.
		if (modelObject instanceof Properties) {
			Properties properties = (Properties) modelObject;
			fProperties = properties;
		}
		// Without a BUILD child, no build key is written and earlier values remain.
		IMemento buildMemento = sysMemento.getChild("BUILD");
		if (buildMemento != null) {
			// default build port
			IMemento defaultBuildPortMemento = buildMemento.getChild("DEFAULT-BUILD-PORT");
			// A missing DEFAULT-BUILD-PORT element leaves the three CHECKED keys as they were.
			if (defaultBuildPortMemento != null) {
				String defaultBuildPort = defaultBuildPortMemento.getTextData();
				if (defaultBuildPort != null) {
					// The match ignores case and makes exactly one CHECKED key TRUE. Any other
					// text, such as "PORT4" or an empty string, matches no branch and leaves the
					// keys unchanged; only null text clears all three to "".
					if (defaultBuildPort.length() > 0 && defaultBuildPort.equalsIgnoreCase("PORT1")) {
						fProperties.setProperty("BUILD1.CHECKED", "TRUE");
						fProperties.setProperty("BUILD2.CHECKED", "FALSE");
						fProperties.setProperty("BUILD3.CHECKED", "FALSE");
					} else if (defaultBuildPort.length() > 0 && defaultBuildPort.equalsIgnoreCase("PORT2")) {
						fProperties.setProperty("BUILD1.CHECKED", "FALSE");
						fProperties.setProperty("BUILD2.CHECKED", "TRUE");
						fProperties.setProperty("BUILD3.CHECKED", "FALSE");
					} else if (defaultBuildPort.length() > 0 && defaultBuildPort.equalsIgnoreCase("PORT3")) {
						fProperties.setProperty("BUILD1.CHECKED", "FALSE");
						fProperties.setProperty("BUILD2.CHECKED", "FALSE");
						fProperties.setProperty("BUILD3.CHECKED", "TRUE");
					} 
				} else {
					fProperties.setProperty("BUILD1.CHECKED","");
					fProperties.setProperty("BUILD2.CHECKED","");
					fProperties.setProperty("BUILD3.CHECKED","");
				}
			} 

			// build port 1
			IMemento buildPort1Memento = buildMemento.getChild("BUILD-PORT1");
			// A missing element and a missing text value both become "", so each port key is
			// always set once BUILD exists.
			if ((buildPort1Memento != null) && (buildPort1Memento.getTextData() != null)) {
				fProperties.setProperty("BUILD1.PORT",buildPort1Memento.getTextData());
			} else {
				fProperties.setProperty("BUILD1.PORT","");
			}
			// build port 2
			IMemento buildPort2Memento = buildMemento.getChild("BUILD-PORT2");
			if ((buildPort2Memento != null) && (buildPort2Memento.getTextData() != null)) {
				fProperties.setProperty("BUILD2.PORT",buildPort2Memento.getTextData());
			} else {
				fProperties.setProperty("BUILD2.PORT","");
			} 
			// build port 3
			IMemento buildPort3Memento = buildMemento.getChild("BUILD-PORT3");
			if ((buildPort3Memento != null) && (buildPort3Memento.getTextData() != null)) {
				fProperties.setProperty("BUILD3.PORT",buildPort3Memento.getTextData());
			} else {
				fProperties.setProperty("BUILD3.PORT","");
			} 
		}
	}


	/**
	 * <p>
	 * Loads the data set name level settings from the system memento.
	 * </p>
	 * 
	 * @param modelObject
	 *            if a Properties object, it becomes the properties being loaded
	 */
	protected void loadDSNameLevelPropertiesState(IMemento sysMemento, Object modelObject) {
		// Same rebinding rule as the other load helpers: a Properties argument replaces the field.
		if (modelObject instanceof Properties) {
			Properties properties = (Properties) modelObject;
			fProperties = properties;
		}
		// The level and its selected flag are read separately, and each falls back to "" on its
		// own.
		IMemento dsnameLevelMemento = sysMemento.getChild("DSNAME-LEVEL");
		if (dsnameLevelMemento != null && dsnameLevelMemento.getTextData() != null) {
			fProperties.setProperty("DSNAME.LEVEL",dsnameLevelMemento.getTextData()); 
		} else {
			fProperties.setProperty("DSNAME.LEVEL","");
		}

		IMemento dsnameLevelSelectedMemento = sysMemento.getChild("DSNAME-LEVEL-SELECTED");
		if (dsnameLevelSelectedMemento != null && dsnameLevelSelectedMemento.getTextData() != null) {
			fProperties.setProperty("DSNAME.LEVEL.SELECTED",dsnameLevelSelectedMemento.getTextData()); 
		} else {
			fProperties.setProperty("DSNAME.LEVEL.SELECTED","");
		}
	}


	/**
	 * Mappings are not loaded by this class.
	 */
	protected void loadMappingPropertiesState(IMemento sysMemento) {
	}

	/**
	 * Copies eight direct children of SYSTEM into SYSTEM.* keys, setting "" for any element or
	 * text that is missing, so after a load every one of these keys is present.
	 */
	protected void loadHostPropertiesState(IMemento sysMemento, Object modelObject) {
		if (modelObject instanceof Properties) {
			Properties properties = (Properties) modelObject;
			fProperties = properties;
		}

		IMemento sysNameMemento = sysMemento.getChild("SYSTEM-NAME");
		if (sysNameMemento != null && sysNameMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.SHORTNAME",sysNameMemento.getTextData()); 
		} else {
			fProperties.setProperty("SYSTEM.SHORTNAME","");			
		}

		IMemento hostMemento = sysMemento.getChild("HOST");
		if (hostMemento != null && hostMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.HOSTNAME",hostMemento.getTextData()); 
		} else {
			fProperties.setProperty("SYSTEM.HOSTNAME","");						
		}

		IMemento userMemento = sysMemento.getChild("USER");
		if (userMemento != null && userMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.USERID",userMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.USERID","");						
		}

		IMemento jobPortMemento = sysMemento.getChild("JOB-PORT");
		if (jobPortMemento != null && jobPortMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.JOBPORT",jobPortMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.JOBPORT","");						
		}
		
		IMemento ffsPortMemento = sysMemento.getChild("FFS-PORT");
		if (ffsPortMemento != null && ffsPortMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.FFSPORT",ffsPortMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.FFSPORT","");						
		}
		
		// LOCAL-CODEPAGE fills SYSTEM.HOSTCP and HOST-CODEPAGE fills SYSTEM.LOACLCP.
		// saveHostPropertiesState writes the same pairing, so the values round-trip unchanged. The
		// key is used exactly as spelled here in both places.
		IMemento hostCPMemento = sysMemento.getChild("LOCAL-CODEPAGE");
		if (hostCPMemento != null && hostCPMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.HOSTCP", hostCPMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.HOSTCP","");						
		}
		
		IMemento localCPMemento = sysMemento.getChild("HOST-CODEPAGE");
		if (localCPMemento != null && localCPMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.LOACLCP", localCPMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.LOACLCP","");						
		}
		
		IMemento notSymbolMemento = sysMemento.getChild("NOT-SYMBOL");
		if (notSymbolMemento != null && notSymbolMemento.getTextData() != null) {
			fProperties.setProperty("SYSTEM.NOTSYMBOL", notSymbolMemento.getTextData());
		} else {
			fProperties.setProperty("SYSTEM.NOTSYMBOL","");						
		}
	}

	/**
	 * Mappings are not saved by this class.
	 */
	protected void saveMappingPropertiesState(IMemento sysMemento) {
	}

	/**
	 * Expects getProperty to return non-null values, as the wrapper built in storeIntoXML does.
	 */
	protected void saveDSNameLevelPropertiesState(IMemento sysMemento, Properties properties) {
		IMemento dsnameLevelMemento = sysMemento.createChild("DSNAME-LEVEL");
		dsnameLevelMemento.putTextData(properties.getProperty("DSNAME.LEVEL"));

		IMemento dsnameLevelSelectedMemento = sysMemento.createChild("DSNAME-LEVEL-SELECTED");
		dsnameLevelSelectedMemento.putTextData(properties.getProperty("DSNAME.LEVEL.SELECTED"));
	}


	/**
	 * Writes all three ports and the default port under a new BUILD child, reversing
	 * loadBuildPropertiesState.
	 */
	protected void saveBuildPropertiesState(IMemento sysMemento, Properties properties) {
		IMemento buildMemento = sysMemento.createChild("BUILD");
		// default build port
		String defaultBuildPort = "";
		String b1 = properties.getProperty("BUILD1.CHECKED");
		String b2 = properties.getProperty("BUILD2.CHECKED");
		String b3 = properties.getProperty("BUILD3.CHECKED");
		// The first TRUE wins. Example: BUILD1 FALSE, BUILD2 TRUE, BUILD3 TRUE gives PORT2. With
		// none TRUE, "" is written, and loading that back leaves the CHECKED keys unchanged.
		if (b1!=null && b1.equalsIgnoreCase("TRUE")) defaultBuildPort = "PORT1";
		else if (b2!=null && b2.equalsIgnoreCase("TRUE")) defaultBuildPort = "PORT2";
		else if (b3!=null && b3.equalsIgnoreCase("TRUE")) defaultBuildPort = "PORT3";

		// build port 1
		IMemento buildPort1Memento = buildMemento.createChild("BUILD-PORT1");
		buildPort1Memento.putTextData(properties.getProperty("BUILD1.PORT"));
		// build port 2
		IMemento buildPort2Memento = buildMemento.createChild("BUILD-PORT2");
		buildPort2Memento.putTextData(properties.getProperty("BUILD2.PORT"));			
		// build port 3
		IMemento buildPort3Memento = buildMemento.createChild("BUILD-PORT3");
		buildPort3Memento.putTextData(properties.getProperty("BUILD3.PORT"));		
		// default build port
		IMemento defaultBuildPortMemento = buildMemento.createChild("DEFAULT-BUILD-PORT");
		// Written after the three port children, but loading finds children by name, so this order
		// does not affect reading.
		defaultBuildPortMemento.putTextData(defaultBuildPort);
	}

	/**
	 * Mirrors loadHostPropertiesState element for element, including the crossed code page
	 * pairing.
	 */
	protected void saveHostPropertiesState(IMemento sysMemento, Properties properties) {
		//system name
		IMemento sysNameMemento = sysMemento.createChild("SYSTEM-NAME");
		sysNameMemento.putTextData(properties.getProperty("SYSTEM.SHORTNAME"));
		//host name
		IMemento hostMemento = sysMemento.createChild("HOST");
		hostMemento.putTextData(properties.getProperty("SYSTEM.HOSTNAME"));
		//user id
		IMemento userMemento = sysMemento.createChild("USER");
		userMemento.putTextData(properties.getProperty("SYSTEM.USERID"));
		//job port
		IMemento jobPortMemento = sysMemento.createChild("JOB-PORT");
		jobPortMemento.putTextData(properties.getProperty("SYSTEM.JOBPORT"));
		//ffs port
		IMemento ffsPortMemento = sysMemento.createChild("FFS-PORT");
		ffsPortMemento.putTextData(properties.getProperty("SYSTEM.FFSPORT"));
		//host CP
		IMemento hostCPMemento = sysMemento.createChild("LOCAL-CODEPAGE");
		hostCPMemento.putTextData(properties.getProperty("SYSTEM.HOSTCP"));
		//local CP 
		IMemento localCPMemento = sysMemento.createChild("HOST-CODEPAGE");
		localCPMemento.putTextData(properties.getProperty("SYSTEM.LOACLCP"));
		//not symbol
		IMemento notSymbolMemento = sysMemento.createChild("NOT-SYMBOL");
		notSymbolMemento.putTextData(properties.getProperty("SYSTEM.NOTSYMBOL"));
	}

	/**
	 * Returns the path of the file holding the persisted state.
	 * 
	 * @return IPath
	 */
	@Override
	public IPath getStateFilePath() {
		// Returns the inherited field; while it is null, both load and store skip all file work.
		return fStateFilePath;
	}

  /**
   * Keeps the caller's Vector reference.
   */
  public void setMappings(Vector maps){
    fMappings = maps;
  }

  public Vector getMappings(){
    return fMappings;
  }
  /**
   * Splits the input on whitespace. For each token that starts with "<" and contains ">",
   * everything up to and including the first ">" is replaced by hlq. Example: "<HLQ>.COBOL
   * SYS1.MACLIB" with hlq "USER1" gives "USER1.COBOL SYS1.MACLIB".
   */
  public static String replaceTempHLQ(String tempDefault, String hlq){
    // A null hlq is logged as an error and the input is returned unchanged, with its original
    // spacing.
    if (hlq == null) { 
      LogUtil.log(IStatus.ERROR, "Unable to replace the <HLQ> or <USERID> with the user id as the user ID is NULL", "com.ibm.ftt.ui.properties.util"); //$NON-NLS-1$
      return tempDefault;
    }
    StringTokenizer tempDefaultTokens = new StringTokenizer(tempDefault);
    String replacedDSNames = ""; //$NON-NLS-1$
    Vector replacedNames = new Vector();
    while (tempDefaultTokens.hasMoreTokens()) {
      String realLocation = tempDefaultTokens.nextToken();
      // An empty hlq turns off substitution, so every token is kept as it is.
      if ((realLocation.startsWith("<")) && (!hlq.equals(""))) {
        int i = realLocation.indexOf(">");
        // A token such as "<HLQ" that has no ">" is kept unchanged.
        if  (i > -1) {
          realLocation = realLocation.substring(i+1);
          realLocation = hlq + realLocation;
        }
        replacedNames.add(realLocation);
      } else {
        replacedNames.add(realLocation);
      }
    }
    // Tokens are rejoined with single spaces, so runs of whitespace collapse. The trailing space
    // is removed by the trim below, and blank input yields "".
    for (int j = 0; j < replacedNames.size(); j++) {
      replacedDSNames = replacedDSNames.concat((String)replacedNames.elementAt(j) + " "); //$NON-NLS-1$
    }
    //trim blanks from beginning and end
    return replacedDSNames.trim();
  }
}
