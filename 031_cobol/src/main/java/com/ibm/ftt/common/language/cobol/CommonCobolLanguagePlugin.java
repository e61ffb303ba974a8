/*
 * Eclipse UI plug-in activator for the COBOL language bundle. It publishes a static shared
 * instance between start and stop, fills the image registry with outline and menu icons under
 * string keys, and keeps boolean outline-view action states in the plug-in's preference store.
 * Icon descriptors are resolved against the bundle root, converted once to a file URL and cached
 * in a static field. Each pair of getter and setter shares one literal preference key. Every
 * preference method goes through getDefault(), so start must have run before any of them is
 * called.
 */
package com.ibm.ftt.common.language.cobol;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class CommonCobolLanguagePlugin extends AbstractUIPlugin {
	public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, " +
	"duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * PLUGIN_ID and TRACE_ID hold the same string, so either can be used where the bundle's
	 * symbolic name is expected.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.common.language.cobol"; //$NON-NLS-1$
	public static final String TRACE_ID = "com.ibm.ftt.common.language.cobol"; //$NON-NLS-1$

    // The shared instance.
    private static CommonCobolLanguagePlugin plugin;
    
    // The installation URL
    private static URL installURL;
    
    // Icons
    
    // Menu icons
    public static final String ID_ACTION_COLLAPSE = "icon.collapse"; //$NON-NLS-1$
    /**
     * These are keys into the image registry, not file names; each is bound to a gif under icons/
     * in initializeImageRegistry, and a key added here without a matching put there gives null
     * from the registry's get.
     */
    public static final String ID_ACTION_EXPAND = "icon.expand"; //$NON-NLS-1$
    public static final String ID_ACTION_NESTED_PROGRAM = "icon.nested.program"; //$NON-NLS-1$    
    public static final String ID_ACTION_SUBORDINATE_DATA = "icon.subordinate.data"; //$NON-NLS-1$    
    public static final String ID_ACTION_DIVISION = "icon.division"; //$NON-NLS-1$    
    public static final String ID_ACTION_DATA = "icon.data"; //$NON-NLS-1$    
    public static final String ID_ACTION_CUSTOM_FILTER = "icon.custom.filter"; //$NON-NLS-1$    
    public static final String ID_ACTION_SORT = "icon.sort"; //$NON-NLS-1$
    public static final String ID_ACTION_FILE = "icon.file"; //$NON-NLS-1$
    public static final String ID_ACTION_PROCEDURE = "icon.procedure"; //$NON-NLS-1$
    public static final String ID_ACTION_SYNCH_EDITOR= "icon.synch.editor"; //$NON-NLS-1$

    // Outline view icons
    public static final String ID_OUTLINE_DECLARATIVES = "icon.outline.declaratives"; //$NON-NLS-1$    
    /**
     * Outline keys follow the same rule as the menu keys above: every value must be distinct,
     * because the registry rejects a second put under an existing key.
     */
    public static final String ID_OUTLINE_PROGRAM = "icon.outline.program"; //$NON-NLS-1$        
    public static final String ID_OUTLINE_CONFIGURATION = "icon.outline.configuration"; //$NON-NLS-1$
    public static final String ID_OUTLINE_COPY = "icon.outline.copy"; //$NON-NLS-1$        
    public static final String ID_OUTLINE_DATA = "icon.outline.data"; //$NON-NLS-1$            
    public static final String ID_OUTLINE_EVIRONMENT = "icon.outline.environment"; //$NON-NLS-1$                
    public static final String ID_OUTLINE_ID_DIVISION = "icon.outline.division"; //$NON-NLS-1$                    
    public static final String ID_OUTLINE_INPUT_OUTPUT = "icon.outline.input_output"; //$NON-NLS-1$                        
    public static final String ID_OUTLINE_LINKAGE = "icon.outline.linkage"; //$NON-NLS-1$                            
    public static final String ID_OUTLINE_MEMORY = "icon.outline.memory"; //$NON-NLS-1$                            
    public static final String ID_OUTLINE_PARAGRAPH = "icon.outline.paragraph"; //$NON-NLS-1$                                    
    public static final String ID_OUTLINE_LOCAL_STORAGE = "icon.outline.local_storage"; //$NON-NLS-1$                                        
    public static final String ID_OUTLINE_PARENT_TYPE = "icon.outline.parent_type"; //$NON-NLS-1$                                            
   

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
        // The superclass start runs first so the bundle is fully active before the instance is
        // exposed through getDefault().
        super.start(context);
        // Until this assignment getDefault() returns null, and every preference accessor below
        // would throw a NullPointerException.
        plugin = this;
    }
    
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // The instance is cleared before the superclass stop, so callers that check getDefault()
        // stop reaching a bundle that is shutting down.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     * 
     * @return the default instance of this plugin.
     */
    public static CommonCobolLanguagePlugin getDefault() {
        // Returns null before start and after stop; callers outside this class should check for
        // that.
        return plugin;
    }
    
    /**
     * Initialize the image registry by declaring all of the required graphics.
     * 
     * @param registry the registry to initialize
     */
    protected void initializeImageRegistry(ImageRegistry registry) {
        // Menu icons
        registry.put(ID_ACTION_EXPAND, createImageDescriptor("icons/expand.gif")); //$NON-NLS-1$
        // AbstractUIPlugin calls this method once, when the registry is first requested, so icons
        // are not loaded at bundle start. Each put stores only a descriptor; the image itself is
        // created when a key is first looked up.
        registry.put(ID_ACTION_COLLAPSE, createImageDescriptor("icons/collapse.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_NESTED_PROGRAM, createImageDescriptor("icons/nested_obj.gif")); //$NON-NLS-1$     
        registry.put(ID_ACTION_SUBORDINATE_DATA, createImageDescriptor("icons/subordinate_obj.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_DIVISION, createImageDescriptor("icons/division.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_DATA, createImageDescriptor("icons/datasource_obj.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_SORT, createImageDescriptor("icons/sort.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_FILE, createImageDescriptor("icons/file_obj.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_PROCEDURE, createImageDescriptor("icons/procedure.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_CUSTOM_FILTER, createImageDescriptor("icons/filter.gif")); //$NON-NLS-1$
        registry.put(ID_ACTION_SYNCH_EDITOR, createImageDescriptor("icons/synched.gif")); //$NON-NLS-1$        
        
        // Outline View icons
        registry.put(ID_OUTLINE_DECLARATIVES, createImageDescriptor("icons/cblDeclaratives_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_PROGRAM, createImageDescriptor("icons/cblProgram_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_CONFIGURATION, createImageDescriptor("icons/configuration.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_COPY, createImageDescriptor("icons/copy_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_DATA, createImageDescriptor("icons/data.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_EVIRONMENT, createImageDescriptor("icons/environment_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_ID_DIVISION, createImageDescriptor("icons/id_division_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_INPUT_OUTPUT, createImageDescriptor("icons/input_output.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_LINKAGE, createImageDescriptor("icons/linkage_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_MEMORY, createImageDescriptor("icons/memory_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_PARAGRAPH, createImageDescriptor("icons/paragraph.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_LOCAL_STORAGE, createImageDescriptor("icons/stckframe_obj.gif")); //$NON-NLS-1$
        registry.put(ID_OUTLINE_PARENT_TYPE, createImageDescriptor("icons/parent_obj.gif")); //$NON-NLS-1$
    }
    
    /**
     * Create an <code>ImageDescriptor</code> for the given icon file.
     * 
     * @param relativePath location of file relative to the root of this plug-in
     * @return the new <code>ImageDescriptor</code>
     */
    protected ImageDescriptor createImageDescriptor(String relativePath) {
        try {
            // The bundle root URL is resolved once and kept in a static field, so every later
            // call, from any instance, reuses it. It is never reset, including in stop.
            if( installURL == null ) {
                // getEntry("/") gives a bundle-internal URL, and FileLocator.toFileURL turns it
                // into a file: URL. For a bundle packed as a jar this can mean extracting it to a
                // local cache first.
                installURL = FileLocator.toFileURL( getBundle().getEntry( "/" ) );
            }
            // The relative path is resolved against the root, which ends in a slash. For example,
            // a root of file:/x/cobol/ with "icons/expand.gif" gives
            // file:/x/cobol/icons/expand.gif.
            URL url = new URL( installURL, relativePath );
            // Creating the descriptor does not read the file. A path that does not exist only
            // shows up later, when the image is created from this descriptor.
            return ImageDescriptor.createFromURL( url );
        } catch( Exception ex ) {
            // Any failure here, such as a null bundle entry or an I/O error during conversion,
            // yields the standard missing-image descriptor. Registration therefore never fails,
            // and the icon shows as the platform placeholder.
            return ImageDescriptor.getMissingImageDescriptor();
        }
    }

    // MENU and TOOLBARS ACTION IDS
    public static final String ACTION_PREFIX = "com.ibm.ftt.common.language.cobol.outline.actions."; //$NON-NLS-1$
    
    /**
     * Each ID is ACTION_PREFIX followed by a suffix, so ASCENDING_SORT_ID is
     * "com.ibm.ftt.common.language.cobol.outline.actions.AscendingSort". These IDs are separate
     * from the preference keys such as "COBOLAscendingSort" used by the accessors below.
     */
    public static final String ASCENDING_SORT_ID = ACTION_PREFIX+"AscendingSort"; //$NON-NLS-1$
    public static final String COLLAPSE_OUTLINE_ID = ACTION_PREFIX+"CollapseOutline"; //$NON-NLS-1$
    public static final String CUSTOM_FILTER_ID = ACTION_PREFIX+"CustomFilter"; //$NON-NLS-1$
    public static final String HIDE_NESTED_PROGRAMS_ID = ACTION_PREFIX+"HideNestedPrograms"; //$NON-NLS-1$
    public static final String HIDE_SUBORDINATE_DATA_ITEMS_ID = ACTION_PREFIX+"HideSubordinateDataItems"; //$NON-NLS-1$    
    public static final String SHOW_DATA_ID = ACTION_PREFIX+"ShowData"; //$NON-NLS-1$
    public static final String SHOW_FILES_ID = ACTION_PREFIX+"ShowFiles"; //$NON-NLS-1$    
    public static final String SHOW_ONLY_DIVISIONS_ID = ACTION_PREFIX+"ShowOnlyDivisions"; //$NON-NLS-1$    
    public static final String SHOW_PROCEDURES_ID = ACTION_PREFIX+"ShowProcedures"; //$NON-NLS-1$    
    public static final String SYNCH_EDITOR_ID = ACTION_PREFIX+"SynchEditor"; //$NON-NLS-1$        
    public static final String EXPAND_OUTLINE_ID = ACTION_PREFIX+"ExpandOutline"; //$NON-NLS-1$        

	/**
     * Initialize default preference values.
     */
	public void initializeDefaultPreferences()
	{
	    // All default initialisation is delegated to the outline-view method, so any new default
	    // belongs there.
	    initializeOutlineViewActionStates();
	}

	/**
     * Initialize default preference values.
     */
    protected void initializeOutlineViewActionStates()
	{
        // Only "COBOLSynchEditor" gets a default, true. Every other action key has no default, so
        // its getter returns false until its setter has stored a value.
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        // Set defaults
        store.setDefault("COBOLSynchEditor", true); //$NON-NLS-1$

	}
                        
    public boolean isShowOnlyDivisionsActionChecked()
    {
        // This key must match the one written in setShowOnlyDivisionsActionState; a mismatch would
        // make the getter always return the default, false.
        String actionId = "COBOLShowOnlyDivisionsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        // getBoolean returns the stored value, or else the registered default, or false when
        // neither exists.
        return store.getBoolean(actionId);
    }
                        
    public boolean isHideNestedProgramsActionChecked()
    {
        // This key must match the one written in setHideNestedProgramsActionState.
        String actionId = "COBOLHideNestedProgramsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }
                        
    public boolean isShowDataActionChecked()
    {
        // The same literal is used in setShowDataActionState; both must change together.
        String actionId = "COBOLShowDataAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }
                        
    public boolean isShowFilesActionChecked()
    {
        // The same literal is used in setShowFilesActionState.
        String actionId = "COBOLShowFilesAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }

    public boolean isHideSubordinateDataItemsActionChecked()
    {
        // The same literal is used in setHideSubordinateDataItemsActionState.
        String actionId = "COBOLHideSubordinateDataItemsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }

    public boolean isShowProceduresActionChecked()
    {
        // The same literal is used in setShowProceduresActionState.
        String actionId = "COBOLShowProceduresAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }

    public boolean isAscendingSortActionChecked()
    {
        // This key has no "Action" suffix, unlike most of the others. It must stay identical to
        // the one in setAscendingSortActionState.
        String actionId = "COBOLAscendingSort"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }
   
    public boolean isLinkWithEditorMenuChecked()
    {
        // This is the one key given a default in initializeOutlineViewActionStates, so this getter
        // returns true until the user turns linking off.
        String actionId = "COBOLSynchEditor"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        return store.getBoolean(actionId);
    }

    /**
     * Each setter writes to the preference store, which notifies its registered property-change
     * listeners when the value changes.
     */
    public void setShowOnlyDivisionsActionState(boolean showOnlyDivisionsActionState)
    {
        String actionId = "COBOLShowOnlyDivisionsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, showOnlyDivisionsActionState);
    }
                        
    /**
     * This writes the key that isHideNestedProgramsActionChecked reads.
     */
    public void setHideNestedProgramsActionState(boolean hideNestedProgramsActionState)
    {
        String actionId = "COBOLHideNestedProgramsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, hideNestedProgramsActionState);
    }
                        
    /**
     * This writes the key that isShowDataActionChecked reads.
     */
    public void setShowDataActionState(boolean showDataActionState)
    {
        String actionId = "COBOLShowDataAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, showDataActionState);
    }
                        
    /**
     * This writes the key that isShowFilesActionChecked reads.
     */
    public void setShowFilesActionState(boolean showFilesActionState)
    {
        String actionId = "COBOLShowFilesAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, showFilesActionState);
    }

    /**
     * This writes the key that isHideSubordinateDataItemsActionChecked reads.
     */
    public void setHideSubordinateDataItemsActionState(boolean hideSubordinateDataItemsActionState)
    {
        String actionId = "COBOLHideSubordinateDataItemsAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, hideSubordinateDataItemsActionState);
    }

    /**
     * This writes the key that isShowProceduresActionChecked reads.
     */
    public void setShowProceduresActionState(boolean showProceduresActionState)
    {
        String actionId = "COBOLShowProceduresAction"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, showProceduresActionState);
    }

    /**
     * This writes "COBOLAscendingSort", the key that isAscendingSortActionChecked reads.
     */
    public void setAscendingSortActionState(boolean ascendingSortActionState)
    {
        String actionId = "COBOLAscendingSort"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, ascendingSortActionState);
    }
   
    /**
     * This writes the same key whose default is true. Storing false overrides that default, so
     * isLinkWithEditorMenuChecked then returns false.
     */
    public void setLinkWithEditorMenuState(boolean linkWithEditorMenuState)
    {
        String actionId = "COBOLSynchEditor"; //$NON-NLS-1$
        IPreferenceStore store = getDefault().getPreferenceStore();
        
        store.setValue(actionId, linkWithEditorMenuState);
    }
}
