/* Stand-in for the ERP host's AbasEnum (not the real host): an enumeration of the host's type system. */
package de.dalrivex.erp.common.type;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface AbasEnum extends AbasType {

  Values ENUMS = new Values();

  /** Turns a raw value into a constant: "[n]" is the n-th constant, else the constant's name. */
  final class Values {

    private static final Pattern INDEX = Pattern.compile("\\[(\\d+)\\]");

    public <T> T valueOf(final Class<T> type, final String raw) {
      if (raw == null || raw.trim().length() == 0) {
        return null;
      }
      final T[] constants = type.getEnumConstants();
      final Matcher m = INDEX.matcher(raw.trim());
      if (m.matches()) {
        return constants[Integer.parseInt(m.group(1)) - 1];
      }
      for (final T constant : constants) {
        if (((Enum<?>) constant).name().equalsIgnoreCase(raw.trim())) {
          return constant;
        }
      }
      throw new IllegalArgumentException(type.getName() + ": " + raw);
    }

    public <T> T valueOf(final Class<T> type, final Id id) {
      return valueOf(type, id == null ? null : id.toString());
    }
  }
}
