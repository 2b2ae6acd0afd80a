/*
 * Checks colour parsing and formatting, and reading named colours from the host's colour
 * definitions. Each test starts from a reset HostState, so a colour seeded under a U| field in one
 * test is not visible in the next.
 */
package de.dalrivex.jfop.base;

import static org.junit.Assert.assertEquals;

import de.dalrivex.eks.jfop.remote.HostState;

import org.junit.Before;
import org.junit.Test;

/** Colours, parsed, formatted and read from the host's colour definitions. */
public class ColorTest {

  @Before
  public void setUp() {
    // Clears fields seeded by earlier tests, so a colour such as xabastest from one test cannot
    // change another test's lookups.
    HostState.reset();
  }

  @Test
  public void abasColorsAreReadFromTheDefinitionFile() {
    assertEquals(new Color(255, 0, 0), AbasColors.RED);
    assertEquals("51 51 51", AbasColors.GREY_80_PERCENT.toString());
    assertEquals(AbasColors.RED, Color.getAbasColor("xabasred"));
    assertEquals(AbasColors.LIGHT_YELLOW_2, Color.getAbasColor("xabasdarklime"));
  }

  @Test
  public void getAbasColorLeavesUndefinedWhatIsOutOfRangeOrMissing() {
    // Components outside the range 0 to 255 come back as -1: "300 20 -5" turns into "-1 20 -1". A
    // name with no definition gives Color.DEFAULT.
    HostState.field("U|xabastest", "text", "300 20 -5");
    assertEquals("-1 20 -1", Color.getAbasColor("xabastest").toString());
    assertEquals(Color.DEFAULT, Color.getAbasColor("xabasunbekannt"));
  }

  @Test
  public void parsesAndFormats() {
    assertEquals(Color.GREY_80_PERCENT, Color.getColor(" 51 51 51 "));
    // The string constructor keeps 300 as given. The int constructor turns it into -1, and a
    // two-part string or a negative red leaves the colour as it was.
    assertEquals("300 0 0", new Color("300 0 0").getRGBValue());
    assertEquals("-1 10 20", new Color(300, 10, 20).toString());
    Color c = new Color("1 2 3");
    c.setRGBValue("4 5");
    assertEquals("1 2 3", c.toString());
    c.setRed(-3);
    assertEquals(1, c.getRed());
  }
}
