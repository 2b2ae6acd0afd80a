/*
 * Stand-in for the ERP host's state (not the real host). It keeps in memory what the host keeps
 * for a FOP: fields by buffer, records with head fields and table rows, system information, the
 * selection of each buffer, saved H contents, protection marks and a log of the display commands
 * it received. EKS, EKSe and FO hand their commands here; tests and the example lay out data with
 * the public calls and read back what the host was sent.
 */
package de.dalrivex.eks.jfop.remote;

import de.dalrivex.eks.jfop.FOPException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HostState {

  /** A field: its value, type text, value before the last write, whether a write changed it. */
  public static final class Field {

    final String type;
    String value;
    String old = "";
    boolean modified;
    final Map<String, String> attributes = new HashMap<String, String>();

    Field(final String type, final String value) {
      this.type = type;
      this.value = value;
    }

    /**
     * Sets an attribute: VISIBLE, MODIFIABLE, SKIP, ISCUSTOM, ISALIAS ("1" or "0"), VARDESCR:lang,
     * SCRPROTECTION, FOPROTECTION, VARPRIODISP, VARPRIOEDIT (raw enum text).
     */
    public Field set(final String attribute, final String value) {
      attributes.put(attribute.toUpperCase(Locale.ROOT), value);
      return this;
    }

    String get(final String attribute, final String unset) {
      final String value = attributes.get(attribute.toUpperCase(Locale.ROOT));
      return value != null ? value : unset;
    }

    Field copy() {
      final Field copy = new Field(type, value);
      copy.old = old;
      copy.modified = modified;
      copy.attributes.putAll(attributes);
      return copy;
    }
  }

  /** A record of a database, or a system information group: head fields and table rows. */
  public static final class Record {

    final String id;
    final String db;
    final int dbNo;
    final int group;
    Map<String, Field> head = new LinkedHashMap<String, Field>();
    List<Map<String, Field>> rows = new ArrayList<Map<String, Field>>();

    Record(final String id, final String db, final int dbNo, final int group) {
      this.id = id;
      this.db = db;
      this.dbNo = dbNo;
      this.group = group;
      if (id != null) {
        field("id", "ID", id);
      }
    }

    public Record field(final String name, final String type, final String value) {
      head.put(key(name), new Field(type, value));
      return this;
    }

    /** Adds a table row of text fields, given as name, value, name, value, ... */
    public Record row(final String... namesAndValues) {
      final Map<String, Field> row = new LinkedHashMap<String, Field>();
      for (int i = 0; i < namesAndValues.length; i += 2) {
        row.put(key(namesAndValues[i]), new Field("text", namesAndValues[i + 1]));
      }
      rows.add(row);
      return this;
    }
  }

  /** One hit of a selection: a record, and the row of a row query (0 for the head). */
  private static final class Hit {

    final Record record;
    final int row;

    Hit(final Record record, final int row) {
      this.record = record;
      this.row = row;
    }
  }

  /** What a buffer holds: the loaded fields and rows, where it stands, and its selection. */
  private static final class Buffer {

    Map<String, Field> head = new LinkedHashMap<String, Field>();
    List<Map<String, Field>> rows = new ArrayList<Map<String, Field>>();
    int row;
    int selectedRow;
    List<Hit> hits;
    int hit;
    Criteria rowCriteria;

    Field get(final String name) {
      final String key = key(name);
      if (key.equals("aktzeile") || key.equals("tzeilen") || key.equals("selzeile")) {
        return new Field("I4", String.valueOf(
            key.equals("aktzeile") ? row : key.equals("tzeilen") ? rows.size() : selectedRow));
      }
      final Map<String, Field> current = currentRow();
      return current != null && current.containsKey(key) ? current.get(key) : head.get(key);
    }

    Map<String, Field> currentRow() {
      return row > 0 && row <= rows.size() ? rows.get(row - 1) : null;
    }

    boolean load(final Record record, final int selected) {
      if (record == null) {
        return false;
      }
      head = copy(record.head);
      rows = copy(record.rows);
      row = 0;
      selectedRow = selected;
      rowCriteria = null;
      return true;
    }

    boolean loadHit() {
      return load(hits.get(hit).record, hits.get(hit).row);
    }

    void release() {
      load(new Record(null, null, -1, -1), 0);
      hits = null;
    }

    Buffer copy() {
      final Buffer copy = new Buffer();
      copy.head = copy(head);
      copy.rows = copy(rows);
      copy.row = row;
      copy.selectedRow = selectedRow;
      return copy;
    }

    /** LINE "n" stands on row n; LINE "criteria" on the first row that matches; LINE on the next. */
    boolean line(final String arg) {
      if (arg != null && arg.matches("\\d+")) {
        final int n = Integer.parseInt(arg);
        rowCriteria = null;
        if (n < 1 || n > rows.size()) {
          return false;
        }
        row = n;
        return true;
      }
      int from = row;
      if (arg != null) {
        rowCriteria = new Criteria(arg);
        from = 0;
      }
      for (int i = from; i < rows.size(); i++) {
        if (rowCriteria == null || rowCriteria.matches(head, rows.get(i))) {
          row = i + 1;
          return true;
        }
      }
      return false;
    }

    static Map<String, Field> copy(final Map<String, Field> fields) {
      final Map<String, Field> copy = new LinkedHashMap<String, Field>();
      for (final Map.Entry<String, Field> e : fields.entrySet()) {
        copy.put(e.getKey(), e.getValue().copy());
      }
      return copy;
    }

    static List<Map<String, Field>> copy(final List<Map<String, Field>> rows) {
      final List<Map<String, Field>> copy = new ArrayList<Map<String, Field>>();
      for (final Map<String, Field> row : rows) {
        copy.add(copy(row));
      }
      return copy;
    }
  }

  /** Selection criteria: "name=value" or "name==value" (equal text), a record id, "@rows=yes", "@group=n". */
  private static final class Criteria {

    final Map<String, String> values = new LinkedHashMap<String, String>();
    String id;
    String group;
    boolean rows;

    Criteria(final String text) {
      for (final String criterion : text.split(";")) {
        final String c = criterion.trim();
        final int eq = c.indexOf('=');
        if (c.startsWith("@") && eq > 0 && english(c.substring(1, eq).trim()).equals("GROUP")) {
          group = c.substring(eq + 1).trim();
        } else if (c.startsWith("@")) {
          rows |= eq > 0 && english(c.substring(1, eq).trim()).equals("ROWS")
              && YES.matcher(c.substring(eq + 1).trim()).matches();
        } else if (eq < 0) {
          id = c.length() > 0 ? c : id;
        } else {
          values.put(key(c.substring(0, eq)), c.substring(c.startsWith("=", eq + 1) ? eq + 2 : eq + 1));
        }
      }
    }

    boolean matches(final Map<String, Field> head, final Map<String, Field> row) {
      if (id != null && (head.get("id") == null || !head.get("id").value.equals(id))) {
        return false;
      }
      for (final Map.Entry<String, String> e : values.entrySet()) {
        final Field f = row != null && row.containsKey(e.getKey()) ? row.get(e.getKey()) : head.get(e.getKey());
        if (f == null || !f.value.equals(e.getValue())) {
          return false;
        }
      }
      return true;
    }
  }

  private static final String MANDANTDIR = "de.dalrivex.mandantdir";

  private static final Pattern LANGUAGE = Pattern.compile("\\(L=\"[^\"]*\"\\)");
  private static final Pattern CALL = Pattern.compile("F\\|(\\w+)\\((.*)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  private static final Pattern SYSINFO = Pattern.compile("SYSINFO\\((\\d+)[^)]*\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern TOSTRING = Pattern.compile("TOSTRING\\((.*),\"[^\"]*\"\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern APPEND = Pattern.compile("(.+?)\\+\"(.*)\"", Pattern.DOTALL);
  private static final Pattern UNESCAPE = Pattern.compile("(.+?)\\*\"-#X\"");
  private static final Pattern ESCAPED = Pattern.compile("#([0-9A-Fa-f]{2})X");
  private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
  private static final Pattern NUMBER_TYPE = Pattern.compile("[RI]\\d.*", Pattern.CASE_INSENSITIVE);
  private static final Pattern DIGITS = Pattern.compile("\\d+");
  private static final Pattern BAR = Pattern.compile("(?:%[^,]*,,|\\$[^,]*,)(.*)", Pattern.DOTALL);
  private static final Pattern YES = Pattern.compile("ja|yes|\\(yes\\)|\\(1\\)", Pattern.CASE_INSENSITIVE);
  private static final Pattern INPUT = Pattern.compile("-input\\s+\"(.*)\"", Pattern.CASE_INSENSITIVE);

  /** German keywords and their English twins; the host takes both. */
  private static final String[] GERMAN_ENGLISH = { "MASKE", "SCREEN", "AMASKE", "ASCREEN", "WEITER", "CONTINUE",
      "DAZU", "ADD", "OBJEKT", "OBJECT", "GRUPPE", "GROUP", "METADATEN", "METADATA", "ZEILEN", "ROWS",
      "SPERREN", "LOCK", "LESESPERRE", "READLOCK", "AENDERNSPERRE", "MODIFICATIONLOCK", "SCHREIBSPERRE",
      "WRITELOCK", "KEINESPERRE", "NOLOCK", "KEINABBRUCH", "NOTERMINATION", "ABBRUCH", "CANCEL",
      "LANGWARTEN", "WAITLONG", "KURZWARTEN", "WAITSHORT", "NICHTWARTEN", "NOWAIT", "WARTEN", "WAIT",
      "FELD", "FIELD", "ZEILE", "LINE", "TABELLE", "TABLE", "SPALTE", "COLUMN", "ALLES", "ALL",
      "AUSNAHME", "EXCEPTION", "UNSICHTBAR", "HIDDEN", "GESCHUETZT", "PROTECTED" };
  private static final Map<String, String> ENGLISH = new HashMap<String, String>();
  private static final List<String> LOCKS = Arrays.asList("LOCK", "READLOCK", "MODIFICATIONLOCK", "WRITELOCK");
  private static final List<String> MODIFIERS = Arrays.asList("NOTERMINATION", "CANCEL", "WAITLONG", "WAITSHORT",
      "NOWAIT", "WAIT");

  private static final Map<String, Buffer> buffers = new HashMap<String, Buffer>();
  private static final Map<String, Record> records = new LinkedHashMap<String, Record>();
  private static final Map<Integer, Record> sysinfo = new HashMap<Integer, Record>();
  private static final Set<Integer> flags = new HashSet<Integer>();
  private static final Set<String> marks = new HashSet<String>();
  private static final Deque<Buffer> stack = new ArrayDeque<Buffer>();
  private static final Deque<Buffer> queue = new ArrayDeque<Buffer>();
  private static final List<String> log = new ArrayList<String>();
  private static int commandLanguage;

  static {
    for (int i = 0; i < GERMAN_ENGLISH.length; i += 2) {
      ENGLISH.put(GERMAN_ENGLISH[i], GERMAN_ENGLISH[i + 1]);
    }
    if (System.getProperty(MANDANTDIR) == null) {
      System.setProperty(MANDANTDIR, new File("").getAbsolutePath());
    }
    reset();
  }

  private HostState() {
  }

  /** Forgets everything; only the line separator, the operator's language and the event type are set. */
  public static void reset() {
    buffers.clear();
    records.clear();
    sysinfo.clear();
    flags.clear();
    marks.clear();
    stack.clear();
    queue.clear();
    log.clear();
    commandLanguage = 0;
    field("G|TRENNERCHAR", "text", "\n");
    field("G|BSPRACHE", "text", "D");
    field("G|evtart", "text", "noevent");
  }

  /** Defines the field "B|name" of the buffer B with a type text and a value, in its current row if any. */
  public static Field field(final String qualifiedName, final String type, final String value) {
    final String q = qualifiedName.indexOf('|') < 0 ? "G|" + qualifiedName : qualifiedName;
    final Field field = new Field(type, value);
    final Buffer b = buffer(q.substring(0, q.indexOf('|')));
    (b.currentRow() != null ? b.currentRow() : b.head).put(key(q.substring(q.indexOf('|') + 1)), field);
    return field;
  }

  public static Record record(final String id, final String db, final int dbNo, final int group) {
    final Record record = new Record(id, db, dbNo, group);
    records.put(id, record);
    return record;
  }

  /** The record that holds system information group n. */
  public static Record sysinfo(final int group) {
    if (!sysinfo.containsKey(group)) {
      sysinfo.put(group, new Record(null, "SYSINFO", -1, group));
    }
    return sysinfo.get(group);
  }

  public static void setFlag(final int flag) {
    flags.add(flag);
  }

  /** 0 German, 1 English. */
  public static void setCommandLanguage(final int language) {
    commandLanguage = language;
  }

  /** The value of a qualified field or reference path; "" when it is not defined. */
  public static String value(final String qualifiedName) {
    final Field f = ref(qualifiedName);
    return f == null ? "" : f.value;
  }

  /** Every display command received, as "command argument". */
  public static List<String> log() {
    return log;
  }

  static int commandLanguage() {
    return commandLanguage;
  }

  static String getValue(final String buffer, final String field) {
    final Matcher m = TOSTRING.matcher(field.trim());
    return buffer.trim().equalsIgnoreCase("F") && m.matches() ? value(m.group(1)) : value(buffer + "|" + field);
  }

  static String textexpr(final String expr) {
    String e = LANGUAGE.matcher(expr).replaceAll("").trim();
    if (e.length() > 1 && e.startsWith("'") && e.endsWith("'")) {
      e = e.substring(1, e.length() - 1).trim();
    }
    final Matcher call = CALL.matcher(e);
    if (!call.matches()) {
      return value(e);
    }
    final String function = call.group(1).toUpperCase(Locale.ROOT);
    final List<String> args = args(call.group(2));
    if (function.equals("ACTTYPE")) {
      return args.get(0);
    }
    final Field f = ref(args.get(0));
    if (f == null) {
      return "";
    }
    if (function.equals("TYPEOF")) {
      return f.type;
    } else if (function.equals("LENGTH")) {
      final Matcher digits = DIGITS.matcher(f.type);
      return digits.find() ? digits.group() : "0";
    } else if (function.equals("OLDVALUE")) {
      return f.old;
    } else if (function.equals("VARDESCR")) {
      return f.get("VARDESCR:" + args.get(1), "");
    }
    return f.get(function, "");
  }

  static boolean boolexpr(final String expr) {
    final String e = expr.trim();
    final Matcher call = CALL.matcher(e);
    if (call.matches()) {
      final String function = call.group(1).toUpperCase(Locale.ROOT);
      final List<String> args = args(call.group(2));
      if (function.equals("ISFLAGSET")) {
        return flags.contains(Integer.valueOf(args.get(0).trim()));
      } else if (function.equals("HIDDEN") || function.equals("PROTECTED")) {
        return marks.contains(mark(function, args.get(0), Integer.parseInt(args.get(1).trim())));
      }
      final Field f = ref(args.get(0));
      if (function.equals("DEFINED")) {
        return f != null;
      } else if (function.equals("EMPTY")) {
        return f == null || f.value.trim().length() == 0;
      } else if (function.equals("MODIFIED")) {
        return f != null && f.modified;
      }
      final boolean byDefault = function.equals("MODIFIABLE") || function.equals("VISIBLE");
      return f != null && truth(f.get(function, byDefault ? "1" : "0"));
    }
    final int gt = e.indexOf('>');
    if (gt > 0) {
      return Long.parseLong(value(e.substring(0, gt)).trim()) > Long.parseLong(value(e.substring(gt + 1)).trim());
    }
    return truth(value(e));
  }

  /**
   * Runs "L=R" as formula (0), assignment (1) or copy (2). An assignment answers false and changes
   * nothing when L is not defined or R does not suit its type; the others define L, in the current row
   * when the buffer stands on one.
   */
  static boolean write(final String command, final int method) {
    final int eq = command.indexOf('=');
    final String target = command.substring(0, eq).trim();
    final String value = rvalue(command.substring(eq + 1).trim());
    Field f = ref(target);
    if (method == 1 && (f == null
        || NUMBER_TYPE.matcher(f.type).matches() && value.length() > 0 && !NUMBER.matcher(value).matches())) {
      return false;
    }
    if (f == null) {
      f = field(target, "text", "");
    }
    f.modified |= !value.equals(f.value);
    f.old = f.value;
    f.value = value;
    return true;
  }

  /** "type name" defines U|name. */
  static void type(final String typeAndName) {
    final String[] words = typeAndName.trim().split("\\s+");
    if (ref("U|" + words[1]) == null) {
      field("U|" + words[1], words[0], "");
    }
  }

  /** Runs each line of a file of the client directory as a formula. */
  static void input(final String fileName) {
    try {
      for (final String line : Files.readAllLines(clientFile(fileName).toPath(), StandardCharsets.ISO_8859_1)) {
        if (line.trim().length() > 0) {
          write(line, 0);
        }
      }
    } catch (final IOException e) {
      throw new FOPException(e.toString(), e);
    }
  }

  /** "-input \"name\"": an existing file, or a new one for an empty name, becomes G|TMPFILENAME. */
  static boolean file(final String options) {
    final Matcher m = INPUT.matcher(options.trim());
    if (!m.matches()) {
      return false;
    }
    String name = m.group(1);
    if (name.length() == 0) {
      try {
        final File file = File.createTempFile("freetext", ".txt", clientFile(""));
        file.deleteOnExit();
        name = file.getName();
      } catch (final IOException e) {
        throw new FOPException(e.toString(), e);
      }
    } else if (!clientFile(name).isFile()) {
      return false;
    }
    field("G|TMPFILENAME", "text", name);
    return true;
  }

  /** hole/select: on M after SCREEN, on A after ASCREEN, else on H. */
  static boolean select(final String command) {
    final List<String> words = split(command, false);
    final String first = words.isEmpty() ? "" : english(words.get(0));
    if (first.equals("SCREEN") || first.equals("ASCREEN")) {
      return query(first.equals("SCREEN") ? "M" : "A", words.subList(1, words.size()));
    }
    return query("H", words);
  }

  /** lade/load: on the buffer the first word names. */
  static boolean load(final String command) {
    final List<String> words = split(command, false);
    return query(words.get(0), words.subList(1, words.size()));
  }

  /** dazu/add: "" releases D, else D loads the record whose id the field holds. */
  static boolean add(final String reference) {
    final Buffer d = buffer("D");
    if (reference.trim().length() == 0) {
      d.release();
      return true;
    }
    return d.load(record(value(reference)), 0);
  }

  /** "[SCREEN |ASCREEN ]LINE +[O]", "... -[O]" or "... --" on M, A or H. */
  static void make(final String command) {
    log("make", command);
    final List<String> words = split(command, false);
    final String first = english(words.get(0));
    final Buffer b = buffer(first.equals("SCREEN") ? "M" : first.equals("ASCREEN") ? "A" : "H");
    final String op = words.get(words.size() - 1);
    if (op.startsWith("+")) {
      final Map<String, Field> row = new LinkedHashMap<String, Field>();
      for (final Map.Entry<String, Field> e : b.rows.isEmpty() ? row.entrySet() : b.rows.get(0).entrySet()) {
        row.put(e.getKey(), new Field(e.getValue().type, ""));
      }
      b.rows.add(b.row, row);
      b.row++;
    } else if (op.equals("--")) {
      b.rows.clear();
      b.row = 0;
    } else if (b.currentRow() != null) {
      b.rows.remove(b.row - 1);
      b.row = Math.min(b.row, b.rows.size());
    }
  }

  /** Saves a copy of H on the stack (LIFO) or in the queue (FIFO). */
  static void reserve(final String mode) {
    (english(mode.trim()).equals("LIFO") ? stack : queue).addLast(buffer("H").copy());
  }

  /** Stores H, or M for "SCREEN", into the record of its id. */
  static void rewrite(final String screen) {
    log("rewrite", screen);
    final String name = screen.trim().length() == 0 ? "H" : "M";
    final Buffer b = buffer(name);
    final Record r = records.get(value(name + "|id"));
    if (r != null) {
      r.head = Buffer.copy(b.head);
      r.rows = Buffer.copy(b.rows);
    }
  }

  /** Removes H's record and releases H. */
  static void delete(final String arg) {
    log("delete", arg);
    records.remove(value("H|id"));
    buffer("H").release();
  }

  /** "-SCOPE [name] [row] [-EXCEPTION] [-TYPE] [-RESET]": sets or clears a mark. */
  static void protection(final String options) {
    log("protection", options);
    String scope = "";
    String type = null;
    String name = "";
    int row = 0;
    boolean exception = false;
    boolean reset = false;
    for (final String word : split(options, false)) {
      final String option = english(word.substring(1));
      if (word.matches("-?\\d+")) {
        row = Integer.parseInt(word);
      } else if (!word.startsWith("-")) {
        name = word;
      } else if (option.equals("HIDDEN") || option.equals("PROTECTED")) {
        type = option;
      } else if (option.equals("EXCEPTION")) {
        exception = true;
      } else if (option.equals("RESET")) {
        reset = true;
      } else {
        scope = option;
      }
    }
    if (type == null || exception) {
      return;
    }
    final boolean named = scope.equals("FIELD") || scope.equals("COLUMN");
    final String mark = mark(type, named ? name : "", scope.equals("COLUMN") || scope.equals("TABLE") ? -2
        : scope.equals("ALL") ? -1 : row);
    if (reset) {
      marks.remove(mark);
    } else {
      marks.add(mark);
    }
  }

  static void log(final String command, final String argument) {
    log.add(command + " " + argument.trim());
  }

  private static boolean query(final String name, final List<String> words) {
    final Buffer b = buffer(name);
    Boolean lock = null;
    final List<String> rest = new ArrayList<String>();
    for (final String word : words) {
      final String e = english(word);
      if (LOCKS.contains(e) || e.equals("NOLOCK")) {
        lock = Boolean.valueOf(!e.equals("NOLOCK"));
      } else if (!MODIFIERS.contains(e)) {
        rest.add(word);
      }
    }
    if (rest.isEmpty()) {
      b.release();
      return true;
    }
    final String keyword = english(rest.get(0));
    final String arg = rest.size() > 1 ? unquote(rest.get(1)) : null;
    boolean hits = false;
    final boolean found;
    if (keyword.equals("CONTINUE")) {
      hits = true;
      found = b.hits != null && ++b.hit < b.hits.size() && b.loadHit();
    } else if (keyword.equals("ADD")) {
      found = b.load(record(value(arg)), 0);
    } else if (keyword.equals("HEADER")) {
      b.row = 0;
      found = true;
    } else if (keyword.equals("LINE")) {
      found = b.line(arg);
    } else if (keyword.equals("LIFO") || keyword.equals("FIFO")) {
      final Buffer saved = (keyword.equals("LIFO") ? stack.pollLast() : queue.pollFirst());
      found = saved != null;
      if (found) {
        buffers.put(name, saved);
      }
    } else if (keyword.equals("RELEASE")) {
      field("G|locked", "I1", "0");
      return true;
    } else {
      hits = true;
      b.hits = hits(keyword, rest);
      b.hit = 0;
      found = !b.hits.isEmpty() && b.loadHit();
    }
    if (hits || lock != null) {
      field("G|locked", "I1", found && Boolean.TRUE.equals(lock) ? "1" : "0");
    }
    return found;
  }

  /** The hits of SOURCE ["expr"] ["criteria"]: all records, a database, a group or a buffer's fields. */
  private static List<Hit> hits(final String source, final List<String> words) {
    final List<String> quoted = new ArrayList<String>();
    for (final String word : words) {
      if (word.startsWith("\"")) {
        quoted.add(unquote(word));
      }
    }
    final List<Record> pool = new ArrayList<Record>();
    if (source.equals("METADATA")) {
      final String buffer = quoted.remove(0);
      for (final Map.Entry<String, Field> e : buffer(buffer.substring(0, buffer.indexOf('|'))).head.entrySet()) {
        pool.add(new Record(null, null, -1, -1).field("name", "text", e.getKey()).field("type", "text", e.getValue().type));
      }
    } else if (source.equals("GROUP")) {
      final List<String> group = Arrays.asList(quoted.remove(0).split("[:.]"));
      for (final Record r : records.values()) {
        if (group.get(0).equals(String.valueOf(r.dbNo))
            && (group.size() == 1 || group.subList(1, group.size()).contains(String.valueOf(r.group)))) {
          pool.add(r);
        }
      }
    } else {
      for (final Record r : records.values()) {
        if (source.equals("OBJECT") || source.equalsIgnoreCase(r.db)) {
          pool.add(r);
        }
      }
    }
    String text = quoted.isEmpty() ? "" : quoted.get(0);
    final Matcher bar = BAR.matcher(text);
    if (bar.matches()) {
      text = bar.group(1);
      field("G|selkrit", "text", text);
    }
    final Criteria criteria = new Criteria(text);
    final List<Hit> hits = new ArrayList<Hit>();
    for (final Record r : pool) {
      if (criteria.group != null && !criteria.group.equals(String.valueOf(r.group))) {
        continue;
      }
      final int before = hits.size();
      for (int i = 0; criteria.rows && i < r.rows.size(); i++) {
        if (criteria.matches(r.head, r.rows.get(i))) {
          hits.add(new Hit(r, i + 1));
        }
      }
      if (hits.size() == before && criteria.matches(r.head, null)) {
        hits.add(new Hit(r, 0));
      }
    }
    return hits;
  }

  /** Reads a qualified field; "a^b" reads b of the record whose id a holds; F|SYSINFO(n)^x group n. */
  private static Field ref(final String qualified) {
    final String q = LANGUAGE.matcher(qualified).replaceAll("").trim();
    final int bar = q.indexOf('|');
    if (bar < 0) {
      return ref("G|" + q);
    }
    final String[] path = q.substring(bar + 1).split("\\^");
    final Matcher m = SYSINFO.matcher(path[0].trim());
    Field f = q.substring(0, bar).trim().equalsIgnoreCase("F") && m.matches()
        ? new Field("text", "SYSINFO(" + m.group(1) + ")") : buffer(q.substring(0, bar)).get(path[0]);
    for (int i = 1; i < path.length && f != null; i++) {
      final Record r = record(f.value);
      f = r == null ? null : r.head.get(key(path[i]));
    }
    return f;
  }

  private static Record record(final String id) {
    final Matcher m = SYSINFO.matcher(id.trim());
    return m.matches() ? sysinfo.get(Integer.valueOf(m.group(1))) : records.get(id.trim());
  }

  /** R of "L=R": "text", Q+"text", Q*"-#X", 'Q', G|true, G|false, a number or Q. */
  private static String rvalue(final String r) {
    if (r.startsWith("\"")) {
      return r.substring(1, r.length() - 1);
    }
    Matcher m = APPEND.matcher(r);
    if (m.matches()) {
      return value(m.group(1)) + m.group(2);
    }
    m = UNESCAPE.matcher(r);
    if (m.matches()) {
      final Matcher escaped = ESCAPED.matcher(value(m.group(1)));
      final StringBuffer text = new StringBuffer();
      while (escaped.find()) {
        escaped.appendReplacement(text,
            Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escaped.group(1), 16))));
      }
      return escaped.appendTail(text).toString();
    }
    if (r.startsWith("'")) {
      return textexpr(r);
    }
    if (r.equalsIgnoreCase("G|true") || r.equalsIgnoreCase("G|false")) {
      return r.equalsIgnoreCase("G|true") ? "1" : "0";
    }
    return NUMBER.matcher(r).matches() ? r : value(r);
  }

  private static Buffer buffer(final String name) {
    final String key = name.trim().toUpperCase(Locale.ROOT);
    if (!buffers.containsKey(key)) {
      buffers.put(key, new Buffer());
    }
    return buffers.get(key);
  }

  private static String mark(final String type, final String field, final int row) {
    return english(type) + "|" + key(field.substring(field.indexOf('|') + 1)) + "|" + row;
  }

  private static File clientFile(final String name) {
    return new File(System.getProperty(MANDANTDIR), name);
  }

  private static boolean truth(final String value) {
    return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
  }

  private static String key(final String name) {
    return name.trim().toLowerCase(Locale.ROOT);
  }

  private static String english(final String word) {
    final String upper = word.toUpperCase(Locale.ROOT);
    return ENGLISH.containsKey(upper) ? ENGLISH.get(upper) : upper;
  }

  private static List<String> args(final String text) {
    final List<String> args = new ArrayList<String>();
    for (final String arg : split(text, true)) {
      args.add(unquote(arg));
    }
    return args;
  }

  private static String unquote(final String text) {
    final String t = text.trim();
    return t.length() > 1 && t.startsWith("\"") && t.endsWith("\"") ? t.substring(1, t.length() - 1) : t;
  }

  /** Splits at commas, or at white space, outside quotes and parentheses. */
  private static List<String> split(final String text, final boolean atComma) {
    final List<String> parts = new ArrayList<String>();
    final StringBuilder part = new StringBuilder();
    boolean quoted = false;
    int depth = 0;
    for (final char c : text.toCharArray()) {
      if (!quoted && depth == 0 && (atComma ? c == ',' : Character.isWhitespace(c))) {
        if (atComma || part.length() > 0) {
          parts.add(part.toString());
        }
        part.setLength(0);
        continue;
      }
      quoted ^= c == '"';
      depth += quoted ? 0 : c == '(' ? 1 : c == ')' ? -1 : 0;
      part.append(c);
    }
    if (atComma || part.length() > 0) {
      parts.add(part.toString());
    }
    return parts;
  }
}
