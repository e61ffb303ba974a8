/*
 * Loads a project instance XML file, which points at one project definition file through
 * PROJECT-DEF-PATH. After the base load refreshes the local file, the method parses it as UTF-8
 * and resolves the definition's host path and local path against the given roots. It rejects a
 * local path outside the local root, downloads the definition, and fails if no existing file
 * results. It then creates a HostBasedConfigurationProjectDefinition child, naming it from this
 * file's PROJECT-NAME if one is present, and keeps the child only when its load succeeds. Read,
 * parse and path failures make load return false, and the input stream is closed on every path.
 */
package com.ibm.ftt.projects.core.impl.configurations;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.impl.HostBasedProjectException;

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

/**
 * This class holds onto the settings associate with a Host Based configuration file
 */
public class HostBasedConfigurationProjectInstance extends HostBasedConfigurationElement
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * constructor taking the configuration file Id
     * 
     * @param fileId
     */
    public HostBasedConfigurationProjectInstance(String fileId, ISubSystem subSystem)
    {
        super(fileId, subSystem);
    }
    
    /**
     * Same two-step order as the definition's load: the base class records the paths and refreshes
     * the file before it is parsed.
     */
    @Override
    public boolean load(IPath configHomePath, IPath configFilePath, IFile localFile, IPath localRootPath) {
    	if (!super.load(configHomePath, configFilePath, localFile, localRootPath))
    		return false;
    	
    	try
        {
    		// Any HostBasedProjectException thrown here, including those for an out-of-root path
    		// or a failed download, is caught below and turned into false.
    		loadHostBasedProjectUsingConfig(configHomePath, configFilePath, localFile, localRootPath);
    	} catch (HostBasedProjectException e)
    	{
			// Each argument is rendered as "(null)" when absent, so building the message cannot
			// throw.
			String home = (configHomePath==null) ? "(null)" : configHomePath.toString();
			String path = (configFilePath==null) ? "(null)" : configFilePath.toString();
			String file = (localFile==null) ? "(null)" : localFile.toString();
			String msg = NLS.bind("HostBasedConfigurationProjectInstance#load - failed to load host based project instance. home={0}, path={1}, file={2}", new Object[] {home, path, file}); 
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); 
			return false;
    	}
        
        // True even when PROJECT-DEF-PATH was missing or the child definition failed to load,
        // since those cases only log and leave the instance without a child.
        return true;
    }
    
    /**
     * This method loads the host based project instance by parsing the xml file. It downloads and loads
     * the project definition (hbppd) file it references.
     * 
     * @param inputFile
     * @param localRootPath 
     */
    private void loadHostBasedProjectUsingConfig(IPath configRoot, IPath configFilePath, IFile inputFile, IPath localRootPath) throws HostBasedProjectException
    {
        XMLMemento projMemento = null;
        // The stream is declared outside the try so that the finally block can close it, whether
        // parsing succeeds or throws.
        InputStream is = null;
        try
        {
            is = inputFile.getContents();
            InputStreamReader in = new InputStreamReader( is, "UTF-8" );  // $NON-NLS-1$
            Reader reader = new BufferedReader( in );
                                            
            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - Creating project memento from input file: " + inputFile.getName()); 
            
            // Create the project memento
            projMemento = XMLMemento.createReadRoot( reader );
            
            // With a null root there is no else branch, so nothing is logged and load still
            // returns true.
            if( projMemento != null )
            {   
                // Get the project node
                IMemento projectMemento = projMemento.getChild( "PROJECT" ); //$NON-NLS-1$
        
                if( projectMemento != null )
                {   
                    // Get the project definition file name
                    IMemento projDefPathMemento = projectMemento.getChild("PROJECT-DEF-PATH"); //$NON-NLS-1$
                    // A PROJECT-DEF-PATH tag with no text is treated as missing.
                    if ( projDefPathMemento != null && projDefPathMemento.getTextData() != null ) 
                    {
                        // Load the project definition file
                        String projectFileName = projDefPathMemento.getTextData() + "." + HostBasedConfigurationConstants.PROJECT_DEFINITION_EXTENSION;  //$NON-NLS-1$
        
                        // downlaod the file
                        IPath projectPath = configRoot.append(projectFileName);
                        // The relative name is appended to the config root for the host copy and
                        // to the local root for the workspace copy, for example "defs/P.hbppd"
                        // under each.
                        IPath localPath = localRootPath.append(projectFileName);                                   
                        // Unlike skipped subprojects in a definition file, an escaping path here
                        // fails the whole instance load, and the error reuses the not_found
                        // message.
                        if (!isUnderRoot(localRootPath, localPath))
                        {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - The project definition path " + projectFileName + " in configuration file " + configFilePath + " resolves outside of the local root " + localRootPath, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_not_found, new Object[] { projectPath,  configFilePath }), null); //$NON-NLS-1$
                        }
                        // The file is downloaded through the instance's subsystem; a null result
                        // or a file that does not exist aborts the load with a not_found error
                        // that names both paths.
                        IFile projectFile = HostBasedConfigurationUtils.downloadHostFile(projectPath, localPath, getSubSystem());
                        if( projectFile == null || !projectFile.exists() ) 
                        {
                            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - Unable to find the project definition file " + projectPath + " specified by the configuration file " + configFilePath, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$
                            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_not_found, new Object[] { projectPath,  configFilePath }), null); //$NON-NLS-1$
                        }
                        
                        // look for a project name
                        String projectName = null;
                        IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME");
                        // If PROJECT-NAME is absent, projectName stays null.
                        if( projNameMemento != null ) 
                        {
                            projectName = projNameMemento.getTextData();
                        } else
                        {
                            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - The PROJECT-NAME tag is missing or misspelled in input file: " + inputFile.getName() + ".  The project name will not be overridden."); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                                                
                        // create the project definition and load it
                        HostBasedConfigurationProjectDefinition hbppd = new HostBasedConfigurationProjectDefinition(this.getFileId(), getSubSystem());
                        // A null name lets the definition read its own PROJECT-NAME and then fall
                        // back to its file name; any non-null value, even an empty one, makes the
                        // definition skip both steps.
                        hbppd.setName( projectName );
                        // The definition's failures are logged inside its own load, and here they
                        // only mean the child is not added.
                        if(hbppd.load(configRoot, projectPath, projectFile, localRootPath))
                        {
                            this.getChildren().add(hbppd);
                        }
                    } else 
                    {
                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - The PROJECT-DEF-PATH tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                    }
                } else 
                {
                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - The PROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                }
            }
        } catch (IOException ioe)
        {
            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - Caught IOException while loading the host based project configuration file: " + configFilePath + " Exception: " + ioe, "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
            // IOException, WorkbenchException and CoreException are all reported with the
            // configuration_workbench_error resource message and wrapped for load to catch.
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_configuration_workbench_error, new Object[] { configFilePath }), ioe); //$NON-NLS-1$
        } catch (WorkbenchException we)
        {
            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - Caught WorkbenchException while loading the host based project configuration file: " + configFilePath + " Exception: " + we, "com.ibm.ftt.projects.core.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_configuration_workbench_error, new Object[] { configFilePath }), we); //$NON-NLS-1$
        } catch (CoreException ce)
        {
            LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProjectUsingConfig - Caught CoreException while loading the host based project configuration file: " + configFilePath + " Exception: " + ce, "com.ibm.ftt.projects.core.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_configuration_workbench_error, new Object[] { configFilePath }), ce); //$NON-NLS-1$
        } finally
        {
            // Closing runs after normal completion, after a thrown HostBasedProjectException, and
            // after any caught exception; an IOException from close is ignored so it cannot
            // replace the exception already in flight.
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {
                    // ignore
                }
            }
        }           
    }

    /**
     * The same root check as in the definition class: path must start with root, and no segment
     * past the root's segmentCount may be "..".
     */
    private static boolean isUnderRoot(IPath root, IPath path)
    {
        if (!root.isPrefixOf(path))
            return false;
        for (int i = root.segmentCount(); i < path.segmentCount(); i++)
        {
            if ("..".equals(path.segment(i))) //$NON-NLS-1$
                return false;
        }
        return true;
    }
}
