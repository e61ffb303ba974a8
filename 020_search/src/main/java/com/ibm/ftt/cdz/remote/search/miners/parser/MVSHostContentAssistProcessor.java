package com.ibm.ftt.cdz.remote.search.miners.parser;

import com.ibm.cdz.remote.search.miners.parser.AbstractHostContentAssistProcessor;
import com.ibm.cdz.remote.search.miners.parser.AbstractSearchFileCodeReaderFactory;

import org.eclipse.dstore.core.model.DataElement;

/**
 * Extended version of AbstractHostContentAssistProcessor that handles search includes
 * for the z/OS platform
 *
 */
public class MVSHostContentAssistProcessor extends AbstractHostContentAssistProcessor {
	

	/**
	 * Constructor
	 * @param path path of the file being edited
	 * @param prefix prefix to complete
	 * @param properties Search project properties
	 * @param offset Offset into the buffer of the current cursor position
	 * @param status DataElement passed by the host, used to return cancel status
	 */	
	public MVSHostContentAssistProcessor(String path, String prefix, String [] properties, int offset, DataElement status)
	{
		super(path, prefix, properties, offset, status);
		
		// The factory is a single shared instance, so this constructor replaces whatever
		// cancellable handler an earlier processor registered; the most recently built processor
		// or thread is the one the factory reports cancellation to.
		MVSSearchFileCodeReaderFactory.getInstance().setCancellableHandler(this);
	}
	
	/**
	 * Supplies the z/OS factory so code readers resolve member paths through getActualMemberPath.
	 */
	public AbstractSearchFileCodeReaderFactory getCodeReaderFactory()
	{
		
		return MVSSearchFileCodeReaderFactory.getInstance();
	}

}
