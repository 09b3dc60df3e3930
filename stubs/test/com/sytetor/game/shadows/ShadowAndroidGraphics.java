// Robolectric shadow standing in for the EGL part of libGDX's AndroidGraphics, which Robolectric
// cannot load: GL ES 2.0 is taken as present, and onSurfaceCreated does its work without EGL.
package com.sytetor.game.shadows;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.Gdx;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		ReflectionHelpers.callInstanceMethod(graphics, "setupGL", ClassParameter.from(GL10.class, gl));
		ReflectionHelpers.callInstanceMethod(graphics, "updatePpi");
		Mesh.invalidateAllMeshes(Gdx.app);
		Texture.invalidateAllTextures(Gdx.app);
		Cubemap.invalidateAllCubemaps(Gdx.app);
		ShaderProgram.invalidateAllShaderPrograms(Gdx.app);
		FrameBuffer.invalidateAllFrameBuffers(Gdx.app);
		// lastFrameTime is taken from Robolectric's ShadowSystem clock, whereas libGDX's own
		// onSurfaceCreated uses System.nanoTime.
		ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
	}
}
