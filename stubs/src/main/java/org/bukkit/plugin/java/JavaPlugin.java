// Stand-in for the Bukkit server API: the base of a plug-in's main class, with its config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Config config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/** The saved config.yml over the defaults from the jar's config.yml. */
	public Config getConfig() {
		if (config == null)
			config = new Config(getClass().getResourceAsStream("/config.yml"), new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	/** The keys are paths of nested maps, such as Config.world. */
	public static class Config {
		private final File file;
		private final Map<String, Object> defaults;
		private Map<String, Object> values;
		private boolean copyDefaults;

		Config(InputStream defaults, File file) {
			this.file = file;
			this.defaults = defaults == null ? Map.of() : new Yaml().load(defaults);
			if (file.exists())
				try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
					values = new Yaml().load(in);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
		}

		/**
		 * Returns the config itself here, while Bukkit returns a separate options object.
		 */
		public Config options() {
			return this;
		}

		/** Whether saving writes the defaults that the file lacks. */
		public void copyDefaults(boolean copy) {
			copyDefaults = copy;
		}

		public String getString(String path) {
			Object value = find(values, path);
			// A value that is not a String throws ClassCastException here, while Bukkit's
			// getString returns the value's text.
			return (String) (value != null ? value : find(defaults, path));
		}

		void save() {
			DumperOptions options = new DumperOptions();
			options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
			file.getParentFile().mkdirs();
			try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
				new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values, out);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		private static Object find(Object map, String path) {
			for (String key : path.split("\\."))
				map = map instanceof Map<?, ?> m ? m.get(key) : null;
			return map;
		}

		@SuppressWarnings("unchecked")
		private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
			Map<String, Object> merged = new LinkedHashMap<>(defaults);
			if (values != null)
				values.forEach((key, value) -> merged.put(key, value instanceof Map && defaults.get(key) instanceof Map
						? merge((Map<String, Object>) defaults.get(key), (Map<String, Object>) value) : value));
			return merged;
		}
	}
}
