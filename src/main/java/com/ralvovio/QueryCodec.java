package com.ralvovio;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>Codec for manipulating query string parameters.</p>
 * `name=value&name1=value1`
 */
public abstract class QueryCodec {

  /**
   * Parses a query string.
   */
  public static Map parseQuery(String query) {
    // Duplicate names keep the last value, and a HashMap does not keep parameter order.
    Map params = new HashMap();
    for (String param : query.split("&")) {
      // Only the first "=" separates, so "a=" gives value "" and "a=b=c" gives "b=c".
      String[] parts = param.split("=", 2);

      String name = Codec.decode(parts[0]);
      String value;
      if (parts.length > 1) {
        value = Codec.decode(parts[1]);
      } else {
        value  = "";
      }

      params.put(name, value);
    }
    return params;
  }

  /**
   * Composes a query string.
   */
  public static String toQuery(Map params) {
    StringBuilder sb = new StringBuilder();
    // Keys and values must be Strings, or the loop throws ClassCastException.
    for (Map.Entry<String, String> entry : (Set<Map.Entry>) params.entrySet()) {
      if (sb.length() > 0) {
        sb.append("&");
      }
      sb.append(Codec.encode(entry.getKey()));
      sb.append("=");
      sb.append(Codec.encode(entry.getValue()));
    }
    return sb.toString();
  }
}
