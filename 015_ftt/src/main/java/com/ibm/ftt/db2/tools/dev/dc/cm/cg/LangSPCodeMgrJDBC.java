/*
 * Builds the Java source text of a JDBC stored procedure and leaves it in mySPCode. generateSource
 * joins, in order, the prolog, header, package and imports, an optional import fragment file, the
 * class opening, a member-data fragment, the method signature with its local declarations, an
 * optional try block, a body built from the statements in myDML, output-parameter assignments, the
 * matching catch block and a method fragment. In each statement, every colon-prefixed host
 * variable becomes a ? and gets a PreparedStatement setter call, numbered by its position and
 * chosen from a type-code table. The fragment files come from the setters and must be set before
 * generateSource runs; the install, delete, register and drop operations do nothing here.
 */
package com.ibm.ftt.db2.tools.dev.dc.cm.cg;

import com.ibm.db2.tools.dev.dc.cm.util.SQLStatement;
import com.ibm.db2.tools.dev.dc.util.Utility;
import com.ibm.etools.rlogic.RLDBConnection;
import com.ibm.etools.rlogic.RLParameter;
import com.ibm.etools.rlogic.RLRoutine;
import com.ibm.etools.rlogic.RLStoredProcedure;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class LangSPCodeMgrJDBC extends LangSPCodeMgr
{

  public static final String copyright = "Licensed Materials -- Property of Example Vendor\n(c) Copyright Example Vendor, 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Vendor.";

  /**
   * Static table keyed by Integer type code, with setter method names as values;
   * prepPrepareStatement pastes the name into a generated "stmt.<setter>( n, var )" line. Every
   * constructor call replaces it with a fresh map of the same content.
   */
  private static HashMap javaPrepStmt;
  /**
   * File whose text is copied as is after the generated imports; it stays null until a
   * setImportFragment call stores one, and getImportFragment then yields an empty string.
   */
  private File importFragment;
  /**
   * File whose lines are indented and written after the procedure method, inside the class.
   */
  private File methodFragment;
  /**
   * File whose lines are indented and written at the top of the class body, before the procedure
   * method.
   */
  private File mbrDataFragment;

  public LangSPCodeMgrJDBC()
  {
    /* ------------------------------------------------------------------- */
    /* Maps JDBC type codes to PreparedStatement setter names.             */
    /* ------------------------------------------------------------------- */
    javaPrepStmt = new HashMap();
    // Several codes share one setter: three map to setString, three to setBytes, and two each to
    // setBigDecimal and setDouble.
    javaPrepStmt.put(new Integer(2005), "setClob");
    javaPrepStmt.put(new Integer(-1), "setString");
    javaPrepStmt.put(new Integer(12), "setString");
    javaPrepStmt.put(new Integer(3), "setBigDecimal");
    javaPrepStmt.put(new Integer(2), "setBigDecimal");
    javaPrepStmt.put(new Integer(-7), "setBoolean");
    javaPrepStmt.put(new Integer(1), "setString");
    javaPrepStmt.put(new Integer(-6), "setByte");
    javaPrepStmt.put(new Integer(-5), "setLong");
    javaPrepStmt.put(new Integer(5), "setShort");
    javaPrepStmt.put(new Integer(4), "setInt");
    javaPrepStmt.put(new Integer(7), "setFloat");
    javaPrepStmt.put(new Integer(6), "setDouble");
    javaPrepStmt.put(new Integer(8), "setDouble");
    javaPrepStmt.put(new Integer(-2), "setBytes");
    javaPrepStmt.put(new Integer(2004), "setBlob");
    javaPrepStmt.put(new Integer(-4), "setBytes");
    javaPrepStmt.put(new Integer(-3), "setBytes");
    javaPrepStmt.put(new Integer(91), "setDate");
    javaPrepStmt.put(new Integer(92), "setTime");
    javaPrepStmt.put(new Integer(93), "setTimestamp");
  }

  /**
   * The order of the appends is the order of the generated file, so reordering them changes the
   * output directly.
   */
  public void generateSource()
  {
    StringBuffer sb = new StringBuffer(512);

    sb.append(getProlog("JDBC"));
    sb.append(getHeaderFragment());
    sb.append(getPackageName());
    sb.append(getImports());
    sb.append(getImportFragment());

    // class name and definition
    sb.append(getClassBegin());

    sb.append(getMbrDataFragment());

    // sp method name and definition
    sb.append(getMethodBegin());

    // A tab indentation number for method body.
    int curTabIndent;

    // When SQLException is not declared in the throws clause, the body is wrapped in a try opened
    // here and closed by getErrorHandleEnd under the same test, and it sits one tab deeper: 3
    // instead of 2.
    if (!getThrowsSQLEXCEPTION())
    {
      sb.append(getErrorHandleBegin());
      curTabIndent = 3;
    }
    else
      curTabIndent = 2;

    // method body starts here
    sb.append(getMethodBody(curTabIndent));

    // Set return parms if any.
    if (myOutCount > 0)
      sb.append(getSetReturnParms(curTabIndent));

    if (!getThrowsSQLEXCEPTION())
      sb.append(getErrorHandleEnd());
    // Closes the procedure method; the method fragment follows it, so fragment code becomes
    // further members of the generated class.
    sb.append(getMethodEnd());
    // method fragment read from file
    sb.append(getMethodFragment());
    sb.append(getClassEnd());

    // The finished text replaces whatever mySPCode held before; nothing is returned.
    mySPCode = sb.toString();
  }

  /* ------------------------------------------------------------------- */
  /* Returns a String representing the contents of the method body.      */
  /* ------------------------------------------------------------------- */
  private String getMethodBody(int aTabCount)
  {
    // Default text used only in the default branch of the generated switch.
    String myDefault = defaultStmt();
    StringBuffer sb = new StringBuffer(128);

    // With no statement list the body is empty, but the caller still writes the surrounding
    // declarations, try and catch.
    if (myDML == null)
      return sb.toString();

    // queries() == 1 takes the single-statement path; 2 takes the multi-statement paths; any other
    // value adds only the result-handling trailer below.
    if (queries() == 1)
    {
      int tabCount = aTabCount;
      SQLStatement sqlStmt = getFirstSqlStatement();
      String[] pStmt = prepPrepareStatement(sqlStmt.getDML(), tabCount);

      // pStmt[0] is the SQL with ? markers, written as a Java string literal assigned to sql;
      // pStmt[1] holds the setter lines, which must follow prepareStatement because they call
      // stmt.
      sb.append(formatSQL(pStmt[0],
          tabIn(tabCount) + "sql = ", 3, true, false));

      sb.append(tabIn(tabCount)).append("stmt = con.prepareStatement( sql );\n");

      sb.append(pStmt[1]);
      sb.append(tabIn(tabCount)).append("bFlag = stmt.execute();\n");

      //	 	If all the DML statements does not have "open cursor" or update type
      if ( (!isAllUpdatesInDMLs()) ||
           (isAllUpdatesInDMLs() && isAnyResultSetInDMLs()))
      {
        // The result set is fetched unless every statement is an update with none yielding a
        // result. When results go back to the caller, rs1 is the ResultSet[] parameter, so its
        // element [0] receives the set.
        sb.append(tabIn(tabCount)).append("rs1");
        if (returnResultSet())
          sb.append("[0]");
        sb.append(" = stmt.getResultSet();\n");
      }
    }
    else
    if (queries() == 2)
    {
      // With at most one result set, the generated code picks one statement at run time by a
      // switch on mySQLWhichQueryName; with more, every statement runs one after another.
      if (getSP().getResultSets() <= 1)
      {
        sb.append(tabIn(aTabCount)).append("switch (")
          .append(mySQLWhichQueryName).append(")\n")
          .append(tabIn(aTabCount)).append("{\n");

        int i = 0;
        String dml;
        for (Enumeration e = myDML.elements(); e.hasMoreElements();)
        {
          SQLStatement sqlStmt = (SQLStatement) (e.nextElement());
          dml = sqlStmt.getDML().trim();
          String[] pStmt = prepPrepareStatement(dml, aTabCount+2);

          // Case labels count from 0 in myDML order, so a selector value of 1 runs the second
          // statement in the list.
          sb.append(tabIn(aTabCount+1)).append("case ").append(i++).append(":\n");

          sb.append(formatSQL(pStmt[0],
                              tabIn(aTabCount+2) + "sql = ", 3, true, false));

          sb.append(tabIn(aTabCount+2)).append("stmt = con.prepareStatement( sql );\n")
            .append(pStmt[1]);
          // When every statement yields a result set, or every statement is an update, each case
          // only prepares and binds. A single execute follows the switch.
          if (isAllResultSetsInDML() || isAllUpdatesInDMLs())
          {
          }
          else
          {
            // Mixed lists, where statements neither all yield results nor are all updates, execute
            // inside each case, because no single execute call after the switch fits every branch.
            sb.append(tabIn(aTabCount+2)).append("bFlag = stmt.execute();\n");

            if ( (!isAllUpdatesInDMLs()) ||
                 (isAllUpdatesInDMLs() && isAnyResultSetInDMLs()))
            {
              sb.append(tabIn(aTabCount+2)).append("rs1");
              if (returnResultSet())
                sb.append("[0]");
              sb.append(" = stmt.getResultSet();\n");
            }
          }

          sb.append(tabIn(aTabCount+2)).append("break;\n");
        }

        sb.append(tabIn(aTabCount+1)).append("default:\n");
        // The default branch prepares the defaultStmt() text as one literal placed between quotes
        // as is, with no host-variable conversion and no setters.
        sb.append(tabIn(aTabCount+2)).append("sql = \"").append(myDefault)
          .append("\";\n");
        sb.append(tabIn(aTabCount+2)).append("stmt = con.prepareStatement( sql );\n");
        // Matches the per-case rule: the default branch executes only for a mixed list that has at
        // least one update or result-producing statement.
        if ((isAnyUpdateInDMLs() || isAnyResultSetInDMLs()) &&
            !isAllResultSetsInDML() && !isAllUpdatesInDMLs())
          sb.append(tabIn(aTabCount+2)).append("bFlag = stmt.execute();\n");

        sb.append(tabIn(aTabCount)).append("}\n");

        // After the switch: all result sets gives one execute plus getResultSet; all updates gives
        // executeUpdate; a mixed list gives nothing, since each case already executed; a list with
        // neither kind gives a plain execute. For example, a SELECT plus an UPDATE is mixed, so
        // each case runs its own execute.
        if (isAllResultSetsInDML())
        {
          sb.append(tabIn(aTabCount)).append("bFlag = stmt.execute();\n");

          if ( (!isAllUpdatesInDMLs()) ||
               (isAllUpdatesInDMLs() && isAnyResultSetInDMLs()))
          {
            sb.append(tabIn(aTabCount)).append("rs1");
            if (returnResultSet())
              sb.append("[0]");
            sb.append(" = stmt.getResultSet();\n");
          }
        }
        else
        if (isAllUpdatesInDMLs())
        {
          sb.append(tabIn(aTabCount))
            .append("updateCount = stmt.executeUpdate();\n");
        }
        else
        if (isAnyUpdateInDMLs() || isAnyResultSetInDMLs())
        {
        }
        else
        {
          sb.append(tabIn(aTabCount)).append("bFlag = stmt.execute();\n");
        }
      }
      else // sp has more than one result set
      {
        String dml;
        SQLStatement sqlStmt;
        // Counts result-producing statements so that the first fills rs1[0], the second rs2[0],
        // and so on, matching the ResultSet[] rsN parameters that getMethodBegin declares in the
        // same order.
        int rsCount = 0;
        for (Enumeration e = myDML.elements(); e.hasMoreElements();)
        {

          sqlStmt = (SQLStatement) (e.nextElement());
          dml = sqlStmt.getDML().trim();
          // No switch here, so setters use the base indent rather than two tabs deeper.
          String[] pStmt = prepPrepareStatement(dml, aTabCount);

          sb.append(formatSQL(pStmt[0],
                              tabIn(aTabCount) + "sql = ", 3, true, false));

          sb.append(tabIn(aTabCount)).append("stmt = con.prepareStatement( sql );\n")
            .append(pStmt[1]);

          if (sqlStmt.isResultSetInDML())
          {
            rsCount += 1;
            sb.append(tabIn(aTabCount)).append("bFlag = stmt.execute();\n");
            sb.append(tabIn(aTabCount)).append("rs").append(rsCount)
              .append("[0]").append(" = stmt.getResultSet();\n");
          }
          else
          if (sqlStmt.isUpdateInDML())
            sb.append(tabIn(aTabCount)).append("updateCount = stmt.executeUpdate();\n");
          else
            sb.append(tabIn(aTabCount)).append("bFlag = stmt.execute();\n");
        } // for
      } // sp has more than one result set
    } // queries() == 2

    /* ------------------------------------------------------------------- */
    /* If there is no server-side cursor, then do a commented                */
    /* section to display how per-row processing should be done.           */
    /* ------------------------------------------------------------------- */
    if (!returnResultSet() && isAnyResultSetInDMLs())
    {
      // When results are not handed back to the caller but some statement yields one, a
      // commented-out row loop over rs1 is written as a template, followed by live close calls for
      // rs1 and stmt.
      sb.append("\n");
      sb.append(tabIn(aTabCount)).append("// ").append(getComment2()).append("\n");
      sb.append(tabIn(aTabCount)).append("//while (rs1.next())\n");
      sb.append(tabIn(aTabCount)).append("//{\n");
      sb.append(tabIn(aTabCount)).append("//\n");
      sb.append(tabIn(aTabCount)).append("//}\n");

      sb.append("\n")
        .append(tabIn(aTabCount)).append("// ").append(getComment3()).append("\n");
      if (isAnyResultSetInDMLs())
        sb.append(tabIn(aTabCount)).append("if (rs1 != null) rs1.close();\n");

      sb.append(tabIn(aTabCount)).append("if (stmt != null) stmt.close();\n");
    }

    return sb.toString();
  }

  /* ------------------------------------------------------------------- */
  /* Transforms a DML prepare statement to a Java JDBC SQL                 */
  /* prepare statement. Variables in DML are prefixed with a colon       */
  /* (:). Java JDBC SQL prepare statement requires the variables to      */
  /* be denoted with a question mark (?). Variable position is important. */
  /* The answer is returned as a two-element string array.                */
  /*                                                                     */
  /* Example:                                                            */
  /* aDml = "insert into employee values ( val1, :v2, :v1 )"          */
  /* Result:                                                          */
  /*  S0=insert into employee values ( val1, ?, ? )                        */
  /*  S1=stmt.setInt( 1, v2 ); stmt.setInt( 2, v1 );                    */
  /*                                                    */
  /* Helper routine to getMethodBody().                                  */
  /* ------------------------------------------------------------------- */
  private String[] prepPrepareStatement(String aDml, int aTabCount)
  {
    // sb collects the SQL with ? markers; setVal collects one setter line per matched host
    // variable.
    StringBuffer sb = new StringBuffer(),
                 setVal = new StringBuffer(); // initialize prepared variables

    // One-based JDBC parameter index. It advances for every colon variable, matched or not, so
    // each setter index stays equal to the position of its ? marker.
    int count = 1;

    int pos0 = 0, // current position in the dml
        beginVar = getIndexOf(aDml, ':', pos0),
        endVar = Utility.indexOfEndVar(aDml, beginVar);

    Iterator e;
    RLParameter param;
    String varName;

    // beginVar of -1 means no colon remains; endVar marks where the variable name stops, and the
    // name is the text between them.
    while (beginVar > -1)
    {
      sb.append(aDml.substring(pos0, beginVar));
      // Each marker is padded with spaces, so "x=:v" becomes "x= ? " and never runs into the text
      // around it.
      sb.append(" ? ");

      varName = aDml.substring(beginVar + 1, endVar);

      if (getSP() != null)
      {
        try
        {
          if (((RLRoutine)getSP()).getParms() != null)
          {
            e = ((List)((RLRoutine)getSP()).getParms()).iterator();
            while (e.hasNext())
            {
              // Parameters are matched by trimmed name, and only modes 1 and 2 get a setter. A
              // variable that matches no in or inout parameter still gets its ? but no setter
              // line.
              param = (RLParameter) e.next();

              // mode 1 = in, mode 2 = inout
              if (param.getMode() == 1 ||
                  param.getMode() == 2)
              {
                if (param.getName().trim().equals(varName))
                {
                  // Inout parameters are passed as one-element arrays in the generated signature,
                  // so the value bound is var[0]; plain inputs are bound by name. A variable used
                  // twice gets two setter lines, e.g. indexes 1 and 2.
                  if (param.getMode() == 2)
                    setVal.append(tabIn(aTabCount)).append("stmt.")
                          .append(javaPrepStmt.get(param.getType().getJdbcEnumType()))
                          .append("( ").append(count).append(", ")
                          .append(varName)
                          .append("[0] );\n");
                  else
                    setVal.append(tabIn(aTabCount)).append("stmt.")
                          .append(javaPrepStmt.get(param.getType().getJdbcEnumType()))
                          .append("( ").append(count).append(", ")
                          .append(varName)
                          .append(" );\n");
                  // Stops at the first parameter with that name, so a name appearing twice in the
                  // parameter list binds with the first one's type.
                  break;
                }
              }
            } // while
          } // if ()
        }
        catch (NullPointerException npe)
        {
          // A NullPointerException while reading parameter data discards every setter line built
          // so far, not only the current one; the ? conversion carries on.
          setVal.setLength(0);
        }
      } // if (getSP() != null)

      // Scanning resumes at the end of the variable, so the text between variables is copied
      // exactly once.
      pos0 = endVar;
      beginVar = getIndexOf(aDml, ':', endVar);
      if (beginVar > -1)
        endVar = Utility.indexOfEndVar(aDml, beginVar);
      count++;
    }

    // Copies whatever follows the last variable, or the whole statement when it has no colon.
    sb.append(aDml.substring(pos0));

    // The SQL is trimmed, which removes the pad space of a ? at either end; the setter lines keep
    // their tab indent and newlines.
    return new String[] {sb.toString().trim(), setVal.toString()};
  }

  /* ------------------------------------------------------------------- */
  /* Formats an SQL string as a Java string literal (or as line          */
  /* comments) spread over several lines. Each carriage-return or        */
  /* line-feed outside a quoted literal starts a new line; inside a      */
  /* quoted literal it is escaped as \n or \r.                           */
  /* ------------------------------------------------------------------- */
  private String formatSQL(String aSQL, String aBegin, int anIndentShiftLeft, boolean aFirstIndent, boolean aComment)
  {
    // Tracks whether the scan is inside a single-quoted SQL literal, where line breaks are escaped
    // instead of splitting the Java string.
    char c;
    boolean insideDelimiter = false;
    StringBuffer stuff = new StringBuffer();

    String prefix, suffix, ending, beginning;

    // In comment mode every piece is a // line; otherwise the pieces form a Java string
    // concatenation ending in a semicolon.
    if (aComment)
    {
      prefix = "// ";
      suffix = "\n";
      ending = "\n";
      beginning = "// ";
    }
    else
    {
      // Continuation pieces open with "+ \" ", and the space inside the quote keeps the last word
      // of one line apart from the first word of the next.
      prefix = "+ \" ";
      suffix = "\"\n";
      ending = "\";\n";
      beginning = "\"";
    }

    // aBegin, e.g. an indent plus "sql = ", is written only when aFirstIndent is set; continuation
    // lines always use spaceIn of aBegin and the shift.
    if (aFirstIndent)
      stuff.append(aBegin);
    stuff.append(beginning);
    for ( int i = 0; i < aSQL.length(); i++)
    {
      c = aSQL.charAt(i);
      if (!insideDelimiter)
      {
        // Outside quotes a line break ends the current literal and starts a new "+ " line. For
        // "select *\nfrom t" with begin "sql = " the result is sql = "select *" and then + " from
        // t"; on the next line. A CR LF pair gives two breaks, leaving one piece that holds only a
        // space.
        if ( (c == '\n') || (c == '\r'))
        {
          // If \n or \r
          stuff.append(suffix)
               .append(spaceIn(aBegin, anIndentShiftLeft))
               .append(prefix);
        }
        else
        {
          if (c == '\'')
            insideDelimiter = true;
          // Double quotes are escaped both inside and outside SQL literals, because either way
          // they would otherwise end the Java string.
          if (c == '"')
            stuff.append("\\");
          stuff.append(c);
        }
      }
      else
      {
        // Inside a quoted SQL literal, line breaks become \n or \r escapes so the literal's
        // content is kept exactly.
        if (c == '\n')
          stuff.append("\\n");
        else
        if (c == '\r')
        {
          stuff.append("\\r");
        }
        else
        if (c == '\'')
        {
          // The next single quote ends the literal; an SQL doubled quote '' toggles twice and
          // leaves the state unchanged.
          insideDelimiter = false;
          stuff.append(c);
        }
        else
        {
          if (c == '"')
               stuff.append("\\");
          stuff.append(c);
        }
      }
    }
    stuff.append(ending);
    return stuff.toString();
  }

  public String formatSQL(String aSQL, int aSpaceIn, RLDBConnection aCon, RLStoredProcedure aSP, Vector anIteratorDeclarations, Vector anIteratorVariables)
  {
    // A nesting level of 1 or less gives 0; for example 5 becomes 4, and continuation lines are
    // then indented by spaceIn(8).
    int spaceInCount = (aSpaceIn > 0 ? aSpaceIn-1 : 0);
    // Host variables become ? markers, but the setter lines from prepPrepareStatement are dropped,
    // so only the sql assignment text is returned, with "sql = " placed ahead of the first
    // literal.
    return new StringBuffer("sql = ")
      .append(formatSQL(prepPrepareStatement(aSQL.trim(), 0)[0],
                        spaceIn(spaceInCount+4), 0, false, false)).toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates code for setting the output parameters.                   */
  /* ------------------------------------------------------------------- */
  private String getSetReturnParms(int aTabCount)
  {
    // Generates statements that copy values into the out and inout array parameters at the end of
    // the body.
    int count = 1;
    StringBuffer sb = new StringBuffer(64);
    String startForm = tabIn(aTabCount);

    sb.append("\n");
    sb.append(startForm).append("// ").append(getComment5(myOutCount)).append("\n");

    // Loop through the parameters
    if (((RLRoutine)getSP()).getParms() != null)
    {
      Iterator e = ((List)((RLRoutine)getSP()).getParms()).iterator();
      String pName;
      while (e.hasNext())
      {
        RLParameter param = (RLParameter) e.next();
        // mode 4 = out, mode 2 = inout
        if ((param.getMode() == 4) ||
            (param.getMode() == 2))
        {

          pName = param.getName().trim();

          // Parameters named as the SQLSTATE, SQLCODE or message parameters get success values
          // "00000", 0 and a single space; getErrorHandleEnd overwrites them in the catch block if
          // an SQLException occurs.
          if (pName.equals(mySQLStateName))
             sb.append(startForm).append(pName).append("[0] = \"00000\";  // ").append(getComment4("SQLSTATE"));
          else
          if (pName.equals(mySQLCodeName))
              sb.append(startForm).append(pName).append("[0] = 0;         // ").append(getComment4("SQLCODE"));
          else
          if (pName.equals(mySQLMessageName))
              sb.append(startForm).append(pName).append("[0] = \" \";    // ").append(getComment4("SQLMessage"));
          else // sets the <parameter>.value = <parameter>.value
              sb.append(startForm).append(pName).append("[0] = ").append(pName).append("[0];");

          sb.append("\n");
        }
        count++;
      }
    }
    return sb.toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates import statement.                                       */
  /* ------------------------------------------------------------------- */
  public String getImports()
  {
    // Imports all of java.sql, which covers the Connection, DriverManager, PreparedStatement,
    // ResultSet and SQLException names used in the generated code.
    return new StringBuffer("import java.sql.*;                   // ").append(getComment6())
      .append("\n").toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates class begin.                                            */
  /* ------------------------------------------------------------------- */
  private String getClassBegin()
  {
    return new StringBuffer("\npublic class ").append(getClassName())
      .append("\n{\n").toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates class end.                                              */
  /* ------------------------------------------------------------------- */
  private String getClassEnd()
  {
    return "}\n";
  }

  /* ------------------------------------------------------------------- */
  /* Generates the method declaration up to the opening parenthesis      */
  /* of its parameter list.                                              */
  /* ------------------------------------------------------------------- */
  public String getMethodPrefix()
  {
    // Also used by getMethodBegin, which passes this text to spaceIn for the line that continues
    // the parameter list.
    String prefix = new StringBuffer(tabIn(1))
    .append("public static void ")
    .append(getMethodName())
    .append(" ( ").toString();
    return prefix;
  }

  /* ------------------------------------------------------------------- */
  /* Generates method begin.                                            */
  /* ------------------------------------------------------------------- */
  private String getMethodBegin()
  {
    // The locals declared here must use the names that getMethodBody, getSetReturnParms and
    // getErrorHandleEnd write: con, stmt, rs1, updateCount, bFlag and sql.
    StringBuffer sb = new StringBuffer(128);
    sb.append(getMethodPrefix())
      .append(mySPParms);
    // When results return to the caller, one ResultSet[] parameter per declared result set follows
    // the SQL parameters. For 2 the text is "ResultSet[] rs1, ResultSet[] rs2", with a comma and a
    // new line before it only if mySPParms is not blank.
    if (returnResultSet())
    {
      if (mySPParms != null && mySPParms.trim().length() > 0)
        sb.append(",\n").append(spaceIn(getMethodPrefix()));
      int numResults = getSP().getResultSets();
      for (int rsCount = 1; rsCount <= numResults; rsCount++)
      {
        sb.append("ResultSet[] rs").append(rsCount);
          if (rsCount < numResults)
            sb.append(", ");
        }
    } // if (returnResultSet)
      sb.append(" ) ");
      if (getThrowsSQLEXCEPTION())
        sb.append("throws SQLException, Exception\n");
      else
        sb.append("throws Exception\n");

      sb.append(tabIn(1)).append("{\n");

    sb.append(tabIn(2)).append("// ").append(getComment7()).append("\n")
      .append(tabIn(2)).append("Connection con = DriverManager.getConnection(\"jdbc:default:connection\");\n");
    sb.append(tabIn(2)).append("PreparedStatement stmt = null;\n");

    // rs1 is declared as a local only when results stay inside the procedure; otherwise rs1 is
    // already the array parameter, and declaring it here would clash.
    if (isAnyResultSetInDMLs() && !returnResultSet())
      sb.append(tabIn(2)).append("ResultSet rs1 = null;\n");

    if (isAnyUpdateInDMLs())
      sb.append(tabIn(2)).append("int updateCount = 0;\n");

    sb.append(tabIn(2)).append("boolean bFlag;\n");
    sb.append(tabIn(2)).append("String sql;\n\n");
    return sb.toString();
  }


  /* ------------------------------------------------------------------- */
  /* Generates method end.                                            */
  /* ------------------------------------------------------------------- */
  private String getMethodEnd()
  {
    return new StringBuffer(tabIn(1)).append("}\n").toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates error handler's primary try block.                      */
  /* ------------------------------------------------------------------- */
  private String getErrorHandleBegin()
  {
    return new StringBuffer(tabIn(2))
      .append("try\n")
      .append(tabIn(2))
      .append("{\n")
      .toString();
  }

  /* ------------------------------------------------------------------- */
  /* Generates error handler's catch block for SQLException.             */
  /* ------------------------------------------------------------------- */
  private String getErrorHandleEnd()
  {
    // Closes the try opened by getErrorHandleBegin and writes the catch that turns an SQLException
    // into output parameter values.
    StringBuffer sb = new StringBuffer();

    sb.append(tabIn(2)).append("}\n")
      .append(tabIn(2)).append("catch (SQLException e)\n")
      .append(tabIn(2)).append("{\n");

    if (!getThrowsSQLEXCEPTION())
    {
      sb.append(tabIn(3)).append("// ").append(getComment5(sqlExceptionReturnParmCount()))
        .append("\n");
      // A position of 0 means the procedure has no such parameter, so no assignment is written for
      // it.
      if (mySQLStatePosition != 0)
        sb.append(tabIn(3)).append(mySQLStateName).append("[0] = e.getSQLState();\n");
      if (mySQLCodePosition != 0)
        sb.append(tabIn(3)).append(mySQLCodeName).append("[0] = e.getErrorCode();\n");
      if (mySQLMsgPosition != 0)
        sb.append(tabIn(3)).append(mySQLMessageName).append("[0] = e.getMessage();\n");

      sb.append("\n");
    }

    // Cleanup runs in its own try, and any SQLException from close is swallowed so that cleanup
    // failures do not escape the catch block.
    sb.append(tabIn(3)).append("// ").append(getComment3()).append("\n");
    sb.append(tabIn(3)).append("try {\n");

    // A close of rs1[0] is written only when some statement yields a result and results go back to
    // the caller; in every case stmt is closed.
    if (isAnyResultSetInDMLs())
    {
      sb.append(tabIn(4));
      if (returnResultSet())
      {
        sb.append("if (rs1");
        sb.append("[0]");
        sb.append(" != null) rs1");
        if (returnResultSet())
          sb.append("[0]");
        sb.append(".close();\n");
      }
    }

    sb.append(tabIn(4)).append("if (stmt != null) stmt.close();\n");
    sb.append(tabIn(3)).append("} catch (SQLException e2) { /* ").append(getComment8()).append(" */ };\n");
    sb.append(tabIn(2)).append("}\n");
    return sb.toString();
  }

  /**
   * Installing, deleting, registering and dropping are no-ops in this generator: the six methods
   * from here through dropSP have empty bodies.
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

  public String getImportFragment() {
	 StringBuffer importFgmt = new StringBuffer();
	 try {
		 // Returns the file text plus a newline only if the file is set, exists, is a regular file
		 // and is not empty. Any exception, including an unset field, gives an empty string.
		 if( importFragment.exists() && importFragment.isFile() ){
			 String source = Utility.getSourceFromFile(importFragment);
			 if (source != null && source.length() > 0){
				 importFgmt = importFgmt.append(source)
				 .append("\n");
			 }
		 }
	 } catch (Exception e) { 
	 }

		 	
	 return importFgmt.toString();
  }

  /**
   * Stores the path without checking it; the existence check happens later, when getImportFragment
   * runs.
   */
  public void setImportFragment(String fragmentFilename) {
	  try {
		  importFragment = new File(fragmentFilename);
	  } catch(Exception e) {
	  }
  }
  
  public void setImportFragment(File file) {
	  try {
		  // Unlike the String overload, a missing or non-regular file leaves the earlier fragment
		  // in place, and a null argument throws inside the try and changes nothing.
		  if( file.exists() && file.isFile() )
			  importFragment = file;
		  
	  } catch(Exception e) {
	  }
  }
  
  public String getMbrDataFragment() {
	 StringBuffer mbrDataFgmt = new StringBuffer();
	 try {
		 if( mbrDataFragment.exists() && mbrDataFragment.isFile() ){
			 String source = Utility.getSourceFromFile(mbrDataFragment);
			 if (source != null && source.length() > 0){
				 //indent each line of the fragment
				 StringTokenizer st = new StringTokenizer(source, "\n");
				 while (st.hasMoreTokens()) {
					 mbrDataFgmt.append(tabIn(1) + st.nextToken() + "\n");
				 }

				 // A trailing blank line separates the member data from the method signature that
				 // follows.
				 mbrDataFgmt.append("\n");
			 }
		 }
	 } catch (Exception e) { 
	 }

		 	
	 return mbrDataFgmt.toString();
  }

  public void setMbrDataFragment(String fragmentFilename) {
	  try {
		  // Same behaviour as setImportFragment(String): the path is stored unchecked.
		  mbrDataFragment = new File(fragmentFilename);
	  } catch(Exception e) {
	  }
  }
  
  public void setMbrDataFragment(File file) {
	  try {
		  // Keeps the earlier member-data file when the new one is missing or not a regular file.
		  if( file.exists() && file.isFile() )
			  mbrDataFragment = file;
		  
	  } catch(Exception e) {
	  }
  }
  
  public String getMethodFragment() {
		 StringBuffer methodFgmt = new StringBuffer();
		 
		 try {
			 if( methodFragment.exists() && methodFragment.isFile() ){
				 String source = Utility.getSourceFromFile(methodFragment);
				 if (source != null && source.length() > 0){
					 //indent each line of the fragment
					 methodFgmt.append("\n");
					 StringTokenizer st = new StringTokenizer(source, "\n");
					 while (st.hasMoreTokens()) {
						 methodFgmt.append(tabIn(1) + st.nextToken() + "\n");
					 }
				 }
			 }
		 } catch (Exception e) { 
		 }

		 	
		 return methodFgmt.toString();
	  }

	  public void setMethodFragment(String fragmentFilename) {
		  try {
			  // The path is stored unchecked; getMethodFragment checks existence at generation
			  // time.
			  methodFragment = new File(fragmentFilename);
		  } catch(Exception e) {
		  }
	  }
	  
	  public void setMethodFragment(File file) {
		  try {
			  // Keeps the earlier method fragment when the new file is missing or not a regular
			  // file.
			  if( file.exists() && file.isFile() )
				  methodFragment = file;
			  
		  } catch(Exception e) {
		  }
	  }

  /* ------------------------------------------------------------------- */
  /* Pass-through to getCreateProcedureDDL().                            */
  /* ------------------------------------------------------------------- */
  public String showCreateDDL(RLDBConnection aCon, RLStoredProcedure aSP)
  {
    // Returns the DDL that getCreateProcedureDDL builds for the given connection and procedure;
    // this class adds nothing to it.
    return getCreateProcedureDDL(aCon, aSP);
  }
}
