/*
 * Static helpers: one mixes an int through four byte-indexed lookup tables, and the other reverses
 * an int array in place.
 */
package com.b.e;

public final class Request$ResourceLocationType {
   public static final Object ParseError = new Object();
   public static int JSONException;
   public static int NetworkError_3;
   public static int NoConnectionError;

   public static int JSONException(int word) {
      NetworkError tables = NetworkError.ParseError_3;
      // The bytes are taken from high to low and combined as ((T0+T1)^T2)+T3.
      return ((tables.JSONException[0][word >>> 24] + tables.JSONException[1][word >>> 16 & 255]) ^ tables.JSONException[2][word >>> 8 & 255]) + tables.JSONException[3][word & 255];
   }

   public static void JSONException(int[] words) {
      // [1,2,3] becomes [3,2,1]; in an odd-length array the middle element stays where it is.
      for(int index = 0; index < words.length / 2; ++index) {
         int swap = words[index];
         words[index] = words[words.length - index - 1];
         words[words.length - index - 1] = swap;
      }

   }
}
