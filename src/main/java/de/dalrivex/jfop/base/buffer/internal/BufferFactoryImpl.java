/*
 * Concrete BufferFactory that creates a new buffer object on every call. Every constructor except
 * EnvBufferImpl's receives the factory's isEnglish() value. Load buffer bounds are taken from
 * LoadBufferImpl's constants.
 */
package de.dalrivex.jfop.base.buffer.internal;

import de.dalrivex.jfop.base.buffer.BufferFactory;
import de.dalrivex.jfop.base.buffer.CharactBarBuffer;
import de.dalrivex.jfop.base.buffer.EnvBuffer;
import de.dalrivex.jfop.base.buffer.GlobalTextBuffer;
import de.dalrivex.jfop.base.buffer.LoadBuffer;
import de.dalrivex.jfop.base.buffer.ParentScreenBuffer;
import de.dalrivex.jfop.base.buffer.PrintBuffer;
import de.dalrivex.jfop.base.buffer.ReadableBuffer;
import de.dalrivex.jfop.base.buffer.ScreenBuffer;
import de.dalrivex.jfop.base.buffer.SelectBarBuffer;
import de.dalrivex.jfop.base.buffer.SelectBuffer;
import de.dalrivex.jfop.base.buffer.SysInfo;
import de.dalrivex.jfop.base.buffer.TextBuffer;
import de.dalrivex.jfop.base.buffer.UserTextBuffer;

public class BufferFactoryImpl extends BufferFactory {

    public BufferFactoryImpl(boolean english) {
        super(english);
    }

    @Override
    public ReadableBuffer getSysInfoBuffer(SysInfo sysInfoGroup) {
        return new SysInfoBufferImpl(sysInfoGroup, isEnglish(), true);
    }
    
    @Override
    public TextBuffer getTextBuffer() {
        return new TextBufferImpl(isEnglish());
    }

    @Override
    public UserTextBuffer getUserTextBuffer() {
        return new UserTextBufferImpl(isEnglish());
    }

    @Override
    public GlobalTextBuffer getGlobalTextBuffer() {
        return new GlobalTextBufferImpl(isEnglish());
    }

    @Override
    public ScreenBuffer getScreenBuffer() {
        return new ScreenBufferImpl(isEnglish());
    }

    @Override
    public PrintBuffer getPrintBuffer() {
        return new PrintBufferImpl(isEnglish());
    }

    @Override
    public ParentScreenBuffer getParentScreenBuffer() {
        return new ParentScreenBufferImpl(isEnglish());
    }

    @Override
    public SelectBuffer getSelectBuffer() {
        return new SelectBufferImpl(isEnglish());
    }

    /**
     * The position becomes the buffer name as text, e.g. 3 gives "3"; no range check happens here,
     * so callers use the min and max methods below.
     */
    @Override
    public LoadBuffer getLoadBuffer(int position) {
        return new LoadBufferImpl(String.valueOf(position), isEnglish());
    }

    /**
     * Takes no language flag; EnvBufferImpl fixes it itself.
     */
    @Override
    public EnvBuffer getEnvBuffer() {
        return new EnvBufferImpl();
    }

    @Override
    public CharactBarBuffer getCharactBarBuffer() {
        return new CharactBarBufferImpl(isEnglish());
    }

    @Override
    public SelectBarBuffer getSelectBarBuffer() {
        return new SelectBarBufferImpl(isEnglish());
    }

    @Override
    public int getMaxLoadBufferNumber() {
        return LoadBufferImpl.MAX_BUFFER_NUMBER;
    }

    @Override
    public int getMinLoadBufferNumber() {
        return LoadBufferImpl.MIN_BUFFER_NUMBER;
    }
}
