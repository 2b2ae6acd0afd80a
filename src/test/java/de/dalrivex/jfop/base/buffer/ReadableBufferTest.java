/*
 * Checks that buffers read back what HostState holds: plain, raw and multiline text, typed values,
 * the errors for unparsable text, field metadata, the environment, the description in the output
 * language, and reads through a reference or system information. setUp resets HostState and takes
 * a fresh screen buffer before each test. Fields are seeded under a qualified name such as M|name,
 * and the prefix decides which buffer sees them: M for the screen and E for the environment in
 * these tests.
 */
package de.dalrivex.jfop.base.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dalrivex.eks.jfop.FOPException;
import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.erp.common.type.enums.EnumPriorities;
import de.dalrivex.erp.common.type.enums.EnumScreenWriteProtect;
import de.dalrivex.erp.db.type.AbasUnit;
import de.dalrivex.erp.db.type.AbasUserEnum;
import de.dalrivex.jfop.base.buffer.util.FieldValueUtil;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

/** Reading fields, their metadata and the environment. */
public class ReadableBufferTest {

  /**
   * Target types for getUnitValue and getUserEnumValue. "KG" resolves by constant name, while
   * "[1]" resolves to RED, the first constant, so the bracketed index counts from 1.
   */
  enum Unit implements AbasUnit { PIECE, KG }

  enum Colour implements AbasUserEnum { RED, GREEN }

  private ScreenBuffer screen;

  @Before
  public void setUp() {
    HostState.reset();
    // A new buffer for each test, taken after the reset so it reads only this test's fields.
    screen = BufferFactory.newInstance().getScreenBuffer();
  }

  @Test
  public void readsTextRawTextExpressionAndLines() {
    HostState.field("M|name", "GL20", "Meier");
    HostState.field("M|notiz", "text", "eins\nzwei\ndrei");
    assertEquals("Meier", screen.getStringValue("name"));
    assertEquals("Meier", screen.getStringValue("name", "E"));
    assertEquals("Meier", screen.getRawStringValue("name"));
    assertEquals("Meier", screen.getStringValueExpr("name"));
    assertArrayEquals(new String[] { "eins", "zwei", "drei" }, screen.getMultilineValue("notiz"));
    assertEquals("zwei", screen.getMultilineValue("notiz", 2));
    assertEquals("", screen.getMultilineValue("notiz", 4));
    assertEquals("", screen.getMultilineValue("notiz", 0));
  }

  @Test
  public void readsTypedValues() {
    // One field per reader below. The date is held as yyyyMMdd, and the R5.2 field holds three
    // decimals, more than its type declares.
    HostState.field("M|datum", "D", "20261217");
    HostState.field("M|preis", "R5.2", "12.345");
    HostState.field("M|menge", "I4", "7");
    HostState.field("M|gross", "I12", "12345678901");
    HostState.field("M|fertig", "B", "1");
    HostState.field("M|prio", "text", "[3]");
    HostState.field("M|einheit", "text", "KG");
    HostState.field("M|farbe", "text", "[1]");
    HostState.field("M|id", "ID", "(1,2,3)");
    assertEquals("17.12.2026", screen.getDateValue("datum", "dd.MM.yyyy"));
    assertEquals("20261217", screen.getAbasDateValue("datum").toString());
    assertEquals(2026, screen.getCalendarValue("datum").get(Calendar.YEAR));
    assertEquals(screen.getCalendarValue("datum").getTime(), screen.getDateValue("datum"));
    // The decimal reader keeps all three decimals of "12.345" rather than cutting to the two that
    // R5.2 declares.
    assertEquals(new BigDecimal("12.345"), screen.getBigDecimalValue("preis"));
    assertEquals(12.345, screen.getDoubleValue("preis"), 0.0);
    assertEquals(12.345f, screen.getFloatValue("preis"), 0.0f);
    assertEquals(7, screen.getIntegerValue("menge"));
    // 12345678901 is beyond the int range, so this I12 value can only be read with getLongValue.
    assertEquals(12345678901L, screen.getLongValue("gross"));
    assertTrue(screen.getBooleanValue("fertig"));
    assertEquals(3, screen.getEnumIntegerValue("prio"));
    assertEquals(EnumPriorities.HIGH, screen.getEnumValue(EnumPriorities.class, "prio"));
    assertEquals(Unit.KG, screen.getUnitValue(Unit.class, "einheit"));
    assertEquals(Colour.RED, screen.getUserEnumValue(Colour.class, "farbe"));
    assertEquals("(1,2,3)", screen.getId("id").toString());
    // The call without a name returns the same id as the field named id.
    assertEquals("(1,2,3)", screen.getId().toString());
  }

