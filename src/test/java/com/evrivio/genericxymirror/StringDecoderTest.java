package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDecoderTest {

    /**
     * Encodes text the way decodeString expects: the prefix is a length byte followed by the key
     * bytes, and that whole prefix is the key cycled over the text.
     */
    private static String encode(String text, int[] key) {
        int[] prefix = new int[key.length + 1];
        prefix[0] = prefix.length;
        System.arraycopy(key, 0, prefix, 1, key.length);
        StringBuilder out = new StringBuilder();
        for (int b : prefix) {
            out.append(String.format("%02X", b));
        }
        for (int i = 0; i < text.length(); i++) {
            int sum = code(text.charAt(i)) + prefix[i % prefix.length];
            out.append(String.format("%02X", sum % 256));
        }
        return out.toString();
    }

    private static int code(char c) {
        switch (c) {
            case 'č': return 232;
            case 'Č': return 200;
            case 'š': return 154;
            case 'Š': return 138;
            case 'ž': return 158;
            case 'Ž': return 142;
            default: return c;
        }
    }

    @Test
    public void decodesWhatTheEncoderProduced() {
        // Several codes plus their key byte exceed 255 ('i' + 0xC8, 'č' + 0x7F, 'Š' + 0x90), so
        // decoding has to wrap the negative difference back into 0..255.
        String text = "Mirror, mirror: čaša Šimna? zž!";
        String encoded = encode(text, new int[] {0xC8, 0x05, 0x90, 0x7F, 0x31});
        assertEquals(text, StringDecoder.decodeString(encoded));
    }
}
