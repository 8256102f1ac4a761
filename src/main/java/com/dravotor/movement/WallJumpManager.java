package com.dravotor.movement;

/**
 * Declares no members beyond a private constructor that blocks instantiation.
 */
public final class WallJumpManager {
	private WallJumpManager() {
	}
}
