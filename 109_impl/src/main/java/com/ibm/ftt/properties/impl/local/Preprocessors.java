/*
 * Keeps an ordered list of preprocessor entries stored as numbered properties of one category
 * instance, reached through a shared InstanceHelper. Each Preprocessor gets its list position as
 * its index, and getPropertyName turns that index into the property names used for it. Removing or
 * reordering renumbers every entry so each index stays equal to its position. save writes each
 * entry and then clears the remaining slots, up to ten.
 */
package com.ibm.ftt.properties.impl.local;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;

import java.util.ArrayList;
import java.util.List;

public class Preprocessors {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Widgets, 5724-T07, Copyright Acme Widgets 2009. All Rights Reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	/**
	 * Order matters: each entry's position is its index, and so its property slot.
	 */
	private List<Preprocessor> preprocessors;
	
	private InstanceHelper helper;
	
	public Preprocessors(ICategoryInstance instance){
		helper = new InstanceHelper(instance);
		preprocessors = new ArrayList<Preprocessor>();
	}
	/**
	 * Reads up to ten slots and stops at the first slot whose description is missing or empty, so
	 * a gap hides every later slot.
	 */
	public void createPreprocessors(){
		for (int i = 0;i<10; i++){
			String description = helper.getValue(getPropertyName("LOCAL_PREPROCESSOR_DESCRIPTION", i));
			if (description == null || "".equals(description)){
				break;
			}
			Preprocessor p = createPreprocessor();
			p.load();
		}
	}
	
	public Preprocessor getPreprocessor(int index){
		// Any index outside 0 to size-1 gives null instead of an exception.
		if (index > preprocessors.size() -1 || index < 0){
			return null;
		}
		return preprocessors.get(index);
	}
	public void save(){
		for (Preprocessor p : preprocessors){
			p.save();
		}
		// With three entries, slots 3 to 9 are cleared, so removed or moved entries leave no stale
		// values behind.
		for (int i = preprocessors.size();i<10;i++){
			clearProperties(i);
		}
	}
	
	/**
	 * Sets all eight properties of one slot to null.
	 */
	public void clearProperties(int index){
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_IS_ACTIVE", index), null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_DESCRIPTION", index),null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_NAME", index), null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_OPTIONS", index),null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_OUTPUT_FILE_NAME", index),null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_SUPPORT_ERRFDBK", index),null);
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_XML_LOCATION", index),null);	
		helper.setValue(getPropertyName("LOCAL_PREPROCESSOR_ENVIRONMENT_VARIABLES", index),null);
	}
	public int getCount(){
		return preprocessors.size();
	}
	
	public Preprocessor createPreprocessor(){
		Preprocessor p = new Preprocessor(helper);
		preprocessors.add(p);
		// The new entry's index is its position in the list.
		p.setIndex(preprocessors.size()-1);
		return p;
	}
	
	public List<Preprocessor> getPreprocessors(){
		// The returned list is separate, so adding to or removing from it leaves this list
		// unchanged.
		List<Preprocessor> list = new ArrayList<Preprocessor>();
		list.addAll(preprocessors);
		return list;
	}
	
	public void remove(Preprocessor p){
		preprocessors.remove(p);
		for (int i = 0; i < preprocessors.size(); i++){
			preprocessors.get(i).setIndex(i);
		}
	}
	public void moveUp(int index){
		if (index == 0){
			return;
		}
		if (preprocessors.size() <= 1){
			return;
		}
		Preprocessor p = preprocessors.get(index);
		Preprocessor previous = preprocessors.get(index -1);
		preprocessors.set(index-1, p);
		preprocessors.set(index, previous);
		// After the swap, every entry is renumbered so its index matches its new position.
		for (int i = 0; i < preprocessors.size(); i++){
			preprocessors.get(i).setIndex(i);
		}
	}
	
	public void moveDown(int index){
		if (index == preprocessors.size()-1){
			return;
		}
		if (preprocessors.size() <= 1){
			return;
		}
		Preprocessor p = preprocessors.get(index);
		Preprocessor next = preprocessors.get(index +1);
		preprocessors.set(index+1, p);
		preprocessors.set(index, next);
		for (int i = 0; i < preprocessors.size(); i++){
			preprocessors.get(i).setIndex(i);
		}
	}
	
	public static String getPropertyName(String property, int index){
		// The first entry uses the bare property name; later ones get a two-digit ordinal suffix.
		if (index == 0){
			return property;
		}
		
		// Index 1 gives "02", index 8 gives "09" and index 9 gives "10".
		String suffix = "10";	
		if (index+1 <10){
			suffix = "0"+(index+1);
		}
		return property+ suffix;
	}
}
