package peldatec.gridscale.sql;

import java.util.Arrays;

/**
 * A class to represent XA Compliant Transactions (XIDs) 
 */
public class Xid implements javax.transaction.xa.Xid {
    /**
     * The arrays are copies of at most 64 bytes each, and either may be null.
     */
    protected int formatId;
    protected byte[] branch;
    protected byte[] gtid;

    /**
     * Makes a new Xid out of an Xid.
     */
    Xid(javax.transaction.xa.Xid xid) {
        // Copies the other Xid's arrays, so later changes to them cannot alter this one.
        this.formatId = xid.getFormatId();

        byte[] x;

        x = xid.getBranchQualifier();
        if (x==null) {
            this.branch = null;
        } else {
            // Bytes past 64 are dropped. A 100-byte qualifier keeps bytes 0 to 63; a 10-byte one
            // is copied whole. 64 is the XA size limit for both parts.
            this.branch = new byte[(x.length<64)?x.length:
                                   64];
            System.arraycopy(x, 0, this.branch, 0, this.branch.length);
        }


        x = xid.getGlobalTransactionId();
        if (x==null) {
            this.gtid = null;
        } else {
            this.gtid = new byte[(x.length<64)?x.length:
                                 64];
            System.arraycopy(x, 0, this.gtid, 0, this.gtid.length);
        }
    }

    /**
     * Constructor for the Xid object.
     */
    public Xid(int formatId, byte[] branch, byte[] gtid) {
        this.formatId = formatId; 
        // A null array stays null rather than becoming empty, and equals tells the two apart.
        if (branch == null) {
            this.branch = null;
        } else {
            // Same 64-byte truncation and copy as the other constructor, so the caller's array can
            // change afterwards without effect.
            this.branch = new byte [(branch.length<64)?
                                    branch.length:
                                    64];
            System.arraycopy(branch, 0, this.branch, 0, this.branch.length);
        }

        if (gtid == null) {
            this.gtid = null;
        } else {
            this.gtid = new byte [(gtid.length<64)?
                                  gtid.length:
                                  64];
            System.arraycopy(gtid, 0, this.gtid, 0, this.gtid.length);
        }       
    }

    /**
     * Get the branch qualifier of the Xid object.
     *
     * @return branch qualifier.
     */
    public byte[] getBranchQualifier() {
        // Returns a fresh copy on each call, so callers cannot change this Xid through the result.
        if (this.branch == null) {
            return null;
        } else {
            byte[] x;

            x = new byte[this.branch.length];
            System.arraycopy(this.branch, 0, x, 0, this.branch.length);

            return x;
        }
    }

    /**
     * Get the format id of the Xid object. 
     *
     * @return format id.
     */
    public int getFormatId() {
        return this.formatId;
    }

    /**
     * Get the global transaction id of the Xid object. 
     *
     * @return global transaction id.
     */
    public byte[] getGlobalTransactionId() {
        if (this.gtid == null) {
            return null;
        } else {
            byte[] x;

            x = new byte[this.gtid.length];
            System.arraycopy(this.gtid, 0, x, 0, this.gtid.length);

            return x;
        }
    }

    /**
     * Compare two Xid objects for match on format id, GTRID and BQual.
     *
     * @param    rhs Xid object to compare.
     * @return   true if found equal, false otherwise.
     */
    public boolean equals(Object rhs) {
        // Any javax.transaction.xa.Xid can match, not only this class, when the format id and both
        // byte arrays are equal.
        if (! (rhs instanceof javax.transaction.xa.Xid)) {
            return false;
        }

        javax.transaction.xa.Xid r = (javax.transaction.xa.Xid) rhs;
        if (this.formatId != r.getFormatId()) {
            return false;
        }

        // Arrays.equals treats two nulls as equal, but null and empty as different.
        if (! Arrays.equals(this.branch, r.getBranchQualifier())) {
            return false;
        }

        if (! Arrays.equals(this.gtid, r.getGlobalTransactionId())) {
            return false;
        }

        return true;
    }

    /**
     * Generate the hashcode value of the Xid object.
     *
     * @return Has code value of the Xid object. 
     */
    public int hashCode() {
        // This hash code calculation may be improved to get better
        // distribution.
        if (this.branch == null) {
            // Arrays.hashCode(null) is 0, so these shortcuts give the same value as the sum below.
            // Equal arrays give equal hashes.
            return Arrays.hashCode(this.gtid);
        }

        if (this.gtid == null) {
            return Arrays.hashCode(this.branch);
        }

        return Arrays.hashCode(this.branch) + Arrays.hashCode(this.gtid);
    }

    /**
     * Writes two hex digits per byte. After every wrap bytes, except after the last byte, it
     * starts a new line with lead, and it ends with a newline. For 20 bytes with wrap 16 this
     * gives one line of 16 bytes and one of 4. data must not be null and wrap must be positive.
     */
    private String hexify(String lead, int wrap, byte[] data) {
        StringBuffer sb = new StringBuffer(lead);
        int i;
        for (i = 0; i < data.length; i++) {
            // The & 0xff maps a negative byte into 0..255, so -1 prints as FF and not FFFFFFFF.
            String h = Integer.toHexString(data[i] & 0xff).toUpperCase();
            if (h.length() == 1) {
                sb.append("0").append(h);
            } else {
                sb.append(h);
            }

            if (i != data.length-1 && (i % wrap) == (wrap - 1)) {
                sb.append("\n").append(lead);
            }
        }

        sb.append("\n");
        return sb.toString();
    }

    /**
     * Return the string representation of the Xid object. 
     *
     * @return   String representation of the Xid object. 
     */
    public String toString() {   
        StringBuffer sb = new StringBuffer();
        // Integer.toHexString prints a negative format id as eight lowercase digits, for example
        // -1 as ffffffff.
        sb.append("Format ID: ").append(this.formatId)
            .append(" [0x").append(Integer.toHexString(this.formatId))
            .append("]\n");

        if (this.branch == null) {
            sb.append("Branch Qualifier: null\n");
        } else {
            sb.append("Branch Qualifier (").append(this.branch.length)
                .append(" bytes):\n");
            
            sb.append(hexify("    ", 16, this.branch));
        }

        if (this.gtid == null) {
            sb.append("Global Tid: null\n");
        } else {
            sb.append("Global Tid (").append(this.gtid.length)
                .append(" bytes):\n");
            
            sb.append(hexify("    ", 16, this.gtid));
        }

        return sb.toString();
    }
}
