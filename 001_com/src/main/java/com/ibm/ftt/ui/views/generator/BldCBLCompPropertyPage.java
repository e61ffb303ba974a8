/*
 * Shows and edits COBOL compile settings for a workspace resource: compile options, listing and
 * object deck data sets with their save checkboxes, copy libraries and a steplib. createContents
 * builds the controls and then fills them through initializeValues, which resolves each key with
 * getPreference. getPreference looks for a non-empty persistent property on the resource and its
 * parents before falling back to the workspace preference store. performDefaults refills the
 * controls from the store alone via getDefaultPreference. performOk passes the element to
 * getMembers, which writes the control values with setProps onto the resource and, for folders and
 * projects, recursively onto every descendant.
 */
package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PropertyPage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Property page for the COBOL compile options of a resource.
 */
public class BldCBLCompPropertyPage extends PropertyPage {

  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-B67, "
      + "(C) Copyright Example Vendor Inc. 2001, 2002 All rights reserved.  US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with Example Vendor Inc.";

  /**
   * Workspace handle, fetched again from PBWorkspaceFactory on every getPreference or
   * getDefaultPreference call; it supplies the preference store used as the fallback.
   */
  protected PBWorkspace fPBWorkspace;
  /**
   * These controls stay null until createContents runs; initializeValues, performDefaults and
   * setProps all dereference them, so those methods work only after the page contents exist.
   */
  public Text PBBldCBLCompileOptionsTextField = null;
  public Text PBBldCBLCompileListingLocationTextField = null;
  public Text PBBldCBLCompileObjectDeckLocationTextField = null;
  public Text PBBldCBLCompileCopyLibrariesLocationTextField = null;
  public Text PBBldCBLCompileSteplibLocationTextField = null;
  public Button PBBldSaveCBLCompileObjectDeckCheckbox;
  public Button PBBldSaveCBLCompileListingCheckbox;

  /**
   * Create the checkbox, which takes a label.
   */
  private Button createCheckbox(Composite parent, String label) {
	  // The checkbox fills its grid cell and grabs spare width, so in the one-column page layout
	  // it spans the whole row.
	  Button check = new Button(parent, SWT.CHECK);
	  check.setText(label);
	  GridData gridData = new GridData();
	  gridData.horizontalAlignment = GridData.FILL;
	  gridData.grabExcessHorizontalSpace = true;
	  check.setLayoutData(gridData);
	  return check;
	}


  /**
   * Creates a composite and sets the layout manager for it
   */
  protected Composite createComposite(Composite parent, int numColumns) {
    // Builds a grid with the given column count that fills its cell both horizontally and
    // vertically.
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = numColumns;
    composite.setLayout(layout);

    GridData data = new GridData();
    data.verticalAlignment = GridData.FILL;
    data.horizontalAlignment = GridData.FILL;
    composite.setLayoutData(data);
    return composite;
  }

