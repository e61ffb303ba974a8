package com.ibm.ftt.dataeditor.ui.providers.formatted;

import com.ibm.ftt.dataeditor.model.formatted.EditType;
import com.ibm.ftt.dataeditor.model.formatted.RecType;
import com.ibm.ftt.dataeditor.ui.UiPlugin;
import com.ibm.ftt.dataeditor.ui.data.display.DisplayLine;
import com.ibm.ftt.dataeditor.ui.data.display.ExcludedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.HexRecordWrapper;
import com.ibm.ftt.dataeditor.ui.data.display.NotSelectedRecordsShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.ShadowLine;
import com.ibm.ftt.dataeditor.ui.data.display.SuppressedSetShadowLine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * Feeds a virtual table viewer with records, optional hex rows and shadow lines that stand for
 * collapsed hidden, suppressed or unselected runs.
 */
public class TableModeContentProvider implements IStructuredContentProvider {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2007, 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	TableViewer viewer = null;
	EditType input = null;
	private List<DisplayLine> nonShadowRecords = new ArrayList<DisplayLine>();
	private List<ShadowLine> shadowRecords = new ArrayList<ShadowLine>();
	private List<DisplayLine> visibleAndExcludedRecords = new ArrayList<DisplayLine>();
	private boolean isHex;
	private boolean isShadow;
	private boolean isShowNot;
	private boolean isShowSup;
	private boolean isShowEx;
	private boolean isShowAll;
	// keeps the current layout id so that we know the starting id
	private int curId;

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (viewer instanceof TableViewer) {
			this.viewer = (TableViewer) viewer;
		}
		// A new input drops the cached non-shadow list so getTableSize rebuilds it from the new
		// records.
		if (oldInput != newInput) {
			nonShadowRecords = null;
			input = (EditType) newInput;
		}

