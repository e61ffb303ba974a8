/*
 * Finds the steps of a JCL job and lets the user pick steps, a z/OS connection and a debug profile
 * for an MVS batch debug launch. Steps come either from a local workspace file or from a data set
 * or member looked up on a connected system. In both cases an LPEX view parses the file and yields
 * one Step per step line. The two dialogs fill a shared checkbox table built by createStepTable
 * through loadSteps and collect their answer in a three-slot result array: connection, checked
 * steps, profile name. Small helpers build and strip the workspace variable form used for local
 * JCL paths.
 */
package com.ibm.ftt.debug.ui.util;

import com.ibm.debug.pdt.internal.ui.dialogs.DebugTitleAreaDialog;
import com.ibm.debug.pdt.profile.internal.model.DebugProfile;
import com.ibm.debug.pdt.profile.internal.model.DebugProfileRoot;
import com.ibm.ftt.debug.ui.Activator;
import com.ibm.ftt.debug.ui.DebugLaunchUtils;
import com.ibm.ftt.debug.ui.DebugMessages;
import com.ibm.ftt.debug.ui.Labels;
import com.ibm.ftt.debug.ui.composites.IConnectionSettingsCompositeListener;
import com.ibm.ftt.debug.ui.composites.IJCLLaunchConstants;
import com.ibm.ftt.debug.ui.composites.RseConnectionsComposite;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.lpex.core.LpexView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.PlatformUI;

public class JCLUtils implements IJCLLaunchConstants {

	/**
	 * One job step: a 1-based position in the file, the step name, and the rest of the statement
	 * text after the name (shown in the Details column).
	 */
	static public class Step {
		private static final String MULT_STEP_SEPARATOR = ":";
		private static final String STEP_SEPARATOR = ";";
		/**
		 * Marks a step whose number is unknown, such as one parsed from a bare name; equals treats
		 * it as matching any number.
		 */
		private static final int ANY = -1;

		private int fStepNum;
		private String fStepName;
		private String fStepBind;

		public Step(int num, String name, String bind) {
			fStepNum = num;
			fStepName = name;
			fStepBind = bind;
		}

		public int getNum() {
			return fStepNum;
		}

		public String getName() {
			return fStepName;
		}

		public String getBind() {
			return fStepBind;
		}

		/**
		 * Numbers are compared only when both are known, names must match exactly, and the bind
		 * text is ignored, so Step(ANY, "RUN1", "") equals Step(4, "RUN1", "EXEC PGM=X") but not
		 * Step(4, "RUN2", "").
		 */
		public boolean equals(Object other) {
			if (other instanceof Step) {
				if ((((Step) other).fStepNum != ANY) && (fStepNum != ANY) && (((Step) other).fStepNum != fStepNum)) {
					return false;
				}
				if (!((Step) other).fStepName.equals(fStepName)) {
					return false;
				}
				return true;
			} else {
				return false;
			}
		}

		public int hashCode() {
			return fStepNum + fStepName.hashCode() + fStepBind.hashCode();
		}

		/**
		 * Produces "number;name", e.g. "3;STEP1", which createSteps parses back; the bind text is
		 * not kept.
		 */
		public String toString() {
			return fStepNum + STEP_SEPARATOR + fStepName;
		}

