/*
 * Derives key bytes by HMAC extract-then-expand. init keys the MAC either with the input key
 * directly or with a key condensed from salt and input key. generateBytes then returns 16 bytes
 * per call, taken from successive expand blocks. buffer and position carry the current block and
 * the byte count from one call to the next, so init must run first.
 */
package com.netflix.mediaclient.service.user.d;

import com.netflix.nfgsdk.internal.graphql.data.c.KeyDerivationParameters;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;

public final class HkdfGenerator {
    private byte[] buffer;
    private HMac hmac;
    private byte[] info;
    private int position;
    private int hashLen;

    public HkdfGenerator() {
    }

    public HkdfGenerator(Digest params) {
        hmac = new HMac(params);
        // Block length is fixed at 20 here, not read from the digest.
        hashLen = 20;
    }

    public final void init(CipherParameters params) {
        KeyDerivationParameters hkdfParams = (KeyDerivationParameters) params;
        if (hkdfParams.skipExtract()) {
            hmac.init(new KeyParameter(hkdfParams.ikm()));
        } else {
            HMac hmacLocal = hmac;
            byte[] salt = hkdfParams.salt();
            byte[] ikm = hkdfParams.ikm();
            if (salt == null) {
                hmac.init(new KeyParameter(new byte[this.hashLen]));
            } else {
                hmac.init(new KeyParameter(salt));
            }
            // Extract step: the MAC of ikm under the salt is written into this array, which then
            // rekeys the same HMac object, since hmacLocal refers to it.
            hmac.update(ikm, 0, ikm.length);
            byte[] zeros = new byte[this.hashLen];
            hmac.doFinal(zeros, 0);
            hmacLocal.init(new KeyParameter(zeros));
        }
        info = hkdfParams.info();
        position = 0;
        buffer = new byte[this.hashLen];
    }

    private void generateBlock()
            throws DataLengthException {
        int i = position;
        int i1 = this.hashLen;
        // Position 0 gives counter 1 and position 20 gives counter 2; the counter is fed to the
        // MAC as a single byte.
        int counter = i / i1 + 1;

        if (counter >= 256) {
            throw new DataLengthException(
                    "HKDF cannot generate more than 255 blocks of HashLen size");
        }
        // Every block after the first chains on the previous block, which is still held in buffer.
        if (i != 0) {
            hmac.update(buffer, 0, this.hashLen);
        }
        HMac hmacLocal = hmac;
        byte[] infoLocal = info;
        hmacLocal.update(infoLocal, 0, infoLocal.length);
        hmac.update((byte) counter);
        hmac.doFinal(buffer, 0);
    }

    public final int generateBytes(byte[] out, int outLen)
            throws DataLengthException, IllegalArgumentException {
        if (position + 16 > this.hashLen * 255) {
            throw new DataLengthException(
                    "HKDF may only be used for 255 * HashLen bytes of output");
        }
        if (position % this.hashLen == 0) {
            generateBlock();
        }

        int i1 = position;
        int i2 = this.hashLen;
        int i3 = i1 % i2;
        // Example: at position 16, 4 bytes remain in block 1 and are copied; the loop then makes
        // block 2 and copies 12 more, ending at position 32.
        int i4 = Math.min(i2 - i1 % i2, 16);

        System.arraycopy(buffer, i3, out, 0, i4);
        position += i4;

        // outLen is reassigned before it is read, so each call fills out[0..15].
        for (int i = 16 - i4; i > 0; i -= outLen) {
            generateBlock();
            outLen = Math.min(hashLen, i);
            System.arraycopy(buffer, 0, out, i4, outLen);
            position += outLen;
            i4 += outLen;
        }

        return 16;
    }
}
