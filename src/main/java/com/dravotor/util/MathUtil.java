/*
 * Static helpers that measure, choose and mix horizontal movement directions built from the first
 * and third Vec3 components. A vector under EPSILON is treated as having no direction.
 */
package com.dravotor.util;

import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Collection of small movement vector utilities.
 */
public final class MathUtil {

    public static final double EPSILON = 1.0E-6D;

    private MathUtil() {}

    public static double horizontalSpeed(Vec3 velocity) {
        // Uses only the first and third components, so (3, 7, 4) gives 5 whatever the second is.
        return Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
    }

    /**
     * Tries candidate first and then fallback, each with its second component zeroed; when neither
     * passes the EPSILON test, as with purely vertical vectors, it returns (0, 0, 1).
     */
    public static Vec3 horizontalDirection(Vec3 candidate, Vec3 fallback) {
        Vec3 horizontal = new Vec3(candidate.f_82479_, 0.0D, candidate.f_82481_);
        if (horizontal.m_82556_() > EPSILON) {
            return horizontal.m_82541_();
        }
        Vec3 fallbackHorizontal = new Vec3(fallback.f_82479_, 0.0D, fallback.f_82481_);
        if (fallbackHorizontal.m_82556_() > EPSILON) {
            return fallbackHorizontal.m_82541_();
        }
        return new Vec3(0.0D, 0.0D, 1.0D);
    }

    public static Vec3 forwardFromYaw(float yaw) {
        double rad = Math.toRadians(yaw);
        // Yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        return new Vec3(-Math.sin(rad), 0.0D, Math.cos(rad)).m_82541_();
    }

    /**
     * Rotates clamped forward/left input by the yaw into a horizontal unit vector,
     * or returns the zero vector when there is no input.
     */
    public static Vec3 directionFromInput(float yaw, float forward, float left) {
        float clampedForward = Mth.m_14036_(forward, -1.0F, 1.0F);
        float clampedLeft = Mth.m_14036_(left, -1.0F, 1.0F);
        double rad = Math.toRadians(yaw);
        double sin = Math.sin(rad);
        double cos = Math.cos(rad);
        // Uses the same rotation as forwardFromYaw plus a left term: at yaw 0, forward 1 gives (0,
        // 0, 1) and left 1 gives (1, 0, 0), while zero on both inputs returns Vec3.f_82478_ below.
        double dx = -sin * clampedForward + cos * clampedLeft;
        double dz = cos * clampedForward + sin * clampedLeft;
        Vec3 vec = new Vec3(dx, 0.0D, dz);
        if (vec.m_82556_() < EPSILON) {
            return Vec3.f_82478_;
        }
        return vec.m_82541_();
    }

    public static Vec3 blendDirections(Vec3 current, Vec3 desired, double blendFactor) {
        // The reference check matches the Vec3.f_82478_ instance that directionFromInput returns
        // for no input, and the EPSILON check also catches other near-zero vectors.
        if (desired == Vec3.f_82478_ || desired.m_82556_() < EPSILON) {
            return current;
        }
        Vec3 result = current.m_82490_(1.0D - blendFactor).m_82549_(desired.m_82490_(blendFactor));
        if (result.m_82556_() < EPSILON) {
            return current;
        }
        return result.m_82541_();
    }

    public static Vec3 replaceHorizontal(Vec3 original, Vec3 newDirection, double speed) {
        // Keeps original's second component, so direction (0.6, 0, 0.8) at speed 2 gives (1.2,
        // original second, 1.6).
        return new Vec3(newDirection.f_82479_ * speed, original.f_82480_, newDirection.f_82481_ * speed);
    }
}
