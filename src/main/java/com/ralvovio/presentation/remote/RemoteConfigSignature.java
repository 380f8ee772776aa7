/*
 * Verifies that a JSON payload carries a valid ES256 signature held in a separate sidecar
 * document. verifySignature parses the sidecar with the private JsonParser, checks its version,
 * algorithm and signed_at fields against a caller-supplied floor, decodes the signature with
 * decodeBase64, and verifies it over the signed_at line followed by the payload bytes, using a key
 * built by parsePublicKey. Every rejection surfaces as InvalidSignatureException, and on success
 * the signed_at value is returned.
 */
package com.ralvovio.presentation.remote;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class RemoteConfigSignature {
    public static final RemoteConfigSignature instance = new RemoteConfigSignature();

    public static final class InvalidSignatureException extends RuntimeException {
        public InvalidSignatureException(String message) {
            super(message);
        }
    }

    private RemoteConfigSignature() {
    }

    /**
     * Decodes standard-alphabet Base64 by hand: surrounding whitespace and '=' padding are
     * stripped, each character adds six bits to an accumulator, and a byte is emitted whenever
     * eight or more bits are pending. Example: "TWE=" trims to "TWE" (values 19, 22, 4), whose 18
     * bits yield bytes 77 and 97, and the two leftover bits are dropped.
     */
    public static final byte[] decodeBase64(String text) {
        String s = StringsKt.trim(StringsKt.trim(text).toString(), '=');
        // A lone final character gives only six bits and never a full byte, so lengths of 4k+1 are
        // rejected; lengths of 4k+2 and 4k+3 leave 4 or 2 bits that are discarded.
        if (s.length() % 4 == 1) {
            throw new IllegalArgumentException("bad base64 length".toString());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() * 3 / 4);
        int acc = 0;
        int bits = 0;
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            int v;
            // These range checks map A-Z to 0-25, a-z to 26-51 (c - 'G') and 0-9 to 52-61 (c + 4);
            // any other character, including inner whitespace or '=', throws.
            if ('A' <= c && c < '[') {
                v = c - 'A';
            } else if ('a' <= c && c < '{') {
                v = c - 'G';
            } else if ('0' <= c && c < ':') {
                v = c + 4;
            } else if (c == '+') {
                v = 62;
            } else if (c == '/') {
                v = 63;
            } else {
                throw new IllegalArgumentException("bad base64 char");
            }
            // At most 13 bits are ever pending (7 left over plus 6 new), so masking to 16 bits
            // keeps every unconsumed bit while stopping the accumulator from growing.
            acc = (acc << 6 | v) & 0xFFFF;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((acc >> bits) & 0xFF);
            }
        }
        return out.toByteArray();
    }

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo DER blob for an EC key; malformed Base64
     * surfaces as IllegalArgumentException and a bad key as a GeneralSecurityException subtype.
     */
    public static final PublicKey parsePublicKey(String base64Der) throws GeneralSecurityException {
        KeyFactory factory = KeyFactory.getInstance("EC");
        return factory.generatePublic(new X509EncodedKeySpec(decodeBase64(base64Der)));
    }

    /**
     * Checks run in this order: sidecar present, parses as a flat JSON object, "v" equals 1, "alg"
     * equals "ES256", "signed_at" is a positive integer not below minSignedAt, "sig" is non-empty
     * Base64, and last the ECDSA check; the first failure throws.
     */
    public static final long verifySignature(PublicKey key, byte[] json, byte[] sidecar, long minSignedAt)
            throws InvalidSignatureException {
        if (sidecar == null || sidecar.length == 0) {
            throw new InvalidSignatureException("missing sig");
        }
        Map<String, Object> sig;
        try {
            sig = new JsonParser(new String(sidecar, Charsets.UTF_8)).parseObject();
        } catch (IllegalArgumentException e) {
            throw new InvalidSignatureException("bad sig json: " + e.getMessage());
        }

        // JsonParser returns numbers as Long, so only the integer 1 matches 1L; a string "1" is
        // rejected here, and 1.0 already fails in the parser.
        if (!Intrinsics.areEqual(sig.get("v"), 1L)) {
            throw new InvalidSignatureException("unknown v");
        }
        if (!Intrinsics.areEqual(sig.get("alg"), "ES256")) {
            throw new InvalidSignatureException("unknown alg");
        }
        Object signedAtValue = sig.get("signed_at");
        // A string or missing value becomes null and is rejected with the same message as zero or
        // negative values.
        Long signedAt = signedAtValue instanceof Long ? (Long) signedAtValue : null;
        if (signedAt == null || signedAt <= 0L) {
            throw new InvalidSignatureException("bad signed_at");
        }
        // Equal timestamps pass and only strictly older ones fail; for example, signed_at 1000
        // with minSignedAt 1001 is rejected.
        if (signedAt < minSignedAt) {
            throw new InvalidSignatureException("signed_at rollback " + signedAt + " < " + minSignedAt);
        }
        Object sigValue = sig.get("sig");
        String sigB64 = sigValue instanceof String ? (String) sigValue : null;
        if (sigB64 == null) {
            throw new InvalidSignatureException("missing sig value");
        }
        byte[] signature;
        try {
            signature = decodeBase64(sigB64);
        } catch (IllegalArgumentException e) {
            throw new InvalidSignatureException("bad sig base64");
        }
        if (signature.length == 0) {
            throw new InvalidSignatureException("empty sig");
        }

        boolean valid = false;
        try {
            // SHA256withECDSA expects the signature bytes in DER-encoded form.
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            // The signed message is the decimal signed_at, a newline, then the raw payload bytes,
            // which ties the timestamp to the content; for example, signed_at 1700 signs "1700\n"
            // followed by json.
            verifier.update((signedAt + "\n").getBytes(Charsets.UTF_8));
            verifier.update(json);
            valid = verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            valid = false;
        }
        if (!valid) {
            throw new InvalidSignatureException("signature mismatch");
        }
        // The value is returned only after verification, so a caller can pass it back as the next
        // minSignedAt to refuse older sidecars.
        return signedAt;
    }

    /**
     * Minimal JSON reader for the sidecar that accepts one top-level object whose values are
     * strings, integers, true, false or null; nested objects, arrays and fractional numbers throw
     * IllegalArgumentException. pos is the shared cursor that every helper advances.
     */
    private static final class JsonParser {
        private final String json;
        private int pos;

        public JsonParser(String json) {
            this.json = json;
        }

        /**
         * Every read goes through here, so truncated input fails with "unexpected end" and not
         * with an index error.
         */
        private final char peekChar() {
            if (pos >= json.length()) {
                throw new IllegalArgumentException("unexpected end".toString());
            }
            return json.charAt(pos);
        }

        private final char readChar() {
            char result = peekChar();
            pos++;
            return result;
        }

        private final void expectChar(char ch) {
            if (readChar() != ch) {
                throw new IllegalArgumentException("expect " + ch);
            }
        }

        private final void skipWhitespace() {
            while (pos < json.length() && (json.charAt(pos) == ' '
                    || json.charAt(pos) == '\t'
                    || json.charAt(pos) == '\n' || json.charAt(pos) == '\r')) {
                pos++;
            }
        }

        private final String parseString() {
            expectChar('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                char c = readChar();
                if (c == '"') {
                    break;
                }
                if (c == '\\') {
                    char e = readChar();
                    switch (e) {
                        case '"':
                        case '\\':
                        case '/':
                            out.append(e);
                            break;
                        case 'b':
                            out.append('\b');
                            break;
                        case 'f':
                            out.append('\f');
                            break;
                        case 'n':
                            out.append('\n');
                            break;
                        case 'r':
                            out.append('\r');
                            break;
                        case 't':
                            out.append('\t');
                            break;
                        case 'u':
                            if (pos + 4 > json.length()) {
                                throw new IllegalArgumentException("bad escape".toString());
                            }
                            int code = Integer.parseInt(json.substring(pos, pos + 4), 16);
                            pos += 4;
                            out.append((char) code);
                            break;
                        default:
                            throw new IllegalArgumentException("bad escape");
                    }
                } else {
                    // Raw control characters below 0x20 must be escaped, as JSON requires; an
                    // unescaped newline inside a string throws.
                    if (c < 0x20) {
                        throw new IllegalArgumentException("control char in string");
                    }
                    out.append(c);
                }
            }
            return out.toString();
        }

        private final Object parseLiteral(String literal, Object value) {
            // The match is case-sensitive at the cursor, so "nul" or "True" throw; whatever
            // follows the literal is left to the caller's separator check.
            if (!StringsKt.startsWith(json, literal, pos, false)) {
                throw new IllegalArgumentException("bad literal".toString());
            }
            pos += literal.length();
            return value;
        }

        /**
         * Accepts an optional minus and 1 to 18 digits, which always fit in a long, so parseLong
         * cannot overflow; leading zeros are accepted, and a following '.', 'e' or 'E' throws
         * instead of being cut off.
         */
        private final long parseNumber() {
            int start = pos;
            if (peekChar() == '-') {
                pos++;
            }
            int digitsStart;
            for (digitsStart = pos; pos < json.length(); pos++) {
                char c = json.charAt(pos);
                if ('0' > c || c >= ':') {
                    break;
                }
            }
            int digitsLen = pos - digitsStart;
            if (1 > digitsLen || digitsLen >= 19) {
                throw new IllegalArgumentException("bad integer".toString());
            }
            if (pos < json.length() && StringsKt.contains(".eE", json.charAt(pos), false)) {
                throw new IllegalArgumentException("not an integer".toString());
            }
            return Long.parseLong(json.substring(start, pos));
        }

        /**
         * Dispatches on the first character; anything else, such as '{' or '[', is unsupported.
         */
        private final Object parseValue() {
            char c = peekChar();
            if (c == 'n') {
                return parseLiteral("null", null);
            }
            if (c == 't') {
                return parseLiteral("true", Boolean.TRUE);
            }
            if (c == 'f') {
                return parseLiteral("false", Boolean.FALSE);
            }
            if (c == '"') {
                return parseString();
            }
            if (c == '-' || ('0' <= c && c < ':')) {
                return parseNumber();
            }
            throw new IllegalArgumentException("unsupported value");
        }

        /**
         * The whole input must be one object: surrounding whitespace is skipped, and anything
         * after the closing brace throws "trailing data"; {} yields an empty map.
         */
        public final Map<String, Object> parseObject() {
            Map<String, Object> map = new HashMap<>();
            skipWhitespace();
            expectChar('{');
            skipWhitespace();
            if (peekChar() == '}') {
                pos++;
            } else {
                char c;
                // After each comma a quoted key is required, so a trailing comma such as {"a":1,}
                // throws.
                do {
                    skipWhitespace();
                    String key = parseString();
                    skipWhitespace();
                    expectChar(':');
                    skipWhitespace();
                    // Duplicate keys are rejected rather than letting the later value win, so a
                    // sidecar cannot hold two different "sig" or "signed_at" entries.
                    if (!(!map.containsKey(key))) {
                        throw new IllegalArgumentException("duplicate key".toString());
                    }
                    map.put(key, parseValue());
                    skipWhitespace();
                    c = readChar();
                } while (c == ',');
                if (c != '}') {
                    throw new IllegalArgumentException("expect , or }");
                }
            }
            skipWhitespace();
            if (pos != json.length()) {
                throw new IllegalArgumentException("trailing data".toString());
            }
            return map;
        }
    }
}
