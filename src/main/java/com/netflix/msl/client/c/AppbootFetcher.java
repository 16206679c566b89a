/*
 * Fetches an appboot JSON document by POSTing a JSON payload to either a configured URL or a
 * caller-supplied base URL, then copies the trust-store keys from the reply into a key store. The
 * public getAppboot overloads try once with the primary key; after any failure, if a fallback key
 * exists, they log the switch and try exactly once more. Payload building (buildPayload), URL
 * building, request setup (postRequest) and response parsing (parseTrustStore) are chained through
 * the private fetchAppboot overloads. Shared state comes from the inherited values_3 configuration
 * plus one errorReporter per instance.
 */
package com.netflix.msl.client.c;

import android.graphics.ImageFormat;
import android.net.Uri;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.netflix.msl.MslErrorException;
import com.netflix.msl.MslException;
import com.netflix.msl.MslInternalException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppbootFetcher extends NoConnectionError
{
  /**
   * Character table read only by decrypt; it holds 27 entries, so any offset plus length passed to
   * decrypt must stay within 27.
   */
  private static char[] encodedChars = {'e', '\u5650', '\uac36', '\u0209', '\u58fa', 's', '\u5651', '\uac28', '\u0212',
          '\u58fa', '\uaedf', '\u04bf', '\u5a9a', '\ub163', '\u0746', '\u5d3b', '\ub304', '\u09fd', '\uc94f',
          '\u9f6f', '\u6514', '\ucb2f', '\u91de', '\u67e6', '\ucd9a', '\u93be', '\u7841'};
  /**
   * Multiplied by each character index in decrypt and XORed into the result.
   */
  private static long decodeKey = -1112969921012017630L;
  /**
   * Records failures from getAppboot and is asked by selectNetworkError whether the fallback key
   * should be used.
   */
  private final com.netflix.msl.client.AuthFailureError errorReporter;

  public AppbootFetcher(com.netflix.msl.client.NetworkError nON_SENSITIVE_CONSTANTS_WRAPPER)
  {
    super(nON_SENSITIVE_CONSTANTS_WRAPPER);
    // Calls NetworkError() on the optional AuthFailureError() key and on the valueOf() key of this
    // configuration, then creates a fresh reporter.
    com.netflix.msl.client.d.valueOf nON_SENSITIVE_CONSTANTS = nON_SENSITIVE_CONSTANTS_WRAPPER.TimeoutError().AuthFailureError();
    if (nON_SENSITIVE_CONSTANTS.AuthFailureError() != null)
      nON_SENSITIVE_CONSTANTS.AuthFailureError().NetworkError();
    nON_SENSITIVE_CONSTANTS.valueOf().NetworkError();
    errorReporter = new com.netflix.msl.client.AuthFailureError();
  }

  /**
   * Adds each map entry as a query parameter, in the map's iteration order; an empty map returns
   * the same URL object unchanged.
   */
  private static URL appendParams(URL paramURL, Map<String, String> paramMap)
    throws MalformedURLException
  {
    if (paramMap.isEmpty())
      return paramURL;
    Uri.Builder localBuilder = Uri.parse(paramURL.toString()).buildUpon();
    Iterator<Map.Entry<String, String>> localIterator = paramMap.entrySet().iterator();
    while (localIterator.hasNext())
    {
      Map.Entry<String, String> localEntry = localIterator.next();
      localBuilder.appendQueryParameter(localEntry.getKey(), localEntry.getValue());
    }
    return new URL(localBuilder.build().toString());
  }

  // Uses the fallback key when the error reporter asks for it, otherwise the primary key.
  private com.netflix.msl.client.d.NetworkError selectNetworkError()
  {
    if (errorReporter.AuthFailureError())
    {
      // requireNonNull makes a missing fallback key fail here with a NullPointerException instead
      // of returning null.
      Objects.requireNonNull(values_3.TimeoutError().AuthFailureError().AuthFailureError()).NetworkError();
      return values_3.TimeoutError().AuthFailureError().AuthFailureError();
    }
    values_3.TimeoutError().AuthFailureError().valueOf().NetworkError();
    return values_3.TimeoutError().AuthFailureError().valueOf();
  }

  /**
   * Resolves the ParseError() string into a URL through the request component; selectNetworkError
   * runs only for its side effect and its result is discarded.
   */
  private URL buildAppbootUrl()
  {
    String str = values_3.TimeoutError().ParseError();
    URL localURL = values_3.VolleyError().Request().valueOf(str);
    selectNetworkError();
    return localURL;
  }

  private void reportFallback(String paramString)
  {
    boolean bool = values_3.VolleyError().Request().values();
    com.netflix.msl.client.d.NetworkError localNetworkError1 = values_3.TimeoutError().AuthFailureError().valueOf();
    com.netflix.msl.client.d.NetworkError localNetworkError2 = values_3.TimeoutError().AuthFailureError().AuthFailureError();
    // The message is built before the enabled check, so key NetworkError() calls happen even when
    // nothing is logged.
    String str = new StringBuilder("Appboot request failed using primary key ").append(localNetworkError1.NetworkError())
            .append(". Trying fallback ").append(localNetworkError2.NetworkError()).toString();
    // When Request().values() is false the method returns without logging anything.
    if (!bool)
      return;
    HashMap<String, String> localHashMap = new HashMap<>();
    // A null URL means the configured appboot URL was used and is recorded as "default".
    if (paramString != null)
      localHashMap.put("appBootUrl", paramString);
    else
      localHashMap.put("appBootUrl", "default");
    localHashMap.put("failureToStartApp", "false");
    localHashMap.put("primaryKeyType", localNetworkError1.NetworkError().name());
    localHashMap.put("fallbackKeyType", localNetworkError2.NetworkError().name());
    values_3.VolleyError().AuthFailureError(str);
  }

  private org.json.JSONObject fetchAppboot(org.json.JSONObject paramJSONObject, List<Object> paramList)
    throws MslException, MslErrorException, IOException, org.json.JSONException
  {
    return fetchAppboot(buildAppbootUrl(), paramJSONObject, paramList);
  }

  /**
   * Catches every Throwable, records it with the current Request().values() flag, and rethrows it
   * when no fallback key exists. Otherwise it logs and retries once; a second failure is rethrown
   * as is. Rethrowing a caught Throwable compiles because the try block can throw only the
   * declared exceptions.
   */
  public final org.json.JSONObject getAppboot(org.json.JSONObject paramJSONObject, List<Object> paramList)
    throws MslException, MslErrorException, IOException, org.json.JSONException
  {
    try
    {
      return fetchAppboot(paramJSONObject, paramList);
    }
    catch (Throwable localThrowable3)
    {
      boolean bool3 = values_3.VolleyError().Request().values();
      errorReporter.valueOf(new com.netflix.msl.client.AuthFailureError.NetworkError(localThrowable3, bool3));
      if (values_3.TimeoutError().AuthFailureError().AuthFailureError() == null)
      {
        values_3.TimeoutError().AuthFailureError().valueOf().NetworkError();
        throw localThrowable3;
      }
      reportFallback(null);
      try
      {
        return fetchAppboot(paramJSONObject, paramList);
      }
      catch (Throwable localThrowable2)
      {
        boolean bool2 = values_3.VolleyError().Request().values();
        new com.netflix.msl.client.AuthFailureError.NetworkError(localThrowable2, bool2);
        throw localThrowable2;
      }
    }
  }

  public final org.json.JSONObject getAppboot(String paramString, org.json.JSONObject paramJSONObject, List<Object> paramList)
    throws MslException, MslErrorException, IOException, org.json.JSONException
  {
    try
    {
      return fetchAppboot(paramString, paramJSONObject, paramList);
    }
    catch (Throwable localThrowable3)
    {
      // Unlike the other overload, this one records the first failure in errorReporter only on the
      // no-fallback path, just before rethrowing.
      if (values_3.TimeoutError().AuthFailureError().AuthFailureError() == null)
      {
        values_3.TimeoutError().AuthFailureError().valueOf().NetworkError();
        boolean bool2 = values_3.VolleyError().Request().values();
        errorReporter.valueOf(new com.netflix.msl.client.AuthFailureError.NetworkError(localThrowable3, bool2));
        throw localThrowable3;
      }
      reportFallback(paramString);
      try
      {
        return fetchAppboot(paramString, paramJSONObject, paramList);
      }
      catch (Throwable localThrowable2)
      {
        boolean bool = values_3.VolleyError().Request().values();
        new com.netflix.msl.client.AuthFailureError.NetworkError(localThrowable2, bool);
        throw localThrowable2;
      }
    }
  }

  private org.json.JSONObject fetchAppboot(String paramString, org.json.JSONObject paramJSONObject, List<Object> paramList)
    throws MslException, MslErrorException, IOException, org.json.JSONException
  {
    return fetchAppboot(buildUrl(paramString), paramJSONObject, paramList);
  }

  /**
   * Appends "/appboot/" and the ParseError() string to the base. For example, a null base gives
   * "null/appboot/…", which has no protocol, so the MalformedURLException becomes an unchecked
   * IllegalStateException.
   */
  private URL buildUrl(String paramString)
  {
    StringBuilder localStringBuilder = new StringBuilder().append(paramString).append("/appboot/").append(values_3.TimeoutError().ParseError());
    URL localURL;
    try
    {
      localURL = new URL(localStringBuilder.toString());
    }
    catch (MalformedURLException localMalformedURLException)
    {
      throw new IllegalStateException("Unable to create URL", localMalformedURLException);
    }
    selectNetworkError();
    return localURL;
  }

  private com.netflix.msl.client.NetworkError.NetworkError_2 postRequest(URL paramURL, byte[] paramArrayOfByte, List<Object> paramList)
  {
    // Builds the request with the payload bytes, several flags taken from values_3, and a limit of
    // 60000 passed to AuthFailureError(int).
    com.netflix.msl.client.e.values.NetworkError localRequestBuilder = com.netflix.msl.client.e.values.Request$ResourceLocationType()
            .AuthFailureError(Boolean.TRUE).AuthFailureError(values_3).valueOf(paramArrayOfByte).values(values_3.canSendEvent())
            .valueOf(Boolean.TRUE).ServerError(Boolean.TRUE).JSONException(values_3.reinitForVppa());
    com.netflix.msl.client.e.values localnetworkRequest = localRequestBuilder.Request$ResourceLocationType(Boolean.TRUE)
            .AuthFailureError(60000).NetworkError();
    com.netflix.msl.client.NetworkError.NetworkError_2 localNetworkResponse = new com.netflix.msl.client.NetworkError.NetworkError_2();
    // The response holder keeps the ServerError object, which carries the URL and caller list,
    // alongside the result from start().JSONException(...).
    localNetworkResponse.values = new ServerError(values_3.VolleyError(), values_3.Logger(), paramURL, paramList);
    localNetworkResponse.JSONException = values_3.start().JSONException(values_3.eventAdded(), localnetworkRequest, localNetworkResponse.values);
    return localNetworkResponse;
  }

  private org.json.JSONObject fetchAppboot(URL paramURL, org.json.JSONObject paramJSONObject, List<Object> paramList)
    throws MslException, MslErrorException, IOException, org.json.JSONException
  {
    // Starts as null, so the finally call receives null when postRequest itself throws.
    com.netflix.msl.client.NetworkError.NetworkError_2 localNetworkResponse = null;
    try
    {
      localNetworkResponse = postRequest(paramURL, paramJSONObject.toString().getBytes(StandardCharsets.UTF_8), paramList);
      byte[] arrayOfByte = AuthFailureError(localNetworkResponse).NetworkError_3;
      String str = new String(arrayOfByte, StandardCharsets.UTF_8);
      org.json.JSONObject localJSONObject = new org.json.JSONObject(str);
      // The trust store is applied before the JSON is returned, so a reply without a usable trust
      // store fails the fetch with MslException.
      parseTrustStore(localJSONObject, values_3.EventSender());
      return localJSONObject;
    }
    catch (MalformedURLException localMalformedURLException)
    {
      throw new MslInternalException("Unable to parse our own url for " + paramURL, localMalformedURLException);
    }
    finally
    {
      // Runs on every exit path, whether the fetch succeeded or failed.
      com.netflix.msl.client.i.NetworkError.NetworkError(localNetworkResponse);
    }
  }

  /**
   * A null store skips all checks. If the reply has the first decrypted key, it returns early
   * without touching the store.
   */
  private static void parseTrustStore(org.json.JSONObject paramJSONObject, com.netflix.msl.d.values paramvalues)
    throws MslException, org.json.JSONException
  {
    if (paramvalues == null)
      return;
    if (paramJSONObject.has(decrypt((char) (AndroidCharacter.getMirror('0') - 48),
            ExpandableListView.getPackedPositionGroup(0L) + 5, KeyEvent.getMaxKeyCode() >> 16).intern()))
      return;
    if (!paramJSONObject.has("msltruststore"))
      throw new MslException(com.netflix.msl.values.JSONException_3, String.format("Unable to find msltruststore in appboot response (%s)", paramJSONObject));
    org.json.JSONObject localJSONObject = paramJSONObject.getJSONObject("msltruststore");
    // If the trust store object contains the second decrypted key, the method fails. The detail
    // text is read from the top-level reply under a third decrypted key, and is null if that key
    // is absent.
    if (localJSONObject.has(decrypt((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
            5 - TextUtils.getTrimmedLength(""), -1 - TextUtils.indexOf("", '0', 0, 0)).intern()))
    {
      String str = paramJSONObject.optString(decrypt((char) KeyEvent.getDeadChar(0, 0), ImageFormat.getBitsPerPixel(0) + 6,
              ViewConfiguration.getTouchSlop() >> 8).intern(), null);
      throw new MslException(com.netflix.msl.values.JSONException_3, String.format("Unable to get msltruststore from appboot response because of error (%s)", str));
    }
    if (!localJSONObject.has("keys"))
      throw new MslException(com.netflix.msl.values.JSONException_3, String.format("Unable to find msltruststore keys in appboot response (%s)", paramJSONObject));
    org.json.JSONObject localJSONObject2 = localJSONObject.getJSONObject("keys");
    // Every entry is passed to the store; a JSON null becomes a Java null. For example,
    // {"keys":{"a":"x","b":null}} yields values("a","x") and then values("b",null), in iterator
    // order.
    Iterator localIterator = localJSONObject2.keys();
    while (localIterator.hasNext())
    {
      String str2 = (String)localIterator.next();
      paramvalues.values(str2, localJSONObject2.isNull(str2) ? null : localJSONObject2.optString(str2));
    }
  }

  /**
   * With hashes 5 and null and no challenge, the result is {"msltruststore":{"hash":5}, <decrypted
   * key>:{}, "retrystrategy":1}. Each hash object is present even when its hash is null.
   */
  public static org.json.JSONObject buildPayload(Long paramLong1, Long paramLong2, byte[] paramArrayOfByte)
    throws org.json.JSONException
  {
    org.json.JSONObject localJSONObject1 = new org.json.JSONObject();
    org.json.JSONObject localJSONObject2 = new org.json.JSONObject();
    if (paramLong1 != null)
      localJSONObject2.put("hash", paramLong1.longValue());
    localJSONObject1.put("msltruststore", localJSONObject2);
    org.json.JSONObject localJSONObject3 = new org.json.JSONObject();
    if (paramLong2 != null)
      localJSONObject3.put("hash", paramLong2.longValue());
    localJSONObject1.put(decrypt((char) (ViewConfiguration.getTapTimeout() >> 16), 13 - View.combineMeasuredStates(0, 0),
            5 - ExpandableListView.getPackedPositionGroup(0L)).intern(), localJSONObject3);
    localJSONObject1.put("retrystrategy", 1);
    if (paramArrayOfByte != null)
    {
      org.json.JSONObject localJSONObject4 = new org.json.JSONObject();
      // The challenge bytes are converted to a string by
      // com.netflix.msl.i.AuthFailureError.NetworkError before being stored under "challenge".
      localJSONObject4.put("challenge", com.netflix.msl.i.AuthFailureError.NetworkError(paramArrayOfByte));
      localJSONObject1.put(decrypt((char) (51519 - ExpandableListView.getPackedPositionType(0L)),
              9 - ExpandableListView.getPackedPositionGroup(0L),
              18 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), localJSONObject4);
    }
    return localJSONObject1;
  }

  // Decodes an obfuscated string of the given length from the character table.
  private static String decrypt(char paramChar, int paramLength, int paramOffset)
  {
    String str;
    // The loop index is the shared static field com.d.e.values.values, so concurrent decrypt calls
    // must hold this lock or they would overwrite each other's index.
    synchronized (com.d.e.values.NetworkError)
    {
      char[] arrayOfChar = new char[paramLength];
      com.d.e.values.values = 0;
      while (com.d.e.values.values < paramLength)
      {
        // Output character i is encodedChars[i + offset] XOR (i * decodeKey) XOR paramChar,
        // computed as a long and cut to its low 16 bits by the char cast.
        arrayOfChar[com.d.e.values.values] = (char) (int) (encodedChars[com.d.e.values.values + paramOffset]
                ^ com.d.e.values.values * decodeKey ^ paramChar);
        com.d.e.values.values++;
      }
      str = new String(arrayOfChar);
    }
    return str;
  }
}
