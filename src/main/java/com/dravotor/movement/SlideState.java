/*
 * Three states; SlideManager tests COOLDOWN and IDLE by name.
 */
package com.dravotor.movement;

public enum SlideState {
	IDLE,
	SLIDING,
	COOLDOWN
}
