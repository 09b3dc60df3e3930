/*
 * Wraps an org.json array so that reading an int or a string at an index throws this package's
 * JSONException instead of org.json's.
 */
package com.sytetor.candy.json;

/** A JSON array; the parsing is Android's org.json, its errors become JSONException. */
public class JSONArray {
  private final org.json.JSONArray array;

  JSONArray(final org.json.JSONArray array) {
    this.array = array;
  }

  public int length() {
    return array.length();
  }

  public int getInt(final int index) throws JSONException {
    try {
      return array.getInt(index);
    } catch (org.json.JSONException e) {
      // Only the message is passed on. The original exception is not kept as the cause.
      throw new JSONException(e.getMessage());
    }
  }

  public String getString(final int index) throws JSONException {
    try {
      return array.getString(index);
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }
}
