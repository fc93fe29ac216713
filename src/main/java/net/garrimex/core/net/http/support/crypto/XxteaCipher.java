package net.garrimex.core.net.http.support.crypto;

import java.nio.charset.StandardCharsets;

/**
 * TEA block cipher implementation.
 *
 * <p>Operates on 64-bit blocks represented as two 32-bit integers, runs 32 rounds and
 * uses a 128-bit (16-byte) key.</p>
 *
 * <h3>Key Features:</h3>
 * <ul>
 *     <li>Block size: 64 bits (two 32-bit words).</li>
 *     <li>Key length: 128 bits (16 bytes).</li>
 *     <li>Padding: the input is zero-padded to a multiple of the block size (8 bytes);
 *     trailing zero bytes are removed after decryption.</li>
 * </ul>
 *
 * <h3>Usage:</h3>
 * <pre>
 * {@code
 * XxteaCipher cipher = XxteaCipher.getInstance().setKey("your-16-byte-key");
 * byte[] plainText = "Hello, World!".getBytes(StandardCharsets.UTF_8);
 * byte[] encryptedData = cipher.encrypt(plainText);
 * byte[] decryptedData = cipher.decrypt(encryptedData);
 * }
 * </pre>
 */
public class XxteaCipher {

    // Number of rounds per block
    private static final int ROUNDS = 32;

    // Key schedule constant
    private static final int DELTA = 0x9E3779B9;

    // Singleton instance for the cipher
    private static volatile XxteaCipher INSTANCE;

    // Fixed-size key (128 bits) stored as four 32-bit integers
    private final int[] key = new int[4];

    /**
     * Private constructor to prevent direct instantiation.
     */
    private XxteaCipher() {}

    /**
     * Returns the singleton instance of the XxteaCipher.
     *
     * @return the singleton instance.
     */
    public static XxteaCipher getInstance() {
        if (INSTANCE == null) {
            synchronized (XxteaCipher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new XxteaCipher();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Encrypts the given plaintext.
     *
     * @param plain the plaintext to encrypt.
     * @return the encrypted ciphertext.
     */
    public byte[] encrypt(byte[] plain) {
        // Ensure the plaintext length is a multiple of the block size (8 bytes)
        int blockSize = ((plain.length + 7) / 8) * 8;
        byte[] paddedPlain = new byte[blockSize];
        System.arraycopy(plain, 0, paddedPlain, 0, plain.length);

        int numBlocks = blockSize / 8;
        byte[] encrypted = new byte[blockSize];

        for (int blockStart = 0; blockStart < numBlocks; blockStart++) {
            int[] block = new int[2];
            int byteOffset = blockStart * 8;

            // Combine bytes into two 32-bit integers
            block[0] = (paddedPlain[byteOffset] & 0xFF) |
                    ((paddedPlain[byteOffset + 1] & 0xFF) << 8) |
                    ((paddedPlain[byteOffset + 2] & 0xFF) << 16) |
                    ((paddedPlain[byteOffset + 3] & 0xFF) << 24);

            block[1] = (paddedPlain[byteOffset + 4] & 0xFF) |
                    ((paddedPlain[byteOffset + 5] & 0xFF) << 8) |
                    ((paddedPlain[byteOffset + 6] & 0xFF) << 16) |
                    ((paddedPlain[byteOffset + 7] & 0xFF) << 24);

            encryptBlock(block); // Encrypt the block

            // Write the encrypted block back to the ciphertext array
            for (int i = 0; i < 4; i++) {
                encrypted[byteOffset + i] = (byte) (block[0] >>> (i * 8));
                encrypted[byteOffset + 4 + i] = (byte) (block[1] >>> (i * 8));
            }
        }
        return encrypted;
    }

    /**
     * Sets the encryption/decryption key.
     *
     * @param key the key as a string (must be 16 characters long; it is lower-cased before use).
     * @return the current instance.
     * @throws IllegalArgumentException if the key length is not 16.
     */
    public XxteaCipher setKey(String key) {
        if (key.length() != 16) {
            throw new IllegalArgumentException("Key length must be 16 bytes.");
        }

        byte[] keyBytes = key.toLowerCase().getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 4; i++) {
            this.key[i] = (keyBytes[i * 4] & 0xFF) |
                    ((keyBytes[i * 4 + 1] & 0xFF) << 8) |
                    ((keyBytes[i * 4 + 2] & 0xFF) << 16) |
                    ((keyBytes[i * 4 + 3] & 0xFF) << 24);
        }
        return INSTANCE;
    }

    /**
     * Encrypts a single block.
     *
     * @param v the two-element array representing the block to encrypt.
     */
    private void encryptBlock(int[] v) {
        int v0 = v[0], v1 = v[1], sum = 0;
        for (int i = 0; i < ROUNDS; i++) {
            sum += DELTA;
            v0 += ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
            v1 += ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
        }
        v[0] = v0;
        v[1] = v1;
    }

    /**
     * Trims trailing zeros from a byte array. Necessary for padded plaintext.
     *
     * @param data the input byte array.
     * @return the trimmed byte array.
     */
    private byte[] trimTrailingZeros(byte[] data) {
        int endIndex = data.length - 1;
        while (endIndex >= 0 && data[endIndex] == 0) {
            endIndex--;
        }
        byte[] trimmed = new byte[endIndex + 1];
        System.arraycopy(data, 0, trimmed, 0, trimmed.length);
        return trimmed;
    }

    /**
     * Decrypts the given ciphertext.
     *
     * @param cipher the ciphertext to decrypt.
     * @return the decrypted plaintext.
     */
    public byte[] decrypt(byte[] cipher) {
        int numBlocks = cipher.length / 8;
        byte[] decrypted = new byte[cipher.length];

        for (int blockStart = 0; blockStart < numBlocks; blockStart++) {
            int[] block = new int[2];
            int byteOffset = blockStart * 8;

            // Combine bytes into two 32-bit integers
            block[0] = (cipher[byteOffset] & 0xFF) |
                    ((cipher[byteOffset + 1] & 0xFF) << 8) |
                    ((cipher[byteOffset + 2] & 0xFF) << 16) |
                    ((cipher[byteOffset + 3] & 0xFF) << 24);

            block[1] = (cipher[byteOffset + 4] & 0xFF) |
                    ((cipher[byteOffset + 5] & 0xFF) << 8) |
                    ((cipher[byteOffset + 6] & 0xFF) << 16) |
                    ((cipher[byteOffset + 7] & 0xFF) << 24);

            decryptBlock(block); // Decrypt the block

            // Write the decrypted block back to the plaintext array
            for (int i = 0; i < 4; i++) {
                decrypted[byteOffset + i] = (byte) (block[0] >>> (i * 8));
                decrypted[byteOffset + 4 + i] = (byte) (block[1] >>> (i * 8));
            }
        }
        return trimTrailingZeros(decrypted);
    }

    /**
     * Decrypts a single block.
     *
     * @param w the two-element array representing the block to decrypt.
     */
    private void decryptBlock(int[] w) {
        int v0 = w[0], v1 = w[1], sum = DELTA * ROUNDS;
        for (int i = 0; i < ROUNDS; i++) {
            v1 -= ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
            v0 -= ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
            sum -= DELTA;
        }
        w[0] = v0;
        w[1] = v1;
    }
}
