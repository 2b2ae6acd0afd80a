/*
 * Write side of a buffer, addressed by field name. setValue, assign and copy take strings,
 * numbers, dates and AbasType; only setValue has a boolean overload, and only assign reports an
 * outcome. The source-buffer methods at the end take a field from another buffer, either with an
 * explicit int mode or through fixed-mode helpers. Writer, OutputStream and channel accessors let
 * one field be filled from a stream. Every write declares FOPException.
 */
package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.erp.common.type.AbasType;

import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.channels.WritableByteChannel;
import java.util.Calendar;
import java.util.Date;

public interface WriteableBuffer extends ReadableBuffer {
    
    /**
     * Values for the int mode of the four-argument assignValue and assign that read from a source
     * buffer; nothing in the interface itself checks that mode is 0, 1 or 2.
     */
    int ASSIGN_FORMULA = 0;
    
    int ASSIGN_ASSIGN = 1;
    
    int ASSIGN_COPY = 2;

    boolean isModifiable(String name) throws FOPException;

    boolean isModified(String name) throws FOPException;

    void setValue(String name, String value) throws FOPException;

    void setValue(String name, String value, boolean literally) throws FOPException;

    void setValue(String name, double value) throws FOPException;

    void setValue(String name, BigDecimal bdvalue) throws FOPException;

    /**
     * decimals is passed alongside the double; how it is applied is up to the implementation.
     */
    void setValue(String name, double value, int decimals) throws FOPException;

    void setValue(String name, float value) throws FOPException;

    void setValue(String name, int value) throws FOPException;

    void setValue(String name, long value) throws FOPException;

    void setValue(String name, boolean value) throws FOPException;

    void setValue(String name, Date date) throws FOPException;

    void setValue(String name, Calendar cal) throws FOPException;

    void setValue(String name, AbasType value) throws FOPException;

    /**
     * Dates can be given as a string with an explicit format, as a string alone, or as a Date.
     */
    void setDateValue(String name, String date, String format) throws FOPException;

    void setDateValue(String name, String date) throws FOPException;
    
    void setDateValue(String name, Date date) throws FOPException;

    /**
     * assign returns a boolean, whereas setValue and copy return nothing; assign has no boolean
     * overload.
     */
    boolean assign(String name, String value) throws FOPException;

    boolean assign(String name, String value, boolean literally) throws FOPException;

    boolean assign(String name, BigDecimal value) throws FOPException;

    boolean assign(String name, double value) throws FOPException;

    boolean assign(String name, float value) throws FOPException;

    boolean assign(String name, int i) throws FOPException;

    boolean assign(String name, long l) throws FOPException;

    boolean assign(String name, Date value) throws FOPException;

    boolean assign(String name, Calendar value) throws FOPException;

    boolean assign(String name, AbasType value) throws FOPException;
  
    /**
     * copy, like assign, has no boolean overload and, like setValue, returns no status.
     */
    void copy(String name, BigDecimal value) throws FOPException;

    void copy(String name, double value) throws FOPException;

    void copy(String name, float f) throws FOPException;

    void copy(String name, int i) throws FOPException;

    void copy(String name, long l) throws FOPException;

    void copy(String name, Calendar cal) throws FOPException;

    void copy(String name, Date date) throws FOPException;
    
    void copy(String name, AbasType value) throws FOPException;

    /**
     * The literally flag is the one of setValue and assign; the two-argument overload leaves it to
     * the implementation.
     */
    void copy(String name, String value, boolean literally) throws FOPException;

    void copy(String name, String value) throws FOPException;


    /**
     * Character counterpart of getOutputStream for a single field.
     */
    Writer getWriter(String fieldName) throws FOPException;

    /**
     * Returns an OutputStream bound to one field; the field is set when the stream is closed.
     */
    OutputStream getOutputStream(String fieldName) throws FOPException;

    /**
     * Returns a WritableByteChannel bound to one field; the field is set when it is closed.
     */
    WritableByteChannel getWriteableByteChannel(String fieldName) throws FOPException;

    /**
     * Reads field from source into name; mode takes one of ASSIGN_FORMULA, ASSIGN_ASSIGN or
     * ASSIGN_COPY.
     */
    boolean assignValue(String name, BaseReadableBuffer source, String field, int mode) throws FOPException;

    boolean assign(String name, BaseReadableBuffer source, String field, int mode) throws FOPException;

    /**
     * Fixed-mode helpers in Field and Value pairs whose names match the copy, assign and formula
     * modes; each takes the same name, source and field arguments as assignValue, without the
     * mode.
     */
    boolean copyField(String name, BaseReadableBuffer source, String field) throws FOPException;

    boolean copyValue(String name, BaseReadableBuffer source, String field) throws FOPException;

    boolean assignField(String name, BaseReadableBuffer source, String field) throws FOPException;

    boolean assignValue(String name, BaseReadableBuffer source, String field) throws FOPException;

    boolean formulaField(String name, BaseReadableBuffer source, String field) throws FOPException;

    boolean formulaValue(String name, BaseReadableBuffer source, String field) throws FOPException;
}
