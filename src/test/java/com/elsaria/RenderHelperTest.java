/*
 * Runs each shape builder on GLStandIn alone, with no activity, and reads back what was uploaded.
 * The tests check distances from centres, heights, normals and texture coordinates rather than the
 * exact order of vertices.
 */
package com.elsaria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RenderHelperTest {
	private GLStandIn mGL = new GLStandIn();

	/** The uploaded positions, checked against what the builder left in mVertices. */
	private float[] positions(MyVbo2 vbo) {
		float[] v = mGL.floats(vbo.mVbo[0], 0, vbo.mVertices.length);
		// The last uploaded float matching the array's last float shows that the whole array was
		// uploaded.
		assertEquals(vbo.mVertices[v.length - 1], v[v.length - 1], 0);
		return v;
	}

	/** The last segment and band of a sphere end at U = 1 and V = 1. */
	private void assertTexturesEndAtOne(MyVbo2 vbo) {
		// mVCount, the size of the positions in bytes, is the byte offset where the texture
		// coordinates begin.
		float[] t = mGL.floats(vbo.mVbo[0], vbo.mVCount, vbo.mTexCoords.length);
		assertEquals(1, t[t.length - 2], 0);
		assertEquals(1, t[t.length - 1], 0);
	}

	private static void assertDistances(float[] v, int from, int to, float x, float y, float z,
			float radius) {
		for (int i = from; i < to; i += 3) {
			assertEquals(radius, Math.sqrt(Math.pow(v[i] - x, 2) + Math.pow(v[i + 1] - y, 2)
					+ Math.pow(v[i + 2] - z, 2)), 1e-5);
		}
	}

	@Test
	public void checksAreLitSquaresRisingHeightFromTheirBase() {
		MyVbo vbo = new MyVbo();
		TyreBarrier check = new TyreBarrier(0.08f, -0.16f, 0.24f);
		RenderHelper.buildChecksVbo(mGL.gl, vbo, new TyreBarrier[] { check }, 1, 0.08f, 7);
		assertEquals(7, vbo.mTexture);
		assertEquals(12, vbo.mPCount);
		float[] v = mGL.floats(vbo.mVbo[0], 0, 12 * 9);
		float[] n = mGL.floats(vbo.mVbo[0], vbo.mVCount, 12 * 9);
		for (int i = 0; i < v.length; i += 3) {
			// The first 8 triangles, 72 floats, form the sides, and the last 4 form the top.
			boolean top = i >= 8 * 9;
			if (!top || i % 9 != 0) { // all but the top fan's centre lie on the corners
				assertEquals(0.057f, Math.hypot(v[i] - 0.08f, v[i + 1] + 0.16f), 1e-6);
				// Corners lie 0.057 from the centre and about 0.0403 from it in both x and y, so
				// the square's side is about 0.081.
				assertEquals(0.057f * 0.7071f, Math.abs(v[i] - 0.08f), 1e-4);
			}
			// The base is the check's own 0.24, and the top is 0.24 + 0.08 = 0.32.
			assertEquals(top ? 0.32f : v[i + 2] < 0.3f ? 0.24f : 0.32f, v[i + 2], 1e-6);
			// sides face outwards, level; the top faces up
			assertEquals(top ? 1 : 0, n[i + 2], 0);
			assertEquals(top ? 0 : 0.7071f, Math.hypot(n[i], n[i + 1]), 1e-4);
		}
	}

	@Test
	public void squaresAreBoxesOfSideWithTheColumnOfTheirOption() {
		MyVbo2 vbo = new MyVbo2();
		int[] options = { 0, 1, 2, 8, 9, 10, 12 };
		// These are the expected texture columns for each option, in sixteenths of U.
		float[] columns = { 3, 5, 7, 13, 3, 12, 15 };
		TyreBarrier[] boxes = new TyreBarrier[options.length];
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new TyreBarrier(i * 0.08f, 0, 0.16f, options[i]);
		}
		RenderHelper.buildSquareTexVbo(mGL.gl, vbo, boxes, boxes.length, 0.08f, 4, 3, 5);
		assertEquals(4, vbo.mTexture);
		float[] v = positions(vbo);
		float[] t = mGL.floats(vbo.mVbo[0], vbo.mVCount, vbo.mTexCoords.length);
		float half = boxes[0].mSide / 2;
		for (int i = 0; i < boxes.length; i++) {
			for (int k = 0; k < 30; k++) { // 10 triangles a box
				int p = (i * 30 + k) * 3;
				assertEquals(half, Math.abs(v[p] - i * 0.08f), 1e-6);
				assertEquals(half, Math.abs(v[p + 1]), 1e-6);
				assertEquals(v[p + 2] < 0.2f ? 0.16f : 0.24f, v[p + 2], 1e-6);
				// U × 16 is the column, or the column plus one on a box's far edge; for example,
				// option 8 gives 13 or 14.
				float u = t[(i * 30 + k) * 2] * 16;
				assertEquals(columns[i] + (u > columns[i] + 0.5f ? 1 : 0), u, 1e-5);
			}
		}
	}

	@Test
	public void spheresLieRadiusFromTheirCentres() {
		MyVbo2 sphere = new MyVbo2();
		RenderHelper.buildSphereTexVbo(mGL.gl, sphere, 0.5f, 3);
		// A single sphere gets 1024 triangles, against 256 for each black below.
		assertEquals(1024, sphere.mPCount);
		assertEquals(3, sphere.mTexture);
		assertDistances(positions(sphere), 0, 1024 * 9, 0, 0, 0, 0.5f);
		assertTexturesEndAtOne(sphere);

		MyCar[] blacks = { new MyCar(1, 2, 3), new MyCar(9, 9, 9), new MyCar(-1, 0, 0.5f) };
		// The second car has mReturnFlg set to 1 and gets no sphere, so the two spheres built
		// belong to the first and third cars.
		blacks[1].mReturnFlg = 1;
		MyVbo2 spheres = new MyVbo2();
		RenderHelper.buildSpheresTexVbo(mGL.gl, spheres, blacks, 2, 0.04f, 6);
		assertEquals(2 * 256, spheres.mPCount);
		assertEquals(6, spheres.mTexture);
		float[] v = positions(spheres);
		assertDistances(v, 0, 256 * 9, 1, 2, 3, 0.04f);
		assertDistances(v, 256 * 9, 512 * 9, -1, 0, 0.5f, 0.04f);
		assertTexturesEndAtOne(spheres);
	}

	@Test
	public void columnRingsStandAtHalfTheHeight() {
		MyVbo2 vbo = new MyVbo2();
		RenderHelper.buildColumnTexVbo(mGL.gl, vbo, 2, 6, 5);
		assertEquals(32, vbo.mPCount);
		assertEquals(5, vbo.mTexture);
		float[] v = positions(vbo);
		float[] t = mGL.floats(vbo.mVbo[0], vbo.mVCount, 32 * 6);
		for (int i = 0, k = 0; i < v.length; i += 3, k += 2) {
			// Each vertex lies 2 from the z axis and at z = ±3, half the height of 6 on either
			// side of 0. V is 0 on the top ring and 1 on the bottom ring.
			assertEquals(2, Math.hypot(v[i], v[i + 1]), 1e-5);
			assertEquals(3, Math.abs(v[i + 2]), 0);
			assertEquals(v[i + 2] > 0 ? 0 : 1, t[k + 1], 0);
		}
		assertEquals(1, t[t.length - 2], 0); // the last segment ends at U = 1
	}

	@Test
	public void wallIsAQuadInThePlaneYThree() {
		MyVbo2 vbo = new MyVbo2();
		RenderHelper.buildWallTexVbo(mGL.gl, vbo, 2, 4, 8);
		assertEquals(8, vbo.mTexture);
		// The six vertices lie in the plane y = 3, with x at -0.5 or 1.5 and z at 0 or 4. U rises
		// with x, and V rises as z falls.
		float[] v = positions(vbo);
		float[] t = mGL.floats(vbo.mVbo[0], vbo.mVCount, 12);
		for (int i = 0, k = 0; i < 18; i += 3, k += 2) {
			assertEquals(1, Math.abs(v[i] - 0.5f), 0);
			assertEquals(3, v[i + 1], 0);
			assertEquals(2, Math.abs(v[i + 2] - 2), 0);
			assertEquals(v[i] > 0.5f ? 1 : 0, t[k], 0);
			assertEquals(v[i + 2] < 2 ? 1 : 0, t[k + 1], 0);
		}
	}
}
