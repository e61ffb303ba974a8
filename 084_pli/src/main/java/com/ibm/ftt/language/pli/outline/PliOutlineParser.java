/*
 * Builds PL/I outline elements from source text. parse optionally preprocesses the text, lexes it
 * with a lexer configured from the file's remote encoding and compiler options, and hands the
 * token stream to Pl1OutlineParserDelegate. Each returned Pl1ParseNode is converted recursively
 * into a PliElement, with conversionMap resolving parent and previous links. The same
 * PreprocessorManager both preprocesses the text and maps lines back to the source.
 */
package com.ibm.ftt.language.pli.outline;

import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.ftt.common.language.pl1.outline.Pl1OutlineParserDelegate;
import com.ibm.ftt.common.language.pl1.outline.Pl1ParseNode;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.language.pli.core.CompilerOptionHelper;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.systemz.common.editor.cache.CharsetEncoding;
import com.ibm.systemz.common.editor.core.preprocessor.PreprocessorManager;
import com.ibm.systemz.common.editor.parse.LexerEventListener;
import com.ibm.systemz.pl1.editor.core.parser.CompilerOptionsParser;
import com.ibm.systemz.pl1.editor.core.parser.Pl1LexerImpl;
import com.ibm.systemz.pl1.editor.core.parser.Pl1LexerLpgLexStream;
import com.ibm.systemz.pl1.editor.core.parser.Pl1PrsStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lpg.runtime.IPrsStream;
import lpg.runtime.Monitor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;

public class PliOutlineParser implements IOutlineParser {
	
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +   //$NON-NLS-1$
												" Copyright IBM Corp. 2001, 2015 All rights reserved." + //$NON-NLS-1$
												"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
												" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Node-to-element lookup filled during conversion; as an instance field, its entries stay from
	 * one parse call to the next on the same parser.
	 */
	private Map<Pl1ParseNode, PliElement>conversionMap = new HashMap<Pl1ParseNode, PliElement>();
	
	/**
	 * Copies c into a new list in iteration order, casting each element with clazz.cast; a
	 * non-matching element throws ClassCastException, while null elements pass through as null.
	 */
	public static <T> List<T> castList(Class<? extends T> clazz, Collection<?> c) {
	    List<T> r = new ArrayList<T>(c.size());
	    for(Object o: c)
	      r.add(clazz.cast(o));
	    return r;
	}
	