		/**
		 * Parses the ":"-joined form, e.g. "3;STEP1:RUN2:4;" gives Step(3,"STEP1"),
		 * Step(ANY,"RUN2") and Step(4,""); a "num;name" piece with a non-numeric or untrimmed
		 * number, or a blank name, is dropped, and pieces with more than one ";" are ignored.
		 * Returns null, not an empty array, for null, blank or wholly unparsable input.
		 */
		static public Step[] createSteps(String attribute) {
			if ((attribute == null) || attribute.trim().isEmpty()) {
				return null;
			}

			List<Step> results = new ArrayList<Step>();
			String[] steps = attribute.split(MULT_STEP_SEPARATOR); //$NON-NLS-1$

			for (String s : steps) {
				String[] segments = s.split(STEP_SEPARATOR);

				if (segments.length == 2) {
					try { // number;name format
						int stepNum = Integer.parseInt(segments[0]);
						if (!segments[1].trim().isEmpty()) {
							results.add(new Step(stepNum, segments[1].trim(), "")); //$NON-NLS-1$
						}
					} catch (NumberFormatException error) {
					}
				} else if (segments.length == 1) {
					// split drops trailing empty strings, so "4;" yields one segment; the
					// separator check tells it apart from a bare name.
					if (s.indexOf(STEP_SEPARATOR) > -1) { // trailing separator only
						try { // First field is a step number
							results.add(new Step(Integer.parseInt(segments[0].trim()), "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						} catch (NumberFormatException error2) { // First field not a number
							results.add(new Step(ANY, segments[0].trim(), "")); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else { // Step name only
						results.add(new Step(ANY, segments[0].trim(), "")); //$NON-NLS-1$
					}
				}
			}

			if (results.size() > 0) {
				return results.toArray(new Step[results.size()]);
			}

			return null;
		}

		/**
		 * Inverse of createSteps; steps must not be null. Example: steps 3 "A" and 5 "B" give
		 * "3;A:5;B".
		 */
		static public String getStepString(Step[] steps) {
			StringBuilder result = new StringBuilder();
			for (Step s : steps) {
				if (result.length() > 0) {
					result.append(MULT_STEP_SEPARATOR);
				}

				result.append(s);
			}

			return result.toString();
		}

		/**
		 * Returns null when the viewer is null or nothing is checked, never an empty array.
		 */
		static public Step[] getCheckedSteps(CheckboxTableViewer viewer) {
			if (viewer != null) {
				Object[] checked = viewer.getCheckedElements();
				List<Step> steps = new ArrayList<Step>();
				for (Object s : checked) {
					if (s instanceof Step) {
						steps.add((Step) s);
					}
				}

				if (steps.size() > 0) {
					return steps.toArray(new Step[steps.size()]);
				}
			}

			return null;
		}
	}

	/**
	 * Dialog showing the step table and, only when a local JCL file is given, a connection
	 * chooser. The answer is kept in fResult: slot 0 the connection, slot 1 the checked steps or
	 * null.
	 */
	static class StepDialog extends DebugTitleAreaDialog implements ICheckStateListener, IConnectionSettingsCompositeListener {

		protected IFile fLocalFile;
		protected IZOSSystemImage currentConnection;
		private String fMember;
		protected CheckboxTableViewer fViewer;
		protected Step[] fSelectedStep = null;
		protected RseConnectionsComposite fConnection;
		/**
		 * Slots are 0 connection, 1 checked steps, 2 debug profile name (filled only by the
		 * subclass).
		 */
		protected Object[] fResult = new Object[3];

		public StepDialog(Shell parentShell, String member, IFile localFile, IZOSSystemImage currConnection) {
			super(parentShell);
			currentConnection = currConnection;
			fLocalFile = localFile;
			fMember = member;
			setHelpAvailable(true);
		}

		protected boolean isResizable() {
			return true;
		}

		/**
		 * Title and message depend on whether a local file is used; currentConnection must be
		 * non-null because its name is read for the connection chooser.
		 */
		protected Control createDialogArea(Composite parent) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.debug.pdt.idz.launches.mvsbatch.selectStepDialog"); //$NON-NLS-1$
			// set title and message
			if (fLocalFile != null) {
				getShell().setText(Labels.CONNECTION_SELECTION_DIALOG);
				setTitle(Labels.CONNECTION_SELECTION_DIALOG);
				setMessage(Labels.CONECTION_DIALOG_INSTRUCTION);
			} else {
				getShell().setText(Labels.STEP_SELECTION);
				setTitle(Labels.STEP_SELECTION);
				setMessage(Labels.STEP_DIALOG_INSTRUCTION);
			}
			parent = (Composite) super.createDialogArea(parent);
			Composite main = new Composite(parent, SWT.NONE);
			GridDataFactory.fillDefaults().grab(true, true).applyTo(main);
			GridLayoutFactory.swtDefaults().numColumns(1).applyTo(main);
			if (fLocalFile != null) {
				Composite connectionMain = new Composite(main, SWT.NONE);
				GridDataFactory.fillDefaults().grab(true, true).applyTo(connectionMain);
				GridLayoutFactory.swtDefaults().numColumns(2).applyTo(connectionMain);
				fConnection = new RseConnectionsComposite(this, connectionMain, SWT.NONE, false, false);
				fConnection.setConnection(currentConnection.getName(), true);
			}

			Group group = new Group(main, SWT.NONE);
			group.setText(Labels.STEP_GROUP);
			GridLayoutFactory.swtDefaults().applyTo(group);
			GridDataFactory.fillDefaults().grab(true, true).applyTo(group);

			fViewer = createStepTable(group);

			fViewer.addCheckStateListener(this);
			// The table has no input yet, so this yields null; the steps are loaded later in
			// createButtonBar.
			fSelectedStep = Step.getCheckedSteps(fViewer);

			return main;
		}

		/**
		 * OK is enabled only while at least one step is checked.
		 */
		protected void enableOk() {
			getButton(IDialogConstants.OK_ID).setEnabled(fViewer.getCheckedElements().length > 0);
		}

		/**
		 * Steps are loaded here rather than in createDialogArea because enableOk needs the OK
		 * button, which exists only after the button bar is created. With no current step, a job
		 * holding one step gets it checked and the table disabled.
		 */
		protected Control createButtonBar(Composite parent) {
			Control result = super.createButtonBar(parent);

			loadSteps(fViewer, currentConnection, fMember, null, fLocalFile);
			enableOk();

			fSelectedStep = Step.getCheckedSteps(fViewer);
			fResult[0] = currentConnection;
			fResult[1] = fSelectedStep;

			return result;

		}

		@Override
		public void checkStateChanged(CheckStateChangedEvent event) {
			enableOk();
			fSelectedStep = Step.getCheckedSteps(fViewer);
			fResult[1] = fSelectedStep;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			enableOk();
			currentConnection = fConnection.getConnection();
			fResult[0] = currentConnection;
			fResult[1] = fSelectedStep;

		}

		@Override
		public void modifyText(ModifyEvent e) {
			enableOk();
		}

	}

	/**
	 * Adds a debug profile combo below the step area; the chosen profile name goes to result slot
	 * 2.
	 */
	static class StepAndProfileDialog extends StepDialog implements ICheckStateListener {

		private Label fDebugProfileLabel = null;
		private Combo fDebugProfileCombo = null;

		public StepAndProfileDialog(Shell activeShell, String member, IFile jclFile, IZOSSystemImage currConnection) {
			super(activeShell, member, jclFile, currConnection);

		}

		/**
		 * Calls the parent first, so the connection chooser and step table are built, then
		 * replaces the title and message and appends a label and combo of the current connection's
		 * profiles.
		 */
		protected Control createDialogArea(Composite parent) {
			parent = (Composite) super.createDialogArea(parent);
			// set title and message
			if (fLocalFile != null) {
				getShell().setText(Labels.CONFIGURATION_SELECTION_DIALOG);
				setTitle(Labels.CONFIGURATION_SELECTION_DIALOG);
				setMessage(Labels.CONFIGURATION_DIALOG_INSTRUCTION);
			} else {
				getShell().setText(Labels.STEP_PROFILE_SELECTION_TITLE);
				setTitle(Labels.STEP_PROFILE_SELECTION_TITLE);
				setMessage(Labels.STEP_PROFILE_SELECTION_DESCRIPTION);
			}
			PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.debug.pdt.idz.launches.mvsbatch.selectStepAndProfileDialog"); //$NON-NLS-1$
			Composite main = new Composite(parent, SWT.NONE);
			GridDataFactory.fillDefaults().grab(true, true).applyTo(main);
			GridLayoutFactory.fillDefaults().numColumns(2).applyTo(main);
			fDebugProfileLabel = new Label(main, SWT.NONE);
			fDebugProfileLabel.setText(Labels.DBG_PROFILE);
			fDebugProfileCombo = new Combo(main, SWT.READ_ONLY | SWT.DROP_DOWN);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(fDebugProfileCombo);

			for (DebugProfile p : DebugProfileRoot.getInstance().getDebugProfiles(currentConnection.getName(), false, true)) {
				fDebugProfileCombo.add(p.getName());
			}

			// This dialog handles both combo and connection-chooser selections in widgetSelected,
			// telling them apart by the event's widget.
			fDebugProfileCombo.addSelectionListener(this);

			if (fDebugProfileCombo.getItemCount() > 0) {
				fDebugProfileCombo.select(0);
				fResult[2] = fDebugProfileCombo.getText();
			}
			// With zero or one profile there is nothing to choose, so the combo is disabled.
			if (fDebugProfileCombo.getItemCount() <= 1) {
				fDebugProfileCombo.setEnabled(false);
			}
			fDebugProfileLabel.setEnabled(false);
			fResult[1] = fSelectedStep;
			fResult[0] = currentConnection;

			return main;
		}

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {
			enableOk();
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			if (e.widget == fDebugProfileCombo) {
				fResult[2] = fDebugProfileCombo.getText();
			}

			else {
				// The old name and selection index are read before the new connection, so an
				// unchanged connection keeps its profile. A changed one rebuilds the list and
				// selects the first entry; if it is empty the selection index stays -1 and
				// enableOk keeps OK disabled.
				String oldConnection = currentConnection.getName();
				int selectedDebugProfileItem = fDebugProfileCombo.getSelectionIndex();
				currentConnection = fConnection.getConnection();

				if (!oldConnection.equals(currentConnection.getName())) {
					fDebugProfileCombo.clearSelection();
					fDebugProfileCombo.removeAll();

					for (DebugProfile p : DebugProfileRoot.getInstance().getDebugProfiles(currentConnection.getName(), false, true)) {
						fDebugProfileCombo.add(p.getName());
					}

					boolean profileButtonEnabled = fDebugProfileCombo.getItemCount() > 1;
					fDebugProfileCombo.setEnabled(profileButtonEnabled);
					fDebugProfileLabel.setEnabled(profileButtonEnabled);
					fDebugProfileCombo.select(0);
					fResult[2] = fDebugProfileCombo.getText();
				} else {
					fDebugProfileCombo.select(selectedDebugProfileItem);
				}
			}
			fResult[0] = currentConnection;
			enableOk();
		}

		/**
		 * Also requires a selected profile, so OK stays off when the connection has no profiles.
		 */
		protected void enableOk() {
			getButton(IDialogConstants.OK_ID).setEnabled(fViewer.getCheckedElements().length > 0 && fDebugProfileCombo.getSelectionIndex() > -1);
		}

		@Override
		public void checkStateChanged(CheckStateChangedEvent event) {
			super.checkStateChanged(event);
		}

		/**
		 * The parent has loaded the steps and set fSelectedStep by now; slot 1 is set again from
		 * it.
		 */
		protected Control createButtonBar(Composite parent) {
			Control result = super.createButtonBar(parent);
			fResult[1] = fSelectedStep;
			return result;

		}

	}

	/**
	 * Returned when no system is given.
	 */
	private static final Step[] EMPTY_STEPS = new Step[0];
	private static final String EMPTY = "";
	/**
	 * The %s is replaced by a path; see getFileWorkspacePath.
	 */
	private static final String WORKSPACE_VARIABLE = "{workspace_loc:%s}"; //$NON-NLS-1$
	/**
	 * Matches the whole "{workspace_loc:...}" form ending in ".jcl" in any case; group 1 is the
	 * path, e.g. "/proj/job.JCL" from "{workspace_loc:/proj/job.JCL}".
	 */
	public static final String WORKSPACE_VARIABLE_REGEX = "^\\{workspace_loc:(?i)(.*\\.jcl)\\}$"; //$NON-NLS-1$

	/**
	 * Carries a message out of the runnable in loadSteps; shared by all calls, which is why
	 * loadSteps is synchronized.
	 */
	private static String fMessage = null;

	/**
	 * Returns null on success, otherwise a message to show. The runnable is not forked, so it runs
	 * on the UI thread and may touch the table directly.
	 */
	public synchronized static String loadSteps(final CheckboxTableViewer table, final IZOSSystemImage system, final String member, final Step current,
			final IFile localFile) {
		fMessage = null;
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(table.getTable().getShell());
		try {
			dialog.run(false, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						monitor.beginTask(Labels.SEARCHING_JCL, IProgressMonitor.UNKNOWN);
						Step[] fMarkers;
						if (localFile != null) {
							fMarkers = getSteps(system, localFile);
						} else {
							fMarkers = getSteps(system, member);
						}
						// The table's parent must have GridData layout data, as createStepTable
						// sets. Height is header plus the table's preferred height times the step
						// count, capped at 10; for 4 steps, header + 4 × that height.
						GridData data = (GridData) table.getTable().getParent().getLayoutData();
						int minRows = Math.min(fMarkers.length, 10);
						data.heightHint = table.getTable().getHeaderHeight() + (table.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT).y * minRows);
						table.setInput(fMarkers);
						// Checks the given step; if the first checked element afterwards is not
						// equal to it, the step is reported as not found in the job.
						if (current != null) {
							table.setChecked(current, true);
							Object[] checkedItems = table.getCheckedElements();
							if (checkedItems.length <= 0 || !checkedItems[0].equals(current)) {
								fMessage = NLS.bind(DebugMessages.CRRDG8020, current.getName());
							}
						} else if (fMarkers.length == 1) {
							table.setChecked(fMarkers[0], true);
							table.getTable().setEnabled(false);
						}
					} catch (JCLStepException e) {
						fMessage = e.getMessage();
					}
				}
			});
		} catch (InvocationTargetException ie) {
			return ie.getMessage();
		} catch (InterruptedException e) {
			return e.getMessage();
		}
		return fMessage;
	}

	/**
	 * Reads steps from the local file, then connects to the system; a failed connect throws
	 * CRRDG8019 naming the system.
	 */
	static public Step[] getSteps(IZOSSystemImage system, IFile localFile) throws JCLStepException {
		List<Step> steps = new ArrayList<Step>();
		if (localFile != null) {
			readJCLFileGetSteps(localFile, steps);
		}
		try {
			system.connect();
		} catch (Exception e) {
			throw new JCLStepException(NLS.bind(DebugMessages.CRRDG8019, system.getName()));
		}
		
		return steps.toArray(new Step[steps.size()]);
	}

	/**
	 * Member is a data set name, optionally with a "(member)" suffix. Returns no steps for a null
	 * system or an empty name, and connects only when not already connected.
	 */
	static public Step[] getSteps(IZOSSystemImage system, String member) throws JCLStepException {
		List<Step> steps = new ArrayList<Step>();
		if (system == null)
			return EMPTY_STEPS;

		if (!member.isEmpty()) {
			if (!system.isConnected()) {
				try {
					system.connect();
				} catch (Exception e) {
					throw new JCLStepException(NLS.bind(DebugMessages.CRRDG8019, system.getName()));
				}
			}
			IZOSCatalog root = (IZOSCatalog) system.getRoot();
			if (root != null) {

				Object dsm;
				// For "USER.JCL(RUN)", "USER.JCL" is looked up and, if partitioned, "RUN" is taken
				// from between "(" and the last character, which must be ")".
				int dsIndex = member.indexOf('(');
				if (dsIndex == -1) {
					dsm = root.findMember(member, new NullProgressMonitor());
				} else {
					dsm = root.findMember(member.substring(0, dsIndex), new NullProgressMonitor());
				}
				if (dsIndex > -1 && (dsm instanceof IZOSPartitionedDataSet)) {
					dsm = ((IZOSPartitionedDataSet) dsm).findMember(member.substring(dsIndex + 1, member.length() - 1), new NullProgressMonitor());
				}

				if (dsm == null) {
					throw new JCLStepException(NLS.bind(DebugMessages.CRRDG8022, member));
				}

				// Only partitioned members and sequential data sets are read; anything else throws
				// CRRDG8020.
				MVSResource datasetResource;
				if (dsm instanceof ZOSDataSetMemberImpl) {
					datasetResource = ((ZOSDataSetMemberImpl) dsm).getMvsResource();
				} else if (dsm instanceof ZOSSequentialDataSetImpl) {
					datasetResource = ((ZOSSequentialDataSetImpl) dsm).getMvsResource();
				} else {
					// Only sequential data sets and partitioned data set members are supported
					throw new JCLStepException(NLS.bind(DebugMessages.CRRDG8020, member));
				}

				IFile file = null;
				try {
					// Remote read errors are logged and rethrown as JCLStepException with the same
					// message.
					file = ((IMVSResource) datasetResource).getFile(null);

					readJCLFileGetSteps(file, steps);
				} catch (RemoteFileException e) {
					Activator.log(e);
					throw new JCLStepException(e.getMessage());
				} catch (InterruptedException e) {
					throw new JCLStepException(e.getMessage());
				}
			}
		}
		return steps.toArray(new Step[steps.size()]);
	}

	/**
	 * Loads the file into an LPEX view, which classifies each element, and appends one Step per
	 * JCL step line in file order, numbered from 1.
	 */
	private static void readJCLFileGetSteps(IFile file, List<Step> steps) {
		int stepNum = 1;
		LpexView view = new LpexView();
		// The view is named by the file's path and loaded in the file's charset, or UTF-8 when the
		// charset can't be read.
		view.doDefaultCommand("set name " + file.getLocationURI().getPath()); //$NON-NLS-1$
		String encoding = "UTF-8"; //$NON-NLS-1$
		try {
			encoding = file.getCharset();
		} catch (CoreException e) {//ignore
		}
		view.doDefaultCommand("load encoding " + encoding); //$NON-NLS-1$

		long jclClass = view.classMask("jcl"); //$NON-NLS-1$
		long backClass = view.classMask("bwdLink"); //$NON-NLS-1$
		long ddClass = view.classMask("dd"); //$NON-NLS-1$
		long jobClass = view.classMask("job"); //$NON-NLS-1$
		long commentClass = view.classMask("comment"); //$NON-NLS-1$
		long condClass = view.classMask("cond"); //$NON-NLS-1$
		long libClass = view.classMask("lib"); //$NON-NLS-1$

		// Lines in any of these classes are skipped even when also classed as jcl, so DD, JOB,
		// comment and similar lines never become steps.
		long invalidClasses = ddClass | backClass | jobClass | commentClass | condClass | libClass;
		for (int i = 1; i < view.elements() + 1; i++) {
			// skip show lines, only document lines are parsed
			if (view.show(i)) {
				continue;
			}

			long elementClass = view.elementClasses(i);
			if ((elementClass & jclClass) > 0) {
				if ((elementClass & (invalidClasses)) != 0) {
					continue;
				}

				String line = view.elementFullText(i);

				if (line.trim().length() > 0 && line.startsWith("//")) { //$NON-NLS-1$
					// A line of just "//" ends the scan, matching the JCL null statement that ends
					// a job.
					if (line.trim().equals("//")) { //$NON-NLS-1$
						break;
					}

					// "//STEP1 EXEC PGM=IEFBR14" gives name "STEP1" and rest "EXEC PGM=IEFBR14";
					// "// EXEC PGM=X" gives an empty name but is kept because rest is not empty.
					String[] items = line.split(" "); //$NON-NLS-1$
					String stepName = items[0].substring(2).trim();
					String rest = line.substring(stepName.length() + 2).trim();
					if (stepName.length() > 0 || rest.length() > 0) {
						steps.add(new Step(stepNum++, stepName, rest.trim()));
					}
				}
			}
		}
		view.dispose();

	}

	/**
	 * The promptForSteps method asks the user for step names and retrieves them.
	 * 
	 * @param member
	 * @param connectionName
	 * 
	 * @return Array with 3 values: 0 => current connection 1 => array of selected steps 2 => unused
	 */
	public static Object[] promptForSteps(String member, String connectionName, IFile jclFile) {
		// Returns the dialog's result array on OK and null on cancel.
		IZOSSystemImage currentConnection = DebugLaunchUtils.getConnection(connectionName);
		StepDialog dialog = new StepDialog(Display.getDefault().getActiveShell(), member, jclFile, currentConnection);
		return dialog.open() == Dialog.OK ? dialog.fResult : null;
	}

	/**
	 * The promptForStepsAndProfile method asks the user for step names and retrieves them along with profile name.
	 * 
	 * @param member
	 * @param connectionName
	 * 
	 * @return Array with 3 values: 0 => current connection 1 => array of selected steps 2 => selected debug profile name
	 */
	public static Object[] promptForStepsAndProfile(String member, String connectionName, IFile jclFile) {
		// Same as promptForSteps but slot 2 also holds the selected profile name.
		IZOSSystemImage currentConnection = DebugLaunchUtils.getConnection(connectionName);
		JCLUtils.StepAndProfileDialog dialog = new JCLUtils.StepAndProfileDialog(Display.getDefault().getActiveShell(), member, jclFile, currentConnection);
		return dialog.open() == Dialog.OK ? dialog.fResult : null;
	}

	public static List<IZOSSystemImage> getZSystems() {
		List<IZOSSystemImage> zSystems = new ArrayList<IZOSSystemImage>();

		// Keeps only z/OS system images from the registry's list.
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		for (Object system : systems) {
			if (system instanceof IZOSSystemImage) {
				zSystems.add((IZOSSystemImage) system);
			}
		}

		return zSystems;
	}

	/**
	 * Builds a single-selection checkbox table of Step elements with Number, Name and Details
	 * columns.
	 */
	public static CheckboxTableViewer createStepTable(Composite composite) {
		Composite tableComposite = new Composite(composite, SWT.NONE);
		CheckboxTableViewer viewer = CheckboxTableViewer.newCheckList(tableComposite, SWT.SINGLE | SWT.BORDER);

		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		viewer.setContentProvider(new ArrayContentProvider());

		// Measures a three-row table to set a minimum height, then clears the rows again.
		viewer.getTable().setItemCount(3);
		int minHeight = viewer.getTable().computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		viewer.getTable().setItemCount(0);
		GridDataFactory.fillDefaults().grab(true, true).minSize(SWT.DEFAULT, minHeight).applyTo(tableComposite);
		viewer.setLabelProvider(new ITableLabelProvider() {
			@Override
			public void removeListener(ILabelProviderListener listener) {
			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {
			}

			@Override
			public void addListener(ILabelProviderListener listener) {
			}

			@Override
			public String getColumnText(Object element, int columnIndex) {
				// Columns 0, 1 and 2 show number, name and bind; other elements or columns show
				// nothing.
				if (element instanceof Step) {
					switch (columnIndex) {
					case 0:
						return Integer.toString(((Step) element).getNum());
					case 1:
						return ((Step) element).getName();
					case 2:
						return ((Step) element).getBind();
					default:
						break;
					}
				}

				return null;
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});

		TableColumn stepNumberCol = new TableColumn(viewer.getTable(), SWT.LEFT);
		stepNumberCol.setText(Labels.STEP_NUM);

		TableColumn stepNameCol = new TableColumn(viewer.getTable(), SWT.LEFT);
		stepNameCol.setText(Labels.STEP_NAME);

		TableColumn stepbindCol = new TableColumn(viewer.getTable(), SWT.LEFT);
		stepbindCol.setText(Labels.DETAILS);

		// Weights 10, 20 and 70 split the width; the table composite holds only the table, as this
		// layout needs.
		TableColumnLayout layout = new TableColumnLayout(false);
		tableComposite.setLayout(layout);
		layout.setColumnData(stepNumberCol, new ColumnWeightData(10, false));
		layout.setColumnData(stepNameCol, new ColumnWeightData(20, false));
		layout.setColumnData(stepbindCol, new ColumnWeightData(70, false));
		return viewer;
	}

	/**
	 * @return The workspace variable format used to refer to local JCL files
	 */
	public static String getWorkspaceVariable() {
		return WORKSPACE_VARIABLE;
	}

	/**
	 * @return The regular expression to use when checking if workspace variable is specified
	 */
	public static String getWorkspaceVariableRegex() {
		return WORKSPACE_VARIABLE_REGEX;
	}

	/**
	 * @param jclName - local JCL name
	 * @return Given local JCL file name with the workspace variable removed
	 */
	public static String removeWorkspaceVariable(String jclName) {
		// Strips a leading literal "{workspace_loc:%s}" or unwraps the regex form, so
		// "{workspace_loc:/p/a.jcl}" becomes "/p/a.jcl"; other names are returned unchanged.
		if (jclName.startsWith(WORKSPACE_VARIABLE)) {
			jclName = jclName.substring(WORKSPACE_VARIABLE.length());
		} else if (jclName.matches(WORKSPACE_VARIABLE_REGEX)) {
			jclName = jclName.replaceAll(WORKSPACE_VARIABLE_REGEX, "$1"); //$NON-NLS-1$
		}
		return jclName;
	}

	/**
	 * @param projectName - name of project
	 * @return Workspace variable path for the given project
	 */
	public static String getFileWorkspacePath(String projectName) {
		// "MyProj" gives "{workspace_loc:MyProj}".
		return String.format(WORKSPACE_VARIABLE, projectName);
	}

	/**
	 * @param projectPath - Project path of JCL set for this launch config
	 * @return True if this is a path to a local JCL file
	 */
	public static boolean isLocalPath(String projectPath) {
		// True when the path starts with the literal variable format or matches the regex; a
		// workspace path not ending in ".jcl" matches neither.
		if (!projectPath.startsWith(getWorkspaceVariable()) && !projectPath.matches(getWorkspaceVariableRegex())) {
			return false;
		}
		return true;
	}
}
