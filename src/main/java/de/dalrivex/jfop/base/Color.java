package de.dalrivex.jfop.base;

import de.dalrivex.eks.jfop.remote.EKSe;

import java.util.StringTokenizer;

/**
 * Colors can be created with <code>new Color(String rgbValues)</code> or
 * <code>new Color(int red, int green, int blue)</code>. The rgbValues must have 3 values for the
 * red (R), green (G), blue (B) part separated with whitespaces, e.g.: <code>(128 128 0)</code>.
 * Each amount of red, green and blue is valued from 'no effect' (0) to 'maximum effect' (255) per
 * color. Counting begins at 0, so there are 256 dimensions for each color and therefore a total of
 * 256 * 256 * 256 unique color combinations.
 * <br />
 * <br />
 * 
 * RGB
 * <table>
 * <tr>
 * <th>Color</th>
 * <th>RGB</th>
 * <th>Red</th>
 * <th>Green</th>
 * <th>Blue</th>
 * </tr>
 * <tr>
 * <td>black</td>
 * <td>0 0 0</td>
 * <td>0</td>
 * <td>0</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>brown</td>
 * <td>153 51 0</td>
 * <td>153</td>
 * <td>51</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>olive green</td>
 * <td>51 51 0</td>
 * <td>51</td>
 * <td>51</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>dark green</td>
 * <td>0 51 0</td>
 * <td>0</td>
 * <td>51</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>dark teal</td>
 * <td>0 51 102</td>
 * <td>0</td>
 * <td>51</td>
 * <td>102</td>
 * </tr>
 * <tr>
 * <td>dark blue</td>
 * <td>0 0 128</td>
 * <td>0</td>
 * <td>0</td>
 * <td>128</td>
 * </tr>
 * <tr>
 * <td>indigo</td>
 * <td>51 51 153</td>
 * <td>51</td>
 * <td>51</td>
 * <td>153</td>
 * </tr>
 * <tr>
 * <td>grey 80%</td>
 * <td>51 51 51</td>
 * <td>51</td>
 * <td>51</td>
 * <td>51</td>
 * </tr>
 * <tr>
 * <td>dark red</td>
 * <td>128 0 0</td>
 * <td>128</td>
 * <td>0</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>orange</td>
 * <td>255 102 0</td>
 * <td>255</td>
 * <td>102</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>dark yellow</td>
 * <td>128 128 0</td>
 * <td>128</td>
 * <td>128</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>green</td>
 * <td>0 128 0</td>
 * <td>0</td>
 * <td>128</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>teal</td>
 * <td>0 128 128</td>
 * <td>0</td>
 * <td>128</td>
 * <td>128</td>
 * </tr>
 * <tr>
 * <td>blue</td>
 * <td>0 0 255</td>
 * <td>0</td>
 * <td>0</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>blue grey</td>
 * <td>102 102 153</td>
 * <td>102</td>
 * <td>102</td>
 * <td>153</td>
 * </tr>
 * <tr>
 * <td>grey 50%</td>
 * <td>128 128 128</td>
 * <td>128</td>
 * <td>128</td>
 * <td>128</td>
 * </tr>
 * <tr>
 * <td>red</td>
 * <td>255 0 0</td>
 * <td>255</td>
 * <td>0</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>light orange</td>
 * <td>255 153 0</td>
 * <td>255</td>
 * <td>153</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>lime</td>
 * <td>153 204 0</td>
 * <td>153</td>
 * <td>204</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>sea green</td>
 * <td>51 153 102</td>
 * <td>51</td>
 * <td>153</td>
 * <td>102</td>
 * </tr>
 * <tr>
 * <td>aqua</td>
 * <td>51 204 204</td>
 * <td>51</td>
 * <td>204</td>
 * <td>204</td>
 * </tr>
 * <tr>
 * <td>light blue</td>
 * <td>51 102 255</td>
 * <td>51</td>
 * <td>102</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>violet</td>
 * <td>128 0 128</td>
 * <td>128</td>
 * <td>0</td>
 * <td>128</td>
 * </tr>
 * <tr>
 * <td>grey 40%</td>
 * <td>150 150 150</td>
 * <td>150</td>
 * <td>150</td>
 * <td>150</td>
 * </tr>
 * <tr>
 * <td>pink</td>
 * <td>255 0 255</td>
 * <td>255</td>
 * <td>0</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>gold</td>
 * <td>255 204 0</td>
 * <td>255</td>
 * <td>204</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>yellow</td>
 * <td>255 255 0</td>
 * <td>255</td>
 * <td>255</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>bright green</td>
 * <td>0 255 0</td>
 * <td>0</td>
 * <td>255</td>
 * <td>0</td>
 * </tr>
 * <tr>
 * <td>turquoise</td>
 * <td>0 255 255</td>
 * <td>0</td>
 * <td>255</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>sky blue</td>
 * <td>0 204 255</td>
 * <td>0</td>
 * <td>204</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>plum</td>
 * <td>153 51 102</td>
 * <td>153</td>
 * <td>51</td>
 * <td>102</td>
 * </tr>
 * <tr>
 * <td>grey 25%</td>
 * <td>192 192 192</td>
 * <td>192</td>
 * <td>192</td>
 * <td>192</td>
 * </tr>
 * <tr>
 * <td>rose</td>
 * <td>255 153 204</td>
 * <td>255</td>
 * <td>153</td>
 * <td>204</td>
 * </tr>
 * <tr>
 * <td>tan</td>
 * <td>255 204 153</td>
 * <td>255</td>
 * <td>204</td>
 * <td>153</td>
 * </tr>
 * <tr>
 * <td>light yellow</td>
 * <td>255 255 153</td>
 * <td>255</td>
 * <td>255</td>
 * <td>153</td>
 * </tr>
 * <tr>
 * <td>light green</td>
 * <td>204 255 204</td>
 * <td>204</td>
 * <td>255</td>
 * <td>204</td>
 * </tr>
 * <tr>
 * <td>light turquoise</td>
 * <td>204 255 255</td>
 * <td>204</td>
 * <td>255</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>pale blue</td>
 * <td>153 204 255</td>
 * <td>153</td>
 * <td>204</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>lavender</td>
 * <td>204 153 255</td>
 * <td>204</td>
 * <td>153</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>default</td>
 * <td>-1 -1 -1</td>
 * <td>-1</td>
 * <td>-1</td>
 * <td>-1</td>
 * </tr>
 * <tr>
 * <td>white</td>
 * <td>255 255 255</td>
 * <td>255</td>
 * <td>255</td>
 * <td>255</td>
 * </tr>
 * <tr>
 * <td>light blue grey</td>
 * <td>220 240 255</td>
 * <td>220</td>
 * <td>240</td>
 * <td>255</td>
 * </tr>
 * </table>
 * 
 */
