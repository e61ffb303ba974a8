/*
 * Builds the wizard page where the user reviews and edits the host-to-local file mappings for the
 * system being created in the wizard. The constructor takes the system element from the owning
 * wizard and seeds an in-memory Vector of MappingElement objects from the default mapping table;
 * createControl then shows those elements as rows of a three-column table. Add, Edit, Remove and
 * double-click change the Vector and the table rows together. Rows are linked back to elements
 * only by matching their displayed text, so the two must stay in step. getPageProperties hands the
 * Vector to the wizard.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.IFFSDefaults;
import com.ibm.pb.mcm.MappingElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class NewSystemMappingWizardPage extends WizardPage implements Listener, IFFSDefaults { 
  private final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd., 5724-B67, (C) Copyright Acme Ltd. 2001, 2002 "+
                                            "All rights reserved.  " +
                                            "US Government Users Restricted Rights - Use, duplication or disclosure restricted "+
                                            "by GSA ADP Schedule Contract with Acme Ltd.";
  /**
   * Field initializers run before the constructor body, so this workspace is already set when the
   * constructor calls createMappingElements.
   */
  protected PBWorkspace fPBWorkspace = PBWorkspaceFactory.getWorkspace();
  //Sizing Constraints
  private final static int SIZING_TEXT_FIELD_WIDTH = 25;
  /**
   * Created in createControl; updateButtons dereferences Edit and Remove, so it must not run
   * before they exist.
   */
  private Button fAddButton,fEditButton,fRemoveButton;
  protected PBSystemNavigator fSystemNavigator;
  protected NewSystemCreationWizard fNewSystemCreationWizard;
  protected Text systemNameField;
  protected Text userIDField;
  /**
   * Source of truth for the page's mappings; each element has one table row showing the same host
   * (minus its first two characters), local and transfer text.
   */
  protected Vector fMappingElements;
  protected Table fTable;
  protected TableViewer fTableViewer;
  protected SystemElement fSystemElement;

  /**
   * The order of steps matters: the system element must be read from the wizard before
   * createMappingElements, which gives it to each default mapping.
   */
  public NewSystemMappingWizardPage(String pageName,PBSystemNavigator view,NewSystemCreationWizard newSysCreationWizard) {
    super(pageName);
    fSystemNavigator = view;
    fNewSystemCreationWizard = newSysCreationWizard;
    setTitle(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.title"));
    setDescription(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.description"));
    // let's get the SystemElement from the NewSystemCreationWizard
    fSystemElement = fNewSystemCreationWizard.getSystemElement();
    createMappingElements(fSystemElement);
  }
  
  /*
   * @see IDialogPage#createControl(Composite)
   */
  public void createControl(final Composite parent) {
    Composite composite= new Composite(parent, SWT.NULL);
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    composite.setLayout(layout);  
    // row 1 (page title)
    Label pageLabel1 = new Label(composite, SWT.NONE);
    pageLabel1.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.pageLabel1"));
    // row 2 (page title)
    Label pageLabel2 = new Label(composite, SWT.NONE);
    pageLabel2.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.pageLabel2"));
    // row 3
    createSystemComposite(composite);
    // row 4 (mapping table and add/edit/remove buttons)
    Composite innerParent= new Composite(composite, SWT.NONE);
    GridLayout innerLayout= new GridLayout();
    innerLayout.numColumns= 2;
    innerLayout.marginHeight= 0;
    innerLayout.marginWidth= 0;
    innerParent.setLayout(innerLayout);
    GridData gd= new GridData(GridData.FILL_BOTH);
    gd.horizontalSpan= 2;
    innerParent.setLayoutData(gd);
    // MULTI lets several rows be selected at once, which remove() handles and which disables Edit
    // in updateButtons.
    fTable= new Table(innerParent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
    GridData data= new GridData(GridData.FILL_BOTH);
    // Only a small starting hint; the resize listener installed below sets the real table and
    // column widths.
    data.widthHint= convertWidthInCharsToPixels(3);
    data.heightHint= convertHeightInCharsToPixels(10);
    fTable.setLayoutData(data);
    fTable.setHeaderVisible(true);
    fTable.setLinesVisible(true);
    TableLayout l= new TableLayout();
    fTable.setLayout(l);
    TableColumn column1= new TableColumn(fTable, SWT.NONE);
    column1.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.tableColumn1"));
    column1.setWidth(20);
    TableColumn column2= new TableColumn(fTable, SWT.NONE);
    column2.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.tableColumn2"));
    column2.setWidth(30);
    TableColumn column3= new TableColumn(fTable, SWT.NONE);
    column3.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.tableColumn3"));
    column3.setWidth(20);
    // fill the table from the mapping elements
    initMappingTable(fTable);    
    // tableViewer
    fTableViewer= new TableViewer(fTable);
    fTableViewer.addDoubleClickListener(new IDoubleClickListener() {
      public void doubleClick(DoubleClickEvent e) {
        edit();
      }
    });
    fTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent e) {
        selectionChanged1();
      }
    });  
    // buttons
    Composite buttons= new Composite(innerParent, SWT.NONE);
    buttons.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
    layout= new GridLayout();
    layout.marginHeight= 0;
    layout.marginWidth= 0;
    buttons.setLayout(layout);
    fAddButton= new Button(buttons, SWT.PUSH);
    fAddButton.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.addButton")); 
    fAddButton.addListener(SWT.Selection, new Listener() {    
      public void handleEvent(Event e) {
        add();
      }
    });

    fEditButton= new Button(buttons, SWT.PUSH);
    fEditButton.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.editButton")); 
    fEditButton.addListener(SWT.Selection, new Listener() {    
      public void handleEvent(Event e) {
        edit();
      }
    });
    fRemoveButton= new Button(buttons, SWT.PUSH);
    fRemoveButton.setText(PBSystemPlugin.getResource("%NewSystemMappingWizardPage.removeButton")); 
    fRemoveButton.addListener(SWT.Selection, new Listener() {    
      public void handleEvent(Event e) {
        remove();
      }
    });  
    // Must follow creation of both the viewer and the buttons; with nothing selected yet, Edit and
    // Remove start disabled.
    updateButtons();
    // resize columns dynamically
    configureTableResizing(innerParent, buttons, fTable, column1, column2, column3);
    
    fTable.setFocus();
    setControl(composite);
  }
  
  /**
   * Returns the page's own Vector, so later add, edit and remove calls change what the caller
   * holds.
   */
  public Vector getPageProperties() { return fMappingElements; }
  
  /**
   * Builds a blank mapping for the current system and lets the dialog fill it; the element is
   * added to the Vector and the table only when the dialog closes with OK, so Cancel leaves both
   * unchanged.
   */
  protected void add() {
    // open dialog for editing the new mapping element
    MappingElement me = new MappingElement(fPBWorkspace, getSystemElement(), "");
    me.setHostmap("");
    me.setLocalmap("");
    me.setTransfer("");
    EditMappingElementDialog dialog = new EditMappingElementDialog(getShell(),me, false);
    if (dialog.open() == Window.OK) {
      fMappingElements.addElement(me);
      addMappingEntry(me);
    }
    setPageComplete(validatePage());   
  }
  
  /**
   * Acts only when exactly one row is selected; otherwise it returns without opening anything.
   */
  protected void edit() {
    Object[] objects= null;
    objects = fTableViewer.getTable().getSelection();
    if( objects == null )
        return;
    else if( objects.length != 1 ) 
        return;
    // keep track of what line we are on 
    int selIndx = fTableViewer.getTable().getSelectionIndex();
    TableItem tableitem = (TableItem) objects[0];
    // we need to find the MappingElement
    MappingElement me = findMappingElement(tableitem);
    if (me != null) {
      // open dialog for editting properties for selected item
      EditMappingElementDialog dialog = new EditMappingElementDialog(getShell(),me, true);
      if (dialog.open() == Window.OK) {
        // refresh the table for the edit
        tableitem.setText(0, me.getHostmap().substring(2));
        tableitem.setText(1, me.getLocalmap());
        tableitem.setText(2, me.getTransfer()); 
        fTableViewer.getTable().setSelection(selIndx);
      }  
    } else {
      // Reached when no element's text matches the selected row; the page is then only
      // revalidated.
      System.out.println(" We should have found the mapping element to remove, something wrong???");
    }
    setPageComplete(validatePage());
  }  

  /**
   * Selected items and their indices are both read before anything changes, so each row is matched
   * to its element first and all the rows are then removed in one call.
   */
  protected void remove() {
    Object[] objects= null;
    objects = fTableViewer.getTable().getSelection();
    int[] indices = fTableViewer.getTable().getSelectionIndices();
    for( int i = 0; i < objects.length; i++ ) {
        TableItem ti = (TableItem)objects[i];
        MappingElement me = findMappingElement(ti);
        if (me!=null) {
          // need to remove from fMappingElements
          fMappingElements.removeElement(me);
        } else {
          System.out.println(" We should have found the mapping element to remove, something wrong???");
        }
    }
    // Rows are removed by the saved indices even when no element matched a row.
    fTableViewer.getTable().remove( indices );
  }

  /**
   * Matches a row to an element by comparing all three cells, ignoring case, with the host
   * mapping's text after its first two characters; the first element in Vector order that matches
   * is returned, so rows with identical text all resolve to that one element.
   */
  protected MappingElement findMappingElement(TableItem ti) { 
    for (int j=0;j<fMappingElements.size();j++) {
      MappingElement me = (MappingElement)fMappingElements.elementAt(j);
      if (ti.getText(0).equalsIgnoreCase((me.getHostmap()).substring(2)) &&
          ti.getText(1).equalsIgnoreCase(me.getLocalmap()) &&
          ti.getText(2).equalsIgnoreCase(me.getTransfer())) {
        return me;
      }
    }
    return null;
  }
  
  /**
   * On every resize of the table's parent, gives the table the space not taken by the button
   * column and splits it a quarter, a quarter and the rest across the three columns.
   */
  private static void configureTableResizing(final Composite parent, final Composite buttons, final Table table,
                                             final TableColumn column1, final TableColumn column2, final TableColumn column3) {
    parent.addControlListener(new ControlAdapter() {
      public void controlResized(ControlEvent e) {
        
        Rectangle area = parent.getClientArea();
        Point preferredSize = table.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        
        // Example: client width 500, border 2, no scrollbar, buttons 100 wide gives 500 - 4 - 100
        // = 396, so columns are 99, 99 and 396 - 198 = 198.
        int width = area.width - 2*table.getBorderWidth();
        
        // When the rows need more height than the area has, a vertical scrollbar will appear, so
        // its width is taken out of the space for the columns.
        if (preferredSize.y > area.height) {
          // Subtract the scrollbar width from the total column width
          Point vBarSize = table.getVerticalBar().getSize();
          width -= vBarSize.x;
        }
        
        width -= buttons.getSize().x;
        Point oldSize = table.getSize(); 
        // When shrinking, the columns are narrowed before the table, and when growing the table is
        // widened first, so the columns never need more room than the table has at that moment.
        if (oldSize.x > width) { 
          // table is getting smaller so make the columns small and then the size will be corrected below
          column1.setWidth(width/4);
          column2.setWidth(width/4);                  
          column3.setWidth(width - (column1.getWidth() + column2.getWidth()));
          table.setSize(width, area.height);
        } else {
          // table is getting bigger so make the table bigger first and the columns will be corrected below 
          table.setSize(width, area.height);
          column1.setWidth(width/4);
          column2.setWidth(width/4);           
          column3.setWidth(width - (column1.getWidth() + column2.getWidth()));
        }
      }
    });
  }
  
  /**
   * Returns a String element as it is and an empty string for anything else, including null.
   */
  public String getText(Object element) {
    if (element instanceof String) {
      return (String)element;
    }
    return "";
  }
  
   /**
   * Revalidates the page when an event arrives.
   */
  public void handleEvent(Event e) {
    setPageComplete(validatePage());
  }

  /**
   * Clears any error message and reports the page complete whatever the table holds.
   */
  protected boolean validatePage() {

    boolean result = true;
    setErrorMessage(null);
    if (result) {
      // disable until we actually set something here settable
      setErrorMessage(null);
    }
    return result;
  }

  /**
   * Create the composite that defines the group that will contain
   * the user's system name and user id input.
   */
  public Composite createSystemComposite(Composite parent) {

    // system name and user id group
    Composite containerGroup = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    containerGroup.setLayout(layout);
    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    Label containerLabel = new Label(containerGroup, SWT.NONE);
    containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.systemNameLabel")); 
 
    // Read-only; the wizard fills it through setSystemNameField, as it does the user ID field
    // below.
    systemNameField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    systemNameField.setLayoutData(data);
       
    containerLabel = new Label(containerGroup, SWT.NONE);
    containerLabel.setText(PBSystemPlugin.getResource("%NewSystemCreationWizard.userIdLabel")); 
    userIDField = new Text(containerGroup, SWT.SINGLE | SWT.READ_ONLY);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    userIDField.setLayoutData(data);
    return containerGroup;

  }

  /**
   * The null check lets callers set the value before createControl has built the field; in that
   * case the value is dropped.
   */
  public void setSystemNameField(String fSystemNameDisplay) {
     if (systemNameField!=null) systemNameField.setText(fSystemNameDisplay);
  }

  public void setUserIDField(String fUserIDDisplay) {
     if (userIDField!=null) userIDField.setText(fUserIDDisplay);
  }
  
  /**
   * Each row is inserted at index 0, so the table shows the Vector in reverse: elements A, B, C
   * appear as rows C, B, A.
   */
  protected void initMappingTable(Table fTable) {
    String[] elements= new String[3];
    TableItem ti = null;
    for (int i = 0; i < fMappingElements.size(); i++) {
      MappingElement me = (MappingElement)fMappingElements.elementAt(i);
      elements[0] = me.getHostmap().substring(2);
      elements[1] = me.getLocalmap();
      elements[2] = me.getTransfer();
      // Index 0 places the new row at the top of the table.
      ti = new TableItem(fTable, SWT.NONE, 0);
      ti.setText(elements);
    }  
  }

  /**
   * Builds the same three cells as initMappingTable and inserts the row at the top, so newly added
   * mappings appear first.
   */
  protected void addMappingEntry(MappingElement me) { 
    String[] elements= new String[3];
    TableItem ti = null;
    elements[0] = me.getHostmap().substring(2);
    elements[1] = me.getLocalmap();
    elements[2] = me.getTransfer();
    ti = new TableItem(fTable, SWT.NONE, 0);
    ti.setText(elements);
  }

  /**
   * Replaces any earlier Vector, so calling this again discards all mappings the user has added or
   * changed.
   */
  public void createMappingElements(SystemElement se) {

    fMappingElements = new Vector();

    // populate with the default mappings
    for (int i = 0; i < IFFSDefaults.FFS_DEFAULT_MAPPINGS.length; i++) {
       MappingElement me = new MappingElement(fPBWorkspace, se, "");
       me.setLocalmap(IFFSDefaults.FFS_DEFAULT_MAPPINGS[i][1]);
       me.setHostmap(IFFSDefaults.FFS_DEFAULT_MAPPINGS[i][0]);
       me.setTransfer(IFFSDefaults.FFS_DEFAULT_MAPPINGS[i][2]);
       fMappingElements.addElement(me);
    }     
    
  }
  protected SystemElement getSystemElement(){
    return fSystemElement;
  }
  		
	private void selectionChanged1() {
    IStructuredSelection selection = (IStructuredSelection) fTableViewer.getSelection();
    updateButtons();
	}
  
  
  private void updateButtons() {
    int selectionCount= fTableViewer.getTable().getSelectionCount();
    int itemCount= fTableViewer.getTable().getItemCount();
    // Edit needs exactly one selected row because edit() works on a single item; Remove is enabled
    // for any non-empty selection.
    fEditButton.setEnabled(selectionCount == 1);
    fRemoveButton.setEnabled(selectionCount > 0 && selectionCount <= itemCount);  
   }
}
