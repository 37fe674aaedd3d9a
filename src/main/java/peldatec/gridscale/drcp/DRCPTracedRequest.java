/*
 * Wraps the request's send and read steps in trace output chosen by bit tests on the trace level,
 * and passes each step to the superclass unchanged. Each bit is tested again at exit, so a level
 * changed during a call can log an entry without its exit, or the reverse.
 */
package peldatec.gridscale.drcp;

/**
 * Adds tracing around request send and response read. The request bit of the trace level traces
 * entry and exit, and either packet bit dumps the raw buffer contents.
 */
public class DRCPTracedRequest extends DRCPRequest
{

    /**
     * Its level is read on every call, never cached here.
     */
    DRCPTrace trace;

    public DRCPTracedRequest(DRCPSession sess, DRCPTrace ts)
    {
	super(sess);
	trace = ts;
    }

    protected void readResponse() throws DRCPException
    {
	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_REQUEST) != 0)
		trace.traceEntry(this, "readResponse", null);

	    super.readResponse();

	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_PACKET) != 0)
	    {
		trace.traceMessage("Incoming response, " + responseLength
				   + " bytes:");
		trace.traceBinary(responseBuffer, 0, responseLength);
	    }
	}
	finally
	{
	    // This runs in finally, so the exit line is written even when the read throws.
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_REQUEST) != 0)
		trace.traceExit(this);
	}
    }

    protected void sendRequest(boolean wantReply) throws DRCPException
    {
	try
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_REQUEST) != 0)
		trace.traceEntry(this, "sendRequest", String.valueOf(wantReply));

	    // The buffer is dumped only when requestOpen is false and the buffer holds bytes;
	    // wantReply is passed on to the dump.
	    if (!requestOpen)
		if (requestLength != 0
		    && (trace.getTraceLevel() & DRCPTrace.TRACE_PACKET) != 0)
		{
		    trace.traceMessage("Outgoing request, " + requestLength
				       + " bytes:");
		    trace.traceBinary(requestBuffer, 0, requestLength,
				      wantReply);
		}

	    super.sendRequest(wantReply);
	}
	finally
	{
	    if ((trace.getTraceLevel() & DRCPTrace.TRACE_REQUEST) != 0)
		trace.traceExit(this);
	}
    }
}
