package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.PBEditorManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions1.OpenWithMenu;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.dialogs.DialogUtil;
import org.eclipse.ui.internal.registry.EditorDescriptor;
import org.eclipse.ui.internal.registry.EditorRegistry;

/**
 * Open With menu listing the editors registered for the selected file,
 * followed by the default editor and the system editor. A file that is
 * already open in a reusable editor is not opened again; the user is
 * informed instead.
 */
public class OpenPBFileWithMenu extends OpenWithMenu
{
	protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();

/**
 * Creates an-OpenWithMenu UI action.
 *
 * @param page the page where this action applied
 */
public OpenPBFileWithMenu(IWorkbenchPage page) {
    this(page, null);
}
/**
 * Creates an-OpenWithMenu UI action for IFile.
 *
 * @param page the page where this action applied
 * @param file file to be opened using an editor.
 */
public OpenPBFileWithMenu(IWorkbenchPage page, IAdaptable file) {
    super(page, file);
}
/**
 * Create an image for the given editor descriptor.
 *
 * @param descriptor descriptor of the editor for whom image is to be created.
 * @return an image associated with the editor descriptor.
 */
private Image createImage(IEditorDescriptor descriptor) {
    ImageDescriptor imageDesc = null;
    if (descriptor == null)
        imageDesc = PlatformUI.getWorkbench().getEditorRegistry()
                .getImageDescriptor(getFileResource());
    else
        imageDesc = descriptor.getImageDescriptor();
    // When the descriptor has no image, only the system editor gets a registry fallback; a null
    // descriptor reaching this point would fail on getId.
    if (imageDesc == null) {
        if (descriptor.getId().equals("org.eclipse.ui.SystemEditor"))
            imageDesc = ((EditorRegistry) PlatformUI.getWorkbench()
                    .getEditorRegistry())
                    .getSystemEditorImageDescriptor(getFileResource());
        if (imageDesc == null)
            return null;
    }
    // The caller owns the created image and disposes it when its menu item is disposed.
    return imageDesc.createImage();
}
/**
 * Creates a menu item for the given editor descriptor.
 *
 * @param menu menu to which new item needs to be added.
 * @param descriptor editor descriptor.
 * @param isOSDefault true if the descriptor is the registry default for this file.
 */
private void createMenuItem(final Menu menu,
        final IEditorDescriptor descriptor, boolean isOSDefault) {
    final MenuItem item;
    // The registry default for this file is shown as a checked item so it stands out from plain
    // push items.
    if (isOSDefault) {
        item = new MenuItem(menu, SWT.CHECK);
        item.setSelection(true);
    } else
        item = new MenuItem(menu, SWT.PUSH);
    item.setText(descriptor.getLabel());
    final Image image = createImage(descriptor);
    if (image != null)
        item.setImage(image);
    // One listener serves both events: disposal frees the item image, selection opens the editor.
    Listener listener = new Listener() {
        public void handleEvent(Event event) {
            switch (event.type) {
            case SWT.Dispose:
                if (image != null)
                    image.dispose();
                break;
            case SWT.Selection:
                openEditor(descriptor);
                break;
            }
        }
    };
    item.addListener(SWT.Dispose, listener);
    item.addListener(SWT.Selection, listener);
}
/**
 * Fills this menu with menu items for each editor that is registered for
 * the selected file.
 * <p>
 * Overrides IContributionItem.fill(Menu, int)
 * </p>
 *
 * @param menu  menu to which new menu items are to be added.
 * @param index index of the menu items.
 */
public void fill(Menu menu, int index) {
    IFile file = getFileResource();
    if (file == null)
        return;
    IEditorRegistry registry = page.getWorkbenchWindow().getWorkbench().getEditorRegistry();
    IEditorDescriptor defaultEditor = registry.getDefaultEditor();
    // This may be null; every use below checks it first.
    IEditorDescriptor osDefaultEditor = registry.getDefaultEditor(file);
    Object[] editors = sorter.sort(registry.getEditors(file));
    boolean defaultItemCreated = false;
    for (int i = 0; i < editors.length; i++) {
        IEditorDescriptor editor = (IEditorDescriptor) editors[i];
        // Each registered editor is marked as default when its id matches the file's registry
        // default.
        createMenuItem(menu, editor, osDefaultEditor != null && editor.getId().equals(
                osDefaultEditor.getId()));
        if (editor.getId().equals(defaultEditor.getId()))
            defaultItemCreated = true;
    }
    // The separator divides the registered editors from the default and system entries that
    // follow.
    if (editors.length > 0)
        new MenuItem(menu, SWT.SEPARATOR);
    // The general default editor is added only if it was not already among the registered editors,
    // so it never appears twice.
    if (!defaultItemCreated) {
        boolean isOSDefault = false;
        if (osDefaultEditor != null)
            isOSDefault = defaultEditor.getId()
                    .equals(osDefaultEditor.getId());
        createMenuItem(menu, defaultEditor, isOSDefault);
    }
    IEditorDescriptor systemEditor = EditorDescriptor
            .getSystemEditorDescriptor();
    boolean systemEditorIsOSDefault = false;
    if (osDefaultEditor != null)
        systemEditorIsOSDefault = systemEditor.getId().equals(
                osDefaultEditor.getId());
    // The system editor entry is always added last.
    createMenuItem(menu, systemEditor, systemEditorIsOSDefault);
}
/**
 * Returns the IFile selected for this action.
 *
 * @return IFile.
 */
private IFile getFileResource() {
    // Non-file selections are adapted to IResource; only a resource that is a file is returned,
    // otherwise null.
    if (file instanceof IFile)
        return (IFile) file;
    // The IResource class is looked up once and cached in the static field for later calls.
    IResource resource = (IResource) file.getAdapter(iResourceClass == null ? 
    		(iResourceClass = classForName("org.eclipse.core.resources.IResource")) : iResourceClass);
    if (resource instanceof IFile)
        return (IFile) resource;
    return null;
}
/**
 * This menu is dynamic
 *
 * @return - true to indicate this menu is dynamic.
 */
public boolean isDynamic() {
    return true;
}
/**
 * Returns the workbench page.
 *
 * @return IWorkbenchPage.
 */
protected IWorkbenchPage getWorkbenchPage() {
    return page;
}
/**
 * Opens an editor using the given editor descriptor.
 *
 */
private void openEditor(IEditorDescriptor editor) {
	IFile file = getFileResource();
	if ( file == null )
	{
	    PBPlugin.writeMsg( 4, "OpenPBFileWithMenu - selected File is null!" );
		return;
	}
	
    try {
		IEditorPart edPart = null;
		IWorkbenchPage page = getWorkbenchPage();
		// A non-null result is treated as holding at least one editor; only the first is
		// consulted.
		IEditorPart[] openEditors = PBEditorManager.findReusableEditor(page, file, true);
		if ( openEditors != null )
		{
			edPart = openEditors[0];
			
			// compose an informational message to be displayed
			IPath path = file.getFullPath();
			IEditorInput eInput = edPart.getEditorInput();
			// Only a file-backed editor gives a path for the message; otherwise the case is logged
			// and opening continues.
			if ( eInput instanceof IFileEditorInput )
			{
				// File to be opened is already open -- display informational message and return.
				IPath eiPath = ( (IFileEditorInput) eInput ).getFile().getFullPath();
				MessageDialog.openInformation(
				
					getWorkbenchPage().getWorkbenchWindow().getShell(),
					PBPlugin.getResource("%OpenPBFileAction.FileAlreadyOpenTitle"),
					PBPlugin.getResource("%OpenPBFileAction.FileAlreadyOpenMsg",new Object[] {eiPath.toString(), path.toString() })
				);
				return;
			}
			else
				PBPlugin.writeMsg( 4, "*** com.ibm.ftt.ui.views.navigator.OpenPBFileAction.openFile: found editor whose input is not IFileEditorInput!" );
		}
        // A null descriptor opens the file in the system editor.
        if (editor == null) {
			// A NullPointerException here is logged and ends the call instead of propagating out
			// of the menu handler.
			try { page.openSystemEditor(file); }
        	catch (NullPointerException e)
        	{ 
			   PBPlugin.writeMsg( 4, "OpenPBFileWithMenu - openSystemEditor() fails with Null Pointer!" );
			   return;		
        	}
        } else{
			try { edPart = page.openEditor(file, editor.getId()); }
        	catch (NullPointerException e)
        	{ 
			   PBPlugin.writeMsg( 4, "OpenPBFileWithMenu - openEditor() fails with Null Pointer" );
			   return;
        	}
        }

    } catch (PartInitException e) {
        DialogUtil.openError((this.page).getWorkbenchWindow().getShell(),
                WorkbenchMessages.getString("OpenWithMenu.dialogTitle"), //$NON-NLS-1$
                e.getMessage(), e);
    }
}

static Class iResourceClass;

/**
 * A missing class is turned into NoClassDefFoundError, so callers need not handle a checked
 * exception.
 */
static Class classForName(String className) {
    try {
       return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
    }
}

}
