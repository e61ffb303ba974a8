package com.ibm.ftt.rse.mvs.client.ui.dialogs;

import com.ibm.ftt.rse.mvs.client.ui.UiPlugin;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * A class wrapping a FileDialog.  Once opened, a file path
 * will be returned if one was selected.  
 *
 */
public class MappingFileDialog
{
    
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor. All rights reserved.";
  
  private FileDialog fDialog;
  private String fTargetPathPrefName;
  private String fAlternateTargetPathPrefName;
  private String fDefaultSuffix;
  
  /**
   * Constructor. Sets the parent widget for the underlying FileDialog.
   *
   * @param parent  the parent shell
   */
  public MappingFileDialog(Shell parent)
  {
    fDialog = new FileDialog(parent);
  }
  
  /**
   * Constructor.  Sets the parent widget for the underlying FileDialog,
   * and applies the style settings to the open method.
   *
   * @param parent   the parent shell
   * @param style    see swt FileDialog for values
   */
  public MappingFileDialog(Shell parent, int style)
  {
    fDialog = new FileDialog(parent, style);
  }
  
  /**
   * Opens the dialog and waits for the user to make a selection.
   * The target path preference is set if necessary.
   *
   * @return  the selected file path, returns <code>null</code> to indicate failure
   */
  public String open()
  {
    String storedPath = null;
    // If filter path has not been set by client, 
    // default to the previously stored target path.
    if ((getFilterPath() == null) || (getFilterPath().trim().length() == 0))
    {
      storedPath = getTargetPath();
      if ((storedPath != null) && (storedPath.length() != 0))
      {
        // If the stored path has no separator, lastIndexOf gives -1 and substring(0, -1) throws,
        // so a stored value is expected to contain at least one File.separator.
        int pathSepIndex = storedPath.lastIndexOf(File.separator);
        setFilterPath(storedPath.substring(0, pathSepIndex));   
        
        // The file name is only seeded when the client has not set one. With a stored path such as
        // "/a/b/x.txt" the filter path becomes "/a/b" and the name "x.txt".
        if (((getFileName() == null) || (getFileName().trim().length() == 0)) &&
            (pathSepIndex < storedPath.length()))
        {
          setFileName(storedPath.substring(pathSepIndex + 1));   
        }
      }
    }
    
    // Open dialog to choose a target path
    String path = fDialog.open();
    if (path != null)
    {
      path = path.trim();
      // The suffix is applied before storing, so the remembered path and the returned path always
      // match.
      path = checkAndAddSuffix(path);
      // If chosen path is different from or never been stored, 
      // update the preference.
      if (!path.equals(storedPath))
      {
        storeTargetPath(path);        
      }        
    }
    
    // Null means the user cancelled; the preference is then left untouched.
    return path;
  }
  
  /** 
   * @param prefName the name of the preference the target path of which will be remembered across the sessions
   */
  public void setTargetPathPrefName(String prefName)
  {
    fTargetPathPrefName = prefName;
  }
  
  /** 
   * @param prefName the name of the alternate preference the target path of which will be remembered across the sessions
   */
  public void setAlternateTargetPathPrefName(String prefName)
  {
    fAlternateTargetPathPrefName = prefName;
  }
  /** 
   * @param suffix the default suffix of the file path
   */
  public void setDefaultSuffix(String suffix)
  {
    fDefaultSuffix = suffix;
  }
  
  /**
   * Sets the filter path and name.
   * The parameter should be a valid path and filename separated by the File.separator, 
   * if not, the value will be ignored.
   * 
   * @param path  the file path to be used as the filter path in the dialog
   */
  public void setFilePath(String path)
  {
    if ((path == null) || (path.length() == 0))
    {
      return;
    }
    // new File(path).getParent() returns the directory part, so the filter path excludes the
    // file name.
    File f = new File(path);
    setFilterPath(f.getParent());
    setFileName(f.getName());
  }
  
  // Add default suffix if necesssary
  private String checkAndAddSuffix(String path)
  {
    if (fDefaultSuffix == null)
    {
      return path;
    }

    if ((path.length() == 0) || path.endsWith(File.separator))
    {
      return path;
    }

    // The suffix is appended when the last segment has no dot. With suffix ".xml", "/a.b/c"
    // becomes "/a.b/c.xml", while "/a/c.txt" is left as is.
    int dotIndex = path.lastIndexOf('.');
    if (dotIndex != -1)
    {
      int pathSepIndex = path.lastIndexOf(File.separator);
      // A path that contains a dot but no separator, such as "c.txt", is left as is.
      if (pathSepIndex != -1 && dotIndex < pathSepIndex)
      {
        path = path + fDefaultSuffix;
      }
    }
    else
    {
      path = path + fDefaultSuffix;
    }
    return path;
  }
  
  // Retrieve the default target path from the preference
  private String getTargetPath()
  {
    if (fTargetPathPrefName == null && fAlternateTargetPathPrefName == null) 
    {
      return null;
    }
    String path = null;
    IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
    // The primary preference wins when it is non-empty; otherwise the alternate is read. An unset
    // preference comes back from the store as an empty string, not null.
    if (fTargetPathPrefName != null) 
    {
      path = store.getString(fTargetPathPrefName);
      if (path.length() > 0) {
        return path;
      }
    }
    if (fAlternateTargetPathPrefName != null)
    {
      path = store.getString(fAlternateTargetPathPrefName);
    }
    return path;
  }
  
  // Store the target path in the preference, to be the default for the next time.
  private void storeTargetPath(String path)
  {
    // Only the primary preference is ever written; the alternate is read-only here.
    if (fTargetPathPrefName != null)
    {
      IPreferenceStore store = UiPlugin.getDefault().getPreferenceStore();
      store.setValue(fTargetPathPrefName, path);  
    }    
  }

    /**
     * Get the file name that this dialog will present to the user as
     * the initial selection.
     *
     * @return the file name
     */
    public String getFileName() {
        return fDialog.getFileName();
    }

    /**
     * Returns the file extensions which will be used to filter
     * the files the user sees.
     *
     * @return the file extension filter
     */
    public String[] getFilterExtensions() {
        return fDialog.getFilterExtensions();
    }

    /**
     * Returns the file path that this dialog will use to filter
     * the files it shows.
     *
     * @return the file filter
     */
    public String getFilterPath() {
        return fDialog.getFilterPath();
    }

    /**
     * Set the file name that will be selected when the dialog
     * opens.
     *
     * @param string the file name
     */
    public void setFileName(String string) {
        fDialog.setFileName(string);
    }

    /**
     * Sets the file extensions filter used to filter the files
     * shown to the user.
     * <p>
     * The file extension filters string allows for limiting the
     * set of files which will be displayed in the dialog.  Each 
     * entry is a standard filter name (e.g. *.jpg).
     * </p> 
     * 
     * @param extensions the file extension filter
     */
    public void setFilterExtensions(String[] extensions) {
        fDialog.setFilterExtensions(extensions);
    }

    /**
     * Sets the file path that the file dialog will filter with when
     * it opens.  This will be used to specify the directory that
     * will be traversed after it opens.
     *
     * @param string the file path to use to filter files.
     */
    public void setFilterPath(String string) {
        fDialog.setFilterPath(string);
    }

    /**
     * Sets the text which appears at the top of the dialog to advise / guide
     * the user.
     *
     * @param string the text to appear at top of the dialog
     */
    public void setText(String string) {
        fDialog.setText(string);
    }

}
