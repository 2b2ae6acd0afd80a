/*
 * Runs every test twice, with German and then English commands, over three customers of database 5
 * seeded in setUp. It covers the forms of select, record filters, row queries, loading by id,
 * reference or system information, locks, walking and changing table rows, stacks and queues,
 * additional buffers, releasing buffers, screen metadata and the selection bar. The factory and
 * HostState's command language are both set from the same parameter, so each run uses one language
 * throughout.
 */
package de.dalrivex.jfop.base.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.dalrivex.eks.jfop.remote.HostState;
import de.dalrivex.erp.common.type.IdImpl;
import de.dalrivex.jfop.base.buffer.util.SelectionBarInvoker;
import de.dalrivex.jfop.base.buffer.util.SelectionBarInvoker.SelectionExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/** Loading, selecting and holding records, with German and with English commands. */
@RunWith(Parameterized.class)
public class SelectionTest {

  @Parameters(name = "english={0}")
  public static Collection<Object[]> languages() {
    // false runs the German variant and true the English one.
    return Arrays.asList(new Object[][] { { false }, { true } });
  }

  private final boolean english;
  private BufferFactory factory;
  private SelectBuffer h;

  public SelectionTest(final boolean english) {
    this.english = english;
  }

  /** Three customers of database 5: two in Berlin in group 1, one with two rows, one in group 2. */
  @Before
  public void setUp() {
    HostState.reset();
    // Language 1 is English and 0 is German. It must match the flag passed to newInstance below.
    HostState.setCommandLanguage(english ? 1 : 0);
    HostState.record("(1)", "Kunde", 5, 1).field("name", "GL20", "Meier").field("ort", "GL20", "Berlin")
        .row("artikel", "A", "menge", "1").row("artikel", "B", "menge", "2");
    HostState.record("(2)", "Kunde", 5, 1).field("name", "GL20", "Schulze").field("ort", "GL20", "Berlin");
    HostState.record("(3)", "Kunde", 5, 2).field("name", "GL20", "Bauer").field("ort", "GL20", "Hamburg");
    factory = BufferFactory.newInstance(english);
    h = factory.getSelectBuffer();
  }

  /**
   * Reads the name of each hit through the selection's buffer. This uses up the selection, so
   * calling it again on the same selection gives nothing unless reset is called.
   */
  private static List<String> names(final BufferSelection selection) {
    final List<String> names = new ArrayList<String>();
    while (selection.nextRecord()) {
      names.add(selection.getBuffer().getStringValue("name"));
    }
    return names;
  }

  @Test
  public void selectsRecordsAndWalksTheHits() {
    // The same Berlin query reaches the two group-1 customers by table name and by database number
    // 5. GroupExpr(5, 2) limits the hits to Bauer, an unknown table gives no hits, and the form
    // with only criteria still finds Schulze.
    assertEquals(Arrays.asList("Meier", "Schulze"), names(h.select("Kunde", "ort=Berlin")));
    assertEquals(Arrays.asList("Bauer"), names(h.select(new GroupExpr(5, 2), "")));
    assertEquals(Arrays.asList("Meier", "Schulze"), names(h.select(5, "ort=Berlin")));
    assertEquals(Arrays.asList("Meier", "Schulze", "Bauer"), names(h.select(5, "", "@sort=name")));
    assertEquals(Arrays.asList("Bauer"), names(h.select("Kunde", "ort==Hamburg", "")));
    assertEquals(Arrays.asList("Schulze"), names(h.select("name=Schulze")));
    assertEquals(Arrays.asList(), names(h.select("Lieferant", "")));
    // getBuffer returns h itself. A selection made without a lock reports none, and releaseBuffer
    // unloads h.
    BufferSelection selection = h.select(-1, "ort=Hamburg", "");
    assertTrue(selection.nextRecord());
    assertSame(h, selection.getBuffer());
    assertFalse(selection.receivedLock());
    assertTrue(selection.releaseBuffer());
    assertFalse(h.isLoaded());
  }