		if( input == null ) {
			this.updateTableSize(0);
		}
		else {
			this.updateTableSize(this.getTableSize(input));
		}
	}
	
	public void updateTableSize(int size) {
		if (viewer != null) {
			viewer.setItemCount(size);
		}
	}
	
	/**
	 * Get the size to use in the table viewer for input
	 * 
	 * @param input
	 */
	public int getTableSize(EditType input) {

		if (input == null) {
			return 0;
		}

		Iterator<RecType> iter = input.getRec().iterator();
		if (nonShadowRecords == null) {
			nonShadowRecords = new ArrayList<DisplayLine>();
			shadowRecords.clear();
			for (int i = 0; i < input.getRec().size(); i++) {
				RecType rec = iter.next();
				if (!rec.isSup() && !rec.isNot()) {
					nonShadowRecords.add(new DisplayLine(rec));
				} else if (rec.isSup()){
					shadowRecords.add(new SuppressedSetShadowLine(rec));	
				} else if (rec.isNot()){
					shadowRecords.add(new NotSelectedRecordsShadowLine(rec));
				}
			}
		}
		// Table sizes per mode: shadow shows every record; hex adds two hex rows per non-shadow
		// record; for example 5 records with 3 non-shadow give 11 in hex shadow mode and 9 in
		// plain hex mode.
		if (!isHex && isShadow) {
			return input.getRec().size();
		} else if (isHex && isShadow) {
			return input.getRec().size()+(nonShadowRecords.size()*2);
		} else if (isHex && !isShadow) {
			return (nonShadowRecords.size()*3);	
		} else if (!isHex && !isShadow) {
			return nonShadowRecords.size();
		}
		return 0;
	}

	/**
	 * Retuns the index for a displayline object which is not inside the shadow list
	 * @param dl -- displayline to get the index from
	 * @return the index of dl, or -1 if the displayline object is not found
	 */
	protected int getNonShadowIndex(DisplayLine dl) {
		// With no input this returns 0 rather than -1.
		if( input != null ) {
			return nonShadowRecords.indexOf(dl);
		}
		else {
			return 0;
		}
	}

	/**
	 * Retuns the index for a displayline or recType object based on the current
	 * visibility settings
	 * @param dl -- object to get the index from
	 * @return the index of dl, or -1 if the displayline object is not found
	 */
	public int getIndexOf(Object dl) {
		if( input != null ) {
			if (!isHex && isShadow && dl instanceof DisplayLine) {
				return input.getRec().indexOf(((DisplayLine)dl).getRecord());
			}
			else if (!isHex && !isShadow && dl instanceof DisplayLine) {
				return nonShadowRecords.indexOf(dl);
			} else if (!isHex && !isShadow && dl instanceof RecType) {
				for (int i = 0; i < nonShadowRecords.size(); i++) {
					if (dl.equals(nonShadowRecords.get(i).getRecord())) {
						return i;
					}
				}
				return -1;
			} else if (isHex && isShadow) {
				int hex=0;
				if( dl instanceof HexRecordWrapper) {
					hex = ((HexRecordWrapper)dl).isFirstDigit() ? 1 : 2;
					dl = ((HexRecordWrapper)dl).getRecord();
				}
				int index = input.getRec().indexOf(((DisplayLine)dl).getRecord());
				// For hex plus shadow, each non-shadow record before this one takes three rows and
				// each other record one; hex adds 1 or 2 for the first or second hex row.
				return ((3*index)-(2*(index-getNonShadowIndex((DisplayLine)dl)))+hex);
			} else if (isHex && !isShadow) {
				int hex=0;
				if( dl instanceof HexRecordWrapper) {
					hex = ((HexRecordWrapper)dl).isFirstDigit() ? 1 : 2;
					dl = ((HexRecordWrapper)dl).getRecord();
				}
				// Each non-shadow record takes three rows: the record, then its first and second
				// hex rows.
				return ((nonShadowRecords.indexOf(dl)*3)+hex);
			}
		}
		return -1;
	}

	public void updateElement(int index) {
		try {
			if( input != null ) {
				List<RecType> records = (List<RecType>) input.getRec();
				// Negative indices and empty inputs are ignored because the viewer may request
				// items before the data is ready.
				if( input.getRec().size() == 0 || index < 0 )
					return;
				else if (!isHex && isShadow && records.size() > index) {
					viewer.replace(records.get(index), index);
				} else if (isHex && isShadow) {
					int row = 0;
					for (int recIndex = 0; recIndex < records.size(); recIndex++) {
						RecType rec = records.get(recIndex);
						if (index == row) {
							viewer.replace(rec, index);
							break;
						}
						row++;
						if (!rec.isSup() && !rec.isNot()) {
							if (index == row || index == row + 1) {
								viewer.replace(new HexRecordWrapper(new DisplayLine(rec), index == row), index);
								break;
							}
							row += 2;
						}
					}
				} else if (isHex && !isShadow) {
					// In plain hex mode, index / 3 picks the record and index % 3 picks the row
					// kind: 0 the record, 1 the first hex row, 2 the second.
					int recIndex = index/3;
					int pos = index % 3;
					if (pos == 0) {
						viewer.replace(nonShadowRecords.get(recIndex),index);
					}
					else {
						viewer.replace(new HexRecordWrapper(nonShadowRecords.get(recIndex).getRecord(), (pos == 1)), index);
					}
				} else if (!isHex && !isShadow && nonShadowRecords.size() > index){
					viewer.replace(nonShadowRecords.get(index), index);
				}
			}
		}
		catch( IndexOutOfBoundsException e ) {
			UiPlugin.trace(UiPlugin.TRACE_WARNING,this,"updating index: "+index+" isHex: "+this.isHex+" isShadow: "+this.isShadow,e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	
	public boolean isHex() {
		return isHex;
	}
	
	public void setHex(boolean isHex) {
		// Changing a display flag resizes the virtual table before refreshing so the item count
		// matches the new layout.
		if (this.isHex != isHex) {
			this.isHex = isHex;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}

	
	public boolean isShadow() {
		return isShadow;
	}
	

	public boolean isShowNot() {
		return isShowNot;
	}
	
	public boolean isShowSup() {
		return isShowSup;
	}
	
	public boolean isShowExcluded() {
		return isShowEx;
	}	

	public boolean isShowAll() {
		return isShowAll;
	}	
	public void setShadow(boolean isShadow) {		
		if (this.isShadow != isShadow) {
			this.isShadow = isShadow;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}

	public void setShowNot(boolean isShowNot) {		
		if (this.isShowNot != isShowNot) {
			this.isShowNot = isShowNot;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}

	public void setShowSup(boolean isShowSup) {		
		if (this.isShowSup != isShowSup) {
			this.isShowSup = isShowSup;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}
	public void setShowEx(boolean isShowEx) {		
		if (this.isShowEx != isShowEx) {
			this.isShowEx = isShowEx;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}
	public void setShowAll(boolean isShowAll) {		
		if (this.isShowAll != isShowAll) {
			this.isShowAll = isShowAll;
			// need to change the table size if we have a table already
			this.updateTableSize(this.getTableSize(this.input));
			if (viewer != null && viewer.getTable() != null) {
				viewer.refresh();
			}
		}
	}
	public void dispose() {
		// no-op
	}

	public void setActiveLayout(int id) {
		this.curId = id;
	}
	public int getCurrentLayout() {
		return this.curId;
	}
	/**
	 * Rebuilds the visible rows; runs of consecutive records hidden, suppressed, unselected or
	 * from another layout collapse into one shadow line each.
	 */
	public Object[] getElements(Object input) {
		List<DisplayLine> visibleRecords = new ArrayList<DisplayLine>();
		shadowRecords.clear();
		if (input != null && input instanceof EditType) { 
			if (((EditType) input).getRec().size() > 0) {

				List<RecType> records = (List<RecType>) ((EditType) input).getRec();
				if (((EditType) input).getRec().size() == 0) {
					return null;
				}
				ListIterator<RecType> iter = records.listIterator();

				while (iter.hasNext()) {				
					RecType rec = records.get(iter.nextIndex());
					// Deleted records are skipped entirely, yet still count as the previous record
					// for merging the next run.
					int prevIndex = iter.previousIndex()!= -1 ? iter.previousIndex() : -1;
					RecType prevRec = prevIndex != -1 ? records.get(iter.previousIndex()) : null;
					iter.next();

					ShadowLine line = null;
					if (!rec.isDel()) {
						if (rec.isHidden() && !this.isShowExcluded() && !this.isShowAll()) {
							line = new ExcludedRecordsShadowLine(rec);
							// A hidden record after another hidden one is merged into the last
							// shadow line when that line is of the same kind; otherwise it starts
							// a new one.
							if (prevRec != null && prevRec != rec && prevRec.isHidden() && shadowRecords.size() >0) {
								// if there is a previous record and this one is hidden and the last was already hidden
								ShadowLine prevline = shadowRecords.get(shadowRecords.size()-1);
								if (prevline instanceof ExcludedRecordsShadowLine) {
									((ExcludedRecordsShadowLine)prevline).mergeEnd(line); //if there is alreay a shadow record just merge both
									continue; //skip on to next record
								} else {
									shadowRecords.add(line);//create a new shadow records
									if( this.isShadow() ) {
										visibleRecords.add(line); //add the new shadow record to the visible records to return
									}
									continue; //skip on to next record
								}
							} else {
								//create a new shadow record
								shadowRecords.add(line);
								if( this.isShadow() ) {
									visibleRecords.add(line); //add the new shadow record to the visible records to return
								}
								continue; //skip on to next record
							}
						} else if (rec.isSup() && !this.isShowSup() && !this.isShowAll()) {
							line = new SuppressedSetShadowLine(rec);
							if (prevRec != null && prevRec != rec && prevRec.isSup() && shadowRecords.size()>0) {
								ShadowLine prevline = shadowRecords.get(shadowRecords.size()-1);
								if (prevline instanceof SuppressedSetShadowLine) {
									((SuppressedSetShadowLine)prevline).mergeEnd(line);
									continue;
								} else {
									shadowRecords.add(line);
									if( this.isShadow() ) {
										visibleRecords.add(line);
									}
									continue; //skip on to next record
								}
							} else {
								//create a new shadow record
								shadowRecords.add(line);
								if( this.isShadow() ) {
									visibleRecords.add(line);
								}
								continue; //skip on to next record
							}
						} else if (rec.isNot() && !this.isShowNot() && !this.isShowAll()) {
							line = new NotSelectedRecordsShadowLine(rec);
							if (prevRec != null && prevRec != rec && prevRec.isNot() && shadowRecords.size() >0) {
								ShadowLine prevline = shadowRecords.get(shadowRecords.size()-1);
								if (prevline instanceof NotSelectedRecordsShadowLine) {
									((NotSelectedRecordsShadowLine)prevline).mergeEnd(line);
									continue;
								} else {
									shadowRecords.add(line);
									if (isShowNot)
										visibleRecords.add(new DisplayLine(rec));
									else
										if( this.isShadow() ) {
											visibleRecords.add(line);
										}
									continue; //skip on to next record
								}
							} else {
								//create a new shadow record
								shadowRecords.add(line);
								if (isShowNot)
									visibleRecords.add(new DisplayLine(rec));
								else
									if( this.isShadow() ) {
										visibleRecords.add(line);
									}
								continue; //skip on to next record
							}

						} else if (this.curId != 0 && rec.isSetId() && rec.getId() != this.curId) {
							line = new SuppressedSetShadowLine(rec);
							if (prevRec != null && prevRec != rec && 
									prevRec.getId() != this.curId && !this.isShowSup() && !this.isShowAll() 
									&& shadowRecords.size() >0) {
								// the previous record belongs to another layout as well
								ShadowLine prevline = shadowRecords.get(shadowRecords.size()-1);
								if (prevline instanceof SuppressedSetShadowLine) {
									((SuppressedSetShadowLine)prevline).mergeEnd(line);
									continue; //skip on to next record
								} else {
									 // create a new shadow records
									shadowRecords.add(line);
									if( this.isShadow() ) {
										visibleRecords.add(line);	
									}
									continue; //skip on to next record
								}
							} else {
								//create a new shadow record
								shadowRecords.add(line);
								if( this.isShadow() ) {
									visibleRecords.add(line);	
								}
								continue; //skip on to next record
							}
						} else if (!isHex()){
							visibleRecords.add(new DisplayLine(rec));
							// The first visible record fixes the current layout when none has been
							// set.
							if (this.curId == 0)
								this.curId = rec.getId();
							continue; //skip on to next record
						} else {
							//create a displayLine instance in hex mode
							DisplayLine dl = new DisplayLine(rec);
							visibleRecords.add(dl);
							HexRecordWrapper hexWrapper = new HexRecordWrapper(dl,true);
							dl.addHexRecordWrapper(hexWrapper);
							visibleRecords.add(hexWrapper);
							hexWrapper = new HexRecordWrapper(dl,false);
							visibleRecords.add(hexWrapper);
							dl.addHexRecordWrapper(hexWrapper);
							continue; //skip on to next record
						}										
					}
				} //endwhile

				// The cached list is replaced by all visible rows, shadow lines included, which
				// later index lookups rely on.
				this.nonShadowRecords = visibleRecords;
				
				return visibleRecords.toArray();
			}
		}
		return null;
	}
	
	public List<DisplayLine> getVisibleRecords() {
		return nonShadowRecords;
	}
	
	public List<DisplayLine> getVisibleAndExcludedRecords() {
		// A fresh list is built on each call, so callers get a snapshot of visible rows followed
		// by shadow lines.
		this.visibleAndExcludedRecords = new ArrayList<DisplayLine>();
		this.visibleAndExcludedRecords.addAll(nonShadowRecords);
		this.visibleAndExcludedRecords.addAll(shadowRecords);
		return this.visibleAndExcludedRecords;
	}	
}
