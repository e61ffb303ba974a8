/*
 * Builds a preference page that explains the file settings and offers two links. The first link
 * opens the workbench's File Associations page. The second makes this plugin's editor the default
 * for every file extension of five language content types, then saves the editor registry. init
 * binds the page to the plugin's preference store, and createContents lays out the widgets;
 * setDefaultEditor resolves each content type through the platform content type manager and writes
 * one wildcard mapping per extension.
 */
package com.ibm.ftt.lpex.systemz;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public class SystemzLpexPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	
	public SystemzLpexPreferencePage()
	{
	}

	public void init(IWorkbench workbench)
	{
		// getDefault returns the instance recorded by the plugin constructor, so the plugin must
		// have been constructed before init runs.
		setPreferenceStore(SystemzLpexPlugin.getDefault().getPreferenceStore());
	}

	public static void initDefaults(IPreferenceStore aStore)
	{
	}

	protected Control createContents(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.systemz.cshelp.jlpf0001");

		// A one-column GridLayout stacks the explanation label, the spacer label and the group
		// vertically.
		composite.setLayout(new GridLayout());
		
		GridData compositeData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(compositeData);
		
		Label label = new Label(composite, SWT.LEFT);		
		label.setText(SystemzLpexResources.preferencePage_FileSettingsExplain);		
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Create some space before the section header.
		label = new Label(composite, SWT.LEFT);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// The File associations section header and links
		Group group = new Group(composite, SWT.LEFT);
		group.setText(SystemzLpexResources.SystemzLpexPreferencePage_FILE_ASSOCIATIONS);
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData());
		
		// SWT.WRAP together with the 80-character width hint makes long link text wrap inside the
		// page rather than widen it.
		Link link = new Link(group, SWT.WRAP);
		link.setText(SystemzLpexResources.SystemzLpexPreferencePage_FILE_ASSOCIATIONS_LINK);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.widthHint = convertWidthInCharsToPixels(80);
		link.setLayoutData(gd);
		link.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {				
			}

			public void widgetSelected(SelectionEvent e) {
				// Opens the platform page with id org.eclipse.ui.preferencePages.FileEditors in
				// its own dialog, parented on this page's shell, with no page filter and no data.
				PreferencesUtil.createPreferenceDialogOn(getShell(), "org.eclipse.ui.preferencePages.FileEditors", null, null);	
			}
			
		});

		
		// An empty label serves as vertical space between the two links.
		label = new Label(group, SWT.LEFT);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		link = new Link(group, SWT.NONE);
		link.setText(SystemzLpexResources.SystemzLpexPreferencePage_SYSTEM_Z_LPEX_DEFAULT_EDITOR_LINK);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.widthHint = convertWidthInCharsToPixels(80);
		link.setLayoutData(gd);
		link.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {				
			}

			public void widgetSelected(SelectionEvent e) {
				org.eclipse.ui.IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
				// first set association for the 390 languages
				setDefaultEditor(registry, "com.ibm.ftt.language.cobol.core.CobolLanguage"); //$NON-NLS-1$
				setDefaultEditor(registry, "com.ibm.ftt.language.pli.core.PLiLanguage"); //$NON-NLS-1$
				setDefaultEditor(registry, "com.ibm.ftt.language.cobol.core.CobolCopybookLanguage"); //$NON-NLS-1$
				setDefaultEditor(registry, "com.ibm.ftt.language.pli.core.PLIIncludeLanguage"); //$NON-NLS-1$
				// All five calls map to the same editor id, so an extension shared by two content
				// types ends up with the same default whichever call runs last.
				setDefaultEditor(registry, "com.ibm.ftt.language.jcl"); //$NON-NLS-1$
				
				// now save the changes through reflection
				try {
					// IEditorRegistry does not declare saveAssociations, so it is looked up by
					// name on the runtime class. A null parameter list means no parameters, and
					// getMethod finds public methods only.
					Method m = registry.getClass().getMethod("saveAssociations", null);
					m.invoke(registry, null);
				} catch (NoSuchMethodException exc) {
					// Each failure is only printed to standard error. The listener returns
					// normally and the user sees no message.
					exc.printStackTrace();
				} catch (SecurityException exc) {
					exc.printStackTrace();
				} catch (IllegalAccessException exc) {
					exc.printStackTrace();
				} catch (IllegalArgumentException exc) {
					exc.printStackTrace();
				} catch (InvocationTargetException exc) {
					exc.printStackTrace();
				}				
			}
			
			private void setDefaultEditor(IEditorRegistry registry, String id) {
				// getContentType returns null for an id that is not registered; such a language
				// is skipped.
				IContentTypeManager manager = Platform.getContentTypeManager();
				IContentType type = manager.getContentType(id);
				if (type == null) {
					return;
				}
				// Only extension specs are read, so file-name specs of the type get no mapping;
				// for example, extension abc becomes the pattern *.abc.
				String[] extensions = type.getFileSpecs(IContentType.FILE_EXTENSION_SPEC);
				for (String ext : extensions) {				
					registry.setDefaultEditor("*." + ext, "com.ibm.ftt.lpex.systemz.SystemzLpex"); //$NON-NLS-1$
				}				
			}
	
		});

		
		// Nothing on this page goes into the preference store; both links act at once when
		// clicked, not on OK or Apply.
		return composite;
	}
	
	
}
