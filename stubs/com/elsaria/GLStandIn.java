package com.elsaria;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1.x (GL10 and GL11), not a renderer. It hands out buffer and
 * texture names, keeps what glBufferData and glBufferSubData put into each buffer and which client
 * arrays are enabled, and records each glDrawArrays with the bound buffer, texture and count. Other
 * calls do nothing.
 */
public class GLStandIn implements InvocationHandler {

	/** One glDrawArrays call. */
	public static class Draw {
		public int mBuffer;
		public int mTexture;
		public int mCount;
	}

	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
			new Class<?>[] { GL11.class }, this);
	/** Each live buffer's contents, as floats. */
	public final Map<Integer, float[]> mBuffers = new HashMap<Integer, float[]>();
	public final List<Integer> mTextures = new ArrayList<Integer>();
	public final List<Draw> mDraws = new ArrayList<Draw>();
	/** The client arrays enabled now. */
	public final Set<Integer> mClientStates = new HashSet<Integer>();
	private int mNextName = 1;
	private int mBoundBuffer;
	private int mBoundTexture;

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) {
		String name = method.getName();
		if (name.equals("glGenBuffers") || name.equals("glGenTextures")) {
			int[] names = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) {
				names[(Integer) a[2] + i] = mNextName;
				if (name.equals("glGenBuffers")) {
					mBuffers.put(mNextName, new float[0]);
				} else {
					mTextures.add(mNextName);
				}
				mNextName++;
			}
		} else if (name.equals("glDeleteBuffers")) {
			int[] names = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) {
				mBuffers.remove(names[(Integer) a[2] + i]);
			}
		} else if (name.equals("glBindBuffer")) {
			mBoundBuffer = (Integer) a[1];
		} else if (name.equals("glBindTexture")) {
			mBoundTexture = (Integer) a[1];
		} else if (name.equals("glEnableClientState")) {
			mClientStates.add((Integer) a[0]);
		} else if (name.equals("glDisableClientState")) {
			mClientStates.remove(a[0]);
		} else if (name.equals("glBufferData")) {
			mBuffers.put(mBoundBuffer, new float[(Integer) a[1] / 4]);
			if (a[2] != null) {
				put(0, (Integer) a[1], (FloatBuffer) a[2]);
			}
		} else if (name.equals("glBufferSubData")) {
			put((Integer) a[1], (Integer) a[2], (FloatBuffer) a[3]);
		} else if (name.equals("glDrawArrays")) {
			Draw draw = new Draw();
			draw.mBuffer = mBoundBuffer;
			draw.mTexture = mBoundTexture;
			draw.mCount = (Integer) a[2];
			mDraws.add(draw);
		}
		Class<?> type = method.getReturnType();
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		}
		return null;
	}

	private void put(int offset, int size, FloatBuffer data) {
		data.duplicate().get(mBuffers.get(mBoundBuffer), offset / 4, size / 4);
	}

	/** The floats from a buffer's byte offset on. */
	public float[] floats(int buffer, int offset, int count) {
		float[] out = new float[count];
		System.arraycopy(mBuffers.get(buffer), offset / 4, out, 0, count);
		return out;
	}
}
