/*
 * Stand-in for the ERP host's character set S3 (not the real host): a plain 8-bit set, each byte
 * one character, handed on to the JDK's ISO-8859-1 coders.
 */
package de.dalrivex.eks.jfop.remote;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

public final class S3CharsetProvider extends CharsetProvider {

  private static final Charset S3 = new Charset("S3", null) {

    @Override
    public boolean contains(final Charset cs) {
      return StandardCharsets.ISO_8859_1.contains(cs);
    }

    @Override
    public CharsetDecoder newDecoder() {
      return StandardCharsets.ISO_8859_1.newDecoder();
    }

    @Override
    public CharsetEncoder newEncoder() {
      return StandardCharsets.ISO_8859_1.newEncoder();
    }
  };

  @Override
  public Iterator<Charset> charsets() {
    return Collections.singleton(S3).iterator();
  }

  @Override
  public Charset charsetForName(final String charsetName) {
    return S3.name().equalsIgnoreCase(charsetName) ? S3 : null;
  }
}
