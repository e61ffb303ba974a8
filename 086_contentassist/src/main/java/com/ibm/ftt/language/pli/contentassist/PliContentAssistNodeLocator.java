package com.ibm.ftt.language.pli.contentassist;

import com.ibm.systemz.common.editor.parse.SectionedPrsStream;
import com.ibm.systemz.pl1.editor.core.parser.Pl1ASTNodeLocator;

import java.util.Stack;

import lpg.runtime.IAst;
import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;

class PliContentAssistNodeLocator extends Pl1ASTNodeLocator
{
	
	public synchronized Object findNode(Object ast, int startOffset, int endOffset) {
		if(ast == null) {
			return null;
		}
		
		if(!(ast instanceof IAst)) {					
			return null;
		}
		
		/* find the top level SectionedPrsStream */
		IPrsStream ps = ((IAst)ast).getLeftIToken().getIPrsStream();
		// Walk up to the root stream so that indices below are taken against the whole token
		// stream, not one copied section.
		if (ps instanceof SectionedPrsStream)
		{
			while (((SectionedPrsStream)ps).getParent() != null)
			{
				ps = ((SectionedPrsStream)ps).getParent();
			}
		}
		
		/* look up the stream of the requested file, starting from the top level */
		topLevelPrsStream = (SectionedPrsStream)ps;
		SectionedPrsStream<?> targetPs = topLevelPrsStream;

		// Depth-first search of the section tree for the named file; if no section matches, the
		// top-level stream is used.
		if(fileName != null)
		{
			Stack<SectionedPrsStream<?>> stack = new Stack<SectionedPrsStream<?>>();			
			stack.push(targetPs);
			
			while (!stack.isEmpty())
			{
				SectionedPrsStream<?> strm = stack.pop();
				if (fileName.equals( (strm).getFileName() ))
				{
					targetPs = strm;
					break;
				}
				stack.addAll( (strm).getChildren() ); 
			}
		}
		
		int tokenIndex = -1;
		
		// walk back from startOffset until an offset with a token is found
		for (int offset = startOffset; offset >= 0; offset--)
		{
			tokenIndex = targetPs.getTokenIndexAtCharacter(offset);	// to get the token index in the SectionParseStream	
			if (tokenIndex >= 0)
				break;
		}
		
		if (tokenIndex >= 0)	
		{
			// Start and end are the same top-level index, so only the one token at the offset is
			// looked for.
			startIndex = topLevelPrsStream.getTokenIndex((IToken) targetPs.getTokens().get(tokenIndex)); // get the offset in the top level object
			endIndex = topLevelPrsStream.getTokenIndex((IToken) targetPs.getTokens().get(tokenIndex)); // get the offset in the top level object
		}
		
		// If no token was found, startIndex and endIndex keep whatever values were set before, so
		// this check may pass on a stale result.
		if(startIndex < 0 || endIndex < 0) {					
			return null;
		}
		
		((IAst)ast).accept(getNodeVisitor(fVisitor));
		return fNode[0];
	}

	
}
