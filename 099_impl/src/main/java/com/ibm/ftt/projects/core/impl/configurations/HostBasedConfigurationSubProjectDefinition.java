/*
 * Loads a subproject definition file after the base element has loaded it. The file is parsed as
 * UTF-8 XML with a SUBPROJECT child holding SUBPROJECT-TYPE, SUBPROJECT-NAME and
 * SUBPROJECT-PROPERTIES-LOCATION. The element's name comes from SUBPROJECT-NAME, or failing that
 * from the definition file name. The named properties file is downloaded from under the config
 * home into the local root, loaded as a HostBasedConfigurationSubProjectProperties, and added as a
 * child. Missing tags are logged or traced and end processing at that level without an exception.
 * I/O, XML and core failures are logged and rethrown as HostBasedProjectException.
 */
package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.HostBasedProjectException;
import com.ibm.ftt.projects.core.impl.ProjectDefinitionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;

public class HostBasedConfigurationSubProjectDefinition extends HostBasedConfigurationElement {
	
	public static final String COPY_RIGHT =
	    "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public HostBasedConfigurationSubProjectDefinition(String fileId, ISubSystem subSystem) {
		super(fileId, subSystem);
	}
	
	/**
	 * Returns false without parsing when the base load fails. Otherwise it returns true once
	 * loadHostBasedSubProject finishes normally, even if tags were missing. A CoreException caught
	 * here is logged and turned into false.
	 */
	@Override
	public boolean load(IPath configHomePath, IPath configFilePath, IFile localFile, IPath localRootPath) {
		if (!super.load(configHomePath, configFilePath, localFile, localRootPath)) {
			return false;
		}
		try {
			loadHostBasedSubProject(configHomePath, configFilePath, localFile, localRootPath);
			return true;
		}
		catch (CoreException e) {
			// Null arguments are shown as "(null)" so that building the log message cannot itself
			// fail.
			String home = (configHomePath == null) ? "(null)" : configHomePath.toString(); //$NON-NLS-1$
			String path = (configFilePath == null) ? "(null)" : configFilePath.toString(); //$NON-NLS-1$
			String file = (localFile == null) ? "(null)" : localFile.toString(); //$NON-NLS-1$
			String msg = NLS.bind("HostBasedConfigurationProjectDefinition#load - failed to load host based subproject. home={0}, path={1}, file={2}", new Object[] { home, path, file }); //$NON-NLS-1$
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
		}
		return false;
	}

	/**
	 * This method parses the SubProjectDefinition file and retrieves the SubProject properties file.
	 */
	public void loadHostBasedSubProject(IPath configHomePath, 
                                 IPath configFilePath, 
                                 IFile inputFile,
                                 IPath localRootPath) throws HostBasedProjectException,
                                                             ProjectDefinitionException {

		XMLMemento subProjStructMemento = null;
		try {
			// The stream is closed in the finally block whether or not parsing succeeds. A parse
			// error then surfaces as WorkbenchException in the catch below.
			InputStream is = inputFile.getContents();
			try {
				// Decoded as UTF-8, the same encoding downloadHostFile requests when it copies the
				// file from the host.
				InputStreamReader in = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
				Reader reader = new BufferedReader(in);
				subProjStructMemento = XMLMemento.createReadRoot(reader);
			} finally {
				is.close();
			}

			if (subProjStructMemento!= null){
				IMemento subProjectMemento = subProjStructMemento.getChild("SUBPROJECT"); //$NON-NLS-1$
				if (subProjectMemento != null){
					IMemento subProjTypeMemento = subProjectMemento.getChild("SUBPROJECT-TYPE"); //$NON-NLS-1$
					// SUBPROJECT-TYPE must have text for anything further to load, but its value
					// is not otherwise used here.
					if (subProjTypeMemento != null && subProjTypeMemento.getTextData()!= null){
						IMemento subProjNameMemento = subProjectMemento.getChild("SUBPROJECT-NAME"); //$NON-NLS-1$
						String subProjName = null;
						if (subProjNameMemento != null && subProjNameMemento.getTextData()!= null){
							subProjName = subProjNameMemento.getTextData();
							// Make sure there is something in the projectName
							if (subProjName != null && subProjName.length() > 0) {
								setName(subProjName) ;
							}					
						}

						// The name is read back from the element, so one set earlier counts as
						// well as one set from the tag above.
						subProjName = getName();
						// If SUBPROJECT-NAME doesn't exist or it is not spelled correctly, this is going
						// to be null since the name attribute has not been set.  If this is the case,
						// default the SUBPROJECT-NAME to the input file name and trace a message.

						if (subProjName == null || subProjName.length() == 0){
							Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, //$NON-NLS-1$
                  "HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject " //$NON-NLS-1$
                  + "- The SUBPROJECT-NAME tag is missing or misspelled in input file: " //$NON-NLS-1$
                  + inputFile.getName() 
                  + "  The input file name will be used as the subproject name."); //$NON-NLS-1$
							// For example, a configFilePath of /cfg/ABC/mysub.hbspd gives the name
							// mysub.
							subProjName = configFilePath.removeFileExtension().lastSegment();
							setName(subProjName);
						}		
						
						// Download the subproject properties file named in the definition
 						IMemento propertyFileMemento = subProjectMemento.getChild("SUBPROJECT-PROPERTIES-LOCATION"); //$NON-NLS-1$
						if (propertyFileMemento != null && propertyFileMemento.getTextData()!= null){
							String propertyFilePathName = propertyFileMemento.getTextData();
							// A location with no dot gets the default extension, so props becomes
							// props.hbppr. Any dot counts as an extension, so props.txt is kept
							// unchanged.
							if(propertyFilePathName.indexOf('.') == -1){
								propertyFilePathName += "." + "hbppr";//$NON-NLS-1$ //$NON-NLS-2$
							}												
							// The same relative location is resolved twice: against the host
							// config home for the source, and against the local root for the
							// destination.
							IPath propertyFilePath = configHomePath.append(propertyFilePathName);	
							IPath localPath = localRootPath.append(propertyFilePathName);	
							IFile propertyFile = null;
							// The file is downloaded only when the appended local path still lies
							// under localRootPath. Otherwise the location is logged as an error
							// and no properties child is created.
							if (localRootPath.isPrefixOf(localPath)) {
								propertyFile = HostBasedConfigurationUtils.downloadHostFile(propertyFilePath, 
										                                                    localPath, 
										                                                    getSubSystem());
							}
							else {
								LogUtil.log(IStatus.ERROR,
										"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - The SUBPROJECT-PROPERTIES-LOCATION tag names a location outside the local folder in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							}
							
							// propertyFile stays null when the path check refused the location or
							// the download response did not succeed. In either case the definition
							// loads without properties.
							if(propertyFile != null){
								HostBasedConfigurationSubProjectProperties hbppr = new HostBasedConfigurationSubProjectProperties(getFileId(), getSubSystem());
								// The child is named from the host file name without its
								// extension, so props.hbppr becomes props.
								hbppr.setName(propertyFilePath.removeFileExtension().lastSegment());
								// Only a properties element whose load returned true is added to
								// the children.
								if (hbppr.load(configHomePath, propertyFilePath, propertyFile, localRootPath)) {
									getChildren().add(hbppr);
								}
							}
						} 
						else {
							// A missing location is only traced at FINE, not logged as an error,
							// because a subproject without properties still loads.
							Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, //$NON-NLS-1$
                      "HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" //$NON-NLS-1$
                      + " - The SUBPROJECT-PROPERTIES-LOCATION tag is missing or misspelled in input file: " //$NON-NLS-1$
                      + inputFile.getName()); 
						}
						
					} 
					else {
						  // A missing or empty SUBPROJECT-TYPE skips both naming and the
						  // properties file. The method still returns normally here.
						  LogUtil.log(IStatus.ERROR,
						  "HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - The SUBPROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
				else {
					LogUtil.log(IStatus.ERROR,
							"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - The SUBPROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				
			}
			else {
				// createReadRoot produced no root, so nothing in the file is read.
				LogUtil.log(IStatus.ERROR,
						"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - The SUBPROJECT-STRUCTURE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		} catch (IOException ioe) {
			LogUtil.log(IStatus.ERROR,
					"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - Caught IOException loading host based subproject definition file " + configFilePath + " : " + ioe, "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// The resource message is filled in with configFilePath, and the IOException is kept
			// as the cause.
			throw new HostBasedProjectException(MessageFormat.format(
					ProjectsCoreResources.host_based_subproject_definition_io_error, configFilePath), 
					ioe);
		} catch (WorkbenchException we) {
			  LogUtil.log(IStatus.ERROR,
				"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - Caught WorkbenchException loading host based subproject definition file " + configFilePath + " : " + we, "com.ibm.ftt.projects.core.impl", we);			   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// Raised when the content is not well-formed XML; it is wrapped the same way as an I/O
			// failure.
			throw new HostBasedProjectException(MessageFormat.format(
					ProjectsCoreResources.host_based_subproject_definition_workbench_error, configFilePath), 
					we);
		} catch (CoreException ce) {
			  LogUtil.log(IStatus.ERROR,
				"HostBasedConfigurationSubProjectDefinition#loadHostBasedSubProject" + " - Caught CoreException loading host based subproject definition file " + configFilePath + " : " + ce, "com.ibm.ftt.projects.core.impl", ce);			   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// Covers failures from getContents or from the properties download. It reuses the I/O
			// error message.
			throw new HostBasedProjectException(MessageFormat.format(
					ProjectsCoreResources.host_based_subproject_definition_io_error, configFilePath), 
					ce);
		}
	}	
	
}
