// Stand-in for Minecraft's EquipmentSlotGroup: a set of slots an item modifier applies in.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY,
    MAINHAND,
    OFFHAND,
    HAND,
    FEET,
    LEGS,
    CHEST,
    HEAD,
    ARMOR,
    BODY;

    public boolean test(EquipmentSlot slot) {
        switch (this) {
            case ANY: return true;
            case MAINHAND: return slot == EquipmentSlot.MAINHAND;
            case OFFHAND: return slot == EquipmentSlot.OFFHAND;
            case HAND: return slot.getType() == EquipmentSlot.Type.HAND;
            case FEET: return slot == EquipmentSlot.FEET;
            case LEGS: return slot == EquipmentSlot.LEGS;
            case CHEST: return slot == EquipmentSlot.CHEST;
            case HEAD: return slot == EquipmentSlot.HEAD;
            // Only humanoid armour slots match ARMOR in this stub, so BODY does not, unlike
            // Minecraft, whose ARMOR group also takes the animal BODY slot.
            case ARMOR: return slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR;
            case BODY: return slot == EquipmentSlot.BODY;
            default: return false;
        }
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        switch (slot) {
            case MAINHAND: return MAINHAND;
            case OFFHAND: return OFFHAND;
            case FEET: return FEET;
            case LEGS: return LEGS;
            case CHEST: return CHEST;
            case HEAD: return HEAD;
            default: return BODY;
        }
    }
}