  @Test
  public void theFilterSkipsRejectedHitsAndThePositionCountsAll() {
    BufferSelection selection = h.select("Kunde", "ort=Berlin");
    // The filter rejects Meier, yet the position is 2 because it counts every hit, accepted or
    // not.
    selection.setRecordFilter(new BufferSelection.RecordFilter() {
      @Override
      public boolean accept(final SelectableBuffer buffer) {
        return !buffer.getStringValue("name").equals("Meier");
      }
    });
    assertEquals(Arrays.asList("Schulze"), names(selection));
    assertEquals(2, selection.getPosition());
    // reset unloads the buffer and sets the position back to 0. The filter stays in place, so the
    // second pass again yields only Schulze.
    selection.reset();
    assertFalse(h.isLoaded());
    assertEquals(0, selection.getPosition());
    assertEquals(Arrays.asList("Schulze"), names(selection));
  }

  @Test
  public void aRowQueryMovesToTheSelectedRow() {
    // With @zeilen=ja the hit lands on the matching row: row 2 of Meier, where artikel is B. No
    // other customer has rows, so there is one hit only.
    BufferSelection selection = h.select("Kunde", "artikel=B;@zeilen=ja");
    assertTrue(selection.nextRecord());
    assertEquals(2, h.getSelectedRowNumber());
    assertEquals(2, h.currentRow());
    assertEquals("2", h.getStringValue("menge"));
    assertFalse(selection.nextRecord());
  }

  @Test
  public void loadsOneRecordByIdReferenceOrSystemInformation() {
    // A record can be loaded by id text or by an IdImpl. An unknown id returns false.
    assertTrue(h.selectRecord("(2)"));
    assertEquals("Schulze", h.getStringValue("name"));
    assertTrue(h.selectRecord(IdImpl.valueOf("(3)")));
    assertEquals("Bauer", h.getStringValue("name"));
    assertFalse(h.selectRecord("(9)"));
    HostState.field("M|kunde", "ID", "(1)");
    LoadBuffer load = factory.getLoadBuffer(4);
    // loadRecord follows the screen field kunde to record (1). release unloads the buffer again.
    assertTrue(load.loadRecord(factory.getScreenBuffer(), "kunde"));
    assertEquals("Meier", load.getStringValue("name"));
    assertTrue(load.isLoaded());
    assertTrue(load.release());
    assertFalse(load.isLoaded());
    HostState.sysinfo(7).field("id", "ID", "(7)").field("firma", "GL20", "Dalrivex");
    // select with SysInfo.GROUP_7 loads the group-7 information into the load buffer, and it
    // matches what getSysInfoBuffer reads.
    assertTrue(load.select(SysInfo.GROUP_7, false));
    assertEquals("Dalrivex", load.getStringValue("firma"));
    assertEquals("Dalrivex", factory.getSysInfoBuffer(SysInfo.GROUP_7).getStringValue("firma"));
  }

