/*
 * Builds an outline for COBOL source. parse preprocesses the text when a file is given, passes it
 * to CobolOutlineParserDelegate to get a tree of CobolParseNode objects, and converts that tree
 * depth-first into CobElement objects whose lines are mapped back through the same
 * PreprocessorManager. During conversion, each element with a handled statement type also gets a
 * COBOL model object from COBOLFactory. These objects are linked into a tree of Program,
 * divisions, sections, paragraphs, file entries and data items. The links are found by walking up
 * to the nearest ancestor model object of a given class, so a parent must be converted, and given
 * its model object, before its children.
 */
package com.ibm.ftt.common.language.cobol.outline;

import com.ibm.etools.cobol.application.model.cobol.ASTNode;
import com.ibm.etools.cobol.application.model.cobol.AlphaNumericItem;
import com.ibm.etools.cobol.application.model.cobol.COBOLFactory;
import com.ibm.etools.cobol.application.model.cobol.ConfigurationSection;
import com.ibm.etools.cobol.application.model.cobol.DataDivision;
import com.ibm.etools.cobol.application.model.cobol.DataItem;
import com.ibm.etools.cobol.application.model.cobol.ElementaryDataItem;
import com.ibm.etools.cobol.application.model.cobol.EnvironmentDivision;
import com.ibm.etools.cobol.application.model.cobol.FileDescriptionEntry;
import com.ibm.etools.cobol.application.model.cobol.FileSection;
import com.ibm.etools.cobol.application.model.cobol.GroupDataItem;
import com.ibm.etools.cobol.application.model.cobol.IdentificationDivision;
import com.ibm.etools.cobol.application.model.cobol.InputOutputSection;
import com.ibm.etools.cobol.application.model.cobol.Level01Item;
import com.ibm.etools.cobol.application.model.cobol.LinkageSection;
import com.ibm.etools.cobol.application.model.cobol.LocalStorageSection;
import com.ibm.etools.cobol.application.model.cobol.ObjectComputerParagraph;
import com.ibm.etools.cobol.application.model.cobol.Paragraph;
import com.ibm.etools.cobol.application.model.cobol.ProcedureDivision;
import com.ibm.etools.cobol.application.model.cobol.Program;
import com.ibm.etools.cobol.application.model.cobol.Section;
import com.ibm.etools.cobol.application.model.cobol.SourceComputerParagraph;
import com.ibm.etools.cobol.application.model.cobol.SpecialNamesParagraph;
import com.ibm.etools.cobol.application.model.cobol.TopLevelVariableSet;
import com.ibm.etools.cobol.application.model.cobol.UserDefinedFunction;
import com.ibm.etools.cobol.application.model.cobol.WorkingStorageSection;
import com.ibm.ftt.common.language.manager.outline.IOutlineParser;
import com.ibm.systemz.common.editor.core.preprocessor.PreprocessorManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;

public class CobolOutlineParser implements IOutlineParser, ICobolElementType {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2022 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Maps each converted parse node to its element, so a later node can find the elements for its
	 * parent and its previous sibling. It is filled in pre-order by
	 * convertCobolParseNodeToCobElement.
	 */
	private Map<CobolParseNode, CobElement> conversionMap = new HashMap<CobolParseNode, CobElement>();
	private COBOLFactory factory = COBOLFactory.eINSTANCE;

	// string constants
	private static final String DIVISION = "DIVISION"; //$NON-NLS-1$
	/**
	 * DIVISION and DIVISION_PERIOD are matched against an upper-cased label. The other names are
	 * compared with equalsIgnoreCase against a node's model name.
	 */
	private static final String DIVISION_PERIOD = "DIVISION."; //$NON-NLS-1$
	private static final String DATA = "DATA"; //$NON-NLS-1$
	private static final String ENVIRONMENT = "ENVIRONMENT"; //$NON-NLS-1$
	private static final String PROCEDURE = "PROCEDURE"; //$NON-NLS-1$
	private static final String CONFIGURATION = "CONFIGURATION"; //$NON-NLS-1$
	private static final String INPUT_OUTPUT = "INPUT-OUTPUT"; //$NON-NLS-1$
	private static final String FILE = "FILE"; //$NON-NLS-1$
	private static final String WORKING_STORAGE = "WORKING-STORAGE"; //$NON-NLS-1$
	private static final String LOCAL_STORAGE = "LOCAL-STORAGE"; //$NON-NLS-1$
	private static final String LINKAGE = "LINKAGE"; //$NON-NLS-1$
	private static final String SOURCE_COMPUTER = "SOURCE-COMPUTER"; //$NON-NLS-1$
	private static final String OBJECT_COMPUTER = "OBJECT-COMPUTER"; //$NON-NLS-1$
	private static final String SPECIAL_NAMES = "SPECIAL-NAMES"; //$NON-NLS-1$

