/*
 * Runs a list of migration transforms one after another, in list order, as a single transform.
 * doTransform casts each element to IWorkspaceMigrationTransform and runs it with the same
 * monitor. It stops at the first failure by throwing, and the inherited transform() then logs and
 * records that failure; later entries are not run. An empty list completes with nothing done and
 * counts as success.
 */
package com.ibm.ftt.core.internal.compatability;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.impl.MigrationPlugin;

import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CompositeMigrationTransform extends AbstractWorkspaceMigrationTransform {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2003 " //$NON-NLS-1$
		+ "All rights reserved.  " //$NON-NLS-1$
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" //$NON-NLS-1$
        + " Contract with IBM Corp."; //$NON-NLS-1$
		
    private ZOSWorkspace fZOSWorkspace;
    private IWorkspace fWorkspace;
    
    private List fTransformList;
    /**
     * Recreated at the start of each doTransform call, so the composite can be run more than once
     * over the same list.
     */
    private ListIterator fTransformIterator;

    /**
     * Holds the child most recently run; after a failure, it is the child that failed.
     */
    private IWorkspaceMigrationTransform transform = null; 

    /**
     * @param zosWorkspace
     */
    public CompositeMigrationTransform(ZOSWorkspace zosWorkspace, IWorkspace workspace, List transformList) {
        fZOSWorkspace = zosWorkspace;
        fWorkspace = workspace;
        fTransformList = transformList; 
    }
    
    /**
     * @param monitor
     */
    public void doTransform(IProgressMonitor monitor) throws CoreException {
        
        fTransformIterator = fTransformList.listIterator();
        int migration = 0;
        
        while (fTransformIterator.hasNext()){
            // One-based count used only in trace text: if the third entry fails, it is traced as
            // migration 3.
            migration++;
        	transform = ((IWorkspaceMigrationTransform)fTransformIterator.next());
        	// A child built on AbstractWorkspaceMigrationTransform rethrows its own CoreException
        	// here, so the loop ends before the success check. The check below matters for
        	// children that report failure without throwing.
        	transform.transform(monitor);
            if (transform.isMigrationSucceeded()){
	            Trace.trace(
		            this,
		            MigrationPlugin.TRACE_ID,
		            Trace.FINER,
	                "*** com.ibm.ftt.core.internal.compatability.CompositeMigrationTransform.transform: migration " + migration + " successful"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            else {
	            Trace.trace(
		            this,
		            MigrationPlugin.TRACE_ID,
		            Trace.FINER,
	            	"*** com.ibm.ftt.core.internal.compatability.CompositeMigrationTransform.transform: migration " + migration + " failed!!"); //$NON-NLS-1$ //$NON-NLS-2$
            	// stop with the child's error (or a new one if it kept none), so the base class
            	// records the failure
            	CoreException failure = transform.getException();
                throw failure != null ? failure : new CoreException(new Status(IStatus.ERROR, MigrationPlugin.TRACE_ID, 0,
                    "*** com.ibm.ftt.core.internal.compatability.CompositeMigrationTransform.transform: migration " + migration + " failed!!", null)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
}
