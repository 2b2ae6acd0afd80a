package de.dalrivex.jfop.base.buffer;

import de.dalrivex.eks.jfop.remote.EKS;
import de.dalrivex.jfop.base.buffer.internal.BufferFactoryImpl;

public abstract class BufferFactory {
  private final boolean english;

  protected BufferFactory(boolean english) {
    this.english = english;
  }

  /**
   * The no-argument factory creates a non-English instance.
   */
  public static BufferFactory newInstance() {
    return new BufferFactoryImpl(false);
  }

  public static BufferFactory newInstance(boolean english) {
    return new BufferFactoryImpl(english);
  }

  /**
   * Order: drain the select buffer's queued and pushed records until dequeueRecord and popRecord
   * return false, then release it, since each drained record is loaded into it. After that,
   * release every load buffer from min to max inclusive, and finally call EKS.dazu("").
   */
  public final void releaseAllBuffers() {
    SelectBuffer h = getSelectBuffer();
    while (h.dequeueRecord());
    while (h.popRecord());
    h.release();
    for (int i = getMinLoadBufferNumber(); i <= getMaxLoadBufferNumber(); i++) {
      getLoadBuffer(i).release();
    }
    EKS.dazu("");
  }

  public final boolean isEnglish() {
    return english;
  }

  public abstract ReadableBuffer getSysInfoBuffer(SysInfo sysInfo);

  public abstract TextBuffer getTextBuffer();

  public abstract UserTextBuffer getUserTextBuffer();

  public abstract GlobalTextBuffer getGlobalTextBuffer();

  public abstract ScreenBuffer getScreenBuffer();

  public abstract PrintBuffer getPrintBuffer();

  public abstract ParentScreenBuffer getParentScreenBuffer();

  public abstract SelectBuffer getSelectBuffer();

  public abstract LoadBuffer getLoadBuffer(int index);

  public abstract int getMinLoadBufferNumber();

  public abstract int getMaxLoadBufferNumber();

  /**
   * Alias of findUnusedLoadBuffer with the same result.
   */
  public final LoadBuffer findUnsedLoadBuffer() {
    return findUnusedLoadBuffer();
  }

  /**
   * Scans ascending and returns the first buffer not loaded. Returns null when all are loaded, so
   * callers must check for null.
   */
  public final LoadBuffer findUnusedLoadBuffer() {
    for (int i = getMinLoadBufferNumber(); i <= getMaxLoadBufferNumber(); i++) {
      LoadBuffer l = getLoadBuffer(i);
      if (!l.isLoaded()) return l;
    }
    return null;
  }

  public abstract EnvBuffer getEnvBuffer();

  public abstract CharactBarBuffer getCharactBarBuffer();

  public abstract SelectBarBuffer getSelectBarBuffer();

}