public final class Color {

  /** 'black'. */

  public final static Color BLACK = getColor("0 0 0"); //$NON-NLS-1$

  /** 'brown'. */

  public final static Color BROWN = getColor("153 51 0"); //$NON-NLS-1$

  /** 'olive green'. */

  public final static Color OLIVE_GREEN = getColor("51 51 0"); //$NON-NLS-1$

  /** 'dark green'. */

  public final static Color DARK_GREEN = getColor("0 51 0"); //$NON-NLS-1$

  /** 'dark teal'. */

  public final static Color DARK_TEAL = getColor("0 51 102"); //$NON-NLS-1$

  /** 'dark blue'. */

  public final static Color DARK_BLUE = getColor("0 0 128"); //$NON-NLS-1$

  /** 'indigo'. */

  public final static Color INDIGO = getColor("51 51 153"); //$NON-NLS-1$

  /** 'grey 80 percent'. */

  public final static Color GREY_80_PERCENT = getColor("51 51 51 "); //$NON-NLS-1$

  /** 'dark red'. */

  public final static Color DARK_RED = getColor("128 0 0"); //$NON-NLS-1$

  /** 'orange'. */

  public final static Color ORANGE = getColor("255 102 0"); //$NON-NLS-1$

  /** 'dark yellow'. */

