package com.elsaria;

/**
 * The car, and the blacks, which are cars of a given type.
 */
public class MyCar {
	public float mX;
	public float mY;
	public float mZ;
	public int mType; // 黒星の種類
	public int mMoveFlg;
	public int mAutoFlg;
	public int m2DFlg;
	public int mReturnFlg;

	public MyCar(float _x, float _y, float _z) {
		this(_x, _y, _z, 0);
	}

	public MyCar(float _x, float _y, float _z, int _type) {
		mX = _x;
		mY = _y;
		mZ = _z;
		mType = _type;
	}
}
