// Stand-in for Minecraft 1.20.1: a true/false block state property, false by default.
package net.minecraft.world.level.block.state.properties;

import java.util.Optional;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) {
        super(name);
    }

    @Override
    public Boolean getDefault() {
        return false;
    }

    @Override
    public Optional<Boolean> parse(String value) {
        return value.equals("true") || value.equals("false") ? Optional.of(Boolean.parseBoolean(value)) : Optional.empty();
    }
}
