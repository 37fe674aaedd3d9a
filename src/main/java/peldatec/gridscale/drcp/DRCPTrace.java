package peldatec.gridscale.drcp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Stack;

/**
 * Trace class for logging data.
 */

public class DRCPTrace 
{
    public static final int TRACE_SOCKET       = 1 << 0;
    public static final int TRACE_REQUEST      = 1 << 2;
    /**
     * Bit 1 has no constant of its own; TRACE_PACKET also includes bit 2, so packet tracing turns
     * on request tracing.
     */
    public static final int TRACE_PACKET       = (1 << 1) | (1 << 2);
    public static final int TRACE_CONFIG       = 1 << 3;
    public static final int TRACE_CONNECTION   = 1 << 4;
    public static final int TRACE_STATEMENT    = 1 << 5;
    public static final int TRACE_RESULT_SET   = 1 << 6;
    public static final int TRACE_RS_META_DATA = 1 << 7;
    public static final int TRACE_PARAM_META_DATA = 1 << 8;
    /**
     * All 32 bits set, which is -1.
     */
    public static final int TRACE_ALL          = (int) 0xFFFFFFFF;

    private int         traceLevel;
    private PrintWriter traceWriter;                            // writer for this class
    /**
     * Shared fallback for every instance without its own writer; autoflushes on println. Also
     * serves as the lock for instanceCounter.
     */
    private static PrintWriter dfltWriter = new PrintWriter(System.out, true); // dflt writer
    
    /**
     * Grows by three spaces per open traceEntry and shrinks by three on each exit.
     */
    private String      leader = "";               // padding prepended to every trace out
    private long        startTime;                 // time the trace was initialised
    /**
     * Entries and exits are paired only by stack order, not by owner or thread.
     */
    private Stack       methodNameStack;           // stack of currently unclosed method names
    private Stack       entryTimeStack;            // stack of method entry times, corresponds to names
    
    /**
     * Gives each trace file under homeDir a distinct _N suffix within this JVM.
     */
    private static int  instanceCounter = 0;       // internal counter for multiple instances 
    
    /**
     * Initialises the trace and sets the trace level of this
     * trace object to the specified integer bitmask.
     * 
     * @param traceLevel            bitmask for class tracing
     * @param traceWriter           writer to use for trace logging
     */
    public DRCPTrace(int traceLevel, PrintWriter traceWriter)
    {
        this.traceLevel = traceLevel;
        this.traceWriter = traceWriter;
        this.leader = "";
        startTime = System.currentTimeMillis();
        methodNameStack = new Stack();
        entryTimeStack = new Stack();
        
        // Level 0 writes no banner; setTraceLevel writes it if tracing is enabled later.
        if (this.traceLevel != 0) {
            initTrace();
        }
    }
    
    /**
     * Returns a trace object for the specified settings or null if no
     * tracing was requested.  A trace file name on the first line of
     * /tmp/xkotodrvrtrace.cfg (for Windows: C:\\xkotodrvrtrace.cfg)
     * overrides the given settings and enables all tracing.
     *
     * @param homeDir           user's home directory
     * @param traceFileName     trace file name from user-specified config file
     * @param traceAppendFlag   whether or not to append to trace file from user-specified config file
     * @param traceLevel   		trace level from user-specified config file
     */
    public static DRCPTrace getInstance(String homeDir, String traceFileName, 
                                       String traceAppendFlag, String traceLevel)
    {
        // check if trace file defined in common file
        String commonFile = "/tmp/xkotodrvrtrace.cfg";
        // A backslash separator is taken to mean Windows.
        if (File.separatorChar == '\\') {
            commonFile = "C:\\xkotodrvrtrace.cfg";
        }
        try (BufferedReader rdr = new BufferedReader(new FileReader(commonFile))) {
            // An empty file makes readLine return null; the resulting exception and any read error
            // are ignored and the given settings apply.
            String commonTraceFile = rdr.readLine().trim();
            // only use the common file if it names a trace file
            if (commonTraceFile.length() != 0) {
                traceFileName = commonTraceFile;
                // The common file forces append mode and every trace branch.
                traceAppendFlag = "true";
                traceLevel = "all";
            }
        } catch (Throwable e) {
        } 
        // Null is returned only when neither a file nor a level is set; a file without a level
        // gives an instance at level 0.
        if ((traceFileName == null) && (traceLevel == null)) {
            return null;
        }
        PrintWriter traceWriter = null;
        if (traceFileName != null) {
            // Without homeDir the name is used as given, relative to the working directory, with
            // no suffix.
            if (homeDir != null) {
                // append instance counter so each instance gets its own trace file
                synchronized (dfltWriter) {
                    // E.g. trace.log becomes homeDir/trace.log_0, and the next instance gets
                    // trace.log_1.
                    traceFileName = homeDir + File.separator + traceFileName + "_" +
                                    instanceCounter++;
                }
            }
            try {
                File output = new File(traceFileName);
                // Only "true" in any letter case appends; null or anything else truncates the
                // file.
                FileWriter fo = new FileWriter(output, 
                    Boolean.valueOf(traceAppendFlag).booleanValue());
                // Autoflush, so each trace line reaches the file immediately.
                traceWriter = new PrintWriter(fo, true);
            } catch (Exception e) {
                // On failure traceWriter stays null and output goes to standard out.
                System.err.println("Unable to open trace file " + traceFileName +
                                   ":" + e);
                // continue with default trace file
            }
        }
        return new DRCPTrace(DRCPTrace.parseTraceLevel(traceLevel), traceWriter);
    }
    
