package com.ibm.cdz.remote.search.miners.parser;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.cdt.core.dom.ast.ASTCompletionNode;
import org.eclipse.cdt.core.dom.ast.DOMException;
import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.IBinding;
import org.eclipse.cdt.core.dom.ast.ICompositeType;
import org.eclipse.cdt.core.dom.ast.IEnumerator;
import org.eclipse.cdt.core.dom.ast.IFunction;
import org.eclipse.cdt.core.dom.ast.ITypedef;
import org.eclipse.cdt.core.dom.ast.IVariable;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPClassTemplate;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPField;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPFunction;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPFunctionTemplate;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPMember;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPNamespace;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPUsingDeclaration;
import org.eclipse.cdt.core.parser.CodeReader;
import org.eclipse.cdt.core.parser.EndOfFileException;
import org.eclipse.cdt.core.parser.IScanner;
import org.eclipse.cdt.core.parser.IScannerInfo;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.dom.parser.BacktrackException;
import org.eclipse.cdt.core.dom.parser.ISourceCodeParser;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTKnRFunctionDeclarator;
import org.eclipse.cdt.core.dom.parser.c.GCCParserExtensionConfiguration;
import org.eclipse.cdt.internal.core.dom.parser.c.GNUCSourceParser;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.GNUCPPSourceParser;
import org.eclipse.cdt.core.dom.parser.cpp.GPPParserExtensionConfiguration;
import org.eclipse.cdt.internal.core.dom.parser.DeclarationOptions;
import org.eclipse.cdt.internal.core.parser.scanner2.DOMScanner;
import org.eclipse.cdt.internal.core.parser.scanner2.IScannerExtensionConfiguration;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

/**
 * Static helpers that build CDT scanners and parsers for host source units and map parser bindings
 * to the "Ctype_" proposal type names.
 */
public abstract class ASTUtility implements ICBindingTypes
{	
	/**
	 * Get and return a translation unit for the given path and the characteristics of the mvs system behind the dom host.
	 * @param path the unit path
	 * @param parserMode the parser's mode
	 * @param unitlanguage tthe unit's language
	 * @param codeReaderFactory the current code reader factory
	 * @param logger the logger to log info/errors with
	 * @return an AST translation unit or NULL when the unit cannot be parsed
	 */
	public static IASTTranslationUnit getAST(String path, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory, IServerLogger logger)
	{
		// This overload uses an empty ScannerInfo, so no include paths or predefined symbols from
		// a compile environment are applied.
		IScanner scanner = getScanner(path, parserMode, unitlanguage, codeReaderFactory, logger);
		
		ISourceCodeParser parser = getParser(scanner, parserMode, unitlanguage, logger);
		IASTTranslationUnit ast = parser.parse();
		return ast;
	}
	
	/**
	 * Get and return a translation unit for the given path, the characteristics of the mvs system behind the dom host, and the given compile environment.
	 * @param path the unit path
	 * @param environment the mvs compile environment
	 * @param parserMode the parser's mode
	 * @param unitlanguage tthe unit's language
	 * @param codeReaderFactory the current code reader factory
	 * @param logger the logger to log info/errors with
	 * @return an AST translation unit or NULL when the unit cannot be parsed
	 */
	public static IASTTranslationUnit getAST(String path, CEnvironment environment, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory, IServerLogger logger)
	{
		// Include paths and symbols come from the environment, so headers and macros resolve as
		// they would for that compile.
		IScanner scanner = getScanner(path, environment, parserMode, unitlanguage, codeReaderFactory, logger);
		ISourceCodeParser parser = getParser(scanner, parserMode, unitlanguage, logger);
		IASTTranslationUnit ast =parser.parse();
		return ast;
	}
	
