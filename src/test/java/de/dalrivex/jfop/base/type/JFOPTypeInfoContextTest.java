/*
 * Checks that a type info context built with a null argument takes decimal mode 2 from field
 * dezmodus of system information group 18 and maps GL20 to itself.
 */
package de.dalrivex.jfop.base.type;

import static org.junit.Assert.assertEquals;

import de.dalrivex.eks.jfop.remote.HostState;

import org.junit.Test;

/** The host's type system gets its context. */
public class JFOPTypeInfoContextTest {

  @Test
  public void buildsWithTheDecimalModeOfSystemInformation18() {
    HostState.reset();
    HostState.sysinfo(18).field("dezmodus", "I1", "2");
    JFOPTypeInfoContext context = JFOPTypeInfoContext.newInstance(null);
    assertEquals(2, context.getNumberTypeConfiguration().getDecimalMode());
    assertEquals("GL20", context.getNamedTypeMapping().resolveNamedType("GL20"));
  }
}
