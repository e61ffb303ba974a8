/*
 * Builds the in-memory models behind the data editor. buildModel creates the data model and
 * attaches the session properties and the z/OS resource. It then adds record layouts from the
 * local template file paired with the data file, or one default layout sized to the maximum record
 * length. Finally it parses the raw data file against those layouts into display lines.
 * buildFMTemplateModel instead parses a template file on its own into an editable Template.
 */
package com.ibm.ftt.dataeditor.model;

import com.ibm.ftt.dataeditor.client.ClientUtilities;
import com.ibm.ftt.dataeditor.client.EditSessionProperties;
import com.ibm.ftt.dataeditor.client.FileUtilities;
import com.ibm.ftt.dataeditor.model.displayline.record.DefaultRecordLayout;
import com.ibm.ftt.dataeditor.model.displayline.record.IRecordLayoutBuilder;
import com.ibm.ftt.dataeditor.model.displayline.record.RecordLayout;
import com.ibm.ftt.dataeditor.model.displayline.shadowline.ShadowLine;
import com.ibm.ftt.dataeditor.model.exception.ConversionException;
import com.ibm.ftt.dataeditor.model.exception.DEParseException;
import com.ibm.ftt.dataeditor.model.exception.KeyException;
import com.ibm.ftt.dataeditor.model.exception.ModelException;
import com.ibm.ftt.dataeditor.model.fieldgroup.Field;
import com.ibm.ftt.dataeditor.model.fieldgroup.FieldIterator;
import com.ibm.ftt.dataeditor.model.fm.RecordLayoutBuilder;
import com.ibm.ftt.dataeditor.model.key.KSDSKey;

import java.io.File;
import java.util.ArrayList;

public class TemplattedDataBuilder {

	/**
	 * 
	 * The copy-right notice that is in the body of the code on each distributed 
	 * file
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2007, 2010"
			+ " All rights reserved. " + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Acme Systems.";

	
	/**
	 * Constructs the whole model.
	 */
	public static TemplattedData buildModel(String dataFile, ShadowLine[] hiddenSets, EditSessionProperties editSessionProperties, Object zosResource)
			throws ConversionException, DEParseException, ModelException, KeyException {
		TemplattedData fileData;
		fileData = new TemplattedData(dataFile);
		
		fileData.setEditSessionProperties(editSessionProperties);
		fileData.setZosResource(zosResource);
		
		// The local template name is derived from the data file name. Layouts are added before
		// parsing because the parser receives them.
		String templateFileName = ClientUtilities.getLocalTemplateName(dataFile);
		
		fileData = buildLayouts(fileData, templateFileName, editSessionProperties.getMaxRECL());
		
		return buildModelContent(dataFile, hiddenSets, fileData);
	}

	private static TemplattedData buildModelContent(String dataFile, ShadowLine[] hiddenSets, TemplattedData fileData)
			throws ConversionException, DEParseException, KeyException, ModelException {
		byte[] fileContents = FileUtilities.getRawContents(dataFile);
		
		// A null file read, or a parse that yields no display lines, leaves the model marked
		// empty; windowInitialized runs in every case.
		if (fileContents != null) {
		
			ParseRecordsResults results = RecordParser.parseRecords(fileData, FileUtilities.getRawContents(dataFile), hiddenSets, fileData
				.getLayouts(), 0, null);
		
			if(results.displayLines==null) {
				fileData.setEmpty();
			}
			else {
				fileData.addDisplayLines(results.displayLines, true);	
			}			
		}
		else {
			fileData.setEmpty();
		}
		
		fileData.windowInitialized();
		
		return fileData;
	}

	/**
	 * builds the list of layouts.
	 * 
	 * @param data incoming model
	 * @param templateFileName local file holding the template
	 * @param maxRECL maximum record length used for the default layout
	 * @return the model with its layouts added
	 */
	private static TemplattedData buildLayouts(TemplattedData data, String templateFileName, int maxRECL) throws ModelException,
			DEParseException, ConversionException, KeyException {
			
		File templateFile = new File(templateFileName);
		
		// Without a template file, the default layout covers maxRECL bytes and start symbol 0 is
		// used. Returning here also skips key-field flagging.
		if (!templateFile.exists()) {
			data.addRecordLayout(new DefaultRecordLayout(data, maxRECL));
			data.setStartLayoutSymbol(0);
			return data;
		}

		IRecordLayoutBuilder	layoutBuilder	= new RecordLayoutBuilder();
		ArrayList<RecordLayout>	layouts			= layoutBuilder.buildLayouts(FileUtilities
														.getRawContents(templateFile), data);
		
		// A template with no layouts falls back the same way but continues to key flagging, where
		// the loop walks the empty builder list and so flags nothing.
		if (layouts.size() == 0) // File present and no layouts
		{
			System.out.println(Messages.getString("TemplattedDataBuilder.Info.NoLayouts"));
			data.addRecordLayout(new DefaultRecordLayout(data, maxRECL));
			data.setStartLayoutSymbol(0);
		} else {
			data.addRecordLayout(layouts);
			data.setStartLayoutSymbol(layouts.get(0).getSymbol());
			data.setContainsUnsupportedDatatype(layoutBuilder.unsupportedDatatypeFound());
		}
		

		// Set flags on key fields as needed		
		if (data.getKey() != null) {
			
			KSDSKey key = data.getKey();
			
			// endKeyIndex is exclusive: a key at offset 4 with length 8 covers bytes 4 to 11 and
			// gives 12.
			int endKeyIndex = key.getOffset() + key.getLength();

			for (RecordLayout layout : layouts) {
				FieldIterator fIter = layout.getFieldIterator();
				int curOffset = 0;
				
				// curOffset sums field widths and ends the walk once it passes endKeyIndex. A
				// field is flagged when its byte range overlaps the key. For example, a field at
				// offset 10 with width 4 gives 10 < 12 and 14 > 4, so it is marked.
				while ((fIter.hasNext()) && (curOffset <= endKeyIndex)) {
					Field f = fIter.next();
					if (((f.getRecordOffset()) < endKeyIndex) && 
							((f.getRecordOffset() + f.getMaxEbcdicWidth()) > key.getOffset())) {
						f.setIsKeyField(true);
					}
					curOffset += f.getMaxEbcdicWidth();			
				}
			}
			return data;
		}
		return data;
	}

	/**
	 * Constructs the template model from a local template file.
	 * 
	 * @throws ModelException
	 * @throws DEParseException
	 */
	public static Template buildFMTemplateModel(String dataFile, Object zosResource) throws DEParseException, ModelException {
		Template model = null;
		
		byte[] byteRep = FileUtilities.getRawContents(dataFile);
		
		RecordLayoutBuilder builder = new RecordLayoutBuilder();
		
		model = builder.buildTemplate(dataFile, byteRep);
		
		return model;
	}

	/**
	 * Maps one nibble of curByte to an uppercase hex digit: nibble 0 takes the low four bits and
	 * nibble 1 the high four. Any other nibble leaves b at 0 and yields '0'. For 0x3C, nibble 0
	 * gives 'C' and nibble 1 gives '3'.
	 */
	private static char curHexChar(byte curByte, int nibble) {
		char hex[] = "0123456789ABCDEF".toCharArray();
		int b = 0;

		if (nibble == 0) {
			b = curByte & 0xF;
		} else if (nibble == 1) {
			b = (curByte & 0xF0) >> 4;
		}

		return hex[b];
	}

}
