/*
 * Extends the PDS member picker with a read-only combo listing the record layouts found in the
 * chosen template member. Setting a resource through setZOSResource loads the template read-only,
 * fills the combo with layout names, preselects the first layout as the record layout and notifies
 * PDS-member listeners. Picking a combo entry later replaces the record layout and notifies them
 * again. Callers read the current choice through getRecordLayout, which populateLayouts clears
 * before each load.
 */
package com.ibm.ftt.dataeditor.ui.composites.template;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dataeditor.client.ClientException;
import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.Messages;
import com.ibm.ftt.dataeditor.model.template.Layouttype;
import com.ibm.ftt.dataeditor.model.template.TemplateType;
import com.ibm.ftt.dataeditor.model.template.util.TemplateModelUtils;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.composites.PDSMemberSelectionComposite;
import com.ibm.ftt.dataeditor.ui.utils.TemplateUtils;
import com.ibm.ftt.resource.utils.PBResourceUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class TemplateLayoutSelectionComposite extends PDSMemberSelectionComposite {
	
	private Combo layouts;
	/**
	 * The template loaded by the last successful populateLayouts; the combo handler searches its
	 * layouts by name.
	 */
	private TemplateType template = null;
	private Layouttype recordLayout = null;
	
	public TemplateLayoutSelectionComposite(Composite parent, String label) {
		super(parent, label);
		
		Label layoutsLabel = new Label(this, SWT.NONE);
		layoutsLabel.setText(UiPlugin.getString("TemplateLayoutSelectionComposite.layout"));
		
		layouts = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		GridData gd = new GridData();
		gd.minimumWidth = 60;
		layouts.setLayoutData(gd);
		layouts.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// Ignores selection events before a template is loaded or when nothing is
				// selected.
				if (template != null && layouts.getSelectionIndex() >= 0) {
					String layoutName = layouts.getItem(layouts.getSelectionIndex());
					// Matches by display name, so if two layouts share a name the first one wins;
					// if none matches, the previous record layout is kept but listeners are still
					// notified.
					for (Layouttype lt : template.getLayout()) {
						if (layoutName.equals(TemplateModelUtils.getLayoutName(lt))) {
							setRecordLayout(lt);
							break;
						}
					}
					firePDSMemberChanged();
				}
			}
		});
	}
	
	public void setZOSResource(IZOSResource zosResource) {
		// The superclass call comes first so that populateLayouts reads the new resource through
		// getZOSResource.
		super.setZOSResource(zosResource);
		populateLayouts();
	}
	
	public void setRecordLayout(Layouttype recordLayout) {
		this.recordLayout = recordLayout;
	}
	
	public Layouttype getRecordLayout() {
		return recordLayout;
	}
	
	private void populateLayouts() {
		IZOSResource templateResource = getZOSResource();
		// Only data set members are treated as templates; anything else, including null, goes to
		// the else branch, which clears the combo and the record layout.
		if (templateResource != null && templateResource instanceof IZOSDataSetMember
				) {
			ZOSResourceImpl zosResource = (ZOSResourceImpl) templateResource;
			try {
				MVSResource mvsRes = zosResource.getMvsResource();
				//check to see if correct version of File Manager is installed
				try {
					// A non-null string is the version problem to show; in that case, or on
					// ClientException, the method returns before touching the combo, the template
					// or the record layout.
					String versionError = ClientUtilities.actionsAvailableSpecificVersion(mvsRes, "10.1","7.6"); //$NON-NLS-1$ //$NON-NLS-2$
					if (versionError != null) {
						ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), UiPlugin.getString("TemplateEditorOpener.IncorrectFMVersionTitle"), new Status(Status.ERROR, "com.ibm.ftt.dataeditor.ui", versionError)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$							
						return;
					}
				} catch (ClientException e) {
					return;
				}
				template = TemplateUtils.loadTemplateReadOnly(zosResource);
				// The old choice and the combo items are cleared before filling from the new
				// template, so a null template leaves both empty.
				setRecordLayout(null);
				layouts.removeAll();
				if (template != null) {
					for (Layouttype lt : template.getLayout()) {
						layouts.add(TemplateModelUtils.getLayoutName(lt));
					}
					// Preselects the first layout so callers get a usable record layout without
					// touching the combo, then notifies listeners of the change.
					if (template.getLayout().get(0) != null) {
						layouts.select(0);
						setRecordLayout(template.getLayout().get(0));
						firePDSMemberChanged();
					}
				}
			} catch (Exception e) {
				// Any failure while loading or filling is reported in a dialog with the data set
				// name and is also logged.
				String errorMessage = Messages.getString("CRRZF2015e", new Object[]{PBResourceUtils.getMvsDataSetName(zosResource)}); //$NON-NLS-1$
				Status errorStatus = new Status(Status.ERROR, "com.ibm.ftt.dataeditor.ui", errorMessage, e); //$NON-NLS-1$
				ErrorDialog.openError(getShell(), UiPlugin.getString("TemplateLayoutSelectionComposite.error"), null, errorStatus); //$NON-NLS-1$
				LogUtil.log(errorStatus);
			}
		} else {
			// The combo is emptied, so its selection handler finds no selected index and does
			// nothing until a template member is set.
			layouts.removeAll();
			setRecordLayout(null);
		}
	}
	
}
