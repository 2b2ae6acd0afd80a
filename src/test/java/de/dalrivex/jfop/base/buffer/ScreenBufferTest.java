/*
 * Checks protecting, hiding, the cursor, saving the screen and changing its table rows. It asserts
 * both the buffer's state and the commands the host receives, which HostState.log() records in
 * order. A factory from newInstance() sends German command words such as -FELD and -GESCHUETZT,
 * and newInstance(true) sends English ones such as -FIELD and -PROTECTED.
 */
package de.dalrivex.jfop.base.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.jfop.base.buffer.ScreenBuffer.ProtectionScope;
import de.dalrivex.jfop.base.buffer.ScreenBuffer.ProtectionType;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The screen: hiding and protecting, the cursor, saving, table rows. */
public class ScreenBufferTest {

  @Before
  public void setUp() {
    HostState.reset();
  }

  @Test
  public void protectsAndHidesAFieldAndClearsIt() {
    ScreenBuffer screen = BufferFactory.newInstance().getScreenBuffer();
    // Each set call sends exactly one protection command. Turning a state off sends the same
    // command with -RESET added, so four calls give four log entries.
    screen.setWriteProtection(true, "x");
    assertTrue(screen.isWriteProtected("x"));
    assertFalse(screen.isHidden("x"));
    screen.setWriteProtection(false, "x");
    assertFalse(screen.isWriteProtected("x"));
    screen.setHidden(true, "x");
    assertTrue(screen.isHidden("x"));
    screen.setHidden(false, "x");
    assertFalse(screen.isHidden("x"));
    assertEquals(Arrays.asList("protection -FELD x 0 -GESCHUETZT", "protection -FELD x 0 -GESCHUETZT -RESET",
        "protection -FELD x 0 -UNSICHTBAR", "protection -FELD x 0 -UNSICHTBAR -RESET"), HostState.log());
  }

  @Test
  public void eachScopeMarksItsOwnPlace() {
    // Each scope keeps its own state. Protecting menge in row 2 leaves menge at the head
    // unprotected, hiding row 3 does not protect it, and column, table and whole-screen flags are
    // separate from one another.
    ScreenBuffer screen = BufferFactory.newInstance(true).getScreenBuffer();
    screen.setWriteProtection(true, "menge", 2);
    screen.setHidden(true, 3);
    screen.setColumnWriteProtection(true, "preis");
    screen.setTableHidden(true);
    screen.setWriteProtection(true);
    assertTrue(screen.isWriteProtected("menge", 2));
    assertFalse(screen.isWriteProtected("menge"));
    assertTrue(screen.isHidden(3));
    assertFalse(screen.isWriteProtected(3));
    assertTrue(screen.isColumnWriteProtected("preis"));
    assertFalse(screen.isColumnHidden("preis"));
    assertTrue(screen.isTableHidden());
    assertFalse(screen.isTableWriteProtected());
    assertTrue(screen.isWriteProtected());
    assertFalse(screen.isHidden());
    screen.setWriteProtection(true, 4);
    screen.setHidden(true, "name", 1);
    screen.setColumnHidden(true, "preis");
    screen.setTableWriteProtection(true);
    screen.setHidden(true);
    // The second half sets the opposite state in each scope, so every scope now holds both kinds.
    assertTrue(screen.isWriteProtected(4) && screen.isHidden("name", 1) && screen.isColumnHidden("preis")
        && screen.isTableWriteProtected() && screen.isHidden());
    // The ALL scope with HIDDEN and false clears the screen-wide hidden state.
    screen.setProtection(false, ProtectionScope.ALL, null, ProtectionType.HIDDEN, 0);
    assertFalse(screen.isHidden());
    // A protection exception for menge makes it read as not write-protected, and the command
    // carries -EXCEPTION.
    screen.setProtectionException(true, ProtectionScope.FIELD, "menge", ProtectionType.PROTECTED, 0);
    assertFalse(screen.isWriteProtected("menge"));
    assertEquals("protection -FIELD menge 0 -EXCEPTION -PROTECTED", HostState.log().get(HostState.log().size() - 1));
  }

  @Test
  public void setsTheCursorSavesAndTellsWhetherLoaded() {
    ScreenBuffer screen = BufferFactory.newInstance().getScreenBuffer();
    ParentScreenBuffer parent = BufferFactory.newInstance().getParentScreenBuffer();
    // Neither buffer counts as loaded until G|evtart is "maskein" and A|bstart is set. The English
    // factory's parent screen still reads as not loaded after that.
    assertFalse(screen.isLoaded());
    assertFalse(parent.isLoaded());
    HostState.field("G|evtart", "text", "maskein");
    HostState.field("A|bstart", "text", "1");
    assertTrue(screen.isLoaded());
    assertTrue(parent.isLoaded());
    assertFalse(BufferFactory.newInstance(true).getParentScreenBuffer().isLoaded());
    screen.setCursor("name");
    screen.setCursor("menge", 2);
    // save writes the screen's fields into the record named by M|id. Reading through a reference
    // to that id then shows "neu" instead of "alt", and the host receives "rewrite SCREEN".
    HostState.record("(5)", "Kunde", 5, 1).field("name", "GL20", "alt");
    HostState.field("M|id", "ID", "(5)");
    HostState.field("M|name", "GL20", "neu");
    screen.save();
    HostState.field("M|kunde", "ID", "(5)");
    assertEquals("neu", screen.getRefFieldBuffer("kunde").getStringValue("name"));
    assertEquals(Arrays.asList("cursor name", "cursor menge 2", "rewrite SCREEN"), HostState.log());
  }

  @Test
  public void changesTheTableRowsOfTheScreens() {
    // The same steps run on the German screen and then on the English parent screen. Row counts go
    // 3, then 2 after removeRow(1), then 1 after insertRow and removeRows(2), then 0. Only the
    // first and second-to-last commands are checked, one from each buffer.
    for (TableModifiableBuffer table : new TableModifiableBuffer[] {
        BufferFactory.newInstance().getScreenBuffer(), BufferFactory.newInstance(true).getParentScreenBuffer() }) {
      table.insertRows(3);
      assertEquals(3, table.numberOfRows());
      assertEquals(3, table.currentRow());
      table.removeRow(1);
      assertEquals(2, table.numberOfRows());
      ((ScreenEnabledBuffer) table).insertRow(false);
      ((ScreenEnabledBuffer) table).removeRows(2, false);
      assertEquals(1, table.numberOfRows());
      table.clearTable();
      assertEquals(0, table.numberOfRows());
    }
    assertEquals("make SCREEN LINE +O", HostState.log().get(0));
    assertEquals("make ASCREEN LINE -", HostState.log().get(HostState.log().size() - 2));
  }
}
