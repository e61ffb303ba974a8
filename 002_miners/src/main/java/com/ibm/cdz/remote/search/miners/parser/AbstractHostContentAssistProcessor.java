package com.ibm.cdz.remote.search.miners.parser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.ASTCompletionNode;
import org.eclipse.cdt.core.dom.ast.ASTTypeUtil;
import org.eclipse.cdt.core.dom.ast.DOMException;
import org.eclipse.cdt.core.dom.ast.IASTFunctionStyleMacroParameter;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorFunctionStyleMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.IBinding;
import org.eclipse.cdt.core.dom.ast.IFunction;
import org.eclipse.cdt.core.dom.ast.IParameter;
import org.eclipse.cdt.core.dom.ast.IType;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;

/**
 * Worker thread that computes completion proposals at an offset and adds them as children of the
 * status element, then marks the status "done".
 */
public abstract class AbstractHostContentAssistProcessor extends SecuredThread implements ICancellableHandler
{
	private CEnvironment _environment;
	private String _path;
	private DataElement _status;
	private boolean _isDone;
	private boolean _isCancelled;
	private String[] exclPaths;
	private String _prefix;
	private int _offset;

	public AbstractHostContentAssistProcessor(String path, String prefix, String[] properties, int offset, DataElement status)
	{
		super(status.getDataStore());
		// The properties are turned into the compile environment that supplies include paths and
		// symbols to the scanner.
		_environment = new CEnvironment(properties);
		_path = path;
		_prefix = prefix;
		_status = status;
		_path = path;
		_isDone = false;
		_isCancelled = false;
		_offset = offset;
	}
		
	/**
	 * Get and return the code reader factory 
	 * @return the AbstractSearchFileCodeReaderFactory
	 */
	public abstract AbstractSearchFileCodeReaderFactory getCodeReaderFactory();
	
	/**
	 * run method of contentassist 
	 */
	public void run() {
		IServerLogger logger = _dataStore.getClient().getLogger();
		// The SecuredThread run is called first, before any parsing, so the parse runs under its
		// setup.
		super.run();
		
		try
		{
			ASTCompletionNode node = 
				ASTUtility.getASTCompletionNode(_status, _path, _offset, _environment, ParserMode.COMPLETION_PARSE, ASTUtility.getLanguage(_path), getCodeReaderFactory());
			
			if (node != null)
			{
				String thePrefix = node.getPrefix();
				
				if (logger != null) logger.logInfo(this.getClass().getName(), "thePrefix=" + thePrefix);
				else System.out.println("thePrefix=" + thePrefix);				
	
				// An explicit prefix from the caller takes precedence; the parser's prefix is used
				// only when none was given.
				if (_prefix == null)
				{
					_prefix = thePrefix;
				}
			}
			else
			{
				if (logger != null) logger.logInfo(this.getClass().getName(), "node is null");
				else System.out.println("node is null");
			}
			
			// This is still called when the node is null; contributeCompletionProposals then adds
			// nothing.
			contributeCompletionProposals(_offset, node, _prefix, _status);
		}
		catch (Exception e)
		{
			if (logger != null) logger.logError(this.getClass().getName(), "unexpected error calculating proposals", e);
			else e.printStackTrace();
		}
		
		// Done and the "done" status are set even after an exception, so a client waiting on the
		// status is always released.
		_isDone = true;
		
		_status.setAttribute(DE.A_NAME, "done");	
		if (logger != null) logger.logInfo(this.getClass().getName(), "set status");
		_status.getDataStore().refresh(_status);
	}

