/*
 * Generates a JCL job stream for selected host data sets, partitioned data sets or members, then
 * offers to submit or open the result. run() first checks that every selected element has a
 * property group and shows an error dialog if one does not. Otherwise it passes the selection
 * through inspectSelections, which sets logicalSelection, and that flag picks the logical or the
 * physical generation path. Both paths expand partitioned data sets into their members and let the
 * first collected resource supply the settings. Both may prompt for a load module name and write
 * the job card, compile, UOPT, link, DB2 bind and go steps in that order, as far as fAction
 * allows.
 */
package com.ibm.ftt.language.manager.impl.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.generation.utils.dialogs.LoadModuleMemberNameInputDialog;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.language.manager.impl.dialogs.SubmitGeneratedJCLMessageDialog;
import com.ibm.ftt.resources.core.CoreResourcesResources;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.services.core.Activator;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.ui.actions.jcl.internal.utils.ZOSGenerationUtil;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.propertypages.dialogs.PBGenJCLFileNameInputDialog;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * The generation methods read the action code in fAction: above 1 adds the load module prompt and
 * the UOPT, link and bind steps, above 2 adds a go step, and 4 or 5 mark those steps with a debug
 * or code coverage intent.
 */
public class PBJCLGenAction extends SelectionListenerAction implements ILanguageActionCorrellatorConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2024 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected IEditorDescriptor editorDescriptor;

	protected TreeViewer fViewer;

	/**
	 * Set once by the constructor; compared against 1, 2, 4 and 5 in both generation paths.
	 */
	protected int fAction;

	/**
	 * Receives every resource passed to loadResourceVector, which doProcessFile calls for file
	 * resources.
	 */
	Vector xTempResourceVector;

	Vector xResourceVector;

	Vector xStepNumVector;

	Vector xDSNMemberNameVector;

	BufferedWriter bw;

	String folderLocation;

	IFolder listingFolder;

	IFile listingFolder2;

	protected IFile genFile = null;

	protected String jclFile = null;

	protected boolean inMVSProj = false;

	boolean wroteUOPT = false;

	protected String fVerb;

	/**
	 * Captured from the active workbench window when the action is built, so one must be open
	 * then; it parents every dialog here and shows the wait cursor.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

	protected String hostName = null;

	protected Properties fProperties = null;

	protected String UserID = null;

	protected String jclDatasetProp = null;

	protected String fMember;

	protected ILanguageManager fLanguageManager;

	/**
	 * run reads this stored selection through getSelection, so the action works on the selection
	 * it was built with.
	 */
	protected IStructuredSelection selection;

	/**
	 * Set to true by inspectSelections when an element adapts to a host resource without being an
	 * MVSFileResource; run branches on it.
	 */
	protected boolean logicalSelection = false;


	/**
	 * The verb serves both as the action label and as fVerb; the language manager comes from the
	 * factory singleton.
	 */
	public PBJCLGenAction(int action, String verb, String toolTip, IStructuredSelection selection) {
		super(verb);
		setToolTipText(toolTip);
		fAction = action;
		fVerb = verb;

		fLanguageManager = LanguageManagerFactory.getSingleton();
		
		this.selection = selection;
	}

	private IStructuredSelection getSelection() {
		return this.selection;
	}

	public void doProcessFile(IPhysicalResource resource) {
		// This member gathers all the files for the JCL generation
		// If you need to filter the list of files in anyway place code here.
		loadResourceVector(resource);

	}

	public void doProcessFolder(IPhysicalResource resource) {
		// Fetch all the files in this folder.
		getMembers(resource);
	}

	/**
	 * A file resource is handed to doProcessFile; for a container the members are fetched and
	 * their kinds tested but nothing is passed on. Every path returns true, including when an
	 * exception is caught and printed.
	 */
	public boolean getMembers(IPhysicalResource resource) {
		try {
			int childct = 0;
			if (!(resource instanceof IPhysicalFile)) {
				// Any non-file resource is cast to IContainer here; a failing cast lands in the
				// catch below.
				IAdaptable[] allMembers = ((IContainer) resource).members();
				childct = allMembers.length;
				for (int i = 0; i < childct; i++) {
					boolean isFile = allMembers[i] instanceof IPhysicalFile;
					boolean isContainer = allMembers[i] instanceof IPhysicalContainer;
				}
				return true;
			} else {

				doProcessFile(resource);

			}

		} catch (Exception e) {
			System.out.println("Threw exception trying to load up resource vector");
			e.printStackTrace();
		}
		return true;
	}

	public void loadResourceVector(IPhysicalResource resource) {
		xTempResourceVector.addElement(resource);
	}

	/**
	 * Maps selected elements in order: an MVSFileResource contributes its underlying host
	 * resource, any other element that adapts to a host resource is kept as it is and marks the
	 * selection logical, and elements that adapt to neither are dropped. One logical element is
	 * enough to send the whole vector down the logical path.
	 */
	protected Vector inspectSelections(Iterator iterator) {

		Vector results = new Vector();
		MVSFileResource mvsResource = null;
		while (iterator.hasNext()) {
			Object obj = iterator.next();

			if (obj instanceof MVSFileResource) {
				mvsResource = (MVSFileResource) obj;
				IZOSResource zrsc = mvsResource.getZOSResource();
				results.add(zrsc);
			} else {
				Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
				if (zObj != null) {
					if (zObj instanceof IZOSResource) {
						logicalSelection = true;
						results.add(obj);

					}
				}
			}
		}
		return results;
	}

	/**
	 * Two iterators are taken because the first pass below consumes one to check property groups,
	 * and the untouched one is later handed to inspectSelections.
	 */
	public void run() {
		try {
			Iterator selectionIterator = getSelection().iterator();
			Iterator xtIterator = getSelection().iterator();
			MVSFileResource mvsResource = null;
			Object logicalResource = null;

			// Starts true and can only turn false, so a single element without a property group
			// blocks generation for the whole selection.
			boolean hasPropertyGroup = true;
			String systemName = "";
			String resourceName = "";
			Object obj = null;

			while (xtIterator.hasNext()) {
				obj = xtIterator.next();

				if (obj instanceof MVSFileResource) {
					mvsResource = (MVSFileResource) obj;

					if (!PropertyGroupUtilities.hasPropertyGroup(mvsResource)) {
						hasPropertyGroup = false;

					}
					;
					// resourceName, systemName and obj keep the values of the last element
					// visited, and those are what the error dialog below shows.
					resourceName = mvsResource.getName();
					systemName = mvsResource.getSystemConnection().getAliasName();
				} else {
					Object zObj = Platform.getAdapterManager().getAdapter(obj, IPhysicalResource.class);
					if (zObj != null) {
						if (zObj instanceof IZOSResource) {
							IZOSResource zRes = (IZOSResource) zObj;
							logicalResource = obj;
							if (!PropertyGroupUtilities.hasPropertyGroup(logicalResource)) {
								hasPropertyGroup = false;
							}
							resourceName = zRes.getName();
							systemName = zRes.getSystem().getName();
						}
					}
				}
			}

			// If one of the selected members does not have a property group
			// report the problem to the user
			if (!hasPropertyGroup) {
				String[] labels = new String[1];
				labels[0] = IDialogConstants.OK_LABEL;
				final String sysName = systemName;
				final Object selectedObj = obj;
				final Object[] messageArgs = { resourceName };
				// syncExec runs the dialog on the UI thread and waits for it, so run returns only
				// after the user closes it.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						PropertyGroupMessageDialogWithLink messageDialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(),
								PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, messageArgs), MessageDialog.ERROR, labels, 2, sysName,
								selectedObj);
						messageDialog.open();
					}
				});

				return;

			}

			else {

				// inspectSelections must run before the branch, because it is what sets
				// logicalSelection.
				Vector v = inspectSelections(selectionIterator);

				// If there is a logical selection do logical generation
				if (logicalSelection) {
					doLogicalGeneration(v);
				}
				// otherwise do physical generation
				else {
					doPhysicalGeneration(v);
				}
			}
		} catch (Exception e) {
			LogUtil.log(IStatus.ERROR, "problem occured in run() method", "com.ibm.ftt.language.manager.impl", e);
			e.printStackTrace();
		}
	}

	/**
	 * Uses the logical generation service from the services activator; when none is registered the
	 * method returns without doing anything.
	 */
	private void doLogicalGeneration(Vector resources) {

		ILogicalGenerationUtil genUtil = Activator.getLogicalGenerationUtil();

		// If there isn't an implementation of the logical generation util, just
		// return
		if (genUtil == null)
			return;

		Vector<IAbstractResource> resourceVector = new Vector<>();

		int ct = 0;
		if (resources != null)
			ct = resources.size();

		for (int i = 0; i < resources.size(); i++) {
			Object res = resources.elementAt(i);
			Object zObj = Platform.getAdapterManager().getAdapter(res, IPhysicalResource.class);
			if (zObj != null) {
				// Members and sequential data sets are added as they are; a partitioned data set
				// adds each of its members instead; other resource kinds are skipped.
				if (zObj instanceof IZOSDataSetMember || zObj instanceof IZOSSequentialDataSet) {
					resourceVector.add((IAbstractResource) res);
				} else {
					if (zObj instanceof IZOSPartitionedDataSet) {
						IAdaptable[] members = ((IContainer) res).members();
						for (int j = 0; j < members.length; j++) {
							resourceVector.add((IAbstractResource) members[j]);
						}
					}
				}
			}
		}

		// The first selected member drives the generation settings
		IAbstractResource actualResource = resourceVector.elementAt(0);

		// The physical form of the driving resource supplies the default file name and, through
		// its MVS resource, the host code page.
		IPhysicalResource zRes = Platform.getAdapterManager().getAdapter(actualResource, IPhysicalResource.class);

		boolean result = true;
		String jclDataSetName = "";
		String jobName = "";
		// The default JCL file name is the name up to its first dot, for example "PROG1.cbl"
		// becomes "PROG1"; a name without a dot is kept whole.
		String jclFileName = zRes.getName();
		int index = jclFileName.indexOf(".");
		if (index > -1) {
			jclFileName = jclFileName.substring(0, index);
		}

		// GENERATEDJCL gives the data set that the name dialog offers by default, and JOBCARD the
		// job card text from which the job name is taken.
		IResourcePropertiesInput propertiesInput = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(actualResource);
		String dsProperty = propertiesInput.getProperty("GENERATEDJCL");
		String jobCard = propertiesInput.getProperty("JOBCARD");

		// The job name is the last part of the first token starting with "//"
		StringTokenizer st = new StringTokenizer(jobCard);
		// Tokens are split on whitespace; for a job card "//MYJOB JOB ,CLASS=A" the first token is
		// "//MYJOB", its last slash is at index 1, and the job name becomes "MYJOB". When no token
		// starts with "//", the job name stays empty.
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (token.startsWith("//")) {
				int slashIndex = token.lastIndexOf("/");
				if (slashIndex > -1) {
					jobName = token.substring(slashIndex + 1);
					break;
				}
			}
		}

		boolean loadModuleResult = true;
		// The load module prompt comes before the file name dialog; cancelling it returns before
		// any JCL output is opened.
		if (this.fAction > 1) {
			loadModuleResult = invokeLoadModuleDialog(actualResource, shell);
			if (!loadModuleResult) {
				return;
			}
		}

		PBGenJCLFileNameInputDialog dialog = new PBGenJCLFileNameInputDialog(shell, dsProperty, zRes, jclFileName, jobName);

		// The adapted resource must be a ZOSResourceImpl, since only that type exposes the MVS
		// resource whose host code page the dialog needs.
		IMVSResource mRes = ((ZOSResourceImpl) zRes).getMvsResource();
		String hostCp = mRes.getHostCp();
		dialog.setHostCodePage(hostCp);
		dialog.open();
		// Generation goes on only when the dialog was neither cancelled nor closed without
		// pressing OK.
		if (dialog.isCanceled()) {
			// Don't do Gen. Return
			return;
		} else if (!dialog.isOkayPressedInDialog()) {
			// OK was not pressed in the dialog. Don't do Gen. Return.
			return;
		} else {
			// Each entered value is trimmed and uppercased before use, so " gen1 " becomes "GEN1".
			jclFileName = dialog.getFileName().trim().toUpperCase();
			jclDataSetName = dialog.getPDSName().trim().toUpperCase();
			jobName = dialog.getJobName().trim().toUpperCase();

		}

		// Opens the output for the chosen data set and member; when this fails no step is written
		// and no cursor or message is shown.
		result = genUtil.openJCLFileForGen(actualResource, shell, jclDataSetName, jclFileName, jobName);

		if (result) {

			Cursor waitCursor = null;

			try {

				// The wait cursor is created here and released in the finally block, so it is
				// disposed even when a writer throws.
				waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);

				// Show the wait cursor while the JCL is generated
				shell.setCursor(waitCursor);

				// The utility is told the action code before any step is written.
				genUtil.setAction(fAction);

				// Each step runs only when every earlier one succeeded, so the first failure skips
				// the rest. With fAction 1 only the job card and compile step are written; 2 adds
				// UOPT, link and bind; 3 and above add the go step.
				if (result)
					result = genUtil.writeJobCard(actualResource);
				if (result)
					result = genUtil.writeCompileStep(resourceVector, 3);
				if (result && this.fAction > 1) {
					String intent = null;
					// Action 4 gives the intent DEBUGALWAYS, 5 gives CODECOVERAGE, and any other
					// action passes null; the link step below uses the same mapping.
					if (this.fAction == 4)
						intent = "DEBUGALWAYS";
					else if (this.fAction == 5)
						intent = "CODECOVERAGE";

					result = genUtil.writeUOPTStep(actualResource, intent);
				}
				if (result && this.fAction > 1) {
					String intent = null;
					if (this.fAction == 4)
						intent = "DEBUGALWAYS";
					else if (this.fAction == 5)
						intent = "CODECOVERAGE";

					result = genUtil.writeLinkStep(resourceVector, actualResource, intent);
				}
				if (result && this.fAction > 1)
					result = genUtil.writeDB2BindStep(actualResource);
				// The go step label is "JCLGEN" plus an intent suffix, for example
				// "JCLGEN.DEBUGALWAYS" for action 4 and plain "JCLGEN" for action 3.
				if (result && this.fAction > 2) {
					String suffix = "";
					if (this.fAction == 4)
						suffix = "." + "DEBUGALWAYS";
					else if (this.fAction == 5)
						suffix = "." + "CODECOVERAGE";

					result = genUtil.writeGoStep(actualResource, "JCLGEN" + suffix);
				}

				boolean validCloseAndCreate = false;

				// The stream is closed even after a failed step; only a successful close leads to
				// the submit dialog.
				validCloseAndCreate = genUtil.closeJCLStreamForGen(actualResource, shell);

				if (validCloseAndCreate) {
					IAbstractResource lResource = genUtil.getGeneratedJCL();

					// The message names the file and data set entered in the name dialog; Submit
					// is button 0 and also the default button.
					SubmitGeneratedJCLMessageDialog jclMessageDialog = new SubmitGeneratedJCLMessageDialog(shell,
							CoreResourcesResources.JCLGENMessage_JCLGeneratedTitle, null,
							NLS.bind(CoreResourcesResources.JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder, new Object[] { jclFileName, jclDataSetName }), MessageDialog.QUESTION,
							new String[] { CoreResourcesResources.SubmitGeneratedJCLMessageDialog_Submit, CoreResourcesResources.SubmitGeneratedJCLMessageDialog_Open, IDialogConstants.OK_LABEL }, 0);


					int returnCode = jclMessageDialog.open();

					// open() returns the index of the pressed button in the label array, or -1
					// when the window is closed without pressing one.
					switch (returnCode) {
						case 2: // OK was pressed
							jclMessageDialog.okPressed();
							break;
						case -1:  // Cancel (or the x icon on the dialog) was pressed
							jclMessageDialog.cancelPressed();
							break;

						case 0:         // Submit was pressed
							jclMessageDialog.submitPressed(lResource);
							break;
						case 1:  // Open was pressed
							jclMessageDialog.openPressed(lResource);
							break;

						default: // Unknown choice picked from dialog
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBJCLGenAction#doLogicalGeneration - Received unknown return code " + returnCode);
						break;
					}
				}

			} finally {
				// Restore the default cursor and release the wait cursor
				shell.setCursor(null);
				// Guards against disposing a cursor twice or one that failed to be created.
				if (waitCursor != null && !waitCursor.isDisposed()) {
					waitCursor.dispose();
				}
			}

		} // end if (result)

	}

	/**
	 * Generates JCL for the selected physical resources.
	 * 
	 * @param resources
	 */
	private void doPhysicalGeneration(Vector resources) {

		// A new utility is created on each call, so no generation state carries over between runs.
		ZOSGenerationUtil genUtil = new ZOSGenerationUtil();

		Vector resourceVector = new Vector();

		int ct = 0;
		if (resources != null)
			ct = resources.size();

		for (int i = 0; i < resources.size(); i++) {
			// Every element can be cast here, because this path is taken only when
			// inspectSelections added host resources taken from MVSFileResource selections.
			IZOSResource res = (IZOSResource) resources.elementAt(i);
			if (res instanceof IZOSDataSetMember || res instanceof IZOSSequentialDataSet) {
				resourceVector.add(res);

			} else {
				if (res instanceof IZOSPartitionedDataSet) {
					IAdaptable[] members = ((IZOSPartitionedDataSet) res).members();
					for (int j = 0; j < members.length; j++) {
						resourceVector.add(members[j]);
					}
				}
			}
		}

		// The first selected member drives the generation settings
		IPhysicalResource actualResource = (IPhysicalResource) resourceVector.elementAt(0);

		// As on the logical path, cancelling the load module prompt returns before any JCL file is
		// opened.
		boolean loadModuleResult = true;
		if (this.fAction > 1) {
			loadModuleResult = invokeLoadModuleDialog(actualResource, shell);
			if (!loadModuleResult) {
				return;
			}
		}

		boolean result = true;

		// No name dialog is shown on this path; openJCLFile is given only the driving resource and
		// the shell.
		result = genUtil.openJCLFile(actualResource, shell);

		if (result) {

			Cursor waitCursor = null;

			try {

				waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);

				// Show the wait cursor while the JCL is generated
				shell.setCursor(waitCursor);

				genUtil.setAction(fAction);

				if (result)
					result = genUtil.writeJobCard(actualResource);
				if (result)
					result = genUtil.writeCompileStep(resourceVector, 3);
				if (result && this.fAction > 1) {
					String intent = null;
					if (this.fAction == 4)
						intent = "DEBUGALWAYS";
					else if (this.fAction == 5)
						intent = "CODECOVERAGE";

					result = genUtil.writeUOPTStep(actualResource, intent);
				}
				if (result && this.fAction > 1) {
					String intent = null;
					if (this.fAction == 4)
						intent = "DEBUGALWAYS";
					else if (this.fAction == 5)
						intent = "CODECOVERAGE";

					result = genUtil.writeLinkStep(resourceVector, actualResource, intent);
				}
				if (result && this.fAction > 1)
					result = genUtil.writeDB2BindStep(actualResource);
				if (result && this.fAction > 2) {
					String suffix = "";
					if (this.fAction == 4)
						suffix = "." + "DEBUGALWAYS";
					else if (this.fAction == 5)
						suffix = "." + "CODECOVERAGE";

					result = genUtil.writeGoStep(actualResource, "JCLGEN" + suffix);
				}

				boolean validCloseAndCreate = false;

				validCloseAndCreate = genUtil.closeJCLFile(shell);

				if (validCloseAndCreate) {
					IPhysicalResource pResource = genUtil.getGeneratedJCL();

					// The member name drops everything from the first dot, so "GENJOB.jcl" becomes
					// "GENJOB", and the data set name is the name of the generated file's parent.
					String memberName = pResource.getName();
					int index = memberName.indexOf(".");
					if (index > -1) {
						memberName = memberName.substring(0, index);
					}

					String dataSetName = ((IPhysicalResource) pResource.getParent()).getName();
					
					SubmitGeneratedJCLMessageDialog jclMessageDialog = new SubmitGeneratedJCLMessageDialog(shell,
							CoreResourcesResources.JCLGENMessage_JCLGeneratedTitle, null,
							NLS.bind(CoreResourcesResources.JCLGENMessage_JCLIsInGeneratedFolderSubmitFromThatFolder, new Object[] { memberName, dataSetName }), MessageDialog.QUESTION, 
							new String[] { CoreResourcesResources.SubmitGeneratedJCLMessageDialog_Submit, CoreResourcesResources.SubmitGeneratedJCLMessageDialog_Open, IDialogConstants.OK_LABEL }, 0);

					// The button indexes are the same as on the logical path: 0 Submit, 1 Open, 2
					// OK, -1 closed.
					int returnCode = jclMessageDialog.open();

					switch (returnCode) {
						case 2: // OK was pressed
							jclMessageDialog.okPressed();
							break;
						case -1:  // Cancel (or the x icon on the dialog) was pressed
							jclMessageDialog.cancelPressed();
							break;
						case 0:         // Submit was pressed
							jclMessageDialog.submitPressed(pResource);
							break;
						case 1:  // Open was pressed
							jclMessageDialog.openPressed(pResource);
							break;

						default: // Unknown choice picked from dialog
							Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "PBJCLGenAction#doPhysicalGeneration - Received unknown return code " + returnCode);
						break;
					}
				}

			} finally {
				// Restore the default cursor and release the wait cursor
				shell.setCursor(null);
				if (waitCursor != null && !waitCursor.isDisposed()) {
					waitCursor.dispose();
				}
			}

		} // end if (result)

	}

	// Generation of an input dialog asking for loadmodule name
	public boolean invokeLoadModuleDialog(Object resourceParm, Shell shell) {

		// Finds the property store of the resource, shows the load module name dialog if the
		// preference allows it, and saves the entered name. Returns false only when that dialog is
		// cancelled, and true when it is not shown at all.
		IPhysicalResource resource = null;
		Object lresource = null;
		IPhysicalResource presource = null;
		IResourceProperties properties = null;

		// An element that adapts to a physical resource uses the property store of the element
		// itself.
		Object zObj = Platform.getAdapterManager().getAdapter(resourceParm, IPhysicalResource.class);
		if (zObj != null) {
			lresource = resourceParm;
			ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(lresource);
			properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(lresource);
			resource = (IPhysicalResource) zObj;
		}

		// Check if resourceParm is instanceof IPhysicalResource
		// Then the physical properties resource option is to be used
		if (resourceParm instanceof IPhysicalResource) {
			// A resource that is itself physical overrides any result from the adapter step above.
			presource = (IPhysicalResource) resourceParm;
			ResourcePropertiesManager.INSTANCE.getResourcePropertiesInput(presource);
			properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(presource);
			resource = presource;
		}

		// Find the load module property name
		boolean dlgOKPressed = true;
		String loadModMemberName = "";
		String memName = "";
		// A stored name counts only when it is non-null and not blank, so a stored value of "  "
		// falls back to the resource name.
		if (properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME") != null && !(properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME")).trim().equalsIgnoreCase("")) {
			// resource has already a loadmodule member name in properties
			// store. Use the properties value as default file name in the
			// dialog shown below.
			memName = properties.getProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME");
			// File name from properties store.
		}
		// Otherwise default to the member name.
		else {
			// A data set member supplies its name without extension; any other resource, such as
			// a sequential data set, supplies its full name.
			if (resource instanceof IZOSDataSetMember) {
				memName = ((IZOSDataSetMember) resource).getNameWithoutExtension().toUpperCase();
			} else {
				memName = resource.getName().toUpperCase();
			}
		}

		IPreferenceStore prefStore = com.ibm.ftt.core.CorePlugin.getDefault().getPreferenceStore();
		// The dialog is shown only when this preference is true; when it is false the method
		// returns true and leaves the stored properties unchanged.
		Boolean showDlgPref = prefStore.getBoolean("com.ibm.ftt.core.DoNotPromptForLoadModuleName");
		if (showDlgPref) {
			// open the loadmodule dialog
			LoadModuleMemberNameInputDialog loadModDialog = new LoadModuleMemberNameInputDialog(shell, resource, memName);

			// As in doLogicalGeneration, the resource must be a ZOSResourceImpl to supply the host
			// code page.
			IMVSResource mRes = ((ZOSResourceImpl) resource).getMvsResource();
			String hostCp = mRes.getHostCp();
			loadModDialog.setHostCodePage(hostCp);
			loadModDialog.open();
			if (loadModDialog.isCanceled()) {
				// Don't do Gen. dialOKpressed set to false; don't proceed
				dlgOKPressed = false;
			} else {
				// For any action other than Cancel button on the dialog dlgOKPressed
				// set to true; look at the load module name;
				dlgOKPressed = true;
				// see if "Don't show this again" is checked
				boolean dlgDontShowAgain = loadModDialog.getDontShowAgain();
				// Ticking don't-show-again writes false to the shared preference, so later calls
				// on any resource skip the prompt.
				if (dlgDontShowAgain) {
					showDlgPref = false;
					// set the preference property value to false; don't prompt
					// for load module name anymore
					prefStore.setValue("com.ibm.ftt.core.DoNotPromptForLoadModuleName", showDlgPref);

				}
				// get the loadmodule name
				loadModMemberName = loadModDialog.getFileName();
				// store it in the resource properties
				properties.setProperty("com.ibm.ftt.ui.views.navigator.LOADMODULE_MEMBERNAME", loadModMemberName);
			}

		}
		// True unless the dialog was shown and cancelled; callers stop generation on false.
		return dlgOKPressed;
	} // End of prompting for loadmodule dialog
}
