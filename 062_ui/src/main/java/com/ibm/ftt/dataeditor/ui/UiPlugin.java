package com.ibm.ftt.dataeditor.ui;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.ui.ClientUiPlugin;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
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

/**
 * The main plugin class to be used in the desktop.
 */
public class UiPlugin extends AbstractUIPlugin {
	//Copyright
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.ftt.dataeditor.ui"; //$NON-NLS-1$

	// The property view Id
	public static final String TEMPLATE_PROPERTIES_CONTRIBUTORID = "com.ibm.ftt.dataeditor.ui.views.template.properties"; //$NON-NLS-1$

	//The editor id
	public static final String TEMPLATE_EDITORID = "com.ibm.ftt.dataeditor.ui.editors.template.TemplateEditor"; //$NON-NLS-1$

	//The icon of suppressed record
	public static final String SUPRESSED_ICON = "icons/SuppressRecord_1.jpg"; //$NON-NLS-1$

	//The icon of excluded record
	public static final String EXCLUDED_ICON = "icons/excluded_icon.gif"; //$NON-NLS-1$

	//The icon of unselected record
	public static final String UNSELECTED_ICON = "icons/unselected_icon.gif"; //$NON-NLS-1$

	//The icon of table expand
	public static final String TBL_EXP_ICON = "icons/tgl_obj.gif"; //$NON-NLS-1$

	//The icon of sort icon
	public static final String SORT_ICON = "icons/sort.gif"; //$NON-NLS-1$

	//The icon of hex mode
	public static final String HEX_MODE_ICON = "icons/convertto_hexdec2.gif"; //$NON-NLS-1$

	//The icon of window up
	public static final String WINDOW_UP_ICON = "icons/windowup.gif"; //$NON-NLS-1$

	//The icon of window down
	public static final String WINDOW_DOWN_ICON = "icons/windowdown.gif"; //$NON-NLS-1$

	//The icon of show all records
	public static final String SHOW_RECORDS_ICON = "icons/filters.gif"; //$NON-NLS-1$

	// The icon for Added Record
	public static final String NEW_RECORD_ICON = "icons/NewRecord.gif"; //$NON-NLS-1$
	
	// The icon for Changed Record
	public static final String CHANGED_RECORD_ICON = "icons/ChangedRecord.gif"; //$NON-NLS-1$

	/**
	 * Preference keys are shared by name with the client plugin's store, so renaming one would
	 * make saved values unreachable under the old name.
	 */
	public static String PREF_WINDOW_SIZE = "fmi.default.windowSize"; //$NON-NLS-1$
	public static String PREF_STEP_SIZE = "fmi.default.stepSize"; //$NON-NLS-1$	
	public static String PREF_MAX_RECORDS = "fmi.max.records"; //$NON-NLS-1$
	
	public static String PREF_COLUMN_WIDTH_SIZE = "fmi.default.columnWidth"; //$NON-NLS-1$
	public static String PREF_COLUMN_STEP_SIZE = "fmi.default.columnStepSize"; //$NON-NLS-1$	
	
	public static String PREF_USE_SINGLEMODE_TEXT = "fmi.singleMode.useTextButtons"; //$NON-NLS-1$
	public static String PREF_UNDO_LIMIT = "fmi.undo.limit"; //$NON-NLS-1$
	public static String PREF_KEY_COLOR = "fmi.key.color"; //$NON-NLS-1$
	public static boolean PREF_CONFIRM_SAVE = false;
	
	public static String PREF_EDITEDRECORD_COLOR = "fmi.edited.color"; //$NON-NLS-1$
	public static String PREF_HEXRECORD_COLOR = "fmi.hexrecord.color"; //$NON-NLS-1$
	public static String PREF_HEXEDITEDRECORD_COLOR = "fmi.hexrecord.edited.color"; //$NON-NLS-1$
	public static String PREF_SHOW_VERTICAL_GUIDE = "fmi.vertical.guide"; //$NON-NLS-1$
	public static String PREF_VERTICAL_GUIDE_COLOR = "fmi.vertical.guide.color"; //$NON-NLS-1$

	public static String PREF_DEBUG = "fmi.debug";//$NON-NLS-1$
	
	public static String PREF_PULL_VSAM_METADATA = "fmi.vsam.pullMetadata";//$NON-NLS-1$
	
	public static String PREF_COMPILER_LANG = "fmi.compiler.lang";//$NON-NLS-1$
	
	public static String PREF_SINGLE_MODE = "fmi.default.singleMode"; //$NON-NLS-1$
	public static String PREF_SHOW_NOT_SELECTED = "fmi.default.showNotSelected"; //$NON-NLS-1$
	public static String PREF_SHOW_SUPPRESSED = "fmi.default.showSuppressed"; //$NON-NLS-1$
	public static String PREF_SHOW_EXCLUDED = "fmi.default.showExcluded"; //$NON-NLS-1$
	public static String PREF_SHOW_ALL_RECORDS = "fmi.default.showAllRecords"; //$NON-NLS-1$
	public static String PREF_HEX_MODE = "fmi.default.hexMode"; //$NON-NLS-1$
	
