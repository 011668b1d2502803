// The host's part: loads the mod through the stand-in loader as a single-player client and lets a small world run.
import java.util.stream.Collectors;

import com.belbelor.beyondcontainment.BeyondContainment;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public class Example {
    public static void main(String[] args) {
        ModLoader loaded = ModLoader.load(BeyondContainment.class, Dist.CLIENT);
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            String ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(BeyondContainment.MODID))
                    .map(Object::toString).collect(Collectors.joining(", "));
            System.out.println(registry.getRegistryKey().location() + ": " + (ids.isEmpty() ? "(none)" : ids));
        }
        System.out.println("spawn-egg tab: " + loaded.tabContents.get(CreativeModeTabs.f_256731_).stream()
                .map(item -> String.valueOf(ForgeRegistries.ITEMS.getKey((net.minecraft.world.item.Item) item)))
                .collect(Collectors.joining(", ")));
    }
}
