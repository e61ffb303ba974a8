/*
 * Parses syntax definition files, and locates each included file inside this plug-in's bundle,
 * where a separate parser reads it.
 */
package com.ibm.ftt.common.language.manager.rdz.contentassist;

import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxParser;
import com.ibm.ftt.common.language.manager.rdz.Activator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * Syntax parser that resolves included syntax definition files relative to
 * the install location of this plug-in.
 * 
 */
public class RDzSDFParser extends SyntaxParser {
	
	protected Map parseIncludeFile(String includedSyntaxDefinitionFileName) throws IOException, MalformedSyntaxGroupDefinitionException{
		// Requires the plug-in to be started, because getInstance returns null otherwise.
		URL pluginInstallURL = Activator.getInstance().getBundle().getEntry("/");			
		// A relative name resolves under the bundle root, while a name that is itself a full URL
		// replaces the root.
		URL includedSyntaxDefinitionFile = new URL(pluginInstallURL,includedSyntaxDefinitionFileName);		
		// As a plain SyntaxParser, it does not use this override for includes nested in the
		// included file.
		SyntaxParser parserForInclude = new SyntaxParser(includedSyntaxDefinitionFile,library_);				
		return parserForInclude.parse();
	}
	
	public RDzSDFParser(URL syntaxFile, SyntaxLibrary library) throws FileNotFoundException, IOException {
		super(syntaxFile,library);
	}
}
