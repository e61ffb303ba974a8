/*
 * Builds a C++ structural parse of every member of a partitioned data set and hands each
 * translation unit, tagged as an MVS member, to the inherited processTranslationUnit. The
 * constructor makes this thread the cancel handler of the shared reader factory, which also serves
 * the include reads made during parsing; parseContainer turns the container name into a Directory
 * and calls parseMVS.
 */
package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.parser.ASTUtility;
import com.ibm.cdz.remote.search.miners.parser.ParseThread;
import com.ibm.recordio.Directory;
import com.ibm.recordio.IDirectory;

import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DataElement;

/**
 * Extended version of ParseThread that handles search includes for the z/OS 
 * platform 
 *
 */
public class MVSParseThread extends ParseThread {

	public MVSParseThread(String primaryContainer, String[] secondaryContainers, String fileFilterStr, String[] properties, DataElement status) {
		super(primaryContainer, secondaryContainers, fileFilterStr, properties, status);
		
		MVSSearchFileCodeReaderFactory.getInstance().setCancellableHandler(this);
	}
	
	protected void parseContainer(String container)
	{
		IDirectory memberDirectory = new Directory(container);
		parseMVS(memberDirectory);
	}
	
	protected void parseMVS(IDirectory memberDirectory)
	{
		// list may return null; memberCount then stays 0 and nothing is parsed.
		String[] members = memberDirectory.list();
		int memberCount = 0;
		if (members != null) {
			memberCount = members.length;
		}
		
		for (int i = 0; i < memberCount; i++)
		{
			String member = members[i];
			// Reads the cancel flag directly, once per member, so a cancel skips every member not
			// yet parsed.
			if (!_isCancelled) {
				String memberPath = memberDirectory.getAbsolutePath() + '(' + member + ')';
				ParserLanguage l = ParserLanguage.CPP;
				// Members are always parsed as C++, whatever their content, with the shared
				// factory resolving includes.
				IASTTranslationUnit ast = ASTUtility.getAST(memberPath, _environment, ParserMode.STRUCTURAL_PARSE, l, MVSSearchFileCodeReaderFactory.getInstance(), _status.getDataStore().getClient().getLogger());
				processTranslationUnit(memberPath, "Type.MVS.Member", ast);
			}
		}
	}
}
