package com.ibm.ftt.ui.views.navigator;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.AbstractMessageLoggerFactory;
import com.ibm.etools.logging.util.IPluginHelper;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.lum.utils.LUMManager;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.model.ZOSSaveParticipant;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.registry.EditorRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * UI Workbench Plugin. Only one of these is
 * created for a given workbench.
 */
public class PBPlugin extends AbstractUIPlugin implements IPluginHelper {

	// this is for debug logging
	public static boolean DEBUG = false;
	// error logging
	protected static MsgLogger fMsgLogger;
	// our instance
	private static PBPlugin inst;

	// resource id
	public static String PB_ID =  "com.ibm.ftt.ui.views.navigator";
	// trace id
	public static final String TRACE_ID = "com.ibm.ftt.ui.views.navigator"; //$NON-NLS-1$
	// UI model
	protected PBWorkspace fPBWorkspace;
	// Our Resource Editor Registry:
	private EditorRegistry resourceEditorRegistry;

	public PBPlugin() {
		super();
		// The singleton is published before anything else runs, because writeMsg below builds the
		// logger through getMsgLogger, which passes inst to the factory; a null inst there would
		// give the logger no plugin.
		inst = this;
		writeMsg(1, "*** Trace Begins: New Session # WSED Messages and Errors ***");
		
		// create the ui model
		fPBWorkspace = PBWorkspaceFactory.getWorkspace();
		writeMsg(7," Project Plugin : " + inst);
		writeMsg(7," Project Plugin Model : " + fPBWorkspace);
	}
	
	/**
	 * Gets this instance of the plugin runtime.
	 */
	public static PBPlugin getDefault() {
		return inst;
	}

	/**
	 * Get handle to the logger.
	 * 
	 */
	public static MsgLogger getMsgLogger() {
		if (fMsgLogger == null) {
			AbstractMessageLoggerFactory factory = MsgLogger.getFactory();
			new PluginHelperImpl();
			// The logger is created lazily and kept in a static field, so every later call reuses
			// the first logger even if inst changes. The unused PluginHelperImpl is constructed
			// before getMsgLoggerName is called.
			fMsgLogger =(MsgLogger)factory.getLogger(PluginHelperImpl.getMsgLoggerName(inst), inst);
		}
		return fMsgLogger;
	}
	
	/**
	 * Get the MsgLogger config.
	 */
	public Hashtable getMsgLoggerConfig(Plugin plugin) {
		IPluginHelper aIPluginHelper = new PluginHelperImpl();
		// The plugin argument is ignored, and the config is always looked up for the singleton
		// instance.
		return aIPluginHelper.getMsgLoggerConfig(inst);
	} 
	
	/**
	 * Gets the Eclipse workspace.
	 */
	public static IWorkspace getPluginWorkbench() {
	   return ResourcesPlugin.getWorkspace();
	}
	
	/**
	 * Gets a string from the resource bundle.
	 */
	public static String getResource(String key) {
		try {
			// Any failure, including a null getDefault() before the constructor has run, falls
			// back to returning the key itself, so callers always get a non-null string.
			return Platform.getResourceString(getDefault().getBundle(), key);
		} catch (Exception e) {
			return key;
		}
	}
	
	/**
	 * Gets a string from the resource bundle and formats it with the
	 * argument values from the arguments array.
	 */
	public static String getResource(String key, Object[] arguments) {
		try {
			String text = getResource(key);
			// If the text has a malformed pattern, the raw key is returned rather than the
			// unformatted text.
			return MessageFormat.format(text, arguments);
		} catch (Exception e) {
			return key;
		}
	}

