/*
 * String helpers: joining a list with a separator, comparing dotted version strings, counting
 * space-separated words, matching email and all-digit patterns, and reading string resources. Two
 * static fields hold 60 minutes per hour and 1,440 minutes per day.
 */
package app.util;

import android.text.TextUtils;

import com.fennolio.novel.app.FennoLioApp;

import java.util.List;
import java.util.regex.Pattern;

public abstract class StringHelper {



    public static String join(List<String> list, String mark) {
        StringBuilder sb = new StringBuilder();

        if (list != null) {
            for (String item : list) {
                // The separator depends on the builder's length, so leading empty items add none.
                // ["", "b"] joined by "," gives "b", while ["a", "b"] gives "a,b". A null list
                // gives "".
                if (sb.length() > 0) {
                    sb.append(mark);
                }
                sb.append(item);
            }
        }

        return sb.toString();
    }

    // Compares dotted numeric versions; true when versionServer is newer than versionLocal
    public static boolean isVersionGreater(String versionServer, String versionLocal) {
        boolean bl = false;
        String[] serverVersionArr;
        String[] localVersionArr;
        // Every part must parse as an int, otherwise NumberFormatException is thrown. An empty
        // string on either side returns false.
        if (TextUtils.equals(versionServer, "") || TextUtils.equals(versionLocal, "")) {
            return false;
        }
        serverVersionArr = versionServer.split("\\.");
        localVersionArr = versionLocal.split("\\.");
        // When both have the same number of parts, the first differing part decides, and fully
        // equal versions give false. Parts compare as numbers, so 1.2.10 vs 1.2.9 is true.
        if (serverVersionArr.length == localVersionArr.length) {
            int count = 0;
            while (count < serverVersionArr.length) {
                if (Integer.parseInt(serverVersionArr[count]) > Integer.parseInt(localVersionArr[count])) {
                    return true;
                }
                if (Integer.parseInt(serverVersionArr[count]) < Integer.parseInt(localVersionArr[count])) {
                    return bl;
                }
                Integer.parseInt(serverVersionArr[count]);
                Integer.parseInt(localVersionArr[count]);
                count++;
            }
        } else if (serverVersionArr.length > localVersionArr.length) {
            // When the server has more parts, any nonzero extra part after an equal shared prefix
            // makes it newer. So 1.2.1 vs 1.2 is true, while 1.2.0 vs 1.2 is false.
            int i2 = 0;
            while (i2 < localVersionArr.length) {
                if (Integer.parseInt(serverVersionArr[i2]) > Integer.parseInt(localVersionArr[i2])) {
                    return true;
                }
                if (Integer.parseInt(serverVersionArr[i2]) < Integer.parseInt(localVersionArr[i2])) {
                    return bl;
                }
                if (Integer.parseInt(serverVersionArr[i2]) != Integer.parseInt(localVersionArr[i2]) || i2 != localVersionArr.length - 1) {
                    i2++;
                } else {
                    for (i2++; i2 < serverVersionArr.length; i2++) {
                        if (Integer.parseInt(serverVersionArr[i2]) != 0) {
                            return true;
                        }
                        if (i2 == serverVersionArr.length - 1) {
                            return bl;
                        }
                    }
                    return true;
                }
            }
        } else {
            // When the server has fewer parts, only a larger shared part makes it newer. So 1.3 vs
            // 1.2.5 is true, and 1.2 vs 1.2.5 is false.
            int i3 = 0;
            while (i3 < serverVersionArr.length) {
                if (Integer.parseInt(serverVersionArr[i3]) > Integer.parseInt(localVersionArr[i3])) {
                    return true;
                }
                if (Integer.parseInt(serverVersionArr[i3]) < Integer.parseInt(localVersionArr[i3])) {
                    return false;
                }
                if (Integer.parseInt(serverVersionArr[i3]) == Integer.parseInt(localVersionArr[i3]) && serverVersionArr.length != 1 && i3 == serverVersionArr.length - 1) {
                    return false;
                }
                i3++;
            }
        }
        return false;
    }

    public static String getResString(int i) {
        return FennoLioApp.getAppContext().getString(i);
    }

    public static int countWords(String str) {
        // Splits on single spaces, so repeated or leading spaces create empty words: "a  b" counts
        // 3. Trailing empty pieces are dropped by split.
        return TextUtils.isEmpty(str) ? 0 : str.split(" ").length;
    }

    public static boolean isValidEmail(String str) {
        // The pattern is compiled on every call, and str must be non-null. The address must end in
        // 2 to 4 letters or 1 to 3 digits.
        Pattern compile = Pattern.compile("^([a-zA-Z0-9_\\-.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(]?)$");
        return compile.matcher(str).matches();
    }

    public static boolean isDigits(String str) {
        // The * quantifier matches the empty string, so "" returns true.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static long minutesPerHour;
    /**
     * The assignment inside the initializer sets minutesPerHour to 60 before the multiplication,
     * so minutesPerDay is 1,440.
     */
    public static long minutesPerDay = (minutesPerHour = 1L * 60) * 24;
}
