/*
 * Runs MainActivity under Robolectric rather than on a device: the renderer's GL11 is a proxy that
 * draws nothing, and onSurfaceCreated gets a null EGLConfig. Each recorded glDrawArrays is printed
 * with its texture, triangle count and vertex x, y, z ranges.
 */
package com.elsaria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the device: launches MainActivity under Robolectric, hands its renderer the GL
 * stand-in for a surface and two frames, pauses and resumes the activity, and prints what was
 * loaded and drawn. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivity activity = controller.get();
		GLStandIn glStandIn = new GLStandIn();
		activity.mRenderer.onSurfaceCreated(glStandIn.gl, null);
		activity.mRenderer.onSurfaceChanged(glStandIn.gl, 480, 800);
		MyGameThread t = activity.mGameThread;
		System.out.printf("map %d-%d: %d barriers, %d moving cubes, %d checks, %d blacks;"
				+ " car at (%.2f, %.2f, %.2f)%n", t.mStage, t.mStageSub, t.mTyreBarriers.length,
				t.mMoveCubes.length, t.mChecks.length, t.mBlacks.length, t.mCar.mX, t.mCar.mY,
				t.mCar.mZ);
		for (int frame = 1; frame <= 2; frame++) {
			int first = glStandIn.mDraws.size();
			activity.mRenderer.onDrawFrame(glStandIn.gl);
			System.out.println("frame " + frame + ":");
			for (GLStandIn.Draw draw : glStandIn.mDraws.subList(first, glStandIn.mDraws.size())) {
				if (draw.mCount == 0) {
					System.out.println("  texture " + draw.mTexture + ", nothing to draw");
					continue;
				}
				float[] v = glStandIn.floats(draw.mBuffer, 0, draw.mCount * 3);
				float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
				float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
				for (int i = 0; i < v.length; i++) {
					min[i % 3] = Math.min(min[i % 3], v[i]);
					max[i % 3] = Math.max(max[i % 3], v[i]);
				}
				System.out.printf("  texture %d, %d triangles, x %.2f..%.2f, y %.2f..%.2f,"
						+ " z %.2f..%.2f%n", draw.mTexture, draw.mCount / 3, min[0], max[0],
						min[1], max[1], min[2], max[2]);
			}
		}
		controller.pause();
		System.out.println("paused; game thread alive: " + t.isAlive());
		controller.resume();
		System.out.println("resumed");
	}
}
