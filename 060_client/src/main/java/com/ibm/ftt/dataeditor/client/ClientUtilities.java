/*
 * Static helpers that connect the data editor's UI to the FM host functions on z/OS through RSE.
 * Local file paths are derived from the dataset's workspace resource: the records file, a "_TMPL"
 * template file, ".tmpSeg" and ".fmver" files. The host writes into these files and the client
 * reads them back. Dataset properties are read from the nested attributes of the RSE DataElement,
 * with Eclipse persistent properties taking precedence for some keys. Host requests are sent
 * either directly through RSEClientWrapper.command or by running the FMI operation classes,
 * synchronously on the given monitor or inside a non-cancelable ProgressMonitorDialog. Failures
 * either open an ErrorDialog and return false or null, or are thrown as a ClientException. A
 * message starting with "62" is turned into a ClientDisconnectedException.
 */
package com.ibm.ftt.dataeditor.client;

import com.ibm.ftt.dataeditor.client.operation.FMICheckEditSessionStatusOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIEndSaveEditSessionOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIFindOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenTemplateXMLEditSessionNoDownloadOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIOpenXMLEditSessionNoDownloadOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIQuitEditSessionOperation;
import com.ibm.ftt.dataeditor.client.operation.FMIReconnectOperation;
import com.ibm.ftt.dataeditor.client.operation.FMISaveDataset_SAVE_14_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMISave_PUTREC_17_END_12_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMIStepOperation;
import com.ibm.ftt.dataeditor.client.operation.FMITemplateUpdate_PUTREC_17_GETREC_16_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMIUpdate_PUTRECX_33_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMIUpdate_PUTREC_17_Operation;
import com.ibm.ftt.dataeditor.client.operation.FMIValidateCriteriaOperation;
import com.ibm.ftt.dataeditor.client.resources.zos.filesystem.impl.DataSetImpl;
import com.ibm.ftt.dataeditor.client.ui.ClientUiPlugin;
import com.ibm.ftt.resources.core.impl.PhysicalPropertyManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.impl.MemberImpl;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings("restriction")
public class ClientUtilities implements IMVSConstants {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Software, 5724-T07," //$NON-NLS-1$
      + " Copyright Northwind Software 2007, 2010 All rights reserved." //$NON-NLS-1$
      + "  US Government Users Restricted Rights - Use, duplication or disclosure restricted" //$NON-NLS-1$
      + " by GSA ADP Schedule Contract with Northwind Software."; //$NON-NLS-1$

  /**
   * Persistent-property key under which the template name for a dataset is stored; getTemplateName
   * reads it, and every operation that needs a template gets its name through that call.
   */
  private static final String TEMPLATE_PROP_STR = "FM Template"; //$NON-NLS-1$

  /**
   * Version strings for FM and the FMI server, kept as public constants for callers.
   */
  public static final String FM_REQUIRED_VERSION = "10.1"; //$NON-NLS-1$
  public static final String FMI_SERVER_REQUIRED_VERSION = "7.6"; //$NON-NLS-1$

  /**
   * Process-wide, mutable and raw-typed map shared by all callers; getEditorPreferences reads it,
   * and the stepFile overload without a record count expects a String holding an integer under
   * PREF_STEP_SIZE.
   */
  public static Hashtable editorPreferences = new Hashtable();

  /**
   * Keys into the plug-in preference store (and into editorPreferences for the step size); they
   * are public and non-final, so any caller can reassign them for the whole process.
   */
  public static String PREF_DEBUG = "fmi.debug"; //$NON-NLS-1$

  public static String PREF_PULL_VSAM_METADATA = "fmi.vsam.pullMetadata"; //$NON-NLS-1$

  public static String PREF_COMPILER_LANG = "fmi.compiler.lang"; //$NON-NLS-1$

  public static String PREF_WINDOW_SIZE = "fmi.default.windowSize"; //$NON-NLS-1$
  public static String PREF_STEP_SIZE = "fmi.default.stepSize"; //$NON-NLS-1$
  public static String PREF_MAX_RECORDS = "fmi.max.records"; //$NON-NLS-1$
  public static String PREF_USE_SINGLEMODE_TEXT = "fmi.singleMode.useTextButtons"; //$NON-NLS-1$
  public static String PREF_UNDO_LIMIT = "fmi.undo.limit"; //$NON-NLS-1$
  public static String PREF_KEY_COLOR = "fmi.key.color"; //$NON-NLS-1$

  /**
   * Fallbacks used by the preference getters below whenever the store returns 0 for the key.
   */
  public static final int DEFAULT_WINDOW_SIZE = 200;
  public static final int DEFAULT_STEP_SIZE = 200;
  public static final int DEFAULT_MAX_RECORDS = 400;
  public static final boolean DEFAULT_USE_SINGLEMODE_TEXT = false;
  public static final int DEFAULT_UNDO_LIMIT = 10;
  public static final int DEFAULT_COLOR = 9;

  /**
   * Bounds for isRSEVersionRange76_761: a miner at or above the first value but below the second
   * counts as inside the range.
   */
  public static final String RSE_VERSION_EQUAL_GREATER_76 = "7.6"; //$NON-NLS-1$
  public static final String RSE_VERSION_LESS_761 = "7.6.1"; //$NON-NLS-1$

  /**
   * Inserts "_TMPL" before the last '.' of the path, for example "/ws/USER.DATA.txt" becomes
   * "/ws/USER.DATA_TMPL.txt"; a path with no '.' at all gives null instead of a name.
   */
  public static String getLocalTemplateName(String localDataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getLocalTemplateName ENTRY."); //$NON-NLS-1$
    // Append "_TMPL" to the filename before the extension to make the template file
    String locatTemplate = null;
    // The last dot is used, so a dataset name that holds dots keeps them and only the final
    // extension is split off.
    int extPoint = localDataset.lastIndexOf('.');
    if (extPoint == -1) {
      return null;
    }

    // The extension keeps its leading dot, so the concatenation below does not need to add one.
    String extension = localDataset.substring(extPoint);
    String dataSetWithoutExtension = localDataset.substring(0, extPoint);
    locatTemplate = dataSetWithoutExtension + "_TMPL" + extension; //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Loal Template = " + locatTemplate); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getLocalTemplateName EXIT."); //$NON-NLS-1$
    return locatTemplate;
  }

