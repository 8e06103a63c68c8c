// Stand-in for SlashBlade's RenderDefinition: a named blade's model, texture and effect colour.
package mods.flammpfeil.slashblade.registry.slashblade;

import mods.flammpfeil.slashblade.init.DefaultResources;

import net.minecraft.resources.ResourceLocation;

public class RenderDefinition {
    private final ResourceLocation textureName;
    private final ResourceLocation modelName;
    private final int effectColor;

    private RenderDefinition(ResourceLocation textureName, ResourceLocation modelName, int effectColor) {
        this.textureName = textureName;
        this.modelName = modelName;
        this.effectColor = effectColor;
    }

    public ResourceLocation getTextureName() {
        return textureName;
    }

    public ResourceLocation getModelName() {
        return modelName;
    }

    public int getSummonedSwordColor() {
        return effectColor;
    }

    public static class Builder {
        private ResourceLocation textureName = DefaultResources.resourceDefaultTexture;
        private ResourceLocation modelName = DefaultResources.resourceDefaultModel;
        private int effectColor = 0x3333FF;

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder textureName(ResourceLocation textureName) {
            this.textureName = textureName;
            return this;
        }

        public Builder modelName(ResourceLocation modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder effectColor(int effectColor) {
            this.effectColor = effectColor;
            return this;
        }

        public RenderDefinition build() {
            return new RenderDefinition(textureName, modelName, effectColor);
        }
    }
}