	@Override
	public CobElement[] parse(IFile inFile, String fileContent) {

		// Stays null when the delegate returns no model, so the caller gets null rather than an
		// empty array.
		CobElement[] children = null;

		PreprocessorManager preprocessorManager = new PreprocessorManager();
		// Without a file the text is parsed as given. The same manager still does the line mapping
		// in every conversion.
		if (inFile != null) {
			fileContent = preprocessorManager.getPreprocessedText(inFile, fileContent);
		}
		
		
		CobolOutlineParserDelegate delegate = new CobolOutlineParserDelegate();
		CobolParseNode[] model = delegate.parse(fileContent);
		if (model != null) {
			children = new CobElement[model.length];
			// Only top-level nodes are converted here; each conversion recurses into its node's
			// children.
			for (int i = 0; i < model.length; i++) {
				children[i] = convertCobolParseNodeToCobElement( preprocessorManager, model[i]);
			}
		}

		return children;
	}

	/**
	 * Converts one parse node and its subtree into CobElement objects, attaching a model object
	 * chosen by statement type. It relies on the node's parent and previous sibling already being
	 * in conversionMap. That holds because nodes are visited in order, each parent before its
	 * children.
	 */
	private CobElement convertCobolParseNodeToCobElement(PreprocessorManager preprocessorManager, CobolParseNode node) {

		CobElement previous = null;
		CobElement parent = null;
		// An unconverted or absent node gives null here, leaving that link of the new element
		// empty.
		if (node.getPrevious() != null) {
			previous = conversionMap.get(node.getPrevious());
		}
		if (node.getParent() != null) {
			parent = conversionMap.get(node.getParent());
		}

		// The delegate's line refers to the preprocessed text, so it is mapped back to the source
		// line before the element is built.
		int preprocessedLine = preprocessorManager.toSourceLineNum(node.getLine());
		
		// The length is the label's length, and the line span is end line minus start line, so a
		// statement that starts and ends on one line gets 0.
		CobElement element = new CobElement(previous, parent, node.getLabel(), preprocessedLine, node.getLabel().length(), node.getEndline() - node.getLine());
		element.setLevelValue(node.getLevelValue());
		element.setNumberOfLines(element.getNumberOfLines());
		element.setStatementType(node.getStatementType());
		
		// Registered before the children are converted, so each child resolves this element as its
		// parent.
		conversionMap.put(node, element);

		// Create the model object for this element
		Program pp = null;
		// Only types 1, 2, 3, 6, 7, 8, 14 and 16 are handled. An element of any other type gets no
		// model object, and ancestor searches from its descendants pass on to higher elements.
		switch (node.getStatementType()) {
			case 1:
			{
				// Searched from the parent element because this element has no model object yet.
				// The IdentificationDivision is linked only when an enclosing Program is found.
				pp = getAncestorModelObject(parent, Program.class);
				IdentificationDivision id = factory.createIdentificationDivision();
				element.setModelObject(id);
				if (pp != null) {
					pp.setIdentificationDivision(id);
					id.setParent(pp);
				}
				break;
			}
			case 2:
			{
				createDivision(element, node.getModelName());
				break;
			}
			case 3:
			{
				createSection(element, node.getModelName());
				break;
			}
			case 6:
			{
				createParagraph(element, node.getModelName());
				break;
			}
			case 7:
			{
				createFileDescriptionEntry(element, node.getModelName());
				break;
			}
			case 8:
			{
				createDataItem(element, node.getModelName());
				break;
			}
			case 14:
			{
				// A nested program finds the enclosing Program through its parent and joins its
				// nested programs. Without one it stays unattached.
				pp = getAncestorModelObject(parent, Program.class);
				Program p = factory.createProgram();
				p.setName(node.getModelName());
				element.setModelObject(p);
				if (pp != null) {
					pp.getNestedPrograms().add(p);
					p.setParent(pp);
				}
				break;
			}
			case 16:
			{
				// The function is named but gets no parent link in the model.
				UserDefinedFunction udf = factory.createUserDefinedFunction();
				udf.setName(node.getModelName());
				element.setModelObject(udf);
				break;
			}

		}

		// Children are converted in order after this node is registered, so each finds this
		// element as parent and its preceding sibling as previous.
		if (node.getChildren() != null) {
			CobElement[] children = new CobElement[node.getChildren().size()];
			for (int i = 0; i < node.getChildren().size(); i++) {
				children[i] = convertCobolParseNodeToCobElement( preprocessorManager, node.getChildren().get(i));
			}
		}

		return element;
	}
	
