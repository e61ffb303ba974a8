/*
 * Edits a dynamic field's symbol in a title-area dialog with inputs for name, type, start and
 * length. The inputs are filled from the given Symboltype. Every edit re-runs validate, and OK
 * writes the values back into that same Symboltype. validate checks type, then start, then length,
 * and shows each result on the status marker placed just before that widget. It puts the first
 * error in the title area and enables OK only when there is no error. The combo items are added in
 * DYNAMIC_TYPES order, so a selection index maps straight back to its TypeType.
 */
package com.ibm.ftt.dataeditor.ui.dialogs.template;

import com.ibm.ftt.dataeditor.model.template.Symboltype;
import com.ibm.ftt.dataeditor.model.template.TypeType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.editors.template.ITemplateEditorConstants;
import com.ibm.ftt.dataeditor.ui.listeners.DynamicStartVerifyListener;
import com.ibm.ftt.dataeditor.ui.listeners.NumericVerifyListener;
import com.ibm.ftt.dataeditor.ui.util.UIUtils;
import com.ibm.ftt.dataeditor.ui.widgets.StatusMarker;

import java.util.HashMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;

public class DefineDynamicFieldDialog extends TitleAreaDialog implements ITemplateEditorConstants {

  /**
   * validate and okPressed index this array with the combo's selection index, so its order must
   * stay the same as the order the items are added in createDialogArea.
   */
  private static final TypeType[] DYNAMIC_TYPES = { TypeType.AN, TypeType.AX, TypeType.B, TypeType.BI, TypeType.BT, TypeType.C, TypeType.DB, TypeType.FE,
      TypeType.FP, TypeType.G, TypeType.P, TypeType.PD, TypeType.VB, TypeType.VC, TypeType.VD, TypeType.VG, TypeType.Z2, TypeType.ZC, TypeType.ZD, TypeType.ZG};

  /**
   * The symbol being edited. populateControls reads it, only okPressed changes it in place, and
   * getSymbol returns this same object.
   */
  private Symboltype symbol;
  private Text name;
  private Combo type;
  private Text start;
  private Text length;
  
  /**
   * Links each input widget to the StatusMarker created just before it, so validate can find the
   * marker that belongs to a control.
   */
  private HashMap<Widget, StatusMarker> widgetToStatusMarkerMap;

  public DefineDynamicFieldDialog(Shell parentShell, Symboltype symbol) {
    super(parentShell);
    this.symbol = symbol;
    widgetToStatusMarkerMap = new HashMap<Widget, StatusMarker>();
  }

  protected Control createDialogArea(Composite parent) {
    setTitle(UiPlugin.getString("DefineDynamicFieldDialog.Title")); //$NON-NLS-1$
    setMessage(UiPlugin.getString("DefineDynamicFieldDialog.Message")); //$NON-NLS-1$

    PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.fmi.cshelp.template_editor"); //$NON-NLS-1$

    // Top level composite
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setLayoutData(new GridData(GridData.FILL_BOTH));
    // Three columns, for label, status marker and input, so each field takes exactly one row.
    composite.setLayout(new GridLayout(3, false));

    // Name
    Label label = new Label(composite, SWT.NONE);
    label.setText(UiPlugin.getString("FieldTableViewer.Name")); //$NON-NLS-1$
          
    StatusMarker marker = new StatusMarker(composite);
    name = new Text(composite, SWT.BORDER | SWT.SINGLE);
    name.setTextLimit(30);
    UIUtils.setTextWidthHint(name, UIUtils.getAvgCharSize(name), 30);
    widgetToStatusMarkerMap.put(name, marker);
    
    // Type
    label = new Label(composite, SWT.NONE);
    label.setText(UiPlugin.getString("FieldTableViewer.Type")); //$NON-NLS-1$

    marker = new StatusMarker(composite);
    type = new Combo(composite, SWT.READ_ONLY | SWT.DROP_DOWN);
    for (TypeType t : DYNAMIC_TYPES) {
      type.add(t.getLiteral());
      // Besides the visible literal, the TypeType itself is stored as widget data keyed by that
      // literal.
      type.setData(t.getLiteral(), t);
    }
    widgetToStatusMarkerMap.put(type, marker);

    // Start
    label = new Label(composite, SWT.NONE);
    label.setText(UiPlugin.getString("FieldTableViewer.Start")); //$NON-NLS-1$
    
    marker = new StatusMarker(composite);
    start = new Text(composite, SWT.BORDER | SWT.SINGLE);
    start.setTextLimit(6);
    UIUtils.setTextWidthHint(start, UIUtils.getAvgCharSize(start), 6);
    // Start gets its own verify listener, unlike length; okPressed treats a leading + in this text
    // as an offset marker.
    start.addVerifyListener(new DynamicStartVerifyListener());
    widgetToStatusMarkerMap.put(start, marker);

    // Length
    label = new Label(composite, SWT.NONE);
    label.setText(UiPlugin.getString("FieldTableViewer.Length")); //$NON-NLS-1$

    marker = new StatusMarker(composite);
    length = new Text(composite, SWT.BORDER | SWT.SINGLE);
    length.setTextLimit(6);
    UIUtils.setTextWidthHint(length, UIUtils.getAvgCharSize(length), 6);
    length.addVerifyListener(new NumericVerifyListener());
    widgetToStatusMarkerMap.put(length, marker);
    
    // The fields are filled before any listener is attached, so these setText calls do not run
    // validate. The first validate happens in createContents, once the OK button exists.
    populateControls(); 
    
    ValidateNotifier notifier = new ValidateNotifier();
    start.addModifyListener(notifier);
    type.addSelectionListener(notifier);
    name.addModifyListener(notifier);
    length.addModifyListener(notifier);
    return composite;
  }

