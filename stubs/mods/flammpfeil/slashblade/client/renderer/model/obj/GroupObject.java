// Stand-in for SlashBlade's OBJ group: a named group.
package mods.flammpfeil.slashblade.client.renderer.model.obj;

public class GroupObject {
    public String name;
}
