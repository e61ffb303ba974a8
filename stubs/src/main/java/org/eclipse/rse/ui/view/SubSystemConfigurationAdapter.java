// Stand-in for RSE's subsystem configuration adapter (org.eclipse.rse.ui.view.SubSystemConfigurationAdapter), outside
// code: the UI of a kind of subsystem. Its subsystems' menu gets New Filter (into the connection's own filter pool,
// with the edit pane the configuration's adapter sets) and the adapter's other actions; filters get Change.
package org.eclipse.rse.ui.view;

import java.util.Vector;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.filters.actions.SystemChangeFilterAction;
import org.eclipse.rse.ui.filters.actions.SystemNewFilterAction;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.widgets.IServerLauncherForm;
import org.eclipse.rse.ui.wizards.newconnection.ISystemNewConnectionWizardPage;
import org.eclipse.swt.widgets.Shell;

public class SubSystemConfigurationAdapter {

	/** @return the actions of the selected subsystem's popup menu: New Filter */
	public IAction[] getSubSystemActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup,
			ISubSystemConfiguration configuration, ISubSystem selectedSubSystem) {
		ISystemFilterPool pool = selectedSubSystem.getUniqueOwningSystemFilterPool(true);
		return pool == null ? new IAction[0] : new IAction[] { getNewFilterPoolFilterAction(configuration, pool, shell) };
	}

	/** @return the actions of a filter's popup menu: Change, and the adapter's additional ones */
	public IAction[] getFilterActions(SystemMenuManager menu, IStructuredSelection selection, ISystemFilter filter, Shell shell,
			ISubSystemConfiguration configuration) {
		Vector<IAction> actions = new Vector<IAction>();
		IAction change = getChangeFilterAction(configuration, filter, shell);
		if (change != null && !filter.isNonChangable())
			actions.add(change);
		Vector<?> more = getAdditionalFilterActions(configuration, filter, shell);
		if (more != null)
			for (Object action : more)
				actions.add((IAction) action);
		return actions.toArray(new IAction[actions.size()]);
	}

	protected IAction getNewFilterPoolFilterAction(ISubSystemConfiguration configuration, ISystemFilterPool pool, Shell shell) {
		SystemNewFilterAction action = new SystemNewFilterAction(shell, pool);
		configureNewFilterAction(configuration, action, null);
		return action;
	}

	/** Lets the adapter set the new filter action up (its edit pane); nothing more here. */
	public void configureNewFilterAction(ISubSystemConfiguration configuration, SystemNewFilterAction action, Object data) {
	}

	protected IAction getChangeFilterAction(ISubSystemConfiguration configuration, ISystemFilter filter, Shell shell) {
		return new SystemChangeFilterAction(shell);
	}

	/** @return more actions for a filter's menu, or null */
	protected Vector getAdditionalFilterActions(ISubSystemConfiguration configuration, ISystemFilter filter, Shell shell) {
		return null;
	}

	public ISystemValidator getPasswordValidator(ISubSystemConfiguration configuration) {
		return null;
	}

	public ISystemValidator getPortValidator(ISubSystemConfiguration configuration) {
		return null;
	}

	public IServerLauncherForm getServerLauncherForm(ISubSystemConfiguration configuration, Shell shell, ISystemMessageLine msgLine) {
		return null;
	}

	public ISystemNewConnectionWizardPage[] getNewConnectionWizardPages(ISubSystemConfiguration configuration, IWizard wizard) {
		return new ISystemNewConnectionWizardPage[0];
	}

	public ImageDescriptor getSystemFilterImage(ISystemFilter filter) {
		return RSEUIPlugin.getDefault() == null ? null : RSEUIPlugin.getDefault().getImageDescriptor("org.eclipse.rse.ui.systemfilterIcon"); //$NON-NLS-1$
	}

	/** @return the elements a filter lists, as the view shows them */
	public Object[] applyViewFilters(IContextObject context, Object[] elements) {
		return elements;
	}
}
