package com.pelvelin.TweenAccessors;

/**
 * A single float that a tween can animate, such as the alpha of the screen transition.
 */
public class Value {

	/**
	 * Reads 0 until a tween or setValue writes it.
	 */
	private float val;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}

}
