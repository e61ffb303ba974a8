package com.ibm.ftt.routines.deploy.workspace;

import com.ibm.datatools.common.util.SQLIdentifier;
import com.ibm.datatools.db2.routines.deploy.DeployPlugin;
import com.ibm.datatools.db2.routines.deploy.DeployPluginMessages;
import com.ibm.datatools.db2.routines.deploy.DeployStates;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.OutputViewUtil;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.ActionEvent;
import com.ibm.datatools.routines.dbservices.BuildActionEvent;
import com.ibm.datatools.routines.dbservices.BuildOptions;
import com.ibm.datatools.routines.dbservices.GetsourceActionEvent;
import com.ibm.datatools.routines.dbservices.IRoutineServices;
import com.ibm.datatools.routines.dbservices.ServicesAPI;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;

import java.util.logging.Level;

import org.eclipse.core.runtime.Status;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.connectivity.sqm.server.internal.ui.services.IServicesManager;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.sqltools.result.OperationCommand;
import org.eclipse.datatools.sqltools.result.ResultsViewAPI;
import org.eclipse.emf.common.util.EList;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * This class is an implementation of the DeployStates class, which is the
 * generic deploy wizard, for routines deployed from the workspace.
 * 
 * The object is assumed to be in a "ready" state from the moment it starts,
 * so "pause()" and "start()" are never called here.
 * 
 * @see com.ibm.datatools.db2.routines.deploy.DeployStates
 */
public class LangDeployStatesWorkspace extends DeployStates {
	/**
	 * Kept as a public constant so the notice stays in the compiled class; nothing in this class
	 * reads it.
	 */
	public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of Example Vendor, " +
        "5724-T07, Copyright Example Vendor 2007 All rights "+
        "reserved.  US Government Users Restricted Rights - "+
        "Use, duplication or disclosure restricted by GSA "+
        "ADP Schedule Contract with Example Vendor.";
    
    /**
     * Created in initializeOutputTask; every message and status update goes to this entry, so that
     * method must run before any callback arrives.
     */
    protected OperationCommand outItem = null;
	/**
	 * Unless a subclass sets this field first, build() fills it from createBuildOptions() before
	 * passing it to the services.
	 */
	protected BuildOptions bOptions = null;
	/**
	 * Only set when initializeOutputTask receives a DB2Routine; any other routine leaves this
	 * null, and the callbacks that dereference it would then throw.
	 */
	protected Routine routine = null;

    /**
     * Set indicator if the deployment is kicked off from the
     * deployment tool 
     * @param fromDeploymentTool - true if the deployment is
     * running as the deployment tool mode; or false otherwise
     */
    public LangDeployStatesWorkspace(boolean fromDeploymentTool)
    {
        super(fromDeploymentTool);
    }
    
	/**
	 * This routine is a function that delegates to print messages to the output
	 * console view
	 * 
	 * @param aMessage -
	 *            is the message String to be printed on the output console view
	 */
	public void displayMessage(String aMessage) {
		// Goes through outItem, so calling this before initializeOutputTask passes a null command
		// to the results view.
		ResultsViewAPI.getInstance().appendPlainMessage(outItem, aMessage);
	}
    