	/**
	 * Retrieve the model object for the closest ancestor of the given model object, of the given type.
	 * 
	 * @param statement the model object representing a statement in the source
	 * @return the ancestor model object, or null if one can't be found
	 */
	@SuppressWarnings("unchecked")
	private static <T> T getAncestorModelObject(CobElement statement, Class<T> type) {

		/*
		 * find first ancestor with model object
		 */
		CobElement astPopulatedStatement = statement;
		ASTNode modelObject = null;
		// The search begins at the given element itself. It stops at the first element with a
		// non-null model object, or when an element's parent is not a CobElement.
		while (astPopulatedStatement != null && modelObject == null) {
			modelObject = astPopulatedStatement.getModelObject();
			
			if (astPopulatedStatement.getParent() instanceof CobElement)
				astPopulatedStatement = (CobElement)astPopulatedStatement.getParent();
			else
				astPopulatedStatement = null;
		}
		
		/*
		 * find ancestor model object
		 */
		while (modelObject != null) {
			// This phase follows the model objects' own parent links, not the elements. Example: a
			// paragraph element under a PROCEDURE DIVISION element, asked for Program, first finds
			// the ProcedureDivision, then its parent Program if createDivision linked one,
			// otherwise null.
			if (type.isInstance(modelObject))
				return (T)modelObject;
			else
				modelObject = modelObject.getParent();
		}

		return null;
	}
	
	private void createDivision(CobElement statement, String name) {
		// Looked up before this element's model object is set. Afterwards the search would stop at
		// the new division, whose parent is still unset, and return null.
		Program pp = getAncestorModelObject(statement, Program.class);
		// Names other than DATA, ENVIRONMENT and PROCEDURE leave the element without a model
		// object.
		if (name.equalsIgnoreCase(DATA)) {
			DataDivision dd = factory.createDataDivision();
			statement.setModelObject(dd);
			if (pp != null) {
				pp.setDataDivision(dd);
				dd.setParent(pp);
			}
		}
		else
			if (name.equalsIgnoreCase(ENVIRONMENT)) {
				EnvironmentDivision ed = factory.createEnvironmentDivision();
				statement.setModelObject(ed);
				if (pp != null) {
					pp.setEnvironmentDivision(ed);
					ed.setParent(pp);
				}
			}
			else
				if (name.equalsIgnoreCase(PROCEDURE)) {
					ProcedureDivision pd = factory.createProcedureDivision();
					statement.setModelObject(pd);
					// Only the procedure division label is trimmed.
					trimProcedureDivisionLabel(statement);
					if (pp != null) {
						pp.setProcedureDivision(pd);
						pd.setParent(pp);
					}
				}
	}
	
	/**
	 * Remove free format comment text found after the PROCEDURE DIVISION keywords.
	 * 
	 * @param statement the statement for a PROCEDURE DIVISION statement
	 */
	private static void trimProcedureDivisionLabel(CobElement statement) {
		String label = statement.getLabel(null);
		String upper = label.toUpperCase();		//this match is case insensitive
		// A label already ending in DIVISION. is kept. Otherwise it is cut right after the first
		// DIVISION, so PROCEDURE DIVISION USING WS-A becomes PROCEDURE DIVISION. A label without
		// DIVISION is left unchanged.
		if (!upper.endsWith(DIVISION_PERIOD)) {
			int index = upper.indexOf(DIVISION);
			if (index != -1) {
				int end = index + DIVISION.length();
				label = label.substring(0,end);
				statement.setLabel(label);	//should only be called once, so should have no effect on line number and length
			}
		}
	}
		
