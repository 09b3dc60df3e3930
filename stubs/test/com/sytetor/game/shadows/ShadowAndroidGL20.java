// Robolectric shadow standing in for the GL renderer behind libGDX's AndroidGL20: its natives do
// nothing, but shaders and programs get handles and report that they compiled and linked.
package com.sytetor.game.shadows;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGL20.class)
public class ShadowAndroidGL20 {
	private static int nextHandle = 1;

	@Implementation
	public synchronized int glCreateShader(int type) {
		return nextHandle++;
	}

	@Implementation
	public synchronized int glCreateProgram() {
		return nextHandle++;
	}

	@Implementation
	public void glGetShaderiv(int shader, int pname, IntBuffer params) {
		// Any other pname, such as info log length, reads 0 here.
		params.put(0, pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	public void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
	}
}
