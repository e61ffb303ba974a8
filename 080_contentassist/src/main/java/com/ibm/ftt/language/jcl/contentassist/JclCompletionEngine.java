/*
 * Produces JCL content-assist proposals from a syntax definition file packaged in this plug-in's
 * bundle. computeSyntaxCompletionProposals uses selectSyntaxGroup to map the statement under the
 * cursor to a syntax group name. It looks that group up in the library and asks it which grammar
 * elements may come next, adding the group's first elements at the head of a line.
 * replaceProposalsByDeclaredNames then turns those proposals into JclCompletionItems, expanding
 * nested groups and replacing language-element placeholders with the procedure, DD, data set,
 * step, symbolic and CNTL names held in the JclProgramStructure. The library is fetched through
 * loadSyntaxLibrary on every getSyntaxLibrary call, and a load failure gives null rather than an
 * exception.
 */
package com.ibm.ftt.language.jcl.contentassist;

import com.ibm.ftt.common.language.manager.Messages;
import com.ibm.ftt.common.language.manager.contentassist.CompletionEngine;
import com.ibm.ftt.common.language.manager.contentassist.CompletionItem;
import com.ibm.ftt.common.language.manager.contentassist.CurrentStatement;
import com.ibm.ftt.common.language.manager.contentassist.LanguageIdentifier;
import com.ibm.ftt.common.language.manager.contentassist.LanguageToken;
import com.ibm.ftt.common.language.manager.contentassist.MalformedSyntaxGroupDefinitionException;
import com.ibm.ftt.common.language.manager.contentassist.Position;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxCompletionProposal;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxDebugUtility;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxElement;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxGroup;
import com.ibm.ftt.common.language.manager.contentassist.SyntaxLibrary;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IStatus;
import org.osgi.framework.Bundle;

/**
 * 
 * The main JCL content assist class.
 * 
 */
public class JclCompletionEngine extends CompletionEngine {
	

	/**
	 * Identifies the name of the syntax group that this processor is currently using.
	 */
	protected String syntaxGroupName = "";
	
	/**
	 * These values are compared with a language element's proposed string in
	 * replaceProposalsByDeclaredNames to choose which list of declared names replaces it; an
	 * element equal to none of the handled values adds nothing to the result.
	 */
	protected static final String STR_SYNTAX_IDENTIFIER_NAME = "i";
	protected static final String STR_SYNTAX_DATA_NAME = "d";
	protected static final String STR_SYNTAX_CONDITION_NAME = "c";
	protected static final String STR_SYNTAX_FIELD_NAME = "f";
	protected static final String STR_SYNTAX_CNTL_NAME = "c";
	protected static final String STR_SYNTAX_STEP_NAME = "s";
	protected static final String STR_SYNTAX_PROCEDURE_NAME = "p";
	protected static final String STR_SYNTAX_DS_NAME = "k";
	protected static final String STR_SYNTAX_DD_NAME = "m";
	protected static final String STR_SYNTAX_JCLLIB_NAME = "j";
	protected static final String STR_SYNTAX_SYMBOLICS_NAME = "b";
	
	/**
	 * Created lazily by getParser and reused after that.
	 */
	protected JclLanguageParser parser;
	
	/**
	 * Constant to refer to the file name for the definition file.
	 */
	private static final String JCL_SYNTAX_DEFINITION_FILE = "syntax/jclContentAssist.sdf"; //$NON-NLS-1$
	
	/**
	 * Holds the language-element strings met by replaceProposalsByDeclaredNames; every call of
	 * that method clears it first, recursive calls included.
	 */
	protected Set<String> activeLanguageElements = new HashSet<String>();
	
	
	@Override
	public JclLanguageParser getParser() {
		// makeLanguageParser returns null when the syntax library cannot be loaded, so the field
		// stays null and the next call tries again.
		if (parser == null) {
			parser = makeLanguageParser();
		}
		return parser;
	}

	/**
	 * Nothing is cached here: each call goes through createSyntaxLibrary and loadSyntaxLibrary,
	 * and the result is null when loading failed.
	 */
	public SyntaxLibrary getSyntaxLibrary() {
		return createSyntaxLibrary();
	}

