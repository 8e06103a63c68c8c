// Stand-in for NeoForge's ExistingFileHelper: a plain handle for data providers (no resource checks are made).
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