	/**
	 * Gets an image descriptor of an image file of this plug-in.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PB_ID, path);
	}

	/**
	 * initializes the preference store
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		//Compiler/Link page defaults
		String vPRE_PBBLDASMCOMPILEOPTS = "NODECK";
		String vPRE_PBBLDASMLISTINGLOC = "USERID.ASSEMBLE.LISTING";
		String vPRE_PBBLDASMOBJDECKLOC = "USERID.ASMOBJS.OBJS";
		String vPRE_PBBLDASMCOPYLIBLOC = "USERID.ASMMACROS.COPYLIB1";
		String vPRE_PBBLDASMSTEPLIBLOC = "HLASM";
		boolean vPRE_PBBLDASMSAVLISTING = true;
		boolean vPRE_PBBLDASMSAVOBJDECK = true;

		String vPRE_PBBLDCBLCOMPILEOPTS = "EXIT(ADEXIT(ELAXMGUX)) ADATA LIB TEST";
		String vPRE_PBBLDCBLLISTINGLOC = "USERID.COBLIST.LISTING";
		String vPRE_PBBLDCBLOBJDECKLOC = "USERID.COBOBJS.OBJS";
		String vPRE_PBBLDCBLCOPYLIBLOC = "USERID.COBOL.COPYLIB1 USERID.COBOL.COPYLIB2";
		String vPRE_PBBLDCBLSTEPLIBLOC = "IGYV1R20.SIGYCOMP USERID.USEREXIT.LOAD";
		boolean vPRE_PBBLDCBLSAVLISTING = true;
		boolean vPRE_PBBLDCBLSAVOBJDECK = true;

		String vPRE_PBBLDPLICOMPILEOPTS = "TEST OPTIONS";
		String vPRE_PBBLDPLILISTINGLOC = "USERID.PLILIST.LISTING";
		String vPRE_PBBLDPLIOBJDECKLOC = "USERID.PLIOBJS.OBJS";
		String vPRE_PBBLDPLICOPYLIBLOC = "USERID.PLI.COPYLIB1 USERID.PLI.COPYLIB2";
		String vPRE_PBBLDPLIXMLLOC = "USERID.PLILIST.XML";
		String vPRE_PBBLDPLISTEPLIBLOC = "VAPLI221.SIBMZCMP";
		boolean vPRE_PBBLDPLISAVLISTING = true;
		boolean vPRE_PBBLDPLISAVOBJDECK = true;
		
		//Execute JCL
		String tempStr = "//GEN001 JOB , ";
		tempStr += '\n';
		tempStr += "// MSGCLASS=H,TIME=(,4),REGION=28M,COND=(16,LT) , ";

		//Compiler/Links default setting
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDCICSTRANSLATOR", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATOROPTIONS", "COBOL2 QUOTE NOSEQ");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSTEPLIB", "USERID.CICS.STEPLIB");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMETRANSLATORSYSLIB", "USERID.CICS.SYSLIB");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSOROPTIONS", "HOST(COB2) APOSTSQL QUOTE");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSTEPLIB", "USERID.DB2.STEPLIB");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECOPROCESSORSYSLIB", "USERID.DB2.SYSLIB");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEUPDATECICSREGION", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMECICSREGIONID", "CICSRUN");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDDB2COPROCESS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEDB2DBRM", "USERID.DB2DBRM.LIB");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMESYSTSIN", "SYSTSIN OPTS");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDRUNTIMEIMSRESLIB", "USERID.IMS.RESLIB");
		//Compiler options
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmCompileOpts", vPRE_PBBLDASMCOMPILEOPTS);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmListing", vPRE_PBBLDASMLISTINGLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmObject", vPRE_PBBLDASMOBJDECKLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmCopy", vPRE_PBBLDASMCOPYLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmSteplib", vPRE_PBBLDASMSTEPLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmSavelist", vPRE_PBBLDASMSAVLISTING);
		store.setDefault("com.ibm.ftt.ui.views.navigatorasmSaveobj", vPRE_PBBLDASMSAVOBJDECK);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblCompileOpts", vPRE_PBBLDCBLCOMPILEOPTS);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblListing", vPRE_PBBLDCBLLISTINGLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblObject", vPRE_PBBLDCBLOBJDECKLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblCopy", vPRE_PBBLDCBLCOPYLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblSteplib", vPRE_PBBLDCBLSTEPLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblSavelist", vPRE_PBBLDCBLSAVLISTING);
		store.setDefault("com.ibm.ftt.ui.views.navigatorcblSaveobj", vPRE_PBBLDCBLSAVOBJDECK);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliCompileOpts", vPRE_PBBLDPLICOMPILEOPTS);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliListing", vPRE_PBBLDPLILISTINGLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliObject", vPRE_PBBLDPLIOBJDECKLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliCopy", vPRE_PBBLDPLICOPYLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliXML", vPRE_PBBLDPLIXMLLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliSteplib", vPRE_PBBLDPLISTEPLIBLOC);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliSavelist", vPRE_PBBLDPLISAVLISTING);
		store.setDefault("com.ibm.ftt.ui.views.navigatorpliSaveobj", vPRE_PBBLDPLISAVOBJDECK);
//		 Linker options
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKERCHOICE", "1");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKOPTS", "MAP");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYNAME", "CEESTART"); 
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKENTRYTYPE", "COBOL"); 
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKLOADMODLOC", "USERID.PEBBLE.LOAD");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKLIBRARIESLOC", "USERID.PEBBLE.LOAD SYS1.SCEELKED");
//	 Linkage editor
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKUSEUSERLINKINSTRUCTIONS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDLINKUSERSPECIFIEDLINKINSTRUCTIONS", "ORDER CEESTART");
//	 GO defaults
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALJCL", "//******ADDITIONAL JCL HERE*******");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALSTEPLIB", "CEEV2R80.SCEERUN");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDGOADDITIONALRUNOPTS", "");
//	 Run Mode Defaults
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBRUNMODECHOICE", 1);
//	 Job Option defaults
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDJOBCARDUSERID", "USERID");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PBBLDJOBCARDJOBCARD", tempStr);
//		 Add loccal compile defaults for each language
		String badString = PB_ID;
		// Each language key prefix is PB_ID followed by the resolved file extension text. If the
		// resource lookup fails, getResource returns the key, and the prefix then contains that
		// key text instead.
		String vPE_CBL = badString + getResource("%PBResourceNavigator.FileExtCBL"); 
		String vPE_PLI = badString + getResource("%PBWorkspace.FileExtPLI");
		String vPE_ASM = badString + getResource("%PBResourceNavigator.FileExtASM");
		// These per-extension defaults reuse the same values as the language-named keys above, so
		// changing a value in one of the locals changes both sets.
		store.setDefault(vPE_CBL+"CompileOpts", vPRE_PBBLDCBLCOMPILEOPTS);
		store.setDefault(vPE_CBL+"Listing", vPRE_PBBLDCBLLISTINGLOC);
		store.setDefault(vPE_CBL+"Object", vPRE_PBBLDCBLOBJDECKLOC);
		store.setDefault(vPE_CBL+"Copy", vPRE_PBBLDCBLCOPYLIBLOC);
		store.setDefault(vPE_CBL+"Steplib", vPRE_PBBLDCBLSTEPLIBLOC);
		store.setDefault(vPE_CBL+"Savelist", vPRE_PBBLDCBLSAVLISTING);
		store.setDefault(vPE_CBL+"Saveobj", vPRE_PBBLDCBLSAVOBJDECK);
		store.setDefault(vPE_PLI+"CompileOpts", vPRE_PBBLDPLICOMPILEOPTS);
		store.setDefault(vPE_PLI+"Listing", vPRE_PBBLDPLILISTINGLOC);
		store.setDefault(vPE_PLI+"Object", vPRE_PBBLDPLIOBJDECKLOC);
		store.setDefault(vPE_PLI+"Copy", vPRE_PBBLDPLICOPYLIBLOC);
		store.setDefault(vPE_PLI+"XML", vPRE_PBBLDPLIXMLLOC);
		store.setDefault(vPE_PLI+"Steplib", vPRE_PBBLDPLISTEPLIBLOC);
		store.setDefault(vPE_PLI+"Savelist", vPRE_PBBLDPLISAVLISTING);
		store.setDefault(vPE_PLI+"Saveobj", vPRE_PBBLDPLISAVOBJDECK);
		store.setDefault(vPE_ASM+"CompileOpts", vPRE_PBBLDASMCOMPILEOPTS);
		store.setDefault(vPE_ASM+"Listing", vPRE_PBBLDASMLISTINGLOC);
		store.setDefault(vPE_ASM+"Object", vPRE_PBBLDASMOBJDECKLOC);
		store.setDefault(vPE_ASM+"Copy", vPRE_PBBLDASMCOPYLIBLOC);
		store.setDefault(vPE_ASM+"Steplib", vPRE_PBBLDASMSTEPLIBLOC);
		store.setDefault(vPE_ASM+"Savelist", vPRE_PBBLDASMSAVLISTING);
		store.setDefault(vPE_ASM+"Saveobj", vPRE_PBBLDASMSAVOBJDECK);
		
		// Add CICS processor defaults
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS", "TEST,LIST");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS", "/de");
		// The default is a single space rather than an empty string.
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC", " ");
		
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS", false);
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS", "TEST,LIST");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLINKOPTIONS", "/de");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS", " ");
		store.setDefault("com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC", " ");

		store.setDefault("com.ibm.ftt.ui.views.navigator.S390PROPERTY_PREF", true);
		store.setDefault("com.ibm.ftt.ui.os390editors.SeqNumEnabled", true);
	}
	
	/**
	 * initializes the image registry
	 */
	protected void initializeImageRegistry() {
		}
	
