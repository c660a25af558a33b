/*
 * Checks both vertex buffer kinds against GLStandIn. MyVbo keeps normals and MyVbo2 keeps texture
 * coordinates in the same buffer, right after the positions. Each draws three vertices per
 * triangle with its own texture, and loadFromFile fills either kind from a text asset.
 */
package com.elsaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyVboTest {
	private GLStandIn mGL = new GLStandIn();

	private void assertDrew(int buffer, int texture, int count) {
		GLStandIn.Draw draw = mGL.mDraws.get(0);
		assertEquals(buffer, draw.mBuffer);
		assertEquals(texture, draw.mTexture);
		assertEquals(count, draw.mCount);
	}

	@Test
	public void myVboStoresNormalsAfterPositionsDrawsAndDeletes() {
		MyVbo vbo = new MyVbo();
		// Two triangles need 18 position floats and 18 normal floats.
		vbo.alloc(mGL.gl, 2);
		for (int i = 0; i < 18; i++) {
			vbo.mVertices[i] = i;
			vbo.mNormals[i] = -i;
		}
		vbo.mTexture = 9;
		vbo.bufferData(mGL.gl);
		assertArrayEquals(vbo.mVertices, mGL.floats(vbo.mVbo[0], 0, 18), 0);
		// Normals begin at byte 72, just past the 18 four-byte positions, making 36 floats in all.
		assertArrayEquals(vbo.mNormals, mGL.floats(vbo.mVbo[0], 72, 18), 0);
		assertEquals(36, mGL.mBuffers.get(vbo.mVbo[0]).length);
		vbo.draw(mGL.gl);
		// The draw count is 6, three vertices for each of the 2 triangles.
		assertDrew(vbo.mVbo[0], 9, 6);
		// the next object drawn must not read normals from this buffer
		assertFalse(mGL.mClientStates.contains(GL10.GL_NORMAL_ARRAY));
		vbo.delete(mGL.gl);
		assertFalse(mGL.mBuffers.containsKey(vbo.mVbo[0]));
	}

	@Test
	public void myVbo2StoresTexCoordsAfterPositionsDrawsAndDeletes() {
		MyVbo2 vbo = new MyVbo2();
		vbo.alloc(mGL.gl, 2);
		for (int i = 0; i < 18; i++) {
			vbo.mVertices[i] = i;
		}
		for (int i = 0; i < 12; i++) {
			vbo.mTexCoords[i] = i / 12f;
		}
		vbo.mTexture = 9;
		vbo.bufferData(mGL.gl);
		assertArrayEquals(vbo.mVertices, mGL.floats(vbo.mVbo[0], 0, 18), 0);
		// Two texture floats per vertex give 12 floats after the positions, 30 in all.
		assertArrayEquals(vbo.mTexCoords, mGL.floats(vbo.mVbo[0], 72, 12), 0);
		assertEquals(30, mGL.mBuffers.get(vbo.mVbo[0]).length);
		vbo.draw(mGL.gl);
		assertDrew(vbo.mVbo[0], 9, 6);
		vbo.delete(mGL.gl);
		assertFalse(mGL.mBuffers.containsKey(vbo.mVbo[0]));
	}

	@Test
	public void loadFromFileReadsOneVertexALineSkippingBlankLines() {
		// Launching the activity sets Global.mainActivity.
		Robolectric.setupActivity(MainActivity.class);
		MyVbo vbo = new MyVbo();
		vbo.loadFromFile(mGL.gl, "model_normals.txt");
		assertEquals(2, vbo.mPCount);
		// The file gives two triangles with six vertices, and every normal is (0, 0, 1).
		float[] positions = { 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0.5f };
		float[] normals = new float[18];
		for (int i = 2; i < 18; i += 3) {
			normals[i] = 1;
		}
		assertArrayEquals(positions, mGL.floats(vbo.mVbo[0], 0, 18), 0);
		assertArrayEquals(normals, mGL.floats(vbo.mVbo[0], 72, 18), 0);

		MyVbo2 vbo2 = new MyVbo2();
		vbo2.loadFromFile(mGL.gl, "model_texcoords.txt");
		assertEquals(2, vbo2.mPCount);
		assertArrayEquals(positions, mGL.floats(vbo2.mVbo[0], 0, 18), 0);
		assertArrayEquals(new float[] { 0, 1, 1, 1, 0, 0, 1, 1, 1, 0, 0, 0 },
				mGL.floats(vbo2.mVbo[0], 72, 12), 0);
	}
}