  @Override
  protected Control createContents(Composite parent) {
    Control c = super.createContents(parent);
    // Must run after super.createContents, because the button bar, and so the OK button, exists
    // only from then on; this sets the initial OK state.
    validate();
    return c;
  }

  
  
  private void validate() {
    String errMsg = null;
    
    StatusMarker marker = widgetToStatusMarkerMap.get(type);
    IStatus status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
    // If nothing is selected, getSelectionIndex is -1 and cannot match these indexes. The varying
    // types VB, VC, VD and VG yield only a WARNING, which never sets errMsg and never disables OK.
    int vbIndex = type.indexOf(TypeType.VB.getLiteral()); 
    int vcIndex = type.indexOf(TypeType.VC.getLiteral());
    int vdIndex = type.indexOf(TypeType.VD.getLiteral());
    int vgIndex = type.indexOf(TypeType.VG.getLiteral());
    if (type.getSelectionIndex() == vbIndex || type.getSelectionIndex() == vcIndex  
    		|| type.getSelectionIndex() == vdIndex  || type.getSelectionIndex() == vgIndex  ) {
      status = new Status(IStatus.WARNING, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.VaryingTypeWarning")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    if (marker != null && !marker.isDisposed()) {
      marker.setStatus(status);
    }
    // Only ERROR counts, and only the first error found in the order type, start, length becomes
    // the title-area message.
    if (errMsg == null && status.matches(IStatus.ERROR)) {
      errMsg = status.getMessage();
    }

    marker = widgetToStatusMarkerMap.get(start);
    status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
    // An empty start or a start made only of zeros is an error. For example, "000" is an error,
    // while "+" or "+0" passes because the first character is not '0'.
    if (start.getText().trim().length() >= 1) {
      String val = start.getText().trim(); 
      boolean allZeros = true;
	  for (int i = 0; i < val.length(); i++) {
		if (val.charAt(i) != '0') {
			allZeros = false; 
			break;
		}
	  } 
	  if (allZeros) {
        status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.StartIsZeroError")); //$NON-NLS-1$ //$NON-NLS-2$ 
      }
    } else {
      status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.StartIsZeroError")); //$NON-NLS-1$ //$NON-NLS-2$ 
    }
    
    if (marker != null && !marker.isDisposed()) {
      marker.setStatus(status);
    }
    if (errMsg == null && status.matches(IStatus.ERROR)) {
      errMsg = status.getMessage();
    }

    marker = widgetToStatusMarkerMap.get(length);
    status = new Status(IStatus.OK, "com.ibm.ftt.dataeditor.ui", new String()); //$NON-NLS-1$
    // An empty length is always an error, whatever the type.
    if (length.getText().trim().length() < 1) {
      status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthError")); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      
      // With text present, the checks below choose a rule by the DYNAMIC_TYPES entry at the
      // selected index. AN, AX and C have no branch, so any nonempty length passes for them.
      int val = Integer.valueOf(length.getText().trim());
      int typeIndex = type.getSelectionIndex();
      // No type selected, so there is no type-specific length rule to check.
      if (typeIndex < 0) {
        
      // B and BI lengths must be 1, 2, 4 or 8.
      }else if (TypeType.B.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.BI.equals(DYNAMIC_TYPES[typeIndex])) {
        // For example, length 3 with B is an error, and 4 passes.
        if (val != 1 && val != 2 && val != 4 && val != 8) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthBIError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral()})); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
      // Length cannot be zero
      }else if (TypeType.BT.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.VB.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.VC.equals(DYNAMIC_TYPES[typeIndex]) ||
                TypeType.ZC.equals(DYNAMIC_TYPES[typeIndex])) { 
        if (val <= 0) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthIsZeroError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral()})); //$NON-NLS-1$ //$NON-NLS-2$
        }
      
      // DB, G, VD, VG, Z2, ZG lengths must be positive and even.
      }else if (TypeType.DB.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.G.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.VD.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.VG.equals(DYNAMIC_TYPES[typeIndex]) || 
          		  TypeType.Z2.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.ZG.equals(DYNAMIC_TYPES[typeIndex])) { 
        // For example, DB with length 6 passes, while 5 or 0 is an error.
        if (val <= 0 || val % 2 != 0) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthEvenError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral()})); //$NON-NLS-1$ //$NON-NLS-2$
        }
      
      // FE lengths are from seven to 23.
      }else if (TypeType.FE.equals(DYNAMIC_TYPES[typeIndex])) {
        // The range is inclusive: 7 and 23 pass, 6 and 24 fail.
        if (val < 7 || val > 23) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthRangeError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral(), new Integer(7), new Integer(23)})); //$NON-NLS-1$ //$NON-NLS-2$
        }

       // FP lengths can be four or eight
      }else if (TypeType.FP.equals(DYNAMIC_TYPES[typeIndex])) {
        if (val != 4 && val != 8) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthFPError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral()})); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
      // P and PD lengths are from one to 16.
      }else if (TypeType.P.equals(DYNAMIC_TYPES[typeIndex]) || TypeType.PD.equals(DYNAMIC_TYPES[typeIndex])) {
        if (val <= 0 || val > 16) {
          status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthRangeError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral(), new Integer(1), new Integer(16)})); //$NON-NLS-1$ //$NON-NLS-2$
        }
      
      // ZD lengths are from one to 32.
      }else if (TypeType.ZD.equals(DYNAMIC_TYPES[typeIndex])) {
          if (val <= 0 || val > 32) {
            status = new Status(IStatus.ERROR, "com.ibm.ftt.dataeditor.ui", UiPlugin.getString("DefineDynamicFieldDialog.LengthRangeError", new Object[] {DYNAMIC_TYPES[typeIndex].getLiteral(), new Integer(1), new Integer(32)})); //$NON-NLS-1$ //$NON-NLS-2$
          }
          
      }
    }
    if (marker != null && !marker.isDisposed()) {
      marker.setStatus(status);
    }
    if (errMsg == null && status.matches(IStatus.ERROR)) {
      errMsg = status.getMessage();
    }

    // A null message clears any error shown earlier in the title area.
    setErrorMessage(errMsg);
    
    Button okButton = getButton(IDialogConstants.OK_ID);
    // The null and disposed checks cover calls made when no live OK button is available.
    if (okButton != null && !okButton.isDisposed()) {
      okButton.setEnabled(errMsg == null);
    }
  }

  private void populateControls() {
	name.setText(symbol.getName()); 
    // The type is selected only if the symbol's literal is one of the combo items. Otherwise the
    // combo stays unselected, validate applies no type-specific length rule, and okPressed keeps
    // the old type.
    if (type.indexOf(symbol.getType().getLiteral()) >= 0) {
      type.select(type.indexOf(symbol.getType().getLiteral()));
    }
    // An offset start is shown with a leading +, so offset start 5 becomes "+5". A non-offset
    // start of 0 or less shows as empty, which validate then flags.
    start.setText(symbol.isOffset() ? "+" + String.valueOf(symbol.getStart()) : (symbol.getStart() > 0 ? String.valueOf(symbol.getStart()) : new String()));
    // The length is left empty when the symbol has no length set, which makes validate report
    // LengthError until the user enters one.
    length.setText(symbol.isSetLength() ? String.valueOf(symbol.getLength()) : new String()); 
  }

  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(UiPlugin.getString("DefineDynamicFieldDialog.WindowTitle")); //$NON-NLS-1$
  }

  protected void okPressed() {
	// Values are written straight into the symbol passed to the constructor. The type is only
	// replaced when something is selected.
	symbol.setName(name.getText().trim());  
    int typeIndex = type.getSelectionIndex();
    if (typeIndex >= 0) {
      symbol.setType(DYNAMIC_TYPES[typeIndex]);
    }

    // A leading + marks the start as an offset.
    String strt = start.getText().trim();
    // For example, "+12" sets offset true and start 12, and a bare "+" sets offset true and start
    // 0.
    if (strt.startsWith("+")) { //$NON-NLS-1$
      symbol.setOffset(true);
      strt = strt.substring(1);
      if (strt.length() == 0) {
        symbol.setStart(0);
      }else {
    	symbol.setStart(Integer.valueOf(strt));
      }
      
    } else {
      symbol.setOffset(false);
      // Without a leading +, the whole trimmed text is parsed; OK is enabled only when validate
      // found this text nonempty and not all zeros.
      symbol.setStart(Integer.valueOf(strt));
    }
    // The length is always written and marks the symbol's length as set through setLength.
    symbol.setLength(Integer.valueOf(length.getText().trim()));
    super.okPressed();
  }
  
  public Symboltype getSymbol() {
	  return symbol;
  }

  /**
   * One listener instance serves both the combo's selection events and the text fields' modify
   * events, re-running the full validate on each.
   */
  private class ValidateNotifier extends SelectionAdapter implements ModifyListener {
	    
      public void widgetSelected(SelectionEvent e) {
        validate();
      }

      public void modifyText(ModifyEvent event) {
        validate();
      }
    }
}
