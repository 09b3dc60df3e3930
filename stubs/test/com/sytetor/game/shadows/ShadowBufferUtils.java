// Robolectric shadow standing in for the natives of libGDX's BufferUtils that drawing reaches:
// direct buffers from the Java heap and float copies.
package com.sytetor.game.shadows;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * Frees nothing, unlike libGDX; the buffer is left to the collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/** Copies numFloats floats from src[offset] to the start of dst. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		FloatBuffer floats;
		if (dst instanceof ByteBuffer) {
			ByteBuffer bytes = ((ByteBuffer) dst).duplicate().order(((ByteBuffer) dst).order());
			bytes.clear();
			floats = bytes.asFloatBuffer();
		} else {
			floats = ((FloatBuffer) dst).duplicate();
			floats.clear();
		}
		floats.put(src, offset, numFloats);
	}
}