	/**
	 * Get and return an AST completion node for the given path, the characteristics of the mvs system behind the dom host, the given compile environment 
	 * and for the given offset. 
	 * @param path the unit path
	 * @param offset the completion offset
	 * @param environment the mvs compile environment
	 * @param parserMode the parser's mode
	 * @param unitlanguage tthe unit's language
	 * @param codeReaderFactory the current code reader factory
	 * @return an AST completion node or NULL when it cannot be computed
	 */
	public static ASTCompletionNode getASTCompletionNode(DataElement status, String path, int offset, CEnvironment environment, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory)
	{
		// The logger comes from the status element's data store, so status must belong to a live
		// data store with a client.
		IServerLogger logger = status.getDataStore().getClient().getLogger();
		DOMScanner scanner = (DOMScanner) getScanner(path, environment, parserMode, unitlanguage, codeReaderFactory, logger);
		// Content assist mode has to be set on the scanner before the parser is built and run, or
		// no completion node is recorded for the offset.
		scanner.setContentAssistMode(offset);
		ISourceCodeParser parser = getParser(scanner, parserMode, unitlanguage, logger);
		UniversalServerUtilities.logInfo("ASTUtility", "parsing...", status.getDataStore());
		// The returned unit is not needed here; parsing is run only so that the parser records the
		// completion node at the offset.
		parser.parse();
		ASTCompletionNode node = (ASTCompletionNode) parser.getCompletionNode();
		// When no completion node is found, the macro values and include paths the scanner used
		// are logged, space-separated, to help find why.
		if(node == null)
		{
			StringBuilder sbdefs = new StringBuilder();
			Map dmap = scanner.getDefinitions();
			
			if(dmap != null)
			{
				Iterator itr = dmap.keySet().iterator();
				
				while(itr.hasNext())
				{
					if(sbdefs.length() > 0)
					{
						sbdefs.append(' ');
					}
					
					// Only the map values are written, not the keys, and they appear in the map's
					// own iteration order.
					Object val = dmap.get(itr.next());
					sbdefs.append(val);
				}
			}
	
			StringBuilder sbinc = new StringBuilder();
			String[] iPath = scanner.getIncludePaths();
			if(iPath != null)
			{
				for(int l=0; l<iPath.length; l++)
				{
					if(sbinc.length() > 0)
					{
						sbinc.append(' ');
					}
					
					sbinc.append(iPath[l]);
				}
			}		
			logger.logInfo(ASTUtility.class.getName(), "definitions->"+sbdefs.toString());
			logger.logInfo(ASTUtility.class.getName(), "includes->"+sbinc.toString());		
		}
	
		return node;
	}

	/**
	 * Return True if the given path is an MVS path (starts with "//")
	 * @param path the dataset pathname
	 * @return True if the given path is an MVS path
	 */
	public static boolean isMVS(String path)
	{
		// A null path throws NullPointerException; callers must pass a non-null path.
		return (path.startsWith("//"));
	}
		
