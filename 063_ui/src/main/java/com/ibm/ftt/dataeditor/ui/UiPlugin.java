/*
 * Acts as the plug-in's single shared instance: the constructor stores itself in a static field
 * and loads the "plugin" resource bundle, which the static getString methods then read for
 * localized text. The inherited AbstractUIPlugin machinery calls start, stop and the two
 * initialize methods. The preference step seeds defaults both in this plug-in's store and in the
 * client plug-in's store, and registers the text font with JFace. Icon paths double as image
 * registry keys, and trace sends messages by level to the RSE base plug-in's logs. After stop the
 * static instance is null, so getDefault, getInstance and isDebug depend on a running plug-in.
 */
package com.ibm.ftt.dataeditor.ui;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.ui.ClientUiPlugin;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class UiPlugin extends AbstractUIPlugin {
	
    public static final String COPY_RIGHT =  "  Licensed Materials - Property of ExampleCo, 5724-T07, Copyright ExampleCo Corp. 2007, 2010"+//$NON-NLS-1$
    " All rights reserved."+//$NON-NLS-1$
    "  US Government Users Restricted Rights - Use, duplication or disclosure"+//$NON-NLS-1$
    " restricted by GSA ADP Schedule Contract with ExampleCo Corp."; //$NON-NLS-1$

	/**
	 * Other identifiers are built from this one; for example TEMPLATE_EDITORID becomes
	 * "com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor". getImageDescriptor also uses it
	 * to locate icons inside this bundle.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.dataeditor.ui"; //$NON-NLS-1$
	public static final String TEMPLATE_PROPERTIES_CONTRIBUTORID = PLUGIN_ID + ".views.template.properties"; //$NON-NLS-1$
	public static final String TEMPLATE_EDITORID = PLUGIN_ID + ".editors.template.TemplateEditor"; //$NON-NLS-1$

	/**
	 * Each icon path is relative to this plug-in's bundle and serves both as the file to load and
	 * as the key under which initializeImageRegistry registers the image, so callers fetch an
	 * image with the same constant.
	 */
	public static final String SUPRESSED_ICON = "icons/SuppressRecord_1.jpg"; //$NON-NLS-1$
	public static final String EXCLUDED_ICON = "icons/excluded_icon.gif"; //$NON-NLS-1$
	public static final String UNSELECTED_ICON = "icons/unselected_icon.gif"; //$NON-NLS-1$
	public static final String TBL_EXP_ICON = "icons/tgl_obj.gif"; //$NON-NLS-1$
	public static final String SORT_ICON = "icons/sort.gif"; //$NON-NLS-1$
	public static final String HEX_MODE_ICON = "icons/convertto_hexdec2.gif"; //$NON-NLS-1$
	public static final String WINDOW_UP_ICON = "icons/windowup.gif"; //$NON-NLS-1$
	public static final String WINDOW_DOWN_ICON = "icons/windowdown.gif"; //$NON-NLS-1$
	public static final String SHOW_RECORDS_ICON = "icons/filters.gif"; //$NON-NLS-1$
	public static final String NEW_RECORD_ICON = "icons/NewRecord.gif"; //$NON-NLS-1$
	public static final String CHANGED_RECORD_ICON = "icons/ChangedRecord.gif"; //$NON-NLS-1$
	
	/**
	 * Preference Settings 
	 */
	public static String PREF_WINDOW_SIZE = "fmi.default.windowSize"; //$NON-NLS-1$
	public static String PREF_STEP_SIZE = "fmi.default.stepSize"; //$NON-NLS-1$
	public static String PREF_MAX_RECORDS = "fmi.max.records"; //$NON-NLS-1$
	public static String PREF_USE_SINGLEMODE_TEXT = "fmi.singleMode.useTextButtons"; //$NON-NLS-1$
	public static String PREF_UNDO_LIMIT = "fmi.undo.limit"; //$NON-NLS-1$
	public static String PREF_KEY_COLOR = "fmi.key.color"; //$NON-NLS-1$
	public static boolean PREF_CONFIRM_SAVE = false;
	public static String PREF_EDITEDRECORD_COLOR = "fmi.edited.color"; //$NON-NLS-1$
	public static String PREF_HEXRECORD_COLOR = "fmi.hexrecord.color"; //$NON-NLS-1$
	public static String PREF_HEXEDITEDRECORD_COLOR = "fmi.hexrecord.edited.color"; //$NON-NLS-1$
	public static String PREF_SHOW_VERTICAL_GUIDE = "fmi.vertical.guide"; //$NON-NLS-1$
	public static String PREF_VERTICAL_GUIDE_COLOR = "fmi.vertical.guide.color"; //$NON-NLS-1$
	public static String PREF_DEBUG = "fmi.debug"; //$NON-NLS-1$
	public static String PREF_PULL_VSAM_METADATA = "fmi.vsam.pullMetadata"; //$NON-NLS-1$
	public static String PREF_COMPILER_LANG = "fmi.compiler.lang"; //$NON-NLS-1$
	
	/**
	 * These view-mode keys receive defaults only in the client plug-in's store, not in this
	 * plug-in's own store.
	 */
	public static String PREF_SINGLE_MODE = "fmi.default.singleMode"; //$NON-NLS-1$
	public static String PREF_SHOW_NOT_SELECTED = "fmi.default.showNotSelected"; //$NON-NLS-1$
	public static String PREF_SHOW_SUPPRESSED = "fmi.default.showSuppressed"; //$NON-NLS-1$
	public static String PREF_SHOW_EXCLUDED = "fmi.default.showExcluded"; //$NON-NLS-1$
	public static String PREF_SHOW_ALL_RECORDS = "fmi.default.showAllRecords"; //$NON-NLS-1$
	public static String PREF_HEX_MODE = "fmi.default.hexMode"; //$NON-NLS-1$
	
    public static String PREF_TEXT_FONT = "fmi.text.font"; //$NON-NLS-1$

   /**
	* Preference defaults
	*/
	public static final boolean DEFAULT_DEBUG = false;
    
    public static final boolean DEFAULT_PULL_VSAM_METADATA = false;

    /**
     * The window, step and max-record defaults are written into both preference stores by
     * initializeDefaultPreferences.
     */
    public static final int DEFAULT_WINDOW_SIZE = 200;

    public static final int DEFAULT_STEP_SIZE = 200;

    public static final int DEFAULT_MAX_RECORDS = 400;

    public static final boolean DEFAULT_USE_SINGLEMODE_TEXT = false;

    public static final int DEFAULT_UNDO_LIMIT = 10;

    public static final int DEFAULT_COLOR = SWT.COLOR_BLUE;

    public static final boolean DEFAULT_CONFIRM_SAVE = false;

    public static final int DEFAULT_EDITED_RECORD_COLOR = SWT.COLOR_CYAN;
 
	public static final int DEFAULT_HEX_RECORD_COLOR = SWT.COLOR_WHITE;

    public static final boolean DEFAULT_SHOW_VERTICAL_GUIDE = false;
    
    /**
     * Unlike the other color defaults, this one is written to the client store as the integer SWT
     * constant rather than as an RGB value.
     */
    public static final int DEFAULT_VERTICAL_GUIDE_COLOR = SWT.COLOR_GRAY;

	public static final boolean DEFAULT_SINGLE_MODE = false;
	public static final boolean DEFAULT_SHOW_NOT_SELECTED = false;
	public static final boolean DEFAULT_SHOW_SUPPRESSED = false;
	public static final boolean DEFAULT_SHOW_EXCLUDED = false;
	public static final boolean DEFAULT_SHOW_ALL_RECORDS = false;
	public static final boolean DEFAULT_HEX_MODE = false;
        
	/** Trace Levels */
	public static final int TRACE_ERROR = 0;
	public static final int TRACE_WARNING = 1;
	public static final int TRACE_INFO = 2;
	public static final int TRACE_DEBUG = 3;


	/**
	 * Singleton set by the constructor and cleared by stop; it is null before construction and
	 * after shutdown.
	 */
	private static UiPlugin plugin;

	/**
	 * Static so that getString works from static initializers such as those in UIConstants. It
	 * stays null until the constructor runs, or for good if the bundle cannot be found.
	 */
	private static ResourceBundle resourceBundle;

	private boolean debugMode;

	public UiPlugin() {
		super();
		plugin = this;
		try {
			// Looks up a bundle named "plugin" for the default locale. A missing bundle is
			// tolerated by leaving the field null, which makes getString return the key wrapped in
			// '!'.
			resourceBundle = ResourceBundle.getBundle("plugin"); //$NON-NLS-1$
		}
		catch (MissingResourceException x) {
			resourceBundle = null;
		}
	}

	/**
	 * Returns the same static instance as getDefault.
	 */
	public static UiPlugin getInstance() {
		return plugin;
	}

	/**
	 * @see BundleActivator#start(BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * Supplies defaults to the given store and mirrors most of them into the client plug-in's
	 * store, so both stores report the same values until the user changes one.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) 
	{
		/* Set the defaults for this plugin */
		store.setDefault(PREF_WINDOW_SIZE, DEFAULT_WINDOW_SIZE);
        store.setDefault(PREF_STEP_SIZE, DEFAULT_STEP_SIZE);
        store.setDefault(PREF_MAX_RECORDS, DEFAULT_MAX_RECORDS);
        store.setDefault(PREF_USE_SINGLEMODE_TEXT, DEFAULT_USE_SINGLEMODE_TEXT);
        store.setDefault(PREF_UNDO_LIMIT, DEFAULT_UNDO_LIMIT);
        
        // System colors belong to the display and are converted to RGB because preference stores
        // hold colors as RGB text; blue becomes the key color default.
        Color defaultColor = Display.getDefault().getSystemColor(SWT.COLOR_BLUE);
        PreferenceConverter.setDefault(store, PREF_KEY_COLOR, defaultColor.getRGB());
        
        Color defaultEditedRecordColor = Display.getDefault().getSystemColor(SWT.COLOR_CYAN);
        PreferenceConverter.setDefault(store, PREF_EDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
        
        // Hex-edited records reuse the cyan default of edited records.
        PreferenceConverter.setDefault(store, PREF_HEXEDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
        PreferenceConverter.setDefault(store, PREF_HEXRECORD_COLOR, Display.getDefault().getSystemColor(SWT.COLOR_WHITE).getRGB());
        
    	// Courier New, 10 point, normal style is the fallback text font. Its FontData is also the
    	// text-font default in both stores.
    	Font defaultFont = new Font(Display.getDefault(), "Courier New", 10, SWT.NONE); //$NON-NLS-1$
    	
    	PreferenceConverter.setDefault(store, PREF_TEXT_FONT, defaultFont.getFontData());
        
    	// The JFace registry entry under PREF_TEXT_FONT takes the client store's font when that
    	// store already contains the key, and the default font otherwise. The client default for
    	// this key is set further down, so this check sees only what the client store held on
    	// entry.
    	if (ClientUiPlugin.getDefault().getPreferenceStore().contains(PREF_TEXT_FONT))
		{
			// PreferenceConverter.getFontData returns a single FontData, so the registry entry is
			// a one-element array.
			FontData cfd = PreferenceConverter.getFontData(ClientUiPlugin
					.getDefault().getPreferenceStore(),PREF_TEXT_FONT);
			{
				FontRegistry focaFontRegistry = JFaceResources.getFontRegistry();
				focaFontRegistry.put(PREF_TEXT_FONT, new FontData[] { cfd });
			}
		}
		else
		{
			FontRegistry focaFontRegistry = JFaceResources.getFontRegistry();
			focaFontRegistry.put(PREF_TEXT_FONT, defaultFont.getFontData());
		}
		         
        store.setDefault(PREF_SHOW_VERTICAL_GUIDE, DEFAULT_SHOW_VERTICAL_GUIDE);

	    /** Now apply to client plug in */
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_WINDOW_SIZE, DEFAULT_WINDOW_SIZE);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_STEP_SIZE, DEFAULT_STEP_SIZE);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_MAX_RECORDS, DEFAULT_MAX_RECORDS);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_USE_SINGLEMODE_TEXT, DEFAULT_USE_SINGLEMODE_TEXT);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_UNDO_LIMIT, DEFAULT_UNDO_LIMIT);      	    
	    PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_KEY_COLOR, defaultColor.getRGB());
	    PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_EDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
	    PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_HEXEDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
	    PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_HEXRECORD_COLOR, Display.getDefault().getSystemColor(SWT.COLOR_WHITE).getRGB());
	    PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_TEXT_FONT, defaultFont.getFontData());
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_VERTICAL_GUIDE, DEFAULT_SHOW_VERTICAL_GUIDE);       
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_VERTICAL_GUIDE_COLOR, DEFAULT_VERTICAL_GUIDE_COLOR);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SINGLE_MODE, DEFAULT_SINGLE_MODE);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_HEX_MODE, DEFAULT_HEX_MODE);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_NOT_SELECTED, DEFAULT_SHOW_NOT_SELECTED);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_SUPPRESSED, DEFAULT_SHOW_SUPPRESSED);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_EXCLUDED, DEFAULT_SHOW_EXCLUDED);
	    ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_ALL_RECORDS, DEFAULT_SHOW_ALL_RECORDS);
	    	    
	    /* Defaults for options keyed by their numeric id */
	    store.setDefault(Integer.toString(2049), false);
	    store.setDefault(Integer.toString(2050), true);
	    store.setDefault(Integer.toString(2051), true);
	    store.setDefault(Integer.toString(2054), false);
	    store.setDefault(Integer.toString(2055), false);
	    store.setDefault(Integer.toString(2057), false);
	    store.setDefault(Integer.toString(2056), true);
	    store.setDefault(Integer.toString(2064), false);

	}

	/**
	 * @see BundleActivator#stop(BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// super.stop runs first while the instance is still reachable; clearing the field
		// afterwards makes getDefault and getInstance return null.
		super.stop(context);
		plugin = null;
	}

	/**
	 * Registers every icon constant under its own path, so an image is fetched with
	 * getImageRegistry().get(SORT_ICON) and created from its descriptor when first requested.
	 */
	protected void initializeImageRegistry(ImageRegistry reg) {
		super.initializeImageRegistry(reg);

		reg.put(EXCLUDED_ICON, getImageDescriptor(EXCLUDED_ICON));
		reg.put(SUPRESSED_ICON, getImageDescriptor(SUPRESSED_ICON));
		reg.put(UNSELECTED_ICON, getImageDescriptor(UNSELECTED_ICON));
		reg.put(TBL_EXP_ICON, getImageDescriptor(TBL_EXP_ICON));
		reg.put(SORT_ICON, getImageDescriptor(SORT_ICON));
		reg.put(HEX_MODE_ICON, getImageDescriptor(HEX_MODE_ICON));
		reg.put(WINDOW_UP_ICON, getImageDescriptor(WINDOW_UP_ICON));
		reg.put(WINDOW_DOWN_ICON, getImageDescriptor(WINDOW_DOWN_ICON));
		reg.put(SHOW_RECORDS_ICON, getImageDescriptor(SHOW_RECORDS_ICON));
		reg.put(NEW_RECORD_ICON, getImageDescriptor(NEW_RECORD_ICON));
		reg.put(CHANGED_RECORD_ICON, getImageDescriptor(CHANGED_RECORD_ICON));
	}

	public static UiPlugin getDefault() {
		return plugin;
	}

    /**
     * With no bundle loaded, this returns the key wrapped in '!'; with a loaded bundle that lacks
     * the key, it returns the key wrapped in '%'. For key "A.B" these give "!A.B!" and "%A.B%",
     * which tells a missing bundle apart from a missing entry.
     */
    public static String getString(String key) 
    {
        ResourceBundle bundle = UiPlugin.getResourceBundle();
        try {
            return (bundle != null) ? bundle.getString(key) : new StringBuilder().append('!').append(key).append('!').toString();
        } 
        catch (MissingResourceException e) {
            return new StringBuilder().append('%').append(key).append('%').toString();
        }
    }
    
    /**
     * Uses the same lookup and fallbacks as getString(String), then fills the {0}, {1}
     * placeholders from arguments through MessageFormat. A pattern such as "Read {0} of {1}" with
     * 5 and 10 yields "Read 5 of 10". The arguments are ignored on either fallback.
     */
    public static String getString(String key, Object[] arguments) 
    {
        ResourceBundle bundle = UiPlugin.getResourceBundle();
        try {
            if (bundle == null) 
            {
                return new StringBuilder().append('!').append(key).append('!').toString();
            }
            return MessageFormat.format(bundle.getString(key), arguments);
        } 
        catch (MissingResourceException e) {
            return new StringBuilder().append('%').append(key).append('%').toString();
        }
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in
     * relative path.
     * 
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
    	// Resolves the path inside the bundle named PLUGIN_ID; the icon constants above are such
    	// paths.
    	return imageDescriptorFromPlugin(UiPlugin.PLUGIN_ID, path);
    }

    /**
     * Answer true if we are in debug mode
     */
    public static boolean isDebug() 
    {
        // Requires a running plug-in: plugin is null before construction and after stop, and this
        // dereference would then throw NullPointerException.
        return plugin.debugMode;
    }
    /**
     * Logs a message at the given trace level
     */
    public static void trace(int level, Object obj, String msg, Throwable t)
    {
        // Prefixes the message with obj's toString and " : ", so obj must be non-null. For an obj
        // that prints "Editor" and a msg of "saved", the logged text is "Editor : saved".
        msg = new StringBuilder().append(obj.toString()).append(" : ").append(msg).toString(); //$NON-NLS-1$       		

        // Only levels 0 to 3 are handled; any other value falls through the switch and logs
        // nothing. Only the error level passes the Throwable on, and the other levels drop it.
        switch (level)
        {
            case TRACE_ERROR: 
            { 
                SystemBasePlugin.logError(msg, t);
                break;
            }
            case TRACE_WARNING: 
            { 
                SystemBasePlugin.logWarning(msg);
                break;
            }
            case TRACE_INFO: 
            { 
                SystemBasePlugin.logInfo(msg);
                break;
            }
            case TRACE_DEBUG: 
            { 
                // Debug messages also carry obj's class name as their source.
                SystemBasePlugin.logDebugMessage(obj.getClass().getName(), msg);
                break;
            }
        }
    }
	   
	/**
	 * Returns null when the bundle was not found or when no instance has been constructed yet.
	 */
	public static ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

}
