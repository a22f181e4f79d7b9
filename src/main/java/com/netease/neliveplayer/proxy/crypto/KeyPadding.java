package com.netease.neliveplayer.proxy.crypto;

import java.util.Arrays;

public final class KeyPadding {
  // Truncates the key to 16 bytes, or pads it with the repeating digits '0'..'9'.
  public static byte[] normalizeTo16(byte[] data) {
    long blockSize=16;
    byte[] d16;
    long dataSize =data.length;
    if (blockSize == dataSize) {
        return data.clone();
    }else if (blockSize < dataSize) {
      return Arrays.copyOfRange(data, 0, (int)blockSize);
    }else{
      int blockIntSize=(int)blockSize;
      d16 = new byte[blockIntSize];
      for (int i = 0; i < data.length; i++) {
        d16[i] = data[i];
      }
      for (int i = data.length; i < blockIntSize; i++) {
        // Pads with digits counting from '0' at the first padded index, since 48 is the ASCII code
        // of '0'.
        d16[i] = (byte) ((i - data.length) % 10 + 48);
      }

      // Prints a masked placeholder for the padded key to standard output; this happens only on the padding path.
      for (int i = 0; i < blockIntSize; i++) {
        byte b = d16[i];
        System.out.print('*');
      }
      System.out.println();
    }
      return d16;
  }
}
