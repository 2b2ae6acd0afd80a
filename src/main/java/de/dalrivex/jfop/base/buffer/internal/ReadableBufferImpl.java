package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.eks.jfop.remote.FO;
import de.dalrivex.erp.common.type.AbasDate;
import de.dalrivex.erp.common.type.AbasEnum;
import de.dalrivex.erp.common.type.Id;
import de.dalrivex.erp.common.type.IdImpl;
import de.dalrivex.erp.common.type.enums.EnumPriorities;
import de.dalrivex.erp.common.type.enums.EnumScreenWriteProtect;
import de.dalrivex.erp.common.type.internal.JavaTypeConverter;
import de.dalrivex.erp.db.type.AbasUnit;
import de.dalrivex.erp.db.type.AbasUserEnum;
import de.dalrivex.jfop.base.buffer.AddBuffer;
import de.dalrivex.jfop.base.buffer.Buffer;
import de.dalrivex.jfop.base.buffer.BufferSelection;
import de.dalrivex.jfop.base.buffer.MetadataSupport;
import de.dalrivex.jfop.base.buffer.ReadableBuffer;
import de.dalrivex.jfop.base.buffer.SelectableBuffer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * abstract class that implements ReadableBuffer interface
 * 
 */
abstract class ReadableBufferImpl implements Buffer, ReadableBuffer {

	private final String name;

	protected final String fieldPrefix;

	protected final static int MAX_CMD_LENGTH = 2999;

	final static String TRUE = "true";
	final static String FALSE = "false";
	final static String TRENNERCHAR = "TRENNERCHAR";
	final static String BSPRACHE = "BSPRACHE";

	protected final boolean english;

	private final CharSequence qualifiedFieldPrefix;

	/**
	 * instantiates ReadableBuffer
	 * 
	 * @param name
	 *            name of buffer
	 */
	protected ReadableBufferImpl(String name, boolean english) {
		this(name, null, english);
	}

	/**
	 * instantiates ReadableBuffer with prefix for fields
	 * 
	 * @param name
	 *            name of buffer
	 * @param fieldPrefix
	 *            prefix for fieldnames
	 */
	protected ReadableBufferImpl(String name, String fieldPrefix, boolean english) {
		// The stored name is upper case, and equals and hashCode compare it case-sensitively.
		this.name = name.toUpperCase();
		this.fieldPrefix = fieldPrefix;
		this.english = english;
		// Must run after name and fieldPrefix are assigned, because the prefix is built from
		// getName() and fieldPrefix and is cached for every later qualified field name.
		this.qualifiedFieldPrefix = buildQualifiedFieldPrefix();
	}

