/*
 * Supplies the toString text for several ByteSource kinds nested here. ByteArrayByteSource wraps a
 * caller's array, encodes its bytes as hexadecimal through a base-16 lookup table into a buffer
 * sized from the alphabet's chunk sizes, and places text built from that hex string between
 * "ByteSource.wrap(" and ")". EmptyByteSource keeps the same storage but prints a fixed
 * "ByteSource.empty()", and ConcatenatedByteSource prints a fixed concat text.
 */
package com.google.common.io;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.J2ktIncompatible;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;
import com.google.common.math.IntMath;

import java.io.IOException;
import java.math.RoundingMode;

@J2ktIncompatible
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public abstract class ByteSource {

    public class AsCharSource extends CharSource {
        @Override // com.google.common.io.CharSource
        public final String toString() {
            throw null;
        }
    }

    public final class SlicedByteSource extends ByteSource {
        @Override // com.google.common.io.ByteSource
        public final String toString() {
            throw null;
        }
    }

    public static final class ConcatenatedByteSource extends ByteSource {
        @Override // com.google.common.io.ByteSource
        public final String toString() {
            return "ByteSource.concat(null)";
        }
    }

    /**
     * Views a whole array: the constructor fixes offset at 0 and length at the array's length.
     */
    public static class ByteArrayByteSource extends ByteSource {
        /**
         * The caller's array itself is stored, not a copy, so later writes to it change what
         * toString prints.
         */
        public final byte[] bytes;
        public final int length;
        public final int offset;

        public ByteArrayByteSource(byte[] source) {
            int length = source.length;
            this.bytes = source;
            this.offset = 0;
            this.length = length;
        }

        @Override // com.google.common.io.ByteSource
        public String toString() {
            StringBuilder result = new StringBuilder("ByteSource.wrap(");
            BaseEncoding encoding = BaseEncoding.BASE16;
            encoding.getClass();
            int offset = this.offset;
            int length = this.length;
            byte[] bytes = this.bytes;
            // Throws if offset..offset+length leaves the array; with the constructor's values, 0
            // and bytes.length, it passes.
            Preconditions.checkPositionIndexes(offset, offset + length, bytes.length);
            BaseEncoding.Alphabet alphabet = ((BaseEncoding.StandardBaseEncoding) encoding).alphabet;
            // Rounds up to whole chunks: base 16 takes one byte and two chars per chunk, so 3
            // bytes reserve ceil(3/1)*2 = 6 chars.
            int maxEncodedSize = IntMath.divide(length, alphabet.bytesPerChunk, RoundingMode.CEILING) * alphabet.charsPerChunk;
            StringBuilder hex = new StringBuilder(maxEncodedSize);
            try {
                BaseEncoding.Base16Encoding base16 = (BaseEncoding.Base16Encoding) encoding;
                Preconditions.checkPositionIndexes(0, length, bytes.length);
                // Starts at index 0, which matches offset because the constructor sets offset to
                // 0.
                for (int index = 0; index < length; index++) {
                    // Masking turns the signed byte into 0..255, so a byte of -1 gives index 255
                    // rather than a negative index.
                    int value = bytes[index] & 255;
                    // For byte 0x4F, value 79 selects the first char and 79 | 256 = 335 the
                    // second, giving "4F".
                    char[] chars = base16.encoding;
                    // high nibble char, then low nibble char from the upper half of the table
                    ((Appendable) hex).append(chars[value]);
                    ((Appendable) hex).append(chars[value | 256]);
                }
                result.append(Ascii.b(hex.toString()));
                result.append(")");
                return result.toString();
            } catch (IOException e) {
                // Appending to a StringBuilder does not throw IOException, so the checked
                // exception from the Appendable calls is turned into an AssertionError.
                throw new AssertionError(e);
            }
        }
    }

    public static final class EmptyByteSource extends ByteArrayByteSource {
        static {
            new EmptyByteSource(new byte[0]);
        }

        public EmptyByteSource(byte[] source) {
            super(source);
        }

        @Override // com.google.common.io.ByteSource.ByteArrayByteSource, com.google.common.io.ByteSource
        public final String toString() {
            // Prints fixed text whatever array was passed in, in place of the hex form the parent
            // would build.
            return "ByteSource.empty()";
        }
    }
}
