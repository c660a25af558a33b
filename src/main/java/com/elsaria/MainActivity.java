/*
 * Creates the game thread and a renderer tied to it, gives the renderer to the layout's GL view,
 * and starts the thread. Pause and resume are passed on to both the view and the thread.
 */
package com.elsaria;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The start: shows the GL view, and runs the game thread and its renderer.
 */
public class MainActivity extends Activity {
	private GLSurfaceView mGLSurfaceView;
	public MyGameThread mGameThread;
	public MyRenderer mRenderer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set first because the renderer reads resources through Global when the surface
		// is created.
		Global.mainActivity = this;
		setContentView(R.layout.main);
		mGameThread = new MyGameThread(this);
		mGLSurfaceView = findViewById(R.id.glView);
		mRenderer = new MyRenderer(mGameThread);
		mGLSurfaceView.setRenderer(mRenderer);
		mGameThread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLSurfaceView.onPause();
		mGameThread.pauseGameThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
		mGameThread.resumeGameThread();
	}
}
