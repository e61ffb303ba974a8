/*
 * Builds a form page with two collapsible sections, connection settings and debug options, and
 * keeps them in sync with DEBUG_* values of the inherited instanceHelper. createContent creates
 * both composites with listeners, loads stored values through initializeValues and then runs
 * handleFieldsUpdated once. Each later widget event marks the form dirty, shows the error text of
 * the composite that fired it, and calls handleFieldsUpdated. That call tells the debug options
 * which engine the connection composite selects and writes every field back. fInitializing blocks
 * those writes during loading, and setHost pushes a host name into both composites once they
 * exist.
 */
package com.ibm.ftt.debug.ui.properties;

import com.ibm.ftt.debug.ui.composites.ConnectionSettingsComposite;
import com.ibm.ftt.debug.ui.composites.DebugOptionsComposite;
import com.ibm.ftt.debug.ui.composites.IConnectionSettingsCompositeListener;
import com.ibm.ftt.debug.ui.composites.IDebugOptionsCompositeListener;
import com.ibm.ftt.ui.properties.formpages.core.FormPageContent;
import com.ibm.ftt.ui.propertypages.PropertyPagesResources;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Debug page displayed on the particular Run/Debug configuration type selected
 */
public class DebugFormPage extends FormPageContent
  {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corporation 2015. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

    private ConnectionSettingsComposite fConnectionComposite;
    
    private DebugOptionsComposite fDebugOptionsComposite;
    
    
    /**
     * Set only inside initializeValues; while true, handleFieldsUpdated still passes the engine
     * choice to the debug options but skips every write to instanceHelper.
     */
    private boolean fInitializing;
    
    
    /**
     * Both listener classes treat all three events the same way and differ only in which
     * composite's error control and text they report.
     */
    class ConnectionsListener implements IConnectionSettingsCompositeListener {


      @Override
      public void widgetDefaultSelected(SelectionEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fConnectionComposite.getErrorControl(), fConnectionComposite.getErrorText());
        handleFieldsUpdated();
      }

      @Override
      public void widgetSelected(SelectionEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fConnectionComposite.getErrorControl(), fConnectionComposite.getErrorText());
        handleFieldsUpdated();
      }
    
      @Override
      public void modifyText(ModifyEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fConnectionComposite.getErrorControl(), fConnectionComposite.getErrorText());
        handleFieldsUpdated();      
      }
    }
    
      class DebugOptionsListener implements IDebugOptionsCompositeListener {

      @Override
      public void widgetDefaultSelected(SelectionEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fDebugOptionsComposite.getErrorControl(), fDebugOptionsComposite.getErrorText());
        handleFieldsUpdated();
      }

      @Override
      public void widgetSelected(SelectionEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fDebugOptionsComposite.getErrorControl(), fDebugOptionsComposite.getErrorText());
        handleFieldsUpdated();
      }
    
      @Override
      public void modifyText(ModifyEvent arg0)
      {
        managedForm.dirtyStateChanged();
        displayError(managedForm, fDebugOptionsComposite.getErrorControl(), fDebugOptionsComposite.getErrorText());
        handleFieldsUpdated();      
      }
    }
      
      

  protected void displayError(IManagedForm managedForm, Control control, String errorText)
  {
    // Clearing first means at most the error from the composite that fired the event is shown, and
    // a null errorText leaves the page with no message.
    messageHelper.clearMessages();
    
    //If with no active control, display error message on the page.
    if (errorText != null)
    {
      if (control == null)
        messageHelper.displayErrorMessage(errorText);
      else 
        messageHelper.displayErrorMessage(errorText, control);
    }
      
  }

  
  public void createContent(Composite parent) {

    GridLayoutFactory.fillDefaults().applyTo(parent);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(parent);
 
    
    FormToolkit toolkit = managedForm.getToolkit();
    
    // Connection settings
    Section connection = toolkit.createSection(parent, Section.TITLE_BAR|Section.TWISTIE|Section.EXPANDED);
    connection.setText(PropertyPagesResources.DebugFormPage_0);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(connection);
    // Each composite sits in a client composite set on its section, so collapsing the section's
    // twistie hides it.
    Composite client = toolkit.createComposite(connection);
    GridLayoutFactory.fillDefaults().applyTo(client);
    connection.setClient(client);
    fConnectionComposite = new ConnectionSettingsComposite(client, new ConnectionsListener(), false);

      
    // Debug Options
    Section debugOptions = toolkit.createSection(parent, Section.TITLE_BAR|Section.TWISTIE|Section.EXPANDED);
    debugOptions.setText(PropertyPagesResources.DebugFormPage_1);
    GridDataFactory.fillDefaults().grab(true, false).applyTo(debugOptions);
    Composite dClient = toolkit.createComposite(debugOptions);
    GridLayoutFactory.fillDefaults().applyTo(dClient);
    debugOptions.setClient(dClient);
    fDebugOptionsComposite = new DebugOptionsComposite(dClient, new DebugOptionsListener(), false, false, false, false);
    // Called only after both composites exist, since initializeValues fills both of them.
    initializeValues();
    // Runs with fInitializing already false, so the loaded values are written straight back. This
    // includes DEBUG_USE_INTEGRATED_DEBUGGER, so a legacy instance gets the engine key from then
    // on.
    handleFieldsUpdated();
    
  }
  
  protected void initializeValues() {
    fInitializing = true;
    
    String engine = instanceHelper.getValue("DEBUG_USE_INTEGRATED_DEBUGGER"); //$NON-NLS-1$
    // Older settings have no engine key; derive it from the legacy flags
    boolean isMigrated = (engine != null);
    // Example: a legacy instance with RUN_IN_BATCH true and the other two flags false has no
    // engine key, so isIntegratedDebugger becomes true; the non-short-circuit | reads all three
    // flags in every case.
    boolean isIntegratedDebugger = isMigrated ? instanceHelper.getBooleanValue("DEBUG_USE_INTEGRATED_DEBUGGER") : //$NON-NLS-1$
      (   instanceHelper.getBooleanValue("RUN_IN_BATCH") | //$NON-NLS-1$
          instanceHelper.getBooleanValue("RUN_DEBUG_WITH_INTEGRATED_DEBUGER") | //$NON-NLS-1$
          instanceHelper.getBooleanValue("RUN_CODECOVERAGE_WITH_INTEGRATED_DEBUGER") ); //$NON-NLS-1$
    
    String connection = instanceHelper.getValue("DEBUG_CONNECTION_OPTIONS"); //$NON-NLS-1$
    // connection is null when no DEBUG_CONNECTION_OPTIONS value is stored, and it is passed on as
    // is.
    fConnectionComposite.setInitialValues(isIntegratedDebugger,null,connection);
    
    // Stored values go in as read, null where a key is unset.
    fDebugOptionsComposite.setInitialValues(isIntegratedDebugger, "TEST", //$NON-NLS-1$
                instanceHelper.getValue("DEBUG_TEST_LEVEL"), //$NON-NLS-1$
                instanceHelper.getValue("DEBUG_TEST_PROMPT"), //$NON-NLS-1$
                instanceHelper.getValue("DEBUG_LE_OPTIONS"), //$NON-NLS-1$
                instanceHelper.getValue("DEBUG_PROBE_TRACE_FILE"), //$NON-NLS-1$
                null,null,null);
    
    fInitializing = false;
  }
  
  protected void handleFieldsUpdated() {
    
    // Runs even while fInitializing is true, so the debug options follow the engine the connection
    // composite currently selects.
    fDebugOptionsComposite.notifyEngineChange(fConnectionComposite.isIntegratedDebugger());
    
    if ( !fInitializing ) {
      // Every field of both composites is written on each event, not only the one that changed, so
      // the stored values mirror the whole page.
      instanceHelper.setBooleanValue("DEBUG_USE_INTEGRATED_DEBUGGER", fConnectionComposite.isIntegratedDebugger()); //$NON-NLS-1$
      instanceHelper.setValue("DEBUG_CONNECTION_OPTIONS", fConnectionComposite.getConnectionString()); //$NON-NLS-1$
      
      instanceHelper.setValue("DEBUG_TEST_LEVEL",fDebugOptionsComposite.getTestLevel()); //$NON-NLS-1$
      instanceHelper.setValue("DEBUG_TEST_PROMPT",fDebugOptionsComposite.getPrompt()); //$NON-NLS-1$
      instanceHelper.setBooleanValue("DEBUG_PROBE_TRACE",fDebugOptionsComposite.getProbeTraceSelection()); //$NON-NLS-1$
      instanceHelper.setValue("DEBUG_PROBE_TRACE_FILE", fDebugOptionsComposite.getProbeTraceString()); //$NON-NLS-1$
      
      instanceHelper.setValue("DEBUG_LE_OPTIONS", fDebugOptionsComposite.getLanguageEnvironmentString()); //$NON-NLS-1$
    }  
  }
  
  /**
   * Uses the composites built in createContent, so it can only be called once the page content
   * exists.
   */
  public void setHost(String host) {
    fDebugOptionsComposite.setSystemFilter(host);
    fConnectionComposite.setConnection(host, true);
  }

}
