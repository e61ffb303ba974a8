package com.ibm.ftt.ui.menumanager.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.lpex.systemz.SystemzLpex;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
import com.ibm.ftt.ui.menumanager.LogicalValidResource;
import com.ibm.ftt.ui.menumanager.MenumanagerResources;
import com.ibm.ftt.ui.menumanager.PhysicalValidResource;
import com.ibm.tpf.menumanager.core.MenuManagerPlugin;
import com.ibm.tpf.menumanager.preferencepages.MenuEditorPreferencePage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class EditMacroAction extends TSOCommandAction {

	/**
	 * number of tokens required 
	 */
	protected static int NUM_TOKENS = 6;
	/**
	 * Action trying to switch to edit mode
	 */
	 
	protected static String EDIT_ACTION = "EDIT"; //$NON-NLS-1$
	/**
	 * Favorite Edit List Allocate Request
	 */
	protected static String ALLOCATE_REQUEST = "ALLOCATE"; //$NON-NLS-1$
	/**
	 * Execute Macro Request
	 */
	protected static String EXECUTE_REQUEST = "EXECUTE"; //$NON-NLS-1$
	/**
	 * Cleanup Staging Data Set Request
	 */
	protected static String CLEANUP_REQUEST = "CLEANUP"; //$NON-NLS-1$
	/**
	 * Token Separator
	 */
	protected static String TOKEN_SEPARATOR = "!"; //$NON-NLS-1$
	/**
	 * tag used for a successful result
	 */
	protected static String OK_RESPONSE_TAG = "FEL_OK"; //$NON-NLS-1$
	/**
	 * a warning result has been generated.  graceful error
	 */
	protected static String WARN_RESPONSE_TAG = "FEL_WARN"; //$NON-NLS-1$
	/**
	 * physical resource associated to object selected
	 */
	protected IPhysicalResource physicalResource = null;
	/**
	 * target resource for the staging data set
	 */
	protected IPhysicalResource targetResource = null;
	/**
	 * flag indicating if a graceful error occurred
	 */
	protected boolean warnResponseReceived = false;
	
    /**
     * The menu manager plugin preferences
     */
    protected IPreferenceStore preferenceStore;

	protected Pattern returnTagPattern = Pattern.compile(">(.+?)<"); //$NON-NLS-1$
	
	public EditMacroAction() {
		
		preferenceStore = MenuManagerPlugin.getDefault().getPreferenceStore();
		
		//////////////////////////////////////////////
		// Set the default for showing warnings.
		//////////////////////////////////////////////
		preferenceStore.setDefault(MenuEditorPreferencePage.DISPLAY_WARNING_MESSAGE, true);

	}

	/**
	 * @return true or false
	 */
	public boolean qetWarningResponse() {
		return warnResponseReceived;
	}

	/**
	 * @param bWarning
	 */
	public void setWarningResponse(boolean bWarning) {
		this.warnResponseReceived = bWarning;
	}

    /**
     * @return the menu manager preference store
     */
    protected IPreferenceStore doGetMenuManagerPreferenceStore() {
        return preferenceStore;
    }

	
	/**
	 * @see com.ibm.ftt.ui.menumanager.actions.TSOCommandAction#processObject(java.lang.Object, java.lang.String)
	 */
	protected void processObject(Object selectedObject, String cmd) {

		String editAction = null;
		String stagingDatasetName = null;
		String datasetAllocationParms = null;
		String rexxProgram = null;
		String editMacro = null;
		String macroParms = null;
		int tokenSeparatorLocation = 0;
		int startIndex = 0;
		int tokenIndex = 1;
		int requiredMinSeparators = 5;
		boolean success = false;
		String errorMessage = ""; //$NON-NLS-1$

		// reset value each time we enter to be safe
		setWarningResponse(false);

		
		
		if (cmd != null) {
			
			physicalResource = getAndPreProcessResource(selectedObject);
			
			if (physicalResource != null) {
				int numOfSeparators = 0;

				String testString = cmd;				
				int pos = 0;
				// Counts every "!" in the command by repeatedly cutting the string after the first
				// one found; for "A! B! C! D! E! F" the count is 5.
				while (testString.contains(TOKEN_SEPARATOR)) 
				{					
					pos = testString.indexOf(TOKEN_SEPARATOR);
					if (pos >= 0) {
						testString = testString.substring(pos + 1, testString.length());
						
						numOfSeparators++;
					}
				}
								
				// Only parses when the command has at least five "!" separators, which fills
				// tokens 1 to 5 and leaves tokenIndex at NUM_TOKENS; with fewer, nothing is
				// assigned and the incomplete-command error is reported.
				while ((tokenSeparatorLocation > -1)
						&& (tokenIndex < NUM_TOKENS)
						&& (numOfSeparators >= requiredMinSeparators)) {

					tokenSeparatorLocation = cmd.indexOf(TOKEN_SEPARATOR, startIndex);
					if (tokenSeparatorLocation > -1) {
				
						switch (tokenIndex) {
						case 1:
							editAction = cmd.substring(startIndex, tokenSeparatorLocation).trim();
							break;
						case 2:
							stagingDatasetName = cmd.substring(startIndex, tokenSeparatorLocation).trim();
							break;

						case 3:
							datasetAllocationParms = cmd.substring(startIndex, tokenSeparatorLocation).trim();
							break;

						case 4:
							rexxProgram = cmd.substring(startIndex, tokenSeparatorLocation).trim();
							break;

						case 5:
							editMacro = cmd.substring(startIndex, tokenSeparatorLocation).trim();
							break;

						default:
							// This will never be executed
						}

						// set the start index for the next token
						startIndex = tokenSeparatorLocation + 2;
						
						// increase the token count so we are starting in the correct place
						tokenIndex++;
					}
				}

				// to get the last expected argument
				if (tokenIndex == NUM_TOKENS && startIndex < cmd.length()) {
					// The sixth token is everything after the fifth separator, so macro parameters
					// may themselves contain "!" characters.
					macroParms = cmd.substring(startIndex).trim();

					// All three names come from tokens 2, 4 and 5, which are non-null here because
					// five separators were found, but they can still be empty after trimming.
					if (stagingDatasetName.length() > 0 && rexxProgram.length() > 0 && editMacro.length() > 0) {
						errorMessage = processEditMacroCommand(selectedObject, stagingDatasetName, datasetAllocationParms, editAction, rexxProgram, editMacro, macroParms);
						if (errorMessage == null) {
							success = true;
						} else {
							success = false;
						}

					} else {
						errorMessage = MenumanagerResources.EditMacro_errorIncompleteCommand;
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ errorMessage); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else {
					errorMessage = MenumanagerResources.EditMacro_errorIncompleteCommand;
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ errorMessage); //$NON-NLS-1$ //$NON-NLS-2$
				}
									
			} else {
				errorMessage = MenumanagerResources.EditMacro_errorNotSupportedObject;
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ errorMessage); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		
		// Now let's report any errors
		boolean bShowWarningMessage = preferenceStore.getBoolean(MenuEditorPreferencePage.DISPLAY_WARNING_MESSAGE);
		final boolean bWarningResponse = qetWarningResponse();

		// -----------------------------------------------------
		// time to report any warnings 
		// -----------------------------------------------------
		if (bWarningResponse && bShowWarningMessage) {
		
			final Display display = Display.getDefault();

			final String title = MenumanagerResources.EditMacro_warning;

			final String localErrorMessage = MenumanagerResources.EditMacro_warningGenerated;			
	
			display.syncExec(new Runnable() {
				public void run() {

					Shell shell = display.getActiveShell();
		
					// put on the command string
					StringBuffer errorMessageBuffer = new StringBuffer(cmd);
					errorMessageBuffer.append("\n\n\n"); //$NON-NLS-1$
					errorMessageBuffer.append(localErrorMessage);
				
					EditMacroMessageDialog warningDialog = new EditMacroMessageDialog(shell, title, null, errorMessageBuffer.toString(), MessageDialog.NONE, new String[] { IDialogConstants.OK_LABEL },0);
		
					warningDialog.open();
				}
			});
			
		}
	
		// -----------------------------------------------------
		// now time to report any errors
		// -----------------------------------------------------
		if (!bWarningResponse && !success && cmd != null) {
			
			final Display display = Display.getDefault();

			final String title = MenumanagerResources.EditMacro_error;

			final String localErrorMessage = MenumanagerResources.EditMacro_errorGenerated;			

			final String errorMessageText = errorMessage;
			
			display.syncExec(new Runnable() {
				public void run() {
		
					Shell shell = display.getActiveShell();

					// put on the command string
					StringBuffer errorMessageBuffer = new StringBuffer(cmd);
					errorMessageBuffer.append("\n\n\n"); //$NON-NLS-1$
					errorMessageBuffer.append(localErrorMessage);
					errorMessageBuffer.append("\n\n\n"); //$NON-NLS-1$

					// now let's put on the info we got from the system
					errorMessageBuffer.append(errorMessageText);						

					MessageDialog.openError(shell, title, errorMessageBuffer.toString());
				}
			});
		}
	}
	
	
	/**
	 * @param selectedObject
	 * @param stagingDatasetName
	 * @param datasetAllocationParms
	 * @param editAction
	 * @param rexxProgram
	 * @param editMacro
	 * @param macroParms
	 */
	protected String processEditMacroCommand(Object selectedObject, String stagingDatasetName, String datasetAllocationParms, String editAction, String rexxProgram, String editMacro, String macroParms) {

		boolean success = false;
		String editMacroCommand = null;
		String editMacroDSN = ""; //$NON-NLS-1$
		String results = null;
		String errorMessage = "";	// value is null if successful //$NON-NLS-1$
		boolean allocateSuccessful = false;
		boolean executeSuccessful = false;
		boolean cleanupSuccessful = false;
		
		// figure out if the current item has an editor open that we should use
		InputStream editorContentsStream = getEditorFileContents();
		
		// see if we need to force allocate a staging dataset
		if ((editorContentsStream == null) && editAction != null) {
	
			// For the EDIT action with no open editor, an editor is opened first so the staging
			// path is taken and the result can be shown in that editor afterwards.
			if (editAction.equalsIgnoreCase(EDIT_ACTION)) {

				// Check to see if we have a z/OS resource to open
				// if so, let's open an editor
				if (physicalResource != null && physicalResource instanceof IZOSResource) {
					openFile((IZOSResource)physicalResource);
					editorContentsStream = getEditorFileContents();						
				} 
			}
		}


		StringBuffer executeRexxPrefixBuffer;
		// The REXX call is built as EXEC 'program' 'request args', with a TSO prefix only when the
		// resource needs it; every request below closes the second quote itself.
		if (tsoPrefixRequired(physicalResource)) {
			executeRexxPrefixBuffer = new StringBuffer("TSO EXEC '"); //$NON-NLS-1$
		} else {
			executeRexxPrefixBuffer = new StringBuffer("EXEC '"); //$NON-NLS-1$
		}
		
		executeRexxPrefixBuffer.append(rexxProgram);
		executeRexxPrefixBuffer.append("' '");		 //$NON-NLS-1$

		String inputDatasetName = "";     //$NON-NLS-1$
		String inputMemberName = "";     //$NON-NLS-1$
		String workDatasetName = "";     //$NON-NLS-1$
		String workMemberName = "";     //$NON-NLS-1$
	
		// The staging name may be "DSN" or "DSN(MEMBER)"; splitting on parentheses gives "DSN" and
		// "MEMBER" from "TEST.WORK(ABC)".
		StringTokenizer stagingDatasetTokens = new StringTokenizer(stagingDatasetName, "()"); //$NON-NLS-1$
	
		if (stagingDatasetTokens.hasMoreTokens()) {
			workDatasetName = stagingDatasetTokens.nextToken();
			if (stagingDatasetTokens.hasMoreTokens()) {
				workMemberName = stagingDatasetTokens.nextToken();
			}
		}

		IPath selectedObjectFullPath = null;

		if (physicalResource != null && physicalResource instanceof IZOSResource) {
		
			if (physicalResource instanceof ZOSDataSetMemberImpl) {
	
				// The local path of a member carries a file extension, which is removed so the
				// last segment is the bare member name.
				selectedObjectFullPath = physicalResource.getFullPath().removeFileExtension();
	
				String selectedObjectSegments[] = selectedObjectFullPath.segments();
				inputDatasetName = selectedObjectSegments[0];
				if (selectedObjectSegments.length > 1) {
					inputMemberName = selectedObjectSegments[1];
					// If the staging name gives no member, the staging member takes the selected
					// member's name, so TEST.WORK with member ABC selected becomes TEST.WORK(ABC).
					if (workMemberName.length() == 0) {
						workMemberName = inputMemberName;
					}
				}
	
			} else if (physicalResource instanceof ZOSSequentialDataSetImpl) {
			
				inputDatasetName = physicalResource.getName();
				// A sequential data set has no member, so any member given in the staging name is
				// dropped.
				workMemberName = "";     //$NON-NLS-1$
			}
			
		} 

		// dataset... or dataset(member)
		String selectedDSN = ""; //$NON-NLS-1$
		String stagingDSN = ""; //$NON-NLS-1$

		StringBuffer tempStringBuffer = new StringBuffer(inputDatasetName);
		if (inputMemberName.length() > 0) {
			tempStringBuffer.append("("); //$NON-NLS-1$
			tempStringBuffer.append(inputMemberName);
			tempStringBuffer.append(")"); //$NON-NLS-1$
		}
		selectedDSN = tempStringBuffer.toString();

		tempStringBuffer = new StringBuffer(workDatasetName);
		if (workMemberName.length() > 0) {
			tempStringBuffer.append("("); //$NON-NLS-1$
			tempStringBuffer.append(workMemberName);
			tempStringBuffer.append(")"); //$NON-NLS-1$
		}
		stagingDSN = tempStringBuffer.toString();

		StringBuffer editMacroCommandBuffer = null;

		if (editorContentsStream != null) {

			editMacroDSN = stagingDSN;
		
			editMacroCommandBuffer = new StringBuffer();
			editMacroCommandBuffer.append(executeRexxPrefixBuffer);
			editMacroCommandBuffer.append(ALLOCATE_REQUEST);
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			editMacroCommandBuffer.append(stagingDSN);
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			editMacroCommandBuffer.append(selectedDSN);
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			editMacroCommandBuffer.append(datasetAllocationParms);
			editMacroCommandBuffer.append("'"); //$NON-NLS-1$

			editMacroCommand = editMacroCommandBuffer.toString();
			
			results = executeTSOCommandOnMVSArtifacts(selectedObject, physicalResource, editMacroCommand);
		
			if (results != null) {
				String returnedDatasetName = ""; //$NON-NLS-1$
				
				String okResponseTagContents = null;
				String warnResponseTagContents = null;
				
				// parse the string to look for the tag and content
				okResponseTagContents = extractTagContents(results, OK_RESPONSE_TAG, stagingDSN);

				if (okResponseTagContents == null || okResponseTagContents.isEmpty()) {
					warnResponseTagContents = extractTagContents(results, WARN_RESPONSE_TAG, "");					 //$NON-NLS-1$					 
				}	
				
				String responseTagContents = okResponseTagContents; 
				// A warning is only used when no OK tag was found at all; an OK tag with empty
				// contents is still taken as the response.
				if ((okResponseTagContents == null) && (warnResponseTagContents != null)) {
					setWarningResponse(true);
					responseTagContents = warnResponseTagContents;					
				}
					
				// if we have contents, then let's tease out the information
				if (responseTagContents != null) {
	
					// The contents look like this: allocationRC,staging dataset name
					String output[] = responseTagContents.split(","); //$NON-NLS-1$
					
					// Need to check size of output
					if (output != null && output.length > 1) {
						
						// The response content is "tag,dataset,..." so the second field is the
						// staging data set the REXX program actually allocated, which replaces the
						// requested name for the later requests.
						returnedDatasetName = output[1].trim();
									
						// now let's save the data set name for next time
						if (returnedDatasetName.length() > 0) {
							stagingDSN = returnedDatasetName;
						}
							
						// Allocation counts as successful only when the response has at least two
						// comma-separated fields.
						allocateSuccessful = true;
					}	
				}
			}
						
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "Done invocation of Edit Macro with ALLOCATE request"); //$NON-NLS-1$ //$NON-NLS-2$
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "result = " + results);  //$NON-NLS-1$ //$NON-NLS-2$
	
		}

		/*
		 * post a message if the response was in error.
		 * if it was successful, we have to check if we need to
		 * forced edit the data
		 */

		boolean successfulUpdate = false;
		if (editorContentsStream != null && allocateSuccessful) {
			successfulUpdate = updateRemoteFileContents(selectedObject, stagingDSN, editorContentsStream);
		}
		
		// If the editor contents could not be written to the staging data set, the macro is not
		// executed at all, avoiding a run on stale data.
		if (editorContentsStream != null && !successfulUpdate) {
			errorMessage = MenumanagerResources.EditMacro_errorUpdatingEditorFile + " " + selectedDSN;				 //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ errorMessage); //$NON-NLS-1$ //$NON-NLS-2$
		
		} else {
		
			// Now we execute the macro
			editMacroCommandBuffer = new StringBuffer();
			editMacroCommandBuffer.append(executeRexxPrefixBuffer);
			editMacroCommandBuffer.append(EXECUTE_REQUEST);
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			
			// With an open editor the macro runs against the staging copy; otherwise it runs
			// directly against the selected data set or member.
			if (editorContentsStream != null) {
				editMacroDSN = stagingDSN;
			} else {
				editMacroDSN = selectedDSN;
			}
			editMacroCommandBuffer.append(editMacroDSN);
			
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			editMacroCommandBuffer.append(editMacro);
			editMacroCommandBuffer.append(" "); //$NON-NLS-1$
			editMacroCommandBuffer.append(macroParms);
			editMacroCommandBuffer.append("'"); //$NON-NLS-1$
		
			editMacroCommand = editMacroCommandBuffer.toString();
	
			results = executeTSOCommandOnMVSArtifacts(selectedObject, physicalResource, editMacroCommand);
			if (results != null) {
		
				String okResponseTagContents = null;
				String warnResponseTagContents = null;
				
				// parse the string to look for the tag and content
				okResponseTagContents = extractTagContents(results, OK_RESPONSE_TAG, ""); //$NON-NLS-1$
				
				if (okResponseTagContents == null || okResponseTagContents.isEmpty()) {
					warnResponseTagContents = extractTagContents(results, WARN_RESPONSE_TAG, "");					 //$NON-NLS-1$					 
				}
				
				// let's see if an error was generated
				String responseTagContents = okResponseTagContents; 
				if ((okResponseTagContents == null) && (warnResponseTagContents != null)) {
					setWarningResponse(true);
					responseTagContents = warnResponseTagContents;					
				}
		
				
				if (responseTagContents != null) {

					// The editor is refreshed from the staging data set even when no editor was
					// open at start; then the staging name is the one from the command, not a
					// returned one.
					success = updateEditorFileContents(selectedObject, stagingDSN, editAction);
					
					if (success) {
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "Successfully updated the editor contents");  //$NON-NLS-1$ //$NON-NLS-2$
					}  else {
						errorMessage = MenumanagerResources.EditMacro_errorUpdatingEditorFile + " " + stagingDSN;				 //$NON-NLS-1$
						Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ errorMessage); //$NON-NLS-1$ //$NON-NLS-2$
					}

					
					// now let's schedule the cleanup	
					executeSuccessful = true; 
				}
				
			}
	
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "Done invocation of Edit Macro with EXECUTE request");  //$NON-NLS-1$ //$NON-NLS-2$
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "result = "+results); //$NON-NLS-1$ //$NON-NLS-2$

			
			// CLEANUP is only sent when a staging data set was allocated and the macro ran;
			// otherwise no staging copy exists to remove.
			if (editorContentsStream != null && allocateSuccessful && executeSuccessful) {
				
				editMacroCommandBuffer = new StringBuffer();
				editMacroCommandBuffer.append(executeRexxPrefixBuffer);
				editMacroCommandBuffer.append(CLEANUP_REQUEST);
				editMacroCommandBuffer.append(" "); //$NON-NLS-1$
		
				if (editorContentsStream != null) {
					editMacroCommandBuffer.append(stagingDSN);
				}
		
				editMacroCommandBuffer.append("'"); //$NON-NLS-1$
				editMacroCommand = editMacroCommandBuffer.toString();
				
				results = executeTSOCommandOnMVSArtifacts(selectedObject, physicalResource, editMacroCommand);
				if (results != null) {
			
					String okResponseTagContents = null;
					String warnResponseTagContents = null;
					
					// parse the string to look for the tag and content
					okResponseTagContents = extractTagContents(results, OK_RESPONSE_TAG, ""); //$NON-NLS-1$
					
					if (okResponseTagContents == null || okResponseTagContents.isEmpty()) {
						warnResponseTagContents = extractTagContents(results, WARN_RESPONSE_TAG, "");					 //$NON-NLS-1$					 
					}
					
					// let's see if an error was generated
					String responseTagContents = okResponseTagContents; 
					if ((okResponseTagContents == null) && (warnResponseTagContents != null)) {
						setWarningResponse(true);
						responseTagContents = warnResponseTagContents;					
					}
			
					if (responseTagContents != null) {
	
						// the cleanup request completed
						cleanupSuccessful = true; 			
					}
			
				}

				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "Done invocation of Edit Macro with CLEANUP request");  //$NON-NLS-1$ //$NON-NLS-2$
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "result = "+results); //$NON-NLS-1$ //$NON-NLS-2$

			
		
			} else {
				// This branch also runs when EXECUTE got no recognised response, so success here
				// does not mean the macro ran; the final check below decides the returned message.
				success = true;
				Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): " +  "Successfully updated the editor contents");  //$NON-NLS-1$ //$NON-NLS-2$
			}	
		}
		
		// Implies either:  The ALLOCATE request was not necessary and the EXECUTE request was successful.
		// OR  The allocate, execute and cleanup requests were all successful.
		if ((editorContentsStream == null && executeSuccessful) ||
		 	(allocateSuccessful && executeSuccessful && cleanupSuccessful)) {
				errorMessage = null;			
		}

		return errorMessage;
	}

	
	/**
	 * Method for parsing an error string looking for the tag and the contents of the tag
	 * elements.
	 * 
	 * Note: The return tag contents should be of the form:
	 * >tag_string,dataset name,possible rc1,possible rc2,possible messages<
	 * Example:   >FEL_OK,TEST.IPC(AXRPAR),42,56,Any message<	
	 * 	 
	 * @param contentsString full tag and contents string
	 * @param tagId name of the tag, compared ignoring case
	 * @param editMacroDSN The dataset entered in the data input field
	 * @return contents including the tag or null if there is no tag found	 
 	 */
	protected String extractTagContents(String contentsString, String tagId, String editMacroDSN) {

		String tagContents = null;
		String responseDSN = null;		
				
		if (contentsString != null) {

			String tempDSN = null;			
		
			// match against the trimmed dataset name unless it is empty or starts with a period
			if (editMacroDSN != null && editMacroDSN.trim().length() > 0) {
				tempDSN = editMacroDSN.trim();
				// A name starting with a period is treated like no name, so any data set in the
				// response is accepted.
				if (tempDSN.startsWith(".")) { //$NON-NLS-1$
					 tempDSN = null;
				}
			} 

			// The reluctant pattern takes the shortest text between ">" and "<", so several tags
			// in one output are found one at a time in order.
			Matcher matcher = returnTagPattern.matcher(contentsString);
			
			String potentialMatch = null;			

    		while (matcher.find() && tagContents == null) {
	
    			potentialMatch = matcher.group(1);
    			
    			String segments[] = potentialMatch.split(","); //$NON-NLS-1$

    			if (segments != null && segments[0] != null && segments[0].trim().equalsIgnoreCase(tagId)) {

    				if (segments.length > 1) {
	
    					responseDSN = segments[1];
    					
       					if (responseDSN != null && tempDSN != null && responseDSN.trim().equalsIgnoreCase(tempDSN)) {
       				    	tagContents = potentialMatch;
       					} else if (tempDSN == null)
		    					tagContents = potentialMatch;
    				} else if (tempDSN == null) {
    					tagContents = potentialMatch;
    				}
    			}
  			}
		}
				
		return tagContents;
	}
	

	/**
	 * @param selectedObject
	 * @param datasetName
	 * @return
	 */
	protected InputStream getRemoteFileContents(Object selectedObject, String datasetName) {

		InputStream stream = null;

		if (targetResource == null) {
			targetResource = getRemoteResource(selectedObject, datasetName);					
		}

		if (targetResource != null) {
			
			if (targetResource instanceof ZOSDataSetMemberImpl) {
			
				ZOSDataSetMemberImpl targetMember = (ZOSDataSetMemberImpl)targetResource;
				try {
					stream = targetMember.getContents();

				} catch (OperationFailedException e) {
					e.printStackTrace();
				}
			} else if (targetResource instanceof ZOSSequentialDataSetImpl) {

				ZOSSequentialDataSetImpl sequentialDataSet = (ZOSSequentialDataSetImpl)targetResource;
				try {
					stream = sequentialDataSet.getContents();

				} catch (OperationFailedException e) {
					e.printStackTrace();
				}
			
			}
		}
		return stream;	
	}
	
	/**
	 * @param selectedObject the object selected from the tree (or editor)
	 * @param datasetName the name of the staging data set
	 * @param stream the stream of input data to be written to the remote file
	 * @return false by default, true if successful
	 */
	protected boolean updateRemoteFileContents(Object selectedObject, String datasetName, InputStream stream) {

		boolean success = false;		
		
		if (targetResource == null) {
			targetResource = getRemoteResource(selectedObject, datasetName);								
		}

		if (targetResource != null) {
			
			if (targetResource instanceof ZOSDataSetMemberImpl) {

				ZOSDataSetMemberImpl targetMember = (ZOSDataSetMemberImpl)targetResource;
				try {
					targetMember.setContents(stream, true, new NullProgressMonitor());
					success = true;

				} catch (OperationFailedException e) {
					e.printStackTrace();
				}
			} else if (targetResource instanceof ZOSSequentialDataSetImpl) {
				
				ZOSSequentialDataSetImpl sequentialDataSet = (ZOSSequentialDataSetImpl)targetResource;
				try {
					sequentialDataSet.setContents(stream, true, new NullProgressMonitor());
					success = true;
				} catch (OperationFailedException e) {
					e.printStackTrace();
				}
			} 
		}
		return success;
	}

	/**
	 * @param inStream the input stream to read
	 * @return the bytes read from the stream
	 * @throws IOException Signals that an I/O exception of some sort has occurred.
	 */
	protected byte[] getBytesFromInputStream(InputStream inStream) throws IOException {
		int bytesleft = 0;

		if (inStream != null) {
			bytesleft = inStream.available();
		}
		int totalbytesread = 0;
		int bytesread = 0;
		int i;
		byte[] chunk;
		byte[] bytes = new byte[bytesleft];

		while (bytesleft > 0) {
			chunk = new byte[bytesleft];
			bytesread = inStream.read(chunk);
			if (bytesread < 0) {
				break;
			}

			for (i = 0; i < bytesread; i++) {
				bytes[totalbytesread + i] = chunk[i];
			}
			totalbytesread += bytesread;
			bytesleft -= bytesread;
		}

		return bytes;
	}

	
	/**
	 * 	converts the data stored in an InputStream into a String using the default charSet
	 * @param inStream InputStream object
	 * @return String object
	 * @throws IOException Signals that an I/O exception of some sort has occurred.
	 */
	protected String convertInputStreamToString(InputStream inStream) throws IOException {
		
		byte bytes[] = getBytesFromInputStream(inStream);
		// Decoded with the platform default charset, which must match the encoding used by
		// getInputStreamFromString.
		return new String(bytes);
	}

	/**
	 * @see #convertInputStreamToString(InputStream)
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	protected String getStringFromInputStream(InputStream inStream) throws IOException {	
	
		return convertInputStreamToString(inStream);
	}
	
	/**
	 * @param contents String object
	 * @return InputStream object
	 */
	protected InputStream getInputStreamFromString(String contents) {

		// Encoded with the platform default charset.
		InputStream inStream = new ByteArrayInputStream(contents.getBytes());
		return inStream;
	}
	
	/**
	 * @param systemImage
	 * @param location
	 * @return
	 */
	protected IZOSDataSet getZOSDataset(IOSImage systemImage, String location) {
	
		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(systemImage.getName());
		identifier.setDataSetName(location);
		
		// Looks up the data set on the remote system first and falls back to the cached model.
		IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos");		 //$NON-NLS-1$
		IZOSDataSet dataset = (IZOSDataSet) finder.findPhysicalResource(identifier);
		if(dataset == null){
			dataset =  (IZOSDataSet) ((ZOSPhysicalResourceFinder)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
		}
		
		return dataset;
	}

	/**
	 * @param selectedObject
	 * @param resourceName
	 * @return
	 */
	protected IPhysicalResource getRemoteResource(Object selectedObject, String resourceName) {

		Object resource = null;

		String datasetName = ""; //$NON-NLS-1$
		String memberName = ""; //$NON-NLS-1$
		
		IOSImage systemImage = getSystemImage(selectedObject);
		if (systemImage != null) {
			
			StringTokenizer programNameTokens = new StringTokenizer(resourceName, "()"); //$NON-NLS-1$
			
			if (programNameTokens.hasMoreTokens()) {
				datasetName = programNameTokens.nextToken();
				if (programNameTokens.hasMoreTokens()) {
					memberName = programNameTokens.nextToken();
				}
			}

			if (physicalResource instanceof ZOSDataSetMemberImpl) {
				resource = (IPhysicalResource)getZOSDatasetMember(systemImage, datasetName, memberName);
			} else if (physicalResource instanceof ZOSSequentialDataSetImpl) {
				resource = (IPhysicalResource)getZOSDataset(systemImage, datasetName);
			}	
		}
		return (IPhysicalResource)resource;
	}

	/**
	 * @param systemImage
	 * @param location
	 * @return
	 */
	protected ZOSResourceImpl getZOSResource(IOSImage systemImage, String location) {

		IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		identifier.setSystem(systemImage.getName());
		identifier.setDataSetName(location);

		ZOSResourceImpl dataset = null;

		IPhysicalResourceFinder finder  = ResourcesCorePlugin.getPhysicalResourceFinder("zos");		 //$NON-NLS-1$
		// Unlike getZOSDataset, the cached model is tried first and the remote lookup only as a
		// fallback.
		dataset = (ZOSResourceImpl) ((ZOSPhysicalResourceFinder)finder).findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
		if(dataset == null){
			dataset =  (ZOSResourceImpl) finder.findPhysicalResource(identifier);	
		}

		return dataset;
	}
	
	/**
	 * @param systemImage
	 * @param datasetName
	 * @return
	 */
	protected ZOSSequentialDataSetImpl getZOSSequentialDataSet(IOSImage systemImage, String datasetName) 
	{
		ZOSSequentialDataSetImpl sequentialDataset = null;
		return sequentialDataset;
	}

	/**
	 * @param systemImage
	 * @param pdsName
	 * @param memberName
	 * @return
	 */
	protected ZOSDataSetMemberImpl getZOSDatasetMember(IOSImage systemImage, String pdsName, String memberName) {

		ZOSDataSetMemberImpl member = null;		
		// Data set and member names are upper-cased for the cached lookup but passed unchanged to
		// the identifier fallback below.
		ZOSResourceImpl partitionedDataset = getZOSResource(systemImage, pdsName.toUpperCase());
		if(partitionedDataset != null && partitionedDataset instanceof ZOSPartitionedDataSetImpl ){
			member = (ZOSDataSetMemberImpl)((ZOSPartitionedDataSetImpl)partitionedDataset).findMember(memberName.toUpperCase());
			
			if(member == null){
				IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
				identifier.setSystem(systemImage.getName());
				identifier.setDataSetName(pdsName);
				identifier.setMemberName(memberName);
				ZOSPhysicalResourceFinder finder  = (ZOSPhysicalResourceFinder)ResourcesCorePlugin.getPhysicalResourceFinder("zos");				 //$NON-NLS-1$
				member = (ZOSDataSetMemberImpl)finder.findPhysicalResourceInModel((com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier) identifier);
				if(member == null)
					member = (ZOSDataSetMemberImpl)finder.findPhysicalResource(identifier);
			}
		}
		
		return member;
	}
	
	
	/**
	 * @param selectedObject The object selected in the tree viewer.
	 * @return the system image or null
	 */
	protected IOSImage getSystemImage(Object selectedObject) {
	
		IOSImage systemImage = null;

		IZOSResource resource = null;
		@SuppressWarnings("restriction")
		LZOSDataSetMember member = null;

		if (selectedObject instanceof MVSFileResource) {

			resource = ((MVSFileResource)selectedObject).getZOSResource();
			systemImage = resource.getSystem();

		} else if (selectedObject instanceof LZOSDataSetMember) {

			member = (LZOSDataSetMember)selectedObject;
			resource = member.getZOSResource();
			systemImage = resource.getSystem();
			
		} else if (selectedObject instanceof PhysicalValidResource) {

			systemImage = ((PhysicalValidResource)selectedObject).getPhysicalResource().getSystem();
		
		} else if (selectedObject instanceof LogicalValidResource) {

			Object logicalResource = ((LogicalValidResource)selectedObject).getLogicalResource();
			if (logicalResource != null && logicalResource instanceof LZOSDataSetMember) {
				member = (LZOSDataSetMember)logicalResource;
				resource = member.getZOSResource();
				systemImage = resource.getSystem();
			}
		} else {
			
			// it must be a dataset
			resource = ((LZOSDataSet)selectedObject).getZOSResource();
			systemImage = resource.getSystem();
		}
	
		return systemImage;
	}
		
	
	/**
	 * method for determining if the local file of the physical resource is open
	 * in an editor.  if so then we should try to use those contents instead of
	 * the remote contents
	 *
	 * @return the editor contents as a stream, or null if no editor is open on the file
	 */
	protected InputStream getEditorFileContents() {
		final InputStream[] stream = new InputStream[1];
		stream[0] = null;
		
		IFile tempFile = null;
		// now get the local file associated to the physicalResource if any
		if (physicalResource != null) {
			// The physical resource is cast without a type check, so it must be a z/OS resource
			// backed by a ZOSResourceImpl.
			IZOSResource tpfResource = (IZOSResource)physicalResource;
			
			@SuppressWarnings("restriction")
			IMVSResource mvsResource = ((ZOSResourceImpl)tpfResource).getMvsResource();
			if (mvsResource != null) {
					tempFile = mvsResource.getLocalResource();
			}	
		}
		
		final IFile localFile = tempFile;

		if (localFile != null) {
			
				// the open editors have to be inspected on the UI thread
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable(){
					public void run() {
						FileEditorInput editorFileInput = null;
						IWorkbenchWindow windows[] = PlatformUI.getWorkbench().getWorkbenchWindows();
						if(windows != null) {
							for(IWorkbenchWindow window : windows){
								IWorkbenchPage pages[] = window.getPages();
								for(IWorkbenchPage page : pages){
									IEditorReference[] editorReferences = page.getEditorReferences();
									if(editorReferences != null) {
										for(IEditorReference editorRef : editorReferences) {
											try {
												if(editorRef.getEditorInput() instanceof FileEditorInput) {
													editorFileInput = (FileEditorInput)editorRef.getEditorInput();
													if(localFile.equals(editorFileInput.getFile())) {
														
														IDocument document = null;														
														IEditorPart currentEditor = editorRef.getEditor(false);

														if(currentEditor instanceof SystemzLpex) {
															SystemzLpex lPexEditor = (SystemzLpex)currentEditor;
															document = lPexEditor.getDocument();
														} else if (currentEditor instanceof TextEditor){
															TextEditor associatedEditor = (TextEditor)currentEditor;
															IDocumentProvider documentProvider = associatedEditor.getDocumentProvider();
															document = documentProvider.getDocument(editorFileInput);
														}

														// An editor that is neither an LPEX nor a text
														// editor, or one not yet restored, leaves the
														// document null and is skipped; when several editors
														// show the file, the last one inspected wins.
														if (document != null) {
															String editorFileContents = document.get();
															stream[0] = getInputStreamFromString(editorFileContents);
														}
														if (stream[0] == null) {
															Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroAction#processObject(Object selectedObject, String cmd): "+ "Error getting the contents of the editor file"); //$NON-NLS-1$ //$NON-NLS-2$
														}
													}
												}
											} catch (PartInitException e) {
												e.printStackTrace();
											}
										}
									}
								}
							}
						}
					}
				});			
		}
		return stream[0];
	}	
	
	/**
	 * @param selectedObject
	 * @param stagingDatasetName
	 * @param editAction
	 * @return
	 */
	protected boolean updateEditorFileContents(Object selectedObject, String stagingDatasetName, String editAction) {

		final boolean[] success = new boolean[1];
		
		IFile tempFile = null;
		
		// now get the local file associated to the physicalResource if any
		if (physicalResource != null) {

			IZOSResource tpfResource = (IZOSResource)physicalResource;
			
			@SuppressWarnings("restriction")
			IMVSResource mvsResource = ((ZOSResourceImpl)tpfResource).getMvsResource();
			if (mvsResource != null) {					
					tempFile = mvsResource.getLocalResource();
			}
		}
	
		final IFile localFile = tempFile;

		if (localFile != null) {
			try {
			
				InputStream stream = getRemoteFileContents(selectedObject, stagingDatasetName);
				if (stream != null) {												


					// The refresh job is joined so the editor is updated before the caller goes on
					// to the cleanup request.
					EditMacroRefreshEditorJob editRefreshJob = new EditMacroRefreshEditorJob("com.ibm.ftt.ui.menumanager.EditMacroAction", localFile, stream); //$NON-NLS-1$
					editRefreshJob.schedule();
					editRefreshJob.join();	

					// Success means only that staging contents were read and the refresh job
					// finished, not that the job itself succeeded.
					success[0] = true;	
					
				} else {
					Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINEST, "*** com.ibm.ftt.ui.menumanager.actions.EditMacroRefreshEditorJob#run(): "+ "Error getting the contents of the staging dataset");  //$NON-NLS-1$ //$NON-NLS-2$
				
				}
			
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
					
		} 
		return success[0];
	}	
}
