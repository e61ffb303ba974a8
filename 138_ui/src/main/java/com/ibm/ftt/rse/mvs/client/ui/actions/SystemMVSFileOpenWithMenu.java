/*
 * Builds a dynamic "open with" submenu for one selected resource. updateSelection must run first:
 * it stores the resource and the file name used for editor lookups, and hides the menu when the
 * selection is unusable. fill then lists the registered editors, adds System z LPEX and the
 * default editor when missing, and ends with a separator, optional system editors and a
 * default-editor item. Item images go into a shared list and are released when their item is
 * disposed or in dispose.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactoryImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResourceReference;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.resources.core.editor.EditorOpenerException;
import com.ibm.ftt.ui.resources.core.editor.EditorUtils;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.PlatformUI;

/**
 * Menu for opening files in a particular editor.
 */
public class SystemMVSFileOpenWithMenu extends ContributionItem {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	public static final String ID ="org.eclipse.ui.OpenWithMenu";

	/**
	 * Set by updateSelection and read by fill and by every item listener when it opens an editor;
	 * null means the selection is not supported.
	 */
	private Object resource;
	/**
	 * Name passed to the editor registry to find editors by file name; for a sequential data set
	 * it includes the extension.
	 */
	private String resourceName;
	/**
	 * Every image created for a menu item, so dispose can release any image still held.
	 */
	private List<Image> images = null; 
	
	/**
	 * Instantiate a new instance of the menu.
	 */
	public SystemMVSFileOpenWithMenu() {
		super(ID);
		images = new Vector<Image>();
	}
	
	public void dispose() {
		super.dispose();
		// Any image still held is released here.
		for (int i=0; i < images.size(); i++) {
			Image im = images.get(i);
			// The guard avoids disposing an image a second time.
			if (!im.isDisposed())
				im.dispose();
		}
	}

	/**
	 * Sets the enablement and visibility of the menu based on the selection.
	 */
	public void updateSelection(IStructuredSelection selection) {
		// Cleared first, so an empty selection, a selection of several elements or an unsupported
		// type leaves the menu hidden.
		resource = null;
		resourceName = null;
		if (selection.size() == 1) {
			Object obj = selection.getFirstElement();
			if (obj instanceof IPhysicalResource) {
				resource = obj;
				resourceName = ((IPhysicalResource)obj).getName();
			} else if (obj instanceof ILogicalResource) {
				resource = (ILogicalResource)obj;
				resourceName = ((ILogicalResource)obj).getName();
				// Example: a sequential data set named A.B with extension cbl yields A.B.cbl,
				// which lets the registry match editors registered for .cbl files.
				if (resource instanceof LZOSSequentialDataSet) {
					String extension = ((LZOSSequentialDataSet)resource).getFileExtension();
					if (extension != null && extension.length() > 0)
						resourceName = resourceName + "." + extension; //$NON-NLS-1$
				}
			} else if (obj instanceof IFile) {
				// A workspace file is wrapped as a physical resource; fill and the item listeners
				// then pass that wrapper to the editor lookups and the opener.
				EclipsePhysicalResourceFactoryImpl clrf = (EclipsePhysicalResourceFactoryImpl)EclipsePhysicalResourceFactory.eINSTANCE;
				resource = clrf.createPhysicalResource((IFile)obj);
				resourceName = ((IPhysicalResource)resource).getName();
			} else if (obj instanceof MVSFileResource) {
				resource = (MVSFileResource)obj;
				// The name with its extension is used so registry lookups by file name can match.
				resourceName = ((MVSFileResource)obj).getNameWithExt();
			} 
		}
		setVisible(resource != null);
	}

