/*
 * Builds a Lucene search index of C/C++ declarations and macros from parsed source files, and
 * falls back to the inherited plain-file indexing when no syntax tree is produced.
 * addFileToDocument parses each file through ASTUtility with a per-instance CEnvironment and
 * reader factory, writes one document per macro, and hands top-level function definitions and
 * simple declarations to the indexDeclaration overloads. Those overloads resolve each name's
 * binding, ask ASTUtility for a type string, and fill a document with the same seven fields:
 * filepath, declarationName, declarationType, lineStart, lineEnd, nodeOffset and nodeLength. The
 * _filesIndexed list persists across calls on one instance, so a declaration whose location names
 * a file seen in an earlier call is not indexed again. The declarator overload logs through the
 * data store's logger when one exists and to standard output otherwise, while the declaration
 * overload always prints to standard output.
 */
package com.ibm.cdz.remote.search.miners.indexers;

import com.ibm.cdz.remote.search.miners.parser.ASTUtility;
import com.ibm.cdz.remote.search.miners.parser.CEnvironment;
import com.ibm.cdz.remote.search.miners.parser.UniversalSearchFileCodeReaderFactory;
import com.ibm.etools.remote.search.miners.indexers.UniversalFileIndexer;

import java.io.File;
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
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTProblemDeclaration;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;

public class UniversalFileParserIndexer extends UniversalFileIndexer
{
   
    /**
     * Paths of files whose declarations were indexed by earlier addFileToDocument calls on this
     * instance; it only grows and is never cleared here.
     */
    private List _filesIndexed;
    /**
     * Built once from the constructor properties and reused for every parse made by this instance.
     */
    private CEnvironment _environment;
    /**
     * May be null, in which case the declarator overload prints its messages to standard output
     * instead.
     */
    private IServerLogger _logger;
    /**
     * Supplies readers for parsing; its cached entry for a file is removed before each parse of
     * that file.
     */
    private UniversalSearchFileCodeReaderFactory _factory;
    
    public UniversalFileParserIndexer(String fileFilterString,DataElement status,String[] properties, UniversalSearchFileCodeReaderFactory factory)
    {
       super(fileFilterString, status);
       _environment = new CEnvironment(properties);
       _filesIndexed = new ArrayList();
       // Resolved once here, so the field keeps whatever getLogger returned at construction time.
       _logger = getLogger(status);
       _factory = factory;
    }
    
    /**
     * Returns the client's logger when both the data store and its client exist, otherwise null;
     * status itself is dereferenced, so it must not be null.
     */
    public static IServerLogger getLogger(DataElement status)
    {
     
     if (status.getDataStore() != null && status.getDataStore().getClient() != null)
     {  
        return status.getDataStore().getClient().getLogger();
     }
     return null;
    }
    
