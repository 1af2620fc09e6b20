/*
 * Turns byte arrays into text, either as one base-36 number or as uppercase hex with two digits
 * per byte.
 */
package app.util;

import java.math.BigInteger;

public abstract class ByteUtils {

   
    public static String encodeBase36(byte[] bytes) {
        // A leading byte of 1 keeps the BigInteger positive and stops leading zero bytes from
        // vanishing. For example, {0x00, 0xFF} becomes 0x0100FF = 65791, which prints as "1erj".
        byte[] newbs = new byte[bytes.length+1];
        newbs[0] = 1;
        System.arraycopy(bytes, 0, newbs, 1, bytes.length);
        BigInteger bi = new BigInteger(newbs);
        return bi.toString(36);
    }
    
     
     public static String toHexString(byte[] byteArray) {
         StringBuffer hexBuffer = new StringBuffer();
         
         for (int i = 0; i < byteArray.length; i++) {
            // The 0xFF mask maps negative bytes to 0..255, so -1 prints as FF rather than
            // ffffffff. A single digit is padded: 10 gives a, then 0a, then 0A.
            int val = byteArray[i] & 0xFF;
            String hex = Integer.toHexString(val);
            
            if (hex.length() == 1) {
              hex = new StringBuffer("0").append(hex).toString();
            }
            
            hexBuffer.append(hex.toUpperCase());
         }
         
         return hexBuffer.toString();
     }
}
