package com.ibm.ftt.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.core.language.manager.ILanguage;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * Clears the entry point that NominateEntryPointAction set: the MAINPROGRAM property of the selected member,
 * logical member or local file becomes FALSE.
 */
public class ClearEntryPointAction extends SelectionListenerAction {

	protected IStructuredSelection selection;
	protected ILanguage language;

	public ClearEntryPointAction(String title, ILanguage language, IStructuredSelection selection) {
		super(title);
		this.language = language;
		this.selection = selection;
	}

	public void run() {
		// Uses the selection given at construction, not the current one.
		for (Iterator<?> it = selection.iterator(); it.hasNext();) {
			Object object = PBProjectUtils.exposeWrappedResource(it.next());
			// Members keep the property on their z/OS resource, logical members on themselves,
			// local files as a persistent property under the plug-in's id.
			if (object instanceof MVSFileResource) {
				ResourcePropertiesManager.INSTANCE.getResourceProperties(((MVSFileResource) object).getZOSResource())
						.setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (object instanceof LZOSResource) {
				ResourcePropertiesManager.INSTANCE.getResourceProperties(object).setProperty("MAINPROGRAM", "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (object instanceof IResource) {
				try {
					((IResource) object).setPersistentProperty(new QualifiedName(PBPlugin.PB_ID, "MAINPROGRAM"), "FALSE"); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (CoreException e) {
					// A failure is logged, and the other selected resources are still cleared.
					LogUtil.log(IStatus.ERROR, "*** CoreException clearing the entry point of " + ((IResource) object).getName(), "com.ibm.ftt.ui.actions", e); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
	}
}