	public static String PREF_TEXT_FONT = "fmi.text.font";//$NON-NLS-1$
	
	public final static boolean DEFAULT_DEBUG = false;
	
	public final static boolean DEFAULT_PULL_VSAM_METADATA = false;
	
	/**
	 * Default counts for the record window and the step used when paging. These defaults are
	 * written to both this plugin's store and the client store.
	 */
	public final static int DEFAULT_WINDOW_SIZE = 200;
	public final static int DEFAULT_STEP_SIZE = 200; 
	public final static int DEFAULT_MAX_RECORDS = 400;	
	public final static int DEFAULT_COLUMN_WIDTH_SIZE = 1000;
	public final static int DEFAULT_COLUMN_STEP_SIZE = 1000; 
	public final static int DEFAULT_COLUMN_WIDTH_MAX_SIZE = 1000;	
	public final static boolean DEFAULT_USE_SINGLEMODE_TEXT = false;
	public final static int DEFAULT_UNDO_LIMIT = 10;
	/**
	 * This is an SWT system color id, not an RGB value. It is resolved against the display when
	 * defaults are set.
	 */
	public final static int DEFAULT_COLOR = SWT.COLOR_BLUE;
	public final static boolean DEFAULT_CONFIRM_SAVE = false;

	public final static int DEFAULT_EDITED_RECORD_COLOR = SWT.COLOR_CYAN;
	public final static int DEFAULT_HEX_RECORD_COLOR = SWT.COLOR_WHITE;
	public final static boolean DEFAULT_SHOW_VERTICAL_GUIDE = false;
	public final static int DEFAULT_VERTICAL_GUIDE_COLOR = SWT.COLOR_GRAY;
	public final static boolean DEFAULT_SINGLE_MODE = false;
	public final static boolean DEFAULT_SHOW_NOT_SELECTED = false;
	public final static boolean DEFAULT_SHOW_SUPPRESSED = false;
	public final static boolean DEFAULT_SHOW_EXCLUDED = false;
	public final static boolean DEFAULT_SHOW_ALL_RECORDS = false;
	public final static boolean DEFAULT_HEX_MODE = false;

	/** Debug Levels */
	public static final int TRACE_ERROR = 0;
	/**
	 * Levels run from most to least severe, and trace dispatches on these exact values.
	 */
	public static final int TRACE_WARNING = 1;
	public static final int TRACE_INFO = 2;
	public static final int TRACE_DEBUG = 3;


//	 The shared instance
	private static UiPlugin plugin;

	//Resource bundle.
	private static ResourceBundle resourceBundle;
	
	private boolean debugMode;

	/**
	 * The constructor.
	 */
	public UiPlugin() {
		super();
		// The shared instance is set as soon as the framework constructs the plugin, so getDefault
		// and getInstance work even before start runs.
		plugin = this;
		try {
			// The bundle named "plugin" is loaded through the class loader. If it cannot be found,
			// the null value makes getString return "!key!" instead of throwing.
			resourceBundle= ResourceBundle.getBundle("plugin"); //$NON-NLS-1$
		} catch (MissingResourceException x) {
			resourceBundle = null;
		}
	}

	public static UiPlugin getInstance() {
		return plugin;
	}
	
	/**
	 * This method is called upon plug-in activation.
	 * 
	 * @param context the context
	 * @throws Exception the exception
	 */
	public void start(BundleContext context) throws Exception {
		// Startup adds nothing beyond the superclass. Defaults and images are filled in lazily
		// through the initialize methods below.
		super.start(context);
	}
	