    /**
     * Initialises the trace starting information for the log.
     */
    private void initTrace()
    {
        // Falls back to the shared standard-out writer; every output method does the same.
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        traceWriter.println("======================================================");
        traceWriter.println("  Trace started at " + dateString());
        traceWriter.println("======================================================");
        if ((traceLevel & TRACE_CONFIG) != 0) {
            /*
             * Trace all system properties of running vm if set in trace level
             */
            try {
                traceWriter.println("System Properties");
                traceWriter.println("-----------------");
                traceProperties(System.getProperties());
                traceWriter.println("-----------------");
                traceWriter.println("");
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Returns the trace level currently applied to this object.
     * 
     * @return              current trace level
     */
    public int getTraceLevel()
    {
        return traceLevel;
    }
    
    /**
     * Sets the new trace level for this object.  If the original trace level
     * was 0 then the trace start information is written again.
     * 
     * @param newTraceLevel         bitmask of trace settings
     */
    public void setTraceLevel(int newTraceLevel)
    {
        int oldTrace = traceLevel;
        traceLevel = newTraceLevel;
        
        // Only a change from 0 reprints the banner; switching between nonzero levels does not.
        if ((oldTrace == 0) && (traceLevel != 0)) {
            initTrace();
        }
    }
        
    /**
     * Interprets a string trace level and outputs an integer bitmask
     * to represent the selected branches.  The trace level is either
     * an integer or a comma separated list of branch names or "all".
     * 
     * @param spec                  string to interpret for trace level
     * @return                      equivalent trace level
     */
    public static int parseTraceLevel(String spec)
    {
        int ind = 0, trcl = 0;
        int limit;
        
        try {
            if (spec == null) {
                return 0;
            }
            // A numeric spec is the raw bitmask, e.g. "48" enables connection and statement.
            trcl = Integer.parseInt(spec);
        } catch (Exception e) {
            // Names are not trimmed, so " conn" after a comma matches nothing; unknown names are
            // ignored and an empty spec yields 0.
            while (ind < spec.length()) {
                limit = spec.indexOf(',', ind);
                if (limit < 0) {
                    limit = spec.length();
                }
                String item = spec.substring(ind, limit).toLowerCase();
                
                // Prefix matches: "st" covers "stmt" and "statement", "res" covers "result";
                // "conn,stmt" gives 16 | 32 = 48.
                if (item.startsWith("sock")) { trcl |= DRCPTrace.TRACE_SOCKET; }
                if (item.startsWith("req"))  { trcl |= DRCPTrace.TRACE_REQUEST; }
                if (item.equals("packet") || item.equals("pkt")) { trcl |= DRCPTrace.TRACE_PACKET; }
                if (item.startsWith("conn")) { trcl |= DRCPTrace.TRACE_CONNECTION; }
                if (item.startsWith("st")) { trcl |= DRCPTrace.TRACE_STATEMENT; }
                if (item.startsWith("res") || item.equals("rs")) { trcl |= DRCPTrace.TRACE_RESULT_SET; }
                if (item.equals("metadata") || item.equals("md")) 
                    { trcl |= DRCPTrace.TRACE_RS_META_DATA | DRCPTrace.TRACE_PARAM_META_DATA; }
                // "all" replaces the bits gathered so far; later items only OR into an already
                // full mask.
                if (item.equals("all")) { trcl = DRCPTrace.TRACE_ALL; }
                
                // Steps past the comma; after the last item ind passes the length and ends the
                // loop.
                ind = limit + 1;
            }
        }
        return trcl;
    }
    
    /**
     * Outputs an entry trace message to the console/file.  The owner
     * is the object whose method is invoked.
     * <p>
     * The method name is always required since it is the way the trace
     * matches and entry with an exit.
     * 
     * @param owner         object identity
     * @param method        method name
     * @param args          description of the method arguments
     */
    public void traceEntry(Object owner, String method, String args)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        
        // output a trace message 
        long entryTime = System.currentTimeMillis();
        // Null args print as "()".
        String methodString = method + ((args == null) ? "()" : "(" + args + ")");
        traceWriter.println(leader + "[" + Thread.currentThread().getName() + "][" + objToString(owner) +
                            "] " + methodString + " called at " + dateString());
        
        // save the relevant trace info into internal stack for use in the exit trace
        methodNameStack.push(method);
        entryTimeStack.push(new Long(entryTime));
        
        // update leader to reflect the depth of the trace
        leader = leader + "   ";
    }
    
    /**
     * <p>Aggregated trace exit method.</p>
     *
     * <p>Produces a method line descriptor with a specified return object representation.</p>
     * 
     * @param owner         object identity
     * @param result        object representation of the return value
     */
    private void trcExit(Object owner, String result)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        
        // retrieve the method name and entry time
        String method = (String) methodNameStack.pop();
        Long entryTime = (Long) entryTimeStack.pop();
        // Elapsed wall-clock time, e.g. 1500 ms prints as 1.5 seconds.
        double cpuTime = (System.currentTimeMillis() - entryTime.longValue())/1000.0;
        
        // update leader to reflect the depth of the trace
        leader = leader.substring(0, leader.length()-3);
        
        // provide a single non-empty result if not void
        if (result.length() != 0) {
            // Gives "returned 5 at ..." for values and "returned at ..." for void.
            result = result + " ";
        }
        
        // output a trace message
        traceWriter.println(leader + "[" + Thread.currentThread().getName() + "][" + objToString(owner) +
                            "] " + method + "() returned " + result + 
                            "at " + dateString() + " (" + cpuTime + " seconds)");
    }
    
    /**
     * Trace exit method with void return type.  The method
     * identified by the owner must enter with a traceEntry, then 
     * perform some processing and finally exit with one of these
     * trace methods.
     *
     * @param owner         object identity
     */
    public void traceExit(Object owner)
    {
        trcExit(owner, "");
    }
    
    /**
     * Trace exit method with boolean return type.  The method
     * identified by the owner must enter with a traceEntry, then 
     * perform some processing and finally exit with one of these
     * trace methods.
     *
     * @param owner         object identity
     * @param result        return value
     */
    public void traceExit(Object owner, boolean result)
    {
        trcExit(owner, String.valueOf(result));
    }
    
    /**
     * Trace exit method with int return type.  The method
     * identified by the owner must enter with a traceEntry, then 
     * perform some processing and finally exit with one of these
     * trace methods.
     *
     * @param owner         object identity
     * @param result        return value
     */
    public void traceExit(Object owner, int result)
    {
        trcExit(owner, String.valueOf(result));
    }
    
    /**
     * Trace exit method with double return type.  The method
     * identified by the owner must enter with a traceEntry, then 
     * perform some processing and finally exit with one of these
     * trace methods.
     *
     * @param owner         object identity
     * @param result        return value
     */
    public void traceExit(Object owner, double result)
    {
        trcExit(owner, String.valueOf(result));
    }
    
    /**
     * Trace exit method with Object return type.  The method
     * identified by the owner must enter with a traceEntry, then 
     * perform some processing and finally exit with one of these
     * trace methods.
     *
     * @param owner         object identity
     * @param result        return value
     */
    public void traceExit(Object owner, Object result)
    {
        trcExit(owner, objToString(result));
    }
    
    /**
     * Outputs a simple trace message to the log.
     * 
     * @param message       message to output
     */
    public void traceMessage(String message)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        // Null or empty messages print a blank line without the leader.
        if ((message == null) || (message.length() == 0)) {
            traceWriter.println("");
        } else {
            traceWriter.println(leader + message);
        }
    }
    
