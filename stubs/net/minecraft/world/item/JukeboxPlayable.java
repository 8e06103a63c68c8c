// Stand-in for Minecraft's JukeboxPlayable: the item component naming a jukebox song.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

public record JukeboxPlayable(ResourceKey<JukeboxSong> song) {
}
