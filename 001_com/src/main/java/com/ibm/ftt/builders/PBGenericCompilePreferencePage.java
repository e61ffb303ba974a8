/*
 * Builds an Eclipse preference page that edits one language's compile settings: compile options,
 * listing, object, copybook and steplib locations, save-listing and save-object flags, and, for
 * one language only, an XML output location. When contents are created, the page first works out
 * the language from the plug-in's preference page extension whose name matches the page title. It
 * then creates PBTextOption and PBCheckOption entries keyed by PBPlugin.PB_ID plus that language
 * plus a fixed suffix, draws their controls and loads their values from the plug-in preference
 * store. Defaults come from the store's default strings, OK writes each option back, and showing
 * the page again after it was hidden reloads from the store.
 */
package com.ibm.ftt.builders;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.core.internal.plugins.ConfigurationElement;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.model.ConfigurationPropertyModel;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Preference page holding the generic compile options of one language.
 * The language is derived from the id of the preference page extension
 * whose name matches this page's title.
 */
public class PBGenericCompilePreferencePage extends PreferencePage 
                                   implements IWorkbenchPreferencePage, IBuilderConstants, SelectionListener {


  private static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, " + //$NON-NLS-1$
                                     "5724-B67, (C) Copyright Sample Vendor 2001, 2002 " + //$NON-NLS-1$
                                    "All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
                                        "Use, duplication or disclosure restricted by GSA ADP " +  //$NON-NLS-1$
                                                   "Schedule Contract with Sample Vendor.";  //$NON-NLS-1$



  /**
   * Keys beginning with % are passed to PBPlugin.getResource to get the label text shown beside
   * each control.
   */
  public static final String KEY_DESC = "%PBGenericCompilePreferencePage.desc";//$NON-NLS-1$
  public static final String COMP_SAVE_LISTING = "%PBGenericCompilePreferencePage.saveListing"; //$NON-NLS-1$
  public static final String COMP_SAVE_OBJDECK = "%PBGenericCompilePreferencePage.saveObjDeck"; //$NON-NLS-1$
  public static final String[] COMP_BUILD_LANGUAGES = new String[] {"%PBGenericCompilePreferencePage.CBL.Lang", //$NON-NLS-1$
	                                                       "%PBGenericCompilePreferencePage.PLI.Lang", //$NON-NLS-1$
														   "%PBGenericCompilePreferencePage.ASM.Lang"}; //$NON-NLS-1$
  public static final String COMP_STEPLIB_LOCATION = "%PBGenericCompilePreferencePage.steplibLocation"; //$NON-NLS-1$
  public static final String COMP_COPY_BOOK_LOCATION = "%PBGenericCompilePreferencePage.copyLocation"; //$NON-NLS-1$
  public static final String COMP_XMLOUTPUT_LOCATION = "%PBGenericCompilePreferencePage.XMLLocation"; //$NON-NLS-1$
  public static final String COMP_LISTING_LOCATION = "%PBGenericCompilePreferencePage.listingLocation"; //$NON-NLS-1$
  public static final String COMP_OBJECT_LOCATION = "%PBGenericCompilePreferencePage.objectLocation"; //$NON-NLS-1$
  public static final String COMP_COMPILE_OPTIONS = "%PBGenericCompilePreferencePage.compileOptions"; //$NON-NLS-1$
  
  /**
   * Plug-in preference store used for loading, storing and default lookups; it is assigned in init
   * and doGetPreferenceStore and must be set before createContents runs.
   */
  protected IPreferenceStore options;
  
  /**
   * Set while the page is hidden so the next show reloads values from the store; it starts false
   * because createContents has already loaded them.
   */
  protected boolean wasHidden = false;
  
  protected static final String PLUGIN_ID = "com.ibm.ftt.builders.PBBuilderServerPreferencePage"; //$NON-NLS-1$
  /**
   * fCheckOptions and fTextOptions keep their options in a fixed order that createContents and
   * initializeDefaults reach by index, so initializeOptions must add them in that same order.
   */
  protected Vector fCheckOptions;  
  protected Vector fTextOptions;

  protected Vector fTestButtons = new Vector();
   
  /**
   * Language segment returned by languageChoice; it goes into every preference key and decides
   * whether the XML option exists.
   */
  String lang = null;
  
  
  protected  String[] fServers = new String[] {  
       PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers1"),    //$NON-NLS-1$
       PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers2"),    //$NON-NLS-1$
       PBPlugin.getResource("%PBBuilderServersPreferencePage.Servers3")};  //$NON-NLS-1$
  
  protected  String[] fLanguages = new String[] {  
       PBPlugin.getResource("%PBGenericCompilePreferencePage.Language1"),    //$NON-NLS-1$
	   PBPlugin.getResource("%PBGenericCompilePreferencePage.Language2"),    //$NON-NLS-1$
       PBPlugin.getResource("%PBGenericCompilePreferencePage.Language3")};  //$NON-NLS-1$

   protected Text fResultText;

/**
 * The option lists start empty and are filled only when createContents calls initializeOptions.
 */
public PBGenericCompilePreferencePage() {
		super();
		fTextOptions = new Vector();
		fCheckOptions = new Vector();
	}


   
    
    /**
     * creates a composite with a grid layout of the given number of columns
     */
     private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

		//GridLayout
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);

		//GridData
		GridData data = new GridData();
		// Filling in both directions lets each one-column row take all the space the outer grid
		// gives it.
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	  }
    
    
  /**
   * The order of steps matters: the language must be resolved before the options are built, the
   * options must exist before their controls are drawn, and values are loaded only after every
   * control has been created.
   */
  protected Control createContents(Composite parent) {

	   Composite container = new Composite(parent, SWT.NULL); //The parent composite for all the groups being created
	   WorkbenchHelp.setHelp(container, "com.ibm.ftt.ui.views.navigator.prwp0002"); //$NON-NLS-1$

	   //Creating a layout for the main parent composite.
	   GridLayout layout = new GridLayout();
	   container.setLayout(layout);
  
     // languageChoice compares against getTitle, so the page title must already be set when
     // contents are created.
     lang = languageChoice();
     
     initializeOptions(lang);
     PBTextOption textOption;
//    *** GENERAL *** compile options
	   Composite pbBldCompileOptionsComposite  = createComposite(container, 1);
	   // Text indices are 0 compile options, 1 listing, 2 object, 3 copybook, 4 steplib and 5 XML;
	   // check indices are 0 save listing and 1 save object, matching the add order in
	   // initializeOptions.
	   textOption = (PBTextOption) fTextOptions.elementAt(0);
       textOption.createControl(pbBldCompileOptionsComposite);
 
// *** GENERAL *** save listing    
       Composite pbBldSaveListingComposite  = createComposite(container, 1);
       PBCheckOption checkOption = (PBCheckOption) fCheckOptions.elementAt(0); 
       checkOption.createControl(pbBldSaveListingComposite);
       
// *** GENERAL *** listing location path
       Composite pbBldListingComposite  = createComposite(container, 1);
       textOption = (PBTextOption) fTextOptions.elementAt(1);
       textOption.createControl(pbBldListingComposite);
       
// *** GENERAL *** save obj     
       Composite pbBldSaveObjectComposite  = createComposite(container, 1);
       checkOption = (PBCheckOption) fCheckOptions.elementAt(1);
       checkOption.createControl(pbBldSaveObjectComposite);
       
// *** GENERAL *** obj location path       
       Composite pbBldObjectComposite  = createComposite(container, 1);
       textOption = (PBTextOption) fTextOptions.elementAt(2);
       textOption.createControl(pbBldObjectComposite);
       
// *** GENERAL *** copybook location path     
       Composite pbBldCopyComposite  = createComposite(container, 1);
       textOption = (PBTextOption) fTextOptions.elementAt(3);
       textOption.createControl(pbBldCopyComposite);
       
       // Index 5 exists only when the language equals the resolved PLI extension resource, the
       // same test initializeOptions uses before adding it; the XML row is drawn above steplib
       // even though it comes later in the list.
       if (lang.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))) { //$NON-NLS-1$
       	// *** GENERAL *** XML location path
        Composite pbBldXMLComposite  = createComposite(container, 1);
        textOption = (PBTextOption) fTextOptions.elementAt(5);
        textOption.createControl(pbBldXMLComposite);
       }
       
