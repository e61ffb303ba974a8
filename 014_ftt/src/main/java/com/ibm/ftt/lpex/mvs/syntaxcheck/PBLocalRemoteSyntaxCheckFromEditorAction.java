package com.ibm.ftt.lpex.mvs.syntaxcheck;

import com.ibm.ftt.lpex.mvs.MvsLpexResources;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The editor's local syntax check of a file of a z/OS project, with the project's remote
 * dependencies: the file's logical resource goes with it to the checker.
 */
public class PBLocalRemoteSyntaxCheckFromEditorAction extends PBLocalSyntaxCheckFromEditorAction {

	public PBLocalRemoteSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		// Uses the "remoteLocal" checker.
		super(bundle, prefix, editor, "remoteLocal"); //$NON-NLS-1$
	}

	@Override
	protected IFile prepare() {
		// The save, and the question when the save fails, happen in the superclass first.
		IFile file = super.prepare();
		if (file == null)
			return null;
		Object editObject = new PBSystemIFileProperties(file).getRemoteEditObject();
		// Only a file opened from a logical resource of a project can be checked this way. For any
		// other file the user is told the check is not available.
		if (!(editObject instanceof ILogicalResource)) {
			MessageDialog.openInformation(fPassedEditor.getSite().getShell(),
					MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailable,
					MvsLpexResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailableMessage);
			return null;
		}
		try {
			// The checker is handed the logical resource through this session property. If the
			// property cannot be set, the check is dropped without a message.
			file.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE, editObject);
		} catch (CoreException e) {
			return null;
		}
		return file;
	}
}
