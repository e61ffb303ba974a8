/*
 * Registers two included-file content type ids and the local, logical and physical path adapters
 * with the shared IncludedFileEditManager, and builds the workspace, "logical:" and "physical:"
 * path forms that those adapters turn back into files. Each getPath overload matches one adapter:
 * the workspace form is read by LocalPathAdapter, the logical form by LogicalPathAdapter and the
 * physical form by PhysicalPathAdapter. A change to a path layout here must be matched in that
 * adapter's segment parsing.
 */
package com.ibm.ftt.projects.view;

import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.systemz.common.jface.editor.includedfile.IncludedFileEditManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Registers included-file content types and path adapters, and builds
 * the paths those adapters understand.
 */
public class IncludedFileEditUtils {
	    private static final String COBOL_COPYBOOK_CONTENT_ID =
	        "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage";       //$NON-NLS-1$
	    private static final String PLI_INCLUDE_CONTENT_ID = 
	        "com.ibm.ftt.language.pli.core.PLIIncludeLanguage";            //$NON-NLS-1$

	    /**
	     * Each adapter registered here checks the path prefix ("/", "logical:" or "physical:") and
	     * returns null for forms it does not own, so the three do not overlap.
	     */
	    public static final void initialize() {
	        IncludedFileEditManager manager = IncludedFileEditManager.getInstance();
	        // register content types
	        manager.registerContentType(COBOL_COPYBOOK_CONTENT_ID);
	        manager.registerContentType(PLI_INCLUDE_CONTENT_ID);
	        // register adapters
	        manager.registerPathAdapter(new LocalPathAdapter());
	        manager.registerPathAdapter(new LogicalPathAdapter());
	        manager.registerPathAdapter(new PhysicalPathAdapter());
	    }
	    
	    public static final IPath getPath(IFile file) {
	        return file.getFullPath();
	    }
	    
	    /**
	     * Making the path absolute before setting the device gives
	     * logical:/project/subproject/dsname(/member), which LogicalPathAdapter splits by segment
	     * index.
	     */
	    public static final IPath getPath(ILogicalFile lFile) {
	        IPath path = lFile.getFullPath();
	        path = path.makeAbsolute();
	        path = path.setDevice("logical:");
	        return path;
	    }
	    
		/**
		 * Returns null when the file has no system or the system has no name. The name is
		 * URL-encoded so that it stays a single segment; for example, a system named "SYS A" and a
		 * file path /A.B/M give physical:/SYS+A/A.B/M.
		 */
		public static final IPath getPath(IPhysicalFile pFile) {
		    IPath path = null;
			String systemName = (pFile.getSystem() == null) ? null : pFile.getSystem().getName();
		    if (systemName != null) {
		        try {
                    path = new Path(URLEncoder.encode(systemName, "UTF-8"));    //$NON-NLS-1$
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
				path = path.append(pFile.getFullPath().makeAbsolute()).makeAbsolute();
				path = path.setDevice("physical:");
			}
		    return path;
		}
}