	/**
	 * Callback method for ActionCompleted
	 */
	public void actionCompleted(Object object, ActionEvent eventInfo) {
		if (eventInfo instanceof GetsourceActionEvent) {
			GetsourceActionEvent gae = (GetsourceActionEvent) eventInfo;
			// Code 2 means the source was fetched; only then is the model updated and the build
			// started, any other code just echoes the message.
			if (gae.getActionEventCode() == 2) {
				if (gae.getMessage() != null && gae.getMessage().length() > 0) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, gae.getMessage());
				}
				String source = (String) object;
				boolean isSQLJ = gae.isSQLJ();
				String db2Package = gae.getDB2PackageName();
				try {
					// A failure here is only printed; the build still goes ahead with whatever the
					// routine model holds.
					Utility.updateObject(routine, source, isSQLJ, db2Package);				
				} catch (Exception e) {
					e.printStackTrace();
				}
				build();
			} else {
				if (gae.getMessage() != null && gae.getMessage().length() > 0) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, gae.getMessage());
				}
			}
		} else if (eventInfo instanceof BuildActionEvent) {
			// Unregistered before handling the result, so a retried build on the same services
			// object will not call back into this instance.
			services.removeListener(this);
			BuildActionEvent bae = (BuildActionEvent) eventInfo;
			if (bae.getActionEventCode() == 4) {
				if (bae.isRoutineExists()) {								
					// With duplicate handling code 20 an existing routine is not counted as an
					// error; for any other code errorOccurred keeps its earlier value and no
					// status is posted.
					if (getDuplicateHandlingCode() == 20) {
						errorOccurred = false;
					}
				} else {
					// it was an error I cannot recover from
					errorOccurred = true;
					if (bae.getMessage() != null && bae.getMessage().length() > 0) {
						ResultsViewAPI.getInstance().appendPlainMessage(outItem, bae.getMessage());
					}
					ResultsViewAPI.getInstance().updateStatus(outItem, 6);
				}
			} else if ((bae.getActionEventCode() == 2) ||
					   (bae.getActionEventCode() == 3)) {
				if (bae.getMessage() != null && bae.getMessage().length() > 0) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, bae.getMessage());
				}
				if (bae.getSpecificName() != null) {
					routine.setSpecificName(bae.getSpecificName());
				}
				if (bae.getSQLPackageName() != null) {
					DB2Source source = (DB2Source) routine.getSource();
					source.setDb2PackageName(bae.getSQLPackageName());
				}
				EList extOptList = null;
				if (routine instanceof DB2Routine) {
					((DB2Routine)routine).getExtendedOptions();
				}
				if (extOptList != null && extOptList.size() > 0) {
				}
				// Need to perform this update on the UI thread.
				Display display = Display.getDefault();
				if(display != null) {
					display.asyncExec(new Runnable() {

						public void run() {
							updateModel();
							Object parent = IServicesManager.INSTANCE.
								getServerExplorerNavigationService().
								getParent(routine);
							if (parent != null) {
								IServicesManager.INSTANCE.
								getServerExplorerRefreshService().
								refresh(parent);	
							}	
						}
					});
				} else {
					updateModel();


					Object parent = IServicesManager.INSTANCE.
						getServerExplorerNavigationService().
						getParent(routine);
					if (parent != null) {
						IServicesManager.INSTANCE.
						getServerExplorerRefreshService().
						refresh(parent);	
					}	
				}
				
				// Code 2 maps to status 3 and code 3 to status 4, the same pairing used in
				// actionStatusChanged.
				if (bae.getActionEventCode() == 2) {
					ResultsViewAPI.getInstance().updateStatus(outItem, 3);
				} else {
					ResultsViewAPI.getInstance().updateStatus(outItem, 4);
				}
			}
		} else {
			if (eventInfo.getMessage() != null && eventInfo.getMessage().length() > 0) {
				ResultsViewAPI.getInstance().appendPlainMessage(outItem, eventInfo.getMessage());
			}
			// For other events only code 4 sets the error flag; nothing else changes it.
			if (eventInfo.getActionEventCode() == 4) {
				errorOccurred = true;
				ResultsViewAPI.getInstance().updateStatus(outItem, 6);
			}
		}
	}

	/**
	 * Callback method for ActionStatusChanged
	 */
	public void actionStatusChanged(ActionEvent ae) {
		if (ae.getMessage() != null && ae.getMessage().length() > 0)
			ResultsViewAPI.getInstance().appendPlainMessage(outItem, ae.getMessage());
		// Only codes 2 and 4 change the status; every other code just posts its message, if any.
		if (ae.getActionEventCode() == 2) {
			ResultsViewAPI.getInstance().updateStatus(outItem, 3);
		} else if (ae.getActionEventCode() == 4) {
			errorOccurred = true;
			ResultsViewAPI.getInstance().updateStatus(outItem, 6);
		}
	}
    
	/**
	 * This method will initialize the information needed for the Output Console view
     * 
     * This method creates an OperationCommand to use in the "focused" command area of
     * the view.
	 * 
	 * @param routine
     *            is the Routine for the deploy operation
	 *  
	 */
	public void initializeOutputTask(Routine routine) {
		ResultsViewAPI outputView = ResultsViewAPI.getInstance();

		// The connection info must have a connection profile, since its name is read below without
		// a null check.
		ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromRoutineInProject(routine);
		String uniqueid = OutputViewUtil.getUniqueId(routine, conInfo);		
		
		outItem = new OperationCommand(4,
                NLS.bind(DeployPluginMessages.DEPLOY_OPERATION, new Object[] { uniqueid }), 
				routine.getName(), 
				conInfo.getConnectionProfile().getName(),
				conInfo.getDatabaseName());
		outputView.createNewInstance(outItem, null);
		// Posts the starting status before any service callback can replace it.
		outputView.appendStatusMessage(outItem, OperationCommand.getStatusString(2));
		if (routine instanceof DB2Routine) {
			this.routine = (DB2Routine) routine;
		}
    }
		
	/**
	 * This method creates the BuildOptions object and prepares it for use.
	 * 
	 * @return BuildOptions The configured BuildOptions object
	 */
	public BuildOptions createBuildOptions()
	{
		// This local hides the field; build() stores the returned object in the field when the
		// field is unset.
		final BuildOptions bOptions = new BuildOptions();
		bOptions.setCommitOnSuccess(true);
		bOptions.setWorkDirectory(workingDir);
		bOptions.setJdkHome(jdkLocation);
		bOptions.setSQLJTranslatorClass(sqljTranslatorClassname);
		bOptions.setSQLJTranslatorPath(sqljTranslatorPath);
		bOptions.setDoInSeparateThread(false);
		// The schema is put in catalog form for the target connection before it is handed to the
		// build.
		bOptions.setCurrentSchema(SQLIdentifier.toCatalogFormat(this.getCurrentSchema(), conInfoTarget));
		// Work files are kept only when keepFilesAfterBuildFailure is set.
		bOptions.setRemoveWorkDirectoryFlag(!keepFilesAfterBuildFailure);
		bOptions.setMyTargetLoadLib(targetLoadLibrary);
		// The myBinaryBuild option is true only when we are not in Always Build Mode.
		bOptions.setMyBinaryBuild(!isAlwaysBuild());
		return bOptions;
	}
	
	/**
	 * Build using the options set into this deploy states object.
	 * If the bOptions object is not set, it is created with
	 * createBuildOptions().
	 */
	public void build() {
		if (DeployPlugin.getTraceManager().isTraceable("actions", Level.FINER)) { //$NON-NLS-1$
			DeployPlugin.getTraceManager().entering(this.getClass().getName(), "build"); //$NON-NLS-1$		 	
		}
		
		// Without services this does nothing, reports no error and writes no exit trace.
		if(services != null)
		{
			try {
				if (bOptions == null) {
					bOptions = createBuildOptions();
				}
				services.build(bOptions);					
			} catch (Exception e) {
				ResultsViewAPI.getInstance().updateStatus(outItem, 6);
				DeployPlugin.getPlugin().writeLog(Status.ERROR,
						0, e.getMessage(), e);
				// The failure is also shown in the output view and logged, so callers can check
				// errorOccurred afterwards.
				this.errorOccurred = true;					
			}			
			
			if (DeployPlugin.getTraceManager().isTraceable("actions", Level.FINER)) { //$NON-NLS-1$
				DeployPlugin.getTraceManager().exiting(this.getClass().getName(), "build"); //$NON-NLS-1$					
			}			
		}
	}
	
	/**
	 * Update the model to resolve potential parameter signature mismatches.
	 */
	private void updateModel() {

		// The current parameter signature becomes the original one and the change state goes back
		// to 0, so the routine no longer counts as changed after a build.
		String parmSig = ModelUtil.getParameterSignature(routine, false, false);
		if (routine instanceof DB2Routine) {
			((DB2Routine)routine).setOrigParmSig(parmSig);
			((DB2Routine)routine).setChangeState(0);
		}
	}

	// Gets the services object.
	public IRoutineServices getServices(Routine routine) {
		// A new services object is looked up from the routine's project connection each time;
		// callers must keep the one they attach listeners to.
		ConnectionInfo conInfo = LangSUBuilderUtilityImpl
				.getConnectionInfoFromRoutineInProject(routine);
		return ServicesAPI.getServices(conInfo, routine);
	}    


}