  @Test
  public void selectsWithLocksAndReleasesThem() {
    LoadBuffer load = factory.getLoadBuffer(3);
    // Each hit of a READ_LOCK selection receives the lock. releaseLock drops it for the current
    // hit only, and the next hit is locked again.
    BufferSelection selection = load.select("ort=Berlin", LockMode.READ_LOCK, new LockModifier(LockModifier.WAIT));
    assertTrue(selection.nextRecord());
    assertTrue(selection.receivedLock());
    assertTrue(load.releaseLock());
    assertFalse(selection.receivedLock());
    assertTrue(selection.nextRecord());
    assertTrue(selection.receivedLock());
    try {
      // Passing true asks for LOCK, which load buffer 3 refuses with the message shown.
      load.select("Kunde", "", "", true);
      fail();
    } catch (UnsupportedOperationException e) {
      assertEquals("Lock mode LOCK not supported for buffer 3.", e.getMessage());
    }
    try {
      // The refused LOCK leaves the buffer as it was, still holding Schulze, the second Berlin
      // hit.
      load.selectRecord("(1)", LockMode.LOCK, null);
      fail();
    } catch (UnsupportedOperationException e) {
      assertEquals("Schulze", load.getStringValue("name"));
    }
    LockModifier noWait = new LockModifier(LockModifier.NO_WAIT | LockModifier.TERMINATION);
    // Every other lock form gets its lock: the boolean flag, WRITE, MODIFICATION, LOCK and READ on
    // h, and WRITE_LOCK on load buffer 3.
    for (BufferSelection locked : new BufferSelection[] { h.select("Kunde", "ort=Hamburg", "", true),
        h.select(5, "ort=Hamburg", "", true), h.select(5, "ort=Hamburg", "", LockMode.WRITE_LOCK, noWait),
        h.select("Kunde", "ort=Hamburg", "", LockMode.MODIFICATION_LOCK, null), h.select(5, "ort=Hamburg", LockMode.LOCK, null),
        h.select(new GroupExpr(5), "ort=Hamburg", LockMode.READ_LOCK, noWait),
        load.select("ort=Hamburg", LockMode.WRITE_LOCK, noWait) }) {
      assertTrue(locked.nextRecord());
      assertTrue(locked.receivedLock());
    }
    BufferSelection unlocked = h.select(5, "ort=Hamburg", LockMode.NO_LOCK, null);
    assertTrue(unlocked.nextRecord());
    assertFalse(unlocked.receivedLock());
    // receivedLock follows h's current lock rather than the one asked for when the selection was
    // made: the NO_LOCK selection reports a lock once h is reloaded with WRITE_LOCK.
    assertTrue(h.selectRecord("(1)", LockMode.WRITE_LOCK, new LockModifier()));
    assertTrue(unlocked.receivedLock());
    assertTrue(h.moveToRow(2, LockMode.READ_LOCK, null));
    assertEquals("B", h.getStringValue("artikel"));
    // From the head, nextRow moves to row 1, whose artikel is A.
    assertTrue(h.moveToHead());
    assertTrue(h.nextRow(LockMode.READ_LOCK, noWait));
    assertEquals("A", h.getStringValue("artikel"));
  }

  @Test
  public void walksTableRows() {
    // Table rows count from 1 and the head is row 0. After selectRecord the buffer stands at the
    // head, and moveToTable goes to row 1.
    LoadBuffer load = factory.getLoadBuffer(0);
    assertTrue(load.selectRecord("(1)"));
    assertEquals(2, load.numberOfRows());
    assertEquals(0, load.currentRow());
    assertTrue(load.moveToTable());
    assertEquals("A", load.getStringValue("artikel"));
    // Head fields stay readable while the buffer stands on a row.
    assertEquals("Meier", load.getStringValue("name"));
    assertTrue(load.hasNextRow());
    assertTrue(load.nextRow());
    assertEquals("B", load.getStringValue("artikel"));
    assertFalse(load.hasNextRow());
    assertFalse(load.nextRow());
    assertTrue(load.moveToRow(1));
    assertEquals(1, load.currentRow());
    // Row 0 and row 3 are out of range for Meier's two rows, so both moves fail.
    assertFalse(load.moveToRow(0));
    assertFalse(load.moveToRow(3));
    assertTrue(load.moveToHead());
    assertEquals(0, load.currentRow());
    // selectRows walks only matching rows and moves the buffer onto each one. After the single
    // hit, the position is 1.
    TableRowSelection rows = load.selectRows("artikel=B");
    assertTrue(rows.nextRow());
    assertEquals(2, load.currentRow());
    assertFalse(rows.nextRow());
    assertEquals(1, rows.getPosition());
    rows.reset();
    assertTrue(rows.nextRow());
    assertSame(load, rows.getBuffer());
    // moveToRow with criteria moves to the first row that matches them.
    assertTrue(load.moveToRow("menge=1"));
    assertEquals("A", load.getStringValue("artikel"));
  }