    /**
     * Returns false only when indexing is already cancelled; otherwise it returns the superclass
     * result when no tree is built, or true, even after an exception is caught partway, so
     * documents already written for the file stay in the index.
     */
    protected boolean addFileToDocument(IndexWriter writer,File theFile)
    {
        // Checked once per file; a cancellation during the parse or the loops below is not seen
        // until the next file.
        if (isCancelled())
        {
            return false;
        }
        try{
        String srcPath = theFile.getAbsolutePath();
        _factory.removeFromCache(srcPath);
        // Parses in quick-parse mode, with the language chosen by ASTUtility from the path; a null
        // tree sends the file to the inherited indexer.
        IASTTranslationUnit ast = ASTUtility.getAST(srcPath,_environment,ParserMode.QUICK_PARSE,ASTUtility.getLanguage(srcPath),_factory,_logger);
        
        if (ast == null)
        {
            return super.addFileToDocument(writer, theFile);
        }          
        
         // Paths are collected here and merged into _filesIndexed only after the loop, so several
         // declarations from the same file in one parse are all indexed; checking against a list
         // updated inside the loop would keep only the first.
         List newIndexedFiles = new ArrayList();
        IASTDeclaration[] declarations = ast.getDeclarations();
        IASTPreprocessorMacroDefinition[] macros = ast.getMacroDefinitions();
        
        // Each macro gets its own document typed Ctype_Macro; macros are not checked against
        // _filesIndexed, so a macro whose file was recorded earlier is written again.
        for (int m = 0; m< macros.length;m++)
        {
            IASTPreprocessorMacroDefinition macro = macros[m];
            String type = "Ctype_Macro";
            String name = macro.getName().getRawSignature();
            IASTFileLocation fileLocation = macro.getFileLocation();
            if (fileLocation != null && type != null)
            {
               String path = fileLocation.getFileName();           
               Field pathField    = new Field("filepath", path, Field.Store.YES, Field.Index.NO);               
               int startLineNo = fileLocation.getStartingLineNumber();
               int endLineNo = fileLocation.getEndingLineNumber();              
               Document document = new Document();
               document.add(pathField);
               // declarationName is the only tokenized field, so the name is the searchable term;
               // the other fields are stored with Index.NO and can be read back from a hit but not
               // searched.
               document.add(new Field("declarationName",name,Field.Store.YES,Field.Index.TOKENIZED));
               document.add(new Field("declarationType",type,Field.Store.YES,Field.Index.NO));
               document.add(new Field("lineStart",new Integer(startLineNo).toString(),Field.Store.YES,Field.Index.NO));
               document.add(new Field("lineEnd",new Integer(endLineNo).toString(),Field.Store.YES,Field.Index.NO));
               // Offsets and lengths are stored as decimal text, for example an offset of 120 and
               // a length of 15 become "120" and "15".
               document.add(new Field("nodeOffset",new Integer(fileLocation.getNodeOffset()).toString(),Field.Store.YES,Field.Index.NO));
               document.add(new Field("nodeLength",new Integer(fileLocation.getNodeLength()).toString(),Field.Store.YES,Field.Index.NO));              
               writer.addDocument(document);
            }
         }
        
        for (int i = 0;i<declarations.length;i++)
        {
           IASTDeclaration declaration = declarations[i];
           // Only top-level simple declarations and function definitions are handled; any other
           // top-level declaration, including a namespace definition, is skipped.
           if (declaration instanceof IASTSimpleDeclaration || declaration instanceof IASTFunctionDefinition)
           {
             if (declaration instanceof IASTSimpleDeclaration)
             {
	              IASTSimpleDeclaration decl = (IASTSimpleDeclaration)declaration;
	              IASTDeclarator[] declarators = decl.getDeclarators();	              
	              // A simple declaration with no declarators, such as a bare struct definition, is
	              // skipped before its path is recorded.
	              if (declarators == null || declarators.length == 0)
	              {
	                  continue;
	              }
	              for (int j = 0; j < declarators.length;j++)
	              {
	                IBinding binding = declarators[j].getName().getBinding();
	                ASTUtility.getTypeForBinding(binding); 
	              }
             }
             String signature = declaration.getRawSignature();
             IASTFileLocation fileLocation = declaration.getFileLocation();
             if (fileLocation != null)
             {
                 String path = fileLocation.getFileName();
                 // The check uses the file named in the declaration's location rather than
                 // theFile, so it suppresses declarations attributed to any path recorded by an
                 // earlier call.
                 if (_filesIndexed.contains(path))
                 {
                     continue;
                 }
                 else
                 {
                     // An empty raw signature skips the document but still records the path.
                     if (signature.length() > 0)
                     {
                         // Depth 2 is the starting budget; a simple declaration writes its own
                         // documents inside this call and yields null, while a function definition
                         // yields its document to be added here.
                         Document cdocument = indexDeclaration(writer, declaration, 2);
                         if (cdocument != null){
                             // A failure adding one document is swallowed so the remaining
                             // declarations are still processed.
                             try{writer.addDocument(cdocument);}catch(Exception e){};
                         }
                     }
                     newIndexedFiles.add(path);    
                 }
             }
           }
        }
        
        // newIndexedFiles can hold the same path several times, once per indexed declaration, and
        // every copy is appended.
        for (int n = 0; n < newIndexedFiles.size();n++)
        {
            _filesIndexed.add(newIndexedFiles.get(n));
        }
        
        }
        catch(Exception e){e.printStackTrace();}
        
        return true;
    }
    
    
    /**
     * Always returns a Document, never null; it has no fields when depth is not positive, the
     * declarator has no name, the binding does not resolve, or the location or type is null, and
     * callers in this class still add it to the writer.
     */
    protected Document indexDeclaration(IndexWriter writer,IASTDeclSpecifier specifier,IASTDeclarator declarator, int depth)
    {
       Document document = new Document();
       if (depth > 0 )
       {                 
            IASTName astName = declarator.getName();
            
           if (astName != null && document != null)
           {
               IASTFileLocation fileLocation = astName.getFileLocation();           
               String name = astName.getRawSignature();
               // Uses _logger when present and standard output otherwise; the same choice is
               // repeated for each message below.
               if (_logger == null)
               {
               System.out.println("name="+name);
               }
               else
               {
                   _logger.logInfo(this.getClass().getName(),"name="+name);                   
               }
               // A null binding only logs a message and leaves the document without fields.
               IBinding binding = 
               	astName.resolveBinding();
               if (binding != null)
               {        
            
                   String type = ASTUtility.getTypeForBinding(binding);          
                   if (_logger == null)
                   {
	                   System.out.println("binding ="+binding.getName());
	                   System.out.println("type="+type);
                   }
                   else
                   {
                       _logger.logInfo(this.getClass().getName(),"binding ="+binding.getName());
                       _logger.logInfo(this.getClass().getName(),"type="+type);                       
                   }
                   // All seven fields are added together only here, so a document that has any
                   // field has the full set.
                   if (fileLocation != null && type != null)
                   {
                       String path = fileLocation.getFileName();           
                       Field pathField    = new Field("filepath", path, Field.Store.YES, Field.Index.NO);                  
                       int startLineNo = fileLocation.getStartingLineNumber();
                       int endLineNo = fileLocation.getEndingLineNumber();             
                       document.add(pathField);
                       document.add(new Field("declarationName",name,Field.Store.YES,Field.Index.TOKENIZED));
                       document.add(new Field("declarationType",type,Field.Store.YES,Field.Index.NO));
                       document.add(new Field("lineStart",new Integer(startLineNo).toString(),Field.Store.YES,Field.Index.NO));               
                       document.add(new Field("lineEnd",new Integer(endLineNo).toString(),Field.Store.YES,Field.Index.NO));
                       document.add(new Field("nodeOffset",new Integer(fileLocation.getNodeOffset()).toString(),Field.Store.YES,Field.Index.NO));
                       document.add(new Field("nodeLength",new Integer(fileLocation.getNodeLength()).toString(),Field.Store.YES,Field.Index.NO));
                       if (_logger == null)
                       {
                       System.out.println("adding "+name);
                       }
                       else
                       {
                           _logger.logInfo(this.getClass().getName(),"adding "+name);
                       }
                   }
               }
               else
               {
                   if (_logger == null)
                   {
               	    System.out.println("null binding for "+ name);
                   }
                   else
                   {
                       _logger.logInfo(this.getClass().getName(),"null binding for "+ name);                       
                   }
               }
                   		   
	       
           }            
       }
        
        return document;
    }
    
