package com.elsaria;

/**
 * A point on the map: x and y on the ground, z the height.
 */
public class Vector2D {
	public float mX;
	public float mY;
	public float mZ;

	public Vector2D(float _x, float _y, float _z) {
		mX = _x;
		mY = _y;
		mZ = _z;
	}
}
