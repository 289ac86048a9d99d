// Stand-in for Minecraft: a kind of data an item stack may carry.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
