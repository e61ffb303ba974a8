/*
 * The plugin class keeps one shared instance set by its constructor, finds the active workbench
 * window, hands logging to CoreResourcesPlugin and builds a table of LPEX parsers. At start it
 * gets the language manager singleton and passes it to register, which does nothing here. The
 * parser table is built in two steps: initializeParsersList reads the parser names, then associate
 * creates one Parser per name that has a class setting and adds its file extensions. associate
 * needs initializeParsersList to have run first, because fParsers is only created there.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.core.language.manager.ILanguageActionCorrellatorConstants;
import com.ibm.ftt.core.language.manager.ILanguageManager;
import com.ibm.ftt.core.language.manager.ILanguageRegistry;
import com.ibm.ftt.language.manager.LanguageManagerFactory;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.lpex.core.LpexView;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.registry.EditorRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Os390editorsPlugin extends AbstractUIPlugin
         implements ILanguageActionCorrellatorConstants, ILanguageRegistry
{

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2002 All rights reserved."
         + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  //The shared instance.
  private static Os390editorsPlugin plugin;
  
  private EditorRegistry editorRegistry;

  // the editor id
  public static String OS390_EDITOR_ID = "com.ibm.ftt.ui.os390editors";
  /**
   * The pattern gives day, abbreviated month, year, then time with milliseconds and a trailing
   * space; Locale.US keeps the month abbreviations in English whatever the default locale is.
   */
  private static final SimpleDateFormat fFormat = new SimpleDateFormat("ddMMMyyyy HH:mm:ss.SSS ", Locale.US);

  /**
   * The plugin constructor.
   */
  public Os390editorsPlugin()
  {
    super();
    // The static accessors read this field, so getDefault returns null until the plugin has been
    // constructed.
    plugin = this;
    // The table is created here so associate can fill it, while fParsers is only created by
    // initializeParsersList.
    fParsersTable = new Hashtable();
  }
  
  /**
   * Returns the active workbench page.
   */
  public static IWorkbenchPage getActivePage()
  {
	  return getActiveWorkbenchWindow().getActivePage();
  }

  /**
   * Returns the most recently interactive workbench window.
   * Returns null if none.
   */
  public static IWorkbenchWindow getActiveWorkbenchWindow()
  {
    IWorkbenchWindow window = plugin.getWorkbench().getActiveWorkbenchWindow();
    // The workbench can report no active window, for example when called from a non-UI thread, so
    // the window is then searched for on the display thread.
    if (window == null)
    {
	  // No active window known to the workbench; look it up on the display thread.
	  final WindowRef windowRef = new WindowRef();
	  // syncExec blocks until run finishes on the UI thread, so windowRef.window is set before it
	  // is read below; running there also makes Display.getCurrent non-null in the helper.
	  Display.getDefault().syncExec(new Runnable()
	      {
		public void run()
		{
		  setActiveWorkbenchWindow(windowRef);
		}
	      });
	  // Still null if no shell on the display holds a workbench window as its data.
	  return windowRef.window;
	}
	else
	{
      return window;
	}
  }
  
  /**
   * Returns the shared instance.
   */
  public static Os390editorsPlugin getDefault()
  {
    return plugin;
  }

  public IEditorRegistry getEditorRegistry()
  {
    if (editorRegistry == null)
	{
      // Created on first use and reused by every later call.
      editorRegistry = new EditorRegistry(Platform.getContentTypeManager());
	}
    return editorRegistry;
  }    
        
  /**
   * Returns the workspace instance.
   */
  public static IWorkspace getWorkspace()
  {
    return ResourcesPlugin.getWorkspace();
  }
  
  private static void setActiveWorkbenchWindow()
  {
  }

  // Finds the workbench window owning the active shell, or else owning any shell
  // of the current display.
  private static void setActiveWorkbenchWindow(WindowRef windowRef)
  {
    // Cleared first so every early return leaves null as the result.
    windowRef.window = null;
    Display display = Display.getCurrent();
    // getCurrent is null on a thread that has no display.
    if (display == null)
    {
	  return;
	}
    Control control = display.getActiveShell();
    // Walks up the parent chain from the active shell, because a workbench window is stored as the
    // data of its shell.
    while (control != null)
    {
	  Object data = control.getData();
      if (data instanceof IWorkbenchWindow)
      {
        // cast is required here.
        windowRef.window = (IWorkbenchWindow)data;
        return;
      }

      control = control.getParent();
    }
    
    // If that didn't work - then try all available windows.
    // This is a final hack to get something.
    Shell[] shells = display.getShells();
    // The first shell, in the display's order, whose data is a workbench window is taken.
    for (int i = 0; i < shells.length; i++)
    {
      Object data = shells[i].getData();
      if (data instanceof IWorkbenchWindow)
      {
        // cast is required here.
        windowRef.window = (IWorkbenchWindow)data;
        return;
      }
	}
  }
  
  /**
   * A mutable holder lets the anonymous Runnable pass its result back, since a captured local must
   * be final.
   */
  private static class WindowRef
  {
	public IWorkbenchWindow window;
  }

  public void writeMsg(Level logLevel, String msg)
  {
  	writeMsg(logLevel, msg, null);
  }
  
  public void writeMsg(Level logLevel, String msg, Throwable t) 
  {
	CoreResourcesPlugin.getDefault().writeMsg(logLevel, msg, t);
  }
	
  public Level getLoggingLevel()
  {
  	return CoreResourcesPlugin.getDefault().getLoggingLevel();
  }
  
  /* (non-Javadoc)
  	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
  	 */
  public void stop(BundleContext context) throws Exception {
  	super.stop(context);
  }
  
  	/* (non-Javadoc)
 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
 */
