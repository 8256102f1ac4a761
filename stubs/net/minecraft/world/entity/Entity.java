// Stand-in for Minecraft 1.20.1 (the host): an entity's plain state, which the host sets. There is
// no movement physics: the position stays put, and the velocity is what the code sets.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    private final Level level;
    private final UUID uuid;
    private Pose pose = Pose.STANDING;
    private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
    private float eyeHeight = 0.85F * 1.8F;
    private Vec3 velocity = Vec3.f_82478_;
    private boolean sprinting;
    public double x = 0.5D, y = 0.0D, z = 0.5D;
    public float yaw;
    public boolean onGround = true, alive = true, passenger, inWater, inLava, swimming, crouching;
    /** Fall distance. */
    public float f_19789_;
    /** Pushing into a wall. */
    public boolean f_19862_;
    /** What the host reports of this entity: sounds played and messages shown. */
    public final List<String> reports = new ArrayList<>();

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public Pose getPose() { return pose; }
    public EntityDimensions getDimensions() { return dimensions; }
    public float getEyeHeight() { return eyeHeight; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_20096_() { return onGround; }
    public boolean m_6084_() { return alive; }
    public boolean m_20159_() { return passenger; }
    public boolean m_20072_() { return inWater; }
    public boolean m_20077_() { return inLava; }
    public boolean m_6069_() { return swimming; }
    public boolean m_6047_() { return crouching; }
    public Vec3 m_20184_() { return velocity; }
    public void m_20256_(Vec3 velocity) { this.velocity = velocity; }
    public void m_20334_(double x, double y, double z) { velocity = new Vec3(x, y, z); }
    public float m_146908_() { return yaw; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    /** Refreshes the size for the pose, then keeps what EntityEvent.Size ends with. */
    public void m_6210_() {
        float height = pose == Pose.SWIMMING ? 0.6F : pose == Pose.CROUCHING ? 1.5F : 1.8F;
        EntityDimensions size = EntityDimensions.m_20395_(0.6F, height);
        EntityEvent.Size event = new EntityEvent.Size(this, size, 0.85F * height);
        MinecraftForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize();
        eyeHeight = event.getNewEyeHeight();
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        reports.add(String.format(Locale.ROOT, "sound %s %.2f %.2f", sound, volume, pitch));
    }
}
