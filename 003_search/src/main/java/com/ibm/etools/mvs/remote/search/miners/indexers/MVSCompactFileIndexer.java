package com.ibm.etools.mvs.remote.search.miners.indexers;

import com.ibm.etools.mvs.remote.search.util.MVSFileReader;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.eclipse.dstore.core.model.DataElement;

/**
 * This class is responsible for indexing a set of datasets into a Lucene index
 * 
 * It creates one doc per member with the following fields:
 *    filepath (Field.Store.YES, Field.Index.NO)
 *    linecontent (Field.Store.YES, Field.Index.TOKENIZED), the trimmed member contents
 */
public class MVSCompactFileIndexer extends MVSFileIndexer
{

    /**
     * Constructor
     */
    public MVSCompactFileIndexer(String fileFilterString, DataElement status)
    {
    	super(fileFilterString, status);
    }
    	
    
	/**
	 * Builds one document per member instead of one per line; returns false only when cancelled,
	 * so a read or write failure is logged and still counts as success.
	 */
	protected boolean addMemberToDocument(IndexWriter writer, String memberName, String memberPath)
	{
		if (_cancelled) {
			return false;
		}
		try {
			// The trimmed reader strips trailing blanks from each record before the whole member
			// is stored as one field.
			String contents = MVSFileReader.getTrimmedBufferFromMemberContents(memberPath, _status.getDataStore().getClient().getLogger());
			
			//create a single document for the whole member
		    Field pathField = new Field("filepath", 
		    							memberPath.replace("\'", ""),
		    	                        Field.Store.YES,
		    	                        Field.Index.NO);
		    Document document = new Document();
		    document.add(pathField);

			// Term vectors with positions and offsets are kept so hits can be located within the
			// single large content field.
			document.add(new Field("linecontent", 
					                contents, Field.Store.YES,
					                Field.Index.TOKENIZED,
				                    Field.TermVector.WITH_POSITIONS_OFFSETS));
			writer.addDocument(document);
		} catch (Exception e) {
			// Logging goes to stdout only when there is no status element; otherwise the client
			// logger is used.
			if (_status == null) {
				System.out.println("EXCEPTION WAS CAUGHT WHILE WRITING INDEX: "+e.getMessage());
			} else {
				_status.getDataStore().getClient().getLogger().logError(this.getClass().getName(), "Unknown error creating compact index for "+memberName+" "+memberPath, e);
			}
		}	
		return true;
	}

}
