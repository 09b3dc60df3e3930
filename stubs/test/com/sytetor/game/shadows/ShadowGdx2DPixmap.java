// Robolectric shadow standing in for the natives of libGDX's Gdx2DPixmap: PNGs are decoded with
// javax.imageio into RGBA8888 pixels held in direct buffers, keyed by a made-up pointer.
package com.sytetor.game.shadows;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static final Map<Long, ByteBuffer> pixmaps = new HashMap<Long, ByteBuffer>();
	private static final int[] BYTES_PER_PIXEL = { 0, 1, 2, 3, 4, 2, 2 };
	private static long nextPointer = 1;

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		// Every image comes out as RGBA8888, while libGDX's native loader keeps the decoded
		// channel count, such as RGB888 for a PNG without alpha.
		ByteBuffer pixels = newPixmap(nativeData, image.getWidth(), image.getHeight(), Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
		int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		for (int i = 0; i < argb.length; i++)
			pixels.putInt(i * 4, argbToRgba(argb[i]));
		return pixels;
	}

	@Implementation
	protected static synchronized ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL[format]);
		long pointer = nextPointer++;
		pixmaps.put(pointer, pixels);
		nativeData[0] = pointer;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return pixels;
	}

	@Implementation
	protected static synchronized void free(long pixmap) {
		pixmaps.remove(pixmap);
	}

	/** Fills an RGBA8888 pixmap with the colour. */
	@Implementation
	protected static synchronized void clear(long pixmap, int color) {
		ByteBuffer pixels = pixmaps.get(pixmap);
		for (int i = 0; i + 4 <= pixels.capacity(); i += 4)
			pixels.putInt(i, color);
	}

	private static int argbToRgba(int argb) {
		return (argb << 8) | (argb >>> 24);
	}
}
