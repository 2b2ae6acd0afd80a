/*
 * Exercises the writing side of the screen buffer against the in-memory HostState: typed writes
 * read back through the typed getters, assign and copy, refused assignments, number and text
 * formatting, moving values in from the global text buffer, copy maps, stream access, and defining
 * user variables. setUp clears HostState and then defines six M fields with distinct type texts,
 * so every test starts from the same empty screen. A test that needs any further field defines it
 * with HostState.field before using it. Results are read back through the buffer's getters or
 * through HostState.value.
 */
package de.dalrivex.jfop.base.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.erp.common.type.AbasDate;
import de.dalrivex.jfop.base.buffer.util.CopyMap;
import de.dalrivex.jfop.base.buffer.util.FixedCopyMap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;

/** Writing fields, moving and copying values, streams, own variables. */
public class WriteableBufferTest {

  /**
   * Screen buffer from a fresh factory; the tests expect it to read and write the fields defined
   * under M| in HostState.
   */
  private ScreenBuffer screen;

  @Before
  public void setUp() {
    // Reset has to come before the fields are defined, because it clears every buffer and
    // re-creates only the G fields TRENNERCHAR, BSPRACHE and evtart.
    HostState.reset();
    screen = BufferFactory.newInstance().getScreenBuffer();
    // M has no current row after reset, so HostState.field puts each of these fields into the head
    // of M; names are trimmed and lower-cased as keys, so lookups ignore case.
    HostState.field("M|name", "GL20", "");
    HostState.field("M|preis", "R5.2", "");
    HostState.field("M|menge", "I4", "");
    HostState.field("M|datum", "D", "");
    HostState.field("M|zeit", "DT", "");
    HostState.field("M|fertig", "B", "");
  }

  @Test
  public void writesValuesThatReadBack() {
    screen.setValue("name", "Meier");
    assertEquals("Meier", screen.getStringValue("name"));
    screen.setValue("preis", new BigDecimal("12.50"));
    assertEquals(new BigDecimal("12.50"), screen.getBigDecimalValue("preis"));
    screen.setValue("menge", 42);
    assertEquals(42, screen.getIntegerValue("menge"));
    screen.setValue("menge", 7L);
    assertEquals(7L, screen.getLongValue("menge"));
    // Both float and double go into the R5.2 field, and the tolerance is zero, so the round trip
    // must be exact; this holds because 1.5 and 2.25 are exact binary fractions.
    screen.setValue("preis", 1.5f);
    assertEquals(1.5f, screen.getFloatValue("preis"), 0f);
    screen.setValue("preis", 2.25);
    assertEquals(2.25, screen.getDoubleValue("preis"), 0.0);
    screen.setValue("fertig", true);
    assertTrue(screen.getBooleanValue("fertig"));
    screen.setValue("fertig", false);
    assertFalse(screen.getBooleanValue("fertig"));
    // Calendar months are zero-based, so DECEMBER is 11; the calendar stands at midnight, which is
    // why the DT field is expected to read "20261217 00:00".
    Calendar day = new GregorianCalendar(2026, Calendar.DECEMBER, 17);
    screen.setValue("datum", day.getTime());
    assertEquals(day.getTime(), screen.getDateValue("datum"));
    screen.setValue("zeit", day);
    assertEquals("20261217 00:00", screen.getStringValue("zeit"));
    assertEquals(day.getTime(), screen.getDateValue("zeit"));
    screen.setValue("datum", AbasDate.valueOf("20250101"));
    assertEquals("20250101", screen.getStringValue("datum"));
    // With a pattern, "24.12.2026" parsed as dd.MM.yyyy is expected to become 20261224; without a
    // pattern, "20270101" is expected back unchanged.
    screen.setDateValue("datum", "24.12.2026", "dd.MM.yyyy");
    assertEquals("20261224", screen.getStringValue("datum"));
    screen.setDateValue("datum", "20270101");
    assertEquals("20270101", screen.getStringValue("datum"));
    // An empty text with a pattern clears the date, so getDateValue gives null.
    screen.setDateValue("datum", "", "dd.MM.yyyy");
    assertNull(screen.getDateValue("datum"));
    // The cast selects the Calendar overload of setValue; a null Calendar is expected to leave the
    // field empty.
    screen.setValue("datum", (Calendar) null);
    assertTrue(screen.isEmpty("datum"));
  }

