// Stand-in for NeoForge's IConditionBuilder: the recipe-condition helper mixin interface (no helper is called by the mod).
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