    /**
     * Returns a document only for function definitions and namespace definitions at positive
     * depth; simple declarations write their per-declarator documents directly and return null,
     * and problem or unrecognised declarations return null after printing.
     */
    protected Document indexDeclaration(IndexWriter writer,IASTDeclaration declaration,int depth)
    {
        Document document  = null;
        if (depth > 0 )
        {
            IASTName astName = null;
            
            if (declaration instanceof IASTFunctionDefinition)
            {
                document = new Document();      
                IASTFunctionDefinition func = (IASTFunctionDefinition)declaration;
                astName = func.getDeclarator().getName();
            }
            else if (declaration instanceof ICPPASTNamespaceDefinition)
            {
                // The namespace gets its own document, filled after its children are written.
                document = new Document();
                ICPPASTNamespaceDefinition ns = ((ICPPASTNamespaceDefinition)declaration);
                astName = ns.getName();
                if (_logger == null)
                {
                System.out.println("namespace="+astName.getRawSignature());
                }
                else
                {
                    _logger.logInfo(this.getClass().getName(),"namespace="+astName.getRawSignature());
                }
                IASTDeclaration[] children = ns.getDeclarations();
                for (int i = 0; i < children.length; i++)
                {
                   // Children get depth reduced by one and are written before the namespace's own
                   // document, which the caller adds; from depth 2 a nested namespace is indexed
                   // at depth 1 and its children at depth 0, which return null and are dropped.
                   Document cdocument = indexDeclaration(writer,children[i], depth-1);
                   if (cdocument != null)
                   {
                       try{writer.addDocument(cdocument);}catch(Exception e){};
                   }
                }
            }
            else if (declaration instanceof IASTSimpleDeclaration)
            {             
                IASTSimpleDeclaration simp = (IASTSimpleDeclaration)declaration;
                IASTDeclarator[] children = simp.getDeclarators();
                IASTDeclSpecifier specifier = simp.getDeclSpecifier();
                for (int i = 0; i < children.length; i++)
                {
                  // Each declarator keeps the current depth and shares the declaration's
                  // specifier.
                  Document cdocument = indexDeclaration(writer,specifier,children[i],depth);
                  if (cdocument != null)
                  {
                      try{writer.addDocument(cdocument);}catch(Exception e){};
                  }
                }
                // Returning null keeps the caller from adding a further document, since the
                // declarator documents are already written.
                return null; 
            }
            else if (declaration instanceof CASTProblemDeclaration)
            {
               // Problem declarations are printed and produce no document.
               CASTProblemDeclaration problem = (CASTProblemDeclaration)declaration;
               System.out.println("PROBLEM:"+problem.getRawSignature());
            }
            else
            {
                System.out.println("didn't handle "+declaration.getClass());
            }
            
            // Reached only for function definitions and namespaces, where astName came from the
            // function's declarator or the namespace name.
            if (document != null){
	            IASTFileLocation fileLocation = astName.getFileLocation();           
	            String name = astName.getRawSignature();
	            System.out.println("name="+name);
	            IBinding binding = 
	            	astName.resolveBinding();
	            if (binding != null)
	            {        
	            
		            String type = ASTUtility.getTypeForBinding(binding);          
		            System.out.println("binding ="+binding.getName());
		            System.out.println("type="+type);
		            // Same seven fields as the declarator overload, added only when both the
		            // location and the type string are non-null; otherwise the returned document
		            // is empty.
		            if (fileLocation != null && type != null)
		            {
		                String path = fileLocation.getFileName();           
		                Field pathField    = new Field("filepath", path, Field.Store.YES, Field.Index.NO);                  
		                int startLineNo = fileLocation.getStartingLineNumber();
		                int endLineNo = fileLocation.getEndingLineNumber();             
		                document.add(pathField);
		                document.add(new Field("declarationName",name,Field.Store.YES,Field.Index.TOKENIZED));
		                document.add(new Field("declarationType",type,Field.Store.YES,Field.Index.NO));
		                document.add(new Field("lineStart",new Integer(startLineNo).toString(),Field.Store.YES,Field.Index.NO));               
		                document.add(new Field("lineEnd",new Integer(endLineNo).toString(),Field.Store.YES,Field.Index.NO));
		                document.add(new Field("nodeOffset",new Integer(fileLocation.getNodeOffset()).toString(),Field.Store.YES,Field.Index.NO));
		                document.add(new Field("nodeLength",new Integer(fileLocation.getNodeLength()).toString(),Field.Store.YES,Field.Index.NO));
		                System.out.println("adding "+name);
		            }
	            }
	            else
	            {
	            	System.out.println("null binding for "+ name);
	            }
	                
            }          
        }
        // Null here means either depth ran out or the declaration kind produced no document of its
        // own.
        return document;
    }
}
