/*
 * Wraps each connection operation of the base Connection in optional tracing. Each overridden
 * method checks whether the TRACE_CONNECTION bit is set in the shared DRCPTrace's level. It then
 * logs an entry with its arguments and delegates, either to the superclass or to an inherited
 * helper that also receives the trace. Afterwards it logs the exit with any result. SQLExceptions
 * from the call are traced and rethrown unchanged, and any other Throwable is traced and converted
 * through SQLErrors.buildSQLException. The constructor also installs a DRCPTracedRequest on the
 * same trace, and open masks password values in the URL and properties before they reach the
 * trace.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

import peldatec.gridscale.drcp.DRCPSocket;
import peldatec.gridscale.drcp.DRCPTrace;
import peldatec.gridscale.drcp.DRCPTracedRequest;

/** <b><code>TracedConnection</code></b> extends {@link Connection} adding
 *  informational tracing instructions.
 */
public class TracedConnection extends Connection
{
  /**
   * Shared by every method here, by the DRCPTracedRequest built in the constructor and by the
   * statement-creating helpers it is passed to. Its level is read again at every check, so a
   * change takes effect at the next check, even in the middle of a call. That can leave an entry
   * without a matching exit, or the reverse.
   */
  protected DRCPTrace    trace;
  
  /** Constructor <b><code>TracedConnection</code></b> creates a decorated
   *  instance of a connection to the DRCP.
   *  
   *  @param driver the persona of the DRCP driver.
   *  @param socketInfo a socket to the DRCP port.
   *  @param traceI the trace interface to use for logging.
   *  
   *  @throws SQLException if an error occures creating a new connection.
   */
  public TracedConnection( DriverPersona driver, DRCPSocket socketInfo, DRCPTrace traceI ) throws SQLException
  {
    // Java runs the superclass constructor first, so the trace field is only assigned after it
    // returns.
    super(driver, socketInfo);

    // Must be set before the traced request below is built, because that request receives this
    // same trace.
    trace = traceI;

    // Replaces the inherited request field with a traced request bound to this connection and
    // trace, so request traffic is logged under the same trace level.
    request = new DRCPTracedRequest(this, trace);
  }
  
