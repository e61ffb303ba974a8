/*
 * Walks the members of one partitioned dataset and adds them to a Lucene index, one document per
 * non-empty line. processDataSet puts the container name in quoted form, lists its members through
 * PdsDirectory and hands each member path to addMemberToDocument, which subclasses can override to
 * shape documents differently. Before each member it updates the shared _status element with a
 * running count and the member path, then refreshes it. The _cancelled flag, set by cancel(), is
 * checked before each member and each line, so indexing stops early and reports false.
 */
package com.ibm.etools.mvs.remote.search.miners.indexers;

import com.ibm.etools.mvs.remote.search.util.MVSFileReader;
import com.ibm.etools.remote.search.miners.IndexerConstants;
import com.ibm.etools.remote.search.miners.indexers.IContainerIndexer;
import com.ibm.jzos.PdsDirectory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;

/**
 * This class is responsible for indexing a set of datasets into a Lucene index
 * 
 * It creates one doc per non-empty line with the following fields:
 *    filepath (Field.Store.YES, Field.Index.NO)
 *    filename (Field.Store.YES, Field.Index.NO)
 *    lineno (Field.Store.YES, Field.Index.NO)
 *    linecontent (Field.Store.YES, Field.Index.TOKENIZED)
 */
public class MVSFileIndexer implements IContainerIndexer, IndexerConstants
{
	
	protected boolean _cancelled = false;
	protected String[] _fileFilter;
	protected DataElement _status;
	/**
	 * Running number of members seen; it is not reset, so it keeps counting across containers
	 * indexed by the same instance.
	 */
	protected int _count = 0;
	protected List _foldersIndexed;

	
    /**
     * Constructor
     */
    public MVSFileIndexer(String fileFilterString, DataElement status)
    {
    	_fileFilter = fileFilterString.split(",");
    	_status = status;
    	_foldersIndexed = new ArrayList();
    }
    
    
	/**
	 * Returns false when cancelled or when any member reports false; an exception while listing is
	 * logged and does not by itself change the result.
	 */
	public boolean indexContainer(IndexWriter writer, String containerToIndex) {
		return processDataSet(writer, containerToIndex);
	}
	
	public void cancel() {
		_cancelled = true;		
	}


	public boolean isCancelled() {
		return _cancelled;
	}

	
	protected boolean processDataSet(IndexWriter writer, String containerToIndex) {
		boolean success = true;
		IServerLogger logger = _status.getDataStore().getClient().getLogger();
		// Adds an opening quote when it is missing: "//ABC.SRC" becomes "//'ABC.SRC", while
		// "//'ABC.SRC" is left as is because its quote is at index 2.
		if (containerToIndex.startsWith("//") && containerToIndex.indexOf('\'') != 2) {
			containerToIndex = "//'" + containerToIndex.substring(2);
		}
		
		PdsDirectory directory = null;
		try {
			// The closing quote is appended only here and in the member path, so containerToIndex
			// itself stays open-ended for building member paths.
			directory = new PdsDirectory(containerToIndex + '\'');
			Iterator i = directory.iterator();
			while (i.hasNext()) {
				Object info = i.next();
				if (info instanceof PdsDirectory.MemberInfo) {
					String member = ((PdsDirectory.MemberInfo)info).getName();
					
					if (_cancelled) {
						return false;
					}
					// Example: "//'ABC.SRC" with member MEM1 gives "//'ABC.SRC(MEM1)'".
					String memberPath = containerToIndex + '(' + member + ")'";
					if (logger == null) {
						System.out.println("processing " + memberPath);
					} else {
						logger.logInfo(this.getClass().toString(), "processing " + memberPath);
					}
					
					_count++;
					_status.setAttribute(DE.A_VALUE, ""+_count);
					
					if (_status != null) {
						_status.setAttribute(DE.A_SOURCE, memberPath);
		    			_status.getDataStore().refresh(_status);
					}
					
					if (!addMemberToDocument(writer, member, memberPath))
					{
						success = false;
					}
				}
			}
			directory.close();
		} catch (Exception e) {
			if (_status != null) {
				_status.getDataStore().getClient().getLogger().logError(this.getClass().toString(), 
							                                            "Unexpected error indexing "+containerToIndex, e);
			}
			// Closes the directory on the error path too, ignoring any failure from close itself.
			if (directory != null) {
				try {
					directory.close();
				} catch (Exception e2) {}
			}
		}
		return success;
	}
	
	
	protected boolean addMemberToDocument(IndexWriter writer, String memberName, String memberPath)
	{
		if (_cancelled) {
			return false;
		}
		try {
			String contents = MVSFileReader.getBufferFromMemberContents(memberPath, _status.getDataStore().getClient().getLogger());
			// Splits on the "\n\r" marker that MVSFileReader appends after each record, so each
			// piece is one record.
			String[] lines = contents.split("\n\r");
			int lineNo = 1;
			
			//create a document for each non-empty line
		    Field nameField = new Field("filename", 
		    	                        memberName.replace("\'", ""),
		    	                        Field.Store.YES,
		    	                        Field.Index.NO);
		    // Both fields are built once per member with quotes removed and shared by every line
		    // document of that member.
		    Field pathField = new Field("filepath", 
		    							memberPath.replace("\'", ""),
		    	                        Field.Store.YES,
		    	                        Field.Index.NO);
			for (int i = 0; i < lines.length; i++) {
				if (isCancelled())
				{
					return false;
				}
				
				String line = lines[i];
				// Empty lines produce no document, but lineNo still advances below so stored
				// numbers match record positions.
				if (line.length() > 0) {
					Document document = new Document();
					document.add(pathField);
					document.add(nameField);
					document.add(new Field("lineno", 
							               ""+(lineNo), Field.Store.YES,
							               Field.Index.NO));
					document.add(new Field("linecontent", 
							               line, Field.Store.YES,
							               Field.Index.TOKENIZED));
					writer.addDocument(document);
				}
				lineNo++;
			}
		} catch (Exception e) {
			if (_status != null) {
				_status.getDataStore().getClient().getLogger().logError(this.getClass().toString(), 
					                                                    "Unexpected error indexing "+memberPath.replace("'", "")+" "+memberName.replace("'", ""), e);
			}
		}	
		// Read or write errors are only logged, so this returns false only when cancelled.
		return true;
	}

}
