/*
 * Allocates float arrays for vertex data, copies them into direct float buffers for upload to GL,
 * and turns a drawable resource into a GL texture name. The three array methods and the three
 * buffer methods differ only in name, and every buffer method goes through one shared helper.
 */
package com.elsaria;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

/**
 * Arrays and buffers for the vertex buffer objects, and textures from drawables.
 */
public class GraphicUtil {

	public static float[] getVertices(int _length) {
		return new float[_length];
	}

	public static float[] getNormals(int _length) {
		return new float[_length];
	}

	public static float[] getCoords(int _length) {
		return new float[_length];
	}

	public static FloatBuffer makeVerticesBuffer(float[] _array) {
		return makeFloatBuffer(_array);
	}

	public static FloatBuffer makeNormalsBuffer(float[] _array) {
		return makeFloatBuffer(_array);
	}

	public static FloatBuffer makeTexCoordsBuffer(float[] _array) {
		return makeFloatBuffer(_array);
	}

	private static FloatBuffer makeFloatBuffer(float[] _array) {
		// A float takes four bytes, and GL reads vertex data from a direct buffer in native byte
		// order.
		FloatBuffer fb = ByteBuffer.allocateDirect(_array.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(_array);
		// put leaves the position at the end, so rewinding to 0 makes a reader start from the
		// first float.
		fb.position(0);
		return fb;
	}

	// drawableをテクスチャにする
	public static int loadTexture(GL10 gl, Resources resources, int resId) {
		int[] textures = new int[1];
		Bitmap bmp = BitmapFactory.decodeResource(resources, resId);
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// Unbinding keeps later texture calls from changing this texture. The bitmap can be
		// recycled because texImage2D has already copied its pixels into GL.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bmp.recycle();
		return textures[0];
	}
}
