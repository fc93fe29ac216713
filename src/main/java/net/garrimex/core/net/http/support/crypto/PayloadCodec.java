package net.garrimex.core.net.http.support.crypto;

import java.nio.charset.StandardCharsets;

import net.garrimex.config.SdkConfig;

/**
 * Encrypts and decrypts HTTP payloads with {@link XxteaCipher} keyed by {@link SdkConfig#appKey}.
 */
public final class PayloadCodec {

    private PayloadCodec() {
    }

    public static byte[] encrypt(byte[] plain) {
        return XxteaCipher.getInstance().setKey(SdkConfig.appKey).encrypt(plain);
    }

    /** The decrypted payload as UTF-8 text. */
    public static String decrypt(byte[] cipher) {
        return new String(XxteaCipher.getInstance().setKey(SdkConfig.appKey).decrypt(cipher),
                StandardCharsets.UTF_8);
    }
}
