// Stand-in for the remote C/C++ editor's content assist processor (com.ibm.cdz.remote.core.editor.contentassist),
// outside code: on an #include line, proposes the files of each include path of the editor's file that start with
// the text typed (products add the proposals of their paths); the code reader factory of its parser.
package com.ibm.cdz.remote.core.editor.contentassist;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.core.parser.IExtendedScannerInfo;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

import com.ibm.cdz.remote.core.CDZPlugin;
import com.ibm.cdz.remote.core.CDZUtility;
import com.ibm.cdz.remote.core.ExtensionPointManager;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;
import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditorContext;
import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

public class RemoteContentAssistProcessor implements IContentAssistProcessor {

	private static final Pattern INCLUDE = Pattern.compile("^\\s*#\\s*include\\s*([\"<])([^\">]*)$"); //$NON-NLS-1$

	protected IResourceResolver _resourceResolver = ExtensionPointManager.getInstance().getResourceResolver();
	private IEditorPart _editor;

	/** The editor whose file the proposals are for. */
	public void setEditor(IEditorPart editor) {
		_editor = editor;
	}

	public ICodeReaderFactory getCodeReaderFactory() {
		return new RemoteCodeReaderFactory(CDZPlugin.getDefault().getWorkingCopyProvider(), _resourceResolver);
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		List proposals = new ArrayList();
		try {
			IDocument document = viewer.getDocument();
			int lineStart = document.getLineOffset(document.getLineOfOffset(offset));
			Matcher include = INCLUDE.matcher(document.get(lineStart, offset - lineStart));
			if (include.matches()) {
				char endChar = include.group(1).equals("<") ? '>' : '"'; //$NON-NLS-1$
				for (String path : getIncludePaths())
					getIncludeProposalsFor(path, include.group(2), offset, proposals, endChar);
			}
		} catch (BadLocationException e) {
			// no proposals
		}
		return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
	}

	/** The include paths (local ones first) the editor's include handler gives its file. */
	protected List<String> getIncludePaths() {
		List<String> paths = new ArrayList<String>();
		Object editor = CDZUtility.getRemoteEditor(_editor);
		IRemoteEditorContext context = editor instanceof IRemoteEditor ? ((IRemoteEditor) editor).getEditorContext() : null;
		if (context == null || context.getIncludeHandler() == null)
			return paths;
		IFile file = _editor.getEditorInput() instanceof IFileEditorInput ? ((IFileEditorInput) _editor.getEditorInput()).getFile() : null;
		IScannerInfo info = context.getIncludeHandler().getIncludeInformation(file, context);
		if (info instanceof IExtendedScannerInfo && ((IExtendedScannerInfo) info).getLocalIncludePath() != null)
			paths.addAll(List.of(((IExtendedScannerInfo) info).getLocalIncludePath()));
		if (info != null && info.getIncludePaths() != null)
			paths.addAll(List.of(info.getIncludePaths()));
		return paths;
	}

	/** Adds the proposals of one include path for the file text typed; none by default. */
	protected void getIncludeProposalsFor(String path, String fileText, int offset, List proposals, char endChar) {
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	public char[] getCompletionProposalAutoActivationCharacters() {
		return new char[] { '"', '<', '/' };
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}
}