  @Test
  public void emptyValuesGiveNullAndTextIsNoNumber() {
    // Empty dates give null from every date, calendar and enum reader. Text that is not a number
    // makes each numeric reader throw a FOPException whose message holds the offending text.
    HostState.field("M|datum", "D", "");
    HostState.field("M|preis", "R5.2", "teuer");
    assertNull(screen.getDateValue("datum"));
    assertNull(screen.getDateValue("datum", "dd.MM.yyyy"));
    assertNull(screen.getCalendarValue("datum"));
    assertNull(screen.getEnumValue(EnumPriorities.class, "datum"));
    // Each of the four readers is tried in turn. fail(read) names the reader that did not throw.
    for (String read : new String[] { "bigdecimal", "double", "float", "long" }) {
      try {
        if (read.equals("bigdecimal")) {
          screen.getBigDecimalValue("preis");
        } else if (read.equals("double")) {
          screen.getDoubleValue("preis");
        } else if (read.equals("float")) {
          screen.getFloatValue("preis");
        } else {
          screen.getLongValue("preis");
        }
        fail(read);
      } catch (FOPException e) {
        assertTrue(e.getMessage(), e.getMessage().contains("teuer"));
      }
    }
  }

  @Test
  public void bigDecimalScaleRoundsHalfUpOrPads() {
    HostState.field("M|preis", "R5.3", "1.235");
    HostState.field("M|rabatt", "R5.1", "1.2");
    // "1.235" at scale 2 rounds half up to 1.24. "1.2" at scale 3 is padded to 1.200 and keeps
    // that scale, which matters because BigDecimal.equals compares scale.
    assertEquals(new BigDecimal("1.24"), screen.getBigDecimalValue("preis", 2));
    assertEquals(new BigDecimal("1.200"), screen.getBigDecimalValue("rabatt", 3));
  }

  @Test
  public void integerFallsBackToEnumValueUnlessFlag82() {
    HostState.field("M|art", "text", "[4]");
    HostState.field("M|text", "text", "vier");
    // The bracketed "[4]" passes as an integer through the enum form. Plain text fails with the
    // message format "Illegal integer value: name=value".
    assertEquals(4, screen.getIntegerValue("art"));
    try {
      screen.getIntegerValue("text");
      fail();
    } catch (FOPException e) {
      assertEquals("Illegal integer value: text=vier", e.getMessage());
    }
    // With flag 82 set, the bracketed enum form is no longer accepted as an integer.
    HostState.setFlag(82);
    try {
      screen.getIntegerValue("art");
      fail();
    } catch (FOPException e) {
      assertEquals("Illegal integer value: art=[4]", e.getMessage());
    }
    try {
      screen.getEnumIntegerValue("text");
      fail();
    } catch (FOPException e) {
      assertTrue(e.getMessage().contains("vier"));
    }
  }

  @Test
  public void asksAboutAField() {
    HostState.field("M|name", "GL20", "Meier");
    HostState.field("M|leer", "GL20", " ");
    // VISIBLE set to "0" is what makes isVisible false. A field without that attribute counts as
    // visible.
    HostState.field("M|geheim", "GL20", "x").set("VISIBLE", "0");
    // Written after seeding, so getOldValue still returns the seeded "Meier" while the current
    // value is "Schulze". A field holding only a space counts as empty.
    screen.setValue("name", "Schulze");
    assertFalse(screen.isEmpty("name"));
    assertTrue(screen.isEmpty("leer"));
    assertTrue(screen.isVarDefined("name"));
    assertFalse(screen.isVarDefined("fehlt"));
    assertTrue(screen.isVisible("name"));
    assertFalse(screen.isVisible("geheim"));
    assertEquals("GL20", screen.getFieldType("name"));
    assertEquals("GL20", screen.getActualFieldType("name"));
    // The length 20 comes from the GL20 type.
    assertEquals(20, screen.getFieldLength("name"));
    assertEquals("Meier", screen.getOldValue("name"));
    assertEquals("M|name", screen.getQualifiedFieldName("name"));
  }