	/**
	 * Uses this plug-in's own bundle and the path from getSyntaxDefinitionFile, so a subclass can
	 * override that method to load a different grammar.
	 */
	public SyntaxLibrary createSyntaxLibrary() {
		return loadSyntaxLibrary(Activator.getContext().getBundle(),
				getSyntaxDefinitionFile());
	}

	public String getSyntaxDefinitionFile() {
		return JCL_SYNTAX_DEFINITION_FILE;
	}

	/**
	 * Same as the two-argument form, with this plug-in's bundle as the root for the relative path.
	 */
	public SyntaxLibrary loadSyntaxLibrary(String definitionFile) {
		return loadSyntaxLibrary(Activator.getContext().getBundle(),
				definitionFile);
	}

	/**
	 * Resolves definitionFile against the bundle's root entry and passes the URL to
	 * SyntaxLibrary.getInstance. Each caught failure is logged twice, first the exception text and
	 * then a localized message with the exception attached, and null is returned in place of a
	 * library.
	 */
	public SyntaxLibrary loadSyntaxLibrary(Bundle bundle, String definitionFile) {

		SyntaxLibrary library;

		// MalformedURLException and FileNotFoundException are subclasses of IOException, so their
		// catch blocks must stay above the IOException one or the code will not compile.
		try {
			// Resolving against the root entry makes a relative path such as
			// syntax/jclContentAssist.sdf point inside the bundle, wherever the bundle is
			// installed.
			URL url = bundle.getEntry("/");
			url = new URL(url, definitionFile);

			library = SyntaxLibrary.getInstance(url);
		}

		// Log exception information
		catch (MalformedURLException e) {
			String message = Messages.Error_Message_DefinitionFileNameInvalid;

			// Set issue log information (before exception)
			LogUtil
					.log(IStatus.ERROR, e.toString(),
							"com.ibm.ftt.language.jcl.contentassist");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.language.jcl.contentassist", e);

			library = null;
		} catch (FileNotFoundException e) {
			String message = Messages.Error_Message_DefinitionFileNotFound;

			// Set issue log information (before exception)
			LogUtil
					.log(IStatus.ERROR, e.toString(),
							"com.ibm.ftt.language.jcl.contentassist");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.language.jcl.contentassist", e);

			library = null;
		} catch (IOException e) {
			String message = Messages.Error_Message_DefinitionFileReadError;

			// Set issue log information (before exception)
			LogUtil
					.log(IStatus.ERROR, e.toString(),
							"com.ibm.ftt.language.jcl.contentassist");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.language.jcl.contentassist", e);

			library = null;
		} catch (MalformedSyntaxGroupDefinitionException e) {
			String message = Messages.Error_Message_DefinitionFileInvalid;

			// Set issue log information (before exception)
			LogUtil
					.log(IStatus.ERROR, e.toString(),
							"com.ibm.ftt.language.jcl.contentassist");
			LogUtil.log(IStatus.ERROR, message,
					"com.ibm.ftt.language.jcl.contentassist", e);

			library = null;
		}
		return library;
	}

	@Override
	public JclLanguageParser makeLanguageParser() {

		// No parser without a usable syntax library
		if (getSyntaxLibrary() == null) {
			return null;
		}
		// The library fetched above only serves as a check and is discarded; the parser is built
		// with no arguments.
		JclLanguageParser parser = new JclLanguageParser();

		return parser;
	}
	