	/**
	 * {@inheritDoc}
	 */
	public BufferSelection selectMetadata(SelectableBuffer s) {
		// Metadata is only available to subclasses that implement MetadataSupport.
		if (!(this instanceof MetadataSupport)) {
			throw new de.dalrivex.jfop.base.buffer.UnsupportedOperationException();
		}
		String query = this.getName() + "|";
		// command language 0 is German
		if (getCommandLanguage() == 0) {
			return s.select("METADATEN", query);
		} else {
			return s.select("METADATA", query);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	@Override
	public boolean isVisible(String field) throws FOPException {
		return boolexpr(english, functionCmd("VISIBLE", field));
	}

	@Override
	public final AddBuffer loadAddBuffer(String referenceField) throws FOPException {
		return DelegateUtils.loadAddBuffer(this, referenceField, isEnglish());
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasNextRow() {
		StringBuilder cmd = new StringBuilder(25);
		// Always evaluated with German commands, as "NAME|TZEILEN > NAME|AKTZEILE", whatever the
		// english flag says.
		return EKS.boolexpr(cmd.append(this.getName()).append("|TZEILEN > ").append(this.getName())
				.append("|AKTZEILE").toString());
	}

	/**
	 * {@inheritDoc}
	 */
	public int currentRow() {
		// Reads with German commands regardless of the english flag.
		return getIntegerValue(false, "AKTZEILE");
	}

	/**
	 * {@inheritDoc}
	 */
	public int numberOfRows() {
		return getIntegerValue(false, "TZEILEN");
	}

	public final boolean moveToHead() throws FOPException {
		return executeQuery("HEADER", true);
	}

	public final boolean moveToRow(int rowNumber) {
		// A negative row number sends "LINE" with no argument, the same command nextRow uses. Zero
		// is passed on as "LINE \"0\"".
		if (rowNumber >= 0) {
			return moveToRow(String.valueOf(rowNumber));
		}
		return moveToRow((String) null);
	}

	public final boolean moveToRow(String rowID) {
		if (rowID != null) {
			return executeQuery(new StringBuilder().append("LINE \"").append(rowID).append('"'), true);
		}
		return executeQuery("LINE", true);
	}

	/**
	 * moves to next row in buffer
	 */
	public final boolean nextRow() {
		return this.moveToRow((String) null);
	}

	/**
	 * moves to the first row of the table
	 */
	public final boolean moveToTable() {
		return moveToRow("1");
	}

	/**
	 * - instantiates ReadableBuffer as RefFieldBuffer for a reference field
	 * represented as ReadableBuffer
	 * 
	 * @param refField
	 *            name of reference
	 * @return ReadableBuffer
	 */
	@Override
	public ReadableBuffer getRefFieldBuffer(String refField) {
		// Prefixes accumulate for nested references. A prefix "a^" and reference "b" give "a^b^",
		// so fields are then read as "NAME|a^b^field".
		return new RefFieldBufferImpl(this.getName(),
				fieldPrefix != null ? fieldPrefix + refField + '^' : refField + '^', this.isEnglish());
	}

	/**
	 * returns content of field in the buffer as String
	 * 
	 * @param field
	 *            name of field
	 * @return content of field as string
	 */
	@Override
	public String getStringValue(String field) {
		return getStringValue(english, field, null);
	}

	/**
	 * returns raw content of field in the buffer as String. This is only
	 * necessary (and possible) for enum fields. From all other fields the raw
	 * String value is is returned by the common getStringValue() method.
	 * 
	 * @param field
	 *            name of field
	 * @return content of field as string
	 */
	@Override
	public String getRawStringValue(String field) {
		return getRawStringValue(english, field);
	}

	/**
	 * returns raw content of field in the buffer as String. This is only
	 * necessary (and possible) for enum fields. From all other fields the raw
	 * String value is is returned by the common getStringValue() method.
	 * 
	 * @param english
	 *            whether English commands are used
	 * @param field
	 *            name of field
	 * @return content of field as string
	 */
	protected final String getRawStringValue(boolean english, String field) {
		// Language code "0" yields field(L="0"), the internal value rather than the displayed
		// text.
		return getStringValue(english, field, "0");
	}

	protected final String getRealValueAsString(String field) {
		return getRealValueAsString(english, field);
	}

	protected final String getRealValueAsString(boolean english, String field) {
		return castValue(english, field, "MU");
	}

	protected String castValue(boolean english, String field, String mu) {
		// TOSTRING is built without the "F|" prefix because it is evaluated through the "F"
		// buffer. An example is TOSTRING(NAME|field,"MU").
		return getFunctionValue(english, functionCmd("TOSTRING", false, field, mu).toString());
	}

	@Override
	public String getStringValue(String field, String langCode) {
		return getStringValue(english, field, langCode);
	}

	protected String getStringValue(boolean english, String field, String langCode) {
		StringBuilder cmd = new StringBuilder(25);
		// The buffer name is not added here because getValue passes it separately. The prefix, the
		// field and an optional (L="code") make up the field reference.
		if (fieldPrefix != null) {
			cmd.append(this.fieldPrefix);
		}
		cmd.append(field);
		if (langCode != null) {
			cmd.append("(L=\"").append(langCode).append("\")");
		}
		return getValue(english, cmd.toString());
	}

	@Override
	public String getStringValueExpr(String field) {
		StringBuilder cmd = new StringBuilder(25);
		// The qualified name is single-quoted, as 'NAME|field', so that the expression yields the
		// field's text.
		cmd.append('\'').append(getQualifiedFieldName(field)).append('\'');
		return textexpr(english, cmd.toString());
	}

	/**
	 * method that returns the value of a field holding multiple lines of text
	 * as an array of strings
	 * 
	 * @param field
	 *            name of field holding a text with multiple lines
	 * @return each line of text as array element
	 */
	@Override
	public String[] getMultilineValue(String field) {
		String value = getStringValue(field);
		// The delimiter is wrapped in a character class so that most regex metacharacters match
		// literally, but ']', '\\' or '^' would still be read specially. String.split drops
		// trailing empty lines, and an empty value gives one empty element.
		return value.split("[" + getLineDelimiterChar() + "]");
	}

	/**
	 * method for retrieving a specific line of text from a multiline-field
	 * 
	 * @param field
	 *            name of field to retrieve the text from
	 * @param lineNumber
	 *            no of line to be returned (first line = 1)
	 * @return the specified row or an empty string
	 */
	@Override
	public String getMultilineValue(String field, int lineNumber) {
		// Line numbers start at 1. Zero, negative or too-large numbers return an empty string.
		if (lineNumber > 0) {
			String[] value = getMultilineValue(field);
			if (value.length >= lineNumber) {
				return value[lineNumber - 1];
			}
		}
		return "";
	}

	/**
	 * returns content of field in the buffer as java.util.Date
	 * 
	 * @param field
	 *            name of field
	 * @return Date value of field
	 * @throws FOPException
	 *             - if the field contains no date or some other error occurs
	 */
	@Override
	public Date getDateValue(String field) throws FOPException {
		AbasDate d = getAbasDateValue(field);
		// A field that yields no AbasDate gives null rather than an exception.
		return d != null ? d.toDate() : null;
	}

	@Override
	public AbasDate getAbasDateValue(String field) throws FOPException {
		// Parses the raw value, so the result does not depend on the display language.
		return AbasDate.valueOf(getRawStringValue(field));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Calendar getCalendarValue(String field) {
		Date date = getDateValue(field);
		if (date != null) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(date);
			return cal;
		}
		return null;
	}

	/**
	 * returns content of field in the buffer as java.math.BigDecimal
	 * 
	 * @param field
	 *            name of field
	 * @return BigDecimal value of field
	 * @throws FOPException
	 *             - if the field contains no decimal value
	 */
	@Override
	public BigDecimal getBigDecimalValue(String field) throws FOPException {
		String value = getRealValueAsString(field);
		try {
			return JavaTypeConverter.toBigDecimal(value);
		} catch (NumberFormatException e) {
			throw new FOPException(field + "=" + value, e);
		}
	}

	@Override
	public BigDecimal getBigDecimalValue(String field, int scale) throws FOPException {
		final BigDecimal d = getBigDecimalValue(field);
		// When the scale stays or shrinks, the value is rounded half up, so 1.235 at scale 2 gives
		// 1.24. When the scale grows, zeros are padded without rounding, so 1.2 at scale 3 gives
		// 1.200.
		if (d.scale() >= scale) {
			return d.setScale(scale, BigDecimal.ROUND_HALF_UP);
		}
		return d.setScale(scale);
	}

	/**
	 * returns content of field in the buffer as double value
	 * 
	 * @param field
	 *            name of field
	 * @return double value of field
	 * @throws FOPException
	 *             - if the field contains no double value
	 */
	@Override
	public double getDoubleValue(String field) {
		String value = getRealValueAsString(field);
		try {
			return JavaTypeConverter.toDouble(value);
		} catch (NumberFormatException e) {
			throw new FOPException(field + "=" + value, e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dalrivex.jfop.base.buffer.ReadableBuffer#getEnumValue(java.lang.Class,
	 * java.lang.String)
	 */
	@Override
	public <T extends AbasEnum> T getEnumValue(Class<T> enumType, String field) {
		return AbasEnum.ENUMS.valueOf(enumType, getRawStringValue(field));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dalrivex.jfop.base.buffer.ReadableBuffer#getUserEnumValue(java.lang.Class,
	 * java.lang.String)
	 */
	@Override
	public <T extends AbasUserEnum> T getUserEnumValue(Class<T> enumType, String field) {
		// User enums are resolved through the field's Id rather than its raw text.
		return AbasUserEnum.ENUMS.valueOf(enumType, getId(field));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dalrivex.jfop.base.buffer.ReadableBuffer#getUnitValue(java.lang.Class,
	 * java.lang.String)
	 */
	@Override
	public <T extends AbasUnit> T getUnitValue(Class<T> unitType, String field) {
		return AbasUnit.UNITS.valueOf(unitType, getRawStringValue(field));
	}

	/**
	 * returns the ID value of a field
	 * 
	 * @param field
	 *            name of field
	 * @return the ID
	 */
	@Override
	public Id getId(String field) {
		return IdImpl.valueOf(getRawStringValue(field));
	}

	/**
	 * returns the Id of this buffer object
	 * 
	 * @return the Id
	 */
	@Override
	public Id getId() {
		return IdImpl.valueOf(getRawStringValue("id"));
	}

	/**
	 * returns content of field in the buffer as float value
	 * 
	 * @param field
	 *            name of field
	 * @return float value of field
	 * @throws FOPException
	 *             - if the field contains no float value
	 */
	@Override
	public float getFloatValue(String field) {
		String value = getRealValueAsString(field);
		try {
			return JavaTypeConverter.toFloat(value);
		} catch (NumberFormatException e) {
			throw new FOPException(field + "=" + value, e);
		}
	}

	/**
	 * returns content of field in the buffer as a String
	 * 
	 * @param field
	 *            name of field
	 * @param format
	 *            SimpleDateFormat pattern
	 * @return date value of field formatted with the given pattern, or null
	 */
	@Override
	public String getDateValue(String field, String format) {
		Date d = getDateValue(field);
		if (d != null) {
			SimpleDateFormat df = new SimpleDateFormat(format);
			return df.format(d);
		}
		return null;
	}

	/**
	 * returns value of an internal Integer field (like "[3]").
	 * 
	 * @param field
	 *            name of field with internal values as [1], [2], ...
	 * @return integer value corresponding to the field's string value
	 */
	@Override
	public int getEnumIntegerValue(String field) {
		return parseEnumInternalToInt(getRawStringValue(field));
	}

	/**
	 * returns content of field in the buffer as boolean
	 * 
	 * @param field
	 *            name of field
	 * @return boolean value of field
	 */
	@Override
	public boolean getBooleanValue(String field) {
		return JavaTypeConverter.toBoolean(getRawStringValue(field));
	}

	@Override
	public int getIntegerValue(String field) {
		return getIntegerValue(english, field);
	}

	@Override
	public long getLongValue(String field) {
		String val = getRawStringValue(field);
		try {
			return JavaTypeConverter.toLong(val);
		} catch (NumberFormatException e) {
			throw new FOPException("Illegal long value: " + field + "=" + val);
		}
	}

	/**
	 * returns content of field in the buffer as int
	 * 
	 * @param english
	 *            whether English commands are used
	 * @param field
	 *            name of field
	 * @return int value of field
	 * @throws FOPException
	 *             - if the field contains no int value
	 */
	protected final int getIntegerValue(boolean english, String field) {
		String val = getRawStringValue(english, field);
		try {
			return JavaTypeConverter.toInt(val);
		} catch (NumberFormatException e) {
			// Unless flag 82 is set, a value that is not a plain integer gets a second try as an
			// internal enum value such as "[3]". If that also fails, the FOPException below
			// reports the original value.
			if (!isFlagSet(82)) {
				try {
					return parseEnumInternalToInt(val);
				} catch (Exception e1) {
					// do nothing, otherwise FOPException is not created
				}
			}
			throw new FOPException("Illegal integer value: " + field + "=" + val);
		}
	}

	/**
	 * checks if a flag is set
	 * 
	 * @param flag
	 *            flag number
	 * 
	 * @return true if flag set
	 */
	private boolean isFlagSet(int flag) {
		StringBuilder s = new StringBuilder();
		// Evaluated with German commands, as "F|ISFLAGSET(82)".
		s.append("F|ISFLAGSET(").append(flag).append(')');

		return EKS.boolexpr(s.toString());
	}

	/**
	 * Returns a character reader for the specified field or <tt>null</tt>,
	 * if the value of that field is <tt>null</tt>. The character encoding is
	 * <i>S3</i>.
	 * 
	 * @param field
	 *            name of the field in the buffer
	 * @return a java.io.InputStreamReader for that field
	 * @throws FOPException
	 *             if an I/O error occurred
	 * @see #getInputStream(String)
	 * @see #getTempFileName(String)
	 */
	@Override
	public Reader getReader(String field) throws FOPException {
		try {
			InputStream in = getInputStream(field);
			// Wraps the stream in a reader using the character set named "S3". An unsupported
			// encoding is rethrown as FOPException.
			return in != null ? new InputStreamReader(in, "S3") : null;
		} catch (UnsupportedEncodingException e) {
			throw new FOPException(e.toString(), e);
		}
	}

	/**
	 * Returns a readable byte channel for the specified field or <tt>null</tt>,
	 * if the value of that field is <tt>null</tt>.
	 * 
	 * @param field
	 *            name of the field in the buffer
	 * @return a readable {@link ReadableByteChannel channel} for that field
	 * 
	 * @see #getInputStream(String)
	 * @see #getTempFileName(String)
	 */
	public ReadableByteChannel getReadableByteChannel(String field) {
		InputStream in = getInputStream(field);
		return in != null ? Channels.newChannel(in) : null;
	}

	/**
	 * returns content of freeTextDVM field to temporary file
	 * 
	 * @param field
	 *            name of freeTextDVM field
	 * @return name of field content written to temporary file
	 */
	@Override
	public String getTempFileName(String field) {
		String fTextName = getStringValue(field);
		// When the file command succeeds, the temporary file is named by TMPFILENAME. Otherwise
		// the field's value itself is returned as the name.
		if (EKSe.file("-input \"" + fTextName + "\"")) {
			return EKS.Gvar("TMPFILENAME");
		} else {
			return fTextName;
		}
	}

	/**
	 * Returns an input stream for the specified field or <tt>null</tt>, if the
	 * field is empty. Currently this method just supports
	 * the following types of fields:
	 * <ul>
	 * <li>free text field without hypertext attribute
	 * <li>free text field with hypertext attribute
	 * <li>FreeTextDVM-field
	 * </ul>
	 * 
	 * @param field
	 *            name of the field in the buffer
	 * @return an InputStream for that field
	 * @throws FOPException
	 *             if the file of the field is not found or the encoding is not
	 *             supported
	 * @see #getReader(String)
	 * @see #getTempFileName(String)
	 */
	public InputStream getInputStream(String field) throws FOPException {
		// An empty field yields null before its type is looked up.
		if (isEmpty(field)) {
			return null;
		}
		String type = getActualFieldType(field);
		// Field types starting with "TN", and the types DVMI2 and DVMR2, are read from a file. All
		// other types are read from the field's text.
		boolean isFreeTextDVM = type.startsWith("TN") || type.equals("DVMI2") || type.equals("DVMR2");

		if (isFreeTextDVM) {
			// type: freeTextDVM
			String datname = getTempFileName(field);
			try {
				// The file name is resolved relative to the directory given by the system property
				// de.dalrivex.mandantdir.
				return new FileInputStream(System.getProperty("de.dalrivex.mandantdir") + "/" + datname);
			} catch (FileNotFoundException e) {
				throw new FOPException(e.toString(), e);
			}
		} else {
			// type: freeText or freeText with hyper text
			try {
				// Encodes the text in memory with the "S3" character set, with no file involved.
				return new ByteArrayInputStream(getStringValue(field).getBytes("S3"));
			} catch (UnsupportedEncodingException e) {
				throw new FOPException(e.toString(), e);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getFieldLength(String field) throws FOPException {
		// Integer.parseInt here is not wrapped, so a non-numeric result throws
		// NumberFormatException.
		return Integer.parseInt(textexpr(english, functionCmd("LENGTH", field)));
	}

	/**
	 * returns the value the field had been before it was modified
	 * 
	 * @param field
	 *            name of field
	 * @return previous value
	 */
	@Override
	public String getOldValue(String field) throws FOPException {
		return textexpr(english, functionCmd("OLDVALUE", field));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	@Override
	public boolean isEmpty(String field) {
		return boolexpr(english, functionCmd("EMPTY", field));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getFieldType(String field) {
		return textexpr(english, functionCmd("TYPEOF", field));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getActualFieldType(String field) {
		// Passes the type string as the only argument, with no field, as F|ACTTYPE("type").
		return textexpr(english, functionCmd("ACTTYPE", null, getFieldType(field)));
	}

	/**
	 * returns qualified name of a field
	 * 
	 * @param field
	 *            name of field
	 * @return the qualified name of the field
	 */
	@Override
	public String getQualifiedFieldName(String field) {
		StringBuilder builder = new StringBuilder(25);
		// The cached prefix is copied into a new builder, so it is never changed.
		return builder.append(qualifiedFieldPrefix).append(field).toString();
	}

	/**
	 * returns name of buffer
	 * 
	 * @return the name of the buffer
	 */
	@Override
	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.dalrivex.jfop.base.buffer.ReadableBuffer#isEnglish()
	 */
	@Override
	public boolean isEnglish() {
		return english;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isVarDefined(String variable) {
		return boolexpr(english, functionCmd("DEFINED", variable));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public String getDescription(String field) {
		// Uses the language held in the BSPRACHE variable.
		return getDescription(field, EKS.Gvar(ReadableBufferImpl.BSPRACHE));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws de.dalrivex.jfop.base.buffer.UnsupportedOperationException
	 */
	public String getDescription(String field, String language) throws de.dalrivex.jfop.base.buffer.UnsupportedOperationException {
		return textexpr(english, functionCmd("VARDESCR", field, language));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public boolean isSkip(String field) throws FOPException {
		return boolexpr(english, functionCmd("SKIP", field));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public EnumScreenWriteProtect getScreenProtection(String field) throws FOPException {
		StringBuilder cmd = new StringBuilder(40);
		// The whole call is quoted and given language "0", as in
		// 'F|SCRPROTECTION(NAME|field)(L="0")', so that the internal value is returned for the
		// enum lookup.
		cmd.append('\'').append(functionCmd("SCRPROTECTION", field)).append("(L=\"0\")'");
		return AbasEnum.ENUMS.valueOf(EnumScreenWriteProtect.class,
				textexpr(english, cmd.toString()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public EnumScreenWriteProtect getFOProtection(String field) throws FOPException {
		StringBuilder cmd = new StringBuilder(40);
		cmd.append('\'').append(functionCmd("FOPROTECTION", field)).append("(L=\"0\")'");
		return AbasEnum.ENUMS.valueOf(EnumScreenWriteProtect.class,
				textexpr(english, cmd.toString()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public EnumPriorities getDisplayPriority(String field) throws FOPException {
		StringBuilder cmd = new StringBuilder(40);
		cmd.append('\'').append(functionCmd("VARPRIODISP", field)).append("(L=\"0\")'");
		return AbasEnum.ENUMS.valueOf(EnumPriorities.class, textexpr(english, cmd.toString()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public EnumPriorities getEditPriority(String field) throws FOPException {
		StringBuilder cmd = new StringBuilder(40);
		cmd.append('\'').append(functionCmd("VARPRIOEDIT", field)).append("(L=\"0\")'");
		return AbasEnum.ENUMS.valueOf(EnumPriorities.class, textexpr(english, cmd.toString()));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public boolean isCustom(String field) throws FOPException {
		return boolexpr(english, functionCmd("ISCUSTOM", field));
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws FOPException
	 */
	public boolean isAlias(String field) throws FOPException {
		return boolexpr(english, functionCmd("ISALIAS", field));
	}

	protected final CharSequence functionCmd(String function, String field, String... parameters) {
		return functionCmd(function, true, field, parameters);
	}

	/**
	 * Builds an FO function call. With buffer "KUNDE", no prefix, function "VARDESCR", field "x"
	 * and parameter "E" it gives F|VARDESCR(KUNDE|x,"E"). Commas go only between arguments, so a
	 * null field leaves no leading comma. Parameters are quoted but not escaped.
	 */
	protected final CharSequence functionCmd(String function, boolean withPrefix, String field,
			String... parameters) {
		StringBuilder cmd = new StringBuilder(30);
		if (withPrefix) {
			cmd.append("F|");
		}
		cmd.append(function).append('(');
		int argCount = 0;

		if (field != null) {
			cmd.append(getQualifiedFieldName(field));
			argCount++;
		}
		if (parameters != null) {
			for (int i = 0; i < parameters.length; i++) {
				if (argCount > 0) {
					cmd.append(',');
				}
				cmd.append('"').append(parameters[i]).append('"');
				argCount++;
			}
		}

		return cmd.append(')');
	}

	protected final boolean isVarDefinedGerman(String variable) {
		return EKS.boolexpr(functionCmd("DEFINED", variable).toString());
	}

	protected final String textexpr(boolean english, CharSequence expr) {
		if (english) {
			return EKSe.textexpr(expr.toString());
		}
		return EKS.textexpr(expr.toString());
	}

	protected final boolean boolexpr(boolean english, CharSequence expr) {
		if (english) {
			return EKSe.boolexpr(expr.toString());
		}
		return EKS.boolexpr(expr.toString());
	}

	protected final String getFunctionValue(boolean english, String expr) {
		// Function results are read from buffer "F".
		return english ? EKSe.getValue("F", expr) : EKS.getValue("F", expr);
	}

	protected final String getValue(boolean english, String field) {
		return english ? EKSe.getValue(getName(), field) : EKS.getValue(getName(), field);
	}

	protected final char getLineDelimiterChar() {
		// Uses only the first character of TRENNERCHAR. An empty variable throws
		// StringIndexOutOfBoundsException.
		return EKS.Gvar(TRENNERCHAR).charAt(0);
	}

	private final CharSequence buildQualifiedFieldPrefix() {
		StringBuilder builder = new StringBuilder(25);
		// Gives "NAME|" followed by the optional field prefix.
		builder.append(getName()).append('|');
		if (fieldPrefix != null) {
			builder.append(fieldPrefix);
		}
		return builder;
	}

	/**
	 * returns the current FO command language
	 * 
	 * @return 1 if this buffer uses English commands, otherwise the current
	 *         FO command language
	 */
	protected int getCommandLanguage() {
		// English buffers always report 1. Otherwise the current FO language is used, where 0
		// means German.
		return isEnglish() ? 1 : FO.getCommandLanguage();
	}

	/**
	 * parses the internal integer values "[1]", "[2]", of an enum field.
	 * 
	 * @param enumVal
	 *            the String representation of an enum field
	 * @return the integer value corresponding to this enum field.
	 */
	private int parseEnumInternalToInt(String enumVal) {
		try {
			// Strips the first and last character and parses the rest, so "[3]" gives 3. A null
			// value, one shorter than two characters or a non-numeric inside all end as a
			// FOPException.
			return Integer.parseInt(enumVal.substring(1, enumVal.length() - 1));
		} catch (RuntimeException e) {
			throw new FOPException("Cannot parse enumeration value \"" + enumVal + "\" to an integer.");
		}
	}

	/**
	 * returns the path to file with system dependent separator converted to
	 * unix separator
	 * 
	 * @param file
	 *            system dependent path
	 * @return unix path
	 */
	static final protected String getUnixPath(File file) {
		// replace \ by / in names read from system variables on Windows
		if (File.separatorChar != '/') {
			return file.getPath().replace(File.separatorChar, '/');
		}
		return file.getPath();
	}

	/**
	 * executes query on this buffer
	 * 
	 * @param query
	 *            query to execute
	 * @param forceEnglish
	 *            whether the query is executed with English commands
	 * @return true if an object has been found
	 * @throws FOPException
	 *             if something goes wrong
	 */
	boolean executeQuery(CharSequence query, boolean forceEnglish) throws FOPException {
		// By default navigation is unsupported. moveToHead, moveToRow, nextRow and moveToTable all
		// throw unless a subclass overrides this.
		throw new de.dalrivex.jfop.base.buffer.UnsupportedOperationException(getClass().getName() + ".executeQuery()");
	}

	/**
	 * returns name of the buffer.
	 */
	@Override
	public final String toString() {
		return getName();
	}

	/**
	 * two buffer objects are equal, if their buffer names are equal
	 * 
	 * @param obj
	 *            other object
	 * @return true, if both objects are Buffer objects that are equal
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof Buffer) {
			// Any Buffer with the same name is equal, including a reference-field buffer of this
			// buffer with a different prefix. This is consistent with hashCode.
			return ((Buffer) obj).getName().equals(getName());
		} else {
			return false;
		}
	}

	/**
	 * returns hash code of the buffer. It is equal to the hash code of the
	 * buffer name
	 * 
	 * @return hash code
	 */
	@Override
	public final int hashCode() {
		return getName().hashCode();
	}
}
