package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Action that switches the content provider of the project explorer view
 * between the build content provider and the "WorkbenchContentProvider".
 */
public class PBViewAction extends PBResourceNavigatorAction
{
	boolean fBuild = false;
	PBWorkspace fPBWorkspace;
	protected PBResourceNavigator fNavigator;
	boolean fBuildAllFlag = false;

    /**
	 * Construct this action with a specified navigator.
     * The content of the view is changed by this action when it is run.
	 *  
	 * @param navigator PBResourceNavigator whose viewer gets the new content provider.
	 * @param bBuild True means the build content provider is used when run, 
	 *     False means the workbench content provider is restored.  The labels 
	 *     of the action differ as well.
	 */
	public PBViewAction( PBResourceNavigator navigator, boolean bBuild )
	{
		// The menu label is chosen opposite to bBuild: a build action shows the sequence label,
		// and a restore action shows the build label.
		super( navigator, bBuild ? PBPlugin.getResource("%PBViewAction.Menu.Seq") 
							     : PBPlugin.getResource("%PBViewAction.Menu.Build"));
		setToolTipText("" //$NON-NLS-1$
		  + PBPlugin.getResource("%PBViewAction.ToolTip.View")
		  + (bBuild ? PBPlugin.getResource("%PB-SEQ")
		            : PBPlugin.getResource("%PBResourceNavigator.Menu.Build")) );
		setEnabled( true );
		fBuild = bBuild;
		fNavigator = navigator;
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
	}

	/** 
	 * This function gets a vector of the selected objects shown in the "Project Explorer" view. 
	 */
	protected Vector getTargetResources()
	{
		Vector v = new Vector();
		Iterator i = getStructuredSelection().iterator();
		while( i.hasNext() ) v.addElement( i.next() );
		return v;
	}

	/** 
	 * This function will run when this action is chosen. 
	 */
	public void run()
	{
		// fBuild is fixed at construction, so each instance always installs the same kind of
		// provider.
		if( fBuild )
		{
			// --- Setup the build content provider class for this view ---
			PBResourceBuildContentProvider cp = new PBResourceBuildContentProvider( fPBWorkspace );
			Vector v = getTargetResources();
			// With an empty selection the build provider is installed without init, so it has no
			// starting resource.
			if( v != null && v.size() > 0 )
			{
				// Only the first selected element is used; it must be an IResource, or the cast
				// throws ClassCastException.
				IResource resource = (IResource)v.elementAt(0);
				// fBuildAllFlag is never set in this class, so it stays false unless a subclass or
				// package code changes it.
				cp.init( resource, fBuildAllFlag );
			}
			((AbstractTreeViewer)((ResourceNavigator)fNavigator).getResourceViewer()).
				setContentProvider(cp);
		} 
		else {
			// --- Put back original workbench content ---
			((AbstractTreeViewer)((ResourceNavigator)fNavigator).getResourceViewer()).
				setContentProvider( new PBWorkbenchContentProvider( fPBWorkspace ) );
		}
	}
}
