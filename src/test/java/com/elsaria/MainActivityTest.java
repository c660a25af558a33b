/*
 * Launches the activity under Robolectric and drives its renderer with GLStandIn. It checks that
 * the game thread runs, that map 0-0's barrier buffer holds the expected triangles and corner, and
 * that the background drawn follows the loaded map.
 */
package com.elsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Field initialisers run for each test, so every test gets a fresh activity and thread.
	 */
	private MainActivity mActivity = Robolectric.setupActivity(MainActivity.class);
	private GLStandIn mGL = new GLStandIn();

	@Test
	public void launchRunsTheThreadAndBuildsMap00Barriers() {
		MyGameThread t = mActivity.mGameThread;
		assertTrue(t.isAlive());
		mActivity.mRenderer.onSurfaceCreated(mGL.gl, null);
		MyVbo2 vbo = mActivity.mRenderer.mTyreBarrierVbo;
		// map 0-0: 5 + 5 (the 12 stacks two) + 2 + 5 barriers, 12 triangles each
		assertEquals(17 * 12, vbo.mPCount);
		// the seventh, 10 triangles each in, is the car's cell (1,1): its first corner, at its base
		float half = t.mTyreBarriers[6].mSide / 2;
		// This is the byte offset of the seventh box: 6 boxes × 10 triangles × 3 vertices × 3
		// floats × 4 bytes = 2160. Cell (1,1) lies at x 0.08 and y -0.08, and the corner is half a
		// side below both.
		float[] corner = mGL.floats(vbo.mVbo[0], 6 * 10 * 3 * 3 * 4, 3);
		assertEquals(0.08f - half, corner[0], 1e-6);
		assertEquals(-0.08f - half, corner[1], 1e-6);
		assertEquals(0.08f, corner[2], 1e-6);
	}

	@Test
	public void framesDrawTheBackgroundByItsFlag() {
		MyRenderer renderer = mActivity.mRenderer;
		MyGameThread t = mActivity.mGameThread;
		renderer.onSurfaceCreated(mGL.gl, null);
		renderer.onDrawFrame(mGL.gl);
		// sky sphere, barriers, moving cubes, checks, blacks, car
		assertEquals(6, mGL.mDraws.size());
		assertEquals(t.mTextureBackSky, mGL.mDraws.get(0).mTexture);
		// The draw count is in vertices, three per triangle.
		assertEquals(renderer.mTyreBarrierVbo.mPCount * 3, mGL.mDraws.get(1).mCount);
		assertEquals(t.mCubeTexture, mGL.mDraws.get(1).mTexture);

		t.mStage = 1;
		t.mStageSub = 1;
		// onSurfaceCreated reloads the map from mStage and mStageSub. Map 1-1 gets a 32-triangle
		// column background.
		renderer.onSurfaceCreated(mGL.gl, null);
		assertEquals(32, renderer.mBackVbo.mPCount);
		assertEquals(t.mTextureBackPanoVillage, renderer.mBackVbo.mTexture);

		t.mStage = 3;
		t.mStageSub = 0;
		renderer.onSurfaceCreated(mGL.gl, null);
		assertNull(renderer.mBackVbo);
		mGL.mDraws.clear();
		renderer.onDrawFrame(mGL.gl);
		assertEquals(5, mGL.mDraws.size());
	}
}
