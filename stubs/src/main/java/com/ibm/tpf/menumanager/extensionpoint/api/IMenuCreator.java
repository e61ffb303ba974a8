// Stand-in for the menu manager's IMenuCreator (outside code): fills a part's popup menu with the user-defined
// actions of that part. The actions are defined in the menu manager's preferences (node com.ibm.tpf.menumanager,
// key "actions." + the creator's part id), one a line: name, action class, "dialog" or "console", command, separated
// by tabs. The action class is loaded through the code bundle; the substitution engine is the one contributed for
// the part id at com.ibm.tpf.menumanager.substitutionEngines (partId, engine). Running an item hands the action a
// MenuEditorEvent with the command, the engine and the selection. An action with valid data sets (preference key
// "datasets." + part id + "." + its name, one regular expression a line) shows only when the filter manager contributed
// at com.ibm.tpf.menumanager.datasetFilterManagers accepts each selected resource.
package com.ibm.tpf.menumanager.extensionpoint.api;

import java.util.ArrayList;
import java.util.List;

import com.ibm.tpf.connectionmgr.core.Command;
import com.ibm.tpf.connectionmgr.core.ISubstitutionEngine;
import com.ibm.tpf.connectionmgr.core.MenuEditorEvent;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public abstract class IMenuCreator implements IMenuListener {

	public static final String PREFERENCE_NODE = "com.ibm.tpf.menumanager"; //$NON-NLS-1$
	public static final String ENGINES_EXTENSION_POINT = "com.ibm.tpf.menumanager.substitutionEngines"; //$NON-NLS-1$
	public static final String DATASET_FILTERS_EXTENSION_POINT = "com.ibm.tpf.menumanager.datasetFilterManagers"; //$NON-NLS-1$

	protected final IWorkbenchPart part;
	protected final ISelectionProvider selectionProvider;

	public IMenuCreator(IWorkbenchPart part, ISelectionProvider selectionProvider) {
		this.part = part;
		this.selectionProvider = selectionProvider;
	}

	public IMenuCreator(IWorkbenchPart part, ISelectionProvider selectionProvider, MenuManager menuManager) {
		this(part, selectionProvider);
		if (menuManager != null)
			menuManager.addMenuListener(this);
	}

	/** @return the menu group the actions go in, null for none */
	protected abstract String getGroup();

	/** @return the id the user-defined actions of this menu are kept under */
	protected String getPartId() {
		return part == null ? null : part.getSite().getId();
	}

	/** A user-defined action: its name, action class, where its output goes and its command. */
	public static final class Definition {
		public final String name, actionClass, command;
		public final boolean showOutputInDialog;

		public Definition(String name, String actionClass, boolean showOutputInDialog, String command) {
			this.name = name;
			this.actionClass = actionClass;
			this.showOutputInDialog = showOutputInDialog;
			this.command = command;
		}
	}

	/** @return the user-defined actions of the part id, in the order they were defined */
	public static List<Definition> getDefinitions(String partId) {
		List<Definition> definitions = new ArrayList<>();
		String text = InstanceScope.INSTANCE.getNode(PREFERENCE_NODE).get("actions." + partId, ""); //$NON-NLS-1$ //$NON-NLS-2$
		for (String line : text.split("\n")) { //$NON-NLS-1$
			String[] fields = line.split("\t", 4); //$NON-NLS-1$
			if (fields.length == 4)
				definitions.add(new Definition(fields[0], fields[1], "dialog".equals(fields[2]), fields[3])); //$NON-NLS-1$
		}
		return definitions;
	}

	/** Adds a user-defined action to the part id's menu. */
	public static void addDefinition(String partId, Definition definition) {
		org.eclipse.core.runtime.preferences.IEclipsePreferences node = InstanceScope.INSTANCE.getNode(PREFERENCE_NODE);
		String text = node.get("actions." + partId, ""); //$NON-NLS-1$ //$NON-NLS-2$
		String line = definition.name + '\t' + definition.actionClass + '\t' + (definition.showOutputInDialog ? "dialog" : "console") + '\t' + definition.command; //$NON-NLS-1$ //$NON-NLS-2$
		node.put("actions." + partId, text.isEmpty() ? line : text + '\n' + line); //$NON-NLS-1$
	}

	/** @return the substitution engine contributed for the part id, null when none is */
	public static ISubstitutionEngine getSubstitutionEngine(String partId) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(ENGINES_EXTENSION_POINT)) {
			if (element.getAttribute("partId").equals(partId)) { //$NON-NLS-1$
				try {
					return (ISubstitutionEngine) element.createExecutableExtension("engine"); //$NON-NLS-1$
				} catch (Exception e) {
					Platform.getLog(IMenuCreator.class).error("Substitution engine of " + partId + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		return null;
	}

	/** Adds the user-defined actions of this creator's part to the menu, in its group when it has one. */
	public void menuAboutToShow(IMenuManager menu) {
		String partId = getPartId();
		for (Definition definition : getDefinitions(partId)) {
			if (!isValidForSelection(partId, definition))
				continue;
			IAction item = new Action(definition.name) {
				@Override
				public void run() {
					runDefinition(definition, partId);
				}
			};
			if (getGroup() != null && menu.find(getGroup()) != null)
				menu.appendToGroup(getGroup(), item);
			else
				menu.add(item);
		}
	}

	/** @return whether each selected resource is in one of the action's valid data sets (true when it names none) */
	private boolean isValidForSelection(String partId, Definition definition) {
		String text = InstanceScope.INSTANCE.getNode(PREFERENCE_NODE).get("datasets." + partId + '.' + definition.name, ""); //$NON-NLS-1$ //$NON-NLS-2$
		ISelection selection = selectionProvider == null ? null : selectionProvider.getSelection();
		if (text.isEmpty() || !(selection instanceof IStructuredSelection))
			return true;
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(DATASET_FILTERS_EXTENSION_POINT)) {
			try {
				IDatasetFilterManager filter = (IDatasetFilterManager) element.createExecutableExtension("class"); //$NON-NLS-1$
				for (Object selected : ((IStructuredSelection) selection).toList())
					if (selected instanceof com.ibm.tpf.connectionmgr.core.IMenuManagerResource
							&& !filter.isValidDataset((com.ibm.tpf.connectionmgr.core.IMenuManagerResource) selected, text.split("\n"))) //$NON-NLS-1$
						return false;
			} catch (Exception e) {
				Platform.getLog(IMenuCreator.class).error("Data set filter of " + partId + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return true;
	}

	private void runDefinition(Definition definition, String partId) {
		ISelection selection = selectionProvider == null ? null : selectionProvider.getSelection();
		StructuredSelection structured = selection instanceof IStructuredSelection
				? new StructuredSelection(((IStructuredSelection) selection).toList())
				: StructuredSelection.EMPTY;
		try {
			Action action = (Action) Class.forName(definition.actionClass, true, IMenuCreator.class.getClassLoader()).getDeclaredConstructor().newInstance();
			action.runWithEvent(new MenuEditorEvent(new Command(definition.command), getSubstitutionEngine(partId), structured, definition.showOutputInDialog));
		} catch (ReflectiveOperationException | ClassCastException e) {
			Platform.getLog(IMenuCreator.class).error("User action " + definition.name + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
