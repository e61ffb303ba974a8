/*
 * Builds a DB2 stored procedure on the server through routine services and reports progress in an
 * output view entry. The run method resolves the routine's source file, creates the output entry,
 * registers this object as the services listener, fills build options from the routine preferences
 * and makes sure the connection is up. It then either builds at once or first asks the services
 * for the source, in which case the build continues from actionCompleted once that event arrives.
 * The fields r, services, bOptions and outItem are set by run and read by the callbacks, so run
 * must come first.
 */
package com.ibm.ftt.subuilder.actions;

import com.ibm.datatools.db2.routines.deploy.DeployPluginMessages;
import com.ibm.datatools.project.dev.util.ProjectHelper;
import com.ibm.datatools.routines.RoutinesMessages;
import com.ibm.datatools.routines.RoutinesPlugin;
import com.ibm.datatools.routines.core.model.ModelUtil;
import com.ibm.datatools.routines.core.util.OutputViewUtil;
import com.ibm.datatools.routines.core.util.Utility;
import com.ibm.datatools.routines.dbservices.ActionEvent;
import com.ibm.datatools.routines.dbservices.BuildActionEvent;
import com.ibm.datatools.routines.dbservices.BuildOptions;
import com.ibm.datatools.routines.dbservices.GetsourceActionEvent;
import com.ibm.datatools.routines.dbservices.IActionListener;
import com.ibm.datatools.routines.dbservices.IRoutineServices;
import com.ibm.datatools.routines.dbservices.ServicesAPI;
import com.ibm.datatools.routines.preferences.RoutinePreferences;
import com.ibm.db.models.db2.DB2ExtendedOptions;
import com.ibm.db.models.db2.DB2Procedure;
import com.ibm.db.models.db2.DB2Routine;
import com.ibm.db.models.db2.DB2Source;
import com.ibm.ftt.subuilder.util.LangSUBuilderUtilityImpl;
import com.ibm.ftt.ui.os390subuilder.Os390SUBuilderResources;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.sqm.internal.core.connection.ConnectionInfo;
import org.eclipse.datatools.modelbase.sql.routines.Routine;
import org.eclipse.datatools.sqltools.result.OperationCommand;
import org.eclipse.datatools.sqltools.result.ResultsViewAPI;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

/**
 * model class representing a "Build" of a stored procedure
 */
