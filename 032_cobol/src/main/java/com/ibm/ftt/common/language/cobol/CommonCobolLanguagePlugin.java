/*
 * Serves as the bundle activator for COBOL language support and as the single point where outline
 * code reads and writes its toolbar and menu states. start publishes the running instance in a
 * static field that getDefault returns, and stop clears it, so getDefault yields null before start
 * and after stop. The image registry maps outline icon keys to PNG files resolved against the
 * bundle's install location, which is looked up once and cached. Each action state is a boolean
 * kept in this plug-in's preference store under a key from ICommonCobolLanguageConstants; getters
 * read it, setters write it, and only the link-with-editor key gets a registered default.
 */
package com.ibm.ftt.common.language.cobol;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 *   This class implements the com.ibm.ftt.common.language.cobol plug-in
 *   
 */
public class CommonCobolLanguagePlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Corp. Copyright Example Corp. 2010, 2022 All rights reserved."; //$NON-NLS-1$

	//The shared instance.
	private static CommonCobolLanguagePlugin plugin;

    public static final String PLUGIN_ID = "com.ibm.ftt.common.language.cobol";
    /**
     * Holds the same string as PLUGIN_ID, so trace output and the plug-in share one identifier.
     */
    public static final String TRACE_ID = "com.ibm.ftt.common.language.cobol";

    /**
     * The constructor.
     */
    public CommonCobolLanguagePlugin() {
		super();
	}

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
    	// The base start runs before the instance is published, so getDefault still returns null
    	// while the bundle is starting.
    	super.start(context);
		plugin = this;
    }


    /**
     * This method is called when the plug-in is stopped
     */
    public void stop(BundleContext context) throws Exception {
        // The static reference is cleared before the base stop, so from here on getDefault returns
        // null and any state getter or setter reached through it can no longer find the store.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     */
    public static CommonCobolLanguagePlugin getDefault() {
        // Every state getter and setter below, and initializeOutlineViewActionStates, reaches the
        // preference store through this value rather than through this, so they need the plug-in
        // to be started.
        return plugin;
    }

	/*
	 * Outline image IDs.
	 */
    public final static String ID_ACTION_COLLAPSE = "icon.collapse"; //$NON-NLS-1$
	/**
	 * Each of these ids is a key into the image registry, and initializeImageRegistry pairs each
	 * one with a PNG path under icons/.
	 */
	public final static String ID_ACTION_EXPAND = "icon.expand"; //$NON-NLS-1$
	public final static String ID_ACTION_NESTED_PROGRAM = "icon.nested.program"; //$NON-NLS-1$
	public final static String ID_ACTION_SUBORDINATE_DATA = "icon.subordinate.data"; //$NON-NLS-1$
	public final static String ID_ACTION_DIVISION = "icon.division"; //$NON-NLS-1$
	public final static String ID_ACTION_DATA = "icon.data"; //$NON-NLS-1$
	public final static String ID_ACTION_CUSTOM_FILTER = "icon.custom.filter"; //$NON-NLS-1$
	public final static String ID_ACTION_SORT = "icon.sort"; //$NON-NLS-1$
	public final static String ID_ACTION_FILE = "icon.file"; //$NON-NLS-1$
	public final static String ID_ACTION_PROCEDURE = "icon.procedure"; //$NON-NLS-1$
	public final static String ID_ACTION_SYNCH_EDITOR = "icon.synch.editor"; //$NON-NLS-1$
	public final static String ID_OUTLINE_DECLARATIVES = "icon.outline.declaratives"; //$NON-NLS-1$
	public final static String ID_OUTLINE_PROGRAM = "icon.outline.program"; //$NON-NLS-1$
	public final static String ID_OUTLINE_CONFIGURATION = "icon.outline.configuration"; //$NON-NLS-1$
	public final static String ID_OUTLINE_COPY = "icon.outline.copy"; //$NON-NLS-1$
	public final static String ID_OUTLINE_DATA = "icon.outline.data"; //$NON-NLS-1$
	public final static String ID_OUTLINE_EVIRONMENT = "icon.outline.environment"; //$NON-NLS-1$
	public final static String ID_OUTLINE_ID_DIVISION = "icon.outline.division"; //$NON-NLS-1$
	public final static String ID_OUTLINE_INPUT_OUTPUT = "icon.outline.input_output"; //$NON-NLS-1$
	public final static String ID_OUTLINE_LINKAGE = "icon.outline.linkage"; //$NON-NLS-1$
	public final static String ID_OUTLINE_MEMORY = "icon.outline.memory"; //$NON-NLS-1$
	public final static String ID_OUTLINE_PARAGRAPH = "icon.outline.paragraph"; //$NON-NLS-1$
	public final static String ID_OUTLINE_LOCAL_STORAGE = "icon.outline.local_storage"; //$NON-NLS-1$
	public final static String ID_OUTLINE_PARENT_TYPE = "icon.outline.parent_type"; //$NON-NLS-1$
	public final static String ID_OUTLINE_FUNCTION = "icon.outline.function"; //$NON-NLS-1$

	/**
	 * Initalize the icons in the image registry
	 * This table contains mapping between the constants predefined in this class and the icon files. 
	 */
	@Override
	protected void initializeImageRegistry(ImageRegistry registry) {
		// AbstractUIPlugin calls this once, when getImageRegistry is first used, and callers then
		// fetch images by these keys; each key is put exactly once.
		registry.put(ID_ACTION_EXPAND, createImageDescriptor("icons/expand.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_COLLAPSE, createImageDescriptor("icons/collapse.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_NESTED_PROGRAM, createImageDescriptor("icons/nested_obj.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_SUBORDINATE_DATA, createImageDescriptor("icons/subordinate_obj.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_DIVISION, createImageDescriptor("icons/division.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_DATA, createImageDescriptor("icons/datasource_obj.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_SORT, createImageDescriptor("icons/sort.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_FILE, createImageDescriptor("icons/file_obj.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_PROCEDURE, createImageDescriptor("icons/procedure.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_CUSTOM_FILTER, createImageDescriptor("icons/filter.png")); //$NON-NLS-1$
		registry.put(ID_ACTION_SYNCH_EDITOR, createImageDescriptor("icons/synched.png")); //$NON-NLS-1$
		// The outline element icons follow; if a path cannot be resolved, createImageDescriptor
		// still supplies a descriptor, so every key gets an entry.
		registry.put(ID_OUTLINE_DECLARATIVES, createImageDescriptor("icons/cblDeclaratives_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_PROGRAM, createImageDescriptor("icons/cblProgram_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_CONFIGURATION, createImageDescriptor("icons/configuration.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_COPY, createImageDescriptor("icons/copy_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_DATA, createImageDescriptor("icons/data.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_EVIRONMENT, createImageDescriptor("icons/environment_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_ID_DIVISION, createImageDescriptor("icons/id_division_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_INPUT_OUTPUT, createImageDescriptor("icons/input_output.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_LINKAGE, createImageDescriptor("icons/linkage_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_MEMORY, createImageDescriptor("icons/memory_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_PARAGRAPH, createImageDescriptor("icons/paragraph.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_LOCAL_STORAGE, createImageDescriptor("icons/stckframe_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_PARENT_TYPE, createImageDescriptor("icons/parent_obj.png")); //$NON-NLS-1$
		registry.put(ID_OUTLINE_FUNCTION, createImageDescriptor("icons/cblFunction_obj.png")); //$NON-NLS-1$


	}
	
	/**
	 * Static cache of the bundle root as a file URL, filled by the first createImageDescriptor
	 * call and shared by later calls; being static, it keeps its value across a stop and restart
	 * within the same class loader.
	 */
	private static URL installURL;

	/**
	 * This method is used to initialize an image descriptor
	 * It is used by initializeImageRegistry()
	 * 
	 * @param relativePath
	 * @return the initialized image descriptor.
	 */
	protected ImageDescriptor createImageDescriptor(String relativePath) {
		ImageDescriptor imageDescriptor;
		try {
			// The root is resolved only once; FileLocator.toFileURL converts the bundle entry URL
			// into a file: URL, which can involve extracting bundle content to disk.
			if (installURL == null) {
				installURL = FileLocator.toFileURL(getBundle().getEntry("/")); //$NON-NLS-1$
			}
			// The relative path is resolved against the root directory URL, e.g. a root of
			// file:/x/bundle/ and "icons/sort.png" give file:/x/bundle/icons/sort.png.
			URL url = new URL(installURL, relativePath);
			// createFromURL does not read the file here, so a wrong path shows up only later, when
			// the image is created.
			imageDescriptor = ImageDescriptor.createFromURL(url);
		} catch (Exception e) {
			// Any exception while resolving produces the missing-image descriptor instead of
			// failing registry setup, so the other icons still load; installURL then stays null
			// and the next call tries to resolve it again.
			imageDescriptor = ImageDescriptor.getMissingImageDescriptor();
		}
		return imageDescriptor;
	}
	
	
	/**
	 * Action ids are built from this prefix, e.g. ASCENDING_SORT_ID is the prefix plus
	 * "AscendingSort"; they are separate from the preference keys in ICommonCobolLanguageConstants
	 * that hold each action's checked state.
	 */
	public static final String ACTION_PREFIX="com.ibm.ftt.common.language.cobol.outline.actions."; //$NON-NLS-1$
	public static final String ASCENDING_SORT_ID=ACTION_PREFIX + "AscendingSort"; //$NON-NLS-1$
	public static final String COLLAPSE_OUTLINE_ID=ACTION_PREFIX + "CollapseOutline"; //$NON-NLS-1$
	public static final String CUSTOM_FILTER_ID=ACTION_PREFIX + "CustomFilter"; //$NON-NLS-1$
	public static final String HIDE_NESTED_PROGRAMS_ID=ACTION_PREFIX + "HideNestedPrograms"; //$NON-NLS-1$
	public static final String HIDE_SUBORDINATE_DATA_ITEMS_ID=ACTION_PREFIX + "HideSubordinateDataItems"; //$NON-NLS-1$
	public static final String SHOW_DATA_ID=ACTION_PREFIX + "ShowData"; //$NON-NLS-1$
	public static final String SHOW_FILES_ID=ACTION_PREFIX + "ShowFiles"; //$NON-NLS-1$
	public static final String SHOW_ONLY_DIVISIONS_ID=ACTION_PREFIX + "ShowOnlyDivisions"; //$NON-NLS-1$
	public static final String SHOW_PROCEDURES_ID=ACTION_PREFIX + "ShowProcedures"; //$NON-NLS-1$
	public static final String SYNCH_EDITOR_ID=ACTION_PREFIX + "SynchEditor"; //$NON-NLS-1$
	public static final String EXPAND_OUTLINE_ID=ACTION_PREFIX + "ExpandOutline"; //$NON-NLS-1$
	

	
	/**
	 * Registers the preference defaults; until this runs, the link-with-editor key reads false
	 * like every other key that has no default.
	 */
	public void initializeDefaultPreferences() {
		initializeOutlineViewActionStates();
	}
	
	/**
	 * Sets the default values for initial outline view action states.
	 */
	protected
	void initializeOutlineViewActionStates() {	
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		
		// setDefault only sets the fallback value, so a state the user saved through
		// setLinkWithEditorMenuState still wins over this default of true.
		store.setDefault(ICommonCobolLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME,
				ICommonCobolLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_DEFAULT_STATE);
	}

	/**
	 * Get shared action states
	 * 
	 * @categoryto get shared action state
	 * @parms none
	 * @returns boolean value for the given action
	 */
	public boolean isShowOnlyDivisionsActionChecked() {
		// Each getter reads one boolean by its key; apart from link-with-editor, no default is
		// registered here, so these return false until a setter stores true.
		String key = ICommonCobolLanguageConstants.SHOW_ONLY_DIVISIONS_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	/**
	 * Same pattern as the getter above, with the nested-programs key.
	 */
	public boolean isHideNestedProgramsActionChecked() {
		String key = ICommonCobolLanguageConstants.HIDE_NESTED_PROGRAMS_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	public boolean isShowDataActionChecked() {
		String key = ICommonCobolLanguageConstants.SHOW_DATA_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	public boolean isShowFilesActionChecked() {
		String key = ICommonCobolLanguageConstants.SHOW_FILES_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	/**
	 * Same pattern, with the subordinate-data-items key.
	 */
	public boolean isHideSubordinateDataItemsActionChecked() {
		String key = ICommonCobolLanguageConstants.HIDE_SUBORDINATE_DATA_ITEMS_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	public boolean isShowProceduresActionChecked() {
		String key = ICommonCobolLanguageConstants.SHOW_PROCEDURES_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	public boolean isAscendingSortActionChecked() {
		String key = ICommonCobolLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	/**
	 * Returns true before anything is stored once initializeOutlineViewActionStates has run, since
	 * that is the registered default for this key.
	 */
	public boolean isLinkWithEditorMenuChecked() {
		String key = ICommonCobolLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME;
		IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		return store.getBoolean(key);
	}
	/**
	 * Set shared action states
	 * 
	 * @categoryto set shared action state
	 * @parms boolean enabledState
	 * @returns none
	 */
	public void setShowOnlyDivisionsActionState(boolean showOnlyDivisionsActionState) {
		// Each setter writes under the same key its matching getter reads, so every outline that
		// asks this plug-in sees the latest state.
		String key = ICommonCobolLanguageConstants.SHOW_ONLY_DIVISIONS_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, showOnlyDivisionsActionState);
	}
	/**
	 * Same pattern as the setter above, with the nested-programs key.
	 */
	public void setHideNestedProgramsActionState(boolean hideNestedProgramsActionState) {
		String key = ICommonCobolLanguageConstants.HIDE_NESTED_PROGRAMS_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, hideNestedProgramsActionState);
	}
	public void setShowDataActionState(boolean showDataActionState) {
		String key = ICommonCobolLanguageConstants.SHOW_DATA_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, showDataActionState);
	}
	public void setShowFilesActionState(boolean showFilesActionState) {
		String key = ICommonCobolLanguageConstants.SHOW_FILES_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, showFilesActionState);
	}
	public void setHideSubordinateDataItemsActionState(boolean hideSubordinateDataItemsActionState) {
		String key = ICommonCobolLanguageConstants.HIDE_SUBORDINATE_DATA_ITEMS_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, hideSubordinateDataItemsActionState);
	}
	public void setShowProceduresActionState(boolean showProceduresActionState) {
		String key = ICommonCobolLanguageConstants.SHOW_PROCEDURES_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, showProceduresActionState);
	}
	/**
	 * The ascending-sort state is written under the same key that isAscendingSortActionChecked
	 * reads.
	 */
	public void setAscendingSortActionState(boolean ascendingSortActionState) {
		String key = ICommonCobolLanguageConstants.ASCENDING_SORT_TOOLBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, ascendingSortActionState);
	}
	/**
	 * Writes the key that initializeOutlineViewActionStates gives a default; storing false
	 * overrides that default of true.
	 */
	public void setLinkWithEditorMenuState(boolean linkWithEditorMenuState) {
		String key = ICommonCobolLanguageConstants.LINK_WITH_EDITOR_MENUBAR_ACTION_NAME;
        IPreferenceStore store = CommonCobolLanguagePlugin.getDefault().getPreferenceStore();
		store.setValue(key, linkWithEditorMenuState);
	}

}
