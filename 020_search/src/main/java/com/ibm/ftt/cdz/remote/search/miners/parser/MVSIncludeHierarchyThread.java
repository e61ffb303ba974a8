/*
 * Parses each member of a partitioned data set as C++ in structural mode and passes each result,
 * tagged "Type.MVS.Member", to the inherited include-hierarchy processing. The constructor
 * registers this thread as the cancel handler on the single shared reader factory; parseContainer
 * then wraps the container in a Directory for parseMVS.
 */
package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.parser.ASTUtility;
import com.ibm.cdz.remote.search.miners.parser.IncludeHierarchyThread;
import com.ibm.recordio.Directory;
import com.ibm.recordio.IDirectory;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DataElement;

/**
 * Extended version of IncludeHierarchyThread that handles search includes for 
 * the z/OS platform
 *
 */
public class MVSIncludeHierarchyThread extends IncludeHierarchyThread {

	public MVSIncludeHierarchyThread(String containerPath, String[] containers, String fileFilterStr, String[] properties, 
								DataElement status) {
		super(containerPath, containers, fileFilterStr, properties, status);
		
		// getInstance returns one static factory, so this registration is shared with every
		// processor that uses that factory.
		MVSSearchFileCodeReaderFactory.getInstance().setCancellableHandler(this);
	}
	
	protected void parseContainer(String container)
	{
		IDirectory memberDirectory = new Directory(container);
		parseMVS(memberDirectory);
	}
	
	protected void parseMVS(IDirectory memberDirectory)
	{
		// A null listing is treated as an empty data set, so the loop runs zero times.
		String[] members = memberDirectory.list();
		int memberCount = 0;
		if (members != null) {
			memberCount = members.length;
		}
		
		for (int i = 0; i < memberCount; i++) {
			
			String member = members[i];
			// Cancellation is checked per member; once set, the remaining members are skipped.
			if (!isCancelled()) {
				// A directory path D and member M give "D(M)", the form the factory's
				// getActualMemberPath splits.
				String memberPath = memberDirectory.getAbsolutePath() + '(' + member + ')';
				
				ParserLanguage l = ParserLanguage.CPP;
				IASTTranslationUnit ast = ASTUtility.getAST(memberPath, _environment, ParserMode.STRUCTURAL_PARSE, l, MVSSearchFileCodeReaderFactory.getInstance(), _status.getDataStore().getClient().getLogger());
				processTranslationUnit(memberPath, "Type.MVS.Member", ast);
			}
		}
	}
}