	/**
	 * Rewrites raw grammar proposals into JclCompletionItems held in a TreeSet, so the result is
	 * sorted and duplicates collapse under CompletionItem's natural ordering. A SYNTAX_GROUP item
	 * is replaced by its group's first elements, which go back through this method. A
	 * SYNTAX_LANGUAGE_ELEMENT item is replaced by the proposable declared names of the matching
	 * kind, each keeping the placeholder's follow string and current word. Any other item is
	 * copied.
	 */
	public Set<CompletionItem> replaceProposalsByDeclaredNames(
			Set<CompletionItem> proposals, CurrentStatement statement) {
		
		JclProgramStructure structure = ((JclProgramStructure) statement
				.getCurrentStructure());
		
		Iterator<CompletionItem> iterator = proposals.iterator();
		Set<CompletionItem> newProposals = new TreeSet<CompletionItem>();
		
		activeLanguageElements.clear();
		while (iterator.hasNext()) {

			CompletionItem proposal = iterator.next();

			switch (proposal.getType()) {
			case CompletionItem.SYNTAX_GROUP:
				// A group name the library does not define contributes nothing.
				SyntaxGroup group = getSyntaxLibrary().getGroup(
						proposal.getProposedString());
				if (group == null)
					break;
				// getFirstElements returns a raw List, so only SyntaxElement entries are kept for
				// conversion.
				List groupElements = group.getFirstElements();
				List<SyntaxElement> typedElements = new LinkedList<SyntaxElement>();
				for (Object o : groupElements) {
					if (o instanceof SyntaxElement) {
						typedElements.add((SyntaxElement) o);
					}
				}
				Set<CompletionItem> groupProposals = convertSyntaxElementsToCompletionItems(
						typedElements, statement);
				// The recursion handles groups nested inside groups and placeholders among a
				// group's first elements; it ends only if the definition file has no group that
				// leads back to itself.
				groupProposals = replaceProposalsByDeclaredNames(groupProposals, statement);
				newProposals.addAll(groupProposals);
				break;
			case CompletionItem.SYNTAX_LANGUAGE_ELEMENT:
				String element = proposal.getProposedString();
				activeLanguageElements.add(element);
				// With no program structure, every placeholder yields no items; procedure, DD and
				// step names become LABEL_NAME items.
				if (element.equals(STR_SYNTAX_PROCEDURE_NAME)) {
					if (structure != null) {

						List<LanguageIdentifier> procedures = structure
								.getProcNames();
						if (procedures != null) {
							ListIterator<LanguageIdentifier> i = procedures
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier procedure = i.next();
								if (procedure.isProposable()){
									CompletionItem procItem = new JclCompletionItem(CompletionItem.LABEL_NAME,
											procedure.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord());
									newProposals.add(procItem);
								}
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_DD_NAME)) {
					if (structure != null) {
						List<LanguageIdentifier> records = structure
								.getDDNames();
						if (records != null) {
							ListIterator<LanguageIdentifier> i = records
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier record = i.next();
								if (record.isProposable()){
									CompletionItem ddItem = new JclCompletionItem(CompletionItem.LABEL_NAME, 
											record.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord());
									newProposals.add(ddItem);
								}
							}
						}
					}

				} else if (element.equals(STR_SYNTAX_DS_NAME)) {
					if (structure != null) {

						List<LanguageIdentifier> fdFiles = structure
								.getDSNames();
						if (fdFiles != null) {
							ListIterator<LanguageIdentifier> i = fdFiles
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier file = i.next();
								if (file.isProposable()){
									// Data set names are proposed as DATA_NAME items, unlike the
									// LABEL_NAME procedure, DD and step names.
									CompletionItem fileItem = new JclCompletionItem(CompletionItem.DATA_NAME, 
											file.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord());
									newProposals.add(fileItem);
								}
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_STEP_NAME)) {
					if (structure != null) {

						List<LanguageIdentifier> stepNames = structure
								.getStepNames();
						if (stepNames != null) {
							ListIterator<LanguageIdentifier> i = stepNames
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier step = i.next();
								if (step.isProposable()){
									CompletionItem stepName = new JclCompletionItem(CompletionItem.LABEL_NAME, step.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord());
									newProposals.add(stepName);
								}
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_SYMBOLICS_NAME)) {
					if (structure != null) {

						List<LanguageIdentifier> stepNames = structure
								.getSymbolicNames();
						if (stepNames != null) {
							ListIterator<LanguageIdentifier> i = stepNames
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier symbolic = i.next();
								if (symbolic.isProposable()){
									// Only symbolic names set the symbolic flag, which makes
									// getDecoratedProposedString prefix an ampersand; for example
									// a declared symbolic HLQ with no follow decorates to &HLQ.
									CompletionItem symbolicName = new JclCompletionItem(
											CompletionItem.DATA_NAME, 
											symbolic.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord(), true);
									newProposals.add(symbolicName);
								}
							}
						}
					}
				} else if (element.equals(STR_SYNTAX_CNTL_NAME)) {
					if (structure != null) {

						List<LanguageIdentifier> stepNames = structure
								.getCntlNames();
						if (stepNames != null) {
							ListIterator<LanguageIdentifier> i = stepNames
									.listIterator();
							while (i.hasNext()) {
								LanguageIdentifier symbolic = i.next();
								if (symbolic.isProposable()){
									// CNTL names are DATA_NAME items without the symbolic flag, so
									// no ampersand is added.
									CompletionItem symbolicName = new JclCompletionItem(
											CompletionItem.DATA_NAME, 
											symbolic.getName(),
											proposal.getFollow(),
											proposal.getCurrentWord());
									newProposals.add(symbolicName);
								}
							}
						}
					}
				}
				
				break;
			default:				
				// Keywords and other plain items are wrapped so that JclCompletionItem.getType can
				// reclassify them as command or condition names.
				newProposals.add(new JclCompletionItem(proposal));				
			}
		}
		return newProposals;
	}

	public void init() {
	}

	/**
	 * Returns null, with a no-proposals debug line, when there is no group name, no group or no
	 * result from the group. Otherwise it returns the group's proposals list, which may have the
	 * group's first elements appended.
	 */
	public List<SyntaxElement> computeSyntaxCompletionProposals(
			CurrentStatement stmnt) {
		
		Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "JCLCompletionProcessor::computeSyntaxCompletionProposals - entry");
		// Identify the appropriate Syntax Group based on the
        // current position context for the specified offset.
        String groupName = selectSyntaxGroup (stmnt);
        // Keep this as the internal name reference to help debug process that
        // follows
        this.syntaxGroupName = groupName;        
        // selectSyntaxGroup gives null when the statement has no tokens and starts within the
        // first four columns.
        if (groupName == null) {
            SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals."); //$NON-NLS-1$
            return null;
        }
        
        // Obtain the corresponding Syntax Group based on the
        // returned Syntax Group Name. Must ensure a valid 
        // definition exists. 
        SyntaxGroup group = getSyntaxLibrary().getGroup(groupName);        

		SyntaxDebugUtility
				.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:selectSyntaxGroup"); //$NON-NLS-1$
		SyntaxDebugUtility.println("  > Syntax Group: \"" + groupName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        
        Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, ".. groupName = " + groupName);
        
        // selectSyntaxGroup picks names without consulting the library, so a name the definition
        // file lacks is caught here.
        if (group == null) {
            SyntaxDebugUtility.println("\nSyntax Group is null. => No proposals."); //$NON-NLS-1$
            return null;
        }

		// Compute the proposals using the selected
		// syntax group.
		SyntaxCompletionProposal result = null;
			// The group works on the parsed language statement, not on the whole CurrentStatement.
			result = group.computeSyntaxCompletionProposals(stmnt
							.getLanguageStatement());			
		
		// Check for existence of any error Result
		// (Could indicate general error.)
        if (result == null) {
            SyntaxDebugUtility.println("\nResults from Syntax Group is null. => No proposals."); //$NON-NLS-1$            
            return null;
        }
		
		SyntaxDebugUtility
		.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:computeSyntaxCompletionProposals"); //$NON-NLS-1$
        
        Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, ".. result = " + result.getProposals());
        // Extract the value proposals from the 
        // associated result.
        List elements = result.getProposals();