	/**
	 * Return the language of the given path
	 * @param path the file pathname to check
	 * @return the language of the given path
	 */
	public static ParserLanguage getLanguage(String path)
	{
		ParserLanguage language = ParserLanguage.CPP;

		if (isMVS(path))
		{
			// if it is an mvs resource, the language of the file is concretized by the suffix of the MVS member name (tricky) 
			int braceIndex = path.indexOf('(');
			// Only the first '(' and the first ')' are looked at, so a path holding more than one
			// pair uses the first pair.
			int endbraceIndex = path.indexOf(')');
			
			// braceIndex must be positive and come before the closing brace; otherwise the default
			// of CPP is kept. For example, "//A.B.C(MEM)" gives dataset "//A.B.C" and member
			// "MEM".
			if ((braceIndex > 0) && (braceIndex < endbraceIndex))
			{
				String dataset = path.substring(0, braceIndex).toUpperCase();
				String memberName = path.substring(braceIndex + 1, endbraceIndex);

				// A member name such as "X.c" decides the language by its suffix; a name with no
				// dot inherits C from a dataset ending in ".C" or ".H".
				if (memberName.indexOf('.') > 0) // has an extension
				{
					language = getLanguageFromName(memberName, true);
				}
				else if (dataset.endsWith(".C") || dataset.endsWith(".H"))
				{
					language = ParserLanguage.C;
				}
			}
		}
		else
		{
			// other resources follow a simple rule
			language = getLanguageFromName(path, true);
		}

		return language;
	}
	
	
	/**
	 * Determine whether a file is a C or a CPP source file based on the file's suffix
	 * @param baseName the filename to check
	 * @param ignoreCaseDiff indicate whether case differences should be ignored or not
	 * @return a ParserLanguage of either C or CPP
	 */
	public static ParserLanguage getLanguageFromName(String baseName, boolean ignoreCaseDiff)
	{
		// Once the name is lower-cased, the ".C" and ".H" checks below can never match, so with
		// ignoreCaseDiff true, ".c" and ".h" always give C.
		if (ignoreCaseDiff)
		{
			baseName = baseName.toLowerCase();
		}

		if (baseName.endsWith(".cpp") ||
				baseName.endsWith(".hpp") ||
				baseName.endsWith(".C") ||
				baseName.endsWith(".H"))
		{
			return ParserLanguage.CPP;
		}
		else if (baseName.endsWith(".c") ||
				baseName.endsWith(".h"))
		{
			return ParserLanguage.C;
		}

		// Any unknown suffix, including no suffix at all, is treated as C++.
		return ParserLanguage.CPP;

	}
	
	
	/**
	 * Get and return the code reader factory
	 * @return always null
	 */
	public static AbstractSearchFileCodeReaderFactory getCodeReaderFactory()
	{
		return null;
	}

	
	/**
	 * Get and return a scanner for the given unit, the given scanner info, and the given remote parser configuration
	 * @param unitPath the unit path
	 * @param scanInfo the scanner info (include paths and symbols)
	 * @param parserMode the parser mode
	 * @param unitlanguage the language of the unit
	 * @param codeReaderFactory the code reader factory
	 * @param logger the logger to log information and errors with
	 * @return an AST scanner
	 */
	private static IScanner getScanner(String unitPath, IScannerInfo scanInfo, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory, IServerLogger logger)
	{
		// The factory must be non-null; the same factory is also handed to the scanner so that
		// included files are read through it.
		CodeReader codeReader = codeReaderFactory.createCodeReaderForTranslationUnit(unitPath);
		IScannerExtensionConfiguration scannerExtensionConfiguration  = new RemoteScannerConfiguration();
		
		IScanner scanner = new HostDOMScanner(codeReader, scanInfo, parserMode, unitlanguage, new CDZRSELoggingService(logger), scannerExtensionConfiguration, codeReaderFactory);
		return scanner;		
	}

	/**
	 * Get and return a scanner for the given unit and the given remote parser configuration (without using any built-ins)
	 * @param unitPath the unit path
	 * @param parserMode the parser mode
	 * @param unitlanguage the language of the unit
	 * @param codeReaderFactory the code reader factory
	 * @param logger the logger to log information and errors with
	 * @return an AST scanner
	 */
	public static IScanner getScanner(String unitPath, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory, IServerLogger logger)
	{
		IScannerInfo scanInfo = new ScannerInfo();
		return getScanner(unitPath, scanInfo, parserMode, unitlanguage, codeReaderFactory, logger);
	}

	/**
	 * Get and return a scanner for the given unit, the given mvs characteristics, and the given remote parser configuration
	 * @param unitPath the unit path
	 * @param environment the mvs characteristics to extract built-ins from
	 * @param parserMode the parser mode
	 * @param unitlanguage the language of the unit
	 * @param codeReaderFactory the code reader factory
	 * @param logger the logger to log information and errors with
	 * @return an AST scanner
	 */
	public static IScanner getScanner(String unitPath, CEnvironment environment, ParserMode parserMode, ParserLanguage unitlanguage, AbstractSearchFileCodeReaderFactory codeReaderFactory, IServerLogger logger)
	{
		IScannerInfo scanInfo = new RemoteScannerInfo(environment.getSystemIncludePaths(), environment.getUserIncludePaths(), environment.getSymbols());
		return getScanner(unitPath, scanInfo, parserMode, unitlanguage, codeReaderFactory, logger);
	}
	