  /**
   * @see PreferencePage#createContents
   */
  public Control createContents(Composite parent) {
	    // A single-column grid gives each label, field, checkbox and filler below a row of its
	    // own, in the order they are created here.
	    Composite PBBldCBLCompGeneralComposite = new Composite(parent, SWT.NULL);
	    GridLayout layout = new GridLayout();
	    layout.numColumns = 1;
	    PBBldCBLCompGeneralComposite.setLayout(layout);
	    PBBldCBLCompGeneralComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
	    // Attaches the help context id, so context help on this page opens the matching topic.
	    WorkbenchHelp.setHelp(PBBldCBLCompGeneralComposite, "com.ibm.ftt.ui.views.navigator.prwp0005");
	    
	    //CBLCompile Option
	    createLabel(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileOptions"));
	    // Label texts come from PBPlugin.getResource with %-prefixed keys; each label is created
	    // just before its field, so it sits on the row above it.
	    PBBldCBLCompileOptionsTextField = createTextField(PBBldCBLCompGeneralComposite);
	     // The empty filler label adds a blank row that separates this group from the next; the
	     // steplib field at the end has no filler after it.
	     createHorizontalFiller(PBBldCBLCompGeneralComposite, 1);
	    
	    //Save CBLToCompile Listing
	    PBBldSaveCBLCompileListingCheckbox = createCheckbox(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveCompileListings"));
	    // The checkbox above and this label/field pair belong together: the checkbox is saved
	    // under navigatorcblSavelist and the field under navigatorcblListing.
	    createLabel(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.ListingOutputDataset"));
	    PBBldCBLCompileListingLocationTextField = createTextField(PBBldCBLCompGeneralComposite);
	    createHorizontalFiller(PBBldCBLCompGeneralComposite, 1);
	    //Save CBL To Compile Object Decks
	    PBBldSaveCBLCompileObjectDeckCheckbox = createCheckbox(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.SaveObjectDecks"));
	    // The object deck checkbox is saved under navigatorcblSaveobj and the field below under
	    // navigatorcblObject.
	    createLabel(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.ObjectDeckDataset"));
	    PBBldCBLCompileObjectDeckLocationTextField = createTextField(PBBldCBLCompGeneralComposite);
	    createHorizontalFiller(PBBldCBLCompGeneralComposite, 1);
	  
	    //CopyLibaries Location
	    createLabel(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.CopyLibraries"));
	    PBBldCBLCompileCopyLibrariesLocationTextField = createTextField(PBBldCBLCompGeneralComposite);
	    createHorizontalFiller(PBBldCBLCompGeneralComposite, 1);
	   
	    //Steplib Location
	    createLabel(PBBldCBLCompGeneralComposite, PBPlugin.getResource("%BldCBLCompPreferencePage.CompileSteplib"));
	    PBBldCBLCompileSteplibLocationTextField = createTextField(PBBldCBLCompGeneralComposite);
	    // Must come after every control is created, because initializeValues writes straight into
	    // the fields and checkboxes.
	    initializeValues();
	    return PBBldCBLCompGeneralComposite;
	  }

  /**
   *  creates a horizontal filler
   */
  private Label createHorizontalFiller(Composite parent, int horizontalSpan) {
    // An empty label used only to take up space; with a horizontal span of 1 in the one-column
    // page it produces one blank row.
    Label label = new Label(parent, SWT.LEFT);
    GridData gridData = new GridData();
    gridData.horizontalAlignment = GridData.FILL;
    gridData.horizontalSpan = horizontalSpan;
    label.setLayoutData(gridData);
    return label;
  }

  /**
   * create label for the controls
   */
  protected Label createLabel(Composite parent, String label_str) {
    Label lab = new Label(parent, SWT.LEFT);
    lab.setText(label_str);
    GridData gd = new GridData();
    gd.horizontalAlignment = GridData.FILL;
    lab.setLayoutData(gd);
    return lab;
  }


  /**
   *   Create a one line input field.
   */
  private Text createTextField(Composite parent) {
    // widthHint 400 asks for a preferred width of 400 pixels, while FILL_HORIZONTAL lets the field
    // stretch with the page.
    Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.widthHint = 400;
    text.setLayoutData(gridData);
    return text;
  }

  /**
   * Files have no members, so only the file's own properties are written.
   */
  public void doProcessFileProps(IResource curr) {
     setProps(curr);
  }

  /**
   * Folders and projects go back through getMembers, which writes their properties and then
   * descends into their members; the recursion is as deep as the folder nesting.
   */
  public void doProcessFolderProps(IResource curr) {
    getMembers(curr);
  }

  public void doProcessProjectProps(IResource curr) {
    getMembers(curr);
  }

  /**
   *  Get the specified preference from the preference store, ignoring any
   *  properties recorded on the resource.
   */

  public String getDefaultPreference(String pprefname, IResource res) {
    // The res argument is not consulted, and the value is the store's current string for the key,
    // so properties saved on any resource are skipped; a null result becomes "" so callers can
    // safely call equalsIgnoreCase on it.
    String prefval = "";
    fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    IPreferenceStore store = fPBWorkspace.getPreferenceStore();
    prefval = "";
    prefval = store.getString(pprefname);
    if (prefval==null) prefval = "";
    return prefval;
  }

  /**
   * Writes the page values onto curr and then, for any non-file, onto each member. Files go
   * through doProcessFileProps; folders and projects go through doProcessFolderProps or
   * doProcessProjectProps, which call back here. For project P holding folder src with a.cbl, the
   * write order is P, then src, then a.cbl.
   */
  public boolean getMembers(IResource curr) {
    try {

      // Recurse if resource is a folder or project
      IResource curr_members[] = null;
      int curr_membct = 0;
      // Written before the type check, so a container receives the values itself as well as
      // passing them to its children.
      setProps(curr); // write to persistent properties
      // Any non-file is cast to IContainer; members(true) also lists phantom members.
      if (curr.getType() != IResource.FILE) {
        // Get list of the container's members (IResource objects)
        // and iterate over them.
        curr_members = (((IContainer)curr).members(true));
        curr_membct = curr_members.length;
        for (int n = 0; n < curr_membct; n++) {
          // These are three separate ifs, but getType returns one type per resource, so at most
          // one branch runs for each member.
          if (curr_members[n].getType() == IResource.FILE) {
            doProcessFileProps(curr_members[n]);
          }
         
          if (curr_members[n].getType() == IResource.FOLDER) {
            doProcessFolderProps(curr_members[n]);
          }
          if (curr_members[n].getType() == IResource.PROJECT) {
            doProcessProjectProps(curr_members[n]);
          }
        }
      }
    }
    catch (Exception ex) {
      // A failure, such as a CoreException from members, ends the walk in the container where it
      // happened with only a console message. Resources already written keep their new values,
      // outer levels carry on, and the method still returns true.
      System.out.println("Threw exception trying to set properties");
    }

    return true;
  }

  /**
   *  Get a specified preference, first looking for it in the current resource,
   *  then in the resource's parent container, and (recursively)
   *  in the resource's parent's parent's .... until no parent is left.
   *  A CoreException while reading a property is logged and the search
   *  goes on.
   *
   *  pprefname:  preference name to get from preferences store
   *  res: resource whose project root, project, project parent's parent ... will be
   *  searched for the desired property value.
   *
   *  Returns String
   *
   */

  public String getPreference(String pprefname, IResource res) {

    String prefval = "";
    fPBWorkspace = PBWorkspaceFactory.getWorkspace();
    IPreferenceStore store = fPBWorkspace.getPreferenceStore();
    QualifiedName pref_qn = new QualifiedName(PBPlugin.PB_ID,pprefname);
    IResource tempres = res;

    //  Look first to see whether the preference is recorded as a persistent
    //  property on any of the specified resource itself or on any of its
    //  parent containers.
    while(tempres != null) {
      try {
        // Each level is read under the qualified name (PBPlugin.PB_ID, key), the same name that
        // setProperty writes.
        prefval = tempres.getPersistentProperty(pref_qn);
        // An empty string counts as unset, so a blank value saved by setProps does not hide a
        // non-empty value higher up. For example, if a.cbl holds "", folder src has no property
        // and project P holds "X", the method returns "X".
        if (prefval != null && ! prefval.equals("")) {
          return prefval;
        }
      } catch (CoreException ex) {
        // A failed read is logged, and the search moves up to the parent instead of stopping.
        PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException getting Property:" + pprefname,ex);
      }
      // The workspace root is checked as well; its parent is null, which ends the loop.
      tempres = tempres.getParent();
      if (tempres == null) break;
      if (! (tempres instanceof IResource)) break;
    }


    //  Now, since we didn't find the specified preference as a persistent property,
    //  since it wasn't specified in the resource or any of its parents,
    //  fetch it from the preferences store.

    prefval = store.getString(pprefname);
    // When no non-empty property is found along the chain, the store value is used; null becomes
    // "" so callers never receive null.
    if (prefval == null) {
      prefval = "";
    }
    return prefval;
  }

  /**
   * Grab any extra horizontal space for the preference dialog control.
   */
  private void grabExcessSpace(Control control) {
    // Only changes controls that already carry layout data, and leaves their other settings as
    // they are.
    GridData gridData = (GridData) control.getLayoutData();
    if (gridData != null) {
      gridData.grabExcessHorizontalSpace = true;
    }
  }

  /**
   * Initialize the preference values from the resource properties or the PreferenceStore.
   */
  protected void initializeValues() {
	    String CBLCompileOptions = "";
	    String CBLListingOutputDataset = "";
	    String CBLObjectDeckDataset = "";
	    String CBLCopyLibraries = "";
	    String CBLCompileSteplib = "";
	    String CBLSaveCompileListingboolean = "";
	    String CBLSaveObjectDeckboolean = "";
	    boolean CBLSaveCompileListing = false;
	    boolean CBLSaveObjectDeck = false;
	    // The page element is cast to IResource. Each key is resolved through getPreference, so
	    // the nearest non-empty value on the resource or an ancestor wins over the store value.
	    IResource myres = (IResource) this.getElement();
	    CBLCompileOptions = getPreference("com.ibm.ftt.ui.views.navigatorcblCompileOpts", myres);
	    CBLListingOutputDataset = getPreference("com.ibm.ftt.ui.views.navigatorcblListing", myres);
	    CBLObjectDeckDataset = getPreference("com.ibm.ftt.ui.views.navigatorcblObject", myres);
	    CBLCopyLibraries = getPreference("com.ibm.ftt.ui.views.navigatorcblCopy", myres);
	    CBLCompileSteplib = getPreference("com.ibm.ftt.ui.views.navigatorcblSteplib", myres);
	    CBLSaveCompileListingboolean =  getPreference("com.ibm.ftt.ui.views.navigatorcblSavelist", myres);
	    CBLSaveObjectDeckboolean =  getPreference("com.ibm.ftt.ui.views.navigatorcblSaveobj", myres);
	   
	    
		// Checkbox state is stored as text: only "TRUE" in any letter case selects the box, and ""
		// or any other string clears it. setProps writes "TRUE" or "FALSE", so saved states
		// round-trip.
		if (CBLSaveCompileListingboolean.equalsIgnoreCase("TRUE")) CBLSaveCompileListing = true;
		else CBLSaveCompileListing = false;
		
		if (CBLSaveObjectDeckboolean.equalsIgnoreCase("TRUE")) CBLSaveObjectDeck = true;
		else CBLSaveObjectDeck = false;
		  
		  
		PBBldCBLCompileOptionsTextField.setText(CBLCompileOptions);
		PBBldCBLCompileListingLocationTextField.setText(CBLListingOutputDataset);
		PBBldCBLCompileObjectDeckLocationTextField.setText(CBLObjectDeckDataset);
		PBBldCBLCompileCopyLibrariesLocationTextField.setText(CBLCopyLibraries);
		PBBldCBLCompileSteplibLocationTextField.setText(CBLCompileSteplib);
		PBBldSaveCBLCompileObjectDeckCheckbox.setSelection(CBLSaveObjectDeck);
		PBBldSaveCBLCompileListingCheckbox.setSelection(CBLSaveCompileListing);

	  }

  /**
   * Reset the controls to the values from the preference store.
   */
  protected void performDefaults() {
	  String CBLCompileOptions = "";
	    String CBLListingOutputDataset = "";
	    String CBLObjectDeckDataset = "";
	    String CBLCopyLibraries = "";
	    String CBLCompileSteplib = "";
	    String CBLSaveCompileListingboolean = "";
	    String CBLSaveObjectDeckboolean = "";
	    boolean CBLSaveCompileListing = false;
	    boolean CBLSaveObjectDeck = false;
	    // Same sequence as initializeValues, but each value comes from getDefaultPreference, so
	    // properties on the resource and its parents are ignored and the store's values are shown;
	    // nothing is written until performOk.
	    IResource myres = (IResource) this.getElement();
	    CBLCompileOptions = getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblCompileOpts", myres);
	    CBLListingOutputDataset = getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblListing", myres);
	    CBLObjectDeckDataset = getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblObject", myres);
	    CBLCopyLibraries = getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblCopy", myres);
	    CBLCompileSteplib = getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblSteplib", myres);
	    CBLSaveCompileListingboolean =  getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblSavelist", myres);
	    CBLSaveObjectDeckboolean =  getDefaultPreference("com.ibm.ftt.ui.views.navigatorcblSaveobj", myres);
	    
	    
		if (CBLSaveCompileListingboolean.equalsIgnoreCase("TRUE")) CBLSaveCompileListing = true;
		else CBLSaveCompileListing = false;
		
		if (CBLSaveObjectDeckboolean.equalsIgnoreCase("TRUE")) CBLSaveObjectDeck = true;
		else CBLSaveObjectDeck = false;
		  
		  
		PBBldCBLCompileOptionsTextField.setText(CBLCompileOptions);
		PBBldCBLCompileListingLocationTextField.setText(CBLListingOutputDataset);
		PBBldCBLCompileObjectDeckLocationTextField.setText(CBLObjectDeckDataset);
		PBBldCBLCompileCopyLibrariesLocationTextField.setText(CBLCopyLibraries);
		PBBldCBLCompileSteplibLocationTextField.setText(CBLCompileSteplib);
		PBBldSaveCBLCompileObjectDeckCheckbox.setSelection(CBLSaveObjectDeck);
		PBBldSaveCBLCompileListingCheckbox.setSelection(CBLSaveCompileListing);
	    
	super.performDefaults();
  }

  /**
   * Write the entered values as persistent properties on the resource
   * and, for containers, on all of its members.
   */
  public boolean performOk() {
	    
	    // Copies the current control values onto the element and, for containers, onto every
	    // descendant, replacing whatever those descendants held. The method always returns true,
	    // so OK is never vetoed, even when some writes failed and were only logged.
	    IResource res = (IResource) this.getElement();

	    getMembers(res);
	    return true;
  }

  /**
   * return the members of the selected resource.
   */
  public IResource[] xgetMembers(IResource res) throws CoreException {
    // Files yield an empty array rather than an error; any other resource is cast to IContainer.
    if (res.getType() == IResource.FILE) {
      return new IResource[0];
    }
    IResource[] members = ((IContainer) res).members(true);
    return members;
  }


  /**
   * Set the user-defined (non-preference-store) property value for the specified resource.
   */
  public void setProperty(IResource res, String pprefname, String prefval) {
    // The key is qualified with PBPlugin.PB_ID, matching the lookup in getPreference. A
    // CoreException is logged and swallowed, so after a failed write the old value stays and the
    // caller is not told.
    QualifiedName name = new QualifiedName(PBPlugin.PB_ID, pprefname);
    try {
      res.setPersistentProperty(name, prefval);
    } catch (CoreException ex) {
    	PBPlugin.writeMsg(IStatus.ERROR,"*** CoreException setting Property:" + pprefname,ex);
    }
  }
  
  public void setProps(IResource res) {
    // Each control is stored under its own key; text fields are written even when empty, and
    // getPreference then treats that empty value as unset.
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblCompileOpts", PBBldCBLCompileOptionsTextField.getText());
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblCompileOpts", PBBldCBLCompileOptionsTextField.getText());
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblListing", PBBldCBLCompileListingLocationTextField.getText());
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblObject", PBBldCBLCompileObjectDeckLocationTextField.getText());
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblCopy", PBBldCBLCompileCopyLibrariesLocationTextField.getText());
    setProperty(res, "com.ibm.ftt.ui.views.navigatorcblSteplib", PBBldCBLCompileSteplibLocationTextField.getText());
    // Checkboxes are saved as the strings "TRUE" or "FALSE", the form that initializeValues parses
    // with equalsIgnoreCase.
    if (PBBldSaveCBLCompileObjectDeckCheckbox.getSelection()) {
    	setProperty(res, "com.ibm.ftt.ui.views.navigatorcblSaveobj","TRUE");	
    } else {
    	setProperty(res, "com.ibm.ftt.ui.views.navigatorcblSaveobj", "FALSE");
    }
    if (PBBldSaveCBLCompileListingCheckbox.getSelection()) {
    	setProperty(res, "com.ibm.ftt.ui.views.navigatorcblSavelist","TRUE");	
    } else {
    	setProperty(res, "com.ibm.ftt.ui.views.navigatorcblSavelist","FALSE");
    }

  }
}
