/*
 * Shows a localized HTML welcome page inside a scrolled help view, with a title row above it.
 * createPartControl builds the widgets and records the page as open in the plugin's dialog
 * settings, and dispose records it as closed. loadPage picks the page file, first from the
 * locale's own folder and then from the shared welcome folder, and points the help view at it. It
 * runs while the control is built and can be called again later. Nothing is ever saved: isDirty is
 * always false and both save methods do nothing.
 */
package com.ibm.ftt.welcome;

import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.idz.system.util.SystemUtils;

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

/**
 * 
 * Welcome Page editor
 * 
 */
public class WelcomeEditor extends EditorPart {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/** The class name identifier of this editor. */
	public static final String CLASS_NAME = "com.ibm.etools.sfm.editors.WelcomeEditor";

	/** The welcome page file name. */
	public static final String WELCOME_PAGE = "ZOSWelcome.html";

	/**
	 * Both cursors are created in createPartControl and released in dispose.
	 */
	private Cursor handCursor;
	private Cursor busyCursor;
	
	/**
	 * A display-owned system colour, so dispose does not release it, unlike the cursors.
	 */
	private Color bg;
	
	Composite titleComposite;

	Composite introComposite;
	
  /**
   * Assigned in createHelpViewArea; loadPage dereferences it, so it must not run before
   * createPartControl.
   */
  HelpViewComposite helpView;
  ScrolledComposite sc;
	/**
	 * Dialog-settings key whose value is kept as the string "true" or "false".
	 */
	public static final String WELCOME_PAGE_OPEN = "ZOS_WELCOME_PAGE_OPEN";

	
	/**
	 * Constructs a new instance of WelcomeEditor.
	 */
	public WelcomeEditor( ) {
		super();
              // The tab title is set here, before init, so it is in place as soon as the part
              // exists.
              setPartName(ProjectViewResources.WelcomeEditor_title);
	}

	public void doSave(IProgressMonitor monitor) {}

	public void doSaveAs() {}