public void start(BundleContext context) throws Exception {
  	super.start(context);
  	fLanguageManager = LanguageManagerFactory.getSingleton();
	register(fLanguageManager);
 }


    protected ILanguageManager fLanguageManager;
    	
  	  	
  	protected void initializeParsersList() {

  		fParsers = new Vector();

  		// The query result is split on whitespace, so a value "x y" adds the two names x and y in
  		// that order.
  		java.util.StringTokenizer st =
  			new java.util.StringTokenizer(
  				LpexView.globalQuery("current.updateProfile.parsers"));
  		String name;
  		while (st.hasMoreTokens()) {
  			name = st.nextToken();
  			fParsers.addElement(name);
  		}
  	}
  	
  	/**
	 * A parser language interpreter.
   */
  protected class Parser
  {
    String fName;
    String fClassName;
    String fExtensions;

    protected Parser(String name, String className)
    {
      fName = name;
      fClassName = className;
    }
		
    protected String getClassName()
    {
      return fClassName;
    }	
		
    protected String getExtensions()
    {
      return fExtensions;
    }	

    protected void setExtensions(String ext)
    {
      // The first call stores ext as given; later calls append it after a space unless it already
      // occurs as a substring, so with "cbl" stored, "cb" is not added.
      if (fExtensions == null)
        fExtensions = ext;
      else if (fExtensions.indexOf(ext.toLowerCase()) <= -1)
        fExtensions += " "+ext;
    }	
  }

  public void associate()
  {    
    // Throws NullPointerException if initializeParsersList has not run, since fParsers is still
    // null.
    for (int i=0;i<fParsers.size();i++ ) {
      String name = (String) fParsers.elementAt(i);
      String className =
        LpexView.globalQuery(
          "current.updateProfile.parserClass." + name);
      // A parser name with no class setting gets no Parser entry, so its extensions are dropped
      // below.
      if (className != null)
      {
        Parser parser = new Parser(name,className);
        fParsersTable.put(name, parser);
      }
    }

    // Update the fParsersTable table with the extension associations.
    String name;
    Parser parser;
    java.util.StringTokenizer st =
      new java.util.StringTokenizer(
        LpexView.globalQuery("current.updateProfile.extensions"));
    while (st.hasMoreTokens()) 
    {
      String ext = st.nextToken();
      // Lowercased so that the association lookup key and the stored extension use one case.
      ext = ext.toLowerCase();
      name = LpexView.globalQuery(
               "updateProfile.parserAssociation." + ext);
      if (name == null)
        continue;
      // An extension whose parser has no entry in the table, because it had no class setting, is
      // skipped.
      parser = (Parser) fParsersTable.get(name);
      if (parser != null)
        parser.setExtensions(ext);
    }

  }

  public void register(ILanguageManager manager)
  {
	// nothing to do.
  } 
  
  protected Vector fParsers;
  protected Hashtable fParsersTable;  //	Parser
  
 
  /**  
   * Creates an image descriptor for the given path relative to the
   * plug-in install location.
   *   
   * @param relativePath the path 
   * @return the image descriptor, or the missing image descriptor on failure 
   */ 
  public static ImageDescriptor getImageDescriptor(String relativePath) {
  	try {
		// Builds a file URL for the bundle root, then resolves relativePath against it; any
		// failure yields the missing-image descriptor rather than null.
		URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath());
		URL url = new URL(installURL, relativePath);
		return ImageDescriptor.createFromURL(url);
	} catch (Exception e) {
		return ImageDescriptor.getMissingImageDescriptor();
	}
  } 

}
