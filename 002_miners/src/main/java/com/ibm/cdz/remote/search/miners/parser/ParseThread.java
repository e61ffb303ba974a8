/*
 * Mirrors a translation unit's named declarations as a DataStore tree under a file element.
 * Function definitions, namespaces, C++ class specifiers and the declarators of simple
 * declarations each become an element through processASTName. Namespace declarations and class
 * members are walked recursively beneath their own element. Each element's type comes from
 * ASTUtility.getTypeForBinding, its source is "offset<<>>length" and attribute 5 holds its
 * starting line.
 */
package com.ibm.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.indexers.UniversalFileParserIndexer;

import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTFunctionDefinition;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTSimpleDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.IBinding;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTNamespaceDefinition;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompositeTypeSpecifier;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;

public abstract class ParseThread extends AbstractParseThread {


	public ParseThread(String primaryContainer, String[] secondaryContainers, String fileFilterStr, String[] properties, DataElement status) {
		super(primaryContainer, secondaryContainers, fileFilterStr, properties, status);
	}

	protected void processTranslationUnit(String filePath, String filetype, IASTTranslationUnit unit) {
		
		// Same split as in IncludeHierarchyThread: "/u/src/a.c" gives name "a.c" and value
		// "/u/src".
		int slashIndex = filePath.lastIndexOf('/');
		String filename = filePath.substring(slashIndex + 1);
		String filevalue = filePath.substring(0, slashIndex);

		DataElement fileElement = _status.getDataStore().createObject(_status, filetype, filename);
		fileElement.setAttribute(DE.A_VALUE, filevalue);
		
		IASTDeclaration[] declarations = unit.getDeclarations();
		if (declarations.length > 0)
		{
			for (int i = 0; i < declarations.length; i++)
			{
				// An exception in one top-level declaration is printed and the remaining
				// declarations are still processed.
				try{
					processDeclaration(declarations[i], 5, fileElement);
				} catch (Exception e){
					e.printStackTrace();
				}
			}
			return;
		}
	}
	
	/**
	 * Records only the declarator's name, and only while depth is above 0. A declaration at depth
	 * d passes d-1, so top-level declarations (d=5) are recorded, while variables four namespaces
	 * deep (d=1, declarator 0) are not.
	 */
	protected void processDeclaration(IASTDeclSpecifier specifier, IASTDeclarator declarator, int depth, DataElement parentElement){
		//TODO to process specifier
		
		if (depth>0){
			IASTName astName = declarator.getName();
			if (astName!=null){
				processASTName(astName, parentElement);
			}
		}
	}

	protected void processDeclaration(IASTDeclaration declaration, int depth, DataElement parentElement){
		IASTName astName = null;
		// Only the function's name is recorded; its body is not walked.
		if (declaration instanceof IASTFunctionDefinition){
			IASTFunctionDefinition func=(IASTFunctionDefinition) declaration;
			
			astName = (func).getDeclarator().getName();
			processASTName(astName, parentElement);
		} else if (declaration instanceof ICPPASTNamespaceDefinition){
			ICPPASTNamespaceDefinition ns = (ICPPASTNamespaceDefinition) declaration; 
			
			astName = ns.getName();
			// The namespace's element becomes the parent of its nested declarations.
			DataElement element = processASTName(astName, parentElement);
			
			IASTDeclaration[] children = ns.getDeclarations();
			for (int i=0; i<children.length;i++){
				processDeclaration(children[i], depth-1, element);
			}
		
		} else if (declaration instanceof IASTSimpleDeclaration){		
			IASTSimpleDeclaration simp = (IASTSimpleDeclaration) declaration;
			IASTDeclSpecifier specifier = simp.getDeclSpecifier();
			IServerLogger logger = UniversalFileParserIndexer.getLogger(_status);
			// Only the C++ composite specifier class matches; any other specifier falls to the
			// declarator branch, whose names go under the current parent.
			if (specifier instanceof CPPASTCompositeTypeSpecifier){
				CPPASTCompositeTypeSpecifier classSpec = (CPPASTCompositeTypeSpecifier) specifier;
				astName = classSpec.getName();
				
				DataElement element = processASTName(astName, parentElement);
				IASTDeclaration[] members = classSpec.getMembers();
				for (int i=0; i<members.length;i++){
					
					// Traces go to the server logger when one exists, otherwise to standard
					// output.
					if(logger == null)
						System.out.println("member="+members[i].getRawSignature());
					else
						logger.logInfo(this.getClass().getName(), "member="+members[i].getRawSignature());
						
					processDeclaration(members[i], depth-1, element);
				}
			} else {		
				// Each declarator is handled separately, so "int a, b;" yields two elements.
				IASTDeclarator [] children = simp.getDeclarators();
				if (children.length>0){
					for (int i=0; i<children.length;i++){
						if(logger == null)
							System.out.println("child="+children[i].getRawSignature());
						else
							logger.logInfo(this.getClass().getName(), "child="+children[i].getRawSignature());
						
						processDeclaration(specifier, children[i], depth-1, parentElement);
					}
				}
			}
		}
		return ;
	}
	
	/**
	 * Returns null when the name has no binding or when any exception occurs while building the
	 * element.
	 */
	protected DataElement processASTName(IASTName astName, DataElement parentElement){
		
		IBinding binding = astName.resolveBinding();
		if (binding != null){
			String name = binding.getName();
			IServerLogger logger = UniversalFileParserIndexer.getLogger(_status);
			if (logger == null)
				System.out.println("processing " + name);
			else
				logger.logInfo(this.getClass().getName(), "processing " + name);
			
			try {
			IASTFileLocation fileLocation = astName.getFileLocation();
		
			String type = (ASTUtility.getTypeForBinding(binding));
			// Offset 120 and length 3 give the source "120<<>>3".
			StringBuffer sourceBuf = new StringBuffer();
			if (fileLocation!=null) {
				sourceBuf.append(fileLocation.getNodeOffset());
				sourceBuf.append("<<>>");
				sourceBuf.append(fileLocation.getNodeLength());
				}

				// The binding's name serves as both element name and value; the starting line is
				// stored as a string.
				return createASTElement(type ,name, name,sourceBuf.toString() ,  "" + fileLocation.getStartingLineNumber(),  parentElement);	
			} catch (Exception e){
				return null;
			}
		}
		return null ;
	}
	
	/**
	 * Attribute index 5 holds the line; the source attribute is set only when non-null.
	 */
	protected DataElement createASTElement(String type, String text, String name, String source, String location, DataElement parentElement){
		DataElement element =  _status.getDataStore().createObject(parentElement, type ,name);
		element.setAttribute(DE.A_VALUE, text);
		if (source!=null){
			element.setAttribute(DE.A_SOURCE, source);
		}
		if (location!=null){
			element.setAttribute(5, location);
		}
		return element;
	}
}
