/*
 * Empty holder for binding variable ids; only the catch-all id 0 exists.
 */
package by.synoza.pks.client.ui;

public class BR {
  public static final int _all = 0;
}
