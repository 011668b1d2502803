// Stand-in for Forge 1.20.1: extra model data, only the empty value.
package net.minecraftforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