	/**
	 * Populates the menu with the editors registered for the resource,
	 * followed by a separator and the default editor option.
	 */
	public void fill(final Menu menu, final int index) {
		
		// fill can be called without a usable selection; in that case no items are added.
		if (resource == null) {
			LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#fill: resource is null.", "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		final String fileName = resourceName; // must be final
		// A null name is only logged; the registry lookups below still receive it.
		if (fileName == null) {
			LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#fill: fileName is null. Resource: " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// get the System z LPEX editor and the other editors the menu is compared against
		// reg is the editor registry
		final IEditorRegistry reg = PlatformUI.getWorkbench().getEditorRegistry();
		IEditorDescriptor lpexEd = reg.findEditor("com.ibm.ftt.lpex.systemz.SystemzLpex"); //$NON-NLS-1$
		if (lpexEd == null) {
			LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#fill: LPEX not registered. LPEX id: " + //$NON-NLS-1$
					"com.ibm.ftt.lpex.systemz.SystemzLpex", "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		IEditorDescriptor baseLpexEd = reg.findEditor("com.ibm.lpex.BasicLpexEditor"); //$NON-NLS-1$
		IEditorDescriptor remoteSystemsEd = reg.findEditor("com.ibm.etools.systems.editor"); //$NON-NLS-1$
		IEditorDescriptor textEd = reg.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
		// The base LPEX match is by identity, the remote systems and text editor matches by id;
		// any of them is replaced by System z LPEX, which may itself be null when not registered.
		IEditorDescriptor defaultEdTemp = EditorUtils.getInstance().getDefaultEditor(resource);
		String defaultEdId = ""; //$NON-NLS-1$
		if (defaultEdTemp == baseLpexEd) {
			defaultEdTemp = lpexEd;
		} else if (defaultEdTemp != null && remoteSystemsEd != null && defaultEdTemp.getId().equals(remoteSystemsEd.getId())) {
			defaultEdTemp = lpexEd;
		} else if (defaultEdTemp != null && textEd != null && defaultEdTemp.getId().equals(textEd.getId())) {
			defaultEdTemp = lpexEd; // Use LPEX instead of the text editor
		}
		
		// With no default at all System z LPEX is used, so defaultEdId stays empty only when LPEX
		// is not registered either.
		if (defaultEdTemp == null) {
			Trace.trace(this, "com.ibm.ftt.rse.mvs.client", Trace.FINE, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#fill: no default editor found, so using System z LPEX. Resource: " + resource.toString());  //$NON-NLS-1$ //$NON-NLS-2$
			defaultEdTemp = lpexEd;
		} 
		if (defaultEdTemp != null)
			defaultEdId = defaultEdTemp.getId();
		
		// A final copy is needed so the anonymous listener below can read it.
		final IEditorDescriptor defaultEd = defaultEdTemp;

		// get all the editors
		int nEditors;
		IEditorDescriptor editors[] = reg.getEditors(fileName);
		if (editors == null) {
			LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#fill: no registered editors. Resource: " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
			nEditors = 0;
		} else {
			nEditors = editors.length;
		}

		// add each editor to menu
		boolean foundDefault = false;
		boolean foundLpex = false;
		for (int i = 0; i < nEditors; i++) {
			// The base LPEX, remote systems and text editors are left out of the list; each other
			// editor becomes a radio item, preselected when its id equals the default.
			if (!editors[i].getId().equals("com.ibm.lpex.BasicLpexEditor") && //$NON-NLS-1$
					!(remoteSystemsEd != null && editors[i].getId().equals(remoteSystemsEd.getId())) &&
					!(textEd != null && editors[i].getId().equals(textEd.getId()))) {
				// Data set members and resource references also never get the default text editor
				// as a listed item.
				if (resource instanceof LZOSDataSetMember || resource instanceof ZOSDataSetMemberImpl || resource instanceof ZOSResourceReference) {
					if (!editors[i].getId().equals("org.eclipse.ui.DefaultTextEditor")) { //$NON-NLS-1$
						createEditorItem(menu, editors[i], (defaultEd != null && editors[i].getId().equals(defaultEdId)));
					}
				} else {
					createEditorItem(menu, editors[i], (defaultEd != null && editors[i].getId().equals(defaultEdId)));
				}
			}
			// Tracked for every listed editor, including skipped ones, so an editor hidden by the
			// filter above still counts as found and is not appended again below.
			if (defaultEd != null && editors[i].getId().equals(defaultEdId)) {
				foundDefault = true;
			}
			if (lpexEd != null && editors[i].getId().equals(lpexEd.getId())) {
				foundLpex = true;
			}
		}
		
		boolean isVSAM = false;
		if (resource instanceof ZOSVsamDataSet)
			isVSAM = true;
		
		// System z LPEX is appended when the registry did not list it, unless it is already the
		// default or the resource is a VSAM data set.
		if (!foundLpex && lpexEd != null && !lpexEd.getId().equals(defaultEdId) && !isVSAM) {
			createEditorItem(menu, lpexEd, false); // add LPEX to menu if not found and not default
		}
		
		IEditorDescriptor descriptor = reg.findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
		IEditorDescriptor sysDescriptor = reg.findEditor("org.eclipse.ui.systemExternalEditor"); //$NON-NLS-1$
		IEditorDescriptor inDescriptor = reg.findEditor("org.eclipse.ui.systemInPlaceEditor"); //$NON-NLS-1$
		// The default editor is appended, preselected, only when the registry did not list it and
		// the text, system external and in-place descriptors all exist and differ from it.
		if (!foundDefault && defaultEd != null && descriptor != null && !descriptor.getId().equals(defaultEdId) &&
				sysDescriptor != null && !sysDescriptor.getId().equals(defaultEdId) &&
				inDescriptor != null && !inDescriptor.getId().equals(defaultEdId)) {
			createEditorItem(menu, defaultEd, true); // add default editor to menu if not found in list  
		}

		// Separates the editors above from the system editors and the default-editor item below.
		MenuItem mi = new MenuItem(menu, SWT.SEPARATOR);

		// System editor items are offered only for workspace resources that have no logical
		// resource.
		if (resource instanceof IResource) {
			ILogicalResource lResource = LogicalFSUtils.getLogicalResource((IResource)resource);
			if (lResource == null) {
				if (descriptor != null)	createEditorItem(menu, descriptor, defaultEd != null && descriptor.getId().equals(defaultEdId));
				if (sysDescriptor != null) createEditorItem(menu, sysDescriptor, defaultEd != null && sysDescriptor.getId().equals(defaultEdId));
				if (inDescriptor != null) createEditorItem(menu, inDescriptor, defaultEd != null && inDescriptor.getId().equals(defaultEdId));
			}
		}

		// This item is never preselected; it resolves which editor to use only when it is clicked.
		mi = new MenuItem(menu, SWT.RADIO); // default menu option
		mi.setText(MVSClientUIResources.SystemMVSFileOpenWithMenu_DefaultEditorDescriptionName);
		final boolean isVSAMObject = isVSAM;
		mi.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// Lookup order: the registry default for the name, then System z LPEX unless VSAM,
				// then the default computed in fill; if all are null, the click only logs an
				// error.
				IEditorDescriptor ed = reg.getDefaultEditor(fileName);
				if (ed == null && !isVSAMObject) {
					ed = lpexEd;
				}
				if (ed == null) {
					ed = defaultEd;
				}
				try {
					if (ed == null) {
						LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#openEditor(IPhysicalResource,IEditorDescriptor,Object): null default editor for resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui"); //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						EditorOpener.getInstance().open(resource, ed);
					}
				} catch (Exception exp) {
					LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#openEditor(IPhysicalResource,IEditorDescriptor,Object): could not open default editor " + ed.getId() + " for resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui", exp); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.ContributionItem#isDynamic()
	 */
	public boolean isDynamic() {
		// Marks the contribution as dynamic so the menu is built again by fill each time it is
		// shown.
		return true;
	}
	
	/**
	 * Adds one radio item that opens the stored resource with the given editor; isLastUsed marks
	 * it as selected.
	 */
	public void createEditorItem(Menu menu, IEditorDescriptor ed, boolean isLastUsed) {
		MenuItem mi = new MenuItem(menu, SWT.RADIO);
		mi.setText(ed.getLabel());
		
		// Each item makes a new image that is freed when the item is disposed.
		final Image image = ed.getImageDescriptor().createImage();
		
		if (image != null) {
			images.add(image);
			mi.setImage(image);
			mi.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					// Dropping the image from the shared list keeps dispose from handling it
					// again.
					images.remove(image);
					if (!image.isDisposed())
						image.dispose();
				}
			});
		}
		
		if (isLastUsed) {
			mi.setSelection(true);
		}
		mi.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// check that we're not handling a deselection event
				try {
					Object source = e.getSource();
					boolean doOpen = true;
					// Events whose source is not a MenuItem always open the editor; for a MenuItem
					// only its current selection state decides.
					if (source instanceof MenuItem)
						doOpen = ((MenuItem)source).getSelection();
					if (doOpen)
						EditorOpener.getInstance().open(resource, ed);
				} catch (EditorOpenerException exp) {
					LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#openEditor(IPhysicalResource,IEditorDescriptor,Object): could not open editor " + ed.getId() + " for resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui", exp); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

					// Only an EditorOpenerException carries a status to show the user; other
					// failures below are only logged.
					ErrorDialog.openError(PlatformUI.getWorkbench().getDisplay().getActiveShell(),  
							MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor_Title,   
							NLS.bind(MVSClientUIResources.MVSFileResourceAdapter_CouldNotOpenEditor, resource),   
							exp.getStatus());
				} catch (Exception exp) {
					LogUtil.log(Status.ERROR, "*** com.ibm.ftt.rse.mvs.client.ui.actions.SystemMVSFileOpenWithMenu#openEditor(IPhysicalResource,IEditorDescriptor,Object): could not open editor " + ed.getId() + " for resource " + resource.toString(), "com.ibm.ftt.rse.mvs.client.ui", exp); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		});
	}	
	
}
