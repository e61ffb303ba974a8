package com.ibm.ftt.ui.rse.utils;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.files.ui.widgets.SystemSelectRemoteFileOrFolderForm;
import org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This class extends the RSE default implementation of {@link SystemSelectRemoteFileOrFolderDialog}.
 * It uses a form whose API provider filters the RSE connections
 */
public class RSESelectRemoteFolderDialog extends SystemSelectRemoteFileOrFolderDialog {

	protected final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	/**
	 * These flags have to be set before getForm runs, because it reads them through their getters.
	 */
	private boolean showLocal, showMVSSystems, showMVSProjects, showUSS, showLocalConnections;
	private boolean fileMode;
	private IHost systemConnection;
    
	/**
	 * RSESelectRemoteFile or folder constructor
	 * @param shell The parent shell
	 * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
	 */
	public RSESelectRemoteFolderDialog(Shell shell, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS) {
		// Defaults to no local connections and no system connection.
		this(shell, fileMode, showLocal, showMVSSystems,showMVSProjects,showUSS, false, null);
	}
  
    /**
     * RSESelectRemoteFile or folder constructor
     * @param shell The parent shell
     * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
     * @param systemConn The system connection
     */
    public RSESelectRemoteFolderDialog(Shell shell, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS,IHost systemConn) {
        this(shell, fileMode, showLocal, showMVSSystems,showMVSProjects,showUSS, false, systemConn);
    }

	/**
	 * RSESelectRemoteFile or folder constructor
	 * @param shell The parent shell
	 * @param title The title of the dialog
	 * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
	 */
	public RSESelectRemoteFolderDialog(Shell shell, String title, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS) {
	   this(shell, title, fileMode, showLocal, showMVSSystems,showMVSProjects,showUSS, false);
	}
	
	/**
	 * RSESelectRemoteFile or folder constructor
	 * @param shell The parent shell
	 * @param title The title of the dialog
	 * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
	 * @param showLocalConnections flag indicating if a Local connection should be shown
	 */
	public RSESelectRemoteFolderDialog(Shell shell, String title, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS, boolean showLocalConnections) {
	   // Titled variant. The title is set after delegating, so it replaces any title the chained
	   // constructor set.
	   this(shell, fileMode, showLocal, showMVSSystems,showMVSProjects,showUSS, showLocalConnections, null);
	   setTitle(title);
	}

	/**
	 * RSESelectRemoteFile or folder constructor
	 * @param shell The parent shell
	 * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
	 * @param showLocalConnections flag indicating if a Local connection should be shown
	 */
	public RSESelectRemoteFolderDialog(Shell shell, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS, boolean showLocalConnections) {
	   this(shell, fileMode, showLocal, showMVSSystems,showMVSProjects,showUSS, showLocalConnections, null);
	}
	/**
	 * RSESelectRemoteFile or folder constructor
	 * @param shell The parent shell
	 * @param  fileMode (default mode) if true, select files. Else, select folders (directories).
	 * @param showLocalConnections flag indicating if a Local connection should be shown
	 * @param systemConn The system connection
	 */
	public RSESelectRemoteFolderDialog(Shell shell, boolean fileMode, boolean showLocal, boolean showMVSSystems,boolean showMVSProjects, boolean showUSS, boolean showLocalConnections,IHost systemConn) {
	   // The superclass constructor may build its own form. The form is rebuilt below once the
	   // show flags are stored.
	   super(shell,fileMode);
	   this.showLocal = showLocal;
	   this.showMVSSystems = showMVSSystems;
	   this.showMVSProjects = showMVSProjects;
	   this.showUSS = showUSS;
	   this.showLocalConnections = showLocalConnections;
	   this.systemConnection = systemConn;
	   this.fileMode=fileMode;
	   // Builds the form again now that the flags and connection are set, so the form honours
	   // them.
	   form = getForm(fileMode);
	}
	
		
	 /**
	  * Creates a new widget to display the provided files and folders
	  * @param fileMode if set to true files are shown for selection
	  */
	protected SystemSelectRemoteFileOrFolderForm getForm(boolean fileMode) {
		// The output object and connection are reset, so nothing selected in an earlier form is
		// carried over.
		form = new RSESelectRemoteFolderForm(getMessageLine(),this,fileMode, isShowLocal(), isShowMVSSystems(),isShowMVSProjects(),isShowUSS(),isShowLocalConnections(),getSystemConnection());
        setOutputObject(null);
        outputConnection=null;
		return form;	    
	}
	
	/**
	 * initial focus control overridables
	 */	
	protected Control getInitialFocusControl() 
	{
		return form.getInitialFocusControl(); 
	}
	
	/**
	* gets the showMVSSystems flag
	* */
	public boolean isShowMVSSystems() {
	   return showMVSSystems;
	}
	
	/**
	* gets the showUSS flag
	* */
	public boolean isShowUSS() {
	   return showUSS;
	}
	
	/**
	 * getter for the showMVSProjects flag
	 */
	public boolean isShowMVSProjects(){
	    return showMVSProjects;
	}
	
    /**
     * getter for the showLocal flag
     */
    public boolean isShowLocal(){
        return showLocal;
    }
  
	/**
	 * getter for the showLocalConnections flag
	 */
	public boolean isShowLocalConnections(){
		return showLocalConnections;
	}
    
    /**
     * System Connection
     */
    private IHost getSystemConnection()
    {
    	return systemConnection;
    }
    
  
    /**
     * Swaps in a label and content provider that follows fileMode. The superclass tree must exist
     * first, and casting through Object lets the form's tree type be treated as SystemView.
     */
    protected Control createContents(Composite parent){
    
      Control control = super.createContents(parent);
      
      RSEViewLabelAndContentProvider labelAndContentProvider = new RSEViewLabelAndContentProvider(fileMode);
      // The provider needs its viewer before it is installed on the tree.
      labelAndContentProvider.setViewer(((SystemView)form.getSystemTree()));
      ((SystemView)form.getSystemTree()).setLabelAndContentProvider(labelAndContentProvider);
      
      //disable the right click menu
      ((SystemView)form.getSystemTree()).getTree().setMenu(null);

      return control;
	}
}
