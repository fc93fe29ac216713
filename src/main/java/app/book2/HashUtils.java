/*
 * Static hashing helpers: MD5 as lowercase hex, a salted MD5 that splices the salt into the id
 * before hashing, a CRC32 checksum, and a keyed shuffle of byte chunks. shuffleBytes calls
 * computeSortIndices to turn the key into a permutation of chunk slots. No mutable state is kept
 * between calls.
 */
package app.book2;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public abstract class HashUtils {
    public static final Charset utf8 = Charset.forName("UTF-8");

    // Inserts the salt at the offset given by the id's first character (digit, or letter as 10 + alphabet index), then hashes with MD5.
    public static String saltedMd5(String innerid, String salt) {
        if (TextUtils.isEmpty(innerid)) {
            return "";
        }
        char idStart = innerid.charAt(0);
        // Example: "3abcdef" gives offset 3, so salt "X" makes "3abXcdef". Both 'B' and 'b' give
        // 11.
        int innerIdStart = Character.isDigit(idStart) ? idStart - '0' : (Character.toLowerCase(idStart) - 'a') + 10;
        // An offset beyond the length, like 35 for "z1", appends the salt at the end instead.
        if (innerIdStart > innerid.length()) {
            innerid = innerid + salt;
        } else {
            String idheader = innerid.substring(0, innerIdStart);
            String idfooter = innerid.substring(innerIdStart, innerid.length());
            innerid = idheader + salt + idfooter;
        }
        return md5Hex(innerid);
    }

    public static String md5Hex(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input.getBytes(utf8));
            byte[] md5Bytes = md5.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : md5Bytes) {
                // OR-ing 0xffffff00 onto the unsigned byte forces eight hex digits, so the last
                // two keep any leading zero: 0x0a becomes "ffffff0a", then "0a".
                stringBuilder.append(Integer.toHexString(b & 255 | 0xffffff00).substring(6));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input, is printed and reported as null instead of
            // being thrown.
            return null;
        }
    }

    public static long crc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.reset();
        crc32.update(data);
        // The checksum is unsigned, so it lies in 0..2^32-1 inside the long.
        return crc32.getValue();
    }

    // Moves each of the first key.length() equal-size chunks to the slot given by the sorted rank of the matching key character; the remainder stays at the end.
    public static byte[] shuffleBytes(String key, byte[] data) {
        int dataLen = data.length;
        int keyIdx = key.length() + 1;
        int chunkLen = dataLen / keyIdx;
        // Data shorter than the key length plus one comes back as the same array, unshuffled.
        if (chunkLen <= 0) {
            return data;
        }
        List<byte[]> chunks = new ArrayList<>(keyIdx);
        int i = 0;
        while (i < keyIdx - 1) {
            byte[] chunkData = new byte[chunkLen];
            System.arraycopy(data, chunkLen * i, chunkData, 0, chunkLen);
            chunks.add(chunkData);
            i++;
        }
        // The tail holds chunkLen plus the division remainder. Example: key "ba" with 7 bytes
        // gives chunkLen 2, chunks d0d1 and d2d3, and tail d4d5d6.
        int lastChunkLen = dataLen - (key.length() * chunkLen);
        byte[] lastChunkData = new byte[lastChunkLen];
        int lastChunkPos = dataLen - lastChunkLen;
        System.arraycopy(data, lastChunkPos, lastChunkData, 0, lastChunkLen);
        chunks.add(lastChunkData);
        byte[] shuffledData = new byte[dataLen];
        List<Integer> sortIndices = computeSortIndices(key);
        int chunkIdx = 0;
        for (byte[] chunk : chunks) {
            if (chunkIdx == keyIdx - 1) {
                break;
            }
            // The indices form a permutation, so no two chunks land in the same slot. For "ba"
            // they are [1,0], which gives d2d3 d0d1 d4d5d6.
            System.arraycopy(chunk, 0, shuffledData, sortIndices.get(chunkIdx).intValue() * chunkLen, chunkLen);
            chunkIdx++;
        }
        // After the break, chunkIdx equals key.length(), the tail's index, and the tail keeps its
        // original position.
        System.arraycopy(chunks.get(chunkIdx), 0, shuffledData, lastChunkPos, lastChunkLen);
        return shuffledData;
    }

    // For each character of the key, its position in the sorted key; repeated characters take the highest free positions first.
    public static List<Integer> computeSortIndices(String key) {
        int keyLen = key.length();
        List<Character> chs = new ArrayList<>(keyLen);
        for (int i = 0; i < keyLen; i++) {
            chs.add(Character.valueOf(key.charAt(i)));
        }
        Collections.sort(chs, Character::compareTo);
        Map<Character, LinkedList<Integer>> chsIndexMap = new HashMap<>(64);
        int sortedPos = -1;
        for (Character ch : chs) {
            sortedPos++;
            if (chsIndexMap.containsKey(ch)) {
                LinkedList<Integer> indexes = chsIndexMap.get(ch);
                indexes.add(Integer.valueOf(sortedPos));
            } else {
                LinkedList<Integer> newIndexes = new LinkedList<>();
                newIndexes.offer(Integer.valueOf(sortedPos));
                chsIndexMap.put(ch, newIndexes);
            }
        }
        List<Integer> indices = new ArrayList<>(keyLen);
        for (int i = 0; i < keyLen; i++) {
            // Example: "abca" sorts to a,a,b,c, so a maps to [0,1]. The first a takes 1 and the
            // last a takes 0, giving [1,2,3,0].
            indices.add(chsIndexMap.get(Character.valueOf(key.charAt(i))).pollLast());
        }
        return indices;
    }
}