	/**
	 * Sets the MsgLogger config.
	 */
	public void setMsgLoggerConfig(Hashtable msgLoggerConfig) {
		((AbstractMessageLogger)getMsgLogger()).setMsgLoggerConfig(msgLoggerConfig);		
	}
	
	/**
	 * Gets an eclipse workspace for z/OS.
	 */
	public org.eclipse.core.internal.resources.Workspace getS390Workspace() {
		// Index 0 is used as the default z/OS workspace.
		return getS390Workspace(0);
	}
	/**
	 * Gets a specific z/OS workspace by index.
	 */
	public org.eclipse.core.internal.resources.Workspace getS390Workspace(int ws) {
		// The z/OS resources live in the one Eclipse workspace.
		return (Workspace) ResourcesPlugin.getWorkspace();
	}

	public org.eclipse.core.internal.resources.Workspace[] getS390Workspaces() {
		return new Workspace[] {getS390Workspace(0)};
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		startup();
	}

	public void stop(BundleContext context) throws Exception {
		shutdown();
		super.stop(context);
	}
	/**
	 * @see Plugin#shutdown()
	 */
	public void shutdown() throws CoreException {
		super.shutdown();
		// The UI model is shut down only after the superclass shutdown has finished, which is the
		// reverse of the startup order.
		fPBWorkspace.shutdown(this);
	}
	