  public final static Color DARK_YELLOW = getColor("128 128 0"); //$NON-NLS-1$

  /** 'green'. */

  public final static Color GREEN = getColor("0 128 0"); //$NON-NLS-1$

  /** 'teal' */

  public final static Color TEAL = getColor("0 128 128"); //$NON-NLS-1$

  /** 'blue'. */

  public final static Color BLUE = getColor("0 0 255"); //$NON-NLS-1$

  /** 'blue grey'. */

  public final static Color BLUE_GREY = getColor("102 102 153"); //$NON-NLS-1$

  /** 'grey 50 percent'. */

  public final static Color GREY_50_PERCENT = getColor("128 128 128"); //$NON-NLS-1$

  /** 'red'. */

  public final static Color RED = getColor("255 0 0"); //$NON-NLS-1$

  /** 'light orange'. */

  public final static Color LIGHT_ORANGE = getColor("255 153 0"); //$NON-NLS-1$

  /** 'lime'. */

  public final static Color LIME = getColor("153 204 0"); //$NON-NLS-1$

  /** 'sea green'. */

  public final static Color SEA_GREEN = getColor("51 153 102"); //$NON-NLS-1$

  /** 'aqua'. */

  public final static Color AQUA = getColor("51 204 204"); //$NON-NLS-1$

  /** 'light blue'. */

  public final static Color LIGHT_BLUE = getColor("51 102 255"); //$NON-NLS-1$

  /** 'violet'. */

  public final static Color VIOLET = getColor("128 0 128"); //$NON-NLS-1$

  /** 'grey 40 percent'. */

  public final static Color GREY_40_PERCENT = getColor("150 150 150"); //$NON-NLS-1$

  /** 'pink'. */

  public final static Color PINK = getColor("255 0 255"); //$NON-NLS-1$

  /** 'gold'. */

  public final static Color GOLD = getColor("255 204 0"); //$NON-NLS-1$

  /** 'yellow'. */

  public final static Color YELLOW = getColor("255 255 0"); //$NON-NLS-1$

  /** 'bright green'. */

  public final static Color BRIGHT_GREEN = getColor("0 255 0"); //$NON-NLS-1$

  /** 'turquoise'. */

  public final static Color TURQUOISE = getColor("0 255 255"); //$NON-NLS-1$

  /** 'sky blue'. */

  public final static Color SKY_BLUE = getColor("0 204 255"); //$NON-NLS-1$

  /** 'plum'. */

  public final static Color PLUM = getColor("153 51 102"); //$NON-NLS-1$

  /** 'grey 25 percent'. */

  public final static Color GREY_25_PERCENT = getColor("192 192 192"); //$NON-NLS-1$

  /** 'rose'. */

  public final static Color ROSE = getColor("255 153 204"); //$NON-NLS-1$

  /** 'tan'. */

  public final static Color TAN = getColor("255 204 153"); //$NON-NLS-1$

  /** 'light yellow'. */

  public final static Color LIGHT_YELLOW = getColor("255 255 153"); //$NON-NLS-1$

  /** 'light green'. */

  public final static Color LIGHT_GREEN = getColor("204 255 204"); //$NON-NLS-1$

  /** 'light turquoise'. */

  public final static Color LIGHT_TURQUOISE = getColor("204 255 255"); //$NON-NLS-1$

  /** 'pale blue'. */

  public final static Color PALE_BLUE = getColor("153 204 255"); //$NON-NLS-1$

  /** 'lavender'. */

  public final static Color LAVENDER = getColor("204 153 255"); //$NON-NLS-1$

  /** 'default' (no effect). */

  public final static Color DEFAULT = getColor("-1 -1 -1"); //$NON-NLS-1$

  /** 'white'. */

  public final static Color WHITE = getColor("255 255 255"); //$NON-NLS-1$

  /** 'light blue grey'. */