  @Test
  public void assignsAndCopies() {
    assertTrue(screen.assign("name", "Meier"));
    assertTrue(screen.assign("menge", 3));
    assertTrue(screen.assign("preis", new BigDecimal("2.5")));
    assertTrue(screen.assign("datum", new GregorianCalendar(2026, Calendar.JUNE, 1)));
    assertEquals("20260601", screen.getStringValue("datum"));
    screen.copy("menge", 4L);
    // The text with embedded quotes must survive the copy unchanged.
    screen.copy("name", "a \"b\"", true);
    assertEquals(4, screen.getIntegerValue("menge"));
    assertEquals("a \"b\"", screen.getStringValue("name"));
    // HostState sets the modified flag only when a write changes the value; name was written and
    // fertig never was, so only name counts as modified.
    assertTrue(screen.isModified("name"));
    assertFalse(screen.isModified("fertig"));
    assertTrue(screen.isModifiable("name"));
    // Setting MODIFIABLE to "0" makes the field read as not modifiable; an unset MODIFIABLE or
    // VISIBLE defaults to "1" in HostState, which is why name is modifiable.
    HostState.field("M|nummer", "GL10", "1").set("MODIFIABLE", "0");
    assertFalse(screen.isModifiable("nummer"));
  }

  @Test
  public void refusedAssignmentChangesNothing() {
    screen.setValue("menge", 5);
    assertFalse(screen.assign("menge", "fünf"));
    assertEquals(5, screen.getIntegerValue("menge"));
    // A refused assignment to an undefined field does not define it, unlike a formula or a copy in
    // HostState, so isVarDefined stays false.
    assertFalse(screen.assign("fehlt", "x"));
    assertFalse(screen.isVarDefined("fehlt"));
    // more than 15 digits are refused before anything is sent
    assertFalse(screen.assign("preis", new BigDecimal("1234567890.123456")));
    assertTrue(screen.isEmpty("preis"));
    assertTrue(screen.assign("preis", new BigDecimal("1234567890.12345")));
  }

  @Test
  public void wholeNumbersAssignedToRealFieldsGetAFraction() {
    // The same int 5 is expected as "5.0" in the R5.2 field but as "5" in the I4 field, so the
    // field type decides whether a fraction is added, not the Java type.
    assertTrue(screen.assign("preis", 5));
    assertEquals("5.0", screen.getStringValue("preis"));
    assertTrue(screen.assign("menge", 5));
    assertEquals("5", screen.getStringValue("menge"));
    // A negative value with one decimal in R3.1 keeps both its sign and its decimal: -123.4.
    HostState.field("M|saldo", "R3.1", "");
    assertTrue(screen.assign("saldo", new BigDecimal("-123.4")));
    assertEquals("-123.4", screen.getStringValue("saldo"));
    // BigDecimal.ZERO written with setValue comes back as "0", with no fraction added.
    screen.setValue("preis", BigDecimal.ZERO);
    assertEquals("0", screen.getStringValue("preis"));
  }

  @Test
  public void roundsTheDecimalValueADoublePrintsAs() {
    // As a double, 2.675 lies slightly below 2.675, yet at two places it is expected to round to
    // 2.68; the rounding starts from the decimal text the double prints as, not from its binary
    // value.
    screen.setValue("preis", 2.675, 2);
    assertEquals("2.68", screen.getStringValue("preis"));
    // Asking for 20 places still gives "0.1", and 3 places on 1.5 gives "1.5": the number of
    // places is an upper bound on decimals, not a fixed count.
    screen.setValue("preis", 0.1, 20);
    assertEquals("0.1", screen.getStringValue("preis"));
    screen.setValue("preis", 1.5, 3);
    assertEquals("1.5", screen.getStringValue("preis"));
  }

