/*
 * Holds a JSONObject parsed from a string and supplies a static helper that picks a character set
 * from HTTP response headers; toString nests the held object under the key "clv2" for logging.
 */
package com.netflix.android.volley.e;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.removeIfExclusiveContext;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LastCrashError
{
  private JSONObject json;

  public LastCrashError()
  {
  }
  
  public LastCrashError(String data)
    throws JSONException
  {
    // When this check returns true the constructor returns early and json stays null, so callers
    // of getJson must handle null.
    if (removeIfExclusiveContext.AuthFailureError(data)) {
      return;
    }
    json = new JSONObject(data);
  }
  
  /**
   * A charset parameter in the exact "Content-Type" key wins, e.g. "text/html; charset=utf-8"
   * gives "utf-8"; otherwise a bare "application/json" type gives UTF-8, and anything else,
   * including a missing header, gives ISO-8859-1.
   */
  public static String parseCharset(Map<String, String> headers)
  {
    boolean containsJson = false;
    String clc = (String)headers.get("Content-Type");
    if (clc != null)
    {
      String[] parts = clc.split(";");
      for (int i = 1; i < parts.length; i++)
      {
        String[] pair = parts[i].trim().split("=");
        if ((pair.length == 2) && (pair[0].equals("charset"))) {
          return pair[1];
        }
      }
      if ((parts.length > 0) && ("application/json".equalsIgnoreCase(parts[0]))) {
        containsJson = true;
      }
    }
    if (containsJson) {
      return "UTF-8";
    }
    return "ISO-8859-1";
  }
  
  public final JSONObject getJson()
  {
    return json;
  }
  
  @Override
  public final String toString()
  {
    try
    {
      StringBuilder localStringBuilder = new StringBuilder("LastCrashError{");
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("clv2", json);
      return localStringBuilder.append(localJSONObject.toString()).toString();
    }
    catch (Throwable localThrowable)
    {
      // On failure the error is logged and null is returned.
      Log.NoConnectionError("nf_log_ex", localThrowable, "Failed to create JSON!");
    }
    return null;
  }
}
