package com.norlevex.fireui.utils;

public class DataTypeConverter {
    /**
     * converts the number of bytes to MBs.
     * @param bytes the number of bytes to be converted to MB.
     * @return the number of Mbs.
     */
  public static long fromBytesToMB(long bytes){
    if(bytes == 0){
      return 0;
    }
    // Integer division truncates: 1572864 bytes gives 1, and anything below 1048576 gives 0.
    return bytes/(1024 * 1024);
  }

}
