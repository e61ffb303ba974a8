/*
 * Runs a search of one or more Lucene line indexes on its own thread and reports each hit as
 * children of a status element in the DataStore. run searches the main index and then each
 * additional index, paired by position with additionalContainers, stopping early once cancel sets
 * the shared _cancelled flag. For every hit below the search folder whose file name passes the
 * file patterns, search adds a "line" element under a per-file element built once by
 * getElementFor. The line element carries either a stored line number or "start->end" character
 * offsets worked out from the term vectors.
 */
package com.ibm.etools.remote.search.miners.searchers;

import com.ibm.etools.remote.search.miners.IndexerConstants;
import com.ibm.etools.remote.search.miners.LuceneMiner;
import com.ibm.etools.remote.search.miners.indexers.BaseIndexerThread;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.index.TermVectorOffsetInfo;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.dstore.core.server.SecuredThread;
import org.eclipse.rse.dstore.universal.miners.ICancellableHandler;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

/**
 * Search through a compiled index
 */
public class SearcherThread extends SecuredThread implements IndexerConstants, ICancellableHandler {
	/**
	 * Main index searched first; its hits are filtered by _searchFolderPath.
	 */
	private File _indexLocation;
	/**
	 * Extra indexes searched after the main one; entry i is filtered by additionalContainers[i],
	 * so both arrays must be at least as long as this one.
	 */
	private File[] _additionalIndices;
	private String _pattern;
	private DataElement _status;
	private boolean _cancelled = false;
	private boolean _done = false;
	private String _searchFolderPath;
	/**
	 * Regular expressions built by cleanFilePatterns; null means every file name passes.
	 */
	private String[] filePatterns;
	private String[] additionalContainers;
	/**
	 * Maps a full file path to its result element, so hits from several indexes or lines share one
	 * element per file.
	 */
	private Map _foundFileMap;

	/**
	 * Leaves filePatterns null, so this form never filters by file name.
	 */
	public SearcherThread(String searchFolderPath, File indexLocation, String pattern, DataElement status) {
		super(status.getDataStore());

		_additionalIndices = null;

		_indexLocation = indexLocation;
		_pattern = pattern;
		_status = status;
		_searchFolderPath = searchFolderPath;
		_foundFileMap = new HashMap();
	}

	public SearcherThread(String searchFolderPath, File indexLocation, String pattern, String[] filePatterns,
			String[] containers, File[] additionalIndices, DataElement status) {
		_additionalIndices = additionalIndices;
		additionalContainers = containers;
		_indexLocation = indexLocation;
		_pattern = pattern;
		_status = status;
		_searchFolderPath = searchFolderPath;
		_foundFileMap = new HashMap();
		// Glob patterns such as "*.c" are turned into regular expressions once here instead of on
		// every hit.
		this.filePatterns = cleanFilePatterns(filePatterns);
	}

	public void run() {
		super.run();
		_status.getDataStore().getClient().getLogger().logInfo(this.getClass().getName(), "Thread starting " + this);

		// The main index is searched before any additional index, so its results come first under
		// the status element.
		search(_searchFolderPath, _indexLocation, _pattern, _status);
		if (_additionalIndices != null && !_cancelled) {
			for (int i = 0; i < _additionalIndices.length && !_cancelled; i++) {
				search(additionalContainers[i], _additionalIndices[i], _pattern, _status);
			}
		}

		// _done and the status are set even after a cancel, so callers waiting on either are
		// always released.
		_done = true;
		LuceneMiner.statusDone(_status);
		if (!_cancelled)
			_status.getDataStore().getClient().getLogger().logInfo(this.getClass().getName(), "Thread complete " + this);
		else
			_status.getDataStore().getClient().getLogger().logInfo(this.getClass().getName(), "Thread cancelled and complete " + this);
	}