  @Test
  public void changesTableRowsOfTheSelectBuffer() {
    assertTrue(h.selectRecord("(1)"));
    // Meier's rows go from 2 to 4, then 3 after removeRow(3). insertRow, removeRows(2) and
    // removeRow bring the count to 1.
    h.insertRows(2);
    assertEquals(4, h.numberOfRows());
    h.removeRow(3);
    assertEquals(3, h.numberOfRows());
    assertEquals("B", h.getStringValue("artikel"));
    h.insertRow();
    h.removeRows(2);
    h.removeRow();
    assertEquals(1, h.numberOfRows());
    h.clearTable();
    assertEquals(0, h.numberOfRows());
  }

  @Test
  public void aRowAddedToAnEmptyTableTakesTheFieldsWrittenOnIt() {
    assertTrue(h.selectRecord("(2)"));
    // Customer (2) has no rows. The value written after insertRow lands on the new row, so after
    // reloading the head's artikel is empty and row 1 holds C.
    h.insertRow();
    h.setValue("artikel", "C");
    h.save();
    assertTrue(h.selectRecord("(2)"));
    assertEquals("", h.getStringValue("artikel"));
    assertTrue(h.moveToRow(1));
    assertEquals("C", h.getStringValue("artikel"));
  }

  @Test
  public void stacksQueuesSavesAndDeletes() {
    // Push and pop form a stack, enqueue and dequeue a queue, and each keeps its own records.
    // Taking from an empty one returns false.
    assertTrue(h.selectRecord("(1)"));
    h.pushRecord();
    assertTrue(h.selectRecord("(2)"));
    h.enqueueRecord();
    assertTrue(h.selectRecord("(3)"));
    assertTrue(h.popRecord());
    assertEquals("Meier", h.getStringValue("name"));
    assertFalse(h.popRecord());
    assertTrue(h.dequeueRecord());
    assertEquals("Schulze", h.getStringValue("name"));
    assertFalse(h.dequeueRecord());
    h.setValue("name", "Schulz");
    // save stores the changed name, which a later reload shows. delete unloads h and removes the
    // record, so it can no longer be selected.
    h.save();
    assertTrue(h.selectRecord("(1)"));
    assertTrue(h.selectRecord("(2)"));
    assertEquals("Schulz", h.getStringValue("name"));
    h.delete();
    assertFalse(h.isLoaded());
    assertFalse(h.selectRecord("(2)"));
  }

  @Test
  public void loadsAnAdditionalBuffer() {
    HostState.field("M|kunde", "ID", "(3)");
    ScreenBuffer screen = factory.getScreenBuffer();
    // loadAddBuffer loads the record the field refers to and keeps the screen as its parent
    // buffer. An id that matches no record gives null.
    AddBuffer add = screen.loadAddBuffer("kunde");
    assertTrue(add.isLoaded());
    assertEquals("Bauer", add.getStringValue("name"));
    assertSame(screen, add.getParentBuffer());
    assertTrue(add.release());
    assertFalse(add.isLoaded());
    HostState.field("M|kunde", "ID", "(9)");
    assertNull(screen.loadAddBuffer("kunde"));
  }

  @Test
  public void releasesAllBuffersAndFindsUnusedLoadBuffers() {
    // The lowest-numbered load buffer that is not loaded is returned. With all but 4 loaded, that
    // is "4", findUnsedLoadBuffer gives the same, and once all ten are loaded there is none.
    assertEquals("0", factory.findUnusedLoadBuffer().getName());
    for (int i = 0; i <= 9; i++) {
      if (i != 4) {
        assertTrue(factory.getLoadBuffer(i).selectRecord("(1)"));
      }
    }
    assertEquals("4", factory.findUnusedLoadBuffer().getName());
    assertEquals("4", factory.findUnsedLoadBuffer().getName());
    assertTrue(factory.getLoadBuffer(4).selectRecord("(2)"));
    assertNull(factory.findUnusedLoadBuffer());
    assertTrue(h.selectRecord("(1)"));
    h.pushRecord();
    h.enqueueRecord();
    h.enqueueRecord();
    HostState.field("M|kunde", "ID", "(3)");
    AddBuffer add = factory.getScreenBuffer().loadAddBuffer("kunde");
    // Releasing everything unloads h, the additional buffer and all ten load buffers, and empties
    // the stack and the queue.
    factory.releaseAllBuffers();
    assertFalse(h.isLoaded());
    assertFalse(add.isLoaded());
    assertEquals("0", factory.findUnusedLoadBuffer().getName());
    for (int i = 0; i <= 9; i++) {
      assertFalse(factory.getLoadBuffer(i).isLoaded());
    }
    assertFalse(h.popRecord());
    assertFalse(h.dequeueRecord());
  }

