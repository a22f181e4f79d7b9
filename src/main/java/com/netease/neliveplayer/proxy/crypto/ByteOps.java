/*
 * Static byte-array helpers that modify arrays in place: one reverses the inclusive range
 * start..end by swapping inward, the other XORs each byte with the key repeated cyclically,
 * skipping empty keys.
 */
package com.netease.neliveplayer.proxy.crypto;

public final class ByteOps {

  public static void reverseRange(byte[] data, int start, int end) {
    int left = start;
    int right = end;
    while (left < right) {
      byte t = data[left];
      data[left] = data[right];
      data[right] = t;
      left++;
      right--;
    }
  }

  public static void xorInPlace(byte[] src, byte[] key) {
    int size = src.length;
    String msg = "xor-srcLen = " + size;
    final int len = key.length;
    if (len == 0) {
      return;
    }
    for (int i = 0; i < size; i++) {
      src[i] = (byte) (key[i % len] ^ src[i]);
    }
  }
}
