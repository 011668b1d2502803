// Stand-in for GeckoLib 4: a loaded model, here its geometry entry from the .geo.json file.
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonObject;

public record BakedGeoModel(JsonObject geometry) {
}