	/**
	 * Contribute completion proposals 
	 * @param offset
	 * @param node ASTCompletionNode
	 * @param prefix
	 * @param status DataElement
	 * 
	 */
	public void contributeCompletionProposals(int offset, ASTCompletionNode node, String prefix, DataElement status)
	{
		DataStore dataStore = status.getDataStore();
		IServerLogger logger = dataStore.getClient().getLogger();
		
		if (node != null)
		{
			IASTName[] names = node.getNames();
	
			if (names != null && names.length != 0)
			{
				if (logger != null) logger.logInfo(this.getClass().getName(), "names.l = "+names.length);
				
				// The two lists are kept parallel: entry l of allLocations is the declaring file
				// of entry l of allBindings, or null when no declaration was found.
				List allBindings = new ArrayList();
				List allLocations = new ArrayList();
				
				for (int i = 0; i < names.length; i++)
				{
					IASTName name = names[i];
					IASTTranslationUnit nodeTranslationUnit = name.getTranslationUnit();
					
					if(nodeTranslationUnit != null)
					{
						IBinding[] bindings = name.getCompletionContext() == null ? null : name.getCompletionContext().findBindings(name, true);
						
						if (bindings != null)
						{
							for (int k = 0; k < bindings.length; k++)
							{
								IBinding binding = bindings[k];
								allBindings.add(binding);
								
								String location = null;
								IASTName[] decls = nodeTranslationUnit.getDeclarationsInAST(binding);
								
								if (decls != null && decls.length  > 0)
								{
									// Only the file of the first declaration is used as the
									// binding's location.
									location = decls[0].getContainingFilename();
								}
								
								if (logger != null) logger.logInfo(this.getClass().getName(), "names=" + name.getTranslationUnit().getFilePath() + " path="+ location);
								allLocations.add(location);
							}
						}
					}
				}
				
				for (int l=0; l<allBindings.size(); l++)
				{
					IBinding binding = (IBinding)allBindings.get(l);
					String filePath = (String)allLocations.get(l);
					if (logger != null) logger.logInfo(this.getClass().getName(), "filePath = " + filePath +" binding="+binding);	
					handleBinding(binding, node, offset, filePath, status);
				}
				
				// add macros whose name starts with the prefix
				
				if (prefix.length() > 0)
				{
					IASTTranslationUnit rootnode = node.getTranslationUnit();
					IASTPreprocessorMacroDefinition[] macros = rootnode.getMacroDefinitions();
		
					if (macros != null)
					{
						for (int i = 0; i < macros.length; i++)
						{
							// The macro name must match the prefix with exact case.
							if (macros[i].getName().toString().startsWith(prefix))
							{
								if (logger != null) logger.logInfo(this.getClass().getName(), "macros[i].getName()="+macros[i].getName()+" prefix="+prefix);	
								handleMacro(macros[i], node, offset, status);
							}
						}
					}
				}
			}
			else
			{
				// no names
				if (logger != null) logger.logInfo(this.getClass().getName(), "no names");	
			}
		}		
	}
	
	/**
	 * Handle the given binding. Delegate to the more specialized handleFunction when the given entity turns out to be a function
	 * @param binding the entity binding
	 * @param node the ast node
	 * @param offset the completion offset
	 * @param location the binding location
	 * @param status the data element to create new proposals
	 */
	private void handleBinding(IBinding binding, ASTCompletionNode node, int offset, String location, DataElement status)
	{
		// function may take multiple arguments
		// all others do not
		if (binding instanceof IFunction)
		{
			handleFunction((IFunction)binding, node, offset, location, status);
		}
		else
		{
			String type =  ASTUtility.getTypeForBinding(binding);
			
			// Bindings whose kind getTypeForBinding does not recognise are left out without a
			// proposal.
			if (type != null)
			{
				createProposal(type, binding.getName(), binding.getName(), null, binding.getName(), location, status);
			}
		}
	}

	/**
	 * Create a proposal 
	 * @param type String
	 * @param text String
	 * @param name String
	 * @param help String
	 * @param idString String
	 * @param location String
	 * @param status DataElement
	 */
	private void createProposal(String type, String text, String name,String help,String idString, String location, DataElement status)
	{
		// The proposal is created as a child of status, with attribute 3 holding the display text,
		// 4 the help text, and 5 the location.
		DataElement proposal = status.getDataStore().createObject(status, type, name);
		proposal.setAttribute(DE.A_VALUE, text);
		
		if (help != null)
		{
			proposal.setAttribute(DE.A_SOURCE, help);
		}
		
		if (location != null)
		{
			proposal.setAttribute(5, location);
		}
		IServerLogger logger = _dataStore.getClient().getLogger();
		if (logger != null) logger.logInfo(this.getClass().getName(), "proposal = "+proposal);
	}
	