		/*
		 * Append the array of expected "First Elements" for the
		 * entire group into the current statement space for this
		 * grammar element if the support interface indicates that
		 * "End of Statement" proposals should be included; ONLY if 
		 * proposal is at the head of a line or statement.
		 */
		if (result.includesEosInProposal() && stmnt.isCurrentWordHeadOfLine()) {
			
			// If parsing is at a location where Verbs (First Elements) should
			// proposed then add them to the current proposal.
			List verbs = group.getFirstElements();
			
			SyntaxDebugUtility.println("\nJCLCompletionProcessor.computeSyntaxCompletionProposals:group.getFirstElement"); //$NON-NLS-1$
			
			// The first elements are appended to the same list object that is returned below.
			elements.addAll(verbs);
		}
		
		List<SyntaxElement> typedElements = new LinkedList<SyntaxElement>();
		for (Object o : elements) {
			if (o instanceof SyntaxElement) {
				typedElements.add((SyntaxElement) o);
			}
		}
        
        Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, ".. elements = " + elements);		
		
		return elements;
	}
	
	/**
	 * Identify the appropriate Syntax Group Identifier
	 * for the current document, based on the specified
	 * postion.
	 */
	private String selectSyntaxGroup(CurrentStatement stmnt) {
		
		// Obtain the syntax group name for the specified
        // context value (i.e., Structure Document Type).
        int stype;
		// The checks run in order: no structure, null tokens, then an empty or single-identifier
		// statement, then the structure label at the statement's start. Every path except null
		// tokens near the line start ends in a type code, and -1 selects the generic test group.
		Position location = stmnt.getStatementStartLocation();
		
		JclProgramStructure structure = ((JclProgramStructure) stmnt
				.getCurrentStructure());
		
		/*
		 * Return a "test" group if the Syntax context parameter value is invalid.
		 */
		if (structure == null) {
			stype = -1;
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "structure = null");
		} else if (stmnt.getLanguageStatement().getTokens() == null) {
			// Example: a statement with null tokens starting at column 3 returns null and so gets
			// no proposals, while one starting at column 10 falls back to the test group.
			if (location.column <= 4) {
				/*
				 * Return null if current statement is near the start of the line
				 * and has no tokens.
				 */
				return null;
			}
			stype = -1;
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "tokens = null");
		} else if (stmnt.getLanguageStatement().getTokens().size() == 0
				&& location.line > 2
				|| stmnt.getLanguageStatement().getTokens().size() == 1
				&& stmnt.getLanguageStatement().getToken(0).getType() == LanguageToken.IDENTIFIER) {
			// An empty statement past the second line, or a statement made of a
			// single token of type 3, uses the generic group.
			stype = -1;
		} else {
			JclStructureLabel division = structure.getStructureLabel(location);
			Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "structure = " + structure);

			// A position that no label covers also uses the generic group.
			if (division == null) {
                Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "division = null");
				stype = -1;
			} else {
				stype = division.getType();
                Trace.trace(this, "com.ibm.ftt.language.jcl.core", Trace.FINER, "divisionType = " + stype);
			}
		}

		/*
		 * Retrieve associated group from library object.
		 */
		String group = null;
		// Example: a label of type 4 selects DD_Statement; codes 7 to 9 and any other unlisted
		// value reach default and use test, as -1 does.
		switch (stype) {
		case -1:
			group = "test";
			break;
		case 1:
			group = "JOB_Statement";
			break;
		case 2:
			group = "JCLLIB_Statement";
			break;
		case 3:
			group = "OUTPUT_Statement";
			break;
		case 4:
			group = "DD_Statement";
			break;
		case 5:
			group = "EXEC_Statement";
			break;
		case 6:
			group = "PEND_Statement";
			break;
		case 10:
			group = "IF_THEN_ELSE_Statement";
			break;
		case 11:
			group = "COMMAND_Statement";
			break;
		case 12:
			group = "CNTL_Statement";
			break;
		case 13:
			group = "PROC_Statement";
			break;
		case 14:
			group = "SET_Statement";
			break;
		case 15:
			group = "XMIT_Statement";
			break;
		default:
			group = "test";
			break;
		}

		return group;
	}
	
	/**
	 * Answers false for ".", "(", "=" and any string starting with an uppercase ASCII letter such
	 * as "DSN", and true otherwise, for example for "," or "&A". The string must be non-empty,
	 * because charAt(0) is reached for any other input and throws on an empty one.
	 */
	protected boolean shouldAddSpace(String string) {
		if (string.equalsIgnoreCase(".") ||
				string.equalsIgnoreCase("(") ||
				string.equals("=") ||
				(string.charAt(0) >= 'A' && string.charAt(0) <= 'Z')) {
			return false;
		}
		return true;
	}
	
	@Override
	protected Set<CompletionItem> filterProposals(Set<CompletionItem> items, String word, Position position) {
		// The inherited filter always receives a non-null word.
		if (null == word) {
			word = "";
		}
		return super.filterProposals(items, word, position);
	}

}
