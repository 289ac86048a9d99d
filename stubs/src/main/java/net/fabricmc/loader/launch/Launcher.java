// Stand-in for Fabric Loader: the program's start. It reads fabric.mod.json from the class path, sets up the real
// Mixin library, adds the mod's mixin configs, loads game, Fabric API and mod classes through Mixin's transformer,
// calls each client entrypoint and starts the game.
package net.fabricmc.loader.launch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
	private static final String[] TRANSFORMED = {"net.minecraft.", "net.fabricmc.fabric.", "com.renretra.nimblegrip."};

	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		JsonObject mod;
		try (Reader in = new InputStreamReader(Launcher.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			mod = new Gson().fromJson(in, JsonObject.class);
		}
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		IMixinTransformer transformer = ((LaunchService) MixinService.getService())
				.internal(IMixinTransformerFactory.class)
				.createTransformer();
		ClassLoader game = new GameClassLoader(Launcher.class.getClassLoader(), transformer);
		Thread.currentThread().setContextClassLoader(game);
		for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entry.getAsString(), true, game).getDeclaredConstructor().newInstance())
					.onInitializeClient();
		}
		Class.forName("net.minecraft.client.Minecraft", true, game).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Defines game, Fabric API and mod classes from the class path after Mixin has transformed them. */
	private static final class GameClassLoader extends ClassLoader {
		private final IMixinTransformer transformer;

		GameClassLoader(ClassLoader parent, IMixinTransformer transformer) {
			super(parent);
			this.transformer = transformer;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			boolean ours = false;
			for (String prefix : TRANSFORMED) {
				ours |= name.startsWith(prefix);
			}
			if (!ours) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				byte[] bytes;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					// No bytes ask Mixin for a generated class.
					bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
				if (bytes == null) {
					throw new ClassNotFoundException(name);
				}
				return defineClass(name, bytes, 0, bytes.length);
			}
		}
	}
}
