/*
 * Wraps a growable byte array with slicing, appending and resizing helpers, and value-based
 * equality. Every mutation either replaces mBytes with a new array through setLength or swaps in a
 * caller's array, so the stored array is never grown in place. Constructors and setBytes keep the
 * passed array rather than copying it, while clone copies it.
 */
package appdevice.adble.utility;

import java.io.Serializable;
import java.util.Arrays;

public class ADData implements Serializable, Cloneable {

    protected byte[] mBytes;

    public ADData() {
        this(new byte[0]);
    }

    /**
     * The array is kept as given, so the caller and this object see the same bytes until a resize
     * replaces it.
     */
    public ADData(byte[] d) {
        this.mBytes = d;
    }

    public ADData(ADData copy) {
        this(copy.bytes());
    }

    /**
     * Truncates or zero-pads: a 3-byte array set to 5 keeps the 3 bytes and adds two zeros.
     */
    public void setLength(int length) {
        byte[] old = this.mBytes;
        byte[] newBytes = new byte[length];
        System.arraycopy(old, 0, newBytes, 0, length > old.length ? old.length : length);
        this.mBytes = newBytes;
    }

    public int length() {
        return this.mBytes.length;
    }

    public byte[] bytes() {
        return this.mBytes;
    }

    public byte getByte(int i) {
        byte dataByte;
        if (i < this.mBytes.length) {
            dataByte = this.mBytes[i];
        } else {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return dataByte;
    }

    public boolean isEqualToData(ADData d) {
        return equals(d);
    }

    /**
     * Offset 4 with length 6 on 10 bytes passes the check and copies bytes 4 to 9.
     */
    public ADData subdata(int offset, int length) {
        if (offset + length <= this.mBytes.length) {
            byte[] subbytes = new byte[length];
            System.arraycopy(this.mBytes, offset, subbytes, 0, length);
            return new ADData(subbytes);
        }
        throw new ArrayIndexOutOfBoundsException(offset);
    }

    public ADData subdata(int offset) {
        // An offset equal to the length yields an empty slice.
        if (offset <= this.mBytes.length) {
            return subdata(offset, this.mBytes.length - offset);
        }
        throw new ArrayIndexOutOfBoundsException(offset);
    }

    public void appendData(ADData data) {
        appendBytes(data.bytes());
    }

    public void appendBytes(byte[] data) {
        int oldLength = this.mBytes.length;
        // Must come before the copy, because setLength replaces mBytes with the larger array that
        // receives the new bytes.
        setLength(oldLength + data.length);
        System.arraycopy(data, 0, this.mBytes, oldLength, data.length);
    }

    public void appendByte(byte data) {
        setLength(this.mBytes.length + 1);
        this.mBytes[this.mBytes.length - 1] = data;
    }

    public void setData(ADData data) {
        setBytes(data.bytes());
    }

    public void setBytes(byte[] bytes) {
        this.mBytes = bytes;
    }

    public String toString() {
        return ADConverter.byteArrayToHexString(this.mBytes);
    }

    /**
     * Derived from the same array contents that equals compares, so equal objects hash alike.
     */
    public int hashCode() {
        return 31 + Arrays.hashCode(this.mBytes);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class test means a subclass instance never equals a plain ADData with the same
        // bytes.
        if (obj == null || getClass() != obj.getClass() || !Arrays.equals(this.mBytes, ((ADData) obj).bytes())) {
            return false;
        }
        return true;
    }

    public Object clone() {
        try {
            ADData copy = (ADData) super.clone();
            copy.mBytes = this.mBytes.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
