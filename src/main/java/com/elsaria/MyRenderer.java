/*
 * Each time the GL surface is created, it loads the textures, reloads the map on the game thread
 * and builds one vertex buffer per kind of object from the thread's arrays. Each frame it places
 * the camera from the thread's translation and tilt, then draws those buffers with the car last.
 * Renderer and thread share all their state through the thread's public fields.
 */
package com.elsaria;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

/**
 * Draws the map that the game thread has loaded: barriers, moving cubes, checks, blacks, the car
 * and the background.
 */
public class MyRenderer implements GLSurfaceView.Renderer {
	// マス目の大きさ
	private static final float CUBE_HEIGHT = 0.08f;
	private static final float CAR_RADIUS = 0.04f;
	private static final float BLACK_RADIUS = 0.04f;
	private static final float BACK_RADIUS = 20f;
	private static final float BACK_HEIGHT = 20f;
	private static final float FOVY = 45f;
	private static final float Z_NEAR = 0.01f;
	private static final float Z_FAR = 100f;

	private MyGameThread mGameThread;
	private int mCarTexture;
	private int mBlackTexture;

	public MyVbo2 mTyreBarrierVbo;
	public MyVbo2 mMoveCubeVbo;
	public MyVbo mCheckVbo;
	public MyVbo2 mBlackVbo;
	public MyVbo2 mCarVbo;
	public MyVbo2 mBackVbo;

	public MyRenderer(MyGameThread gameThread) {
		mGameThread = gameThread;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		MyGameThread t = mGameThread;
		Resources res = Global.mainActivity.getResources();
		t.mTextureBackSky = GraphicUtil.loadTexture(gl, res, R.drawable.back_sky);
		t.mTextureBackStar = GraphicUtil.loadTexture(gl, res, R.drawable.back_star);
		t.mTextureBackPanoVillage = GraphicUtil.loadTexture(gl, res, R.drawable.back_pano_village);
		t.mCubeTexture = GraphicUtil.loadTexture(gl, res, R.drawable.cubes);
		mCarTexture = GraphicUtil.loadTexture(gl, res, R.drawable.dango);
		mBlackTexture = GraphicUtil.loadTexture(gl, res, R.drawable.circle);
		// テクスチャを読んでからマップを読み直す(mBackTextureのため)
		t.newGame();

		// Barriers and moving cubes become boxes cut from the cube texture. Checks go into a
		// MyVbo, which carries normals rather than texture coordinates. Each black gets a sphere,
		// and the car gets one sphere at the origin that is moved every frame.
		mTyreBarrierVbo = new MyVbo2();
		RenderHelper.buildSquareTexVbo(gl, mTyreBarrierVbo, t.mTyreBarriers, t.mTyreBarriers.length,
				CUBE_HEIGHT, t.mCubeTexture, t.mCubeTextureX, t.mCubeTextureX2);
		mMoveCubeVbo = new MyVbo2();
		RenderHelper.buildSquareTexVbo(gl, mMoveCubeVbo, t.mMoveCubes, t.mMoveCubes.length,
				CUBE_HEIGHT, t.mCubeTexture, t.mCubeTextureX, t.mCubeTextureX2);
		mCheckVbo = new MyVbo();
		RenderHelper.buildChecksVbo(gl, mCheckVbo, t.mChecks, t.mChecks.length, CUBE_HEIGHT,
				t.mCubeTexture);
		mBlackVbo = new MyVbo2();
		RenderHelper.buildSpheresTexVbo(gl, mBlackVbo, t.mBlacks, t.mBlacks.length, BLACK_RADIUS,
				mBlackTexture);
		mCarVbo = new MyVbo2();
		RenderHelper.buildSphereTexVbo(gl, mCarVbo, CAR_RADIUS, mCarTexture);
		// This is reset on every surface creation, so a map whose mBackFlg is neither 1 nor 2
		// draws no background. A flag of 1 gives a sphere and 2 gives a column, both of radius 20.
		mBackVbo = null;
		if (t.mBackFlg == 1) {
			mBackVbo = new MyVbo2();
			RenderHelper.buildSphereTexVbo(gl, mBackVbo, BACK_RADIUS, t.mBackTexture);
		} else if (t.mBackFlg == 2) {
			mBackVbo = new MyVbo2();
			RenderHelper.buildColumnTexVbo(gl, mBackVbo, BACK_RADIUS, BACK_HEIGHT, t.mBackTexture);
		}
		gl.glEnable(GL10.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The aspect ratio comes from the view; for example, 480 by 800 gives 0.6.
		GLU.gluPerspective(gl, FOVY, (float) width / height, Z_NEAR, Z_FAR);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		MyGameThread t = mGameThread;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// GL applies the last call to the geometry first, so the world is tilted mRotateD degrees
		// about the x axis and only then moved.
		gl.glTranslatef(t.mTranslateX, t.mTranslateY, t.mTranslateZ);
		gl.glRotatef(t.mRotateD, 1f, 0f, 0f);
		if (mBackVbo != null) {
			mBackVbo.draw(gl);
		}
		mTyreBarrierVbo.draw(gl);
		mMoveCubeVbo.draw(gl);
		mCheckVbo.draw(gl);
		mBlackVbo.draw(gl);
		// Push and pop keep the car's offset from staying on the matrix after the car is drawn.
		gl.glPushMatrix();
		gl.glTranslatef(t.mCar.mX, t.mCar.mY, t.mCar.mZ);
		mCarVbo.draw(gl);
		gl.glPopMatrix();
	}
}
