// Stand-in for SlashBlade's ClientHandler: blade model baking, a no-op here.
package mods.flammpfeil.slashblade.client;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.event.ModelEvent;

public class ClientHandler {

    public static void bakeBlade(Item blade, ModelEvent.ModifyBakingResult event) {
    }
}
