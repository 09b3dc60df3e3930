package com.sytetor.candy.json;

/**
 * The JSONException is thrown by the JSON classes when things are amiss.
 */
public class JSONException extends Exception {
  /**
   * Fixed serial version so serialized instances stay compatible while the class shape is
   * unchanged.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Constructs a JSONException with an explanatory message.
   * 
   * @param message
   *          Detail about the reason for the exception.
   */
  public JSONException(final String message) {
    super(message);
  }

}