  /** <b><code>open</code></b> opens the connection, tracing the arguments
   *  with every password masked.
   *  @exception java.sql.SQLException 
   */
  protected void open( String url, String database, String user, String password, Properties properties ) throws SQLException
  {
    // Masking, the call to super.open and the exit trace share one try. A failure while building
    // the masked entry is therefore reported and converted like a failure of the open itself, and
    // super.open is then not reached.
    try {
      // All masking and entry building runs only when TRACE_CONNECTION is set. With the bit clear,
      // open reduces to super.open plus the exception handling below.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0){
        // Works on a copy of the URL; url itself goes to super.open unchanged.
        String maskedUrl = new String(url);
        // Search start for the next "password=" match; after each match it holds the index one
        // past the first character of that entry's value.
        int position = 0;
        
        // replace the value of every "password=" entry in the URL
        do{
          // For a match at index i this gives i+10, because "password=" is nine characters and the
          // value starts at i+9. When no further match exists, indexOf returns -1 and position
          // becomes 9. The search runs on a lowercased copy so any letter case matches, while the
          // text cut and kept comes from maskedUrl in its original case.
          position = maskedUrl.toLowerCase().indexOf("password=",position) + 10;
      
          // 9 is the not-found value produced above; the same test ends the do-while.
          if ( position != 9 ) 
          {
            // Looks at the single character just before the match, at index i-1. Masking happens
            // only when it is ?, :, ; or &, so a key that merely ends in password, such as
            // oldpassword=, has the letter d there and is left as it is; the search then moves on
            // from i+10.
            if(maskedUrl.substring(position-11,position-10).matches("[\\?:;&]")){
              // The value ends at the next & found from i+10 onward; only when no & follows is the
              // next ; used instead.
              int position2 = maskedUrl.indexOf("&", position); 
                
              // -1 here means no delimiter follows at all.
              if( position2 == -1 )
                position2 = maskedUrl.indexOf(";", position);
                
              // Keeps the string before cutting, because the part after the value has to be copied
              // from it once maskedUrl has been shortened.
              String unmasked = maskedUrl;
                
                // Keeps indexes 0 to i+8, everything up to and including "password=", and puts
                // [masked] in place of the value. Example: in db:x?user=a&password=pw&ssl=1 the
                // match is at 12 and position is 22. The character at 11 is &, and position2 is
                // 23. The result is db:x?user=a&password=[masked]&ssl=1, and the next search from
                // 22 finds nothing, ending the loop.
                maskedUrl = new StringBuffer().append( maskedUrl.substring(0, position-1) ).
                            append("[masked]").toString();
            
              // With no delimiter after the value, the rest of the URL is dropped, so [masked]
              // runs to the end. Either way the next search starts at position, which now falls
              // inside [masked], so the same entry is not matched again.
              if( position2 != -1 )
                maskedUrl = new StringBuffer().append(maskedUrl).
                            append( unmasked.substring( position2 )).toString();
            }
          }
        }
      while( position != 9);
           
        // Entry layout: maskedUrl, database, user, then password always shown as "[masked]" and
        // never read, then the properties in braces.
        String entry = new StringBuffer(maskedUrl).
                       append(", ").
                       append(trace.objToString( database )).
                       append(", ").
                       append(trace.objToString(user)).
                       append(", [masked], {").toString();
        
        // keys() lists only the entries stored directly in properties, in hash-table order rather
        // than insertion order. Values that come only from a defaults list are not shown.
        Enumeration myEnum = properties.keys();

        // Each key becomes one key=value item inside the braces opened in the entry above.
        while(myEnum.hasMoreElements())
        {
          // Keys are cast to String. A non-String key raises ClassCastException, which the
          // Throwable handler turns into an SQLException before super.open is called.
          String key = (String)myEnum.nextElement();
          
          // The key is matched ignoring case, so PASSWORD or Password are masked too. The key is
          // written as given and only its value is replaced.
          if( key.compareToIgnoreCase("password") == 0 )
            entry =  new StringBuffer(entry).append(key).append("=[masked]").toString();
          else
            entry =  new StringBuffer(entry).append(key).append("=").append(properties.getProperty( key )).toString();
          
          // A separator is added only when another key follows, so the list has no trailing comma.
          // With no properties at all, the entry ends in {}.
          if (myEnum.hasMoreElements())
            entry =  new StringBuffer(entry).append(", ").toString();
        }
        
        // Closes the brace opened after [masked] in the entry layout.
        entry = new StringBuffer(entry).append("}").toString();
          
        // Traced before super.open runs, so the masked arguments appear even when the open then
        // fails.
        trace.traceEntry(this, "open", entry);
      }
      
      // Receives the original url, password and properties; masking changed only the traced text.
      super.open(url, database, user, password, properties);
    }
    catch( SQLException EX )
    {
      // An SQLException is traced and then rethrown as the same object, keeping its SQLState and
      // chain for the caller.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0){
        trace.traceException("open() failed", EX);
      }
        
