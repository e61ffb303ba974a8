/*
 * Loads a project definition XML file and builds its tree of subproject definitions. load first
 * lets the base class record the paths and refresh the local file, then parses the file as UTF-8
 * into an XMLMemento. It takes the project name from PROJECT-NAME unless a caller already set one,
 * and falls back to the configuration file name. For each SUBPROJECT entry it builds matching host
 * and local paths, skips any whose local path leaves the local root, downloads the file, and loads
 * it as a HostBasedConfigurationSubProjectDefinition child. Structural problems in the XML are
 * only logged, while read or parse failures are logged and make load return false.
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
public class HostBasedConfigurationProjectDefinition extends HostBasedConfigurationElement
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * constructor taking the configuration file Id
     * 
     * @param fileId
     */
    public HostBasedConfigurationProjectDefinition(String fileId, ISubSystem subSystem)
    {
        super(fileId, subSystem);
    }

    /**
     * Overrides the base load so that parsing runs only after the base step has stored the input
     * file and refreshed it.
     */
    @Override
    public boolean load(IPath configHomePath, IPath configFilePath, IFile localFile, IPath localRootPath) 
    {
    	// The refresh must succeed first, because Eclipse getContents throws for a workspace file
    	// that is out of sync with disk; on failure the base method has already logged the error.
    	if (!super.load(configHomePath, configFilePath, localFile, localRootPath))
    		return false;
    	
    	try
        {
    		// Any parse or read failure arrives here as a HostBasedProjectException, since the
    		// helper converts its checked exceptions into that type.
    		loadHostBasedProject(configHomePath, configFilePath, localFile, localRootPath);
    	} catch (HostBasedProjectException e)
    	{
			// Each argument is rendered as "(null)" when absent, so building the log message
			// cannot itself throw.
			String home = (configHomePath==null) ? "(null)" : configHomePath.toString();
			String path = (configFilePath==null) ? "(null)" : configFilePath.toString();
			String file = (localFile==null) ? "(null)" : localFile.toString();
			String msg = NLS.bind("HostBasedConfigurationProjectDefinition#load - failed to load host based project. home={0}, path={1}, file={2}", new Object[] {home, path, file}); 
			LogUtil.log(IStatus.ERROR, msg, "com.ibm.ftt.projects.core.impl", e); 
			// A false result tells the caller not to keep this element;
			// HostBasedConfigurationProjectInstance adds the definition as a child only when load
			// returns true.
			return false;
    	}
        
        // True also covers files whose PROJECT or PROJECT-TYPE tag was missing, because those
        // cases are logged but not thrown, which leaves a definition with no children.
        return true;
    }
    
    /**
     * This method loads the host based project by parsing the xml file. It builds the project object and creates references to
     * the subproject definition (hbpsd) files.
     * 
     * @param inputFile
     * @param localRootPath 
     */
    private void loadHostBasedProject(IPath configHomePath, IPath configFilePath, IFile inputFile, IPath localRootPath) throws HostBasedProjectException
    {
        XMLMemento projMemento = null;
        try
        {
                // getContents may throw CoreException, which is caught below and wrapped like the
                // other failures.
                InputStream is = inputFile.getContents();
                InputStreamReader in = new InputStreamReader( is, "UTF-8" );  // $NON-NLS-1$
                Reader reader = new BufferedReader( in );
                                                
                Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - Creating project memento from input file: " + inputFile.getName()); 
                
                // Create the project memento
                try
                {
                    // The finally block closes the underlying stream, which the buffered reader
                    // wraps, even when createReadRoot throws a WorkbenchException for malformed
                    // XML.
                    projMemento = XMLMemento.createReadRoot( reader );
                } finally
                {
                    is.close();
                }
                
                // A null root is logged in the final else branch, and the method then returns
                // normally.
                if( projMemento != null )
                {
                    // Get the project node
                        IMemento projectMemento = projMemento.getChild( "PROJECT" ); //$NON-NLS-1$
                        if( projectMemento != null )
                        {
                            // Get the project type
                                IMemento projTypeMemento = projectMemento.getChild("PROJECT-TYPE"); //$NON-NLS-1$
                                // PROJECT-TYPE is only checked for being present with text; its
                                // value is not read anywhere else in this method.
                                if ( projTypeMemento != null && projTypeMemento.getTextData() != null ) 
                                {
                                    // Get the project Name from the file if it was not already set
                                    if (getName() == null) {
                                        IMemento projNameMemento = projectMemento.getChild("PROJECT-NAME"); //$NON-NLS-1$
                                        if ( projNameMemento != null && projNameMemento.getTextData() != null ) 
                                        { 
                                            String projName = projNameMemento.getTextData(); 
                                            // An empty PROJECT-NAME leaves the name unset, so it
                                            // falls through to the file-name fallback below.
                                            if( projName != null && projName.length() > 0 )
                                            {
                                                setName(projName);                                                          
                                            }
                                        }
                                        // Validate
                                        String projName = getName();
                                        // For the fallback, a configFilePath of
                                        // "/cfg/MYPROJ.hbppd" loses its extension to become
                                        // "/cfg/MYPROJ", and lastSegment gives "MYPROJ".
                                        if (projName == null || projName.length() == 0)
                                        {
                                            Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINE, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - The PROJECT-NAME tag is missing or misspelled in input file: " + inputFile.getName() + "  The input file name will be used as the project name."); //$NON-NLS-1$ //$NON-NLS-2$
                                            
                                            // Fall back to the configuration file name
                                            projName = configFilePath.removeFileExtension().lastSegment();
                                            setName( projName );
                                        }       
                                    }

                                    // Get the subproject list; a missing list is not an error
                                    IMemento subProjListMemento = projectMemento.getChild("SUBPROJECT-LIST");
                                    // Without a SUBPROJECT-LIST the project simply has no
                                    // children, and load still reports success.
                                    if (subProjListMemento != null)
                                    {
                                        // Process the subproject list
                                        IMemento[] subProjectMementos = subProjListMemento.getChildren("SUBPROJECT"); //$NON-NLS-1$
                                        for( IMemento subProjectMemento : subProjectMementos )
                                        {                                           
                                            // Load subproject definition file                                              
                                            IMemento subProjFullPathMemento = subProjectMemento.getChild("SUBPROJECT-FULL-PATH");   //$NON-NLS-1$
                                            // The full-path text is treated as relative to both
                                            // roots; for example "sub/A" becomes "sub/A.hbpsd".
                                            String subProjectFileName = subProjFullPathMemento.getTextData() + "." + HostBasedConfigurationConstants.SUBPROJECT_DEFINITION_EXTENSION;  //$NON-NLS-1$
                                            
                                            // downlaod the file
                                            IPath subProjectPath = configHomePath.append(subProjectFileName );
                                            // The same relative name is appended to the host home
                                            // and to the local root, so the local copy mirrors the
                                            // host layout under localRootPath.
                                            IPath localPath = localRootPath.append( subProjectFileName );                                           
                                            // A local path that leaves the root either fails the
                                            // prefix test or keeps a ".." segment after the root's
                                            // segments, and such an entry is skipped instead of
                                            // downloaded.
                                            if (!isUnderRoot(localRootPath, localPath))
                                            {
                                                LogUtil.log(IStatus.ERROR, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - The subproject path " + subProjectFileName + " in input file " + inputFile.getName() + " resolves outside of the local root " + localRootPath, "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                                // Only this entry is dropped; the remaining
                                                // subprojects in the list are still processed.
                                                continue;
                                            }
                                            // The host file at subProjectPath is fetched to
                                            // localPath through the element's subsystem, and the
                                            // result becomes the input file of the new child.
                                            IFile subProjDefFile = HostBasedConfigurationUtils.downloadHostFile(subProjectPath, localPath, getSubSystem());
                                                
                                            // create the subproject definition and load it
                                            HostBasedConfigurationSubProjectDefinition hbpsd = new HostBasedConfigurationSubProjectDefinition(this.getFileId(), this.getSubSystem());
                                            // The child is named from its host path, so
                                            // "/cfg/sub/A.hbpsd" gives "A".
                                            hbpsd.setName(subProjectPath.removeFileExtension().lastSegment());
                                            // The child shares this element's file id, subsystem,
                                            // config home and local root, and it is kept only when
                                            // its own load succeeds.
                                            if(hbpsd.load(configHomePath, subProjectPath, subProjDefFile, localRootPath))  //$NON-NLS-1$
                                            {
                                                // getChildren creates the list on first use; the
                                                // children added here are what accept and
                                                // getAllFiles walk.
                                                this.getChildren().add(hbpsd);
                                            }
                                        }
                                    }
                                } else 
                                {
                                        // Logged only; no exception is thrown, so the caller still
                                        // receives true and the project gets no name or
                                        // subprojects from this file.
                                        LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - The PROJECT-TYPE tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                                }
                        } else 
                        {
                                LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - The PROJECT tag is missing or misspelled in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                        }
                }
                else
                {
                    LogUtil.log(IStatus.ERROR, "LogicalProjectRegistryImpl#loadHostBasedProject - Root project memento was null in input file: " + inputFile.getName(), "com.ibm.ftt.projects.core.impl"); //$NON-NLS-1$
                }
        } catch (IOException ioe)
        {
            // IOException from the reader setup or from closing the stream is logged and rethrown
            // as HostBasedProjectException, which load turns into false.
            LogUtil.log(IStatus.ERROR, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - Caught IOException while loading the host based project definition file: " + configFilePath + " Exception: " + ioe, "com.ibm.ftt.projects.core.impl", ioe); //$NON-NLS-1$ //$NON-NLS-2$
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_io_error, new Object[] { configFilePath }), ioe); //$NON-NLS-1$
        } catch (WorkbenchException we)
        {
            LogUtil.log(IStatus.ERROR, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - Caught WorkbenchException while loading the host based project definition file: " + configFilePath + " Exception: " + we, "com.ibm.ftt.projects.core.impl", we); //$NON-NLS-1$ //$NON-NLS-2$
            // WorkbenchException comes from createReadRoot when the XML cannot be parsed.
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_workbench_error, new Object[] { configFilePath }), we); //$NON-NLS-1$
        } catch (CoreException ce)
        {
            LogUtil.log(IStatus.ERROR, "HostBasedConfigurationProjectDefinition#loadHostBasedProject - Caught IOException while loading the host based project definition file: " + configFilePath + " Exception: " + ce, "com.ibm.ftt.projects.core.impl", ce); //$NON-NLS-1$ //$NON-NLS-2$
            // CoreException, for example from getContents, is reported with the same io_error
            // resource message as IOException.
            throw new HostBasedProjectException(MessageFormat.format(ProjectsCoreResources.host_based_project_definition_io_error, new Object[] { configFilePath }), ce); //$NON-NLS-1$
        }       
    }

    /**
     * Returns true only if path starts with root and none of the segments after the root's
     * segments is "..". For example, root "/ws/r" and path "/ws/r/a/b.hbpsd" pass, while
     * "/ws/other/b.hbpsd" fails the prefix test.
     */
    private static boolean isUnderRoot(IPath root, IPath path)
    {
        if (!root.isPrefixOf(path))
            return false;
        // The scan starts at root.segmentCount(), so only the segments added after the root are
        // checked.
        for (int i = root.segmentCount(); i < path.segmentCount(); i++)
        {
            if ("..".equals(path.segment(i))) //$NON-NLS-1$
                return false;
        }
        return true;
    }
}
