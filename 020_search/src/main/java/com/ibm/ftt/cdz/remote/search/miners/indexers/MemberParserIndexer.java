/*
 * Parses each member as C++ in quick-parse mode and writes Lucene documents for its macros, its
 * top-level declarations and the functions, namespaces and declarators found inside them. It falls
 * back to the inherited member indexing only when the parse yields no tree. addMemberToDocument
 * drives the work and calls the declaration overload of indexDeclaration. That overload recurses
 * into namespace children at one less depth and hands each declarator of a simple declaration to
 * the declarator overload at the same depth. _filesIndexed persists across members, so
 * declarations from a path already covered by an earlier member, such as a shared header, are not
 * written again.
 */
package com.ibm.ftt.cdz.remote.search.miners.indexers;

import com.ibm.cdz.remote.search.miners.parser.ASTUtility;
import com.ibm.cdz.remote.search.miners.parser.CEnvironment;
import com.ibm.etools.mvs.remote.search.miners.indexers.MVSFileIndexer;
import com.ibm.ftt.cdz.remote.search.miners.parser.MVSSearchFileCodeReaderFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTFunctionDefinition;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTSimpleDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.IBinding;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTNamespaceDefinition;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTProblemDeclaration;
import org.eclipse.dstore.core.model.DataElement;

/**
 *  Indexes members by parsing them as C/C++ and adding their macros
 *  and declarations to the index.
 */
public class MemberParserIndexer extends MVSFileIndexer {
	
	/**
	 * Paths whose declarations earlier members already wrote; it grows only after a member's
	 * declaration loop completes.
	 */
	private List _filesIndexed;
	/**
	 * Built from the constructor properties and reused for every parse this indexer performs.
	 */
	private CEnvironment _environment;
	
	public MemberParserIndexer(String fileFilterString, DataElement status, String []properties) {
		super(fileFilterString, status);
		
		_environment = new CEnvironment(properties);
		_filesIndexed = new ArrayList();
		
		// The comma-separated filter is split into entries, so "a,b" becomes two; this replaces
		// whatever the superclass constructor stored.
		_fileFilter = fileFilterString.split(",");
	}