  @Test
  public void textsWithQuotesAndLongTextsComeBackUnchanged() {
    String quoted = "er sagte \"ja\" und \"nein\"";
    screen.setValue("name", quoted);
    assertEquals(quoted, screen.getStringValue("name"));
    // The text has the #hhX shape that HostState's rvalue turns into a character after *"-#X";
    // here it is expected to be stored literally.
    screen.setValue("name", "#41X \"", false);
    assertEquals("#41X \"", screen.getStringValue("name"));
    // 7000 characters cycling a to z (i % 26); the same text with every q replaced by a quote then
    // checks that a long value containing quotes also round-trips.
    char[] chars = new char[7000];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) ('a' + i % 26);
    }
    String longText = new String(chars);
    screen.setValue("name", longText);
    assertEquals(longText, screen.getStringValue("name"));
    String longQuoted = longText.replace('q', '"');
    assertTrue(screen.assign("name", longQuoted));
    assertEquals(longQuoted, screen.getStringValue("name"));
    // Writing a null String leaves the field reading as "".
    screen.setValue("name", (String) null);
    assertEquals("", screen.getStringValue("name"));
  }

  @Test
  public void movesAFieldFromAnotherBuffer() {
    // G|quelle is redefined with a new value before each method, so a passing read shows that that
    // method moved the current value and not an earlier one.
    HostState.field("G|quelle", "GL20", "Berlin");
    HostState.field("M|ort", "GL20", "");
    GlobalTextBuffer g = BufferFactory.newInstance().getGlobalTextBuffer();
    assertTrue(screen.copyField("ort", g, "quelle"));
    assertEquals("Berlin", screen.getStringValue("ort"));
    HostState.field("G|quelle", "GL20", "Hamburg");
    assertTrue(screen.copyValue("ort", g, "quelle"));
    assertEquals("Hamburg", screen.getStringValue("ort"));
    HostState.field("G|quelle", "GL20", "Bonn");
    assertTrue(screen.assignField("ort", g, "quelle"));
    assertEquals("Bonn", screen.getStringValue("ort"));
    HostState.field("G|quelle", "GL20", "Essen");
    assertTrue(screen.assignValue("ort", g, "quelle"));
    assertEquals("Essen", screen.getStringValue("ort"));
    HostState.field("G|quelle", "GL20", "Kiel");
    assertTrue(screen.formulaField("ort", g, "quelle"));
    assertEquals("Kiel", screen.getStringValue("ort"));
    HostState.field("G|quelle", "GL20", "Ulm");
    assertTrue(screen.formulaValue("ort", g, "quelle"));
    assertEquals("Ulm", screen.getStringValue("ort"));
    // Only the result of assign with ASSIGN_COPY is checked here; the value is not read back.
    assertTrue(screen.assign("ort", g, "quelle", WriteableBuffer.ASSIGN_COPY));
    // Assigning the text to the I4 field menge answers false, and so does assigning to the
    // undefined field fehlt.
    assertFalse(screen.assignField("menge", g, "quelle"));
    assertFalse(screen.assignValue("fehlt", g, "quelle", WriteableBuffer.ASSIGN_ASSIGN));
  }

  @Test
  public void copiesManyFieldsAtOnce() {
    HostState.field("G|name", "GL20", "Meier");
    HostState.field("G|ort", "GL20", "Berlin");
    HostState.field("G|menge", "GL20", "viele");
    HostState.field("M|ort", "GL20", "");
    GlobalTextBuffer g = BufferFactory.newInstance().getGlobalTextBuffer();
    FixedCopyMap fixed = new FixedCopyMap(screen, g);
    // The two name lists differ in length, "extra" having no partner in the second, and assign is
    // still expected to answer true.
    fixed.addEntries(new String[] { "name", "ort", "extra" }, new String[] { "name", "ort" });
    assertTrue(fixed.assign());
    assertEquals("Meier", screen.getStringValue("name"));
    assertEquals("Berlin", screen.getStringValue("ort"));

    // Of the three entries, menge (the text "viele" into I4) and fehlt (an undefined target) fail,
    // so assignCountErrors gives 2, assign gives false and menge stays empty.
    CopyMap map = new CopyMap();
    map.addEntry(screen, g, "name");
    map.addEntry(screen, "menge", g, "menge");
    map.addEntry(screen, "fehlt", g, "name");
    assertEquals(2, map.assignCountErrors());
    assertFalse(map.assign());
    assertEquals("", screen.getStringValue("menge"));

    // Unlike the assign above, assignFailOnError leaves "viele" in the I4 field menge.
    FixedCopyMap failing = new FixedCopyMap(screen, g);
    failing.addEntry("menge");
    failing.assignFailOnError();
    assertEquals("viele", screen.getStringValue("menge"));
  }

  @Test
  public void readsAndWritesLargeFieldsAsStreams() throws Exception {
    // The .txt ending checked below matches the temporary files that HostState.file creates in the
    // client directory when it is given an empty name.
    HostState.field("M|text", "TN1", "");
    Writer writer = screen.getWriter("text");
    writer.write("Zeile 1\nZeile 2 äöü");
    writer.close();
    assertTrue(screen.getTempFileName("text").endsWith(".txt"));
    BufferedReader reader = new BufferedReader(screen.getReader("text"));
    assertEquals("Zeile 1", reader.readLine());
    assertEquals("Zeile 2 äöü", reader.readLine());
    reader.close();

    OutputStream out = screen.getOutputStream("name");
    // Bytes are encoded and decoded with the same charset name "S3" throughout, so writes and
    // reads agree.
    out.write("Fluss".getBytes("S3"));
    out.close();
    assertEquals("Fluss", screen.getStringValue("name"));
    WritableByteChannel channel = screen.getWriteableByteChannel("name");
    channel.write(ByteBuffer.wrap("Kanal".getBytes("S3")));
    channel.close();
    assertEquals("Kanal", screen.getStringValue("name"));

    // Five bytes of "Kanal" come back through both a stream and a channel; for the text field
    // name, getTempFileName is expected to give the value itself.
    InputStream in = screen.getInputStream("name");
    byte[] bytes = new byte[5];
    assertEquals(5, in.read(bytes));
    assertEquals("Kanal", new String(bytes, "S3"));
    ByteBuffer read = ByteBuffer.allocate(5);
    assertEquals(5, screen.getReadableByteChannel("name").read(read));
    assertEquals("Kanal", new String(read.array(), "S3"));
    assertEquals("Kanal", screen.getTempFileName("name"));
    // For the R5.2 field preis, the read-side stream, reader and channel are all null.
    assertNull(screen.getInputStream("preis"));
    assertNull(screen.getReader("preis"));
    assertNull(screen.getReadableByteChannel("preis"));
  }

  @Test
  public void definesOwnVariables() {
    UserTextBuffer u = BufferFactory.newInstance().getUserTextBuffer();
    assertTrue(u.defineVar("GL20", "zaehler"));
    // A second definition of zaehler answers false; HostState.type leaves an existing U field
    // untouched.
    assertFalse(u.defineVar("GL20", "zaehler"));
    assertEquals("GL20", u.getFieldType("zaehler"));
    // A variable defined through the TextBuffer of a factory built with true is expected to be
    // seen by the UserTextBuffer as well, with its own type text.
    TextBuffer t = BufferFactory.newInstance(true).getTextBuffer();
    assertTrue(t.defineVar("I4", "summe"));
    assertTrue(u.isVarDefined("summe"));
    assertEquals(Arrays.asList("GL20", "I4"), Arrays.asList(u.getFieldType("zaehler"), u.getFieldType("summe")));
  }
}