	private void createSection(CobElement statement, String name) {
		// The nearest enclosing division decides the section kind, checked in the order
		// environment, data, procedure. A section with none of these above it gets a named Section
		// with no model parent.
		ASTNode division = getAncestorModelObject(statement, EnvironmentDivision.class);
		if (division != null) {
			createEnvironmentDivisionSection(statement, name);
		}
		else {
			division = getAncestorModelObject(statement, DataDivision.class);
			if (division != null) {
				createDataDivisionSection(statement, name);
			}
			else {
				division = getAncestorModelObject(statement, ProcedureDivision.class);
				if (division != null) {
					createProcedureDivisionSection(statement, name);
				}
				else {
					Section s = factory.createSection();
					s.setName(name);
					statement.setModelObject(s);
				}
			}
		}
	}
	
	private void createEnvironmentDivisionSection(CobElement statement, String name) {
		EnvironmentDivision ed = getAncestorModelObject(statement, EnvironmentDivision.class);
		if (ed != null) {
			// Only CONFIGURATION and INPUT-OUTPUT get model objects; any other environment section
			// name leaves the element without one.
			if (name.equalsIgnoreCase(CONFIGURATION)) {
				ConfigurationSection cs = factory.createConfigurationSection();
				ed.setConfigurationSection(cs);
				cs.setParent(ed);
				statement.setModelObject(cs);
			}
			else
				if (name.equalsIgnoreCase(INPUT_OUTPUT)) {
					InputOutputSection ios = factory.createInputOutputSection();
					ed.setInputOutputSection(ios);
					ios.setParent(ed);
					statement.setModelObject(ios);
				}
		}
	}

	private void createDataDivisionSection(CobElement statement, String name) {
		DataDivision dd = getAncestorModelObject(statement, DataDivision.class);
		if (dd != null) {
			// Each recognised name fills that section's slot in the DataDivision, so a second FILE
			// SECTION element would take the slot from the first. Unknown names get no model
			// object.
			if (name.equalsIgnoreCase(FILE)) {
				FileSection fs = factory.createFileSection();
				dd.setFileSection(fs);
				fs.setParent(dd);
				statement.setModelObject(fs);
			}
			else
				if (name.equalsIgnoreCase(WORKING_STORAGE)) {
					WorkingStorageSection wss = factory.createWorkingStorageSection();
					dd.setWorkingStorageSection(wss);
					wss.setParent(dd);
					statement.setModelObject(wss);
				}
				else
					if (name.equalsIgnoreCase(LOCAL_STORAGE)) {
						LocalStorageSection lss = factory.createLocalStorageSection();
						dd.setLocalStorageSection(lss);
						lss.setParent(dd);
						statement.setModelObject(lss);
					}
					else
						if (name.equalsIgnoreCase(LINKAGE)) {
							LinkageSection ls = factory.createLinkageSection();
							dd.setLinkageSection(ls);
							ls.setParent(dd);
							statement.setModelObject(ls);
						}
		}
	}
	
	private void createProcedureDivisionSection(CobElement statement, String name) {
		ProcedureDivision pd = getAncestorModelObject(statement, ProcedureDivision.class);
		// The Section is created and set on the element even without an enclosing
		// ProcedureDivision; only the link depends on finding one.
		Section s = factory.createSection();
		s.setName(name);
		statement.setModelObject(s);
		if (pd != null) {
			s.setParent(pd);
			pd.getSections().add(s);
		}
		
	}
	
	private void createParagraph(CobElement statement, String name) {
		Section section = null;
		
		CobElement parent = (statement.getParent() instanceof CobElement) ? (CobElement)statement.getParent() : null;
		// A paragraph directly under the procedure division gets a new unnamed Section of its own,
		// so each such paragraph adds a separate one. In this path and in the plain Paragraph
		// paths the element itself gets no model object, so lookups from its children continue up
		// to the section.
		if (parent != null && parent.getModelObject() instanceof ProcedureDivision) {
			section = factory.createSection();
			section.setName("");
			section.setParent((ProcedureDivision)parent.getModelObject());
			((ProcedureDivision)parent.getModelObject()).getSections().add(section);
			Paragraph p = factory.createParagraph();
			p.setName(name);
			p.setParent(section);
			section.getParagraphs().add(p);
			return;
		}
		
		if (section == null) {
			// Otherwise the nearest enclosing Section, reached through ancestor model objects,
			// decides where the paragraph goes.
			section = getAncestorModelObject(statement, Section.class);
		}
		
		if (section != null) {
			// The branch is chosen by the EMF classifier ID of the section's class. Any ID besides
			// the two handled ones adds a plain Paragraph directly to the section.
			int id = section.eClass().getClassifierID();
			switch (id)
			{
			case 18:
				// Section: CONFIGURATION SECTION
				createConfigurationParagraph(statement, name);
				break;
			case 84:
				createParagraphInSection(statement, name);
				break;
			default:
				Paragraph p = factory.createParagraph();
				p.setName(name);
				p.setParent(section);
				section.getParagraphs().add(p);
			}
		}
	}

