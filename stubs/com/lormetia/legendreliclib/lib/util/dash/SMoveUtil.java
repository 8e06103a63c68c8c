// Replacement for com.lormetia.legendreliclib's SMoveUtil: dashes a player forward along the horizontal look.
package com.lormetia.legendreliclib.lib.util.dash;

import com.lormetia.legendreliclib.lib.util.WaitingTick;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class SMoveUtil {
    private static final int STEPS = 4;

    private SMoveUtil() {
    }

    /**
     * The real library asks the client to move the player; here the server moves it over the next
     * {@value #STEPS} ticks, {@code distance} blocks along the horizontal look, so the caller still
     * sees the start position right after the call. {@code mode} is unused (both callers pass 0).
     */
    public static void sendDashMessage(Player player, int mode, double distance) {
        if (player == null || distance == 0.0) return;
        Vec3 look = player.getLookAngle().multiply(1, 0, 1);
        if (look.lengthSqr() < 1.0E-4) look = new Vec3(0, 0, 1);
        Vec3 step = look.normalize().scale(distance / STEPS);
        for (int i = 1; i <= STEPS; i++) {
            WaitingTick.schedule(i, () -> {
                if (!player.isAlive()) return;
                player.setPos(player.getX() + step.x, player.getY(), player.getZ() + step.z);
            });
        }
    }
}
