// Robolectric shadow standing in for the natives of libGDX's Matrix4 (libgdx's native library has
// no Arm build): column-major 4x4 products, inverse and projection in Java.
package com.sytetor.game.shadows;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {

	/** mata = mata x matb. */
	@Implementation
	public static void mul(float[] mata, float[] matb) {
		float[] out = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					out[col * 4 + row] += mata[k * 4 + row] * matb[col * 4 + k];
		System.arraycopy(out, 0, mata, 0, 16);
	}

	@Implementation
	public static boolean inv(float[] values) {
		Matrix4 m = new Matrix4(values);
		if (m.det() == 0)
			return false;
		m.inv();
		System.arraycopy(m.val, 0, values, 0, 16);
		return true;
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		prj(mat, vec, 0, 1, 3);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++, offset += stride) {
			float x = vecs[offset], y = vecs[offset + 1], z = vecs[offset + 2];
			float w = 1 / (x * mat[3] + y * mat[7] + z * mat[11] + mat[15]);
			vecs[offset] = (x * mat[0] + y * mat[4] + z * mat[8] + mat[12]) * w;
			vecs[offset + 1] = (x * mat[1] + y * mat[5] + z * mat[9] + mat[13]) * w;
			vecs[offset + 2] = (x * mat[2] + y * mat[6] + z * mat[10] + mat[14]) * w;
		}
	}
}