	private void createConfigurationParagraph(CobElement statement, String name) {
		ConfigurationSection cs = getAncestorModelObject(statement, ConfigurationSection.class);
		if (cs != null) {
			// Only SOURCE-COMPUTER, OBJECT-COMPUTER and SPECIAL-NAMES get a model object and fill
			// the matching slot of the ConfigurationSection; other names are ignored.
			if (name.equalsIgnoreCase(SOURCE_COMPUTER)) {
				SourceComputerParagraph scp = factory.createSourceComputerParagraph();
				statement.setModelObject(scp);
				scp.setParent(cs);
				cs.setSourceComputerParagraph(scp);
			}
			else
				if (name.equalsIgnoreCase(OBJECT_COMPUTER)) {
					ObjectComputerParagraph ocp = factory.createObjectComputerParagraph();
					statement.setModelObject(ocp);
					ocp.setParent(cs);
					cs.setObjectComputerParagraph(ocp);
				}
				else
					if (name.equalsIgnoreCase(SPECIAL_NAMES)) {
						SpecialNamesParagraph snp = factory.createSpecialNamesParagraph();
						statement.setModelObject(snp);
						snp.setParent(cs);
						cs.setSpecialNamesParagraph(snp);
					}
		}
	}
	
	private void createParagraphInSection(CobElement statement, String name) {
		Section s = getAncestorModelObject(statement, Section.class);
		Paragraph p = factory.createParagraph();
		p.setName(name);
		// The Paragraph is created even when no Section is found, but is then linked to nothing.
		if (s != null) {
			p.setParent(s);
			s.getParagraphs().add(p);
		}
	}
	
	private void createFileDescriptionEntry(CobElement statement, String line) {
		FileSection fs = getAncestorModelObject(statement, FileSection.class);
		line = line.toUpperCase();
		
		FileDescriptionEntry fde = factory.createFileDescriptionEntry();
		// The model name is read as a two-character indicator, a separator and the file name. SD
		// marks a sort file, and the name is everything from index 3, trimmed, so fd  custfile
		// gives CUSTFILE. A name of three characters or fewer leaves the entry unnamed.
		if (line.startsWith("SD")) { //$NON-NLS-1$
			fde.setSort(true);
		}
		if (line.length() > 3) {
			fde.setName(line.substring(3).trim());
		}
		statement.setModelObject(fde);
		
		// Level-01 records under this element are later attached to this entry by
		// createLevel01Item.
		if (fs != null) {
			fs.getFileDescriptionEntries().add(fde);
			fde.setParent(fs);
		}
		
	}
	
	private void createDataItem(CobElement statement, String name) {
		int level = statement.getLevelValue();

        // Every data item starts as an AlphaNumericItem set as the element's model object.
        // getGroup swaps it for a GroupDataItem if a deeper level follows under it.
        ElementaryDataItem elementary = createElementaryItem(statement, name, level);
        // A level 01 item is wrapped in a Level01Item. Any other level joins the group found from
        // the parent element, and stays unattached when getGroup returns null.
        if (level == 1) {
        	createLevel01Item(statement, name, elementary);
        }
        else if (statement.getParent() instanceof CobElement) {
           GroupDataItem group = getGroup((CobElement)statement.getParent(), level);
           if (group != null) {
        	   group.getSubordinateItems().add(elementary);
        	   elementary.setParent(group);
        	}
        }
	}