    /**
     * Outputs an exception as a trace line to the log.
     *
     * @param message           message to accompany exception data
     * @param t                 throwable detail that can be sent to log
     */
    public void traceException(String message, Throwable t)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        traceWriter.println(leader + message + " - " + t);
    }
    
    /**
     * Outputs a block of binary data to the trace as a hex dump.
     * 
     * @param buffer        buffer containing data
     * @param offset        start offset within buffer
     * @param length        length of data to output
     */
    public void traceBinary(byte[] buffer, int offset, int length)
    {
        traceBinary(buffer, offset, length, false);
    }
    
    /**
     * Outputs a block of binary data to the trace as a hex dump.
     * 
     * @param buffer        buffer containing data
     * @param offset        start offset within buffer
     * @param length        length of data to output
     * @param maskData      mask the bytes following the third 0xFF byte
     */
    public void traceBinary(byte[] buffer, int offset, int length, boolean maskData)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        StringBuffer chars = new StringBuffer(8);
        
        int j = 0;
        int k = 0;
        traceWriter.print(leader + "   ");
        while (length > 0) {
            // j counts 0xFF bytes seen; with maskData only bytes between the third and fourth 0xFF
            // are masked, and the 0xFF bytes themselves stay visible.
            if ((buffer[offset] & 0x00FF) == 0x00FF) {
                j++;
            }
            if ((maskData) && (j == 3) && ((buffer[offset] & 0x00FF) != 0x00FF)) {
                traceWriter.print("**");
            } else if ((buffer[offset] & 0x00FF) < 0x0010) {
                traceWriter.print('0');
                traceWriter.print(Integer.toHexString(buffer[offset] & 0x00FF));
            } else {
                traceWriter.print(Integer.toHexString(buffer[offset] & 0x00FF));
            }
            
            if ((maskData) && (j == 3) && ((buffer[offset] & 0x00FF) != 0x00FF)) {
                chars.append('*');
            } else if (((buffer[offset] & 0x0080) != 0) || 
                       (Character.isISOControl((char)buffer[offset]))) {
                chars.append('.');
            } else { 
                chars.append((char)(buffer[offset] & 0x007F));
            }
            traceWriter.print(" ");
            // Sixteen bytes per line, each line followed by its text column.
            if ((k % 16) == 15) {
                traceWriter.println("    " + chars);
                chars.setLength(0);
                traceWriter.print(leader + "   ");
            }
            offset++;
            length--;
            k++;
        }
        // Pads a partial last line with three spaces per missing byte so the text column lines up.
        while ((k % 16) != 0) {
            traceWriter.print("   ");
            k++;
        }
        traceWriter.println("    " + chars);
    }
    
    /**
     * Traces all properties contained within a Properties object.
     * 
     * @param p                 properties to dump
     */
    public void traceProperties(Properties p)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
        
        Enumeration en = p.keys();
        while (en.hasMoreElements()) {
            // Keys must be Strings; any other type throws ClassCastException.
            String key = (String) en.nextElement();
            traceWriter.println(leader + key + "=" + p.getProperty(key));
        }
    }
    
    /**
     * Traces all properties, masking the values of the keys included
     * in the list.
     * 
     * @param p                 properties to dump
     * @param maskedKeys        keys that must not be shown
     */
    public void traceProperties(Properties p, ArrayList maskedKeys)
    {
        PrintWriter traceWriter = this.traceWriter;
        
        if (traceWriter == null) {
            traceWriter = dfltWriter;
        }
                
        boolean found;
        int ctr = 0;
        Enumeration en = p.keys();
        while (en.hasMoreElements()) {
            found = false;
            String key = (String) en.nextElement();
            // Case-insensitive match against each masked key, stopping at the first hit.
            for (ctr = 0;(ctr < maskedKeys.size() && (!found));) {
                found = (key.compareToIgnoreCase((String) maskedKeys.get(ctr))) == 0;
                ctr++;
            }
            if (!found) {
                traceWriter.println(leader + key + "=" + p.getProperty(key));
            } else {
                traceWriter.println(leader + key + "=" + "[masked]");
            }
        }
    }
    
    /**
     * Returns a string representation of an object, cutting out all
     * peldatec package names.
     * 
     * @param o                     object to convert to a string
     * @return                      string representation
     */
    public String objToString(Object o)
    {
        if (o == null) {
            return "null";
        }
        if (o instanceof String) {
            return "\"" + o + "\"";
        }
        // Uses toString, so the default ClassName@hash form gets shortened too.
        String classString = String.valueOf(o);
        if (classString.startsWith("peldatec.gridscale.drcp.")) {
            classString = classString.substring("peldatec.gridscale.drcp.".length());
        } else if (classString.startsWith("peldatec.gridscale.sql.types.")) {
            classString = classString.substring("peldatec.gridscale.sql.types.".length());
        } else if (classString.startsWith("peldatec.gridscale.sql.")) {
            classString = classString.substring("peldatec.gridscale.sql.".length());
        }
        return classString;
    }
    
    /**
     * Returns the date in a formatted string suitable for dating trace files.
     */
    private static String dateString()
    {
        Date d = new Date();
        // A new formatter on every call, because SimpleDateFormat is not thread-safe and must not
        // be shared.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(d);
    }
}