	/**
	 * Returns the cached element for path, or creates a "Type.File" child of status whose value is
	 * the parent directory and whose source is the file length and last-modified time separated by
	 * a newline.
	 */
	protected DataElement getElementFor(String path, DataElement status) {
		DataElement fileElement = (DataElement) _foundFileMap.get(path);
		if (fileElement == null) {
			File theFile = new File(path);
			String type = "Type.File";
			fileElement = status.getDataStore().createObject(status, type, theFile.getName());
			fileElement.setAttribute(DE.A_VALUE, theFile.getParentFile().getAbsolutePath());
			fileElement.setAttribute(DE.A_SOURCE, String.valueOf(theFile.length()) + "\n" + String.valueOf(theFile.lastModified()));
			_foundFileMap.put(path, fileElement);
		}

		return fileElement;
	}

	/**
	 * Search through an index
	 * @param searchFolderPath only files below this path are reported
	 * @param indexSource the index
	 * @param key the key to search for
	 * @param status the status element
	 */
	protected void search(String searchFolderPath, File indexSource, String key, DataElement status) {
		if (indexSource != null) {
			Searcher engine = null;
			IndexReader reader = null;
			try {
				ArrayList matchedFiles = new ArrayList();

				DataStore dataStore = status.getDataStore();
				DataElement fileElement = null;
				String thePath = null;
				engine = new IndexSearcher(indexSource.getAbsolutePath());

				SimpleDateFormat sdf = new SimpleDateFormat();
				// Stores the index's last-modified time, formatted with the default locale
				// pattern, in attribute 4 of the DataStore.
				dataStore.setAttribute(4, sdf.format(new Date(indexSource.lastModified())));

				// The query is parsed with the same C tokenizer rules as the indexed text, so '#',
				// '_' and digits stay inside terms and letters are lower-cased.
				QueryParser parser = new QueryParser("linecontent", new SimpleCAnalyzer());
				Query query = parser.parse(key);
				reader = IndexReader.open(indexSource.getAbsolutePath());
				IServerLogger logger = BaseIndexerThread.getLogger(status);
				if (logger == null)
					System.out.println(query.getClass());
				else
					logger.logInfo(this.getClass().getName(), query.getClass().toString());

				Hits hits = engine.search(query);
				if (logger == null)
					System.out.println("search of " + key + " got " + hits.length() + " hits");
				else
					logger.logInfo(this.getClass().getName(), "search of " + key + " got " + hits.length() + " hits");

				for (int i = 0; i < hits.length() && !isCancelled(); i++) {
					Document doc = hits.doc(i);
					String path = doc.get("filepath");
					String filename = path.substring(path.lastIndexOf("/") + 1);
					// This is a substring test, not a prefix test: a path containing the folder
					// anywhere in it is accepted.
					if (path.indexOf(searchFolderPath) != -1) {
						// Matched files are remembered by bare file name, so once a name has
						// passed the patterns later hits with that name skip the pattern check.
						boolean alreadyMatched = matchedFiles.contains(filename);
						if (alreadyMatched || matchesFilePatterns(filename)) {
							if (!alreadyMatched)
								matchedFiles.add(filename);
							//if no term vector
							TermFreqVector freqVector = reader.getTermFreqVector(hits.id(i), "linecontent");
							// Without a term vector the stored document stands for one line, so
							// the result is named by the line text and attribute 5 holds its line
							// number.
							if (freqVector == null) {
								String lineNo = doc.get("lineno");
								String line = doc.get("linecontent");

								// Consecutive hits on the same path reuse fileElement, skipping
								// the map lookup.
								if (thePath == null || !path.equals(thePath)) {
									fileElement = getElementFor(path, status);
									thePath = path;
								}
								DataElement deResult = dataStore.createObject(fileElement, "line", line); //$NON-NLS-1$
								deResult.setAttribute(5, lineNo);
							} else {//there is a term vector
								TermPositionVector positionVector = (TermPositionVector) freqVector;
								List offsets = new ArrayList();
								//split up the key and process each part separately
								StringTokenizer tokenizer = new StringTokenizer(key, "\"", true);
								// More than two tokens means the key holds at least one quoted
								// phrase plus something else; a key like "foo" with no quotes
								// gives one token and goes to the else branch.
								if (tokenizer.countTokens() > 2) {
									boolean inQuotes = false;
									while (tokenizer.hasMoreTokens() && !isCancelled()) {
										String nextKey = tokenizer.nextToken();
										if (nextKey.equals("\"")) {
											// Toggling on each quote mark makes text between a
											// pair, such as "x y" above, a phrase and text outside
											// a pair, such as "int", separate words.
											inQuotes = !inQuotes;
											continue;
										}
										if (nextKey != null && nextKey.trim().length() > 0) {
											// Each '*' becomes the regular expression ".*" and the
											// key is lower-cased to match the lower-cased terms,
											// so "Foo*" becomes "foo.*".
											nextKey = nextKey.trim().replaceAll("[*]", ".*").toLowerCase();
											if (inQuotes)
												offsets.addAll(getQuotedCompactResultOffsets(nextKey, positionVector));
											else {
												offsets.addAll(getCompactResultOffsets(nextKey, positionVector));
											}
										}
									}
								} else {
									// The converted form goes to a copy, so each hit converts the
									// user's key once and later hits see no extra dots.
									String wildKey = key;
									if (wildKey != null)
										wildKey = wildKey.trim().replaceAll("[*]", ".*").toLowerCase();
									offsets.addAll(getCompactResultOffsets(wildKey, positionVector));
								}
								// Each collected offset string becomes its own nameless "line"
								// element whose attribute 5 holds the "start->end" range instead
								// of a line number.
								if (offsets != null && offsets.size() > 0) {
									for (int j = 0; j < offsets.size() && !isCancelled(); j++) {
										if (offsets.get(j) != null && offsets.get(j) instanceof String) {
											if (thePath == null || !path.equals(thePath)) {
												fileElement = getElementFor(path, status);
												thePath = path;
											}
											DataElement deResult = dataStore.createObject(fileElement, "line", null); //$NON-NLS-1$
											deResult.setAttribute(5, (String) offsets.get(j));
										}
									}
								}
							}
						}
					}
				}
				// Refreshes the status once after all hits of this index, rather than per result.
				dataStore.refresh(status);
				if (logger == null)
					System.out.println("done");
				else
					logger.logInfo(this.getClass().getName(), "done");

			} catch (Exception e) {
				e.printStackTrace();
				UniversalServerUtilities.logError("LuceneMiner", "Search failed", e, _status.getDataStore()); //$NON-NLS-1$
			} finally {
				// Both searcher and reader are closed even when parsing or searching throws; a
				// failure in closing is only printed.
				try {
					if (engine != null)
						engine.close();
					if (reader != null)
						reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Finds runs where the space-separated words of a quoted phrase occur at consecutive term
	 * positions and reports each run as the start offset of its first word to the end offset of
	 * its last.
	 */
	private List getQuotedCompactResultOffsets(String quotedKey, TermPositionVector positionVector) {
		//turn the key into an array
		List results = new ArrayList();
		StringTokenizer tokenizer = new StringTokenizer(quotedKey, " ");
		String[] keys = new String[tokenizer.countTokens()];
		int count = 0;
		int keyLength = -1;
		while (tokenizer.hasMoreTokens() && !isCancelled()) {
			keys[count] = tokenizer.nextToken();
			keyLength += keys[count].length() + 1;
			count++;
		}
		if (!isCancelled()) {
			// indexes[k] is the slot of keys[k] in the term vector, the slot that position and
			// offset lookups take.
			int[] indexes = positionVector.indexesOf(keys, 0, keys.length);
			int[] startingPositions = positionVector.getTermPositions(indexes[0]);
			TermVectorOffsetInfo[] offsets = positionVector.getOffsets(indexes[0]);
			if (startingPositions != null) {
				// Every position of the first word is tried as the start of a run; offsets[j] is
				// that occurrence's character range.
				for (int j = 0; j < startingPositions.length && !isCancelled(); j++) {
					int currentPosition = startingPositions[j];
					for (int currentKey = 1; currentKey < indexes.length && !isCancelled(); currentKey++) {
						int[] positions = positionVector.getTermPositions(indexes[currentKey]);
						if (positions != null && positions.length > 0) {
							for (int keyPosition = 0; keyPosition < positions.length && !isCancelled(); keyPosition++) {
								// A word continues the run only if it sits one position after the
								// previous word; for "foo bar" with foo at position 3 (offsets
								// 10-13) and bar at 4 (offsets 14-17) this yields "10->17".
								if (positions[keyPosition] == currentPosition + 1) {
									currentPosition++;
									if (currentKey == keys.length - 1) {
										int startingOffset = offsets[j].getStartOffset();
										TermVectorOffsetInfo[] currentKeyOffsets = positionVector.getOffsets(indexes[currentKey]);
										int endingOffset = currentKeyOffsets[keyPosition].getEndOffset();
										String offset = startingOffset + "->" + endingOffset; //$NON-NLS-1$
										results.add(offset);
									}
									// Only the first occurrence at the next position is used
									// before moving on to the next word.
									break;
								}
							}
						}
					}
				}
			}
		}
		return results;
	}

	/**
	 * Treats each space-separated key as a regular expression matched against every whole term;
	 * each occurrence of each matching term adds one "start->end" string.
	 */
	private List getCompactResultOffsets(String keys, TermPositionVector positionVector) {
		List results = new ArrayList();
		String[] terms = positionVector.getTerms();
		StringTokenizer tokenizer = new StringTokenizer(keys, " ");
		while (tokenizer.hasMoreTokens() && !isCancelled()) {
			String key = tokenizer.nextToken();
			for (int i = 0; i < terms.length && !isCancelled(); i++) {
				// String.matches needs the whole term to match, so "foo.*" matches "foobar" but
				// "foo" does not.
				if (terms[i].matches(key)) {
					// Term i's offsets are fetched by its index in the getTerms array; a term at
					// characters 5 to 11 gives "5->11".
					TermVectorOffsetInfo[] pos = positionVector.getOffsets(i);
					for (int j = 0; j < pos.length && !isCancelled(); j++) {
						String offset = pos[j].getStartOffset() + "->" + pos[j].getEndOffset(); //$NON-NLS-1$
						results.add(offset);
					}
				}
			}
		}
		return results;
	}

	protected boolean matchesFilePatterns(String filename) {
		if (filePatterns != null) {
			for (int i = 0; i < filePatterns.length; i++) {
				// Pattern.matches tests the whole file name, so ".*\.c" accepts "main.c" but not
				// "main.cpp".
				if (Pattern.matches(filePatterns[i], filename))
					return true;
			}
			return false;
		} else
			return true;
	}

	/**
	 * Escapes dots and then turns '*' into ".*", so "*.c" becomes ".*\.c"; the dot escape must
	 * come first or the dot in ".*" would be escaped too.
	 */
	private String[] cleanFilePatterns(String[] patterns) {
		if (patterns != null && patterns.length > 0) {
			String[] changedPatterns = new String[patterns.length];
			for (int i = 0; i < changedPatterns.length; i++) {
				String string = patterns[i];
				string = string.replaceAll("\\.", "\\\\.");
				string = string.replaceAll("\\*", ".*");
				changedPatterns[i] = string;
			}
			return changedPatterns;
		} else
			return null;
	}

	public boolean isDone() {
		return _done;
	}

	public boolean isCancelled() {
		return _cancelled;
	}

	/**
	 * The flag stops every search loop at its next check; results already added stay under the
	 * status element.
	 */
	public void cancel() {
		_cancelled = true;
		interrupt();
		_status.getDataStore().getClient().getLogger().logInfo(this.getClass().getName(), "Cancel requested " + this);
		LuceneMiner.statusCancelled(_status);
	}

	/**
	 * Returns the live map, not a copy, so later searches by this thread still change it.
	 */
	public Map getFoundFileMap() {
		return _foundFileMap;
	}
}