	public PliElement[] parse(IFile file, String fileContents) {
		IPrsStream stream = null;
		PreprocessorManager preprocessorManager = new PreprocessorManager();
		// Without a file the text is lexed as given, and no compiler options are read further
		// down.
		if (file != null) {
			fileContents = preprocessorManager.getPreprocessedText(file, fileContents);
		}
		// Any exception from lexer setup or lexing is traced below, leaving stream null when it
		// reaches the delegate.
		try {
			Pl1LexerImpl lexer = new Pl1LexerImpl(fileContents.toCharArray(), null);
			lexer.setUseCache(true);
			lexer.setBackgroundCopybook(true);
			Pl1PrsStream newParser = new Pl1PrsStream(lexer.getILexStream());
			
			// GET REMOTE VALUES - set as parser attributes
			 // remote server information about remote encoding etc.
			String encoding = PBProjectUtils.findRemoteSourceEncoding(file);
			if (encoding != null) {
				CharsetEncoding charsetEncoding = new CharsetEncoding(encoding);
				// For SOSI encodings the two listed characters are excluded when the stream counts
				// bytes.
				if (charsetEncoding.isSosiEncoding()){
					charsetEncoding.setCharactersToIgnoreWhenCountingBytes(new char[] { (char) 0x1e, (char) 0x1f }); // set SOSI chars
				}
				
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setCharsetEncodingCache(charsetEncoding);
			} 
		 	   	
			// add the compiler options to the parser as they may have been set using *PROCESS for the remainder of the source
			String compilerOptions = ""; //$NON-NLS-1$
			if (file != null) {
				// get main compiler options
				compilerOptions  = CompilerOptionHelper.getCompilerOptions(file); 
			}
			   
			// compilerOptions starts as an empty string, so this block also runs with no file;
			// only a null from CompilerOptionHelper skips it.
			if (compilerOptions != null){
				CompilerOptionsParser p = new CompilerOptionsParser(compilerOptions);
				p.parse();
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNotSymbols(p.getNotSymbols());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setOrSymbols(p.getOrSymbols());
				
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNamesLowerCase(p.getNamesLowerCase());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setNamesUpperCase(p.getNamesUpperCase());
				
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setMarginL(p.getMarginsLeft());
				((Pl1LexerLpgLexStream)lexer.getILexStream()).setMarginR(p.getMarginsRight() + 1);
				// The right margin is stored one past the parsed value, for example 72 becomes 73,
				// both on the lex stream and on the lexer itself.
				lexer.setMarginR(p.getMarginsRight() + 1);
			}

			// For outline a noop monitor

			NullProgressMonitor npm = new NullProgressMonitor();
			// The lexer receives this monitor, which reports cancelled once the listener below has
			// cancelled npm.
			Monitor monitor = new Monitor() {
		        public boolean isCancelled() {
		            return npm.isCanceled();
		        }
			    };

			    lexer.addEventListener(new LexerEventListener() {
				@Override
				public void event(String eventType, Object o) {
				    // Cancelling at LEXING_STAGE1_COMPLETE limits lexing to stage 1 for the
				    // outline.
				    if (eventType.equals("LEXING_STAGE1_COMPLETE")) { //$NON-NLS-1$
				    	// stop lexing once stage 1 is complete
				    	npm.setCanceled(true);
				    }
				}});

			lexer.lexer(monitor, newParser);
			stream = lexer.getILexStream().getIPrsStream();
		}   catch (Exception ex) {
			// Catching the exception and logging it here.
			Trace.trace(this, "com.ibm.ftt.resources.core", Trace.NONE, "PliOutlineParser#parse - Exception in parsing.", ex);	 //$NON-NLS-1$ //$NON-NLS-2$
		}

		Pl1OutlineParserDelegate op = new Pl1OutlineParserDelegate();
		Pl1ParseNode[] ar = op.parse(stream);
		PliElement[] el  = null;
		// A null node array from the delegate makes parse return null rather than an empty array.
		if (ar != null){
			el = new PliElement[ar.length];
			for (int i = 0; i < ar.length; i++){
				el[i] =  convertPl1ParseNodeToPliElement(preprocessorManager, ar[i]);
			}
		}
		
		return el;
	}
	
	
	
	
	/**
	 * Converts one node and, recursively, its children; previous and parent resolve only if those
	 * nodes were already converted, and are null otherwise.
	 */
	private PliElement convertPl1ParseNodeToPliElement(PreprocessorManager preprocessorManager, Pl1ParseNode node){
		PliElement previous = null;
		PliElement parent = null;
				
		// avoid stack overflow as we are dealing with a graph
		if (node.getPrevious() != null){
			previous = conversionMap.get(node.getPrevious());
		}
		if (node.getParent() != null){
			parent =   conversionMap.get(node.getParent());
		}
		// The node's line is mapped from preprocessed text back to the source line and passed as
		// the element's offset, with the label length as its end.
		int preprocessedLine = preprocessorManager.toSourceLineNum((node.getLine()));
		PliElement element = new PliElement(previous, parent,node.getLabel(),preprocessedLine, node.getLabel().length());
		element.setNumberOfLines(element.getNumberOfLines());
		element.setElementType(node.getStatementType());
		element.setStructuralLength(node.getStructuralLength());
		element.setStructuralOffset(node.getStructuralOffset());
		element.setModelObject(node.getModelObject());
		// Registering the element before converting children is what lets each child find this
		// element as its parent in conversionMap.
		conversionMap.put(node, element);
		PliElement[] children;
		if (node.getChildren() != null){
			children = new PliElement[node.getChildren().size()];
			for (int k = 0; k < node.getChildren().size(); k++){
			Pl1ParseNode ch = node.getChildren().get(k);
				children[k] = convertPl1ParseNodeToPliElement(preprocessorManager, ch);
			}
		}
		return element;
		
	}


	

}
