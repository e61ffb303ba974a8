/*
 * Presents a folder-mode remote selection dialog in which the user picks the data set to export
 * job spool output to. The constructor builds the form through getForm and a label and content
 * provider whose isPDSDataset flag limits the tree to partitioned or sequential data sets.
 * createContents lets the parent build the controls, then attaches that provider to the form's
 * tree and removes the tree's context menu. The show flags expose only MVS systems of the given
 * connection, with local files, projects, USS and local connections hidden.
 */
package com.ibm.ftt.jes.util.ui.export;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ExportJobToDatasetRemoteFolderDialog extends SystemSelectRemoteFileOrFolderDialog 
{
    protected static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2021 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * These display flags are set only here and read through the isShow getters when the form is
     * built.
     */
    private boolean showLocal = false;
    private boolean showMVSSystems = true;
    private boolean showMVSProjects = false;
    private boolean showUSS = false;
    private boolean showLocalConnections = false;
    /**
     * Stays false, so the form and the provider list containers and data sets rather than files.
     */
    protected boolean fileMode;
    private IHost systemConnection;
    ExportJobToDatasetLabelAndContentProvider labelAndContentProvider = null;
    
    /**
     * Constructor.
     */
    public ExportJobToDatasetRemoteFolderDialog(Shell shell, IHost systemConn, boolean isPDSDataset) 
    {
        super(shell, false);
        systemConnection = systemConn;
        // fileMode must be set before getForm and the provider are built, because both receive its
        // value.
        fileMode = false;
        form = getForm(fileMode);
        // isPDSDataset selects whether partitioned or sequential data sets are offered as targets.
        labelAndContentProvider = new ExportJobToDatasetLabelAndContentProvider(fileMode, isPDSDataset);
    }

    /**
     * Create the specialized selection form.
     */
    protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) 
    {
        // The show flags and the connection are read through their getters, so the form gets the
        // values set by the field initializers.
        form = new ExportJobToDatasetRemoteFolderForm(getMessageLine(), this, fileMode, isShowLocal(), isShowMVSSystems(), isShowMVSProjects(), isShowUSS(), isShowLocalConnections(), getSystemConnection());
        // The output object and connection are cleared so a newly built form begins with no
        // selection.
        setOutputObject(null);
        outputConnection = null;
        return form;
    }
    
    /**
     * Return the control of the form that gets the initial focus.
     */
    protected Control getInitialFocusControl()
    {
    	    // The initial focus goes to whatever control the form chooses.
    	    return form.getInitialFocusControl();
    }

    /**
     * Determines whether MVS systems are being shown.
     */
    public boolean isShowMVSSystems()
    {
    	    return showMVSSystems;
    }

    /**
     * Determines whether USS is being shown.
     */
    public boolean isShowUSS()
    {
    	    return showUSS;
    }

    /**
     * Determines whether  MVS Projects are being shown.
     */
    public boolean isShowMVSProjects()
    {
    		return showMVSProjects;
    }
    
    /**
     * Show local files or not
     */
    public boolean isShowLocal()
    {
    	    return showLocal;
    }
    
    /**
     * Reports whether local connections are offered in the tree; false here.
     */
    public boolean isShowLocalConnections()
    {
	    return showLocalConnections;
    }
    
    /**
     * Get the connection to select files from
     */
    public IHost getSystemConnection()
    {
        return systemConnection;
    }

    /**
     * Override parent method to set specialized content provider.
     */
    protected Control createContents(Composite parent) 
    {
	// The parent must create the form's tree first; only then can the viewer be given to the
	// provider and the provider installed on the tree.
	Control control = super.createContents(parent);
	labelAndContentProvider.setViewer((SystemView)form.getSystemTree());
	((SystemView)form.getSystemTree()).setLabelAndContentProvider(labelAndContentProvider);
	((SystemView)form.getSystemTree()).getTree().setMenu(null);
        return control;
    }
}