	/**
	 * Initializes the editor.  See EditorPart.
	 * 
	 * @see EditorPart
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		// The input is stored without any type check; this editor never reads it.
		setSite(site);
		setInput(input);
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}


	/**
	 * Creates the page.
	 * 
	 * @param parent The control which is used as the parent of the page control.
	 */
	public void createPartControl(Composite parent) {		
	// The open flag is written before any widget is built; dispose writes "false" under the same
	// key.
	IDialogSettings  settings = ProjectViewPlugin.getDefault().getDialogSettings();
	settings.put(WELCOME_PAGE_OPEN, "true");
	
	handCursor = new Cursor(parent.getDisplay(), SWT.CURSOR_HAND);
	busyCursor = new Cursor(parent.getDisplay(), SWT.CURSOR_WAIT);

	bg = parent.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
	
	
	Composite grandComposite = new Composite(parent,SWT.NONE);	
	GridLayout layout = new GridLayout();
	grandComposite.setLayout(layout);
        GridData gd = new GridData(GridData.FILL_BOTH);
	grandComposite.setLayoutData(gd);
	grandComposite.setBackground(bg);
	// The title row is added first, so the one-column grid places it above the scrolled area.
	createTitleArea(grandComposite);
	
	sc = new ScrolledComposite(grandComposite, SWT.V_SCROLL | SWT.H_SCROLL);
	sc.setLayout(new GridLayout());
	sc.setLayoutData(new GridData(GridData.FILL_BOTH));
  // The help view must exist before setContent; createHelpViewArea also calls loadPage, so
  // navigation starts before the view is sized.
  createHelpViewArea(sc);
  sc.setContent(helpView);
  // The minimum size is the help view's preferred size; with both expand flags set, scroll bars
  // appear only when the editor is smaller than this.
  Point p = helpView.computeSize(SWT.DEFAULT,SWT.DEFAULT, true);
  sc.setMinHeight(p.y);
  sc.setMinWidth(p.x);
  sc.setExpandHorizontal(true);
  sc.setExpandVertical(true);
  sc.addControlListener(new ControlAdapter() {
    public void controlResized(ControlEvent e) {
      ScrolledComposite localSC = (ScrolledComposite) e.widget;
      ScrollBar horizontal = localSC.getHorizontalBar();
      ScrollBar vertical = localSC.getVerticalBar();
      Rectangle clientArea = localSC.getClientArea();
      // A page step is the visible size minus one line step, so paging keeps one line of overlap;
      // for example, a client height of 500 and a line step of 20 gives a page step of 480.
      horizontal.setPageIncrement(clientArea.width - horizontal.getIncrement());
      vertical.setPageIncrement(clientArea.height - vertical.getIncrement());
    }
  });


	}
        /**
        *
        * @param parent Composite
        *
        * Creates the title area holding the title label
        * and a separator line
        */
       private void createTitleArea(Composite parent)
       {
        GridData gd;

      titleComposite = new Composite(parent,SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.marginHeight=0;
      layout.marginWidth=0;
      layout.verticalSpacing=0;
      layout.horizontalSpacing=0;
      // Two columns hold the image label; the separator below spans both columns so it runs the
      // full width.
      layout.numColumns=2;
      titleComposite.setLayout(layout);
      titleComposite.setLayoutData( new GridData(GridData.FILL_HORIZONTAL));
      titleComposite.setBackground(bg);
      gd= new GridData(GridData.FILL_HORIZONTAL);
      Label titleImage = new Label(titleComposite, SWT.LEFT);
      gd = new GridData();
      gd.horizontalAlignment = GridData.END;
      titleImage.setLayoutData(gd);      
      Label titleBarSeparator = new Label(titleComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
      gd= new GridData(GridData.FILL_HORIZONTAL);
      gd.horizontalSpan=2;
      titleBarSeparator.setLayoutData(gd);

    }
	/**
	 * Sets the focus to this part.
	 */
	public void setFocus() {}

	/**
	 * Creates the web browser control
	 * 
	 * @param parent The control which is used as the parent of the html control.
	 */
	
	private void createHelpViewArea(Composite parent) {		
    helpView = new HelpViewComposite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.marginHeight=0;
    layout.marginWidth=0;
    layout.verticalSpacing=0;
    layout.horizontalSpacing=0;
    helpView.setLayout(layout);
    GridData data = new GridData(SWT.NONE);
    data.widthHint = 300;
    data.heightHint = 300;
    // The help view fills the scrolled area in both directions.
    helpView.setLayoutData(new GridData(GridData.FILL_BOTH));
    helpView.setBackground(bg);
    // Loading here means the page appears as soon as the editor's control is built.
    loadPage();
	}


      // get location of the plugin directory
     public  static  String  getPluginDir()
     {
        try
        {
            // getEntry("/") is the root of the plugin bundle.
            URL  url = ProjectViewPlugin.getDefault().getBundle().getEntry("/");
            // Unlike the action's copy, this resolves the path with Platform.asLocalURL; the
            // result likewise has the leading "/" before a drive letter removed, and null comes
            // back on any failure.
            URL  localURL = Platform.asLocalURL(url);
            String  localDir = localURL.getFile();
            if (localDir.matches("/[A-Za-z]:.*"))
              localDir = localDir.substring(1);
            return  localDir;
        }
        catch (Exception  e)
        {
            return  null;
        }
     }



    /**
     * Returns without navigating when neither candidate file exists; if getPluginDir returned
     * null, the concatenation starts with "null" and such a file is not found.
     */
    public void loadPage() { 	
      PBSFMLocale sloc = PBSFMLocale.getInstance();
      Locale clientLocale = sloc.getFullySupportedLocale(Locale.getDefault());
      // Locale.toString gives forms such as "ja" or "pt_BR", which serve as the folder name.
      String supportedLocale = clientLocale.toString();    	


      String pluginBaseDir = getPluginDir();      
      String filepath = pluginBaseDir + File.separator +
                  "welcome" + File.separator + supportedLocale + File.separator + WELCOME_PAGE;  
      // Keeps only the text after the last "/.."; for example, "/a/b/../x/welcome" becomes
      // "/x/welcome".
      if(SystemUtils.isMac()) {
        String tmp = filepath;
        int ind = tmp.lastIndexOf("/..");
        if (ind >= 0)
          filepath = tmp.substring(ind + 3);         

      }



      File fil = new File(filepath);
      // Fallback: the locale-independent page directly under the welcome folder, trimmed the same
      // way on Mac.
      if(!fil.exists()) {

        String newfilepath = pluginBaseDir + File.separator +
                    "welcome" + File.separator + WELCOME_PAGE;             
        if(SystemUtils.isMac()) {
          String tmp = newfilepath;
          int ind = tmp.lastIndexOf("/..");
          if (ind >= 0)
            newfilepath = tmp.substring(ind + 3);
        }
        fil = new File(newfilepath);
      }

      if (fil.exists()) {// navigate to welcome if necessary
          try {
              // The help view receives a file URL string, such as
              // "file:/C:/p/welcome/ja/ZOSWelcome.html"; any failure is printed and otherwise
              // ignored.
              helpView.navigate(fil.toURI().toURL().toString());
          } catch (Exception e) {
              e.printStackTrace();

          }
      }	
    }

	/**
	 * Markers are ignored because this editor has no document.
	 */
	public void gotoMarker(IMarker marker) {}

	/** Releases resources.
	 */
	public void dispose() {
		IWorkbench workbench = ProjectViewPlugin.getDefault().getWorkbench();

		IWorkbenchWindow wbWindow = workbench.getActiveWorkbenchWindow();

		// The window can be null, for example during shutdown; the flag is then left as it was.
		IWorkbenchPage page = wbWindow == null ? null : wbWindow.getActivePage();
		
		if (page != null) { 
		    IDialogSettings  settings = ProjectViewPlugin.getDefault().getDialogSettings();
                    settings.put(WELCOME_PAGE_OPEN, "false");
		}

		super.dispose();
		// The null checks cover a dispose that happens without createPartControl ever having run.
		if (busyCursor != null)
			busyCursor.dispose();
		if (handCursor != null)
			handCursor.dispose();
	}
}