public class LangBuildRoutine extends LangAbstractBuildAction
implements IActionListener {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, " +
	"5724-T07, Copyright Example Vendor 2002 All rights "+
	"reserved.  US Government Users Restricted Rights - "+
	"Use, duplication or disclosure restricted by GSA "+
	"ADP Schedule Contract with Example Vendor.";

	/**
	 * Output view entry created in run; every message and status update from the callbacks is
	 * written to it.
	 */
	protected OperationCommand outItem = null;

	/**
	 * Created fresh in each run and reused for the get-source call, the first build and the
	 * rebuild after the user agrees to replace an existing routine.
	 */
	protected BuildOptions bOptions = null;
	/**
	 * Set by run, which casts the selected Routine to DB2Routine, so the selection must be a
	 * DB2Routine.
	 */
	protected DB2Routine r = null;

	/**
	 * Passed to setBuildForDebug on each run.
	 */
	private boolean debug = false;

	private boolean dropFlag = false;

	private int actionCode;
	protected IRoutineServices services = null;

	protected static final int YES = 0;
	protected static final int NO = 1;


	/**
	 * constructor for LangBuildRoutine
	 * @param theDebug true if debug checked
	 * @param dropFlag the drop flag
	 */
	public LangBuildRoutine(boolean theDebug, boolean dropFlag) {
		// The action label comes from the builder resources.
		super(Os390SUBuilderResources.SP_MENU_BUILD_TITLE, 3);
		this.debug = theDebug;
		this.dropFlag = dropFlag;
		int opType = 4;
		this.actionCode = opType;
	}

	/**
	 * override the run method to launch a stored procedure build action
	 */
	public void run(Object selection) {
		// Any selection that is not a Routine is ignored and nothing is shown.
		if (selection instanceof Routine) {

			r = (DB2Routine) selection;

			// sourceString stays empty when the source has no file name even after needToGetSource
			// is called.
			String sourceString = "";
			DB2Source src = (DB2Source) r.getSource();

			// needToGetSource may fill in the file name, so the source is read again after the
			// call.
			if (src.getFileName() != null) {
				sourceString = src.getFileName();
			} else {
				LangSUBuilderUtilityImpl.needToGetSource(r);
				if (src.getFileName() != null) {
					sourceString = src.getFileName();
				}
			}
			// If there is no source file, check to see if there's a source location
			// if not we need to return, a location is required to proceed.
			if (LangSUBuilderUtilityImpl.getIFileForEditFromSourceLocInfox(sourceString) == null) return;

			ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromRoutineInProject(r);
			IConnectionProfile profile = conInfo.getConnectionProfile();
			String dbName = conInfo.getDatabaseName();  

			String uniqueid = OutputViewUtil.getUniqueId(r, conInfo);			
			ResultsViewAPI outputView = ResultsViewAPI.getInstance();

			// The command title binds the routine's unique id into the deploy message and also
			// carries the routine, profile and database names.
			outItem = new OperationCommand(4,
					NLS.bind(DeployPluginMessages.DEPLOY_OPERATION, new Object[] { uniqueid }), 
					r.getName(), 
					profile.getName(),
					dbName);

			outputView.createNewInstance(outItem, null);
			outputView.updateStatus(outItem, 2);

			// The listener is registered before any service call so completion events for
			// get-source and build reach this object.
			services = getServices(r);
			services.addListener (this);
			// Drop, commit-on-success and same-thread execution are fixed here; only the debug
			// setting and the preference paths vary.
			this.bOptions = new BuildOptions();
			this.bOptions.setDoInSeparateThread(false);
			this.bOptions.setDropFlag(true);
			this.bOptions.setCommitOnSuccess(true);

			this.bOptions.setBuildForDebug(debug);
			bOptions.setJdkHome(RoutinePreferences.getPreferenceStore().getString("BUILD_GEN_JAVA_HOME"));
			bOptions.setWorkDirectory(RoutinePreferences.getPreferenceStore().getString("PROCESS_WORK_DIRECTORY"));
			bOptions.setSQLJTranslatorPath(RoutinePreferences.getPreferenceStore().getString("BUILD_GEN_SQLJ_PATH"));
			bOptions.setRemoveWorkDirectoryFlag(true);

			// One reconnect attempt is made, after which the connection state is checked again.
			if (!Utility.isInConnectedState(conInfo)) {
				Utility.reestablishConnection(ProjectHelper.getProject(r), false, true, false);
			}

			// Enters here if the connection is established
			if (Utility.isInConnectedState(conInfo)) {
				// does a source location exist for the SP, if not we'll need to
				// get the source before proceeding
				boolean getSource = LangSUBuilderUtilityImpl.needToGetSource((DB2Procedure)r);
				// On this path run returns without building; actionCompleted starts the build when
				// the get-source event reports code 2.
				if (getSource) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, RoutinesMessages.WARNING_SOURCE_NOT_FOUND_LOCALLY);
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, RoutinesMessages.D_GET_SOURCE);
					try {
						// If getSource throws, the exception is only printed and nothing is built.
						services.getSource (bOptions);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Will return having issued the GetSource and will continue
					// when the Callback is invoked.
					return;
				}

				build();

			} else {
				// Issue message indicating not connected
				String[] subs = { conInfo.getDriverClassName() };
				// Not connected: the entry gets status 6 and a message naming the driver class.
				outputView.updateStatus(outItem, 6);
				String errorMessage = NLS.bind(
						Os390SUBuilderResources.DENIED_CONNECTION, subs);
				ResultsViewAPI.getInstance().appendPlainMessage(outItem, errorMessage);
			}
		}

	}

	/**
	 * A failure thrown by the call sets status 6; otherwise the outcome is reported through the
	 * event callbacks.
	 */
	private void build() {
		try {
			services.build(bOptions);
		} catch (Exception e) {
			ResultsViewAPI.getInstance().updateStatus(outItem, 6);
			e.printStackTrace();
		}
	}


	/**
	 * Callback method for ActionCompleted
	 */
	public void actionCompleted(Object object, ActionEvent eventInfo) {
		if (eventInfo instanceof GetsourceActionEvent) {
			GetsourceActionEvent gae = (GetsourceActionEvent) eventInfo;
			// Only code 2 updates the routine with the fetched source, SQLJ flag and package name
			// and then builds; any other code just echoes the message.
			if (gae.getActionEventCode() == 2) {
				if (gae.getMessage() != null && gae.getMessage().length() > 0) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, gae.getMessage());
				}
				String source = (String) object;
				boolean isSQLJ = gae.isSQLJ();
				String db2Package = gae.getDB2PackageName();
				try {
					Utility.updateObject(r, source, isSQLJ, db2Package);				
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Now go ahead and build
				build();
			} else {
				if (gae.getMessage() != null && gae.getMessage().length() > 0) {
					ResultsViewAPI.getInstance().appendPlainMessage(outItem, gae.getMessage());
				}
			}
		} else if (eventInfo instanceof BuildActionEvent) {
			BuildActionEvent bae = (BuildActionEvent) eventInfo;
			// Code 4 with an existing routine asks the user whether to replace it; on yes the same
			// options are sent again with the drop flag set, on no nothing more happens and the
			// status is left unchanged.
			if (bae.getActionEventCode() == 4) {
				if (bae.isRoutineExists()) {								
					// Ask user to drop
					boolean okay = true;

					okay = MessageDialog.openQuestion(
							RoutinesPlugin.getDefault().getWorkbench().
							getActiveWorkbenchWindow().getShell(),
							Os390SUBuilderResources.SP_EXISTS,
							Os390SUBuilderResources.SP_REPLACE_EXISTING );

					if (okay) {
						bOptions.setDropFlag(true);
						try {
							services.build(bOptions);
						} catch (Exception e) {
							e.printStackTrace();
							ResultsViewAPI.getInstance().updateStatus(outItem, 
							6);							
						}
					} 
				} else {
					// Code 4 for any other reason echoes the message and sets status 6.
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
				LangSUBuilderUtilityImpl
				.getConnectionInfoFromRoutineInProject(r);
				// Codes 2 and 3 copy the server's specific name and package name into the local
				// model when present.
				if (bae.getSpecificName() != null) {
					r.setSpecificName(bae.getSpecificName());
				}
				if (bae.getSQLPackageName() != null) {
					DB2Source source = (DB2Source) r.getSource();
					source.setDb2PackageName(bae.getSQLPackageName());
				}
				// Only the first extended-options entry is marked as built.
				java.util.List extOptList = r.getExtendedOptions();
				if (extOptList != null && extOptList.size() > 0) {
					DB2ExtendedOptions extOpts = (DB2ExtendedOptions) extOptList.get(0);
					extOpts.setBuilt(true);
				}
				// Need to perform this update on the UI thread.
				Display display = Display.getDefault();
				// When a default display exists, updateModel runs asynchronously on it; without
				// one it runs on the current thread.
				if(display != null) {					
					display.asyncExec(new Runnable() {

						public void run() {
							updateModel();	
						}
					});
				} else {
					updateModel();
				}
				
				// Code 2 maps to status 3 and code 3 to status 4.
				if (bae.getActionEventCode() == 2) {
					ResultsViewAPI.getInstance().updateStatus(outItem, 3);
				} else {
					ResultsViewAPI.getInstance().updateStatus(outItem, 4);
				}
			}
		} else {
			// Events of other types echo their message, then map code 2 to status 3 and code 4 to
			// status 6.
			if (eventInfo.getMessage() != null && eventInfo.getMessage().length() > 0) {
				ResultsViewAPI.getInstance().appendPlainMessage(outItem, eventInfo.getMessage());
			}
			if (eventInfo.getActionEventCode() == 2) {
				ResultsViewAPI.getInstance().updateStatus(outItem, 3);
			} else if (eventInfo.getActionEventCode() == 4) {
				ResultsViewAPI.getInstance().updateStatus(outItem, 6);
			}
		}
	}
	
	/**
	 * Stores the routine's current parameter signature as its original one and resets its change
	 * state to 0 after a build.
	 */
	private void updateModel() {

		String parmSig = ModelUtil.getParameterSignature(r, false, false);
		r.setOrigParmSig(parmSig);
		r.setChangeState(0);
	}

	/**
	 * Callback method for ActionStatusChanged
	 */
	public void actionStatusChanged(ActionEvent ae) {
		// Only echoes messages; unlike actionCompleted, it never changes the entry's status.
		if (ae.getMessage() != null && ae.getMessage().length() > 0) {
			ResultsViewAPI.getInstance().appendPlainMessage(outItem, ae.getMessage());
		}
	}

	/**
	 * Looks up the connection of the routine's project and asks the services API for services
	 * bound to that connection and routine.
	 */
	public IRoutineServices getServices(DB2Routine routine) {
		IRoutineServices services = null;

		ConnectionInfo conInfo = LangSUBuilderUtilityImpl.getConnectionInfoFromRoutineInProject(routine);
		services = ServicesAPI.getServices(conInfo, routine);
		return services;
	}
   
}