	/**
	 * @see Plugin#startup()
	 */
	public void startup() throws CoreException {
		// enable the license for our plugin
		int productID = 3;
		String version = "5.0.0";
		// License handling runs first in startup, before any adapter or model registration.
		LUMManager licObj1 = LUMManager.getManager(productID, version);
		// start the licence agreement process
		licObj1.runLUMEngine(this);

		// start the ui model
		super.startup();
		fPBWorkspace.startup(this);
		// register a save participant for the z/OS workspace
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// A fresh workspace is fetched from the factory for the save participant, so whether it is
		// the same object as fPBWorkspace depends on the factory.
		workspace.addSaveParticipant(PB_ID,new ZOSSaveParticipant(PBWorkspaceFactory.getWorkspace())); 
	}
	
	
	/**
	 * 
	 * Returns the path to a plugin, or <code>null</code> if the plugin
	 * directory can't be resolved.
	 *
	 * @param pluginId id of the plugin you want the location for
	 * @return the path, or <code>null</code>
	 */
	protected String getPluginLocation(String pluginId) {
		try {
			URL installURL = Platform.getBundle(pluginId).getEntry("/");
			// FileLocator.resolve turns the install URL into a local URL, and getFile gives its path
			// part. An unknown id gives a null bundle, and the catch then makes this method
			// return null.
			String rawPath = org.eclipse.core.runtime.FileLocator.resolve(installURL).getFile(); 
			return rawPath;
		} catch (Exception e) {
			return null;
		}
	}
	
