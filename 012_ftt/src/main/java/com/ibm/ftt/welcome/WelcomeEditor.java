package com.ibm.ftt.welcome;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.osgi.framework.Bundle;

public class WelcomeEditor extends EditorPart {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
		+ "5724-T07, "                                                 //$NON-NLS-1$
		+ "Copyright Example Corp. 2005 "                              //$NON-NLS-1$
		+ "All rights reserved.  "                                     //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication "  //$NON-NLS-1$
		+ "or disclosure restricted by GSA ADP Schedule Contract "     //$NON-NLS-1$
		+ "with Example Corp.";                                                     //$NON-NLS-1$
	
	public final static String CLASS_NAME = "com.ibm.etools.sfm.editors.WelcomeEditor"; //$NON-NLS-1$
	public final static String WELCOME_PAGE = "ZOSWelcome.html";      //$NON-NLS-1$
	private Cursor handCursor;
	private Cursor busyCursor;
	private Color bg;

	 Composite titleComposite;

	 Composite introComposite;

	 HelpViewComposite helpView;
	 ScrolledComposite sc;
	
	/**
	 * Creates the editor
	 */	
	public WelcomeEditor() {
		super();
		this.setPartName(ProjectViewResources.WelcomeEditor_title);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		//  not used
	}
	

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
		//  not used
	}


	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Only the site and input are stored. Any input is accepted, since this editor has no
		// content to save.
		this.setSite(site);
		this.setInput(input);		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isDirty()
	 */
	public boolean isDirty() {
		// The editor is never dirty and never offers Save As, so doSave and doSaveAs stay empty.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		IDialogSettings settings = ProjectViewPlugin.getDefault().getDialogSettings();
		// The key is set to "true" each time the part is created and back to "false" in dispose,
		// so the stored value shows whether the welcome page is open.
		settings.put(WELCOME_PAGE_OPEN, "true"); //$NON-NLS-1$
		
		handCursor = new Cursor(parent.getDisplay(), SWT.CURSOR_HAND);
		busyCursor = new Cursor(parent.getDisplay(), SWT.CURSOR_WAIT);
		bg = parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND);		
		// The top level container colored with the list background. 
		Composite grandComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		grandComposite.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_BOTH);
		grandComposite.setLayoutData(gd);
		grandComposite.setBackground(bg);
		
		createTitleArea(grandComposite);
		
		 sc = new ScrolledComposite(grandComposite, SWT.H_SCROLL |
                SWT.V_SCROLL);
		 sc.setLayout(new GridLayout());
		 sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		 
		createHelpViewArea(sc);
		
		// The minimum size comes from the content's preferred size after the help view is built
		// and the page is loaded. With expand on in both directions, scroll bars appear only when
		// the client area is smaller than that size.
		sc.setContent(helpView);
		Point p = helpView.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		sc.setMinHeight(p.y);
		sc.setMinWidth(p.x);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		sc.addControlListener(new ControlAdapter() {
           public void controlResized(ControlEvent e) {
            ScrolledComposite sc = (ScrolledComposite) e.widget;
            ScrollBar horizontal = sc.getHorizontalBar();
            ScrollBar vertical = sc.getVerticalBar();
            Rectangle clientArea = sc.getClientArea();
            // The page increment is the visible size minus one line increment, so a page scroll
            // keeps one line of the old view on screen. The listener reads the bars on each
            // resize, so the increment follows the client area.
            horizontal.setPageIncrement(clientArea.width
                    - horizontal.getIncrement());
            vertical.setPageIncrement(clientArea.height
                    - vertical.getIncrement());
           }
        });
	}

	private void createTitleArea(Composite parent) {
		
		titleComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		layout.numColumns = 2;
		titleComposite.setLayout(layout);
		titleComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		titleComposite.setBackground(bg);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		
		// The label has no image or text set, so it takes up no visible space. The separator below
		// spans both columns of the title grid.
		Label titleImage = new Label(titleComposite, SWT.LEFT);	    
		gd = new GridData();
		gd.horizontalAlignment = GridData.END;
		titleImage.setLayoutData(gd);
			
		// add the separator
		Label titleBarSeparator = new Label(titleComposite,SWT.SEPARATOR | SWT.HORIZONTAL);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		titleBarSeparator.setLayoutData(gd);		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#setFocus()
	 */
	public void setFocus() {
	}
	

	private void createHelpViewArea(Composite parent) {
		
		helpView = new HelpViewComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;
		helpView.setLayout(layout);
		// This hinted GridData is never applied. The help view gets a plain FILL_BOTH layout, so
		// its size comes from its content.
		GridData data = new GridData(SWT.NONE);
		data.widthHint = 300;
		data.heightHint = 300;
		helpView.setLayoutData(new GridData(GridData.FILL_BOTH));
		helpView.setBackground(bg);
		
		loadPage();		
	}

    public static String getPluginDir() {
        try {
            Bundle bundle = ProjectViewPlugin.getDefault().getBundle();
            java.net.URL url = bundle.getEntry("/"); //$NON-NLS-1$
            // Locate the plugin's install directory
            java.net.URL localURL = Platform.asLocalURL(url);
            String localDir = localURL.getFile();
            // A leading slash is stripped from the file part of the local URL, so "/C:/x/plugin/"
            // becomes "C:/x/plugin/". On a platform where paths are absolute with a leading slash,
            // the leading slash is kept, so the result stays an absolute path.
            if (File.separatorChar == '\\' && localDir.startsWith("/")) { //$NON-NLS-1$
                localDir = localDir.substring(1);
            }
            return localDir;
        } catch (Exception e) {
            // Any failure while resolving the bundle entry gives null instead of throwing, so
            // callers must allow for a null directory.
            return null;
        }
    }
	
	public void loadPage() {		

		// obtain the fully supported locale for the current default locale
		Locale locale = PBSFMLocale.getInstance().getFullySupportedLocale( ( Locale.getDefault() ) );
		String fixStr = locale.toString();

		String plugin = getPluginDir();
		String pluginBaseDir = plugin;
		    
		// The page is looked up under welcome/<locale>/ZOSWelcome.html, where the folder name is
		// the locale's toString form, such as "en_US". If getPluginDir returned null, the path
		// begins with the text "null".
		File dir = new File(pluginBaseDir + File.separator + "welcome" + File.separator + fixStr + File.separator + WELCOME_PAGE); //$NON-NLS-1$
		
		// fall back to the page without a locale folder
		if(!dir.exists()){
			dir = new File(pluginBaseDir + File.separator + "welcome" + File.separator + WELCOME_PAGE); //$NON-NLS-1$
		}	
		
		if (dir.exists()){
			try {
				helpView.navigate(dir.toURL().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * we don't have markers to go to...ignore
	 */
	public void gotoMarker(IMarker marker) {
	}


	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#dispose()
	 */
	public void dispose() {
		
		//  remember that the welcome page is no longer open
		IWorkbench workbench = ProjectViewPlugin.getDefault().getWorkbench();
		IWorkbenchWindow wbWindow = workbench.getActiveWorkbenchWindow();			
		IWorkbenchPage page = wbWindow != null ? wbWindow.getActivePage() : null;
		
		// The open flag is cleared only while the active window has an active page. If there is no
		// active workbench window, the flag is left as it is.
		if (page != null) {
			IDialogSettings settings = ProjectViewPlugin.getDefault().getDialogSettings();
			settings.put(WELCOME_PAGE_OPEN,"false");		 //$NON-NLS-1$
		}
		// Both cursors were created by this part, so it must dispose of them. The background is a
		// system color and is not disposed.
		super.dispose();
		if (busyCursor != null) {
			busyCursor.dispose();
		}
		if (handCursor != null) {
			handCursor.dispose();
		}
	}
	
	public final static String WELCOME_PAGE_OPEN = "ZOS_WELCOME_PAGE_OPEN";  //$NON-NLS-1$

}
