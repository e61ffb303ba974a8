// Stand-in for RSE's SystemSelectRemoteFileOrFolderForm (the body of the remote file and folder selection dialogs and
// wizard pages), outside code: a message, the name of the selected object and a tree of the input provider's roots,
// shown through the Remote Systems view adapters; the selection is checked by the selection validator, and the
// dialog or wizard page that holds the form is told when it is complete.
package org.eclipse.rse.files.ui.widgets;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog;
import org.eclipse.rse.internal.ui.view.SystemSelectRemoteObjectAPIProviderImpl;
import org.eclipse.rse.internal.ui.view.SystemView;
import org.eclipse.rse.internal.ui.view.SystemViewLabelAndContentProvider;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.validators.IValidatorRemoteSelection;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SystemSelectRemoteFileOrFolderForm implements ISelectionChangedListener {

	protected ISystemMessageLine msgLine;
	protected Object caller;
	protected boolean fileMode;
	protected boolean valid = true;
	protected ISystemSelectRemoteObjectAPIProvider inputProvider;
	protected IValidatorRemoteSelection selectionValidator;
	protected IHost outputConnection;
	protected Object[] outputObjects;
	private boolean multipleSelectionMode;
	private String message;
	private Label messageLabel;
	private Text nameEntryValue;
	private SystemView tree;
	private final List<ViewerFilter> filters = new ArrayList<ViewerFilter>();
	private final List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	public SystemSelectRemoteFileOrFolderForm(ISystemMessageLine msgLine, Object caller, boolean fileMode) {
		this.msgLine = msgLine;
		this.caller = caller;
		this.fileMode = fileMode;
	}

	/** @return the provider of the tree's roots: the connections by default */
	protected ISystemSelectRemoteObjectAPIProvider getInputProvider() {
		if (inputProvider == null)
			inputProvider = new SystemSelectRemoteObjectAPIProviderImpl(null, "files", true, null); //$NON-NLS-1$
		return inputProvider;
	}

	public Control createContents(Shell shell, Composite parent) {
		if (inputProvider == null)
			inputProvider = getInputProvider();
		Composite composite = SystemWidgetHelpers.createComposite(parent, 1);
		messageLabel = new Label(composite, SWT.WRAP);
		messageLabel.setText(message == null ? "" : message); //$NON-NLS-1$
		Composite nameComposite = SystemWidgetHelpers.createComposite(composite, 2);
		nameComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		SystemWidgetHelpers.createLabel(nameComposite, "Selection:"); //$NON-NLS-1$
		nameEntryValue = SystemWidgetHelpers.createReadonlyTextField(nameComposite);
		tree = new SystemView(composite, (multipleSelectionMode ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 300;
		data.widthHint = 400;
		tree.getControl().setLayoutData(data);
		SystemViewLabelAndContentProvider provider = new SystemViewLabelAndContentProvider();
		tree.setContentProvider(provider);
		tree.setLabelProvider(provider);
		for (ViewerFilter filter : filters)
			tree.addFilter(filter);
		tree.setInput(inputProvider);
		tree.addSelectionChangedListener(this);
		for (ISelectionChangedListener listener : listeners)
			tree.addSelectionChangedListener(listener);
		return composite;
	}

	/** @return the tree of the form, a SystemView */
	public Object getSystemTree() {
		return tree;
	}

	public Control getInitialFocusControl() {
		return tree == null ? null : tree.getControl();
	}

	/**
	 * Checks the new selection with the selection validator, shows its name and tells the holder whether it is
	 * complete.
	 */
	public void selectionChanged(SelectionChangedEvent e) {
		ISelection selection = e.getSelection();
		Object selected = getFirstSelection(selection);
		outputObjects = getSelections(selection);
		outputConnection = null;
		if (selected instanceof ISubSystem)
			outputConnection = ((ISubSystem) selected).getHost();
		else if (selected instanceof IRemoteFile && ((IRemoteFile) selected).getParentRemoteFileSubSystem() != null)
			outputConnection = ((IRemoteFile) selected).getParentRemoteFileSubSystem().getHost();
		else if (selected instanceof IHost)
			outputConnection = (IHost) selected;
		valid = selected != null;
		clearErrorMessage();
		if (valid && selectionValidator != null) {
			SystemMessage error = selectionValidator.isValid(outputConnection, outputObjects, getRemoteAdapters(selection));
			if (error != null) {
				valid = false;
				setErrorMessage(error);
			}
		}
		setNameText(selected == null || tree == null ? "" //$NON-NLS-1$
				: ((SystemViewLabelAndContentProvider) tree.getLabelProvider()).getText(selected));
		setPageComplete();
	}

	public Object getFirstSelection(ISelection selection) {
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
	}

	public Object[] getSelections(ISelection selection) {
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).toArray() : new Object[0];
	}

	/** @return the remote element adapter of each selected object (null where it has none) */
	public ISystemRemoteElementAdapter[] getRemoteAdapters(ISelection selection) {
		Object[] selected = getSelections(selection);
		ISystemRemoteElementAdapter[] adapters = new ISystemRemoteElementAdapter[selected.length];
		for (int i = 0; i < selected.length; i++)
			adapters[i] = Platform.getAdapterManager().getAdapter(selected[i], ISystemRemoteElementAdapter.class);
		return adapters;
	}

	/** @return the first object selected in the tree, or null */
	public Object getSelectedObject() {
		return outputObjects == null || outputObjects.length == 0 ? null : outputObjects[0];
	}

	public Object[] getSelectedObjects() {
		return outputObjects;
	}

	public IHost getSelectedConnection() {
		return outputConnection;
	}

	protected void setNameText(String name) {
		if (nameEntryValue != null && !nameEntryValue.isDisposed())
			nameEntryValue.setText(name == null ? "" : name); //$NON-NLS-1$
	}

	/** @return whether something valid is selected */
	public boolean isPageComplete() {
		Object selected = getSelectedObject();
		if (!allowFolderSelection && selected instanceof IRemoteFile && ((IRemoteFile) selected).isDirectory())
			return false;
		return valid && selected != null;
	}

	/** Tells the dialog or wizard page that holds the form whether it is complete. */
	protected void setPageComplete() {
		boolean complete = isPageComplete();
		if (caller instanceof SystemSelectRemoteFileOrFolderDialog)
			((SystemSelectRemoteFileOrFolderDialog) caller).setPageComplete(complete);
		else if (caller instanceof WizardPage)
			((WizardPage) caller).setPageComplete(complete);
	}

	/** Called when OK is pressed; the selection is taken when this returns true. */
	public boolean verify() {
		return isPageComplete();
	}

	public void setMessage(String message) {
		this.message = message;
		if (messageLabel != null && !messageLabel.isDisposed())
			messageLabel.setText(message == null ? "" : message); //$NON-NLS-1$
	}

	public void setMessageLine(ISystemMessageLine msgLine) {
		this.msgLine = msgLine;
	}

	public void setErrorMessage(SystemMessage message) {
		if (msgLine != null)
			msgLine.setErrorMessage(message);
	}

	public void setErrorMessage(String text) {
		if (msgLine != null)
			msgLine.setErrorMessage(text);
	}

	public void clearErrorMessage() {
		if (msgLine != null)
			msgLine.clearErrorMessage();
	}

	public void setSelectionValidator(IValidatorRemoteSelection selectionValidator) {
		this.selectionValidator = selectionValidator;
	}

	public void setMultipleSelectionMode(boolean multipleSelectionMode) {
		this.multipleSelectionMode = multipleSelectionMode;
	}

	/** The stand-in shows no property sheet beside the tree. */
	public void setShowPropertySheet(boolean show) {
	}

	/** The stand-in's tree lists existing connections only, with no new-connection prompt. */
	public void setShowNewConnectionPrompt(boolean show) {
	}

	public void addViewerFilter(ViewerFilter filter) {
		filters.add(filter);
		if (tree != null)
			tree.addFilter(filter);
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
		if (tree != null)
			tree.addSelectionChangedListener(listener);
	}

	private boolean allowFolderSelection = true;

	public void setAllowFolderSelection(boolean allow) {
		allowFolderSelection = allow;
	}

	/** Keeps folders and the files whose extension is one of fileTypes (comma separated). */
	public void setFileTypes(final String fileTypes) {
		if (fileTypes == null || fileTypes.trim().isEmpty())
			return;
		final List<String> types = new ArrayList<String>();
		for (String t : fileTypes.split(",")) //$NON-NLS-1$
			types.add(t.trim().toLowerCase());
		addViewerFilter(new ViewerFilter() {
			public boolean select(org.eclipse.jface.viewers.Viewer viewer, Object parent, Object element) {
				if (!(element instanceof IRemoteFile) || ((IRemoteFile) element).isDirectory())
					return true;
				String name = ((IRemoteFile) element).getName();
				int dot = name.lastIndexOf('.');
				return dot >= 0 && types.contains(name.substring(dot + 1).toLowerCase());
			}
		});
	}
}
