package com.ibm.ftt.language.jcl.preferences;

import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.language.jcl.core.IJclLanguageConstants;
import com.ibm.ftt.language.jcl.core.JclLanguageResources;
import com.ibm.lpex.core.LpexView;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Preference page for the JCL parser margins and error squiggles; it also listens to its own
 * operation margin checkbox so the column field follows it.
 */
public class JclParserPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage,
      IJclLanguageConstants {
   public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /** Caches data on the enable right margin property */
   private BooleanFieldEditor enableRightMargin;
   /** Caches data on the enable continuation margin property */
   private BooleanFieldEditor enableContinuationMargin;
   /** Caches data on the enable operation margin property */
   private BooleanFieldEditor enableOperationMargin;
   /** Caches data on the operation margin column property */
   private IntegerFieldEditor operationMarginColumn;
   /** Widgets which allows the custom operation field editor to be rendered */
   private Composite inner;
   /** Whether or not squiggle parsing errors are to be shown in the editor */
   private BooleanFieldEditor enableErrorMessages;

   /**
    * Constructor
    */
   public JclParserPreferencePage() {
      // GRID lays each field editor out as label and control in two columns, which is why the link
      // below spans two columns.
      super(GRID);

      // Field editors load from and store to this store, so it must be set before
      // createFieldEditors runs.
      setPreferenceStore(FactoryPlugin.getDefault().getPreferenceStore());
   }

   /**
    * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
    */
   protected void createFieldEditors() {
      Composite parent = getFieldEditorParent();

      //create the hyperlink to the template preferences page
      Link link = new Link(parent, SWT.NONE);
      link.setText(JclLanguageResources.Jcl_Parser_Preference_Page_templateLink);
      link.addSelectionListener(new SelectionAdapter() {
         public void widgetSelected(SelectionEvent e) {
            // Opens the template page in its own preference dialog, parented on this page's shell.
            PreferencesUtil.createPreferenceDialogOn(parent.getShell(),
                  JclTemplatePreferencePage.PREFERENCE_PAGE_ID, null, null);
         }
      });

      link.setToolTipText(JclLanguageResources.Jcl_Parser_Preference_Page_templateTooltip);

      GridData gridData = new GridData();
      gridData.horizontalSpan = 2;
      link.setLayoutData(gridData);

      Group checkboxGroup = new Group(parent, SWT.NONE);
      checkboxGroup.setText(JclLanguageResources.Jcl_Parser_Preference_Page_OperationMargin_title);

      GridLayout checkboxLayout = new GridLayout();
      checkboxGroup.setLayout(checkboxLayout);

      GridData checkboxData = new GridData();
      checkboxData.horizontalAlignment = GridData.FILL;
      checkboxData.grabExcessHorizontalSpace = true;
      checkboxGroup.setLayoutData(checkboxData);

      //create a field editor for the operation margin field editor
      inner = new Composite(checkboxGroup, SWT.NONE);

      GridLayout innerLayout = new GridLayout();
      inner.setLayout(innerLayout);
      // The operation margin editors live in their own composite so setEnabled can target them
      // apart from the rest of the page.
      inner.setLayoutData(new GridData(GridData.BEGINNING));

      enableOperationMargin = new BooleanFieldEditor(PREF_OPERATION_MARGIN,
            JclLanguageResources.Jcl_Parser_Preference_Page_OperationMargin_label, inner);
      addField(enableOperationMargin);

      operationMarginColumn = new IntegerFieldEditor(PREF_OPERATION_COLUMN,
            JclLanguageResources.Jcl_Parser_Preference_Page_OperationMargin_value, inner);
      GridData textData = new GridData();
      textData.widthHint = 75;
      operationMarginColumn.getTextControl(inner).setLayoutData(textData);
      // Caps the column field at five characters.
      operationMarginColumn.setTextLimit(5);
      // Reads the stored value rather than the editor's, since the editor has not loaded yet; the
      // column field starts enabled only when the margin is on.
      boolean showOperation = getPreferenceStore().getBoolean(PREF_OPERATION_MARGIN);
      operationMarginColumn.setEnabled(showOperation, inner);
      addField(operationMarginColumn);
      // Replaces the listener that addField installed with this page, so propertyChange can toggle
      // the column field; propertyChange passes every event on to the superclass, so validation
      // still runs.
      enableOperationMargin.setPropertyChangeListener(this);

      //create a field editor for the continuation margin field editor
      enableContinuationMargin = new BooleanFieldEditor(PREF_CONTINUATION_MARGIN,
            JclLanguageResources.Jcl_Parser_Preference_Page_ContinuationMargin_label, parent);
      addField(enableContinuationMargin);

      //create a field editor for the right margin field editor
      enableRightMargin = new BooleanFieldEditor(PREF_RIGHT_MARGIN,
            JclLanguageResources.Jcl_Parser_Preference_Page_RightMargin_label, parent);
      addField(enableRightMargin);

      //create a field editor for the error messages field editor
      enableErrorMessages = new BooleanFieldEditor(PREF_ERROR_MESSAGES,
            JclLanguageResources.Jcl_Parser_Preference_Page_ErrorMessages_label, parent);
      addField(enableErrorMessages);

      // The context help ID is fixed and must match a help context defined elsewhere.
      PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.ibm.ftt.lpex.mvs.cshelp.jpp0001");

   }

   /**
    * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
    */
   public void init(IWorkbench workbench) {
   }

   /**
    * Define the default constant values for this preference page.
    * @param store The store on which to set the defaults.
    */
   public static void initDefaults(IPreferenceStore store) {
      //set the default values for right margin
      store.setDefault(PREF_RIGHT_MARGIN, true);

      //set the default values for continuation margin
      store.setDefault(PREF_CONTINUATION_MARGIN, false);

      //set the default values for operation margin
      store.setDefault(PREF_OPERATION_MARGIN, false);

      //set the default values for operation column
      store.setDefault(PREF_OPERATION_COLUMN, 14);

      //set the default value for whether or not squiggles are to be rendered
      store.setDefault(PREF_ERROR_MESSAGES, false);
   }

   /**
    * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
    */
   protected void performDefaults() {
      // Resets every editor to its store default first, so the checkbox below already holds the
      // default when the column field is re-enabled or disabled.
      super.performDefaults();

      boolean showOperation = enableOperationMargin.getBooleanValue();
      operationMarginColumn.setEnabled(showOperation, inner);
   }

   /**
    * @see org.eclipse.jface.preference.IPreferencePage#performOk()
    */
   public boolean performOk() {
      // Stores the values only when all editors are valid; false means nothing was stored and the
      // editor profiles are left alone.
      boolean result = super.performOk();

      if (result) {
         // Makes open LPEX views reload their profiles so the new margin settings show at once.
         LpexView.doGlobalCommand("updateProfile all");
      }

      return result;
   }   

   /**
    * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
    */
   public void propertyChange(PropertyChangeEvent event) {
      Object source = event.getSource();
      if (source == enableOperationMargin) {
         // The checkbox editor sends a Boolean value, so the cast holds for this source.
         Boolean newValue = (Boolean) event.getNewValue();
         boolean showOperation = newValue.booleanValue();
         operationMarginColumn.setEnabled(showOperation, inner);
      }

      // Must still run so the page's valid state and error message stay up to date.
      super.propertyChange(event);
   }
}
