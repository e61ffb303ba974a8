package com.ibm.ftt.projects.view.ui.create.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.resource.uss.PBResourceUssUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.USSSystem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemRemoteChangeEvents;
import org.eclipse.rse.core.filters.SystemFilterReference;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorFileName;
import org.eclipse.rse.ui.wizards.AbstractSystemWizard;
import org.eclipse.rse.ui.wizards.AbstractSystemWizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * The wizard of New > File on a folder of a USS subproject: the file is created on the host in the folder, and
 * becomes a logical resource of the folder. Its helpers (the new file's absolute name, the views' update, the
 * folders of a filter) serve the new logical folder wizard as well.
 */
public class PBSystemNewLogicalFileWizard extends AbstractSystemWizard {

	private NewFilePage mainPage;

	public PBSystemNewLogicalFileWizard() {
		super(SystemResources.ACTION_NEWFILE_LABEL, RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.newfile_wizBannerIcon")); //$NON-NLS-1$
	}

	public void addPages() {
		IRemoteFile[] parentFolders = null;
		try {
			parentFolders = getParentFolders();
		} catch (SystemMessageException e) {
			// The failure is only logged. The page then shows that there is no folder.
			LogUtil.log(IStatus.ERROR, "PBSystemNewLogicalFileWizard: the parent folder of the new file cannot be found", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Only the first folder is used. With none, or after a failed lookup, the page has no
		// folder and can never complete.
		mainPage = new NewFilePage(parentFolders == null || parentFolders.length == 0 ? null : parentFolders[0]);
		addPage(mainPage);
	}

	/** Creates the file on the host in the parent folder, then its logical resource in the wizard's input. */
	public boolean performFinish() {
		// The page refuses without a folder or a valid name, so parentFolder below is not null.
		if (!mainPage.performFinish())
			return false;
		IRemoteFile parentFolder = mainPage.parentFolder;
		String absName = getNewAbsoluteName(parentFolder, mainPage.getFileName());
		IRemoteFileSubSystem rfss = parentFolder.getParentRemoteFileSubSystem();
		IRemoteFile newFile;
		try {
			// The file is looked up first, because the page's validator only knew the names listed
			// when the page was built.
			newFile = rfss.getRemoteFileObject(absName, new NullProgressMonitor());
			if (newFile.exists()) {
				mainPage.setErrorMessage(NLS.bind("{0} exists already.", absName)); //$NON-NLS-1$
				return false;
			}
			newFile = ((org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem) rfss).createFile(newFile, new NullProgressMonitor());
		} catch (SystemMessageException e) {
			// The host's message is shown on the page, and the wizard stays open for another try.
			mainPage.setMessage(e.getSystemMessage());
			return false;
		}
		// The views are told before the logical resource is made, so the file shows in the Remote
		// Systems views even if that step fails.
		updateGUI(parentFolder, newFile, getViewer(), isInputAFilter(), getSelectedFilterReference());

		IHFSResource res = PBResourceUssUtils.convertResource(newFile);
		Object input = getInputObject();
		// Only a logical container gets a logical resource. With a remote folder or filter as
		// input, the host file is the whole result.
		if (input instanceof ILogicalContainer) {
			ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory("uss"); //$NON-NLS-1$
			try {
				factory.getLogicalResource((ILogicalContainer) input, res);
			} catch (OperationFailedException oe) {
				LogUtil.log(IStatus.ERROR, NLS.bind("PBSystemNewLogicalFileWizard: Failed to create logical resource for {0}. Parent object is {1}", absName, input), "com.ibm.ftt.ui.views.project.navigator", oe); //$NON-NLS-1$ //$NON-NLS-2$
				// The file stays on the host while the wizard stays open, so finishing again
				// reports that it exists already.
				ErrorDialog.openError(getShell(), null, null, oe.getStatus());
				return false;
			}
		}
		return true;
	}

	protected boolean isInputAFilter() {
		return getInputObject() instanceof SystemFilterReference;
	}

	protected SystemFilterReference getSelectedFilterReference() {
		return isInputAFilter() ? (SystemFilterReference) getInputObject() : null;
	}

	/** The folder the file goes in: the input's remote folder (a logical USS resource's, a folder's or a filter's). */
	protected IRemoteFile[] getParentFolders() throws SystemMessageException {
		Object input = getInputObject();
		// A logical USS resource is mapped to the remote file found at its physical path on its
		// system.
		if (input instanceof AbstractLHFSResource) {
			IPhysicalResource pRes = ((ILogicalResource) input).getPhysicalResource();
			input = PBResourceUssUtils.findResource((USSSystem) PBResourceUtils.getSystem(pRes), pRes.getFullPath(), null);
		}
		if (input instanceof IRemoteFile)
			return new IRemoteFile[] { (IRemoteFile) input };
		if (input instanceof SystemFilterReference)
			return getParentFolders((SystemFilterReference) input);
		// Any other input gives null, which leaves the page with no folder.
		return null;
	}

	/** The name of a new resource in the folder: the folder's path, its separator and the name. */
	public static String getNewAbsoluteName(IRemoteFile parentFolder, String name) {
		String parent = parentFolder.getAbsolutePath();
		String separator = parentFolder.getSeparator();
		// A separator is added only when the path lacks one: /u/user and a.txt give /u/user/a.txt,
		// and the root / gives /a.txt.
		return parent.endsWith(separator) ? parent + name : parent + separator + name;
	}

	/**
	 * Tells the views of the new resource: its folder is read again, and the remote change listeners (the Remote
	 * Systems views, the USS resources) are told it was created; the viewer the wizard came from shows it.
	 */
	public static void updateGUI(IRemoteFile parentFolder, IRemoteFile newResource, Viewer viewer, boolean isInputAFilter,
			SystemFilterReference selectedFilterRef) {
		// Marked stale, so the next query of the folder reads the host again and lists the new
		// file.
		parentFolder.markStale(true);
		// With a filter as input the event names the filter as parent, so the views refresh the
		// filter's contents.
		Object parent = isInputAFilter && selectedFilterRef != null ? selectedFilterRef : parentFolder;
		RSECorePlugin.getTheSystemRegistry().fireRemoteResourceChangeEvent(ISystemRemoteChangeEvents.SYSTEM_REMOTE_RESOURCE_CREATED,
				newResource, parent, newResource.getParentRemoteFileSubSystem(), null, viewer);
		// The viewer may have been disposed while the wizard was open. Refreshing is then skipped.
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed())
			viewer.refresh();
	}

	/**
	 * The folders a filter lists: for each of its filter strings, the folder the string names (its path up to the
	 * last separator, or the whole string when it names no files).
	 */
	public static IRemoteFile[] getParentFolders(SystemFilterReference filterRef) throws SystemMessageException {
		List<IRemoteFile> folders = new ArrayList<IRemoteFile>();
		if (!(filterRef.getSubSystem() instanceof IRemoteFileSubSystem))
			return new IRemoteFile[0];
		IRemoteFileSubSystem subSystem = (IRemoteFileSubSystem) filterRef.getSubSystem();
		String[] strings = filterRef.getReferencedFilter().getFilterStrings();
		for (int i = 0; strings != null && i < strings.length; i++) {
			String path = strings[i].trim();
			int space = path.indexOf(' ');
			// Text after the first space is dropped. A string that starts with a space was already
			// trimmed, so space is never 0 here.
			if (space > 0)
				path = path.substring(0, space);
			int slash = path.lastIndexOf('/');
			if (slash >= 0 && (path.indexOf('*', slash) >= 0 || path.indexOf('?', slash) >= 0))
				path = slash == 0 ? "/" : path.substring(0, slash); //$NON-NLS-1$
			IRemoteFile folder = subSystem.getRemoteFileObject(path, null);
			// Strings that name a single file or a missing folder are skipped, so the result can
			// be empty.
			if (folder != null && folder.isDirectory())
				folders.add(folder);
		}
		return folders.toArray(new IRemoteFile[folders.size()]);
	}

	/** The page: the folder the file goes in and the file's name. */
	private class NewFilePage extends AbstractSystemWizardPage {

		private final IRemoteFile parentFolder;
		private Text fileName;
		private ISystemValidator nameValidator;

		NewFilePage(IRemoteFile parentFolder) {
			super(PBSystemNewLogicalFileWizard.this, "NewFile", SystemResources.ACTION_NEWFILE_LABEL, SystemResources.ACTION_NEWFILE_TOOLTIP); //$NON-NLS-1$
			this.parentFolder = parentFolder;
		}

		public Control createContents(Composite parent) {
			Composite composite = SystemWidgetHelpers.createComposite(parent, 2);
			Text folderName = SystemWidgetHelpers.createLabeledTextField(composite, null, "Parent folder:", "The folder the new file is created in"); //$NON-NLS-1$ //$NON-NLS-2$
			folderName.setText(parentFolder == null ? "" : parentFolder.getAbsolutePath()); //$NON-NLS-1$
			folderName.setEditable(false);
			fileName = SystemWidgetHelpers.createLabeledTextField(composite, null, "File name:", "The name of the new file"); //$NON-NLS-1$ //$NON-NLS-2$
			List<String> names = new ArrayList<String>();
			if (parentFolder != null) {
				try {
					// Existing names feed the validator, so a duplicate is refused while typing.
					// If listing fails, its message is shown, the list stays empty, and the
					// wizard's exists check still catches a duplicate.
					for (IRemoteFile child : parentFolder.getParentRemoteFileSubSystem().list(parentFolder, null))
						names.add(child.getName());
				} catch (SystemMessageException e) {
					setMessage(e.getSystemMessage());
				}
			} else {
				// Without a folder the page can never complete, whatever name is typed.
				setErrorMessage("No folder to create the file in."); //$NON-NLS-1$
			}
			nameValidator = new ValidatorFileName(names);
			fileName.addModifyListener(e -> validate());
			// The name starts empty, so the page stays incomplete until a valid name is typed.
			setPageComplete(false);
			return composite;
		}

		private void validate() {
			// The name is trimmed here and in getFileName, so leading or trailing blanks never
			// reach the host.
			SystemMessage error = nameValidator.validate(fileName.getText().trim());
			if (error != null)
				setErrorMessage(error);
			else
				clearErrorMessage();
			// Complete only with a folder, no validator error and a name that is not blank.
			setPageComplete(error == null && parentFolder != null && fileName.getText().trim().length() > 0);
		}

		protected Control getInitialFocusControl() {
			return fileName;
		}

		public boolean performFinish() {
			// Both conditions again, so the wizard's performFinish can rely on parentFolder being
			// set.
			return parentFolder != null && isPageComplete();
		}

		String getFileName() {
			return fileName.getText().trim();
		}
	}
}
