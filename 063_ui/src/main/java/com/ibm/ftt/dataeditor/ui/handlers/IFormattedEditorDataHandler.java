/*
 * Contract for the handler behind the formatted data editor. It opens a resource into an editor
 * input and loads records as EditType results. It also records and saves changes, and finds,
 * replaces or restores characters. The editor is bound through setFormattedDataEditor, and close
 * ends the handler's use.
 */
package com.ibm.ftt.dataeditor.ui.handlers;

import com.ibm.ftt.dataeditor.client.EditorInput;
import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.editors.formatted.FormattedDataEditor;
import com.ibm.ftt.dataeditor.ui.util.ReplaceCharResult;
import com.ibm.ftt.dataeditor.ui.util.SearchCharParams;
import com.ibm.ftt.dataeditor.ui.util.SearchCharResult;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This interface is implemented for each system of data editor.
 * 
 * MVSFormattedDataHandler is implementation of this interface now.
 * New system of formatted data editor should implement this interface.
 */
public interface IFormattedEditorDataHandler extends IHandler {

	/**
	 * Takes both the z/OS resource and its MVS counterpart and returns the EditorInput the editor
	 * works on.
	 */
	public EditorInput open(IZOSResource zosResource, IMVSResource mvsRescource, boolean readonlyMode) throws Exception ;
	
	public boolean checkEditSession();

	public EditType associateTemplate(String copybookName) throws Exception;

	/**
	 * The three load overloads each return an EditType. One takes a top record index. One takes a
	 * starting record number string with a count and two direction flags. One takes a record
	 * number with a key and a post-action flag.
	 */
	public EditType load(int topRecordIndex) throws Exception;
  
	public EditType load(String fromRecordNumber, int intCount, boolean isRecordMoveAsBack4toC, boolean decreaseCounter) throws Exception;

	public EditType load(final String recordNumber, final String key, final boolean postAction) throws Exception;

	/**
	 * save takes a progress monitor and may throw, while saveAs reports its outcome only through
	 * the boolean result.
	 */
	public boolean save(IProgressMonitor monitor) throws Exception ;

	public boolean saveAs(String copybookName, String filename);

	public EditType putCurrentChanges() throws Exception;

  public void moveWindow(boolean key) throws Exception;

  public boolean loadAppend(int countageRecs) throws Exception;
    
	public void close();

  /**
   * Binds the handler to its editor. The method is declared to throw, so callers must handle
   * failure.
   */
  public void setFormattedDataEditor(FormattedDataEditor formattedDataEditor) throws Exception;

	/*
	 * Returns the record number for a new record.
	 */
	public String getNewRecordName (RecType topPtr, RecType pPtr, boolean b);

	public String getRecordNumber(RecType aRec);

	public String getTemplateName();

	public boolean isSaveAsAllowed();

	public boolean canAssociateTemplate();

	public boolean isReachedToTop();

	public boolean isReachedToBottom();

	public int getDataRecordCount();

	public SearchCharResult findChar(SearchCharParams searchParam) throws Exception;

	/**
	 * Takes an earlier search result and returns a new one, so a find can be followed by
	 * replacements one match at a time.
	 */
	public SearchCharResult replaceChar(SearchCharResult replaceParam, String replaceString);

	public ReplaceCharResult replaceCharAll(SearchCharParams param, String replaceStr) throws Exception;

  /**
   * Takes the result of replaceCharAll, so a bulk replace can be undone later; doUpdate is passed
   * in as a flag.
   */
  public boolean restoreReplacedCharAll(ReplaceCharResult replaceCharResult, boolean doUpdate) throws Exception;

}
