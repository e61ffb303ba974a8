/*
 * Selects remote files while limiting the tree to either the MVS or the UNIX file subsystem of one
 * named connection. The nested viewer filter holds the chosen connection alias and an MVS-or-UNIX
 * flag. createFileSystemTypeRadioButtons installs that filter, and when both kinds are allowed it
 * adds radio buttons whose listeners reload the filter from the connection combo and refresh.
 * getInputProvider decides which subsystem kinds the tree is built from, and getHostAliasNames
 * offers only hosts of the z/OS system type id.
 */
package com.ibm.ftt.ui.rse.utils;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.ISystemViewInputProvider;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.dialogs.SystemRemoteFileSelectorDialog;
import org.eclipse.rse.ui.view.ISystemSelectRemoteObjectAPIProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Remote file selector dialog with a custom filter that filters the shown
 * MVS and UNIX files based on connection and FileType (MVS or UNIX)
 * 
 */

public class ZRSERemoteFileSelectorDialog extends SystemRemoteFileSelectorDialog {

  /**
   * Keeps a subsystem node only if its kind matches _showMVS and its host alias equals the
   * selected connection ignoring case, e.g. with "SYSA" and MVS chosen, the MVS subsystem of
   * "sysa" stays and the UNIX one of "SYSA" goes; every other element passes.
   */
  class RSERemoteFileSelectorFilter extends ViewerFilter {

    /**
     * Until a connection name is set, only subsystems with an empty alias would match.
     */
    String _selectedConnection = "";
    boolean _showMVS = true;

    public boolean select(Viewer viewer, Object parentElement, Object element) { // check whether the element has to be filtered i.e removed or not
          if (element instanceof FileServiceSubSystem) {
              // Filter USS files of a different connection
              if (!_showMVS) {
                  return ((FileServiceSubSystem) element).getHostAliasName().equalsIgnoreCase(_selectedConnection);
              } else {
                  return false;
              }
          } else if (element instanceof MVSFileSubSystem) {
              // Filter MVS files of a different connection
              if (_showMVS) {
                  return ((MVSFileSubSystem) element).getHostAliasName().equalsIgnoreCase(_selectedConnection);
              } else {
                  return false;
              }
          } else {
            return true;
          }
      }

    public void setSelectedConnectionName (String connectionName) {
        _selectedConnection = connectionName;
    }

    public void setSelectedFileSystemType (boolean showMVSFileSystem) {
        _showMVS = showMVSFileSystem;
    }
  }

  private RSERemoteFileSelectorFilter _rseRemoteFileSelectorfilter = new RSERemoteFileSelectorFilter();

  private Button _radioButtonMVS = null;
  private Button _radioButtonUNIX = null;

  /**
   * Which file systems the dialog offers, fixed by the constructor; the filter's own _showMVS
   * tracks the current choice instead.
   */
  private boolean _showMVS = true;
  private boolean _showUNIX = true;

  public ZRSERemoteFileSelectorDialog(Shell parentShell) {
    // Defaults to single selection with both MVS and UNIX offered.
    this(parentShell, false, true, true);
  }

  public ZRSERemoteFileSelectorDialog(Shell parentShell, boolean allowMultipleSelection) {
    this(parentShell, allowMultipleSelection, true, true);
  }

  public ZRSERemoteFileSelectorDialog(Shell parentShell, boolean showMVS, boolean showUNIX) {
    this(parentShell, false, showMVS, showUNIX);
  }

  public ZRSERemoteFileSelectorDialog(Shell parentShell, boolean allowMultipleSelection, boolean showMVS, boolean showUNIX) {
    super(parentShell,allowMultipleSelection);
    _showMVS = showMVS;
    _showUNIX = showUNIX;
  }

  public ZRSERemoteFileSelectorDialog (Shell parentShell, String title, String msgForSelectLabel, boolean allowMultipleSelection, boolean showMVS, boolean showUNIX) {
    super(parentShell,title,msgForSelectLabel, allowMultipleSelection);
    _showMVS = showMVS;
    _showUNIX = showUNIX;
  }

