/*
 * Runs EventHandler.runFop against event fields laid out in buffer G, using a Handler that records
 * which hooks ran. The expected order is allEventsBefore, then the hook of the current event, then
 * allEventsAfter. A nonzero result from any hook ends the chain and becomes runFop's result, and
 * an unknown event type calls no hook at all.
 */
package de.dalrivex.jfop.base.event;

import static org.junit.Assert.assertEquals;

import de.dalrivex.eks.jfop.remote.HostState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** A screen event reaches its hook. */
public class EventHandlerTest {

  /** Records the hooks it is called in; fieldValidation answers with its exit code. */
  static class Handler extends EventHandler {

    final List<String> calls = new ArrayList<String>();
    /**
     * The codes the before and validation hooks return; 0 lets the dispatch go on.
     */
    int before;
    int validation;
    Event event;

    @Override
    protected int allEventsBefore(final Event event) {
      calls.add("before");
      return before;
    }

    @Override
    protected int fieldValidation(final Event event) {
      calls.add("fieldValidation");
      this.event = event;
      return validation;
    }

    @Override
    protected int screenEnter(final Event event) {
      calls.add("screenEnter");
      return 0;
    }

    @Override
    protected int allEventsAfter(final Event event) {
      calls.add("after");
      // Returning 5 lets a test tell that runFop returned the after hook's code.
      return 5;
    }
  }

  private final Handler handler = new Handler();

  @Before
  public void setUp() {
    HostState.reset();
    // The type is given with surrounding spaces and mixed case, and is still expected to map to
    // FIELD_VALIDATION.
    HostState.field("G|evtart", "text", " FeldPruef ");
    HostState.field("G|evtvar", "text", "kunde");
    HostState.field("G|evtvarart", "text", "GL20");
    // A row of -1 and an empty mask field are both expected to read as -1.
    HostState.field("G|evtzeile", "text", "-1");
    HostState.field("G|evtmaske", "text", "");
    HostState.field("G|evtfeldneu", "text", "K2");
    HostState.field("M|kunde", "GL20", "K1");
  }

  @Test
  public void runFopCallsTheHookOfTheCurrentEvent() {
    assertEquals(5, handler.runFop(new String[0]));
    assertEquals("[before, fieldValidation, after]", handler.calls.toString());
    Event event = handler.event;
    assertEquals(Events.FIELD_VALIDATION, event.getType());
    assertEquals("K1", event.getFieldValue());
    assertEquals("kunde", event.getVariable());
    assertEquals("GL20", event.getVariableType());
    assertEquals(-1, event.getRowNumber());
    assertEquals(-1, event.getMaskNumber());
    assertEquals("K2", event.getNewFieldValue());
    // Setting the new value writes G|evtfeldneu, embedded quote included.
    event.setNewFieldValue("K\"3");
    assertEquals("K\"3", HostState.value("G|evtfeldneu"));
    assertEquals("K\"3", event.getNewFieldValue());
  }

  @Test
  public void aNonZeroExitCodeEndsTheDispatch() {
    handler.validation = 1;
    assertEquals(1, handler.runFop(new String[0]));
    assertEquals("[before, fieldValidation]", handler.calls.toString());
    handler.calls.clear();
    handler.before = 2;
    assertEquals(2, handler.runFop(new String[0]));
    assertEquals("[before]", handler.calls.toString());
  }

  @Test
  public void noEventOrAnUnknownOneCallsNoHook() {
    // The types noevent, an empty one and an unknown one each read as NO_EVENT with row -1, call
    // no hook and make runFop return 0.
    for (String type : new String[] { "noevent", "", "unbekannt" }) {
      HostState.field("G|evtart", "text", type);
      assertEquals(Events.NO_EVENT, Events.getCurrentEvent().getType());
      assertEquals(-1, Events.getCurrentEvent().getRowNumber());
      assertEquals(0, handler.runFop(new String[0]));
    }
    assertEquals("[]", handler.calls.toString());
    // The type maskein with mask field 2 reads as mask number 2 and reaches screenEnter between
    // the before and after hooks.
    HostState.field("G|evtart", "text", "maskein");
    HostState.field("G|evtmaske", "text", "2");
    assertEquals(2, Events.getCurrentEvent().getMaskNumber());
    assertEquals(5, handler.runFop(new String[0]));
    assertEquals("[before, screenEnter, after]", handler.calls.toString());
  }
}