	/**
	 * Get and return a parser built on the top of the given scanner
	 * @param scanner the scanner the parser relies on
	 * @param parserMode the parser's mode
	 * @param unitlanguage tthe unit's language
	 * @return a source code parser for C or C++
	 */
	public static ISourceCodeParser getParser(IScanner scanner, ParserMode parserMode, ParserLanguage unitlanguage, IServerLogger logger)
	{
		ISourceCodeParser parser = null;
		
		// Only ParserLanguage.C picks the C parser; every other value, null included, gets the C++
		// parser.
		if(unitlanguage == ParserLanguage.C)
			parser = new GNUCSourceParser(scanner, parserMode, new CDZRSELoggingService(logger), new GCCParserExtensionConfiguration())
			{	
				// The declarator is overridden only to trace function declarators as they are
				// parsed; the parsed result itself is passed back unchanged.
				protected IASTDeclarator declarator(IASTDeclSpecifier declSpec, DeclarationOptions option) throws EndOfFileException, BacktrackException {
					IASTDeclarator decl = super.declarator(declSpec, option);
					
					if (decl instanceof CASTFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName()); //$NON-NLS-1$
					}
					else if (decl instanceof CASTKnRFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName()); //$NON-NLS-1$
					}
					else if (decl instanceof CPPASTFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName());
					}	
					
					return decl;		
				}		
			};
		else
			parser = new GNUCPPSourceParser(scanner, parserMode, new CDZRSELoggingService(logger), new GPPParserExtensionConfiguration())
			{	
				// Same tracing as the C parser, hooked on the C++ parser's declarator overload
				// that takes a strategy.
				protected IASTDeclarator declarator(DtorStrategy strategy, IASTDeclSpecifier declSpec, DeclarationOptions option) throws EndOfFileException, BacktrackException {
					IASTDeclarator decl = super.declarator(strategy, declSpec, option);
					
					if (decl instanceof CASTFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName());
					}
					else if (decl instanceof CASTKnRFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName());
					}
					else if (decl instanceof CPPASTFunctionDeclarator)
					{
						log.traceLog("Function: " + decl.getName());
					}	
					
					return decl;		
				}		
			};

		return parser;
	}

	/**
	 * Get and return the type associated with the given binding
	 * @param binding the binding to get the type from
	 * @return the associated type
	 */
	public static String getTypeForBinding(IBinding binding)
	{
		String type = null;
			
		// CDT 8 throws no DOMException here
		{
			// The order matters: ICPPFunction is tested before IFunction, and ICPPField before
			// IVariable, so that the more specific type name wins.
			if (binding instanceof ITypedef)
			{
				type = "Ctype_TypeDef";
			}
			else if (binding instanceof ICompositeType)
			{
				// key 3 is the C++ class key
				if ((((ICompositeType) binding).getKey() == 3) ||
						(binding instanceof ICPPClassTemplate))
				{
					type = "Ctype_Class";
				}
				else if (((ICompositeType) binding).getKey() == ICompositeType.k_struct)
				{
					type = "Ctype_Struct";
				}
				else if (((ICompositeType) binding).getKey() == ICompositeType.k_union)
				{
					type = "Ctype_Union";
				}
			}
			else if (binding instanceof ICPPFunction)
			{
				type = "Ctype_CPP_Function";
			}
			else if (binding instanceof IFunction)
			{
				type = "Ctype_Function";
			}
			else if (binding instanceof ICPPField)
			{
				// Any visibility other than protected or private is reported as public.
				switch (((ICPPField) binding).getVisibility())
				{
				case ICPPMember.v_protected: // protected
					type = "Ctype_Field_Protected";
					break;
				case ICPPMember.v_private: // private
					type = "Ctype_Field_Private";
					break;
				default:
					type = "Ctype_Field_Public";
					break;
				}
			}
			else if (binding instanceof IVariable)
			{
				type = "Ctype_Variable";
			}
			else if (binding instanceof IEnumerator)
			{
				type = "Ctype_Enumerator";
			}
			else if (binding instanceof ICPPNamespace)
			{
				type = "Ctype_Namespace";
			}
			else if (binding instanceof ICPPFunctionTemplate)
			{
				type = "Ctype_Function_Template";
			}
			else if (binding instanceof ICPPUsingDeclaration)
			{
				type = "Ctype_Using";
			}
		}
		
		// Null is returned when the binding matches no branch, when it is a composite with an
		// unknown key.
		return type;
	}
}