	/**
	 * Handle the given function, creating a new completion proposal
	 * @param function the function to handle
	 * @param node the AST node
	 * @param offset the completion offset
	 * @param location the function location
	 * @param status the data element to create a new proposal
	 */
	private void handleFunction(IFunction function, ASTCompletionNode node, int offset, String location, DataElement status)
	{
		StringBuffer repStringBuff = new StringBuffer();
		repStringBuff.append(function.getName());
		repStringBuff.append('(');
				
		StringBuffer dispargs = new StringBuffer();
		StringBuffer idargs = new StringBuffer();
		String returnTypeStr = null;
		
		// CDT 8 throws no DOMException here
		{
			IParameter[] parameters = function.getParameters();
					
			if (parameters != null)
			{
				for (int paramIdx=0; paramIdx < parameters.length; paramIdx++)
				{
					IType type = parameters[paramIdx].getType();
										
					// Parameter names go only into the display arguments; the id arguments hold
					// types only, so overloads can be told apart by signature.
					if (paramIdx > 0)
					{
						dispargs.append(',');
						idargs.append(',');
					}

					dispargs.append(ASTTypeUtil.getType(type));
					idargs.append(ASTTypeUtil.getType(type));
					String paramName = parameters[paramIdx].getName();
					
					if (paramName != null && paramName.length() > 0)
					{
						dispargs.append(' ');
						dispargs.append(paramName);
					}
				}
			}
			
			if (function.takesVarArgs())
			{
				// If getParameters returned null, this line throws NullPointerException.
				if (parameters.length > 0)
				{
					dispargs.append(',');
					idargs.append(',');
				}

				dispargs.append("...");
				idargs.append("...");
			}
			else if (parameters.length == 0)
			{
				dispargs.append("void");
				idargs.append("void");
			}
			
			// check return type
			IType returnType = function.getType().getReturnType();
			
			if (returnType != null)
			{
				returnTypeStr = ASTTypeUtil.getType(returnType);
			}
		}

		String dispargString = dispargs.toString();
		String idargString = idargs.toString();		
				
		// create proposal with the display and help and generate an unambiguous id name
		StringBuffer dispStringBuff = new StringBuffer(repStringBuff.toString());
		dispStringBuff.append(dispargString);

		dispStringBuff.append(')');
		
		if (returnTypeStr != null)
		{
			dispStringBuff.append(' ');
			dispStringBuff.append(returnTypeStr);
		}
		
		String dispString = dispStringBuff.toString();
		
		StringBuffer idStringBuff = new StringBuffer(repStringBuff.toString());
		idStringBuff.append(idargString);
		idStringBuff.append(')');
		String idString = idStringBuff.toString();
		
		repStringBuff.append(')');
		String repString = repStringBuff.toString();
		
		int repLength = node.getLength();
		int repOffset = offset - repLength;
		    
		// The arguments put the display string in the text slot and the replacement string in the
		// name slot.
		createProposal("Ctype_Function", dispString, repString, dispargString, idString, location, status);
	}
	
	/**
	 * Handle the given macro, creating a new completion proposal
	 * @param macro the macro to handle
	 * @param node the AST node
	 * @param offset the completion offset
	 * @param status the data element to create a new proposal
	 */
	private void handleMacro(IASTPreprocessorMacroDefinition macro, ASTCompletionNode node, int offset, DataElement status)
	{
		String macroName = macro.getName().toString();
		
		// Only function-style macros give a proposal; object-like macros that match the prefix add
		// nothing.
		if (macro instanceof IASTPreprocessorFunctionStyleMacroDefinition)
		{
			IASTPreprocessorFunctionStyleMacroDefinition functionMacro = (IASTPreprocessorFunctionStyleMacroDefinition)macro;

			StringBuffer repStringBuff = new StringBuffer();
			repStringBuff.append(macroName);
			repStringBuff.append('(');
			
			StringBuffer args = new StringBuffer();
			
			IASTFunctionStyleMacroParameter[] parameters = functionMacro.getParameters();
					
			if (parameters != null)
			{
				for (int paramIdx=0; paramIdx < parameters.length; paramIdx++)
				{
					if (paramIdx > 0)
					{
						// Macro arguments are joined by a comma and a space, unlike the bare comma
						// used for function arguments.
						args.append(", "); //$NON-NLS-1$
					}

					args.append(parameters[paramIdx].getParameter());
				}
			}
			
			String argString = args.toString();
					
			// create proposal with the display and help and generate an unambiguous id name
			StringBuffer descStringBuff = new StringBuffer(repStringBuff.toString());
			descStringBuff.append(argString);
			
			descStringBuff.append(')');
			
			repStringBuff.append(')');
			String repString = repStringBuff.toString();
			
			String descString = descStringBuff.toString();
			
			String fileName = macro.getContainingFilename();
			// The macro name is used both as the display text and as the id, while the help holds
			// the full form, such as "MAX(a, b)".
			createProposal("Ctype_Macro", macroName, repString, descString, macroName, fileName, status);
		}
	}
	
	/**
	 * Test whether this thread is done 
	 * @return True if this thread is done
	 */
	public boolean isDone()
	{
		return _isDone;
	}
	
	/**
	 * Test whether this thread is cancelled 
	 * @return True if this thread is cancelled
	 */
	public boolean isCancelled()
	{
		return _isCancelled;
	}
	
	/**
	 * Set the cancellation indicator for this thread 
	 */
	public void cancel()
	{
		// This only sets the flag; the run method shown never checks it, so work already under way
		// goes on to the end.
		_isCancelled = true;
	}
}