  /**
   * Reads _connectionCombo, so it must run after the superclass has created that combo. Radio
   * buttons appear only when both kinds are offered, with MVS preselected; the filter is installed
   * either way, so a UNIX-only dialog starts on USS subsystems.
   */
  protected void createFileSystemTypeRadioButtons(Composite parent){
	if (_showMVS && _showUNIX) {
		Composite radioBtnComp = SystemWidgetHelpers.createComposite(parent, 1);
            _radioButtonMVS = SystemWidgetHelpers.createRadioButton(radioBtnComp, null, RSEUtilsResources.RSERemoteFileSelectorDialog_Button_MVS);
            _radioButtonUNIX = SystemWidgetHelpers.createRadioButton(radioBtnComp, null, RSEUtilsResources.RSERemoteFileSelectorDialog_Button_UNIX);
            _radioButtonMVS.setSelection(true);
            _radioButtonUNIX.setSelection(false);
            if ( _radioButtonMVS != null )
            {
                _radioButtonMVS.addListener(SWT.Selection, event -> {
                    _rseRemoteFileSelectorfilter.setSelectedConnectionName(_connectionCombo.getText());
                    // SWT fires Selection on both the newly selected and the deselected radio;
                    // this listener uses the MVS state and the UNIX one its negation, so both set
                    // the same flag, e.g. clicking UNIX gives false from each.
                    _rseRemoteFileSelectorfilter.setSelectedFileSystemType(_radioButtonMVS.getSelection());
                    // Refresh makes the tree apply the updated filter.
                    refresh();
                });
        }

        if (_radioButtonUNIX != null) {
            _radioButtonUNIX.addListener(SWT.Selection, event -> {
                _rseRemoteFileSelectorfilter.setSelectedConnectionName( _connectionCombo.getText() );
                _rseRemoteFileSelectorfilter.setSelectedFileSystemType(!_radioButtonUNIX.getSelection());
                refresh();
            });
        }
    }
    // add viewer filter
      _rseRemoteFileSelectorfilter.setSelectedConnectionName(_connectionCombo.getText());
      _rseRemoteFileSelectorfilter.setSelectedFileSystemType(_showMVS);
      addViewerFilter(_rseRemoteFileSelectorfilter);
    }

  /**
   * Only updates the filter state; the caller must refresh for the tree to change.
   */
  protected void updateRSERemoteFileSelectorFilter (String selectedConnection, boolean selectedFileSystemType) {
    _rseRemoteFileSelectorfilter.setSelectedConnectionName(selectedConnection);
    _rseRemoteFileSelectorfilter.setSelectedFileSystemType(selectedFileSystemType);
  }

  protected ISystemViewInputProvider getInputProvider() {
      // Builds the tree from file subsystems with filter "*", hiding local systems, local
      // connections and MVS projects, and showing MVS and USS according to the constructor flags.
      ISystemSelectRemoteObjectAPIProvider inputProvider = new RSESelectRemoteObjectAPIProviderImpl(null,"files",true, null); //$NON-NLS-1$
        inputProvider.setFilterString("*"); //$NON-NLS-1$
        ((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocal (false);
        ((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSSystems(_showMVS);
        ((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowMVSProjects(false);
        ((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowUSS(_showUNIX);
        ((RSESelectRemoteObjectAPIProviderImpl)inputProvider).setShowLocalConnection(false);
        return (ISystemViewInputProvider) inputProvider;

  }

  /**
   * Reports the radio choice when the buttons exist, otherwise the constructor's MVS flag.
   */
  protected boolean getFileSystemTypeSelection(){
        if (_radioButtonMVS != null) {
            return _radioButtonMVS.getSelection();
      }
        return _showMVS;
  }

  /**
   * Collects aliases only of hosts whose system type id is the z/OS one, in the registry's order.
   */
  protected String[] getHostAliasNames() {
      ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
      IHost[] hosts = registry.getHosts();
      List<String> hostAliasNames = new ArrayList<String>();
      for (IHost host : hosts){
          if(host.getSystemType().getId().equals("com.ibm.etools.zos.system")){ //$NON-NLS-1$
	              hostAliasNames.add(host.getAliasName());
	          }
      }
      return hostAliasNames.toArray(new String[0]);
  }

}
