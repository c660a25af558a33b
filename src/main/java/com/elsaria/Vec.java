/*
 * Mutable 2D vector with angle, length, length capping and linear blending toward another vector.
 */
package com.elsaria;

public class Vec {

	public float _x;
	public float _y;
	// 距離
	public float distance;

	Vec() {
		distance = 0;
		_y = 0;
		_x = 0;
	}

	Vec(float x, float y) {
		_x = x;
		_y = y;
	}

	float getAngle() {
		return (float) Math.atan2(_y, _x);
	}

	float getLength() {
		return (float) Math.sqrt(_x * _x + _y * _y);
	}

	void setLengthCap(float cap) {
		float length = getLength();
		if (cap != 0 && length > cap) {
			// Scales down proportionally: (3,4) with cap 2.5 gives factor 2 and (1.5,2); a cap of
			// 0 disables capping.
			float factor = length / cap;
			_x /= factor;
			_y /= factor;
		}
	}

	void blend(Vec other, float ratio) {
		_x += (other._x - _x) * ratio;
		_y += (other._y - _y) * ratio;
	}
}