	private void createLevel01Item(CobElement statement, String name, ElementaryDataItem elementary) {
		CobElement parent = (statement.getParent() instanceof CobElement) ? (CobElement)statement.getParent() : null;
		Level01Item item = factory.createLevel01Item();
		// The Level01Item replaces the AlphaNumericItem as this element's model object, while
		// holding it as its data item.
		item.setDataItem(elementary);
		statement.setModelObject(item);
		
		if (parent != null) {
			int type = parent.getStatementType();
			// Type 7 is the statement type whose model object createFileDescriptionEntry sets, so
			// a record directly under it becomes one of that entry's record descriptions.
			if (type == 7) {
				ASTNode p = parent.getModelObject();
				if (p != null) {
					((FileDescriptionEntry)p).getFileRecordDescriptions().add(item);
					item.setParent(p);
				}
			}
			else
				if (parent.getModelObject() instanceof TopLevelVariableSet) {
					((TopLevelVariableSet)parent.getModelObject()).getTopLevelVariables().add(item);
					item.setParent(parent.getModelObject());
				}
				else 
					if (parent.getModelObject() instanceof DataItem) {
						DataItem p = (DataItem)parent.getModelObject();
						while (p != null && p.getLevel() != 1) {
							p = (DataItem)p.getParent();
						}
						ASTNode p2 = null;
						if (p != null) {
							p2 = p.getParent();
						}
						if (p2 instanceof TopLevelVariableSet) {
							((TopLevelVariableSet)p2).getTopLevelVariables().add(item);
							item.setParent(p2);
						}
						else
							if (p2 instanceof FileDescriptionEntry) {
								((FileDescriptionEntry)p2).getFileRecordDescriptions().add(item);
								item.setParent(p2);
							}
					}
					
		}
	}
	
	/**
	 * Finds the GroupDataItem a new item of the given level belongs under, starting from the
	 * parent element's model object. It promotes elementary items to groups as needed and returns
	 * null when nothing fits.
	 */
	private GroupDataItem getGroup(CobElement statement, int level) {
		if (statement == null) {
			return null;
		}
		ASTNode model = statement.getModelObject();
		// Under a record header, the record's data item becomes a group when its first child
		// arrives. The group takes the Level01Item's parent, so later climbs can reach the
		// container from it. Level 77 never takes this path.
		if (model instanceof Level01Item && level != 77) {
			Level01Item l1item = (Level01Item)model;
			DataItem item = l1item.getDataItem();
			if (!(item instanceof GroupDataItem)) {
				GroupDataItem group = createGroupFromElementaryItem(item);
				l1item.setDataItem(group);
				group.setParent(l1item.getParent());
			}
			return (GroupDataItem)l1item.getDataItem();
		}
		if (model instanceof DataItem) {
	        DataItem last = (DataItem)model;
	        // An item of the same level is a sibling, so the new item shares its parent group.
	        if (last.getLevel() == level) {
	        	return (GroupDataItem)last.getParent();
	        }
	        // A shallower level climbs until it meets that level or a smaller one. Example: with
	        // 05 B then 10 C, a new 05 D placed after C climbs from C to B and returns B's parent.
	        // A new 07 X instead stops at B, since 5 is below 7, and goes under B itself.
	        if (last.getLevel() > level) {
	        	DataItem p = (DataItem)last.getParent();
	        	while (p != null && p.getLevel() != level && p.getLevel() > level) {
	        		p = (DataItem)p.getParent();
	        	}
	        	if (p != null) {
	        		return (GroupDataItem)(p.getLevel() == level ? p.getParent() : p);
	        	}
	        }
	        else if (last.getLevel() < level && level != 77) {
	        	// A deeper level makes the previous item its group. An elementary item is replaced
	        	// by a group of the same name and level, both on the element and in its parent's
	        	// subordinate list, where the group is appended at the end; level 77 never causes
	        	// this.
	        	if (!(last instanceof GroupDataItem)) {
	        		GroupDataItem group = createGroupFromElementaryItem(last);
	        		group.setParent(last.getParent());
	        		statement.setModelObject(group);
	                if (last.getParent() instanceof GroupDataItem) {
	            		((GroupDataItem)last.getParent()).getSubordinateItems().remove(last);
	            		((GroupDataItem)last.getParent()).getSubordinateItems().add(group);
	                }
	        	}
	        	return (GroupDataItem)statement.getModelObject();
	        }
		}
		return null;
	}

	private GroupDataItem createGroupFromElementaryItem(DataItem item) {
    	// Copies only level and name; each caller sets the parent and puts the group in the old
    	// item's place.
    	GroupDataItem group = factory.createGroupDataItem();
    	group.setLevel(item.getLevel());
    	group.setName(item.getName());
		return group;
	}
		
	private ElementaryDataItem createElementaryItem(CobElement statement, String name, int level) {
		// Every data item is modelled as an AlphaNumericItem here. The element's model object is
		// set before createLevel01Item or getGroup may replace it.
		AlphaNumericItem ani = factory.createAlphaNumericItem();
		ani.setName(name);
		ani.setLevel(level);
		statement.setModelObject(ani);
		return ani;
	}

}