    public static void switchToPerspective(String layoutID) {
        try {
            // This throws if no window is active; the outer catch turns any failure here into a
            // silent no-op.
            IWorkbenchWindow window = ((AbstractUIPlugin) PBPlugin.getDefault()).getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage p = null;
            IWorkbenchPage[] pages = window.getPages();
            for (int i = 0; i < pages.length; i++) {
                // An existing page that already shows the requested perspective is reused instead
                // of opening a second one.
                if (pages[i].getPerspective().getId().equals(
                        layoutID)) {
                    p = pages[i];
                    break;
                }
            }
            if (p == null) {
                try {
                    IContainer root = PBPlugin.getDefault().getS390Workspace().getRoot();
                    // A new page is opened with the root of the default z/OS workspace as its
                    // input. If that fails, the method returns without changing the active page.
                    p = window.openPage(layoutID,root);
                } catch (Exception e) {
                    return;
                }
            }
            window.setActivePage(p);
        } catch (Exception e) {
            //nothing to do
        }

    }
    
    /**
     * Logs message to the resource UI plug-in at the user specified Log
     *  Level.<br/><br/>
     * 
     * @param logLevel MsgLogger implementors logging level constant. <br/>
     * @param msg generated String message instance. <br/>
     * 
     */
	public static void writeMsg(int logLevel, String msg) {
		writeMsg(logLevel, msg, null);
	}

    /**
     * Logs message to the resource UI plug-in at the user specified Log Level.<br/><br/>
     * 
     * @param logLevel MsgLogger implementors logging level constant. <br/>
     * @param msg String with message to be written. <br/>
     * @param t a Throwable to be included in the log 
     * 
    */
    public static void writeMsg(int logLevel, String msg, Throwable t) {
    	Date date = new Date();
		((AbstractMessageLogger)getMsgLogger()).write(logLevel, date.toString()+msg);
		if (t!=null){
			((AbstractMessageLogger)getMsgLogger()).write(logLevel, t);
		}		
    }
	
    /**
     * Returns boolean value of whether the named logging level is currently
     * enabled.
     * 
     * @param logLevel MsgLogger implementors logging level constant.
     */
    public static boolean isLoggingLevel(int logLevel) {
        return ((AbstractMessageLogger)getMsgLogger()).isLoggingLevel(logLevel);
    }
    
	/**
	 * Gets the standard display to be used. The method first checks, if
	 * the thread calling this method has an associated disaply. If so, this
	 * display is returned. Otherwise the method returns the default display.
	 */
	public static Display getStandardDisplay() {
		
		Display display;
		// getCurrent returns null off the UI thread, and in that case the default display is used.
		display = Display.getCurrent();
		if (display==null) {
			display = Display.getDefault();
		}
		return display;
	}
	
	/**
	 * Returns an IWorkbenchWindow.
	 * @return the active workbench window
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		return ((AbstractUIPlugin) getDefault()).getWorkbench().getActiveWorkbenchWindow();
	}
	static Class workspaceClass;
	static Class workspaceRootClass;
	static Class projectClass;
	static Class folderClass;
	static Class fileClass;
	static Class markerClass;
	/**
	 * Loads a class by name, turning a missing class into a
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
		    return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
		    // The checked exception is turned into an Error, so callers such as startup need no
		    // try block, but a missing class still stops them.
		    throw new NoClassDefFoundError(ex.getMessage());
		}
	}	
}