  @Test
  public void selectsTheScreensMetadata() {
    HostState.field("M|name", "GL20", "");
    HostState.field("M|preis", "R5.2", "");
    List<String> fields = new ArrayList<String>();
    // Each screen field becomes one record in load buffer 1 with its name and type, in the order
    // the fields were seeded.
    BufferSelection selection = factory.getScreenBuffer().selectMetadata(factory.getLoadBuffer(1));
    while (selection.nextRecord()) {
      fields.add(selection.getBuffer().getStringValue("name") + " " + selection.getBuffer().getStringValue("type"));
    }
    assertEquals(Arrays.asList("name GL20", "preis R5.2"), fields);
  }

  @Test
  public void invokesASelectionBar() {
    assertTrue(h.selectRecord("(3)"));
    // The call returns criteria naming one record, "id=(1)", and no selection bar, and it leaves
    // the record h had loaded in place.
    SelectionExpression expression = SelectionBarInvoker.invokeSelectionBar(5, "ort=Berlin");
    assertEquals("id=(1)", expression.getCriteria());
    assertNull(expression.getSelectionBar());
    assertEquals("Bauer", h.getStringValue("name"));
    // With a row query the criteria also name the row, as rowNo==2.
    assertEquals("id=(1);rowNo==2",
        SelectionBarInvoker.invokeSelectionBar(5, 1, "%$,artikel=B;@zeilen=ja").getCriteria());
    expression = SelectionBarInvoker.invokeSelectionBar(5, 2, "kundenbalken", "ort=Hamburg;@bereich=ja");
    // With a bar name and @bereich, the criteria keep the given expression and add further
    // settings, including the group, and the selection bar is empty. Selecting with the dynamic
    // form finds Bauer.
    assertEquals("ort=Hamburg;@bereich=ja;@gruppe=2;@gschutz=(1);@language=de;@englvar=(0)", expression.getCriteria());
    assertEquals("", expression.getSelectionBar());
    assertEquals(Arrays.asList("Bauer"), names(h.select(5, expression.createDynamicSelection())));
    // Database 7 yields no expression at all, so the result is null.
    assertNull(SelectionBarInvoker.invokeSelectionBar(7, null));
  }

  @Test
  public void aSelectionBarGivesHBackBesideAQueuedRecord() {
    // The queued Bauer and the loaded Schulze both survive the selection bar call.
    assertTrue(h.selectRecord("(3)"));
    h.enqueueRecord();
    assertTrue(h.selectRecord("(2)"));
    SelectionBarInvoker.invokeSelectionBar(5, "ort=Berlin");
    assertEquals("Schulze", h.getStringValue("name"));
    assertTrue(h.dequeueRecord());
    assertEquals("Bauer", h.getStringValue("name"));
  }

  @Test
  public void aSingleRecordResultNamesNoSelectionBar() {
    // With no selection bar, the dynamic selection is the criteria preceded by "$,".
    assertEquals("$,id=(1)", SelectionBarInvoker.invokeSelectionBar(5, "ort=Berlin").createDynamicSelection());
  }

  @Test
  public void aSelectionBarKeepsToItsGroup() {
    // Group 2 narrows the result to Bauer, while the group-1 range selects both Berlin customers.
    assertEquals("id=(3)", SelectionBarInvoker.invokeSelectionBar(5, 2, "").getCriteria());
    SelectionExpression range = SelectionBarInvoker.invokeSelectionBar(5, 1, "kundenbalken", "@bereich=ja");
    assertEquals(Arrays.asList("Meier", "Schulze"), names(h.select(5, range.createDynamicSelection())));
  }
}