  public final static Color LIGHT_BLUE_GREY = getColor("220 240 255"); //$NON-NLS-1$

  /**
   * -1 marks an undefined part. It stays in place when a string does not have exactly three
   * tokens, or when a setter rejects a value.
   */
  private int red = -1;

  private int green = -1;

  private int blue = -1;

  /**
   * Parsing goes through setRGBValue, so no range check applies: "300 0 0" stores red = 300.
   */
  public Color(String rgbValues) {
    setRGBValue(rgbValues);
  }

  /**
   * The setters ignore values outside 0..255. new Color(300, 10, 20) therefore yields "-1 10 20".
   */
  public Color(int red, int green, int blue) {
    setRed(red);
    setGreen(green);
    setBlue(blue);
  }

  /**
   * Gets an instance of <code>Color</code>.
   */
  public static Color getColor(String color) {
    // color must not be null, because trim() is called on it. StringTokenizer already skips
    // surrounding whitespace, so "51 51 51 " parses either way.
    return new Color(color.trim());
  }

  /**
   * Returns the <code>Color</code> that the host's colour definitions (see {@link AbasColors}) hold
   * under colorName. A part outside 0..255 stays undefined (-1), and so do all three parts for a
   * name without definition.
   */
  public static Color getAbasColor(String colorName) {
    EKSe.input(AbasColors.DEFINITIONS);
    Color defined = new Color(EKSe.getValue("U", colorName));
    int red = defined.getRed();
    int green = defined.getGreen();
    int blue = defined.getBlue();
    return new Color(red, green, blue);
  }

  /**
   * Sets the RGB-Value of a Color Object. Red, green and blue are expected to be in range 0-255.
   * The value is only taken over if it consists of exactly three parts.
   *
   */
  public void setRGBValue(String color) {
    // The default delimiters are space, tab, newline, carriage return and form feed. "128 128" or
    // "1 2 3 4" change nothing and keep the previous values.
    StringTokenizer tok = new StringTokenizer(color);
    if (tok.countTokens() == 3) {
      // There is no range check here, unlike the setters, so negative and above-255 values are
      // stored. The parts are assigned one by one: if the green token is not a number, red is
      // already updated before NumberFormatException is thrown.
      red = Integer.parseInt(tok.nextToken());
      green = Integer.parseInt(tok.nextToken());
      blue = Integer.parseInt(tok.nextToken());
    }
  }

  /**
   * Writes single-space "r g b", which setRGBValue reads back unchanged. An undefined color gives
   * "-1 -1 -1".
   */
  public String getRGBValue() {
    return "" + red + " " + green + " " + blue; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * @return the blue
   */
  public int getBlue() {
    return blue;
  }

  /**
   * @param blue the blue to set
   */
  public void setBlue(int blue) {
    // An out-of-range value is silently ignored and the previous value kept. So a setter can never
    // reset a part back to -1.
    if (blue <= 255 && blue >= 0) this.blue = blue;
  }

  /**
   * @return the green
   */
  public int getGreen() {
    return green;
  }

  /**
   * @param green the green to set
   */
  public void setGreen(int green) {
    if (green <= 255 && green >= 0) this.green = green;
  }

  /**
   * @return the red
   */
  public int getRed() {
    return red;
  }

  /**
   * @param red the red to set
   */
  public void setRed(int red) {
    if (red <= 255 && red >= 0) this.red = red;
  }

  /**
   * Uses the same three fields as equals. These fields are mutable: changing a Color after putting
   * it in a hash-based collection makes it unfindable there. Example for "0 0 0": 1 becomes 31,
   * then 961, then 29791.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + blue;
    result = prime * result + green;
    result = prime * result + red;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    // The class is final, so this check behaves the same as instanceof.
    if (getClass() != obj.getClass()) return false;
    Color other = (Color) obj;
    if (blue != other.blue) return false;
    if (green != other.green) return false;
    if (red != other.red) return false;
    return true;
  }

  @Override
  public String toString() {
    return getRGBValue();
  }
}
