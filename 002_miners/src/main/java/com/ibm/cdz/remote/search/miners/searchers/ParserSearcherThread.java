/*
 * Finds C declarations in a Lucene index whose names start with the search key and records each
 * one as a child DataElement under the element for its file. search opens the index and parses the
 * lowercased key against the declarationName field. It then filters hits by folder and file
 * patterns and refreshes the status once all hits are done. createSearchResultsFor instead matches
 * single lines of a declaration's text.
 */
package com.ibm.cdz.remote.search.miners.searchers;

import com.ibm.etools.remote.search.miners.searchers.SearcherThread;

import java.io.File;

import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.clientserver.StringCompare;

public class ParserSearcherThread extends SearcherThread
{ 
    public ParserSearcherThread(String searchFolderPath, File indexLocation, String pattern, DataElement status)
    {
        super(searchFolderPath, indexLocation, pattern, status);
    }
    
    public ParserSearcherThread(String searchFolderPath, File indexLocation, String pattern, String[] filePatterns, String[] additionalContainers, File[] additionalIndices, DataElement status)
    {
    	super(searchFolderPath, indexLocation, pattern, filePatterns, additionalContainers, additionalIndices, status);
    }
    
    @Override
	protected void search(String searchFolderPath, File indexSource, String key, DataElement status)
    {
        // The lowercased key is used both for the query parse and for the prefix comparison below.
        key = key.toLowerCase();
        if (indexSource != null)
        {
            Searcher engine = null;
            try
            {
                DataStore dataStore = status.getDataStore();
                DataElement fileElement = null;                
                String thePath = null;
    
                // Closed in the finally block, on every path.
                engine = new IndexSearcher(indexSource.getAbsolutePath());
                QueryParser parser = new QueryParser("declarationName", new com.ibm.etools.remote.search.miners.searchers.SimpleCAnalyzer());
                // A key that cannot be parsed throws here and is caught below, so no results are
                // added and the status is not refreshed.
                Query nquery = parser.parse(key);
                
                Hits nhits = engine.search(nquery);
    
                for (int i=0; i<nhits.length(); i++)
                {
                	// Returning here still closes the searcher in the finally block but skips the
                	// status refresh.
                	if (isCancelled())
                		return;
                	
                    Document DOC = nhits.doc(i);
                    String path = DOC.get("filepath");
                    String name = path.substring(path.lastIndexOf(File.separatorChar) + 1); // the C indexers keep only the path
                    
                    // The folder test matches searchFolderPath anywhere in the path, not only as a
                    // prefix.
                    if (path.indexOf(searchFolderPath) != -1 && matchesFilePatterns(name))
                    {
	                    String startLineNo = DOC.get("lineStart");
	                    String endLineNo = DOC.get("lineEnd");
	                    String nodeOffset = DOC.get("nodeOffset");
	                    String nodeLength = DOC.get("nodeLength");
	                    // A missing or non-numeric lineStart throws here and ends the whole search
	                    // through the catch below.
	                    int lineStart = Integer.parseInt(startLineNo);
	                    String decName = DOC.get("declarationName");
	                    String decType = DOC.get("declarationType");
	                    
	                    // This is a prefix match on the declaration name: key "foo" matches
	                    // "foobar" but not "myfoo".
	                    if (decName != null && (StringCompare.compare(key + "*", decName, true)))
	                    {
		                    // Reuses the file element while consecutive hits share a path.
		                    // getElementFor runs again each time the path changes.
		                    if (thePath == null || !path.equals(thePath))
		                    {
		                        fileElement = getElementFor(path, status);
		                        thePath = path;
		                    }
		                   
		                    DataElement deResult = dataStore.createObject(fileElement, decType, decName, path);
		                    deResult.setAttribute(5, "" + lineStart);
		                    // Offset and length are joined with "<<>>", so offset 120 and length
		                    // 35 give "120<<>>35".
		                    deResult.setAttribute(DE.A_SOURCE, nodeOffset + "<<>>" + nodeLength);
	                    }
                    }
                }
               
                // Refreshes the status once, after every hit has been processed.
                dataStore.refresh(status);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (engine != null)
                {
                    try
                    {
                        engine.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    protected void createSearchResultsFor(DataElement fileElement, String path, int lineStart, String declaration, String key)
    {
        DataStore dataStore = fileElement.getDataStore();
        
        String[] lines = declaration.split("\n");
        for(int i=0; i<lines.length; i++)
        {
            String line = lines[i];
            
            if (StringCompare.compare("*" + key + "*", line, true))
            {
                DataElement deResult = dataStore.createObject(fileElement, "line", line, path);
                deResult.setAttribute(5, "" + (lineStart + i));
            }
        }      
    }
}
