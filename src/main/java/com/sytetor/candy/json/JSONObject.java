/*
 * Wraps an org.json object. The public constructor parses source text, and keyed reads return an
 * int or a string, or a nested object or array wrapped in this package's types. Every org.json
 * failure, whether from parsing or from a missing or mistyped key, is rethrown as this package's
 * JSONException with the message alone.
 */
package com.sytetor.candy.json;

/** A JSON object; the parsing is Android's org.json, its errors become JSONException. */
public class JSONObject {
  private final org.json.JSONObject object;

  public JSONObject(final String source) throws JSONException {
    try {
      object = new org.json.JSONObject(source);
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }

  /**
   * Package-private. getJSONObject uses it to wrap an already parsed nested object without parsing
   * it again.
   */
  JSONObject(final org.json.JSONObject object) {
    this.object = object;
  }

  public int getInt(final String key) throws JSONException {
    try {
      return object.getInt(key);
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }

  public String getString(final String key) throws JSONException {
    try {
      return object.getString(key);
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }

  public JSONObject getJSONObject(final String key) throws JSONException {
    try {
      return new JSONObject(object.getJSONObject(key));
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }

  public JSONArray getJSONArray(final String key) throws JSONException {
    try {
      return new JSONArray(object.getJSONArray(key));
    } catch (org.json.JSONException e) {
      throw new JSONException(e.getMessage());
    }
  }
}
