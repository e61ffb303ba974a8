/*
 * Supplies include-file completion proposals for MVS resources and hands out code readers from
 * MVSCDZUtility. getIncludeProposalsFor splits the typed text at its last separator and resolves
 * the folder part through the inherited resource resolver. It then lists the children of that MVS
 * resource whose lowercased names match the typed prefix plus a wildcard. Each match becomes a
 * proposal that replaces only the typed file part.
 */
package com.ibm.ftt.cdz.core.editor.contentassist;

import com.ibm.cdz.remote.core.editor.contentassist.RemoteContentAssistProcessor;
import com.ibm.ftt.cdz.core.MVSCDZUtility;
import com.ibm.ftt.resources.zos.model.MVSFileResource;

import java.util.List;

import org.eclipse.cdt.core.dom.ICodeReaderFactory;
import org.eclipse.cdt.internal.ui.text.contentassist.CCompletionProposal;
import org.eclipse.cdt.internal.ui.text.contentassist.CProposalContextInformation;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.subsystems.RemoteChildrenContentsType;
import org.eclipse.rse.services.clientserver.StringCompare;
import org.eclipse.rse.ui.view.ISystemViewElementAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class MVSRemoteContentAssistProcessor extends RemoteContentAssistProcessor {


	private static final Image fileImage = PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
	
	public  ICodeReaderFactory getCodeReaderFactory(){
		return MVSCDZUtility.getCodeReaderFactory();
	}
	
	
	protected void getIncludeProposalsFor(String path, String fileText, int offset, List proposals, char endChar) {
		char fileSep = Path.SEPARATOR;
	
		// Checking for sepIndex > 0 leaves a leading separator at index 0 in fileText. For
		// example, path "A.B" and fileText "sub/fo" become path "A.B/sub" and fileText "fo".
		int sepIndex = fileText.lastIndexOf(fileSep);
	
		if (sepIndex > 0) {
			path =  path + fileSep + fileText.substring(0, sepIndex);
			fileText = fileText.substring(sepIndex+1, fileText.length());
		}
	
		try{
		// Any resolved object that is not an MVSFileResource, including null, ends the method with
		// no proposals added.
		Object mvsObject = _resourceResolver.getResource(path);
		
		// Only includes representing MVS files are handled here
		if(!(mvsObject instanceof MVSFileResource))
			return;
		
		Object[] results= null;
		MVSFileResource fileResource = (MVSFileResource)mvsObject;
		// The filter is the typed prefix plus a wildcard, so "fo" becomes "fo*".
		String filter = fileText + "*";
		
		// If no children are cached for this filter, all children are fetched through the view
		// adapter; otherwise the cached contents matching the filter are used.
		if (!fileResource.hasContents(RemoteChildrenContentsType.getInstance(), filter)) {
			ISystemViewElementAdapter adapter = fileResource.getAdapter(ISystemViewElementAdapter.class);
			results = adapter.getChildren(fileResource, new NullProgressMonitor());
		}
		else
			results = fileResource.getContents(RemoteChildrenContentsType.getInstance(), filter);
		 
		// Every result is cast to MVSFileResource. Names are lowercased before the
		// case-insensitive match, so inserted proposals are lowercase.
		for (int i = 0; i < results.length; i++) {
			MVSFileResource child = (MVSFileResource)results[i];
			String name = child.getName().toLowerCase();
			if(StringCompare.compare(filter, name, true)){
				
			String proposal = name;
			
			String help = child.getAbsolutePath();
			// The replacement covers the typed file part ending at offset, so offset 40 with
			// fileText "fo" replaces 38 to 40.
			int replacementLength = fileText.length();
			int replacementOffset = offset - replacementLength;
			
			CProposalContextInformation info = new CProposalContextInformation(proposal, help);
			CCompletionProposal cproposal= new CCompletionProposal(proposal, replacementOffset, replacementLength, fileImage, name, 1);
			cproposal.setContextInformation(info);
			proposals.add(cproposal);
			}
			}
		}catch(Exception e){
			// Any failure during lookup or listing is printed, and proposals added before it stay
			// in the list.
			e.printStackTrace();
		}
	
	}
}