// *** GENERAL *** steplib location path     
       Composite pbBldSteplibComposite  = createComposite(container, 1);
       textOption = (PBTextOption) fTextOptions.elementAt(4);
       textOption.createControl(pbBldSteplibComposite);


	// Loads each check option and then each text option from the store now that all controls
	// exist.
	initializeValues(options);
	
	return container;
	
  }

  /**
   * @see PreferencePage#doGetPreferenceStore()
   */
  protected IPreferenceStore doGetPreferenceStore() {
	// Replaces the JFace default so the page uses the plug-in's own store, and caches that store
	// in options.
	options = PBPlugin.getDefault().getPreferenceStore();
	return options;
  }
  
  	/**
	 * Initializes this preference page for the given workbench.
	 * 
	 * @param workbench
	 *            the workbench
	 */
	public void init(IWorkbench workbench) {
	   // In JFace, getPreferenceStore calls doGetPreferenceStore when no store is set yet, which
	   // also fills options.
	   options = getPreferenceStore();
	}
  
  
  /**
   * initializes a check box control
   */
  	private void initializeCheck(String key, String labelText) {
		// Appends to the list, so the order of calls fixes each check option's index.
		fCheckOptions.add(new PBCheckOption(key, labelText));
	}		
  
  	/**
  	 * Puts each option's store default into the option without writing anything to the store; the
  	 * values are saved only if performOk runs afterwards.
  	 */
  	private void initializeDefaults() {
  		
	   // Example: with lang XYZ, the compile options default is read from PBPlugin.PB_ID followed
	   // by XYZCompileOpts, the same key initializeOptions gave that option.
	   String prefix = PBPlugin.PB_ID;
  	   prefix += lang;

	   PBBuilderOption textOptions = (PBBuilderOption)fTextOptions.elementAt(0);
	   textOptions.setValue(options.getDefaultString(prefix + "CompileOpts"));//$NON-NLS-1$
	   textOptions = (PBBuilderOption)fTextOptions.elementAt(1);
	   textOptions.setValue(options.getDefaultString(prefix + "Listing"));//$NON-NLS-1$
       textOptions = (PBBuilderOption)fTextOptions.elementAt(2);
       textOptions.setValue(options.getDefaultString(prefix + "Object"));//$NON-NLS-1$
	   textOptions = (PBBuilderOption)fTextOptions.elementAt(3);
	   textOptions.setValue(options.getDefaultString(prefix + "Copy"));//$NON-NLS-1$
	   textOptions = (PBBuilderOption)fTextOptions.elementAt(4);
	   textOptions.setValue(options.getDefaultString(prefix + "Steplib"));//$NON-NLS-1$
	   if (lang.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))) { //$NON-NLS-1$
	     textOptions = (PBBuilderOption)fTextOptions.elementAt(5);
	     textOptions.setValue(options.getDefaultString(prefix + "XML")); //$NON-NLS-1$
	   }
	   
	   // Check options are also given their defaults as strings through the same setValue used for
	   // text options.
	   PBBuilderOption checkOptions = (PBBuilderOption)fCheckOptions.elementAt(0);
	   checkOptions.setValue(options.getDefaultString(prefix + "Savelist"));//$NON-NLS-1$
	   checkOptions = (PBBuilderOption)fCheckOptions.elementAt(1);
	   checkOptions.setValue(options.getDefaultString(prefix + "Saveobj"));//$NON-NLS-1$
	}
	
  /**
   * Creates the options for langPrefix in the index order the rest of the page relies on, with
   * each label taken from a resolved % resource key.
   */
  private void initializeOptions(String langPrefix) 
  {
	  String prefix = PBPlugin.PB_ID + langPrefix;
  
   	  initializeText(prefix + "CompileOpts", PBPlugin.getResource(COMP_COMPILE_OPTIONS)); //$NON-NLS-1$
  	  initializeCheck(prefix + "Savelist", PBPlugin.getResource(COMP_SAVE_LISTING));         //$NON-NLS-1$
  	  initializeText(prefix + "Listing", PBPlugin.getResource(COMP_LISTING_LOCATION)); //$NON-NLS-1$
      initializeCheck(prefix + "Saveobj", PBPlugin.getResource(COMP_SAVE_OBJDECK)); //$NON-NLS-1$
      initializeText(prefix + "Object", PBPlugin.getResource(COMP_OBJECT_LOCATION));//$NON-NLS-1$
  	  initializeText(prefix + "Copy", PBPlugin.getResource(COMP_COPY_BOOK_LOCATION));    //$NON-NLS-1$
      initializeText(prefix + "Steplib", PBPlugin.getResource(COMP_STEPLIB_LOCATION));//$NON-NLS-1$ 
      // Only the language matching this resource gets the XML output option, so fTextOptions has
      // six entries for it and five for any other language.
      if (langPrefix.equalsIgnoreCase(PBPlugin.getResource("%PBWorkspace.FileExtPLI"))) { //$NON-NLS-1$
       initializeText(prefix + "XML", PBPlugin.getResource(COMP_XMLOUTPUT_LOCATION));//$NON-NLS-1$       	
      }
  }
 
	 /**
     * initializes a text control
     */
	protected void initializeText(String key, String labelText) {
		fTextOptions.add(new PBTextOption(key, labelText));
	}
	/**
	 * Loads check options first, then text options, from the given store.
	 */
	private void initializeValues(IPreferenceStore store) {
		for (int i = 0; i < fCheckOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fCheckOptions.elementAt(i);
			option.load(store);
		}
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fTextOptions.elementAt(i);
			option.load(store);
		}
	}
	
  /**
   * Looks for the preference page extension whose name matches the title of this page
   * and returns the last segment of its id, which is used as the language prefix.
   */
   public String languageChoice()
   {
   	// Scans this plug-in's extensions for those on org.eclipse.ui.preferencePages and reads the
   	// name and id attributes of their configuration elements. The name is resolved as a resource
   	// and compared with the title, ignoring case. On a match, the id is cut after its last dot, so
   	// a.b.XYZ yields XYZ, and an id with no dot is returned whole. Without a match, the last id
   	// read is returned, or null if none was read.
   	String result = null;
  	String title = getTitle();  
  	PBPlugin pl = PBPlugin.getDefault();
  	
  	IExtension[] extensions = pl.getDescriptor().getExtensions();
  	for(int ext=0;ext < extensions.length;ext++)
  	{
  	  // Trace messages listing each extension's identifiers and label, sent through writeMsg.
  	  PBPlugin.writeMsg (7, ".......extension identifier = " + extensions[ext].getExtensionPointUniqueIdentifier()); //$NON-NLS-1$
  	  PBPlugin.writeMsg (7, ".......extension name = " + extensions[ext].getLabel()); //$NON-NLS-1$
  	  PBPlugin.writeMsg (7, ".......simple identifier = " + extensions[ext].getSimpleIdentifier()); //$NON-NLS-1$
  	  PBPlugin.writeMsg (7, ".......unique identifier = " + extensions[ext].getUniqueIdentifier()); //$NON-NLS-1$
 	  if (extensions[ext].getExtensionPointUniqueIdentifier().equals("org.eclipse.ui.preferencePages"))//$NON-NLS-1$
 	  {
 	     PBPlugin.writeMsg (7, ".....found a builder -- " + extensions[ext].getUniqueIdentifier()); //$NON-NLS-1$
  	     boolean hasName = false;
 	     IConfigurationElement[] configs = extensions[ext].getConfigurationElements();    	     
  	     for(int cfg = 0;cfg < configs.length;cfg++)
  	     {
 		   ConfigurationPropertyModel[] attrs = ((ConfigurationElement)configs[cfg]).getProperties();
 		   for(int att=0;att < attrs.length;att++)
 		   {
 		   	 // Attribute names are compared ignoring case, and the name value is itself a resource
 		   	 // key that is resolved before the comparison.
 		   	 if (attrs[att].getName().equalsIgnoreCase("name")) { //$NON-NLS-1$
 		   	 	String le = attrs[att].getValue();
 		   	 	le = PBPlugin.getResource(le);
 		   	 	if (le.equalsIgnoreCase(title))
 		   		   hasName = true;
 		   	 }
 		   	 if (attrs[att].getName().equalsIgnoreCase("id")) { //$NON-NLS-1$
 		   	 	  result = attrs[att].getValue();
 		   	  } 		
  		  } // next attribute
 		  if (hasName) { 
 		  	 // lastIndexOf returns -1 when there is no dot, and the id is then kept unchanged.
 		  	 int where = result.lastIndexOf("."); //$NON-NLS-1$
 		  	 if (where > -1)
 		  	   result = result.substring(where+1);   		  
			 return result;
		  }  
  	     }  // next id
 	  }
  	}  // next ext
  	return result;
   }       
   
	/**
	 * Lets the superclass reset first, then copies the store defaults into the options; nothing is
	 * saved until OK is pressed.
	 */
	protected void performDefaults() {
			super.performDefaults();
		    initializeDefaults();	
	}

	  /**
	   * @see IPreferencePage#performOk()
	   */
	public boolean performOk() {
		// Writes each option to the store and always returns true, so closing is never blocked.
		storeValues(options);		
		return true;
	}

	private void resetValue(PBBuilderOption option, Hashtable template) {
		option.setValue(""); //$NON-NLS-1$
	}


	/**
	 * Blanks each check option and each text option by setting its value to an empty string.
	 */
	private void resetValues() {
		Hashtable template = null;
		for (int i = 0; i < fCheckOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fCheckOptions.elementAt(i);
			resetValue(option, template);
		}
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fTextOptions.elementAt(i);
			resetValue(option, template);
		}
	}

	/**
	 * Only a show that follows a hide reloads values, so the first display keeps the values
	 * createContents loaded and edits made while the page stays visible are not overwritten.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			if (wasHidden)
				updateValues();
			wasHidden = false;
		} else
			wasHidden = true;
		super.setVisible(visible);
	}


	/**
	 * Writes check options first, then text options, to the given store.
	 */
	private void storeValues(IPreferenceStore store) {
		for (int i = 0; i < fCheckOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fCheckOptions.elementAt(i);
			option.store(store);
		}
		for (int i = 0; i < fTextOptions.size(); i++) {
			PBBuilderOption option = (PBBuilderOption) fTextOptions.elementAt(i);
			option.store(store);
		}
	}

	/**
	 * Rereads all options from the cached plug-in store.
	 */
	private void updateValues() {
		initializeValues(options);
	}

	
	// ------- implementation methods ----- //
	 public void widgetDefaultSelected(SelectionEvent e) {
		    // Do nothing
	      }
	
	   /**
	    * Selection events are received but cause no action.
	    */
	   public void widgetSelected(SelectionEvent e) {
		    // Do nothing
	   }

}