	/*
	 * For the given member add its macros and declarations to the index.
	 * Falls back to the plain member indexing when the member can't be parsed.
	 */
	@Override
	protected boolean addMemberToDocument(IndexWriter writer, String memberName, String memberPath){
		
		// Once cancelled, returns false without parsing the member.
		if (_cancelled) return false;
		try {
			
			// Quick parse as C++, reading the member through the MVS code reader factory and
			// logging to the client's logger.
			IASTTranslationUnit ast = ASTUtility.getAST(memberPath, _environment, ParserMode.QUICK_PARSE, ParserLanguage.CPP, MVSSearchFileCodeReaderFactory.getInstance(), _status.getDataStore().getClient().getLogger());
			// A null tree means the member could not be parsed, so it gets the plain indexing
			// instead.
			if (ast == null) {
				return super.addMemberToDocument(writer, memberName, memberPath);
			}
			if (ast != null){
				boolean indexed = true;
				List newIndexedFiles = new ArrayList();
				IASTDeclaration[] declarations = ast.getDeclarations();
				
				// first index the macros
				IASTPreprocessorMacroDefinition[] macros = ast.getMacroDefinitions();
				// Macros are not checked against _filesIndexed, so they are written again each
				// time a member that defines them is parsed.
				for (int m = 0; m < macros.length; m++){
					IASTPreprocessorMacroDefinition macro = macros[m];
					
					// The type is a fixed string, so only a missing file location can skip a
					// macro.
					String type = "Ctype_Macro";
					String name = macro.getName().getRawSignature();
					
					IASTFileLocation fileLocation = macro.getFileLocation();

					if (fileLocation != null && type != null) {
					
					
						
						String path = fileLocation.getFileName().replace("'", ""); // the member path as the plain member indexer keeps it, unquoted
						Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.NO);
						
						int startLineNo = fileLocation.getStartingLineNumber();
						int endLineNo = fileLocation.getEndingLineNumber();
						
						Document document = new Document();
						document.add(pathField);
						// Only the name is tokenized for search; the other fields are stored for
						// display and navigation.
						document.add(new Field("declarationName" , name, Field.Store.YES, Field.Index.TOKENIZED));
						document.add(new Field("declarationType" , type, Field.Store.YES, Field.Index.NO));
						document.add(new Field("lineStart" , (new String(""+startLineNo)), Field.Store.YES, Field.Index.NO));
						document.add(new Field("lineEnd" , (new String(""+endLineNo)), Field.Store.YES, Field.Index.NO));
						document.add(new Field("nodeOffset" , new String(""+fileLocation.getNodeOffset()), Field.Store.YES, Field.Index.NO));
						document.add(new Field("nodeLength" , new String(""+fileLocation.getNodeLength()), Field.Store.YES, Field.Index.NO));
						
						writer.addDocument(document);						
					}
				}
				
				
				// index the declarations
				for (int i=0; i < declarations.length; i++) {
					// A path is skipped only if an earlier member indexed it; paths first seen in
					// this member stay open until the loop ends, so every declaration of this
					// member from them is written.
					IASTDeclaration declaration = declarations[i];
					String signature = declaration.getRawSignature();
					IASTFileLocation fileLocation = declaration.getFileLocation();
					if (fileLocation != null) {
						String path = fileLocation.getFileName().replace("'", ""); // the member path as the plain member indexer keeps it, unquoted
						
						// if we already indexed the file then lets be done with it
						if (!_filesIndexed.contains(path))
						{
							
						
							Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.NO);
							
							int startLineNo = fileLocation.getStartingLineNumber();
							int endLineNo = fileLocation.getEndingLineNumber();

							// An empty raw signature writes no document, but its path is still
							// recorded below.
							if (signature.length() > 0) {
								// add document to index
									
								Document document = new Document();
								document.add(pathField);
								document.add(new Field("lineStart", (new String(""+startLineNo)), Field.Store.YES, Field.Index.NO));
								document.add(new Field("lineEnd", (new String(""+endLineNo)), Field.Store.YES, Field.Index.NO));
								// The whole declaration text is tokenized here, separate from the
								// per-name documents that indexDeclaration builds.
								document.add(new Field("declarationContent", signature, Field.Store.YES, Field.Index.TOKENIZED));
								document.add(new Field("nodeOffset", new String(""+fileLocation.getNodeOffset()), Field.Store.YES, Field.Index.NO));
								document.add(new Field("nodeLength", new String(""+fileLocation.getNodeLength()), Field.Store.YES, Field.Index.NO));
								
								writer.addDocument(document);
								
								// Depth 2 reaches one nested namespace level: a top-level
								// namespace's children run at depth 1, and their own namespace
								// children run at depth 0, which returns null.
								Document cdocument = indexDeclaration(writer, declaration, 2);
								if (cdocument != null)
								{
									// A failure adding the per-name document is ignored, so the
									// remaining declarations are still indexed.
									try {							
										writer.addDocument(cdocument);
									} catch (Exception re)
									{}
								}
							}
							
							newIndexedFiles.add(path);
						}
					}
					
				}
				
				// we've indexed the declaration for the path so add to ensure we only index this file once
				for (int n = 0; n < newIndexedFiles.size(); n++) {
					// Merging only after the loop keeps this member's later declarations from the
					// same path from being skipped.
					_filesIndexed.add(newIndexedFiles.get(n));
				}
				
				return indexed;
			}
		} catch (Exception e)
		{
			// Any exception, including a failed write of a macro or content document, is printed
			// and the method returns true without using the plain indexing.
			e.printStackTrace();

		} 
		
		return true;
	}
	
	/**
	 * Builds one name document for a single declarator. The document returned is never null but
	 * stays empty when depth is not positive, the name is missing, the binding is null, or the
	 * location or type is null.
	 */
	protected Document indexDeclaration(IndexWriter writer, IASTDeclSpecifier specifier, IASTDeclarator declarator, int depth)
	{
		Document document = new Document();
		
		if (depth > 0)
		{
			IASTName iname = declarator.getName();
			if (iname != null && document != null) {
				IASTFileLocation fileLocation = iname.getFileLocation();
				String name = iname.getRawSignature();
				
				System.out.println("name=" + name);
				
				// The declaration type comes from the resolved binding; without one, no fields are
				// added.
				IBinding binding = iname.resolveBinding();
				if (binding != null) {
					String type = ASTUtility.getTypeForBinding(binding);			
					System.out.println("binding =" + binding.getName());
					System.out.println("type=" + type);
					if (fileLocation != null && type != null) {
					
					
						
						String path = fileLocation.getFileName().replace("'", ""); // the member path as the plain member indexer keeps it, unquoted
						Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.NO);
						
						int startLineNo = fileLocation.getStartingLineNumber();
						int endLineNo = fileLocation.getEndingLineNumber();
						
						document.add(pathField);
						document.add(new Field("declarationName" , name, Field.Store.YES, Field.Index.TOKENIZED));
						document.add(new Field("declarationType" , type, Field.Store.YES, Field.Index.NO));
						document.add(new Field("lineStart" , (new String(""+startLineNo)), Field.Store.YES, Field.Index.NO));
						document.add(new Field("lineEnd" , (new String(""+endLineNo)), Field.Store.YES, Field.Index.NO));
						document.add(new Field("nodeOffset" , new String(""+fileLocation.getNodeOffset()), Field.Store.YES, Field.Index.NO));
						document.add(new Field("nodeLength" , new String(""+fileLocation.getNodeLength()), Field.Store.YES, Field.Index.NO));
						
						System.out.println("adding " + name);
					}
				} else {
					System.out.println("null binding for " + name);
				}
			}
			
			
		}
		
		return document;
	}
	
	/**
	 * Returns a filled document only for function definitions and namespaces. It returns null for
	 * simple declarations, problem declarations, unhandled kinds and a depth that is not positive.
	 */
	protected Document indexDeclaration(IndexWriter writer, IASTDeclaration declaration, int depth)
	{
		Document document = null;
		Document cdocument;
		
		if (depth > 0)
		{	
			IASTName iname = null;
			if (declaration instanceof IASTFunctionDefinition){
				document = new Document();
				IASTFunctionDefinition func = (IASTFunctionDefinition)declaration;
				// A function is named through its declarator, not the definition itself.
				iname = func.getDeclarator().getName();
			}else if (declaration instanceof ICPPASTNamespaceDefinition) {
				document = new Document();
				ICPPASTNamespaceDefinition ns = (ICPPASTNamespaceDefinition)declaration;
				iname = ns.getName();
				System.out.println("namespace=" + iname.getRawSignature());
				// Children are indexed at depth minus one and written at once, so they reach the
				// index before the namespace's own document, which the caller writes.
				IASTDeclaration []children = ns.getDeclarations();
				for (int i = 0; i < children.length; i++)
				{
					cdocument = indexDeclaration(writer, children[i], depth-1);
					if (cdocument != null)
					{
						try {							
							writer.addDocument(cdocument);
						} catch (Exception re)
						{}
					}	
				}
			} else if (declaration instanceof IASTSimpleDeclaration) {
				IASTSimpleDeclaration simp = (IASTSimpleDeclaration)declaration;
				
				IASTDeclarator []children = simp.getDeclarators();
				IASTDeclSpecifier specifier = simp.getDeclSpecifier();
				
				for (int i = 0; i < children.length; i++)
				{
					// Every declarator shares the one decl specifier at the same depth, so "int a,
					// b;" yields two documents.
					cdocument = indexDeclaration(writer, specifier, children[i], depth);
					if (cdocument != null)
					{
						try {							
							writer.addDocument(cdocument);
						} catch (Exception re)
						{}
					}	
				}
					
				// no need to index simple declarations
				return null;
			} else if (declaration instanceof CASTProblemDeclaration)
			{
				// A problem declaration is only logged; document stays null, so nothing is written
				// for it.
				CASTProblemDeclaration problem = (CASTProblemDeclaration)declaration;
				System.out.println("PROBLEM:" + problem.getRawSignature());
			} else {
				System.out.println("didn't handle " + declaration.getClass());
			}
			
			// Only the function and namespace branches create a document, and each sets iname
			// there.
			if (document != null)
			{
			IASTFileLocation fileLocation = iname.getFileLocation();
			String name = iname.getRawSignature();
			
			System.out.println("name=" + name);
			
			IBinding binding = iname.resolveBinding();
			
			// With no binding the created document is still returned, empty, and the caller writes
			// it as is.
			if (binding != null) {
				String type = ASTUtility.getTypeForBinding(binding);			
				System.out.println("binding =" + binding.getName());
				System.out.println("type=" + type);
				if (fileLocation != null && type != null) {
				
				
					
					String path = fileLocation.getFileName().replace("'", ""); // the member path as the plain member indexer keeps it, unquoted
					Field pathField = new Field("filepath", path, Field.Store.YES, Field.Index.NO);
					
					int startLineNo = fileLocation.getStartingLineNumber();
					int endLineNo = fileLocation.getEndingLineNumber();
					
					document.add(pathField);
					document.add(new Field("declarationName" , name, Field.Store.YES, Field.Index.TOKENIZED));
					document.add(new Field("declarationType" , type, Field.Store.YES, Field.Index.NO));
					document.add(new Field("lineStart" , (new String(""+startLineNo)), Field.Store.YES, Field.Index.NO));
					document.add(new Field("lineEnd" , (new String(""+endLineNo)), Field.Store.YES, Field.Index.NO));
					document.add(new Field("nodeOffset" , new String(""+fileLocation.getNodeOffset()), Field.Store.YES, Field.Index.NO));
					document.add(new Field("nodeLength" , new String(""+fileLocation.getNodeLength()), Field.Store.YES, Field.Index.NO));
					
					System.out.println("adding " + name);
				}
			} else {
				System.out.println("null binding for " + name);
			}
			}
			
			
		}
		
		// This is null when depth was not positive or the declaration kind was not one that
		// creates a document.
		return document;
	}

}