  @Test
  public void readsFieldMetadataOfADatabaseObject() {
    // VARDESCR:D is the default description and VARDESCR:E the one returned for language "E".
    // Protection and priority attributes are accepted both as a bracketed index ("[2]" gives
    // PROTECTED, "[1]" gives LOW) and as a constant name.
    HostState.field("M|name", "GL20", "Meier").set("VARDESCR:D", "Name").set("VARDESCR:E", "name")
        .set("SKIP", "1").set("ISCUSTOM", "1").set("SCRPROTECTION", "[2]").set("FOPROTECTION", "HIDDEN")
        .set("VARPRIODISP", "[1]").set("VARPRIOEDIT", "NORMAL");
    HostState.field("M|ort", "GL20", "Berlin").set("ISALIAS", "1");
    assertEquals("Name", screen.getDescription("name"));
    assertEquals("name", screen.getDescription("name", "E"));
    assertTrue(screen.isSkip("name"));
    // Attributes that were never set read as false.
    assertFalse(screen.isSkip("ort"));
    assertEquals(EnumScreenWriteProtect.PROTECTED, screen.getScreenProtection("name"));
    assertEquals(EnumScreenWriteProtect.HIDDEN, screen.getFOProtection("name"));
    assertEquals(EnumPriorities.LOW, screen.getDisplayPriority("name"));
    assertEquals(EnumPriorities.NORMAL, screen.getEditPriority("name"));
    assertTrue(screen.isCustom("name"));
    assertFalse(screen.isCustom("ort"));
    assertTrue(screen.isAlias("ort"));
    assertFalse(screen.isAlias("name"));
  }

  @Test
  public void readsTheEnvironment() {
    // E-prefixed fields are read through the environment buffer, and the I2 text "12" converts to
    // the int 12.
    HostState.field("E|tty", "I2", "12");
    HostState.field("E|user", "text", "maria");
    EnvBuffer env = BufferFactory.newInstance().getEnvBuffer();
    assertEquals("maria", env.getStringValue("user"));
    assertEquals(12, env.getIntegerValue("tty"));
  }

  @Test
  public void picksTheDescriptionInTheOutputLanguage() {
    HostState.field("M|name", "text", "Schraube");
    HostState.field("M|namebspr", "text", "Schraube DE");
    // With no nameaspr field defined, the plain name is returned.
    assertEquals("Schraube", FieldValueUtil.getDescrOutLang(screen, true));
    HostState.field("M|nameaspr", "text", "");
    // When nameaspr exists but is empty, false returns it as it stands, while true falls back to
    // namebspr.
    assertEquals("", FieldValueUtil.getDescrOutLang(screen, false));
    assertEquals("Schraube DE", FieldValueUtil.getDescrOutLang(screen, true));
    HostState.field("M|nameaspr", "text", "screw");
    // A non-empty nameaspr wins when the flag is true.
    assertEquals("screw", FieldValueUtil.getDescrOutLang(screen, true));
    HostState.field("M|descrOutLang", "text", "bolt");
    // An English factory's screen buffer takes the value from descrOutLang instead.
    assertEquals("bolt", FieldValueUtil.getDescrOutLang(BufferFactory.newInstance(true).getScreenBuffer(), true));
  }

  @Test
  public void readsThroughAReferenceAndSystemInformation() {
    // The screen field kunde holds the record id, and getRefFieldBuffer resolves it. Fields read
    // that way are qualified as M|kunde^name.
    HostState.record("(1,1,1)", "Kunde", 5, 1).field("name", "GL20", "Meier");
    HostState.field("M|kunde", "ID", "(1,1,1)");
    HostState.sysinfo(7).field("firma", "GL20", "Dalrivex");
    ReadableBuffer customer = screen.getRefFieldBuffer("kunde");
    assertEquals("Meier", customer.getStringValue("name"));
    assertEquals("M|kunde^name", customer.getQualifiedFieldName("name"));
    // System information seeded under group 7 is read through the buffer for SysInfo.GROUP_7.
    assertEquals("Dalrivex", BufferFactory.newInstance().getSysInfoBuffer(SysInfo.GROUP_7).getStringValue("firma"));
  }
}
