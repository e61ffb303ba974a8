/*
 * Shows a preference page, laid out in a grid, with an autosave on/off checkbox and an autosave
 * frequency field, both backed by the plugin's preference store. initDefaults seeds the two keys
 * with true and 5, and those key strings must stay identical to the ones given to the field
 * editors in createFieldEditors. Once OK has stored the values, they are also pushed to the core
 * autosave controller when one is available.
 */
package com.ibm.ftt.lpex.systemz.preferences;

import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.core.extensionpoints.IAutoSaveController;
import com.ibm.ftt.lpex.systemz.SystemzLpexPlugin;
import com.ibm.ftt.lpex.systemz.SystemzLpexResources;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class AutosavePreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {
	
	public static final String COPY_RIGHT = 
      "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
       "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2007"+
       " All rights reserved.  US Government Users Restricted Rights -" +
       " Use, duplication or disclosure restricted by GSA ADP Schedule" +
       " Contract with Sample Vendor Inc."; 

  private BooleanFieldEditor autosave;
  private IntegerFieldEditor autosaveFreq;

  public AutosavePreferencePage() {
    super(GRID);
    
  }

  public void init(IWorkbench workbench) {
    // The store is set here, before createFieldEditors runs, so that the field editors load and
    // save their values in this plugin's preference store.
    setPreferenceStore(SystemzLpexPlugin.getDefault().getPreferenceStore());
  }

  /**
   * Static, so it can seed the store without a page instance; these are the values that Restore
   * Defaults puts back into the fields.
   */
  public static void initDefaults(IPreferenceStore store) {
	  store.setDefault("com.ibm.ftt.lpex.systemz.pref_autosave", true);
	  store.setDefault("com.ibm.ftt.lpex.systemz.pref_autosave_freq", 5);
  }
  
  protected void createFieldEditors() {
	  
    Composite parent = getFieldEditorParent();
    
    // attach help
    PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), 
            "com.ibm.ftt.lpex.systemz.cshelp.aspf0001");
    
    autosave = new BooleanFieldEditor("com.ibm.ftt.lpex.systemz.pref_autosave",
                                      SystemzLpexResources.preferencePage_AutosaveLabel,
                                      parent);
    autosave.getDescriptionControl(parent).setToolTipText(SystemzLpexResources.preferencePage_AutosaveTooltip);

    autosaveFreq = new IntegerFieldEditor("com.ibm.ftt.lpex.systemz.pref_autosave_freq",
    		                                   SystemzLpexResources.preferencePage_AutosaveFreqLabel,
    		                                   parent);
    // The two-character limit together with the 1 to 60 range rejects input such as "0" or "75",
    // shows the error message and keeps the page from being accepted.
    autosaveFreq.setTextLimit(2);
    autosaveFreq.setValidRange(1, 60);
    autosaveFreq.setErrorMessage(SystemzLpexResources.preferencePage_AutosaveFreqError);
    autosaveFreq.getTextControl(parent).setToolTipText(SystemzLpexResources.preferencePage_AutosaveFreqTooltip);
    
    addField(autosave);
    addField(autosaveFreq);
  }

  protected void performDefaults() {
    super.performDefaults();
  }

  public boolean performOk() {
    // When a field is invalid or the store write fails, false keeps the page open and leaves the
    // controller unchanged.
    if (!super.performOk()) {
      return false;
    }
    // Update the controller.
    IAutoSaveController autoSaveController = CorePlugin.getAutoSaveController();
    if (autoSaveController != null) {
       // The values are read back from the editors, so the controller gets exactly what was just
       // written to the store.
       autoSaveController.applyPreferenceUpdates(autosave.getBooleanValue(), autosaveFreq.getIntValue());
    }
    
    return true;
  }
}
