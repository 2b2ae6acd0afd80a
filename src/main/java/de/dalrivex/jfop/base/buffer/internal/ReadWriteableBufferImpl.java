package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.eks.jfop.remote.EKSe;
import de.dalrivex.erp.common.type.AbasDate;
import de.dalrivex.erp.common.type.AbasDateTime;
import de.dalrivex.erp.common.type.AbasType;
import de.dalrivex.erp.common.type.internal.JavaTypeConverter;
import de.dalrivex.erp.common.type.meta.ERPType;
import de.dalrivex.erp.common.type.meta.ERPTypeInfo;
import de.dalrivex.jfop.base.buffer.BaseReadableBuffer;
import de.dalrivex.jfop.base.buffer.CustomVariablesSupport;
import de.dalrivex.jfop.base.buffer.WriteableBuffer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The method code used throughout is 0 for formula (setValue), 1 for assignment (assign) and 2 for
 * copy (copy). Only assignment reports a result; formula and copy always return true.
 */
abstract class ReadWriteableBufferImpl extends ReadableBufferImpl
implements WriteableBuffer, CustomVariablesSupport {

  protected ReadWriteableBufferImpl(String name, boolean english) {
    super(name, english);
  }

  /* (non-Javadoc)
   * @see de.dalrivex.jfop.base.buffer.BaseWriteableBuffer
   */
  @Override
  public boolean isModified(String field) {
    return boolexpr(english, functionCmd("MODIFIED", field));
  }

  /* (non-Javadoc)
   * @see de.dalrivex.jfop.base.buffer.BaseWriteableBuffer
   */
  @Override
  public boolean isModifiable(String field) {
    return boolexpr(english, functionCmd("MODIFIABLE", field));
  }

  @Override
  public void setValue(String field, String value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public void setValue(String field, String value, boolean escapeQuotes) {
    setValue0(field, value, ASSIGN_FORMULA, escapeQuotes);
  }

  @Override
  public void setValue(String field, double value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, double value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, double value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(String field, BigDecimal value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, BigDecimal value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, BigDecimal value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(final String field, double value, final int decimals) {
    // The decimal value the double prints as, so 2.675 rounds to 2.68 with two decimals.
    BigDecimal b = BigDecimal.valueOf(value);
    // The scale is only reduced, never padded: 1.5 with 3 decimals stays 1.5.
    if (b.scale() > decimals) {
      b = b.setScale(decimals, BigDecimal.ROUND_HALF_UP);
    }
    setValue(field, b);
  }

  @Override
  public void setValue(String field, float value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, float value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, float value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(String field, int value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, int value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, int value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(String field, long value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, long value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, long value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(String field, boolean value) {
    final StringBuilder cmd = new StringBuilder(25);
    // Booleans are always copied (method 2), so no call here reports a result.
    cmd.append(getQualifiedFieldName(field)).append("=G|");
    cmd.append(value ? TRUE : FALSE);
    assignCopyFormula(cmd, ASSIGN_COPY);
  }

  @Override
  public void setValue(String field, Date value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, Date value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, Date value) {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setValue(final String field, Calendar value) {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(final String field, Calendar value) {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(final String field, Calendar value) {
    setValue0(field, value, ASSIGN_COPY);
  }


  @Override
  public void setValue(String field, AbasType value) throws FOPException {
    setValue0(field, value, ASSIGN_FORMULA);
  }

  @Override
  public boolean assign(String field, AbasType value) throws FOPException {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public void copy(String field, AbasType value) throws FOPException {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void setDateValue(final String field, final String value,
      final String format) {
    // A null or empty value clears the field without parsing, so format is not used in that case.
    if (value == null || value.length() == 0) {
      setValue0(field, value, ASSIGN_FORMULA);
      return;
    }
    SimpleDateFormat dfSrc = new SimpleDateFormat(format);
    // Strict parsing rejects out-of-range parts such as a 13th month instead of rolling them over.
    dfSrc.setLenient(false);
    try {
      // parse date
      setValue0(field, dfSrc.parse(value), ASSIGN_FORMULA);
    } catch (ParseException e) {
      throw new FOPException("Illegal date format (" + value
          + ") for the pattern " + format + ".");
    }
  }

  @Override
  public void setDateValue(String field, String value) {
    setValue(field, value);
  }

  @Override
  public void setDateValue(String field, Date date) throws FOPException {
    setValue(field, date);
  }

  @Override
  public Writer getWriter(final String field) throws FOPException {
    try {
      // An UnsupportedEncodingException means the runtime has no charset under this name. It is
      // rethrown as FOPException.
      return new OutputStreamWriter(getOutputStream(field), "S3");
    } catch (final UnsupportedEncodingException e) {
      throw new FOPException(e.toString(), e);
    }
  }

  public WritableByteChannel getWriteableByteChannel(String field) {
    return Channels.newChannel(getOutputStream(field));
  }

  /**
   * The returned stream writes nothing to the field until it is closed.
   */
  public OutputStream getOutputStream(final String field) throws FOPException {
    final String type = getActualFieldType(field);

    // Field types starting with TN are filled through a temporary file. On close, the field is set
    // to the file's path, not its content.
    if (type.startsWith("TN")) {
      // Write to a free text => we need a temporary file
      if (!EKSe.file("-input \"\"")) {
        throw new FOPException("Error defining free text name.");
      }
      try {
        // TMPFILENAME is read only after the file command above has succeeded.
        return new FreeTextOutputStream(new File(EKS.Gvar("TMPFILENAME")),
            field);
      } catch (final IOException e) {
        throw new FOPException("I/O error creating output stream: " + e, e);
      }
    }

    return new ValueSettingByteArrayOutputStream(field);
  }

  @Override
  public boolean assignValue(String field, BaseReadableBuffer srcBuffer, String src, int method) {
    final StringBuilder asgn = new StringBuilder(40);
    asgn.append(getQualifiedFieldName(field));
    // Unlike assign, the source reference is enclosed in single quotes.
    asgn.append('=').append('\'');
    asgn.append(srcBuffer.getQualifiedFieldName(src));
    asgn.append('\'');
    return assignCopyFormula(asgn, method);
  }

  @Override
  public void copy(String field, String value) throws FOPException {
    setValue0(field, value, ASSIGN_COPY);
  }

  @Override
  public void copy(String field, String value, boolean escapeQuotes) throws FOPException {
    setValue0(field, value, ASSIGN_COPY, escapeQuotes);
  }

  @Override
  public boolean assign(String field, String value) throws FOPException {
    return setValue0(field, value, ASSIGN_ASSIGN);
  }

  @Override
  public boolean assign(String field, String value, boolean escapeQuotes) throws FOPException {
    return setValue0(field, value, ASSIGN_ASSIGN, escapeQuotes);
  }

  @Override
  public boolean assign(String field, BaseReadableBuffer srcBuffer, String src, int method) {
    final StringBuilder asgn = new StringBuilder(40);
    asgn.append(getQualifiedFieldName(field));
    asgn.append('=').append(srcBuffer.getQualifiedFieldName(src));
    return assignCopyFormula(asgn, method);
  }

  @Override
  public boolean copyField(String field, BaseReadableBuffer srcBuffer, String srcField) {
    // The *Field methods go through assign and the *Value methods through assignValue. The method
    // code picks copy, assign or formula.
    return assign(field, srcBuffer, srcField, ASSIGN_COPY);
  }

  @Override
  public boolean copyValue(String field, BaseReadableBuffer srcBuffer, String srcField) {
    return assignValue(field, srcBuffer, srcField, ASSIGN_COPY);
  }

  @Override
  public boolean assignField(String field, BaseReadableBuffer srcBuffer, String srcField) {
    return assign(field, srcBuffer, srcField, ASSIGN_ASSIGN);
  }

  @Override
  public boolean assignValue(String field, BaseReadableBuffer srcBuffer, String srcField) {
    return assignValue(field, srcBuffer, srcField, ASSIGN_ASSIGN);
  }

  @Override
  public boolean formulaField(String field, BaseReadableBuffer srcBuffer, String srcField) {
    return assign(field, srcBuffer, srcField, ASSIGN_FORMULA);
  }

  @Override
  public boolean formulaValue(String field, BaseReadableBuffer srcBuffer, String srcField) {
    return assignValue(field, srcBuffer, srcField, ASSIGN_FORMULA);
  }

  @Override
  public boolean defineVar(String type, String variable) {
    // Returns false and sends nothing if the variable already exists. True only means the
    // definition was sent; its result is not checked.
    if (!isVarDefined(variable)) {
      if (english) {
        EKSe.type(type + " " + variable);
      } else {
        EKS.art(type + " " + variable);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Internal method for all the <code>assign</code> methods.
   *
   * @param field
   *          The field name.
   * @param value
   *          The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   * 2= <code>:==</code>
   */
  private boolean setValue0(final String field, final BigDecimal value, final int method) {
    return setRealValue(field, value, method);
  }

  /**
   * Internal method for all the <code>assign</code> methods.
   *
   * @param field
   *          The field name.
   * @param value
   *          The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   */
  private boolean setValue0(final String field, final int value, final int method) {
    return setRealValue(field, JavaTypeConverter.toString(value), method);
  }

  /** Sets the long value. */
  private boolean setValue0(final String field, final long value, final int method) {
    return setRealValue(field, JavaTypeConverter.toString(value), method);
  }

  /**
   * Internal method for all the <code>assign</code> methods.
   *
   * @param field
   *          The field name.
   * @param value
   *          The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   */
  private boolean setValue0(final String field, final float value, final int method) {
    return setRealValue(field, JavaTypeConverter.toString(value), method);
  }

  /**
   * Internal method for all the <code>assign</code> methods.
   *
   * @param field
   *          The field name.
   * @param value
   *          The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   */
  private boolean setValue0(final String field, final double value, final int method) {
    return setRealValue(field, JavaTypeConverter.toString(value), method);
  }

  private boolean setValue0(final String field, final Date value, final int method) {
    // A null date clears the field through the empty-string path.
    if (value == null) {
      // null is not handled by AbasDate
      return setValue0(field, (String) null, method);
    }
    // Only type "D" is written as a date; every other type, including unknown ones, gets a
    // date-time.
    final String type = getFieldType(field);
    String abasdatetime = null;
    if ("D".equals(type)) {
        abasdatetime = new AbasDate(value).toString();
    } else {
        abasdatetime = new AbasDateTime(value).toString();
    }
    return setValue0(field, abasdatetime, method);
  }

  private boolean setValue0(final String field, Calendar value, int method) {
    if (value == null) {
      // null is not handled by AbasDate
      return setValue0(field, (String) null, method);
    }
    return setValue0(field, value.getTime(), method);
  }

  /**
   * Internal method for all the <code>assign</code> methods; quotes in the
   * value are escaped.
   *
   * @param field
   *          The field name.
   * @param value
   *          The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   */
  private boolean setValue0(final String field, final String value, final int method) {
    return setValue0(field, value, method, true);
  }

  /** AbasTypes are set without escaping quotes. */
  private boolean setValue0(final String fieldName, AbasType abasType, int method) throws FOPException {
    return setValue0(fieldName, JavaTypeConverter.toString(abasType), method, false);
  }

  /**
   * Implements all the <code>assign</code>, <code>setValue</code> and
   * <code>copy</code> methods.
   *
   * @param field
   * @param value The new field value.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   * @param quoteQuotes
   *          If true, all quotes in value will be replaced by <code>"#22X"</code> and
   *          the field is afterwards set to <code>field*"-#X"</code><br>
   * @return true if the assignment was successful.
   */
  private boolean setValue0(final String field, final CharSequence value, final int method, final boolean quoteQuotes) {
    final String qField = getQualifiedFieldName(field);
    // Null and empty values both send field="" with the requested method.
    if (value == null || value.length() == 0) {
      return assignCopyFormula(qField + "=\"\"", method);
    } else {
      final CharSequence newValue = quoteQuotes ? escapeQuotes(value) : value;
      // escapeQuotes returns its argument unchanged when there is nothing to escape. So reference
      // inequality means at least one quote was replaced.
      final boolean containsQuotes = (newValue != value);
      // The limit depends on the plain field name: for a 4-character field it is 2999 - (4+5)*2 =
      // 2981 characters per step.
      final int maxLength = MAX_CMD_LENGTH - (field.length() + 5)*2; // 5 for :'''''.eqv (+)
      final StringBuilder left = new StringBuilder(qField.length()+newValue.length()+10);
      left.append(qField).append('=');
      // Example with a limit of 2981: a 6000-character value is sent in steps of 2981, 2981 and 38
      // characters.
      if (newValue.length() > maxLength) {
        /*
         * It is a long text, so we will have to do it in steps of maxLength characters
         */
        int i = 0;
        int r = newValue.length();
        while (r > 0) {
          int len = (r > maxLength) ? maxLength : r;
          CharSequence s = newValue.subSequence(i, i + len);
          final StringBuilder cmd = new StringBuilder(maxLength);
          cmd.append(left);
          // Every step after the first appends to the field (field=field+"..."), so the steps must
          // run in order.
          if( i > 0) {
            cmd.append(qField).append('+');
          }
          i += len;
          r -= len;
          cmd.append('"').append(s).append('"');
          // Stops at the first failing step, and steps already sent stay in the field. Only method
          // 1 can fail here.
          if (!assignCopyFormula(cmd, method)) {
            return false;
          }
        }
      }
      else {
        if (!assignCopyFormula(left.append('"').append(newValue).append('"'), method)) {
          return false;
        }
      }
      // This step runs after all chunks, so a #22X split across two chunks has already been
      // reassembled. It uses the same method, so for method 1 its result is returned.
      if (containsQuotes) {
          StringBuilder cmd = new StringBuilder(qField.length()*2 + 10);
          cmd.append(qField).append('=').append(qField).append("*\"-#X\"");
          return assignCopyFormula(cmd, method);
      }
      return true;
    }
  }

  /**
   * Sets the specified field to the string representation <code>sValue</code>.
   *
   * @param field
   * @param sValue string representation of the numeric value
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>
   */
  private boolean setRealValue(String field, String sValue, int method) {
    return setRealValue(field, new BigDecimal(sValue), method);
  }


  private boolean setRealValue(final String field, final BigDecimal bd, final int method) {
    final StringBuilder cmd = new StringBuilder(30);
    cmd.append(getQualifiedFieldName(field)).append('=');
    String value;

    // This is a reference check, so only the BigDecimal.ZERO constant takes it. A value like new
    // BigDecimal("0.00") goes on and is written as "0.00".
    if ((bd == null) || (bd == BigDecimal.ZERO)) {
      value = "0";
    } else if (method == ASSIGN_ASSIGN) {
      // assignment, must not happen: "123456789012345"="1234567890.123456"
      value = bd.toPlainString();
      // An assignment with 16 or more digits is rejected before anything is sent.
      if (!isValidERPNumber(value)) {
              return false;
      }
    } else {
      value = bd.toPlainString();
    }

    cmd.append(value);

    // A null value has already been written as "0" and skips the type lookups.
    if (method == ASSIGN_ASSIGN && bd != null) {
      ERPTypeInfo tinfo = null;
      // A whole number sent to a REAL field with fraction digits gets ".0", e.g. 5 becomes 5.0.
      if (bd.scale() == 0) {
        // bd has no fraction digits
        tinfo = ERPTypeInfo.getTypeInfo(getFieldType(field));
        if ((tinfo.getDataType() == ERPType.REAL) && (tinfo.getFractionDigits() > 0)) {
          // mark the constant as a floating point value for real fields
          cmd.append(".0");
        }
      }
      // The type info from the block above is reused if it was already fetched.
      if (bd.signum() == -1) {
        if (tinfo == null) {
              tinfo = ERPTypeInfo.getTypeInfo(getFieldType(field));
          }
          // precision - scale counts the integer digits: -123.4 has 4 - 1 = 3. On a REAL field
          // with 3 integer digits it is sent as a formula, so true is returned whatever the
          // outcome.
          if ((tinfo.getDataType() == ERPType.REAL) && (tinfo.getIntegerDigits() == (bd.precision() - bd.scale()))) {
              /*
               * Negative numbers filling all integer digits of a real field
               * are set as formula instead of an assignment.
               */
              return assignCopyFormula(cmd, ASSIGN_FORMULA);
          }
      }
    }
    return assignCopyFormula(cmd, method);
  }

  /**
   * Executes the command as formula, assignment or copy.
   *
   * @param cmd
   *          The command to execute.
   * @param method the assignment method: 0= <code>=</code>, 1= <code>:</code>,
   *               2= <code>:==</code>; any other value is treated as 0
   * @return the result of the assignment for method 1, otherwise true
   */
  private boolean assignCopyFormula(CharSequence cmd, int method) {
      switch (method) {
      case ASSIGN_FORMULA:
          formel(english, cmd);
          break;
      case ASSIGN_ASSIGN:
          return zuweisen(english, cmd);
      case ASSIGN_COPY:
          kopieren(english, cmd);
          break;
      default:
          formel(english, cmd);
          break;
      }
      return true;
  }

  private boolean zuweisen(boolean english, CharSequence cmd) {
      if (english) {
          return EKSe.assign(cmd.toString());
      } else {
          return EKS.zuweisen(cmd.toString());
      }
  }

  private void kopieren(boolean english, CharSequence cmd) {
      if (english) {
          EKSe.copy(cmd.toString());
      } else {
          EKS.kopieren(cmd.toString());
      }
  }

  private void formel(boolean english, CharSequence cmd) {
      if (english) {
          EKSe.formula(cmd.toString());
      } else {
          EKS.formel(cmd.toString());
      }
  }

  /**
   * Replaces all quotes in <code>s</code> by the string <code>#22X</code>.
   *
   * @param s
   *          The string in which the quotes should be replaced.
   * @return <code>s</code> itself if it contains no quotes, otherwise the escaped copy
   */
  private static CharSequence escapeQuotes(CharSequence s) {
      // Copying starts only at the first quote. A string without quotes is returned as the same
      // instance, which setValue0 relies on.
      final char c = '"';
      StringBuilder r = null;
      int len = s.length();
      for (int i = 0; i < len; i++) {
          char x = s.charAt(i);
          if (x == c) {
              if (r == null) {
                  // first quote found: start again from the beginning, copying
                  r = new StringBuilder(len + 10);
                  // Restarting at index 0 copies the characters before the quote. On the second
                  // pass that quote finds r set and is escaped, e.g. a"b becomes a#22Xb.
                  i = -1;
              } else {
                  r.append("#22X");
              }
          } else {
              if (r != null) {
                  r.append(x);
              }
          }
      }
      return (r != null) ? r : s;
  }

  /**
   * Simple ERP number check: Calculates the length of the integer and length of
   * the fraction part and adds them. Example: 123456789012345.123 -> length is
   * not ok because 15+3 = 18 <br>
   *
   * @param s
   *          the string representing an ERP number.
   * @return true if the number has less than 16 digits
   */
  private static boolean isValidERPNumber(String s) {
      // Null or empty strings are not valid numbers.
      if ((s == null) || (s.length() == 0)) {
          return false;
      }
      int i = s.indexOf('.');
      int nk = 0;
      int vk = s.length();
      if (i != -1) {
          // Counts the digits after the dot, excluding the dot itself.
          nk = (s.length() - (i + 1)); // string length minus index of '.'
          vk = i;
      }
      // A leading minus is not counted, so -123456789012345 (15 digits) passes.
      if ((s.charAt(0) == '-') && (vk > 0)) {
          // special case the potential sign
          vk--;
      }
      // Example: 1234567890.12345 gives 10 + 5 = 15 and passes; one more digit fails.
      return (nk + vk) < 16;
  }

  /**
   * Determines whether the actual field type is compatible with the literal.<br/>
   * <pre>
   * F|COMPATIBLE(F|TYPEOF(<var>fieldname</var>),F|TYPEOF(F|EVAL(<var>literal</var>)))
   * </pre>
   *
   * @param field The field name.
   * @param literalValue the field to compare - must not be <code>null</code>.
   * @return true if the field type is compatible with the literal.
   */
  private boolean isCompatible(String field, String literalValue) {
    StringBuilder e = new StringBuilder(40);
    e.append("F|COMPATIBLE(F|TYPEOF(")
      .append(getQualifiedFieldName(field))
      .append("),F|TYPEOF(F|EVAL(")
      .append(literalValue)
      .append(")))");
    return boolexpr(isEnglish(), e.toString());
  }

  /**
   * Collects the written bytes and, when closed, sets the field to them, decoded with the same
   * charset as getWriter.
   */
  private class ValueSettingByteArrayOutputStream extends ByteArrayOutputStream {
    private final String field;

    public ValueSettingByteArrayOutputStream(final String field) {
      this.field = field;
    }

    @Override
    public void close() throws IOException {
      try {
        super.close();
      } finally {
        // Runs in finally so the value is set even if closing fails; closing twice sets it twice.
        // The value goes through quote escaping and method 0.
        setValue(field, new String(buf, 0, count, "S3"));
      }
    }
  }

  /**
   * Writes to the temporary file; closing sets the field to the file's Unix path.
   */
  private class FreeTextOutputStream extends FileOutputStream {

    private final File file;
    private final String field;

    public FreeTextOutputStream(final File file, final String field) throws FileNotFoundException {
      super(file);
      this.file = file;
      this.field = field;
    }

    @Override
    public void close() throws IOException {
      // The path is set in finally, so it is assigned even if closing the file fails.
      try {
        super.close();
      } finally {
        setValue(field, getUnixPath(file));
      }
    }
  }

}
