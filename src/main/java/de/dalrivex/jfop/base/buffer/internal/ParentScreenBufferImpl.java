/*
 * Represents the parent screen buffer named A, choosing its screen command prefix and its loaded
 * check by the buffer's language.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.ParentScreenBuffer;

/**
 * The AMASKE/ASCREEN buffer.
 */
final class ParentScreenBufferImpl extends AbstractScreenBufferImpl implements ParentScreenBuffer {

  protected ParentScreenBufferImpl(boolean english) {
    super("A", english);
  }

  @Override
  protected String getScreenCommandPrefix(boolean english) {
    return english ? "ASCREEN" : "AMASKE";
  }

  /**
   * Checks different variables in english and german mode.
   */
  @Override
  public boolean isLoaded() {
    // One defined variable of the pair is enough for the buffer to count as loaded.
    if (english) {
      return isVarDefined("grpNo") || isVarDefined("start");
    } else {
      return isVarDefined("gruppe") || isVarDefined("bstart");
    }
  }

}
