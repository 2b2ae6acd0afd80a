package de.dalrivex.jfop.base.buffer;

/**
 * Interface für das Browsen durch Trefferlisten.
 */
public interface BufferSelection {

  /**
   * Rejected records are skipped by nextRecord, not returned.
   */
  public interface RecordFilter {
    boolean accept(SelectableBuffer buffer);
  }

  /**
   * The filter takes effect on later nextRecord calls; records already read are not filtered
   * again.
   */
  void setRecordFilter(RecordFilter filter);

  /**
   * Liest den nächsten Datensatz aus der Auswahl in den Puffer. Bei erfolgreichem Zugriff wird
   * der Satz mit dem über <code>setRecordFilter()</code> festgelegten
   * <code>RecordFilter</code> getestet. Ist dieser Test erfolgreich, wird der Satz
   * übernommen. Ist dieser Test nicht erfolgreich, wird der nächste Satz geholt (und der
   * Filter getestet).
   *
   * @return true, wenn ein weiterer Satz selektiert wurde und false, wenn keine weiteren
   *         Sätze selektiert wurden
   */
  boolean nextRecord();

  /**
   * Liefert den Puffer
   *
   * @return der Puffer
   */
  SelectableBuffer getBuffer();

  /**
   * Gibt den Puffer wieder frei.
   *
   * @return <code>true </code> bei Erfolg
   */
  boolean releaseBuffer();

  /**
   * Liefert die Position innerhalb der Trefferliste
   *
   * @return Position
   */
  int getPosition();

  /**
   * Setzt die Trefferliste zurück.
   */
  void reset();

  /**
   * Liefert, ob für die Trefferliste eine Sperre erhalten wurde.
   *
   * @return <code>true</code> bei Erfolg
   */
  boolean receivedLock();
}
