package com.ibm.ftt.db2.tools.dev.dc.cm.model;
import com.ibm.db.uibeans.Select;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.SQLIdentifier;
import com.ibm.db2.tools.dev.dc.cm.mgr.OutputViewMgr;
import com.ibm.db2.tools.dev.dc.cm.model.DB2Version;
import com.ibm.db2.tools.dev.dc.cm.model.DCFolder;
import com.ibm.db2.tools.dev.dc.cm.model.ParameterUtil;
import com.ibm.db2.tools.dev.dc.mri.MsgResources;
import com.ibm.db2.tools.dev.dc.svc.db.api.DBAPIResult;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPI;
import com.ibm.db2.tools.dev.dc.svc.db.api.DatabaseAPIFactory;
import com.ibm.db2.tools.dev.dc.util.MenuItemUtil;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.db2.tools.dev.dc.util.message.DCMsg;
import com.ibm.etools.rdbschema.RDBAbstractTable;
import com.ibm.etools.rdbschema.RDBColumn;
import com.ibm.etools.rdbschema.RDBDistinctType;
import com.ibm.etools.rdbschema.RDBField;
import com.ibm.etools.rdbschema.RDBMember;
import com.ibm.etools.rdbschema.RDBMemberType;
import com.ibm.etools.rdbschema.RDBSchema;
import com.ibm.etools.rdbschema.RDBTable;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LangModelUtil {
	protected static LangModelFactory mf = null;

	/**
	 * Expects the select bean to be an Object[] with table results first and column results
	 * second; returns an empty list on a null result, an error code or any other shape.
	 */
	public static List listTables(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listTables(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if (results != null && results.getExceptionCode()==null) {
			Object sbean = results.getSelectBean();
			if (!(sbean instanceof Object[]))
				return (List) CommonTrace.exit(trace, list);
			// The folder is cleared before the rows are read, but only when the results hold the
			// expected pair of beans; on an error or an unexpected shape the folder keeps its
			// current contents and an empty list is returned.
			processAsync("REFRESH_CLEAR", folder);
			// The select bean holds the table results first and the column results second.
			Select obean = (Select) ((DBAPIResult) ((Object[]) sbean)[0]).getSelectBean();
			Select cbean = (Select) ((DBAPIResult) ((Object[]) sbean)[1]).getSelectBean();
			HashMap schemas = new HashMap();
			int columns = obean.getColumnCount();
			int rows = obean.getNumRows();
			for (int r = 0; r < rows; r++) {
				String schema = null;
				String name = null;
				String type = null;
				String space = null;
				String remarks = null;
				Object colVal = null;
				int colCount = 0;
				for (int c = 0; c < columns; c++) {
					String colname = obean.getColumnName(c);
					if (trace != null) CommonTrace.write(trace, colname + "=" + obean.getColumnValueToString(c) + "<");
					if (colname.equalsIgnoreCase("TABSCHEMA")) {
						schema = obean.getColumnValueToString(c);
						if (schema != null) {
							schema = SQLIdentifier.convertDBID(schema.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TABNAME")) {
						name = obean.getColumnValueToString(c);
						if (name != null) {
							name = SQLIdentifier.convertDBID(name.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TYPE")) {
						type = obean.getColumnValueToString(c);
					}
					else if (colname.equalsIgnoreCase("TBSPACE")) {
						space = obean.getColumnValueToString(c);
						if (space != null) {
							space = SQLIdentifier.convertDBID(space.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("COLCOUNT")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							colCount = ( (Number) colVal ).intValue();
						} else { 
							colCount = 0;
						}
					}
					else if (colname.equalsIgnoreCase("REMARKS")) {
						remarks = obean.getColumnValueToString(c);
						if (remarks != null) {
							remarks = remarks.trim();
						}
					}
				}
				RDBSchema rdbschema = null;
				// Schema objects are cached by name for this call, so tables in the same schema
				// share one RDBSchema; a null schema name is a valid key too.
				if (schemas.containsKey(schema)) {
					rdbschema = (RDBSchema) schemas.get(schema);
				}
				else {
					rdbschema = getModelFactory().createSchema(schema);
					schemas.put(schema, rdbschema);
				}
				RDBTable table = getModelFactory().createTable(dbCon, rdbschema, name);
				((RDBAbstractTable) table).setComments(remarks);
				if (colCount > 0) {
					addColumns(dbCon, table, cbean, colCount, delim, platform);
				}
				list.add(table);
				// The cursor is moved on by hand after each row, and the bean is closed only after
				// every row has been read.
				obean.nextRow();
			}
			results.closeBean();
		}
		return (List) CommonTrace.exit(trace, list);
	}
	
	public static void queryTables(DCFolder folder, String where) throws Exception
	{
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	      trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryTables(DCFolder folder, String where)", new Object[] { folder, where });
	    RLDBConnection dbCon = (RLDBConnection)folder.getParent();
	    if (Utility.isConnectionOK(dbCon)) {
	      DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
	      if (service != null)
	        service.listTablesAndColumns(folder, where, where);
	    } else {
	      // Without a usable connection the refresh action is turned off and a message with the
	      // connection name is shown; no query is run.
	      MenuItemUtil.setActionForRefreshFolder(folder, false);
	      String alias = dbCon.getName();
	      OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
	      ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));
	    }
	    CommonTrace.exit(trace);
	}

	protected static void addColumns(RLDBConnection con, RDBTable table, Select bean, int colCount, char delim, int platform) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "addColumns(RLDBConnection con, RDBTable table, Select bean, int colCount, char delim, int platform)", new Object[] { con, table, bean, new Integer(colCount), new Character(delim), new Integer(platform) });
		// Schema and table names are converted back from the model's form to catalog form so they
		// can be compared with the raw, trimmed TABSCHEMA and TABNAME values in the column rows.
		String schema = SQLIdentifier.convertUserInput(((RDBAbstractTable) table).getSchema().getName(), delim, platform);
		String specific = SQLIdentifier.convertUserInput(((RDBAbstractTable) table).getName(), delim, platform);
		if (trace != null) {
			CommonTrace.write(trace, "addColumns for " + schema + "." + specific);
			CommonTrace.write(trace, "adding parms to: " + ((RDBAbstractTable) table).getSchema().getName() + "." + ((RDBAbstractTable) table).getName());
		}
		if (specific == null) {
			specific = ((RDBAbstractTable) table).getName();
		}
		int columns = bean.getColumnCount();
		int p = 0;
		int rows = bean.getNumRows();
		// Scans the column result set from the first row and stops once colCount matching columns
		// are found or the rows run out; a column row is taken only if its TABSCHEMA and TABNAME
		// equal this table's, so the rows for each table need not be contiguous.
		for (int r = 0; r < rows && p < colCount; r++) {
			bean.setCurrentRow(r);
			boolean match = true;
			String tabschema = null;
			String tabname = null;
			String comment = null;
			String name = null;
			// Defaults apply when the result set lacks a column: length "0", scale "0", type
			// CHARACTER and not nullable.
			String typeLength = "0", typeSchema = null;
			String sourceType = null; 
			String typeName = "CHARACTER";
			String typeScale = "0";
			boolean nullable = false;
			Number codePage = null;
			boolean isDistinctType = false;
			// The inner loop stops at the first mismatched key column, so values that come after
			// TABSCHEMA or TABNAME in column order are skipped for rows of other tables.
			for (int c = 0; c < columns && match; c++) {
				String colname = bean.getColumnName(c);
				if (trace != null) CommonTrace.write(trace, colname + "=" + bean.getColumnValueToString(c) + "<");
				if( colname.equalsIgnoreCase("TABSCHEMA") ) {
					tabschema = bean.getColumnValueToString(c);
					if( tabschema != null ) { 
						tabschema = tabschema.trim(); 
					}
					// A TABSCHEMA column holding SQL NULL leaves tabschema null and this
					// comparison throws; the same holds for TABNAME.
					if( !tabschema.equals( schema) ) { 
						match = false; 
					}
				} else if( colname.equalsIgnoreCase("TABNAME") ) {
					tabname = bean.getColumnValueToString(c);
					if( tabname != null ) { 
						tabname = tabname.trim(); 
					}
					if( !tabname.equals(specific) ) {
						match = false;
					}
				} else if( colname.equalsIgnoreCase("COLNAME") ) {
					if (bean.getColumnValueToString(c) != null) {
						name = SQLIdentifier.convertDBID(bean.getColumnValueToString(c).trim(), delim, platform);
					}
				} else if( colname.equalsIgnoreCase("TYPESCHEMA") ) {
					typeSchema = bean.getColumnValueToString(c);
					if( typeSchema != null ) {
						typeSchema = typeSchema.trim();
					}
				} else if( colname.equalsIgnoreCase("TYPENAME") ) {
					typeName = bean.getColumnValueToString(c);
					if (typeName != null && !typeName.trim().equals("")) {
						typeName = typeName.trim();
						// Distinct types are detected differently per platform
						if (typeName.equalsIgnoreCase("DISTINCT") && platform == 4) {
							typeName = bean.getColumnValueToString("UDTYPE");
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							sourceType = bean.getColumnValueToString("SOURCETYPE");
							isDistinctType = true;
						}
						else if (platform == 1 && !isBuiltInType(con, typeName)) {
							sourceType = bean.getColumnValueToString("SOURCETYPE");
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							isDistinctType = true;
						}
						else if (platform == 2 && !isBuiltInType(con, typeName)) {
							// On platform 2 the source type is given only as a numeric
							// SOURCETYPEID and is turned into a name here.
							sourceType = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("SOURCETYPEID")));
							typeSchema = bean.getColumnValueToString("UDSCHEMA");
							isDistinctType = true;
						}
						if( typeSchema != null ) { 
							typeSchema = typeSchema.trim(); 
						}
					} else {
						// An empty or blank TYPENAME falls back to a numeric DATATYPEID, which
						// must be present and parse as an integer or the method throws
						// NumberFormatException.
						typeName = getTypeNameFromID(Integer.parseInt(bean.getColumnValueToString("DATATYPEID")));
					}
				} else if( colname.equalsIgnoreCase("LENGTH") ) {
					typeLength = bean.getColumnValueToString(c);
					if( typeLength != null ) {
						typeLength = typeLength.trim();
					}
				} else if( colname.equalsIgnoreCase("PRECISION") ) {
					// Precision is used only if Length is empty
					if (typeLength == null || typeLength.equals("")) {
						typeLength = bean.getColumnValueToString(c);
						if( typeLength != null ) {
							typeLength = typeLength.trim();
						}
					}
				} else if( colname.equalsIgnoreCase("SCALE") ) {
					typeScale = bean.getColumnValueToString(c);
					if( typeScale != null ) {
						typeScale = typeScale.trim();
					}
				} else if( colname.equalsIgnoreCase("CODEPAGE") ) {
					Object colVal = bean.getColumnValue(c);
					if( colVal != null && colVal instanceof Number ) {
						codePage = (Number)colVal;
					}
				} else if( colname.equalsIgnoreCase("NULLS") ) {
					Object colVal = bean.getColumnValueToString(c);
					if( colVal != null && ((String)colVal).equalsIgnoreCase("Y") ) {
						nullable = true;
					}
				} else if (colname.equalsIgnoreCase("REMARKS")) {
					comment = bean.getColumnValueToString(c);
					if (comment != null) {
						comment = comment.trim();
					}
				} 
			}
			if (match) {
				if (trace != null) CommonTrace.write(trace, "adding column to table: " + name);
				// Uses the shared static factory mf, which is set only in listViews; listTables
				// reaches this method through getModelFactory() without setting mf, so mf is null
				// here until listViews has run once.
				RDBColumn column = mf.createColumn(table, name);
				((RDBMember) column).setAllowNull(nullable);
				RDBSchema rdbSchema = getModelFactory().createSchema(con, typeSchema);

				// A distinct type becomes a column-local type whose originating type is the shared
				// one in its schema; if typeSchema gives no schema, the column falls back to the
				// built-in path below.
				if (isDistinctType && rdbSchema != null) {
					RDBDistinctType newDistType = getModelFactory().createDistinctType(typeName);
					RDBDistinctType commonDistType = getModelFactory().createDistinctType(rdbSchema, typeName);
					((RDBMemberType)newDistType).setOriginatingType(commonDistType);
					((RDBField)column).setType(newDistType);
				}
				else {
					// use the aliased type name if there is one
					String tempTypeName = ParameterUtil.dataTypeAlias(typeName);
					if(tempTypeName != null)
						typeName = tempTypeName;
					RDBMemberType newPDType = getMemberType(con, rdbSchema, typeName, typeLength, typeScale, codePage, platform);
					((RDBField)column).setType(newPDType);
				}
				// Only matching rows count toward colCount, so a colCount larger than the number
				// of real column rows just scans every row.
				p++;
			}
		}
		CommonTrace.exit(trace);
	}

	public static List createViews(Object folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "createViews(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		// Every view already in the connection's schemata is removed before the new list is read;
		// the tables collection is copied first so removeObject can change it while the loop runs.
		for (Iterator iterS = dbCon.getSchemata().iterator(); iterS.hasNext();) {
			RDBSchema s = (RDBSchema)iterS.next();
			Collection collection = new ArrayList(s.getTables());
			for (Iterator iterV = collection.iterator(); iterV.hasNext();) {
				Object obj = iterV.next();
				if (obj instanceof RLView) {
					removeObject(obj);
				}
			}
		}
		List views = new ArrayList();
		List list = listViews((DCFolder) folder, dbCon, results);
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				RLView view = (RLView) it.next();
				views.add(view);
				((RDBAbstractTable) view).setDatabase(dbCon.getRdbDb());
				// A new schema is attached to the connection only if none with that name exists
				// yet; otherwise the view is moved under the existing schema, but only when no
				// view of the same name is already there.
				RDBSchema schema = findSchema(dbCon, ((RDBAbstractTable) view).getSchema().getName(), true);
				if (schema == null) {
					dbCon.getSchemata().add(((RDBAbstractTable) view).getSchema());
					((RDBAbstractTable) view).getSchema().setDatabase(dbCon.getRdbDb());
				}
				else {
					RLView v = findView(dbCon, schema, ((RDBAbstractTable) view).getName(), true);
					if (v == null) {
						((RDBAbstractTable) view).setSchema(schema);
					}
				}
			}
		}
		// Returns the list from listViews, which holds the same objects as views.
		return (List) CommonTrace.exit(trace, list);
	}

	public static List listViews(DCFolder folder, RLDBConnection dbCon, DBAPIResult results) throws Exception {
		CommonTrace trace = null;
		if (CommonTrace.isTrace()) trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "listViews(RLDBConnection dbCon, DBAPIResult results)", new Object[] { dbCon, results });
		List list = new ArrayList();
		DB2Version ver = new DB2Version(dbCon);
		int platform = ver.getSQLIdentifierPlatform();
		char delim = ver.getDelimiter();
		if (results != null && results.getExceptionCode()==null) {
			Object sbean = results.getSelectBean();
			if (!(sbean instanceof Object[]))
				return (List) CommonTrace.exit(trace, list);
			processAsync("REFRESH_CLEAR", folder);
			// The select bean holds the view results first and the column results second.
			Select obean = (Select) ((DBAPIResult) ((Object[]) sbean)[0]).getSelectBean();
			Select cbean = (Select) ((DBAPIResult) ((Object[]) sbean)[1]).getSelectBean();
			mf = getModelFactory();
			HashMap schemas = new HashMap();
			RLView view = null;
			int columns = obean.getColumnCount();
			StringBuffer fullText = new StringBuffer();
			int seqno = 1;
			int rows = obean.getNumRows();
			for (int r = 0; r < rows; r++) {
				String schema = null;
				String name = null;
				String check = null;
				String qualifier = null;
				String text = null;
				String remarks = null;
				Object colVal = null;
				int colCount = 0;
				for (int c = 0; c < columns; c++) {
					String colname = obean.getColumnName(c);
					if (trace != null) CommonTrace.write(trace, "listViews colname: " + colname);
					if (colname.equalsIgnoreCase("TABSCHEMA")) {
						schema = obean.getColumnValueToString(c);
						if (schema != null) {
							schema = SQLIdentifier.convertDBID(schema.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("TABNAME")) {
						name = obean.getColumnValueToString(c);
						if (name != null) {
							name = SQLIdentifier.convertDBID(name.trim(), delim, platform);
						}
					}
					else if (colname.equalsIgnoreCase("VIEWCHECK")) {
						check = obean.getColumnValueToString(c);
						if (check != null) {
							check = check.trim();
						}
					}
					else if (colname.equalsIgnoreCase("SEQNO")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							seqno = ( (Number) colVal ).intValue();
						} else {
							seqno = 1;
						}
					}
					else if (colname.equalsIgnoreCase("TEXT")) {
						// The buffer is shared across rows and is cleared only when sequence 1
						// starts a new view.
						text = processText(obean.getColumnValueToString(c), fullText, seqno);
					}
					else if (colname.equalsIgnoreCase("COLCOUNT")) {
						colVal = obean.getColumnValue(c);
						if ( colVal != null && colVal instanceof Number ) {
							colCount = ( (Number) colVal ).intValue();
						} else { 
							colCount = 0;
						}
					}
					else if (colname.equalsIgnoreCase("REMARKS")) {
						remarks = obean.getColumnValueToString(c);
						if (remarks != null) {
							remarks = remarks.trim();
						}
					}
				}
				// A view's text may span several rows; sequence number 1 starts a new view.
				if (seqno == 1) {
					// A row with a sequence number other than 1 before any row with 1 leaves view
					// null, and setText below then throws.
					view = mf.createRLView();
					((RDBAbstractTable) view).setName(name);
					RDBSchema rdbschema = null;
					if (schemas.containsKey(schema)) {
						rdbschema = (RDBSchema) schemas.get(schema);
					}
					else {
						rdbschema = mf.createSchema(dbCon, schema);
						schemas.put(schema, rdbschema);
					}
					((RDBAbstractTable) view).setSchema(rdbschema);
					view.setViewCheck(check);
					// The qualifier is never read from the result set, so it is always set to
					// null.
					view.setQualifier(qualifier);
					((RDBAbstractTable) view).setComments(remarks);
					if (colCount > 0) {
						addColumns(dbCon, view, cbean, colCount, delim, platform);
					}
					list.add(view);
				}
				// Every row sets the whole text accumulated so far, so the view ends up with the
				// full concatenation of its rows, for example "CREATE VIEW V " plus "AS SELECT
				// ...".
				view.setText(text);
				obean.nextRow();
			}
			results.closeBean();
		}
		return (List) CommonTrace.exit(trace, list);
	}

	/**
	 * Returns the text gathered so far for the current view, adding this row to it; a null row
	 * adds "null".
	 */
	protected static String processText (String aRowOfText, StringBuffer textSoFar, int sequence) {
		if (sequence==1) {
			// Clearing the buffer in place lets one StringBuffer carry text across rows until the
			// next view begins.
			textSoFar.setLength(0);
		}
		textSoFar.append(aRowOfText);
		return textSoFar.toString();
	}

	
	public static void queryViews(DCFolder folder, String owhere, String cwhere) throws Exception
	{
	    CommonTrace trace = null;
	    if (CommonTrace.isTrace())
	      trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.cm.model", "LangModelUtil", "queryViews(DCFolder folder, String owhere, String cwhere)", new Object[] { folder, owhere, cwhere });
	    RLDBConnection dbCon = (RLDBConnection)folder.getParent();
	    if (Utility.isConnectionOK(dbCon)) {
	      DatabaseAPI service = DatabaseAPIFactory.GetInstance(dbCon);
	      if (service != null)
	        service.listViewsAndColumns(folder, owhere, cwhere);
	    } else {
	      MenuItemUtil.setActionForRefreshFolder(folder, false);
	      String alias = dbCon.getName();
	      OutputViewMgr ovm = (OutputViewMgr) OutputViewMgr.getInstance();
	      ovm.showMessages(new DCMsg("REFRESH", folder, 24, MsgResources.getString(5, new Object[] { alias })));
	    }
	    CommonTrace.exit(trace);
	}
}
