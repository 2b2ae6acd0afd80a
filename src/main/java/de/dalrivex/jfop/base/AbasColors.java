package de.dalrivex.jfop.base;

import de.dalrivex.eks.jfop.remote.EKSe;

/**
 * Farben können mit <code>new Color()</code> oder mit den hier definierten Konstanten definiert
 * werden. Die Werte der Konstanten werden aus <code>is/ABASFARBEN.DEF</code> gelesen.
 */
public final class AbasColors {

  /** The host's colour definitions, one variable "r g b" per colour. */
  static final String DEFINITIONS = "is/ABASFARBEN.DEF"; //$NON-NLS-1$

  static {
    // This block comes before the constant fields, and Java runs static initializers in source
    // order, so the definition file is loaded before any getValue call below. Moved below the
    // fields, the constants would be read before the file is loaded.
    EKSe.input(DEFINITIONS);
  }

  /** 'Gesamt'. */

  public static final Color TOTAL = new Color(EKSe.getValue("U", "xabastotal")); //$NON-NLS-1$ //$NON-NLS-2$

  /** 'Zwischensumme'. */

  public static final Color SUB_TOTAL = new Color(EKSe.getValue("U", "xabassubtotal")); //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Every constant in this class is resolved once, at class initialization. Later changes to the
   * definition file are not seen while the class is loaded.
   */
  public static final Color FIELD_HIGHLIGHT = new Color(EKSe.getValue("U", "xabasfieldhighlight"));//$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The String constructor of Color keeps -1 for all three parts unless the value splits into
   * exactly three tokens. A missing or malformed entry therefore gives "-1 -1 -1", the same as
   * Color.DEFAULT.
   */
  public static final Color STRUCTURE_TOP_LEVEL = new Color(EKSe.getValue("U", "xabasstructuretop")); //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * A non-numeric token in the value throws NumberFormatException during class initialization. The
   * class then cannot be initialized at all.
   */
  public static final Color STRUCTURE_ALL_SUB_LEVELS = new Color(EKSe.getValue("U", "xabasstructuresub")); //$NON-NLS-1$ //$NON-NLS-2$

  /** 'Gliedern hell'. */

  public static final Color GROUPING_LIGHT = new Color(EKSe.getValue("U", "xabasgrouplight")); //$NON-NLS-1$ //$NON-NLS-2$

  /** 'Gliederung dunkel'. */

  public static final Color GROUPING_DARK = new Color(EKSe.getValue("U", "xabasgroupdark")); //$NON-NLS-1$ //$NON-NLS-2$

  /** 'dunkelblau'. */

  public static final Color BLUE = new Color(EKSe.getValue("U", "xabasdarkblue")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'blau'. */

  public static final Color LIGHTBLUE = new Color(EKSe.getValue("U", "xabasblue")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'mittelblau'. */

  public static final Color PALE_BLUE = new Color(EKSe.getValue("U", "xabasmidblue")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'hellblau'. */

  public static final Color LIGHT_BLUE_GREY = new Color(EKSe.getValue("U", "xabaslightblue")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'rot'. */

  public static final Color RED = new Color(EKSe.getValue("U", "xabasred")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'mittelrot'. */

  public static final Color PALE_RED = new Color(EKSe.getValue("U", "xabasmidred")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'rosa'. */

  public static final Color ROSE = new Color(EKSe.getValue("U", "xabaspink")); //$NON-NLS-1$ //$NON-NLS-2$

  /** 'hellrot'. */

  public static final Color LIGHT_ROSE = new Color(EKSe.getValue("U", "xabaslightred")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'orange dunkel'. */

  public static final Color ORANGE = new Color(EKSe.getValue("U", "xabasdarkorange")); //$NON-NLS-1$//$NON-NLS-2$

  /**
   * Constant names and lookup keys do not pair up by wording. Change a key only together with the
   * definition file.
   */
  public static final Color LIGHT_ORANGE = new Color(EKSe.getValue("U", "xabasorange")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'mittelorange'. */

  public static final Color TAN = new Color(EKSe.getValue("U", "xabasmidorange")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'hellorange'. */

  public static final Color LIGHT_TAN = new Color(EKSe.getValue("U", "xabaslightorange")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'gold'. */

  public static final Color GOLD = new Color(EKSe.getValue("U", "xabasgold")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'dunkelgelb'. */
  public static final Color LIGHT_LIME = new Color(EKSe.getValue("U","xabasyellow")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'gelb'. */

  public static final Color YELLOW = new Color(EKSe.getValue("U", "xabasmidyellow"));//$NON-NLS-1$ //$NON-NLS-2$

  /** 'hellgelb'. */

  public static final Color LIGHT_YELLOW = new Color(EKSe.getValue("U","xabaslightyellow")); //$NON-NLS-1$//$NON-NLS-2$

  /**
   * The key read here is taken as written. Do not infer the key from the constant name.
   */
  public static final Color LIGHT_YELLOW_2 = new Color(EKSe.getValue("U","xabasdarklime")); //$NON-NLS-1$//$NON-NLS-2$

  public static final Color LIME = new Color(EKSe.getValue("U","xabaslime")); //$NON-NLS-1$//$NON-NLS-2$

  public static final Color MID_LIME = new Color(EKSe.getValue("U","xabasmidlime")); //$NON-NLS-1$//$NON-NLS-2$

  public static final Color PALE_LIME = new Color(EKSe.getValue("U","xabaslightlime")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'dunkelgrün'. */

  public static final Color GREEN = new Color(EKSe.getValue("U","xabasgreen")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'mittelgrün'. */

  public static final Color MID_GREEN = new Color(EKSe.getValue("U","xabasmidgreen")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'hellgrün'. */

  public static final Color PALE_GREEN = new Color(EKSe.getValue("U","xabaslightgreen")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'blau hellgrün'. */

  public static final Color LIGHT_GREEN = new Color(EKSe.getValue("U","xabaslightgreen2")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'türkis blass'. */

  public static final Color PALE_TURQUOISE = new Color(EKSe.getValue("U","xabasabaslightgreen2")); //$NON-NLS-1$//$NON-NLS-2$
  /** 'türkis hell'. */

  public static final Color LIGHT_TURQUOISE = new Color(EKSe.getValue("U","xabaslightgreen3"));//$NON-NLS-1$//$NON-NLS-2$

  /** 'weiss'. */

  public static final Color WHITE = new Color(EKSe.getValue("U","xabaswhite")); //$NON-NLS-1$//$NON-NLS-2$

  /** 'schwarz 80%'. */

  public static final Color GREY_80_PERCENT = new Color(EKSe.getValue("U","xabasblack")); //$NON-NLS-1$//$NON-NLS-2$

}