      // Rethrowing here keeps this catch from falling through to the Throwable handler below.
      throw EX;
    }
    catch( Throwable EX )
    {
      // Catches everything else, including runtime exceptions and errors, so open still throws
      // only SQLException.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0){
        trace.traceException("open() failed", EX);
      }
        
      // SQLErrors.buildSQLException builds the SQLException that is thrown in place of the
      // original Throwable.
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      // Runs on success and failure alike, after the exception trace when there is one, so each
      // traced entry is paired with an exit while the level stays the same.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }
  
  /** <b><code>addWarning</code></b> adds the warning and traces its message.
   *	@param  sqlwarning the warning to add
   */
  public synchronized void addWarning( SQLWarning sqlwarning )
  {
    // The warning goes to the superclass before tracing, so it is stored whatever happens while
    // the message is built. There is no try here, so nothing is converted.
    super.addWarning(sqlwarning);
    
    // The message prefixes the connection's objToString form in brackets and includes only this
    // warning's getMessage text, not any warnings chained to it.
    if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
      trace.traceMessage(new StringBuffer ("[").append( trace.objToString(this) ).append("]").append(
                         " SQLWarning encountered: ").append(sqlwarning.getMessage()).toString());
  }

  /** clearWarnings - clears the warnings
   *	@exception SQLException 
   */
  public synchronized void clearWarnings() throws SQLException
  {
    // Same wrapper as each delegating method below: entry trace, delegation, exception trace with
    // rethrow or conversion, then exit trace in finally.
    try
    {
      // null marks a call with no arguments in the entry trace.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "clearWarnings", null);
      
      // synchronized, like addWarning, so on one connection a clear and an add through these two
      // methods never interleave.
      super.clearWarnings();
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("clearWarnings() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("clearWarnings() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      // Void methods call traceExit with only the connection, while getters also pass their
      // result.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** close - Close the connection
   *	@exception SQLException
   */
  public void close() throws SQLException
  {
    try
    {
      // Traced under the name close, which is also the name used in the failure message below.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "close", null);
      
      // A failing close is traced and rethrown like any other call.
      super.close();
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("close() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("close() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      // Still reached after a failed close, so the log shows the attempt ended.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** commit - Commits all changes to the database
   *	@exception SQLException
   */
  public void commit() throws SQLException
  {
    try
    {
      // commit takes no arguments, so the entry carries null.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "commit", null);
      
      // The superclass does the commit; this layer adds only tracing and exception conversion.
      super.commit();
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("commit() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("commit() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** createStatement
   *  @exception java.sql.SQLException 
   */
  public java.sql.Statement createStatement() throws SQLException
  {
    // Stays null if creation fails, so the exit trace in finally then records null.
    java.sql.Statement rStatement = null;
    
    try
    {
      // Entry is traced under createStatement for all three overloads; the traced argument list
      // tells them apart.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "createStatement", null);
    
      // Calls the four-argument createStatement that takes the trace, not the three-argument
      // overload below, so the call is traced once rather than twice. The defaults are
      // forward-only and read-only, and holdability comes from the connection's
      // resultSetHoldability field.
      rStatement = createStatement( java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, resultSetHoldability, trace ); 

      // The return value is computed before finally runs, so traceExit sees the new statement.
      return( rStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
    
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
    
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      // traceExit receives the statement, or null when creation failed.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rStatement);
    }
  }

  /** createStatement
   *	@param  resultSetType - the result type
   *  @param  resultSetConcurrency - the result concurrency
   *  @exception java.sql.SQLException
   */
  public java.sql.Statement createStatement( int resultSetType, int resultSetConcurrency ) throws SQLException
  {
    java.sql.Statement rStatement = null;
    
    try
    {
      // Arguments are traced as raw JDBC integers, for example 1003, 1007 for forward-only,
      // read-only.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "createStatement", new StringBuffer().
                         append(resultSetType).append(", ").append(resultSetConcurrency).toString());
        
      // Only holdability is defaulted, from the connection's current setting; the type and
      // concurrency pass through for the callee to check.
      rStatement = createStatement( resultSetType, resultSetConcurrency, resultSetHoldability, trace ); 
      
      return( rStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
    
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
    
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rStatement);
    }   
  }

  /** createStatement
   *	@param  resultSetType - the result type
   *  @param  resultSetConcurrency - the result concurrency
   *  @param  resultSetHoldability - the result holdability
   *  @exception java.sql.SQLException 
   */
  public java.sql.Statement createStatement( int resultSetType, int resultSetConcurrency, int resultSetHoldability ) throws SQLException
  {
    java.sql.Statement rStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "createStatement", new StringBuffer().
                         append(resultSetType).append(", ").append(resultSetConcurrency).append(", ").append(resultSetHoldability).toString());
      
      // All three arguments go to the helper as given, with no checks in this method.
      rStatement = createStatement( resultSetType, resultSetConcurrency, resultSetHoldability, trace );
      
      return( rStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
     
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("createStatement() failed", EX);
     
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      // On failure the exit trace still runs and shows a null statement.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rStatement);
    } 
  }

  /** getAutoCommit
   *  @exception java.sql.SQLException
   */
  public boolean getAutoCommit() throws SQLException
  {
    // false is what traceExit reports if super.getAutoCommit fails, so a failure and a false
    // result look alike in the exit line.
    boolean rValue = false;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getAutoCommit", null);
      
      // The value comes straight from the superclass.
      rValue = super.getAutoCommit();
      
      return( rValue );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getAutoCommit() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getAutoCommit() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rValue);
    }
  }

  /** getCatalog
   *  @exception java.sql.SQLException
   */
  public String getCatalog() throws SQLException
  {
    // Stays null when the call fails, and the exit trace records that null.
    String rCatalog = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getCatalog", null);
      
      // The catalog name comes straight from the superclass and is returned unchanged.
      rCatalog = super.getCatalog();
      
      return( rCatalog );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getCatalog() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getCatalog() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rCatalog);
    }
  }

  /** getHoldability
   *  @exception java.sql.SQLException
   */
  public int getHoldability() throws SQLException
  {
    // 0 is what the exit trace records when the call fails; it is not one of the JDBC holdability
    // constants, so a failed call is distinguishable there.
    int rHoldability = 0;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getHoldability", null);
      
      // Reads the superclass value, which the statement helpers default to through
      // resultSetHoldability.
      rHoldability = super.getHoldability();
      
      return( rHoldability );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getHoldability() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getHoldability() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rHoldability);
    }
  }

  /** getMetaData - gets meta data for the connection
   *	@return DatabaseMetaData
   *  @exception SQLException
   */
  public java.sql.DatabaseMetaData getMetaData() throws SQLException
  {
    // Stays null on failure; the exit trace then shows null instead of a metadata object.
    java.sql.DatabaseMetaData meta = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getMetaData", null);
      
      // The metadata object comes from the superclass unchanged.
      meta = super.getMetaData();
      
      return( meta );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getMetaData() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getMetaData() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, meta);
    }
  }

  /** getTransactionIsolation
   *  @exception java.sql.SQLException
   */
  public int getTransactionIsolation() throws SQLException
  {
    // 0 on failure equals Connection.TRANSACTION_NONE, so in the exit trace a failed call and a
    // TRANSACTION_NONE result look the same.
    int rTransactionIsolation = 0;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getTransactionIsolation", null);
      
      // Delegates to the superclass, which holds the isolation level.
      rTransactionIsolation = super.getTransactionIsolation();
      
      return( rTransactionIsolation );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getTransactionIsolation() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getTransactionIsolation() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rTransactionIsolation);
    }
  }

  /** getTypeMap
   *  @exception java.sql.SQLException
   */
  public Map getTypeMap() throws SQLException
  {
    // Stays null on failure, and the exit trace records that null.
    Map rTypeMap = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getTypeMap", null);
      
      // The map from the superclass is returned and traced as it is.
      rTypeMap = super.getTypeMap();
      
      return( rTypeMap );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getTypeMap() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getTypeMap() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rTypeMap);
    }
  }

  /** getWarnings
   *  @exception java.sql.SQLException 
   *	@return SQLWarning
   */
  public SQLWarning getWarnings() throws SQLException
  {
    // The exit trace records the first warning object; any chained warnings follow from it.
    SQLWarning sqlWarning = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "getWarnings", null);

      // Reads the warnings that addWarning stored through the superclass.
      sqlWarning = super.getWarnings();
      
      return( sqlWarning );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getWarnings() failed", EX);

      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("getWarnings() failed", EX);

      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, sqlWarning);
    }
  }

  /** isClosed - are we closed?
   *	@return boolean
   *  @exception SQLException
   */
  public boolean isClosed() throws SQLException
  {
    // false on failure, so the exit trace cannot tell a failed check from an open connection.
    boolean rIsClosed = false;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "isClosed", null);

      // The closed state comes from the superclass.
      rIsClosed = super.isClosed();
      
      return( rIsClosed );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("isClosed() failed", EX);

      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("isClosed() failed", EX);

      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rIsClosed);
    }
  }

  /** isReadOnly is this connection read only?
   *	@return boolean
   *  @exception SQLException
   */
  public boolean isReadOnly() throws SQLException
  {
    // false on failure, the same as a writable result in the exit trace.
    boolean rIsReadOnly = false;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "isReadOnly", null);
      
      // The read-only flag comes from the superclass.
      rIsReadOnly = super.isReadOnly();
      
      return( rIsReadOnly );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("isReadOnly() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("isReadOnly() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rIsReadOnly);
    }
  }

  /** nativeSQL
   *	@param  sql - the sql
   *  @exception java.sql.SQLException
   */
  public String nativeSQL( String sql ) throws SQLException
  {
    // Stays null on failure, and the exit trace records that null.
    String rNativeSql = null;
    
    try
    {
      // Traced under the name nativeSql, and the sql string is passed directly rather than through
      // objToString as in the other methods that take sql.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "nativeSql", sql);
    
      // The superclass produces the native form of the statement.
      rNativeSql = super.nativeSQL(sql);
      
      return( rNativeSql );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("nativeSql() failed", EX);
    
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("nativeSql() failed", EX);
    
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rNativeSql);
    }
  }

  /** prepareCall
   *	@param  sql - the sql statement to prepare for execution
   *  @exception java.sql.SQLException
   */
  public java.sql.CallableStatement prepareCall( String sql ) throws SQLException
  {
    // Stays null on failure, and the exit trace records that null.
    java.sql.CallableStatement rCallableStatement = null;
    
    try
    {
      // The sql passes through objToString before being traced.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareCall", trace.objToString(sql));
      
      // Uses the same defaults as createStatement(): forward-only, read-only and the connection's
      // holdability, passed with the trace to the five-argument prepareCall.
      rCallableStatement = prepareCall( sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, 
                                     resultSetHoldability, trace );
      
      return( rCallableStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rCallableStatement);
    }
  }

  /** prepareCall
   *	@param  sql -  the sql statement to prepare
   *  @param  resultSetType - the value of the result type constant
   *  @param  resultSetConcurrency - the value of the result concurreny constant
   *  @exception java.sql.SQLException
   */
  public java.sql.CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
  {
    java.sql.CallableStatement rCallableStatement = null;
    
    try
    {
      // sql goes through objToString, while the two integers are appended as raw numbers.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareCall", new StringBuffer().
                         append(trace.objToString(sql)).append(", ").append(resultSetType).append(", ").append(resultSetConcurrency).toString());
      
      // Only holdability is filled in from the connection; type and concurrency pass through
      // unchecked.
      rCallableStatement = prepareCall( sql, resultSetType, resultSetConcurrency, resultSetHoldability, trace );
      
      return( rCallableStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rCallableStatement);
    }
  }

  /** prepareCall
   *	@param  sql - the sql statement to prepare
   *  @param  resultSetType -  the value of the result type constant
   *  @param  resultSetConcurrency - the value of the result concurreny constant
   *  @param  resultSetHoldability - the value of the result holdability  constant
   *  @exception java.sql.SQLException 
   */
  public java.sql.CallableStatement prepareCall( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) 
                                                 throws SQLException
  {
    java.sql.CallableStatement rCallableStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareCall", new StringBuffer().
                         append(trace.objToString(sql)).append(", ").append(resultSetType).append(", ").
                         append(resultSetConcurrency).append(", ").append(resultSetHoldability).toString());
      
      // All four values go to the helper as given, so this overload applies no defaults.
      rCallableStatement = prepareCall( sql, resultSetType, resultSetConcurrency, resultSetHoldability, trace );
      
      return( rCallableStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareCall() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rCallableStatement);
    }
  }

  /** prepareStatement
   *	@param  sql -the sql statement to prepare
   *  @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql ) throws SQLException
  {
    // Stays null on failure, and the exit trace records that null.
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement", trace.objToString(sql));
      
      // The eight-argument helper takes sql, type, concurrency, holdability, a generated-keys
      // flag, column indexes, column names and the trace. This overload asks for no generated
      // keys, so both column slots are null.
      rPreparedStatement = prepareStatement( sql, java.sql.ResultSet.TYPE_FORWARD_ONLY, java.sql.ResultSet.CONCUR_READ_ONLY, 
                                             resultSetHoldability, false, null, null, trace );
      
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** prepareStatement  
   *	@param  sql -the sql statement to prepare
   *  @param  autoGeneratedKeys -is this statement auto generated keys
   *  @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql, int autoGeneratedKeys ) throws SQLException
  {
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement",  new StringBuffer().
                         append(trace.objToString(sql)).append(", ").append(autoGeneratedKeys).toString());
      
      // Starts as no generated keys; only RETURN_GENERATED_KEYS turns it on.
      boolean genKeys = false;
      
      // Maps the JDBC constant to the helper's flag. RETURN_GENERATED_KEYS gives true,
      // NO_GENERATED_KEYS keeps false, and any other value goes to SQLErrors.throwSQLException
      // with SQLState HY024.
      if (autoGeneratedKeys == java.sql.Statement.RETURN_GENERATED_KEYS)
        genKeys = true;
      else if (autoGeneratedKeys != java.sql.Statement.NO_GENERATED_KEYS)
        SQLErrors.throwSQLException("statement.invalidGenKeysIndicator", "HY024");
      
      // No column indexes or names are given, so the helper receives only the flag.
      rPreparedStatement = prepareStatement( sql, java.sql.ResultSet.TYPE_FORWARD_ONLY,
                                             java.sql.ResultSet.CONCUR_READ_ONLY, resultSetHoldability, genKeys, null, null, trace );
       
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** prepareStatement
   *	@param  sql -the sql statement to prepare
   *  @param  columnIndexes -autogen keys
   *  @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql, int columnIndexes[] ) throws SQLException
  {
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      // StringBuffer.append(Object) on an int array writes the array's type-and-hash identity
      // string, not the indexes themselves.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement", new StringBuffer().append(trace.objToString(sql)).
                         append(", ").append(columnIndexes).toString());
      
      // A null or empty index array goes to SQLErrors.throwSQLException with SQLState HY024 before
      // the helper is reached.
      if ((columnIndexes == null) || (columnIndexes.length == 0))
        SQLErrors.throwSQLException("statement.invalidGenKeysColumns", "HY024");
      
      // The indexes select the generated-key columns, so the flag is true and the names slot is
      // null.
      rPreparedStatement = prepareStatement( sql, java.sql.ResultSet.TYPE_FORWARD_ONLY,
                                             java.sql.ResultSet.CONCUR_READ_ONLY,
                                             resultSetHoldability, true, columnIndexes, null, trace );
       
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** prepareStatement
   *	@param  sql -the sql statement to prepare
   *  @param  columnNames -autogenerated keys
   *  @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql, String columnNames[] ) throws SQLException
  {
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      // As with the index overload, the names array is traced by its identity string, not its
      // contents.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement", new StringBuffer().append(trace.objToString(sql)). 
                         append(", ").append( columnNames ).toString() );
      
      // Unlike the index overload, the names are passed without a null or empty check here, with
      // the flag true and the indexes slot null.
      rPreparedStatement = prepareStatement( sql, java.sql.ResultSet.TYPE_FORWARD_ONLY,
                                             java.sql.ResultSet.CONCUR_READ_ONLY, resultSetHoldability, true, null, columnNames, trace );
       
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** prepareStatement
   *	 @param  sql - the sql statement to prepare
   *   @param  resultSetType -  the result type 
   *   @param  resultSetConcurrency - the result concurrency
   *   @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency ) throws SQLException
  {
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement",  new StringBuffer().
                         append(trace.objToString(sql)).append(", ").append(resultSetType).append(", ").append(resultSetConcurrency).toString());
      
      // Keeps type and concurrency as given, fills in holdability from the connection and asks for
      // no generated keys.
      rPreparedStatement = prepareStatement( sql, resultSetType, resultSetConcurrency, resultSetHoldability, false, 
                                             null, null, trace );
      
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** prepareStatement
   *	 @param  sql - the sql statement to prepare
   *   @param  resultSetType -  the result type 
   *   @param  resultSetConcurrency - the result concurrency
   *   @param  resultSetHoldability - the result holdability
   *   @exception java.sql.SQLException 
   */
  public java.sql.PreparedStatement prepareStatement( String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability ) 
                                                      throws SQLException
  {
    java.sql.PreparedStatement rPreparedStatement = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "prepareStatement",  new StringBuffer().
                         append(trace.objToString(sql)).append(", ").append(resultSetType).append(", ").append(resultSetConcurrency).
                         append(", ").append(resultSetHoldability).toString());
      
      // All four values go to the helper unchanged, with no generated keys.
      rPreparedStatement = prepareStatement( sql, resultSetType, resultSetConcurrency, resultSetHoldability, false, null, null, trace );
      
      return( rPreparedStatement );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("prepareStatement() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rPreparedStatement);
    }
  }

  /** releaseSavepoint 
   *	@param  savepoint the savepoint to release
   *	@exception SQLException
   */
  public void releaseSavepoint( java.sql.Savepoint savepoint ) throws SQLException
  {
    try
    {
      // The savepoint is traced through objToString, so a null savepoint is traced as well before
      // the superclass handles it.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "releaseSavepoint", trace.objToString(savepoint));
      
      // The superclass releases the savepoint; any failure is traced and rethrown or converted
      // below.
      super.releaseSavepoint(savepoint);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("releaseSavepoint() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("releaseSavepoint() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** rollback - rollback the transaction
   *	@exception SQLException
   */
  public void rollback() throws SQLException
  {
    try
    {
      // rollback takes no arguments, so the entry carries null.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "rollback", null);
      
      // Rolls back the whole transaction through the superclass.
      super.rollback();
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("rollback() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("rollback() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }
  
  /** rollback - rollback the transaction to a savepoint
   *	@exception SQLException
   */
  public void rollback( java.sql.Savepoint savepoint ) throws SQLException
  {
    try
    {
      // Traced under the same name, rollback, as the no-argument form, so only the savepoint
      // argument tells the two apart in the trace.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "rollback", trace.objToString(savepoint));
      
      // The superclass rolls back to the given savepoint.
      super.rollback(savepoint);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("rollback() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("rollback() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }
  
  /** setAutoCommit
   *	@exception SQLException
   */
  public void setAutoCommit( boolean autoCommit ) throws SQLException
  {
    try
    {
      // Boolean and int arguments are traced with String.valueOf, for example true or 2.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setAutoCommit", String.valueOf(autoCommit));
      
      // The superclass applies the new auto-commit setting.
      super.setAutoCommit(autoCommit);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setAutoCommit() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setAutoCommit() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** setCatalog - set the catalog of this connection
   *	@exception SQLException
   */
  public void setCatalog( String catalog ) throws SQLException
  {
    try
    {
      // The catalog name goes through objToString before being traced.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setCatalog", trace.objToString(catalog));
      
      // The superclass applies the catalog change.
      super.setCatalog(catalog);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setCatalog() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setCatalog() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** setHoldability
   *	@exception SQLException
   */
  public void setHoldability( int holdability ) throws SQLException
  {
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setHoldability", String.valueOf(holdability));
      
      // Changing holdability here affects the default that the statement methods above read from
      // resultSetHoldability only as far as the superclass updates that field.
      super.setHoldability(holdability);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setHoldability() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setHoldability() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** setReadOnly
   *	@exception SQLException
   */
  public void setReadOnly( boolean readOnly ) throws SQLException
  {
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setReadOnly", String.valueOf(readOnly));
      
      // The superclass applies the read-only setting.
      super.setReadOnly(readOnly);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setReadOnly() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setReadOnly() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** setSavepoint
   *  @exception java.sql.SQLException 
   */
  public java.sql.Savepoint setSavepoint() throws SQLException
  {
    // Stays null on failure, and the exit trace records that null.
    java.sql.Savepoint rSavepoint = null;
    
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setSavepoint", null);
      
      // The unnamed savepoint is created by the superclass and returned as is.
      rSavepoint = super.setSavepoint();
      
      return( rSavepoint );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setSavepoint() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setSavepoint() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rSavepoint);
    }
  }

  /** setSavepoint
   *  @exception java.sql.SQLException 
   *	@return Savepoint
   */
  public java.sql.Savepoint setSavepoint( String name ) throws SQLException
  {
    java.sql.Savepoint rSavepoint = null;
    
    try
    {
      // The name goes through objToString, so a null name is also traced before the superclass
      // decides what to do with it.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setSavepoint", trace.objToString(name));
      
      // The named savepoint is created by the superclass and returned as is.
      rSavepoint = super.setSavepoint(name);
      
      return( rSavepoint );
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setSavepoint() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setSavepoint() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this, rSavepoint);
    }
  }

  /** setTransactionIsolation
   *	@exception SQLException
   */
  public void setTransactionIsolation( int level ) throws SQLException
  {
    try
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setTransactionIsolation", String.valueOf(level));
      
      // The level is passed through unchecked; validation, if any, is left to the superclass.
      super.setTransactionIsolation(level);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setTransactionIsolation() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setTransactionIsolation() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }

  /** setTypeMap
   *  @exception java.sql.SQLException
   */
  public void setTypeMap( Map map ) throws SQLException
  {
    try
    {
      // The whole map is traced through objToString, so a large map produces a long entry line.
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceEntry(this, "setTypeMap", trace.objToString(map));
      
      // The superclass stores the type map that getTypeMap later returns.
      super.setTypeMap(map);
    }
    catch( SQLException EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setTypeMap() failed", EX);
      
      throw EX;
    }
    catch( Throwable EX )
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceException("setTypeMap() failed", EX);
      
      throw SQLErrors.buildSQLException(EX);
    }
    finally
    {
      if ((trace.getTraceLevel() & DRCPTrace.TRACE_CONNECTION) != 0)
        trace.traceExit(this);
    }
  }
}
