/*
 * Builds the source text of an SQLJ stored procedure as one string and stores it in mySPCode.
 * generateSource joins the pieces in a fixed order: the prolog and header, the imports and the
 * SPContext connection-context declaration, one #sql iterator for each result-producing statement
 * ahead of the class, then the method. The method holds its signature, cursor and host-variable
 * declarations, and a try block with the statements and out-parameter assignments. Its catch block
 * reports or rethrows the SQLException and closes the cursors. The pieces share state through
 * fields: getIteratorDeclarations sets myRsCount and getMethodBegin sets myIntoVars, and later
 * pieces read both, so the class and method headers must be built before the body. A public
 * formatSQL renders one statement as an #sql clause on its own, and optional fragment files add
 * user text to the imports, the members and the methods.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.dev.dc.cm.ComponentMgr;
import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.mri.CMResources;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.io.File;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class LangSPCodeMgrSQLJ extends LangSPCodeMgr
{

  public static final String copyright = "Licensed Materials -- Property of Example Corp\n"
    + "(c) Copyright Example Corporation, 1999, 2001, 2002."
    + "\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or "
    + "disclosure restricted by\nGSA ADP Schedule Contract with Example Corp.";

  public LangSPCodeMgrSQLJ()
  {
  }

  /**
   * Assembles the whole procedure into mySPCode. The order of calls is required: getClassBegin
   * fills myRsCount, which getMethodBegin reads to declare cursors, and getMethodBegin fills
   * myIntoVars, which the body and the return-parameter code read.
   */
  public void generateSource()
  {
    StringBuffer sb = new StringBuffer(512);
    sb.append(getProlog("SQLJ")); // leading, row 1
    sb.append(getHeaderFragment()); // leading, row 2 
    sb.append(getPackageName());
    sb.append(getImports());
    sb.append(getConnectionContextDecl());
    sb.append(getImportFragment());
    sb.append(getClassBegin());
    sb.append(getMbrDataFragment());
    sb.append(getMethodBegin());

    int curTabIndent = 2;
    // The text from this call is thrown away, and isErrorHandling is set to true straight after
    // it.
    getMethodBody(curTabIndent); // sets element so just call
    isErrorHandling = true;
    sb.append(getErrorHandleBegin());

    // The body is emitted one level deeper than the method's own declarations because it sits
    // inside the try block opened by getErrorHandleBegin.
    curTabIndent = 3;
    sb.append(getMethodBody(curTabIndent));

    // Copy-back assignments for out parameters go inside the try, after the statements, and only
    // when the procedure has out parameters.
    if (myOutCount > 0)
    {
      sb.append(getSetReturnParms(curTabIndent));
    }
    sb.append(getErrorHandleEnd());

    sb.append(getMethodEnd());
    sb.append(getMethodFragment());
    sb.append(getClassEnd());
    mySPCode = sb.toString();
  }

  /**
   * Emits the executable part at the given indent. It opens the default connection in a new
   * SPContext, then lays out the statements in one of three ways chosen by queries(). When the
   * statements produce result sets that the procedure does not return, it adds a commented-out
   * reading sample and cursor close calls. It clears isErrorHandling when there is no statement
   * list or queries() is 0.
   */
  private String getMethodBody(int aTabCount)
  {
    StringBuffer sb = new StringBuffer(128);

    sb.append(tabIn(aTabCount));
    sb.append("ctx = new SPContext( \"jdbc:default:connection\", false );\n");

    if (myDML != null)
    {
      if (queries() == 1)
      {
        // Only the first statement is used in the single-query layout; a result-producing
        // statement is assigned to cursor1.
        SQLStatement sqlStmt = (SQLStatement) myDML.firstElement();
        if (sqlStmt.isResultSetInDML())
        {
          sb.append(tabIn(aTabCount)).append("#sql [ctx] cursor1 =\n");
        }
        else
        {
          sb.append(tabIn(aTabCount)).append("#sql [ctx]\n");
        }
        String sql;
        // SELECT INTO targets are renamed to their _HV locals so the values land in the host
        // variables declared by getMethodBegin.
        if (sqlStmt.isSelectInto())
        {
          sql = modifySqlWithIntoVars(sqlStmt.getDML()); // need to add _HV to replace parms in select into
        }
        else
        {
          sql = sqlStmt.getDML();
        }
        sb.append(formatSQL(sql, tabIn(aTabCount)));
        // Hands the cursor's result set back through rs1, the first ResultSet[] parameter that
        // getMethodBegin adds when returnResultSet() is true.
        if (sqlStmt.isResultSetInDML() && returnResultSet())
        {
          sb.append(tabIn(aTabCount)).append("rs1[0] = cursor").append("1").append(".getResultSet();\n");
        }
      }
      else if (queries() == 2)
      {
        // With more than one result set, every statement runs in sequence. rsCount numbers only
        // the result-producing ones, so for SELECT, UPDATE, SELECT the cursors are cursor1 and
        // cursor2, returned through rs1[0] and rs2[0].
        if (getSP().getResultSets() > 1)
        {
          int rsCount = 0;
          Enumeration e = myDML.elements();
          while (e.hasMoreElements())
          {
            SQLStatement sqlStmt = (SQLStatement) e.nextElement();
            String sql;
            if (sqlStmt.isSelectInto())
            {
              sql = modifySqlWithIntoVars(sqlStmt.getDML()).trim();
            }
            else
            {
              sql = sqlStmt.getDML().trim();
            }

            if (sqlStmt.isResultSetInDML())
            {
              rsCount++;
              sb.append(tabIn(aTabCount)).append("#sql [ctx] cursor").append(rsCount).append(" =\n");
            }
            else
            {
              sb.append(tabIn(aTabCount)).append("#sql [ctx]\n");
            }
            sb.append(formatSQL(sql, tabIn(aTabCount)));
            if (sqlStmt.isResultSetInDML() && returnResultSet())
            {
              sb.append(tabIn(aTabCount)).append("rs" + rsCount + "[0] = cursor").append(rsCount).append(
                ".getResultSet();\n");
            }
          }
        }
        else
        {
          // Otherwise only one statement runs per call, picked at run time by a switch on the
          // parameter named mySQLWhichQueryName. Case labels count every statement from 0, and
          // cursors count only result-producing ones, so UPDATE then SELECT gives case 0 with no
          // cursor and case 1 with cursor1.
          sb.append(tabIn(aTabCount)).append("switch (").append(mySQLWhichQueryName).append(")\n").append(
            tabIn(aTabCount)).append("{\n");
          int i = 0;
          int rsCount = 0;
          Enumeration e = myDML.elements();
          while (e.hasMoreElements())
          {
            SQLStatement sqlStmt = (SQLStatement) e.nextElement();
            String sql;
            if (sqlStmt.isSelectInto())
            {
              sql = modifySqlWithIntoVars(sqlStmt.getDML()).trim();
            }
            else
            {
              sql = sqlStmt.getDML().trim();
            }
            sb.append(tabIn(aTabCount + 1)).append("case ").append(i++).append(":\n");

            if (sqlStmt.isResultSetInDML())
            {
              rsCount++;
              sb.append(tabIn(aTabCount + 2)).append("#sql [ctx] cursor").append(rsCount).append(" =\n");
            }
            else
            {
              sb.append(tabIn(aTabCount + 2)).append("#sql [ctx]\n");
            }
            sb.append(formatSQL(sql, tabIn(aTabCount + 2)));
            if (sqlStmt.isResultSetInDML() && returnResultSet())
            {
              // Only one case runs, so each case returns its cursor through rs1.
              sb.append(tabIn(aTabCount + 2)).append("rs1[0] = cursor").append(rsCount).append(
                ".getResultSet();\n");
            }
            sb.append(tabIn(aTabCount + 2)).append("break;\n");
          }
          sb.append(tabIn(aTabCount + 1)).append("default:\n").append(tabIn(aTabCount + 2)).append(
            "break;\n").append(tabIn(aTabCount)).append("}\n");
        }
      }
      else if (queries() == 0)
      {
        // there are no DMLs so do nothing
        isErrorHandling = false;
      }

      // When result sets are produced but not returned, writes commented-out sample code that
      // reads rs1 from the cursors, followed by live close calls for every cursor.
      if (!returnResultSet() && isAnyResultSetInDMLs())
      {
        int count = 1;
        boolean once2 = true;
        int rsCount = getNumberOfResultSetsInDML();
        sb.append(tabIn(aTabCount)).append("// ").append(getComment10()).append("\n");
        if (rsCount > 1)
        {
          sb.append(tabIn(aTabCount)).append("// ResultSet rs1 = null;\n").append(tabIn(aTabCount)).append(
            "// switch(").append(mySQLWhichQueryName).append(")\n").append(tabIn(aTabCount)).append(
            "// {\n");

          // stmtCount counts every statement so the sample's case labels match the switch on
          // mySQLWhichQueryName, while count numbers only result-producing statements so the
          // cursor names match the declarations.
          int stmtCount = 0;
          Enumeration e = myDML.elements();
          while (e.hasMoreElements())
          {
            SQLStatement sqlStmt = (SQLStatement) e.nextElement();
            if (sqlStmt.isResultSetInDML())
            {
              sb.append(tabIn(aTabCount)).append("// ").append(tabIn(1)).append("case ").append(
                stmtCount).append(" :\n").append(tabIn(aTabCount)).append("// ").append(tabIn(2)).append(
                "rs1 = cursor").append(count).append(".getResultSet();\n").append(tabIn(aTabCount)).append(
                "// ").append(tabIn(2)).append("break;\n");
              count++;
            }
            stmtCount++;
          }

          sb.append(tabIn(aTabCount)).append("// }\n");
        }
        else
        {
          sb.append(tabIn(aTabCount)).append("// ResultSet rs1 = cursor").append(count).append(
            ".getResultSet();\n");
        }

        sb.append(tabIn(aTabCount)).append("// while (rs1.next())\n").append(tabIn(aTabCount)).append(
          "// {\n").append(tabIn(aTabCount)).append("//\n").append(tabIn(aTabCount)).append(
          "// }\n");

        // Restarted at 1 so the close calls name cursor1 onward, in the same order as the
        // declarations.
        count = 1;
        Enumeration e = myDML.elements();
        while (e.hasMoreElements())
        {
          SQLStatement sqlStmt = (SQLStatement) e.nextElement();
          if (sqlStmt.isResultSetInDML())
          {
            // once2 makes the heading comment appear only before the first close call.
            if (once2)
            {
              once2 = false;
              sb.append("\n").append(tabIn(aTabCount)).append("// ").append(getComment3()).append(
                "\n");
            }
            sb.append(tabIn(aTabCount)).append("if (cursor").append(count).append(" != null)").append(
              " cursor").append(count).append(".close();\n");
            count++;
          }
        }
      }
    }
    else
    {
      // no DMLs found, so no error handling needed
      isErrorHandling = false;
    }
    return sb.toString();
  }

  /**
   * Collects the names of host variables that follow INTO in a SELECT, stopping at FROM. Keywords
   * match in any case, and commas and whitespace split tokens. For "SELECT A, B INTO :x, :y FROM
   * T" the tokens are SELECT, A, B, INTO, :x, :y, and the result is [x, y]. Repeated names are
   * kept here; getMethodBegin removes duplicates.
   */
  private Vector getIntoVars(String aSql)
  {
    int t = 0;
    int intoPos = -1;
    int selectPos = -1;
    Vector intoVars = new Vector();
    StringTokenizer st = new StringTokenizer(aSql, ", \n\r\t");
    while (st.hasMoreTokens())
    {
      t++;
      String token = st.nextToken();
      if (token.equalsIgnoreCase("SELECT"))
      {
        selectPos = t;
        continue;
      }
      else if (token.equalsIgnoreCase("INTO"))
      {
        intoPos = t;
        continue;
      }
      else if (token.equalsIgnoreCase("FROM"))
      {
        break;
      }

      // A colon token counts only after both SELECT and INTO have been seen. indexOfEndVar starts
      // at 1 to skip the colon itself.
      if (intoPos > 0 && selectPos > 0 && token.charAt(0) == ':')
      {
        int endPos = Utility.indexOfEndVar(token, 1);
        String colonVar = token.substring(1, endPos);
        intoVars.addElement(colonVar);
      }
    }
    return intoVars;
  }

  /**
   * Wraps SQL text in an SQLJ "{ ... };" block. Each SQL line is prefixed by aBegin plus one
   * tabIn(1) step, and the braces get aBegin alone. For "SELECT *\nFROM T" the result is aBegin
   * "{", then indented "SELECT *" and "FROM T" lines, then aBegin "};".
   */
  private String formatSQL(String aDml, String aBegin)
  {
    StringBuffer stuff = new StringBuffer();
    stuff.append(aBegin).append("{\n");
    String lineBegin;
    if (aBegin == null)
    {
      lineBegin = "";
    }
    else
    {
      lineBegin = aBegin;
    }
    stuff.append(lineBegin).append(tabIn(1));
    for (int i = 0; i < aDml.length(); i++)
    {
      char c = aDml.charAt(i);
      // CR and LF each start a new line, so CRLF line ends produce an empty line between SQL
      // lines.
      if (c == '\n' || c == '\r')
      {
        stuff.append("\n").append(lineBegin).append(tabIn(1));
      }
      else
      {
        stuff.append(c);
      }
    }
    stuff.append("\n").append(lineBegin).append("};\n");
    return stuff.toString();
  }

  /**
   * Formats one statement as an #sql clause to insert into existing code. The statement is
   * appended to myDML, and iterator names already present in the given vectors are avoided. The
   * first output line has no indent, and later lines are indented by spaceIn of aSpaceIn minus
   * one.
   */
  public String formatSQL(String aSQL, int aSpaceIn, RLDBConnection aCon, RLStoredProcedure aSP,
    Vector anIteratorDeclarations, Vector anIteratorVariables)
  {
    StringBuffer sb = new StringBuffer(128);
    // Example: aSpaceIn 5 gives spaceIn(4); 0 or negative gives spaceIn(0).
    int spaceInCount = aSpaceIn > 0 ? aSpaceIn - 1 : 0;
    initTabs();
    init(aCon, aSP);

    // find the first cursor suffix not already used by an iterator declaration or variable
    int cursorSuffix = 1;
    // Picks the lowest free suffix below 100. If the declarations hold MyClass_Cursor1 and the
    // variables hold cursor2, 1 and 2 are skipped and 3 is used. The check runs only when both
    // vectors are non-null, otherwise the suffix stays 1.
    while (cursorSuffix < 100)
    {
      if ((anIteratorDeclarations != null && anIteratorVariables != null)
        && (anIteratorDeclarations.contains(getClassName() + "_Cursor" + cursorSuffix) || anIteratorVariables
          .contains("cursor" + cursorSuffix)))
      {
        cursorSuffix++;
      }
      else
      {
        break;
      }
    }
    if (myDML == null)
    {
      myDML = new Vector();
    }
    myDML.addElement(new SQLStatement(aSQL.trim()));

    // Reads the first element, which is the statement just added only when myDML started out
    // empty.
    SQLStatement sqlStmt = (SQLStatement) myDML.firstElement();
    if (sqlStmt.isResultSetInDML())
    {
      // For a query, emits the iterator declaration and the cursor variable as commented lines,
      // and then the live #sql clause that assigns that cursor.
      sb.append("// ").append(getComment11()).append(".\n").append(spaceIn(spaceInCount)).append(
          "// ")
        .append(getIteratorDeclarations(cursorSuffix)).append(spaceIn(spaceInCount))
        .append("//\n").append(spaceIn(spaceInCount)).append("// ").append(getComment12())
        .append(".\n").append(spaceIn(spaceInCount)).append("// ").append(getClassName())
        .append("_Cursor").append(cursorSuffix).append(" cursor").append(cursorSuffix).append(
          " = null;\n").append(spaceIn(spaceInCount)).append("//\n").append(spaceIn(spaceInCount))
        .append("#sql [ctx] cursor").append(cursorSuffix).append(" =\n");
    }
    else
    {
      sb.append("#sql [ctx]\n");
    }

    sb.append(formatSQL(sqlStmt.getDML(), spaceIn(spaceInCount)));
    return sb.toString();
  }

  /**
   * The first import line carries a resource comment; the sqlj.runtime imports supply the types
   * that the #sql declarations rely on.
   */
  public String getImports()
  {
    return new StringBuffer("import java.sql.*;           // ").append(getComment6()).append("\n")
      .append("import sqlj.runtime.*;\n").append("import sqlj.runtime.ref.*;\n").toString();
  }

  /**
   * Declares the SPContext connection context that getMethodBegin declares as ctx and
   * getMethodBody instantiates on the default connection.
   */
  private String getConnectionContextDecl()
  {
    return "#sql context SPContext;\n";
  }

  private String getClassBegin()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\n");
    // Iterator declarations sit before the class; passing 0 numbers them by result set, so they
    // match cursor1, cursor2 and so on in the method.
    if (queries() != 0) // there is at least 1 DML so add iterator declarations
    {
      sb.append(getIteratorDeclarations(0));
    }
    sb.append("\npublic class ").append(getClassName());
    sb.append("\n{\n");
    return sb.toString();
  }

  /**
   * Emits one "#sql iterator <class>_Cursor<n> ( types );" line for each result-producing
   * statement, and records the count in myRsCount for getMethodBegin. Column types [int, String]
   * give "( int, String )".
   */
  private String getIteratorDeclarations(int aCursorSuffix)
  {
    int rsCount = 0;
    int intCount = 0;
    int boolCount = 0;
    StringBuffer sb = new StringBuffer();
    SQLStatement sqlStmt;
    Vector rsJavaTypes = null;
    Enumeration e1 = myDML.elements();
    while (e1.hasMoreElements())
    {
      sqlStmt = (SQLStatement) (e1.nextElement());
      if (sqlStmt.isResultSetInDML())
      {
        rsCount++;
        // A non-zero suffix is used for every iterator, which formatSQL relies on for its single
        // statement; 0 means number them 1, 2, 3 in order.
        int cursorSuffix = aCursorSuffix == 0 ? rsCount : aCursorSuffix;
        // When the connection is offline and the IDE type is not 3, column lookup is skipped and a
        // comment is written instead. The column list then comes from whatever rsJavaTypes already
        // holds, which is empty parentheses on the first statement.
        if (myDBCon.isOffline() && ComponentMgr.getInstance().getIdeType() != 3)
        {
          sb.append("// ").append(getComment15()).append("\n");
        }
        else
        {
          rsJavaTypes = sqlStmt.getRSColumns(myDBCon, getSP());
          // A null or empty column list adds a comment line and also stores that message in
          // myGenErrMsg.
          if ((rsJavaTypes != null && rsJavaTypes.size() == 0) || rsJavaTypes == null)
          {
            sb.append("// ").append(getComment14()).append("\n");
            myGenErrMsg = getComment14();
          }
        }
        sb.append("#sql iterator ").append(getClassName()).append("_Cursor").append(
          cursorSuffix).append(" ( ");

        boolean firstTime = true;
        if (rsJavaTypes != null)
        {
          Enumeration e2 = rsJavaTypes.elements();
          while (e2.hasMoreElements())
          {
            if (firstTime)
            {
              firstTime = false;
            }
            else
            {
              sb.append(", ");
            }
            sb.append((String) e2.nextElement());
          }
        }

        sb.append(" );\n");
      }
    }

    myRsCount = rsCount;
    myIntCount = intCount;
    myBoolCount = boolCount;
    return sb.toString();
  }

  /**
   * Distinct SELECT INTO target names, set by getMethodBegin and read by modifySqlWithIntoVars and
   * getSetReturnParms; null until getMethodBegin has run.
   */
  private Vector myIntoVars;
  private String getClassEnd()
  {
    return "}\n";
  }

  /**
   * Produces tabIn(1) followed by "public static void <method> ( ", so getMethodBegin can add
   * parameters directly after it.
   */
  public String getMethodPrefix()
  {
    return new StringBuffer(String.valueOf(tabIn(1))).append("public static void ").append(
      getMethodName()).append(" ( ").toString();
  }

  /**
   * Writes the signature, the opening brace and the method-level declarations. The signature has
   * the stored parameters, plus one ResultSet[] parameter per result set when they are returned.
   * The declarations are null cursors, _HV locals for SELECT INTO targets and the ctx variable.
   */
  private String getMethodBegin()
  {
    Vector tempVars = new Vector();
    StringBuffer sb = new StringBuffer(128);
    sb.append(getMethodPrefix()).append(mySPParms);
    if (returnResultSet())
    {
      // A separating comma and line break are added only when there is non-blank parameter text;
      // the next line is indented by spaceIn of the prefix.
      if (mySPParms != null && mySPParms.trim().length() > 0)
      {
        sb.append(",\n").append(spaceIn(getMethodPrefix()));
      }
      int numResults = getSP().getResultSets();
      // For 2 result sets this appends "ResultSet[] rs1, ResultSet[] rs2".
      for (int rsCount = 1; rsCount <= numResults; rsCount++)
      {
        sb.append("ResultSet[] rs").append(rsCount);
        if (rsCount < numResults)
        {
          sb.append(", ");
        }
      }
    }
    sb.append(" ) ");
    if (getThrowsSQLEXCEPTION())
    {
      sb.append("throws SQLException, Exception\n");
    }
    else
    {
      sb.append("throws Exception\n");
    }
    sb.append(tabIn(1)).append("{\n");

    // code to define iterator cursors
    for (int i = 1; i <= myRsCount; i++)
    {
      // Cursors start as null so the catch block's close calls can test them before use.
      sb.append(tabIn(2)).append(getClassName()).append("_Cursor").append(i).append(" cursor").append(
        i).append(" = null;\n");
    }

    // declare host variables for parms that are targets of a select into
    if (myDML != null)
    {
      Enumeration e1 = myDML.elements();

      while (e1.hasMoreElements())
      {
        SQLStatement sqlStmt = (SQLStatement) e1.nextElement();
        Vector intoVars = getIntoVars(sqlStmt.getDML());
        Enumeration e2 = intoVars.elements();
        while (e2.hasMoreElements())
        {
          String varName = (String) e2.nextElement();
          // A name used as a target in several statements is declared once.
          if (!tempVars.contains(varName))
          {
            tempVars.addElement(varName);
          }
        }
      }
      myIntoVars = tempVars;

      Enumeration e11 = tempVars.elements();
      while (e11.hasMoreElements())
      {
        String varName = (String) e11.nextElement();
        // the data type of the host variable comes from the matching parm
        if (((RLRoutine) getSP()).getParms() != null)
        {
          Iterator e2 = ((List) ((RLRoutine) getSP()).getParms()).iterator();
          RLParameter param;
          while (e2.hasNext())
          {
            param = (RLParameter) e2.next();
            if (varName.equals(param.getName()))
            {
              // The Java type comes from the parameter's JDBC type through jdbcToJava, with array
              // notation removed. An INTEGER parameter "total" gives "int total_HV = total[0];". A
              // target matching no parameter gets no declaration.
              sb.append(tabIn(2)).append(
                (removeArrayNotation((String) jdbcToJava.get(param.getType().getJdbcEnumType()))))
                .append(" ").append(varName).append("_HV = ").append(varName).append("[0];\n");
              break;
            }
          }
        }
      }
    }

    // ctx is declared outside the try so the catch block can close it.
    sb.append(tabIn(2)).append("SPContext ctx = null;\n");

    return sb.toString();
  }

  private String getMethodEnd()
  {
    return new StringBuffer(String.valueOf(tabIn(1))).append("}\n").toString();
  }

  private String getErrorHandleBegin()
  {
    return new StringBuffer(String.valueOf(tabIn(2))).append("try\n").append(tabIn(2)).append(
      "{\n").toString();
  }

  /**
   * Closes the try and writes the catch for SQLException. Unless the procedure is set to throw, it
   * copies state, code and message into their output parameters. It then closes each cursor and
   * the context, and rethrows when getThrowsSQLEXCEPTION() is true.
   */
  private String getErrorHandleEnd()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(tabIn(2)).append("}\n").append(tabIn(2)).append("catch (SQLException e)\n").append(
      tabIn(2)).append("{\n");
    if (!getThrowsSQLEXCEPTION())
    {
      sb.append(tabIn(3)).append("// ").append(getComment5(sqlExceptionReturnParmCount())).append(
        "\n");
      // A position of 0 means that parameter is absent, so no assignment is written for it.
      if (mySQLStatePosition != 0)
      {
        sb.append(tabIn(3)).append(mySQLStateName).append("[0] = e.getSQLState();\n");
      }
      if (mySQLCodePosition != 0)
      {
        sb.append(tabIn(3)).append(mySQLCodeName).append("[0] = e.getErrorCode();\n");
      }
      if (mySQLMsgPosition != 0)
      {
        sb.append(tabIn(3)).append(mySQLMessageName).append("[0] = e.getMessage();\n");
      }
    }
    boolean once = true;
    int count = 0;
    if (myDML != null)
    {
      Enumeration e = myDML.elements();
      while (e.hasMoreElements())
      {
        SQLStatement sqlStmt = (SQLStatement) e.nextElement();
        if (sqlStmt.isResultSetInDML())
        {
          // The nested try around the close calls is opened once, before the first cursor.
          if (once)
          {
            once = false;
            sb.append("\n");
            sb.append(tabIn(3)).append("// ").append(getComment3()).append("\n");
            sb.append(tabIn(3)).append("try\n");
            sb.append(tabIn(3)).append("{\n");
          }
          count++;
          // count runs 1, 2, 3 over result-producing statements, the same numbering used by
          // getIteratorDeclarations(0) and getMethodBegin.
          sb.append(tabIn(4)).append("if (cursor").append(count).append(" != null)").append(
            " cursor").append(count).append(".close();\n");
        }
      }
    }
    sb.append(tabIn(4)).append("if (ctx != null) ").append("ctx.close();\n");
    // The nested catch that ignores close failures is written only when the nested try was opened.
    if (count != 0)
    {
      sb.append(tabIn(3)).append("} catch (SQLException e2) { /* ").append(getComment8()).append(
        " */ };\n");
    }
    if (getThrowsSQLEXCEPTION())
    {
      sb.append(tabIn(3)).append("throw e;\n");
    }
    sb.append(tabIn(2)).append("}\n");
    return sb.toString();
  }

  // add _HV to capture the output of the select into parms
  private String modifySqlWithIntoVars(String aSql)
  {
    // Without into-variable names the SQL is returned unchanged.
    if (myIntoVars == null)
    {
      return aSql;
    }
    StringBuffer sb = new StringBuffer(128);
    int pos = 0;
    int beginVar = getIndexOf(aSql, ':', pos);
    int endVar = Utility.indexOfEndVar(aSql, beginVar);

    while (beginVar > -1)
    {
      // Copies text up to the end of each colon variable and adds _HV when its name is an into
      // target. Every occurrence is renamed, not only those after INTO: with targets [x], "SELECT
      // A INTO :x FROM T WHERE B = :x AND C = :y" becomes "... INTO :x_HV ... B = :x_HV AND C =
      // :y".
      sb.append(aSql.substring(pos, endVar));
      String varName = aSql.substring(beginVar + 1, endVar);
      if (myIntoVars.contains(varName))
      {
        sb.append("_HV");
      }

      pos = endVar;
      beginVar = getIndexOf(aSql, ':', endVar);
      if (beginVar > -1)
      {
        endVar = Utility.indexOfEndVar(aSql, beginVar);
      }
    }
    sb.append(aSql.substring(endVar));

    return sb.toString();
  }

  /**
   * Emits assignments that set the output parameters just before the try block ends. Status
   * parameters get success values, SELECT INTO targets receive their _HV locals, and other
   * parameters get name[0] = name[0].
   */
  private String getSetReturnParms(int aTabCount)
  {
    int count = 1;
    StringBuffer sb = new StringBuffer(64);
    sb.append("\n");
    sb.append(tabIn(aTabCount)).append("// ").append(getComment5(myOutCount)).append("\n");
    if (((RLRoutine) getSP()).getParms() != null)
    {
      Iterator e = ((List) ((RLRoutine) getSP()).getParms()).iterator();
      while (e.hasNext())
      {
        RLParameter param = (RLParameter) e.next();
        // Only parameters whose mode is 2 or 4 get an assignment.
        if (param.getMode() == 4 || param.getMode() == 2)
        {
          String pName = param.getName().trim();
          String suffix;
          // The parameters named for SQLSTATE, SQLCODE and the message are set to "00000", 0 and "
          // "; the catch block overwrites them when an SQLException occurs.
          if (pName.equals(mySQLStateName))
          {
            sb.append(tabIn(aTabCount)).append(pName).append("[0] = \"00000\";  // ").append(
              getComment4("SQLSTATE"));
          }
          else if (pName.equals(mySQLCodeName))
          {
            sb.append(tabIn(aTabCount)).append(pName).append("[0] = 0;         // ").append(
              getComment4("SQLCODE"));
          }
          else if (pName.equals(mySQLMessageName))
          {
            sb.append(tabIn(aTabCount)).append(pName).append("[0] = \" \";    // ").append(
              getComment4("SQLMessage"));
          }
          else
          {
            // A target "total" gives "total[0] = total_HV;"; any other parameter gives "total[0] =
            // total[0];".
            if (myIntoVars != null && myIntoVars.contains(pName))
            {
              suffix = "_HV";
            }
            else
            {
              suffix = "[0]";
            }
            sb.append(tabIn(aTabCount)).append(pName).append("[0] = ").append(pName).append(
              suffix).append(";");
          }
          sb.append("\n");
        }
        count++;
      }
    }
    return sb.toString();
  }

  private int myRsCount; // number of result sets
  private int myIntCount; // number of int's
  private int myBoolCount; // number of boolean's
  /**
   * Maps java.sql.Types codes, boxed as Integer, to the Java type names used for _HV host-variable
   * declarations in getMethodBegin.
   */
  protected HashMap jdbcToJava = new HashMap();
  private boolean isErrorHandling;
  {
    // This instance initializer runs for every new object before the constructor body, so the map
    // is filled before any generation method runs.
    jdbcToJava.put(new Integer(Types.CLOB), "java.sql.Clob");
    jdbcToJava.put(new Integer(Types.LONGVARCHAR), "String");
    jdbcToJava.put(new Integer(Types.VARCHAR), "String");
    jdbcToJava.put(new Integer(Types.DECIMAL), "java.math.BigDecimal");
    jdbcToJava.put(new Integer(Types.NUMERIC), "java.math.BigDecimal");
    jdbcToJava.put(new Integer(Types.BIT), "boolean");
    jdbcToJava.put(new Integer(Types.CHAR), "String");
    jdbcToJava.put(new Integer(Types.TINYINT), "byte");
    jdbcToJava.put(new Integer(Types.SMALLINT), "short");
    jdbcToJava.put(new Integer(Types.INTEGER), "int");
    jdbcToJava.put(new Integer(Types.BIGINT), "long");
    jdbcToJava.put(new Integer(Types.REAL), "float");
    jdbcToJava.put(new Integer(Types.FLOAT), "double");
    jdbcToJava.put(new Integer(Types.DOUBLE), "double");
    jdbcToJava.put(new Integer(Types.BINARY), "byte[]");
    jdbcToJava.put(new Integer(Types.BLOB), "java.sql.Blob");
    jdbcToJava.put(new Integer(Types.LONGVARBINARY), "byte[]");
    jdbcToJava.put(new Integer(Types.VARBINARY), "byte[]");
    jdbcToJava.put(new Integer(Types.DATE), "Date");
    jdbcToJava.put(new Integer(Types.TIME), "Time");
    jdbcToJava.put(new Integer(Types.TIMESTAMP), "Timestamp");
  }

  /**
   * Optional user source files; each stays null until its setter succeeds, and its getter then
   * returns an empty string.
   */
  private File importFragment;
  private File methodFragment;
  private File mbrDataFragment;

  /**
   * These install, delete, register and drop operations do nothing in this class.
   */
  public void installSource()
  {
  }

  public void deleteSource()
  {
  }

  public void installClass()
  {
  }

  public void deleteClass()
  {
  }

  public void registerSP()
  {
  }

  public void dropSP()
  {
  }

  /**
   * Each getCommentN returns a CMResources string that is written as comment text in the generated
   * source.
   */
  private String getComment10()
  {
    return CMResources.get(1000);
  }

  private String getComment11()
  {
    return CMResources.get(1028);
  }

  private String getComment12()
  {
    return CMResources.get(1029);
  }

  private String getComment13()
  {
    return CMResources.get(1015);
  }

  private String getComment14()
  {
    return CMResources.get(1016);
  }

  private String getComment15()
  {
    return CMResources.get(1017);
  }

  /**
   * Returns the whole import fragment followed by a newline. When no file is set, calling exists()
   * on null throws an exception that the catch absorbs, so the result is empty, as it is for a
   * missing or empty file.
   */
  public String getImportFragment()
  {
    StringBuffer importFgmt = new StringBuffer();

    try
    {
      if (importFragment.exists() && importFragment.isFile())
      {
        String source = Utility.getSourceFromFile(importFragment);

        if (source != null && source.length() > 0)
        {
          importFgmt = importFgmt.append(source).append("\n");
        }
      }
    }
    catch (Exception e)
    {
    }

    return importFgmt.toString();
  }

  /**
   * Stores the path without checking it; the getter checks existence when it reads. A null name
   * makes the File constructor throw, which is caught, leaving the previous value.
   */
  public void setImportFragment(String fragmentFilename)
  {
    try
    {
      importFragment = new File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Accepts only an existing regular file; anything else keeps the previous fragment.
   */
  public void setImportFragment(File file)
  {
    try
    {
      if (file.exists() && file.isFile()) importFragment = file;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Indents each fragment line by tabIn(1) and ends with a blank line. Splitting on "\n" with
   * StringTokenizer drops blank lines inside the fragment.
   */
  public String getMbrDataFragment()
  {
    StringBuffer mbrDataFgmt = new StringBuffer();

    try
    {
      if (mbrDataFragment.exists() && mbrDataFragment.isFile())
      {
        String source = Utility.getSourceFromFile(mbrDataFragment);

        if (source != null && source.length() > 0)
        {
          StringTokenizer st = new StringTokenizer(source, "\n");
          while (st.hasMoreTokens())
          {
            mbrDataFgmt.append(tabIn(1)).append(st.nextToken()).append("\n");
          }

          mbrDataFgmt.append("\n");
        }
      }
    }
    catch (Exception e)
    {
    }

    return mbrDataFgmt.toString();
  }

  public void setMbrDataFragment(String fragmentFilename)
  {
    try
    {
      mbrDataFragment = new File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }

  public void setMbrDataFragment(File file)
  {
    try
    {
      if (file.exists() && file.isFile()) mbrDataFragment = file;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Adds a leading blank line, then each non-blank fragment line indented by tabIn(1), ready to
   * follow the generated method inside the class.
   */
  public String getMethodFragment()
  {
    StringBuffer methodFgmt = new StringBuffer();

    try
    {
      if (methodFragment.exists() && methodFragment.isFile())
      {
        String source = Utility.getSourceFromFile(methodFragment);

        if (source != null && source.length() > 0)
        {
          // add additional blank line to separate from method just before method fragment

          methodFgmt.append("\n");

          StringTokenizer st = new StringTokenizer(source, "\n");

          while (st.hasMoreTokens())
          {
            methodFgmt.append(tabIn(1)).append(st.nextToken()).append("\n");
          }
        }
      }
    }
    catch (Exception e)
    {
    }

    return methodFgmt.toString();
  }

  public void setMethodFragment(String fragmentFilename)
  {
    try
    {
      methodFragment = new File(fragmentFilename);
    }
    catch (Exception e)
    {
    }
  }

  public void setMethodFragment(File file)
  {
    try
    {
      if (file.exists() && file.isFile()) methodFragment = file;
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Delegates to the inherited getCreateProcedureDDL with the same connection and procedure.
   */
  public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP)
  {
    return getCreateProcedureDDL(aCon, aSP);
  }
}
