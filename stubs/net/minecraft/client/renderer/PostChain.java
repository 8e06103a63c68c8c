// Stand-in for Minecraft's PostChain: a loaded post-processing chain, known by the id it was loaded from; runs nothing.
package net.minecraft.client.renderer;

public class PostChain {
    private final String name;

    public PostChain(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
