package com.ibm.ftt.common.language.manager.contentassist;

import com.ibm.ftt.common.language.manager.CommonLanguageManagerResources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SyntaxLibrary.java.
 *
 * Loads and represents a set of content assist grammer rules from a syntax file.
 * Provides singleton constructor that ensures only one definition per library.
 * 
 */
public class SyntaxLibrary {
	
	/**
	 * Map of all syntax libraries to prevent parsing the same library again.
	 */
	private static Map libraries_ = new HashMap();
	
	/**
	 * Map of groups of this library.
	 */
	private Map groups_;
	
	/**
	 * Creates a library for the specified syntax file. 
	 * This private constructor ensures only one library per file exists.
	 * Use getInstance to create a new syntax library.
	 * 
	 * @param syntaxFile URL to the syntax file, which is parsed into the syntax library.
	 * @throws FileNotFoundException Thrown if the syntax file could not be found.
	 * @throws IOException Thrown if the syntax file could not be read.
	 * @throws MalformedSyntaxGroupDefinitionException Thrown if the syntax is malformed and 
	 * 				cannot be parsed correctly.
	 */
	private SyntaxLibrary(URL syntaxFile) throws FileNotFoundException, IOException, MalformedSyntaxGroupDefinitionException {
		this(new SyntaxParser(syntaxFile, null));
	}

	/**
	 * Creates the library that the given parser reads; a parser made without a library resolves
	 * its group references in this one.
	 */
	private SyntaxLibrary(SyntaxParser parser) throws FileNotFoundException, IOException, MalformedSyntaxGroupDefinitionException {
		// The map entry is added only after parsing succeeds, so a file that fails to parse is not
		// cached and is read again on the next call.
		super();
		if (parser.library_ == null)
			parser.library_ = this;
		URL syntaxFile = parser.syntaxFile_;
		groups_ = parser.parse();
		filename_ = syntaxFile.toExternalForm();
		libraries_.put(syntaxFile, this);
		// Runs after the library is put in the map; if it throws, the half-checked library stays
		// cached under this URL.
		checkGroupReference();
		
		SyntaxDebugUtility.print(this);
	}
	
	public static SyntaxLibrary getInstance(URL syntaxFile) throws FileNotFoundException, IOException, MalformedSyntaxGroupDefinitionException {
		// The cache is a plain static HashMap keyed by URL, with no locking around the lookup and
		// the put.
		SyntaxLibrary library = (SyntaxLibrary) libraries_.get(syntaxFile);
		if (library == null) {
			library = new SyntaxLibrary(syntaxFile);
		}
		return library;
	}
	
	/**
	 * The library of the parser's syntax file, parsed by this parser unless it is loaded already.
	 */
	public static SyntaxLibrary getInstance(SyntaxParser parser) throws FileNotFoundException, IOException, MalformedSyntaxGroupDefinitionException {
		SyntaxLibrary library = (SyntaxLibrary) libraries_.get(parser.syntaxFile_);
		if (library == null) {
			library = new SyntaxLibrary(parser);
		}
		return library;
	}

	public SyntaxGroup getGroup(String group) {
		// Returns null for an unknown name; loading rejects libraries whose group references are
		// undefined.
		return (SyntaxGroup) groups_.get(group);
	}
	
	public Map getGroups() {
		return groups_;
	}

	/**
	 * Checks if all referenced subgroups are defined for this syntax library.
	 * 
	 * @throws MalformedSyntaxGroupDefinitionException Thrown with problem explanation if a referenced subgroup is not defined in this library.
	 */
	private void checkGroupReference() throws MalformedSyntaxGroupDefinitionException {
		// Every node of every graph is visited, so a missing group is reported even when it is
		// nested deep in a definition.
		Set keys = groups_.keySet();
		Iterator iKey = keys.iterator();
		while (iKey.hasNext()) {
			SyntaxGroup group = (SyntaxGroup) groups_.get(iKey.next());
			List headers = group.getHeaders();
			Iterator iHeader = headers.iterator();
			while (iHeader.hasNext()) {
				SyntaxGraphHeader header = (SyntaxGraphHeader) iHeader.next();
				List syntaxElements = header.getNodes();
				Iterator iSyntaxElement = syntaxElements.iterator();
				while (iSyntaxElement.hasNext()) {
					SyntaxElement syntaxElement = (SyntaxElement) iSyntaxElement.next();
					if (syntaxElement instanceof SyntaxElementGroup) {
						String groupName = syntaxElement.getStringValue();
						if (getGroup(groupName) == null) {
							// The message arguments are the group name, the element id and the
							// line number where it was referenced.
							throw new MalformedSyntaxGroupDefinitionException(CommonLanguageManagerResources.Error_Message_MalformedSyntaxGroupDefinitionException_MissingSyntaxGroupDefinition, new String[] {groupName, String.valueOf(syntaxElement.getId()), String.valueOf(syntaxElement.getLineNumber())});
						}
					}
				}
			}
		}
	}
	
	/**
	 * Filename of the syntax file representing this syntax library.
	 */
	private final String filename_;
	
	public String getFilename() {
		return filename_;
	}
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
}