  /**
   * Deletes both the records file and its "_TMPL" companion that were derived from the same local
   * path.
   */
  public static void cleanUpLocalFiles(String localPath) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "cleanUpLocalFiles ENTRY/EXIT."); //$NON-NLS-1$

    cleanUpRecordsFile(localPath);
    cleanUpTemplateFile(localPath);
  }

  /**
   * Missing files are skipped, so calling this twice is harmless; the result of delete is not
   * checked, so a file that cannot be deleted stays without any error.
   */
  public static void cleanUpRecordsFile(String localPath) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "cleanUpRecordsFile ENTRY."); //$NON-NLS-1$
    File datasetFile = new File(localPath);
    if (datasetFile.exists()) {
      datasetFile.delete();
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Deleted dataset = " + localPath); //$NON-NLS-1$

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "cleanUpRecordsFile EXIT."); //$NON-NLS-1$
  }

  /**
   * Derives the template path with getLocalTemplateName from the same records path that
   * cleanUpRecordsFile is given.
   */
  public static void cleanUpTemplateFile(String localPath) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "cleanUpTemplateFile ENTRY."); //$NON-NLS-1$

    File templateFile = new File(getLocalTemplateName(localPath));
    if (templateFile.exists()) {
      templateFile.delete();
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Deleted local template = " + localPath); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "cleanUpTemplateFile EXIT."); //$NON-NLS-1$
  }

  public static void doSaveAs(Object rsc, String templateName, final Shell activeShell,
      String newDSN, String newMember, String refresh) {
    // SAVE AS is not implemented.
    throw new RuntimeException();
  }

  /**
   * Builds the scratch file for criteria validation by swapping the local file's extension for
   * ".tmpSeg", for example "/ws/USER.DATA.txt" becomes "/ws/USER.DATA.tmpSeg".
   */
  public static String getSegmentTempFileLocalPath(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getSegmentTempFileLocalPath ENTRY/EXIT."); //$NON-NLS-1$
    String localPath = getLocalPathWithoutExtension(rsc);
    localPath = localPath + ".tmpSeg"; //$NON-NLS-1$

    return localPath;
  }

  /**
   * Asks the host to check a criteria expression and returns the bytes that the operation writes
   * into the .tmpSeg file, or null when no file was produced; the file is deleted after reading,
   * so each call starts without a leftover result.
   */
  public static byte[] validateCriteriaExpression(Object rsc, int segType, int symbolNumber,
      String expression, Shell activeShell) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "validateCriteriaExpression ENTRY/EXIT."); //$NON-NLS-1$

    // The caller must pass a ZOSResourceImpl; any other type fails the cast with
    // ClassCastException.
    ZOSResourceImpl resource = (ZOSResourceImpl) rsc;
    MVSResource mvsResource = resource.getMvsResource();

    // Computed before the operation runs, because the same path is given to the operation and then
    // read back below.
    String segTempFilePath = getSegmentTempFileLocalPath(mvsResource);

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Validate expression = " + expression); //$NON-NLS-1$
    FMIValidateCriteriaOperation validateOperation = new FMIValidateCriteriaOperation(mvsResource,
        segTempFilePath, segType, symbolNumber, expression);
    ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(activeShell);

    try {
      // With fork and cancelable both false, the operation runs on the calling UI thread and
      // cannot be cancelled from the dialog.
      progressDialog.run(false, false, validateOperation);
    } catch (Exception e) {

      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(),
          Messages.getString("FMIClientUtilities.ValidationError"),
          Messages.getString("FMIClientUtilities.ValidationError"),
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.ValidationError"),
              IStatus.OK, e.getMessage(), null));
    }
    // Execution also reaches here after an error dialog; in that case the result depends only on
    // whether the segment file exists.
    File file = new File(segTempFilePath);
    if (!file.exists()) {
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "validateCriteriaExpression EXIT : NULL."); //$NON-NLS-1$
      return null;
    }
    // Read before deleting, so the bytes survive after the scratch file is removed.
    byte[] segContents = FileUtilities.getRawContents(file);
    file.delete();

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "validateCriteriaExpression EXIT."); //$NON-NLS-1$
    return segContents;
  }

  /**
   * Gives the host dataset name used as the first argument of most commands: for a PDS member it
   * is the parent data set's name, otherwise the resource's own name.
   */
  public static String getRemoteDataset(MVSResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getRemoteDataset ENTRY."); //$NON-NLS-1$

    // Members are detected by concrete type, so only MemberImpl instances are treated as members.
    if (dataset instanceof MemberImpl) {
      String parentPath = ((MemberImpl) dataset).getPartitionedDataSet().getName();
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getRemoteDataset EXIT_1."); //$NON-NLS-1$
      return parentPath;
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getRemoteDataset EXIT_2."); //$NON-NLS-1$
    return dataset.getName();
  }

  /**
   * Returns the member name for a MemberImpl and null for anything else;
   * getFullyQualifiedRemotePath relies on that null to decide whether to add "(member)".
   */
  public static String getRemoteMember(MVSResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getRemoteMember ENTRY/EXIT."); //$NON-NLS-1$
    String member = null;

    if (dataset instanceof MemberImpl) {
      member = dataset.getName();
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Getting dataset = " + dataset); //$NON-NLS-1$
    return member;
  }

  /**
   * Joins the absolute OS path of the local resource's parent folder, a "/" separator, and the
   * name plus extension from getFileNameWithExtension.
   */
  public static String getLocalPath(MVSResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getLocalPath ENTRY/EXIT."); //$NON-NLS-1$

    // Depends on the dataset already having a local workspace resource with a parent folder.
    String localParentPath =
        dataset.getLocalResource().getParent().getLocation().makeAbsolute().toOSString();

    return localParentPath + "/" + //$NON-NLS-1$
        getFileNameWithExtension(dataset);
  }

  /**
   * Adds "." plus the extension only when the extension is non-null and non-empty, so "USER.DATA"
   * with extension "txt" gives "USER.DATA.txt" and with an empty extension stays "USER.DATA".
   */
  public static String getFileNameWithExtension(MVSResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getFileNameWithExtension ENTRY/EXIT."); //$NON-NLS-1$
    String fileName = dataset.getName();

    // Both checks are needed: a null or empty extension must not produce a trailing dot.
    if (dataset.getExtension() != null && dataset.getExtension().length() > 0) {
      return fileName + "." + dataset.getExtension(); //$NON-NLS-1$
    }

    return fileName;
  }

  /**
   * Strips everything from the last '.' of getLocalPath, so "/ws/USER.DATA.txt" gives
   * "/ws/USER.DATA"; the .tmpSeg, .fmver and end-session paths are all built on this value.
   */
  public static String getLocalPathWithoutExtension(MVSResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getLocalPathWithoutExtension ENTRY/EXIT."); //$NON-NLS-1$

    String fullName = getLocalPath(dataset);
    return fullName.substring(0, fullName.lastIndexOf('.'));
  }

  /**
   * Reads the template name from the resource's persistent properties under the "FM Template" key
   * through the shared PhysicalPropertyManager.
   */
  public static String getTemplateName(IPhysicalResource dataset) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getTemplateName ENTRY."); //$NON-NLS-1$

    PhysicalPropertyManager physicalManager =
        (PhysicalPropertyManager) PhysicalPropertyManager.getManager();
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getTemplateName EXIT."); //$NON-NLS-1$

    return physicalManager.getPersistentProperty(dataset, TEMPLATE_PROP_STR);
  }

  /**
   * Re-establishes the host session at the given record position, passing the template from
   * getTemplateName and the noUpdate flag from properties; returns false after showing an error
   * dialog, true otherwise.
   */
  public static boolean reconnectToFM(IProgressMonitor monitor, Object zosResourceImpl,
      int position, EditSessionProperties properties) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "reconnectToFM ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl rsc = (ZOSResourceImpl) zosResourceImpl;

    String templateName = ClientUtilities.getTemplateName(rsc);

    // The operation runs directly on the caller's monitor instead of inside a progress dialog, so
    // the caller controls how progress is shown.
    FMIReconnectOperation reconOp =
        new FMIReconnectOperation(rsc.getMvsResource(), templateName, position,
            properties.noUpdate());

    // Any failure, including interruption, is reported with a dialog and turned into false rather
    // than rethrown.
    try {
      reconOp.run(monitor);
    } catch (Exception e) {
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.CouldNotReconnect"), Messages //$NON-NLS-1$
          .getString("FMIClientUtilities.CouldNotReconnect"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), IStatus.OK, //$NON-NLS-1$
              e.getMessage(), null));
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "reconnectToFM EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "reconnectToFM EXIT : TRUE."); //$NON-NLS-1$
    return true;
  }

  /**
   * Moves the host cursor to the first record through DataSetImpl, using the template from the
   * resource's persistent property.
   */
  public static boolean moveCursorToTop(IProgressMonitor monitor, Object editObject)
      throws ClientDisconnectedException, ClientException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "moveCursorToTop EXIT."); //$NON-NLS-1$

    try {
      ZOSResourceImpl zRsc = (ZOSResourceImpl) editObject;
      MVSResource rsc = zRsc.getMvsResource();
      String templateName = ClientUtilities.getTemplateName(zRsc);

      // The final true argument is passed unchanged to DataSetImpl for all three cursor moves in
      // this class.
      DataSetImpl.moveCursorToTop(rsc, monitor, templateName, true);
    } catch (ClientDisconnectedException ce) {
      // Disconnection is rethrown as is, so callers can tell a lost connection apart from the
      // generic ClientException raised below.
      throw ce;
    } catch (Exception e) {
      // Every other failure becomes ClientException code 46 with the download-error message, and
      // the original exception's message is discarded.
      throw new ClientException(46, ClientException.SEVERE_ERROR,
          Messages.getString("FMIClientUtilities.DownloadError")); //$NON-NLS-1$
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "moveCursorToTop EXIT."); //$NON-NLS-1$
    return true;
  }

  /**
   * Same pattern as moveCursorToTop but moves to the last record; errors are mapped in the same
   * way.
   */
  public static boolean moveCursorToBottom(IProgressMonitor monitor, Object editObject)
      throws ClientDisconnectedException, ClientException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "moveCursorToBottom ENTRY."); //$NON-NLS-1$

    try {
      ZOSResourceImpl zRsc = (ZOSResourceImpl) editObject;
      MVSResource rsc = zRsc.getMvsResource();
      String templateName = ClientUtilities.getTemplateName(zRsc);

      DataSetImpl.moveCursorToBottom(rsc, monitor, templateName, true);
    } catch (ClientDisconnectedException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ClientException(46, ClientException.SEVERE_ERROR,
          Messages.getString("FMIClientUtilities.DownloadError")); //$NON-NLS-1$
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "moveCursorToBottom EXIT."); //$NON-NLS-1$
    return true;
  }

  /**
   * Moves the host cursor by positionChange records relative to its current place and maps errors
   * in the same way as the other cursor moves.
   */
  public static boolean reposition(IProgressMonitor monitor, int positionChange, Object editObject)
      throws ClientDisconnectedException, ClientException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "reposition ENTRY."); //$NON-NLS-1$

    try {
      ZOSResourceImpl zRsc = (ZOSResourceImpl) editObject;
      MVSResource rsc = zRsc.getMvsResource();
      String templateName = ClientUtilities.getTemplateName(zRsc);

      DataSetImpl.moveCursor(rsc, monitor, templateName, positionChange, true);
    } catch (ClientDisconnectedException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ClientException(46, ClientException.SEVERE_ERROR,
          Messages.getString("FMIClientUtilities.DownloadError")); //$NON-NLS-1$
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "reposition EXIT."); //$NON-NLS-1$
    return true;
  }

  /**
   * Uses the step size held in the editorPreferences Hashtable rather than getStepSize, so the map
   * must hold a parsable String under PREF_STEP_SIZE; a null entry or a non-String value fails
   * here before any request is sent.
   */
  public static boolean stepFile(IProgressMonitor monitor, Integer newLayoutSymbol, int newPosition,
      Object editObject, boolean atEnd) throws ClientException, ClientDisconnectedException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "stepFile ENTRY/EXIT."); //$NON-NLS-1$
    // The value is parsed again on every call, so updating the map takes effect on the next step.
    return stepFile(monitor, newLayoutSymbol, newPosition,
        Integer.parseInt((String) getEditorPreferences(PREF_STEP_SIZE)), editObject, atEnd);
  }

  /**
   * Requests numRecords records starting at newPosition through FMIStepOperation; newLayoutSymbol
   * and atEnd are not passed to the operation, which receives null in the third constructor slot.
   */
  public static boolean stepFile(IProgressMonitor monitor, Integer newLayoutSymbol, int newPosition,
      int numRecords, Object editObject, boolean atEnd) throws ClientException,
      ClientDisconnectedException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "stepFile ENTRY."); //$NON-NLS-1$

    ZOSResourceImpl zRsc = (ZOSResourceImpl) editObject;
    MVSResource rsc = zRsc.getMvsResource();
    String templateName = ClientUtilities.getTemplateName(zRsc);

    try {
      FMIStepOperation stepOp =
          new FMIStepOperation(rsc, templateName, null, newPosition, numRecords);

      ProgressMonitorDialog progressDialog =
          new ProgressMonitorDialog(RSEUIPlugin.getActiveWorkbenchShell());

      // Runs on the UI thread in a non-cancelable dialog parented to the active workbench shell.
      progressDialog.run(false, false, stepOp);
    } catch (ClientDisconnectedException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ClientException(46, ClientException.SEVERE_ERROR,
          Messages.getString("FMIClientUtilities.DownloadError")); //$NON-NLS-1$
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "stepFile EXIT."); //$NON-NLS-1$
    return true;
  }

  /**
   * Looks up the "fmi.numRec" attribute among the resource's nested DataElements and parses it;
   * returns -1 when there are no nested elements or the key is absent.
   */
  public static int getNumRecords(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getNumRecords ENTRY."); //$NON-NLS-1$

    // Parse the resource according to the version of the RSE miner.
    DataElement resourceElement =
        RSEClientWrapper.getObjectForMinerVersion(rsc).getDataElement();

    String key = null;
    // The list is used only when present; a null list means no properties were attached and gives
    // -1.
    List<DataElement> elements = resourceElement.getNestedData();
    if (elements == null) {
      return -1;
    }

    String value = null;
    int records = -1;

    // The first element whose key matches wins; Integer.parseInt throws NumberFormatException for
    // a non-numeric value instead of returning -1.
    for (DataElement de : elements) {
      key = getAttributeKey(de);
      if (key.equals("fmi.numRec")) { //$NON-NLS-1$
        value = getAttributeValue(de);
        records = Integer.parseInt(value);

        DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "number of records = " + records);
        if (key.equals("fmi.numRec")) { //$NON-NLS-1$
          DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "number of records = " + records);
          DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getNumRecords EXIT."); //$NON-NLS-1$
          return records;
        }
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getNumRecords (-1) EXIT."); //$NON-NLS-1$
    return -1;
  }

  /**
   * Returns the "fmi.allRecdsLoaded" flag, parsed with convertStringToBoolean, from the resource's
   * nested DataElements; a missing list or key gives false.
   */
  public static boolean getAllRecdsLoaded(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getAllRecdsLoaded ENTRY."); //$NON-NLS-1$

    // Parse the resource according to the version of the RSE miner.
    DataElement resourceElement =
        RSEClientWrapper.getObjectForMinerVersion(rsc).getDataElement();

    String key = null;
    List<DataElement> elements = resourceElement.getNestedData();
    if (elements == null) {
      return false;
    }

    String value = null;
    boolean allRecdsLoaded = false;

    // Returns at the first matching element, so later duplicates of the key are ignored.
    for (DataElement de : elements) {
      key = getAttributeKey(de);
      if (key.equals("fmi.allRecdsLoaded")) { //$NON-NLS-1$
        value = getAttributeValue(de);
        allRecdsLoaded = convertStringToBoolean(value);

        DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "getAllRecdsLoaded = " + allRecdsLoaded);
        if (key.equals("fmi.allRecdsLoaded")) { //$NON-NLS-1$
          DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getAllRecdsLoaded EXIT."); //$NON-NLS-1$
          return allRecdsLoaded;
        }
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getAllRecdsLoaded (false) EXIT."); //$NON-NLS-1$
    return false;
  }

  /**
   * Removes the dataset property elements named in ClientConstants.RESOURCE_ITEMS from the
   * resource's DataElement, so the next read starts from fresh properties.
   */
  public static void clearDatasetProperties(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "clearDatasetProperties ENTRY."); //$NON-NLS-1$
    List<DataElement> elements = null;

    DataElement resourceElement = rsc.getDataElement();
    if (resourceElement == null) {
      return;
    }

    elements = resourceElement.getNestedData();
    if (elements == null) {
      return;
    }

    // When the list holds as many elements as there are resource items, clear it at once;
    // otherwise remove each resource item separately.
    if (elements.size() == ClientConstants.RESOURCE_ITEMS.length) {
      // When the sizes match, the whole list is cleared without comparing keys, so an unrelated
      // element in that list would also be dropped.
      elements.clear();
    } else {

      // For each property key, only the first element of that type is removed.
      for (String key : ClientConstants.RESOURCE_ITEMS) {
        for (DataElement elem : elements) {
          if (elem.getAttribute(DE.A_TYPE).equals(key)) {
            // The break right after remove stops the for-each loop before its iterator advances
            // again, which would otherwise throw ConcurrentModificationException.
            elements.remove(elem);
            break;
          }
        }
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "clearDatasetProperties EXIT."); //$NON-NLS-1$
  }

  /**
   * Builds an EditSessionProperties object from the nested DataElements of the
   * miner-version-specific resource element; keys that are not recognised are ignored, and
   * properties that are never seen keep the defaults of EditSessionProperties.
   */
  public static EditSessionProperties getDatasetProperties(ZOSResourceImpl zosRes,
      MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "FMIEditSessionProperties EXIT."); //$NON-NLS-1$
    EditSessionProperties props = new EditSessionProperties();
    List<DataElement> elements = null;

    // Parse the resource according to the version of the RSE miner.
    DataElement resourceElement = RSEClientWrapper.getObjectForMinerVersion(rsc).getDataElement();

    String key = null;
    String val = null;
    String value = null;

    // The loop below dereferences this list with no null check, unlike getNumRecords, so the
    // resource must already carry its nested properties.
    elements = resourceElement.getNestedData();

    PhysicalPropertyManager physicalManager =
        (PhysicalPropertyManager) PhysicalPropertyManager.getManager();

    // Each element's key comes from its type attribute and its value from its name attribute;
    // numeric keys use Integer.parseInt, flags use convertStringToBoolean.
    for (DataElement de : elements) {
      key = getAttributeKey(de);
      value = getAttributeValue(de);
      if (key.equals("fmi.isKSDS")) { //$NON-NLS-1$
        props.setKSDS(convertStringToBoolean(value));
      } else if (key.equals("fmi.keyLen")) { //$NON-NLS-1$
        props.setKeyLen(Integer.parseInt(value));
      } else if (key.equals("fmi.allRecdsLoaded")) { //$NON-NLS-1$
        props.setAllRecdsLoaded(convertStringToBoolean(value));
      } else if (key.equals("fmi.keyOffset")) { //$NON-NLS-1$
        props.setKeyOffset(Integer.parseInt(value));
      } else if (key.equals("fmi.maxRECL")) { //$NON-NLS-1$
        props.setMaxRECL(Integer.parseInt(value));
      } else if (key.equals("fmi.minRECL")) { //$NON-NLS-1$
        props.setMinRECL(Integer.parseInt(value));
      } else if (key.equals("fmi.numRec")) { //$NON-NLS-1$
        // Look for updated numRecs in physical resource

        val = physicalManager.getPersistentProperty(zosRes, "fmi.numRec"); //$NON-NLS-1$
        // For "fmi.numRec" the element's own value is ignored; the record count is set only from
        // the persistent property, and an empty or missing property leaves it unset.
        if (val != null && !val.equals("")) { //$NON-NLS-1$
          props.setNumRecords(Integer.parseInt(val));
        }
      } else if (key.equals("fmi.noAppend")) { //$NON-NLS-1$
        props.setNoAppend(convertStringToBoolean(value));
      } else if (key.equals("fmi.fixedLen")) { //$NON-NLS-1$
        props.setFixedLen(convertStringToBoolean(value));
      } else if (key.equals("fmi.noMove")) { //$NON-NLS-1$
        props.setNoMove(convertStringToBoolean(value));
      } else if (key.equals("fmi.noRecLenChange")) { //$NON-NLS-1$
        props.setNoRecLenChange(convertStringToBoolean(value));
      } else if (key.equals("fmi.noUpdates")) { //$NON-NLS-1$
        props.setNoUpdate(convertStringToBoolean(value));
      } else if (key.equals("fmi.insertDelete")) { //$NON-NLS-1$
        // Look for persistent insert-delete value

        val = physicalManager.getPersistentProperty(zosRes, "fmi.insertDelete"); //$NON-NLS-1$
        // A non-empty persistent value takes precedence over the element's value, so a setting
        // stored locally survives when the host element is read again.
        if (val != null && !val.equals("")) { //$NON-NLS-1$
          props.setNoInsertDelete(convertStringToBoolean(val));
        } else {
          // Otherwise use the value stored on the data element
          props.setNoInsertDelete(convertStringToBoolean(value));
        }
      } else if (key.equals("fmi.isQSAM")) { //$NON-NLS-1$
        props.setQSAM(convertStringToBoolean(value));
      } else if (key.equals("fmi.isRRDS")) { //$NON-NLS-1$
        props.setRRDS(convertStringToBoolean(value));
      }
    }

    // Look for updated startPosition in physical resource
    val = physicalManager.getPersistentProperty(zosRes, "fmi.startPosition"); //$NON-NLS-1$
    // The start position always comes from the persistent property; -1 is written when it is
    // missing or empty.
    if (val != null && !val.equals("")) { //$NON-NLS-1$
      props.setStartPosition(Integer.parseInt(val));
    } else {
      props.setStartPosition(-1);
    }

    // Look for updated startKey in physical resource
    val = physicalManager.getPersistentProperty(zosRes, "fmi.startKey"); //$NON-NLS-1$
    // An empty stored key is treated as absent and stored as null, never as an empty string.
    if (val != null && !val.equals("")) { //$NON-NLS-1$
      props.setStartKey(val);
    } else {
      props.setStartKey(null);
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "FMIEditSessionProperties EXIT."); //$NON-NLS-1$
    return props;
  }

  /**
   * Property elements hold their key in the DataElement type attribute; getAttributeValue reads
   * the matching value from the name attribute.
   */
  public static String getAttributeKey(DataElement de) {
    return de.getAttribute(DE.A_TYPE);
  }

  /**
   * Returns the host code page of the wrapped MVS resource; the argument must be a
   * ZOSResourceImpl.
   */
  public static String getCodepage(Object resource) {
    ZOSResourceImpl zosResource = (ZOSResourceImpl) resource;
    MVSResource mvsResource = zosResource.getMvsResource();
    return mvsResource.getHostCp();
  }

  public static String getAttributeValue(DataElement de) {
    return de.getAttribute(DE.A_NAME);
  }

  /**
   * Only an exact "Y" or "true" in any letter case gives true, so "y", "N", "yes" and "" all give
   * false.
   */
  public static boolean convertStringToBoolean(String val) {
    return val.equals("Y") || val.equalsIgnoreCase("true"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * A stored 0 cannot be told apart from an unset key, because getInt returns 0 for both, so 0
   * always maps to the default of 200.
   */
  public static int getWindowSize() {
    int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(PREF_WINDOW_SIZE);
    return storedVal == 0 ? DEFAULT_WINDOW_SIZE : storedVal;
  }

  /**
   * Column width and column step size use a hard-coded fallback of 1000 under keys that have no
   * constants in this class.
   */
  public static int getColumnWidth() {
    int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt("fmi.default.columnWidth"); //$NON-NLS-1$
    return storedVal == 0 ? 1000 : storedVal;
  }

  public static int getColumnStepSize() {
    int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt("fmi.default.columnStepSize"); //$NON-NLS-1$
    return storedVal == 0 ? 1000 : storedVal;
  }

  public static int getStepSize() {
    int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(PREF_STEP_SIZE);
    return storedVal == 0 ? DEFAULT_STEP_SIZE : storedVal;
  }

  public static int getMaxNumLocalRecords() {
    int storedVal = ClientUiPlugin.getDefault().getPreferenceStore().getInt(PREF_MAX_RECORDS);
    return storedVal == 0 ? DEFAULT_MAX_RECORDS : storedVal;
  }

  /**
   * The contains check returns false when the key was never stored in the preference store.
   */
  public static boolean getRunFMInDebug() {
    if (ClientUiPlugin.getDefault().getPreferenceStore().contains(PREF_DEBUG)) {
      return ClientUiPlugin.getDefault().getPreferenceStore().getBoolean(PREF_DEBUG);
    }
    return false;
  }

  /**
   * Asks the host for message details and returns them as text with one line per record. On
   * failure it returns an error message string instead of throwing, so callers always get
   * displayable text.
   */
  public static String pullCompilerListing(MVSResource dataset, String sessionID,
      String templateName, IProgressMonitor monitor) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "pullCompilerListing ENTRY."); //$NON-NLS-1$

    DataElement arg1, arg2, arg3, arg4, arg5;

    // get the arguments for the FM command
    String workstationPath = getLocalPath(dataset);


    // Arguments in order: remote dataset, member (null for a non-member), template, local "_TMPL"
    // path, and session ID.
    arg1 = RSEClientWrapper.argument(dataset, getRemoteDataset(dataset));
    arg2 = RSEClientWrapper.argument(dataset, getRemoteMember(dataset));
    arg3 = RSEClientWrapper.argument(dataset, templateName);
    // The extra false flag is passed only for the local-path argument; getFMVersion passes it in
    // the same way for its temporary file path.
    arg4 = RSEClientWrapper.argument(dataset, getLocalTemplateName(workstationPath), false);

    // Inside the 7.6 to 7.6.1 miner range the caller's session ID is replaced by "1"; every
    // session-based command in this class except locateRecord applies the same substitution.
    if (isRSEVersionRange76_761(dataset)) {
      sessionID = "1"; //$NON-NLS-1$
    }

    arg5 = RSEClientWrapper.argument(dataset, sessionID);

    // status bar
    monitor.setTaskName(Messages.getString("FMIDataSetImpl.DownloadingListing")); //$NON-NLS-1$

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_GET_MSG_DETAIL"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "\n" + arg2 + "\n" + //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$
        arg3 + "\n" + arg4 + "\n" + arg5 + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
    // call the FM command on the host
    try {
      // A host failure returns the error text followed by the host's message; an exception returns
      // the error text alone.
      FFSResponse ffsResponse =
          RSEClientWrapper.command(dataset, "C_FMI_GET_MSG_DETAIL", new DataElement[] {arg1, arg2, //$NON-NLS-1$
              arg3, arg4, arg5}, 20, true, monitor);

      if (!ffsResponse.isSuccess()) {
        return Messages.getString("FMIClientUtilities.ErrorPullingListing") //$NON-NLS-1$
            + "\n" + ffsResponse.getMessageString(); //$NON-NLS-1$
      }
    } catch (Exception e) {
      return Messages.getString("FMIClientUtilities.ErrorPullingListing"); //$NON-NLS-1$
    }

    // parse the data
    byte[] rawData = FileUtilities.getRawContents(ClientUtilities.getLocalTemplateName(workstationPath));
    // The result is read from the same local "_TMPL" path that was sent as the fourth argument.
    int curIndex = 0;
    StringBuffer listingBuf = new StringBuffer(""); //$NON-NLS-1$

    // Each record is a 4-byte length followed by the EBCDIC record bytes;
    // records are joined with newlines.
    while (curIndex < rawData.length) {
      // Each length is read from the 4 bytes at curIndex by FileUtilities.byteArrayToInt, for
      // example a record of length 5 moves curIndex from 0 to 4 and then to 9.
      int length = FileUtilities.byteArrayToInt(rawData, curIndex);
      curIndex += 4; // move past length tag...

      // add this 'line' to StringBuffer
      byte[] tempBuf = new byte[length];

      // A length that runs past the end of the data makes arraycopy throw, because the length is
      // not checked against the bytes left.
      System.arraycopy(rawData, curIndex, tempBuf, 0, length);
      try {
        // Each record is decoded on its own as code page 1047 before it is appended.
        String curRec = new String(tempBuf, "CP1047"); //$NON-NLS-1$
        listingBuf.append(curRec);
      } catch (UnsupportedEncodingException e) {
        return Messages.getString("FMIClientUtilities.ErrorPullingListing"); //$NON-NLS-1$
      }
      curIndex += length;

      // still more left to do...add newline
      if (curIndex < rawData.length) {
        // A newline is added only between records, so the text has no trailing newline.
        listingBuf.append((char) 10);
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "pullCompilerListing EXIT."); //$NON-NLS-1$
    return listingBuf.toString();
  }

  /**
   * This method throws a ClientException created from an FMI Error.
   * 
   * @param response
   * @throws ClientException
   */
  public static void wrapFFSError(FFSResponse response) throws ClientException {
    // Always ends by throwing; the checks run in order, and the first one that applies decides the
    // severity and the detail that are attached.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "wrapFFSError ENTRY."); //$NON-NLS-1$

    ArrayList<DataElement> elements;
    boolean moreDetailAvailable = false;
    String detailMessage = null;
    String sessionID = null;

    // A message that contains a command name such as "C_FMI_" is replaced with the generic
    // CRRZF6001e text at SEVERE level rather than shown raw.
    if (response.getMessage().contains("C_FMI_")) { //$NON-NLS-1$
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST,
          "wrapFFSError EXIT1 ....:  " + response.getMessage()); //$NON-NLS-1$
      throw new ClientException(22, ClientException.SEVERE_ERROR,
          Messages.getString("CRRZF6001e")); //$NON-NLS-1$

    }

    // Without a status element there is no detail to extract, so only the response message is
    // carried at MINOR level.
    if (response.getStatus() == null) {
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "wrapFFSError EXIT2.....: NULL "); //$NON-NLS-1$
      throw new ClientException(22, ClientException.MINOR_ERROR,
          response.getMessage());
    } else {
      // The cast requires the nested data to be an ArrayList; another List implementation would
      // throw ClassCastException.
      elements = (ArrayList<DataElement>) response.getStatus().getNestedData();

      if (elements == null) {
        DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "wrapFFSError EXIT3.....: NULL "); //$NON-NLS-1$
        throw new ClientException(22, ClientException.MINOR_ERROR,
            response.getMessage());
      }

      // When a key appears more than once, the last element wins. Values are read with getValue
      // here, not from the name attribute that getAttributeValue uses.
      for (DataElement de : elements) {
        if (de.getAttribute(DE.A_TYPE).equals("fmi.moreErrorDetail")) { //$NON-NLS-1$
          // Only an exact "Y" marks extra detail as available; this does not go through
          // convertStringToBoolean, so "true" does not count.
          moreDetailAvailable = de.getValue().equals("Y"); //$NON-NLS-1$
        } else if (de.getAttribute(DE.A_TYPE).equals("fmi.errorDetail")) { //$NON-NLS-1$
          detailMessage = de.getValue();
        } else if (de.getAttribute(DE.A_TYPE).equals("fmi.sessionID")) { //$NON-NLS-1$
          sessionID = de.getValue();
        }
      }

    }

    // Any one of the three fields, such as a session ID with no detail text, is enough to pick the
    // detailed exception constructor.
    if (moreDetailAvailable || (detailMessage != null && !detailMessage.equals(""))
        || (sessionID != null && !sessionID.equals(""))) { //$NON-NLS-1$
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "wrapFFSError EXIT4.....:  " + response.getMessage()); //$NON-NLS-1$
      throw new ClientException(22, ClientException.MINOR_ERROR,
          response.getMessage(), detailMessage, moreDetailAvailable, sessionID);
    } else {
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "wrapFFSError EXIT5.....:  " + response.getMessage()); //$NON-NLS-1$
      throw new ClientException(22, ClientException.MINOR_ERROR,
          response.getMessage());
    }
  }

  /**
   * Builds "DSN(MEMBER)" for a member, for example "USER.PDS" and "MEM1" give "USER.PDS(MEM1)",
   * and the plain dataset name otherwise.
   */
  public static String getFullyQualifiedRemotePath(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getFullyQualifiedRemotePath ENTRY/EXIT."); //$NON-NLS-1$

    String member = getRemoteMember(rsc);
    String dsn = getRemoteDataset(rsc);

    if (member == null) {
      return dsn;
    } else if (dsn != null) {
      return dsn + "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      return null;
    }
  }

  /**
   * True only when the miner is at least 7.6 and not yet 7.6.1, for example 7.6 gives true while
   * 7.6.1 and 7.5 give false; callers then send session ID "1".
   */
  public static boolean isRSEVersionRange76_761(MVSResource rsc) {

    boolean FMIRSEClientWrapperVersionLessThan761 = false;
    // True when the miner is at least 7.6 but older than 7.6.1
    if (!rsc.isMinerSince(ClientUtilities.RSE_VERSION_LESS_761)
        && rsc.isMinerSince(ClientUtilities.RSE_VERSION_EQUAL_GREATER_76)) {
      FMIRSEClientWrapperVersionLessThan761 = true;
    }
    return FMIRSEClientWrapperVersionLessThan761;

  }

  /**
   * Asks the host for the FM version, reads it from a local ".fmver" file written through the
   * command, decodes it from code page 1047, and deletes the file; every failure path returns
   * null.
   */
  public static String getFMVersion(MVSResource rsc, boolean debugMode, boolean dialogOnError) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getFMVersion ENTRY."); //$NON-NLS-1$

    NullProgressMonitor monitor = new NullProgressMonitor();

    DataElement arg1, arg2;

    // get the arguments for the FM command
    String versionTempFilePath = getVersionTempFilePath(rsc);

    // Arguments are the debug flag as "true" or "false" and the local path of the version file.
    arg1 = RSEClientWrapper.argument(rsc, Boolean.toString(debugMode));
    arg2 = RSEClientWrapper.argument(rsc, versionTempFilePath, false);

    FFSResponse response = null;

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, ".getFMVersion Command = C_FMI_VER"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, ".getFMVersion Args = " + arg1 + "/n" + arg2 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$

    try {
      // The command is sent with a NullProgressMonitor, so nothing is shown while it runs.
      response =
          RSEClientWrapper.command(rsc, "C_FMI_VER", new DataElement[] {arg1, arg2}, //$NON-NLS-1$
              10, true, monitor);
    } catch (RemoteFileException e1) {
      if (dialogOnError) {
        ErrorDialog.openError(
            RSEUIPlugin.getActiveWorkbenchShell(),
            Messages.getString("FMIClientUtilities.ErrorCheckingFMVersion"), Messages.getString("CRRZF6001e"), //$NON-NLS-1$//$NON-NLS-2$
            new Status(IStatus.ERROR, "FMIEditor", IStatus.OK, e1.getMessage(), null)); //$NON-NLS-1$
        return null;
      }
    } catch (InterruptedException e1) {
      ErrorDialog.openError(
          RSEUIPlugin.getActiveWorkbenchShell(),
          Messages.getString("FMIClientUtilities.ErrorCheckingFMVersion"), Messages.getString("CRRZF6001e"), //$NON-NLS-1$ //$NON-NLS-2$
          new Status(IStatus.ERROR, "FMIEditor", IStatus.OK, e1.getMessage(), null)); //$NON-NLS-1$
      return null;
    }
    try {
      // wrapFFSError always throws, so the return null just after it is not reached; the error is
      // shown from its catch instead.
      if (!response.isSuccess()) {

        // The local monitor is marked as cancelled before the error is turned into a dialog.
        monitor.setCanceled(true);
        try {
          wrapFFSError(response);
          return null;
        } catch (ClientException e) {
          ErrorDialog.openError(
              RSEUIPlugin.getActiveWorkbenchShell(),
              Messages.getString("FMIClientUtilities.ErrorCheckingFMVersion"), Messages.getString("CRRZF6001e"), //$NON-NLS-1$ //$NON-NLS-2$
              new Status(IStatus.ERROR, "FMIEditor", IStatus.OK, e.getMessage(), null)); //$NON-NLS-1$
          return null;
        }
      }
    } catch (Exception e) {
      ErrorDialog.openError(
          RSEUIPlugin.getActiveWorkbenchShell(),
          Messages.getString("FMIClientUtilities.ErrorCheckingFMVersion"), Messages.getString("CRRZF6001e"), //$NON-NLS-1$ //$NON-NLS-2$
          new Status(IStatus.ERROR, "FMIEditor", IStatus.OK, Messages.getString("CRRZF6001e"), null)); //$NON-NLS-1$
      return null;
    }
    // A successful command that left no file gives null without a dialog.
    File file = new File(versionTempFilePath);
    if (!file.exists()) {
      return null;
    }

    // The bytes are read before the file is deleted, so the temporary file never outlives this
    // call on the success path.
    byte[] versionBytes = FileUtilities.getRawContents(file);
    file.delete();

    // file has EBCDIC encoded version
    String version = null;
    try {
      // The returned version keeps whatever bytes the host wrote, including any padding, because
      // the string is not trimmed.
      version = new String(versionBytes, "Cp1047"); //$NON-NLS-1$
    } catch (UnsupportedEncodingException e) {
      ErrorDialog.openError(
          RSEUIPlugin.getActiveWorkbenchShell(),
          Messages.getString("FMIClientUtilities.ErrorCheckingFMVersion"), Messages.getString("CRRZF6001e"), //$NON-NLS-1$ //$NON-NLS-2$
          new Status(IStatus.ERROR, "FMIEditor", IStatus.OK, e.getMessage(), null)); //$NON-NLS-1$
      return null;
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getFMVersion EXIT."); //$NON-NLS-1$
    return version;
  }

  public static String actionsAvailableSpecificVersion(MVSResource mvsRsc,
      String fmVersionRequired, String fmiServerVersionRequired) throws ClientException {
    return "FM is not available."; //$NON-NLS-1$
  }

  /**
   * The ".fmver" file sits next to the dataset's local file, for example "/ws/USER.DATA.fmver" for
   * "/ws/USER.DATA.txt".
   */
  private static String getVersionTempFilePath(MVSResource rsc) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "getVersionTempFilePath ENTRY/EXIT."); //$NON-NLS-1$

    String localPath = ClientUtilities.getLocalPathWithoutExtension(rsc);
    return localPath + ".fmver"; //$NON-NLS-1$
  }

  /**
   * Asks FM to end the edit session and save it.
   * 
   * @param monitor
   * @param tgtResource
   * @param templateName
   * @throws InterruptedException
   * @throws RemoteFileException
   */
  public static void sendCloseSaveEditorSessionRequest(IProgressMonitor monitor,
      MVSResource tgtResource, String templateName) throws InterruptedException,
      RemoteFileException {

    // Sends the end-and-save command with the remote dataset, member and template; no session ID
    // is passed here, unlike the quit request.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "sendCloseSaveEditorSessionRequest ENTRY."); //$NON-NLS-1$

    DataElement arg1, arg2, arg3;

    arg1 = RSEClientWrapper.argument(tgtResource, getRemoteDataset(tgtResource));
    arg2 = RSEClientWrapper.argument(tgtResource, getRemoteMember(tgtResource));
    arg3 = RSEClientWrapper.argument(tgtResource, templateName);

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_END_SAVE_EDIT_12_END"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + "/n" + arg3 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$

    // Failures of the command itself propagate as the declared RemoteFileException or
    // InterruptedException.
    FFSResponse response =
        RSEClientWrapper.command(tgtResource, "C_FMI_END_SAVE_EDIT_12_END", new DataElement[] {arg1, arg2, //$NON-NLS-1$
            arg3}, 0, monitor);

    // A failed response marks the caller's monitor as cancelled, when one was given, and is then
    // thrown as RemoteFileException carrying the host message.
    if (!response.isSuccess()) {
      String errorMessage = response.getMessage();
      if (monitor != null) {
        monitor.setCanceled(true);
      }
      throw new RemoteFileException(errorMessage);
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "sendCloseSaveEditorSessionRequest EXIT."); //$NON-NLS-1$
  }

  /**
   * Closes the FM editor save session by running the end-save operation.
   * 
   * @param datasetResource
   * @param activeShell
   */
  public static void closeEditorSaveSession(Object datasetResource, Shell activeShell) {
    // Runs FMIEndSaveEditSessionOperation with the extension-free local path and the stored
    // template; errors only open a dialog and are not passed to the caller.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "closeEditorSaveSession ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl rsc = (ZOSResourceImpl) datasetResource;
    MVSResource mvsResource = rsc.getMvsResource();

    FMIEndSaveEditSessionOperation endEditSessionOperation =
        new FMIEndSaveEditSessionOperation(mvsResource, ClientUtilities
            .getLocalPathWithoutExtension(mvsResource), ClientUtilities.getTemplateName(rsc));
    // The dialog is parented to the shell passed in, while any error dialog uses the active
    // workbench shell.
    ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(activeShell);
    try {
      progressDialog.run(false, false, endEditSessionOperation);
    } catch (Exception e) {

      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.CloseError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.CloseErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "closeEditorSaveSession EXIT."); //$NON-NLS-1$
  }

  /**
   * Closes the FM editor session without saving by running the quit operation.
   * 
   * @param datasetResource
   * @param sessionID
   * @param activeShell
   */
  public static void closeQuitEditorSession(Object datasetResource, String sessionID,
      Shell activeShell) {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "closeQuitEditorSession ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl rsc = (ZOSResourceImpl) datasetResource;
    MVSResource mvsResource = rsc.getMvsResource();

    // Same flow as closeEditorSaveSession, but the quit operation also takes the session ID so
    // that the buffer is dropped rather than saved.
    FMIQuitEditSessionOperation endEditSessionOperation =
        new FMIQuitEditSessionOperation(mvsResource, sessionID, ClientUtilities
            .getLocalPathWithoutExtension(mvsResource), ClientUtilities.getTemplateName(rsc));
    ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(activeShell);
    try {
      progressDialog.run(false, false, endEditSessionOperation);
    } catch (Exception e) {

      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.CloseError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.CloseErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "closeQuitEditorSession EXIT."); //$NON-NLS-1$
  }

  /**
   * Ask FM to close the editor without saving the buffer
   * 
   * @param monitor
   * @param tgtResource
   * @param sessionID
   * @param templateName
   * @throws InterruptedException
   * @throws RemoteFileException
   */
  public static void sendCloseQuitEditorSessionRequest(IProgressMonitor monitor,
      MVSResource tgtResource, String sessionID, String templateName)
      throws InterruptedException, RemoteFileException {

    // Quit request for a session; unlike sendCloseSaveEditorSessionRequest it adds the session ID,
    // forced to "1" inside the 7.6 to 7.6.1 miner range.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "sendCloseQuitEditorSessionRequest ENTRY."); //$NON-NLS-1$

    DataElement arg1, arg2, arg3, arg4;
    arg1 = RSEClientWrapper.argument(tgtResource, getRemoteDataset(tgtResource));
    arg2 = RSEClientWrapper.argument(tgtResource, getRemoteMember(tgtResource));
    arg3 = RSEClientWrapper.argument(tgtResource, templateName);

    if (isRSEVersionRange76_761(tgtResource)) {
      sessionID = "1"; //$NON-NLS-1$
    }
    arg4 = RSEClientWrapper.argument(tgtResource, sessionID);

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_QUIT_EDIT_13_QUIT"); //$NON-NLS-1$
    DETrace
        .trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "\n" + arg2 + "\n" + arg3 + "\n" + arg4 + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    // The try covers the whole request, so the response check below throws inside it and is caught
    // just after.
    try {
      FFSResponse response =
          RSEClientWrapper.command(tgtResource, "C_FMI_QUIT_EDIT_13_QUIT", new DataElement[] {arg1, arg2, //$NON-NLS-1$
              arg3, arg4}, 0, monitor);
      if (!response.isSuccess()) {
        String errorMessage = response.getMessage();
        if (monitor != null) {
          monitor.setCanceled(true);
        }
        throw new RemoteFileException(errorMessage);
      }

    } catch (Exception e) {
      // RemoteFileException and InterruptedException are rethrown unchanged; any other exception
      // is wrapped in RemoteFileException with only its message kept, so callers see just the two
      // declared types.
      if (e instanceof RemoteFileException) {
        throw (RemoteFileException) e;
      }
      if (e instanceof InterruptedException) {
        throw (InterruptedException) e;
      }
      throw new RemoteFileException(e.getMessage());
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "sendCloseQuitEditorSessionRequest EXIT."); //$NON-NLS-1$
  }

  /**
   * This method gets the updated record data from the FM editor side and sends it to be saved in
   * physical storage on the host
   * 
   * @param monitor
   * @param zosResourceImpl
   * @param changedRecords
   * @return boolean true=success, false=fail
   * @throws ClientDisconnectedException
   */
  public static boolean saveToFM(IProgressMonitor monitor, Object zosResourceImpl,
      byte[] changedRecords) throws ClientException, ClientDisconnectedException {

    // Sends the changed records and ends the session with one save operation; returns false after
    // an error dialog, or throws ClientDisconnectedException when the error message begins with
    // "62".
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveToFM ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl rsc = (ZOSResourceImpl) zosResourceImpl;

    // The operation receives the ZOSResourceImpl itself rather than its MVS resource.
    FMISave_PUTREC_17_END_12_Operation saveOp =
        new FMISave_PUTREC_17_END_12_Operation(rsc, changedRecords);

    try {
      saveOp.run(monitor);
    } catch (Exception e) {
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.SaveErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
      // The dialog is shown first, so a disconnect is reported to the user before the exception
      // reaches the caller.
      if (e.getMessage() != null && e.getMessage().startsWith("62")) { //$NON-NLS-1$
        throw new ClientDisconnectedException(e.getMessage());
      }
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveToFM EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveToFM EXIT : TRUE."); //$NON-NLS-1$
    return true;
  }

  /**
   * This method is saving to a remote dataset directly using SAVE command
   * 
   * @param monitor
   * @param zosResourceImpl
   * @param sessionID
   * @param changedRecords
   * @return boolean true=success, false=fail
   * @throws ClientDisconnectedException
   */
  public static boolean saveDatasetWithoutPutToFM(IProgressMonitor monitor,
      Object zosResourceImpl, String sessionID, byte[] changedRecords) throws ClientException,
      ClientDisconnectedException {

    // Saves through the session's SAVE operation only; the changedRecords argument is not sent to
    // the operation.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveDatasetWithoutPutToFM ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl rsc = (ZOSResourceImpl) zosResourceImpl;

    // Only the resource and the session ID reach the operation.
    FMISaveDataset_SAVE_14_Operation saveOp =
        new FMISaveDataset_SAVE_14_Operation(rsc, sessionID);

    try {
      saveOp.run(monitor);
    } catch (InvocationTargetException e) {
      String errorMessage = null;
      IStatus errorStatus = null;
      // A ClientException wrapped by the operation supplies both the dialog message and its detail
      // text; any other wrapped cause gets the generic save prefix and keeps its own message and
      // cause in the status.
      if (e.getTargetException() instanceof ClientException) {
        errorMessage = ((ClientException) e.getTargetException()).getMessage();
        errorStatus =
            new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"),
                ((ClientException) e.getTargetException()).getDetail());
      } else {
        errorMessage = Messages.getString("FMIClientUtilities.SaveErrorPrefix");
        errorStatus =
            new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"),
                e.getTargetException().getMessage(), e.getTargetException());
      }
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.SaveDataError"), errorMessage, errorStatus);
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveDatasetWithoutPutToFM EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }

    catch (Exception e) {
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.SaveErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
      // Only errors that are not InvocationTargetException reach this check, so a "62" message
      // wrapped inside one is shown and returns false rather than being thrown as a disconnect.
      if (e.getMessage() != null && e.getMessage().startsWith("62")) { //$NON-NLS-1$
        throw new ClientDisconnectedException(e.getMessage());
      }
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveDatasetWithoutPutToFM EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "saveToFM EXIT : TRUE."); //$NON-NLS-1$
    return true;
  }
  
  /**
   * Sends the template changes to FM and returns the file that is read back.
   * 
   * @param monitor
   * @param zosResourceImpl
   * @param sessionID
   * @param changedRecords
   * @param requestType
   * @throws Exception
   */
  public static IFile updateTemplateToFM(IProgressMonitor monitor,
      Object zosResourceImpl, String sessionID,byte[] changedRecords, String requestType) throws Exception {

    // Sends template changes with the PUTREC and GETREC operation and returns the IFile it reads
    // back; unlike the other update methods it shows no dialog and rethrows every error.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateTemplateToFM ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl resource = (ZOSResourceImpl) zosResourceImpl;
    MVSResource mvsResource = resource.getMvsResource();

    // The operation takes the MVS resource, the session, the change bytes and the request type,
    // and getFile is read only after run returns normally.
    FMITemplateUpdate_PUTREC_17_GETREC_16_Operation updateOp =
        new FMITemplateUpdate_PUTREC_17_GETREC_16_Operation(mvsResource, sessionID, changedRecords, requestType);
    
    IFile fileLoc = null;
    try {
      updateOp.run(monitor);
      fileLoc = updateOp.getFile();
    } catch (Exception e) {
      // A "62" message becomes ClientDisconnectedException; all other exceptions are rethrown
      // unchanged for the caller to report.
      if (e.getMessage() != null && e.getMessage().startsWith("62")) { //$NON-NLS-1$
        throw new ClientDisconnectedException(e.getMessage());
      }
      throw e;
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateTemplateToFM EXIT : TRUE."); //$NON-NLS-1$
    return fileLoc;
  }

  /**
   * Sends the changed records to FM using the PUTREC update.
   * 
   * @param monitor
   * @param zosResourceImpl
   * @param sessionID
   * @param changedRecords
   * @param requestType
   * @return boolean true=success, false=fail
   * @throws ClientDisconnectedException
   */
  public static boolean updateChanges(IProgressMonitor monitor, Object zosResourceImpl,
      String sessionID, byte[] changedRecords, String requestType) throws ClientException,
      ClientDisconnectedException {
    // Sends changed records with the PUTREC update for an open session; follows the same dialog,
    // false and "62" disconnect pattern as saveToFM.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateChanges ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl resource = (ZOSResourceImpl) zosResourceImpl;
    MVSResource mvsResource = resource.getMvsResource();

    // Unlike saveToFM, the operation gets the MVS resource and the session ID and does not end the
    // session.
    FMIUpdate_PUTREC_17_Operation updateOp =
        new FMIUpdate_PUTREC_17_Operation(mvsResource, sessionID, changedRecords, requestType);
    try {
      updateOp.run(monitor);
    } catch (Exception e) {
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.SaveErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
      if (e.getMessage() != null && e.getMessage().startsWith("62")) { //$NON-NLS-1$
        throw new ClientDisconnectedException(e.getMessage());
      }
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateChanges EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateChanges EXIT : TRUE."); //$NON-NLS-1$
    return true;
  }

  /**
   * This method shows records according to what the passed-in arguments say show.
   * 
   * @param showObject - The object that defines the EditorRecords object
   * @param template- The template to use to get the field locations
   * @param sessionID - the edit session ID
   * @param show_ALL_NOT_SUP_ON_OFF - the SHOW syntax passed to FM
   * @throws ClientException - if the call encountered errors with the calling convention.
   * @return true - if the command was invoked and successful, an exception otherwise
   */
  public static boolean showRecords(Object showObject, String template, String sessionID,
      String show_ALL_NOT_SUP_ON_OFF) throws ClientException {
    // The argument must be a ZOSResourceImpl, because it is cast to that class to get the MVS
    // resource.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "showRecords ENTRY."); //$NON-NLS-1$

    ZOSResource zosResource = (ZOSResource) showObject;

    DataElement arg1, arg2, arg3, arg4, arg5;

    MVSResource dataset = ((ZOSResourceImpl) zosResource).getMvsResource();

    arg1 = RSEClientWrapper.argument(dataset, getRemoteDataset(dataset));
    arg2 = RSEClientWrapper.argument(dataset, template);
    arg3 = RSEClientWrapper.argument(dataset, show_ALL_NOT_SUP_ON_OFF);
    arg4 = RSEClientWrapper.argument(dataset, Boolean.toString(ClientUtilities.getRunFMInDebug()));

    // The override happens before arg5 is built, so the substituted "1" is what the host receives.
    if (isRSEVersionRange76_761(dataset)) {
      sessionID = "1"; //$NON-NLS-1$
    }
    arg5 = RSEClientWrapper.argument(dataset, sessionID);

    FFSResponse ffsResponse = null;

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_SHOW_27_SHOW"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + arg3 + "/n" + arg4 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$
    try {
      // No progress monitor is passed, and any exception from the call becomes ClientException
      // code 111 at SEVERE level.
      ffsResponse =
          RSEClientWrapper.command(dataset, "C_FMI_SHOW_27_SHOW", new DataElement[] {arg1, arg2, arg3, arg4, //$NON-NLS-1$
              arg5}, 20, true, null);
    } catch (Exception e) {
      throw new ClientException(111, ClientException.SEVERE_ERROR, e
          .getMessage());
    }

    // use standard FFS error extraction
    if (!ffsResponse.isSuccess()) {
      // On failure wrapFFSError always throws, so reaching the return means the host reported
      // success.
      wrapFFSError(ffsResponse);
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "showRecords EXIT."); //$NON-NLS-1$
    return true;
  }

  /**
   * This method changes records according to the passed-in change syntax.
   * 
   * @param changeObject - The object that defines the EditorRecords object
   * @param template- The template to use to get the field locations
   * @param sessionID - the edit session ID
   * @param changeSyntax - the exact syntax to be passed directly to FM for the call
   * @throws ClientException - if the call encountered errors with the calling convention.
   * @return ChangeResult - if the command was invoked and successful, an exception otherwise
   */
  public static ChangeResult changeRecord(Object changeObject, String template, String sessionID,
      String changeSyntax) throws ClientException {
    // Sends the change syntax in a session and returns the counts the host reports in the response
    // status.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "changeRecord ENTRY."); //$NON-NLS-1$

    ZOSResource zosResource = (ZOSResource) changeObject;

    DataElement arg1, arg2, arg3, arg4, arg5;

    MVSResource dataset = ((ZOSResourceImpl) zosResource).getMvsResource();

    // set the arguments for FMI CHANGE
    arg1 = RSEClientWrapper.argument(dataset, getRemoteDataset(dataset));
    arg2 = RSEClientWrapper.argument(dataset, template);
    arg3 = RSEClientWrapper.argument(dataset, changeSyntax);
    arg4 = RSEClientWrapper.argument(dataset, Boolean.toString(ClientUtilities.getRunFMInDebug()));

    if (isRSEVersionRange76_761(dataset)) {
      sessionID = "1"; //$NON-NLS-1$
    }
    arg5 = RSEClientWrapper.argument(dataset, sessionID);

    FFSResponse ffsResponse = null;
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_CHANGE_27_CHG"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + arg3 + "/n" + arg4 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$
    try {
      // This call uses 5000 in the slot where the other commands pass 20 and supplies a
      // NullProgressMonitor instead of null.
      ffsResponse = RSEClientWrapper.command(dataset, "C_FMI_CHANGE_27_CHG", new DataElement[] {arg1, arg2, //$NON-NLS-1$
          arg3, arg4, arg5}, 5000, true, new NullProgressMonitor());
    } catch (Exception e) {
      throw new ClientException(111, ClientException.SEVERE_ERROR, e
          .getMessage());
    }

    // use standard FFS error extraction
    if (!ffsResponse.isSuccess() && ffsResponse.getMessage() != null) {
      // A failed response with a null message skips wrapFFSError, so it is parsed below like a
      // successful one.
      wrapFFSError(ffsResponse);
    }

    // Assumes a status with an ArrayList of nested elements is always present once the error check
    // passes.
    ArrayList<DataElement> elements =
        (ArrayList<DataElement>) ffsResponse.getStatus().getNestedData();
    int recordsTraversed = 0;
    int numStringsChanged = 0;
    int inRecords = 0;
    String stringFound = null;
    int foundInRecords = 0;
    String stringChangedTo = null;
    int timesChanged = 0;

    // Each count is taken from its own key and the last occurrence wins; counts that are absent
    // stay 0 and strings that are absent stay null.
    for (DataElement de : elements) {
      if (de.getAttribute(DE.A_TYPE).equals("fmi.num.strings.changed")) { //$NON-NLS-1$
        // A null or empty value counts as 0 rather than failing the parse; a non-numeric value
        // still throws NumberFormatException.
        numStringsChanged = (de.getValue() != null && !de.getValue().equals("")) ? Integer.parseInt(de //$NON-NLS-1$
            .getValue()) : 0;
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.in.records")) { //$NON-NLS-1$
        inRecords =
            (de.getValue() != null && !de.getValue().equals("")) ? Integer.parseInt(de.getValue()) : 0; //$NON-NLS-1$
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.records.traversed")) { //$NON-NLS-1$
        recordsTraversed =
            (de.getValue() != null && !de.getValue().equals("")) ? Integer.parseInt(de.getValue()) : 0; //$NON-NLS-1$
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.string.found")) { //$NON-NLS-1$
        stringFound = de.getValue();
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.found.in.records")) { //$NON-NLS-1$
        foundInRecords =
            (de.getValue() != null && !de.getValue().equals("")) ? Integer.parseInt(de.getValue()) : 0; //$NON-NLS-1$
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.string.changed.to")) { //$NON-NLS-1$
        stringChangedTo = de.getValue();
      } else if (de.getAttribute(DE.A_TYPE).equals("fmi.times.changed")) { //$NON-NLS-1$
        timesChanged =
            (de.getValue() != null && !de.getValue().equals("")) ? Integer.parseInt(de.getValue()) : 0; //$NON-NLS-1$
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "changeRecord EXIT."); //$NON-NLS-1$
    return new ChangeResult(recordsTraversed, stringFound, foundInRecords, inRecords,
        numStringsChanged, stringChangedTo, timesChanged);
  }

  /**
   * This method executes the generic command passed in and reports back on the status.
   * 
   * @param loacteObject - The object that defines the EditorRecords object
   * @param template- The template to use to get the field locations
   * @param genericCommand- the command to be executed with fm.
   * @param sessionID - the edit session ID
   * @throws ClientException - if the call encountered errors with the calling convention.
   * @return	String[] messages - An array of messages from FM.  Note, there may be multiple.
   */
  public static String[] Generic27(Object loacteObject, String template, String genericCommand,
      String sessionID) throws ClientException {
    // Runs an arbitrary FM command in a session and returns the messages listed in the response;
    // it returns null when no length element is present.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "Generic Command27 ENTRY."); //$NON-NLS-1$

    ZOSResource zosResource = (ZOSResource) loacteObject;

    DataElement arg1, arg2, arg3, arg4, arg5;

    MVSResource dataset = ((ZOSResourceImpl) zosResource).getMvsResource();

    // set the arguments for the Generic call
    arg1 = RSEClientWrapper.argument(dataset, getRemoteDataset(dataset));
    arg2 = RSEClientWrapper.argument(dataset, template);
    arg3 = RSEClientWrapper.argument(dataset, genericCommand);
    arg4 = RSEClientWrapper.argument(dataset, Boolean.toString(getRunFMInDebug()));

    if (isRSEVersionRange76_761(dataset)) {
      sessionID = "1"; //$NON-NLS-1$
    }
    arg5 = RSEClientWrapper.argument(dataset, sessionID);

    FFSResponse ffsResponse = null;

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_CHANGE_27_GENERIC"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + arg3 + "/n" + arg4 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$
    try {
      ffsResponse =
          RSEClientWrapper.command(dataset, "C_FMI_CHANGE_27_GENERIC", new DataElement[] {arg1, //$NON-NLS-1$
              arg2, arg3, arg4, arg5}, 20, true, null);
    } catch (Exception e) {
      throw new ClientException(111, ClientException.SEVERE_ERROR, e
          .getMessage());
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "Generic Command27 EXIT.");
    // use standard FFS error extraction
    String messages[] = null;
    // As in changeRecord, a failure without a message is not raised and goes straight to the
    // parse.
    if (!ffsResponse.isSuccess() && ffsResponse.getMessage() != null) {
      wrapFFSError(ffsResponse);
    }

    // Elements are read in list order: the length element allocates the array and each other
    // element fills the next slot.
    ArrayList<DataElement> elements =
        (ArrayList<DataElement>) ffsResponse.getStatus().getNestedData();

    int size = 0;
    int j = 0;
    for (DataElement de : elements) {
      // For example, a length value of "2" followed by two message elements gives an array with
      // both messages in order; a second length element replaces the array and restarts nothing,
      // because j keeps counting.
      if (de.getAttribute(DE.A_TYPE).equals("fmi.records.messages-Length")) { //$NON-NLS-1$
        size = Integer.parseInt(de.getValue());
        messages = new String[size];
        DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "Response msg size: " + size);
      } else {
        // Every element whose type is not the length key is treated as a message, so there must
        // not be more of them than the declared length.
        messages[j] = de.getValue();
        ++j;
        DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "Response Message: " + messages[j - 1]);
      }
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "Generic27 EXIT.");

    return messages;
  }

  /***
   * This method locates a record.
   * 
   * @param loacteObject -The object that defines the EditorRecords object
   * @param template- The template to use to get the field locations
   * @param sessionId - the edit session ID
   * @param locateSyntax - the exact syntax to be passed directly to FM for the call
   * 
   * @throws ClientException - if the call encountered errors with the calling convention.
   * @return true if the command succeeded, false otherwise
   */
  public static boolean locateRecord(Object loacteObject, String template, String sessionId,
      String locateSyntax) throws ClientException {
    // Runs a locate in the session; a host failure returns false instead of throwing, while a
    // failure of the call itself raises ClientException 111.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "locateRecord ENTRY."); //$NON-NLS-1$

    ZOSResource zosResource = (ZOSResource) loacteObject;

    DataElement arg1, arg2, arg3, arg4, arg5;

    MVSResource dataset = ((ZOSResourceImpl) zosResource).getMvsResource();

    // build up the arguments
    arg1 = RSEClientWrapper.argument(dataset, getRemoteDataset(dataset));
    arg2 = RSEClientWrapper.argument(dataset, template); // name of fm template
    arg3 = RSEClientWrapper.argument(dataset, locateSyntax);
    arg4 = RSEClientWrapper.argument(dataset, Boolean.toString(getRunFMInDebug()));
    // The session ID is passed as given, without the 7.6 to 7.6.1 substitution that the other
    // session commands apply.
    arg5 = RSEClientWrapper.argument(dataset, sessionId);

    FFSResponse ffsResponse = null;
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_CHANGE_27_LOCATE"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + arg3 + "/n" + arg4 + "/n"); //$NON-NLS-1$ //$NON-NLS-2$

    try {
      ffsResponse =
          RSEClientWrapper.command(dataset, "C_FMI_CHANGE_27_LOCATE", new DataElement[] {arg1, arg2, arg3, arg4, //$NON-NLS-1$
              arg5}, 20, true, null);
    } catch (Exception e) {
      throw new ClientException(111, ClientException.SEVERE_ERROR, e
          .getMessage());
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "locateRecord EXIT.");
    // The response's message and detail are not examined; only the success flag decides the
    // result.
    if (!ffsResponse.isSuccess()) {
      return false;
    }
    return true;
  }

  /**
   * This finds the next match on the host according to the passed-in string
   * 
   * @param editObject - the Physical resource adapter
   * @param sessionID - the edit session ID
   * @param searchString - the string to be found
   */
  public static SearchResult findNextMatch(Object editObject, String sessionID,
      String searchString) throws ClientException {
    // Forward search from the current position; delegates to findMatch with forward set to true.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "SearchResult ENTRY/EXIT."); //$NON-NLS-1$

    return findMatch(editObject, sessionID, searchString, true);
  }

  /**
   * This finds the previous match on the host according to the passed-in string
   * 
   * @param editObject - the Physical resource adapter
   * @param sessionID - the edit session ID
   * @param searchString the string to search for
   */
  public static SearchResult findPrevMatch(Object editObject, String sessionID, String searchString)
      throws ClientException {
    // Backward search; delegates to findMatch with forward set to false.
    return findMatch(editObject, sessionID, searchString, false);
  }

  /**
   * This finds the file returned by the FM call according to the passed in arguments.
   * 
   * @param editObject - The EditorRecords object.
   * @param sessionID - the edit session ID
   * @param searchString - The string to be found
   * @param forward - the direction to look in
   * @return SearchResult object - encapsulating the behavior for this request.
   */
  public static SearchResult findMatch(Object editObject, String sessionID, String searchString,
      boolean forward) throws ClientException {
    // Runs FMIFindOperation in a non-cancelable dialog on the UI thread and returns the
    // SearchResult it produced.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "stepFile ENTRY.");

    ZOSResourceImpl zRsc = (ZOSResourceImpl) editObject;
    MVSResource rsc = zRsc.getMvsResource();
    String templateName = ClientUtilities.getTemplateName(zRsc);

    SearchResult sr = null;
    try {
      // The operation receives the ZOSResourceImpl, not its MVS resource; the template name read
      // above is not passed to it.
      FMIFindOperation findOp = new FMIFindOperation(zRsc, sessionID, searchString, forward);

      ProgressMonitorDialog progressDialog =
          new ProgressMonitorDialog(RSEUIPlugin.getActiveWorkbenchShell());

      progressDialog.run(false, false, findOp);
      // The result is read only after run returns normally; after a disconnect, sr stays null and
      // null is returned.
      sr = findOp.getSearchResult();
    } catch (ClientDisconnectedException ce) {
      try {
        throw ce;
      } catch (ClientDisconnectedException e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      throw new ClientException(46, ClientException.SEVERE_ERROR,
          Messages.getString("FMIClientUtilities.DownloadError")); //$NON-NLS-1$
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "stepFile EXIT.");
    return sr;
  }

  /**
   * Sends records with the extended PUTRECX update, which also takes the template name; uses the
   * same dialog, false and "62" pattern as updateChanges.
   */
  public static boolean updateDatasetChanges(IProgressMonitor monitor, Object zosResourceImpl,
      String sessionID, String templateName, byte[] changedRecords, String requestType)
      throws ClientException, ClientDisconnectedException {
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateDatasetChanges ENTRY."); //$NON-NLS-1$
    ZOSResourceImpl resource = (ZOSResourceImpl) zosResourceImpl;
    MVSResource mvsResource = resource.getMvsResource();

    // Argument order is resource, template, session, records and request type, with the template
    // placed before the session.
    FMIUpdate_PUTRECX_33_Operation updateOp =
        new FMIUpdate_PUTRECX_33_Operation(mvsResource, templateName, sessionID, changedRecords,
            requestType);
    try {
      updateOp.run(monitor);
    } catch (Exception e) {
      ErrorDialog.openError(RSEUIPlugin.getActiveWorkbenchShell(), Messages
          .getString("FMIClientUtilities.SaveDataError"), //$NON-NLS-1$
          Messages.getString("FMIClientUtilities.SaveErrorPrefix"), //$NON-NLS-1$
          new Status(IStatus.ERROR, Messages.getString("FMIClientUtilities.EditorName"), //$NON-NLS-1$
              IStatus.OK, e.getMessage(), null));
      // Shown to the user first and then raised as a disconnect, so callers must handle both the
      // dialog and the exception.
      if (e.getMessage() != null && e.getMessage().startsWith("62")) { //$NON-NLS-1$
        throw new ClientDisconnectedException(e.getMessage());
      }
      DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateDatasetChanges EXIT : FALSE."); //$NON-NLS-1$
      return false;
    }
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "updateDatasetChanges EXIT : TRUE."); //$NON-NLS-1$
    return true;
  }

  /**
   * Generic FM call with no parms validation nor results validation
   * 
   * @param mvsObject - The object that defines the EditorRecords object
   * @param targetDataSet - The dataset to run the operation against
   * @param fmFunction   - FM generic function
   * @param syntax - The fm generic function syntax
   * @throws ClientException - if the call encountered errors with the calling convention.
   * @return true - if the command was invoked and successful, an exception otherwise
   * 
   */
  public static boolean genericFMCall(Object mvsObject, String targetDataSet, String fmFunction,
      String syntax) throws ClientException {
    // The target can be an MVSFileResource, a ZOSResource or an MVSObject, each unwrapped to the
    // MVS object used to reach the host.
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "genericFMCall ENTRY."); //$NON-NLS-1$

    MVSObject dataset = null;
    // MVSFileResource is checked first, so that wrapper is unwrapped through its ZOSResource
    // before the plainer types are tried.
    if (mvsObject instanceof MVSFileResource) {
      ZOSResource zosResource = ((MVSFileResource) mvsObject).getZOSResource();
      dataset = ((ZOSResourceImpl) zosResource).getMvsResource();
    } else if (mvsObject instanceof ZOSResource) {
      dataset = ((ZOSResourceImpl) mvsObject).getMvsResource();
    } else if (mvsObject instanceof MVSObject) {
      dataset = (MVSObject) mvsObject;
    }

    DataElement arg1, arg2, arg3, arg4;

    FFSResponse ffsResponse = null;

    // set the arguments for the Generic call
    arg1 = RSEClientWrapper.argument(dataset, targetDataSet);
    arg2 = RSEClientWrapper.argument(dataset, fmFunction);
    arg3 = RSEClientWrapper.argument(dataset, syntax);
    arg4 = RSEClientWrapper.argument(dataset, Boolean.toString(getRunFMInDebug()));

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINE, "Command = C_FMI_GENERIC_CALL_20"); //$NON-NLS-1$
    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINER, "Args = " + arg1 + "/n" + arg2 + "/n" + arg3 + "/n" //$NON-NLS-1$ //$NON-NLS-2$
        + arg4 + "/n"); //$NON-NLS-1$

    try {
      ffsResponse =
          RSEClientWrapper.command(dataset, "C_FMI_GENERIC_CALL_20", new DataElement[] {arg1, arg2, //$NON-NLS-1$
              arg3, arg4}, 20, true, null);
    } catch (Exception e) {
      throw new ClientException(111, ClientException.SEVERE_ERROR, e
          .getMessage());
    }

    // Only a failure with a non-zero reason code raises; a failure with reason 0 still returns
    // true.
    if (!ffsResponse.isSuccess() && ffsResponse.getReason() != 0) {
      wrapFFSError(ffsResponse);
    }

    DETrace.trace(ClientUtilities.class, DETrace.LEVEL_FINEST, "genericFMCall EXIT.");
    return true;
  }

  /**
   * Returns the raw stored object, or null when the key is absent; callers cast and parse it
   * themselves.
   */
  public static Object getEditorPreferences(String key) {
    if (editorPreferences != null) {
      return editorPreferences.get(key);
    }

    return null;
  }

  /**
   * Check with the server to see if we can use the template to open an edit session on the remote
   * server.
   * 
   * @param zosResource
   * @param explicitTemplatePath
   * @param sessionID
   * @return
   * @throws InvocationTargetException
   * @throws InterruptedException
   */
  public static boolean isEditSessionAvailable(ZOSResourceImpl zosResource,
      String explicitTemplatePath, String sessionID) throws InvocationTargetException,
      InterruptedException {
    // Runs the status check synchronously with a NullProgressMonitor and reports the availability
    // the operation recorded.
    FMICheckEditSessionStatusOperation op =
        new FMICheckEditSessionStatusOperation(zosResource, explicitTemplatePath, sessionID);
    op.run(new NullProgressMonitor());
    return op.isSessionAvailable();
  }

  /**
   * Opens a template XML edit session without downloading and returns its session ID.
   * 
   * @param zosResource
   * @return
   * @throws InvocationTargetException
   * @throws InterruptedException
   */
  public static String openTemplateXMLEditSessionNoDownload(ZOSResourceImpl zosResource)
      throws InvocationTargetException, InterruptedException {
    // Runs the open operation synchronously on the MVS resource and returns the session ID it
    // recorded; errors from run propagate to the caller.
    FMIOpenTemplateXMLEditSessionNoDownloadOperation op =
        new FMIOpenTemplateXMLEditSessionNoDownloadOperation(zosResource.getMvsResource());
    op.run(new NullProgressMonitor());

    return op.getSessionID();
  }

  /**
   * This method gets the edit session using the user-specified template.
   * 
   * @param zosResource
   * @param explicitTemplatePath
   * @return String the created session number
   * @throws InterruptedException
   * @throws InvocationTargetException
   */
  public static String openXMLEditSessionNoDownload(ZOSResourceImpl zosResource,
      String explicitTemplatePath) throws InvocationTargetException, InterruptedException {
    // The operation receives both the ZOSResourceImpl and its MVS resource, together with the
    // user-specified template path, and its session ID is returned after a synchronous run.
    FMIOpenXMLEditSessionNoDownloadOperation op =
        new FMIOpenXMLEditSessionNoDownloadOperation(zosResource, zosResource.getMvsResource(),
            explicitTemplatePath);
    op.run(new NullProgressMonitor());
    return op.getSessionID();
  }

}
