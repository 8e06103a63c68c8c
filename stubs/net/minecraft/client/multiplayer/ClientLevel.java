// Stand-in for Minecraft's ClientLevel: the client's view of a level; in this one-JVM setup it is client-side and answers entity and time queries from the (server) level it mirrors.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final Level mirrored;

    /** A client level showing the entities and time of the given level. */
    public ClientLevel(Level mirrored) {
        super(mirrored.dimension(), true);
        this.mirrored = mirrored;
    }

    @Override
    public Entity getEntity(int id) {
        return mirrored.getEntity(id);
    }

    @Override
    public Entity getEntity(UUID uuid) {
        return mirrored.getEntity(uuid);
    }

    @Override
    public List<Entity> getAllEntities() {
        return mirrored.getAllEntities();
    }

    @Override
    public List<? extends Player> players() {
        return mirrored.players();
    }

    @Override
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return mirrored.getEntities(except, box, filter);
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return mirrored.getEntitiesOfClass(type, box, filter);
    }

    @Override
    public long getGameTime() {
        return mirrored.getGameTime();
    }

    @Override
    public long getDayTime() {
        return mirrored.getDayTime();
    }
}