	/**
	 * Initialize values in preference store.
	 * @param store the preference store to fill with defaults
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		
		store.setDefault(PREF_WINDOW_SIZE, DEFAULT_WINDOW_SIZE);
		store.setDefault(PREF_STEP_SIZE, DEFAULT_STEP_SIZE);
		store.setDefault(PREF_MAX_RECORDS, DEFAULT_MAX_RECORDS);
		store.setDefault(PREF_COLUMN_WIDTH_SIZE, DEFAULT_COLUMN_WIDTH_SIZE);
		store.setDefault(PREF_COLUMN_STEP_SIZE, DEFAULT_COLUMN_STEP_SIZE);

		store.setDefault(PREF_USE_SINGLEMODE_TEXT, DEFAULT_USE_SINGLEMODE_TEXT);
		store.setDefault(PREF_UNDO_LIMIT, DEFAULT_UNDO_LIMIT);	
		// System colors come from the display and are shared; only their RGB value is stored as
		// the default, never the Color object.
		Color defaultColor = Display.getDefault().getSystemColor(DEFAULT_COLOR);
		PreferenceConverter.setDefault(store, PREF_KEY_COLOR, defaultColor.getRGB());
		Color defaultEditedRecordColor = Display.getDefault().getSystemColor(DEFAULT_EDITED_RECORD_COLOR);
		PreferenceConverter.setDefault(store, PREF_EDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
		// The hex edited record color defaults to the same RGB as the edited record color, so both
		// start identical until a user changes one.
		PreferenceConverter.setDefault(store, PREF_HEXEDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
		PreferenceConverter.setDefault(store, PREF_HEXRECORD_COLOR, Display.getDefault().getSystemColor(DEFAULT_HEX_RECORD_COLOR).getRGB());
		// The font is created on the default display, so this method must run where
		// Display.getDefault() is usable.
		Font defaultFont = new org.eclipse.swt.graphics.Font(Display.getDefault(),
				"Courier New", 10, SWT.NORMAL); //$NON-NLS-1$
		PreferenceConverter.setDefault(store, PREF_TEXT_FONT, defaultFont.getFontData());
		
		// A font already saved in the client plugin's store takes precedence in the shared JFace
		// font registry, so a user's chosen font survives restarts. The Courier New default is
		// used only when nothing is saved.
		if (ClientUiPlugin.getDefault().getPreferenceStore().contains(PREF_TEXT_FONT)) {
			FontData cfd = PreferenceConverter.getFontData(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_TEXT_FONT);			
			// The registry entry is keyed by the preference name itself, so code looking up
			// PREF_TEXT_FONT in JFaceResources gets this font.
			JFaceResources.getFontRegistry().put(PREF_TEXT_FONT, new FontData[] {cfd});
		} else {
			JFaceResources.getFontRegistry().put(PREF_TEXT_FONT, defaultFont.getFontData());
		} 
		store.setDefault(PREF_SHOW_VERTICAL_GUIDE, DEFAULT_SHOW_VERTICAL_GUIDE);
		
		// now set default properties in the client plugin's preference store
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_WINDOW_SIZE, DEFAULT_WINDOW_SIZE);
		// Each value mirrors the default just set in this plugin's store, so both stores start
		// from the same numbers.
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_STEP_SIZE, DEFAULT_STEP_SIZE);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_MAX_RECORDS, DEFAULT_MAX_RECORDS);		
		// The column keys use this class's names rather than ClientUtilities names, so both stores
		// hold these settings under the same key strings.
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_COLUMN_WIDTH_SIZE, DEFAULT_COLUMN_WIDTH_SIZE);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_COLUMN_STEP_SIZE, DEFAULT_COLUMN_STEP_SIZE);

		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_USE_SINGLEMODE_TEXT, DEFAULT_USE_SINGLEMODE_TEXT);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(ClientUtilities.PREF_UNDO_LIMIT, DEFAULT_UNDO_LIMIT);
		
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_KEY_COLOR, defaultColor.getRGB());
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_EDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_HEXEDITEDRECORD_COLOR, defaultEditedRecordColor.getRGB());
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_HEXRECORD_COLOR, Display.getDefault().getSystemColor(DEFAULT_HEX_RECORD_COLOR).getRGB());	
		PreferenceConverter.setDefault(ClientUiPlugin.getDefault().getPreferenceStore(), PREF_TEXT_FONT, defaultFont.getFontData());
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_VERTICAL_GUIDE, DEFAULT_SHOW_VERTICAL_GUIDE);
		// Unlike the other colors, this default is the raw SWT color constant stored as an int,
		// not an RGB value. Readers must treat it as an int.
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_VERTICAL_GUIDE_COLOR, DEFAULT_VERTICAL_GUIDE_COLOR);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SINGLE_MODE, DEFAULT_SINGLE_MODE);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_HEX_MODE, DEFAULT_HEX_MODE);		
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_NOT_SELECTED, DEFAULT_SHOW_NOT_SELECTED);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_SUPPRESSED, DEFAULT_SHOW_SUPPRESSED);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_EXCLUDED, DEFAULT_SHOW_EXCLUDED);
		ClientUiPlugin.getDefault().getPreferenceStore().setDefault(PREF_SHOW_ALL_RECORDS, DEFAULT_SHOW_ALL_RECORDS);		
		// display setting flags, keyed by their numeric mask value
		store.setDefault(Integer.toString(2049),false);
		// Each mask value is turned into its decimal string, for example 2050 becomes the key
		// "2050". These keys must match the ones used when the flags are read.
		store.setDefault(Integer.toString(2050),true);
		store.setDefault(Integer.toString(2051),true);
		store.setDefault(Integer.toString(2054),false);
		store.setDefault(Integer.toString(2055),false);
		store.setDefault(Integer.toString(2057),false);
		store.setDefault(Integer.toString(2056),true);
		store.setDefault(Integer.toString(2064),false);
		
	}

	/**
	 * This method is called when the plug-in is stopped.
	 * 
	 * @param context the context
	 * @throws Exception the exception
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// After stop, getDefault and getInstance return null, and isDebug can no longer reach an
		// instance.
		plugin = null;
	}
	
	/**
	 * Image initialization
	 * 
	 * @param reg the reg
	 */
	protected void initializeImageRegistry(ImageRegistry reg) {
		// The superclass registers its own images first, and the entries below are added to the
		// same registry.
		super.initializeImageRegistry(reg);

		//The excluded icon
		reg.put(EXCLUDED_ICON, getImageDescriptor(EXCLUDED_ICON));
		//The supressed icon
		reg.put(SUPRESSED_ICON, getImageDescriptor(SUPRESSED_ICON));
		//The unselected icon
		reg.put(UNSELECTED_ICON, getImageDescriptor(UNSELECTED_ICON));
		//The table expand icon
		reg.put(TBL_EXP_ICON, getImageDescriptor(TBL_EXP_ICON));
		//The sort icon
		reg.put(SORT_ICON, getImageDescriptor(SORT_ICON));

		//The HEX MODE icon
		reg.put(HEX_MODE_ICON, getImageDescriptor(HEX_MODE_ICON));
		//The WINDOW UP icon
		reg.put(WINDOW_UP_ICON, getImageDescriptor(WINDOW_UP_ICON));
		//The WINDOW DOWN icon
		reg.put(WINDOW_DOWN_ICON, getImageDescriptor(WINDOW_DOWN_ICON));
		//The SHOW RECORD icon
		reg.put(SHOW_RECORDS_ICON, getImageDescriptor(SHOW_RECORDS_ICON));
		// The Added Records icon
		reg.put(NEW_RECORD_ICON, getImageDescriptor(NEW_RECORD_ICON));
		// The Changed Records icon
		reg.put(CHANGED_RECORD_ICON, getImageDescriptor(CHANGED_RECORD_ICON));
		
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the default
	 */
	public static UiPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle, "!key!" if there is no bundle,
	 * or "%key%" if the key is not found.
	 * @param key the resource key
	 * @return the resource string
	 */
	public static String getString(String key) {		
		ResourceBundle bundle = getResourceBundle();			
		try {
			// The two fallbacks tell the failures apart. With key "x", a missing bundle gives
			// "!x!" and a missing key gives "%x%".
			return (bundle!=null) ? bundle.getString(key) : ("!"+key+"!"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (MissingResourceException e) {
			return "%" + key + "%"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Returns the formatted string from the plugin's resource bundle, "!key!" if there is no bundle,
	 * or "%key%" if the key is not found.
	 * @param key the resource key
	 * @param arguments the format arguments
	 * @return the formatted resource string
	 */
	public static String getString(String key, Object[] arguments) {
		ResourceBundle bundle = getResourceBundle();
		try {				
			// The pattern text goes through MessageFormat, so {0}, {1} and so on take values from
			// arguments, and single quotes in the pattern act as escapes. The missing-bundle check
			// runs first, so format is never reached with a null bundle.
			return (bundle == null) ? ("!" + key + "!") : MessageFormat.format(bundle.getString(key), arguments); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (MissingResourceException e) {
			return "%" + key + "%"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Returns the image descriptor for the path
	 */
	public static ImageDescriptor	getImageDescriptor(String path)
	{
		// Paths are resolved relative to this plugin's bundle root. Registry keys are the same
		// path strings, so callers look images up by the icon constants.
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	/**
	 * Returns whether the debug option is on or off.
	 */
	public static boolean isDebug()
	{
		// This reads the shared instance, so it may only be called while the plugin is active.
		return plugin.debugMode;	
	}

	/**
	 * obj must be non-null, because its toString starts the message. The throwable is passed on
	 * only for TRACE_ERROR, and any level outside 0 to 3 logs nothing.
	 */
	public static void trace(int level, Object obj, String msg, Throwable t){		
		String message = obj.toString() + " : " + msg; //$NON-NLS-1$
		
		switch (level) {
		case TRACE_ERROR:
			SystemBasePlugin.logError(message, t);			
			break;
		case TRACE_INFO:
			SystemBasePlugin.logInfo(message);						
			break;
		case TRACE_DEBUG:
			// Debug messages are tagged with the caller's class name, which lets them be traced
			// back to the class that wrote them.
			SystemBasePlugin.logDebugMessage(obj.getClass().getName(), message);			
			break;
		case TRACE_WARNING:
			SystemBasePlugin.logWarning(message);									
			break;
		}						
	}
	
	public static ResourceBundle getResourceBundle(){
		return resourceBundle;
	}
}
